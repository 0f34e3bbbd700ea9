/*
 * Shows a message in a dialog that reports false for both dismissOnBack and cancelOnTouch, so the
 * cancelD view is its intended way out; onCreateDialog puts the constructor string into askTv.
 */
package com.ZalroVel.RestoreDeletedVideos.dialog

import android.content.Context
import com.ZalroVel.RestoreDeletedVideos.R
import com.ZalroVel.RestoreDeletedVideos.view.FontTextView

class NotiDialog(context: Context, var string: String) : BaseDialog(context) {
    override fun dismissOnBack(): Boolean {
        return false
    }

    override fun cancelOnTouch(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.noti_dialog
    }

    lateinit var detail: FontTextView

    override fun onCreateDialog() {
        // The !! throws if noti_dialog has no askTv view.
        detail = findViewById(R.id.askTv)!!
        detail.text = string
        findViewById<FontTextView>(R.id.cancelD)!!.setOnClickListener {
            dismiss()
        }
    }
}
