/*
 * Wraps an offline repository for category name entries, with insert, fetch and delete calls that
 * pass a Context straight through. The fetch keeps the returned LiveData in a field as well as
 * returning it.
 */
package com.zalrador.merokhel.android.local.room.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.zalrador.merokhel.android.local.room.repository.CategoryNewsNameOfflineRepository
import com.zalrador.merokhel.android.model.NewsCategoryNameModel

class CategoryNewsNameOfflineViewModel : ViewModel(){

    var liveDataCategoryNewsNameViewModel: LiveData<List<NewsCategoryNameModel>>? = null

    fun insertCategoryNewsNameOfflineViewModelData(context: Context?, newsCategoryNameModelList: List<NewsCategoryNameModel>) {
        // A null context skips the insert silently, with no error.
        context?.let {
            CategoryNewsNameOfflineRepository.insertCategoryNewsNameRepositoryData(
                context,
                newsCategoryNameModelList
            )
        }
    }
    fun getCategoryNewsNameOfflineViewModel(context: Context): LiveData<List<NewsCategoryNameModel>> {
        val liveData = CategoryNewsNameOfflineRepository.getCategoryNewsNameRepository(context) as LiveData<List<NewsCategoryNameModel>>
        // Replaced on every call, so the field holds only the latest LiveData.
        liveDataCategoryNewsNameViewModel = liveData
        return liveData
    }
    fun deleteCategoryNewsNameOfflineViewModel(context: Context) {
        CategoryNewsNameOfflineRepository.deleteCategoryNewsNameRepository(context)
    }
}
