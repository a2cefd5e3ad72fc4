/*
 * Plays a sequence of news videos on a black screen, from a feed list, a named source or a single
 * item. The companion builders pack that choice into Intent extras, and onCreate reads them
 * through lazy properties. onCreate then resets the view model, gives it the single item, the
 * starting URL and either the feed or the source, and observes its view state. The first non-empty
 * state builds one ContinuousVideoPlaybackFragment2 under the tag "current_video_fragment", which
 * onResume later finds by that tag. Orientation changes show or hide the system UI and, on phones,
 * resize the player frame.
 */
package com.fenbevex.newsapps.activity.video

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.google.gson.Gson
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.databinding.ContinuousVideoLayoutBinding
import com.fenbevex.newsapps.fragment.video.continuous.ContinuousVideoPlaybackFragment2
import com.fenbevex.newsapps.model.analytics.WatchTimeAnalytics
import com.fenbevex.newsapps.model.news.NewsFeed
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.viewmodel.video.ContinuousPlaybackViewModel
import java.util.LinkedList
import kotlin.math.roundToInt

private const val TOOLBAR_STARTING_TITLE = "Title"
private const val VIDEO_ASPECT_RATIO = 1.78f
private const val ARG_PLAYBACK_STYLE = "playback_style"

/*
    Args
 */
const val VIDEO_FRAGMENT_TAG = "current_video_fragment"
private const val ARG_STARTING_URL = "starting_url"
private const val ARG_CONTINUOUS_PLAYBACK = "continuous_playback"
private const val ARG_FEED_SET = "feed_set"
private const val ARG_VIDEO_ITEM = "video_item"
private const val ARG_SINGLE_ITEM_PLAYBACK = "single_item"
private const val ARG_CURRENT_POSITION = "current_position"
private const val ARG_VIDEO_SOURCE = "video_source"

class ContinuousVideoPlaybackActivity : BaseActivity() {

    private var _viewBinding: ContinuousVideoLayoutBinding? = null
    /**
     * Throws if read before onCreate inflates the binding.
     */
    private val viewBinding get() = _viewBinding!!
    private lateinit var contentContainer: FrameLayout
    private lateinit var toolbar: Toolbar

    /**
     * Keys shared by the companion builders and the lazy readers. PLAYBACK_STYLE takes
     * SINGLE_ITEM_PLAYBACK or CONTINUOUS_PLAYBACK, and single-item Intents also reuse
     * SINGLE_ITEM_PLAYBACK as their VIDEO_SOURCE value.
     */
    object Args {
        const val CURRENT_POSITION = "current_position"
        const val VIDEO_ITEM = "video_item"
        const val PLAYBACK_STYLE = "playback_style"
        const val SINGLE_ITEM_PLAYBACK = "single_item"
        const val CONTINUOUS_PLAYBACK = "continuous_playback"
        const val FEED_SET = "feed_set"
        const val FEED = "feed"
        const val VIDEO_SOURCE = "video_source"
        const val STARTING_URL = "starting_url"
    }

    private val viewModel: ContinuousPlaybackViewModel by viewModels()

    /**
     * Decoded from JSON on first access only, and onCreate reads it only when the playback style
     * is single-item.
     */
    private val singleItem: NewsItem by lazy {
        Gson().fromJson(intent.getStringExtra(Args.VIDEO_ITEM), NewsItem::class.java)
    }

    /**
     * Each companion builder puts PLAYBACK_STYLE, so the !! holds for their Intents. An Intent
     * without this extra throws NullPointerException here.
     */
    private val playbackStyle: String by lazy {
        if (intent != null) {
            intent.getStringExtra(Args.PLAYBACK_STYLE)!!
        } else {
            Args.CONTINUOUS_PLAYBACK
        }
    }

    /**
     * Reads the list stored by playVideosFromNewsFeedAtPosition; only used when the launching
     * Intent carries FEED_SET. A new process has no stored list, so the Intent's copy is read.
     */
    private val videoFeed: List<NewsFeed>? by lazy {
        if (intent != null && intent.hasExtra(Args.FEED_SET)) {
            // If the stored list is empty and FEED is also missing, fromJson gives null and the
            // fallback is the empty stored list, so setFeed still runs, with no feeds.
            newsFeed.ifEmpty {
                Gson().fromJson(intent.getStringExtra(Args.FEED), Array<NewsFeed>::class.java)?.toList() ?: newsFeed
            }
        } else {
            null
        }
    }

    /**
     * Feed Intents carry no VIDEO_SOURCE. This !! is safe for them only because onCreate reads
     * videoSource when videoFeed is null.
     */
    private val videoSource: String by lazy {
        if (intent != null) {
            intent.getStringExtra(Args.VIDEO_SOURCE)!!
        } else {
            ""
        }
    }

    private val startingUrl: String? by lazy {
        if (intent != null) {
            // STARTING_URL is always put, but may be null (a nullable startingUrl, or an item with
            // neither stream nor m3u8 URL); playback then starts at the first video.
            intent.getStringExtra(Args.STARTING_URL)
        } else {
            ""
        }
    }

