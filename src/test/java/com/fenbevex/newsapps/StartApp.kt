package com.fenbevex.newsapps

import android.app.Activity
import android.content.Intent
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README): starts the stand-in server and NewsTabsActivity as the launcher
 * would, or, with -Dstart.link=/path, as a link to the station site would; runs the main looper
 * until the screen settles; then, like the system, starts any activity the app asked for (e.g.
 * onboarding on a first start) and hands results back. -Dstart.taps=A,B taps the texts A then B
 * as a user would (granting any permission asked). Prints what each screen shows and writes
 * target/start.png of the last one.
 * Not a test: surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val link = System.getProperty("start.link").orEmpty()
        // Empty entries are dropped, so "A,,B " gives [A, B], and no property gives no taps.
        val taps = ArrayDeque(System.getProperty("start.taps").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() })
        val intent = if (link.isEmpty()) AppHost.launcherIntent() else AppHost.linkIntent(link)
        // the activity stack, each with the intent that started it
        val stack = mutableListOf<Pair<ActivityController<out Activity>, Intent>>(AppHost.launch(NewsTabsActivity::class.java, intent) to intent)
        // The main looper runs for start.seconds, 6 by default, before the first screen is
        // printed.
        AppHost.settle(System.getProperty("start.seconds", "6").toDouble())
        print(stack.last().first.get())
        while (true) {
            val (controller, started) = stack.last()
            val top = controller.get()
            // the user's taps on this screen; a permission the app asks for is granted
            while (taps.isNotEmpty() && !top.isFinishing && AppHost.tap(top, taps.first())) {
                println("-- tapped ${taps.removeFirst()}")
                AppHost.answerPermissions(top, grant = true)
            }
            // Only a screen above another is popped: its controller is destroyed and its result
            // goes to the screen below. A finishing first screen ends the run below.
            if (top.isFinishing && stack.size > 1) {
                controller.pause().stop().destroy()
                stack.removeAt(stack.lastIndex)
                AppHost.returnResult(stack.last().first, started, top)
                AppHost.settle(3.0)
                print(stack.last().first.get())
                continue
            }
            // The run ends when no activity was asked for, or when the intent names no component
            // class.
            val next = AppHost.nextStarted(top) ?: break
            val cls = Class.forName(next.component?.className ?: break).asSubclass(Activity::class.java)
            // The screen below is paused and stopped before the new one is set up, as the system
            // does.
            controller.pause().stop()
            stack += Robolectric.buildActivity(cls, next).setup() to next
            AppHost.settle(3.0)
            print(stack.last().first.get())
        }
        // The screenshot is of the last screen only.
        AppHost.screenshot(stack.last().first.get(), File("target/start.png"))
        println("screenshot: target/start.png")
    }

    private fun print(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        AppHost.texts(activity).forEach { println("  $it") }
    }
}
