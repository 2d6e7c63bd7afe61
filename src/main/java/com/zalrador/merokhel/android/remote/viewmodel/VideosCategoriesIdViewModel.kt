/*
 * Fetches a LiveData list of category videos by passing id and perPage to the shared
 * VideosCategoryIdRepository object and keeping what it returns; cancelJobs forwards to that
 * repository.
 */
package com.zalrador.merokhel.android.remote.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zalrador.merokhel.android.model.VideoCategoryListModel
import com.zalrador.merokhel.android.remote.repository.VideosCategoryIdRepository

class VideosCategoriesIdViewModel : ViewModel() {
    private var _videos: LiveData<List<VideoCategoryListModel>> = MutableLiveData()
    val videosCategoriesIdRepository = VideosCategoryIdRepository

    fun getVideosCategoriesIdViewModel(
        id: Int,
        perPage: Int
    ): LiveData<List<VideoCategoryListModel>> {
        // Reassigned per call. Each id and perPage gives a distinct LiveData, so observe the one
        // returned here.
        _videos = videosCategoriesIdRepository.getVideosCategoriesId(id, perPage)
        return _videos
    }

    /**
     * Forwards to the shared repository object, so which jobs stop is decided there rather than in
     * this view model.
     */
    fun cancelJobs(){
        videosCategoriesIdRepository.cancelJobs()
    }
}
