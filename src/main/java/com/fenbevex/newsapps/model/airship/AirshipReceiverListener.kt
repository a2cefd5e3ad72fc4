/*
 * Routes Airship push, notification and channel callbacks. Pushes that post no notification go to
 * a background service, posted notifications raise an in-app dialog on the main thread while an
 * activity is attached, and opened notifications flag the app as started from push and store a
 * deep link. A deep link is saved under the "deep_link" key of the store repository as
 * push.itemByLink followed by the payload value found by getUrlKey. The lateinit fields are
 * injected only in onPushReceived and onNotificationOpened, so the dialog's open action relies on
 * one of those having run first.
 */
package com.fenbevex.newsapps.model.airship

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.application.NewsApplication
import com.fenbevex.newsapps.dagger.DiComponentProvider
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.analytics.manager.Analytics
import com.fenbevex.newsapps.model.configuration.v3.Push
import com.fenbevex.newsapps.repository.news.FeedStoreKey
import com.fenbevex.newsapps.repository.store.StoreKeyRepository
import com.fenbevex.newsapps.utils.deeplink.NewsDeepLinker
import com.fenbevex.newsapps.utils.dialog.NewsAppAlertDialog
import com.fenbevex.newsapps.utils.push.SilentPushIntentService
import com.urbanairship.channel.AirshipChannelListener
import com.urbanairship.push.NotificationActionButtonInfo
import com.urbanairship.push.NotificationInfo
import com.urbanairship.push.NotificationListener
import com.urbanairship.push.PushListener
import com.urbanairship.push.PushMessage
import java.util.ArrayList
import java.util.Locale
import javax.inject.Inject

