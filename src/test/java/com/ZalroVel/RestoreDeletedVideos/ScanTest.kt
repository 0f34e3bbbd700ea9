/*
 * Tests of the video scan, run through ScanningActivity and through Scanner directly. Files are
 * written under external storage before each scan, and runTasks drives the background work to its
 * end before results are read.
 */
package com.ZalroVel.RestoreDeletedVideos

import android.content.DialogInterface
import android.os.AsyncTask
import android.os.Environment
import androidx.appcompat.app.AlertDialog
import com.ZalroVel.RestoreDeletedVideos.screen.ResultActivity
import com.ZalroVel.RestoreDeletedVideos.screen.ScanningActivity
import com.ZalroVel.RestoreDeletedVideos.task.ScanProgress
import com.ZalroVel.RestoreDeletedVideos.task.Scanner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class ScanTest : AppTest() {
    @Test
    fun scanFindsVideosOutsideTheSkippedFolders() {
        // Only the file in a plain folder is expected; the ones in DCIM/Camera, Movies, an app
        // cache under Android/data and the app's own Video_Recovery are skipped.
        val found = video("Download/a.mp4")
        video("DCIM/Camera/b.mp4")
        video("Movies/c.mp4")
        video("Android/data/com.google.android.youtube/cache/exo/d.mp4")
        video("Video_Recovery/Restore_1.mp4")
        val scanning = Robolectric.buildActivity(ScanningActivity::class.java).setup().get()
        runTasks()
        val next = started(scanning)
        assertEquals(ResultActivity::class.java.name, next.component!!.className)
        // The found paths reach ResultActivity in the data extra, and the scanning screen
        // finishes.
        assertEquals(arrayListOf(found), next.getStringArrayListExtra("data"))
        assertTrue(scanning.isFinishing)
    }

    @Test
    fun backWhileScanningAsksToCancel() {
        val scanning = Robolectric.buildActivity(ScanningActivity::class.java).setup().get()
        scanning.onBackPressed()
        val dialog = latestDialog() as AlertDialog
        assertEquals("Are you sure to cancel?", dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text)
        // Confirming cancels the scanner task and finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(scanning.sc.isCancelled)
        assertTrue(scanning.isFinishing)
    }

    @Test
    fun onlyMp4BoxHeadersCount() {
        // Header values 0x18, 0x1C and 0x20 are accepted; 0x10, a moov header, and a file whose
        // type stops after three letters are not.
        val found = listOf(video("a", 0x18), video("b", 0x1C), video("c", 0x20))
        video("d", 0x10)
        video("e", 0x18, "moov")
        storage("f").writeBytes(byteArrayOf(0, 0, 0, 0x18) + "fty".toByteArray())
        var result: List<String>? = null
        Scanner(object : ScanProgress {
            override fun onVideoFind(count: Int) {}
            override fun onScanDone(listPath: ArrayList<String>) {
                result = listPath
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Environment.getExternalStorageDirectory())
        runTasks()
        assertEquals(found.sorted(), result!!.sorted())
    }
}
