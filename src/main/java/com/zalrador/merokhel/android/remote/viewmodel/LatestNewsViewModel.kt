/*
 * Hands out a LiveData list of latest news from the shared LatestNewsRepository object and passes
 * the caller's Context through; cancelJobs forwards to that same repository.
 */
package com.zalrador.merokhel.android.remote.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zalrador.merokhel.android.model.LatestNewsResponse
import com.zalrador.merokhel.android.remote.repository.LatestNewsRepository

class LatestNewsViewModel : ViewModel() {
    private var _latestNews: LiveData<List<LatestNewsResponse>> = MutableLiveData()
    val latestNewsRepository = LatestNewsRepository

    fun getLatestNewsViewModel(context: Context): LiveData<List<LatestNewsResponse>> {
        // Each call swaps the stored reference, so an observer attached to a LiveData from an
        // earlier call keeps watching that older one.
        _latestNews = latestNewsRepository.getLatestNews(context)
        return _latestNews
    }

    fun cancelJobs(){
        latestNewsRepository.cancelJobs()
    }
}
