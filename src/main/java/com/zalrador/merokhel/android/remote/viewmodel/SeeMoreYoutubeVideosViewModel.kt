/*
 * Requests a page of channel video search results through the shared
 * SeeMoreYoutubeVideosRepository object and keeps the latest result. The LiveData carries a
 * retrofit Call of raw ResponseBody rather than parsed data.
 */
package com.zalrador.merokhel.android.remote.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zalrador.merokhel.android.remote.repository.SeeMoreYoutubeVideosRepository

import okhttp3.ResponseBody

import retrofit2.Call

class SeeMoreYoutubeVideosViewModel : ViewModel() {
    private var _seeMoreYoutubeVideosViewModel: LiveData<Call<ResponseBody>> =
        MutableLiveData()
    val seeMoreyoutubeVideosViewModelRepository = SeeMoreYoutubeVideosRepository

    fun getAllYoutubeVideosViewModelView(
        query: String,
        part: String,
        order: String,
        channelId: String,
        maxResult: Int,
        key: String,
        pageToken: String
    ): LiveData<Call<ResponseBody>> {
        // pageToken is passed through as given; the !! throws a NullPointerException if the
        // repository returns null instead of a LiveData.
        _seeMoreYoutubeVideosViewModel = seeMoreyoutubeVideosViewModelRepository.getAllYoutubeVideosRepository(
            query, part, order, channelId, maxResult, key, pageToken
        )!!
        return _seeMoreYoutubeVideosViewModel
    }
}
