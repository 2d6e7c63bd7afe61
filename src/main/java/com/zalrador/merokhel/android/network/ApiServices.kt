/*
 * Declares the HTTP endpoints the app calls through Retrofit. The four suspend methods read
 * WordPress posts and return Gson-parsed model lists. The five Call-returning methods query the
 * YouTube Data API, and callers enqueue or execute them. NetworkManager builds a separate instance
 * for each base URL, so each caller must use the instance that matches the methods it calls.
 */
package com.zalrador.merokhel.android.network

import com.google.gson.JsonObject
import com.zalrador.merokhel.android.model.CategoryNewsListModel
import com.zalrador.merokhel.android.model.LatestNewsResponse
import com.zalrador.merokhel.android.model.ParentCategoryNewsListModel
import com.zalrador.merokhel.android.model.VideoCategoryListModel
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiServices {

    @GET("wp/v2/posts?_embed")
    suspend fun getLatestNews(): List<LatestNewsResponse>

    /**
     * page selects which page of results to read within the category, and WordPress numbers pages
     * from 1.
     */
    @GET("wp/v2/posts?_embed")
    suspend fun getNewsCategoriesById(
        @Query("categories") categoriesId: Int,
        @Query("page") page : Int
    ): List<CategoryNewsListModel>

    /**
     * This sends per_page and no page, so it always reads the first page with the size the caller
     * chooses.
     */
    @GET("wp/v2/posts?_embed")
    suspend fun getVideosCategoriesId(
        @Query("categories") categoriesId: Int,
        @Query("per_page") perPage : Int
    ): List<VideoCategoryListModel>

    @GET("wp/v2/posts?_embed")
    suspend fun getParentCategoriesNewsId(
        @Query("categories") categoriesId: Int,
        @Query("page") page : Int
    ): List<ParentCategoryNewsListModel>

    /**
     * Returns the raw search result as a JsonObject, so callers read its fields by name rather
     * than through a model class.
     */
    @GET("youtube/v3/search")
    fun getAllYoutubeVideos(
        @Query("part") part : String,
        @Query("order") order : String,
        @Query("channelId") channelId : String,
        @Query("maxResults") result : Int,
        @Query("key") key : String,
    ): Call<JsonObject>


    /**
     * pageToken carries the token from an earlier search response and fetches the page that
     * follows it, and the body stays a ResponseBody for the caller to parse.
     */
    @GET("youtube/v3/search")
    fun getLoadMoreYoutubeVideo(
        @Query("q") query : String,
        @Query("part") part : String,
        @Query("order") order : String,
        @Query("channelId") channelId : String,
        @Query("maxResults") result : Int,
        @Query("key") key : String,
        @Query("pageToken") pageToken : String,
    ): Call<ResponseBody>

    @GET("youtube/v3/commentThreads")
    fun getAllCommentVideos(
        @Query("part") part : String,
        @Query("maxResults") result : Int,
        @Query("videoId") videoId : String,
        @Query("key") key : String,
    ): Call<JsonObject>

    @GET("youtube/v3/channels")
    fun getChannelSubscriberCount(
        @Query("part") part : String,
        @Query("id") channelId : String,
        @Query("key") key : String,
    ): Call<JsonObject>

    @GET("youtube/v3/videos")
    fun getVideosLikeCount(
        @Query("part") part : String,
        @Query("id") videoId : String,
        @Query("key") key : String,
    ): Call<JsonObject>


}
