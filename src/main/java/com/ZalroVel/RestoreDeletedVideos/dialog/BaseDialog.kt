/*
 * Base for full-width dialogs with a transparent window. onCreate inflates the layout the subclass
 * names, applies the subclass's outside-touch and back-key choices, and then hands off to
 * onCreateDialog.
 */
package com.ZalroVel.RestoreDeletedVideos.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup

abstract class BaseDialog(context: Context):Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateDialog, so subclass findViewById calls resolve against this layout.
        setContentView(getLayoutId())
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The width fills the screen and the height follows the content.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setCanceledOnTouchOutside(cancelOnTouch())
        // Consumes every key event unless the dialog may be dismissed with back
        setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(di: DialogInterface?, i: Int, event: KeyEvent?): Boolean {
                return !dismissOnBack()
            }
        })
        // Called last, so subclasses see the content view and all window settings already applied.
        onCreateDialog()
    }

    abstract fun getLayoutId(): Int
    abstract fun cancelOnTouch(): Boolean
    abstract fun dismissOnBack(): Boolean
    abstract fun onCreateDialog()

}
