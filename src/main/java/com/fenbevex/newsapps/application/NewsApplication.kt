/*
 * Sets up the whole process at startup. It loads the app configuration, starts the default
 * Firebase app plus a second one for FCM, builds the Dagger component and injects this object's
 * fields, and configures Outbrain. It starts Airship once onboarding is done, loads the ad
 * configuration and registers an airplane-mode receiver. Process lifecycle callbacks log starts
 * and foreground and background changes, and send launch or background-start analytics unless the
 * start was marked as coming from a push. The ad config is fetched first, and the ad ID info only
 * after that succeeds; both go into AdConfigProvider.
 */
package com.fenbevex.newsapps.application

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.gu.toolargetool.TooLargeTool
import com.outbrain.OBSDK.Outbrain
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.dagger.ApplicationModule
import com.fenbevex.newsapps.dagger.DaggerDiComponent
import com.fenbevex.newsapps.dagger.DiComponentProvider
import com.fenbevex.newsapps.dagger.NetworkModule
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.analytics.manager.Analytics
import com.fenbevex.newsapps.model.configuration.v3.AdConfigProvider
import com.fenbevex.newsapps.model.push.UAReady
import com.fenbevex.newsapps.service.ads.AdIdService
import com.fenbevex.newsapps.service.configuration.AdConfigService
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.utils.configuration.NewsAppConfiguration
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.UAirship
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

// Airship needs to register the firebase application with a distinct name from the default one
private const val FCM_FIREBASE_APP_NAME = "fcm_sender"
/**
 * Read by hasOnboarded; a missing value counts as not onboarded.
 */
private const val HAS_ON_BOARDED_KEY = "has_on_boarded_7"
private const val LOG_TAG_SECURITY_EXCEPTION = "SecurityException"
private const val ERROR_MSG_GOOGLE_PLAY_SERVICES_NOT_AVAILABLE = "Google Play Services not available."
private const val LOG_TAG_LIFECYCLE = "Lifecycle"
private const val LOG_MSG_APP_STARTED = "App started."
private const val LOG_MSG_APP_FOREGROUND = "App entered foreground."
private const val LOG_MSG_APP_BACKGROUND = "App entered background."
private const val WILDCARD = "*"

class NewsApplication : MultiDexApplication(), DefaultLifecycleObserver {

    @Inject lateinit var adConfigService: AdConfigService
    @Inject lateinit var adIdService: AdIdService
    @Inject lateinit var analytics: Analytics
    @Inject lateinit var sharedPrefs: SharedPreferences

    /**
     * Public so other code can mark a push open; onStart reads it to skip start analytics and
     * resets it to false after every start.
     */
    var openedFromPush = false
    /**
     * Null until initAirship runs; it then holds the callback object passed to UAirship.takeOff.
     */
    var airshipReady: UAReady? = null

    /**
     * True only until the first onStart, which lets a cold start be told apart from a return from
     * the background.
     */
    private var onceStarted = true
    /**
     * Receivers registered here, kept so onDestroy can unregister each of them.
     */
    private val receivers = mutableListOf<BroadcastReceiver>()
    /**
     * Collects the subscriptions started by loadAdConfig and by the airplane-mode timer.
     */
    private val disposables = mutableListOf<Disposable>()

    override fun onCreate() {
        super<MultiDexApplication>.onCreate()

        init()
        // Observing ProcessLifecycleOwner makes onStart, onStop and onDestroy below follow the
        // whole app's visibility, not a single activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        updateAndroidSecurityProvider()
        TooLargeTool.startLogging(this)

        Log.i("Has push permission", Utils.hasPushPermission(this).toString())
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

        receivers.forEach {
            unregisterReceiver(it)
        }
    }

    /**
     * Play services failures are caught, so startup continues either way; only the not-available
     * case is logged.
     */
    private fun updateAndroidSecurityProvider() {
        try {
            ProviderInstaller.installIfNeeded(this)
        } catch (ex: GooglePlayServicesRepairableException) {
            // Indicates that Google Play services is out-of-date, disabled, etc.
        } catch (ex: GooglePlayServicesNotAvailableException) {
            // Indicates a non-recoverable error; the ProviderInstaller is not able install an up-to-date Provider.
            Log.e(LOG_TAG_SECURITY_EXCEPTION, ERROR_MSG_GOOGLE_PLAY_SERVICES_NOT_AVAILABLE)
        }
    }

    /**
     * Order matters: the configuration is read by initDagger and initLibraries, the default
     * Firebase app must exist before initLibraries copies its options, and initDagger must run
     * before hasOnboarded and loadAdConfig use injected fields.
     */
    private fun init() {
        NewsAppConfiguration.initConfiguration(this)
        FirebaseApp.initializeApp(this)
        initDagger()
        initLibraries()

        // Airship is started here only for onboarded users; initAirship is public so it can also
        // be called later.
        if (hasOnboarded(this)) {
            initAirship()
        }

        loadAdConfig()

        Utils.setLatestAppVersion(this, Utils.versionNumber())
        registerReceivers()
    }

