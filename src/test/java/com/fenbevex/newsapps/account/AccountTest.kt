package com.fenbevex.newsapps.account

import android.app.Activity
import android.content.Intent
import android.net.*
import android.view.*
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.*
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.fenbevex.newsapps.AppHost
import com.fenbevex.newsapps.AppRunner
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.article.ArticleListActivity3
import com.fenbevex.newsapps.activity.bookmarks.BookmarksActivity
import com.fenbevex.newsapps.activity.login.UserhubActivity
import com.fenbevex.newsapps.activity.loginprompt.LoginPromptActivity
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.fenbevex.newsapps.activity.webview.*
import com.fenbevex.newsapps.fragment.tools.ToolsFragment
import com.fenbevex.newsapps.model.bookmark.Bookmark
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.model.userhub.UserhubSession
import com.fenbevex.newsapps.model.userhub.manager.IUserhubManager
import com.fenbevex.newsapps.model.userhub.v4.bookmarks.*
import com.fenbevex.newsapps.repository.bookmarks.BookmarksRepository
import com.fenbevex.newsapps.repository.news.FeedStoreKey
import com.fenbevex.newsapps.repository.userhub.UserhubSessionRepositoryImpl
import com.fenbevex.newsapps.service.bookmarks.*
import com.fenbevex.newsapps.utils.login.*
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel
import com.fenbevex.newsapps.viewmodel.feedviewer.FeedViewerViewModel
import com.fenbevex.newsapps.viewmodel.userhub.UserhubViewModel
import com.fenbevex.userhub.*
import com.fenbevex.userhub.data.repository.UserHubSessionRepository
import com.fenbevex.userhub.data.service.RetrofitUserHubService
import com.fenbevex.userhub.model.UserHubRegisterOptions
import com.fenbevex.userhub.model.exceptions.*
import com.fenbevex.userhub.model.session.UserHubSession
import com.google.gson.JsonArray
import com.nytimes.android.external.store3.base.impl.StoreBuilder
import io.reactivex.Single
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.*
import retrofit2.*
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.LinkedBlockingQueue

/** Accounts and bookmarks: register, log in, log out, delete, token refresh, prompt, bookmarks, userhub library. */
@RunWith(AppRunner::class)
class AccountTest {

    /**
     * Read anew on each use, so it always refers to the current test's application.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Created on first use, inside the running test. Its fields give the app's real account
     * manager, repositories, URLs and configuration.
     */
    private val deps by lazy { BaseViewModel() }
    /**
     * Read from the repository on every access, so it reflects each sign-in, sign-out or refresh
     * as it happens.
     */
    private val session get() = deps.userHubSessionRepository.currentSession

    @Before
    fun returningUser() = AppHost.returningUser()

    /**
     * Every controller started through launch below is added here, so reset can close it.
     */
    private val launched = mutableListOf<ActivityController<*>>()
    private fun <T : Activity> launch(activity: Class<T>, intent: Intent = AppHost.launcherIntent()) =
        AppHost.launch(activity, intent).also { launched += it }

    /** Closes the screens and lets their last frame run: a frame still due when a test ends stalls later tests' Compose. */
    @After
    fun reset() {
        // Each lifecycle step is wrapped on its own because a test may already have stopped or
        // destroyed a screen. One step failing must not skip the others or the reset that follows.
        launched.forEach { runCatching { it.pause() }; runCatching { it.stop() }; runCatching { it.destroy() } }
        AppHost.settle(2.0)
        AppHost.reset()
    }

