/*
 * Shows one category's news in a vertical RecyclerView and switches source with connectivity.
 * Tovuti reports each change: online loads page 1 from NewsCategoriesByIdViewModel and, when it
 * has rows, caches them through CategoryNewsListOfflineViewModel and adds a loading footer;
 * offline shows the cached rows whose category list holds catId. Scrolling to the end makes
 * PaginationScroll call loadMoreItems, which raises the loading flag and moves to the next page,
 * and that page's observer appends rows and then clears the flag or ends paging. The two flags and
 * currentPageCategory are shared by the listener and the observers. initViews must run before the
 * monitor so the list and adapter exist when data arrives.
 */
package com.zalrador.merokhel.android.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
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
import com.androidstudy.networkmanager.Tovuti
import com.zalrador.merokhel.android.R
import com.zalrador.merokhel.android.interfaces.CategoriesNewsItemClickListener
import com.zalrador.merokhel.android.kotlinpagination.CategoriesNewsListPaginationAdapter
import com.zalrador.merokhel.android.kotlinpagination.PaginationScroll
import com.zalrador.merokhel.android.local.room.viewmodel.CategoryNewsListOfflineViewModel
import com.zalrador.merokhel.android.model.CategoryNewsListModel
import com.zalrador.merokhel.android.remote.viewmodel.NewsCategoriesByIdViewModel
import com.zalrador.merokhel.android.view.ui.NewsDetailsActivity

/**
 * One page of the home tab's category pager: the news of catId, paged while online and read from
 * the offline cache otherwise. The home tab's twin of PaginationFeaturesNewsFragmet, and like it
 * keeps catId in its arguments for a page that the system recreates.
 */
@SuppressLint("ValidFragment")
class PaginationCategoryNewsListFragment(var catId: Int) : Fragment(), CategoriesNewsItemClickListener {

    constructor() : this(0)

    init {
        // Runs after either constructor, so a page always starts with a catId entry in its
        // arguments; the no-argument form stores 0.
        arguments = Bundle().apply { putInt("catId", catId) }
    }

    lateinit var categoriesNewsByIdViewModel: NewsCategoriesByIdViewModel
    lateinit var categoryNewsListOfflineViewModel: CategoryNewsListOfflineViewModel
    lateinit var categoryNewsRecyclerView: RecyclerView
    lateinit var categoryNewsListLinearLayoutManager: LinearLayoutManager

