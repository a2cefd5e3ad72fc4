/*
 * Checks the configuration model's rules under Robolectric with a plain Application. The What's
 * New notes are filtered by set number and station call letters, and a recorded seen set hides
 * them. Urls are built from the global NewsAppConfiguration, and one Urls is overwritten from
 * another. The ad unit id is assembled from its parts. urlsAndAdUnit replaces the global
 * configuration, so later reads in the same process see its values.
 */
package com.fenbevex.newsapps.model.configuration

import androidx.test.core.app.ApplicationProvider
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.configuration.v3.Urls
import com.fenbevex.newsapps.model.configuration.v3.WhatsNew
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.utils.configuration.NewsAppConfiguration
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConfigurationRulesTest {

    /**
     * Only the call letters differ from a default configuration, and those are what the note
     * station lists are compared against.
     */
    private fun station(callLetters: String) =
        NewsConfiguration().apply { stationDetails.callLetters = callLetters }

    /**
     * joinToString's default ", " separator turns the note objects into a JSON array, and c_set is
     * fixed at 3, the newest set used below.
     */
    private fun whatsNew(vararg notes: String) =
        Gson().fromJson("""{"c_set": 3, "notes": [${notes.joinToString()}]}""", WhatsNew::class.java)

    @Test
    fun whatsNewNotesFilterBySetAndStation() {
        val notes = whatsNew(
            """{"set": 2, "message": "all"}""",
            """{"set": 3, "stations": ["KATC"], "message": "katc only"}""",
            """{"set": 3, "stations": ["wxyz"], "message": "other station"}""",
            """{"set": 3, "not_stations": ["katc"], "message": "not katc"}""",
            """{"set": 3, "stations": ["Katc"], "message": "mixed case never matches"}"""
        )
        val katc = station("katc")
        // With 1 as the last viewed set, notes of sets 2 and 3 are newer, so there is something to
        // show.
        assertTrue(notes.shouldShow(katc, 1))
        // The trace for station "katc" after last seen 1: "all" has no station list and passes,
        // and "KATC" matches. "wxyz" lists another station, not_stations excludes "katc", and the
        // mixed-case "Katc" is expected not to match.
        assertEquals(listOf("all", "katc only"), notes.getNotes(katc).map { it.message })
        // Only notes newer than the last viewed set count.
        assertTrue(notes.shouldShow(katc, 2))
        // getNotes filters by the set given to the latest shouldShow call, so these calls must
        // keep this order: after 2, only set 3 notes remain.
        assertEquals(listOf("katc only"), notes.getNotes(katc).map { it.message })
        // 3 equals c_set, so no note is newer.
        assertFalse(notes.shouldShow(katc, 3))
        // not_stations hides a note only from the listed stations, so WXYZ gets it; apply runs
        // shouldShow with 0 first, so the set 3 note counts.
        assertEquals(listOf("not katc"), whatsNew("""{"set": 3, "not_stations": ["katc"], "message": "not katc"}""")
            .apply { shouldShow(station("WXYZ"), 0) }.getNotes(station("WXYZ")).map { it.message })
    }

    @Test
    fun whatsNewShowsUntilTheSetIsRecordedAsSeen() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val notes = whatsNew("""{"set": 3, "message": "new"}""")
        // Null notes never show, whatever has been recorded.
        assertFalse(Utils.showWhatsNew(context, station("KATC"), null))
        assertTrue(Utils.showWhatsNew(context, station("KATC"), notes))
        // Recording cSet (3 here) through the context is what stops the same notes from showing
        // again.
        Utils.setHasSeenWhatsNewsSet(context, notes.cSet)
        assertFalse(Utils.showWhatsNew(context, station("KATC"), notes))
    }

    @Test
    fun urlsAndAdUnit() {
        // Urls() reads NewsAppConfiguration.configuration at call time, as the in-place host
        // change below proves.
        NewsAppConfiguration.configuration = NewsConfiguration().apply {
            userhub.host = "https://hub.example"
            userhub.environment = "dev"
        }
        // The host and the environment are joined with one slash and end with one slash.
        assertEquals("https://hub.example/dev/", Urls().userhub())
        NewsAppConfiguration.configuration.userhub.host = "https://hub.example/"
        // A host that already ends in "/" still gives a single slash before the environment.
        assertEquals("https://hub.example/dev/", Urls().userhub())

        val shared = Urls(news = "old-news", scoreboard = "https://scores.example/")
        // copy overwrites the receiver in place with every field of its argument, the null
        // scoreboard included.
        shared.copy(Urls(news = "new-news", scoreboard = null))
        assertEquals("new-news", shared.news)
        assertEquals(null, shared.scoreboard)

        val configuration = NewsConfiguration().apply { adInfo.adUnitId = "123"; adInfo.adSiteName = "abc" }
        // The id and the site name are each wrapped in slashes: "123" and "abc" give "/123/abc/".
        assertEquals("/123/abc/", configuration.fullAdUnitId)
        // With neither part set, only the three slashes remain.
        assertEquals("///", NewsConfiguration().fullAdUnitId)
    }
}
