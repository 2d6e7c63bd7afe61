/*
 * Sends an id and page to the shared ParentCategoriesNewsIdRepository object, then stores and
 * returns the LiveData list of parent-category news it gives back; cancelJobs forwards to the same
 * repository.
 */
package com.zalrador.merokhel.android.remote.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zalrador.merokhel.android.model.ParentCategoryNewsListModel
import com.zalrador.merokhel.android.remote.repository.ParentCategoriesNewsIdRepository

class ParentCategoriesNewsIdViewModel : ViewModel() {
    private var _parentCategoriesNews: LiveData<List<ParentCategoryNewsListModel>> = MutableLiveData()
    val parentCategoriesNewsIdRepository = ParentCategoriesNewsIdRepository

    fun getParentCategoriesNewsIdViewModel(id: Int, page: Int): LiveData<List<ParentCategoryNewsListModel>> {
        // The id and page pass through unchanged; the field holds only the most recent LiveData,
        // and earlier ones are neither cleared nor updated here.
        _parentCategoriesNews = parentCategoriesNewsIdRepository.getAllParentCategoriesNewsIdRepository(id, page)
        return _parentCategoriesNews
    }

    fun cancelJobs() {
        parentCategoriesNewsIdRepository.cancelJobs()
    }
}
