/*
 * Pairs a title with an int image value. It writes them to a Parcel as a string followed by an
 * int, and the CREATOR rebuilds them in that same order.
 */
package com.zalrador.merokhel.android.model

import android.os.Parcel
import android.os.Parcelable

data class LatestNewSliderModel(
    var title: String,
    var image: Int
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<LatestNewSliderModel> {
        override fun createFromParcel(parcel: Parcel): LatestNewSliderModel {
            return LatestNewSliderModel(parcel)
        }

        override fun newArray(size: Int): Array<LatestNewSliderModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The reads must follow writeToParcel's order, string first and then int. If either side is
     * reordered, the int lands in the string slot.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(image)
    }

}
