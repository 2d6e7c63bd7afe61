/*
 * Shows one news article in full. onCreate binds the four views, then looks for one of three
 * Parcelable extras on the launching Intent in a fixed order. It hands the first match to its own
 * content method. Each content method formats the publish date, sets the title, loads the first
 * featured image with Glide, renders the HTML body and wires the share button. Sharing goes
 * through getLocalBitmapUri, which saves whatever bitmap the image view shows at click time.
 * addReadMore and addReadLess call each other to swap between a cut-down body and the full text.
 */
package com.zalrador.merokhel.android.view.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.text.Html
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import com.bumptech.glide.Glide
import com.github.marlonlom.utilities.timeago.TimeAgo
import com.github.marlonlom.utilities.timeago.TimeAgoMessages
import com.zalrador.merokhel.android.R
import com.zalrador.merokhel.android.model.CategoryNewsListModel
import com.zalrador.merokhel.android.model.LatestNewsResponse
import com.zalrador.merokhel.android.model.ParentCategoryNewsListModel

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NewsDetailsActivity : AppCompatActivity() {
    lateinit var newsImageView: ImageView
    lateinit var newsDetailTitleTextView: TextView
    lateinit var detailsNewsDescriptions: TextView
    lateinit var newsDetailsDateTime: TextView
    /**
     * Only the field matching the Intent extra that was found is assigned. Reading either of the
     * other two throws UninitializedPropertyAccessException.
     */
    lateinit var latestNewsResponseIntent: LatestNewsResponse
    var TAG="NewsDetailActivity"
    lateinit var categoryNewsListModelIntent: CategoryNewsListModel
    lateinit var parentCategoryNewsListModelIntent: ParentCategoryNewsListModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_details_news)

        newsImageView = findViewById(R.id.news_image_view)
        newsDetailTitleTextView = findViewById(R.id.news_detail_title_text_view)
        detailsNewsDescriptions = findViewById(R.id.details_news_descriptions)
        newsDetailsDateTime = findViewById(R.id.news_date_time)

        // The extras are checked in this order, so if an Intent carries more than one, the first
        // match wins. If none is present, no content is bound and the share button gets no
        // listener.
        if (intent.hasExtra("latestNews")) {
            latestNewsResponseIntent =
                intent.getParcelableExtra<Parcelable>("latestNews") as LatestNewsResponse
            latestNewsDetailsContent(
                this, latestNewsResponseIntent,
                newsImageView, newsDetailTitleTextView,
                detailsNewsDescriptions, newsDetailsDateTime
            )
        } else if (intent.hasExtra("categoryNewsList")) {
            categoryNewsListModelIntent =
                intent.getParcelableExtra<Parcelable>("categoryNewsList") as CategoryNewsListModel
            categoryNewsListDetailsContent(
                categoryNewsListModelIntent,
                newsImageView, newsDetailTitleTextView,
                detailsNewsDescriptions, newsDetailsDateTime
            )
        } else if (intent.hasExtra("newsParentFragment")) {
            parentCategoryNewsListModelIntent =
                intent.getParcelableExtra<Parcelable>("newsParentFragment") as ParentCategoryNewsListModel
            parentNewsListDetailsContent(
                parentCategoryNewsListModelIntent,
                newsImageView, newsDetailTitleTextView,
                detailsNewsDescriptions, newsDetailsDateTime
            )
        }

        // The back arrow closes this screen and returns to the previous one in the back stack.
        findViewById<ImageView>(R.id.newsDetailsBackImageView).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })


    }

    /**
     * Fills the screen from a ParentCategoryNewsListModel. The steps match the other two content
     * methods, but the title, content and media come from this model's own fields.
     */
    private fun parentNewsListDetailsContent(
        parentCategoryNewsListModelIntent: ParentCategoryNewsListModel,
        newsImage: ImageView,
        newsDetailTitleTextView: TextView,
        detailsNewsDescriptions: TextView,
        newsDetailsDateTime: TextView
    ) {

        val date = parentCategoryNewsListModelIntent.date
        // Parses the raw date with the first pattern and re-formats it with the second. For
        // example, a value shaped like yyyy-MM-ddTHH:mm:ss comes out as the full month name, a
        // two-digit day and the four-digit year. Both formatters use the device's default locale.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val dateFormat1 = SimpleDateFormat("MMMM dd, yyyy")
        var strDate = ""
        var timeDate=""
        var dt: Date? = null

        try {
            dt = dateFormat.parse(date)
            val time = dt.time
            strDate = dateFormat1.format(dt)
            // The relative-time phrase is always built with English messages, even when the month
            // name above follows the default locale.
            val timeAgoMessages = TimeAgoMessages.Builder().withLocale(Locale.forLanguageTag("en")).build()
            timeDate = TimeAgo.using(time, timeAgoMessages)
            // The date line is the formatted date and the relative time, joined by two spaces, a
            // bar and two spaces. It is only written if parsing succeeds.
            newsDetailsDateTime.text = "$strDate  |  $timeDate"
            Log.d("notwitmeIndetails", timeDate)

        } catch (e: ParseException) {
            // On a ParseException the date view keeps its layout text, and the title, image and
            // body are still filled below.
            e.printStackTrace()
        }

        newsDetailTitleTextView.text=parentCategoryNewsListModelIntent.parentCategoryNewsListRenderedDataTitle?.title

        // Loads only the first media entry's image link. The placeholder drawable shows until
        // Glide delivers the image, or in its place if the link is null.
        Glide.with(this).load(parentCategoryNewsListModelIntent.categoryFeaturesMediaEmbedded?.categoryFeaturesMediaList?.get(0)?.featuresMediaImageLink)
            .placeholder(R.drawable.place_holder).into(newsImage)


        // The body is set only when the rendered content holds a paragraph tag. Otherwise the
        // description view keeps its layout text.
        if (parentCategoryNewsListModelIntent.parentCategoryNewsListRenderedDataContent!!.title.contains(
                "<p>"
            )
        ) {
            detailsNewsDescriptions.text = Html.fromHtml(parentCategoryNewsListModelIntent.parentCategoryNewsListRenderedDataContent?.title)
        }


        // The listener reads the image view's drawable at click time. If the view still shows a
        // drawable that is not a BitmapDrawable, getLocalBitmapUri returns null and the click does
        // nothing.
        findViewById<ImageView>(R.id.shareNews).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                val localBitmapUri: Uri? = getLocalBitmapUri(newsImage)
                if (localBitmapUri != null) {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "image/*"
                    shareIntent.putExtra(Intent.EXTRA_STREAM, localBitmapUri)
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, parentCategoryNewsListModelIntent.parentCategoryNewsListRenderedDataTitle?.title)
                    shareIntent.putExtra(Intent.EXTRA_TEXT, parentCategoryNewsListModelIntent.parentCategoryNewsListRenderedDataTitle?.title)
                    // The flag is set on the inner send intent, not on the chooser wrapping it.
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                    startActivity(Intent.createChooser(shareIntent, "Share News Using"))
                }

            }

        })

    }

    /**
     * Same flow as parentNewsListDetailsContent, but the title and content come from the
     * latestNews-prefixed fields of CategoryNewsListModel.
     */
    private fun categoryNewsListDetailsContent(
        categoryNewsListModelIntent: CategoryNewsListModel,
        newsImage: ImageView,
        newsDetailTitleTextView: TextView,
        detailsNewsDescriptions: TextView,
        newsDetailsDateTime: TextView
    ) {

        val date = categoryNewsListModelIntent.date
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val dateFormat1 = SimpleDateFormat("MMMM dd, yyyy")
        var strDate = ""
        var timeDate=""
        var dt: Date? = null

        try {
            dt = dateFormat.parse(date)
            val time = dt.time
            strDate = dateFormat1.format(dt)
            val timeAgoMessages = TimeAgoMessages.Builder().withLocale(Locale.forLanguageTag("en")).build()
            timeDate = TimeAgo.using(time, timeAgoMessages)
            newsDetailsDateTime.text = "$strDate  |  $timeDate"
            Log.d("notwitmeIndetails", timeDate)

        } catch (e: ParseException) {
            e.printStackTrace()
        }

        newsDetailTitleTextView.text=categoryNewsListModelIntent.latestNewsRenderedDataTitle?.title

        Log.d("getitngresponse", categoryNewsListModelIntent.date)

        Glide.with(this).load(categoryNewsListModelIntent.categoryFeaturesMediaEmbedded?.categoryFeaturesMediaList?.get(0)?.featuresMediaImageLink)
            .placeholder(R.drawable.place_holder).into(newsImage)


        if (categoryNewsListModelIntent.latestNewsRenderedDataContent!!.title.contains(
                "<p>"
            )
        ) {
            detailsNewsDescriptions.text = Html.fromHtml(categoryNewsListModelIntent.latestNewsRenderedDataContent?.title)
        }

        findViewById<ImageView>(R.id.shareNews).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                val localBitmapUri: Uri? = getLocalBitmapUri(newsImage)
                if (localBitmapUri != null) {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "image/*"
                    shareIntent.putExtra(Intent.EXTRA_STREAM, localBitmapUri)
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, categoryNewsListModelIntent.latestNewsRenderedDataTitle?.title)
                    shareIntent.putExtra(Intent.EXTRA_TEXT, categoryNewsListModelIntent.latestNewsRenderedDataTitle?.title)
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                    startActivity(Intent.createChooser(shareIntent, "Share News Using"))
                }

            }

        })

    }

    /**
     * Same flow again for LatestNewsResponse. It takes the activity as a parameter for Glide and
     * reads media from featuresMediaEmbedded rather than categoryFeaturesMediaEmbedded.
     */
    private fun latestNewsDetailsContent(
        activity: NewsDetailsActivity,
        latestNewsResponseIntent: LatestNewsResponse,
        newsImage: ImageView,
        newsDetailTitleTextView: TextView,
        detailsNewsDescriptions: TextView,
        newsDetailsDateTime: TextView
    ) {

        val date = latestNewsResponseIntent.date
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val dateFormat1 = SimpleDateFormat("MMMM dd, yyyy")
        var strDate = ""
        var timeDate=""
        var dt: Date? = null

        try {
            dt = dateFormat.parse(date)
            val time = dt.time
            strDate = dateFormat1.format(dt)
            val timeAgoMessages = TimeAgoMessages.Builder().withLocale(Locale.forLanguageTag("en")).build()
            timeDate = TimeAgo.using(time, timeAgoMessages)
            newsDetailsDateTime.text = "$strDate  |  $timeDate"
            Log.d("notwitmeIndetails", timeDate)

        } catch (e: ParseException) {
            e.printStackTrace()
        }

        newsDetailTitleTextView.text=latestNewsResponseIntent.latestNewsRenderedDataTitle?.title

        Log.d("getitngresponse", latestNewsResponseIntent.date)

        Glide.with(activity).load(latestNewsResponseIntent.featuresMediaEmbedded?.featuresMediaList?.get(0)?.featuresMediaImageLink)
            .placeholder(R.drawable.place_holder).into(newsImage)



        if (latestNewsResponseIntent.latestNewsRenderedDataContent!!.title.contains(
                "<p>"
            )
        ) {
            detailsNewsDescriptions.text = Html.fromHtml(latestNewsResponseIntent.latestNewsRenderedDataContent?.title)
        }

        findViewById<ImageView>(R.id.shareNews).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                val localBitmapUri: Uri? = getLocalBitmapUri(newsImage)
                if (localBitmapUri != null) {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "image/*"
                    shareIntent.putExtra(Intent.EXTRA_STREAM, localBitmapUri)
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, latestNewsResponseIntent.latestNewsRenderedDataTitle?.title)
                    shareIntent.putExtra(Intent.EXTRA_TEXT, latestNewsResponseIntent.latestNewsRenderedDataTitle?.title)
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                    startActivity(Intent.createChooser(shareIntent, "Share News Using"))
                }

            }

        })

    }

    /**
     * Writes the ImageView's current bitmap to a new PNG in the app's external pictures directory
     * and returns a content Uri for it from the app's FileProvider. Returns null when the drawable
     * is not a BitmapDrawable or when writing fails with an IOException.
     */
    private fun getLocalBitmapUri(imageView: ImageView): Uri? {
        val drawable = imageView.drawable
        return if (drawable is BitmapDrawable) {
            val bmp = drawable.bitmap
            var bmpUri: Uri? = null
            try {
                // The current time in milliseconds is in the name, so each share writes a new file
                // instead of overwriting the last one.
                val file = File(
                    this@NewsDetailsActivity.getExternalFilesDir(
                        Environment.DIRECTORY_PICTURES
                    ), "share_image_" + System.currentTimeMillis() + ".png"
                )
                val out = FileOutputStream(file)
                // PNG is lossless, so the quality argument of 90 has no effect on the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 90, out)
                out.close()
                // The authority is the package name plus ".fileprovider". It must match a provider
                // declared for this app, and that provider must expose the external pictures
                // directory.
                bmpUri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            bmpUri
        } else null
    }

    /**
     * Shows the first 100 characters of text followed by dots and a label. Tapping the label calls
     * addReadLess, which shows the full text with a label that calls back here.
     */
    private fun addReadMore(text: String, textView: TextView) {

        // startIndex is where the text is cut. endIndex is the cut plus the length of the appended
        // dots-and-label suffix, so endIndex is the end of the new string.
        val startIndex=100
        val endIndex=startIndex+21

        // Assumes text has at least 100 characters, because substring(0, 100) needs that many.
        val ss = SpannableString(text.substring(0,startIndex) + "....... थप हेर्नुहोस्")

        // The 1.3x size span starts 8 characters past the cut, after the seven dots and a space,
        // so only the label is enlarged.
        ss.setSpan(RelativeSizeSpan(1.3f), startIndex+8, endIndex, 0)

        var clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                addReadLess(text, textView)
            }

            // Drops the default link underline and paints the label in colorPrimary. The version
            // check uses the theme-aware getColor overload from API 23 (Android M) on.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ds.color = resources.getColor(R.color.colorPrimary, theme)
                } else {
                    ds.color = resources.getColor(R.color.colorPrimary)
                }

            }
        }


        // Only the last 10 characters of the string are tappable, not the whole label.
        ss.setSpan(clickableSpan, ss.length - 10, ss.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = ss
        // LinkMovementMethod is needed for a ClickableSpan to receive taps in a plain TextView.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The reverse of addReadMore: shows the whole text plus a label whose tap calls addReadMore
     * again.
     */
    private fun addReadLess(text: String, textView: TextView) {
        Log.d(TAG, "addReadLess: textlength "+text.length)

        // The suffix is a space, nine dots and the label, so the string is text.length + 23
        // characters long.
        val ss = SpannableString("$text .........कम हेर्नुहोस्")
        // The size span runs from text.length + 9 to text.length + 23, which is the end of the
        // string.
        ss.setSpan(RelativeSizeSpan(1.3f), text.length+9, text.length+23, 0)

        var clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                addReadMore(text, textView)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ds.color = resources.getColor(R.color.colorPrimary, theme)
                } else {
                    ds.color = resources.getColor(R.color.colorPrimary)
                }
            }
        }


        // As in addReadMore, only the final 10 characters receive clicks.
        ss.setSpan(clickableSpan, ss.length - 10, ss.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = ss
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
