package com.zalrador.merokhel.android.adapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jakewharton.rxbinding.view.RxView
import com.zalrador.merokhel.android.R
import com.zalrador.merokhel.android.interfaces.CategoriesNewsItemClickListener
import com.zalrador.merokhel.android.model.CategoryNewsListModel

/**
 * The list is non-null, so getItemCount cannot throw, and an empty list shows nothing.
 */
class SeeMoreFragmentVideosAdapter(var context: Context, var seeMoreFragmentVideosList: List<CategoryNewsListModel>, private val itemClick: CategoriesNewsItemClickListener) : RecyclerView.Adapter<SeeMoreFragmentVideosAdapter.ViewPagerViewHolder>() {

    //Declare item click listener object from CategoriesNewsItemClickListener interface
    /**
     * This adapter's own listener, so its clicks never reach another adapter's listener.
     */
    var mItemClickListener: CategoriesNewsItemClickListener? = null

    // Initialize view holder with its view
    class ViewPagerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up through itemView, which is the same view passed to the constructor.
         */
        val seeMoreVideosImageView: ImageView = itemView.findViewById(R.id.see_more_videos_image_view)
        val seeMoreVideosTextView: TextView = itemView.findViewById(R.id.see_more_text_view_fragment)
        val mView = view
    }

    // create and return the view holder with xml layout file
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewPagerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cardview_see_more_fragment_videos_layout, parent, false))

    // Set the main news title for each videos under see more fragment in TextView
    override fun onBindViewHolder(holder: ViewPagerViewHolder, position: Int) {

        mItemClickListener = itemClick

        //Set the seeMoreFragment Title using textView
        holder.seeMoreVideosTextView.text = Html.fromHtml(seeMoreFragmentVideosList[position].latestNewsRenderedDataTitle?.title)

        //Set the seeMoreFragment Image using imageView
        Glide.with(context).load(seeMoreFragmentVideosList[position].categoryFeaturesMediaEmbedded?.categoryFeaturesMediaList?.firstOrNull()?.featuresMediaImageLink).placeholder(R.drawable.place_holder).into(holder.seeMoreVideosImageView)

        // Set on CLick Listener on each click
        RxView.clicks(holder.mView).subscribe {
            // Indexes the list with the position captured at bind time, so removing items without
            // a rebind can throw IndexOutOfBoundsException.
            mItemClickListener!!.onCategoryNewsItemClickListener(seeMoreFragmentVideosList[position])

        }

    }

    // returns the number of items in the categoriesNamesList
    override fun getItemCount(): Int = seeMoreFragmentVideosList.size

}
