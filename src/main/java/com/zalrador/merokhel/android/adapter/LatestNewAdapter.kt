package com.zalrador.merokhel.android.adapter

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
import com.zalrador.merokhel.android.interfaces.LatestNewsItemClickListener
import com.zalrador.merokhel.android.model.LatestNewsResponse

import rx.functions.Action1

/**
 * Shows one card per news item. A null list throws in getItemCount, so callers must pass a list,
 * which may be empty.
 */
class LatestNewAdapter(
    var context: Context,
    var latestNewsResponseList: List<LatestNewsResponse>?,
    private val itemClick: LatestNewsItemClickListener
) : RecyclerView.Adapter<LatestNewAdapter.ViewPagerViewHolder>() {

    //Declare item click listener object from LatestNewsItemClickListener interface
    companion object {
        /**
         * Shared by every instance of this adapter, so the listener last bound by any instance
         * receives clicks from all of them.
         */
        var mItemClickListener: LatestNewsItemClickListener? = null
    }

    //Initialize view holder with its view
    class ViewPagerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both views are looked up once per holder, and the lookup throws if the inflated layout
         * lacks either id.
         */
        val latestNewsImage: ImageView = view.findViewById(R.id.latest_news_image)
        val latestNewsTitle: TextView = view.findViewById(R.id.latest_news_title)
        val mView = view
    }

    //create and return the view holder with xml layout file
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewPagerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cardview_latest_news_slider, parent, false))

    //Bind each item and set the image and the textView
    override fun onBindViewHolder(holder: ViewPagerViewHolder, position: Int) {

        // Reassigned on every bind, so the companion value never stays null once an item has been
        // bound.
        mItemClickListener = itemClick

        //Set the title of the news
        holder.latestNewsTitle.text = latestNewsResponseList?.get(position)?.latestNewsRenderedDataTitle?.title

        //Set the Image of the news
        Glide.with(context).load(latestNewsResponseList?.get(position)?.featuresMediaEmbedded?.featuresMediaList?.firstOrNull()?.featuresMediaImageLink).placeholder(R.drawable.place_holder).into(holder.latestNewsImage)

        //On item click send clicked item value to the listener
        RxView.clicks(holder.mView).subscribe(object : Action1<Void> {
            override fun call(v: Void?) {
                // The click uses the position captured at bind time, so it may point at a
                // different item if the list changes without a rebind.
                mItemClickListener!!.onLatestNewsClickListener(latestNewsResponseList?.get(position)!!)
            }
        })
    }

    //Get total number of the item to be added to the slider
    override fun getItemCount(): Int = latestNewsResponseList!!.size

}
