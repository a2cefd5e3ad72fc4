/*
 * Configures Airship once it reports ready, but only in the process whose name matches the package
 * name, which is the app's main process. In that process it turns on analytics and background
 * location updates, then registers one AirshipReceiverListener for push, notification and channel
 * events. getAirshipListener returns null until that setup has run.
 */
package com.fenbevex.newsapps.model.push

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.util.Log

import com.fenbevex.newsapps.model.airship.AirshipReceiverListener
import com.urbanairship.PrivacyManager
import com.urbanairship.UAirship
import com.urbanairship.channel.AirshipChannelListener
import com.urbanairship.location.AirshipLocationManager
import com.urbanairship.push.NotificationListener
import com.urbanairship.push.PushListener

private const val LOG_TAG = "UAReady"

class UAReady(private val context: Context) : UAirship.OnReadyCallback {

    private val packageNameWithoutProcess: String = context.getPackageName()

    private var airshipListener: AirshipReceiverListener? = null
    fun getAirshipListener(): AirshipReceiverListener? {
        return airshipListener
    }

    override fun onAirshipReady(uAirship: UAirship) {
        val processName = currentProcessName
        Log.d(LOG_TAG, processName)
        // The match ignores case. If the current process is not found, its name is empty and setup
        // is skipped.
        if (processName.equals(packageNameWithoutProcess, true)) {
            airshipReady(uAirship)
        }
    }

    private fun airshipReady(airship: UAirship) {
        Log.d(LOG_TAG, "Airship ready")

        // Enable app analytics
        airship.privacyManager.enable(PrivacyManager.FEATURE_ANALYTICS)

        // Location
        val locationManager: AirshipLocationManager = AirshipLocationManager.shared()
        locationManager.setLocationUpdatesEnabled(true)
        locationManager.setBackgroundLocationAllowed(true)

        // Listener for push, notification and channel events
        airshipListener = AirshipReceiverListener(context)

        // Add listeners
        airship.pushManager.addPushListener(airshipListener as PushListener)
        // The same listener instance is cast to each interface, so AirshipReceiverListener has to
        // implement all three or the cast throws.
        airship.pushManager.notificationListener = (airshipListener as NotificationListener?)
        airship.channel.addChannelListener(airshipListener as AirshipChannelListener)
    }

    private val currentProcessName: String
        get() {
            val myPid: Int = Process.myPid()

            var processName = ""

            val manager: ActivityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

            // runningAppProcesses may be null; orEmpty turns that into zero iterations, and the
            // empty name is returned.
            for (processInfo in manager.runningAppProcesses.orEmpty()) {
                if (processInfo != null) {
                    if (processInfo.pid == myPid) {
                        processName = processInfo.processName
                        break
                    }
                }
            }
            return processName
        }
}
