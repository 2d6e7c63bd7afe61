/*
 * Keeps the latest news list in the local Room database through static companion functions. Each
 * function first fetches the database with MeroKhelDatabase.getMeroKhelDatabase and stores it in
 * the shared meroKhelDatabase field. Writes run on a new IO coroutine and are not awaited, while
 * reads return the DAO's LiveData directly.
 */
package com.zalrador.merokhel.android.local.room.repository

import android.content.Context
import androidx.lifecycle.LiveData
import com.zalrador.merokhel.android.local.room.database.MeroKhelDatabase
import com.zalrador.merokhel.android.model.LatestNewsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LatestNewsOfflineRepository {

    companion object{
        /**
         * Holds the LiveData from the most recent getLatestNewsRepository call and is replaced on
         * every call.
         */
        var latestNewsResponseLiveDataListRepository: LiveData<List<LatestNewsResponse>>? = null
        var meroKhelDatabase: MeroKhelDatabase? = null

        fun initializeDB(context: Context): MeroKhelDatabase {
            return MeroKhelDatabase.getMeroKhelDatabase(context)
        }

        fun insertLatestNewsRepositoryData(context: Context, latestNewsList:List<LatestNewsResponse>){
            meroKhelDatabase = initializeDB(context)
            // launch returns at once, so this method returns before the rows are written, and the
            // caller is not told when the write finishes or if it fails.
            CoroutineScope(Dispatchers.IO).launch {
                meroKhelDatabase!!.latestNewsOfflineDao().insertLatestNewsDao(latestNewsList)
            }
        }

        fun getLatestNewsRepository(context: Context): LiveData<List<LatestNewsResponse>>? {
            meroKhelDatabase = initializeDB(context)
            // The DAO's LiveData is cached in the companion field and also returned, so all
            // callers share the last one fetched.
            latestNewsResponseLiveDataListRepository = meroKhelDatabase!!.latestNewsOfflineDao().getLatestNewsListDao()
            return latestNewsResponseLiveDataListRepository

        }
        fun deleteLatestNewsRepository(context: Context){
            meroKhelDatabase = initializeDB(context)
            // The delete also runs on a separate IO coroutine and is not awaited, so its order
            // relative to a pending insert is not fixed.
            CoroutineScope(Dispatchers.IO).launch {
                meroKhelDatabase!!.latestNewsOfflineDao().deleteLatestNewsListDao()
            }
        }
    }
}
