/*
 * Builds and runs one news story screen from a NewsItem3 passed as JSON in the fragment arguments.
 * onViewCreated calls bind(), which fills the header views and then binds the featured asset, the
 * media count row, the HTML body in a WebView, recommendations and tablet side margins. Text size
 * changes reach the body through a JavaScript call. Fullscreen changes from the featured video or
 * from a WebView custom view go out to the registered VideoPlaybackListeners. Scroll depth is kept
 * as a maximum, logged when the page is hidden or paused, and then reset.
 */
package com.fenbevex.newsapps.fragment.article

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import com.google.gson.Gson
import com.outbrain.OBSDK.Entities.OBRecommendation
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.article.gallery.MediaGalleryActivity
import com.fenbevex.newsapps.databinding.AssetCountViewBinding
import com.fenbevex.newsapps.databinding.FragmentStoryLayoutBinding
import com.fenbevex.newsapps.fragment.base.BaseFragment
import com.fenbevex.newsapps.fragment.video.continuous.ContinuousVideoPlaybackFragment2
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.news.v3.ImageSize
import com.fenbevex.newsapps.model.news.v3.LeadItem
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.utils.article.ArticleUtils
import com.fenbevex.newsapps.utils.article.TextSizeSettings
import com.fenbevex.newsapps.utils.article.UpdateDateUtils
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.viewmodel.article.outbrain.OutbrainViewModel
import java.util.Locale
import org.jsoup.Jsoup

/**
 * Argument keys shared by the companion factories and the getters below; the news item is stored
 * as Gson JSON.
 */
private const val ARG_POSITION = "position"

private const val ARG_NEWS_ITEM = "news_item"

private const val ARG_WEATHER_STORY = "weather_story"

private const val ARTICLE_FRAGMENT_POS_FORMAT = "Article Fragment position: %d"

private const val CLEAR_TEXT_PROTOCOL = "http:"
private const val SSL_PROTOCOL = "https:"

private const val DEFAULT_BOTTOM_INSET = 60f

private const val TITLE_TEXT_PADDING_BOTTOM = 10f

private const val TITLE_TEXT_PADDING_BOTTOM_NO_UPDATE_DATE = 15f

private const val WEATHER_LOGO_IMAGE_HEIGHT = 40

private const val WEB_VIEW_MIME_TYPE = "text/html"

private const val WEB_VIEW_ENCODING = "utf-8"

/**
 * Passed to loadUrl as a javascript: URL, so the loaded page changes its body font size without
 * reloading the HTML; %f is the text multiplier.
 */
private const val JS_TEXT_SIZE_UPDATE_FORMAT = "javascript:(function() {document.getElementsByTagName(\"body\")[0].style.fontSize = \"%fem\";})()"

private const val LOG_TAG_ARTICLE_CONSOLE = "ArticleConsole"

private const val LOG_MSG_ARTICLE_CONSOLE_FORMAT = "%s - %s"

private const val LOG_MSG_RESETTING_FORMAT = "Resetting %s"

private const val LOG_MSG_HIDE_CUSTOM_VIEW = "Hide custom view."

private const val LOG_MSG_SHOW_CUSTOM_VIEW = "Show custom view."

private const val LOG_MSG_STARTED_BIND = "started bind()"

private const val LOG_MSG_FINISHED_BIND = "finished bind()"

private const val LOG_TAG_ARTICLE_WEB_CHROME_CLIENT = "Web Chrome Client"

private const val LOG_MSG_ARTICLE_MAX_SCROLL_FORMAT = "Article Max Scroll %f"

private const val FEATURED_ASSET_FRAGMENT_TAG = "featured_asset_fragment"

/**
 * Links with this prefix are parsed as intent URIs in shouldOverrideUrlLoading instead of being
 * opened as web pages.
 */
private const val NUID_INTENT_PREFIX = "intent://nuid/"

