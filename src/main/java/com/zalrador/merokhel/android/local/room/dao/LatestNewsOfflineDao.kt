/*
 * Room access to cached news in latest_news: a batch insert that replaces rows with matching keys,
 * a date-sorted observable list, and a wipe of the whole table. Observers of the LiveData get a
 * new emission after inserts or deletes.
 */
package com.zalrador.merokhel.android.local.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zalrador.merokhel.android.model.LatestNewsResponse

@Dao
interface LatestNewsOfflineDao {

    //Insert News
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLatestNewsDao(latestNewsResponse: List<LatestNewsResponse>)

    /**
     * Newest first, ordered by the stored news_date value.
     */
    @Query("select * from latest_news ORDER BY news_date DESC")
    fun getLatestNewsListDao() : LiveData<List<LatestNewsResponse>>

    /**
     * Clears every cached row; because it is not a suspend function, Room's default settings
     * require calling it off the main thread.
     */
    @Query("delete from latest_news")
    fun deleteLatestNewsListDao()
}
