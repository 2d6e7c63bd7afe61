/*
 * Builds the sports home screen: a horizontal strip of category names, a non-swipeable pager with
 * one PaginationCategoryNewsListFragment per category, a horizontal list of latest news, a row of
 * featured YouTube videos, and a logo that shrinks and slides as the app bar collapses.
 * onCreateView binds the views, creates the view models, builds the fixed category list, requests
 * the videos and registers the app bar offset listener, in that order. Latest news is not loaded
 * there: onStart's connectivity monitor picks the network path, which caches what it shows, or the
 * offline path, which reads that cache. Taps on news, videos and category names come back through
 * the three listener interfaces.
 */
package com.zalrador.merokhel.android.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.androidstudy.networkmanager.Tovuti
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.zalrador.merokhel.android.R
import com.zalrador.merokhel.android.adapter.CategoriesNewsListAdapter
import com.zalrador.merokhel.android.adapter.CategoriesNewsNameAdapter
import com.zalrador.merokhel.android.adapter.FeaturesYoutubeVideosAdapter
import com.zalrador.merokhel.android.adapter.LatestNewAdapter
import com.zalrador.merokhel.android.interfaces.CategoriesNewsNameItemClickListener
import com.zalrador.merokhel.android.interfaces.FeaturesVideoItemClickListener
import com.zalrador.merokhel.android.interfaces.LatestNewsItemClickListener
import com.zalrador.merokhel.android.local.room.viewmodel.CategoryNewsListOfflineViewModel
import com.zalrador.merokhel.android.local.room.viewmodel.CategoryNewsNameOfflineViewModel
import com.zalrador.merokhel.android.local.room.viewmodel.LatestNewsResponseOfflineViewModel
import com.zalrador.merokhel.android.model.LatestNewsResponse
import com.zalrador.merokhel.android.model.NewsCategoryNameModel
import com.zalrador.merokhel.android.model.YoutubeFeaturesVideosModel
import com.zalrador.merokhel.android.remote.viewmodel.FeaturesYoutubeVideosViewModel
import com.zalrador.merokhel.android.remote.viewmodel.LatestNewsViewModel
import com.zalrador.merokhel.android.remote.viewmodel.NewsCategoriesByIdViewModel
import com.zalrador.merokhel.android.utils.NonSwipeableViewPager
import com.zalrador.merokhel.android.view.ui.NewsDetailsActivity
import com.zalrador.merokhel.android.view.ui.SearchActivity
import com.zalrador.merokhel.android.view.ui.SeeMoreYoutubeVideosActivity
import com.zalrador.merokhel.android.view.ui.YoutubeVideoDetailsActivity

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import kotlin.math.abs

class HomeFragment : Fragment(), FeaturesVideoItemClickListener, LatestNewsItemClickListener,CategoriesNewsNameItemClickListener {

    /**
     * Size in pixels of the logo at full collapse; onCreateView replaces this start value from a
     * dimension resource before any offset callback reads it.
     */
    private var COLLAPSE_IMAGE_SIZE: Float = 2f
    /**
     * Size in pixels of the fully expanded logo; updateViews shrinks from it and restores it once
     * the progress falls back to the start point.
     */
    private var EXPAND_AVATAR_SIZE: Float = 0f

    private lateinit var appImageLogo: ImageView
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var toolbar: Toolbar
    /**
     * Set once to the toolbar height minus COLLAPSE_IMAGE_SIZE, so toolbar.height minus this value
     * in updateViews gives back the collapsed size while the toolbar keeps its height.
     */
    private var verticalToolbarAvatarMargin = 0f
    /**
     * Read from the activity_margin dimension and subtracted both when finding the animation start
     * point and when computing the horizontal slide.
     */
    private var horizontalToolbarAvatarMargin = 0f

    /**
     * Fraction of the scroll range, from 0 to 1, after which the logo begins to shrink;
     * updateViews compares each progress value against it.
     */
    private var avatarAnimateStartPointY = -2f
    private var avatarCollapseAnimationChangeWeight = 1f

    private var cachedCollapseState: Pair<Int, Int>? = null
    /**
     * Guards the one-time measurement in the offset listener; it stays true for the fragment's
     * life, so a recreated view reuses the first measurements.
     */
    private var isCalculated = false

