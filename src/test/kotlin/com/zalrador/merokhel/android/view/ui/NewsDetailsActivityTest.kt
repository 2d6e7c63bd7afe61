package com.zalrador.merokhel.android.view.ui

import android.content.Intent
import android.widget.TextView
import com.zalrador.merokhel.android.R
import com.zalrador.merokhel.android.model.LatestNewsRenderedDataModel
import com.zalrador.merokhel.android.model.LatestNewsResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NewsDetailsActivityTest {

    @Test
    fun latestNewsShowsTitleDateAndBodyAsText() {
        val news = LatestNewsResponse(
            7, "2024-03-05T14:30:00", LatestNewsRenderedDataModel("Nepal beat Oman"),
            LatestNewsRenderedDataModel("<p>Nepal beat <b>Oman</b> by 6 wickets.</p>"), null
        )
        val intent = Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity::class.java).putExtra("latestNews", news)
        val activity = Robolectric.buildActivity(NewsDetailsActivity::class.java, intent).setup().get()

        assertEquals("Nepal beat Oman", activity.findViewById<TextView>(R.id.news_detail_title_text_view).text.toString())
        val date = activity.findViewById<TextView>(R.id.news_date_time).text.toString()
        assertTrue(date, date.matches(Regex("March 05, 2024 {2}\\| {2}.+ ago")))
        assertEquals("Nepal beat Oman by 6 wickets.", activity.findViewById<TextView>(R.id.details_news_descriptions).text.toString().trim())
    }
}
