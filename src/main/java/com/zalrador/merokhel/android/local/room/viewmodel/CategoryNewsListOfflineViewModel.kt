/*
 * Routes category news list items through an offline repository: insert hands a list over, the
 * getter fetches a LiveData for one category id and caches it in a field, and delete goes to the
 * same repository. Each call passes its Context straight through.
 */
package com.zalrador.merokhel.android.local.room.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.zalrador.merokhel.android.local.room.repository.CategoryNewsListOfflineRepository
import com.zalrador.merokhel.android.model.CategoryNewsListModel

class CategoryNewsListOfflineViewModel : ViewModel() {

    /**
     * Null until the getter runs; each later call replaces it.
     */
    var liveDataCategoryNewsListViewModel: LiveData<List<CategoryNewsListModel>>? = null

    fun insertCategoryNewsListOfflineViewModel(
        context: Context?,
        newsCategoryModelList: List<CategoryNewsListModel>
    ) {
        // A null context throws NullPointerException at !! before the repository is called.
        CategoryNewsListOfflineRepository.insertCategoryNewsListRepositoryData(
            context!!,
            newsCategoryModelList
        )

    }

    fun getCategoryNewsListOfflineViewModel(
        context: Context,
        categoryId: String
    ): LiveData<List<CategoryNewsListModel>> {
        val liveData =
            CategoryNewsListOfflineRepository.getCategoryNewsListRepository(
                context,
                categoryId
            ) as LiveData<List<CategoryNewsListModel>>
        liveDataCategoryNewsListViewModel = liveData
        return liveData
    }

    fun deleteCategoryNewsListOfflineViewModel(
        context: Context
    ) {
        CategoryNewsListOfflineRepository.deleteCategoryNewsListRepository(
                context
            )

    }

}
