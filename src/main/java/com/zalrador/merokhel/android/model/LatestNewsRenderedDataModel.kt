/*
 * Wraps the single string that Gson reads from the "rendered" key. In a Parcel it travels as that
 * one string, which the CREATOR rebuilds through the Parcel constructor.
 */
package com.zalrador.merokhel.android.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LatestNewsRenderedDataModel(

    @SerializedName("rendered")
    var title: String

) : Parcelable {
    companion object CREATOR : Parcelable.Creator<LatestNewsRenderedDataModel> {
        override fun createFromParcel(parcel: Parcel): LatestNewsRenderedDataModel {
            return LatestNewsRenderedDataModel(parcel)
        }

        override fun newArray(size: Int): Array<LatestNewsRenderedDataModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * title is non-null, so a null string read here makes the !! throw a NullPointerException.
     * Writers must always supply a title.
     */
    constructor(source: Parcel) : this(
        source.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
    }

}
