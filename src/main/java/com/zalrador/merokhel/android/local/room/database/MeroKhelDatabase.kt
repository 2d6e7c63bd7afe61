/*
 * Defines the app's single Room database, which holds five offline news tables, and hands out one
 * shared instance through getMeroKhelDatabase. Repositories call that accessor with a context,
 * then reach the tables through the five abstract DAO getters, which Room implements in generated
 * code. The builder uses destructive fallback, so a schema version change with no migration drops
 * and recreates the tables instead of failing.
 */
package com.zalrador.merokhel.android.local.room.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.zalrador.merokhel.android.local.room.dao.CategoryNewsNameOfflineDao
import com.zalrador.merokhel.android.local.room.dao.LatestNewsOfflineDao
import com.zalrador.merokhel.android.local.room.dao.NewsCategoryListOfflineDao
import com.zalrador.merokhel.android.local.room.dao.ParentCategoryNewsListOfflineDao
import com.zalrador.merokhel.android.local.room.dao.ParentCategoryNewsNameOfflineDao
import com.zalrador.merokhel.android.model.CategoryNewsListModel
import com.zalrador.merokhel.android.model.LatestNewsResponse
import com.zalrador.merokhel.android.model.NewsCategoryNameModel
import com.zalrador.merokhel.android.model.ParentCategoryNewsListModel
import com.zalrador.merokhel.android.model.ParentCategoryNewsNameModel

@Database(
    entities = [CategoryNewsListModel::class,
        NewsCategoryNameModel::class,
        LatestNewsResponse::class,
        ParentCategoryNewsListModel::class,
        ParentCategoryNewsNameModel::class],
    version = 2,
    exportSchema = false
)

abstract class MeroKhelDatabase : RoomDatabase() {
    abstract fun categoryNewsListOfflineDao(): NewsCategoryListOfflineDao

    abstract fun categoryNewsOfflineDao(): CategoryNewsNameOfflineDao

    abstract fun latestNewsOfflineDao(): LatestNewsOfflineDao

    abstract fun parentCategoryNewsListOfflineDao(): ParentCategoryNewsListOfflineDao

    abstract fun parentCategoryNewsNameOfflineDao(): ParentCategoryNewsNameOfflineDao

    companion object {
        /**
         * Volatile makes a write from one thread visible to the unlocked read in
         * getMeroKhelDatabase on other threads.
         */
        @Volatile
        private var INSTANCE: MeroKhelDatabase? = null

        fun getMeroKhelDatabase(context: Context): MeroKhelDatabase {
            // Once the database is built, it is returned here without taking the lock.
            if (INSTANCE != null) return INSTANCE!!
            synchronized(this) {
                // The second check inside the lock means two threads that both missed the unlocked
                // check still build only one database.
                if (INSTANCE == null) INSTANCE = Room.databaseBuilder(
                    context,
                    MeroKhelDatabase::class.java,
                    "merokhel.db"
                ).allowMainThreadQueries().fallbackToDestructiveMigration().build()
                return INSTANCE!!
            }
        }
    }
}
