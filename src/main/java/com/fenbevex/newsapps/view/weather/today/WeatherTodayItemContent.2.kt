/*
 * Draws one cell of the weather-today grid by reading the item at the given index and picking a
 * composable by its type: current conditions, forecast story, daily forecast, current details,
 * radar, an ad slot or a bottom spacer. Each branch runs inside its own replaceable group with a
 * distinct key. When an index changes item type, its group is replaced rather than reused. The
 * constructor captures the feed, radar state, location, ad provider and dirty flags, so every call
 * reads the same data. Clicks go to the nullable delegate.
 */
package com.fenbevex.newsapps.view.weather.today

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.fenbevex.newsapps.model.weather.WeatherFeed
import com.fenbevex.newsapps.model.weather.WeatherLocation
import com.fenbevex.newsapps.view.base.AdType
import com.fenbevex.newsapps.view.base.BottomListSpacer
import com.fenbevex.newsapps.view.base.BottomListSpacerType
import com.fenbevex.newsapps.view.base.ComposeAdProvider
import com.fenbevex.newsapps.view.weather.today.delegate.WeatherTodayViewDelegate

internal class WeatherTodayItemContent(
    private val items: List<Any?>,
    private val weatherFeed: WeatherFeed,
    private val radarMapAddedState: MutableState<Boolean>,
    private val weatherLocation: WeatherLocation,
    private val dirty: Int,
    private val adProvider: ComposeAdProvider,
    private val delegate: WeatherTodayViewDelegate?
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        receiver: LazyGridItemScope,
        index: Int,
        composer: Composer,
        int: Int
    ) {
        sourceInformation(composer, "C424@18380L26:LazyGridDsl.kt#7791vq")
        var flags = int
        // When the caller left the receiver bits (mask 14) unset, a change check fills them: 4 if
        // the receiver changed, 2 if not.
        if (int and 14 == 0) {
            flags = flags or (if (composer.changed(receiver)) 4 else 2)
        }
        // Index bits (mask 112) are filled the same way: 32 if changed, 16 if not.
        if (int and 112 == 0) {
            flags = flags or if (composer.changed(index)) 32 else 16
        }
        // Skipping needs bits 2, 16 and 128 set and the other masked bits clear. For example,
        // incoming 128 with receiver and index unchanged gives 128 | 2 | 16 = 146.
        if (flags and 731 == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1229287273,
                    flags,
                    -1,
                    "androidx.compose.foundation.lazy.grid.itemsIndexed.<anonymous> (LazyGridDsl.kt:423)"
                )
            }
            // The index must lie within items, since an out-of-range index makes the list lookup
            // throw.
            val item = items[index]
            if (item is CurrentConditionsType) {
                composer.startReplaceableGroup(1109966419)
                WeatherCurrentConditions(
                    weatherFeed = weatherFeed,
                    onHourlyForecastSelected = {
                        delegate?.onViewHourlyForecast()
                    },
                    composer = composer,
                    changed = 0x8,
                )
                composer.endReplaceableGroup()
            } else if (item is ForecastType) {
                composer.startReplaceableGroup(1109966650)
                // Without a weather story this branch draws nothing, but its group is still
                // started and ended.
                if (weatherFeed.weatherStory != null) {
                    WeatherTodayForecastView(
                        weatherStory = weatherFeed.weatherStory!!,
                        onViewForecast = { delegate?.onViewForecast() },
                        composer = composer,
                        changed = 0x8
                    )
                }
                composer.endReplaceableGroup()
            } else if (item is DailyType) {
                composer.startReplaceableGroup(1109966935)
                WeatherTodayDailyForecast(
                    dailyForecast = weatherFeed.dailyForecast, onDailyForecastSelected = {
                        delegate?.onViewDailyForecast()
                    }, composer = composer, changed = 0x8
                )
                composer.endReplaceableGroup()
            } else if (item is CurrentDetailsType) {
                composer.startReplaceableGroup(1109967186)
                WeatherTodayCurrentDetailsView(
                    weatherFeed = weatherFeed,
                    onCurrentDetailsSelected = {
                        delegate?.onViewAllCurrentDetails()
                    },
                    composer = composer,
                    changed = 0x8
                )
                composer.endReplaceableGroup()
            } else if (item is RadarType) {
                composer.startReplaceableGroup(1109967385)
                // Forwards bits 13 to 15 of dirty with 64 always set; for example, dirty 0x3000
                // shifted by 12 is 3, 3 and 14 is 2, and 2 or 64 gives 66.
                WeatherTodayRadarView(
                    radarMapAddedState = radarMapAddedState,
                    weatherLocation = weatherLocation,
                    onInteractiveRadarSelected = {
                        delegate?.onViewInteractiveRadar()
                    },
                    composer = composer,
                    changed = (dirty shr 12 and 14) or 64
                )
                composer.endReplaceableGroup()
            } else if (item is AdType) {
                composer.startReplaceableGroup(1109967669)
                // The ad slot has a fixed 460 dp height, and its logging, activation, in-view and
                // enabled flags are all passed as false.
                adProvider.AdItem(
                    modifier = Modifier.height(460.dp),
                    section = "weather_today_list",
                    subSection = "weather/today",
                    shouldLogInteractions = false,
                    shouldLogActivation = false,
                    inView = false,
                    isEnabled = false,
                    composer = composer,
                    changed = 16780726,
                    changed1 = 112
                )
                composer.endReplaceableGroup()
            } else if (item is BottomListSpacerType) {
                composer.startReplaceableGroup(1109967979)
                // The spacer item itself is passed in, so its own type decides what is drawn.
                BottomListSpacer(
                    bottomListSpacerType = item,
                    composer = composer,
                    i = 0
                )
                composer.endReplaceableGroup()
            } else {
                // Item types that match no branch get an empty group and render nothing.
                composer.startReplaceableGroup(1109968033)
                composer.endReplaceableGroup()
            }
            // Closes the trace event only under the same check that opened it.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
