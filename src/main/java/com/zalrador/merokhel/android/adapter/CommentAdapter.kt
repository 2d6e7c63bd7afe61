/*
 * Feeds a RecyclerView from a list of YoutubeCommentModel rows, one
 * cardview_youtube_comment_layout card per row. The holder finds the card's three views once, and
 * each bind fills them from the row at that position, parsing the comment as HTML and letting
 * Glide fetch the thumbnail.
 */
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
import com.zalrador.merokhel.android.R
import com.zalrador.merokhel.android.model.YoutubeCommentModel

/**
 * Shows the comments of a video: author name, comment text and author picture.
 */
class CommentAdapter(
    var context: Context,
    var commentList: ArrayList<YoutubeCommentModel>
) : RecyclerView.Adapter<CommentAdapter.ViewPagerViewHolder>() {

    /**
     * attachToRoot is false because the RecyclerView adds the card to itself; parent.context keeps
     * the list's theme.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewPagerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cardview_youtube_comment_layout, parent, false))

    override fun onBindViewHolder(holder: ViewPagerViewHolder, position: Int) {
        holder.commentAuthorName.text = commentList[position].title
        // textDisplay comes from the API as HTML.
        holder.commentText.text = Html.fromHtml(commentList[position].comment)
        // A recycled holder shows place_holder until the new thumbnail loads, rather than the
        // previous row's picture.
        Glide.with(context).load(commentList[position].thumbnail).placeholder(R.drawable.place_holder).into(holder.commentAuthorImage)
    }

    override fun getItemCount(): Int = commentList.size

    class ViewPagerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val commentAuthorImage: ImageView = view.findViewById(R.id.comment_author_image_view)
        val commentAuthorName: TextView = view.findViewById(R.id.comment_author_name_text_view)
        val commentText: TextView = view.findViewById(R.id.comment_text_view)
    }
}
