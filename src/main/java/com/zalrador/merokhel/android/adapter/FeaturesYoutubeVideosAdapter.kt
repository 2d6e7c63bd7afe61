/*
 * Lists featured videos as cards, each with a title and a thumbnail that Glide loads with a
 * placeholder. onCreateViewHolder inflates the card layout, and onBindViewHolder fills the holder
 * from featuresVideosModelList. Every bind stores the constructor listener in a companion field,
 * which is shared by all instances of this adapter class. A click subscription on the card then
 * passes the bound video model to that listener.
 */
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
import com.zalrador.merokhel.android.interfaces.FeaturesVideoItemClickListener
import com.zalrador.merokhel.android.model.YoutubeFeaturesVideosModel
import rx.functions.Action1

class FeaturesYoutubeVideosAdapter(
    var context: Context,
    var featuresVideosModelList: List<YoutubeFeaturesVideosModel>,
    private val itemClick: FeaturesVideoItemClickListener
) : RecyclerView.Adapter<FeaturesYoutubeVideosAdapter.ViewPagerViewHolder>() {
    companion object {
        var mItemClickListener: FeaturesVideoItemClickListener? = null
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewPagerViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.cardview_features_youtube_videos_layout, parent, false)
        return ViewPagerViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewPagerViewHolder, position: Int) {
        mItemClickListener = itemClick
        holder.featuresYoutubeVideosTitle.text = featuresVideosModelList[position].title
        // The placeholder stays visible until the thumbnail loads, and it also covers a recycled
        // holder's old image.
        Glide.with(context).load(featuresVideosModelList[position].thumbnail)
            .placeholder(R.drawable.place_holder)
            .into(holder.featuresYoutubeVideosImages)

        RxView.clicks(holder.mView)
            .subscribe(Action1 {
                // Clicks fail with NullPointerException if the shared listener is missing.
                if (mItemClickListener == null) {
                    throw NullPointerException()
                }

                // The model is looked up at click time using the position captured when the item
                // was bound.
                mItemClickListener!!.onYoutubeVideoItemClickListener(featuresVideosModelList[position])
            })

    }

    override fun getItemCount(): Int {
        return featuresVideosModelList.size
    }


    /**
     * Caches the image and title views and keeps the root view as the click target.
     */
    class ViewPagerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val featuresYoutubeVideosImages: ImageView =
            view.findViewById(R.id.youtube_videos_image)
        val featuresYoutubeVideosTitle: TextView =
            view.findViewById(R.id.youtube_videos_title)
        val mView: View = view


    }
}