// Threshold for triggering scroll to top
private const val SCROLL_TO_TOP_OVERSCROLL_AMOUNT = -100

// Tablet side margins.
private const val TABLET_ARTICLE_SIDE_MARGIN_LANDSCAPE = 240f

private const val TABLET_IMAGE_SIDE_MARGIN_LANDSCAPE = 240f

private const val TABLET_ARTICLE_SIDE_MARGIN_LANDSCAPE_LARGE_DISPLAY_SCALE = 120f

private const val TABLET_IMAGE_SIDE_MARGIN_LANDSCAPE_LARGE_DISPLAY_SCALE = 120f

private const val TABLET_ARTICLE_SIDE_MARGIN_PORTRAIT = 120f

private const val TABLET_IMAGE_SIDE_MARGIN_PORTRAIT = 0f

private const val TABLET_ARTICLE_SIDE_MARGIN_PORTRAIT_LARGE_DISPLAY_SCALE = 20f

private const val HTML_PARAGRAPH_TAG = "p"

private const val MS_TO_SEC = 1000

private const val VIEW_GALLERY_BUTTON_CD_FORMAT = "%s %d media items"

private const val VIEW_GALLERY_BUTTON_CD_SINGLE_FORMAT = "%s 1 media item"

private const val VIEW_GALLERY_TEXT_SIZE_SP = 20f

// Featured image aspect ratio (about 16:9)
private const val FEATURED_IMAGE_ASPECT_RATIO = 1.78

/**
 * Joins the dateline to the first paragraph; it is prepended as HTML, so the entity renders as a
 * dash.
 */
private const val ENCODE_DASH = "&mdash;"

private const val COMMA = ","

private const val TABLET_FULLSCREEN_UI_HIDE_DELAY = 50L

private const val MAX_TABLET_WIDTH = 1080

/**
 * One story: headline, category, update time, byline, featured image or video (with a gallery
 * button when there are several media items), the body in a web view at the chosen text size,
 * copyright and Outbrain recommendations. Used by the article pager and, for the weather story, by
 * the weather tab.
 */
class ArticleFragment : BaseFragment(), TextSizeSettings.TextMultiplierChangedListener {

    /** Receives the Outbrain clicks of a story. */
    interface Delegate {
        fun clickedOBLogo(fragment: ArticleFragment, url: String)
        fun clickedOBRecommendation(fragment: ArticleFragment, recommendation: OBRecommendation)
        fun clickedOBDisclosure(fragment: ArticleFragment, recommendation: OBRecommendation)
    }

    /** Told when a video of the story (featured or embedded) enters or leaves fullscreen. */
    interface VideoPlaybackListener {
        fun onVideoEnterFullscreen()
        fun onVideoExitFullscreen()
    }

    /**
     * Set by the creator or, in onAttach, taken from the host context if that implements Delegate;
     * a value set before attach is kept.
     */
    var delegate: Delegate? = null

    /**
     * Insertion-ordered set: a listener registered twice is held once, and all listeners are
     * called in registration order.
     */
    private val videoPlaybackListeners = LinkedHashSet<VideoPlaybackListener>()
    private var _viewBinding: FragmentStoryLayoutBinding? = null
    /**
     * Throws IllegalStateException outside onCreateView..onDestroyView; callbacks that can fire
     * later use _viewBinding?. instead.
     */
    private val viewBinding get() = checkNotNull(_viewBinding)
    /**
     * Scoped to this fragment, so loaded recommendations survive view recreation and bindOutbrain
     * can skip reloading them.
     */
    private val outbrainViewModel: OutbrainViewModel by viewModels()
    private lateinit var textSizeSettings: TextSizeSettings

