/*
 * Turns each tab title into its weather fragment for a ViewPager2. createFragment looks up the
 * title at the requested position and builds the matching fragment. It then reports that fragment
 * to the optional listener, and adds it to the caller-supplied set of app bar offset listeners
 * when it implements that interface. The page count is the size of the title list, so titles and
 * pages match one-to-one by index.
 */
package com.fenbevex.newsapps.fragment.weather.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
import com.fenbevex.newsapps.fragment.weather.WeatherAlertsFragment
import com.fenbevex.newsapps.fragment.weather.WeatherClosingsDelaysFragment
import com.fenbevex.newsapps.fragment.weather.WeatherCurrentFragment
import com.fenbevex.newsapps.fragment.weather.WeatherDailyFragment
import com.fenbevex.newsapps.fragment.weather.WeatherForecastFragment2
import com.fenbevex.newsapps.fragment.weather.WeatherHourlyFragment
import com.fenbevex.newsapps.fragment.weather.WeatherRadarFragment
import com.fenbevex.newsapps.fragment.weather.WeatherTodayFragment
import com.fenbevex.newsapps.model.weather.WeatherSegments

/**
 * Message of the exception thrown when a title matches no WeatherSegments tab title.
 */
private const val ERROR_MSG_NO_SEGMENT_WEATHER = "No weather segment for that title."

class WeatherFragmentStateAdapter(
    fragment: Fragment,
    val adUnitId: String,
    private val titles: List<String>,
    private val viewPager: ViewPager2,
    private val appBarOffsetListeners: MutableSet<OnOffsetChangedListener>
) : FragmentStateAdapter(fragment) {

    interface Listener {
        fun onCreateFragment(fragment: Fragment)
    }

    // Notified of every fragment this adapter creates
    var listener: Listener? = null

    override fun getItemCount(): Int {
        return titles.size
    }

    /**
     * Titles are compared against each segment's tabTitle in the order listed. For example, titles
     * [TODAY, RADAR] give a WeatherTodayFragment at position 0 and a WeatherRadarFragment at
     * position 1, while an unmatched title throws.
     */
    override fun createFragment(position: Int): Fragment {
        val title = titles[position]
        val fragment = when (title) {
            WeatherSegments.TODAY.tabTitle -> {
                WeatherTodayFragment.create()
            }
            WeatherSegments.FORECAST.tabTitle -> {
                // Only the forecast fragment is given the pager itself.
                WeatherForecastFragment2.create(viewPager)
            }
            WeatherSegments.RADAR.tabTitle -> {
                WeatherRadarFragment.create()
            }
            WeatherSegments.DAILY.tabTitle -> {
                WeatherDailyFragment.create()
            }
            WeatherSegments.HOURLY.tabTitle -> {
                WeatherHourlyFragment.create()
            }
            WeatherSegments.CURRENT.tabTitle -> {
                WeatherCurrentFragment.create()
            }
            WeatherSegments.CLOSINGS_AND_DELAYS.tabTitle -> {
                WeatherClosingsDelaysFragment.create()
            }
            WeatherSegments.WEATHERALERTS.tabTitle -> {
                WeatherAlertsFragment.create()
            }
            else -> {
                throw Exception(ERROR_MSG_NO_SEGMENT_WEATHER)
            }
        }
        listener?.let {
            it.onCreateFragment(fragment)
        }
        // The set belongs to the caller, so pages implementing the listener join the caller's
        // collection of app bar offset listeners.
        if (fragment is OnOffsetChangedListener) {
            appBarOffsetListeners.add(fragment)
        }
        return fragment
    }
}
