package com.zalrador.merokhel.android.view.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalrador.merokhel.android.R
import com.zalrador.merokhel.android.StandIn
import com.zalrador.merokhel.android.local.room.database.MeroKhelDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun homeTabShowsLatestNewsOfTheServer() {
        StandIn.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val latestNews = activity.findViewById<RecyclerView>(R.id.latestNewsRecyclerView)
        StandIn.idleUntil { latestNews.childCount > 0 }

        assertEquals(10, latestNews.adapter!!.itemCount)
        assertEquals("काठमाडौं रेन्जर्सले पोखरा ब्लुजलाई २–१ ले हरायो",
            latestNews.getChildAt(0).findViewById<TextView>(R.id.latest_news_title).text.toString())
    }

    @Test
    fun offlineDatabaseIsBuiltOnceWhenTwoThreadsAskForItFirst() {
        MeroKhelDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        val built = arrayOfNulls<MeroKhelDatabase>(2)
        val threads = (0..1).map { i -> Thread { built[i] = MeroKhelDatabase.getMeroKhelDatabase(RuntimeEnvironment.getApplication()) } }
        // Both threads pass the unlocked check and wait for the getter's lock.
        synchronized(MeroKhelDatabase) {
            threads.forEach { it.start() }
            while (threads.any { it.state != Thread.State.BLOCKED }) Thread.sleep(1)
        }
        threads.forEach { it.join() }
        assertSame(built[0], built[1])
    }
}
