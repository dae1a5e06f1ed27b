/*
 * Stand-in for the ZlwAudioRecorder library's RecordManager (not served by any registry);
 * written from the callers in com.zlw.main.recorderlib. The recording itself is done by
 * recorder.RecordHelper with Android's AudioRecord.
 */
package com.zlw.main.recorderlib;

import android.app.Application;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordManager {
    private static final String TAG = "RecordManager";

    private static final RecordManager INSTANCE = new RecordManager();

    private Application context;
    private boolean showLog;
    private RecordConfig.RecordFormat format = RecordConfig.RecordFormat.MP3;
    private String recordDir;

    private RecordManager() {
    }

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, boolean showLog) {
        this.context = application;
        this.showLog = showLog;
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        this.format = format;
    }

    public void changeRecordDir(String recordDir) {
        this.recordDir = recordDir;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        RecordHelper.getInstance().setRecordStateListener(listener);
    }

    public void setRecordFftDataListener(RecordFftDataListener listener) {
        RecordHelper.getInstance().setRecordFftDataListener(listener);
    }

    /**
     * Starts a new recording in the record directory (the app's files dir when none was set).
     *
     * @param fileName name without extension; null or empty gives record_yyyyMMdd_HHmmss
     */
    public void start(String fileName) {
        if (fileName == null || fileName.length() == 0) {
            fileName = "record_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        }
        File dir = recordDir != null ? new File(recordDir) : context.getFilesDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String path = new File(dir, fileName + format.getExtension()).getAbsolutePath();
        if (showLog) {
            Log.d(TAG, "start: " + path);
        }
        RecordHelper.getInstance().start(path);
    }

    public void pause() {
        RecordHelper.getInstance().pause();
    }

    public void resume() {
        RecordHelper.getInstance().resume();
    }

    public void stop() {
        RecordHelper.getInstance().stop();
    }

    public RecordHelper.RecordState getState() {
        return RecordHelper.getInstance().getState();
    }
}
