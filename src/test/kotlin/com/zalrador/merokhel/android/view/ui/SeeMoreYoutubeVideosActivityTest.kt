/*
 * Tests the YouTube see-more grid, opened from the home tab's see-more link by the shared open()
 * helper. Cards are made by calling the adapter's createViewHolder and bindViewHolder directly, so
 * any position can be read without being laid out on screen. The first test waits for twelve
 * items, reads two titles, opens the details screen from a card and goes back. The second test
 * scrolls twice in bursts and checks that exactly fifteen distinct titles result, so no page was
 * added twice.
 */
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
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SeeMoreYoutubeVideosActivityTest {

    /** The grid's card for a position, bound by the grid's adapter. */
    private fun RecyclerView.card(position: Int) =
        adapter!!.createViewHolder(this, 0).also { adapter!!.bindViewHolder(it, position) }.itemView

    private fun View.title() = findViewById<TextView>(R.id.text_view_title).text.toString()

    /** Opens the grid from the home tab's "see more". */
    private fun open(): SeeMoreYoutubeVideosActivity {
        StandIn.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<TextView>(R.id.see_more_youtube_videos_textview).performClick()
        return Robolectric.buildActivity(SeeMoreYoutubeVideosActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    @Test
    fun gridAppendsNextPageByTokenAndOpensDetails() {
        val activity = open()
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

    @Test
    fun scrollingLoadsEachPageOnceUpToTheLastOneWithoutToken() {
        val grid = open().findViewById<RecyclerView>(R.id.seeMoreYoutubeVideosRecyclerView)
        StandIn.idleUntil { grid.adapter!!.itemCount == 12 }
        // Treats "no dialog showing" as the sign that the pending page answer has been handled.
        fun answered() = ShadowDialog.getShownDialogs().none { it.isShowing }

        // Scroll callbacks come faster than the answer; the last page carries no nextPageToken.
        repeat(3) { grid.scrollBy(0, 40) }
        // Three quick scrolls must add at most one page, so this waits for 15 items before the
        // next burst.
        StandIn.idleUntil { grid.adapter!!.itemCount >= 15 && answered() }
        repeat(3) { grid.scrollBy(0, 40) }
        // This burst scrolls past the last page; the final assertion needs the count to stay at
        // 15.
        StandIn.idleUntil { answered() }

        val titles = (0 until grid.adapter!!.itemCount).map { grid.card(it).title() }
        assertEquals(15, titles.size)
        // The list equals its distinct() only if no title was added twice, which is what a
        // repeated page request would cause.
        assertEquals(titles.distinct(), titles)
    }
}
