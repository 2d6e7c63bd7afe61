/*
 * Tests the see-more screen that is reached from the videos tab of the bottom navigation. The
 * first test opens it through the tab's see-more view and checks the six post ids and the
 * two-column grid. It then clicks each card to read its videoUrl extra and checks that the back
 * image finishes the activity. The second test creates the screen and lets another category's
 * posts load fully through NewsCategoriesByIdViewModel before the screen starts. It then checks
 * that the grid still fills to six cards.
 */
package com.zalrador.merokhel.android.view.ui

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalrador.merokhel.android.R
import com.zalrador.merokhel.android.StandIn
import com.zalrador.merokhel.android.adapter.SeeMoreFragmentVideosAdapter
import com.zalrador.merokhel.android.model.CategoryNewsListModel
import com.zalrador.merokhel.android.remote.repository.CategoriesNewsByIdRepository
import com.zalrador.merokhel.android.remote.viewmodel.NewsCategoriesByIdViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SeeMoreVideosAntarwathaTest {

    @Test
    fun seeMoreShowsInterviewsInAGridOpensTheirIdsAndGoesBack() {
        StandIn.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.main_bottom_navigation).selectedItemId = R.id.navigation_videos
        // The tab's content is built after the selection, so the see-more view is looked up only
        // once it exists.
        StandIn.idleUntil { main.findViewById<View>(R.id.see_more_antar_waatha_text_view) != null }
        main.findViewById<View>(R.id.see_more_antar_waatha_text_view).performClick()
        val activity = Robolectric.buildActivity(SeeMoreVideosAntarwatha::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.seeMoreVideosRecyclerView)
        StandIn.idleUntil { grid.childCount == 6 }
        // Reads the adapter's own list rather than the views, so both the ids and their order are
        // checked.
        assertEquals(listOf(2092, 2076, 2060, 2045, 2037, 2025), (grid.adapter as SeeMoreFragmentVideosAdapter).seeMoreFragmentVideosList.map { it.id })
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)

        // plain, ?start=208, ?start=42 (no branch of its own), no query at all, ?start=768 and ?start=1 embeds
        val ids = (0..5).map {
            grid.getChildAt(it).performClick()
            // Robolectric's nextStartedActivity removes the intent it returns, so each iteration
            // reads the intent started by its own card.
            shadowOf(activity).nextStartedActivity.getStringExtra("videoUrl")
        }
        assertEquals(listOf("Jd2XvK9sTqA", "xW5rEk7DjFs", "Ta4ZmP0gLhu", "Ry1HdQ6tMpj", "Np2SgY9kHdm", "Mf0KrX3vJgy"), ids)
        activity.findViewById<View>(R.id.seeMoreVideosBackImageView).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun gridLoadsWhenTheScreenStartsAfterAnotherCategoryHasLoaded() {
        StandIn.start()
        // Only create() runs here; start, resume and visible are run later, after the other
        // category has finished loading.
        val screen = Robolectric.buildActivity(SeeMoreVideosAntarwatha::class.java).create()
        // Meanwhile the posts of another category (football, as on the home tab) arrive in full.
        var football: List<CategoryNewsListModel>? = null
        NewsCategoriesByIdViewModel().getNewsCategoriesByIdViewModel(5, 1).observeForever { football = it }
        // The job is reached through the repository class itself, so it is shared. Waiting for it
        // to complete, not just for a delivered value, makes sure the other load is wholly over.
        StandIn.idleUntil { football != null && CategoriesNewsByIdRepository.job!!.isCompleted }

        val grid = screen.start().resume().visible().get().findViewById<RecyclerView>(R.id.seeMoreVideosRecyclerView)
        // Passing means the finished load of category 5 did not keep the grid from getting its six
        // cards.
        StandIn.idleUntil { grid.childCount == 6 }
    }
}
