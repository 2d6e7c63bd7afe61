/*
 * Drives an image slider of video categories: each page shows its category's first media image,
 * and a tap passes that category to the listener given at construction. The list here is non-null,
 * so the item count and lookups need no null handling. On each bind the listener is copied into
 * mItemClickListener, and the click subscription reads that field when a tap arrives.
 */
package com.zalrador.merokhel.android.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jakewharton.rxbinding.view.RxView
import com.zalrador.merokhel.android.R
import com.zalrador.merokhel.android.interfaces.VideosNewsSliderItemClickListener
import com.zalrador.merokhel.android.model.VideoCategoryListModel

/**
 * The CheckResult lint warning is suppressed for the whole class, which covers the subscribe call
 * in onBindViewHolder whose result is not kept.
 */
@SuppressLint("CheckResult")
class VideosSliderAdapter(
    var context: Context,
    var videoSliderList: List<VideoCategoryListModel>,
    private val itemClick: VideosNewsSliderItemClickListener
) :
    RecyclerView.Adapter<VideosSliderAdapter.ViewPagerViewHolder>() {

    /**
     * This slider's own listener, set on each bind.
     */
    var mItemClickListener: VideosNewsSliderItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewPagerViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.videos_slider_adapter, parent, false)
        return ViewPagerViewHolder(view)
    }

    /**
     * The position must be within videoSliderList, since both the image lookup and the click use
     * direct indexing.
     */
    override fun onBindViewHolder(holder: ViewPagerViewHolder, position: Int) {
        mItemClickListener = itemClick

        // The image comes from the first media entry only. If there is none or its link is null,
        // the placeholder stays in place.
        Glide.with(context)
            .load(videoSliderList[position].categoryFeaturesMediaEmbedded?.categoryFeaturesMediaList?.firstOrNull()?.featuresMediaImageLink)
            .placeholder(R.drawable.place_holder)
            .into(holder.homeSliderImage)

        // Each tap on the page's root view emits once, and the subscriber sends the category at
        // the position captured during this bind.
        RxView.clicks(holder.mView)
            .subscribe {
                mItemClickListener!!.onVideoSliderItemClick(videoSliderList[position])
            }
    }

    override fun getItemCount(): Int {
        return videoSliderList.size
    }

    /**
     * Only the image and the root view are held. The slider layout shows no title.
     */
    class ViewPagerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val homeSliderImage = view.findViewById<ImageView>(R.id.videos_image)
        val mView: View = view
    }
}
