/*
 * Robolectric tests of the article screens: the story pager reached from search or from a link,
 * its web-view body and text size, the media gallery, links inside a story, the HTML body builder,
 * page ordering in the list view model, and zoom bounds. Each test starts as a returning user and
 * resets AppHost afterwards. A screen that starts another activity only records the Intent, so the
 * test takes it from AppHost.nextStarted and launches the next activity itself. Helpers find the
 * pager, the fragment of the current page, that fragment's web view, and views of one type by
 * walking the view tree.
 */
package com.fenbevex.newsapps.article

import android.app.Activity
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.animation.core.exponentialDecay
import android.view.View
import androidx.compose.ui.geometry.Offset
import com.fenbevex.newsapps.activity.search.SearchActivity
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.fenbevex.newsapps.AppHost
import com.fenbevex.newsapps.AppRunner
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.article.ArticleListActivity3
import com.fenbevex.newsapps.activity.article.gallery.MediaGalleryActivity
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.fenbevex.newsapps.activity.video.ContinuousVideoPlaybackActivity
import com.fenbevex.newsapps.activity.webview.NewsAppWebActivity
import com.fenbevex.newsapps.activity.webview.OutbrainWebViewActivity
import com.fenbevex.newsapps.activity.webview.WebViewActivity
import com.fenbevex.newsapps.fragment.article.ArticleFragment
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.news.v3.Byline
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.model.news.v3.PromoTable
import com.fenbevex.newsapps.utils.article.ArticleUtils
import com.fenbevex.newsapps.utils.article.TextSizeSettings
import com.fenbevex.newsapps.view.article.gallery.zoomable.ZoomableState
import com.fenbevex.newsapps.viewmodel.article.ArticleListViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.TimeZone

private const val BIKE_LANES = "City council approves new bike lanes along Elm Street"
private const val BIKE_LANES_LINK = "https://station.example/news/local/council-approves-bike-lanes"


@RunWith(AppRunner::class)
class ArticleTest {
    @Before fun returningUser() = AppHost.returningUser()
    @After fun reset() = AppHost.reset()

    private fun pager(activity: Activity) = activity.findViewById<ViewPager2>(R.id.article_pager)

    /**
     * ViewPager2 keeps neighbouring pages attached, so several ArticleFragments can exist at once.
     * Matching position against currentItem picks the one on screen. first throws if none matches
     * yet, which is why callers settle after a page change before calling this.
     */
    private fun page(activity: ArticleListActivity3): ArticleFragment =
        activity.supportFragmentManager.fragments.filterIsInstance<ArticleFragment>().first { it.position == pager(activity).currentItem }

    private fun web(fragment: ArticleFragment) = fragment.requireView().findViewById<WebView>(R.id.content_web_view)

    /** The story the app opens for a link (push and NewsDeepLinker build this intent). */
    private fun openLink(url: String) =
        AppHost.launch(ArticleListActivity3::class.java,
            ArticleListActivity3.deepLinkForUrl(ApplicationProvider.getApplicationContext(), url)).get()

    @Test
    fun storyTapOpensPagerWithBodyTextSizeSwipesAndRecommendations() {
        // the toolbar's search finds stories; a result opens the pager of the results from that story
        val tabs = AppHost.launch(NewsTabsActivity::class.java).get()
        AppHost.settle(4.0) // the splash screen's time
        assertTrue(AppHost.tap(tabs, "Search"))
        // The Intent that the tap asked for is launched by hand, carrying its extras into
        // SearchActivity.
        val search = AppHost.launch(SearchActivity::class.java, AppHost.nextStarted(tabs)!!).get()
        val headline = "Rain totals: how much fell across the parish Tuesday"
        // A common word like "the" matches many stories, so the expected headline is among the
        // results.
        AppHost.submit(search, "the")
        AppHost.check(search, headline)
        assertTrue(AppHost.tap(search, headline))
        val article = AppHost.launch(ArticleListActivity3::class.java, AppHost.nextStarted(search)!!).get()
        AppHost.check(article, headline)
        // The count pins the pager to the search result set rather than to the single tapped
        // story.
        assertEquals(5, pager(article).adapter!!.itemCount)
        val first = page(article)
        assertEquals(headline, first.newsItem.title)
        assertTrue(AppHost.shows(article, "Posted ") && AppHost.shows(article, " by "))
        val body = shadowOf(web(first)).lastLoadDataWithBaseURL
        // Only the first 25 characters after the first paragraph tag are compared, because the
        // loaded HTML wraps the body in more markup. The data is also the assertion message, so a
        // failure prints it.
        assertTrue(body.data, body.data.contains(first.newsItem.body.substringAfter("<p>").take(25)))
        val size = TextSizeSettings.get().currentMultiplier
        // The resize button changes the shared TextSizeSettings multiplier. The test checks only
        // that it differs from before, not which step it moved to.
        first.requireView().findViewById<android.view.View>(R.id.image_resize_text).performClick()
        AppHost.settle(1.0)
        assertTrue(TextSizeSettings.get().currentMultiplier != size)
        // The new size reaches the loaded page through a later loadUrl call whose URL contains
        // fontSize.
        assertTrue(shadowOf(web(first)).lastLoadedUrl.contains("fontSize"))
        // the recommendations (other stories) show under the story; one opens in the Outbrain web view
        val rec = "Job fair draws hundreds to civic center"
        AppHost.check(article, rec)
        assertTrue(AppHost.tap(article, rec))
        // The recommendation opens a separate activity while the pager activity stays, so the
        // swipe below still acts on it.
        val web = AppHost.nextStarted(article)!!
        assertEquals(OutbrainWebViewActivity::class.java.name, web.component?.className)
        val next = pager(article).currentItem + 1
        // With smooth scrolling off the pager jumps straight to the page. Settling lets the new
        // fragment attach before page() looks it up.
        pager(article).setCurrentItem(next, false)
        AppHost.settle(2.0)
        assertEquals(next, page(article).position)
        assertTrue(page(article).newsItem.title != headline)
    }

