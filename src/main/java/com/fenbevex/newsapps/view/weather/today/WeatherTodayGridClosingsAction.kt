/*
 * Builds a click handler that opens closings through the delegate, and does nothing if the
 * delegate is null.
 */
package com.fenbevex.newsapps.view.weather.today

import com.fenbevex.newsapps.view.weather.today.delegate.WeatherTodayViewDelegate

private fun weatherTodayGridClosingsAction(
    delegate: WeatherTodayViewDelegate?
): () -> Unit = { delegate?.onViewClosings() }