class AirshipReceiverListener(private val context: Context) : PushListener,
    NotificationListener,
    AirshipChannelListener {
    @Inject
    lateinit var push: Push

    @Inject
    lateinit var analytics: Analytics

    /**
     * Set from outside through setActivity; while it is null no dialog is shown, though posted
     * notifications still reset the throttle.
     */
    private var activity: Activity? = null

    @Inject
    lateinit var newsDeepLinker: NewsDeepLinker

    @Inject
    lateinit var deepLinkKeyRepository: StoreKeyRepository<FeedStoreKey>

    /**
     * Time of the last notification that passed the throttle; starting at 0 lets the first posted
     * notification through.
     */
    private var lastNotificationPostedItem: Long = 0

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    override fun onChannelCreated(channelId: String) {
        Log.i("Channel ID", channelId);

    }

    override fun onChannelUpdated(channelId: String) {
        Log.i("Channel ID", channelId);
    }

    override fun onPushReceived(message: PushMessage, notificationPosted: Boolean) {
        // Fills the lateinit fields; touching them before any injection throws
        // UninitializedPropertyAccessException.
        DiComponentProvider.get().inject(this)
        // Some pushes don't have a title/alert -- they are "silent". If that's the case, take over
        // the push with our own SilentPushIntentService
        if (!notificationPosted) {
            handleSilentMessage(context, message)
        }

    }

    /**
     * Handles a silent push message by sending it to a `SilentPushIntentService` to be handled
     * in the background.
     */
    private fun handleSilentMessage(context: Context, pushMessage: PushMessage) {
        val intent = Intent(context, SilentPushIntentService::class.java)
        // The extra key "push_message" is what the service receives the message under.
        intent.putExtra("push_message", pushMessage)
        context.startService(intent)
    }

    override fun onNotificationPosted(notificationInfo: NotificationInfo) {
        // The window counts from the last accepted notification, not the last one seen: with the
        // last at 7000 ms, one at 10000 ms is dropped without moving the timestamp, so one at
        // 12000 ms passes.
        if (System.currentTimeMillis() - lastNotificationPostedItem >= 5000) {
            if (activity != null) {
                val handler = Handler(Looper.getMainLooper())
                // Dialogs must be built on the UI thread, and this callback is not guaranteed to
                // run there.
                handler.post { showDialog(notificationInfo) }
            }
            lastNotificationPostedItem = System.currentTimeMillis()
        }
    }

    override fun onNotificationOpened(notificationInfo: NotificationInfo): Boolean {
        DiComponentProvider.get().inject(this)
        // The type check keeps the cast from failing when the application class is something else.
        if (context.applicationContext is NewsApplication) {
            (context.applicationContext as NewsApplication).openedFromPush = true
        }

        analytics.log(Analytic.APP_STARTED_FROM_PUSH)

        val pushMessage = notificationInfo.message

        // The result is false on every path through bindDeepLink.
        return bindDeepLink(pushMessage)
    }

    /**
     * Binds a deep link to the given push notification's message if the push's
     * payload has a whiz url.
     *
     * @param pushMessage The push notification's message
     * @return always false.
     */
    private fun bindDeepLink(pushMessage: PushMessage): Boolean {
        val payload = pushMessage.pushBundle

        val acceptedWhizUrl = getUrlKey(pushMessage)

        // getUrlKey only returns keys present in the payload, so the containsKey check is a second
        // guard; an empty or null value saves nothing.
        if (acceptedWhizUrl != null && payload.containsKey(acceptedWhizUrl)) {
            val whizURL = payload.getString(acceptedWhizUrl)
            if (!TextUtils.isEmpty(whizURL)) {

                // Plain concatenation with no separator, so itemByLink must already end where the
                // payload value begins.
                val deepLink = push.itemByLink + whizURL

                // Clearing first leaves exactly one deep link entry stored, the newest one.
                deepLinkKeyRepository.clear("deep_link")

                val list = ArrayList<FeedStoreKey>()
                list.add(FeedStoreKey("deep_link", deepLink, 1))

                deepLinkKeyRepository.save("deep_link", list)
            }

            return false
        }

        return false
    }

    // "link" takes precedence over "whizurl" when both are present
    private fun getUrlKey(pushMessage: PushMessage): String? {
        val payload = pushMessage.pushBundle
        var acceptedWhizUrl:String? = null

        // A payload with just "whizurl" (either case) yields the key in the case it is present in,
        // so the containsKey check in bindDeepLink matches.
        if (payload.containsKey("whizurl")) {
            acceptedWhizUrl = "whizurl"
        } else if (payload.containsKey("whizurl".uppercase(Locale.getDefault()))) {
            acceptedWhizUrl = "whizurl".uppercase(Locale.getDefault())
        }
        // Checked last so it overwrites any whizurl match.
        if (payload.containsKey("link")) {
            acceptedWhizUrl = "link"
        }

        return acceptedWhizUrl
    }

    private fun showDialog(notificationInfo: NotificationInfo) {
        if (activity != null) {
            val pushMessage = notificationInfo.message

            val acceptedWhizUrl = getUrlKey(pushMessage)

            // With no link or whizurl key the notification gets no dialog at all.
            if (acceptedWhizUrl != null) {
                val builder: MaterialDialog.Builder =
                    NewsAppAlertDialog.themedDialog(activity!!)

                if (notificationInfo.message.title != null) {
                    builder.title(notificationInfo.message.title!!)
                }
                if (notificationInfo.message.alert != null) {
                    builder.content(notificationInfo.message.alert!!)
                } else {
                    // Without an alert text, a generic message stands in as the dialog body.
                    builder.content(context.getString(R.string.dialog_no_article_message))
                }

                builder.positiveText(context.getString(R.string.dialog_open_article))
                builder.onPositive { dialog: MaterialDialog?, which: DialogAction? ->
                    bindDeepLink(notificationInfo.getMessage())

                    newsDeepLinker.showDeepLinkArticle(context)
                }
                builder.negativeText(context.getString(R.string.dialog_cancel))
                builder.onNegative { dialog: MaterialDialog,
                                     which: DialogAction? -> dialog.dismiss() }

                builder.show()
            }
        }
    }

    override fun onNotificationForegroundAction(notificationInfo: NotificationInfo, actionButtonInfo: NotificationActionButtonInfo): Boolean {
        // Returning false claims no handling of foreground action buttons; the background action
        // and dismiss callbacks below do nothing.
        return false
    }

    override fun onNotificationBackgroundAction(notificationInfo: NotificationInfo, actionButtonInfo: NotificationActionButtonInfo) {

    }


    override fun onNotificationDismissed(notificationInfo: NotificationInfo) {

    }

}
