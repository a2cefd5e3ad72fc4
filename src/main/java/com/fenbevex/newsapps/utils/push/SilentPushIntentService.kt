package com.fenbevex.newsapps.utils.push

import android.app.IntentService
import android.content.Intent
import android.os.Build
import android.util.Log
import com.urbanairship.push.PushMessage

private const val LOG_TAG = "SilentPush"
private const val PUSH_MESSAGE_KEY = "push_message"

/**
 * Receives the pushes Airship did not post (AirshipReceiverListener.handleSilentMessage, extra
 * "push_message") and handles them off the main thread. Nothing in the app reacts to their
 * payload, so handling records which keys arrived.
 */
@Suppress("DEPRECATION")
class SilentPushIntentService : IntentService(LOG_TAG) {

    override fun onHandleIntent(intent: Intent?) {
        // The typed getParcelableExtra exists only from API 33. Below it the untyped, deprecated
        // call is used, hence the @Suppress.
        val message = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableExtra(PUSH_MESSAGE_KEY, PushMessage::class.java)
        } else {
            intent?.getParcelableExtra(PUSH_MESSAGE_KEY)
        } ?: return
        val payload = message.pushBundle
        // Only the payload's keys are logged, never their values.
        Log.i(LOG_TAG, "Silent push: ${payload.keySet().joinToString()}")
    }
}
