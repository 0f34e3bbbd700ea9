/*
 * Shows a splash layout and then, one second after the screen resumes, opens either
 * LockScreenActivity or MainActivity depending on PrefMn.getLock, and finishes itself.
 */
package com.ZalroVel.RestoreDeletedVideos.screen

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.ZalroVel.RestoreDeletedVideos.R
import com.ZalroVel.RestoreDeletedVideos.task.PrefMn

class SplashActivity : AppCompatActivity() {
    /**
     * This Handler is created on the main thread and posts to that thread's looper, so the delayed
     * navigation runs on the UI thread.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen's decor bounds, so the
        // splash can draw behind the system bars.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        setTheme(R.style.FullScreen)
        setContentView(R.layout.activity_splash)
    }

    override fun onResume() {
        super.onResume()
        // This is posted on every resume and dropped on pause, so one navigation follows the
        // last return to the screen after a 1000 ms delay.
        handler.postDelayed({
            if (PrefMn.getLock(this)){
                startActivity(Intent(this,LockScreenActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }else{
                startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            // Finishing the splash keeps Back from returning to it.
            finish()
        }, 1000)
    }

    override fun onPause() {
        super.onPause()
        // Passing null removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
    }
}
