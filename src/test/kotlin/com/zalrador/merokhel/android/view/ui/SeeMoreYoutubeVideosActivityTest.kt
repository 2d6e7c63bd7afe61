package com.zalrador.merokhel.android.view.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalrador.merokhel.android.R
import com.zalrador.merokhel.android.StandIn
import com.zalrador.merokhel.android.model.YoutubeFeaturesVideosModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SeeMoreYoutubeVideosActivityTest {

    /** The grid's card for a position, bound by the grid's adapter. */
    private fun RecyclerView.card(position: Int) =
        adapter!!.createViewHolder(this, 0).also { adapter!!.bindViewHolder(it, position) }.itemView

    private fun View.title() = findViewById<TextView>(R.id.text_view_title).text.toString()

    @Test
    fun gridAppendsNextPageByTokenAndOpensDetails() {
        StandIn.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<TextView>(R.id.see_more_youtube_videos_textview).performClick()
        val activity = Robolectric.buildActivity(SeeMoreYoutubeVideosActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.seeMoreYoutubeVideosRecyclerView)
        // The scroll listener runs on the grid's own onScrolled after the first page's layout too.
        StandIn.idleUntil { grid.adapter!!.itemCount == 12 }

        assertEquals("Football Highlights | Kathmandu Rangers vs Pokhara Blues", grid.card(0).title())
        assertEquals("Cricket Talk: Nepal's Spin Bowling Explained", grid.card(6).title())

        grid.card(0).findViewById<View>(R.id.view_more_cardview).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(YoutubeVideoDetailsActivity::class.java.name, started.component!!.className)
        assertEquals("Qm3TfR8kLx2", started.getParcelableExtra<YoutubeFeaturesVideosModel>("viewMoreYoutube")!!.video_id)

        activity.findViewById<View>(R.id.seeMoreYoutubeVideosBackImageView).performClick()
        assertTrue(activity.isFinishing)
    }
}
