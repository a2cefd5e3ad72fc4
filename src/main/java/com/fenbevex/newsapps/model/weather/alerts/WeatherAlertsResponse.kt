/*
 * Weather alerts answer; missing keys leave an empty Alerts and an empty active list.
 */
package com.fenbevex.newsapps.model.weather.alerts

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Weather alerts service answer: {"alerts": {"active": [...]}}.
 */
class WeatherAlertsResponse(
    @Expose
    @SerializedName("alerts")
    val alerts: Alerts = Alerts()
) {
    /**
     * Wraps the "active" list of alerts.
     */
    class Alerts(
        @Expose
        @SerializedName("active")
        val active: List<WeatherAlert> = emptyList()
    )
}
