/*
 * Drives the whole app headlessly against a local server and reports what the home tab shows.
 */
package com.zalrador.merokhel.android

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import com.zalrador.merokhel.android.adapter.CategoriesNewsNameAdapter
import com.zalrador.merokhel.android.adapter.FeaturesYoutubeVideosAdapter
import com.zalrador.merokhel.android.adapter.LatestNewAdapter
import com.zalrador.merokhel.android.view.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command, not a test (its name matches none of surefire's patterns): starts
 * the stand-in server, launches MainActivity under Robolectric pointed at it, waits for the home
 * tab, prints what it lists and saves the window as target/home-tab.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp")
class StartApp {

    @Test
    fun start() {
        // Must run before the activity is built: it sets the base URL properties and Retrofit's
        // platform before any network service exists.
        StandIn.start()
        // setup drives the activity through create, start and resume, so the home tab's views
        // exist for the lookups below.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val latestNews = activity.findViewById<RecyclerView>(R.id.latestNewsRecyclerView)
        val videos = activity.findViewById<RecyclerView>(R.id.features_youtube_videos)
        val categories = activity.findViewById<RecyclerView>(R.id.cartegory_news_name_recycler_view)
        // Waits until both the latest-news and featured-videos lists have rows; the category list
        // is not waited for.
        StandIn.idleUntil { latestNews.childCount > 0 && videos.childCount > 0 }

        println("Stand-in server: http://127.0.0.1:${StandIn.port}/")
        println("Latest news:")
        (latestNews.adapter as LatestNewAdapter).latestNewsResponseList!!.forEach { println("  " + it.latestNewsRenderedDataTitle?.title) }
        println("Featured videos:")
        (videos.adapter as FeaturesYoutubeVideosAdapter).featuresVideosModelList.forEach { println("  " + it.title) }
        // Throws on any category whose name is null.
        println("Categories: " + (categories.adapter as CategoriesNewsNameAdapter).categoryNewsNameListModel.joinToString(", ") { it.name!! })

        val window = activity.window.decorView
        // The bitmap takes the decor view's laid-out size, fixed by the 411 by 820 dp qualifiers;
        // native graphics mode makes draw paint real pixels.
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        val file = File("target/home-tab.png")
        // PNG is lossless, so the quality value 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + file.absolutePath)
    }
}
