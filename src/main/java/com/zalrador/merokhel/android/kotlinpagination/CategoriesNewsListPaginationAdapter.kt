/*
 * Shows a paged list of CategoryNewsListModel rows in a RecyclerView, each with a title, an image
 * and a formatted date, and reports taps to the listener given at construction. Callers append
 * pages through add or addAll. They mark a pending page with addLoadingFooter, which appends an
 * empty model as a placeholder row. While isLoadingAdded is set, getItemViewType treats the last
 * entry as that footer, so it gets the progress layout. removeLoadingFooter must run before the
 * next page is appended; otherwise the new items land after the placeholder and the new last item
 * is drawn as the footer.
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
import com.zalrador.merokhel.android.interfaces.CategoriesNewsItemClickListener
import com.zalrador.merokhel.android.model.CategoryNewsListModel

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class CategoriesNewsListPaginationAdapter(
    private val context: Context,
    private val categoriesNewsItemClickListener: CategoriesNewsItemClickListener
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is the backing list read by every method. It is public and mutable, so changes made to
     * it directly are not announced to the RecyclerView.
     */
    var categoriesNewsListResponse: MutableList<CategoryNewsListModel> = ArrayList()
    /**
     * This is true while the last list entry is the placeholder added by addLoadingFooter;
     * getItemViewType reads it.
     */
    private var isLoadingAdded = false
    /**
     * When true, a bound footer hides its progress bar instead of showing it.
     */
    private var retryPageLoad = false

    companion object {
        private const val ITEM = 0
        private var LOADING = 1
    }

    /**
     * Only the last position is LOADING, and only while the footer flag is set. For example, with
     * 11 entries and the flag set, position 10 is the footer and positions 0 to 9 are items.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == categoriesNewsListResponse.size - 1 && isLoadingAdded)
            LOADING
        else
            ITEM
    }

    /**
     * Inflates the card layout for ITEM and the progress layout for LOADING. Any other view type
     * leaves viewHolder null, and the final !! throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        val inflater = LayoutInflater.from(parent.context)
        when(viewType) {
            ITEM -> {
                val viewItem = inflater.inflate(R.layout.cardview_news_fragment_features_layout, parent, false)
                viewHolder = CategoriesNewsListViewHolder(viewItem)
            }
            LOADING -> {
                val loadingLayout = inflater.inflate(R.layout.category_news_item_progress, parent, false)
                viewHolder = LoadingVH(loadingLayout)
            }
        }
        return viewHolder!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The entry is read before the type check, so the footer position also reads its empty
        // placeholder model.
        val result = categoriesNewsListResponse[position]
        when(getItemViewType(position)) {
            ITEM -> {
                val categoryNewsListViewHolder = holder as CategoriesNewsListViewHolder
                categoryNewsListViewHolder.categoryTitle.text = result.latestNewsRenderedDataTitle?.title
                // A null or empty media list gives a null load and shows the placeholder.
                Glide.with(context)
                    .load(result.categoryFeaturesMediaEmbedded?.categoryFeaturesMediaList?.firstOrNull()?.featuresMediaImageLink)
                    .placeholder(R.drawable.place_holder)
                    .centerCrop()
                    .into(categoryNewsListViewHolder.categoryNewsImage)
                // Dates are parsed in the device's default time zone. parse(String) stops where
                // the pattern ends, so any text after the seconds is ignored.
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                // Month names come from the default locale, whereas the relative phrase below is
                // built with English messages.
                val desiredFormat = SimpleDateFormat("MMMM dd, yyyy")

                // Cleared first, so a null, empty or unparsable date shows no date rather than
                // the text of the row this holder showed before.
                categoryNewsListViewHolder.categoryNewsDateTime.text = ""
                try {
                    val dateStr = result.date
                    if (!dateStr.isNullOrEmpty()){
                        val date: Date = simpleDateFormat.parse(dateStr!!)!!
                        val formattedDate: String = desiredFormat.format(date)

                        val time = date.time
                        val locale = Locale.forLanguageTag("en")
                        val messages = TimeAgoMessages.Builder().withLocale(locale).build()
                        // TimeAgo turns the epoch milliseconds into a relative phrase, which is
                        // appended after a pipe to the long-form date.
                        val displayDate = TimeAgo.using(time, messages)
                        categoryNewsListViewHolder.categoryNewsDateTime.text = "$formattedDate |  $displayDate"
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                // The lambda reads the list at the position bound here, not at the holder's
                // current adapter position.
                holder.itemView.setOnClickListener {
                    categoriesNewsItemClickListener.onCategoryNewsItemClickListener(categoriesNewsListResponse[position])
                }

            }
            LOADING -> {
                val viewHolderMove = holder as LoadingVH
                // The progress bar stays visible while loading and is hidden once retryPageLoad is
                // true.
                if (retryPageLoad) {
                    viewHolderMove.mProgressBar.visibility = View.GONE
                } else {
                    viewHolderMove.mProgressBar.visibility = View.VISIBLE
                }
            }
        }
    }

    protected inner class CategoriesNewsListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val categoryTitle: TextView = itemView.findViewById(R.id.sub_category_news_title_text_view)
        val categoryNewsImage: ImageView = itemView.findViewById(R.id.sub_category_news_image_view)
        val categoryNewsDateTime: TextView = itemView.findViewById(R.id.sub_category_news_time_text_view)
    }

    protected inner class LoadingVH(itemView: View) : RecyclerView.ViewHolder(itemView){
        val mProgressBar: ProgressBar = itemView.findViewById(R.id.loadmore_progress)
    }

    /**
     * Appends the model and announces one insertion at the new last index, so addAll issues one
     * notification per model.
     */
    fun add(r: CategoryNewsListModel){
        categoriesNewsListResponse.add(r)
        notifyItemInserted(categoriesNewsListResponse.size - 1)
    }

    fun addAll(parentCategoryNewsListModel: List<CategoryNewsListModel>) {
        for (model in parentCategoryNewsListModel) {
            add(model)
        }
    }

    /**
     * Sets the flag before appending the empty model, so the inserted last row is bound as
     * LOADING.
     */
    fun addLoadingFooter() {
        isLoadingAdded = true
        add(CategoryNewsListModel())
    }

    /**
     * Removes whatever the last entry is, so it should only follow addLoadingFooter. On an empty
     * list the index is -1, and getItem throws IndexOutOfBoundsException.
     */
    fun removeLoadingFooter() {
        isLoadingAdded = false
        val position: Int = categoriesNewsListResponse.size - 1
        if (getItem(position) != null){
            categoriesNewsListResponse.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun getItem(position: Int): CategoryNewsListModel {
        return categoriesNewsListResponse[position]
    }

    /**
     * The count includes the placeholder, so the footer takes up its own row.
     */
    override fun getItemCount(): Int {
        return if (categoriesNewsListResponse == null) 0 else categoriesNewsListResponse.size
    }
}
