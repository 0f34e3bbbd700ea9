/*
 * Copies each file in a set of paths into the app directory on a background thread and sends a
 * media-scan broadcast for each new file. When done, it passes the number of successful copies to
 * the listener. The Context is held only through a weak reference.
 */
package com.ZalroVel.RestoreDeletedVideos.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.ZalroVel.RestoreDeletedVideos.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.channels.FileChannel;
import java.util.HashSet;

public class Restore extends AsyncTask<HashSet<String>, Void, Void> {

    private RestoreListener listener;
    int count = 0;
    private WeakReference<Context> mRef;

    public Restore(@NonNull RestoreListener listener, Context context) {
        this.listener = listener;
        this.mRef = new WeakReference<>(context);
    }

    @Override
    protected Void doInBackground(HashSet<String>... hashSets) {
        HashSet<String> set = hashSets[0];
        for (String path : set) {
            try {
                // The name joins the current time in milliseconds with the running success count,
                // as in Restore_<millis>_2.mp4 after two copies; count rises only on success, so
                // after a failed copy the next name carries the same count suffix.
                File file = new File(FileUtil.Companion.getAppDir(), "Restore_" + System.currentTimeMillis() + "_" + count + ".mp4");
                count += copy(new File(path), file);
                // The broadcast is sent even when copy returned 0. Any exception in this block,
                // including one from the context lookup, is caught, and the loop moves on to the
                // next path.
                mRef.get().sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                        .setData(Uri.fromFile(file)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        listener.onRestoreDone(count);
    }


    /**
     * Copies the whole source through FileChannel.transferTo and returns 1, or 0 on any
     * IOException such as a missing source; try-with-resources closes both streams.
     */
    public int copy(File source, File destination) {
        try (FileInputStream inStream = new FileInputStream(source);
             FileOutputStream outStream = new FileOutputStream(destination)) {

            FileChannel inChannel = inStream.getChannel();
            FileChannel outChannel = outStream.getChannel();

            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (IOException e) {
            return 0;
        }
        return 1;
    }


    public interface RestoreListener {
        public void onRestoreDone(int count);
    }


}
