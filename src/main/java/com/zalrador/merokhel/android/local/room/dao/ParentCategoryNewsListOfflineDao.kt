/*
 * Room cache of news grouped by parent category in parent_category_news_list. Batch inserts
 * replace rows with conflicting keys. Reads filter by a parent category id and sort newest first,
 * and come back as LiveData that updates on table changes. One call clears all parent categories.
 */
package com.zalrador.merokhel.android.local.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zalrador.merokhel.android.model.ParentCategoryNewsListModel

@Dao
interface ParentCategoryNewsListOfflineDao {

    //Insert News
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertParentCategoryNewsListDao(parentCategoryNewsListModel: List<ParentCategoryNewsListModel>)

    /**
     * The parent_categories_id filter is a substring match, so "3" also matches values containing
     * "13" or "30"; rows are sorted descending by parent_category_news_date as stored.
     */
    @Query("select * from parent_category_news_list where parent_categories_id LIKE '%' || :parent_category_id || '%' ORDER BY parent_category_news_date DESC")
    fun getParentCategoryNewsListDao(parent_category_id : String) : LiveData<List<ParentCategoryNewsListModel>>

    /**
     * Deletes rows of all parent categories; under Room defaults it must not run on the main
     * thread.
     */
    @Query("delete from parent_category_news_list")
    fun deleteParentCategoryNewsListDao()
}
