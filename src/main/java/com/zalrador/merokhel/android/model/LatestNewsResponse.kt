/*
 * Gson maps a news item's id, date, title, content and "_embedded" values into nullable fields.
 * Each field defaults to null, so a missing JSON key leaves it null. Parcelling writes five slots
 * in declaration order. The id and each nested object are preceded by a 1/0 presence int, while
 * date is a plain nullable string. The Parcel constructor reads in the same order, so a new field
 * must be added at the same position on both sides.
 */
package com.zalrador.merokhel.android.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LatestNewsResponse(

    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("date")
    var date: String? = null,

    @SerializedName("title")
    var latestNewsRenderedDataTitle: LatestNewsRenderedDataModel? = null,

    @SerializedName("content")
    var latestNewsRenderedDataContent: LatestNewsRenderedDataModel? = null,

    @SerializedName("_embedded")
    var featuresMediaEmbedded: NewsMediaEmbeddedModel? = null


) : Parcelable {
    companion object CREATOR : Parcelable.Creator<LatestNewsResponse> {
        override fun createFromParcel(parcel: Parcel): LatestNewsResponse {
            return LatestNewsResponse(parcel)
        }

        override fun newArray(size: Int): Array<LatestNewsResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Example: a null id with a present title writes 0, then the date, then 1 and the title
     * string. The reader sees 0, skips the id read and takes the next slot as the date.
     */
    constructor(source: Parcel) : this(
        if (source.readInt() != 0) source.readInt() else null,
        source.readString(),
        if (source.readInt() != 0) LatestNewsRenderedDataModel.CREATOR.createFromParcel(source) else null,
        if (source.readInt() != 0) LatestNewsRenderedDataModel.CREATOR.createFromParcel(source) else null,
        if (source.readInt() != 0) NewsMediaEmbeddedModel.CREATOR.createFromParcel(source) else null

    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeInt(id!!)
        } else {
            parcel.writeInt(0)
        }

        // Parcel.writeString accepts null and readString returns it, so date needs no presence
        // marker.
        parcel.writeString(date)

        if (latestNewsRenderedDataTitle != null) {
            parcel.writeInt(1)
            // The nested model writes its own fields right after the marker. Its CREATOR must read
            // them back at exactly this point.
            latestNewsRenderedDataTitle!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (latestNewsRenderedDataContent != null) {
            parcel.writeInt(1)
            latestNewsRenderedDataContent!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (featuresMediaEmbedded != null) {
            parcel.writeInt(1)
            featuresMediaEmbedded!!.writeToParcel(parcel, 0)
        } else {

            parcel.writeInt(0)
        }

    }


}
