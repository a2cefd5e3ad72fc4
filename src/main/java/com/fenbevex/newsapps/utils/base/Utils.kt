package com.fenbevex.newsapps.utils.base

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Context.WINDOW_SERVICE
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.WindowManager
import android.widget.ImageView

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.configuration.v3.WhatsNew

import java.util.regex.Pattern

import kotlin.math.roundToInt

/**
 * General utilities object class
 */
@Suppress("unused")
object Utils {

    private val validEmailAddressRegex = Pattern.compile(
        "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}\$",
        Pattern.CASE_INSENSITIVE
    )
    /**
     * The key embeds this build's version string, so each release reads and writes its own "seen"
     * value and a new version starts from 0.
     */
    private val whatsNewKey = WHATSNEW_KEY_TEMPLATE.replace(VERSION_PLACEHOLDER, "7.1.0.7")
    /**
     * Cached copy of the last stored "seen" set; refreshed on every showWhatsNew call.
     */
    private var whatsNewLastViewedSet = 0

    /**
     * Builds "<version>.<build>", e.g. "7.1.0.7.2023101910", which is the value isUpdate compares
     * against.
     */
    fun versionNumber(): String =
        String.format(VERSION_NUMBER_FORMAT, "7.1.0.7", 2023101910)

    /**
     * Is this a tablet?
     */
    fun isTablet(c: Context): Boolean {
        return c.resources.getBoolean(R.bool.isTablet)
    }

    /**
     * Whether the screen is in landscape orientation.
     */
    fun isLandscape(context: Context): Boolean {
        return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * Whether the device's font scale is greater than normal.
     */
    fun isLargeFontScale(context: Context): Boolean {
        return context.resources.configuration.fontScale > 1f
    }

    /**
     * Whether the device's display scale is greater than normal.
     */
    fun isLargeDisplayScale(context: Context): Boolean {
        // Ratio of the device's stable density to the 160 dpi baseline; a current density above it
        // means the user raised the display size setting.
        val normalDensity = DisplayMetrics.DENSITY_DEVICE_STABLE.toFloat() / DisplayMetrics.DENSITY_DEFAULT
        return context.resources.displayMetrics.density > normalDensity
    }

    /**
     * Whether the device is in dark mode.
     */
    fun isNightMode(context: Context): Boolean {
        // Masks out the other uiMode bits so only the night flag is compared.
        return context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Whether the given target is a valid email address.
     */
    fun isValidEmail(target: CharSequence): Boolean {
        // The pattern caps the top-level domain at 2 to 6 letters, so longer domains are rejected.
        return !TextUtils.isEmpty(target) && validEmailAddressRegex.matcher(target).matches()
    }

    /**
     * Whether the stored latest app version differs from this build's version.
     */
    fun isUpdate(context: Context): Boolean = !latestAppVersion(context).equals(versionNumber(), true)

    /**
     * Case-insensitive, so "TheList" and "THELIST" also match.
     */
    fun isTheList(context: Context): Boolean = context.getString(R.string.call_letters).equals(THE_LIST, true)

    /**
     * Whether WiFi is currently connected.
     */
    fun isWifiConnection(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager
            .getNetworkCapabilities(connectivityManager.activeNetwork)
        // No active network yields null capabilities, which reads as false.
        return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
    }

    /**
     * Whether mobile data is currently connected.
     */
    fun isCellularConnection(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager
            .getNetworkCapabilities(connectivityManager.activeNetwork)
        return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
    }

    /**
     * Convert from dp to px.
     */
    fun dipToPx(context: Context, dip: Float): Int {
        // applyDimension returns a float; toInt truncates, e.g. 10.5dp at density 1.5 gives 15.75
        // and then 15px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dip, context.resources
                .displayMetrics
        )
            .toInt()
    }

    /**
     * Convert from px to dp.
     */
    fun pxToDip(context: Context, px: Int): Float {
        return px / context.resources.displayMetrics.density
    }

    /**
     * Get the phone's video frame height.
     */
    fun getPhoneVideoFrameHeight(context: Context): Float {
        // Uses the width in dp, not px, so the result is a dp height at 16:9, e.g. 360dp wide
        // gives 202.5.
        return getWidth(context) * VIDEO_ASPECT_RATIO
    }

    /**
     * Get the tablet's video frame height.
     */
    fun getTabletVideoFrameHeight(width: Int): Float {
        return width * VIDEO_ASPECT_RATIO
    }

    /**
     * Get the [DisplayMetrics] from the system.
     */
    fun getDisplayMetrics(context: Context): DisplayMetrics {
        return context.resources.displayMetrics
    }

    /**
     * Get the current device width.
     */
    fun getWidth(context: Context): Int {
        // Width in dp, rounded, e.g. 1080px at density 2.625 gives 411.
        return (getWidthPx(context) / context.resources.displayMetrics.density).roundToInt()
    }

    /**
     * Get the current device width in px.
     */
    fun getWidthPx(context: Context): Int {
        return getDisplayMetrics(context).widthPixels
    }

    /**
     * Get the current visible device height.
     */

    fun getHeight(activity: Activity): Int =
        (getHeightPx(activity) / activity.resources.displayMetrics.density).roundToInt()

    /**
     * Get the current visible device height in px.
     */
    fun getHeightPx(activity: Activity): Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Window bounds on API 30+; this can be smaller than the full display in multi-window.
            getWindowManager(activity)
                .currentWindowMetrics
                .bounds
                .height()
        } else {
            val metrics = DisplayMetrics()
            // Real metrics include system bars, so the older path reports the full display height.
            activity.windowManager.defaultDisplay.getRealMetrics(metrics)
            metrics.heightPixels
        }

