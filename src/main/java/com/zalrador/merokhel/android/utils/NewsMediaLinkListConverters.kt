/*
 * Turns a list of news media links into a JSON array string with Gson for Room and parses it back,
 * with one Gson instance shared by both directions.
 */
package com.zalrador.merokhel.android.utils

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalrador.merokhel.android.model.NewsMediaLinkList

class NewsMediaLinkListConverters {
    var gson = Gson()

    /**
     * The inverse of newsMediaLinkListToString. The token allows null elements, so JSON nulls pass
     * through.
     */
    @TypeConverter
    fun stringToNewsMediaLinkList(data: String): List<NewsMediaLinkList> {
        val listType = object : TypeToken<List<NewsMediaLinkList?>?>() {}.type
        return gson.fromJson(data, listType)
    }

    @TypeConverter
    fun newsMediaLinkListToString(newsMediaLinkList: List<NewsMediaLinkList>): String {
        // Gson writes each entry's fields as a JSON object, so a two-entry list becomes an array
        // of two objects, which stringToNewsMediaLinkList turns back into two entries.
        return gson.toJson(newsMediaLinkList)
    }
}
