/*
 * Shows a two-column grid of video items fetched through NewsCategoriesByIdViewModel, and turns a
 * tapped item into a video id opened in VideoSliderDetailsActivity. onCreate starts a shimmer
 * placeholder and observes the view model's result. The first non-null value installs the adapter
 * and swaps the placeholder for the content layout. The activity passes itself to the adapter as
 * the click listener. A click runs two regex passes: the first takes the src attribute from the
 * item's rendered title, and the second takes the id segment from that src, which startVideoIntent
 * sends under the "videoUrl" extra.
 */
package com.zalrador.merokhel.android.view.ui

import android.content.ContentValues.TAG
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.zalrador.merokhel.android.R
import com.zalrador.merokhel.android.adapter.SeeMoreFragmentVideosAdapter
import com.zalrador.merokhel.android.interfaces.CategoriesNewsItemClickListener
import com.zalrador.merokhel.android.model.CategoryNewsListModel
import com.zalrador.merokhel.android.remote.viewmodel.NewsCategoriesByIdViewModel
import java.util.regex.Matcher
import java.util.regex.Pattern

class SeeMoreVideosAntarwatha : AppCompatActivity(),
    CategoriesNewsItemClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_see_more_videos_antarwatha)
        val categoriesNewsViewModel =
            ViewModelProvider(this).get(NewsCategoriesByIdViewModel::class.java)


        findViewById<ImageView>(R.id.seeMoreVideosBackImageView).setOnClickListener{
            finish()
        }

        // The shimmer starts before the request so the placeholder animates until the observer
        // gets data.
        findViewById<ShimmerFrameLayout>(R.id.shimmerViewFrameLayoutMoreVideos).startShimmer()
        // The observer runs on each emission. A null value changes nothing, so the shimmer keeps
        // running and the list stays hidden. Each non-null value builds a new adapter and layout
        // manager.
        categoriesNewsViewModel.getNewsCategoriesByIdViewModel(39,1).observe(this, Observer {
            if (it != null) {
                findViewById<RecyclerView>(R.id.seeMoreVideosRecyclerView).adapter =
                    SeeMoreFragmentVideosAdapter(this, it, this)
                findViewById<RecyclerView>(R.id.seeMoreVideosRecyclerView).setHasFixedSize(true)
                findViewById<RecyclerView>(R.id.seeMoreVideosRecyclerView).layoutManager=
                GridLayoutManager(this, 2)
                // The placeholder is stopped and hidden before the content layout is shown, so
                // only one of the two is visible.
                findViewById<ShimmerFrameLayout>(R.id.shimmerViewFrameLayoutMoreVideos).stopShimmer()
                findViewById<LinearLayout>(R.id.shimmerSeeMoreVideosLinearLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.linearLayout).visibility = View.VISIBLE
            }
        })
    }

    override fun onCategoryNewsItemClickListener(categoryNewsListModel: CategoryNewsListModel) {

        // Pull the embed src out of the title, then the video id out of the src
        val pattern: Pattern = Pattern.compile("src=\"([^\"]+)\"")
        // Only the title text is searched, and find() uses the first src attribute in it.
        val matcher: Matcher = pattern.matcher(categoryNewsListModel.latestNewsRenderedDataContent?.title)
        matcher.find()
        val srclink: String = matcher.group(1)
        // The branch depends on which of the four start-offset literals the src contains. A src
        // containing none of them goes to the fallback branch.
        if (srclink.contains("?start=5&#038")) {
            Log.d(TAG, "onVideoSliderItemClick: start")
            val pattern: Pattern =
                Pattern.compile("https:\\/\\/(?:https?:\\/\\/)?.*\\/(.*?)\\?start=5&#038;feature=oembed*")
            val matcher: Matcher = pattern.matcher(srclink)
            matcher.find()
            val intentVideoId: String = matcher.group(1)
            startVideoIntent(intentVideoId)
        } else if (srclink.contains("?start=208&#038")) {
            val pattern: Pattern =
                Pattern.compile("https:\\/\\/(?:https?:\\/\\/)?.*\\/(.*?)\\?start=208&#038;feature=oembed*")
            val matcher: Matcher = pattern.matcher(srclink)
            matcher.find()
            val intentVideoId: String = matcher.group(1)
            startVideoIntent(intentVideoId)
        } else if (srclink.contains("?start=768&#038")) {
            val pattern: Pattern =
                Pattern.compile("https:\\/\\/(?:https?:\\/\\/)?.*\\/(.*?)\\??start=768&#038;feature=oembed*")
            val matcher: Matcher = pattern.matcher(srclink)
            matcher.find()
            val intentVideoId: String  = matcher.group(1)
            startVideoIntent(intentVideoId)
        } else if (srclink.contains("?start=1&#038")) {
            val pattern: Pattern =
                Pattern.compile("https:\\/\\/(?:https?:\\/\\/)?.*\\/(.*?)\\??start=1&#038;feature=oembed*")
            val matcher: Matcher = pattern.matcher(srclink)
            matcher.find()
            val intentVideoId: String = matcher.group(1)
            startVideoIntent(intentVideoId)
        } else {
            Log.d(TAG, "onVideoSliderItemClick: notstart")
            // This is the fallback for srcs carrying no listed start offset. It takes the id after
            // the last slash, up to the query if there is one.
            val pattern: Pattern = Pattern.compile("https:\\/\\/(?:https?:\\/\\/)?[^?]*\\/([^?]*)")
            val matcher: Matcher = pattern.matcher(srclink)
            matcher.find()
            val intentVideoId: String = matcher.group(1)
            startVideoIntent(intentVideoId)
        }


    }

    /**
     * The extra carries only the bare id. The receiving activity hands it straight to loadVideo.
     */
    private fun startVideoIntent(videoSrc:String){
        val intent = Intent(this, VideoSliderDetailsActivity::class.java)
        intent.putExtra("videoUrl", videoSrc)
        startActivity(intent)
    }

}