    private lateinit var latestNewsViewModel: LatestNewsViewModel
     lateinit var categoryNewsListOfflineViewModel: CategoryNewsListOfflineViewModel
     lateinit var categoryNewsNameOfflineViewModel: CategoryNewsNameOfflineViewModel
    lateinit var latestNewsResponseOfflineViewModel: LatestNewsResponseOfflineViewModel


    private lateinit var featuresYoutubeVideosViewModel: FeaturesYoutubeVideosViewModel
    private lateinit var categoriesNewsByIdViewModel: NewsCategoriesByIdViewModel

    lateinit var  featuresYoutubeVideosRecyclerViewHomeFragment: RecyclerView
    private lateinit var searchToolbar:Toolbar
    lateinit var  latestNewsRecyclerViewHomeFragment: RecyclerView
    lateinit var fragmentHomeShimmerConstraintLayout:ConstraintLayout
    lateinit var visibleConstrainLayoutHome:ConstraintLayout
    lateinit var featuresYoutubeConstrainLayout:ConstraintLayout
    lateinit var featuresVideoTextview:TextView
    lateinit var seeMoreFeaturesVideosTextView:TextView
    lateinit var  shimmerViewFrameLayout: ShimmerFrameLayout
    lateinit var categoryWithSubCategoryNewsName:ConstraintLayout
    lateinit var categoryNewsViewpager: NonSwipeableViewPager
    lateinit var searchbar:ImageView
    /**
     * Replaced with a fresh parsed list on each non-null video response.
     */
    private var youtubeDataModelList: List<YoutubeFeaturesVideosModel> = ArrayList()

    private var isLoadings = false
    private var isLastPages = false

    private val PAGE_START = 1
    private var currentPage = PAGE_START
    private val TOTAL_PAGES = 7


   lateinit var categoryNewsNameRecyclerView: RecyclerView
   lateinit var categoryNewsWithSubCategoryNameRecyclerView: RecyclerView


   /**
    * One list feeds the name strip, the pager (one page per entry, in the same order), the offline
    * insert and the index lookup in onCategoryNewsNameItemClickListener.
    */
   var newsCategoryNameModelList = mutableListOf<NewsCategoryNameModel>()
    private lateinit var categoriesNewsNameAdapter: CategoriesNewsNameAdapter




    /**
     * Thresholds for updateViews: SWITCH_BOUND is a progress fraction, and WAIT_FOR_SWITCH and
     * TO_EXPANDED share the value 0.
     */
    companion object {
        const val SWITCH_BOUND = 0.1f
        const val WAIT_FOR_SWITCH = 0
        const val TO_EXPANDED = 0
        const val TO_COLLAPSED = 1

    }