    private fun initLibraries() {
        val appKey = NewsAppConfiguration.configuration.outbrain.appKey
        // Outbrain test mode is on when call_letters equals "devn" ignoring case, so "DEVN" also
        // matches.
        val isTestMode = getString(R.string.call_letters).equals("devn", ignoreCase = true)
        Outbrain.setTestMode(isTestMode)
        Outbrain.testRTB(isTestMode)
        Outbrain.register(this, appKey)

        // Register a second Firebase app with the FCM sender id, reusing the default app's options
        val defaultApp = FirebaseApp.getInstance()
        val firebaseApplicationOptions = FirebaseOptions.Builder()
            .setGcmSenderId(resources.getString(R.string.fcmSender))
            .setApplicationId(defaultApp.options.applicationId)
            .setApiKey(defaultApp.options.apiKey)
            .setProjectId(defaultApp.options.projectId)
            .setDatabaseUrl(defaultApp.options.databaseUrl)
            .setStorageBucket(defaultApp.options.storageBucket)
            .setGaTrackingId(defaultApp.options.gaTrackingId)
            .build()
        // The name links this app to Airship through setFcmFirebaseAppName in initAirship, so this
        // must run before initAirship.
        FirebaseApp.initializeApp(this, firebaseApplicationOptions, FCM_FIREBASE_APP_NAME)
    }

    fun initAirship() {
        // Both development and production keys are supplied, and setInProduction(true) makes
        // Airship use the production pair; the wildcard allows any URL for the open-url scope.
        val config = AirshipConfigOptions.Builder()
            .setDevelopmentAppKey(getString(R.string.uaDevAppKey))
            .setDevelopmentAppSecret(getString(R.string.uaDevAppSecret))
            .setProductionAppKey(getString(R.string.uaProdAppKey))
            .setProductionAppSecret(getString(R.string.uaProdAppSecret))
            .setInProduction(true)
            .setFcmFirebaseAppName(FCM_FIREBASE_APP_NAME)
            .setUrlAllowListScopeOpenUrl(arrayOf(WILDCARD))
            .apply {
                setNotificationIcon(R.drawable.push_logo)
            }.build()

        // take off the airship
        airshipReady = UAReady(this)
        // The UAReady instance is stored in airshipReady before takeOff, so other code can reach
        // the same object that Airship was given.
        UAirship.takeOff(this, config, airshipReady)
    }

    private fun hasOnboarded(context: Context): Boolean {
        val hasOnBoarded = sharedPrefs.getBoolean(HAS_ON_BOARDED_KEY, false)
        // Utils.isTheList returning true counts as onboarded whatever the stored flag says.
        return Utils.isTheList(context) || hasOnBoarded
    }

    private fun initDagger() {
        val config = NewsAppConfiguration.configuration
        DaggerDiComponent
            .builder()
            .applicationModule(ApplicationModule(this, config))
            .networkModule(NetworkModule(config.stationDetails.url))
            .build()
            .also {
                // Storing the component lets DiComponentProvider.get() on the next line return it;
                // inject then fills the four @Inject fields.
                DiComponentProvider.load(it)
            }

        DiComponentProvider.get().inject(this)
    }

    fun loadAdConfig() {
        // Returns early once AdConfigProvider reports it is loaded; errors from either request are
        // ignored by the empty error handlers.
        if (AdConfigProvider.isAdConfigLoaded) return

        disposables.add(
            adConfigService.getAdConfig().subscribe({ adConfig ->
                AdConfigProvider.load(adConfig)

                // The ad ID request is nested, so it starts only after the ad config has arrived
                // and been loaded.
                disposables.add(
                    adIdService.getAdIdInfo().subscribe({ adIdInfo ->
                        AdConfigProvider.load(adIdInfo)
                    }, { })
                )
            }, { })
        )
    }

    override fun onStart(owner: LifecycleOwner) {
        // Example: the first onStart logs "App started." and sends APP_STARTED_FROM_LAUNCH, then
        // clears onceStarted; each later onStart logs a foreground entry and sends
        // APP_STARTED_FROM_BACKGROUND; a push-marked start sends neither event.
        if (onceStarted) {
            Log.i(LOG_TAG_LIFECYCLE, LOG_MSG_APP_STARTED)
            if (!openedFromPush) {
                analytics.log(Analytic.APP_STARTED_FROM_LAUNCH)
            }
            onceStarted = false
        } else {
            Log.i(LOG_TAG_LIFECYCLE, LOG_MSG_APP_FOREGROUND)
            if (!openedFromPush) {
                analytics.log(Analytic.APP_STARTED_FROM_BACKGROUND)
            }
        }

        // Cleared after every start, so a push mark affects only one start.
        openedFromPush = false
    }

    override fun onStop(owner: LifecycleOwner) {
        Log.i(LOG_TAG_LIFECYCLE, LOG_MSG_APP_BACKGROUND)
    }

    private fun registerReceivers() {
        registerAirplaneModeReceiver()
    }

    private fun registerAirplaneModeReceiver() {
        val filter = IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED)
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Acts only when the change turned airplane mode off; turning it on does nothing.
                if (!Utils.isAirplaneMode(context)) {

                    // Add 5 sec of delay here since setting airplane mode off can take some
                    // time.
                    disposables.add(
                        Observable.timer(5, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                // Runs on the main thread five seconds later; because of
                                // loadAdConfig's early return, nothing is fetched if the config is
                                // already loaded.
                                loadAdConfig()
                            }
                    )
                }
            }
        }

        // Added to the list before registration so onDestroy can unregister it.
        receivers += receiver
        registerReceiver(receiver, filter)
    }
}
