/*
 * Builds a video screen with three parts: an app bar whose logo shrinks and slides as the bar
 * collapses, a paged slider of one video category with a dot indicator, and a two-column grid of
 * another category. A shimmering placeholder stays up until grid data arrives. onCreateView binds
 * the views, reads dimensions and creates the view model, and onStart starts a connectivity
 * monitor that either loads both lists or shows the no-videos layout. Offsets from the app bar go
 * to updateViews, whose start point and weight are computed once on the first offset callback.
 * Item clicks arrive at onVideoSliderItemClick, which pulls a path segment out of the item's embed
 * src and opens a details activity with it.
 */
package com.zalrador.merokhel.android.fragment

import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.androidstudy.networkmanager.Tovuti
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import com.zalrador.merokhel.android.R
import com.zalrador.merokhel.android.adapter.VideosFragmentAdapter
import com.zalrador.merokhel.android.adapter.VideosSliderAdapter
import com.zalrador.merokhel.android.interfaces.VideosNewsSliderItemClickListener
import com.zalrador.merokhel.android.model.VideoCategoryListModel
import com.zalrador.merokhel.android.remote.viewmodel.VideosCategoriesIdViewModel
import com.zalrador.merokhel.android.view.ui.SeeMoreVideosAntarwatha
import com.zalrador.merokhel.android.view.ui.VideoSliderDetailsActivity
import java.util.regex.Pattern
import kotlin.math.abs

/**
 * Passed as the click listener to both the slider adapter and the grid adapter, so the same
 * handler receives items from each.
 */
class VideoFragment : Fragment(), VideosNewsSliderItemClickListener {
    /**
     * The first four views are bound in initViews; they are public lateinit, so reading them
     * before onCreateView has run throws UninitializedPropertyAccessException.
     */
    lateinit var visibleLinearLayoutFrgmentVideos: LinearLayout
    lateinit var shimmerViewContainerLayoutFragmentVideos: ConstraintLayout
    lateinit var noVideosTextView: TextView
    lateinit var shimmerViewFrameLayout: ShimmerFrameLayout

    /**
     * Defaults for the next six fields hold only until first use: both sizes are replaced in
     * onCreateView with pixel values, and the start point, weight and vertical margin are replaced
     * on the first offset callback.
     */
    private var EXPAND_AVATAR_SIZE: Float = 0f
    private var COLLAPSE_IMAGE_SIZE: Float = 2f
    private var horizontalToolbarAvatarMargin = 0f
    private var verticalToolbarAvatarMargin = 0f
    private var avatarAnimateStartPointY = -2f
    private var avatarCollapseAnimationChangeWeight = 1f
    /**
     * Never reset, so the start point, weight and vertical margin keep the values from the first
     * layout in which the app bar reported an offset.
     */
    private var isCalculated = false
    private lateinit var toolbar: Toolbar
    private lateinit var videoFragmentAppBarLayout: AppBarLayout
    private lateinit var appImageLogo: ImageView
    lateinit var videosCategoriesIdViewModel: VideosCategoriesIdViewModel
    private lateinit var videoViewFragmentPager: ViewPager2
    /**
     * Holds the position of the most recently selected slider page, written by the page change
     * callback registered in videoFragmentCall.
     */
    var currentPage = 0
    private lateinit var indicator: WormDotsIndicator
    private var cachedCollapseState: Pair<Int, Int>? = null
    companion object {
        /**
         * Fractions of the scroll range below this bound count as expanded in updateViews.
         */
        const val SWITCH_BOUND = 0.1f
        const val TO_EXPANDED = 0
        const val WAIT_FOR_SWITCH = 0
        const val TO_COLLAPSED = 1
    }
    private lateinit var seemoreAntarWathaTextView: TextView


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
// Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_video, container, false)
        // getDimension converts the dimension resources to pixels for the current display density,
        // so all later geometry is in pixels.
        EXPAND_AVATAR_SIZE = resources.getDimension(R.dimen.default_expanded_image_size)
        COLLAPSE_IMAGE_SIZE = resources.getDimension(R.dimen.default_collapsed_image_size)
        horizontalToolbarAvatarMargin = resources.getDimension(R.dimen.activity_margin)
        appImageLogo = view.findViewById(R.id.imageLogoVideos)
        toolbar = view.findViewById(R.id.videos_toolbar)
        videoFragmentAppBarLayout = view.findViewById(R.id.fragment_videos_appbar_layout)

