/*
 * Declares one callback that gives a clicked VideoCategoryListModel to its implementer.
 */
package com.zalrador.merokhel.android.interfaces

import com.zalrador.merokhel.android.model.VideoCategoryListModel

interface VideosNewsSliderItemClickListener {
    fun onVideoSliderItemClick(videoCategoryListModel: VideoCategoryListModel)
}
