/*
 * Keeps category news lists in the local Room database through static companion functions, one for
 * each of insert, per-category read and delete. Each function first stores the database from
 * MeroKhelDatabase.getMeroKhelDatabase in the shared meroKhelDatabase field. Insert and delete run
 * on new, unawaited IO coroutines, so a caller cannot wait for them to finish. A read returns the
 * DAO's LiveData for one categoryId.
 */
package com.zalrador.merokhel.android.local.room.repository

import android.content.Context
import androidx.lifecycle.LiveData
import com.zalrador.merokhel.android.local.room.database.MeroKhelDatabase
import com.zalrador.merokhel.android.model.ParentCategoryNewsListModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ParentCategoryNewsListOfflineRepository {

    companion object {

        /**
         * Holds only the LiveData from the last read, so a call for another categoryId replaces
         * the earlier one.
         */
        var parentCategoryNewsListLiveDataListRepository: LiveData<List<ParentCategoryNewsListModel>>? =
            null
        var meroKhelDatabase: MeroKhelDatabase? = null

        fun initializeDB(context: Context): MeroKhelDatabase {
            return MeroKhelDatabase.getMeroKhelDatabase(context)
        }

        fun insertParentCategoryNewsListRepositoryData(context: Context, parentCategoryNewsNameModelList:List<ParentCategoryNewsListModel>){
            meroKhelDatabase = initializeDB(context)
            CoroutineScope(Dispatchers.IO).launch {
                meroKhelDatabase!!.parentCategoryNewsListOfflineDao().insertParentCategoryNewsListDao(parentCategoryNewsNameModelList)
            }
        }

        fun getParentCategoryNewsListRepository(context: Context, categoryId: String): LiveData<List<ParentCategoryNewsListModel>> {
            meroKhelDatabase = initializeDB(context)
            // categoryId is passed unchanged to the DAO query, and the result is stored in the
            // shared field before it is returned.
            parentCategoryNewsListLiveDataListRepository = meroKhelDatabase!!.parentCategoryNewsListOfflineDao().getParentCategoryNewsListDao(categoryId)
            // The field was just assigned, so this cast only narrows it to a non-null type, and it
            // throws if the DAO returned null.
            return parentCategoryNewsListLiveDataListRepository as LiveData<List<ParentCategoryNewsListModel>>
        }

        fun deleteParentCategoryNewsListRepository(context: Context){
            meroKhelDatabase = initializeDB(context)
            // The delete runs on its own coroutine and is not awaited, so its order relative to a
            // pending insert is not fixed.
            CoroutineScope(Dispatchers.IO).launch {
                meroKhelDatabase!!.parentCategoryNewsListOfflineDao().deleteParentCategoryNewsListDao()
            }
        }
    }
}
