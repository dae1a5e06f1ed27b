/*
 * Stand-in for the ZlwAudioRecorder library's RecordHelper (not served by any registry); written
 * from the callers in com.zlw.main.recorderlib. It records for real with Android's AudioRecord.
 */
package com.zlw.main.recorderlib.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Records 16 kHz mono 16-bit PCM from the microphone into a temporary file; pause stops the
 * microphone and resume appends to the same file. stop writes the result file (a WAV header and
 * the samples) and reports FINISH, then IDLE.
 */
public class RecordHelper {
    private static final String TAG = "RecordHelper";

    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    /** Samples per spectrum: a power of two. */
    private static final int FFT_SIZE = 512;

    public enum RecordState {
        IDLE, RECORDING, PAUSE, STOP, FINISH
    }

    private static final RecordHelper INSTANCE = new RecordHelper();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile RecordState state = RecordState.IDLE;
    private RecordStateListener recordStateListener;
    private RecordFftDataListener recordFftDataListener;
    private File resultFile;
    private File tmpFile;
    private Thread recordThread;

    private RecordHelper() {
    }

    public static RecordHelper getInstance() {
        return INSTANCE;
    }

    public RecordState getState() {
        return state;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        this.recordStateListener = listener;
    }

    public void setRecordFftDataListener(RecordFftDataListener listener) {
        this.recordFftDataListener = listener;
    }

    /**
     * @param filePath the result file; its samples first go to filePath + ".pcm"
     */
    public synchronized void start(String filePath) {
        if (state != RecordState.IDLE) {
            Log.w(TAG, "start ignored in state " + state);
            return;
        }
        resultFile = new File(filePath);
        tmpFile = new File(filePath + ".pcm");
        if (tmpFile.exists() && !tmpFile.delete()) {
            notifyError("录音文件无法创建");
            return;
        }
        startThread();
    }

    public synchronized void pause() {
        if (state == RecordState.RECORDING) {
            state = RecordState.PAUSE;
            joinThread();
            notifyState(RecordState.PAUSE);
        }
    }

    public synchronized void resume() {
        if (state == RecordState.PAUSE) {
            startThread();
        }
    }

    /**
     * Does nothing when no recording is running or paused.
     */
    public synchronized void stop() {
        if (state != RecordState.RECORDING && state != RecordState.PAUSE) {
            return;
        }
        state = RecordState.STOP;
        joinThread();
        notifyState(RecordState.STOP);
        try {
            writeWav(tmpFile, resultFile);
            tmpFile.delete();
            state = RecordState.IDLE;
            notifyState(RecordState.FINISH);
        } catch (IOException e) {
            Log.e(TAG, "stop", e);
            state = RecordState.IDLE;
            notifyError("录音文件保存失败");
        }
        notifyState(RecordState.IDLE);
    }

