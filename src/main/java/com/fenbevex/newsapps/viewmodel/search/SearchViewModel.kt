package com.fenbevex.newsapps.viewmodel.search

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.fenbevex.newsapps.model.news.NewsFeed
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.service.search.Scope
import com.fenbevex.newsapps.service.search.Sort
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel
import io.reactivex.disposables.Disposable
import java.util.LinkedList

private const val LOG_TAG_ERROR = "Error"
private const val LOG_TAG_SORT_ERROR = "Sort Error"

class SearchViewModel : BaseViewModel() {
    /**
     * Data streams from the search endpoint
     */
    var loading = MutableLiveData<Boolean>()
    /**
     * Separate from loading so pull-to-refresh and first load can show different indicators.
     */
    var refreshing = MutableLiveData<Boolean>()
    val scrollToTop = MutableLiveData<Boolean>()
    var searchResults = MutableLiveData<List<NewsFeed>>()
    var searchResults3 = MutableLiveData<List<NewsFeed3>>()

    /**
     * The scope the search is working in.
     */
    var searchScope = MutableLiveData<Scope>(Scope.STORY_SEARCH)
    /**
     * Private copy of the scope read by the repository calls; searchScope mirrors it for
     * observers.
     */
    private var scope: Scope = Scope.STORY_SEARCH
    /**
     * The current search query
     */
    private var query: String? = null
    private var searchUrl: String? = null
    /**
     * Determines how the list will be sorted
     */
    var sort: Sort = Sort.RELEVANCE
        private set

    private val disposables = mutableListOf<Disposable>()

    /**
     * With no stored query there is nothing to refresh, so the refresh indicator is turned off
     * right away.
     */
    fun refreshData() {
        val query = this.query
        if (query != null) {
            search(query, true)
        } else {
            refreshing.value = false
        }
    }

    /**
     * Searches through the searchApi for this searchScope. The searchApi is set in the setScope()
     * method.
     */
    fun search(query: String, refresh: Boolean = false) {
        // Stored so refreshData and setScope can run the same query again.
        this.query = query

        if (refresh) {
            // postValue is used because search may be called off the main thread; the callbacks
            // below set value directly.
            refreshing.postValue(true)
        } else {
            loading.postValue(true)
        }

        disposables.add(
            searchRepository.search(this.scope, query)
                .subscribe({
                    // Results are only published through sortBy, so the current sort applies to
                    // every new result set.
                    this.sortBy(this.sort)
                    loading.value = false
                    refreshing.value = false
                }) {
                    Log.i(LOG_TAG_ERROR, it.toString())
                    loading.value = false
                    refreshing.value = false
                })
    }

    fun hasNext(): Boolean {
        // Requires searchResults3 to hold at least one feed. Pagination is decided by the last
        // feed's next link.
        return this.searchResults3.value!!.last().next != null
    }

    fun moreResults() {
        // Fetches the next page for the current scope and re-sorts the whole list, so new items
        // are merged into the current order.
        disposables += searchRepository.next(this.scope).subscribe({
            this.sortBy(this.sort)
            refreshing.value = false
        }) {
            Log.i(LOG_TAG_ERROR, it.toString())
            refreshing.value = false
        }
    }

    /**
     * Sets the searchScope for this search manager.
     */
    fun setScope(scope: Scope) {

        // Old results are cleared and pending requests disposed before the stored query is
        // searched again, so results from the old scope cannot arrive late.
        this.scope = scope
        this.searchScope.value = scope
        this.searchResults.value = emptyList()
        this.searchResults3.value = emptyList()
        disposables.forEach {
            it.dispose()
        }
        query?.let {
            search(it)
        }
    }

    /**
     * Updates the sort by value and scrolls the results back to the top
     */
    fun setSort(sort: Sort) {
        this.sort = sort
        // Passing true makes the list scroll back to the top once the re-sorted results arrive.
        this.sortBy(sort, true)
    }

    private fun sortBy(sort: Sort, setSort: Boolean = false) {
        disposables.add(
            this.searchRepository.sort(sort)
                .subscribe({
                    searchResults3.value = it

                    // if the searchApi is in video mode, copy the results to the searchResults
                    // this is an older model and required for the currently written cell.
                    if (this.scope.source == "video_search") {
                        // For video scopes each NewsFeed3 is converted to NewsFeed, e.g. three
                        // results give a three-item list.
                        val list = LinkedList<NewsFeed>()
                        it.forEach {
                            list.add(it.toNewsFeed())
                        }
                        searchResults.value = list
                    }

                    if (setSort) {
                        scrollToTop.value = true
                    }
                }) {
                    Log.i(LOG_TAG_SORT_ERROR, it.toString())
                })
    }

    /**
     * Clears both result lists, the repository and the stored query, so a later refreshData only
     * stops the refresh indicator.
     */
    fun clearSearch() {
        searchResults.value = emptyList()
        searchResults3.value = emptyList()
        searchRepository.clear()
        query = null
        searchUrl = null
    }

    override fun onCleared() {
        super.onCleared()
        disposables.forEach {
            it.dispose()
        }
    }
}
