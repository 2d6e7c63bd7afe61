/*
 * Checks MainActivity as a whole: latest news on the home tab, and which category each pager page
 * keeps across recreate(). It also checks that collapsing each tab's app bar shrinks its logo. The
 * last test checks that two threads asking for the database at the same time get one instance.
 * Each activity test starts StandIn before building the activity and waits with StandIn.idleUntil.
 * The database test clears a private static field by reflection so that the getter runs from the
 * start.
 */
package com.zalrador.merokhel.android.view.ui

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalrador.merokhel.android.R
import com.zalrador.merokhel.android.StandIn
import com.zalrador.merokhel.android.fragment.PaginationCategoryNewsListFragment
import com.zalrador.merokhel.android.fragment.PaginationFeaturesNewsFragmet
import com.zalrador.merokhel.android.local.room.database.MeroKhelDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.math.roundToInt

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun homeTabShowsLatestNewsOfTheServer() {
        StandIn.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val latestNews = activity.findViewById<RecyclerView>(R.id.latestNewsRecyclerView)
        // Waits until the first news row is laid out before its title is read.
        StandIn.idleUntil { latestNews.childCount > 0 }

        assertEquals(10, latestNews.adapter!!.itemCount)
        assertEquals("काठमाडौं रेन्जर्सले पोखरा ब्लुजलाई २–१ ले हरायो",
            latestNews.getChildAt(0).findViewById<TextView>(R.id.latest_news_title).text.toString())
    }

    /** The pages with a view in the pager of the tab shown. */
    private fun <T : Fragment> pages(activity: MainActivity, type: Class<T>) =
        activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance(type).filter { it.view != null }

    @Test
    fun recreatedTabsKeepTheCategoryOfEachPage() {
        StandIn.start()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // recreate() replaces the activity, and controller.get() then returns the new one, so it
        // is called again at each use.
        controller.recreate()
        // Two pages have views, categories 5 and 4; the set comparison ignores their order.
        StandIn.idleUntil { pages(controller.get(), PaginationCategoryNewsListFragment::class.java).size == 2 }
        assertEquals(setOf(5, 4), pages(controller.get(), PaginationCategoryNewsListFragment::class.java).map { it.catId }.toSet())
        controller.get().findViewById<BottomNavigationView>(R.id.main_bottom_navigation).selectedItemId = R.id.navigation_news
        StandIn.idleUntil { pages(controller.get(), PaginationFeaturesNewsFragmet::class.java).size == 2 }
        controller.recreate()
        StandIn.idleUntil { pages(controller.get(), PaginationFeaturesNewsFragmet::class.java).size == 2 }
        assertEquals(setOf(5, 4), pages(controller.get(), PaginationFeaturesNewsFragmet::class.java).map { it.catId }.toSet())
    }

    @Test
    fun collapsingTheAppBarOfEachTabShrinksItsLogoToTheCollapsedSize() {
        StandIn.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The collapsed logo size in pixels, rounded because a view's width is an Int.
        val collapsed = activity.resources.getDimension(R.dimen.default_collapsed_image_size).roundToInt()
        listOf(Triple(R.id.navigation_home, R.id.home_fragment_app_bar, R.id.imageLogo),
            Triple(R.id.navigation_news, R.id.fragment_news_appbar_layout, R.id.imageLogoNews),
            Triple(R.id.navigation_videos, R.id.fragment_videos_appbar_layout, R.id.imageLogoVideos)).forEach { (tab, bar, logo) ->
            // the home tab is shown already; choosing it again would put a new one in its place
            activity.findViewById<BottomNavigationView>(R.id.main_bottom_navigation).let { if (it.selectedItemId != tab) it.selectedItemId = tab }
            // Waits until the tab's app bar is visible and has a height before it is collapsed.
            StandIn.idleUntil { activity.findViewById<AppBarLayout>(bar)?.let { it.visibility == View.VISIBLE && it.height > 0 } == true }
            // Collapses at once, without animation.
            activity.findViewById<AppBarLayout>(bar).setExpanded(false, false)
            StandIn.idleUntil { activity.findViewById<View>(logo).width == collapsed }
        }
    }

    @Test
    fun offlineDatabaseIsBuiltOnceWhenTwoThreadsAskForItFirst() {
        // Clears the getter's stored instance so that both threads find none.
        MeroKhelDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        val built = arrayOfNulls<MeroKhelDatabase>(2)
        // Each thread writes only its own slot, so the two results can be compared afterwards.
        val threads = (0..1).map { i -> Thread { built[i] = MeroKhelDatabase.getMeroKhelDatabase(RuntimeEnvironment.getApplication()) } }
        // Both threads pass the unlocked check and wait for the getter's lock.
        synchronized(MeroKhelDatabase) {
            threads.forEach { it.start() }
            // The loop ends only when both threads are BLOCKED on the monitor held here. Both have
            // therefore reached the lock before either can build.
            while (threads.any { it.state != Thread.State.BLOCKED }) Thread.sleep(1)
        }
        threads.forEach { it.join() }
        // The same object in both slots: the thread that got the lock second used the first
        // thread's instance.
        assertSame(built[0], built[1])
    }
}
