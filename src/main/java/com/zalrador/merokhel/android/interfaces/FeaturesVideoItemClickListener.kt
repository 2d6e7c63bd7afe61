/*
 * Declares one callback that passes a YoutubeFeaturesVideosModel on to whoever implements it.
 */
package com.zalrador.merokhel.android.interfaces

import com.zalrador.merokhel.android.model.YoutubeFeaturesVideosModel

interface FeaturesVideoItemClickListener {
    fun onYoutubeVideoItemClickListener(featuresVideosModel: YoutubeFeaturesVideosModel)
}
