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

class EmailFeedback {
    @Inject lateinit var locationRepository : LocationRepository

    init {
        DiComponentProvider.get().inject(this)
    }

    companion object Factory {
        /**
         * Defaults to SENDTO; when no app handles it, the catch block retries once with SEND
         * through a chooser, and SEND is never retried again, so recursion stops after one step.
         */
        fun openEmailFeedback(context: Context, intentAction: String = Intent.ACTION_SENDTO) {
            val feedback = EmailFeedback()
            // Location state and zip are read before the try block, so failures here are not
            // caught by the fallback below.
            val locationState = if (feedback.locationRepository.usingCurrentLocation()) "On" else "Off"
            val locationZipCode = feedback.locationRepository.latestLocation().zip
            try {
                val intent = Intent(intentAction)
                val configuration = NewsAppConfiguration.getConfiguration()
                val recipient = configuration.stationDetails.feedbackEmail
                val subject = String.format("%s Android App Feedback", configuration.stationDetails.brandName)
                // The leading blank lines leave space for the user's message above the device
                // details.
                val body = String.format(
                        "\n\n\n\n****** App Feedback ******\nPhone Model: %s\nAndroid Version: %d\nApp Version: %s\nCurrent location state: %s\nZip Code: %s",
                        Build.MODEL, Build.VERSION.SDK_INT, Utils.versionNumber(), locationState, locationZipCode)
                // The RFC 822 MIME type limits the chooser used for SEND to mail apps.
                intent.type = "message/rfc822"
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))
                intent.putExtra(Intent.EXTRA_SUBJECT, subject)
                intent.putExtra(Intent.EXTRA_TEXT, body)
                if (intentAction == Intent.ACTION_SENDTO)
                    context.startActivity(intent)
                else
                    context.startActivity(Intent.createChooser(intent, "Send email..."))
            } catch (e: ActivityNotFoundException) {
                // Fall back to a chooser with ACTION_SEND when no app handles SENDTO
                if (intentAction != Intent.ACTION_SEND) {
                    openEmailFeedback(context, Intent.ACTION_SEND)
                }
            }
        }
    }
}
