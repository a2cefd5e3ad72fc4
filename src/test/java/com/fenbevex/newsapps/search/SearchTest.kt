/*
 * Drives the search screen end to end. Each test launches activities through AppHost and waits,
 * either for a set time or until a condition holds. It then checks the visible text, the activity
 * that a tap started next and the SearchViewModel's live values. The first test goes from the home
 * toolbar through typing, tapping results and switching to Videos; the second test calls the view
 * model directly to page, sort and change scope. Every test starts as a returning user and ends
 * with AppHost.reset, so state from one test does not carry into the next.
 */
package com.fenbevex.newsapps.search

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.fenbevex.newsapps.AppHost
import com.fenbevex.newsapps.AppRunner
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.article.ArticleListActivity3
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.fenbevex.newsapps.activity.search.SearchActivity
import com.fenbevex.newsapps.activity.video.ContinuousVideoPlaybackActivity
import com.fenbevex.newsapps.service.search.Scope
import com.fenbevex.newsapps.service.search.Sort
import com.fenbevex.newsapps.viewmodel.search.SearchViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Titles expected among the results for "bike"; they are matched as shown text, so the results
 * data and these strings must agree.
 */
private const val BIKE_STORY = "City council approves new bike lanes along Elm Street"
private const val BIKE_VIDEO = "Bike lane vote explained in 90 seconds"

@RunWith(AppRunner::class)
class SearchTest {
    @Before fun returningUser() = AppHost.returningUser()
    @After fun reset() = AppHost.reset()

    /**
     * Waits with a limit of 30.0, in the same units as settle, for done to become true and returns
     * whether it did; callers wrap it in assertTrue.
     */
    private fun until(done: () -> Boolean) = AppHost.settleUntil(30.0, done)

    /** Types [text] into the query field and submits it with the keyboard's search key. */
    private fun type(a: Activity, text: String) {
        AppHost.submit(a, text)
        // Settles briefly after submitting so the query has begun before the caller checks loading
        // state or results.
        AppHost.settle(0.5)
    }

    /**
     * Class name from the next intent that a started, or null if it started none; used to tell
     * which screen a tap opened.
     */
    private fun started(a: Activity) = AppHost.nextStarted(a)?.component?.className

    @Test
    fun searchFromToolbarFindsStoriesAndVideosThatOpen() {
        val home = AppHost.launch(NewsTabsActivity::class.java).get()
        AppHost.settle(4.0) // the splash screen's time
        assertTrue(AppHost.tap(home, "Search"))
        // The toolbar tap only records an intent, so SearchActivity is launched with that same
        // intent to open it as the app would.
        val search = AppHost.launch(SearchActivity::class.java, AppHost.nextStarted(home)!!).get()
        AppHost.settle(2.0)
        val vm = ViewModelProvider(search)[SearchViewModel::class.java]
        // "bi " has three characters but only two once trimmed, and loading stays null, so the
        // minimum length is judged on the trimmed text.
        type(search, "bi ") // under 3 characters: no search
        assertEquals(null, vm.loading.value)
        type(search, "bike")
        AppHost.check(search, BIKE_STORY)
        assertTrue(AppHost.tap(search, BIKE_STORY))
        assertEquals(ArticleListActivity3::class.java.name, started(search))
        // Switching to Videos must both show the video hit and hide the story hit.
        assertTrue(AppHost.tap(search, "Videos"))
        AppHost.check(search, BIKE_VIDEO)
        assertFalse(AppHost.shows(search, BIKE_STORY))
        assertTrue(AppHost.tap(search, BIKE_VIDEO))
        assertEquals(ContinuousVideoPlaybackActivity::class.java.name, started(search))
        // A query with no hits must clear the previous results and show the empty-state image, and
        // both must hold at the same time.
        type(search, "zebra")
        assertTrue(until { !AppHost.shows(search, BIKE_VIDEO) && search.findViewById<View>(R.id.image_empty_state).isShown })
    }

    @Test
    fun resultsPageSortAndFollowTheScope() {
        // Opens search directly with stories as the default scope, skipping the home screen.
        val search = AppHost.launch(SearchActivity::class.java, Intent().putExtra(SearchActivity.Args.DefaultScopeStories, true)).get()
        val vm = ViewModelProvider(search)[SearchViewModel::class.java]
        AppHost.settle(2.0)
        vm.search("the")
        assertTrue(until { vm.searchResults3.value.orEmpty().isNotEmpty() })
        // Results arrive in searchResults3 as one section holding newsItems, and the first page
        // has 5 items.
        val relevance = vm.searchResults3.value!!.single().newsItems
        assertEquals(5, relevance.size)
        // headline matches come first
        assertTrue(relevance.first().title.split(" ").any { it.equals("the", true) })
        assertTrue(vm.hasNext())
        // each page follows `next` and joins the pages before it in one list
        for (count in listOf(10, 15, 16)) {
            vm.moreResults()
            assertTrue(until { vm.searchResults3.value!!.single().newsItems.size == count })
        }
        // Paging appends, so the first five items keep their relevance order.
        assertEquals(relevance, vm.searchResults3.value!!.single().newsItems.take(5))
        assertFalse(vm.hasNext())
        vm.setSort(Sort.NEWEST)
        // Gives the published values of the shown items in order; sorting is checked by comparing
        // them with sorted copies.
        fun shown() = vm.searchResults3.value!!.single().newsItems.map { it.published }
        assertTrue(until { shown() == shown().sortedDescending() })
        val newest = shown()
        assertEquals(16, newest.size)
        vm.setSort(Sort.OLDEST)
        assertTrue(until { shown() == newest.reversed() })
        vm.setScope(Scope.VIDEO_SEARCH)
        // Waits on searchResults to know that the new scope's results arrived, then reads
        // searchResults3 to check every item's type.
        assertTrue(until { vm.searchResults.value.orEmpty().isNotEmpty() })
        assertTrue(vm.searchResults3.value!!.flatMap { it.newsItems }.all { it.type == "video" })
        // the chosen sort still applies to the new scope's results
        val videos = vm.searchResults3.value!!.single().newsItems.map { it.published }
        // OLDEST is still selected, so the video dates must be ascending.
        assertEquals(videos.sorted(), videos)
    }
}
