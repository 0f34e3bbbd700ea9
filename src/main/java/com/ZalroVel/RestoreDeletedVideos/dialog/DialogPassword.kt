/*
 * Password dialog with three flows chosen by mode: creating a password, changing it, or confirming
 * it to turn Smart Lock off. onCreate sets up the window as BaseDialog does and relabels up to
 * three fields. The done button checks the input against the password stored through PrefMn.
 * Create and change save a new password on success, and each successful flow sets success before
 * dismissing. The dismiss listener passes that flag to the listener, so closing through cancel
 * reports false.
 */
package com.ZalroVel.RestoreDeletedVideos.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.ZalroVel.RestoreDeletedVideos.R
import com.ZalroVel.RestoreDeletedVideos.task.PrefMn
import com.ZalroVel.RestoreDeletedVideos.view.FontButton
import com.ZalroVel.RestoreDeletedVideos.view.FontEditText
import com.ZalroVel.RestoreDeletedVideos.view.FontTextView

class DialogPassword(context: Context, var mode: ModePass, listener: DialogPassListener) : Dialog(context){
    lateinit var et1: FontEditText
    lateinit var et2: FontEditText
    lateinit var et3: FontEditText
    lateinit var doneBtn: FontButton
    private var listener: DialogPassListener
    /**
     * Starts false and is set true only by a valid submission; the dismiss listener reads it.
     */
    var success = false
    lateinit var title: FontTextView

    init {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_password)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // With outside touches and the back key both blocked, only the cancel button or a valid
        // submission closes the dialog.
        setCanceledOnTouchOutside(false)
        title = findViewById(R.id.titleDialog)
        et1 = findViewById(R.id.et1)
        et2 = findViewById(R.id.et2)
        et3 = findViewById(R.id.et3)
        doneBtn = findViewById(R.id.okBtn)
        findViewById<FontTextView>(R.id.cancelD).setOnClickListener {
            dismiss()
        }
        // TURN_OFF and CREATE use only et1 and et2, with et3 hidden; only CHANGE reads et3.
        when (mode) {
            ModePass.TURN_OFF -> {
                et3.visibility = View.GONE
                et1.hint = "Password"
                et2.hint = "Confirm password"
                title.text = "Turn off Smart Lock"
            }
            ModePass.CREATE -> {
                et3.visibility = View.GONE
                et1.hint = "New password"
                et2.hint = "Confirm password"
                title.text = "Create a new password"
            }
            ModePass.CHANGE -> {
                et1.hint = "Old password"
                et2.hint = "New password"
                et3.hint = "Confirm password"
                title.text = "Change password"
            }
        }

        doneBtn.setOnClickListener {
            when (mode) {
                ModePass.CREATE -> {
                    // Both fields must be non-empty and equal. For example, "abc" and "abd" shows
                    // the mismatch toast and keeps the dialog open.
                    if (et1.text.toString().isNotEmpty() && et2.text.toString().isNotEmpty()) {
                        if (et1.text.toString() != et2.text.toString()) {
                            Toast.makeText(context,
                                "New password must be same as confirm password",
                                Toast.LENGTH_LONG).show()
                        } else {
                            // The password is saved before dismiss, so the listener runs after the
                            // new password is stored.
                            PrefMn.savePassword(context, et1.text.toString())
                            success = true
                            dismiss()
                        }
                    } else {
                        Toast.makeText(context,
                            "New password and confirm password must not be empty",
                            Toast.LENGTH_LONG).show()
                    }
                }
                ModePass.CHANGE -> {
                    if (et1.text.toString().isNotEmpty() &&
                            et2.text.toString().isNotEmpty() &&
                            et3.text.toString().isNotEmpty()) {
                        // Checks run in order: the old password must equal the stored one, the new
                        // password must equal its confirmation, and the new password must differ
                        // from the stored one. The first failing check shows its toast and the
                        // dialog stays open.
                        if (PrefMn.getPassword(context) != et1.text.toString()) {
                            Toast.makeText(context,
                                "Old password is incorrect",
                                Toast.LENGTH_LONG).show()
                        } else if (et2.text.toString() != et3.text.toString()) {
                            Toast.makeText(context,
                                "New password must be same as confirm password",
                                Toast.LENGTH_LONG).show()
                        } else if (PrefMn.getPassword(context) == et2.text.toString()) {
                            Toast.makeText(context,
                                "New password must be different old password",
                                Toast.LENGTH_LONG).show()
                        } else {
                            // Stores et2, the new password; et1 held the old one.
                            PrefMn.savePassword(context, et2.text.toString())
                            success = true
                            dismiss()
                        }

                    } else {
                        Toast.makeText(context, "All field must not be empty", Toast.LENGTH_LONG)
                                .show()
                    }
                }
                ModePass.TURN_OFF -> {
                    // Uses the same pair rule as CREATE, and et1 must then equal the stored
                    // password. For example, a matching pair that differs from the stored password
                    // gets the incorrect-password toast.
                    if (et1.text.toString().isNotEmpty() && et2.text.toString().isNotEmpty()) {
                        if (et1.text.toString() != et2.text.toString()) {
                            Toast.makeText(context, "Password must be same as confirm password",
                                Toast.LENGTH_LONG).show()
                        } else if (PrefMn.getPassword(context) != et1.text.toString()) {
                            Toast.makeText(context, "Password is incorrect",
                                Toast.LENGTH_LONG).show()
                        } else {
                            // No stored value changes in this flow; the listener only receives
                            // success as true.
                            success = true
                            dismiss()
                        }
                    } else {
                        Toast.makeText(context,
                            "Password and confirm password must not be empty",
                            Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
        // The back key does not close this dialog
        setOnKeyListener { dialog, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK }
        // Fires on every dismissal, including cancel, so the listener gets one call with the
        // current success flag.
        setOnDismissListener {
            listener.onDismiss(success)
        }

    }


}
