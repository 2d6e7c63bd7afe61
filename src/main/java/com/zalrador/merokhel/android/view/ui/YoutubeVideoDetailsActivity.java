/*
 * Plays one video passed in by the launching Intent and fills the page around it with its date,
 * title, description, counts and comments. onCreate reads the model, starts player initialisation
 * and formats the date. It then queues three independent requests: comment threads, video
 * statistics and channel subscriber count. Each callback writes only its own views, so they may
 * finish in any order. The player library reports back through onInitializationSuccess, which
 * registers two listeners and loads the video. Most of onCreate, and the player callback,
 * dereference the model read from the Intent.
 */
package com.zalrador.merokhel.android.view.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalrador.merokhel.android.R;
import com.zalrador.merokhel.android.adapter.CommentAdapter;
import com.zalrador.merokhel.android.model.YoutubeCommentModel;
import com.zalrador.merokhel.android.model.YoutubeFeaturesVideosModel;
import com.zalrador.merokhel.android.network.ApiServices;
import com.zalrador.merokhel.android.network.NetworkManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends YouTubeBaseActivity because the player view hosted here needs it, and passes itself as
 * the listener for player initialisation.
 */
public class YoutubeVideoDetailsActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    /**
     * Used both to initialise the player and as the key on all three data requests.
     */
    private static String GOOGLE_YOUTUBE_API = "YOUR_YOUTUBE_API_KEY";
    private static String CHANNEL_ID = "YOUR_CHANNEL_ID";

    private YoutubeFeaturesVideosModel youtubeDataModel = null;
    private RecyclerView recyclerView = null;
    private TextView likeTextview;
    private TextView dislikeTextView;
    private TextView commentCountTextView;
    private TextView youtubeViews;
    private TextView subscriberTextView;
    private LinearLayout subscribeLinearLayout;
    /**
     * Every callback is empty. It is registered in onInitializationSuccess, so playback events are
     * received but ignored.
     */
    private YouTubePlayer.PlaybackEventListener playbackEventListener = new YouTubePlayer.PlaybackEventListener() {

        @Override
        public void onBuffering(boolean isBuffering) {
        }

        @Override
        public void onPaused() {
        }

        @Override
        public void onPlaying() {
        }

        @Override
        public void onSeekTo(int newPositionMillis) {
        }

        @Override
        public void onStopped() {
        }

    };
    private ShimmerFrameLayout shimmerFrameLayout;
    private LinearLayout youtubeVideoLinearLayoutVisible;


    private LinearLayout youtubeVideoShimmerLayout;
    /**
     * Also all empty, including onError, so a player error shows no message here.
     */
    private YouTubePlayer.PlayerStateChangeListener playerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {

        @Override
        public void onLoading() {
        }

        @Override
        public void onLoaded(String videoId) {

        }

        @Override
        public void onAdStarted() {
        }

        @Override
        public void onVideoStarted() {
        }

        @Override
        public void onVideoEnded() {
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {
        }
    };
    private LinearLayout descriptionsVideoDetailsTitleLinearLayout;
    private ApiServices apiInterface;

    /**
     * Comments collected from the threads request; the comment adapter is built over this same
     * list.
     */
    ArrayList<YoutubeCommentModel> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_video_details);
        Intent cameFromYoutubeView = getIntent();

        // getParcelableExtra gives null when nothing was put under "viewMoreYoutube", and the code
        // below dereferences this model without a check, so the launcher must supply it.
        youtubeDataModel = cameFromYoutubeView.getParcelableExtra("viewMoreYoutube");


        mList = new ArrayList<YoutubeCommentModel>();

        YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player);
        // Returns at once; the player reports back through onInitializationSuccess or
        // onInitializationFailure on this activity.
        youTubePlayerView.initialize(GOOGLE_YOUTUBE_API, this);
        descriptionsVideoDetailsTitleLinearLayout = findViewById(R.id.descriptionsVideoDetailsTitleLinearLayout);


        TextView youtubeTitleTextView = findViewById(R.id.youtubeVideoDetailsTitle);
        TextView youtubeDateTextView = findViewById(R.id.youtubeVideoDetailsPublishedDate);
        TextView youtubeDescriptionsTextView = findViewById(R.id.youtubeVideoDetailsDescriptions);
        likeTextview = findViewById(R.id.youtube_videos_like);
        dislikeTextView = findViewById(R.id.youtube_videos_dislike);
        youtubeViews = findViewById(R.id.youtubeVideoDetailsViews);
        subscribeLinearLayout = findViewById(R.id.linearLayoutSubscribe);
        subscriberTextView = findViewById(R.id.youtubeSubsribersCountTextViews);
        shimmerFrameLayout = findViewById(R.id.shimmer_video_frame_details_layout);
        youtubeVideoShimmerLayout = findViewById(R.id.linear_shimmer_youtube_video_layout_details);
        shimmerFrameLayout.startShimmer();

        youtubeVideoLinearLayoutVisible = findViewById(R.id.visible_layout_youtube_details);
        commentCountTextView = findViewById(R.id.comments_text_view);


        // Expects UTC timestamps like "2021-03-05T14:20:00Z"; the literal 'Z' is not read as a
        // zone, so the parser is set to UTC. Output example: "March 05, 2021".
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'"); // Parse input date string
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat outputFormat = new SimpleDateFormat("MMMM dd, yyyy"); // Format output date string

        // A publish time in another shape throws ParseException, which is only printed, and the
        // date view keeps its layout text.
        try {
            String inputDateString = youtubeDataModel.getPublishTime();
            Date date = inputFormat.parse(inputDateString);
            String outputDateString = outputFormat.format(date);
            System.out.println(outputDateString); // Print the formatted date string
            youtubeDateTextView.setText(outputDateString);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        subscribeLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Appends the video id to the watch URL, so id abc gives watch?v=abc, and lets
                // whichever app handles VIEW for it open the page.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + youtubeDataModel.getVideo_id())));
            }
        });


        youtubeTitleTextView.setText(youtubeDataModel.getTitle());

        // Only null hides the section; an empty description still shows it with blank text.
        if (youtubeDataModel.getDescription() != null) {
            youtubeDescriptionsTextView.setText(youtubeDataModel.getDescription());
            descriptionsVideoDetailsTitleLinearLayout.setVisibility(View.VISIBLE);

        } else {
            descriptionsVideoDetailsTitleLinearLayout.setVisibility(View.GONE);
        }

        recyclerView = findViewById(R.id.youtubeVideoCommentRecyclerview);


        // A single request for up to 100 comment threads. No page token is sent, so threads beyond
        // the first page are never fetched.
        int maxResults = 100;
        apiInterface = NetworkManager.INSTANCE.getApiServicesYoutubeVideos();


        Call<JsonObject> commentsCall =
                apiInterface.getAllCommentVideos(
                        "snippet",
                        maxResults,
                        youtubeDataModel.getVideo_id(),
                        GOOGLE_YOUTUBE_API
                );

        commentsCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.isSuccessful()) {

                        // Gson's JsonObject is written back to text and reparsed with org.json, so
                        // the same getters as the other callbacks apply.
                        JSONObject jsonResponse = new JSONObject(new Gson().toJson(response.body()));
                        if (jsonResponse.has("items")) {
                            try {
                                JSONArray jsonArray = jsonResponse.getJSONArray("items");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObjects = jsonArray.getJSONObject(i);
                                    YoutubeCommentModel youtubeCommentModel = new YoutubeCommentModel();

                                    // Each thread nests its first comment as
                                    // snippet.topLevelComment.snippet; replies are not read.
                                    JSONObject threadSnippet = jsonObjects.getJSONObject("snippet");
                                    JSONObject topLevelComment = threadSnippet.getJSONObject("topLevelComment");
                                    JSONObject snippet = topLevelComment.getJSONObject("snippet");
                                    String title = snippet.getString("authorDisplayName");
                                    String thumbnail = snippet.getString("authorProfileImageUrl");
                                    String comment = snippet.getString("textDisplay");
                                    youtubeCommentModel.setTitle(title);
                                    youtubeCommentModel.setComment(comment);
                                    youtubeCommentModel.setThumbnail(thumbnail);
                                    Log.d("titleofcomet", title);

                                    mList.add(youtubeCommentModel);
                                    // Runs after every added comment and builds a new adapter each
                                    // time; the call for the last item leaves one over the whole
                                    // list.
                                    initVideoList(mList);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }


                    }
                } catch (Exception e) {
                    Log.d("errors", "" + e.getMessage());
                }
            }

            // Nothing is shown on a network failure; the comment list stays empty.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });


        // The shimmer over the details section is cleared by this call's success or network
        // failure; an HTTP error leaves it showing.
        Call<JsonObject> likeCountCall =
                apiInterface.getVideosLikeCount(
                        "statistics",
                        youtubeDataModel.getVideo_id(),
                        GOOGLE_YOUTUBE_API
                );

        likeCountCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.isSuccessful()) {
                        JSONObject jsonResponse = new JSONObject(new Gson().toJson(response.body()));
                        if (jsonResponse.has("items")) {
                            try {
                                JSONArray jsonArray = jsonResponse.getJSONArray("items");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObjects = jsonArray.getJSONObject(i);
                                    JSONObject statistics = jsonObjects.getJSONObject("statistics");
                                    // viewCount, likeCount and commentCount are read with
                                    // getString. A reply lacking any of them throws, is caught
                                    // below, and the shimmer stays up.
                                    String viewCount = statistics.getString("viewCount");
                                    String likeCount = statistics.getString("likeCount");
                                    // The service no longer sends dislikeCount; then it shows empty.
                                    String dislikeCount = statistics.optString("dislikeCount");
                                    Log.d("like", likeCount);
                                    String comntCount = statistics.getString("commentCount");
                                    double likecount = Double.parseDouble(likeCount);
                                    // An absent dislikeCount gives 0 here, so the else branch
                                    // below sets the empty optString result.
                                    double dislikeCountd= statistics.optDouble("dislikeCount", 0);

                                    // The division keeps double precision: likeCount 1234 shows
                                    // "1.234K" and 1000 shows "1.0K", while 999 shows "999" as
                                    // received.
                                    if (likecount >= 1000) {
                                        // print in K units if likeCount is more than or equal to 1000
                                        //like count could be 10.5 6.1
                                        likeTextview.setText(likecount/1000 + "K");
                                    } else {
                                        // if likecount is less than 1000
                                        likeTextview.setText(likeCount);
                                    }


                                    if (dislikeCountd >= 1000) {
                                        // print in K units if dislikeCount is more than or equal to 1000
                                        //dislike count could be 10.5 6.1
                                        dislikeTextView.setText((dislikeCountd/1000) + "K");
                                    } else {
                                        // if dislikeCount is less than 1000
                                        dislikeTextView.setText(dislikeCount);
                                    }


                                    // For example, commentCount "42" gives "Comments (42)".
                                    commentCountTextView.setText("Comments (" + comntCount + ")");
                                    youtubeViews.setText(" " + viewCount);
                                    // The section is revealed inside the loop, so a reply with no
                                    // items leaves the shimmer showing.
                                    shimmerFrameLayout.stopShimmer();
                                    youtubeVideoShimmerLayout.setVisibility(View.GONE);
                                    youtubeVideoLinearLayoutVisible.setVisibility(View.VISIBLE);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }


                    }
                } catch (Exception e) {
                    Log.d("errors", "" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure still reveals the details section, with the counts left as in
                // the layout.
                shimmerFrameLayout.stopShimmer();
                youtubeVideoShimmerLayout.setVisibility(View.GONE);
                youtubeVideoLinearLayoutVisible.setVisibility(View.VISIBLE);
            }
        });


        // Uses the fixed CHANNEL_ID, so the same count shows whichever video is open.
        Call<JsonObject> subscriberCountCall = apiInterface.getChannelSubscriberCount(
                "statistics",
                CHANNEL_ID,
                GOOGLE_YOUTUBE_API
        );
        subscriberCountCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                try {

                    if (response.isSuccessful()) {
                        JSONObject jsonResponse = new JSONObject(new Gson().toJson(response.body()));
                        if (jsonResponse.has("items")) {
                            try {
                                JSONArray jsonArray = jsonResponse.getJSONArray("items");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObjects = jsonArray.getJSONObject(i);
                                    Log.d("jsondaa", String.valueOf(jsonObjects));
                                    JSONObject statistics = jsonObjects.getJSONObject("statistics");
                                    String subscriber = statistics.getString("subscriberCount");
                                    Log.d("subscriber", subscriber);
                                    // Integer.parseInt throws for counts beyond int range. The
                                    // outer catch logs it, leaving the text unset.
                                    int subscriberInt = Integer.parseInt(subscriber);

                                    // Integer division truncates, unlike the like count: 15432
                                    // gives "15K subscribers" and 999 gives "999 subscribers".
                                    if (subscriberInt>=1000) {
                                        subscriberTextView.setText((subscriberInt / 1000) + "K subscribers");
                                    } else {
                                        Log.d("ContentValues", "onResponse: subscris"+subscriberInt);
                                        subscriberTextView.setText(subscriberInt + " subscribers");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                } catch (Exception e) {
                    Log.d("errors", "" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });


    }


    /**
     * wasRestored is true when the player kept its state across a recreation, so the video is only
     * loaded on a fresh start; loadVideo also begins playback.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
                                        boolean wasRestored) {

        player.setPlayerStateChangeListener(playerStateChangeListener);
        player.setPlaybackEventListener(playbackEventListener);

        /** Start buffering **/
        if (!wasRestored) {
            player.loadVideo(youtubeDataModel.getVideo_id());
        }
    }

    /**
     * Sets a new layout manager and a new adapter on each call. The adapter is handed the list
     * itself, here always mList.
     */
    public void initVideoList(ArrayList<YoutubeCommentModel> myDataset) {

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CommentAdapter commentAdapter = new CommentAdapter(this, myDataset);
        recyclerView.setAdapter(commentAdapter);
    }


    /**
     * Empty, so a failed initialisation leaves the player area blank with no message.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult result) {
    }


}
