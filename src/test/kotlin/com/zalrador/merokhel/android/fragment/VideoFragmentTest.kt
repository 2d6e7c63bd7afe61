/*
 * Tests the videos tab of MainActivity: a ViewPager2 slider with one indicator dot per slide, a
 * grid of posts, and a YouTube id opened on tap. It also checks that the "no videos" layout shows
 * offline. videosTab() starts StandIn, builds a new activity and selects the videos item. slider
 * and grid are getters, so they always read the current activity's views. The first test builds a
 * second activity with no network, then restores the network and switches tabs to see which tab
 * reacts to connectivity broadcasts.
 */
package com.zalrador.merokhel.android.fragment

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalrador.merokhel.android.R
import com.zalrador.merokhel.android.StandIn
import com.zalrador.merokhel.android.adapter.VideosFragmentAdapter
import com.zalrador.merokhel.android.adapter.VideosSliderAdapter
import com.zalrador.merokhel.android.model.CategoryNewsRenderedDataModel
import com.zalrador.merokhel.android.model.VideoCategoryListModel
import com.zalrador.merokhel.android.view.ui.MainActivity
import com.zalrador.merokhel.android.view.ui.VideoSliderDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoFragmentTest {

    private lateinit var activity: MainActivity
    /**
     * Getters, so after videosTab() runs again they look up the new activity's views.
     */
    private val slider get() = activity.findViewById<ViewPager2>(R.id.video_fragment_view_pager)
    private val grid get() = activity.findViewById<RecyclerView>(R.id.videosPlayerFragmentRecyclerView)

    private fun videosTab() {
        StandIn.start()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.main_bottom_navigation).selectedItemId = R.id.navigation_videos
    }

    /**
     * Also false when the id is not in the hierarchy, since the null-safe call then yields null.
     */
    private fun shown(id: Int) = activity.findViewById<View>(id)?.visibility == View.VISIBLE

    @Test
    fun sliderShowsHighlightsWithDotsGridShowsInterviewsAndOfflineNoVideos() {
        videosTab()
        StandIn.idleUntil { shown(R.id.visibleLinearLayoutFrgmentVideos) && slider.adapter != null }
        assertEquals(listOf(2100, 2083, 2055, 2030), (slider.adapter as VideosSliderAdapter).videoSliderList.map { it.id })
        // The indicator's first child holds one child per dot: four dots for four slides.
        assertEquals(4, (activity.findViewById<ViewGroup>(R.id.indicator).getChildAt(0) as ViewGroup).childCount)
        assertEquals(listOf(2092, 2076, 2060, 2045), (grid.adapter as VideosFragmentAdapter).videosSliderListResponses!!.map { it.id })
        // All four grid posts are laid out as children.
        assertEquals(4, grid.childCount)

        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Kept so the network can be restored after the offline check.
        val online = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        videosTab()
        // Waits for the shimmer to be gone; after that, exactly one of the two layouts should be
        // shown.
        StandIn.idleUntil { activity.findViewById<View>(R.id.shimmer_view_container_layout_fragment_videos)?.visibility == View.GONE }
        assertEquals(listOf(true, false), listOf(shown(R.id.noVideosLinearLayout), shown(R.id.visibleLinearLayoutFrgmentVideos)))

        // back online, the videos take the place of the "no videos" text
        shadowOf(connectivity).setActiveNetworkInfo(online)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        StandIn.idleUntil { shown(R.id.visibleLinearLayoutFrgmentVideos) }
        assertEquals(false, shown(R.id.noVideosLinearLayout))

        // a tab left behind no longer follows the connection
        activity.findViewById<BottomNavigationView>(R.id.main_bottom_navigation).selectedItemId = R.id.navigation_home
        shadowOf(connectivity).setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        StandIn.idleUntil { shown(R.id.visible_constrain_layout_home) }
    }

    @Test
    fun tappingASliderOrGridPostOpensItsYoutubeId() {
        videosTab()
        // A ViewPager2 holds its pages in a RecyclerView that is its first child; the lambda reads
        // it again on each call.
        val pages = { slider.getChildAt(0) as RecyclerView }
        // Slide position 1 must be bound before it is tapped.
        StandIn.idleUntil { (grid?.childCount ?: 0) > 0 && slider.adapter != null && pages().findViewHolderForAdapterPosition(1) != null }
        // Each click records one started Intent, which nextStartedActivity pops in order.
        fun opened(row: View): Intent {
            row.performClick()
            return shadowOf(activity).nextStartedActivity
        }
        // ?start=5, ?start=208, plain ?feature=oembed, another start and no query
        val intents = listOf(opened(pages().findViewHolderForAdapterPosition(1)!!.itemView)) + (listOf(1, 0, 2, 3).map { opened(grid.getChildAt(it)) })
        assertEquals(listOf("pL6uGe1MwRz", "xW5rEk7DjFs", "Jd2XvK9sTqA", "Ta4ZmP0gLhu", "Ry1HdQ6tMpj"), intents.map { it.getStringExtra("videoUrl") })
        // a post without content or without an embed opens nothing
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<VideoFragment>().single()
        // Calls the fragment's click handler directly with models built here: one with no content,
        // and one whose content holds only a paragraph.
        fragment.onVideoSliderItemClick(VideoCategoryListModel(1))
        fragment.onVideoSliderItemClick(VideoCategoryListModel(2, videoRenderedDataContent = CategoryNewsRenderedDataModel("<p>खेल</p>")))
        assertNull(shadowOf(activity).nextStartedActivity)
        // The first Intent alone must let the details activity set up with its YouTube player
        // view.
        val details = Robolectric.buildActivity(VideoSliderDetailsActivity::class.java, intents[0]).setup().get()
        assertNotNull(details.findViewById(R.id.youtubePlayerView))
    }
}
