/*
 * Returns the app's output folder, Video_Recovery at the external storage root, and creates it on
 * every access where it is missing.
 */
package com.ZalroVel.RestoreDeletedVideos.util

import android.os.Environment

import java.io.File

class FileUtil {

    companion object {
        val appDir: File
            get() {
                val file = File(Environment.getExternalStorageDirectory(), "Video_Recovery")
                if (!file.exists())
                    file.mkdir()
                return file
            }
    }
}
