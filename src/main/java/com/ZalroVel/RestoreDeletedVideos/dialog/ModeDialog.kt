/*
 * Selects whether DeleteDialog's text asks to delete or to restore videos.
 */
package com.ZalroVel.RestoreDeletedVideos.dialog

enum class ModeDialog {
    DELETE, RESTORE
}
