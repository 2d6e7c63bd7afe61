/*
 * Wraps the category news list table with static helpers that fetch the shared database on every
 * call, then write, read or clear rows through its DAO. Inserts and deletes are launched on a new
 * IO coroutine and return at once, so the write may not have finished when the method returns.
 * Reads return a LiveData from the DAO, filtered by category id.
 */
package com.zalrador.merokhel.android.local.room.repository

import android.content.Context

import androidx.lifecycle.LiveData

import com.zalrador.merokhel.android.local.room.database.MeroKhelDatabase
import com.zalrador.merokhel.android.model.CategoryNewsListModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CategoryNewsListOfflineRepository {

    companion object {
        var meroKhelDatabase: MeroKhelDatabase? = null
        var categoryNewsListLiveDataListRepository: LiveData<List<CategoryNewsListModel>>? =
            null

        fun initializeDB(context: Context): MeroKhelDatabase {
            return MeroKhelDatabase.getMeroKhelDatabase(context)
        }

        fun insertCategoryNewsListRepositoryData(
            context: Context,
            newsCategoryListModelList: List<CategoryNewsListModel>
        ) {
            meroKhelDatabase = initializeDB(context)

            CoroutineScope(Dispatchers.IO).launch {

                meroKhelDatabase!!.categoryNewsListOfflineDao()
                    .insertNewsCategoryListDao(newsCategoryListModelList)
            }
        }

        fun getCategoryNewsListRepository(context: Context, categoryId:String): LiveData<List<CategoryNewsListModel>>? {
            meroKhelDatabase = initializeDB(context)
            // Each call replaces the stored LiveData, so the companion field holds only the latest
            // query, for whichever category was asked for last.
            categoryNewsListLiveDataListRepository =
                meroKhelDatabase!!.categoryNewsListOfflineDao().getNewsCategoryListDao(categoryId)
            return categoryNewsListLiveDataListRepository
        }

        fun deleteCategoryNewsListRepository(context: Context) {
            meroKhelDatabase = initializeDB(context)
            CoroutineScope(Dispatchers.IO).launch {

                meroKhelDatabase!!.categoryNewsListOfflineDao().deleteNewsCategoryListDao()
            }
        }

    }
}