    /**
     * Gets an instance of [WindowManager] for the given [Context].
     */
    private fun getWindowManager(context: Context): WindowManager {
        return context.getSystemService(WINDOW_SERVICE) as WindowManager
    }

    private fun latestAppVersion(context: Context): String? {
        // A missing value reads as empty, which never equals versionNumber, so isUpdate is true
        // until a version is stored.
        return getAppPreferences(context).getString(LATEST_APP_VERSION, "")
    }

    /**
     * Updates the latest app version stored in shared preferences.
     */
    fun setLatestAppVersion(context: Context, latestVersion: String?) {
        getAppPreferences(context)
            .edit()
            .putString(LATEST_APP_VERSION, latestVersion)
            .apply()
    }

    /**
     * Set the "seen" set
     */
    fun setHasSeenWhatsNewsSet(context: Context, set: Int) {
        getAppPreferences(context)
            .edit()
            .putInt(whatsNewKey, set)
            .apply()
    }

    /**
     * Should we show the "whats new" panel?
     */
    fun showWhatsNew(context: Context, configuration: NewsConfiguration, whatsNew: WhatsNew?): Boolean {
        // Defaults to 0 when nothing was stored under this version's key.
        whatsNewLastViewedSet = getAppPreferences(context).getInt(whatsNewKey, 0)
        // A null WhatsNew means the panel is not shown.
        return whatsNew?.shouldShow(configuration, whatsNewLastViewedSet) == true
    }

    fun setUsersEmail(context: Context, userEmail: String?) {
        getAppPreferences(context)
            .edit()
            .putString("users_email", userEmail)
            .apply()
    }

    fun setImageWithHeight(context: Context, resId: Int, imageView: ImageView, dpHeight: Int) {
        // The cast throws if the resource is not a bitmap drawable, e.g. a vector.
        val drawable = ContextCompat.getDrawable(context, resId) as BitmapDrawable
        val source = drawable.bitmap
        val srcHeight: Int = source.height
        val desiredHeight = dipToPx(context, dpHeight.toFloat())
        // One scale factor for both axes keeps the aspect ratio, e.g. 50px source to 100px target
        // gives 2.0.
        val scale = desiredHeight.toFloat() / srcHeight
        imageView.setImageDrawable(
            BitmapDrawable(
                context.resources,
                Bitmap.createScaledBitmap(
                    source,
                    (source.width * scale).roundToInt(),
                    (source.height * scale).roundToInt(),
                    true
                )
            )
        )
    }

    fun secureUrl(url: String?): String? = url?.replace("http://", "https://")

    /**
     * Returns true if the current app has post notification permissions
     */
    fun hasPushPermission(context: Context): Boolean {
        val areNotificationsEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Compared against DENIED rather than GRANTED, so any result other than denied counts
            // as permitted.
            ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_DENIED
        } else {
            // For API levels < 33 just simply check if notifications are enabled
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
        Log.d(
            LOG_TAG_PERMISSION,
            String.format(PUSH_PERMISSION_LOG_MSG_FORMAT, areNotificationsEnabled.toString())
        )
        return areNotificationsEnabled
    }

    /**
     * Get the app preferences
     */
    private fun getAppPreferences(context: Context): SharedPreferences {
        // All stored flags share this one private preferences file.
        return context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
    }

    /**
     * Whether airplane mode is turned on.
     */
    fun isAirplaneMode(context: Context): Boolean {
        // The setting is 0 when off; a missing value also reads as off.
        return Settings.Global.getInt(
            context.contentResolver,
            Settings.Global.AIRPLANE_MODE_ON, 0
        ) != 0
    }
}