        // Registered before initViews, but AppBarLayout reports offsets only once it is laid out,
        // and the views it uses are all bound before this method returns.
        videoFragmentAppBarLayout.addOnOffsetChangedListener(object :
            AppBarLayout.OnOffsetChangedListener {

            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {

                if (!isCalculated) {
                    // For example, with a bar height of 300, an expanded size of 100, a margin of
                    // 50 and a scroll range of 300, this is (300 - 150) / 300 = 0.5, so the logo
                    // starts shrinking halfway through the collapse.
                    avatarAnimateStartPointY =
                        abs((appBarLayout!!.height - (EXPAND_AVATAR_SIZE + horizontalToolbarAvatarMargin)) / appBarLayout.totalScrollRange)
                    // With a start point of 0.5 the weight is 1 / 0.5 = 2, so the animated
                    // fraction reaches 1 when the bar is fully collapsed.
                    avatarCollapseAnimationChangeWeight = 1 / (1 - avatarAnimateStartPointY)
                    // With a toolbar of 56 and a collapsed size of 32 this is 24, which makes the
                    // translationY formula in updateViews reduce to (collapsed size - current
                    // size) / 2.
                    verticalToolbarAvatarMargin = toolbar.height - COLLAPSE_IMAGE_SIZE

                    isCalculated = true
                }
                // verticalOffset is zero when the bar is expanded and -totalScrollRange when it is
                // collapsed, so this passes 0 for expanded and 1 for collapsed.
                updateViews(abs(verticalOffset.toFloat() / appBarLayout!!.totalScrollRange))
            }
        })

//To initialize nontoolbar elements
        initViews(view)

//To initialize viewmodel
        initViewModel()