    @Test
    fun registerChecksTheFormThenCreatesTheAccountAndSignsIn() {
        val activity = openUserhub(UserhubActivity.REGISTER_ACTION)
        // Confirm defaults to the password, so only the mismatch case passes a different one.
        fun register(email: String, password: String, confirm: String = password) =
            submit(activity, "Email" to email, "Password" to password, "Confirm password" to confirm)
        // The two passwords differ only in their last symbol, which gives the mismatch error.
        register("new@station.example", "Abc12!", "Abc12?")
        assertErrorShown(R.string.auth_error_password_mismatch)
        // A malformed email with a valid password ends in the register-unauthorized message.
        register("not-an-email", "Abc12!")
        assertErrorShown(R.string.auth_error_register_unauthorized)
        // This password fails only the upper-case rule.
        register("new@station.example", "abc12!")
        assertErrorShown(R.string.auth_error_register_invalid_password)
        // The nano-time email is new on every run, so the registration can't collide with an
        // existing account.
        val email = "reg${System.nanoTime()}@station.example"
        register(email, "Abc12!")
        // On success the screen finishes itself, and the new session has both tokens.
        assertTrue(activity.isFinishing)
        assertEquals(email, session.email)
        assertTrue(session.token.isNotEmpty() && session.refreshToken.isNotEmpty())
    }

    @Test
    fun logInShowsWrongPasswordAndUnknownUserThenFetchesUserAndBookmarks() {
        val activity = openUserhub(UserhubActivity.LOGIN_ACTION)
        fun logIn(email: String, password: String) = submit(activity, "Email" to email, "Password" to password)
        // The right user with a wrong password gives the sign-in error.
        logIn(EMAIL, "Wrong#2024")
        assertErrorShown(R.string.auth_error_sign_in)
        // An unknown email gives the user-not-found error.
        logIn("nobody@station.example", PASSWORD)
        assertErrorShown(R.string.auth_error_user_not_found)
        // Spaces around the email are trimmed: the login succeeds and the session stores the bare
        // address.
        logIn(" $EMAIL ", PASSWORD)
        assertTrue(activity.isFinishing)
        assertEquals(listOf(EMAIL, "u-1001"), listOf(session.email, session.uref))
        // After the login the user's bookmarks are fetched. Their ids are kept in the session and
        // also in the default preferences under bookmark_set.
        assertEquals(setOf("1001", "1009"), session.bookmarks.map { it.newsItem.cmsId }.toSet())
        assertEquals(setOf("1001", "1009"), PreferenceManager.getDefaultSharedPreferences(app).getStringSet("bookmark_set", null))
    }

    @Test
    fun forgotPasswordOpensItsPageInTheAppsWebView() {
        val activity = openUserhub(UserhubActivity.LOGIN_ACTION)
        AppHost.tap(activity, "Forgot password?")
        // The tap only asks for an activity. The intent it asked for is read here.
        val next = AppHost.nextStarted(activity)!!
        assertEquals(NewsAppWebActivity::class.java.name, next.component?.className)
        assertEquals(activity.config.urls.forgotPassword, next.getStringExtra(WebViewActivity.URL))
    }

    @Test
    fun toolsSignOutEndsTheSessionAndClearsBookmarks() {
        // The token is kept so it can be tried against the server after signing out.
        val token = signIn().token
        val activity = openTools()
        // Waits for the start to load the account's two bookmarks, so that clearing them below
        // really changes something.
        assertTrue(AppHost.settleUntil { session.bookmarks.size == 2 })
        AppHost.tap(activity, "Sign Out")
        assertTrue(AppHost.settleUntil { AppHost.shows(activity, "Sign In") })
        assertEquals("", session.token)
        assertEquals(emptySet<String>(), PreferenceManager.getDefaultSharedPreferences(app).getStringSet("bookmark_set", null))
        // The old token now fails on the server too, so signing out ended the session there, not
        // only on the device.
        val user = deps.userhubManager.getUser(UserhubSession(token)).test() // the server ended it too
        assertTrue(AppHost.settleUntil { user.errorCount() == 1 })
    }

