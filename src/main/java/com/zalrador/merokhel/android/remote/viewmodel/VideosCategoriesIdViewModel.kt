package com.zalrador.merokhel.android.remote.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zalrador.merokhel.android.model.VideoCategoryListModel
import com.zalrador.merokhel.android.remote.repository.VideosCategoryIdRepository

class VideosCategoriesIdViewModel : ViewModel() {
    private var _userId: LiveData<List<VideoCategoryListModel>> = MutableLiveData()
    val videosCategoriesIdRepository = VideosCategoryIdRepository

    fun getVideosCategoriesIdViewModel(
        id: Int,
        page: Int
    ): LiveData<List<VideoCategoryListModel>> {
        // Reassigned per call. Each id and page gives a distinct LiveData, so observe the one
        // returned here.
        _userId = videosCategoriesIdRepository.getVideosCategoriesId(id, page)
        return _userId
    }

    /**
     * Delegates to the repository object, which all instances share.
     */
    fun cancelJobs(){
        videosCategoriesIdRepository.cancelJobs()
    }
}
