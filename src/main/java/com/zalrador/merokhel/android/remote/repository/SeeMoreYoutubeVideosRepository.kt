/*
 * Builds LiveData for a further page of a channel's YouTube videos, passing query, part, order,
 * channel id, result limit, key and page token straight to the YouTube API service. The request
 * runs on the IO dispatcher inside a Job made per getter call and kept in the job field, so
 * cancelJobs reaches only the latest one.
 */
package com.zalrador.merokhel.android.remote.repository

import android.util.Log
import androidx.lifecycle.LiveData
import com.zalrador.merokhel.android.network.NetworkManager
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Call

object SeeMoreYoutubeVideosRepository {
    /**
     * Replaced on each getter call, and null until the first one.
     */
    var job: CompletableJob?=null


    fun getAllYoutubeVideosRepository(query:String,part:String,order:String,channelId:String,
                                        maxResult:Int,key:String,pageToken:String):LiveData<Call<ResponseBody>>
    {
        val liveDataJob= Job()
        job= liveDataJob
        return object : LiveData<Call<ResponseBody>>(){
            override fun onActive()
            {
                super.onActive()

                liveDataJob.let { theJob ->
                    CoroutineScope(Dispatchers.IO+theJob).launch {

                        try
                        {
                            val list=NetworkManager.apiServicesYoutubeVideos
                                .getLoadMoreYoutubeVideo(query, part, order, channelId,
                                    maxResult, key, pageToken)
                            Log.d("userreposer","$list")
                            // Posts the Retrofit Call object as it is, so executing it is left to
                            // whoever observes.
                            postValue(list)
                            theJob.complete()
                        }
                        catch (e:Exception)
                        {
                            // On failure only the message is logged, and observers receive
                            // nothing.
                            Log.d("erroer",e.message.toString())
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
