/*
 * Holds a user record (id, name, email, photo and access token) and sends it through an Android
 * Parcel. The id goes first behind a presence flag, then the four strings. The secondary
 * constructor reads them back in that same sequence.
 */
package com.zalrador.merokhel.android.model

import android.os.Parcel
import android.os.Parcelable

data class UserLoginAuthenticateModel(
        var id: Int? = null,
        var userName: String? = null,
        var userEmail: String? = null,
        var userPhoto: String? = null,
        var accessToken: String? = null
) : Parcelable {
    /**
     * Reverses writeToParcel: it reads a flag Int, then the id only when the flag is non-zero,
     * then the four strings in write order.
     */
    constructor(parcel: Parcel) : this(
            if(parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, id = 7 writes 1 and then 7, while a null id writes only 0. The constructor
        // reads that 0 as null without taking another Int.
        if (id != null) {
            parcel.writeInt(1)
            id?.let { parcel.writeInt(it) }
        } else
            parcel.writeInt(0)


        // The strings need no flag because writeString and readString carry null themselves.
        parcel.writeString(userName)
        parcel.writeString(userEmail)
        parcel.writeString(userPhoto)
        parcel.writeString(accessToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserLoginAuthenticateModel> {
        override fun createFromParcel(parcel: Parcel): UserLoginAuthenticateModel {
            return UserLoginAuthenticateModel(parcel)
        }

        override fun newArray(size: Int): Array<UserLoginAuthenticateModel?> {
            return arrayOfNulls(size)
        }
    }
}
