/*
 * Stores a list of category news media link entries as one JSON string column and reads it back
 * with Gson. Null maps to null in both directions, so an absent list stays absent.
 */
package com.zalrador.merokhel.android.utils

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalrador.merokhel.android.model.CategoryNewsListMediaLinkList

class CategoryNewsImageConverters {
    var gson = Gson()

    @TypeConverter
    fun arrayListToJson(arr: List<CategoryNewsListMediaLinkList>?): String? {
        if (arr == null) {
            return null
        }
        return gson.toJson(arr)
    }

    @TypeConverter
    fun jsonToArrayList(jsonData: String?): List<CategoryNewsListMediaLinkList>? {
        if (jsonData == null) {
            return null
        }
        // The TypeToken carries the element type so Gson builds CategoryNewsListMediaLinkList
        // objects rather than generic maps.
        val listType = object : TypeToken<List<CategoryNewsListMediaLinkList>>() {}.type
        return gson.fromJson(jsonData, listType)
    }
}
