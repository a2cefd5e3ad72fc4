/*
 * Builds the list of tool rows for a settings-style screen and publishes it through the tools
 * LiveData. getTools reads the current session, fetches sections from the repository and turns
 * each section into a numbered "more" button; buildAllTools then joins the fixed row groups around
 * those buttons. currentSession is shared state: getTools assigns it before buildAllTools reads
 * it, and signOut replaces it before refreshing. Every subscription goes into disposables, which
 * onCleared disposes.
 */
package com.fenbevex.newsapps.viewmodel.tools

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.model.tools.ButtonTool
import com.fenbevex.newsapps.model.tools.DynamicTextTool
import com.fenbevex.newsapps.model.tools.ToolItem
import com.fenbevex.newsapps.model.userhub.UserhubSession
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel

import io.reactivex.disposables.Disposable

import retrofit2.HttpException

class ToolsViewModel : BaseViewModel() {
    /**
     * Account rows for a session whose token is empty; buildAllTools picks either this list or
     * accountToolItemsLoggedIn, never both.
     */
    private var accountToolItems = listOf(
        ToolItem.SIGN_IN,
        ToolItem.CREATE_ACCOUNT,
        ToolItem.BOOKMARKS,
        ToolItem.PUSH_NOTIFICATIONS
    )

    private var accountToolItemsLoggedIn = listOf(
        ToolItem.EMAIL,
        ToolItem.MANAGE_ACCOUNT,
        ToolItem.SIGN_OUT,
        ToolItem.BOOKMARKS,
        ToolItem.PUSH_NOTIFICATIONS
    )
    private var homeScreenToolItems = listOf(
        ToolItem.HOME_SCREEN_DEFAULT_TAB
    )

    private var DayNightToolItems = listOf(
        ToolItem.DAY_NIGHT_MODE
    )

    /**
     * Rebuilt on every successful section fetch. It is cleared first so that a refresh does not
     * append duplicates, then refilled in section order.
     */
    private var moreToolItems: MutableList<ToolItem> = mutableListOf()

    private var infoToolItems = mutableListOf(
        ToolItem.VERSION,
        ToolItem.DELETE_USER,
        ToolItem.FAQ,
        ToolItem.CONTACT_SUPPORT,
        ToolItem.PRIVACY_POLICY,
        ToolItem.TERMS_OF_USE
    )


    val tools: MutableLiveData<List<ToolItem>> =
        MutableLiveData()
    /**
     * loading tracks an automatic load and refreshing tracks a manual pull; getTools clears only
     * the one that matches its manualRefresh argument.
     */
    var loading: MutableLiveData<Boolean> = MutableLiveData()
    var signOutLoading: MutableLiveData<Boolean> = MutableLiveData()
    var refreshing: MutableLiveData<Boolean> = MutableLiveData()
    var signedIn: MutableLiveData<Boolean> = MutableLiveData()
    private var signOutError: MutableLiveData<Throwable> = MutableLiveData()
    /**
     * Assigned at the start of getTools and read by buildAllTools, so buildAllTools must not run
     * before getTools has set it.
     */
    private lateinit var currentSession: UserhubSession

    private val disposables: MutableList<Disposable> = mutableListOf()

