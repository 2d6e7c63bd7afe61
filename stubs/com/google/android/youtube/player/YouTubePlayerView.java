// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no
// package registry serves: a TextView, not a real player. initialize() hands the listener a small
// player whose loadVideo(id) shows the id as the view's text, so one can see what was loaded.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Like the real API, answers later: the success report is posted to the main looper. */
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        // developerKey is ignored and success is always reported, unlike the real API, which can
        // fail, for example with SERVICE_MISSING.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, new TextPlayer(), false);
            }
        });
    }

    /** Shows the loaded video id as the view's text and reports loading and loaded. */
    private class TextPlayer implements YouTubePlayer {
        private PlayerStateChangeListener stateListener;

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            // Nothing plays, so there are no playback events to report.
        }

        @Override
        public void loadVideo(String videoId) {
            if (stateListener != null) {
                stateListener.onLoading();
            }
            setText(videoId);
            if (stateListener != null) {
                stateListener.onLoaded(videoId);
            }
        }
    }
}
