/*
 * Fetches one page of news for a parent category id and hands it out as LiveData that starts its
 * request on the IO dispatcher the first time it gets an active observer. Each getter call makes a
 * fresh Job and stores it in the shared job field, which cancelJobs cancels. A failed request just
 * ends the job and leaves the LiveData without a value.
 */
package com.zalrador.merokhel.android.remote.repository

import android.util.Log
import androidx.lifecycle.LiveData
import com.zalrador.merokhel.android.model.ParentCategoryNewsListModel
import com.zalrador.merokhel.android.network.NetworkManager
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object ParentCategoriesNewsIdRepository {

    /**
     * The job of the latest LiveData this object returned; each call to the getter replaces it,
     * so only the latest request can be cancelled.
     */
    var job: CompletableJob?=null

    fun getAllParentCategoriesNewsIdRepository(id: Int, page: Int):LiveData<List<ParentCategoryNewsListModel>>
    {
        val liveDataJob= Job()
        job= liveDataJob
        return object : LiveData<List<ParentCategoryNewsListModel>>(){
            override fun onActive()
            {
                super.onActive()

                liveDataJob.let { theJob ->
                    CoroutineScope(Dispatchers.IO+theJob).launch {

                        try {
                            val list=NetworkManager.apiServices.getParentCategoriesNewsId(id,page)
                            Log.d("userreposer","$list")
                            postValue(list)
                            // Completing the job means a later onActive launches into a finished
                            // parent, so the request is not sent again when observers return.
                            theJob.complete()
                        }
                        catch (e:Exception)
                        {
                            theJob.complete()
                        }
                    }
                }
            }
        }
    }
    fun cancelJobs(){
        job?.cancel()
    }
}