    @Test
    fun toolsDeleteAccountOpensItsPageAndDeletingSignsOutThenDeletesTheUser() {
        // A fresh account is used, so deleting it leaves the shared EMAIL account for the other
        // tests.
        val email = newAccount()
        val activity = openTools()
        // The row is lower down the Tools list, so the list is scrolled until it shows.
        scrollUntilShows(activity, "Delete Account")
        AppHost.tap(activity, "Delete Account")
        assertEquals(activity.config.urls.deleteAccount, AppHost.nextStarted(activity)!!.getStringExtra(WebViewActivity.URL))
        // the fragment's own deletion (its dialog is reached from no Tools row)
        activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<ToolsFragment>().single().deleteAccount(email)
        // Deleting first signs out, as the empty token checked next shows.
        assertTrue(AppHost.settleUntil { AppHost.shows(activity, app.getString(R.string.delete_account_success)) })
        assertEquals("", session.token)
        val login = deps.userhubManager.login(email, PASSWORD).test()
        assertTrue(AppHost.settleUntil { login.errorCount() == 1 })
        // Logging in with the deleted account's credentials gets a 404, so the user is gone from
        // the server.
        assertEquals(404, (login.errors()[0] as HttpException).code())
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedAtStartUp() {
        val signedIn = signIn()
        // Only the access token is swapped for an expired one. The refresh token, uref and email
        // stay the same.
        deps.userHubSessionRepository.setCurrentSession(UserhubSession("at-expired", signedIn.refreshToken, signedIn.uref, signedIn.email))
        launch(NewsTabsActivity::class.java)
        // Bookmarks loading at start means the refresh succeeded first.
        assertTrue(AppHost.settleUntil { session.bookmarks.size == 2 })
        // The refresh gives a new access token with the server's at- prefix and keeps the other
        // fields.
        assertTrue(session.token.startsWith("at-") && session.token != "at-expired")
        assertEquals(listOf(signedIn.refreshToken, signedIn.uref, EMAIL), listOf(session.refreshToken, session.uref, session.email))
    }

    @Test
    fun bookmarksWhileSignedOutPromptToSignInAndThePromptClosesOnceSignedIn() {
        val tools = openTools()
        AppHost.tap(tools, "Bookmarks")
        // The Bookmarks row's intent is launched by hand, and the bookmarks screen, finding no
        // session, asks for the prompt.
        val bookmarks = launch(BookmarksActivity::class.java, AppHost.nextStarted(tools)!!).get()
        val intent = AppHost.nextStarted(bookmarks)!!
        assertEquals(LoginPromptActivity::class.java.name, intent.component?.className)
        val controller = launch(LoginPromptActivity::class.java, intent)
        val prompt = controller.get()
        AppHost.settle(1.0)
        AppHost.tap(prompt, "Sign In")
        // Each button of the prompt asks for the userhub screen with its own action.
        assertEquals(UserhubActivity.LOGIN_ACTION, AppHost.nextStarted(prompt)!!.getIntExtra(UserhubActivity.ACTION, -1))
        AppHost.tap(prompt, "Create Account")
        assertEquals(UserhubActivity.REGISTER_ACTION, AppHost.nextStarted(prompt)!!.getIntExtra(UserhubActivity.ACTION, -1))
        // The prompt is stopped but not finished while the user signs in elsewhere.
        controller.pause().stop()
        assertFalse(prompt.isFinishing)
        signIn()
        controller.restart().resume()
        // On coming back, the prompt sees the session and closes itself.
        assertTrue(prompt.isFinishing)
    }

    @Test
    fun bookmarksScreenListsOpensAndRemovesTheUsersBookmarks() {
        newAccount()
        // Posts a bookmark straight to the server with the account's token, without going through
        // the app's session.
        Retrofit.Builder().baseUrl(deps.urls.userhub()).addConverterFactory(GsonConverterFactory.create()) // saved on another device
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(BookmarksRetrofitService::class.java)
            .postBookmarks("katc", session.token, JsonArray().apply { add("1001") }).blockingGet()
        // Opening Tools starts the app, and the start fetches the one bookmark from the server.
        val tools = openTools() // the start brings the account's bookmarks
        assertTrue(AppHost.settleUntil { session.bookmarks.size == 1 })
        val story = session.bookmarks.single().newsItem
        AppHost.tap(tools, "Bookmarks")
        val bookmarks = launch(BookmarksActivity::class.java, AppHost.nextStarted(tools)!!).get()
        // The bookmarked story's title appears in the list once the feed has loaded.
        assertTrue(AppHost.settleUntil { AppHost.shows(bookmarks, story.title) })
        AppHost.tap(bookmarks, story.title)
        assertEquals(ArticleListActivity3::class.java.name, AppHost.nextStarted(bookmarks)?.component?.className)
        val connectivity = app.getSystemService(ConnectivityManager::class.java) // bookmark buttons act on a network
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        // The bookmarked story's button removes it, and the server's list ends up empty.
        AppHost.tap(bookmarks, "Bookmark")
        assertTrue(AppHost.settleUntil { savedIds().isEmpty() })
    }

    /** The README's use of the userhub library, against the stand-in server's v2 endpoints. */
    @Test
    fun userhubLibrary() {
        // This Retrofit has no Rx call adapter: the library reports results through callbacks, not
        // Singles.
        val retrofit = Retrofit.Builder().baseUrl("https://userhub.example/").addConverterFactory(GsonConverterFactory.create()).build()
        // Each call builds a new manager over the same stored preferences. A second instance
        // stands in for the app after a restart.
        fun manager() = UserHubManager("API_TOKEN", "my-app", RetrofitUserHubService(app, retrofit, "my-app"), UserHubSessionRepository(app))
        val manager = manager()
        // Callbacks may run on other threads. The queue hands each result, session or exception,
        // to the test in order.
        val results = LinkedBlockingQueue<Any>()
        val callback = object : UserHubCallback<UserHubSession>() {
            override fun onResult(session: UserHubSession) { results += session }
            override fun onError(e: Exception) { results += e }
        }
        // Waits for the next result and takes it, failing if none comes.
        fun next(): Any { assertTrue(AppHost.settleUntil { results.isNotEmpty() }); return results.poll()!! }
        val email = "lib${System.nanoTime()}@station.example"
        manager.registerAndLoginUserWithCredentials(UserHubRegisterOptions(email, PASSWORD), callback)
        val registered = next() as UserHubSession // registered and signed in
        // Registering the same email a second time fails as an existing user.
        manager.registerAndLoginUserWithCredentials(UserHubRegisterOptions(email, PASSWORD), callback)
        assertTrue(next() is AlreadyExistingUserException)
        // In this library a wrong password comes back as no user found.
        manager.logInWithCredentials(email, "Wrong#2024", callback)
        assertTrue(next() is NoUserFoundException)
        manager.logInWithCredentials(email, PASSWORD, callback)
        val signedIn = next() as UserHubSession
        assertEquals(registered.uref, signedIn.uref)
        manager.getResourcesForSession(manager.currentSession, callback)
        // The result of the resources request is only waited for and then dropped.
        next()
        val stored = app.getSharedPreferences("userhub_session", 0)
        assertTrue(stored.getString("session", "")!!.contains(email))
        // The fresh manager reads the same token back from the stored session.
        assertEquals(signedIn.token, manager().currentSession.token) // restored as after a restart
        manager.logoutSession()
        assertNull(manager.currentSession)
        // Logging out clears both the manager's session and the stored preference.
        assertFalse(stored.contains("session"))
    }

    // ---- rules

    @Test
    fun passwordsNeedCaseDigitSymbolSixCharsAndNoSpaceAndHttpStatusesBecomeTheirErrors() {
        // sent records each password that reached the manager. failure decides how the stubbed
        // calls end.
        val sent = mutableListOf<String>()
        var failure: Throwable = IOException()
        val vm = UserhubViewModel()
        vm.userhubManager = object : IUserhubManager by deps.userhubManager {
            // Every login fails with whatever failure currently holds.
            override fun login(email: String, password: String) = Single.error<UserhubSession>(failure)
            override fun register(email: String, password: String) =
                (if (failure is IOException) Single.just(false) else Single.error(failure)).also { sent += password }
        }
        // Only the first three pass the rules. The others lack, in turn, a lower-case letter, an
        // upper-case letter, a digit, a symbol, the sixth character, or they contain a space.
        for (password in listOf("Abc12!", "aB3~xyz", "Viewer#2024", "abc12!", "ABC12!", "Abcde!", "Abc123", "Ab1!", "Abc 12!")) {
            vm.registrationError.value = null
            vm.register(app, UserHubRegisterOptions(EMAIL, password))
            // A password is sent exactly when no invalid-password error is set, so each one is
            // either checked locally or sent, never both.
            assertEquals(password, password in sent, vm.registrationError.value !is RegisterInvalidPasswordException)
        }
        // An HTTP error with the given status and an empty body.
        fun http(code: Int) = HttpException(Response.error<Any>(code, "".toResponseBody(null)))
        for ((code, error) in mapOf(401 to SignInException::class, 403 to SignInUnauthorizedException::class,
                404 to UserNotFoundException::class, 500 to StatusCodeException::class)) {
            failure = http(code)
            vm.login(app, EMAIL, PASSWORD)
            // Login maps 401, 403 and 404 to their own errors. Any other status, such as 500,
            // becomes a status-code error.
            assertEquals("login $code", error, vm.loginError.value!!::class)
        }
        // The generic status-code error keeps the status in its message.
        assertTrue(vm.loginError.value!!.message!!.contains("500"))
        for ((code, error) in mapOf(409 to AlreadyExistingUserException::class, 400 to RegisterUnauthorizedException::class,
                402 to RegisterUnauthorizedException::class, 403 to RegisterForbiddenException::class, 503 to StatusCodeException::class)) {
            failure = http(code)
            vm.register(app, UserHubRegisterOptions(EMAIL, PASSWORD))
            // Registration maps statuses in its own way: 409 is an existing user, 400 and 402
            // unauthorized, 403 forbidden, and 503 a status-code error.
            assertEquals("register $code", error, vm.registrationError.value!!::class)
        }
        failure = UnknownHostException()
        vm.login(app, EMAIL, PASSWORD)
        // A failed host lookup counts as having no internet.
        assertTrue(vm.loginError.value is NoInternetException)
    }

    @Test
    fun bookmarkSyncNetsTapsTriesTwiceThenRefreshesOnceAndTheFeedViewerRetriesOnce() {
        val calls = mutableListOf<String>()
        // failingPosts 0 makes each recorded post include the first id it sends.
        var service = bookmarksService(calls, failingPosts = 0)
        deps.userHubSessionRepository.setCurrentSession(UserhubSession("at"))
        // taps on a story within 3 seconds are netted to the last state
        for ((id, on) in listOf("a" to true, "b" to true, "c" to false, "a" to false, "a" to true, "b" to false)) service.sync(NewsItem3(cmsId = id), on)
        AppHost.settle(2.0)
        // After 2 seconds nothing has been sent, because the taps are still being collected.
        assertEquals(emptyList<String>(), calls)
        assertTrue(AppHost.settleUntil { calls.size == 2 })
        AppHost.settle(1.0)
        // The net result: c's removal is sent as a delete and a's final on as a post. b was added
        // and removed again, so nothing is sent for it.
        assertEquals(setOf("delete c", "post at a"), calls.toSet())

        calls.clear()
        service = bookmarksService(calls, failingPosts = 2)
        deps.userHubSessionRepository.setCurrentSession(UserhubSession("old"))
        // With two failing posts the same post is tried twice with the old token. Then the token
        // is refreshed once, the post is tried again, and the bookmarks are fetched with the new
        // token.
        service.sync(NewsItem3(cmsId = "1001"), true)
        assertTrue(AppHost.settleUntil { calls.size == 5 })
        // Records a failing post without its id. The stub refresh returns a session with token
        // "new", which the final fetch uses.
        assertEquals(listOf("post old", "post old", "refresh", "post old", "fetch new"), calls)

        calls.clear()
        val vm = FeedViewerViewModel()
        vm.userhubManager = refreshingManager(calls)
        vm.bookmarksRepository = object : BookmarksRepository by deps.bookmarksRepository {
            // Every fetch fails with an IOException and is recorded.
            override fun fetchBookmarks(session: UserhubSession?) = Single.fromCallable<NewsFeed3> { calls += "fetch"; throw IOException() }
        }
        vm.getBookmarks(refresh = true)
        AppHost.settle(1.0)
        // The viewer fetches, refreshes the token after the failure, and fetches once more, then
        // stops.
        assertEquals(listOf("fetch", "refresh", "fetch"), calls)
    }

    @Test
    fun sessionIsStoredReadOnceAndSignedOutWhenMissingOrUnreadable() {
        val prefs = app.getSharedPreferences("sessions", 0)
        val repository = UserhubSessionRepositoryImpl(prefs)
        // Nothing stored yet: the repository returns a signed-out session with an empty token.
        assertEquals("", repository.currentSession.token)
        repository.setCurrentSession(UserhubSession("at", "rt", "u-1", EMAIL, mutableListOf(Bookmark(newsItem = NewsItem3(cmsId = "1001")))))
        // The repository returns the same session object it read, so changing its bookmarks list
        // changes what the next read returns.
        repository.currentSession.bookmarks.clear() // the session read is kept: later reads see the change
        assertTrue(repository.currentSession.bookmarks.isEmpty())
        // A new repository over the same preferences reads back every field that was saved.
        val restored = UserhubSessionRepositoryImpl(prefs).currentSession
        assertEquals(listOf("at", "rt", "u-1", EMAIL, "1001"),
            listOf(restored.token, restored.refreshToken, restored.uref, restored.email, restored.bookmarks.single().newsItem.cmsId))
        // Unreadable JSON under the stored key is read as signed out, not as an error.
        prefs.edit().putString("userhub_session", "{not json").commit()
        assertEquals("", UserhubSessionRepositoryImpl(prefs).currentSession.token)
    }

    // ---- helpers

    private fun openUserhub(action: Int) = launch(UserhubActivity::class.java, Intent().putExtra(UserhubActivity.ACTION, action)).get()
        .also { AppHost.settle(1.0) }

    /**
     * Launches the tabs, waits out the splash and then selects the Tools tab.
     */
    private fun openTools() = launch(NewsTabsActivity::class.java).get().also {
        AppHost.settle(4.0)
        it.selectTabId(R.id.navigation_tools)
        AppHost.settle(1.0)
    }

    /** Signs in through the app's own account manager, as the login screen does. */
    private fun signIn(email: String = EMAIL): UserhubSession {
        // Logs in and then fetches the user, as the login screen does. The manager stores the
        // resulting session in the repository.
        val user = deps.userhubManager.login(email, PASSWORD).flatMap { deps.userhubManager.getUser(it) }.test()
        assertTrue(AppHost.settleUntil { user.valueCount() == 1 })
        // A short extra wait after the user arrives, then the session is read from the repository.
        AppHost.settle(0.2)
        return session
    }

    private fun newAccount(): String {
        // A unique email gives a fresh account, which is registered and then signed in.
        val email = "u${System.nanoTime()}@station.example"
        val registered = deps.userhubManager.register(email, PASSWORD).test()
        assertTrue(AppHost.settleUntil { registered.valueCount() == 1 })
        signIn(email)
        return email
    }

    private fun savedIds(): List<String> {
        // Reads the bookmarks saved on the server for the current session.
        val feed = deps.bookmarksRepository.fetchBookmarks().test()
        AppHost.settleUntil { feed.valueCount() == 1 }
        return feed.values().single().newsItems.map { it.cmsId }
    }
    /**
     * Delegates everything to the app's manager except the token refresh. The refresh is recorded,
     * returns a session with token "new" and stores nothing.
     */
    private fun refreshingManager(calls: MutableList<String>) = object : IUserhubManager by deps.userhubManager {
        override fun refreshTokenForCurrentSession() = Single.fromCallable { calls += "refresh"; UserhubSession("new") }
    }

    /** The app's bookmarks service over a recording server whose first [failingPosts] posts fail. */
    private fun bookmarksService(calls: MutableList<String>, failingPosts: Int): BookmarksServiceImpl {
        // A store whose fetcher records the token it fetches with and answers with an empty
        // response.
        val store = StoreBuilder.key<FeedStoreKey, GetBookmarksResponse>()
            .fetcher { key -> Single.fromCallable { calls += "fetch ${key.authToken}"; GetBookmarksResponse(false) } }.open()
        val retrofit = object : BookmarksRetrofitService {
            override fun postBookmarks(callLetters: String, token: String, postBody: JsonArray) = Single.fromCallable {
                // The post call counted here includes this one, so with failingPosts 2 the first
                // two posts report failure and the third succeeds.
                calls += "post $token" + if (failingPosts == 0) " " + postBody[0].asString else ""
                PostBookmarksResponse(calls.count { it.startsWith("post") } <= failingPosts)
            }
            override fun deleteBookmark(callLetters: String, token: String, key: String?) =
                Single.fromCallable { calls += "delete $key"; DeleteBookmarksResponse(false) }
        }
        // The real service, wired to the recording server, the app's session repository and the
        // recording refresh.
        return BookmarksServiceImpl(store, deps.configuration, deps.userHubSessionRepository, "KATC", retrofit, refreshingManager(calls))
    }

    /**
     * The root views of the dialogs now showing.
     */
    private fun dialogs() = ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }
    private fun dialogTexts() = dialogs().flatMap { AppHost.texts(it) }

