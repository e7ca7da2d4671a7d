/*
 * Stops and frees a MediaRecorder, then deletes or keeps its file and logs which of the two
 * happened.
 */
package com.calldorado;

import android.content.Context;
import android.media.MediaRecorder;

import com.calldorado.android.Logger;

import java.io.File;

/**
 * Ends the recording of a call: stops and frees the recorder; discard also deletes its file.
 */
public final class CallRecorder {

    private static final String TAG = "CallRecorder";

    private CallRecorder() {
    }

    public static void stopRecording(Context context, MediaRecorder recorder, String path, boolean discard) {
        if (recorder == null) {
            return;
        }
        // MediaRecorder.stop() throws a RuntimeException when nothing was recorded; catching it
        // lets release() still run so the recorder is freed.
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            Logger.warn(TAG, "recording stopped before it held data: " + e.getMessage());
        }
        recorder.release();
        // The "saved" log also appears when discard was asked but the path is null or the delete
        // failed.
        if (discard && path != null && new File(path).delete()) {
            Logger.info(TAG, "recording discarded: " + path);
        } else {
            Logger.info(TAG, "recording saved: " + path);
        }
    }
}