    /**
     * Set when a page is requested and cleared only when a non-empty page arrives; while true,
     * PaginationScroll asks for nothing more.
     */
    private var isLoadingsCategory = false
    private var isLastPagesCategory = false
    private val PAGE_START_CATEGORY = 1
    /**
     * Page 10 is the last one asked for: when it arrives with rows, isLastPagesCategory is set
     * instead of adding a footer.
     */
    private val TOTAL_PAGES_CATEGORY = 10
    private var currentPageCategory = PAGE_START_CATEGORY
    private lateinit var categoriesNewsListAdapter: CategoriesNewsListPaginationAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_pagination_features_news_fragmet, container, false)
        // Replaces the constructor value with the stored one; getInt gives 0 if the key is absent.
        catId = requireArguments().getInt("catId")
        initViews(view)
        // Obtained before the monitor is registered, since its callback uses both view models.
        categoriesNewsByIdViewModel = ViewModelProvider(this).get(NewsCategoriesByIdViewModel::class.java)
        categoryNewsListOfflineViewModel = ViewModelProvider(this).get(CategoryNewsListOfflineViewModel::class.java)

        // Each callback starts over; the listener stays registered after the view is gone (Tovuti
        // can only stop every listener at once) and then does nothing.
        Tovuti.from(context).monitor { _, isConnected, _ ->
            if (this.view == null) return@monitor
            if (isConnected) categoryNewsOnline() else categoryNewsOffline()
        }
        return view
    }

    private fun categoryNewsOnline() {
        // A new connection starts paging again from page 1.
        currentPageCategory = PAGE_START_CATEGORY
        // Stops the cached list from replacing the online one; the safe call does nothing when
        // that LiveData was never set.
        categoryNewsListOfflineViewModel.liveDataCategoryNewsListViewModel?.removeObservers(viewLifecycleOwner)
        categoriesNewsByIdViewModel.getNewsCategoriesByIdViewModel(catId, currentPageCategory)
            .observe(viewLifecycleOwner, Observer {
                // Hidden on the first answer, empty or not.
                requireView().findViewById<ProgressBar>(R.id.progressBarPagination).visibility = View.GONE
                if (it.isNotEmpty()) {
                    // Page 1 replaces the rows of an earlier callback, so they show once.
                    categoriesNewsListAdapter = CategoriesNewsListPaginationAdapter(requireContext(), this)
                    categoryNewsRecyclerView.adapter = categoriesNewsListAdapter
                    categoriesNewsListAdapter.addAll(it)
                    // Marks that more pages may follow; loadNextCategoryNewsListPage removes it
                    // before appending.
                    categoriesNewsListAdapter.addLoadingFooter()
                    // Every page fetched online is written to the cache that categoryNewsOffline
                    // reads.
                    categoryNewsListOfflineViewModel.insertCategoryNewsListOfflineViewModel(context, it)
                } else {
                    requireView().findViewById<TextView>(R.id.noNewsParentCategoryTextView).visibility = View.VISIBLE
                }
            })
    }

    /**
     * The stored rows hold the categories as a JSON list such as ["5","12"], so the id is looked
     * up in quotes.
     */
    private fun categoryNewsOffline() {
        context?.let {
            // For catId 12 the argument is "12" with its quotes, which matches a row stored as
            // ["5","12"] but not one stored as ["112"].
            categoryNewsListOfflineViewModel.getCategoryNewsListOfflineViewModel(it, "\"" + catId + "\"")
                .observe(viewLifecycleOwner, Observer { newsList ->
                    requireView().findViewById<ProgressBar>(R.id.progressBarPagination).visibility = View.GONE
                    if (newsList.isNotEmpty()) {
                        // Cached rows get no loading footer.
                        categoriesNewsListAdapter = CategoriesNewsListPaginationAdapter(requireContext(), this)
                        categoryNewsRecyclerView.adapter = categoriesNewsListAdapter
                        categoriesNewsListAdapter.addAll(newsList)
                    } else {
                        requireView().findViewById<TextView>(R.id.noNewsParentCategoryTextView).visibility = View.VISIBLE
                    }
                })
        }
    }

    private fun initViews(view: View) {
        categoryNewsRecyclerView = view.findViewById(R.id.sub_category_features_news_recycler_view)
        // An empty adapter is set first so the list has one before any data arrives; both sources
        // later swap in a fresh one.
        categoriesNewsListAdapter = CategoriesNewsListPaginationAdapter(requireContext(), this)
        categoryNewsListLinearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        categoryNewsRecyclerView.layoutManager = categoryNewsListLinearLayoutManager
        categoryNewsRecyclerView.adapter = categoriesNewsListAdapter

        // The listener keeps no paging state of its own: it reads the fragment's flags through
        // these overrides.
        categoryNewsRecyclerView.addOnScrollListener(object : PaginationScroll(categoryNewsListLinearLayoutManager) {
            override fun loadMoreItems() {
                // Raised before the request so that further scroll events before the answer don't
                // ask again.
                isLoadingsCategory = true
                currentPageCategory += 1
                loadNextCategoryNewsListPage()
            }

            override fun getTotalPageCount(): Int = TOTAL_PAGES_CATEGORY

            override fun isLastPage(): Boolean = isLastPagesCategory

            override fun isLoading(): Boolean = isLoadingsCategory
        })
    }

    /**
     * A page past the last one fails, so nothing arrives and paging stops with the footer shown; an
     * empty page ends paging.
     */
    private fun loadNextCategoryNewsListPage() {
        // currentPageCategory was already advanced by loadMoreItems, so after page 1 the first
        // scroll to the end asks for page 2.
        categoriesNewsByIdViewModel.getNewsCategoriesByIdViewModel(catId, currentPageCategory)
            .observe(viewLifecycleOwner, Observer {
                if (it.isNotEmpty()) {
                    // The footer leaves before the new rows are appended and comes back after
                    // them, so it stays last.
                    categoriesNewsListAdapter.removeLoadingFooter()
                    isLoadingsCategory = false
                    categoriesNewsListAdapter.addAll(it)
                    if (currentPageCategory != TOTAL_PAGES_CATEGORY) categoriesNewsListAdapter.addLoadingFooter() else isLastPagesCategory = true
                    categoryNewsListOfflineViewModel.insertCategoryNewsListOfflineViewModel(context, it)
                } else {
                    categoriesNewsListAdapter.removeLoadingFooter()
                    isLastPagesCategory = true
                }
            })
    }

    /**
     * Called by the adapter, which got this fragment as its listener, when a row is tapped.
     */
    override fun onCategoryNewsItemClickListener(categoryNewsListModel: CategoryNewsListModel) {
        val intent = Intent(context, NewsDetailsActivity::class.java)
        intent.putExtra("categoryNewsList", categoryNewsListModel)
        startActivity(intent)
    }
}
