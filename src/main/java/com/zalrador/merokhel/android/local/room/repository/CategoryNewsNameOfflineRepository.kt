/*
 * Follows the same pattern for the category name table. Each helper gets the shared database, then
 * inserts or deletes on a fire-and-forget IO coroutine, or returns the DAO's LiveData of all
 * names, with no filter argument.
 */
package com.zalrador.merokhel.android.local.room.repository

import android.content.Context

import androidx.lifecycle.LiveData

import com.zalrador.merokhel.android.local.room.database.MeroKhelDatabase
import com.zalrador.merokhel.android.model.NewsCategoryNameModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CategoryNewsNameOfflineRepository {

    companion object {
        /**
         * This field is shared by every caller through the companion. Each helper assigns it
         * before using it, so it is never read while still null.
         */
        var meroKhelDatabase: MeroKhelDatabase? = null
        var categoryNewsLiveDataListRepository: LiveData<List<NewsCategoryNameModel>>? = null

        fun initializeDB(context: Context): MeroKhelDatabase {
            return MeroKhelDatabase.getMeroKhelDatabase(context)
        }

        fun insertCategoryNewsNameRepositoryData(
            context: Context,
            newsCategoryNameModelList: List<NewsCategoryNameModel>
        ) {
            meroKhelDatabase = initializeDB(context)

            CoroutineScope(Dispatchers.IO).launch {

                meroKhelDatabase!!.categoryNewsOfflineDao()
                    .insertNewsCategoryNameDao(newsCategoryNameModelList)
            }
        }

        fun getCategoryNewsNameRepository(context: Context): LiveData<List<NewsCategoryNameModel>>? {
            meroKhelDatabase = initializeDB(context)
            categoryNewsLiveDataListRepository =
                meroKhelDatabase!!.categoryNewsOfflineDao().getNewsCategoryNameListDao()
            return categoryNewsLiveDataListRepository
        }

        /**
         * Clears the whole name list table. Like the insert, it returns before the delete runs, so
         * a delete followed at once by an insert may run in either order.
         */
        fun deleteCategoryNewsNameRepository(context: Context) {
            meroKhelDatabase = initializeDB(context)
            CoroutineScope(Dispatchers.IO).launch {

                meroKhelDatabase!!.categoryNewsOfflineDao().deleteNewsCategoryNameListDao()
            }
        }

    }
}
