/*
 * Binds a nullable list of video categories into cards that show a title and the first media
 * image, and passes a tapped card's model to the listener given at construction. On every bind the
 * listener is copied into mItemClickListener, and the click subscription reads that field when a
 * click arrives. getItemCount uses !! on the list, so a null list throws as soon as RecyclerView
 * asks for the count.
 */
package com.zalrador.merokhel.android.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jakewharton.rxbinding.view.RxView
import com.zalrador.merokhel.android.R
import com.zalrador.merokhel.android.interfaces.VideosNewsSliderItemClickListener
import com.zalrador.merokhel.android.model.VideoCategoryListModel

/**
 * The CheckResult lint warning is suppressed for the whole class, which covers the subscribe calls
 * whose returned subscription is not stored.
 */
@SuppressLint("CheckResult")
class VideosFragmentAdapter(
    var context: Context,
    var videosSliderListResponses: List<VideoCategoryListModel>?,
    private val itemClick: VideosNewsSliderItemClickListener
) :
    RecyclerView.Adapter<VideosFragmentAdapter.ViewPagerViewHolder>() {

    /**
     * This adapter's own listener, so each adapter's clicks go to the listener it was given.
     */
    var mItemClickListener: VideosNewsSliderItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewPagerViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(
                R.layout.cardview_videos_fragment_layout, parent, false
            )
        return ViewPagerViewHolder(view)
    }

    /**
     * If any link in the title chain is null, the TextView is given null and shows no text.
     */
    override fun onBindViewHolder(holder: ViewPagerViewHolder, position: Int) {
        mItemClickListener = itemClick

        holder.fragmentNewsTitle.text =
            videosSliderListResponses?.get(position)?.videoRenderedDataTitle?.title

        // Only the first media entry's image link is shown. A null link along the chain or an empty
        // list leaves the placeholder in place.
        Glide.with( context)
            .load(videosSliderListResponses?.get(position)?.categoryFeaturesMediaEmbedded?.categoryFeaturesMediaList?.firstOrNull()?.featuresMediaImageLink
            )
            .placeholder(R.drawable.place_holder)
            .into(holder.fragmentNewsImageView)

        // RxView.clicks emits each tap on the card's root view. The subscriber looks up the
        // element at the position captured during this bind, and !! throws if the list or that
        // element is null.
        RxView.clicks(holder.mView)
            .subscribe {
                mItemClickListener!!.onVideoSliderItemClick(videosSliderListResponses?.get(position)!!)
            }
    }

    override fun getItemCount(): Int {
        return videosSliderListResponses!!.size
    }

    /**
     * Declared as a nested class, so it holds no reference to the adapter. mView is the root view
     * and serves as the click target.
     */
    class ViewPagerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val fragmentNewsImageView = view.findViewById<ImageView>(R.id.fragment_image_view)
        val fragmentNewsTitle = view.findViewById<TextView>(R.id.videos_fragment_text_view_title)
        val mView: View = view
    }
}
