/*
 * Runs the lock settings screen: a switch turns lock mode on or off, and two rows let the user
 * create or change the lock password. Each action opens a DialogPassword in a ModePass and handles
 * the result in its onDismiss callback. That callback saves the lock flag through PrefMn and
 * switches the visible password row, status text and lock icon. Turning the switch on requires
 * PrefMn.isPro, and it first creates a password if none is stored. The switch's tag guards
 * programmatic check changes so they do not re-enter the listener.
 */
package com.ZalroVel.RestoreDeletedVideos.screen

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout

import com.ZalroVel.RestoreDeletedVideos.R
import com.ZalroVel.RestoreDeletedVideos.sub.Man1Bo2
import com.ZalroVel.RestoreDeletedVideos.sub.Man2Bo2
import com.ZalroVel.RestoreDeletedVideos.dialog.DialogPassListener
import com.ZalroVel.RestoreDeletedVideos.dialog.DialogPassword
import com.ZalroVel.RestoreDeletedVideos.dialog.ModePass
import com.ZalroVel.RestoreDeletedVideos.dialog.NotiDialog
import com.ZalroVel.RestoreDeletedVideos.task.PrefMn
import com.ZalroVel.RestoreDeletedVideos.view.FontTextView

class SettingActivity : AppCompatActivity() {
    /**
     * These lateinit view fields are set only in onCreate, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var switchLock: SwitchCompat
    lateinit var iconLockState: AppCompatImageView
    lateinit var textPass: FontTextView
    lateinit var layoutCreatePass: ConstraintLayout
    lateinit var layoutChangePass: ConstraintLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView, so the inflated layout picks up its
        // attributes.
        setTheme(R.style.ScanResult)
        setContentView(R.layout.activity_setting)
        switchLock = findViewById(R.id.switchLock)
        iconLockState = findViewById(R.id.iconLockState)
        textPass = findViewById(R.id.textPass)
        layoutCreatePass = findViewById(R.id.layoutCreatePass)
        layoutChangePass = findViewById(R.id.layoutChangePass)
        findViewById<AppCompatImageView>(R.id.backFolder).setOnClickListener {
            finish()
        }
        layoutCreatePass.setOnClickListener {
            // Creating a password here only swaps the create row for the change row; it does not
            // turn lock mode on.
            val dialogPassword = DialogPassword(this, ModePass.CREATE, object : DialogPassListener {
                override fun onDismiss(success: Boolean) {
                    if (success) {
                        NotiDialog(this@SettingActivity, "You have successfully\ncreated a password").show()
                        layoutChangePass.visibility = View.VISIBLE
                        layoutCreatePass.visibility = View.GONE
                    }
                }

            })
            dialogPassword.show()
        }
        layoutChangePass.setOnClickListener {
            val dialogPassword =
                DialogPassword(this, ModePass.CHANGE, object : DialogPassListener {
                    override fun onDismiss(success: Boolean) {
                        if (success){
                            NotiDialog(this@SettingActivity, "You have successfully\nchanged password").show()
                        }
                    }

                })
            dialogPassword.show()
        }
        findViewById<ConstraintLayout>(R.id.layoutFaq).setOnClickListener {

        }
        // The switch is set from the stored flag before its listener is attached, so this initial
        // check does not trigger the listener.
        val isLock = PrefMn.getLock(this)
        switchLock.isChecked = isLock
        iconLockState.visibility = if (isLock) View.VISIBLE else View.GONE
        if (isLock) textPass.text = "You have set a password."
        else textPass.text = "You haven't set Lock's Password yet."
        // A non-null tag marks programmatic changes that the listener must ignore
        switchLock.setOnCheckedChangeListener { buttonView, isChecked ->
            if (switchLock.tag == null) {
                if (isChecked) {
                    // Non-pro users get the switch flipped back under a tag. Without the tag, the
                    // uncheck would run the turn-off branch and open a TURN_OFF dialog.
                    if (!PrefMn.isPro(this@SettingActivity)) {
                        switchLock.tag = 0
                        switchLock.isChecked = false
                        switchLock.tag = null
                        gotoSub()
                    } else if (PrefMn.getPassword(this@SettingActivity) == null) {
                        DialogPassword(
                            this@SettingActivity,
                            ModePass.CREATE,
                            object : DialogPassListener {
                                override fun onDismiss(success: Boolean) {
                                    if (success) {
                                        textPass.text = "You have set a password."
                                        PrefMn.saveLock(this@SettingActivity, true)
                                        iconLockState.visibility = View.VISIBLE
                                        NotiDialog(
                                            this@SettingActivity,
                                            "You have enabled \nSmart Lock mode"
                                        ).show()
                                        layoutChangePass.visibility = View.VISIBLE
                                        layoutCreatePass.visibility = View.GONE
                                    } else {
                                        // A cancelled or failed create puts the switch back to off
                                        // under the tag guard and shows the create row again.
                                        switchLock.tag = 0
                                        switchLock.isChecked = false
                                        switchLock.tag = null
                                        layoutChangePass.visibility = View.GONE
                                        layoutCreatePass.visibility = View.VISIBLE
                                    }
                                }

                            }).show()
                    } else {
                        // A password already exists, so lock mode is turned on at once without a
                        // dialog.
                        textPass.text = "You have set a password."
                        PrefMn.saveLock(this@SettingActivity, true)
                        iconLockState.visibility = View.VISIBLE
                        NotiDialog(this@SettingActivity, "You have enabled \nSmart Lock mode").show()
                        layoutChangePass.visibility = View.VISIBLE
                        layoutCreatePass.visibility = View.GONE
                    }
                } else {
                    // The tag stays non-null until the TURN_OFF dialog is dismissed, so the
                    // listener ignores any switch changes while that dialog is open.
                    switchLock.tag = 1
                    switchLock.isChecked = false
                    DialogPassword(
                        this@SettingActivity, ModePass.TURN_OFF, object : DialogPassListener {
                            override fun onDismiss(success: Boolean) {
                                // The guard is cleared on both outcomes; the failure branch sets
                                // it again briefly while re-checking the switch.
                                switchLock.tag = null
                                if (success) {
                                    textPass.text = "You haven't set Lock's Password yet."
                                    iconLockState.visibility = View.GONE
                                    PrefMn.saveLock(this@SettingActivity, false)
                                    // Turning lock off does not by itself clear the password. The
                                    // row shown depends on whether PrefMn still returns one after
                                    // the dialog.
                                    if (PrefMn.getPassword(this@SettingActivity) != null) {
                                        layoutChangePass.visibility = View.VISIBLE
                                        layoutCreatePass.visibility = View.GONE
                                    } else {
                                        layoutChangePass.visibility = View.GONE
                                        layoutCreatePass.visibility = View.VISIBLE
                                    }
                                    NotiDialog(
                                        this@SettingActivity, "You have disabled \nSmart Lock mode"
                                    ).show()
                                } else {
                                    // On failure the switch is restored to on, and the tag keeps
                                    // that restore from reopening the dialog.
                                    switchLock.tag = 1
                                    switchLock.isChecked = true
                                    switchLock.tag = null
                                }
                            }

                        }).show()
                }
            }
        }

        // Which password row shows depends only on whether a password is stored, not on the lock
        // flag.
        if (PrefMn.getPassword(this) == null) {
            layoutCreatePass.visibility = View.VISIBLE
            layoutChangePass.visibility = View.GONE
        } else {
            layoutCreatePass.visibility = View.GONE
            layoutChangePass.visibility = View.VISIBLE
        }
    }

    fun gotoSub() {
        // Man1Bo2 is shown only to non-pro users. When it is dismissed, isPro is checked again,
        // and Man2Bo2 follows only if the user is still not pro.
        if (!PrefMn.isPro(this)) {
            Man1Bo2(this).apply {
                setOnDismissListener {
                    if (!PrefMn.isPro(this@SettingActivity)) {
                        Man2Bo2(this@SettingActivity).show()
                    }
                }
            }.show()
        }
    }
}
