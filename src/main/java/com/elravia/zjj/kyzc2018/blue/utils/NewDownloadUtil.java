/*
 * Downloads a train's ticketing data step by step from a remote query service and saves each reply
 * as a GB2312 comma-separated text file under FileUtil.dir_tkydata. One shared instance keeps the
 * current step in transType. The directory request (17) supplies the train number; stops,
 * slow-train, dispatch, fare (one request per segment) and discount data follow, and the directory
 * is fetched once more before the chain ends. Every step runs on one background thread, and after
 * a save writeFile advances transType and queues the next step. Progress goes to the
 * OnTrainCallback on the main thread; a failed query or save posts its state and queues nothing
 * further.
 */
package com.elravia.zjj.kyzc2018.blue.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elravia.zjj.kyzc2018.util.FileUtil;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcResponse;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Describe：下载数据工具类
 */
public class NewDownloadUtil {
    public static final String TAG = NewDownloadUtil.class.getSimpleName();
    /**
     * Status codes passed to onState: 100 starts a step, 400 is a null or nonzero-retcode reply,
     * 406 an RpcException, 401 a tabbed reply starting with '-' or a directory with fewer than
     * three fields, 402 and 403 a failed or successful save, 404 bad parameters, 405 the end.
     */
    public static final int FLAG_ZTC_NO = 400;
    public static final int FLAG_ZTC_DOWNLOAD = 100;
    public static final int FLAG_ZTC_DATA_ERROR = 401;
    public static final int FLAG_ZTC_SAVE_ERROR = 402;
    public static final int FLAG_ZTC_SAVE_SUCCER = 403;
    public static final int FLAG_ZTC_PARA = 404;
    public static final int FLAG_ZTC_FINISH = 405;
    public static final int FLAG_ZTC_NO_NET = 406;
    /**
     * Subtracted from the stop reply's line count to give stSize; at 0, stSize is the line count
     * itself.
     */
    private static final int ST_SIZE = 0;

    /**
     * Bound to the main looper, so every onState call runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private OnTrainCallback mCallback;
    private ExecutorService mExecutorService;
    private String[] trainDir, stInfoList;
    private String trainNo;
    /**
     * stSize is the stop list's line count, sdIndex the 1-based fare segment to request next, and
     * transType the step the next queued run performs.
     */
    private int stSize, sdIndex = 1, transType = TRAIN_TYPE_DIR;
    /**
     * Set when the second directory request (23) runs, so the save after it moves past 23 and the
     * chain finishes.
     */
    private boolean endDownload = false;
    /**
     * Becomes true once the fare file has been deleted in this download, so later fare segments
     * append instead of deleting.
     */
    private boolean sdCleared = false;
    /**
     * Bumped by each downData; a queued step that captured an older value returns. asynDownload is
     * public and can read it from the caller's thread.
     */
    private volatile int runCount = 0;

    private NewDownloadUtil() {}

    /**
     * Holder class: the instance is built on the first getInstance call, and class initialization
     * yields exactly one.
     */
    private static class Instance {
        private static NewDownloadUtil sInstence = new NewDownloadUtil();
    }

    public static NewDownloadUtil getInstance() {
        return Instance.sInstence;
    }

