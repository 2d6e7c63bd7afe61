/*
 * Shows YouTube video cards, each with a title and a Glide-loaded thumbnail, and opens
 * YoutubeVideoDetailsActivity when a card is tapped. The adapter owns its list. Callers feed it
 * through addAll, which appends, or replaceWith, which swaps the whole content, and each then
 * sends RecyclerView the matching range notifications. On a tap, the bound row's fields are copied
 * into a new YoutubeFeaturesVideosModel that goes into the intent as the "viewMoreYoutube" extra.
 */
package com.zalrador.merokhel.android.adapter

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.zalrador.merokhel.android.R
import com.zalrador.merokhel.android.model.YoutubeFeaturesVideosModel
import com.zalrador.merokhel.android.view.ui.YoutubeVideoDetailsActivity

class SeeMoreYoutubeVideosAdapter : RecyclerView.Adapter<SeeMoreYoutubeVideosAdapter.MainYoutubeHolder>() {

    /**
     * Only addAll and replaceWith change this list, so getItemCount and the notifications they
     * send stay in step with it.
     */
    private val youtubeDataModelList = mutableListOf<YoutubeFeaturesVideosModel>()

    /**
     * Looks up the three views once per inflated card, so each bind only sets values on them.
     */
    inner class MainYoutubeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var textViewTitle: TextView = itemView.findViewById(R.id.text_view_title)
        internal var ImageThumb: ImageView = itemView.findViewById(R.id.image_thumb)
        internal var viewMoreCardview: CardView = itemView.findViewById(R.id.view_more_cardview)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainYoutubeHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.cardview_see_more_youtube_videos_layout,
            parent, false
        )
        return MainYoutubeHolder(view)
    }

    override fun onBindViewHolder(holder: MainYoutubeHolder, position: Int) {
        holder.textViewTitle.text = youtubeDataModelList[position].title
        Glide.with(holder.itemView.context)
            .load(youtubeDataModelList[position].thumbnail)
            .into(holder.ImageThumb)

        // Each bind sets a new listener that replaces the one from the card's previous row, so a
        // recycled card opens the row it was last bound to.
        holder.viewMoreCardview.setOnClickListener {
            val title = youtubeDataModelList[position].title
            val description = youtubeDataModelList[position].description
            val video_id = youtubeDataModelList[position].video_id
            val thumbnail = youtubeDataModelList[position].thumbnail
            val publishTime = youtubeDataModelList[position].publishTime

            Log.d("publishedTiem",publishTime)

            // A new model is built from the row's fields and goes into the intent, so the model
            // type must be one that Intent.putExtra accepts.
            val youtubeFeaturesVideosModel = YoutubeFeaturesVideosModel(
                title, description, thumbnail,
                video_id, publishTime
            )
            val intent = Intent(holder.itemView.context,YoutubeVideoDetailsActivity::class.java)
            intent.putExtra("viewMoreYoutube",youtubeFeaturesVideosModel)
            holder.itemView.context.startActivity(intent)
            Log.d("clicked","clicked")
        }
    }

    override fun getItemCount() = youtubeDataModelList.size

    /**
     * Appends after the existing rows. For example, with 4 rows and 3 new items, rows 4 to 6 are
     * reported as inserted. An empty collection reports a zero-length insert.
     */
    fun addAll(items: Collection<YoutubeFeaturesVideosModel>) {
        val initSize = youtubeDataModelList.size
        youtubeDataModelList.addAll(items)
        notifyItemRangeInserted(initSize, items.size)
    }

    /**
     * Worked cases: old 5 and new 3 gives range 2, so rows 0 to 2 change and rows 3 to 4 are
     * removed. Old 2 and new 6 gives range -4, so rows 0 to 1 change and rows 2 to 5 are inserted.
     */
    fun replaceWith(items: Collection<YoutubeFeaturesVideosModel>) {
        val initSize = youtubeDataModelList.size
        val newCount = items.size
        val range = initSize - newCount
        // The list is cleared and refilled before any notification, so RecyclerView sees the new
        // content when it rebinds.
        youtubeDataModelList.clear()
        youtubeDataModelList.addAll(items)

        // Rows present in both lists are changed; the surplus tail is removed or inserted
        if (range > 0) {
            notifyItemRangeChanged(0, newCount)
            notifyItemRangeRemoved(newCount, range)
        } else if (range < 0) {
            notifyItemRangeChanged(0, initSize)
            notifyItemRangeInserted(initSize, -range)
        } else {
            notifyItemRangeChanged(0, newCount)
        }
    }
}