    /**
     * When manualRefresh is true, loading is left untouched, so only refreshing is cleared at the
     * end, whether the fetch succeeds or fails.
     */
    fun getTools(manualRefresh: Boolean = false) {
        if (!manualRefresh) {
            loading.postValue(true)
        }

        currentSession = userHubSessionRepository.getCurrentSession()
        if (currentSession.token.isEmpty()) {
            Log.i("Login", "Not logged in")
        } else {
            Log.i("Login", "Logged in")
            // The title is written onto the tool object held by ToolItem.EMAIL, so any later read
            // of that item shows this session's email.
            val tool = ToolItem.EMAIL.tool
            (tool as DynamicTextTool).title = (currentSession.email)
        }
        this.disposables.add(sectionsRepository.getSections3()
            .subscribe(
                { result ->

                    moreToolItems.clear()
                    result.tools.forEachIndexed { index, sectionTool ->
                        // Site-specific filtering, decided by two fixed site ids
                        if("katc"=="asnn"){
                            if(sectionTool.title != "Closings & Delays" && sectionTool.title != "Traffic") {
                                this.moreToolItems.add(moreItemForIndex(index))
                                (this.moreToolItems.last().tool as ButtonTool).title =
                                    (sectionTool.title)
                                (this.moreToolItems.last().tool as ButtonTool).customTool =
                                    (sectionTool)
                            }
                        } else {

                            // Each section fills the slot for its position. With three sections,
                            // indices 0, 1 and 2 fill MORE_ITEM_1 to MORE_ITEM_3, and each slot's
                            // button takes that section's title and data.
                            this.moreToolItems.add(moreItemForIndex(index))
                            (this.moreToolItems.last().tool as ButtonTool).title =
                                (sectionTool.title)
                            (this.moreToolItems.last().tool as ButtonTool).customTool =
                                (sectionTool)
                            // a video tool plays in the Watch tab (ToolsFragment.onClickButtonTool)
                            (this.moreToolItems.last().tool as ButtonTool).newsItem = sectionTool.takeIf { it.itemType == "video" }
                                ?.let { NewsItem(itemType = it.itemType, title = it.title, link = it.link, streamUrl = it.link) }

                        }
                    }
                    tools.value = buildAllTools()
                    if (!manualRefresh) {
                        loading.value = false
                    } else {
                        refreshing.value = false
                    }
                },
                {
                    // On failure the previously published tool list stays as it was; only the
                    // spinner flag is reset.
                    if (!manualRefresh) {
                        loading.value = false
                    } else {
                        refreshing.value = false
                    }
                }
            ))

    }

    /**
     * Maps a zero-based section index to a slot. Index 7 and every higher index all return
     * MORE_ITEM_8.
     */
    private fun moreItemForIndex(index: Int): ToolItem {
        return when(index) {
            0 -> ToolItem.MORE_ITEM_1
            1 -> ToolItem.MORE_ITEM_2
            2 -> ToolItem.MORE_ITEM_3
            3 -> ToolItem.MORE_ITEM_4
            4 -> ToolItem.MORE_ITEM_5
            5 -> ToolItem.MORE_ITEM_6
            6 -> ToolItem.MORE_ITEM_7
            else -> ToolItem.MORE_ITEM_8
        }
    }
    /**
     * Rows are added in this order: account rows, default tab, day/night, watch autoplay, section
     * buttons, info rows. Logged in with three sections, this gives 5+1+1+1+3+6 = 17 rows; logged
     * out, it gives 16.
     */
    private fun buildAllTools(): List<ToolItem> {
        val list = mutableListOf<ToolItem>()
        if (currentSession.token.isNotEmpty()) {
            list.addAll(accountToolItemsLoggedIn)
        } else {
            list.addAll(accountToolItems)
        }

        list.addAll(homeScreenToolItems)
        list.addAll(DayNightToolItems)
        list.addAll(listOf(ToolItem.WATCH_AUTOPLAY))
        list.addAll(moreToolItems)
        list.addAll(infoToolItems)

        return list
    }

    /**
     * signOutLoading is posted at the start and cleared in both the success and error callbacks.
     */
    fun signOut() {
        signOutLoading.postValue(true)

        disposables.add(
            this.userhubManager.logoutUser()
            .subscribe(
                { session ->
                    signedIn.value = false
                    // On success the tool list is rebuilt for the signed-out state and local
                    // bookmarks are cleared.
                    currentSession = session
                    getTools()
                    signOutLoading.value = false
                    bookmarksRepository.clearBookmarks()
                }, {
                    // A 401 means the server no longer accepts the session. The stored session is
                    // replaced by an empty UserhubSession and the list is rebuilt as logged out;
                    // any other error leaves the stored session unchanged.
                    if (it is HttpException) {
                        if (it.code() == 401) {
                            userHubSessionRepository.setCurrentSession(UserhubSession())
                            getTools()
                        }
                    }
                    // Set for every failure, including the 401 case.
                    signOutError.value = it
                    signOutLoading.value = false
                }
            ))
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes every subscription ever added, including finished ones, so no callback writes
        // to LiveData after the ViewModel is cleared.
        disposables.forEach { it.dispose() }
    }
}
