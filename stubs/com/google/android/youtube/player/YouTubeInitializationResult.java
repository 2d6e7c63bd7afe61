// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no
// package registry serves: the outcome of YouTubePlayerView.initialize().
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING,
    SERVICE_DISABLED,
    NETWORK_ERROR
}
