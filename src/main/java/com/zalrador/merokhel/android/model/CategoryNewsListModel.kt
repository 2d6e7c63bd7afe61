/*
 * Parcelable category news item filled by Gson, mapping JSON keys such as categories, title and
 * content onto differently named properties.
 */
package com.zalrador.merokhel.android.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Every property defaults to null, so the class can be built with no arguments.
 */
@Parcelize
data class CategoryNewsListModel (
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("categories")
    var categoryId: List<String>? = null,
    @SerializedName("date")
    var date: String? = null,
    @SerializedName("title")
    var latestNewsRenderedDataTitle: CategoryNewsRenderedDataModel? = null,
    @SerializedName("content")
    var latestNewsRenderedDataContent: CategoryNewsRenderedDataModel? = null,
    @SerializedName("_embedded")
    var categoryFeaturesMediaEmbedded: CategoryNewsMediaEmbeddedModel? = null
):Parcelable
