/*
 * Builds whichever activity an intent names and takes it through setup, then walks its view tree
 * and prints the non-empty text of each visible TextView, buttons included. A view that is not
 * VISIBLE hides its whole subtree from the walk. Both the launcher screen and the screen it leads
 * to are printed this way.
 */
package com.ZalroVel.RestoreDeletedVideos

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The start command (see the README): starts the app in Robolectric from its launcher activity,
 * lets the splash second pass and prints the screen that the app reached, with its texts.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {
    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val splash = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        println("Started ${splash.javaClass.simpleName}: ${texts(splash.window.decorView)}")
        // Advancing the paused main looper by a second lets the splash start its next screen,
        // which start then builds from the intent the splash left behind.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val screen = start(shadowOf(splash).nextStartedActivity)
        println("Reached ${screen.javaClass.simpleName}: ${texts(screen.window.decorView)}")
        // Only reports a further intent the reached screen started; that activity is not built.
        shadowOf(screen).nextStartedActivity?.let { println("It opened ${it.component!!.shortClassName} on top") }
    }
}
