/*
 * Loads the latest posts and exposes them as a LiveData whose request starts when it gains an
 * active observer. The request runs on the IO dispatcher under a Job stored in the shared job
 * field, so cancelJobs cancels only the most recent request. On failure a toast is shown through
 * the given Context, and the LiveData is left without a value.
 */
package com.zalrador.merokhel.android.remote.repository

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LiveData
import com.zalrador.merokhel.android.model.LatestNewsResponse
import com.zalrador.merokhel.android.network.NetworkManager
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object LatestNewsRepository {

    var job: CompletableJob? = null

    fun getLatestNews(context: Context): LiveData<List<LatestNewsResponse>> {
        val liveDataJob = Job()
        // Each call overwrites job, so earlier LiveData instances can no longer be cancelled
        // through cancelJobs.
        job = liveDataJob
        return object : LiveData<List<LatestNewsResponse>>() {
            override fun onActive() {
                super.onActive()
                liveDataJob.let { theJob ->
                    CoroutineScope(Dispatchers.IO + theJob).launch {
                        try {
                            val latestNews =
                                NetworkManager.apiServices.getLatestNews()
                            Log.d("userreposer", latestNews.toString())
                            postValue(latestNews)
                            // Completing the job after either outcome marks it finished, after
                            // which cancelJobs does nothing for it.
                            theJob.complete()
                        }catch (e : Exception){
                            Log.d("erroer",e.message.toString())
                            // Toasts must be shown from the main thread
                            Handler(Looper.getMainLooper()).post {
                                Toast.makeText(context,"Network Error, Please check your internet connection",Toast.LENGTH_LONG).show()
                            }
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
