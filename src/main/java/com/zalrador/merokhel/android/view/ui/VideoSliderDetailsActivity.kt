/*
 * Plays one video full screen with the android-youtube-player library's YouTubePlayerView.
 * onCreate reads the id from the "videoUrl" extra and registers the view as a lifecycle observer.
 * The video is loaded only in the onReady callback, because the YouTubePlayer instance is handed
 * over there. A second listener attached inside onReady only logs errors. The view is released in
 * onDestroy.
 */
package com.zalrador.merokhel.android.view.ui

import android.os.Bundle
import android.util.Log
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.zalrador.merokhel.android.R

class VideoSliderDetailsActivity : AppCompatActivity() {
    companion object {
        const val TAG = "video"

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to run before content is added, which is why it comes ahead of
        // setContentView. Together with FLAG_FULLSCREEN it removes the title bar and the status
        // bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        setContentView(R.layout.activity_video_slider_details)

        val videoId = intent.getStringExtra("videoUrl")
        // As an observer, the view receives the activity's lifecycle events.
        lifecycle.addObserver(findViewById<YouTubePlayerView>(R.id.youtubePlayerView))
        // The view switches to its full-screen mode before any video is loaded.
        findViewById<YouTubePlayerView>(R.id.youtubePlayerView).enterFullScreen()

        findViewById<YouTubePlayerView>(R.id.youtubePlayerView).addYouTubePlayerListener(object :
            AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                Log.d("idoot", videoId)
                // Playback starts at 0 seconds, whatever start offset the source link carried.
                youTubePlayer.loadVideo(videoId, 0f)
                // This listener implements the whole YouTubePlayerListener interface, so every
                // callback needs a body, and only onError does any work.
                youTubePlayer.addListener(object : YouTubePlayerListener {
                    override fun onApiChange(youTubePlayer: YouTubePlayer) {
                        //Don't Implement
                    }

                    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
                        //Don't Implement
                    }

                    override fun onError(
                        youTubePlayer: YouTubePlayer,
                        error: PlayerConstants.PlayerError
                    ) {
                        // Errors are only logged. There is no retry and no message to the user.
                        Log.d("onError:", error.toString())
                    }

                    override fun onPlaybackQualityChange(
                        youTubePlayer: YouTubePlayer,
                        playbackQuality: PlayerConstants.PlaybackQuality
                    ) {
                        //Don't Implement
                    }

                    override fun onPlaybackRateChange(
                        youTubePlayer: YouTubePlayer,
                        playbackRate: PlayerConstants.PlaybackRate
                    ) {
                        //Don't Implement
                    }

                    override fun onReady(youTubePlayer: YouTubePlayer) {
                        //Don't Implement
                    }

                    override fun onStateChange(
                        youTubePlayer: YouTubePlayer,
                        state: PlayerConstants.PlayerState
                    ) {
                        //Don't Implement
                    }

                    override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
                        //Don't Implement
                    }

                    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
                        //Don't Implement
                    }

                    override fun onVideoLoadedFraction(
                        youTubePlayer: YouTubePlayer,
                        loadedFraction: Float
                    ) {
                        //Don't Implement
                    }

                })
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing the view frees the player it holds once the activity is destroyed. The view is
        // looked up again by id, because no reference to it is kept in a field.
        findViewById<YouTubePlayerView>(R.id.youtubePlayerView).release()
    }
}
