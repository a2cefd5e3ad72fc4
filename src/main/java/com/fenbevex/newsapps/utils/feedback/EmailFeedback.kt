/*
 * Opens an email to the station's feedback address. The subject is built from the brand name, and
 * the body lists the device model, SDK level, app version, current-location state and the latest
 * location's zip code. Dependencies arrive by field injection in the constructor, so the static
 * entry point creates an instance just to reach the location repository. If no app handles the
 * first intent, the method retries once with ACTION_SEND through a chooser.
 */
package com.fenbevex.newsapps.utils.feedback

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import com.fenbevex.newsapps.dagger.DiComponentProvider
import com.fenbevex.newsapps.repository.weather.LocationRepository
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.utils.configuration.NewsAppConfiguration
import javax.inject.Inject

private const val EMAIL_INTENT_TYPE = "message/rfc822"
private const val EMAIL_SUBJECT_LINE_FORMAT = "%s Android App Feedback"
private const val CHOOSER_TITLE = "Send email..."
private const val CURRENT_LOCATION_ON = "On"
private const val CURRENT_LOCATION_OFF = "Off"

/**
 * Leading blank lines leave room for the user's text above the details block, and %d receives the
 * SDK integer.
 */
private const val EMAIL_BODY_FORMAT =
    """



****** App Feedback ******
Phone Model: %s
Android Version: %d
App Version: %s
Current location state: %s
Zip Code: %s"""

class EmailFeedback {
    @Inject lateinit var locationRepository : LocationRepository

    init {
        DiComponentProvider.get().inject(this)
    }

    companion object Factory {
        fun openEmailFeedback(context: Context, intentAction: String = Intent.ACTION_SENDTO) {
            val feedback = EmailFeedback()
            // These calls sit outside the try block, so only ActivityNotFoundException from
            // startActivity is caught and any failure here propagates.
            val locationState = if (feedback.locationRepository.usingCurrentLocation()) CURRENT_LOCATION_ON else CURRENT_LOCATION_OFF
            val locationZipCode = feedback.locationRepository.latestLocation().zip
            try {
                val intent = Intent(intentAction)
                val configuration = NewsAppConfiguration.getConfiguration()
                val recipient = configuration.stationDetails.feedbackEmail
                val subject = String.format(EMAIL_SUBJECT_LINE_FORMAT, configuration.stationDetails.brandName)
                val body = String.format(
                        EMAIL_BODY_FORMAT,
                        Build.MODEL, Build.VERSION.SDK_INT, Utils.versionNumber(), locationState, locationZipCode)
                intent.type = EMAIL_INTENT_TYPE
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))
                intent.putExtra(Intent.EXTRA_SUBJECT, subject)
                intent.putExtra(Intent.EXTRA_TEXT, body)
                // SENDTO is started directly, and any other action is wrapped in a chooser.
                if (intentAction == Intent.ACTION_SENDTO)
                    context.startActivity(intent)
                else
                    context.startActivity(Intent.createChooser(intent, CHOOSER_TITLE))
            } catch (e: ActivityNotFoundException) {
                // Fall back to a chooser with ACTION_SEND when no app handles SENDTO
                if (intentAction != Intent.ACTION_SEND) {
                    openEmailFeedback(context, Intent.ACTION_SEND)
                }
            }
        }
    }
}
