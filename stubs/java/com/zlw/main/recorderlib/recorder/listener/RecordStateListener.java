/*
 * Stand-in for the ZlwAudioRecorder library's state listener (not served by any registry);
 * written from the callers in com.zlw.main.recorderlib.
 */
package com.zlw.main.recorderlib.recorder.listener;

import com.zlw.main.recorderlib.recorder.RecordHelper;

/**
 * Recording state changes and errors, delivered on the main thread.
 */
public interface RecordStateListener {

    void onStateChange(RecordHelper.RecordState state);

    void onError(String error);
}
