/*
 * Wraps the list of featured media links read from JSON. It is parcelled as an element count
 * followed by each NewsMediaLinkList written in order. createFromParcel reads the count back and
 * rebuilds that many entries through NewsMediaLinkList.CREATOR, so the two layouts must match.
 */
package com.zalrador.merokhel.android.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NewsMediaEmbeddedModel(
        @SerializedName("wp:featuredmedia")
        var featuresMediaList:List<NewsMediaLinkList>
):Parcelable {
    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(featuresMediaList.size)
        for (v in featuresMediaList) {
            v.writeToParcel(parcel, 0)
        }
    }

    class Creator : Parcelable.Creator<NewsMediaEmbeddedModel> {
        override fun createFromParcel(parcel: Parcel): NewsMediaEmbeddedModel {
            var count = parcel.readInt()
            val list: MutableList<NewsMediaLinkList> = ArrayList(count)
            // A count of 0 yields an empty list; the loop relies on the count being non-negative.
            while (count != 0) {
                list.add(NewsMediaLinkList.CREATOR.createFromParcel(parcel))
                count--
            }

            return NewsMediaEmbeddedModel(list)
        }

        override fun newArray(size: Int): Array<NewsMediaEmbeddedModel?> {
            return arrayOfNulls(size)
        }
    }

}
