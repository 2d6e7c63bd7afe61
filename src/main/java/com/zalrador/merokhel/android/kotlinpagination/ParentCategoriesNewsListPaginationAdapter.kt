/*
 * Binds a paged list of parent-category news into a RecyclerView, with a progress footer shown at
 * the end while the next page loads. Each page is appended through addAll, which inserts and
 * notifies one row at a time. addLoadingFooter appends an empty model as the last row and sets a
 * flag, so getItemViewType draws that row with the progress layout. The footer lives in the same
 * list as the news rows, so removeLoadingFooter should run before the next page is added. Taps on
 * news rows go to the listener passed to the constructor.
 */
package com.zalrador.merokhel.android.kotlinpagination

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.github.marlonlom.utilities.timeago.TimeAgo
import com.github.marlonlom.utilities.timeago.TimeAgoMessages
import com.zalrador.merokhel.android.R
import com.zalrador.merokhel.android.interfaces.ParentCategoriesFeaturesNewsItemClickListener
import com.zalrador.merokhel.android.model.ParentCategoryNewsListModel

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

//Adapter to Bind News List by Categories
class ParentCategoriesNewsListPaginationAdapter(private val context: Context, private val categoriesNewsItemClickListener : ParentCategoriesFeaturesNewsItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * True while the last list entry is the placeholder added by addLoadingFooter; getItemViewType
     * reads it to pick the footer layout.
     */
    private var isLoadingAdded = false
    /**
     * When true, the footer row is bound with its progress bar gone instead of visible.
     */
    private var retryPageLoad = false

    /**
     * Holds the news rows and, while a page loads, the footer placeholder, so getItemCount and all
     * positions count the footer too.
     */
    var categoriesNewsListResponse = mutableListOf<ParentCategoryNewsListModel>()

    companion object {
        private const val ITEM = 0
        private const val LOADING = 1
    }

    /**
     * getItemViewType only returns ITEM or LOADING; any other type would leave vh null and fail at
     * the !!.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var vh: RecyclerView.ViewHolder? = null
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == ITEM) {
            val postView = inflater.inflate(R.layout.cardview_news_fragment_features_layout, parent, false)
            vh = CategoriesNewsListViewHolder(postView)
        } else if (viewType == LOADING) {
            val progressView = inflater.inflate(R.layout.category_news_item_progress, parent, false)
            vh = LoadingVH(progressView)
        }
        return vh!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Read before the type check, so the footer placeholder is fetched as well, but its fields
        // are used only for news rows.
        val item = categoriesNewsListResponse[position]
        val viewType = getItemViewType(position)
        if (viewType == ITEM) {
            val mCategoryNewsVH = holder as CategoriesNewsListViewHolder
            mCategoryNewsVH.categoryTitle.text = item.parentCategoryNewsListRenderedDataTitle?.title
            // Only the first media entry is loaded; a null chain or an empty list gives Glide a null
            // model, which shows the placeholder.
            Glide.with(context)
                    .load(item.categoryFeaturesMediaEmbedded?.categoryFeaturesMediaList?.firstOrNull()?.featuresMediaImageLink)
                    .placeholder(R.drawable.place_holder)
                    .centerCrop()
                    .into(mCategoryNewsVH.categoryNewsImage)

            // Parsing uses the default time zone, and the month name follows the default locale;
            // an input matching this pattern becomes the full month name, a two-digit day and a
            // four-digit year.
            val oldFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val newFormat = SimpleDateFormat("MMMM dd, yyyy")
            // On a null or empty date, or a parse failure, the date text stays empty rather than
            // keeping a recycled holder's earlier text.
            mCategoryNewsVH.categoryNewsDateTime.text = ""
            try {
                if (item.date.isNullOrEmpty().not()) {
                    val oldDateObject: Date = oldFormat.parse(item.date)
                    val newDate = newFormat.format(oldDateObject)
                    val timeNow = oldDateObject.time
                    val locale = Locale.forLanguageTag("en")
                    val messages = TimeAgoMessages.Builder().withLocale(locale).build()
                    // Relative text measured from the parsed article time to now, built with
                    // English messages, then joined to the formatted date with " |  ".
                    val time = TimeAgo.using(timeNow, messages)
                    mCategoryNewsVH.categoryNewsDateTime.text = "$newDate |  $time"
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            // position is captured when the holder is bound, so the click reports the row index
            // from that bind.
            holder.itemView.setOnClickListener {
                categoriesNewsItemClickListener
                    .onParentCategoryFeaturesNewsItemClickListener(categoriesNewsListResponse[position], position)
            }
        } else if (viewType == LOADING) {
            val loadingVH = holder as LoadingVH
            if (retryPageLoad) {
                loadingVH.mProgressBar.visibility = View.GONE
            } else {
                loadingVH.mProgressBar.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Example: ten news rows plus the footer give size 11, so position 10 is LOADING only while
     * isLoadingAdded is true; without the flag every row is ITEM.
     */
    override fun getItemViewType(position: Int): Int {
        return if ((position == categoriesNewsListResponse.size - 1) && isLoadingAdded) {
            LOADING
        } else {
            ITEM
        }
    }

    /**
     * Notifies one inserted row per call, so a page of n items sent through addAll triggers n
     * separate notifyItemInserted calls.
     */
    fun add(item: ParentCategoryNewsListModel) {
        categoriesNewsListResponse.add(item)
        notifyItemInserted(categoriesNewsListResponse.size - 1)
    }

    fun addAll(parentCategoryNewsListModel: List<ParentCategoryNewsListModel>) {
        for (item in parentCategoryNewsListModel) {
            add(item)
        }
    }

    /**
     * The flag is set before the empty model is added, so the newly inserted last row is already
     * typed LOADING when it is bound.
     */
    fun addLoadingFooter() {
        isLoadingAdded = true
        add(ParentCategoryNewsListModel())
    }

    /**
     * Removes whatever entry is last, so it must follow addLoadingFooter with no other add in
     * between.
     */
    fun removeLoadingFooter() {
        isLoadingAdded = false
        val position = categoriesNewsListResponse.size - 1
        val item = getItem(position)
        if (item != null) {
            categoriesNewsListResponse.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun getItem(position: Int): ParentCategoryNewsListModel? {
        return categoriesNewsListResponse[position]
    }

    override fun getItemCount(): Int {
        return categoriesNewsListResponse.size
    }

    protected inner class CategoriesNewsListViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val categoryTitle: TextView = itemView.findViewById(R.id.sub_category_news_title_text_view)
        val categoryNewsImage: ImageView = itemView.findViewById(R.id.sub_category_news_image_view)
        val categoryNewsDateTime: TextView = itemView.findViewById(R.id.sub_category_news_time_text_view)
    }

    protected inner class LoadingVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mProgressBar: ProgressBar = itemView.findViewById(R.id.loadmore_progress)
    }
}
