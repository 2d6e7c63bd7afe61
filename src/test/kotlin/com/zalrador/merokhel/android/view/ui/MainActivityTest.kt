package com.zalrador.merokhel.android.view.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalrador.merokhel.android.R
import com.zalrador.merokhel.android.StandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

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
}
