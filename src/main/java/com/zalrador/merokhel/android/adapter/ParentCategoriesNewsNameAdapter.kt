package com.zalrador.merokhel.android.adapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding.view.RxView
import com.zalrador.merokhel.android.R
import com.zalrador.merokhel.android.interfaces.ParentCategoriesNewsNameItemClickListener
import com.zalrador.merokhel.android.model.ParentCategoryNewsNameModel

import rx.functions.Action1

/**
 * selectedItem is the highlighted row and may start outside the list range, in which case no row
 * is highlighted.
 */
class ParentCategoriesNewsNameAdapter(var context: Context, var selectedItem: Int, var categoryNameList: List<ParentCategoryNewsNameModel>?, private val itemClick: ParentCategoriesNewsNameItemClickListener) : RecyclerView.Adapter<ParentCategoriesNewsNameAdapter.ViewPagerViewHolder>() {

    //Declare item click listener object from ParentCategoriesNewsNameItemClickListener interface
    companion object {
        /**
         * Companion state shared by all instances; each bind overwrites it with this adapter's
         * listener.
         */
        var mItemClickListener: ParentCategoriesNewsNameItemClickListener? = null
    }

    //Initialize view holder with its view
    class ViewPagerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val subCategoryNewsCardView: CardView = view.findViewById(R.id.sub_categories_news_cardview)
        val subCategoryNewsTextView: TextView = view.findViewById(R.id.sub_categories_title_textview)
        val mView = view
    }

    //create and return the view holder with xml layout file
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewPagerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.carview_parent_categories_news_layout, parent, false))

    //Bind each item of the recyclerView
    override fun onBindViewHolder(holder: ViewPagerViewHolder, position: Int) {

        //Set item click listener to get the clicked item
        mItemClickListener = itemClick

        //Set the name of the item as a text of TextView
        holder.subCategoryNewsTextView.text = Html.fromHtml(categoryNameList?.get(position)?.name)
        // The default colours are applied first because holders are recycled, so a row that was
        // red would stay red otherwise.
        holder.subCategoryNewsCardView.setCardBackgroundColor(context.resources.getColor(R.color.news_background_box))
        holder.subCategoryNewsTextView.setTextColor(context.resources.getColor(R.color.white))

        // Only the row matching selectedItem gets the active colour; the text stays white either
        // way.
        if (selectedItem == position) {
            holder.subCategoryNewsCardView.setCardBackgroundColor(
                context.resources.getColor(
                    R.color.red_active
                )
            )
            holder.subCategoryNewsTextView.setTextColor(context.resources.getColor(R.color.white))
        }

        //when the item view is clicked perform respected action
        RxView.clicks(holder.itemView).subscribe(object : Action1<Void> {
            override fun call(v: Void?) {

                // Refreshes the old row before selectedItem changes so it goes back to the default
                // colour, then refreshes the new row. Swapping these steps would leave two rows
                // red.
                notifyItemChanged(selectedItem)
                selectedItem = position
                notifyItemChanged(selectedItem)

                // A null list or a null entry skips the callback, but the highlight still moves.
                val mSubCategoryItem = categoryNameList?.get(position)

                if (mSubCategoryItem != null) {
                    //send interface listener on click of sub categories of news
                    mItemClickListener!!.onSubCategoryNewsNameItemClickListener(
                        mSubCategoryItem,
                        position
                    )

                }
            }
        })


    }

    //returns the number of items in the categoriesNamesList
    override fun getItemCount(): Int = categoryNameList!!.size

}
