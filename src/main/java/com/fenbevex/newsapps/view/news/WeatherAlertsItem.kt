package com.fenbevex.newsapps.view.news

/**
 * Feed entry that is shown as a WeatherAlertsView.
 */
class WeatherAlertsItem
