/*
 * Holds a category's id, parent id and name mapped from JSON by Gson, and carries them between
 * Android components as a Parcelable. Each nullable Int is written as a 1/0 presence flag followed
 * by the value only when present, then the name.
 */
package com.zalrador.merokhel.android.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NewsCategoryNameModel(
        @SerializedName("id")
        var id:Int?= null,
        @SerializedName("parent")
        var parentId:Int?=null,
        @SerializedName("name")
        var name: String?=null
): Parcelable {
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
        val parentId = parentId
        if (parentId != null) {
            parcel.writeInt(1)
            parcel.writeInt(parentId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(name)
    }

    class Creator : Parcelable.Creator<NewsCategoryNameModel> {
        override fun createFromParcel(parcel: Parcel): NewsCategoryNameModel {
            // Arguments run left to right, so a value is read only after a nonzero flag; a parcel
            // of 1, 5, 0, then a name gives id 5 and a null parentId.
            return NewsCategoryNameModel(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<NewsCategoryNameModel?> {
            return arrayOfNulls(size)
        }
    }

}