    /**
     * Parsed once from the JSON argument on first access; requireArguments throws if the fragment
     * was created without arguments.
     */
    val newsItem: NewsItem3 by lazy {
        Gson().fromJson(requireArguments().getString(ARG_NEWS_ITEM), NewsItem3::class.java)
    }
    /**
     * Reads 0 when there are no arguments or no position was stored, as for the weather story.
     */
    val position: Int get() = arguments?.getInt(ARG_POSITION) ?: 0
    private val isWeatherStory get() = arguments?.getBoolean(ARG_WEATHER_STORY) ?: false
    /**
     * When true, bind hides the date row, featured asset, body and recommendations, and only the
     * header text views are filled.
     */
    private val isNotFound get() = newsItem.id == NewsItem3.ID_NOT_FOUND

    private var weatherStoryBackground = false
    /**
     * Largest scroll value reported by storyScroll since the last log; 0 means there is nothing to
     * log.
     */
    private var maxScroll = 0f
    /**
     * The WebView's fullscreen view while one is shown, kept with the callback that tells the
     * WebView when it goes away; both are null otherwise.
     */
    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    /**
     * The isAdded guard avoids touching childFragmentManager without a host; the result is also
     * null when no featured asset was added, as for a not-found story.
     */
    val featuredAssetFragment: FeaturedAssetFragment?
        get() = if (isAdded) childFragmentManager.findFragmentByTag(FEATURED_ASSET_FRAGMENT_TAG) as? FeaturedAssetFragment else null

    /**
     * Routes the featured video's fullscreen callback into the same listener fan-out that WebView
     * custom views use.
     */
    private val featuredVideoListener = object : ContinuousVideoPlaybackFragment2.Listener {
        override fun fullscreen(enter: Boolean) = notifyFullscreen(enter)
    }

