/*
 * Declares one callback that hands a clicked CategoryNewsListModel to its implementer.
 */
package com.zalrador.merokhel.android.interfaces

import com.zalrador.merokhel.android.model.CategoryNewsListModel

interface CategoriesNewsItemClickListener {
    fun onCategoryNewsItemClickListener(categoryNewsListModel: CategoryNewsListModel)
}
