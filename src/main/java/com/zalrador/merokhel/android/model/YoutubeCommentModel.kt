package com.zalrador.merokhel.android.model

/**
 * A top-level comment of a video: title holds the author's name, thumbnail the author's picture.
 */
data class YoutubeCommentModel(
        var title: String? = null,
        var comment: String? = null,
        var thumbnail: String? = null
)