        // Set after initViews because that is where this view is bound; setting it earlier would
        // throw on the lateinit field.
        seemoreAntarWathaTextView.setOnClickListener {
            startActivity(Intent(context, SeeMoreVideosAntarwatha::class.java))
        }
        return view
    }
    /**
     * Runs when the monitor reports no connection: placeholder and content are both hidden,
     * leaving only the app bar and the no-videos layout. Only the grid observer in
     * videoFragmentCall hides that layout again.
     */
    private fun videoFragmentOfflineCall() {
        shimmerViewFrameLayout.stopShimmer()
        shimmerViewContainerLayoutFragmentVideos.visibility = View.GONE
        visibleLinearLayoutFrgmentVideos.visibility = View.GONE
        videoFragmentAppBarLayout.visibility = View.VISIBLE
        val noVideosTextViewLayout =  requireView().findViewById<LinearLayout>(R.id.noVideosLinearLayout)
        noVideosTextViewLayout.visibility = View.VISIBLE
    }
    private fun videoFragmentCall() {
        // The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // It needs an attached fragment and a non-null list, because context!! or t!! throws
        // otherwise.
        videosCategoriesIdViewModel.getVideosCategoriesIdViewModel(47, 10).observe(
            viewLifecycleOwner,
            object : Observer<List<VideoCategoryListModel>> {
                override fun onChanged(t: List<VideoCategoryListModel>?) {

                    // A new adapter is built on each emission, so the pager starts over with the
                    // new list, and the indicator is bound to the pager again.
                    videoViewFragmentPager.adapter = VideosSliderAdapter(context!!, t!!,this@VideoFragment)

                    indicator.setViewPager2(videoViewFragmentPager)

                    // Each emission registers one more callback, and every registered callback
                    // writes the same position to currentPage.
                    videoViewFragmentPager.registerOnPageChangeCallback(object :
                        ViewPager2.OnPageChangeCallback() {
                        override fun onPageSelected(position: Int) {
                            currentPage = position
                        }
                    })

                    //1  page on screen setup
                    val pageMarginPx =
                        resources.getDimensionPixelOffset(R.dimen.pageMargin)
                    val offsetPx = resources.getDimensionPixelOffset(R.dimen.offset)
                    videoViewFragmentPager.setPageTransformer(object : ViewPager2.PageTransformer {
                        override fun transformPage(page: View, position: Float) {
                            // The page's parent is the RecyclerView inside ViewPager2, and that
                            // RecyclerView's parent is the ViewPager2 itself.
                            val viewPager = page.parent.parent as ViewPager2
                            // With an offset of 20 px and a page margin of 10 px, the page at
                            // position 1 shifts 50 px left and the page at -1 shifts 50 px right,
                            // so the neighbours show at the edges. Under RTL the shift is negated
                            // because positions run the other way.
                            val offset = position * -(2 * offsetPx + pageMarginPx)
                            if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                                if (ViewCompat.getLayoutDirection(viewPager) == ViewCompat.LAYOUT_DIRECTION_RTL) page.translationX =
                                    -offset else page.translationX = offset
                            } else {
                                page.translationY = offset
                            }
                        }

                    })

                    //Setup custom pagger
                    with(videoViewFragmentPager) {
                        // Without these two settings, neighbouring pages moved into the padding or
                        // outside the bounds by the transformer would be clipped away.
                        clipToPadding = false
                        clipChildren = false
                        offscreenPageLimit =
                            3 // to make sure left and right item is cached

                    }
                }
            }
        )


        // Only this observer reveals the content, so the slider can fill in while the shimmer
        // placeholder is still showing. A null list is skipped, which leaves the placeholder as it
        // was.
        videosCategoriesIdViewModel.getVideosCategoriesIdViewModel(39, 4).observe(
            viewLifecycleOwner,
            object : Observer<List<VideoCategoryListModel>?> {
                override fun onChanged(t: List<VideoCategoryListModel>?) {

                    if (t != null) {
                        // The RecyclerView is looked up through requireView for each step, so this
                        // path needs the view to exist when data arrives.
                        requireView().findViewById<RecyclerView>(R.id.videosPlayerFragmentRecyclerView).adapter =
                            VideosFragmentAdapter(context!!, t,this@VideoFragment)

                        requireView().findViewById<RecyclerView>(R.id.videosPlayerFragmentRecyclerView).setHasFixedSize(true)

                        requireView().findViewById<RecyclerView>(R.id.videosPlayerFragmentRecyclerView).layoutManager =
                            GridLayoutManager(context, 2)

                        // Reverses both the placeholder and an earlier offline call: the shimmer
                        // stops, the no-videos layout hides, and the content and app bar appear.
                        shimmerViewFrameLayout.stopShimmer()
                        shimmerViewContainerLayoutFragmentVideos.visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.noVideosLinearLayout).visibility = View.GONE
                        visibleLinearLayoutFrgmentVideos.visibility = View.VISIBLE
                        videoFragmentAppBarLayout.visibility = View.VISIBLE
                    }
                }
            }
        )
    }

    private fun initViewModel() {
        // Scoped to this fragment, so the same view model instance is returned across
        // configuration changes.
        videosCategoriesIdViewModel =
            ViewModelProvider(this).get(VideosCategoriesIdViewModel::class.java)
    }

    private fun initViews(view: View) {
        visibleLinearLayoutFrgmentVideos =
            view.findViewById<LinearLayout>(R.id.visibleLinearLayoutFrgmentVideos)
        shimmerViewContainerLayoutFragmentVideos =
            view.findViewById<ConstraintLayout>(R.id.shimmer_view_container_layout_fragment_videos)
        noVideosTextView =
            view.findViewById<TextView>(R.id.no_videos_text_views)
        shimmerViewFrameLayout = view.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_frame_layout)

        // for videos slider
        videoViewFragmentPager = view.findViewById(R.id.video_fragment_view_pager)
        indicator = view.findViewById(R.id.indicator)
        seemoreAntarWathaTextView = view.findViewById(R.id.see_more_antar_waatha_text_view)
        // The shimmer runs from here until the grid observer or the offline call stops it.
        shimmerViewFrameLayout.startShimmer()
    }

    /**
     * The offset runs from 0 when expanded to 1 when collapsed. Above the start point the logo
     * shrinks linearly and moves; at or below it, the logo goes back to its expanded size with no
     * horizontal shift.
     */
    private fun updateViews(offset: Float) {
        val currentState =
            if (offset < SWITCH_BOUND) TO_EXPANDED to (cachedCollapseState?.second ?: WAIT_FOR_SWITCH) else TO_COLLAPSED to (cachedCollapseState?.second
                ?: WAIT_FOR_SWITCH)

        if (offset > avatarAnimateStartPointY) {
            // For offset 0.8, start point 0.5 and weight 2, this is 0.3 * 2 = 0.6 of the way to
            // the collapsed size.
            val animatedPercent = (offset - avatarAnimateStartPointY) * avatarCollapseAnimationChangeWeight

            // For example, with an expanded size of 100, a collapsed size of 32 and a fraction of
            // 0.6, this is 100 - 68 * 0.6 = 59.2, which rounds to 59 px.
            val animatedImageSize = EXPAND_AVATAR_SIZE - (EXPAND_AVATAR_SIZE - COLLAPSE_IMAGE_SIZE) * animatedPercent
            val params = appImageLogo.layoutParams
            // Laid out again only when the size changes, since each layout of the app bar reports
            // its offset here again.
            if (params.height != Math.round(animatedImageSize)) {
                params.height = Math.round(animatedImageSize)
                params.width = Math.round(animatedImageSize)
                appImageLogo.layoutParams = params
            }

            // With a bar width of 400, a margin of 50 and a size of 59.2, this is (400 - 50 -
            // 59.2) / 2 * 0.6 = 87.24, moving the logo right toward the middle.
            appImageLogo.translationX =
                (videoFragmentAppBarLayout.width - horizontalToolbarAvatarMargin - animatedImageSize) / 2 * animatedPercent
            // Using the numbers above, this is (32 - 59.2) / 2 * 0.6 = -8.16, which lifts the logo
            // slightly while it is larger than its collapsed size.
            appImageLogo.translationY =
                ((toolbar.height - verticalToolbarAvatarMargin - animatedImageSize) / 2 * animatedPercent)

        } else {
            // toInt truncates while the animated branch rounds, so an expanded size of 100.6 is
            // set as 100 here but would round to 101 there.
            if (appImageLogo.layoutParams.height != EXPAND_AVATAR_SIZE.toInt()) {
                val params = appImageLogo.layoutParams
                params.height = EXPAND_AVATAR_SIZE.toInt()
                params.width = EXPAND_AVATAR_SIZE.toInt()
                appImageLogo.layoutParams = params
            }
            appImageLogo.translationX = 0f
        }
    }


    override fun onVideoSliderItemClick( videoCategoryListModel: VideoCategoryListModel) {

        // Captures the first double-quoted src attribute value in the content; any later src
        // attributes are ignored.
        val regex = "src=\"([^\"]+)\""
        val r = Pattern.compile(regex)
        // Reads the embed markup's src attribute value; a post without content or without a src
        // attribute has no video to open.
        val m = r.matcher(videoCategoryListModel.videoRenderedDataContent?.title ?: "")
        if (!m.find()) return
        val srci = m.group(1)
        Log.d(ContentValues.TAG, "onVideoSliderItemClick: srci" + srci)
        val newstring: String = srci.replace("start=5&#038;", "")
        Log.d(ContentValues.TAG, "onVideoSliderItemClick: newstring $newstring")
        // The branch is chosen by plain substring, so a src with "?start=50&#038" goes to the
        // fallback rather than this branch.
        if(srci.contains("?start=5&#038")){

            // Group 1 is the last path segment before the query, for example "abc" from
            // ".../abc?start=5&#038;feature=oembed". The greedy ".*" ensures that only the final
            // segment is captured.
            val regex2 = "https:\\/\\/(?:https?:\\/\\/)?.*\\/(.*?)\\?start=5&#038;feature=oembed*"
            val r2 = Pattern.compile(regex2)
            val m2 =
                r2.matcher(srci)
            // group(1) is read after find, and it throws IllegalStateException when the pattern
            // found no match, for example for a src that does not begin with "https:".
            m2.find()
            val srciVideoSrc = m2.group(1)
            startVideoIntent(srciVideoSrc)

        }else if (srci.contains("?start=208&#038")){

            // start=208&#038
            Log.d(ContentValues.TAG, "onVideoSliderItemClick: start")
            val regex2 = "https:\\/\\/(?:https?:\\/\\/)?.*\\/(.*?)\\?start=208&#038;feature=oembed*"
            val r2 = Pattern.compile(regex2)
            val m2 =
                r2.matcher(srci)
            m2.find()
            val srciVideoSrc = m2.group(1)
            startVideoIntent(srciVideoSrc)

        }
        else{

            Log.d(ContentValues.TAG, "onVideoSliderItemClick: notstart")
            // This fallback takes the last path segment before any query, such as
            // "?feature=oembed" or another start offset.
            val regex2 = "https:\\/\\/(?:https?:\\/\\/)?[^?]*\\/([^?]*)"
            val r2 = Pattern.compile(regex2)
            val m2 =
                r2.matcher(srci)
            m2.find()
            val srciVideoSrc = m2.group(1)
            startVideoIntent(srciVideoSrc)
        }

    }

    /**
     * Despite the extra's key, the value passed is the extracted path segment, not the whole src;
     * a null segment is passed along unchanged.
     */
    private fun startVideoIntent(videoSrc: String?) {
        val intent = Intent(context, VideoSliderDetailsActivity::class.java)
        intent.putExtra("videoUrl", videoSrc)
        startActivity(intent)
    }

    override fun onStart() {
        super.onStart()
        // The monitor may call back on every connectivity change. Each reconnect runs
        // videoFragmentCall again, which adds new observers and rebuilds both adapters. It is
        // stopped in onStop, before the view goes, and started again here.
        Tovuti.from(context).monitor { connectionType, isConnected, isFast ->
            //calls videoFragmentCall if user has net and videoFragmentOfflineCall
            //if user has no net
            if (isConnected) {
                //if user gets connected after error it refreshes the adapter
                videoFragmentCall()
            } else {
                videoFragmentOfflineCall()
            }
        }
    }

    override fun onStop() {
        Tovuti.from(context).stop()
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // Animates again while the placeholder is still shown; onPause stops it.
        if (shimmerViewContainerLayoutFragmentVideos.visibility == View.VISIBLE) shimmerViewFrameLayout.startShimmer()
    }

    override fun onPause() {
        super.onPause()
        shimmerViewFrameLayout.stopShimmer()
    }

}
