/*
 * Opens YoutubeVideoDetailsActivity directly, with a hand-made YoutubeFeaturesVideosModel under
 * the viewMoreYoutube extra. It waits until comments, likes and subscribers have all arrived,
 * because each is checked separately. It then checks the title, the formatted date, the
 * description and the id the player shows as text. It also checks the first comment's author, text
 * and avatar, the five count labels, the visible layout and the watch URL that the subscribe area
 * opens.
 */
package com.zalrador.merokhel.android.view.ui

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalrador.merokhel.android.R
import com.zalrador.merokhel.android.StandIn
import com.zalrador.merokhel.android.model.YoutubeFeaturesVideosModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class YoutubeVideoDetailsActivityTest {

    @Test
    fun showsVideoCommentsCountsAndSubscribers() {
        StandIn.start()
        // The fourth argument is the id the player must show; the fifth is a UTC ISO-8601 time
        // that the screen must render as "June 14, 2025".
        val video = YoutubeFeaturesVideosModel("Football Highlights | Kathmandu Rangers vs Pokhara Blues",
            "राष्ट्रिय लिगमा काठमाडौं रेन्जर्स र पोखरा ब्लुजबीचको खेलका हाइलाइट्स।", "/media/yt-Qm3TfR8kLx2.jpg",
            "Qm3TfR8kLx2", "2025-06-14T12:30:00Z")
        val intent = Intent(RuntimeEnvironment.getApplication(), YoutubeVideoDetailsActivity::class.java).putExtra("viewMoreYoutube", video)
        val activity = Robolectric.buildActivity(YoutubeVideoDetailsActivity::class.java, intent).setup().get()
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        val comments = activity.findViewById<RecyclerView>(R.id.youtubeVideoCommentRecyclerview)
        // Waits on three signals, not the comment list alone, so the labels are not read before
        // they are filled.
        StandIn.idleUntil { comments.childCount == 3 && text(R.id.youtubeSubsribersCountTextViews).isNotEmpty() && text(R.id.youtube_videos_like).isNotEmpty() }

        assertEquals(video.title, text(R.id.youtubeVideoDetailsTitle))
        assertEquals("June 14, 2025", text(R.id.youtubeVideoDetailsPublishedDate))
        assertEquals(video.description, text(R.id.youtubeVideoDetailsDescriptions))
        // The YouTubePlayerView here is a TextView whose player's loadVideo writes the video id as
        // its text.
        assertEquals("Qm3TfR8kLx2", text(R.id.youtube_player))
        val first = comments.getChildAt(0)
        assertEquals("Ramesh Thapa", first.findViewById<TextView>(R.id.comment_author_name_text_view).text.toString())
        assertEquals("अन्तिम मिनेटको गोल गजब थियो!", first.findViewById<TextView>(R.id.comment_text_view).text.toString())
        // Checks only that an avatar drawable was set, not which image it is.
        assertNotNull(first.findViewById<ImageView>(R.id.comment_author_image_view).drawable)
        // The service gives no dislikeCount: the other counts still show, and the shimmer gives way.
        assertEquals(listOf("1.5K", "", " 15200", "Comments (3)", "12K subscribers"),
            listOf(R.id.youtube_videos_like, R.id.youtube_videos_dislike, R.id.youtubeVideoDetailsViews, R.id.comments_text_view, R.id.youtubeSubsribersCountTextViews).map(::text))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.visible_layout_youtube_details).visibility)

        activity.findViewById<View>(R.id.linearLayoutSubscribe).performClick()
        // The subscribe area opens a watch URL built from this video's id.
        assertEquals("http://www.youtube.com/watch?v=Qm3TfR8kLx2", shadowOf(activity).nextStartedActivity.dataString)
    }
}
