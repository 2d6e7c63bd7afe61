/*
 * Binds category news items into cards that show an HTML-rendered title, the first featured image
 * and a date line. onCreateViewHolder inflates the card layout, the holder looks up its views
 * once, and onBindViewHolder fills them from categoryNewsListModel at the bound position. Each
 * bind copies the constructor listener into a companion field, which is shared by every instance
 * of this adapter class. The click subscription made during binding reads that field and passes
 * the item at the bound position to it.
 */
package com.zalrador.merokhel.android.adapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.github.marlonlom.utilities.timeago.TimeAgo
import com.github.marlonlom.utilities.timeago.TimeAgoMessages
import com.jakewharton.rxbinding.view.RxView
import com.makeramen.roundedimageview.RoundedImageView
import com.zalrador.merokhel.android.R
import com.zalrador.merokhel.android.interfaces.CategoriesNewsItemClickListener
import com.zalrador.merokhel.android.model.CategoryNewsListModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import rx.functions.Action1

class CategoriesNewsListAdapter(
    var context: Context,
    var categoryNewsListModel: List<CategoryNewsListModel>,
    private val itemClick: CategoriesNewsItemClickListener
) : RecyclerView.Adapter<CategoriesNewsListAdapter.ViewPagerViewHolder>() {
    companion object {
        /**
         * Written on every bind from itemClick and read inside the click callbacks.
         */
        var mItemClickListener: CategoriesNewsItemClickListener? = null
        var TAG = "Main"
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewPagerViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.cardview_news_category_layout, parent, false)
        return ViewPagerViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewPagerViewHolder, position: Int) {
        mItemClickListener = itemClick

        // Html.fromHtml turns markup and entities in the title into styled text for the TextView.
        holder.latestNewsTitle.text =
            Html.fromHtml(
                categoryNewsListModel[position].latestNewsRenderedDataTitle?.title
            )

        // Only the first media entry is used; a null at any step or an empty list loads null, so
        // the placeholder stays.
        Glide.with(context).load(
            categoryNewsListModel[position]
                .categoryFeaturesMediaEmbedded?.categoryFeaturesMediaList?.firstOrNull()?.featuresMediaImageLink
        ).placeholder(R.drawable.place_holder)
            .into(holder.latestNewsImage)


        /* Convert Text to Date */

        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        // The input pattern has no zone or locale, so parsing uses the device's default time zone,
        // and the month name comes out in the default locale.
        val dateFormat = SimpleDateFormat("MMMM dd, yyyy")

        // If the date does not parse, the time line stays empty instead of keeping the recycled
        // holder's text.
        holder.latestNewsTime.text = ""
        try {
            val date1 = categoryNewsListModel[position].date
            /* Convert date to milliseconds. */
            val date = simpleDateFormat.parse(date1)
            // Milliseconds since the epoch; this is the form TimeAgo.using expects.
            val millis_date = date.time

            val std_date = dateFormat.format(date)

            /* TimeAgo  */

            val locale = Locale.forLanguageTag("en")
            val builderMessages = TimeAgoMessages.Builder()

            val timeAgoMs = builderMessages.withLocale(locale)

            val timeAgoMessage = timeAgoMs.build()

            // TimeAgo compares millis_date with the current time to produce a relative phrase.
            val timeAgoCheck = TimeAgo.using(millis_date, timeAgoMessage)

            // The line shows the absolute date and the relative phrase, separated by a padded bar.
            holder.latestNewsTime.text = "$std_date  |  $timeAgoCheck"

        } catch (e: ParseException) {
            // Only a ParseException is caught here, and it leaves the time text cleared.
            e.printStackTrace()

        }
        RxView.clicks(holder.mView)
            .subscribe(Action1 {
                if (mItemClickListener == null) {
                    throw NullPointerException()
                }

                // position is captured when the item is bound, so a click reports the item at that
                // index of the current list.
                val lists = categoryNewsListModel[position]
                mItemClickListener!!.onCategoryNewsItemClickListener(lists)
            })

    }

    override fun getItemCount(): Int {
        return categoryNewsListModel.size
    }


    /**
     * Looks up the card's views once per inflated layout so binding does not repeat findViewById.
     */
    class ViewPagerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val latestNewsImage: RoundedImageView =
            view.findViewById(R.id.news_category_image)
        val latestNewsTitle: TextView =
            view.findViewById(R.id.news_update_category_title)
        val latestNewsTime: TextView =
            view.findViewById(R.id.news_update_category_time)
        val mView: View = view


    }
}
