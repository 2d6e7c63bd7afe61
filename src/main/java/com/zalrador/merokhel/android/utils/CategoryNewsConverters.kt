/*
 * Room type converters for category news. The rendered title is stored as its plain string, and
 * the media block as a list of link entries with a placeholder fallback. String lists are stored
 * as a JSON array through Gson. An empty media list comes back as the one-entry placeholder list,
 * so it is not restored as empty.
 */
package com.zalrador.merokhel.android.utils

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalrador.merokhel.android.model.CategoryNewsListMediaLinkList
import com.zalrador.merokhel.android.model.CategoryNewsMediaEmbeddedModel
import com.zalrador.merokhel.android.model.CategoryNewsRenderedDataModel

import java.lang.reflect.Type

class CategoryNewsConverters {
    /**
     * One Gson instance, reused by both JSON converters below.
     */
    var gson = Gson()

    @TypeConverter
    fun categoryNewsListFromLatestNewsRendered(source: CategoryNewsRenderedDataModel): String? = source.title

    @TypeConverter
    fun categoryNewsListToLatestNewsRendered(title: String): CategoryNewsRenderedDataModel {
        return CategoryNewsRenderedDataModel(title)
    }

    // Falls back to a placeholder image when no media is attached
    @TypeConverter
    fun categoryNewsListImageRendered(source: CategoryNewsMediaEmbeddedModel): List<CategoryNewsListMediaLinkList>? {
        // isNullOrEmpty covers both null and empty. For example, an empty media list yields a list
        // of size 1 holding the fixed placeholder link, never an empty list.
        return if (!source.categoryFeaturesMediaList.isNullOrEmpty()) {
            source.categoryFeaturesMediaList
        } else {
            listOf(
                CategoryNewsListMediaLinkList(
                    featuresMediaImageLink = "https://images.unsplash.com/photo-1602524210257-90ba1ca81ea3?ixlib=rb-1.2.1&ixid=eyJhcHBfaWQiOjEyMDd9&auto=format&fit=crop&w=750&q=80"
                )
            )
        }
    }

    @TypeConverter
    fun categoryNewsListImageRenderedToCategoryNewsMedia(list: List<CategoryNewsListMediaLinkList>): CategoryNewsMediaEmbeddedModel {
        // An empty list gives a default media model instead of one wrapping the empty list; a
        // non-empty list is copied into a mutable list.
        return if (list.isNotEmpty()) {
            CategoryNewsMediaEmbeddedModel(categoryFeaturesMediaList = list.toMutableList())
        } else CategoryNewsMediaEmbeddedModel()
    }

    @TypeConverter
    fun categoriesIdFromString(value: String?): List<String> {
        // The anonymous TypeToken subclass keeps the List<String> generic type at runtime so Gson
        // builds a string list; for example, ["3","7"] becomes a two-element list.
        val listType: Type = object : TypeToken<List<String>>() {}.type
        return gson.fromJson(value, listType)
    }

    @TypeConverter
    fun categoriesIdfromArrayList(list: List<String>): String {
        return gson.toJson(list)
    }
}
