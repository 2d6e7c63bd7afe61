/*
 * Lists the videos matching the typed query in a two-column grid. Each editor action asks the view
 * model for a Retrofit call, observes the LiveData that delivers it, enqueues the call and, on a
 * successful answer, parses the JSON with SeeMoreYoutubeVideosActivity's parser and hands the
 * result to the adapter.
 */
package com.zalrador.merokhel.android.view.ui

import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrador.merokhel.android.R
import com.zalrador.merokhel.android.adapter.SeeMoreYoutubeVideosAdapter
import com.zalrador.merokhel.android.remote.viewmodel.SeeMoreYoutubeVideosViewModel
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Searches the channel's videos for the typed query and lists them; tapping one opens its details.
 */
class SearchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        // ViewModelProvider returns the same view model for this activity across configuration
        // changes.
        val seeMoreYoutubeVideosViewModel = ViewModelProvider(this).get(SeeMoreYoutubeVideosViewModel::class.java)
        val searchAdapter = SeeMoreYoutubeVideosAdapter()
        val searchRecyclerView = findViewById<RecyclerView>(R.id.search_recycler_view)
        searchRecyclerView.layoutManager = GridLayoutManager(this, 2)
        searchRecyclerView.adapter = searchAdapter

        val searchEditText = findViewById<EditText>(R.id.search_edit_text)
        // Any editor action starts a search with the text present at that moment, and returning
        // true consumes the action. Each action observes a new LiveData with this activity as
        // owner.
        searchEditText.setOnEditorActionListener { _, _, _ ->
            seeMoreYoutubeVideosViewModel.getAllYoutubeVideosViewModelView(
                searchEditText.text.toString(), "snippet", "date", "YOUR_CHANNEL_ID", 50, "YOUR_YOUTUBE_API_KEY", ""
            ).observe(this, Observer { call ->
                call.enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        // Only successful HTTP answers reach the parser; others are ignored. On
                        // Android, Retrofit runs this callback on the main thread, so the adapter
                        // is updated there.
                        if (response.isSuccessful) {
                            searchAdapter.replaceWith(SeeMoreYoutubeVideosActivity.parseVideoListFromResponse(JSONObject(response.body()!!.string())))
                        }
                    }

                    // A failed call leaves the grid as it was.
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    }
                })
            })
            true
        }
    }
}