    /**
     * Clears any earlier progress and starts again from the train directory (17). The clearing is
     * queued on the download thread, so it never falls inside a step of the earlier download,
     * whose queued steps then end.
     */
    public void downData(final String[] parameters) {
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                cancleData();
                transType = TRAIN_TYPE_DIR;
                trainDir = parameters;
                runCount++;
                asynDownload();
            }
        });
    }

    public void asynDownload() {
        // A single thread runs the steps one at a time. Each step queues the next by calling
        // asynDownload again, and the executor is kept across downloads. A step queued before a
        // later downData ends without running.
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        // Captured when the step is queued, not when it runs, so steps queued before a newer
        // downData see a different value.
        final int run = runCount;
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                if (run != runCount) {
                    return;
                }
                // The request joins six fields, so fewer than six entries is rejected. This
                // state is posted through setHandlePost like the others.
                if (trainDir == null || trainDir.length < 6) {
                    setHandlePost(FLAG_ZTC_PARA, "补票机提供数据有误");
                } else {
                    // Only 17 to 23 have a tag. A save after the second directory sets transType
                    // to 24, so the next step lands here. It posts FINISH without clearing state;
                    // the next downData clears it.
                    if (TextUtils.isEmpty(getTag(transType))) {
                        setHandlePost(FLAG_ZTC_FINISH, "数据下载完毕，请连接补票机");
                        return;
                    }
                    setHandlePost(FLAG_ZTC_DOWNLOAD, "正在下载" + getTag(transType));
                    try {
                        String mParams;
                        // Both directory types send the six tab-joined parameters. Type 23 is
                        // turned back into 17 so typeTrain and writeFile handle it as a directory,
                        // and endDownload records that it was the final one.
                        if (TRAIN_TYPE_DIR == transType || TRAIN_TYPE_DIR_TOW == transType) {
                            if (TRAIN_TYPE_DIR_TOW == transType) {//数据下载完成
                                endDownload = true;
                            }
                            transType = TRAIN_TYPE_DIR;
                            mParams = trainDir[0] + "\t" + trainDir[1] + "\t" + trainDir[2] + "\t"
                                    + trainDir[3] + "\t" + trainDir[4] + "\t" + trainDir[5];
                        } else {
                            // Later steps need the train number from the directory reply. Without
                            // it the step returns, posting nothing and queuing nothing.
                            if (TextUtils.isEmpty(trainNo)) {
                                return;
                            }
                            if (TRAIN_TYPE_SD == transType) {
                                if (stSize < 0) {
                                    mParams = trainNo + "|" + "00" + "\t" + trainDir[3];
                                } else {
                                    // sdIndex runs from 1 to stSize. With stSize 3 the segments
                                    // sent are K123|01, |02 and |03; then sdIndex 4 exceeds 3 and
                                    // the step moves to the discount type (22).
                                    if (sdIndex > stSize) {
                                        transType++;
                                        asynDownload();
                                        return;
                                    } else {
                                        mParams = trainNo + "|" + String.format(Locale.CHINA, "%02d", sdIndex)
                                                + "\t" + trainDir[3];
                                    }
                                }
                            } else {
                                mParams = trainNo + "\t" + trainDir[3];
                            }
                        }
                        String mType = trainDir[0] + "1";
                        RpcResponse rpcResponse = new ZcService().univers_command_query_loc(transType, mParams, "18", mType, "V2.002.00");
                        Log.i(TAG, "run: getInfo " + (rpcResponse == null ? null : rpcResponse.getRetcode() + " -- " + rpcResponse.getErrorMsg()));
                        // The chain stops here. The message is the server's error text, or null
                        // when no response came back, and only a new downData starts again.
                        if (rpcResponse == null || rpcResponse.getRetcode() != 0) {
                            setHandlePost(FLAG_ZTC_NO, rpcResponse == null ? null : rpcResponse.getErrorMsg());
                        } else {
                            // The body is cast to a JSONArray; only the first element's "data"
                            // string is used.
                            JSONArray jsonArray = (JSONArray) rpcResponse.getResponseBody();
                            if (jsonArray != null && jsonArray.size() > 0) {
                                JSONObject sub = (JSONObject) jsonArray.get(0);
                                String respone = sub.getString("data");
                                if (!TextUtils.isEmpty(respone)) {
                                    typeTrain(respone);
                                    return;
                                } else {
                                    // With empty data, a non-fare type saves an empty file through
                                    // writeFile. A fare type skips to the next segment without
                                    // writing anything.
                                    if (TRAIN_TYPE_SD != transType) {
                                        writeFile(trainNo, null, getFileName(transType));
                                        return;
                                    } else {
                                        if (sdIndex <= stSize) {
                                            sdIndex++;
                                            asynDownload();
                                            return;
                                        } else {
                                            writeFile(trainNo, null, getFileName(transType));
                                            return;
                                        }
                                    }
                                }
                            } else {
                                if (TRAIN_TYPE_SD != transType) {
                                    writeFile(trainNo, null, getFileName(transType));
                                } else {
                                    if (sdIndex <= stSize) {
                                        sdIndex++;
                                        asynDownload();
                                        return;
                                    } else {
                                        writeFile(trainNo, null, getFileName(transType));
                                    }
                                }
                            }
                        }
                    } catch (RpcException e) {
                        e.printStackTrace();
                        setHandlePost(FLAG_ZTC_NO_NET, e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Converts a reply, records what later steps need from it (train number, stop count, next fare
     * segment) and hands the bytes to writeFile, which queues the next step.
     */
    private void typeTrain(String respone) {
        byte[] mBytes;
        String mFileName;
        mBytes = parseInfo(respone);
        if (mBytes != null) {
            // Checked only when the reply contains a tab. A tabbed reply whose first character is
            // '-' is reported as a data error and nothing is saved.
            if (String.valueOf(respone.charAt(0)).contains("-")) {
                //FLAG_ZTC_DATA_ERROR
                setHandlePost(FLAG_ZTC_DATA_ERROR, respone);
                return;
            }
        }
        switch (transType) {
            case TRAIN_TYPE_DIR:
            case TRAIN_TYPE_DIR_TOW://车次
                // The third tab field becomes trainNo for every later request and file name. For
                // example, "a\tb\tK123" gives trainNo "K123".
                String[] dirFields = respone.split("\t");
                if (dirFields.length < 3) {
                    setHandlePost(FLAG_ZTC_DATA_ERROR, respone);
                    return;
                }
                trainNo = dirFields[2];
                mFileName = "aaaaaatraindir" + ".txt";
                break;
            case TRAIN_TYPE_ST:
                // One fare segment is requested per line: a three-line stop list gives stSize 3.
                // stInfoList keeps the lines for getStInfoList.
                stSize = respone.split("\n").length - ST_SIZE;
                stInfoList = respone.split("\n");
                mFileName = "st" + trainNo + ".txt";
                break;
            case TRAIN_TYPE_MC:
                mFileName = "mc" + trainNo + ".txt";
                break;
            case TRAIN_TYPE_SN:
                mFileName = "sn" + trainNo + ".txt";
                break;
            case TRAIN_TYPE_SD:
                // Advanced before saving, so the next queued fare step asks for the following
                // segment.
                sdIndex++;
                mFileName = "sd" + trainNo + ".txt";
                break;
            case TRAIN_TYPE_SR:
                mFileName = "sr" + trainNo + ".txt";
                break;
            default:
                mFileName = null;
                break;
        }
        // A reply without a tab gives null bytes here, and writeFile then saves an empty file
        // instead.
        writeFile(trainNo, mBytes, mFileName);
    }

    /**
     * Saves bytes (or an empty file when bytes is null), posts the result and, on success, picks
     * the next transType and queues the next step. An empty file name ends the download.
     */
    private void writeFile(String automatic, byte[] bytes, String mFileName) {
        if (!TextUtils.isEmpty(mFileName)) {
            if (bytes != null) {
                // Fare data (21) comes in one request per station segment: only the first segment
                // that returns data clears the old file, and later segments append to it.
                if (TRAIN_TYPE_SD != transType || !sdCleared) {
                    FileUtils.deleteFile(FileUtil.dir_tkydata + "/" + mFileName);
                    // Stays true only while saving fare data; saving any other type sets it back
                    // to false.
                    sdCleared = TRAIN_TYPE_SD == transType;
                }
                // Writes in append mode. Because the old file was deleted first, each non-fare
                // file holds only this reply, while fare segments after the first accumulate.
                if (FileIOUtils.writeFileFromBytesByStream(FileUtil.dir_tkydata + "/" + mFileName, bytes, true)) {
                    //FLAG_ZTC_SAVE_SUCCER
                    setHandlePost(FLAG_ZTC_SAVE_SUCCER, getTag(transType) + "下载完成");
                    // While fare segments remain, transType stays at 21. sdIndex was already
                    // advanced in typeTrain, so the next step either requests the next segment or
                    // moves on to 22.
                    if (TRAIN_TYPE_SD == transType && stSize >= 0) {
                        transType = TRAIN_TYPE_SD;
                    } else {
                        // After the final directory save, setting 23 makes the increment give 24.
                        // That value has no tag, so the next step posts FINISH.
                        if (endDownload) {
                            transType = TRAIN_TYPE_DIR_TOW;
                        }
                        transType = transType + 1;
                    }
                    asynDownload();
                } else {
                    //FLAG_ZTC_SAVE_ERROR
                    setHandlePost(FLAG_ZTC_SAVE_ERROR, getTag(transType) + "下载完成，数据保存有误");
                }
                Log.i(TAG, "typeTrain+++: sdIndex-" + sdIndex + " --- stSize-" + stSize + " --- transType-" + transType);
            } else {
                // An empty reply replaces the file with an empty one. If the old file can't be
                // deleted, a save error is posted. With no train number, nothing is posted or
                // queued.
                if (!TextUtils.isEmpty(automatic)) {
                    boolean delete = FileUtils.deleteFile(FileUtil.dir_tkydata + "/" + mFileName);
                    boolean b;
                    if (delete) {
                        b = FileUtils.createOrExistsFile(FileUtil.dir_tkydata + "/" + mFileName);
                    } else {
                        b = false;
                    }
                    if (b) {
                        setHandlePost(FLAG_ZTC_SAVE_SUCCER, getTag(transType) + "下载完成");
                        if (endDownload) {
                            transType = TRAIN_TYPE_DIR_TOW;
                        }
                        transType = transType + 1;
                        asynDownload();
                    } else {
                        setHandlePost(FLAG_ZTC_SAVE_ERROR, getTag(transType) + "下载完成，数据保存有误");
                    }
                }
            }
        } else {
            // Reached only when no file name maps to transType; the per-download state is reset.
            setHandlePost(FLAG_ZTC_FINISH, "所有数据下载完成");/*数据全部获取完成*/
            cancleData();
        }
    }

    /**
     * Turns tab-separated lines into comma-separated CRLF lines with a trailing CRLF, encoded as
     * GB2312. For example, "A\tB\nC\tD" becomes "A,B\r\nC,D\r\n". It returns null for empty input,
     * input without a tab, or an unsupported encoding.
     */
    private byte[] parseInfo(String info) {
        try {
            if (!TextUtils.isEmpty(info)) {
                if (info.contains("\t")) {
                    info = info.replace("\t", ",");
                    info = info.replace("\n", "\r\n") + "\r\n";
                    Log.i(TAG, "parseInfo: " + info);
                    return info.getBytes("GB2312");
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps a step type to its file name, built from trainNo for all but the directory. For
     * example, 18 with trainNo "K123" gives "stK123.txt", and 17 and 23 share one fixed name.
     * Other values give null.
     */
    private String getFileName(int headCode) {
        String fileName;
        switch (headCode) {
            case TRAIN_TYPE_DIR:
            case TRAIN_TYPE_DIR_TOW://车次
                fileName = "aaaaaatraindir" + ".txt";
                break;
            case TRAIN_TYPE_ST://车站
                fileName = "st" + trainNo + ".txt";
                break;
            case TRAIN_TYPE_MC://慢车
                fileName = "mc" + trainNo + ".txt";
                break;
            case TRAIN_TYPE_SN://调度
                fileName = "sn" + trainNo + ".txt";
                break;
            case TRAIN_TYPE_SD://票价
                fileName = "sd" + trainNo + ".txt";
                break;
            case TRAIN_TYPE_SR://折扣
                fileName = "sr" + trainNo + ".txt";
                break;
            default:
                fileName = null;
                break;
        }
        return fileName;
    }

    /**
     * Resets the per-download state only. stInfoList, runCount, the callback and the executor are
     * kept.
     */
    private void cancleData() {
        trainNo = null;
        stSize = 0;
        sdIndex = 1;
        trainDir = null;
        transType = TRAIN_TYPE_DIR;
        endDownload = false;
        sdCleared = false;
    }

    /**
     * mCallback is read when the runnable runs on the main thread, so a callback changed or
     * cleared before then decides whether the state is delivered; with null it is dropped.
     */
    private void setHandlePost(final int msgType, final String msgTag) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onState(msgType, msgTag);
                }
            }
        });
    }

    /**
     * Returns the array filled by the last stop reply. cancleData does not clear it, so it can
     * come from an earlier download until a new stop list arrives.
     */
    public String[] getStInfoList() {
        return stInfoList;
    }

    public void setOnTrainCallback(OnTrainCallback callback) {
        this.mCallback = callback;
    }

    public interface OnTrainCallback {
        void onState(int type, String msg);
    }

    /**
     * Gives the label used in progress messages. A null result for types outside 17 to 23 is what
     * ends the chain in asynDownload.
     */
    private String getTag(int headCode) {
        String fileTag;
        switch (headCode) {
            case TRAIN_TYPE_DIR:
            case TRAIN_TYPE_DIR_TOW://车次
                fileTag = "车次";
                break;
            case TRAIN_TYPE_ST://车站
                fileTag = "停靠站";
                break;
            case TRAIN_TYPE_MC://慢车
                fileTag = "慢车文件";
                break;
            case TRAIN_TYPE_SN://调度
                fileTag = "调度命令";
                break;
            case TRAIN_TYPE_SD://票价
                fileTag = "票价";
                break;
            case TRAIN_TYPE_SR://折扣
                fileTag = "折扣";
                break;
            default:
                fileTag = null;
                break;
        }
        return fileTag;
    }

    //---------------常量设置-------------------------------------
    public static final int TRAIN_TYPE_DIR = 17;
    /**
     * Steps run in ascending order from 17 to 22. At 23 the directory is requested again, and the
     * increment after that save gives 24, which ends the download.
     */
    public static final int TRAIN_TYPE_ST = 18;
    public static final int TRAIN_TYPE_MC = 19;
    public static final int TRAIN_TYPE_SN = 20;
    public static final int TRAIN_TYPE_SD = 21;
    public static final int TRAIN_TYPE_SR = 22;
    public static final int TRAIN_TYPE_DIR_TOW = 23;

}
