/*
 * Shows one weather alert in a Compose view. createIntent serializes the alert to JSON under
 * "weather_alert", and onCreate decodes it and closes the activity if nothing is there. The alert
 * is passed to WeatherAlertDetailsView with an orientation state that onConfigurationChanged
 * updates, so rotation recomposes the view without recreating the activity.
 */
package com.fenbevex.newsapps.activity.weather.alerts

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.google.gson.Gson
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.model.weather.alerts.WeatherAlert
import com.fenbevex.newsapps.view.weather.alerts.WeatherAlertDetailsView

class WeatherAlertDetailsActivity : BaseActivity() {

    /**
     * Assigned in onCreate only after an alert is decoded.
     */
    lateinit var landscapeState: MutableState<Boolean>

    companion object {

        fun createIntent(context: Context, weatherAlert: WeatherAlert): Intent {
            return Intent(context, WeatherAlertDetailsActivity::class.java).apply {
                val gson = Gson()
                val weatherAlertData = gson.toJson(weatherAlert, WeatherAlert::class.java)
                // The key must match the one onCreate reads.
                putExtra("weather_alert", weatherAlertData)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent.extras

        // A missing extra gives null to Gson, which returns null for null input; there is then no
        // alert to show and the activity closes.
        val weatherAlert = Gson().fromJson<WeatherAlert>(bundle?.getString("weather_alert"), WeatherAlert::class.java)
            ?: return finish()
        landscapeState = mutableStateOf(isLandscape())

        setContent {
            WeatherAlertDetailsView(weatherAlert, landscapeState)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Writing the state value recomposes WeatherAlertDetailsView for the new orientation.
        landscapeState.value = isLandscape()
    }
}
