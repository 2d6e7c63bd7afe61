/*
 * Holds one video item and sends it through an Android Parcel: an id, a category id, a date
 * string, rendered title and content objects, and embedded media. Gson fills these from the keys
 * shown; categoryId has no key annotation. Every nullable field except date is guarded by a 1/0
 * flag Int. Nested objects are written by their own writeToParcel and rebuilt by their own
 * CREATOR. So the read order in the secondary constructor must mirror writeToParcel exactly.
 */
package com.zalrador.merokhel.android.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VideoCategoryListModel(
        @SerializedName("id")
        var id: Int? = null,
        var categoryId: Int? = null,
        @SerializedName("date")
        var date: String? = null,
        @SerializedName("title")
        var videoRenderedDataTitle:CategoryNewsRenderedDataModel? = null,
        @SerializedName("content")
        var videoRenderedDataContent:CategoryNewsRenderedDataModel? = null,
        @SerializedName("_embedded")
        var categoryFeaturesMediaEmbedded: CategoryNewsMediaEmbeddedModel? = null
) : Parcelable {
    /**
     * Arguments are read in parameter order: flag and id, flag and categoryId, date, then a flag
     * and a nested object for title, content and media. A nested object is built only when its
     * flag is non-zero.
     */
    constructor(parcel: Parcel) : this(
            if(parcel.readInt() != 0) parcel.readInt() else null,
            if(parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readString(),
            if(parcel.readInt() != 0) CategoryNewsRenderedDataModel.CREATOR.createFromParcel(parcel) else null,
            if(parcel.readInt() != 0) CategoryNewsRenderedDataModel.CREATOR.createFromParcel(parcel) else null,
            if(parcel.readInt() != 0) CategoryNewsMediaEmbeddedModel.CREATOR.createFromParcel(parcel) else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id != null) {
            parcel.writeInt(1)
            id?.let { parcel.writeInt(it) }
        } else
            parcel.writeInt(0)

        if (categoryId != null) {
            parcel.writeInt(1)
            categoryId?.let { parcel.writeInt(it) }
        } else
            parcel.writeInt(0)
        // The date is written without a flag because writeString handles null.
        parcel.writeString(date)

        // The nested title writes its fields right after its flag, so those bytes must match what
        // CategoryNewsRenderedDataModel.CREATOR reads.
        if (videoRenderedDataTitle != null) {
            parcel.writeInt(1)
            videoRenderedDataTitle?.writeToParcel(parcel, 0)
        } else
            parcel.writeInt(0)

        if (videoRenderedDataContent != null) {
            parcel.writeInt(1)
            videoRenderedDataContent?.writeToParcel(parcel, 0)
        } else
            parcel.writeInt(0)

        // Example: with only id = 3 set, the parcel holds 1, 3, 0, a null string, 0, 0, 0.
        if (categoryFeaturesMediaEmbedded != null) {
            parcel.writeInt(1)
            categoryFeaturesMediaEmbedded?.writeToParcel(parcel, 0)
        } else
            parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Outer code rebuilds instances through this CREATOR, the same way this class calls the nested
     * models' CREATOR objects.
     */
    companion object CREATOR : Parcelable.Creator<VideoCategoryListModel> {
        override fun createFromParcel(parcel: Parcel): VideoCategoryListModel {
            return VideoCategoryListModel(parcel)
        }

        override fun newArray(size: Int): Array<VideoCategoryListModel?> {
            return arrayOfNulls(size)
        }
    }
}
