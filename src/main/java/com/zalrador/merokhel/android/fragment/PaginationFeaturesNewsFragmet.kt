/*
 * Shows a category's news in a vertical RecyclerView, paging it from a remote view model while
 * connected and showing rows kept by an offline view model otherwise. onCreateView binds the
 * views, creates both view models and registers a connectivity listener. Each connectivity
 * callback either starts remote paging at page 1 or observes the stored rows. A scroll listener
 * requests the following pages, which are appended to the adapter and passed to the offline view
 * model's insert call. The loading flag, the last-page flag and the page counter are shared
 * between the scroll listener and the page loader, and tapping a row opens a details screen for
 * it.
 */
package com.zalrador.merokhel.android.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.androidstudy.networkmanager.Monitor
import com.androidstudy.networkmanager.Tovuti
import com.zalrador.merokhel.android.R
import com.zalrador.merokhel.android.interfaces.ParentCategoriesFeaturesNewsItemClickListener
import com.zalrador.merokhel.android.kotlinpagination.PaginationScroll
import com.zalrador.merokhel.android.kotlinpagination.ParentCategoriesNewsListPaginationAdapter
import com.zalrador.merokhel.android.local.room.viewmodel.ParentCategoryNewsListOfflineViewModel
import com.zalrador.merokhel.android.model.ParentCategoryNewsListModel
import com.zalrador.merokhel.android.remote.viewmodel.ParentCategoriesNewsIdViewModel
import com.zalrador.merokhel.android.view.ui.NewsDetailsActivity

/**
 * The fragment takes catId through its constructor and keeps it in its arguments, from which a page
 * that the system recreates through the no-argument constructor reads it back.
 */
