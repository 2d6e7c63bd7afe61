// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no
// package registry serves: the activity base that hosts a YouTubePlayerView; a plain Activity.
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * A plain Activity; the real base also passes the activity's lifecycle on to the players it hosts.
 */
public class YouTubeBaseActivity extends Activity {
}
