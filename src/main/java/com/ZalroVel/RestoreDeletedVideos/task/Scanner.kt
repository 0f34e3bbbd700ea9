/*
 * Walks a directory tree on a background thread and collects the absolute paths of files whose
 * first eight bytes look like an MP4 header. It then passes that list to a ScanProgress listener
 * on the main thread. Before walking, doInBackground builds a set of folders to skip (the camera
 * and movies folders, an app cache folder and the app's output folder), so videos still in those
 * places are not reported.
 */
package com.ZalroVel.RestoreDeletedVideos.task

import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.AsyncTask
import android.os.Environment

import com.ZalroVel.RestoreDeletedVideos.util.FileUtil

import java.io.File
import java.io.FileInputStream
import java.util.ArrayList
import java.util.HashSet

class Scanner : AsyncTask<File, Void, Int>{

    private val mListener: ScanProgress
    var extractor = MediaExtractor()
    var retriever = MediaMetadataRetriever()
    constructor(mListener: ScanProgress){
        this.mListener = mListener
    }
    private var countVideo = 0
    private var listRs = ArrayList<String>()

    private val ignoreFolder = HashSet<String>()

    override fun doInBackground(vararg files: File): Int {
        // Only the first argument is scanned; any further roots passed to execute are ignored.
        val file = files[0]

        // Each folder is added to the skip set only if it exists, and scanner() compares against
        // the set by exact absolute path.
        val folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        if(folder.exists()){
            ignoreFolder.add(folder.absolutePath)
        }

        val youtubeFolder = File(Environment.getExternalStorageDirectory(), "Android/data/com.google.android.youtube/cache/exo")
        if(youtubeFolder.exists()){
            ignoreFolder.add(youtubeFolder.absolutePath)
        }

        val folderMovies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)

        if(folderMovies.exists()){
            ignoreFolder.add(folderMovies.absolutePath)
        }
        // Reading appDir creates Video_Recovery if it is absent, so the output folder is normally
        // present here and skipped.
        if(FileUtil.appDir.exists()){
            ignoreFolder.add(FileUtil.appDir.absolutePath)
        }
        scanner(file)
        extractor.release()
        retriever.release()
        return 0
    }

    /**
     * Runs on the main thread after doInBackground finishes; the returned 0 is not read.
     */
    override fun onPostExecute(result: Int) {
        mListener.onScanDone(listRs)
    }
    /**
     * Recursive depth-first walk. listFiles gives null for unreadable paths, which are skipped,
     * and a skipped directory hides everything beneath it.
     */
    private fun scanner(root: File) {
        val files = root.listFiles()
        if(files!=null){
            for(f in files){
                if(f.isDirectory){
                    if(!ignoreFolder.contains(f.absolutePath)) scanner(f)
                }else{
                    // A file that can't be opened or read throws here; the error is logged and the
                    // walk moves on to the next file.
                    try{
                        if(checkVideo(f)) {
                            countVideo++
                            listRs.add(f.absolutePath)
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
            }
        }
    }
    // Detects an MP4-style header: a box size of 0x18, 0x1C or 0x20 followed by "ftyp"
    private fun checkVideo(file: File): Boolean {
        // read() gives -1 past the end of the file, so files shorter than eight bytes never match.
        val fis = FileInputStream(file)
        fis.mark(8)
        val b0 = fis.read()
        val b1 = fis.read()
        val b2 = fis.read()
        val b3 = fis.read()
        val b4 = fis.read()
        val b5= fis.read()
        val b6 = fis.read()
        val b7 = fis.read()

        fis.close()

        // Example: the bytes 00 00 00 1C 66 74 79 70 give b3=28 and b4..b7=102,116,121,112, so the
        // file matches; with b3=20 it would not.
        if(b0==0 && b1==0 && b2==0 && (b3==28 || b3==24 || b3==32) && b4==102 && b5==116 && b6==121 && b7==112){
            return true
        }else{
            return false
        }

    }
}
