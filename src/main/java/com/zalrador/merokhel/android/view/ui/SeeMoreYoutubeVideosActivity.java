/*
 * Shows a channel's videos in a two-column grid, fetched six at a time from a video search
 * endpoint and extended as the user scrolls. onCreate builds the grid, sends the first request and
 * attaches a scroll listener that asks for the next page whenever the loading flag is clear.
 * search sends each request with the stored page token. Its callback parses the reply with
 * parseVideoListFromResponse, stores the next token, and replaces or appends the adapter's items.
 * The shimmer placeholder stays up until the first reply holding at least one video.
 */
package com.zalrador.merokhel.android.view.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.zalrador.merokhel.android.R;
import com.zalrador.merokhel.android.adapter.SeeMoreYoutubeVideosAdapter;
import com.zalrador.merokhel.android.model.YoutubeFeaturesVideosModel;
import com.zalrador.merokhel.android.network.NetworkManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SeeMoreYoutubeVideosActivity extends AppCompatActivity {
    private ShimmerFrameLayout shimmerFrameLayout;
    private LinearLayout shimmerLinearLayout;
    private LinearLayout linearLayoutRecyclerview;
    private ProgressBar progressBar;
    private String lastSearched = "";
    /**
     * Page token sent with every request. A fresh search resets it to empty to get the first page,
     * and each non-empty reply overwrites it with that reply's nextPageToken.
     */
    private String lastToken = "";
    /**
     * True while a page is on its way, and for good once the last page, which carries no
     * nextPageToken, has been shown.
     */
    private boolean loading;
    private RecyclerView viewMoreYoutubeVideoRecyclerviews;
    private SeeMoreYoutubeVideosAdapter mainYoutubeVideoAdapter;
    /**
     * Holds only the most recently parsed page; the adapter keeps everything shown so far.
     */
    private List<YoutubeFeaturesVideosModel> youtubeDataModelList;
    /**
     * GridLayoutManager extends LinearLayoutManager, so this field holds the two-column grid set
     * up below.
     */
    LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_more_youtube_video);
        ImageView imageView = findViewById(R.id.seeMoreYoutubeVideosBackImageView);
        imageView.setOnClickListener(v -> {
            finish();
        });
        shimmerFrameLayout = findViewById(R.id.shimmer_view_container_layout_viewMore_youtube_videos);
        // Keeps animating until a reply with at least one video arrives; a failed or empty first
        // request leaves it running.
        shimmerFrameLayout.startShimmer();


        viewMoreYoutubeVideoRecyclerviews = findViewById(R.id.seeMoreYoutubeVideosRecyclerView);
        mainYoutubeVideoAdapter = new SeeMoreYoutubeVideosAdapter();
        linearLayoutManager = new GridLayoutManager(this, 2);

        viewMoreYoutubeVideoRecyclerviews.setLayoutManager(linearLayoutManager);
        viewMoreYoutubeVideoRecyclerviews.setAdapter(mainYoutubeVideoAdapter);

        shimmerLinearLayout = findViewById(R.id.linear_shimmer_view_more_youtube_videos);

        // isMore false clears the token, so the first page replaces whatever the adapter holds.
        search("", false);
        viewMoreYoutubeVideoRecyclerviews.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Runs on every scroll callback; one that comes while a page is on its way, or after
                // the last page, asks for nothing.
                if (!loading) {
                    // Always an empty query with isMore true, so the stored token picks the page
                    // and the results are appended.
                    search("", true);
                }

            }
        });
    }

    /**
     * Must run on the main thread, since it shows a dialog. loading is set before the request is
     * queued, so scroll callbacks arriving meanwhile send no second request for the same page.
     */
    private void search(String search, boolean isMore) {
        // The dialog is indeterminate and cannot be cancelled by the user. Both callbacks dismiss
        // it before anything else, so a parse error cannot leave it on screen.
        ProgressDialog dialog = ProgressDialog.show(this, null, "Loading ...", true, false);
        loading = true;


        if (!isMore) {
            lastSearched = search;
            lastToken = "";
        }
        // Arguments in order: query, part snippet, newest first by date, channel, six results per
        // page, key, and the page token (empty for the first page).
        NetworkManager.INSTANCE.getApiServicesYoutubeVideos().getLoadMoreYoutubeVideo(search,
                "snippet",
                "date",
                "YOUR_CHANNEL_ID",
                6,
                "YOUR_YOUTUBE_API_KEY",
                lastToken).enqueue(new Callback<ResponseBody>() {


            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();

                    }
                    // Cleared before the reply is checked, so an HTTP error or a parse exception
                    // lets the next scroll retry the same token.
                    loading = false;

                    if (response.isSuccessful()) {

                        // The body stream is read once here; malformed JSON ends in the catch
                        // below with nothing shown.
                        JSONObject jsonResponse = new JSONObject(response.body().string());


                        // nextPageToken is absent on the last page.
                        Log.d("nextPageToken", jsonResponse.optString("nextPageToken"));
                        youtubeDataModelList = parseVideoListFromResponse(jsonResponse);

                        if (!youtubeDataModelList.isEmpty()) {
                            // Example: a reply with nextPageToken "abc" stores it and clears
                            // loading. The last page has none, so optString gives "" and loading
                            // stays true, and scrolling asks for nothing more.
                            lastToken = jsonResponse.optString("nextPageToken");
                            loading = lastToken.isEmpty();
                            Log.d("gettingtoken", lastToken);

                            shimmerFrameLayout.stopShimmer();
                            shimmerLinearLayout.setVisibility(View.GONE);
                            viewMoreYoutubeVideoRecyclerviews.setVisibility(View.VISIBLE);

                            // A scroll-triggered page is appended after the existing items; a
                            // fresh search replaces them.
                            if (isMore) {
                                mainYoutubeVideoAdapter.addAll(youtubeDataModelList);
                            } else {

                                mainYoutubeVideoAdapter.replaceWith(youtubeDataModelList);
                            }


                        }
                    } else {
                        Log.d("errromsg", response.message());

                    }
                } catch (Exception e) {
                    Log.d("exception ", "" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (dialog.isShowing()) {
                    dialog.dismiss();


                }
                loading = false;
                Log.d("errorfialure", "" + t.getMessage());

            }
        });

    }

    /**
     * Turns a search reply into models, keeping only items whose id kind is youtube#video, so
     * channel or playlist results are skipped: items [video A, channel B, video C] give [A, C]. It
     * never returns null. A reply with no items key yields an empty list, and a JSONException
     * stops the loop but keeps the items already added.
     */
    public static List<YoutubeFeaturesVideosModel> parseVideoListFromResponse(JSONObject jsonObject) {

        List<YoutubeFeaturesVideosModel> dataModels = new ArrayList<YoutubeFeaturesVideosModel>();
        if (jsonObject.has("items")) {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("items");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getting each object from our json array.
                    JSONObject jsonObjects = jsonArray.getJSONObject(i);
                    Log.d("jsonString", String.valueOf(jsonObjects));
                    if (jsonObjects.has("id")) {
                        JSONObject idObjects = jsonObjects.getJSONObject("id");
                        String videoId = "";
                        if (idObjects.has("videoId")) {
                            videoId = idObjects.getString("videoId");
                        }

                        if (idObjects.has("kind") && idObjects.getString("kind").equals("youtube#video")) {
                            YoutubeFeaturesVideosModel dataModel = new YoutubeFeaturesVideosModel();
                            JSONObject snippetData = jsonObjects.getJSONObject("snippet");
                            String title = snippetData.getString("title");
                            String description = snippetData.getString("description");
                            String publishTime = snippetData.getString("publishedAt");
                            // A missing thumbnails.high entry throws here, dropping this item and
                            // every one after it.
                            String thumbnail = snippetData.getJSONObject("thumbnails").getJSONObject("high").getString("url");
                            dataModel.setTitle(title);
                            dataModel.setPublishTime(publishTime);
                            dataModel.setDescription(description);
                            dataModel.setThumbnail(thumbnail);
                            dataModel.setVideo_id(videoId);

                            dataModels.add(dataModel);
                        }

                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {

            if (jsonObject.has("error")) {
            }
        }
        return dataModels;
    }
}
