/*
 * Room converters for latest news. The rendered title model is stored as its title string, and the
 * embedded media model as its inner featuresMediaList. Each is rebuilt by wrapping the stored
 * value back into its model.
 */
package com.zalrador.merokhel.android.utils

import androidx.room.TypeConverter
import com.zalrador.merokhel.android.model.LatestNewsRenderedDataModel
import com.zalrador.merokhel.android.model.NewsMediaEmbeddedModel
import com.zalrador.merokhel.android.model.NewsMediaLinkList

class Converters {
    @TypeConverter
    fun fromLatestNewsRendered(source: LatestNewsRenderedDataModel): String? = source.title

    @TypeConverter
    fun toLatestNewsRendered(title: String): LatestNewsRenderedDataModel {
        return LatestNewsRenderedDataModel(title)
    }

    @TypeConverter
    fun fromNewsMediaImages(source: NewsMediaEmbeddedModel) = source.featuresMediaList

    @TypeConverter
    fun toNewsMediaImages(list: List<NewsMediaLinkList>): NewsMediaEmbeddedModel {
        return NewsMediaEmbeddedModel(featuresMediaList = list)
    }
}
