/*
 * Room data access for the category_name table: a batch insert that replaces rows with clashing
 * keys, an observable read of every row, and a full clear. Reads return LiveData, which emits
 * again after writes to the table.
 */
package com.zalrador.merokhel.android.local.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zalrador.merokhel.android.model.NewsCategoryNameModel

@Dao
interface CategoryNewsNameOfflineDao {

    //Insert category names
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNewsCategoryNameDao(newsCategoryOfflineDaoList: List<NewsCategoryNameModel>)

    /**
     * No WHERE or ORDER BY, so every row comes back in whatever order the database returns it.
     */
    @Query("select * from category_name")
    fun getNewsCategoryNameListDao() : LiveData<List<NewsCategoryNameModel>>

    /**
     * Not a suspend function, so under Room's default settings it must run off the main thread or
     * Room throws.
     */
    @Query("delete from category_name")
    fun deleteNewsCategoryNameListDao()
}
