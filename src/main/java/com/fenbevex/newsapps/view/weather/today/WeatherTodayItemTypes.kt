package com.fenbevex.newsapps.view.weather.today

// Item types of the today list; like SearchBarType they hold nothing.
class CurrentConditionsType
/**
 * These classes do not override equals, so two instances of one class compare unequal.
 */
class ForecastType
class DailyType
class RadarType
class CurrentDetailsType
