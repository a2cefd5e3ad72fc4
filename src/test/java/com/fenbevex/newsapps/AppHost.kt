package com.fenbevex.newsapps

import android.app.Activity
import android.content.pm.PackageManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.drawToBitmap
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.fenbevex.newsapps.utils.base.Utils
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The host's part of running the app under Robolectric (with [AppRunner]): launching an
 * activity as the launcher or a link would, running the main looper (and waiting for background
 * work) until the screen settles, and reading what the screen shows.
 */
object AppHost {

    /**
     * Base of every link intent, so links resolve as station URLs.
     */
    const val STATION = "https://station.example"

    /**
     * Rx timers (the computation scheduler) run on the same simulated clock as the main looper;
     * network and disk work (io) stays on real threads.
     */
    private val clock = TestScheduler()

    /**
     * Robolectric makes a new Application for each test in the same class loader, so the
     * process-wide state the app and its libraries keep (once per process on a device) is cleared
     * after each test.
     */
    fun reset() {
        // Screens a test leaves open keep their compositions (and endless animations) on Compose's
        // process-wide UI dispatcher: their windows are emptied, which ends those compositions
        val monitor = androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance()
        // Covers every lifecycle stage, so destroyed activities still registered are emptied too.
        androidx.test.runner.lifecycle.Stage.values().flatMap { monitor.getActivitiesInStage(it) }
            .forEach { (it.window.decorView as ViewGroup).removeAllViews() }
        // Without this, the next Application's Firebase setup finds the old default app.
        com.google.firebase.FirebaseApp.clearInstancesForTest()
        // The field is read by name through reflection; renaming it in AdConfigProvider fails here
        // at run time. Set back to false so the next test loads ad config again.
        com.fenbevex.newsapps.model.configuration.v3.AdConfigProvider::class.java.getDeclaredField("isAdConfigLoaded")
            .apply { isAccessible = true }.setBoolean(com.fenbevex.newsapps.model.configuration.v3.AdConfigProvider, false)
        // Compose's UI dispatcher (AndroidUiDispatcher.Main) is process-wide: Robolectric drops its pending
        // frame callback and looper message, and it would wait for them for good (no later test's
        // screen would recompose); unscheduled here, the next dispatch re-arms both
        val ui = androidx.compose.ui.platform.AndroidUiDispatcher.Main[kotlin.coroutines.ContinuationInterceptor]!!
        // Reads private fields of the dispatcher by name; a Compose change to these names fails
        // here.
        val field = { name: String -> ui.javaClass.getDeclaredField(name).apply { isAccessible = true } }
        val callback = field("dispatchCallback").get(ui)
        // The dispatcher's own lock keeps the callbacks and flags from changing midway.
        synchronized(field("lock").get(ui)) {
            (field("choreographer").get(ui) as android.view.Choreographer).removeFrameCallback(callback as android.view.Choreographer.FrameCallback)
            (field("handler").get(ui) as android.os.Handler).removeCallbacks(callback as Runnable)
            field("scheduledFrameDispatch").setBoolean(ui, false)
            field("scheduledTrampolineDispatch").setBoolean(ui, false)
        }
        // AppCompat's list of live activities is process-wide too: a night mode set later would
        // recreate finished activities of earlier tests
        (androidx.appcompat.app.AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates")
            .apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
        // so is the process lifecycle: the next test's application starts it anew, as a new process
        // would (androidx.startup runs its initializers again; no activity is counted as started)
        androidx.startup.AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // Same reflection as above; these field names must match ProcessLifecycleOwner's.
        val process = androidx.lifecycle.ProcessLifecycleOwner.get()
        val set = { name: String, value: Any -> process.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(process, value) }
        set("registry", androidx.lifecycle.LifecycleRegistry(process))
        set("startedCounter", 0); set("resumedCounter", 0); set("pauseSent", true); set("stopSent", true)
    }

    /** A user who went through onboarding and has seen What's New before. */
    fun returningUser() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The key matches HAS_ON_BOARDED_KEY in OnboardingViewModel. commit makes sure it is
        // written before launch reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("has_on_boarded_7", true).commit()
        Utils.setHasSeenWhatsNewsSet(context, Int.MAX_VALUE)
    }

