/*
 * Fetches channel video data as a JsonObject through the shared FeaturesVideosRepository object
 * and keeps the latest LiveData the repository handed back, replacing the field on every call.
 */
package com.zalrador.merokhel.android.remote.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.JsonObject
import com.zalrador.merokhel.android.remote.repository.FeaturesVideosRepository

class FeaturesYoutubeVideosViewModel : ViewModel() {
    var youtubeVideosViewModel = MutableLiveData<JsonObject>()
    val youtubeVideosViewModelRepository = FeaturesVideosRepository

    fun getyoutubeVideosViewModelView(
        part: String, order: String, channelId: String, maxResult: Int, key: String
    ): MutableLiveData<JsonObject> {
        // The !! turns a null repository result into a NullPointerException here, so a normal
        // return always gives the caller a non-null LiveData.
        youtubeVideosViewModel = youtubeVideosViewModelRepository.loadliveYoutubeVideosRepository(
            part, order, channelId, maxResult, key
        )!!
        return youtubeVideosViewModel
    }
}
