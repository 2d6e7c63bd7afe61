/*
 * Parcelable holder for one media link string, read by Gson from a JSON field named link.
 */
package com.zalrador.merokhel.android.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class CategoryNewsListMediaLinkList(

    @SerializedName("link")
    var featuresMediaImageLink: String

) : Parcelable
