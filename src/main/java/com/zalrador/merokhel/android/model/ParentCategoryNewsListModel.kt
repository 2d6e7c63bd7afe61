/*
 * Holds one news post from JSON: an id, category id strings, a date, a rendered title and content,
 * and embedded featured media, all optional. As a Parcelable it writes fields in declaration
 * order. The Int and the three nested models are each preceded by a 1/0 presence flag, while the
 * string list and the date are written directly. createFromParcel must read in exactly that order
 * and hand nested objects to their own CREATORs, or every later field is misread.
 */
package com.zalrador.merokhel.android.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ParentCategoryNewsListModel(
        @SerializedName("id")
        var id:Int? =null,
        @SerializedName("categories")
        var categoryId: List<String>? = null,
        @SerializedName("date")
        var date:String?=null,
        @SerializedName("title")
        var parentCategoryNewsListRenderedDataTitle : CategoryNewsRenderedDataModel? = null,
        @SerializedName("content")
        var parentCategoryNewsListRenderedDataContent:CategoryNewsRenderedDataModel? = null,
        @SerializedName("_embedded")
        var categoryFeaturesMediaEmbedded:CategoryNewsMediaEmbeddedModel? =null

):Parcelable {
    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val id = id
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeInt(id)
        } else {
            parcel.writeInt(0)
        }
        // writeStringList records null itself, so no flag is needed; createStringArrayList then
        // returns null or an ArrayList to match.
        parcel.writeStringList(categoryId)
        parcel.writeString(date)
        val parentCategoryNewsListRenderedDataTitle = parentCategoryNewsListRenderedDataTitle
        if (parentCategoryNewsListRenderedDataTitle != null) {
            parcel.writeInt(1)
            parentCategoryNewsListRenderedDataTitle.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val parentCategoryNewsListRenderedDataContent = parentCategoryNewsListRenderedDataContent
        if (parentCategoryNewsListRenderedDataContent != null) {
            parcel.writeInt(1)
            parentCategoryNewsListRenderedDataContent.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val categoryFeaturesMediaEmbedded = categoryFeaturesMediaEmbedded
        if (categoryFeaturesMediaEmbedded != null) {
            parcel.writeInt(1)
            categoryFeaturesMediaEmbedded.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<ParentCategoryNewsListModel> {
        override fun createFromParcel(parcel: Parcel): ParentCategoryNewsListModel {
            // Arguments run left to right. For id 7 with no title, this reads 1 and 7, then the
            // list and the date, then a 0 title flag, then the content flag; each value is read
            // only when its flag is nonzero.
            return ParentCategoryNewsListModel(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.createStringArrayList(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else CategoryNewsRenderedDataModel.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else CategoryNewsRenderedDataModel.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else CategoryNewsMediaEmbeddedModel.CREATOR.createFromParcel(parcel)
            )

        }

        override fun newArray(size: Int): Array<ParentCategoryNewsListModel?> {
            return arrayOfNulls(size)
        }
    }

}
