/*
 * Checks the news tab of MainActivity: one pager page per category, each listing that category's
 * posts. It also covers paging on scroll, opening details on tap, and what the tab shows and
 * stores with and without a connection. newsTab() starts StandIn, builds the activity, selects the
 * news item in the bottom navigation and waits until NewsFragment has a view. page() then waits
 * for a given category's page to show posts or its "no news" text. ids() keeps null entries, so a
 * trailing null in an expected list is part of the content.
 */
package com.zalrador.merokhel.android.fragment

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalrador.merokhel.android.R
import com.zalrador.merokhel.android.StandIn
import com.zalrador.merokhel.android.kotlinpagination.ParentCategoriesNewsListPaginationAdapter
import com.zalrador.merokhel.android.local.room.database.MeroKhelDatabase
import com.zalrador.merokhel.android.view.ui.MainActivity
import com.zalrador.merokhel.android.view.ui.NewsDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewsFragmentTest {

    /**
     * Football's first page: ten ids, newest first. The paging and offline checks reuse it.
     */
    private val page1 = listOf(2101, 2098, 2094, 2090, 2085, 2079, 2071, 2066, 2058, 2049)
    /**
     * Set by newsTab(), which each test calls before reading it.
     */
    private lateinit var activity: MainActivity

    private fun newsTab(): NewsFragment {
        StandIn.start()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.main_bottom_navigation).selectedItemId = R.id.navigation_news
        var news: NewsFragment? = null
        // The lambda both stores the fragment it finds and reports whether that fragment has a
        // view yet.
        StandIn.idleUntil { news = activity.supportFragmentManager.fragments.filterIsInstance<NewsFragment>().firstOrNull(); news?.view != null }
        return news!!
    }

    /** The category's page once its first posts (or its "no news" text) are shown. */
    private fun page(news: NewsFragment, catId: Int): PaginationFeaturesNewsFragmet {
        var page: PaginationFeaturesNewsFragmet? = null
        StandIn.idleUntil {
            // The child manager can hold several pages, so the page is picked by catId and by
            // having a live view.
            page = news.childFragmentManager.fragments.filterIsInstance<PaginationFeaturesNewsFragmet>().firstOrNull { it.catId == catId && it.view != null }
            page != null && (ids(page!!).isNotEmpty() || noNews(page!!))
        }
        return page!!
    }

    /**
     * Ids exactly as the adapter holds them, null entries included.
     */
    private fun ids(page: PaginationFeaturesNewsFragmet) =
        (page.subCategoryFeaturesNewsRecyclerView.adapter as ParentCategoriesNewsListPaginationAdapter).categoriesNewsListResponse.map { it.id }

    private fun noNews(page: PaginationFeaturesNewsFragmet) =
        page.requireView().findViewById<View>(R.id.noNewsParentCategoryTextView).visibility == View.VISIBLE

    @Test
    fun tabsShowTheirCategoryNewestFirstAndPageOnScroll() {
        val news = newsTab()
        // a view made again, as on the way back from the back stack, lists each category once
        activity.supportFragmentManager.beginTransaction().detach(news).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(news).commitNow()
        assertEquals(51, activity.findViewById<ViewPager>(R.id.sub_category_feature_news_viewpager).adapter!!.count)
        val football = page(news, 5)
        // Page 1 followed by one null entry at the end.
        assertEquals(page1 + null, ids(football))
        val list = football.subCategoryFeaturesNewsRecyclerView
        // Position 10 is the null entry after the ten posts. Reaching it loads three more posts,
        // and the null moves to the end again.
        list.scrollToPosition(10)
        StandIn.idleUntil { ids(football).size > 11 }
        assertEquals(page1 + listOf(2041, 2033, 2020, null), ids(football))

        val tabs = news.subCategoryNewsNameRecyclerView
        // Tab children 1 and 2 are expected to open categories 4 and 30, which page() then waits
        // for.
        tabs.getChildAt(1).performClick()
        assertEquals(listOf(2096, 2062, null), ids(page(news, 4)))
        tabs.getChildAt(2).performClick()
        assertEquals(true, noNews(page(news, 30)))
    }

    @Test
    fun tappingAPostOpensItsDetails() {
        val football = page(newsTab(), 5)
        // Position 1 is the second post of page 1, id 2098.
        football.subCategoryFeaturesNewsRecyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        // The recorded Intent builds the details screen, so the title is read from the extras
        // exactly as they were sent.
        val details = Robolectric.buildActivity(NewsDetailsActivity::class.java, intent).setup().get()
        assertEquals("राष्ट्रिय फुटबल टोलीको प्रशिक्षण शिविर सुरु", details.findViewById<TextView>(R.id.news_detail_title_text_view).text.toString())
    }

    @Test
    fun offlinePageShowsOnlyItsCategorysStoredPostsOnce() {
        val db = MeroKhelDatabase.getMeroKhelDatabase(RuntimeEnvironment.getApplication())
        // Emptied first, so the row count below includes only what this test stores.
        db.parentCategoryNewsListOfflineDao().deleteParentCategoryNewsListDao()
        val news = newsTab()
        page(news, 5)
        page(news, 4)
        // Tab 39 starts off-screen, so the row scrolls to it and waits for its view holder before
        // the click.
        news.subCategoryNewsNameRecyclerView.scrollToPosition(39)
        StandIn.idleUntil { news.subCategoryNewsNameRecyclerView.findViewHolderForAdapterPosition(39) != null }
        news.subCategoryNewsNameRecyclerView.findViewHolderForAdapterPosition(39)!!.itemView.performClick()
        page(news, 52)
        // football's page 1, cricket's two posts and kabaddi's one
        StandIn.idleUntil { db.query("select count(*) from parent_category_news_list", null).use { it.moveToFirst(); it.getInt(0) } == 13 }

        // the pages that the jump put away have no view, and a change of connection leaves them be
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Kept so the network can be restored later.
        val online = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // The broadcast is handled on the main looper, so the looper is idled before a new
        // activity is built.
        shadowOf(Looper.getMainLooper()).idle()
        // A fresh activity with no network shows football's stored posts: page 1 with no trailing
        // null.
        val football = page(newsTab(), 5)
        assertEquals(page1, ids(football))

        // back online, page 1 takes the place of the stored posts
        shadowOf(connectivity).setActiveNetworkInfo(online)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        StandIn.idleUntil { null in ids(football) }
        // Sleeps and idles again so a late update would land before the check. Page 1 must then
        // appear once, with the null, and not twice.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(page1 + null, ids(football))
    }
}
