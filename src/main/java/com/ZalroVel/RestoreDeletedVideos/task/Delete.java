/*
 * Deletes a set of file paths on a background thread and passes the number of successful deletions
 * to the listener on the main thread.
 */
package com.ZalroVel.RestoreDeletedVideos.task;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.HashSet;

public class Delete extends AsyncTask<HashSet<String>, Void, Void> {
    OnDeleteListener onDeleteListener;
    int count = 0;

    public Delete(@NonNull OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    protected Void doInBackground(HashSet<String>... hashSets) {
        // Only the first set passed to execute is used; any further arguments are ignored.
        HashSet<String> set = hashSets[0];
        for (String path : set) {
            count += deleteFile(path);
        }
        return null;
    }

    /**
     * Returns 1 when File.delete succeeds and 0 otherwise, so a missing path or a non-empty
     * directory adds nothing to count.
     */
    private int deleteFile(String path) {
        File file = new File(path);
        if (file.delete()) {
            return 1;
        } else {
            return 0;
        }
    }


    @Override
    protected void onPostExecute(Void aVoid) {
        onDeleteListener.onDeleteDone(count);
    }

    public interface OnDeleteListener {
        public void onDeleteDone(int count);
    }
}
