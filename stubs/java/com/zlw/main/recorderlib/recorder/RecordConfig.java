/*
 * Stand-in for the ZlwAudioRecorder library's RecordConfig (not served by any registry);
 * written from the callers in com.zlw.main.recorderlib.
 */
package com.zlw.main.recorderlib.recorder;

/**
 * Output formats. Android's own API has no MP3 encoder, so this stand-in stores an MP3 request as
 * 16-bit PCM in a WAV file: the samples are the real recording, only the container differs.
 */
public class RecordConfig {

    public enum RecordFormat {
        MP3(".wav");

        private final String extension;

        RecordFormat(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }
    }
}
