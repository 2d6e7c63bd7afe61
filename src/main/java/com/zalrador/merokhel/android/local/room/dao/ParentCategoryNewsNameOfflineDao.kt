/*
 * Room access to the parent_category_name table: a replace-on-conflict batch insert, an observable
 * read of all rows, and a full delete. The LiveData read emits again whenever the table changes,
 * so a delete followed by an insert may reach observers as two updates.
 */
package com.zalrador.merokhel.android.local.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zalrador.merokhel.android.model.ParentCategoryNewsNameModel

@Dao
interface ParentCategoryNewsNameOfflineDao {

    //Insert parent category names
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertParentCategoryNewsNameDao(parentCategoryNewsListModel: List<ParentCategoryNewsNameModel>)

    /**
     * Unfiltered and unordered, so the row order is whatever the database returns.
     */
    @Query("select * from parent_category_name")
    fun getParentCategoryNewsNameDao() : LiveData<List<ParentCategoryNewsNameModel>>

    /**
     * Empties the table; not a suspend function, so with Room's default settings it must run off
     * the main thread.
     */
    @Query("delete from parent_category_name")
    fun deleteParentCategoryNewsNameDao()
}