    fun registerVideoPlaybackListener(listener: VideoPlaybackListener) {
        videoPlaybackListeners.add(listener)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only fills a missing delegate, so one assigned by the creator before attach is kept.
        if (delegate == null) delegate = context as? Delegate
        (context as? VideoPlaybackListener)?.let { registerVideoPlaybackListener(it) }
        // Installed before any child attaches, so the FeaturedAssetFragment added in
        // bindFeaturedAsset, or one restored by the child manager, gets the fullscreen listener.
        childFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is FeaturedAssetFragment) fragment.playbackListener = featuredVideoListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(javaClass.simpleName, String.format(ARTICLE_FRAGMENT_POS_FORMAT, position))
        // Must run before onViewCreated, which reads currentMultiplier during bind and then adds
        // this fragment as a listener.
        textSizeSettings = TextSizeSettings.init(sharedPreferences)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _viewBinding = FragmentStoryLayoutBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind()
        // Registered after bind because the first load already uses the current multiplier; the
        // listener is removed in onDestroyView.
        textSizeSettings.addListener(this)
    }

    private fun bind() {
        Log.d(javaClass.simpleName, LOG_MSG_STARTED_BIND)
        val item = newsItem
        with(viewBinding) {
            // The "not found" stand-in has only a title (from promotable) and the requested link.
            titleTextView.text = item.title.ifEmpty { item.promoTable.title.orEmpty() }
            categoryTextView.text = item.meta.videoTag
            categoryTextView.isVisible = item.meta.videoTag.isNotEmpty()
            val updated = updatedText(item)
            updatedTextView.text = updated
            // The title gets more bottom space when the date text is empty; both values are dp,
            // converted by dp().
            titleTextView.updatePadding(
                bottom = dp(if (updated.isEmpty()) TITLE_TEXT_PADDING_BOTTOM_NO_UPDATE_DATE else TITLE_TEXT_PADDING_BOTTOM)
            )
            authorTextView.text = ArticleUtils.getAuthorString(item)
            authorTextView.isVisible = authorTextView.text.isNotEmpty()
            copyrightText.text = item.copyright.orEmpty()
            copyrightText.isVisible = !item.copyright.isNullOrEmpty()
            // Each tap raises the multiplier in TextSizeSettings, and the change comes back
            // through onMultiplierChanged.
            imageResizeText.setOnClickListener { textSizeSettings.increaseMultiplier() }
            updateDateCategoryContainer.isVisible = !isNotFound
            linearLayoutArticle.updatePadding(bottom = dp(DEFAULT_BOTTOM_INSET))

            constraintLayoutWeatherStory.isVisible = isWeatherStory
            if (isWeatherStory) {
                imageWeatherLogo.updateLayoutParams { height = ViewGroup.LayoutParams.WRAP_CONTENT }
                Utils.setImageWithHeight(requireContext(), R.drawable.weather_logo, imageWeatherLogo, WEATHER_LOGO_IMAGE_HEIGHT)
            }
            // Keeps only the deepest value seen, so scrolling back up never lowers maxScroll until
            // logScrollDepth resets it.
            storyScroll.onStoryScrolled = { _, seen -> if (seen > maxScroll) maxScroll = seen }
        }
        // The order matters: bindFeaturedAsset registers the height calculation before
        // applySideMargins pads the frame, and the height is computed only at the next layout, so
        // it uses the padded width.
        bindFeaturedAsset(item)
        bindMediaCount(item)
        bindBody(item)
        bindOutbrain(item)
        applySideMargins()
        Log.d(javaClass.simpleName, LOG_MSG_FINISHED_BIND)
    }

    private fun updatedText(item: NewsItem3): String {
        // Prefers the update time and falls back to the publish time; both are in seconds, so
        // updated 0 and published 50 gives 50000 ms.
        val seconds = if (item.updatedLong() > 0) item.updatedLong() else item.publishedLong()
        // With no usable time the result is an empty string, which bind uses to pick the larger
        // title padding.
        if (seconds <= 0) return ""
        // Only the text half of the returned pair is used.
        return UpdateDateUtils.getMinutesAgoWithText(seconds * MS_TO_SEC, false).second.orEmpty()
    }

    private fun bindFeaturedAsset(item: NewsItem3) {
        val frame = viewBinding.featuredAssetContainerFrame
        if (isNotFound) {
            frame.isVisible = false
            return
        }
        // Videos sort first, so a story with a video features it; without lead items the promo
        // image (or the station's default image) is shown.
        val assets = item.leadItems.sorted().ifEmpty {
            listOf(LeadItem(type = "image", imageUrl = item.imageUrl(ImageSize.PHONE_THUMBNAIL_LARGE)))
        }
        // The height is set even when the child fragment already exists, because a newly created
        // view needs it again.
        bindFeaturedAssetHeight()
        // After recreation the child manager already holds the restored fragment, so one is added
        // only when none is there, which avoids a second copy with fresh state.
        if (childFragmentManager.findFragmentByTag(FEATURED_ASSET_FRAGMENT_TAG) == null) {
            // commit() runs later, so featuredAssetFragment can still be null right after bind.
            childFragmentManager.beginTransaction()
                .replace(R.id.featured_asset_container, FeaturedAssetFragment.create(assets), FEATURED_ASSET_FRAGMENT_TAG)
                .commit()
        }
    }

    private fun bindMediaCount(item: NewsItem3) {
        val mediaCount = viewBinding.mediaCountView
        // Counts every lead item, including types that neither count row shows.
        val count = item.leadItems.size
        mediaCount.root.isVisible = count > 0
        if (count == 0) return
        val images = item.leadItems.count { it.type == "image" }
        // Example: three images and one live-video give an image row of 3 and a video row of 1,
        // with count 4.
        val videos = item.leadItems.count { it.type == "video" || it.type == "live-video" }
        showCount(mediaCount.imageAssetCountView, images, android.R.drawable.ic_menu_gallery)
        showCount(mediaCount.videoAssetCountView, videos, R.drawable.ic_play_arrow)
        val gallery = getString(R.string.gallery)
        // With those four items the description reads "<gallery text> 4 media items"; exactly one
        // item uses the singular wording.
        mediaCount.root.contentDescription = if (count == 1) {
            String.format(VIEW_GALLERY_BUTTON_CD_SINGLE_FORMAT, gallery)
        } else {
            String.format(VIEW_GALLERY_BUTTON_CD_FORMAT, gallery, count)
        }
        mediaCount.root.setOnClickListener {
            // Ads count as shown when the item does not say otherwise.
            startActivity(MediaGalleryActivity.intentWithItem(requireContext(), item, item.showAds ?: true))
        }
    }

    private fun showCount(countView: AssetCountViewBinding, count: Int, icon: Int) {
        // A zero count hides that row, so a story with only video shows just the video count.
        countView.root.isVisible = count > 0
        countView.assetTypeImage.setImageResource(icon)
        countView.countText.text = count.toString()
    }

    private fun bindBody(item: NewsItem3) {
        val webView = viewBinding.contentWebView
        val loading = viewBinding.contentLoadingComposeView
        if (isNotFound) {
            webView.isVisible = false
            loading.isVisible = false
            return
        }
        // Transparent, so the fragment's own background shows behind the HTML.
        webView.setBackgroundColor(Color.TRANSPARENT)
        // JavaScript must stay on, because onMultiplierChanged changes the text size through a
        // javascript: URL.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = ArticleWebViewClient()
        webView.webChromeClient = ArticleWebChromeClient()
        // The loading view stays until ArticleWebViewClient.onPageFinished hides it.
        loading.setContent(ArticleFragmentSingletons.loadingView)
        // The HTML is built with the current multiplier, so later changes only need the JavaScript
        // update.
        val html = ArticleUtils.htmlBody(
            requireContext(),
            configuration,
            item.showAds ?: true,
            item,
            bodyWithDateline(item),
            textSizeSettings.currentMultiplier,
            isTablet()
        )
        // With the station URL as base, relative links and resources in the body resolve against
        // that site.
        webView.loadDataWithBaseURL(configuration.stationDetails.url, html, WEB_VIEW_MIME_TYPE, WEB_VIEW_ENCODING, null)
    }

    /** Puts the dateline in front of the first paragraph: "CITY &mdash; text". */
    private fun bodyWithDateline(item: NewsItem3): String {
        // Example: " CITY, " trims to "CITY," and then loses the comma, giving "CITY".
        val dateline = item.dateline?.trim()?.removeSuffix(COMMA).orEmpty()
        if (dateline.isEmpty()) return item.body
        val document = Jsoup.parseBodyFragment(item.body)
        // A body without any paragraph is returned unchanged, without the dateline.
        val paragraph = document.body().selectFirst(HTML_PARAGRAPH_TAG) ?: return item.body
        paragraph.prepend("$dateline $ENCODE_DASH ")
        // Only the body's inner HTML is returned, not the html and head wrapper that Jsoup adds.
        return document.body().html()
    }

    private fun bindOutbrain(item: NewsItem3) {
        if (isWeatherStory || isNotFound) return
        val content = OutbrainViewContent(outbrainViewModel, OutbrainRecommendationClick(this))
        viewBinding.outbrainComposeView.setContent { content.Content() }
        // If the view model already holds results from an earlier view, no second request is made.
        if (outbrainViewModel.results.value == null) outbrainViewModel.loadRecommendations(item.link())
    }

    private fun applySideMargins() {
        // Phones keep their layout padding untouched.
        if (!isTablet()) return
        val large = isLargeDisplayScale()
        val article: Float
        val image: Float
        // Example: a tablet in landscape at normal scale gets 240 dp of article and image padding
        // on each side; in portrait at large display scale it gets 20 dp for the article and 0 dp
        // for the image.
        if (isLandscape()) {
            article = if (large) TABLET_ARTICLE_SIDE_MARGIN_LANDSCAPE_LARGE_DISPLAY_SCALE else TABLET_ARTICLE_SIDE_MARGIN_LANDSCAPE
            image = if (large) TABLET_IMAGE_SIDE_MARGIN_LANDSCAPE_LARGE_DISPLAY_SCALE else TABLET_IMAGE_SIDE_MARGIN_LANDSCAPE
        } else {
            article = if (large) TABLET_ARTICLE_SIDE_MARGIN_PORTRAIT_LARGE_DISPLAY_SCALE else TABLET_ARTICLE_SIDE_MARGIN_PORTRAIT
            image = TABLET_IMAGE_SIDE_MARGIN_PORTRAIT
        }
        viewBinding.articleContainer.updatePadding(left = dp(article), right = dp(article))
        viewBinding.featuredAssetContainerFrame.updatePadding(left = dp(image), right = dp(image))
        // requestLayout makes the doOnLayout in bindFeaturedAssetHeight wait for a layout that
        // sees the new padding.
        viewBinding.featuredAssetContainerFrame.requestLayout()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The binding is null when the change arrives without a view, and a not-found story has no
        // featured asset to size.
        if (_viewBinding != null && !isNotFound) {
            applySideMargins()
            bindFeaturedAssetHeight()
        }
    }

    private fun bindFeaturedAssetHeight() {
        viewBinding.featuredAssetContainerFrame.doOnLayout {
            viewBinding.featuredAssetContainer.updateLayoutParams {
                // Example: a 1080 px frame with no padding gives 1080 / 1.78 = 606.7, so 606 px;
                // padding is subtracted first, so tablet margins shrink the image.
                height = ((it.width - it.paddingStart - it.paddingEnd) / FEATURED_IMAGE_ASPECT_RATIO).toInt()
            }
        }
    }

    override fun onMultiplierChanged(textMultiplier: Float) {
        // Locale.US keeps a decimal point, so 1.25 becomes "1.250000em" and not "1,250000em",
        // which CSS would not accept.
        _viewBinding?.contentWebView?.loadUrl(String.format(Locale.US, JS_TEXT_SIZE_UPDATE_FORMAT, textMultiplier))
    }

    /** The pager and the weather tab tell the story whether it is the page on screen. */
    fun setVisible(visible: Boolean) {
        // Leaving the screen pauses the featured video and logs the scroll depth.
        if (!visible) {
            featuredAssetFragment?.videoPlaybackFragment?.watchPause()
            logScrollDepth()
        }
    }

    /** While the weather story is in the background, a resume leaves its web view paused. */
    fun setWeatherStoryBackground(background: Boolean) {
        weatherStoryBackground = background
    }

    override fun onResume() {
        super.onResume()
        // A weather story in the background keeps its web view paused even when the fragment
        // resumes.
        if (!weatherStoryBackground) _viewBinding?.contentWebView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Pauses the web view's extra processing, such as scripts, while the fragment is paused.
        _viewBinding?.contentWebView?.onPause()
        logScrollDepth()
    }

    private fun logScrollDepth() {
        // Reset to 0 after logging, so setVisible(false) followed by onPause logs the depth only
        // once.
        if (maxScroll <= 0f) return
        Log.d(javaClass.simpleName, String.format(LOG_MSG_ARTICLE_MAX_SCROLL_FORMAT, maxScroll))
        analytics.log(Analytic.SCROLL_DEPTH, maxScroll)
        Log.d(javaClass.simpleName, String.format(LOG_MSG_RESETTING_FORMAT, "max scroll"))
        maxScroll = 0f
    }

    override fun scrollToTop() {
        super.scrollToTop()
        _viewBinding?.storyScroll?.smoothScrollTo(0, 0)
    }

    override fun onDestroyView() {
        // Stops text-size updates first, then hides any fullscreen view so the WebView's callback
        // runs while it still exists, then destroys the WebView and drops the binding.
        textSizeSettings.removeListener(this)
        hideCustomView()
        _viewBinding?.contentWebView?.destroy()
        _viewBinding = null
        super.onDestroyView()
    }

    private fun notifyFullscreen(enter: Boolean) {
        videoPlaybackListeners.forEach { if (enter) it.onVideoEnterFullscreen() else it.onVideoExitFullscreen() }
    }

    private fun hideCustomView() {
        // Returns at once when no custom view is shown, which also makes a repeated hide call do
        // nothing.
        val view = customView ?: return
        Log.d(LOG_TAG_ARTICLE_WEB_CHROME_CLIENT, LOG_MSG_HIDE_CUSTOM_VIEW)
        (view.parent as? ViewGroup)?.removeView(view)
        // The fields are cleared before onCustomViewHidden, so if that call leads back to
        // onHideCustomView, the guard above returns at once.
        customView = null
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
        showSystemUI()
        notifyFullscreen(false)
    }

    private fun dp(value: Float) = Utils.dipToPx(requireContext(), value)

    private inner class ArticleWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            _viewBinding?.contentLoadingComposeView?.isVisible = false
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // Subframe navigations, such as iframes, load inside the WebView as usual.
            if (!request.isForMainFrame) return false
            val url = request.url.toString()
            try {
                when {
                    // The link may start only a browsable activity that the system picks, never a
                    // component or selector that the page names.
                    url.startsWith(NUID_INTENT_PREFIX) ->
                        startActivity(Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                            addCategory(Intent.CATEGORY_BROWSABLE)
                            component = null
                            selector = null
                        })
                    // Web links open in the app's own web view screen and are logged with
                    // analytics.
                    url.startsWith(CLEAR_TEXT_PROTOCOL) || url.startsWith(SSL_PROTOCOL) -> {
                        analytics.log(Analytic.LINK_OPEN, url)
                        requireBaseActivity().openWebViewWithUrl(url)
                    }
                    else -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            } catch (e: Exception) {
                // No app handles the link (or it is malformed); the tap does nothing.
                Log.w(LOG_TAG_ARTICLE_WEB_CHROME_CLIENT, e)
            }
            // Every main-frame navigation is consumed, so the article page itself is never
            // replaced.
            return true
        }
    }

    private inner class ArticleWebChromeClient : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            Log.d(LOG_TAG_ARTICLE_CONSOLE, String.format(LOG_MSG_ARTICLE_CONSOLE_FORMAT, consoleMessage.sourceId(), consoleMessage.message()))
            // Returning true marks the message as handled, leaving this log line as its record.
            return true
        }

        // An embedded video going fullscreen covers the whole window.
        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            Log.d(LOG_TAG_ARTICLE_WEB_CHROME_CLIENT, LOG_MSG_SHOW_CUSTOM_VIEW)
            // A second fullscreen request while one is shown is refused by ending it at once.
            if (customView != null) {
                callback.onCustomViewHidden()
                return
            }
            customView = view
            customViewCallback = callback
            (requireActivity().window.decorView as FrameLayout).addView(
                view,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            // On tablets the system bars are hidden after a short delay, and only if the view is
            // still shown by then.
            if (isTablet()) view.postDelayed({ if (customView != null) hideSystemUI() }, TABLET_FULLSCREEN_UI_HIDE_DELAY)
            else hideSystemUI()
            notifyFullscreen(true)
        }

        override fun onHideCustomView() = hideCustomView()
    }

    companion object {
        /** A page of the article pager. */
        fun fragmentForItem(item: NewsItem3, position: Int) = ArticleFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_NEWS_ITEM, Gson().toJson(item))
                putInt(ARG_POSITION, position)
            }
        }

        /** The story shown under the weather forecast, with the weather logo and no recommendations. */
        fun fragmentForWeatherStory(item: NewsItem3) = ArticleFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_NEWS_ITEM, Gson().toJson(item))
                putBoolean(ARG_WEATHER_STORY, true)
            }
        }
    }
}