    private void startThread() {
        state = RecordState.RECORDING;
        notifyState(RecordState.RECORDING);
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        }, "RecordHelper");
        recordThread.start();
    }

    private void joinThread() {
        Thread thread = recordThread;
        recordThread = null;
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Runs until the state leaves RECORDING.
     */
    private void record() {
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
        int bufferSize = Math.max(minBuffer, FFT_SIZE * 2);
        AudioRecord audioRecord = null;
        OutputStream out = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("AudioRecord not initialized");
            }
            out = new FileOutputStream(tmpFile, true);
            audioRecord.startRecording();
            byte[] buffer = new byte[bufferSize];
            while (state == RecordState.RECORDING) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read > 0) {
                    out.write(buffer, 0, read);
                    RecordFftDataListener fftListener = recordFftDataListener;
                    if (fftListener != null) {
                        fftListener.onFftData(spectrum(buffer, read));
                    }
                } else if (read < 0) {
                    throw new IOException("AudioRecord.read " + read);
                }
            }
        } catch (Exception e) {
            // SecurityException without RECORD_AUDIO permission, or a busy microphone.
            Log.e(TAG, "record", e);
            state = RecordState.IDLE;
            notifyError("录音失败，请检查录音权限或麦克风是否被占用");
            notifyState(RecordState.IDLE);
        } finally {
            if (audioRecord != null) {
                try {
                    if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                        audioRecord.stop();
                    }
                } catch (IllegalStateException ignored) {
                }
                audioRecord.release();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Writes a 44-byte RIFF/WAVE header for the PCM file followed by its samples.
     */
    private static void writeWav(File pcm, File wav) throws IOException {
        long dataLength = pcm.exists() ? pcm.length() : 0;
        int channels = 1;
        int bitsPerSample = 16;
        long byteRate = SAMPLE_RATE * channels * bitsPerSample / 8;
        byte[] header = new byte[44];
        writeAscii(header, 0, "RIFF");
        writeIntLE(header, 4, 36 + dataLength);
        writeAscii(header, 8, "WAVE");
        writeAscii(header, 12, "fmt ");
        writeIntLE(header, 16, 16);
        header[20] = 1; // PCM
        header[22] = (byte) channels;
        writeIntLE(header, 24, SAMPLE_RATE);
        writeIntLE(header, 28, byteRate);
        header[32] = (byte) (channels * bitsPerSample / 8);
        header[34] = (byte) bitsPerSample;
        writeAscii(header, 36, "data");
        writeIntLE(header, 40, dataLength);

        OutputStream out = new FileOutputStream(wav);
        try {
            out.write(header);
            if (dataLength > 0) {
                InputStream in = new FileInputStream(pcm);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
            }
        } finally {
            out.close();
        }
    }

    private static void writeAscii(byte[] target, int offset, String text) {
        for (int i = 0; i < text.length(); i++) {
            target[offset + i] = (byte) text.charAt(i);
        }
    }

    private static void writeIntLE(byte[] target, int offset, long value) {
        target[offset] = (byte) value;
        target[offset + 1] = (byte) (value >> 8);
        target[offset + 2] = (byte) (value >> 16);
        target[offset + 3] = (byte) (value >> 24);
    }

    /**
     * Magnitudes of the first FFT_SIZE samples (zero-padded), FFT_SIZE / 2 bins scaled to 0..127.
     */
    private static byte[] spectrum(byte[] pcm, int length) {
        double[] re = new double[FFT_SIZE];
        double[] im = new double[FFT_SIZE];
        int samples = Math.min(FFT_SIZE, length / 2);
        for (int i = 0; i < samples; i++) {
            re[i] = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8)) / 32768.0;
        }
        // in-place iterative radix-2 FFT
        for (int i = 1, j = 0; i < FFT_SIZE; i++) {
            int bit = FFT_SIZE >> 1;
            for (; (j & bit) != 0; bit >>= 1) {
                j ^= bit;
            }
            j ^= bit;
            if (i < j) {
                double t = re[i]; re[i] = re[j]; re[j] = t;
                t = im[i]; im[i] = im[j]; im[j] = t;
            }
        }
        for (int len = 2; len <= FFT_SIZE; len <<= 1) {
            double angle = -2 * Math.PI / len;
            for (int i = 0; i < FFT_SIZE; i += len) {
                for (int k = 0; k < len / 2; k++) {
                    double wr = Math.cos(angle * k);
                    double wi = Math.sin(angle * k);
                    double xr = re[i + k + len / 2] * wr - im[i + k + len / 2] * wi;
                    double xi = re[i + k + len / 2] * wi + im[i + k + len / 2] * wr;
                    re[i + k + len / 2] = re[i + k] - xr;
                    im[i + k + len / 2] = im[i + k] - xi;
                    re[i + k] += xr;
                    im[i + k] += xi;
                }
            }
        }
        byte[] result = new byte[FFT_SIZE / 2];
        for (int i = 0; i < result.length; i++) {
            double magnitude = Math.sqrt(re[i] * re[i] + im[i] * im[i]) * 2 / FFT_SIZE;
            result[i] = (byte) Math.min(127, (int) (magnitude * 127));
        }
        return result;
    }

    private void notifyState(final RecordState recordState) {
        final RecordStateListener listener = recordStateListener;
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStateChange(recordState);
            }
        });
    }

    private void notifyError(final String error) {
        final RecordStateListener listener = recordStateListener;
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }
}
