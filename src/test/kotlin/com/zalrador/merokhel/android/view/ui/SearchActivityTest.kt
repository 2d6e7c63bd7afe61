/*
 * Drives the search flow end to end under Robolectric. The main screen's search bar starts
 * SearchActivity, and that screen is built from the recorded intent. A typed query is submitted
 * through the keyboard's search action. The list that arrives is checked for its titles in order,
 * and its second card must open the details screen. StandIn.start() runs before any activity is
 * built, and idleUntil waits for rows because they are not there when the submit returns.
 */
package com.zalrador.merokhel.android.view.ui

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalrador.merokhel.android.R
import com.zalrador.merokhel.android.StandIn
import com.zalrador.merokhel.android.model.YoutubeFeaturesVideosModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @Test
    fun typedQueryListsMatchingVideosAndOpensOne() {
        StandIn.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.searchBar).performClick()
        // nextStartedActivity only records the intent that MainActivity sent; building
        // SearchActivity from it is what launches the screen under test, with the same extras.
        val activity = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val query = activity.findViewById<EditText>(R.id.search_edit_text)
        query.setText("interview")
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = activity.findViewById<RecyclerView>(R.id.search_recycler_view)
        StandIn.idleUntil { results.childCount > 0 }

        val titles = (0 until results.childCount).map { results.getChildAt(it).findViewById<TextView>(R.id.text_view_title).text.toString() }
        // Every expected title contains the query in some letter case; the Devanagari one matches
        // only through its trailing English word.
        assertEquals(listOf("अन्तर्वार्ता: युवा गोलकिपर सुमन श्रेष्ठसँग कुराकानी | Interview",
            "Interview: Women's Football Captain on the New Season", "Interview: Football Referee on VAR in Nepal",
            "Interview: Cricket All-rounder on the Domestic Season"), titles)
        // Child 1 is the second title above; the intent must carry that video as a parcelable
        // under viewMoreYoutube.
        results.getChildAt(1).findViewById<View>(R.id.view_more_cardview).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(YoutubeVideoDetailsActivity::class.java.name, started.component!!.className)
        assertEquals("xW5rEk7DjFs", started.getParcelableExtra<YoutubeFeaturesVideosModel>("viewMoreYoutube")!!.video_id)
    }
}
