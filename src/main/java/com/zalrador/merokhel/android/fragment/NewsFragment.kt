/*
 * Builds a sports news screen from a fixed list of categories: the list fills a horizontal name
 * strip and, in the same order, a pager with one paging fragment per category id. Tapping a name
 * moves the pager to the same index, and tapping a featured item opens NewsDetailsActivity with
 * the tapped model. onCreateView must call initViews first, because every later step reads the
 * lateinit views it fills. An app bar offset listener turns the collapse distance into a 0 to 1
 * fraction. updateViews uses that fraction, with geometry worked out once and kept in fields, to
 * shrink the logo and slide it across and down.
 */
package com.zalrador.merokhel.android.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.zalrador.merokhel.android.R
import com.zalrador.merokhel.android.adapter.CategoriesNewsListAdapter
import com.zalrador.merokhel.android.adapter.ParentCategoriesNewsNameAdapter
import com.zalrador.merokhel.android.interfaces.ParentCategoriesFeaturesNewsItemClickListener
import com.zalrador.merokhel.android.interfaces.ParentCategoriesNewsNameItemClickListener
import com.zalrador.merokhel.android.model.ParentCategoryNewsListModel
import com.zalrador.merokhel.android.model.ParentCategoryNewsNameModel
import com.zalrador.merokhel.android.remote.viewmodel.NewsCategoriesByIdViewModel
import com.zalrador.merokhel.android.remote.viewmodel.ParentCategoriesNewsIdViewModel
import com.zalrador.merokhel.android.utils.NonSwipeableViewPager
import com.zalrador.merokhel.android.view.ui.NewsDetailsActivity
import kotlin.math.abs

/**
 * Acts as the click listener for both interfaces, so the name adapter and the paging fragments
 * call back into this fragment rather than handling clicks themselves.
 */
