/*
 * Downloads one URL to a local file on an AsyncTask worker and reports the outcome once through a
 * DownloadListener. If a DownloadProgress is registered before execute, byte counts go to it;
 * otherwise a non-cancelable ProgressDialog is shown in onPreExecute and dismissed in
 * onPostExecute. The isRead flag is shared between the worker loop and onPostExecute, and clearing
 * it stops reading. Cancelling is routed through onPostExecute(false), so the listener is notified
 * on cancel as well as on completion.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.talnolia.toa.trainoffice2.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadFileTask extends AsyncTask<Object, Integer, Boolean> {
    Context mContext;
    private String urlStr;
    private String filePath;
    ProgressDialog progress;
    private DownloadListener listener;
    private int totalLen;
    /**
     * Cleared in onPostExecute; the read loop checks it on each chunk, and success needs it still
     * true.
     */
    private boolean isRead = true;
    private DownloadProgress mDownloadProgress;

   /**
    * Keeps callers on the public constructor, which sets the listener that onPostExecute needs.
    */
   private DownloadFileTask(){}
    /**
     * 下载任务对象
     *
     * @param context  上下文对象
     * @param urlStr   文件地址
     * @param filePath 本地保存地址（最后一个"/"后的名称表文件名）
     */
    public DownloadFileTask(Context context, String urlStr, String filePath, DownloadListener listener) {
        this.mContext = context;
        this.urlStr = urlStr;
        this.filePath = filePath;
        this.listener = listener;
    }

    @Override
    protected void onCancelled() {
        // After a cancel, AsyncTask runs onCancelled instead of onPostExecute, so this call is
        // what dismisses the dialog and reports false to the listener.
        onPostExecute(false);
        super.onCancelled();
    }

    /**
     * 执行文件下载
     */
    @Override
    protected Boolean doInBackground(Object... params) {
        boolean isDown = false;
        HttpURLConnection urlConnection = null;
        BufferedInputStream bstream = null;
        InputStream inStream = null;
        FileOutputStream outputStream = null;
        if (mDownloadProgress == null) {
            if (params != null && params.length > 0 && params[0] != null) {
                // With no progress callback, a non-null first argument becomes the dialog message
                // through mHandler, where it is cast to String.
                mHandler.obtainMessage(0, params[0]).sendToTarget();
            }
        }
        LogUtil.logDebug(this.getClass(), "download addr:" + urlStr);
        try {
            if (isCancelled()) {
                return isDown;
            }
            urlConnection = (HttpURLConnection) new URL(urlStr).openConnection();
            urlConnection.connect();
            // Only HTTP 200 proceeds; any other status returns false without touching the local
            // file.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                if (mDownloadProgress != null) {
                    // getContentLength gives -1 when the length is unknown; totalLen is only set
                    // when a callback is registered, so otherwise it stays 0.
                    totalLen = urlConnection.getContentLength();
                    mDownloadProgress.progress(totalLen, 0);
                }
                inStream = urlConnection.getInputStream();
                bstream = new BufferedInputStream(inStream);
                outputStream = getFileOutputStream();
                int len = 0;
                int totalCurrent = 0;
                byte[] buffer = new byte[1024];
                while (!isCancelled() && isRead && (len = bstream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                    outputStream.flush();
                    totalCurrent += len;
                    if (mDownloadProgress != null) {
                        // This runs on the worker thread, not the UI thread, so the callback must
                        // not touch views directly.
                        mDownloadProgress.progress(totalLen, totalCurrent);
                    }
                }
                LogUtil.logDebug(this.getClass(), "file size:" + totalCurrent);
                // An empty 200 body, or a loop ended by onPostExecute, leaves isDown false, so
                // success needs at least one byte written while isRead is still true.
                if (totalCurrent > 0 && isRead) {
                    isDown = true;
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            LogUtil.logException(this.getClass(), e);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.logException(this.getClass(), e);
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (bstream != null) {
                    bstream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.logException(this.getClass(), e);
            }
        }
        return isDown;
    }

    /**
     * Created with the no-argument Handler constructor, so it posts to the looper of the thread
     * that constructs the task.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj != null) {
                progress.setMessage((String) msg.obj);
            }
        }
    };

    private FileOutputStream getFileOutputStream() throws IOException {
        // For example, with /sdcard/app/a.apk the folder /sdcard/app is created if missing, and
        // any old a.apk is deleted before an empty file is made.
        File file = new File(filePath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        return new FileOutputStream(file);
    }

    @Override
    protected void onPreExecute() {
        // A DownloadProgress must be registered before execute; after that, this check has already
        // chosen the dialog.
        if (mDownloadProgress == null) {
            createDialog();
        }
        super.onPreExecute();
    }

    /**
     * ASYNCTASK 异步任务完成后被调用 ,
     *
     */
    @Override
    protected void onPostExecute(Boolean result) {
        isRead = false;
        if (mDownloadProgress == null) {
            dismissDialog();
        }
        // listener is used without a check, so it must be non-null.
        listener.notify(result, filePath);
    }

    private void createDialog() {
        if (progress == null && mContext != null) {
            progress = new ProgressDialog(mContext);
            progress.setCancelable(false);
        }
        if (progress != null) {
            progress.setMessage("Please wait...");
            progress.show();
        }
    }

    private void updateDialog(String message) {
        if (progress != null) {
            if (message != null) {
                progress.setMessage(message);
            } else {
                progress.setMessage("Please wait...");
            }
        }
    }

    /**
     * 释放资源,销毁进度条
     */
    private void dismissDialog() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    public void registerDoanloadProgress(DownloadProgress downloadProgress) {
        this.mDownloadProgress = downloadProgress;
    }
}