    /**
     * Saved and restored under CURRENT_POSITION. onRestoreInstanceState runs after onCreate, so
     * onCreate always sees 0.
     */
    private var currentPosition: Int = 0

    /**
     * The tag matches the one renderState commits with. Because the property is lazy, the first
     * lookup's result, null included, is kept for the life of the activity.
     */
    private val continuousVideoPlaybackFragment: ContinuousVideoPlaybackFragment2? by lazy {
        supportFragmentManager.findFragmentByTag("current_video_fragment") as ContinuousVideoPlaybackFragment2?
    }

    /**
     * Last state passed to renderState; its fields feed the fragment's ad info, videos and start
     * position.
     */
    private var currentState: ContinuousPlaybackViewModel.ContinuousPlayViewState? = null
    private var startMuted: Boolean? = null
    /**
     * Set once the fragment is built, so later view states neither rebuild it nor show the error
     * toast.
     */
    private var loaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Black system bars and background
        window.statusBarColor = Color.BLACK
        window.navigationBarColor = Color.BLACK
        window.decorView.setBackgroundColor(Color.BLACK)

        // Setup our view
        _viewBinding = ContinuousVideoLayoutBinding.inflate(layoutInflater)
        contentContainer = viewBinding.contentContainer
        toolbar = viewBinding.toolbar

        setContentView(viewBinding.root)

        title = ""

        // Setup action bar
        toolbar.setBackgroundColor(Color.BLACK)
        toolbar.setTitleTextColor(Color.WHITE)
        toolbar.navigationIcon = ContextCompat.getDrawable(
            this,
            R.drawable.ic_arrow_back_white_24dp
        )
        // Setting a non-empty title makes the Toolbar add its title TextView. The marquee setup on
        // the next line finds it among the toolbar's children only because this comes first.
        toolbar.title = "Title"
        setToolbarTextMarquee()

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // Tablets get the orientation setup at start. Phones first get it on a configuration
        // change.
        if (isTablet()) {
            updateForConfiguration()
        }

        // Inputs go in after reset() in a fixed order: the single item (single-item style only),
        // the starting URL, then the feed or, if there is none, the source.
        viewModel.reset()

        if (playbackStyle.equals(Args.SINGLE_ITEM_PLAYBACK, ignoreCase = true)) {
            viewModel.setSingleNewsItem(singleItem)
        }

        viewModel.setStartingUrl(startingUrl)
        if (videoFeed != null) {
            viewModel.setFeed(videoFeed!!)
        } else {
            viewModel.setVideoSource(videoSource)
        }

