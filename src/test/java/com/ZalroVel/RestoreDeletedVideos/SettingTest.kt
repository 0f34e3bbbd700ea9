/*
 * Tests of the settings screen's password and smart lock features. Each test opens DialogPassword
 * through the screen or directly, fills its fields with enter, then reads the resulting toast,
 * notice dialog and saved preferences. The modes use the fields differently: CREATE takes new and
 * confirm, CHANGE takes old, new and confirm, and TURN_OFF takes password and confirm.
 */
package com.ZalroVel.RestoreDeletedVideos

import android.view.View
import com.ZalroVel.RestoreDeletedVideos.dialog.DialogPassListener
import com.ZalroVel.RestoreDeletedVideos.dialog.DialogPassword
import com.ZalroVel.RestoreDeletedVideos.dialog.ModePass
import com.ZalroVel.RestoreDeletedVideos.screen.SettingActivity
import com.ZalroVel.RestoreDeletedVideos.sub.Man1Bo2
import com.ZalroVel.RestoreDeletedVideos.sub.Man2Bo2
import com.ZalroVel.RestoreDeletedVideos.task.PrefMn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class SettingTest : AppTest() {
    /**
     * JUnit makes a new test instance for each test, so every test gets a fresh screen.
     */
    private val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    private fun passwordDialog() = latestDialog() as DialogPassword

    /** Types the entries into the open password dialog and presses OK. */
    private fun DialogPassword.enter(vararg entries: String) {
        // zip stops at the shorter list, so fields beyond the given entries keep their text.
        listOf(et1, et2, et3).zip(entries).forEach { (field, text) -> field.setText(text) }
        click(R.id.okBtn)
    }

    private fun notice() = latestDialog().text(R.id.askTv)

    @Test
    fun createThenChangeThePassword() {
        // The change row stays hidden until a password exists; creating one swaps it in for the
        // create row.
        assertEquals(View.GONE, setting.layoutChangePass.visibility)
        setting.click(R.id.layoutCreatePass)
        passwordDialog().enter("1234", "1234")
        assertEquals("1234", PrefMn.getPassword(app))
        assertEquals("You have successfully\ncreated a password", notice())
        assertEquals(View.VISIBLE, setting.layoutChangePass.visibility)
        assertEquals(View.GONE, setting.layoutCreatePass.visibility)

        setting.click(R.id.layoutChangePass)
        assertEquals("Change password", passwordDialog().title.text.toString())
        passwordDialog().enter("1234", "5678", "5678")
        assertEquals("5678", PrefMn.getPassword(app))
        assertEquals("You have successfully\nchanged password", notice())
    }

    @Test
    fun passwordDialogChecksEachMode() {
        PrefMn.savePassword(app, "1234")
        var result: Boolean? = null
        // Resets toasts, shows a dialog in the given mode and enters the values. The dialog must
        // stay open exactly when a toast reports an error, and it is then dismissed so the next
        // attempt starts fresh.
        fun attempt(mode: ModePass, vararg entries: String): String? {
            ShadowToast.reset()
            val dialog = DialogPassword(setting, mode, object : DialogPassListener {
                override fun onDismiss(success: Boolean) {
                    result = success
                }
            })
            dialog.show()
            dialog.enter(*entries)
            assertEquals(ShadowToast.getTextOfLatestToast() != null, dialog.isShowing)
            dialog.dismiss()
            return ShadowToast.getTextOfLatestToast()
        }
        // Each call breaks one rule and yields its toast; TURN_OFF with 1111 twice shows that a
        // matching pair is still checked against the saved 1234.
        assertEquals("New password and confirm password must not be empty", attempt(ModePass.CREATE, "", "5678"))
        assertEquals("New password must be same as confirm password", attempt(ModePass.CREATE, "5678", "5679"))
        assertEquals("All field must not be empty", attempt(ModePass.CHANGE, "1234", "5678", ""))
        assertEquals("Old password is incorrect", attempt(ModePass.CHANGE, "1111", "5678", "5678"))
        assertEquals("New password must be same as confirm password", attempt(ModePass.CHANGE, "1234", "5678", "5679"))
        assertEquals("New password must be different old password", attempt(ModePass.CHANGE, "1234", "1234", "1234"))
        assertEquals("Password and confirm password must not be empty", attempt(ModePass.TURN_OFF, "1234", ""))
        assertEquals("Password must be same as confirm password", attempt(ModePass.TURN_OFF, "1234", "1235"))
        assertEquals("Password is incorrect", attempt(ModePass.TURN_OFF, "1111", "1111"))
        // A dismissal after a failed attempt reports false, and the saved password is untouched.
        assertEquals(false, result)
        assertEquals("1234", PrefMn.getPassword(app))
        // A correct TURN_OFF pair closes the dialog with success, yet the dialog on its own leaves
        // the saved password in place.
        assertNull(attempt(ModePass.TURN_OFF, "1234", "1234"))
        assertEquals(true, result)
        assertEquals("1234", PrefMn.getPassword(app))
    }

    @Test
    fun smartLockTurnsOnAndOffForAProUser() {
        PrefMn.saveVip(app, true)
        // For a pro user the switch opens the password dialog; cancelling leaves both the switch
        // and the lock preference off.
        setting.switchLock.performClick()
        passwordDialog().click(R.id.cancelD)
        assertFalse(setting.switchLock.isChecked || PrefMn.getLock(app))

        setting.switchLock.performClick()
        // Creating a password here turns the lock on and updates the password text and lock icon.
        passwordDialog().enter("1234", "1234")
        assertTrue(setting.switchLock.isChecked && PrefMn.getLock(app))
        assertEquals("You have enabled \nSmart Lock mode", notice())
        assertEquals("You have set a password.", setting.textPass.text.toString())
        assertEquals(View.VISIBLE, setting.iconLockState.visibility)

        setting.switchLock.performClick()
        // Turning off also asks for the password: cancelling keeps the lock on, while entering it
        // twice turns the lock off and leaves the change row shown.
        passwordDialog().click(R.id.cancelD)
        assertTrue(setting.switchLock.isChecked && PrefMn.getLock(app))
        setting.switchLock.performClick()
        passwordDialog().enter("1234", "1234")
        assertFalse(setting.switchLock.isChecked || PrefMn.getLock(app))
        assertEquals("You have disabled \nSmart Lock mode", notice())
        assertEquals(View.VISIBLE, setting.layoutChangePass.visibility)

        // With a password already saved, turning the lock on again skips the dialog.
        setting.switchLock.performClick()
        assertTrue(setting.switchLock.isChecked && PrefMn.getLock(app))
        assertEquals("You have enabled \nSmart Lock mode", notice())
    }

    @Test
    fun smartLockOffersTheFullVersionToAUserWhoIsNotPro() {
        // Without pro, the switch stays off and the Man1Bo2 offer opens; dismissing it leads to
        // Man2Bo2, and the lock stays off.
        setting.switchLock.performClick()
        assertFalse(setting.switchLock.isChecked || PrefMn.getLock(app))
        val offer = latestDialog() as Man1Bo2
        offer.dismiss()
        idle()
        assertTrue(latestDialog() is Man2Bo2)
        assertFalse(PrefMn.getLock(app))
    }
}
