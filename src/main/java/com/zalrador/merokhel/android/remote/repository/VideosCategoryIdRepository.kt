/*
 * Loads videos for a category id, perPage at a time, as LiveData whose request starts on the IO
 * dispatcher when it first becomes active and posts the list from that background thread with
 * postValue.
 */
package com.zalrador.merokhel.android.remote.repository

import android.util.Log
import androidx.lifecycle.LiveData
import com.zalrador.merokhel.android.model.VideoCategoryListModel
import com.zalrador.merokhel.android.network.NetworkManager
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object VideosCategoryIdRepository {

    /**
     * Holds the Job of the newest LiveData only, so cancelJobs cancels that one and leaves earlier
     * ones running.
     */
    var job: CompletableJob?=null

    fun getVideosCategoriesId(id: Int, perPage: Int):LiveData<List<VideoCategoryListModel>>
    {
        val liveDataJob= Job()
        job= liveDataJob
        return object : LiveData<List<VideoCategoryListModel>>(){
            override fun onActive()
            {
                super.onActive()

                liveDataJob.let { theJob ->

                    CoroutineScope(Dispatchers.IO+theJob).launch {

                        try {
                            val list=NetworkManager.apiServices.getVideosCategoriesId(id,perPage)
                            Log.d("userreposer","$list")
                            postValue(list)
                            theJob.complete()
                        }
                        catch (e:Exception)
                        {
                            // Errors are swallowed here: the job ends and the LiveData keeps no
                            // value.
                            theJob.complete()
                        }
                    }

                }
            }
        }
    }
    fun cancelJobs(){
        job?.cancel()
    }
}
