/*
 * Routes parent category news list items through an offline repository: insert hands over a list,
 * the getter asks for a LiveData for one category id and keeps it in a field, and delete goes
 * through the same repository. Context is passed straight through on every call.
 */
package com.zalrador.merokhel.android.local.room.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.zalrador.merokhel.android.local.room.repository.ParentCategoryNewsListOfflineRepository
import com.zalrador.merokhel.android.model.ParentCategoryNewsListModel

class ParentCategoryNewsListOfflineViewModel : ViewModel()  {

    /**
     * Null until the getter first runs, then holds the most recent result.
     */
    var liveDataParentCategoryNewsListViewModel: LiveData<List<ParentCategoryNewsListModel>>? = null

    fun insertParentCategoryNewsListOfflineViewModelData(
        context: Context?,
        parentCategoryNewsModelList: List<ParentCategoryNewsListModel>
    ) {
        // A null context throws NullPointerException at !! before the repository is reached.
        ParentCategoryNewsListOfflineRepository.insertParentCategoryNewsListRepositoryData(
            context!!,
            parentCategoryNewsModelList
        )
    }

    fun getParentCategoryNewsListOfflineViewModel(
        context: Context,
        categoryId: String
    ): LiveData<List<ParentCategoryNewsListModel>> {
        val liveData =
            ParentCategoryNewsListOfflineRepository.getParentCategoryNewsListRepository(
                context,
                categoryId
            )
        liveDataParentCategoryNewsListViewModel = liveData
        return liveData
    }

    fun deleteParentCategoryNewsListOfflineViewModel(
        context: Context
    ) {
        ParentCategoryNewsListOfflineRepository.deleteParentCategoryNewsListRepository(
                context
            )

    }

}