        // Bound to this activity's lifecycle, so renderState runs only while the activity is
        // started; null states are skipped.
        viewModel.viewState.observe(this, { state ->
            state?.let {
                renderState(it)
            }
        })
    }

    private fun setToolbarTextMarquee() {
        for (i in toolbar.children) {
            (i as? TextView)?.let {
                it.ellipsize = TextUtils.TruncateAt.MARQUEE
                it.isSelected = true
                // -1 repeats the marquee without end. The isSelected flag above is what lets the
                // marquee scroll.
                it.marqueeRepeatLimit = -1
            }
        }
    }


    override fun onResume() {
        super.onResume()
        sendAccessibilityEvent("video")

        // Finds the fragment by tag, which is null if no state has built it yet.
        continuousVideoPlaybackFragment?.watchResume(manualResume = true)
    }

    override fun onPause() {
        super.onPause()
        viewModel.pause()
        // Runs on every pause, after the view model is told to pause.
        WatchTimeAnalytics.logWatchTime()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(Args.CURRENT_POSITION, currentPosition)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        currentPosition = savedInstanceState.getInt(Args.CURRENT_POSITION, 0)
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Re-hides the system bars whenever the window regains focus in landscape.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && isLandscape()) {
            // Make sure we're fullscreen / theatre mode
            hideSystemUI()
        }
    }

    /**
     * Called for configuration changes the activity handles itself, so the views stay and only
     * fullscreen and frame size are updated.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateForConfiguration()
    }

    private fun updateForConfiguration() {
        if (isLandscape()) {
            goFullscreen()
        } else {
            exitFullscreen()
        }

        if (!isTablet()) {
            resizeVideoPlayerFrame()
        }
    }

    private fun goFullscreen() {
        hideSystemUI()
    }

    private fun exitFullscreen() {
        showSystemUI()
    }

    /**
     * Waits for the next layout so the container's height reflects the new orientation. In
     * landscape, a height of 1080 gives a width of round(1080 × 1.78) = 1922. The listener removes
     * itself after a single pass.
     */
    private fun resizeVideoPlayerFrame() {
        contentContainer.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (isLandscape()) {
                    val params = contentContainer.layoutParams
                    params.width = (contentContainer.height * 1.78f).roundToInt()
                    contentContainer.layoutParams = params
                } else {
                    val params = contentContainer.layoutParams
                    params.width = (ViewGroup.LayoutParams.MATCH_PARENT)
                    params.height = (ViewGroup.LayoutParams.MATCH_PARENT)
                    contentContainer.layoutParams = params
                }

                // Remove the global layout listener to prevent it from being called again
                contentContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Missing state fields fall back to defaults: ad cadence 2, empty base URL and ad unit path,
     * looping off and start position 0.
     */
    private fun renderState(viewState: ContinuousPlaybackViewModel.ContinuousPlayViewState?) {
        currentState = viewState

        val videos = viewState?.videos ?: emptyList()
        val adStartingPosition = currentState?.startingPosition ?: 0

        // Ad Info
        val adCadence = currentState?.adCadence ?: 2
        val baseUrl = currentState?.baseUrl() ?: ""
        val adUnitPath = currentState?.fullAdUnitID() ?: ""
        val looping = currentState?.isLoopingEnabled ?: false
        val adInfo = ContinuousVideoPlaybackFragment2.AdInfo(adCadence, baseUrl, adUnitPath)

        // An empty first state shows an error toast and finishes; later states are ignored. The
        // fragment is built only once per activity.
        if (!loaded && videos.isNotEmpty()) {
            // Looping and the hidden fullscreen button are set before the commit. Ad info, videos
            // and the start position are set after commitNow has attached the fragment.
            val newFragment = ContinuousVideoPlaybackFragment2.create()
            newFragment.loopingEnabled = looping

            newFragment.showFullscreenButton = false
            newFragment.addListener(object: ContinuousVideoPlaybackFragment2.Listener{
                override fun switchedToVideo(video: NewsItem) {
                    // Switch up the title
                    toolbar.title = video.title
                }
                override fun finishedAllVideos() {
                    // End the activity
                    finish()
                }
            })

            supportFragmentManager.beginTransaction().apply {
                replace(contentContainer.id, newFragment, "current_video_fragment")
                // commitNow adds the fragment synchronously, so a lookup by
                // "current_video_fragment" made after this finds it.
                commitNow()
            }
            startMuted?.also {
                newFragment.setStartMuted(it)
            }
            newFragment.setAdInfo(adInfo)
            newFragment.setAllVideos(videos)
            newFragment.setStartingPosition(adStartingPosition)
            loaded = true
        } else if (!loaded) {
            Toast.makeText(this, getString(R.string.continuous_video_playback_error), Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    companion object {
        /**
         * Process-wide copy of the last feed launched. The videoFeed property reads it when
         * FEED_SET is present.
         */
        private var newsFeed: List<NewsFeed> = LinkedList()


        /**
         * Utility function for launching an intent for previewing a series of videos
         */
        fun playVideosFromNewsFeedAtPosition(
            context: Context,
            newsFeed: List<NewsFeed>,
            startingUrl: String?
        ): Intent {
            // The feed is passed through this static field, and as JSON in the Intent for an
            // activity that a new process recreates; FEED_SET flags that it was set. A copy is
            // stored so later changes to the caller's list do not reach the player, and a later
            // launch overwrites it.
            ContinuousVideoPlaybackActivity.newsFeed = newsFeed.toMutableList()
            val intent = Intent(context, ContinuousVideoPlaybackActivity::class.java)
            intent.putExtra(Args.FEED_SET, true)
            intent.putExtra(Args.FEED, Gson().toJson(newsFeed))
            intent.putExtra(Args.STARTING_URL, startingUrl)
            intent.putExtra(Args.PLAYBACK_STYLE, Args.CONTINUOUS_PLAYBACK)
            return intent
        }

        /**
         * Puts no FEED_SET, so the activity takes the videoSource path. startingUrl may be null.
         */
        fun playVideosFromSourceAtPosition(
                context: Context,
                source: String,
                startingUrl: String?
        ): Intent {
            return intentFromSource(context, source, startingUrl)
        }

        /**
         * Utility function for launching an intent for playing a single item.
         */
        fun playVideoFromSourceAtPosition(context: Context, item: NewsItem): Intent {
                       // The starting URL prefers streamUrl and falls back to m3u8Url.
                       // VIDEO_SOURCE is filled so that, with no feed, the videoSource read does
                       // not throw.
                       val intent = Intent(context, ContinuousVideoPlaybackActivity::class.java)
            intent.putExtra(Args.VIDEO_ITEM, Gson().toJson(item, NewsItem::class.java))
            intent.putExtra(Args.PLAYBACK_STYLE, Args.SINGLE_ITEM_PLAYBACK)
            intent.putExtra(Args.STARTING_URL, item.streamUrl ?: item.m3u8Url)
            intent.putExtra(Args.VIDEO_SOURCE, Args.SINGLE_ITEM_PLAYBACK)
            return intent
        }

        /**
         * Shared Intent builder for source playback. It sets continuous style and no FEED_SET.
         */
        private fun intentFromSource(context: Context, source: String, startingUrl: String?): Intent {
            val intent = Intent(context, ContinuousVideoPlaybackActivity::class.java)
            intent.putExtra(Args.VIDEO_SOURCE, source)
            intent.putExtra(Args.STARTING_URL, startingUrl)
            intent.putExtra(Args.PLAYBACK_STYLE, Args.CONTINUOUS_PLAYBACK)
            return intent
        }
    }
}
