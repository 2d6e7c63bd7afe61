/*
 * Opens NewsDetailsActivity with each of the three news models it accepts. It checks the title,
 * date line, body text and placeholder image shown, then the share and back buttons. open() sends
 * the Intent through a Parcel first, so each model must survive being written and read back. The
 * equality checks then compare the model the activity holds with the one sent. assertShows gathers
 * the checks that every screen shares.
 */
package com.zalrador.merokhel.android.view.ui

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.os.StrictMode
import android.provider.OpenableColumns
import android.widget.ImageView
import android.widget.TextView
import com.zalrador.merokhel.android.R
import com.zalrador.merokhel.android.model.CategoryNewsListMediaLinkList
import com.zalrador.merokhel.android.model.CategoryNewsListModel
import com.zalrador.merokhel.android.model.CategoryNewsMediaEmbeddedModel
import com.zalrador.merokhel.android.model.CategoryNewsRenderedDataModel
import com.zalrador.merokhel.android.model.LatestNewsRenderedDataModel
import com.zalrador.merokhel.android.model.LatestNewsResponse
import com.zalrador.merokhel.android.model.NewsMediaEmbeddedModel
import com.zalrador.merokhel.android.model.NewsMediaLinkList
import com.zalrador.merokhel.android.model.ParentCategoryNewsListModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewsDetailsActivityTest {

    /**
     * Image link used by the models; assertShows expects the placeholder drawable to remain in the
     * image view.
     */
    private val image = "http://127.0.0.1:1/media/football-03.jpg"
    private val title = CategoryNewsRenderedDataModel("भिडियो: फुटबल एकेडेमीका बालखेलाडीहरूको अभ्यास")
    private val body = CategoryNewsRenderedDataModel("<p>काठमाडौंको फुटबल एकेडेमी।</p>\n<p>बल नियन्त्रण।</p>")

    /** Opens the screen with the news under the key, the Intent marshalled through a Parcel first. */
    private fun open(key: String, news: Parcelable): NewsDetailsActivity {
        val parcel = Parcel.obtain()
        // Writing to a Parcel, rewinding to position 0 and reading back gives a new Intent whose
        // extra has been parceled.
        Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity::class.java).putExtra(key, news).writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val intent = Intent.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
        return Robolectric.buildActivity(NewsDetailsActivity::class.java, intent).setup().get()
    }

    private fun assertShows(activity: NewsDetailsActivity, title: String, dateLine: String, body: String) {
        assertEquals(title, activity.findViewById<TextView>(R.id.news_detail_title_text_view).text.toString())
        val date = activity.findViewById<TextView>(R.id.news_date_time).text.toString()
        // The date line is the formatted date, two spaces, a bar, two spaces, then text ending in
        // "ago". The actual text is the failure message.
        assertTrue(date, date.matches(Regex("$dateLine {2}\\| {2}.+ ago")))
        // Tags are dropped and the ends trimmed; two paragraphs become two lines with a blank line
        // between them.
        assertEquals(body, activity.findViewById<TextView>(R.id.details_news_descriptions).text.toString().trim())
        assertEquals(R.drawable.place_holder, shadowOf(activity.findViewById<ImageView>(R.id.news_image_view).drawable).createdFromResId)
    }

    @Test
    fun latestNewsShowsTitleDateAndBodyAsText() {
        val news = LatestNewsResponse(
            7, "2024-03-05T14:30:00", LatestNewsRenderedDataModel("Nepal beat Oman"),
            LatestNewsRenderedDataModel("<p>Nepal beat <b>Oman</b> by 6 wickets.</p>"), NewsMediaEmbeddedModel(listOf(NewsMediaLinkList(image)))
        )
        val activity = open("latestNews", news)

        // Equal to the sent model after the Parcel round trip.
        assertEquals(news, activity.latestNewsResponseIntent)
        // "2024-03-05T14:30:00" shows as "March 05, 2024", and the bold tag in the body leaves
        // plain text.
        assertShows(activity, "Nepal beat Oman", "March 05, 2024", "Nepal beat Oman by 6 wickets.")
    }

    @Test
    fun categoryNewsListArrivesIntactAndShows() {
        val news = CategoryNewsListModel(2094, listOf("5", "12"), "2025-05-28T10:05:00", title, body,
            CategoryNewsMediaEmbeddedModel(mutableListOf(CategoryNewsListMediaLinkList(image))))
        val activity = open("categoryNewsList", news)

        assertEquals(news, activity.categoryNewsListModelIntent)
        assertShows(activity, title.title, "May 28, 2025", "काठमाडौंको फुटबल एकेडेमी।\n\nबल नियन्त्रण।")
    }

    @Test
    fun parentCategoryNewsArrivesIntactAndShows() {
        val news = ParentCategoryNewsListModel(2094, listOf("5", "12"), "2025-05-28T10:05:00", title, body,
            CategoryNewsMediaEmbeddedModel(mutableListOf(CategoryNewsListMediaLinkList(image))))
        val activity = open("newsParentFragment", news)

        assertEquals(news, activity.parentCategoryNewsListModelIntent)
        assertShows(activity, title.title, "May 28, 2025", "काठमाडौंको फुटबल एकेडेमी।\n\nबल नियन्त्रण।")
    }

    @Test
    fun shareSendsImageAndTitleThenBackCloses() {
        // No categories and no media, so the image is set by hand below.
        val activity = open("categoryNewsList", CategoryNewsListModel(2094, null, "2025-05-28T10:05:00", title, body, null))
        // A 4 by 4 bitmap gives the share button an image to send.
        activity.findViewById<ImageView>(R.id.news_image_view).setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        // As on a device for an app that targets API 24 or later: a file Uri leaving the app throws.
        StrictMode.enableDeathOnFileUriExposure()
        try {
            activity.findViewById<ImageView>(R.id.shareNews).performClick()
        } finally {
            // Turned off in finally so that a throw does not leave it on for later tests.
            StrictMode.disableDeathOnFileUriExposure()
        }

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The title is sent both as the subject and as the text.
        assertEquals(listOf(title.title, title.title), listOf(send.getStringExtra(Intent.EXTRA_SUBJECT), send.getStringExtra(Intent.EXTRA_TEXT)))
        // The app's provider serves the image under the shared Uri.
        activity.contentResolver.query(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!, null, null, null, null)!!.use {
            // The shared Uri must resolve through the content resolver to a row with a positive
            // size.
            assertTrue(it.moveToFirst() && it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE)) > 0)
        }

        activity.findViewById<ImageView>(R.id.newsDetailsBackImageView).performClick()
        // The back button finishes the activity.
        assertTrue(activity.isFinishing)
    }
}
