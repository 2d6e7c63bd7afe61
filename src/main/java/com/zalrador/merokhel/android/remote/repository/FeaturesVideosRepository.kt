/*
 * Runs a YouTube search for a channel and publishes the JSON result through one LiveData held by
 * the object. Each call enqueues a new request and returns that same shared LiveData at once, so
 * callers observe the latest successful response from any call.
 */
package com.zalrador.merokhel.android.remote.repository

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.zalrador.merokhel.android.network.NetworkManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object FeaturesVideosRepository {

    val liveYoutubeVideosRepositoryResponse = MutableLiveData<JsonObject>()

    fun loadliveYoutubeVideosRepository(part : String, order : String, channelId : String, maxResult : Int, key : String): MutableLiveData<JsonObject> {
        val call =
        NetworkManager.apiServicesYoutubeVideos.getAllYoutubeVideos(part,order,channelId,maxResult,key)
        Log.e("loadAndroidData", "yes")
        // Retrofit runs these callbacks later, and postValue works from whichever thread runs
        // them.
        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if(response.isSuccessful) {
                    Log.d("respponseofyoutt","${response.body()}")
                    liveYoutubeVideosRepositoryResponse.postValue(response.body())

                }else{
                    Log.d("respponseofyoutt","${response.errorBody()}")
                    Log.d("respponseofyoutt","${response.code()}")
                }
            }
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Log.d("errormessage",t.localizedMessage.toString())
            }
        })
        return liveYoutubeVideosRepositoryResponse
    }
}
