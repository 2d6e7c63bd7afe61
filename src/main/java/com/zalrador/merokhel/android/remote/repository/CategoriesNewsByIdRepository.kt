/*
 * Fetches one page of posts for a category and exposes it as a LiveData that starts the request
 * when it gains an active observer. The request runs on the IO dispatcher under a Job that is also
 * stored in the shared job field, which cancelJobs cancels.
 */
package com.zalrador.merokhel.android.remote.repository

import android.util.Log
import androidx.lifecycle.LiveData
import com.zalrador.merokhel.android.model.CategoryNewsListModel
import com.zalrador.merokhel.android.network.NetworkManager
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object CategoriesNewsByIdRepository {

    var job: CompletableJob? = null

    /**
     * Each call replaces the job that cancelJobs cancels, so it only cancels the most recent
     * request. Each LiveData keeps its own job.
     */
    fun getAllCategoriesNewsById(id: Int, page : Int): LiveData<List<CategoryNewsListModel>> {
        val liveDataJob = Job()
        job = liveDataJob
        return object : LiveData<List<CategoryNewsListModel>>() {
            override fun onActive() {
                super.onActive()
                // Completing the job after a fetch or a failure marks it finished, so cancelJobs
                // has no effect once the request has ended.
                liveDataJob.let { theJob ->
                    CoroutineScope(Dispatchers.IO + theJob).launch {
                        try {
                            val listOfCategoriesNews =
                                NetworkManager.apiServices.getNewsCategoriesById(id, page)
                            Log.d("userreposer", listOfCategoriesNews.toString())
                            postValue(listOfCategoriesNews)
                            theJob.complete()
                        } catch (e: Exception) {
                            theJob.complete()
                        }
                    }
                }
            }
        }
    }

    fun cancelJobs() {
        job?.cancel()
    }

}
