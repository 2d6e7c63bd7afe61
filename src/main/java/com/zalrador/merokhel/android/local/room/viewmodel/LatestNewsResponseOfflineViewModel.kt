/*
 * Wraps an offline repository for latest news entries: insert hands a list over, the getter
 * returns a LiveData and keeps it in a field, and delete goes through the same repository.
 */
package com.zalrador.merokhel.android.local.room.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.zalrador.merokhel.android.local.room.repository.LatestNewsOfflineRepository
import com.zalrador.merokhel.android.model.LatestNewsResponse

class LatestNewsResponseOfflineViewModel : ViewModel() {

    var liveDataLatestNewsViewModel: LiveData<List<LatestNewsResponse>>? = null

    fun insertLatestNewsOfflineViewModelData(context: Context?, latestNewsList: List<LatestNewsResponse>) {
        // Unlike the name view model's insert, a null context throws NullPointerException here at
        // !! instead of being skipped.
        LatestNewsOfflineRepository.insertLatestNewsRepositoryData(
            context!!,
            latestNewsList
        )
    }
    fun getLatestNewsOfflineViewModel(context: Context): LiveData<List<LatestNewsResponse>> {
        val liveData = LatestNewsOfflineRepository.getLatestNewsRepository(context) as LiveData<List<LatestNewsResponse>>
        liveDataLatestNewsViewModel = liveData
        return liveData
    }
    fun deleteAllLatestNewsViewModel(context: Context) {
        LatestNewsOfflineRepository.deleteLatestNewsRepository(context)
    }

}
