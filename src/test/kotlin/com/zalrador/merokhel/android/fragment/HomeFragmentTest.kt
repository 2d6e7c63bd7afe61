/*
 * Drives MainActivity's home tab under Robolectric and checks what it shows, what a tap starts and
 * what it writes to the Room database. Each test calls home() first, which starts StandIn and then
 * builds and sets up the activity. Tests then wait on views or LiveData with StandIn.idleUntil
 * rather than sleeping for a fixed time. openTab and ids reach the post list of a given category's
 * pager page. The offline test fills the database with one activity and reads it back in a second
 * activity built with no active network.
 */
package com.zalrador.merokhel.android.fragment

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.zalrador.merokhel.android.R
import com.zalrador.merokhel.android.StandIn
import com.zalrador.merokhel.android.adapter.CategoriesNewsNameAdapter
import com.zalrador.merokhel.android.adapter.FeaturesYoutubeVideosAdapter
import com.zalrador.merokhel.android.adapter.LatestNewAdapter
import com.zalrador.merokhel.android.kotlinpagination.CategoriesNewsListPaginationAdapter
import com.zalrador.merokhel.android.local.room.database.MeroKhelDatabase
import com.zalrador.merokhel.android.local.room.viewmodel.CategoryNewsListOfflineViewModel
import com.zalrador.merokhel.android.model.CategoryNewsListModel
import com.zalrador.merokhel.android.model.LatestNewsResponse
import com.zalrador.merokhel.android.model.YoutubeFeaturesVideosModel
import com.zalrador.merokhel.android.view.ui.MainActivity
import com.zalrador.merokhel.android.view.ui.NewsDetailsActivity
import com.zalrador.merokhel.android.view.ui.SearchActivity
import com.zalrador.merokhel.android.view.ui.SeeMoreYoutubeVideosActivity
import com.zalrador.merokhel.android.view.ui.YoutubeVideoDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use calls getMeroKhelDatabase again instead of keeping one reference for
     * the test.
     */
    private val dao get() = MeroKhelDatabase.getMeroKhelDatabase(app)

    /**
     * Lets a test pause, stop, start and resume the activity after home() has set it up; home()
     * must run before any use.
     */
    private lateinit var controller: ActivityController<MainActivity>

    private fun home(): MainActivity {
        // StandIn is started before the activity is built, so it is already running during
        // setup().
        StandIn.start()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        return controller.get()
    }

    /**
     * Runs the tasks queued on Robolectric's main looper, which otherwise stay pending.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Observes the app's LiveData until its value passes the check. */
    private fun <T> LiveData<T>.await(check: (T) -> Boolean): T {
        var last: T? = null
        // The observer is never removed, so it keeps overwriting last; last stays null until a
        // first value arrives, and the wait ends only once check returns true for it.
        observeForever { last = it }
        StandIn.idleUntil { last?.let(check) == true }
        // Not null here, because the wait above ends only after last has passed check.
        return last!!
    }

    /**
     * Pops the next started Intent that Robolectric recorded, so two calls return two different
     * Intents; it gives null if nothing was started.
     */
    private fun started(activity: MainActivity) = shadowOf(activity).nextStartedActivity

    /** Taps the tab of the category and returns the post list of the pager page it shows. */
    private fun openTab(activity: MainActivity, catId: Int): RecyclerView {
        val tabs = activity.findViewById<RecyclerView>(R.id.cartegory_news_name_recycler_view)
        // This is the index of the tab whose model id equals catId. It is -1 when no tab matches,
        // and then the view-holder lookup below fails on the null.
        val i = (tabs.adapter as CategoriesNewsNameAdapter).categoryNewsNameListModel.indexOfFirst { it.id == catId }
        // Scrolling and idling first lets the row bind the tab, since
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        tabs.scrollToPosition(i)
        idle()
        tabs.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        idle()
        val pager = activity.findViewById<ViewPager>(R.id.category_news_viewpager)
        // the page that FragmentPagerAdapter put in the pager under its tag
        val page = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().childFragmentManager
            .findFragmentByTag("android:switcher:${pager.id}:${pager.currentItem}") as PaginationCategoryNewsListFragment
        // Proves the tap moved the pager to this category's page, not just to any page.
        assertEquals(catId, page.catId)
        return page.requireView().findViewById(R.id.sub_category_features_news_recycler_view)
    }

    /**
     * Ids in the page adapter's order; entries whose id is null are left out.
     */
    private fun ids(list: RecyclerView) = (list.adapter as CategoriesNewsListPaginationAdapter).categoriesNewsListResponse.mapNotNull { it.id }

    @Test
    fun latestNewsOpenOnTapAndAreStored() {
        val activity = home()
        val slider = activity.findViewById<RecyclerView>(R.id.latestNewsRecyclerView)
        // At least two children must exist, because the second one is tapped below.
        StandIn.idleUntil { slider.childCount > 1 }
        val shown = (slider.adapter as LatestNewAdapter).latestNewsResponseList!!.map { it.id }
        // Ten posts as the adapter holds them, newest id first.
        assertEquals(listOf(2101, 2100, 2098, 2096, 2094, 2092, 2091, 2090, 2085, 2083), shown)

        slider.getChildAt(1).performClick()
        val intent = started(activity)
        assertEquals(NewsDetailsActivity::class.java.name, intent.component!!.className)
        // The tapped second child's post arrives as the "latestNews" Parcelable extra, id 2100.
        assertEquals(2100, intent.getParcelableExtra<LatestNewsResponse>("latestNews")!!.id)
        // The stored latest news must be the same ten ids in the same order as the slider shows.
        assertEquals(shown, dao.latestNewsOfflineDao().getLatestNewsListDao().await { it.size == 10 }.map { it.id })
    }

    @Test
    fun featuredVideosOpenDetailsSeeMoreAndSearch() {
        val activity = home()
        val row = activity.findViewById<RecyclerView>(R.id.features_youtube_videos)
        StandIn.idleUntil { row.childCount > 0 }
        // Five featured videos in adapter order; the first child's title is then checked against
        // the first of them.
        assertEquals(listOf("Qm3TfR8kLx2", "bN7wPz4HcYe", "Jd2XvK9sTqA", "pL6uGe1MwRz", "Ht8cYq3NbVo"),
            (row.adapter as FeaturesYoutubeVideosAdapter).featuresVideosModelList.map { it.video_id })
        assertEquals("Football Highlights | Kathmandu Rangers vs Pokhara Blues",
            row.getChildAt(0).findViewById<TextView>(R.id.youtube_videos_title).text.toString())

        row.getChildAt(0).performClick()
        val video = started(activity)
        assertEquals(YoutubeVideoDetailsActivity::class.java.name, video.component!!.className)
        assertEquals("Qm3TfR8kLx2", video.getParcelableExtra<YoutubeFeaturesVideosModel>("viewMoreYoutube")!!.video_id)
        // Each click records one Intent, and started() pops them in click order.
        activity.findViewById<View>(R.id.see_more_youtube_videos_textview).performClick()
        assertEquals(SeeMoreYoutubeVideosActivity::class.java.name, started(activity).component!!.className)
        activity.findViewById<View>(R.id.searchBar).performClick()
        assertEquals(SearchActivity::class.java.name, started(activity).component!!.className)

        // back from another screen, the tab follows the connection again
        controller.pause().stop().start().resume()
        // With no active network, the broadcast below reaches the tab; the wait passes only once
        // the featured videos block is gone.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        StandIn.idleUntil { activity.findViewById<View>(R.id.features_youtube_constrain_layout).visibility == View.GONE }
    }

    @Test
    fun categoryTabsShowPagedPostsOpenThemAndStoreThem() {
        val activity = home()
        // a view made again, as on the way back from the back stack, lists each category once
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // Detach and attach with commitNow destroy and rebuild the fragment's view right away,
        // without leaving the activity.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        val tabs = activity.findViewById<RecyclerView>(R.id.cartegory_news_name_recycler_view)
        // The tab row and the pager must both count 51 after the rebuild.
        assertEquals(51, tabs.adapter!!.itemCount)
        assertEquals(51, activity.findViewById<ViewPager>(R.id.category_news_viewpager).adapter!!.count)

        val cricket = openTab(activity, 4)
        StandIn.idleUntil { ids(cricket).isNotEmpty() }
        // Category 4 shows exactly these two posts, in this order.
        assertEquals(listOf(2096, 2062), ids(cricket))
        val badminton = openTab(activity, 30)
        // The "no news" text sits in the list's parent, not in the list itself.
        val noNews = (badminton.parent as View).findViewById<View>(R.id.noNewsParentCategoryTextView)
        StandIn.idleUntil { noNews.visibility == View.VISIBLE }

        val football = openTab(activity, 5)
        // The first page of category 5 holds ten posts.
        StandIn.idleUntil { ids(football).size == 10 }
        football.getChildAt(0).performClick()
        val intent = started(activity)
        assertEquals(NewsDetailsActivity::class.java.name, intent.component!!.className)
        assertEquals(2101, intent.getParcelableExtra<CategoryNewsListModel>("categoryNewsList")!!.id)
        // Scrolling to position 10, past the tenth post, loads the next page: three more posts,
        // giving 13.
        football.scrollToPosition(10)
        StandIn.idleUntil { ids(football).size == 13 }
        // The dao is queried with the id wrapped in double quotes. The wait ends when thirteen
        // posts of category 5 are stored.
        dao.categoryNewsListOfflineDao().getNewsCategoryListDao("\"5\"").await { it.size == 13 }
    }

    @Test
    fun offlineHomeShowsStoredNewsCategoriesAndPostsOfEachCategory() {
        // The first activity only runs online so that the database gets filled; it is not used
        // again.
        home()
        dao.latestNewsOfflineDao().getLatestNewsListDao().await { it.size == 10 }
        dao.categoryNewsListOfflineDao().getNewsCategoryListDao("\"12\"").await { list -> list.any { it.id == 2094 } }
        // Stores post 2091 under category 52 alone, so that post has a known single category for
        // the checks at the end.
        CategoryNewsListOfflineViewModel().insertCategoryNewsListOfflineViewModel(app, listOf(CategoryNewsListModel(2091, listOf("52"))))

        // From here on there is no active network, so the second home() must build its screen from
        // what was stored.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val activity = home()
        val slider = activity.findViewById<RecyclerView>(R.id.latestNewsRecyclerView)
        StandIn.idleUntil { slider.childCount > 0 }
        assertEquals(10, slider.adapter!!.itemCount)
        // Offline, the featured videos block is hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.features_youtube_constrain_layout).visibility)
        // Offline shows 50 tabs, against 51 online.
        assertEquals(50, activity.findViewById<RecyclerView>(R.id.cartegory_news_name_recycler_view).adapter!!.itemCount)

        // Each pair is a category and a post that its page must show. The wait holds until that
        // post appears, and then the ids are kept; category 12's ids are discarded.
        val (football, _, kabaddi) = listOf(5 to 2094, 12 to 2094, 52 to 2091).map { (catId, post) ->
            ids(openTab(activity, catId).also { list -> StandIn.idleUntil { post in ids(list) } })
        }
        // 2091 was stored only under category 52, so football's page must not list it.
        assertFalse(2091 in football)
        assertEquals(setOf(2091), kabaddi.toSet())
    }
}
