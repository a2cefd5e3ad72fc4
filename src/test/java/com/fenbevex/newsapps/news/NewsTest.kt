/*
 * Drives the News tab through the real app started by AppHost under AppRunner. The tall screen
 * qualifier lets whole feeds compose, so later rows exist in the semantics tree. The local helpers
 * find Compose semantics nodes by text or content description. Through those nodes they send
 * touches or invoke scroll actions, toggle the shadow network and block on RxJava Singles. Each
 * test starts from AppHost.returningUser and a rebound Compose dispatcher, and AppHost.reset runs
 * after it. The last two tests call the repository, the feed row builder and NewsItemActionFactory
 * directly to pin down their ordering, paging, bookmark and share rules.
 */
package com.fenbevex.newsapps.news

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.fenbevex.newsapps.AppHost
import com.fenbevex.newsapps.AppRunner
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.article.ArticleListActivity3
import com.fenbevex.newsapps.activity.feedviewer.NewsFeedActivity
import com.fenbevex.newsapps.activity.loginprompt.LoginPromptActivity
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.fenbevex.newsapps.activity.video.ContinuousVideoPlaybackActivity
import com.fenbevex.newsapps.activity.webview.NewsAppWebActivity
import com.fenbevex.newsapps.model.bookmark.Bookmark
import com.fenbevex.newsapps.model.news.v3.Meta
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.model.news.v3.PromoTable
import com.fenbevex.newsapps.model.userhub.UserhubSession
import com.fenbevex.newsapps.repository.news.FeedStoreKey
import com.fenbevex.newsapps.repository.news.NewsFeedRepository3Impl
import com.fenbevex.newsapps.utils.newsitem.NewsItemActionFactory
import com.fenbevex.newsapps.view.news.AutoLoadMoreType
import com.fenbevex.newsapps.view.news.BreakingNewsItem3
import com.fenbevex.newsapps.view.news.LargeNewsItem3
import com.fenbevex.newsapps.view.news.Mode
import com.fenbevex.newsapps.view.news.SpacerItem
import com.fenbevex.newsapps.view.news.WeatherAlertsType
import com.fenbevex.newsapps.viewmodel.news.NewsViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.nytimes.android.external.store3.base.Fetcher
import com.nytimes.android.external.store3.base.impl.StoreBuilder
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.TimeUnit
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/** The News tab's jobs from the app's start (a tall screen, so whole feeds compose), then their rules. */
@RunWith(AppRunner::class)
@Config(qualifiers = "w520dp-h3000dp")
class NewsTest {
    @Before fun returningUser() {
        AppHost.returningUser()
        // Compose keeps one main-thread dispatcher per process (it runs the snapshot-apply loop and
        // frames); Robolectric drops its queued work and Choreographer between tests: rebind it.
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        // getDeclaredField looks only at the object's own class, not its superclasses, so a
        // renamed field throws NoSuchFieldException and fails every test at setup.
        fun set(o: Any, name: String, v: Any) = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(o, v)
        set(main, "choreographer", Choreographer.getInstance())
        set(main.frameClock, "choreographer", Choreographer.getInstance())
        set(main, "scheduledTrampolineDispatch", false)
        set(main, "scheduledFrameDispatch", false)
        // With both scheduled flags cleared, an empty task makes the dispatcher schedule its loop
        // again on the rebound choreographer.
        main.dispatch(EmptyCoroutineContext, Runnable {})
    }
    @After fun reset() = AppHost.reset()

    /**
     * The two story titles the tests look for; lead confirms the first load and the refresh, and
     * story is tapped and found in the community feed.
     */
    private val lead = "City council approves new bike lanes along Elm Street"
    private val story = "Library branch extends weekend hours after community survey"

    // Compose measures changed content while the window draws, which Robolectric's frames don't do.
    private fun until(done: () -> Boolean) = AppHost.settleUntil(25.0, done)

    /**
     * start() returns only after the lead story and the Most Recent list have composed. On failure
     * the message lists the visible texts and the page count per segment, so a slow or missing
     * load can be told apart.
     */
    private fun start() = AppHost.launch(NewsTabsActivity::class.java).get().also { a ->
        val ok = until { AppHost.shows(a, lead) && AppHost.shows(a, "Most Recent List") }
        assertTrue("${AppHost.texts(a)} ${vm(a).segmentData3.mapValues { it.value.value?.size }}", ok)
    }

