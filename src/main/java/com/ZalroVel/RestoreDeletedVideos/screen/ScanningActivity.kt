/*
 * Runs a Scanner task over the external storage root while three rotating animations play. When
 * Scanner calls onScanDone, the path list is passed as the "data" extra to ResultActivity and this
 * screen finishes. While the task runs, Back asks for confirmation, then cancels the task and
 * closes the screen.
 */
package com.ZalroVel.RestoreDeletedVideos.screen

import android.content.DialogInterface
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.view.WindowManager
import android.view.animation.AnimationUtils

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView

import com.ZalroVel.RestoreDeletedVideos.R
import com.ZalroVel.RestoreDeletedVideos.task.ScanProgress
import com.ZalroVel.RestoreDeletedVideos.task.Scanner

class ScanningActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate, which runs before onBackPressed can be called.
     */
    lateinit var sc: Scanner

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        setTheme(R.style.FullScreen)
        setContentView(R.layout.activity_scanning)
        sc = Scanner(object : ScanProgress {
            override fun onScanDone(listPath: ArrayList<String>) {
                startActivity(
                    Intent(
                        this@ScanningActivity,
                        ResultActivity::class.java
                    ).putStringArrayListExtra("data", listPath).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                )
                // Finishing here removes the scan screen, so Back from the results does not land
                // on it again.
                this@ScanningActivity.finish()
            }

            // Progress counts are ignored; the screen shows only the animations.
            override fun onVideoFind(count: Int) {
            }
        })
        // The thread-pool executor runs this task in parallel instead of queuing it on AsyncTask's
        // default serial executor.
        sc.executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR,
            Environment.getExternalStorageDirectory()
        )
        findViewById<AppCompatImageView>(R.id.image1).startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate))

        findViewById<AppCompatImageView>(R.id.bg1).startAnimation(
            AnimationUtils.loadAnimation(
                this, R.anim.rotate_nguoc
            )
        )

        findViewById<AppCompatImageView>(R.id.bg2).startAnimation(
            AnimationUtils.loadAnimation(
                this, R.anim.rotate1
            )
        )
    }

    /**
     * super.onBackPressed is never called, so Back does nothing once the scan is no longer
     * running.
     */
    override fun onBackPressed() {
        if (sc.status === AsyncTask.Status.RUNNING) {
            AlertDialog.Builder(this).setMessage("Are you sure to cancel?")
                .setPositiveButton(
                    "Sure"
                ) { dialog: DialogInterface?, which: Int ->
                    sc.cancel(
                        true
                    )
                    // cancel(true) may interrupt the worker thread; the screen closes without
                    // waiting for the scan to stop.
                    finish()
                }
                .setNegativeButton(
                    "No"
                ) { dialog: DialogInterface?, which: Int -> }.create().show()
        }
    }
}
