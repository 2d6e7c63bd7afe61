/*
 * Holds the list that Gson reads from the "wp:featuredmedia" key and carries it through an Android
 * Parcel. writeToParcel and the Parcel constructor must stay exact mirrors of each other. Both use
 * a presence int, then the item count, then each item in list order. The CREATOR passes every
 * incoming parcel to that constructor.
 */
package com.zalrador.merokhel.android.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class CategoryNewsMediaEmbeddedModel(

    @SerializedName("wp:featuredmedia")
    var categoryFeaturesMediaList: MutableList<CategoryNewsListMediaLinkList>? = null

) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CategoryNewsMediaEmbeddedModel> {
        override fun createFromParcel(parcel: Parcel): CategoryNewsMediaEmbeddedModel {
            return CategoryNewsMediaEmbeddedModel(parcel)
        }

        override fun newArray(size: Int): Array<CategoryNewsMediaEmbeddedModel?> {
            return arrayOfNulls(size)
        }
    }

    // A leading 0/1 marks a null list; when present, the size is followed by each item.
    constructor(source: Parcel) : this(
        if (source.readInt() != 0) {
            val size = source.readInt()
            val list = ArrayList<CategoryNewsListMediaLinkList>(size)
            repeat(size) {
                // parcelableCreator finds the CREATOR of CategoryNewsListMediaLinkList, so each
                // item is read using that type's own layout.
                list.add(parcelableCreator<CategoryNewsListMediaLinkList>().createFromParcel(source))
            }
            list
        } else null
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (categoryFeaturesMediaList != null) {
            parcel.writeInt(1)
            // The reader repeats exactly this many times, so this count must equal the number of
            // items written below. For example, 2 items write 1, 2, item, item.
            parcel.writeInt(categoryFeaturesMediaList?.size!!)
            for (item in categoryFeaturesMediaList!!) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

}
