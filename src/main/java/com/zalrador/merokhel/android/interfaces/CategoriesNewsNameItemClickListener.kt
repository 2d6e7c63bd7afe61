/*
 * Declares one callback taking a clicked NewsCategoryNameModel together with its integer position.
 */
package com.zalrador.merokhel.android.interfaces

import com.zalrador.merokhel.android.model.NewsCategoryNameModel

interface CategoriesNewsNameItemClickListener {
    fun onCategoryNewsNameItemClickListener(newsCategoryNameModel: NewsCategoryNameModel, position: Int)
}
