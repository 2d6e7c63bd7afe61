/*
 * Declares one callback that receives a LatestNewsResponse when its item is clicked.
 */
package com.zalrador.merokhel.android.interfaces

import com.zalrador.merokhel.android.model.LatestNewsResponse

interface LatestNewsItemClickListener {
    fun onLatestNewsClickListener(latestNewsResponse: LatestNewsResponse)
}
