/*
 * Confirmation dialog for deleting or restoring a number of videos. The wording comes from
 * modeDialog and count, and the sure button runs the confirm callback. showLoading then swaps both
 * buttons for a progress bar while the caller works.
 */
package com.ZalroVel.RestoreDeletedVideos.dialog

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import com.ZalroVel.RestoreDeletedVideos.R
import com.ZalroVel.RestoreDeletedVideos.view.FontButton
import com.ZalroVel.RestoreDeletedVideos.view.FontTextView

class DeleteDialog(context: Context,
                   private val modeDialog: ModeDialog,
                   private val count: Int,
                   public var confirm: () -> Unit) : BaseDialog(context){
    lateinit var countTv: FontTextView
    lateinit var title: FontTextView
    lateinit var askTv: FontTextView
    lateinit var loading: ProgressBar

    override fun onCreateDialog() {
        title = findViewById(R.id.titleDialog)
        countTv = findViewById(R.id.countVideo)
        askTv = findViewById(R.id.askTv)
        loading = findViewById(R.id.loading)
        if (modeDialog == ModeDialog.DELETE) {
            askTv.text = "Are you sure to delete"
            title.text = "DELETE"
        } else {
            askTv.text = "Are you sure to restore"
            title.text = "RESTORE"
        }
        // For example, count 3 gives "3 videos", and both 1 and 0 give the singular text with a
        // question mark.
        countTv.text = if (count > 1) "$count videos" else "$count video ?"

        // Only invokes confirm; the dialog stays open, so the callback owner decides when to call
        // showLoading or dismiss.
        findViewById<FontButton>(R.id.sure).setOnClickListener {
            confirm.invoke()
        }
        findViewById<FontTextView>(R.id.cancelD).setOnClickListener {
            dismiss()
        }

    }

    override fun getLayoutId() = R.layout.delete_dialog

    override fun cancelOnTouch() = false

    override fun dismissOnBack() = false

    /**
     * Call only after onCreateDialog, because loading is lateinit. INVISIBLE keeps the layout's
     * size. With cancel hidden and back and outside touches blocked, the dialog stays until code
     * calls dismiss.
     */
    fun showLoading() {
        findViewById<FontButton>(R.id.sure).visibility = View.INVISIBLE
        loading.visibility = View.VISIBLE
        findViewById<FontTextView>(R.id.cancelD).visibility = View.INVISIBLE
    }

}