    @Test
    fun linkedStoryShowsByPathAndUnknownPathShowsNotFound() {
        // A link opens just the story it names, so the pager holds one page.
        val article = openLink(BIKE_LANES_LINK)
        AppHost.check(article, BIKE_LANES)
        assertEquals(1, pager(article).adapter!!.itemCount)
        val missing = openLink("https://station.example/news/local/no-such-story")
        AppHost.check(missing, "Not Found")
        // For an unknown path the page shows Not Found in place of the body, and its web view is
        // hidden.
        assertFalse(web(page(missing)).isShown)
    }

    @Test
    fun galleryShowsCountTitlesSwipesAndPlaysVideo() {
        val article = openLink(BIKE_LANES_LINK)
        AppHost.check(article, BIKE_LANES)
        // The media count view states the gallery size in its content description; clicking it
        // starts the gallery.
        val count = page(article).requireView().findViewById<android.view.View>(R.id.media_count_view)
        assertEquals("Gallery 2 media items", count.contentDescription)
        count.performClick()
        // The launch controller is kept so the gallery's lifecycle can be driven step by step
        // below.
        val galleryLaunch = AppHost.launch(MediaGalleryActivity::class.java, AppHost.nextStarted(article)!!)
        val gallery = galleryLaunch.get()
        AppHost.check(gallery, "1 of 2")
        AppHost.check(gallery, "Play")
        assertTrue(AppHost.tap(gallery, "Play"))
        assertEquals(ContinuousVideoPlaybackActivity::class.java.name, AppHost.nextStarted(gallery)?.component?.className)
        // Sets the gallery pager's page directly instead of simulating a swipe; the counter
        // follows the page.
        gallery.window.decorView.findViewsOfType<ViewPager2>().first().currentItem = 1
        AppHost.check(gallery, "2 of 2")
        // a new process rebuilds the gallery from its saved state: the carousel comes back, at the link's index
        val saved = android.os.Bundle()
        // pause, then saveInstanceState, then stop is the order Android uses before it can kill
        // the process, so the Bundle holds what the gallery saves.
        galleryLaunch.pause().saveInstanceState(saved).stop()
        // A fresh activity from the same Intent plus the saved Bundle. It returns to 1 of 2, the
        // index from the link, not the page swiped to.
        val again = org.robolectric.Robolectric.buildActivity(MediaGalleryActivity::class.java, gallery.intent).setup(saved).get()
        AppHost.check(again, "1 of 2")
    }

