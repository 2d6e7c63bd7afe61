/*
 * Shows news category names as cards and highlights the card whose index equals selectedItem. When
 * the user clicks a card, the adapter records the old selection and stores the new index. It then
 * calls notifyItemChanged for both positions so that each one rebinds with the right colours.
 * After that it reports the category and its position to the listener held in a companion field,
 * which is shared by every instance of this adapter class.
 */
package com.zalrador.merokhel.android.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding.view.RxView
import com.zalrador.merokhel.android.R
import com.zalrador.merokhel.android.interfaces.CategoriesNewsNameItemClickListener
import com.zalrador.merokhel.android.model.NewsCategoryNameModel
import rx.functions.Action1

class CategoriesNewsNameAdapter(
    var context: Context,
    var selectedItem: Int,
    var categoryNewsNameListModel: List<NewsCategoryNameModel>,
    private val itemClick: CategoriesNewsNameItemClickListener
) : RecyclerView.Adapter<CategoriesNewsNameAdapter.ViewPagerViewHolder>() {
    companion object {
        var mItemClickListener: CategoriesNewsNameItemClickListener? = null
        var TAG = "Main"
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewPagerViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.cardview_categories_news_name, parent, false)
        return ViewPagerViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewPagerViewHolder, position: Int) {
        mItemClickListener = itemClick

        // Default colours are set first because holders are recycled, so a holder that last showed
        // the selected card would otherwise stay red.
        holder.categoriesNewsCardView.setCardBackgroundColor(context.resources.getColor(R.color.news_category))
        holder.categoriesNewsTitle.setTextColor(context.resources.getColor(R.color.colorPrimary))

        // Only the card at selectedItem gets the active colours on top of the defaults.
        if (selectedItem == position) {
            holder.categoriesNewsCardView.setCardBackgroundColor(context.resources.getColor(R.color.red_active))
            holder.categoriesNewsTitle.setTextColor(context.resources.getColor(R.color.white))
        }

        holder.categoriesNewsTitle.text = categoryNewsNameListModel[position].name

        RxView.clicks(holder.itemView).subscribe(Action1 {

            // Example: with card 2 selected, a click on card 5 sets selectedItem to 5 and then
            // rebinds 2 with the defaults and 5 with the active colours.
            val previousItem = selectedItem

            selectedItem = position

            notifyItemChanged(previousItem)

            notifyItemChanged(position)

            // A missing listener raises NullPointerException in the click callback instead of
            // ignoring the click.
            if (mItemClickListener == null) {
                throw NullPointerException()
            }

            // Both the model and its index are passed, so the receiver can tell which position was
            // chosen.
            mItemClickListener!!.onCategoryNewsNameItemClickListener(
                categoryNewsNameListModel[position],
                position
            )
        })


    }

    override fun getItemCount(): Int {
        return categoryNewsNameListModel.size
    }


    class ViewPagerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val categoriesNewsTitle: TextView =
            view.findViewById(R.id.category_news_name)

        val categoriesNewsCardView: CardView =
            view.findViewById(R.id.category_news_card_view)
        val mView: View = view


    }
}
