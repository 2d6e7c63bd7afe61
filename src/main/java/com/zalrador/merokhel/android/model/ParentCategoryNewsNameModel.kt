/*
 * Holds one category record (an id, a parent id and a name) that Gson fills from the JSON keys
 * "id", "parent" and "name", and sends it through an Android Parcel. The secondary constructor
 * must read fields in the same order that writeToParcel writes them.
 */
package com.zalrador.merokhel.android.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ParentCategoryNewsNameModel(
        @SerializedName("id")
        var id: Int? = null,
        @SerializedName("parent")
        var parentId: Int? = null,
        @SerializedName("name")
        var name: String? = null
) : Parcelable {
    /**
     * Each nullable Int comes as a flag Int, and the value is read only when the flag is non-zero.
     * So a null id uses one Int and a set id uses two.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) parcel.readInt() else null,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // The 1/0 flag marks whether an Int value follows. Changing this write order without
        // changing the constructor would shift every later read.
        parcel.writeInt(if(id != null) 1 else 0)
        id?.let { parcel.writeInt(it) }

        parcel.writeInt(if (parentId != null) 1 else 0)
        parentId?.let { parcel.writeInt(it) }

        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ParentCategoryNewsNameModel> {
        override fun createFromParcel(parcel: Parcel): ParentCategoryNewsNameModel {
            return ParentCategoryNewsNameModel(parcel)
        }

        override fun newArray(size: Int): Array<ParentCategoryNewsNameModel?> {
            return arrayOfNulls(size)
        }
    }
}
