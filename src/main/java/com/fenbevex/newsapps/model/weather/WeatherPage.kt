package com.fenbevex.newsapps.model.weather

import androidx.viewpager2.widget.ViewPager2

/**
 * A weather tab page told when it is shown or hidden; fromNewsTab is true when the whole weather
 * tab is shown or hidden from the bottom navigation rather than by paging.
 */
interface WeatherPage {
    /**
     * Called for both showing and hiding; visible tells which of the two it is.
     */
    fun onVisible(visible: Boolean, fromNewsTab: Boolean, viewPager: ViewPager2)
}