    /** Types into the labelled fields, taps Submit and waits for the result. */
    private fun submit(activity: Activity, vararg fields: Pair<String, String>) {
        // Each field must be found by its label. A short wait after typing lets the screen take
        // the text.
        for ((label, text) in fields) assertTrue(AppHost.type(activity.window.decorView, label, text)).also { AppHost.settle(0.3) }
        AppHost.tap(activity, "Submit")
        // Waits up to 10 seconds until the screen finishes on success, or a dialog shows more than
        // one text, as an error dialog does.
        AppHost.settleUntil(10.0) { activity.isFinishing || dialogTexts().size > 1 }
    }

    private fun assertErrorShown(message: Int) {
        // The dialog texts are the failure message, so a wrong error shows what was on screen.
        assertTrue(dialogTexts().toString(), app.getString(message) in dialogTexts())
        // Closes the one dialog so the next submit starts with none showing.
        AppHost.tap(dialogs().single(), "Close")
    }

    /**
     * Finds every Compose root in the view tree, depth first.
     */
    private fun roots(view: View): List<RootForTest> = (if (view is RootForTest) listOf(view) else emptyList()) +
        (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())
    /**
     * The node followed by all of its descendants, depth first.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /**
     * At most 20 tries. Each scrolls the first scrollable Compose node down by 300 and returns as
     * soon as the label is visible.
     */
    private fun scrollUntilShows(activity: Activity, label: String) = repeat(20) {
        if (AppHost.shows(activity, label)) return
        roots(activity.window.decorView).flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }.first { SemanticsActions.ScrollBy in it.config }
            .config[SemanticsActions.ScrollBy].action!!(0f, 300f)
        AppHost.settle(0.3)
    }

    private companion object {
        const val EMAIL = "viewer@station.example"
        const val PASSWORD = "Viewer#2024"
    }
}