    @Test
    fun linkInStoryOpensWebPageWithBackForwardAndRefresh() {
        val article = openLink(BIKE_LANES_LINK)
        AppHost.check(article, BIKE_LANES)
        val view = web(page(article))
        val url = "https://station.example/pages/faq"
        // A minimal main-frame GET request with a user gesture, handed straight to the story's
        // WebViewClient.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = mapOf<String, String>()
        }
        // true means the client handled the link itself and started another activity instead of
        // navigating the story's web view.
        assertTrue(shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, request))
        val started = AppHost.nextStarted(article)!!
        assertEquals(NewsAppWebActivity::class.java.name, started.component?.className)
        // The test adds the title extra before launching, so the FAQ check below can find it.
        val page = AppHost.launch(NewsAppWebActivity::class.java, started.putExtra(WebViewActivity.TITLE, "FAQ")).get()
        AppHost.settle(1.0)
        val pageView = page.window.decorView.findViewsOfType<WebView>().first()
        assertEquals(url, shadowOf(pageView).lastLoadedUrl)
        assertTrue(AppHost.shows(page, "FAQ"))
        // With nothing in the page's history yet, the back button is disabled.
        assertFalse(page.findViewById<android.view.View>(R.id.back).isEnabled)
        page.findViewById<android.view.View>(R.id.refresh).performClick()
        // Refresh reloads the same URL, so the last loaded URL stays the same.
        assertEquals(url, shadowOf(pageView).lastLoadedUrl)
    }

    @Test
    @Config(qualifiers = "night")
    fun bodyHtmlNightCssAndAuthorString() {
        val context = RuntimeEnvironment.getApplication()
        // Calendar months are zero-based, so 11 is December. published is in seconds as a Float:
        // milliseconds divided by 1000.
        val published = Calendar.getInstance(TimeZone.getDefault()).apply { set(2024, 11, 10, 12, 0) }.timeInMillis / 1000f
        val item = NewsItem3(id = "1", title = "T", published = published, link = BIKE_LANES_LINK,
            byline = listOf(Byline(name = "Dana Whitfield")))
        assertEquals("Posted Dec 10, 2024 by Dana Whitfield", ArticleUtils.getAuthorString(item))
        // An item with no byline and no date gives an empty author string.
        assertEquals("", ArticleUtils.getAuthorString(NewsItem3()))
        // Under the night qualifier the body gets dark colours, the 1.2 multiplier becomes an em
        // font size, and blockquote and iframe tags gain inline styles.
        val html = ArticleUtils.htmlBody(context, NewsConfiguration(), true, item,
            "<p>Hello</p><blockquote>q</blockquote><iframe></iframe>", 1.2f, false)
        assertTrue(html, html.contains("<p>Hello</p>") && html.contains("font-size:1.2em") && html.contains("background-color: #111B26"))
        assertTrue(html, html.contains("<blockquote style=\"color: black;\">") && html.contains("<iframe style=\"background-color: white;\">"))
        // The article URL is embedded as JSON, with its slashes escaped.
        assertTrue(html, html.contains("a{color: #7CB7DE;}") && html.contains("\"article_url\":\"https:\\/\\/station.example"))
        // A null item yields an empty string, whatever body is passed.
        assertEquals("", ArticleUtils.htmlBody(context, NewsConfiguration(), true, null, "x", 1f, false))
    }

    @Test
    fun pagesFollowBreakingRankedThenFeedStoriesAndStartAtTheTappedOne() {
        // Each story gets a promo title equal to its title. Passing null makes a story whose title
        // is empty.
        fun story(id: String, title: String? = "Story $id") = NewsItem3(id = id, type = "story", title = title.orEmpty(), promoTable = PromoTable(title = title))
        val first = NewsFeed3(breakingItems = mutableListOf(story("b")),
            rankedItems = mutableListOf(story("r"), story("b"), NewsItem3(id = "v", type = "video", promoTable = PromoTable(title = "V"))),
            newsItems = mutableListOf(story("s"), story("b"), story("untitled", null)))
        val second = NewsFeed3(newsItems = mutableListOf(story("t")), breakingItems = mutableListOf(story("x")))
        val model = ArticleListViewModel()
        model.setStartingTitle("story s"); model.setStartingID("s")
        val state = model.ViewState(NewsConfiguration(), setOf(), listOf(first, second), true)
        // Breaking, then ranked, then feed stories, without repeats. b comes first. Then r: the
        // repeated b and the video v are dropped. Then s: b and the untitled story are dropped.
        // Then t from the second feed. The second feed's breaking item x does not appear.
        assertEquals(listOf("b", "r", "s", "t"), state.articleList.map { it.id })
        // s sits at index 2 of b, r, s, t and is found by its starting ID.
        assertEquals(2, state.startingPosition())
        // With the ID cleared, the starting title set above does not move the start, so the
        // position falls to 0.
        model.setStartingID("")
        assertEquals(0, model.ViewState(NewsConfiguration(), setOf(), listOf(first), true).startingPosition())
    }

    @Test
    fun zoomStaysWithinScaleBoundsAndPanWithinContent() {
        val state = ZoomableState(exponentialDecay())
        // A tenfold zoom is clamped to the maximum scale of 4.
        state.onTransform(10f, Offset.Zero, Offset.Zero)
        assertEquals(4f, state.scale)
        // Shrinking 4 by 0.01 would give 0.04, which is clamped to 1. At scale 1 the pan of 50 is
        // pulled back to 0, since the content no longer exceeds the view.
        state.onTransform(0.01f, Offset(50f, 50f), Offset.Zero)
        assertEquals(1f, state.scale)
        assertEquals(0f, state.translationX)
    }

    /**
     * Keeps the tree order of allViews: each parent comes before its children.
     */
    private inline fun <reified T : android.view.View> android.view.View.findViewsOfType(): List<T> = allViews().filterIsInstance<T>()

    /**
     * Recurses into every child of a ViewGroup; any other view yields only itself.
     */
    private fun android.view.View.allViews(): List<android.view.View> = listOf(this) +
        ((this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: listOf())
}
