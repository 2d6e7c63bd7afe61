/*
 * Holds one featured media image link from JSON and parcels it as a single string.
 */
package com.zalrador.merokhel.android.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NewsMediaLinkList(
        @SerializedName("link")
        var featuresMediaImageLink:String
):Parcelable {
    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(featuresMediaImageLink);
    }

    class Creator : Parcelable.Creator<NewsMediaLinkList> {
        override fun createFromParcel(parcel: Parcel): NewsMediaLinkList {
            // The !! throws NullPointerException if a null string is read here, since the property
            // is non-null.
            return NewsMediaLinkList(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<NewsMediaLinkList?> {
            return arrayOfNulls(size)
        }
    }

}
