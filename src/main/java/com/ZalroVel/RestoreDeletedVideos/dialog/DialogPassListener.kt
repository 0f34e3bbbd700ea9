/*
 * Callback telling the caller whether a password dialog closed successfully.
 */
package com.ZalroVel.RestoreDeletedVideos.dialog

interface DialogPassListener {
    fun onDismiss(success: Boolean)
}
