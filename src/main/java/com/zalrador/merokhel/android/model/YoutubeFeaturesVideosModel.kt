/*
 * Holds one video's five text fields and lets Android pass it between components through a Parcel.
 */
package com.zalrador.merokhel.android.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One video of the channel, as parsed from the YouTube search response. Every field is a plain
 * string, written to the Parcel in constructor order.
 */
data class YoutubeFeaturesVideosModel(
        var title: String? = null,
        var description: String? = null,
        var thumbnail: String? = null,
        var video_id: String? = null,
        var publishTime: String? = null
) : Parcelable {
    /**
     * Reads the strings in the order writeToParcel writes them; reordering one side without the
     * other shifts values into the wrong fields. A null written comes back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(thumbnail)
        parcel.writeString(video_id)
        parcel.writeString(publishTime)
    }

    override fun describeContents(): Int {
        // Zero: the Parcel carries no file descriptors.
        return 0
    }

    /**
     * Named CREATOR so the class exposes the static CREATOR field Android looks up when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<YoutubeFeaturesVideosModel> {
        override fun createFromParcel(parcel: Parcel): YoutubeFeaturesVideosModel {
            return YoutubeFeaturesVideosModel(parcel)
        }

        override fun newArray(size: Int): Array<YoutubeFeaturesVideosModel?> {
            // Slots start null and are filled by the caller.
            return arrayOfNulls(size)
        }
    }
}
