/*
 * Callbacks a scan uses to report a found-video count and the final list of paths.
 */
package com.ZalroVel.RestoreDeletedVideos.task

import java.util.ArrayList

interface ScanProgress {
    fun onVideoFind(count: Int)
    fun onScanDone(listPath: ArrayList<String>)
}
