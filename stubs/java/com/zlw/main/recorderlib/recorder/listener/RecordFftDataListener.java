/*
 * Stand-in for the ZlwAudioRecorder library's spectrum listener (not served by any registry);
 * written from the callers in com.zlw.main.recorderlib.
 */
package com.zlw.main.recorderlib.recorder.listener;

/**
 * Magnitude spectrum of each recorded buffer, one byte (0..127) per frequency bin, delivered on
 * the recording thread.
 */
public interface RecordFftDataListener {

    void onFftData(byte[] data);
}
