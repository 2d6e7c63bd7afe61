package com.zalrador.merokhel.android.network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Each service is built lazily on first access and then reused for the life of the process.
 */
object NetworkManager {

    /**
     * The trailing slash is needed so relative paths like wp/v2/posts resolve under wp-json. The
     * system properties merokhel.newsBaseUrl and merokhel.youtubeBaseUrl point the app at another
     * server, such as the stand-in in stubs/.
     */
    private val BASE_URL = System.getProperty("merokhel.newsBaseUrl", "https://merokhel.com/wp-json/")
    private val BASE_URL_YOUTUBE_URL = System.getProperty("merokhel.youtubeBaseUrl", "https://www.googleapis.com/")

    private val retrofitBuilder: Retrofit.Builder by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
    }

    private val youtubeVideosRetrofitBuilder: Retrofit.Builder by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL_YOUTUBE_URL)
            .addConverterFactory(GsonConverterFactory.create())
    }


    val apiServicesYoutubeVideos: ApiServices by lazy {
        youtubeVideosRetrofitBuilder
            .build()
            .create(ApiServices::class.java)
    }

    val apiServices: ApiServices by lazy {
        retrofitBuilder
            .build()
            .create(ApiServices::class.java)
    }
}
