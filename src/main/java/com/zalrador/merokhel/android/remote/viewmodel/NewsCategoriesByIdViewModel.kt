/*
 * Loads category news for an id and page by delegating to the shared CategoriesNewsByIdRepository
 * object and storing the LiveData it returns; cancelJobs forwards to that repository.
 */
package com.zalrador.merokhel.android.remote.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zalrador.merokhel.android.model.CategoryNewsListModel
import com.zalrador.merokhel.android.remote.repository.CategoriesNewsByIdRepository

class NewsCategoriesByIdViewModel : ViewModel() {
    private var _categoriesNews: LiveData<List<CategoryNewsListModel>> = MutableLiveData()
    val categoriesNewsByIdRepository = CategoriesNewsByIdRepository

    fun getNewsCategoriesByIdViewModel(
        id: Int,
        page : Int
    ): LiveData<List<CategoryNewsListModel>> {
        // The field is replaced per call rather than updated, so to see a new page the caller must
        // observe the LiveData returned now, not one from before.
        _categoriesNews = categoriesNewsByIdRepository.getAllCategoriesNewsById(id, page)
        return _categoriesNews
    }

    /**
     * Forwards to the shared repository object; which jobs stop is decided there.
     */
    fun cancelJobs(){
        categoriesNewsByIdRepository.cancelJobs()
    }
}
