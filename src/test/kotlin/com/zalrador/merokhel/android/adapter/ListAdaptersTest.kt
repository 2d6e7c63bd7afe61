/*
 * Checks two things about the app's list adapters under Robolectric: that a row binds without
 * throwing when its media list is empty, and that each adapter instance sends taps to the listener
 * it was built with. Rows come from the bound helper, which creates and binds row 0 as
 * RecyclerView would, and clicked listeners record their names in taps, whose order is then
 * compared.
 */
package com.zalrador.merokhel.android.adapter

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.zalrador.merokhel.android.R
import com.zalrador.merokhel.android.interfaces.CategoriesNewsItemClickListener
import com.zalrador.merokhel.android.interfaces.LatestNewsItemClickListener
import com.zalrador.merokhel.android.interfaces.ParentCategoriesFeaturesNewsItemClickListener
import com.zalrador.merokhel.android.interfaces.VideosNewsSliderItemClickListener
import com.zalrador.merokhel.android.kotlinpagination.CategoriesNewsListPaginationAdapter
import com.zalrador.merokhel.android.kotlinpagination.ParentCategoriesNewsListPaginationAdapter
import com.zalrador.merokhel.android.model.CategoryNewsListModel
import com.zalrador.merokhel.android.model.CategoryNewsMediaEmbeddedModel
import com.zalrador.merokhel.android.model.CategoryNewsRenderedDataModel
import com.zalrador.merokhel.android.model.LatestNewsResponse
import com.zalrador.merokhel.android.model.NewsMediaEmbeddedModel
import com.zalrador.merokhel.android.model.ParentCategoryNewsListModel
import com.zalrador.merokhel.android.model.VideoCategoryListModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ListAdaptersTest {

    /**
     * Wrapping the application in AppTheme lets row layouts resolve theme attributes when
     * inflated.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    /**
     * Names of fired listeners in firing order; JUnit makes a new instance per test, so each test
     * starts with it empty.
     */
    private val taps = mutableListOf<String>()
    private val title = CategoryNewsRenderedDataModel("खेल")

    /**
     * Each call makes a new listener that records the given name when fired.
     */
    private fun videos(name: String) = object : VideosNewsSliderItemClickListener {
        override fun onVideoSliderItemClick(videoCategoryListModel: VideoCategoryListModel) { taps += name }
    }

    private fun news(name: String) = object : CategoriesNewsItemClickListener {
        override fun onCategoryNewsItemClickListener(categoryNewsListModel: CategoryNewsListModel) { taps += name }
    }

    /** Creates and binds row 0 as a RecyclerView does, and returns the row's view. */
    private fun <VH : RecyclerView.ViewHolder> bound(adapter: RecyclerView.Adapter<VH>): View {
        // The FrameLayout parent supplies layout params for inflation, and taking the view type
        // from row 0 makes adapters with several types create the matching holder.
        val holder = adapter.createViewHolder(FrameLayout(context), adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)
        return holder.itemView
    }

    @Test
    fun rowsWhoseMediaListIsEmptyBind() {
        // An empty but present media list, as opposed to null.
        val noMedia = CategoryNewsMediaEmbeddedModel(mutableListOf())
        val post = CategoryNewsListModel(1, date = "2021-03-05T14:30:00", latestNewsRenderedDataTitle = title, categoryFeaturesMediaEmbedded = noMedia)
        val video = VideoCategoryListModel(1, categoryFeaturesMediaEmbedded = noMedia)
        // This test has no assertion: it passes when no adapter throws while binding a row that
        // has no media.
        bound(LatestNewAdapter(context, listOf(LatestNewsResponse(1, featuresMediaEmbedded = NewsMediaEmbeddedModel(listOf()))),
            object : LatestNewsItemClickListener { override fun onLatestNewsClickListener(latestNewsResponse: LatestNewsResponse) {} }))
        bound(CategoriesNewsListAdapter(context, listOf(post), news("")))
        // Pagination adapters start empty; add gives them a row 0.
        bound(CategoriesNewsListPaginationAdapter(context, news("")).apply { add(post) })
        bound(ParentCategoriesNewsListPaginationAdapter(context, object : ParentCategoriesFeaturesNewsItemClickListener {
            override fun onParentCategoryFeaturesNewsItemClickListener(parentCategoryNewsListModel: ParentCategoryNewsListModel, position: Int) {}
        }).apply { add(ParentCategoryNewsListModel(1, categoryFeaturesMediaEmbedded = noMedia)) })
        bound(VideosFragmentAdapter(context, listOf(video), videos("")))
        bound(VideosSliderAdapter(context, listOf(video), videos("")))
        bound(SeeMoreFragmentVideosAdapter(context, listOf(post), news("")))
    }

    @Test
    fun eachAdapterSendsTapsToItsOwnListener() {
        // Default arguments leave every other field of these models at its default.
        val video = listOf(VideoCategoryListModel(1))
        val post = listOf(CategoryNewsListModel(1, latestNewsRenderedDataTitle = title))
        val first = listOf(bound(VideosFragmentAdapter(context, video, videos("grid 1"))),
            bound(VideosSliderAdapter(context, video, videos("slider 1"))), bound(SeeMoreFragmentVideosAdapter(context, post, news("see more 1"))))
        // A second instance of each adapter with new listeners is built after the first set, so a
        // listener shared across instances would be replaced here.
        bound(VideosFragmentAdapter(context, video, videos("grid 2")))
        bound(VideosSliderAdapter(context, video, videos("slider 2")))
        bound(SeeMoreFragmentVideosAdapter(context, post, news("see more 2")))
        // performClick runs each row's click listener at once on this thread, in list order.
        first.forEach { it.performClick() }
        // Only the first set's names, in click order; any name ending in 2 would mean a later
        // adapter took over an earlier row's taps.
        assertEquals(listOf("grid 1", "slider 1", "see more 1"), taps)
    }
}