    fun launcherIntent(): Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)

    fun linkIntent(path: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(STATION + path))

    /**
     * setup runs create, start, post-create, resume and makes the window visible.
     */
    fun <T : Activity> launch(activity: Class<T>, intent: Intent = launcherIntent()): ActivityController<T> {
        // one clock for the whole run: Rx streams built in an earlier test may still hold it
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        // frames come as the simulated clock passes each 16 ms, so a running animation (a spinner)
        // cannot keep the clock going on its own while the looper is idled
        ShadowChoreographer.setPaused(true)
        // One frame per 16 ms of simulated time, about 60 per second.
        ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16))
        // setClass targets the given activity even for an implicit launcher or link intent.
        intent.setClass(ApplicationProvider.getApplicationContext(), activity)
        return Robolectric.buildActivity(activity, intent).setup()
    }

    /**
     * Advances the main looper's clock by [seconds] in steps, giving background threads (network,
     * disk) real time to hand their results back between steps.
     */
    fun settle(seconds: Double = 2.0) {
        // For example, 2.0 seconds gives 20 steps of 100 ms; 0.05 gives 0, raised to 1.
        val steps = (seconds * 10).toInt().coerceAtLeast(1)
        repeat(steps) {
            step(100)
            // Real sleep lets background threads post their results; 20 steps sleep about 600 ms.
            Thread.sleep(30)
        }
        // Runs what was posted during the last sleep without moving the clock.
        ShadowLooper.idleMainLooper()
    }

    /**
     * Settles until [done] holds, waiting at most [seconds] of real time; the simulated clock moves
     * about as fast as the real one meanwhile, so network answers have time to arrive.
     */
    fun settleUntil(seconds: Double = 15.0, done: () -> Boolean): Boolean {
        // The time limit is real time: each pass adds 50 ms simulated and about 50 ms real.
        val end = System.nanoTime() + (seconds * 1e9).toLong()
        while (System.nanoTime() < end) {
            if (done()) return true
            step(50)
            Thread.sleep(50)
        }
        // One last check, so a condition met in the final step still counts.
        return done()
    }

    /** Moves the simulated clock (Rx timers and the main looper) by [millis] and draws the shown windows. */
    private fun step(millis: Long) {
        // Rx timers fire first, so what they post to the looper runs in the same step.
        clock.advanceTimeBy(millis, TimeUnit.MILLISECONDS)
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS)
        // Drawing after the looper runs measures content changed in this step.
        draw()
    }

    /**
     * Robolectric's frames lay windows out but never draw them, and Compose measures changed content
     * (a list's new rows) when it draws: the shown windows are drawn at each step (a vector Robolectric
     * can't make a bitmap for fails that draw, not the test).
     */
    private fun draw() = androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance()
        .getActivitiesInStage(androidx.test.runner.lifecycle.Stage.RESUMED)
        .forEach { runCatching { it.window.decorView.takeIf { v -> v.isLaidOut && v.width > 0 }?.drawToBitmap() } }

    /** Every text the activity shows: views' texts and content descriptions, and Compose nodes'. */
    fun texts(activity: Activity): List<String> = mutableListOf<String>().also { collect(activity.window.decorView, it) }

    /**
     * Substring match, so "Rain" also matches "Rain likely".
     */
    fun shows(activity: Activity, text: String) = texts(activity).any { it.contains(text) }

    /** Asserts that the activity shows [text] within [seconds], naming what it shows when it doesn't. */
    fun check(activity: Activity, text: String, seconds: Double = 30.0) =
        org.junit.Assert.assertTrue("$text in ${texts(activity)}", settleUntil(seconds) { shows(activity, text) })

    private fun collect(view: View, out: MutableList<String>) {
        // Invisible or gone views are skipped with their whole subtree; Compose nodes are not
        // filtered this way.
        if (view.visibility != View.VISIBLE) return
        // A TextView's text wins over its own content description.
        if (view is TextView && !view.text.isNullOrBlank()) out += view.text.toString()
        else view.contentDescription?.takeIf { it.isNotBlank() }?.let { out += it.toString() }
        if (view is RootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        // The unmerged tree gives each node's own texts. Under clearAndSetSemantics, only the
        // description set there is reached.
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.isNotBlank()) out += it.text }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { if (it.isNotBlank()) out += it.text }
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { if (it.isNotBlank()) out += it }
        node.children.forEach { collect(it, out) }
    }

    /** The next activity the given one started, as the system would start it. */
    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /**
     * Taps what shows [label] as a user would: a Compose node (or its nearest clickable ancestor)
     * or a view (or its nearest clickable parent). Returns false when nothing shows it.
     */
    fun tap(activity: Activity, label: String): Boolean {
        val done = tapIn(activity.window.decorView, label)
        // Settles whether or not anything was tapped.
        settle(1.0)
        return done
    }

    private fun tapIn(view: View, label: String): Boolean {
        if (view.visibility != View.VISIBLE) return false
        // Compose content is searched before the view's own text.
        if (view is RootForTest && tapIn(view.semanticsOwner.unmergedRootSemanticsNode, label)) return true
        // Exact match, unlike shows.
        if (view is TextView && view.text?.toString() == label) {
            var target: View? = view
            // Climbs to the nearest clickable parent, or falls back to the view itself.
            while (target != null && !target.isClickable) target = target.parent as? View
            return (target ?: view).performClick()
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) if (tapIn(view.getChildAt(i), label)) return true
        return false
    }

    private fun tapIn(node: SemanticsNode, label: String): Boolean {
        val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        // Matches a text or a content description exactly.
        if (label in texts) {
            var target: SemanticsNode? = node
            // With no clickable ancestor, the search goes on in the node's children.
            while (target != null && target.config.getOrNull(SemanticsActions.OnClick) == null) target = target.parent
            // Returns what the click action reports.
            target?.config?.getOrNull(SemanticsActions.OnClick)?.action?.let { return it() }
        }
        return node.children.any { tapIn(it, label) }
    }

    /** Answers the activity's pending permission request as the system dialog would. */
    fun answerPermissions(activity: Activity, grant: Boolean) {
        val shadow = shadowOf(activity)
        // Without a pending request nothing is answered and nothing settles.
        val request = shadow.lastRequestedPermission ?: return
        // Granted first, so checks made inside the result callback already see the grant.
        if (grant) shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Every requested permission gets the same answer.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { result })
        settle(1.0)
    }

    /**
     * Hands a finished activity's result back to the activity that started it for a result, which
     * then comes back to the front.
     */
    fun returnResult(parent: ActivityController<out Activity>, started: Intent, child: Activity) {
        val shadow = shadowOf(child)
        // The result arrives before the resume, so onActivityResult runs before onResume, as on a
        // device.
        shadowOf(parent.get()).receiveResult(started, shadow.resultCode, shadow.resultIntent)
        parent.restart().start().resume()
        settle(1.0)
    }

    fun screenshot(activity: Activity, file: File) {
        file.parentFile?.mkdirs()
        file.outputStream().use {
            // PNG is lossless, so the quality of 100 is ignored.
            activity.window.decorView.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }


    /** Every text shown under [root] (one page of a pager, a dialog's window). */
    fun texts(root: View): List<String> = mutableListOf<String>().also { collect(root, it) }

    /** Taps [label] under [root] only, as [tap] does for a whole activity. */
    fun tap(root: View, label: String): Boolean = tapIn(root, label).also { settle(1.0) }

    /**
     * Collects every Compose root under the view, in child order.
     */
    private fun semanticsRoots(view: View): List<SemanticsNode> =
        (if (view is RootForTest) listOf(view.semanticsOwner.unmergedRootSemanticsNode) else listOf()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { semanticsRoots(view.getChildAt(it)) } else listOf())

    private fun find(root: View, test: (SemanticsNode) -> Boolean): SemanticsNode? {
        // Checks a node before its children and the earlier root first; the first match wins.
        fun walk(node: SemanticsNode): SemanticsNode? = if (test(node)) node else node.children.firstNotNullOfOrNull { walk(it) }
        return semanticsRoots(root).firstNotNullOfOrNull { walk(it) }
    }

    /** Types [text] into the Compose text field labelled [label] under [root], as the keyboard would. */
    fun type(root: View, label: String, text: String): Boolean {
        // The label is matched against every text in the field's subtree, such as its label or
        // placeholder.
        val field = find(root) { it.config.getOrNull(SemanticsActions.SetText) != null && label in mutableListOf<String>().also { out -> collect(it, out) } }
        // False when no field matches or the action reports failure.
        return field?.config?.getOrNull(SemanticsActions.SetText)?.action?.invoke(androidx.compose.ui.text.AnnotatedString(text)) == true
    }

    /** Types [text] into the activity's Compose text field and submits it with the keyboard's action key. */
    fun submit(activity: Activity, text: String, seconds: Double = 30.0) {
        val field = { find(activity.window.decorView) { it.config.getOrNull(SemanticsActions.SetText) != null } }
        // The field may appear only after loading, so wait for it.
        org.junit.Assert.assertTrue(settleUntil(seconds) { field() != null })
        field()!!.config[SemanticsActions.SetText].action!!(androidx.compose.ui.text.AnnotatedString(text))
        // the action key submits the text the field shows
        org.junit.Assert.assertTrue(settleUntil(seconds) { field()!!.config.getOrNull(SemanticsProperties.EditableText)?.text == text })
        // Sends the keyboard action key to the field.
        field()!!.config[SemanticsActions.OnImeAction].action!!()
    }

    /** Whether the Compose switch or check box described as [label] under [root] is on; null when none shows. */
    fun isOn(root: View, label: String): Boolean? =
        find(root) { label in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() && it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
            ?.config?.getOrNull(SemanticsProperties.ToggleableState)?.let { it == androidx.compose.ui.state.ToggleableState.On }
}