    /**
     * ViewModelProvider on the activity returns the instance that activity already holds, so tests
     * read the same LiveData the screen renders.
     */
    private fun vm(a: NewsTabsActivity) = ViewModelProvider(a)[NewsViewModel::class.java]

    /**
     * A capabilities object with no transport reads as offline; adding WIFI makes the active
     * network count as online.
     */
    private fun online(on: Boolean) {
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        if (on) shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** The first Compose node showing [label] and the view it lives in. */
    private fun node(a: Activity, label: String): Pair<View, SemanticsNode> {
        // The search is depth-first, parent before children, so the first match in child order
        // wins. A node matches when one of its text entries or content descriptions equals the
        // label exactly.
        fun find(n: SemanticsNode): SemanticsNode? =
            if (label in n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()) n
            else n.children.firstNotNullOfOrNull { find(it) }
        // Hidden views are skipped with their whole subtree. When a Compose root has no match, the
        // elvis falls through and searches its child views as an ordinary ViewGroup. The view that
        // owns the match is returned because touch events must be dispatched to it.
        fun walk(v: View): Pair<View, SemanticsNode>? = if (v.visibility != View.VISIBLE) null
            else (v as? RootForTest)?.let { r -> find(r.semanticsOwner.unmergedRootSemanticsNode)?.let { v to it } }
                ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { walk(g.getChildAt(it)) } }
        // If no visible node carries the label, !! throws and the calling test fails there.
        return walk(a.window.decorView)!!
    }

