/*
 * Room storage of per-category news in category_news_list, filtered by a substring of the category
 * id. Inserts replace rows whose primary key already exists. The filtered read is LiveData and
 * updates as the table changes, and delete empties the table for all categories.
 */
package com.zalrador.merokhel.android.local.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zalrador.merokhel.android.model.CategoryNewsListModel

@Dao
interface NewsCategoryListOfflineDao {

    //Insert News
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNewsCategoryListDao(newsCategoryOfflineDaoList: List<CategoryNewsListModel>)

    /**
     * LIKE with wildcards on both sides matches any substring, so passing "1" also returns rows
     * whose categories_id contains "12" or "21".
     */
    @Query("select * from category_news_list where categories_id LIKE '%' || :category_list_id || '%'")
    fun getNewsCategoryListDao(category_list_id : String) : LiveData<List<CategoryNewsListModel>>

    /**
     * Removes rows of every category at once, not those of one id, and must run off the main
     * thread.
     */
    @Query("delete from category_news_list")
    fun deleteNewsCategoryListDao()
}
