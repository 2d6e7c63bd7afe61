/*
 * Declares one callback taking a ParentCategoryNewsListModel and its integer position, for
 * implementers to handle clicks.
 */
package com.zalrador.merokhel.android.interfaces

import com.zalrador.merokhel.android.model.ParentCategoryNewsListModel

interface ParentCategoriesFeaturesNewsItemClickListener {
    fun onParentCategoryFeaturesNewsItemClickListener(parentCategoryNewsListModel: ParentCategoryNewsListModel, position: Int)
}
