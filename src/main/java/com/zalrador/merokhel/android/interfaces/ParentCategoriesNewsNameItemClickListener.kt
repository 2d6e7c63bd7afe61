/*
 * Declares one callback, onSubCategoryNewsNameItemClickListener, taking a
 * ParentCategoryNewsNameModel and an integer position.
 */
package com.zalrador.merokhel.android.interfaces

import com.zalrador.merokhel.android.model.ParentCategoryNewsNameModel

interface ParentCategoriesNewsNameItemClickListener {
    fun onSubCategoryNewsNameItemClickListener(parentCategoryNewsNameModel: ParentCategoryNewsNameModel, position: Int)
}