    /**
     * View models are created after initViews and before homeFragmentCategoryName, because that
     * method uses categoryNewsNameOfflineViewModel and the bound recycler views.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_home, container, false)

        initViews(view)
        // The shimmer runs from inflation until one of the two loading paths hides the
        // placeholder.
        shimmerViewFrameLayout= view.findViewById(R.id.shimmer_view_frame_layout)
        shimmerViewFrameLayout.startShimmer()


        seeMoreFeaturesVideosTextView.setOnClickListener {

            startActivity(Intent(context, SeeMoreYoutubeVideosActivity::class.java))
        }



        // ViewModelProvider(this) scopes these to the fragment, so a recreated view gets the same
        // instances back.
        initViewModel()
        initOfflineViewModel()

        homeFragmentCategoryName()



        // Asks for five items with part "snippet" in date order; the observer is tied to
        // viewLifecycleOwner so it stops with the view, and a null LiveData means nothing is
        // observed.
        featuresYoutubeVideosViewModel.getyoutubeVideosViewModelView("snippet", "date", "YOUR_CHANNEL_ID", 5, "YOUR_API_KEY")?.observe(viewLifecycleOwner, { response ->

            if (response != null) {

                // Gson turns the response object back into JSON text so that
                // parseVideoListFromResponse can walk it by key names with org.json.
                val youtubeDataResponse = JSONObject(Gson().toJson(response))

                youtubeDataModelList = parseVideoListFromResponse(youtubeDataResponse)

                // A new adapter is created on each response rather than updating the old one.
                featuresYoutubeVideosRecyclerViewHomeFragment.adapter = FeaturesYoutubeVideosAdapter(context!!, youtubeDataModelList, this@HomeFragment)
                featuresYoutubeVideosRecyclerViewHomeFragment.also { it.hasFixedSize(); it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) }


            }

        }
        )

        // The search icon only opens SearchActivity; the options menu item does nothing.
        searchbar.setOnClickListener {

            startActivity(Intent(context,SearchActivity::class.java))

        }

            // These dimensions must be read before the offset listener is added, since its first
            // call uses them to compute the start point.
            EXPAND_AVATAR_SIZE = this.resources.getDimension(R.dimen.default_expanded_image_size)
            COLLAPSE_IMAGE_SIZE = this.resources.getDimension(R.dimen.default_collapsed_image_size)
            horizontalToolbarAvatarMargin = this.resources.getDimension(R.dimen.activity_margin)

            appImageLogo = view.findViewById(R.id.imageLogo)
            toolbar = view.findViewById(R.id.main_toolbar)
            appBarLayout = view.findViewById(R.id.home_fragment_app_bar)
        // AppBarLayout reports verticalOffset 0 when fully expanded and minus totalScrollRange
        // when fully collapsed, and it reports again on every layout.
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {

                // The animation bounds are measured once, on the first layout pass of the app bar
                if (!isCalculated) {

                    // The start point is the part of the app bar not taken by the expanded logo
                    // and margin, over the scroll range: with height 560, logo 180 and margin 20,
                    // (560 - 200) / 500 = 0.72.
                    avatarAnimateStartPointY =
                        abs(
                            (appBarLayout.height -
                                    (EXPAND_AVATAR_SIZE + horizontalToolbarAvatarMargin)) / appBarLayout.totalScrollRange
                        )

                    // This scales the progress after the start point. With a start point of 0.72
                    // the weight is 1 / (1 - 0.72) ≈ 3.571, so at offset 1 the progress factor is
                    // (1 - 0.72) * 3.571 = 1 and the logo reaches COLLAPSE_IMAGE_SIZE.
                    avatarCollapseAnimationChangeWeight =
                        1 / (1 - avatarAnimateStartPointY)


                    // The toolbar is looked up from the fragment's view instead of the toolbar
                    // field, giving the same view.
                    verticalToolbarAvatarMargin =
                        requireView().findViewById<Toolbar>(R.id.main_toolbar).height - COLLAPSE_IMAGE_SIZE

                    isCalculated = true
                }

                // Progress is the offset as a fraction of the scroll range: an offset of -250 over
                // a range of 500 gives 0.5.
                updateViews(
                    abs(verticalOffset.toFloat() / appBarLayout.totalScrollRange)

                )
            }
        })

        return view

    }

    /**
     * Shows cached data when there is no connection: the placeholder is swapped for the content
     * and every video view is hidden, since videos come only from the network. Cached latest news
     * and stored category names are each observed with the fragment as lifecycle owner, so each
     * call adds another observer.
     */
    private fun offlineHomeFragmentMainCall() {
        shimmerViewFrameLayout.stopShimmer()

        fragmentHomeShimmerConstraintLayout.visibility=View.GONE
        visibleConstrainLayoutHome.visibility= View.VISIBLE
        appBarLayout.visibility=View.VISIBLE
        featuresVideoTextview.visibility= View.GONE
        seeMoreFeaturesVideosTextView.visibility=View.GONE
        featuresYoutubeVideosRecyclerViewHomeFragment.visibility=  View.GONE
        featuresYoutubeConstrainLayout.visibility= View.GONE

        context?.let {
            latestNewsResponseOfflineViewModel.getLatestNewsOfflineViewModel(it)?.observe(this,{
                // An empty cache shows noNewsTextView instead of a list; this path does not hide
                // it again.
                if(it.isNotEmpty()){
                    requireView().findViewById<RecyclerView>(R.id.latestNewsRecyclerView).adapter = LatestNewAdapter(requireContext(), it, this)
                        requireView().findViewById<RecyclerView>(R.id.latestNewsRecyclerView).also { it.hasFixedSize()
                            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false)


                        }
                }
                else{
                    val textView= requireView().findViewById<TextView>(R.id.noNewsTextView)
                   textView.visibility= View.VISIBLE
                }



            })

        }

