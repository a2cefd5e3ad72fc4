/*
 * Shows the weather story in a child ArticleFragment, built from the first feed that the
 * activity-scoped WeatherViewModel delivers, and passes page visibility changes on to that article
 * and its featured video. Fullscreen video callbacks switch swipe input on the ViewPager2 that
 * create stored. Entering fullscreen disables swiping after a 100 ms Rx timer on the main thread,
 * and that subscription sits in disposables until onDestroyView. Leaving fullscreen re-enables
 * swiping at once.
 */
package com.fenbevex.newsapps.fragment.weather

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.databinding.FragmentWeatherForecast2Binding
import com.fenbevex.newsapps.fragment.article.ArticleFragment
import com.fenbevex.newsapps.fragment.base.BaseFragment
import com.fenbevex.newsapps.model.analytics.WatchTimeAnalytics
import com.fenbevex.newsapps.model.weather.WeatherFeed
import com.fenbevex.newsapps.model.weather.WeatherPage
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class WeatherForecastFragment2: BaseFragment(), WeatherPage, ArticleFragment.VideoPlaybackListener  {

    private var _viewBinding: FragmentWeatherForecast2Binding? = null
    /**
     * Throws IllegalStateException if read before onCreateView has inflated the binding.
     */
    private val viewBinding get() = checkNotNull( _viewBinding )

    /**
     * Only create sets this, so a system-recreated instance has none, and every use checks
     * isInitialized first.
     */
    private lateinit var viewPager: ViewPager2

    private val viewModel: WeatherViewModel by activityViewModels()

    private var articleFragment: ArticleFragment? = null

    /**
     * Cleared after the first feed even when that feed has no weatherStory, so later feeds never
     * build or replace the article. It is not reset when the view is recreated.
     */
    private var showOnce = true

    companion object {
        fun create(viewPager: ViewPager2): WeatherForecastFragment2 {
            val fragment = WeatherForecastFragment2()
            // Set directly rather than through arguments, so a fragment re-created by the system
            // has no viewPager and the fullscreen callbacks leave the pager as it is.
            fragment.viewPager = viewPager
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _viewBinding = FragmentWeatherForecast2Binding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner, so feeds stop arriving once the view is destroyed.
        viewModel.weatherData.observe(viewLifecycleOwner) { wFeed ->
            if (showOnce) {
                showArticleFragment(wFeed)
                showOnce = false
            }
        }
    }

    /**
     * Hard cast: throws ClassCastException unless the parent is a SegmentedWeatherTabFragment.
     */
    fun expandAppBar(expand: Boolean = true) {
        (parentFragment as SegmentedWeatherTabFragment).expandAppBar(expand)
    }

    private fun showArticleFragment(wFeed: WeatherFeed) {
        if (wFeed.weatherStory == null) return
        val weatherStory = checkNotNull(wFeed.weatherStory)
        val articleFragment = ArticleFragment.fragmentForWeatherStory(weatherStory)
        // Registering here routes the article's fullscreen enter and exit callbacks to this
        // fragment.
        articleFragment.registerVideoPlaybackListener(this)
        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.fragment_container_article_details,
                articleFragment
            )
            .commit()
        // Stays null until a feed with a story arrives, so onVisible and scrollToTop do nothing
        // before then.
        this.articleFragment = articleFragment
    }

    /**
     * Showing resumes video playback first, then the article. Hiding pauses the video before the
     * article, so the two steps mirror each other.
     */
    override fun onVisible(visible: Boolean, fromNewsTab: Boolean, viewPager: ViewPager2) {
        if ( visible ) {
            if ( fromNewsTab ) {
                val videoPlaybackFragment = articleFragment?.featuredAssetFragment?.videoPlaybackFragment
                videoPlaybackFragment?.watchResume(true)
            }
            articleFragment?.let {
                it.setVisible(true)
                it.setWeatherStoryBackground(false)
                it.onResume()
            }
        } else {
            if ( fromNewsTab ) {
                val videoPlaybackFragment = articleFragment?.featuredAssetFragment?.videoPlaybackFragment
                videoPlaybackFragment?.watchPause()
            }
            articleFragment?.let {
                it.onPause()
                it.setVisible(false)
                it.setWeatherStoryBackground(true)
            }
            // Logged on every hide, whether or not the change came from the news tab.
            WatchTimeAnalytics.logWatchTime()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Disposing cancels any pending fullscreen timer, so it cannot touch the pager after the
        // view is gone.
        for (disposable in disposables) {
            disposable.dispose()
        }
        disposables = emptyList()
    }

    override fun scrollToTop() {
        super.scrollToTop()
        articleFragment?.scrollToTop()
    }

    /**
     * Each call adds another timer. If exit arrives within 100 ms, the pending timer still
     * disables swiping afterwards.
     */
    override fun onVideoEnterFullscreen() {
        disposables += (
            Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _ ->
                    if (::viewPager.isInitialized) viewPager.isUserInputEnabled = false
                }
        )
    }

    override fun onVideoExitFullscreen() {
        if (::viewPager.isInitialized) viewPager.isUserInputEnabled = true
    }
}