class NewsFragment : Fragment(), ParentCategoriesNewsNameItemClickListener,
    ParentCategoriesFeaturesNewsItemClickListener {

    lateinit var shimmerViewFragmentNewsConstraintLayout: ConstraintLayout
    lateinit var newsFragmentCategoryVisibleRelativeLayout: RelativeLayout
    lateinit var subCategoryNewsConstrainLayout: ConstraintLayout
    lateinit var featuresNewsTextView: TextView
    private lateinit var subCategoryFeatureNewsViewpager: NonSwipeableViewPager
    lateinit var newsFragmentShimmerFrameLayout: ShimmerFrameLayout
    private lateinit var parentCategoriesIdViewModel : ParentCategoriesNewsIdViewModel
    private lateinit var categoriesNewsByIdViewModel: NewsCategoriesByIdViewModel
    lateinit var subCategoryNewsNameRecyclerView: RecyclerView
    /**
     * Filled only by NewsFragmentCategoryName. The same list instance is handed to the name
     * adapter and walked by setupViewPager, so index i names page i.
     */
    var newsCategoryNameModelList: MutableList<ParentCategoryNewsNameModel> = arrayListOf()
    private val PAGE_START = 1
    private var isLoadings = false
    private var isLastPages = false
    private val TOTAL_PAGES = 6
    private var currentPage: Int = PAGE_START

    /**
     * Order matters: initViews fills the lateinit views that NewsFragmentCategoryName, the logo
     * fields and the offset listener all read, and calling any of them first would throw
     * UninitializedPropertyAccessException.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_news, container, false)
        initViews(view)
        initViewModel()
        NewsFragmentCategoryName()
        subCategoryFeatureNewsViewpager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }
        })
        newsFragmentShimmerFrameLayout.startShimmer()
        // The sizes are read before the offset listener is added, so the first callback already
        // has real pixel values to compute the start point and weight from.
        EXPAND_AVATAR_SIZE = resources.getDimension(R.dimen.default_expanded_image_size)
        COLLAPSE_IMAGE_SIZE = resources.getDimension(R.dimen.default_collapsed_image_size)
        horizontalToolbarAvatarMargin = resources.getDimension(R.dimen.activity_margin)
        // The logo and toolbar are looked up before the listener is registered, because
        // updateViews and the margin calculation read both on the first callback.
        appImageLogo = view.findViewById(R.id.imageLogoNews)
        toolbar = view.findViewById(R.id.news_toolbar)
        newsAppBarLayoutFragment.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (!isCalculated) {
                // Fraction of the scroll range at which the logo starts to shrink. For example,
                // with an app bar 300 px tall, a 100 px expanded logo, a 20 px margin and a 200 px
                // scroll range, (300 - 120) / 200 = 0.9. The weight below then becomes 1 / 0.1 =
                // 10.
                avatarAnimateStartPointY = abs((appBarLayout.height - (EXPAND_AVATAR_SIZE + horizontalToolbarAvatarMargin)) / appBarLayout.totalScrollRange)
                // Weight that stretches the remaining offset range into the scale factor. With a
                // start point of 0.5 the weight is 1 / 0.5 = 2, so a full collapse (offset 1)
                // gives a local offset of (1 - 0.5) * 2 = 1.
                avatarCollapseAnimationChangeWeight = 1 / (1 - avatarAnimateStartPointY)
                // Used in updateViews, where toolbar.height minus this margin cancels back to
                // COLLAPSE_IMAGE_SIZE, so vertical travel depends only on the logo sizes.
                verticalToolbarAvatarMargin = toolbar.height - COLLAPSE_IMAGE_SIZE
                // isCalculated is never cleared, so a view recreated for the same fragment
                // instance keeps the geometry measured from the first view.
                isCalculated = true
            }
            // verticalOffset runs from 0 when fully expanded to -totalScrollRange when fully
            // collapsed, so this is a 0 to 1 fraction. For example, -100 / 200 gives 0.5.
            updateViews(abs(verticalOffset.toFloat() / appBarLayout.totalScrollRange))
        }
        return view
    }

    private fun initViews(view: View) {
        newsAppBarLayoutFragment = view.findViewById(R.id.fragment_news_appbar_layout)
        subCategoryFeatureNewsViewpager = view.findViewById(R.id.sub_category_feature_news_viewpager)
        shimmerViewFragmentNewsConstraintLayout = view.findViewById(R.id.shimmer_fragment_news_costrain_layout)
        newsFragmentCategoryVisibleRelativeLayout = view.findViewById(R.id.features_news_relative_visible_layout)
        featuresNewsTextView = view.findViewById(R.id.features_news_text_view)
        subCategoryNewsConstrainLayout = view.findViewById(R.id.sub_category_news_constrainLayout)
        newsFragmentShimmerFrameLayout = view.findViewById(R.id.shimmer_view_frame_news_fragment_layout)
        subCategoryNewsNameRecyclerView = view.findViewById(R.id.sub_category_news_recycler_view)
    }

    /**
     * Works only from the hard-coded list: no request is made, so the shimmer is stopped and the
     * content shown straight away. It then builds the pager from the same entries.
     */
    private fun NewsFragmentCategoryName() {
        // The fragment outlives its view, so a recreated view starts from an empty list.
        newsCategoryNameModelList.clear()
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(5, 0, "फुटबल" ))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(4,0 , "क्रिकेट"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(30,16,"ब्याडमिन्टन"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(17,0,"टेबलटेनिस"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(6,0,"बास्केटबल"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(7,0,"भलिबल"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(58,0,"ह्याण्डबल"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(37, 0, "सेपाकताक्रो"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(36, 0, "स्क्वास"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(35, 0, "लन-टेनिस"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(20, 0, "मार्सल आर्टस्"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(19, 0, "कराते"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(18, 0, "बक्सिङ"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(20, 0, "तेक्वान्दो"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(48, 0, "उसु"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(49, 0, "कुङ्गफु"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(123, 0, "कुस्ति"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(33, 0, "जुडो"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(21, 16, "ट्रयाक एण्ड फिल्ड"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(22, 16, "म्याराथन"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(24, 16, "ट्रिपलजम्प"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(23, 16, "दौड"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(25, 16, "हाईजम्प"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(26, 16, "शटपुट"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(27, 16, "हर्डल्स"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(55, 16, "साईक्लिङ्ग"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(12, 0, "भिडियो"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(39, 0, "अन्तर्वार्ता"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(40, 0, "मेरो-खेल-मेरो-कथा"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(41, 0, "युटुव-कार्यक्रम"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(47, 0, "हाइलाइट्स"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(16, 0, "अन्य"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(28, 0, "पौडी"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(29, 0, "फुटसल"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(43, 0, "साहसिक-पर्यटन-खेल"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(45, 0, "चेस"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(46, 0, "बडी-बिल्डिंग"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(54, 0, "आर्चरी"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(52, 0, "कबड्डी"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(57, 0, "भारत्तोलन"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(56, 0, "खोखो"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(53, 0, "सुटिङ्ग"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(50, 0, "संघ-संस्था"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(51, 0, "स्कुल-कलेज"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(124, 0, "फेन्सिङ्"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(15, 0, "फोटो फिचर"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(38, 0, "फोटो-अफ-दि-डे"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(42, 0, "स्पोर्ट्स-मोडलिङ्"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(44, 0, "फ्यान-अफ-दि-म्याच"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(9, 0, "विचार"))
        newsCategoryNameModelList.add(ParentCategoryNewsNameModel(3878, 0, "कर्पोरेट"))

        // context is null only while the fragment is detached. In that case the adapter is null
        // and the strip shows nothing.
        val newsParentCategoryNameAdapter = context?.let { ParentCategoriesNewsNameAdapter(it, 0, newsCategoryNameModelList, this) }
        subCategoryNewsNameRecyclerView.adapter = newsParentCategoryNameAdapter
        subCategoryNewsNameRecyclerView.hasFixedSize()
        subCategoryNewsNameRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        newsFragmentShimmerFrameLayout.stopShimmer()
        shimmerViewFragmentNewsConstraintLayout.visibility = View.GONE
        subCategoryNewsConstrainLayout.visibility = View.VISIBLE
        newsFragmentCategoryVisibleRelativeLayout.visibility = View.VISIBLE
        newsAppBarLayoutFragment.visibility = View.VISIBLE

        // Called after the list is complete, because setupViewPager creates one page per entry
        // present at that moment.
        setupViewPager(subCategoryFeatureNewsViewpager, newsCategoryNameModelList)
    }

    /**
     * Geometry shared between the offset listener and updateViews. It is written once while
     * isCalculated is false and read on every later offset change.
     */
    private var verticalToolbarAvatarMargin = 0f
    private lateinit var appImageLogo: ImageView
    private var COLLAPSE_IMAGE_SIZE = 2f
    private var EXPAND_AVATAR_SIZE = 0f
    private var horizontalToolbarAvatarMargin = 0f
    private var isCalculated = false
    private var avatarAnimateStartPointY = -2f
    private var avatarCollapseAnimationChangeWeight = 1f
    private lateinit var newsAppBarLayoutFragment: AppBarLayout
    private var cachedCollapseState: Pair<Int, Int>? = null
    private lateinit var toolbar: Toolbar


    /**
     * SWITCH_BOUND is the offset fraction below which updateViews labels the state TO_EXPANDED and
     * at or above which it labels it TO_COLLAPSED.
     */
    companion object {
        const val WAIT_FOR_SWITCH = 0
        const val SWITCH_BOUND = 0.1f
        const val TO_EXPANDED = 0
        const val TO_COLLAPSED = 1
    }

    /**
     * offset is the 0 to 1 collapse fraction from the listener. Past the start point, the logo is
     * scaled and moved in proportion; otherwise it is put back to full size with no horizontal
     * shift.
     */
    private fun updateViews(offset: Float) {
        val nowState = when {
            offset < SWITCH_BOUND -> Pair(TO_EXPANDED, cachedCollapseState?.second ?: WAIT_FOR_SWITCH)
            else -> Pair(TO_COLLAPSED, cachedCollapseState?.second ?: WAIT_FOR_SWITCH)
        }
        // Animate only once the offset has passed the start point
        if (offset > avatarAnimateStartPointY) {
            // Scale picture
            val localOffset = (offset - avatarAnimateStartPointY) * avatarCollapseAnimationChangeWeight
            // Linear interpolation between the two sizes. With EXPAND 100, COLLAPSE 40 and
            // localOffset 0.5, the result is 100 - 60 * 0.5 = 70 px.
            val finalAvatarSize = EXPAND_AVATAR_SIZE - ((EXPAND_AVATAR_SIZE - COLLAPSE_IMAGE_SIZE) * localOffset)
            val layoutParams: ViewGroup.LayoutParams = appImageLogo.layoutParams

            // Reassigned only when the size changes, since each layout of the app bar reports its
            // offset here again and each assignment asks for another layout.
            if (layoutParams.height != Math.round(finalAvatarSize)) {
                layoutParams.width = Math.round(finalAvatarSize)
                layoutParams.height = Math.round(finalAvatarSize)
                appImageLogo.layoutParams = layoutParams
            }

            // Translate
            val maxHorizontalDist = newsAppBarLayoutFragment.width - horizontalToolbarAvatarMargin - finalAvatarSize
            // Half the free width times progress. For example, (1080 - 20 - 70) / 2 * 0.5 = 247.5
            // px to the right.
            appImageLogo.translationX = maxHorizontalDist / 2 * localOffset
            // Because verticalToolbarAvatarMargin is toolbar.height - COLLAPSE, this reduces to
            // (COLLAPSE - finalAvatarSize) / 2. With 40 and 70 that is -15, so at 0.5 progress the
            // logo moves up 7.5 px.
            val maxVerticalDist = (toolbar.height - verticalToolbarAvatarMargin - finalAvatarSize) / 2f
            appImageLogo.translationY = maxVerticalDist * localOffset
        } else {
            //Reset Default
            val layoutParams: ViewGroup.LayoutParams = appImageLogo.layoutParams
            // Here the expanded size is truncated rather than rounded as in the scaling branch, so
            // a 99.6 px dimension becomes 99.
            if (layoutParams.height != EXPAND_AVATAR_SIZE.toInt()) {
                layoutParams.height = (EXPAND_AVATAR_SIZE).toInt()
                layoutParams.width = (EXPAND_AVATAR_SIZE).toInt()
                appImageLogo.layoutParams = layoutParams
            }
            appImageLogo.translationX = 0f
        }
    }

    /**
     * ViewModelProvider(this) scopes both view models to this fragment, so the same instances are
     * returned across view recreation until the fragment is destroyed.
     */
    private fun initViewModel() {
        parentCategoriesIdViewModel = ViewModelProvider(this).get(ParentCategoriesNewsIdViewModel::class.java)
        categoriesNewsByIdViewModel = ViewModelProvider(this).get(NewsCategoriesByIdViewModel::class.java)
    }

    /**
     * Works because setupViewPager adds pages in list order, so the tapped position is also the
     * page index.
     */
    override fun onSubCategoryNewsNameItemClickListener(parentCategoryNewsNameModel: ParentCategoryNewsNameModel, position: Int) {
        subCategoryFeatureNewsViewpager.setCurrentItem(position)
    }

    /**
     * The model is passed as an extra under the key "newsParentFragment", and the opened activity
     * has to read it with that same key.
     */
    override fun onParentCategoryFeaturesNewsItemClickListener(parentCategoryNewsListModel: ParentCategoryNewsListModel, position: Int) {
        val intent = Intent(context, NewsDetailsActivity::class.java)
        intent.putExtra("newsParentFragment" , parentCategoryNewsListModel)
        startActivity(intent)
    }

    /**
     * Shimmer is stopped on both resume and pause. The content is shown at creation, so no later
     * step is left to stop it.
     */
    override fun onResume() {
        super.onResume()
        newsFragmentShimmerFrameLayout.stopShimmer()
    }
    override fun onPause() {
        super.onPause()
        newsFragmentShimmerFrameLayout.stopShimmer()
    }
    /**
     * Pages go under childFragmentManager, so they are nested in this fragment and share its
     * lifecycle.
     */
    private fun setupViewPager(viewPagerMain: ViewPager?, results: MutableList<ParentCategoryNewsNameModel>) {
        Log.d(CategoriesNewsListAdapter.TAG, "setupViewPager: newsFragemtn" + results)
        val adapter = FeaturesNewsViewPagerAdapter(childFragmentManager)
        for(singleResult in results){
            // A null id makes let return null, and the !! on the next line then throws
            // NullPointerException, so every entry needs an id.
            val fragment = singleResult.id?.let { PaginationFeaturesNewsFragmet(it) }
            adapter.addFragment(fragment!!)
        }
        // The adapter is attached only after every page has been added. getCount reads the list
        // size, so adding pages after this would need notifyDataSetChanged.
        viewPagerMain?.setAdapter(adapter)
    }

    /**
     * Holds pages in a list and serves them by index. FragmentPagerAdapter calls getItem only when
     * it finds no fragment already attached for that position.
     */
    class FeaturesNewsViewPagerAdapter : FragmentPagerAdapter {
        private val mFragmentList: MutableList<Fragment>
        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        fun addFragment(fragment: Fragment) {
            mFragmentList.add(fragment)
        }

        /**
         * A null manager fails here with NullPointerException. The list is created before any
         * addFragment call can reach it.
         */
        constructor(fm: FragmentManager?) : super(fm!!) {
            mFragmentList = ArrayList<Fragment>()
        }
    }
}