        context?.let {
            categoryNewsNameOfflineViewModel.getCategoryNewsNameOfflineViewModel(it)?.observe(this,{
                if (it!=null){

                    Log.d(CategoriesNewsListAdapter.TAG, "offlineHomeFragmentMainCall: offline $it")

                    // The offline strip is built from the stored names in the order the store
                    // returns them, not from newsCategoryNameModelList.
                    categoryNewsNameRecyclerView. adapter = CategoriesNewsNameAdapter(context!!, 0, it, this)
                    categoryNewsNameRecyclerView.also { it.hasFixedSize(); it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) }

                }
            })
        }


    }

    /**
     * All three come from the same fragment-scoped provider, so onDestroy, onStart and the two
     * loading paths all see the same instances.
     */
    private fun initOfflineViewModel() {
        latestNewsResponseOfflineViewModel = ViewModelProvider(this).get(LatestNewsResponseOfflineViewModel::class.java)
        categoryNewsNameOfflineViewModel = ViewModelProvider(this).get(CategoryNewsNameOfflineViewModel::class.java)
        categoryNewsListOfflineViewModel = ViewModelProvider(this).get(CategoryNewsListOfflineViewModel::class.java)

    }

    /**
     * Must run before any listener or adapter below touches these lateinit fields, or they throw
     * on first access.
     */
    private fun initViews(view: View) {
        categoryWithSubCategoryNewsName=view.findViewById(R.id.categoryWithSubCategoryNewsName)
        categoryNewsViewpager = view.findViewById(R.id.category_news_viewpager)
        featuresYoutubeConstrainLayout=view.findViewById(R.id.features_youtube_constrain_layout)
        featuresVideoTextview=view.findViewById(R.id.features_video_text_view)
        visibleConstrainLayoutHome=view.findViewById(R.id.visible_constrain_layout_home)
        fragmentHomeShimmerConstraintLayout=view.findViewById(R.id.shimmer_view_container_layout_fragment_home)
        latestNewsRecyclerViewHomeFragment=view.findViewById(R.id.latestNewsRecyclerView)
        featuresYoutubeVideosRecyclerViewHomeFragment=view.findViewById(R.id.features_youtube_videos)
        seeMoreFeaturesVideosTextView=view.findViewById(R.id.see_more_youtube_videos_textview)
        searchToolbar=view.findViewById(R.id.searchtoolbar)
        searchbar=view.findViewById(R.id.searchBar)
        categoryNewsNameRecyclerView = view.findViewById(R.id.cartegory_news_name_recycler_view)
        categoryNewsWithSubCategoryNameRecyclerView = view.findViewById(R.id.cartegory_news_sub_category_name_recycler_view)
    }

    private fun initViewModel() {

        latestNewsViewModel =
                ViewModelProvider(this).get(LatestNewsViewModel::class.java)

        featuresYoutubeVideosViewModel=
                ViewModelProvider(this).get(FeaturesYoutubeVideosViewModel::class.java)
            categoriesNewsByIdViewModel=
                ViewModelProvider(this).get(NewsCategoriesByIdViewModel::class.java)

    }

    /**
     * Takes the collapse progress from 0 to 1 and sizes and moves the logo; nothing changes in the
     * shimmer or the lists.
     */
    private fun updateViews(offset: Float) {

        // Progress below SWITCH_BOUND (0.1) picks WAIT_FOR_SWITCH, anything else TO_COLLAPSED:
        // 0.05 gives WAIT_FOR_SWITCH, 0.5 gives TO_COLLAPSED; the second value comes from
        // cachedCollapseState or 0.
        val currentState: Pair<Int, Int> = if (offset < SWITCH_BOUND) {
            Pair(WAIT_FOR_SWITCH, cachedCollapseState?.second ?: 0)
        } else {
            Pair(TO_COLLAPSED, cachedCollapseState?.second ?: 0)
        }

        appImageLogo.apply {

            // At or below the start point the logo keeps its expanded size.
            if (offset > avatarAnimateStartPointY) {
                // The size is interpolated linearly from EXPAND_AVATAR_SIZE toward
                // COLLAPSE_IMAGE_SIZE by the progress factor. For example, going from 200 toward
                // 80 with a factor of 0.5 gives 200 - 120 * 0.5 = 140.
                val animationSize =
                    EXPAND_AVATAR_SIZE - (EXPAND_AVATAR_SIZE - COLLAPSE_IMAGE_SIZE) * ((offset - avatarAnimateStartPointY) * avatarCollapseAnimationChangeWeight)

                // Laid out again only when the size changes, since each layout of the app bar
                // reports its offset here again.
                if (layoutParams.height != Math.round(animationSize)) {
                    layoutParams.height = Math.round(animationSize)
                    layoutParams.width = Math.round(animationSize)
                    requestLayout()
                }

                // Slides the logo right by half the free width, scaled by progress: width 1080,
                // margin 20, size 140 and factor 0.5 give (1060 - 140) / 2 * 0.5 = 230.
                translationX =
                    (((appBarLayout.width - horizontalToolbarAvatarMargin) - animationSize) / 2 *
                            ((offset - avatarAnimateStartPointY) * avatarCollapseAnimationChangeWeight))

                // Since toolbar.height minus verticalToolbarAvatarMargin equals the collapsed
                // size, this moves the logo up: collapsed 80, size 140, factor 0.5 gives (80 -
                // 140) * 0.5 = -30.
                translationY =
                    (((toolbar.height - verticalToolbarAvatarMargin) - animationSize) / 1 *
                            ((offset - avatarAnimateStartPointY) * avatarCollapseAnimationChangeWeight))

            } else {

                // Restores the full size only when it differs, and assigning layoutParams triggers
                // a new layout; only translationX is reset below.
                if (this.layoutParams.height != EXPAND_AVATAR_SIZE.toInt()) {
                    this.layoutParams.apply {
                        height = EXPAND_AVATAR_SIZE.toInt()
                        width = EXPAND_AVATAR_SIZE.toInt()
                    }.also { this.layoutParams = it }
                }


                this.translationX = 0f
            }
        }
    }


    /**
     * Fills the shared list with a fixed table of category id, a second number (16 for badminton
     * and the athletics entries, 0 otherwise) and a Nepali name, then stores it offline, binds the
     * name strip and builds the pager. Id 20 appears twice, so two pages are built for that id.
     */
    private fun homeFragmentCategoryName() {
        // The fragment outlives its view, so a recreated view starts from an empty list.
        newsCategoryNameModelList.clear()
        newsCategoryNameModelList.add(NewsCategoryNameModel(5,0,"फुटबल"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(4,0,"क्रिकेट"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(30,16,"ब्याडमिन्टन"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(17,0,"टेबलटेनिस"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(6,0,"बास्केटबल"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(7,0,"भलिबल"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(58,0,"ह्याण्डबल"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(37,0,"सेपाकताक्रो"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(36,0,"स्क्वास"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(35,0,"लन-टेनिस"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(20,0,"मार्सल आर्टस्"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(19,0,"कराते"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(18,0,"बक्सिङ"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(20,0,"तेक्वान्दो"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(48,0,"उसु"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(49,0,"कुङ्गफु"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(123,0,"कुस्ति"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(33,0,"जुडो"))


        newsCategoryNameModelList.add(NewsCategoryNameModel(21,16,"ट्रयाक एण्ड फिल्ड"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(22,16,"म्याराथन"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(24,16,"ट्रिपलजम्प"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(23,16,"दौड"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(25,16,"हाईजम्प"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(26,16,"शटपुट"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(27,16,"हर्डल्स"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(55,16,"साईक्लिङ्ग"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(12,0,"भिडियो"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(39,0,"अन्तर्वार्ता"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(40,0,"मेरो-खेल-मेरो-कथा"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(41,0,"युटुव-कार्यक्रम"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(47,0,"हाइलाइट्स"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(16,0,"अन्य"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(28,0,"पौडी"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(29,0,"फुटसल"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(43,0,"साहसिक-पर्यटन-खेल"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(45,0,"चेस"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(46,0 ,"बडी-बिल्डिंग"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(54,0,"आर्चरी"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(52,0,"कबड्डी"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(57,0,"भारत्तोलन"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(56,0,"खोखो"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(53,0,"सुटिङ्ग"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(50,0,"संघ-संस्था"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(51,0,"स्कुल-कलेज"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(124,0,"फेन्सिङ्"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(15,0,"फोटो फिचर"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(38,0,"फोटो-अफ-दि-डे"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(42,0,"स्पोर्ट्स-मोडलिङ्"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(44,0,"फ्यान-अफ-दि-म्याच"))


        newsCategoryNameModelList.add(NewsCategoryNameModel(9,0,"विचार"))

        newsCategoryNameModelList.add(NewsCategoryNameModel(3878,0,"कर्पोरेट"))

        // The same list is stored offline, so the category names can be shown in
        // offlineHomeFragmentMainCall.
        categoryNewsNameOfflineViewModel.insertCategoryNewsNameOfflineViewModelData(context,newsCategoryNameModelList)



        // The adapter is built only while the fragment has a context; otherwise the strip has no
        // adapter.
        categoryNewsNameRecyclerView. adapter = context?.let { CategoriesNewsNameAdapter(it, 0, newsCategoryNameModelList, this) }


        categoryNewsNameRecyclerView.hasFixedSize();
        categoryNewsNameRecyclerView.layoutManager= LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)

        Log.d(CategoriesNewsListAdapter.TAG, "initViews: $newsCategoryNameModelList")

                        // The pager is built from the same list in the same order, which lets a
                        // tapped name's index select its page.
                        setupViewPager(categoryNewsViewpager, newsCategoryNameModelList)


        }


    /**
     * Online path: observes the latest news from the network; on a non-null response it fills the
     * list, swaps the placeholder for the content and writes the response to the offline store. It
     * runs each time the monitor reports a connection, adding another observer each time.
     */
    private fun homeFragmentMainCall() {



        context?.let {
            latestNewsViewModel.getLatestNewsViewModel(it).observe(this, { response ->

                if (response != null) {

                    requireView().findViewById<RecyclerView>(R.id.latestNewsRecyclerView).adapter = LatestNewAdapter(requireContext(), response, this)
                     requireView().findViewById<RecyclerView>(R.id.latestNewsRecyclerView).also { it.hasFixedSize()
                         it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false)


                    }

                    shimmerViewFrameLayout.stopShimmer()

                    fragmentHomeShimmerConstraintLayout.visibility=View.GONE
                    visibleConstrainLayoutHome.visibility= View.VISIBLE
                    appBarLayout.visibility=View.VISIBLE

                    // Caching happens after the list is shown, so the offline path reads the last
                    // response seen online.
                    latestNewsResponseOfflineViewModel.insertLatestNewsOfflineViewModelData(context,response)


                }

            })

        }

    }





     /**
      * Holds the category pages in insertion order, so a pager position is simply an index into
      * the list; a null fragment manager makes the constructor throw.
      */
     class CategoryNewsViewPagerAdapter(fragmentManager: FragmentManager?) : FragmentPagerAdapter(fragmentManager!!) {

        private val mFragmentList: MutableList<Fragment> = ArrayList()

        /**
         * FragmentPagerAdapter calls this only for positions that have no fragment yet, and it
         * returns the stored instance.
         */
        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }



        /**
         * setupViewPager adds every page before assigning the adapter, so the count is final when
         * the pager first reads it.
         */
        fun addFragment(fragment: Fragment) {
            mFragmentList.add(fragment)
        }

    }

    /**
     * Without this call onCreateOptionsMenu is never invoked for this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_item_search,menu)
        super.onCreateOptionsMenu(menu, inflater)

    }

    /**
     * The search action is consumed by returning true without doing anything else; other items go
     * to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_filter_search -> {


                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }


    /**
     * Uses childFragmentManager, so the pages are nested in this fragment and follow its
     * lifecycle. A model with a null id makes the !! throw, since the let then yields null.
     */
    private fun setupViewPager(viewPager: NonSwipeableViewPager?,newsCategoryNameModelList: MutableList<NewsCategoryNameModel> ) {

        val adapter = CategoryNewsViewPagerAdapter(childFragmentManager)
        for (newsCategoryNameModel in newsCategoryNameModelList) {


            Log.d(CategoriesNewsListAdapter.TAG, "setupViewPager: ${newsCategoryNameModel.id}")

            adapter.addFragment(

                newsCategoryNameModel.id?.let { catePosition ->
                    Log.d(CategoriesNewsListAdapter.TAG, "setupViewPager: addingFrag ${newsCategoryNameModel.id}")
                    PaginationCategoryNewsListFragment(catePosition)
                }!!
            )
        }



        // With a null pager nothing is assigned and the built adapter is dropped.
        viewPager?.adapter = adapter

    }


    /**
     * Walks the items array and keeps only entries whose id.kind is "youtube#video", copying the
     * video id, title, publish time and high thumbnail URL. A missing snippet, title, description,
     * publishedAt or high thumbnail throws JSONException, which ends the loop and returns the
     * videos parsed so far: with five video items where the third lacks a snippet, two are
     * returned.
     */
    private fun parseVideoListFromResponse(jsonObject: JSONObject): List<YoutubeFeaturesVideosModel> {
        val videoList: MutableList<YoutubeFeaturesVideosModel> = ArrayList()

        if (jsonObject.has("items")) {
            try {
                val itemArray: JSONArray = jsonObject.getJSONArray("items")

                for (x in 0 until itemArray.length()) {
                    val jo = itemArray.getJSONObject(x)

                    if (jo.has("id")) {
                        val idObj = jo.getJSONObject("id")
                        val videoId:String = if (idObj.has("videoId")) {
                            idObj.getString("videoId")
                        } else {
                            ""
                        }

                        // Items of any other kind, such as channels or playlists, are skipped
                        // without error.
                        if (idObj.has("kind") && idObj.getString("kind") == "youtube#video") {

                            val video = YoutubeFeaturesVideosModel()

                            val snippetObj = jo.getJSONObject("snippet")

                            val videoTitle: String = snippetObj.getString("title")
                            val videoDescription: String = snippetObj.getString("description")
                            val videoPublishedTime: String = snippetObj.getString("publishedAt")

                            val thumbObj = snippetObj.getJSONObject("thumbnails")
                            val highObj = thumbObj.getJSONObject("high")

                            val thumbUrl: String = highObj.getString("url")


                            video.thumbnail = thumbUrl
                            video.title = videoTitle
                            video.publishTime = videoPublishedTime
                            video.video_id = videoId
                            videoList.add(video)
                        }


                    }
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return videoList
    }

    /**
     * Cancels outstanding work on the two network view models when the fragment itself is
     * destroyed, not just its view.
     */
    override fun onDestroy() {
        super.onDestroy()
        latestNewsViewModel.cancelJobs()
        categoriesNewsByIdViewModel.cancelJobs()
    }

    override fun onStart() {
        super.onStart()
        // Connectivity decides the data source. When online, the latest news is loaded from the
        // network and the cached copy is cleared. When offline, the cached data is shown and the
        // video section is hidden. The monitor is stopped in onStop and started again here.
        Tovuti.from(context).monitor { _, isConnected, _ ->
            if (isConnected) {
                homeFragmentMainCall()
                context?.let { latestNewsResponseOfflineViewModel.deleteAllLatestNewsViewModel(it) }
            }else{

                offlineHomeFragmentMainCall()


            }
        }
    }

    /**
     * The connectivity monitor registered in onStart is stopped here, before the superclass
     * handles onStop.
     */
    override fun onStop() {
        // Stopping the monitor here means connectivity changes are not acted on while the fragment
        // is stopped; onStart starts it again.
        Tovuti.from(context).stop()



        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // Animates again while the placeholder is still shown; onPause stops it.
        if (fragmentHomeShimmerConstraintLayout.visibility == View.VISIBLE) shimmerViewFrameLayout.startShimmer()
    }

    /**
     * The shimmer is stopped whenever the fragment is paused, whether or not the placeholder is
     * visible.
     */
    override fun onPause() {
        super.onPause()
        shimmerViewFrameLayout.stopShimmer()
    }




    /**
     * Opens the video details screen with the tapped model under the "viewMoreYoutube" key;
     * putExtra requires the model to be Serializable or Parcelable.
     */
    override fun onYoutubeVideoItemClickListener(featuresVideosModel: YoutubeFeaturesVideosModel) {

        val intent = Intent(context, YoutubeVideoDetailsActivity::class.java)
        intent.putExtra("viewMoreYoutube",featuresVideosModel)
        startActivity(intent)

    }

    /**
     * Opens the news details screen with the tapped item under the "latestNews" key, again needing
     * a Serializable or Parcelable model.
     */
    override fun onLatestNewsClickListener(latestNewsResponse: LatestNewsResponse) {


        val intent = Intent(context, NewsDetailsActivity::class.java)
        intent.putExtra("latestNews",latestNewsResponse)
        startActivity(intent)


    }

    /**
     * The page is found by the tapped category in the name list, whose order setupViewPager
     * follows; offline tabs come from the stored names, in another order.
     */
    override fun onCategoryNewsNameItemClickListener(newsCategoryNameModel: NewsCategoryNameModel, position: Int) {
       // indexOf returns -1 when the tapped model is not found in the list.
       categoryNewsViewpager.currentItem= newsCategoryNameModelList.indexOf(newsCategoryNameModel)
    }


}