@SuppressLint("ValidFragment")
class PaginationFeaturesNewsFragmet(var catId: Int) : Fragment(),

    ParentCategoriesFeaturesNewsItemClickListener {

    constructor() : this(0)

    init {
        arguments = Bundle().apply { putInt("catId", catId) }
    }

    lateinit var parentCategoriesIdViewModel: ParentCategoriesNewsIdViewModel
    lateinit var parentCategoryNewsListOfflineViewModel: ParentCategoryNewsListOfflineViewModel
    lateinit var subCategoryFeaturesNewsRecyclerView: RecyclerView
    lateinit var subCategoryFeaturesNewsListLinearLayoutManager: LinearLayoutManager

    /**
     * Set by the scroll listener when it asks for a page, and cleared only when a non-empty page
     * arrives.
     */
    private var isLoadingsFeatures = false
    /**
     * Set once page TOTAL_PAGES_FEATURES has been loaded or a page comes back empty.
     */
    private var isLastPagesFeatures = false
    private val PAGE_START_FEATURES = 1
    /**
     * Caps paging: after nine scroll requests the counter reaches 10, so that page is appended
     * without a footer and isLastPagesFeatures becomes true.
     */
    private val TOTAL_PAGES_FEATURES = 10
    private var currentPageFeatures = PAGE_START_FEATURES
    private lateinit var subCategoriesNewsListAdapter: ParentCategoriesNewsListPaginationAdapter

    private val TAG = "Pagination"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_pagination_features_news_fragmet, container, false)
        // The id is read from the arguments and not from the constructor, so a fragment made
        // through the no-argument constructor still uses the stored id.
        catId = requireArguments().getInt("catId")
        initViews(view)
        initViewOfflineModel()

        // The listener can fire more than once, and each callback starts over at page 1, whose rows
        // replace those shown before. Tovuti can only stop every listener at once, so this one
        // stays registered after the view is gone, and then does nothing.
        Tovuti.from(context).monitor(object : Monitor.ConnectivityListener {
            override fun onConnectivityChanged(type: Int, isConnected: Boolean, isFast: Boolean) {
                if (this@PaginationFeaturesNewsFragmet.view == null) return
                if (isConnected) {
                    NewsFragmentOnline(catId)
                    Log.d(TAG, "onCreateView: featuresnes" + catId)
                } else {
                    NewsFragmentOffline(catId)
                }
            }
        })

        parentCategoriesIdViewModel = ViewModelProvider(this).get(ParentCategoriesNewsIdViewModel::class.java)


        return view
    }

    private fun NewsFragmentOnline(catId: Int) {
        //Initialize Pagination
        currentPageFeatures = PAGE_START_FEATURES
        // The stored news of an earlier offline callback would be added again with every insert.
        parentCategoryNewsListOfflineViewModel.liveDataParentCategoryNewsListViewModel?.removeObservers(viewLifecycleOwner)

        // The observer is tied to viewLifecycleOwner, so it ends with the view rather than with
        // the fragment.
        parentCategoriesIdViewModel.getParentCategoriesNewsIdViewModel(catId, currentPageFeatures)
            .observe(viewLifecycleOwner, Observer {
                if (it != null) {

                    // The progress bar hides as soon as any non-null list arrives, whether it is
                    // empty or not.
                    requireView().findViewById<ProgressBar>(R.id.progressBarPagination).visibility =
                        View.GONE
                    Log.d(TAG, "NewsFragmentOnline: frament" + it)
                    if (!it.isEmpty()) {
                        // Page 1 replaces the rows of an earlier callback, so they show once.
                        subCategoriesNewsListAdapter = ParentCategoriesNewsListPaginationAdapter(requireContext(), this)
                        subCategoryFeaturesNewsRecyclerView.adapter = subCategoriesNewsListAdapter
                        subCategoriesNewsListAdapter.addAll(it)
                        // The footer gives the scroll listener a loading row, and
                        // loadNextFeaturesNewsListPage removes it before each append.
                        subCategoriesNewsListAdapter.addLoadingFooter()
                        parentCategoryNewsListOfflineViewModel.insertParentCategoryNewsListOfflineViewModelData(
                            context,
                            it
                        )

                    } else {
                        // When the first page is empty, no footer is added, so the list shows only
                        // the no-news text.
                        requireView().findViewById<TextView>(R.id.noNewsParentCategoryTextView).visibility =
                            View.VISIBLE
                    }
                }


            })

    }

    private fun NewsFragmentOffline(catId: Int) {

        context?.let {
            // The id is wrapped in literal quote marks, so a catId of 7 is passed as the
            // three-character string "7" with its quotes.
            val featuresNewsList = parentCategoryNewsListOfflineViewModel.getParentCategoryNewsListOfflineViewModel(
                it, "\"" + catId + "\""
            )

            // When the view model returns null, nothing is observed and the progress bar stays as
            // it was.
            if (featuresNewsList != null) {
                featuresNewsList.observe(viewLifecycleOwner, Observer { newslist: List<ParentCategoryNewsListModel> ->

                    requireView().findViewById<ProgressBar>(R.id.progressBarPagination).visibility =
                        View.GONE
                    if (newslist.isNotEmpty()) {
                        // The stored rows replace those of an earlier callback, so they show once.
                        subCategoriesNewsListAdapter = ParentCategoriesNewsListPaginationAdapter(requireContext(), this)
                        subCategoryFeaturesNewsRecyclerView.adapter = subCategoriesNewsListAdapter
                        // A LinkedHashSet drops rows that are equal by the model's equals and
                        // keeps first-seen order, so rows A, B, A become A, B.
                        var newlistSet = LinkedHashSet<ParentCategoryNewsListModel>(newslist)

                        subCategoriesNewsListAdapter.addAll(
                            newlistSet.toMutableList()
                        )
                    } else {
                        requireView().findViewById<TextView>(R.id.noNewsParentCategoryTextView).visibility =
                            View.VISIBLE
                    }
                })
            }
        }

    }

    private fun initViewOfflineModel() {
        parentCategoryNewsListOfflineViewModel =
            ViewModelProvider(this).get(ParentCategoryNewsListOfflineViewModel::class.java)
    }


    private fun initViews(view: View) {

        subCategoryFeaturesNewsRecyclerView =
            view.findViewById(R.id.sub_category_features_news_recycler_view)
        // This adapter starts empty and is swapped out by the first connectivity callback that has
        // rows; context!! holds because the fragment is attached while onCreateView runs.
        subCategoriesNewsListAdapter =
            ParentCategoriesNewsListPaginationAdapter(
                context!!,
                this
            )

        subCategoryFeaturesNewsListLinearLayoutManager = LinearLayoutManager(
            context, LinearLayoutManager.VERTICAL,
            false
        )

        subCategoryFeaturesNewsRecyclerView.hasFixedSize()

        subCategoryFeaturesNewsRecyclerView.layoutManager =
            subCategoryFeaturesNewsListLinearLayoutManager
        subCategoryFeaturesNewsRecyclerView.adapter = subCategoriesNewsListAdapter

        // PaginationScroll reads the flags and the page cap through these overrides, and isLoading
        // and isLastPage return the fragment's own fields.
        subCategoryFeaturesNewsRecyclerView.addOnScrollListener(object :
            PaginationScroll(subCategoryFeaturesNewsListLinearLayoutManager) {
            override fun loadMoreItems() {
                // The flag is raised before the request, so isLoading reports true while the page
                // is loading.
                isLoadingsFeatures = true
                // The counter moves first, so the loader asks for the page after the last one
                // shown: after page 1, the first call requests page 2.
                currentPageFeatures += 1
                loadNextFeaturesNewsListPage()
            }

            override fun getTotalPageCount(): Int {
                return TOTAL_PAGES_FEATURES
            }


            override fun isLastPage(): Boolean {
                return isLastPagesFeatures
            }

            override fun isLoading(): Boolean {
                return isLoadingsFeatures
            }

        })


    }

    private fun loadNextFeaturesNewsListPage() {

        // The field catId is used here, which is the value onCreateView read from the arguments.
        parentCategoriesIdViewModel.getParentCategoriesNewsIdViewModel(catId, currentPageFeatures)
            .observe(viewLifecycleOwner, {
                if (it != null) {

                    // An empty page ends paging: its footer goes and no further pages are
                    // requested.
                    if (!it.isEmpty()) {
                        // The footer is removed before the append, so when it is added again it
                        // stays the last row.
                        subCategoriesNewsListAdapter.removeLoadingFooter()
                        isLoadingsFeatures = false

                        subCategoriesNewsListAdapter.addAll(it)

                        // On page 10 the footer is not restored and paging is marked finished, and
                        // on pages 2 to 9 a new footer follows the rows.
                        if (currentPageFeatures != TOTAL_PAGES_FEATURES) {
                            if (it.isNotEmpty()) subCategoriesNewsListAdapter.addLoadingFooter() else subCategoriesNewsListAdapter.removeLoadingFooter()
                        } else isLastPagesFeatures =
                            true
                        // Each non-empty later page is passed to the offline insert call, just as
                        // page 1 is.
                        parentCategoryNewsListOfflineViewModel.insertParentCategoryNewsListOfflineViewModelData(
                            context,
                            it
                        )
                    } else {
                        subCategoriesNewsListAdapter.removeLoadingFooter()
                        isLastPagesFeatures = true
                    }

                }

            })
    }

    override fun onParentCategoryFeaturesNewsItemClickListener(
        parentCategoryNewsListModel: ParentCategoryNewsListModel,
        position: Int
    ) {
        // The tapped model travels as an extra under "newsParentFragment", so the model type must
        // be Parcelable or Serializable for this putExtra call to compile.
        val parentCategorynewsListIntent = Intent(context, NewsDetailsActivity::class.java)
        parentCategorynewsListIntent.putExtra("newsParentFragment", parentCategoryNewsListModel)
        startActivity(parentCategorynewsListIntent)
    }


}
