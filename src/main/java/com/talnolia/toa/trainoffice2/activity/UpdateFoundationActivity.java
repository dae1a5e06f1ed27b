/*
 * Fetches base-data update information, downloads a base-data package with a progress bar, then
 * initializes file and database base data before moving on to the version update screen. onCreate
 * builds the Handler first and then calls getUrl. A successful request enables the download
 * button, and a failed one posts a retry dialog. download starts a FileDownload whose listener
 * posts progress, completion or failure messages. Completion triggers initData, which runs both
 * initializers on a worker thread and posts the result back. The "from" extra decides where cancel
 * leads.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.async.DownListener;
import com.talnolia.toa.trainoffice2.async.DownloadFileTask;
import com.talnolia.toa.trainoffice2.async.FileDownload;
import com.talnolia.toa.trainoffice2.async.FileUpload;
import com.talnolia.toa.trainoffice2.async.InitDataUpdate;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.UploadListener;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.data.InitDBBaseData;
import com.talnolia.toa.trainoffice2.data.InitFileBaseData;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

public class UpdateFoundationActivity extends BaseActivity {

    /**
     * Set from a successful update request; holds the string that request returned.
     */
    private String url;
    /**
     * Kept so cancel can stop the download started by download; null until the button is first
     * used.
     */
    private FileDownload mFileDownload;
    private DownloadFileTask task;
    /**
     * The "from" intent extra; willTo compares it to "selectdept" and "Main".
     */
    private String from;
    private Button btn_download;
    /**
     * Passed to InitDataUpdate; non-null only for web models "3", "6" and "7".
     */
    SubmitReceiver submitReciver = null;
    private TextView mProgressText;
    private ProgressBar mProgressBar;

    /**
     * Formats percentages with at most two decimals and no forced zeros, e.g. 33.333 becomes
     * "33.33" and 25.0 becomes "25".
     */
    DecimalFormat format = new DecimalFormat("##.##");

    /**
     * Message codes that the Handler switch dispatches on; each must stay distinct or two cases
     * would clash.
     */
    private final static class WhatHandler {
        public static final int WHAT_SHOW_GET_URL_FAILURE = 257;
        public static final int WHAT_SHOW_PROGRESS_CURRENT = 2;
        public static final int WHAT_SHOW_DOWNLOAD_COMPLETE = 3;
        public static final int WHAT_INITIAL_INIT_DATA_SUCCESS = 4;
        public static final int WHAT_INITIAL_INIT_DATA_FAILURE = 260;
        public static final int WHAT_SHOW_DOWNLOAD_FAILURE = 259;
    }

    private void initHandler() {
        try {
            // Created on the thread running onCreate, so handleMessage runs on the main thread
            // even when messages come from download callbacks or the worker thread in initData.
            mHandler = new Handler() {
                @Override
                public void handleMessage(final Message msg) {
                    switch (msg.what) {
                        case WhatHandler.WHAT_SHOW_PROGRESS_CURRENT:// 进度

                            // arg1 carries the total and arg2 the current amount, matching the
                            // order used in the download progress callback.
                            mProgressBar.setMax(msg.arg1);
                            mProgressBar.setProgress(msg.arg2);
                            // Floating-point division, so a zero total throws no exception; e.g.
                            // total 200 and current 50 gives 0.25 × 100 = 25, shown as "25%".
                            double v = Double.valueOf(msg.arg2 * 1.0 / msg.arg1 * 100.00);
                            String result = format.format(v) + "%";
                            mProgressText.setText(result);
                            break;
                        case WhatHandler.WHAT_SHOW_GET_URL_FAILURE:// 获取网址失败
                            CommonUtil.showDialog(UpdateFoundationActivity.this, "网络请求失败！请重试！ "
                                            + (String)msg.obj, false, "取消", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Cancelling clears the chosen department before
                                            // closing, the same reset willTo does on the
                                            // department selection route.
                                            sharePrefBaseData.setDeptCode(null);
                                            sharePrefBaseData.setDeptName(null);
                                            finish();

                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 重试
                                            getUrl();
                                            dialog.dismiss();
                                            // The button is enabled right away, before the new
                                            // request has answered.
                                            btn_download.setEnabled(true);

                                        }
                                    }, null
                            );
                            break;
                        case WhatHandler.WHAT_SHOW_DOWNLOAD_FAILURE:// 下载文件失败

                            // Resets the button and progress so the user can start the download
                            // again.
                            CommonUtil.showToast(UpdateFoundationActivity.this, "文件下载失败,请重试!");
                            btn_download.setEnabled(true);
                            mProgressBar.setProgress(0);
                            mProgressText.setText("--%");
                            break;
                        case WhatHandler.WHAT_SHOW_DOWNLOAD_COMPLETE:// 下载文件完成分发

                            mProgressText.setText("Complete!");
                            // Completion chains straight into base-data initialization.
                            initData();
                            break;
                        case WhatHandler.WHAT_INITIAL_INIT_DATA_SUCCESS:
                            dismissDialog();
                            CommonUtil.showDialog(UpdateFoundationActivity.this, "初始化基础数据完成!", false, "确定",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // The stored timestamp is the string that getUrl later
                                            // parses with Long.valueOf as the last initial date
                                            // for the next update request.
                                            sharePrefBaseData.setInitDB(true);
                                            sharePrefBaseData.setLastInitialDate(System.currentTimeMillis() + "");
                                            jump(UpdateVersionActivity.class, true);
                                        }
                                    }, null, null, null
                            );
                            break;
                        case WhatHandler.WHAT_INITIAL_INIT_DATA_FAILURE:
                            dismissDialog();
                            // Marks the database as not initialized so a later run does not treat
                            // it as done.
                            sharePrefBaseData.setInitDB(false);
                            CommonUtil.showToast(UpdateFoundationActivity.this, "基础数据初始化失败,请重试!");
                             btn_download.setEnabled(true);
                             mProgressBar.setProgress(0);
                             mProgressText.setText("--%");

                            break;
                        default:
                            break;
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up only after the layout is set and the base onCreate has run.
        setContentView(R.layout.update_foundation);
        super.onCreate(savedInstanceState);
        mProgressBar = (ProgressBar) findViewById(R.id.pg_progress);
        mProgressText = (TextView) findViewById(R.id.tv_progressText);
        btn_download = (Button) findViewById(R.id.btn_download);
        // The Handler must exist before getUrl, since its failure callback posts to mHandler.
        initHandler();

        from = getIntent().getStringExtra("from");

        getUrl();

    }



    /**
     * Starts the update request; nothing is sent when no web model is stored, which leaves the
     * download button as it was.
     */
    public void getUrl() {

        // 查询配置数据请求
        String webModel = sharePrefBaseData.getWebModel();
        if (webModel != null) {
            if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {

                submitReciver = new SubmitReceiver(0, this);
            } else {

                submitReciver = null;
            }

            // Success stores the returned string and enables downloading; failure posts a message
            // whose text is the result and the error joined by a colon.
            InitDataUpdate mInitDataUpdate = new InitDataUpdate(this, new ResultListener<String>() {

                @Override
                public void success(String m) {
                    url = m;
                    btn_download.setEnabled(true);

                }

                @Override
                public void failure(ResultStatus resultStatus) {
                    mHandler.obtainMessage(WhatHandler.WHAT_SHOW_GET_URL_FAILURE,
                            resultStatus.getResult() + ":" + resultStatus.getError()).sendToTarget();
                }
            }, submitReciver, 125);

            // Sends the device ID, the department code and the last initial date; the date is
            // stored as a string of milliseconds and parsed back here.
            mInitDataUpdate.setParam(sharePrefBaseData.getdevID(), sharePrefBaseData.getDeptCode(),
                    Long.valueOf(sharePrefBaseData.getLastInitialDate()));
            mInitDataUpdate.execute();
        }

    }

    private void initData() {

        // Shows a dialog while initialization runs; the Handler's success and failure cases
        // dismiss it.
        createDialog(false);
        updateDialog(getResources().getString(R.string.dialog_initial_data_first));

        // Initialization runs off the main thread and reports back only through Handler messages.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The && short-circuits: the database initializer runs only when file
                // initialization returns true, and either false result posts the failure message.
                if (InitFileBaseData.getInstance(getApplicationContext())
                        .initBaseData(getApplicationContext())
                        && new InitDBBaseData(UpdateFoundationActivity.this).initialDB()) {
                    mHandler.obtainMessage(WhatHandler.WHAT_INITIAL_INIT_DATA_SUCCESS).sendToTarget();
                } else {
                    mHandler.obtainMessage(WhatHandler.WHAT_INITIAL_INIT_DATA_FAILURE).sendToTarget();
                }

            }
        }).start();
    }

    /**
     * Click handler for the cancel button; stops any started download before routing away.
     */
    public void cancel(View view) {
        if (mFileDownload != null) {
            mFileDownload.cancel(true);
        }
        willTo();
    }

    /**
     * Any "from" value other than the two handled leaves the activity open.
     */
    private void willTo() {
        if (from == null) {
            finish();
            return;
        }
        if (from.equals("selectdept")) {
            sharePrefBaseData.setDeptCode(null);
            sharePrefBaseData.setDeptName(null);
            // Returning to department selection clears the stored department first, so a new one
            // must be chosen.
            jump(SelectDeptActivity.class, true);
        } else if (from.equals("Main")) {
            finish();
        }
    }

    /**
     * The back key is not passed on, so the default back handling is skipped and the screen is
     * left only through cancel or the dialogs.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Click handler for the download button; it is disabled at once and re-enabled only by the
     * download or initialization failure cases or by the retry dialog.
     */
    public void download(View v) {
        btn_download.setEnabled(false);

            byte[] bytes = null;
            BufferedInputStream bis = null;
            try {
                InputStream inResource = getAssets().open("KydUpLoad.zip");
                bis = new BufferedInputStream(inResource);
                // Sizes the buffer from available() and fills it with one read of the asset.
                bytes = new byte[bis.available()];
                bis.read(bytes);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // This listener only logs state and progress.
            FileUpload fileUpload = new FileUpload( new UploadListener() {
                @Override
                public void state(boolean state, String msg) {
                    LogUtil.logDebug(getClass(),"state  isSuccess:"+state+" msg:"+msg);
                }

                @Override
                public void progress(int current, int total) {
                    LogUtil.logDebug(getClass(),"progress  current:"+current+" total:"+total);
                }
            });
            String httpUrl = "";
            try {
                // Falls back to the centre setting's host when reading the server URL throws.
                httpUrl = sharePrefBaseData.getServerUrl();
            }catch (Exception e){
                e.printStackTrace();
                httpUrl =  com.util.ServerInfoUtil.getCurrentServerConfig().getHttpIP() + ":9002/TkyServer.asmx";
            }
            // Hands the asset bytes, a name, a type and the resolved URL to the upload object.
            fileUpload.setParams("KydUpload","zip",bytes,httpUrl);




        // Each callback is turned into a Handler message so the UI reacts on the main thread.
        mFileDownload = new FileDownload(new DownListener() {
            @Override
            public void state(boolean state, String msg) {
                if (state){
                    mHandler.obtainMessage(WhatHandler.WHAT_SHOW_DOWNLOAD_COMPLETE).sendToTarget();
                }else {
                    mHandler.obtainMessage(WhatHandler.WHAT_SHOW_DOWNLOAD_FAILURE).sendToTarget();
                }
            }

            @Override
            public void progress(int current, int total) {
                // Total goes in arg1 and current in arg2, the order the progress case reads them.
                mHandler.obtainMessage(WhatHandler.WHAT_SHOW_PROGRESS_CURRENT,total,current).sendToTarget();
            }
        });
        String baseFloder = "10009";
        // Downloads from the folder named by baseFloder into the app's storage base path.
        mFileDownload.setParams(baseFloder, ConstantsUtil.FilePath.PATH_APP_STORAGE_BASE,this);
        mFileDownload.execute();
    }



}
