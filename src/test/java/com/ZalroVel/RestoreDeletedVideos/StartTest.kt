/*
 * Robolectric tests of app start. The splash screen opens the main screen after about a second, or
 * the lock screen when a password and the lock setting are saved, and the lock screen takes the
 * code key by key. The tests run the main looper by hand, so delayed posts run only when idle or
 * idleFor is called.
 */
package com.ZalroVel.RestoreDeletedVideos

import android.view.ViewGroup
import com.ZalroVel.RestoreDeletedVideos.screen.LockScreenActivity
import com.ZalroVel.RestoreDeletedVideos.screen.MainActivity
import com.ZalroVel.RestoreDeletedVideos.screen.SplashActivity
import com.ZalroVel.RestoreDeletedVideos.task.PrefMn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {
    private fun startApp(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle()
        // idle() runs only the posts that are already due, so no activity has been started yet and
        // the hand-off must be waiting on the delay.
        assertNull(shadowOf(splash).nextStartedActivity)
        idleFor(1000)
        assertTrue(splash.isFinishing)
        return splash
    }

    /**
     * Counts the selected dots among the first four children of the passcode row, one dot per
     * digit entered; for example, keys 1 and 9 followed by delete leave 1.
     */
    private fun LockScreenActivity.marks() =
        (0 until 4).count { findViewById<ViewGroup>(R.id.passcode).getChildAt(it).isSelected }

    @Test
    fun splashOpensMainAfterOneSecond() {
        open(started(startApp()), MainActivity::class.java)
    }

    @Test
    fun rightCodeUnlocksTheApp() {
        PrefMn.savePassword(app, "1234")
        PrefMn.saveLock(app, true)
        val lock = open(started(startApp()), LockScreenActivity::class.java)
        lock.click(R.id.key1)
        lock.click(R.id.key9)
        assertEquals(2, lock.marks())
        lock.click(R.id.keyDelete)
        assertEquals(1, lock.marks())
        lock.click(R.id.key2)
        lock.click(R.id.key3)
        lock.click(R.id.key4)
        assertEquals(4, lock.marks())
        open(started(lock), MainActivity::class.java)
        assertTrue(lock.isFinishing)
    }

    @Test
    fun wrongCodeIsRefusedAndClearedOnDismiss() {
        PrefMn.savePassword(app, "1234")
        val lock = Robolectric.buildActivity(LockScreenActivity::class.java).setup().get()
        // With "1234" saved, the fourth key completes a wrong code and brings up the dialog; the
        // dots still read 4 after the fifth key.
        for (key in listOf(R.id.key4, R.id.key3, R.id.key2, R.id.key1, R.id.key0)) lock.click(key)
        val dialog = latestDialog()
        assertEquals("Password is not correct", dialog.text(R.id.askTv))
        assertEquals(4, lock.marks())
        dialog.click(R.id.cancelD)
        assertFalse(dialog.isShowing)
        // Dismissing the dialog clears the entry and starts nothing, and a delete on the empty
        // entry followed by one digit leaves a single mark.
        assertEquals(0, lock.marks())
        assertNull(shadowOf(lock).nextStartedActivity)
        lock.click(R.id.keyDelete)
        lock.click(R.id.key1)
        assertEquals(1, lock.marks())
    }
}
