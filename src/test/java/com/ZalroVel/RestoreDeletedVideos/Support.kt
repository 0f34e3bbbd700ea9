package com.ZalroVel.RestoreDeletedVideos

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ZalroVel.RestoreDeletedVideos.screen.ResultActivity
import com.ZalroVel.RestoreDeletedVideos.screen.ScanningActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.util.concurrent.PausedExecutorService
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.io.File
import java.time.Duration

/**
 * The app's background tasks (scan, delete, restore) wait here until a test runs them, and the
 * public folders (DCIM, Movies) lie in external storage, as on a device.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app = RuntimeEnvironment.getApplication()
    private val tasks = PausedExecutorService()

    @Before
    fun setUpDevice() {
        ShadowPausedAsyncTask.overrideExecutor(tasks)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
    }

    fun runTasks() {
        tasks.runAll()
        idle()
    }

    /** Scans external storage as the scan screen does and opens the results it hands on. */
    fun scanAndOpenResult(): ResultActivity = scanResults().get()

    fun scanResults(): ActivityController<ResultActivity> {
        val scanning = Robolectric.buildActivity(ScanningActivity::class.java).setup().get()
        runTasks()
        val result = launch(started(scanning), ResultActivity::class.java)
        idle()
        return result
    }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

fun storage(path: String): File = File(Environment.getExternalStorageDirectory(), path)

/** A file that starts with an MP4 box of the given size and tag, as a deleted video would. */
fun video(path: String, size: Int = 0x18, tag: String = "ftyp"): String {
    val file = storage(path)
    file.parentFile!!.mkdirs()
    file.writeBytes(byteArrayOf(0, 0, 0, size.toByte()) + tag.toByteArray() + ByteArray(16))
    return file.absolutePath
}

fun started(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

fun <T : Activity> launch(intent: Intent, type: Class<T>): ActivityController<T> {
    assertEquals(type.name, intent.component!!.className)
    return Robolectric.buildActivity(type, intent).setup()
}

fun <T : Activity> open(intent: Intent, type: Class<T>): T = launch(intent, type).get()

fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

fun Activity.click(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

fun Dialog.click(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()