    /** A finger put down on [label]'s node ([at] of its height) and moved down by [dy] px. */
    private fun touch(a: Activity, label: String, at: Float = 0.5f, dy: Float = 0f) {
        val (view, n) = node(a, label)
        val x = n.boundsInRoot.center.x
        // For example, at = 0.05 on a node 1000 px tall starting at 0 gives y = 50, near the top
        // edge where a pull gesture begins.
        val y = n.boundsInRoot.top + n.boundsInRoot.height * at
        val t = SystemClock.uptimeMillis()
        // Event times advance 16 ms per step from the same down time, and each event is recycled
        // once dispatched.
        fun send(action: Int, step: Int, yy: Float) =
            MotionEvent.obtain(t, t + step * 16L, action, x, yy, 0).also { view.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, 0, y)
        // With dy = 0, only a down and an up are sent, a tap; otherwise there are 20 moves, so dy
        // = 500 moves 25 px per step.
        val steps = if (dy == 0f) 0 else 20
        for (i in 1..steps) {
            send(MotionEvent.ACTION_MOVE, i, y + dy * i / steps)
            // Idling the looper 16 ms per move lets gesture handling and animations advance in
            // step with the event times.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        }
        send(MotionEvent.ACTION_UP, steps + 1, y + dy)
        AppHost.settle(1.0)
    }

    private fun scroll(a: Activity, by: Float) {
        // This calls the list's ScrollBy semantics action with x = 0 and y = by: a positive value
        // moves toward the end, a negative one toward the top.
        node(a, "Top News List").second.config[SemanticsActions.ScrollBy].action!!(0f, by)
    }

    /**
     * The loop polls up to 1000 times, idling the main looper and sleeping 10 ms each time, so it
     * waits about 10 s. If only an error or nothing arrived, values() is empty and first() throws.
     */
    private fun <T : Any> Single<T>.await(): T = test().also { o ->
        repeat(1000) { if (o.valueCount() == 0 && o.errorCount() == 0) { ShadowLooper.idleMainLooper(); Thread.sleep(10) } }
    }.values().first()

    @Test
    fun feedWithSectionTabs() {
        val a = start()
        val texts = AppHost.texts(a)
        // Section tabs expose their names with a " Tab" suffix, and the order of the six sections
        // is fixed.
        assertEquals(listOf("Top News", "Most Recent", "Local", "Weather", "Sports", "Business"),
            texts.filter { it.endsWith(" Tab") }.map { it.removeSuffix(" Tab") })
        for (shown in listOf("BREAKING NEWS Water main break closes part of Oak Road", "ALERT Boil advisory issued for north side customers",
                "LIVE VIDEO", "Watch now Channel 3 News Live", lead, story, "Community Story list", "Closings (4)"))
            assertTrue(shown, shown in texts)
        // On this phone-width qualifier the top list is a single column.
        assertEquals(1, node(a, "Top News List").second.config[SemanticsProperties.CollectionInfo].columnCount)
        AppHost.tap(a, "Local")
        assertTrue(until { AppHost.shows(a, "Local List") })
        // Collects every ViewPager2 under a view, depth-first, so the section pager can be picked
        // out by its page count.
        fun pagers(v: View): List<ViewPager2> = (if (v is ViewPager2) listOf(v) else listOf()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { pagers(g.getChildAt(it)) } } ?: listOf())
        // The six sections page in tab order, so Local is index 2: Top News 0, Most Recent 1,
        // Local 2.
        assertEquals(2, pagers(a.window.decorView).first { it.adapter?.itemCount == 6 }.currentItem)
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    fun tabletGridAndDefaultTab() {
        // commit() writes synchronously, so the preference is in place before the activity reads
        // it at launch.
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
            .edit().putString("home_screen_default", "Most Recent").commit()
        val a = AppHost.launch(NewsTabsActivity::class.java).get()
        assertTrue(until { AppHost.shows(a, "Most Recent List") && AppHost.shows(a, "Boil advisory issued for north side customers") })
        // The default section is expected to move to the front of the tab row, ahead of Top News.
        assertEquals(listOf("Most Recent Tab", "Top News Tab"), AppHost.texts(a).filter { it.endsWith(" Tab") }.take(2))
        // a grid: stories share rows
        val tops = node(a, "Most Recent List").second.children.map { it.boundsInRoot.top }
        // Any two children with the same top share a row: tops like [0, 0, 300] have size 3 but
        // only 2 distinct values.
        assertTrue(tops.toString(), tops.size > tops.distinct().size)
    }

    @Test
    fun pullToRefreshAndLoadMore() {
        val a = start()
        val vm = vm(a)
        // scrolled to the load-more row, the feed follows `next` until it has no more pages
        fun pages() = vm.segmentData3["Top News"]!!.value!!.map { it.newsItems.size }
        // Every poll scrolls far down again, because each new page pushes the load-more row out of
        // reach.
        until { scroll(a, 10000f); pages().size >= 2 }
        assertEquals(listOf(8, 8), pages().take(2))
        // Back at the top, so the drag below starts a pull-to-refresh rather than a scroll.
        scroll(a, -100000f)
        val seen = mutableListOf<Boolean>()
        // Every refreshing value is recorded; the assertion needs a true and then false as the
        // last value, a full refresh cycle.
        vm.refreshing.observeForever { seen += it }
        // The finger goes down 5% into the list's height and drags 500 px down.
        touch(a, "Top News List", at = 0.05f, dy = 500f)
        assertTrue(until { seen.contains(true) && seen.last() == false })
        assertTrue(until { AppHost.shows(a, lead) })
    }

    @Test
    fun shareAndBookmark() {
        val a = start()
        online(true)
        AppHost.tap(a, "Share")
        val chooser = AppHost.nextStarted(a)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The shared text is the chooser's wrapped intent's EXTRA_TEXT, expected as "title - link"
        // for some item in the Top News pages.
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        // Ranked items are included because the first Share button found may belong to a ranked
        // story.
        val items = vm(a).segmentData3["Top News"]!!.value!!.flatMap { it.newsItems + it.rankedItems }
        assertTrue(text, items.any { text == it.title + " - " + it.link() })

        AppHost.tap(a, "Bookmark")   // signed out
        // While signed out, Bookmark opens the login prompt instead of changing anything.
        assertEquals(LoginPromptActivity::class.java.name, AppHost.nextStarted(a)!!.component!!.className)

        // The factory is built on an empty item only to reach its user hub manager, bookmark
        // service and session repository.
        val actions = NewsItemActionFactory(NewsItem3(), a)
        val session = actions.userHubManager.login("viewer@station.example", "Viewer#2024").await()
        // The session starts with the bookmarks the service already holds, so the tap below
        // toggles against real state.
        session.bookmarks = actions.bookmarksService.fetchBookmarks(session).await().newsItems.map { Bookmark(newsItem = it) }.toMutableList()
        actions.sessionRepository.setCurrentSession(session)
        val before = session.bookmarks.map { it.newsItem.cmsId }.toSet()
        AppHost.tap(a, "Bookmark")
        val after = session.bookmarks.map { it.newsItem.cmsId }.toSet()
        // The symmetric difference of the bookmark ids before and after has exactly one entry,
        // whether the tap added or removed a bookmark.
        assertEquals(1, (before - after).size + (after - before).size)
    }

    @Test
    fun carouselAndFeedItems() {
        val a = start()
        AppHost.tap(a, "Community Story list")
        val feed = AppHost.nextStarted(a)!!
        assertEquals(NewsFeedActivity::class.java.name, feed.component!!.className)
        // The feed activity reads its address from the "URL" extra, while the web activity below
        // reads "url" in lower case.
        assertEquals("https://station.example/feeds/community", feed.getStringExtra("URL"))
        AppHost.tap(a, "Community calendar Web link")
        AppHost.nextStarted(a)!!.let {
            assertEquals(NewsAppWebActivity::class.java.name, it.component!!.className)
            assertEquals("https://station.example/pages/community-calendar", it.getStringExtra("url"))
        }
        AppHost.tap(a, "Station website Web link")
        // The station website link leaves the app as a plain ACTION_VIEW of that address.
        AppHost.nextStarted(a)!!.let { assertEquals(Intent.ACTION_VIEW to "https://station.example/", it.action to it.dataString) }
        touch(a, "Watch now Channel 3 News Live", at = 0.3f)
        assertEquals(ContinuousVideoPlaybackActivity::class.java.name, AppHost.nextStarted(a)!!.component!!.className)
        AppHost.tap(a, "Closings (4)")
        // Closings switches the bottom navigation to the weather tab instead of starting an
        // activity.
        assertEquals(R.id.navigation_weather, a.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId)

        // The feed activity is relaunched with the intent captured above, to check the feed it
        // loads from that extra.
        val viewer = AppHost.launch(NewsFeedActivity::class.java, feed).get()
        assertTrue(until { AppHost.shows(viewer, "Volunteers plant 200 trees at Riverside Park") && AppHost.shows(viewer, story) })
    }

    @Test
    fun storyTapOpensArticlePager() {
        val a = start()
        AppHost.tap(a, story)
        val pager = AppHost.nextStarted(a)!!
        assertEquals(ArticleListActivity3::class.java.name, pager.component!!.className)
        // The pager gets the source section, the tapped title and the id of the tapped story.
        assertEquals(listOf("Top News", story, "st-1002"),
            listOf("articles_source", "starting_title", "starting_id").map { pager.getStringExtra(it) })
    }

    /**
     * id and cmsId are the same, the title is also set on the promo table, and Meta carries the
     * banner value that marks breaking or alert items.
     */
    private fun item(id: String, title: String = id, bannered: String = "") =
        NewsItem3(id = id, cmsId = id, type = "story", title = title, promoTable = PromoTable(title = title), meta = Meta(bannered))

    private fun feed(vararg items: NewsItem3) = NewsFeed3().apply { newsItems = items.toMutableList() }

    @Test
    fun breakingFirstAndLoadMoreRules() {
        val pages = mapOf(1 to feed(item("a"), item("b1", bannered = "breaking"), item("c"), item("b2", bannered = "alert")),
            2 to feed(item("d"), item("b3", bannered = "breaking")))
        // The store's fetcher returns the prepared page for each key's page number, and an unknown
        // page throws on !!.
        val store = StoreBuilder.key<FeedStoreKey, NewsFeed3>().fetcher(Fetcher { Single.just(pages[it.page]!!) }).open()
        val feeds = NewsFeedRepository3Impl(store).fetch(listOf(FeedStoreKey("s", "u", 1), FeedStoreKey("s", "u", 2))).await()
        // Bannered items from every page, "breaking" and "alert" alike, move to the front of the
        // first feed, newest page first. The trace is b3 from page 2, then b2 and b1 from page 1,
        // then the unbannered a and c.
        assertEquals(listOf("b3", "b2", "b1", "a", "c"), feeds[0].newsItems.map { it.id })
        // The second feed keeps only its unbannered items.
        assertEquals(listOf("d"), feeds[1].newsItems.map { it.id })

        // newsFeedItems is a top-level function, reached through its file class with the Kt suffix
        // and invoked with a null receiver. The parameter types given must match its declared
        // erased signature exactly.
        val build = Class.forName("com.fenbevex.newsapps.view.news.NewsFeedComposablesKt").getDeclaredMethod("newsFeedItems",
            Mode::class.java, ViewModel::class.java, String::class.java, List::class.java).apply { isAccessible = true }
        // amt lives on enum constants, so it persists across tests in the process and is zeroed
        // before rows are built.
        WeatherAlertsType.values().forEach { it.amt = 0 }
        fun rows(mode: Mode, title: String, vararg feeds: NewsFeed3) = build.invoke(null, mode, object : ViewModel() {}, title, feeds.toList()) as List<*>
        // The top feed has one breaking item, which is also repeated among the ranked items, an
        // item with a blank title, and an ad.
        val top = feed(item("s1"), item("untitled", title = ""), NewsItem3(id = "ad", type = "ad")).apply {
            breakingItems = mutableListOf(item("brk"))
            rankedItems = mutableListOf(item("r1"), item("brk"), item("r2"))
        }
        val shown = rows(Mode.NORMAL, "Top News", top)
        // The breaking item leads, and its ranked duplicate is dropped. The ranked items follow,
        // then the feed items with the blank-titled one omitted, and the ad keeps its place.
        assertEquals(listOf("brk", "r1", "r2", "s1", "ad"), shown.dropLast(1).map {
            when (it) { is BreakingNewsItem3 -> it.newsItem.id; is LargeNewsItem3 -> it.newsItem.id; else -> (it as NewsItem3).id } })
        // The first ranked item is drawn large, and the row list ends with an auto load-more row.
        assertTrue(shown[1] is LargeNewsItem3 && shown.last() is AutoLoadMoreType)
        fun many(n: Int) = feed(*Array(n) { item("m$it") })
        // In Most Recent, 21 items add the load-more row and 20 do not.
        assertTrue(rows(Mode.NORMAL, "Most Recent", many(21)).last() is AutoLoadMoreType)
        assertTrue(rows(Mode.NORMAL, "Most Recent", many(20)).none { it is AutoLoadMoreType })
        // Local gets no load-more row even with 30 items.
        assertTrue(rows(Mode.NORMAL, "Local", many(30)).none { it is AutoLoadMoreType })
        val single = rows(Mode.SINGLE_FEED, "Community", top)
        // A single feed draws no large items and ends with a spacer instead.
        assertTrue(single.none { it is LargeNewsItem3 } && single.last() is SpacerItem)
    }

    @Test
    fun bookmarkAndShareRules() {
        val a = AppHost.launch(NewsFeedActivity::class.java, Intent().putExtra("URL", "https://station.example/feeds/community")).get()
        val story = NewsItem3(id = "st-1", cmsId = "1001", title = "Storm", link = "https://station.example/news/storm")
        val marks = mutableListOf<Pair<Boolean, Boolean>>()
        // Each callback from the action is recorded as its two boolean arguments, in order.
        val bookmark = NewsItemActionFactory.BookmarkAction { on, rollBack -> marks += on to rollBack }
        val actions = NewsItemActionFactory(story, a)

        online(false)
        actions.invokeAction(bookmark)
        // Offline, the action neither calls back nor starts anything.
        assertTrue(marks.isEmpty() && AppHost.nextStarted(a) == null)
        online(true)
        actions.invokeAction(bookmark)
        assertEquals(LoginPromptActivity::class.java.name, AppHost.nextStarted(a)!!.component!!.className)
        // The login prompt starts without a callback, so no state is reported while signed out.
        assertTrue(marks.isEmpty())

        // The saved bookmark is a different NewsItem3 object that has only the cms id in common
        // with the story.
        val session = UserhubSession(token = "token", bookmarks = mutableListOf(Bookmark(newsItem = NewsItem3(cmsId = "1001"))))
        actions.sessionRepository.setCurrentSession(session)
        NewsItemActionFactory(story, a).prepareState(bookmark)   // matched by cms id, not by object
        actions.invokeAction(bookmark)
        assertTrue(session.bookmarks.isEmpty())
        actions.invokeAction(bookmark)
        // prepareState reports (true, true), the first invoke removes the bookmark and reports
        // (false, false), and the second adds it back and reports (true, false).
        assertEquals(listOf(true to true, false to false, true to false), marks)
        assertEquals("1001", session.bookmarks.single().newsItem.cmsId)

        val share = NewsItemActionFactory.ShareAction()
        actions.invokeAction(share)
        val sent = AppHost.nextStarted(a)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Storm - https://station.example/news/storm", sent.getStringExtra(Intent.EXTRA_TEXT))
        actions.invokeAction(share)   // locked for 3 s
        assertNull(AppHost.nextStarted(a))
        // The lock is measured in real time, so the test sleeps rather than advancing the looper
        // before idling it.
        Thread.sleep(3300)
        ShadowLooper.idleMainLooper()
        actions.invokeAction(share)
        assertEquals(Intent.ACTION_CHOOSER, AppHost.nextStarted(a)!!.action)
    }
}
