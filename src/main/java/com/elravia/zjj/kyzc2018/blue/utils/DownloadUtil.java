/*
 * Fetches a chain of train data sets through ZcService, one remote query per step on a single
 * background thread, and saves each reply under FileUtil.dir_tkydata as a GB2312 comma-separated
 * text file. A run starts with downData and fetches the train directory, which yields trainNo. It
 * then fetches types 18 to 22 in code order and fetches the directory once more before finishing.
 * Each step leaves its progress in shared fields (transType, trainNo, stSize, sdIndex,
 * endDownload) that the next queued step reads. Every outcome is reported as a flag and message
 * posted to OnTrainCallback on the main thread.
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

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads the train data files one type after another and saves them under FileUtil.dir_tkydata.
 */
public class DownloadUtil {

    public static final String TAG = DownloadUtil.class.getSimpleName();
    /**
     * Type codes sent as the query's first argument. They also order the chain, since each save
     * adds one. Code 23 only triggers the repeat of the directory fetch, and 24, which has no
     * label in getTag, ends the run.
     */
    public static final int TRAIN_TYPE_DIR = 17;
    public static final int TRAIN_TYPE_ST = 18;
    public static final int TRAIN_TYPE_MC = 19;
    public static final int TRAIN_TYPE_SN = 20;
    public static final int TRAIN_TYPE_SD = 21;
    public static final int TRAIN_TYPE_SR = 22;
    public static final int TRAIN_TYPE_DIR_TOW = 23;

    /**
     * Status codes passed to OnTrainCallback.onState along with a message.
     */
    public static final int FLAG_ZTC_DOWNLOAD = 100;
    public static final int FLAG_ZTC_NO = 400;
    public static final int FLAG_ZTC_DATA_ERROR = 401;
    public static final int FLAG_ZTC_SAVE_ERROR = 402;
    public static final int FLAG_ZTC_SAVE_SUCCER = 403;
    public static final int FLAG_ZTC_PARA = 404;
    public static final int FLAG_ZTC_FINISH = 405;
    public static final int FLAG_ZTC_NO_NET = 406;

    private OnTrainCallback mCallback;

    private DownloadUtil() {
    }

    /**
     * Holder class: the singleton is built on the first getInstance call, and class loading makes
     * that initialization thread-safe.
     */
    private static class Instance {
        private static DownloadUtil sInstence = new DownloadUtil();
    }

    public static DownloadUtil getInstance() {
        return Instance.sInstence;
    }

    private ExecutorService mExecutorService;

    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread builds the
     * instance.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private String trainNo;
    /**
     * Line count of the type-18 reply. A value of 10 or more switches type 21 to one query per
     * numbered page.
     */
    private int stSize;
    /**
     * Next page number for type 21, starting at 1. It advances both when a page is saved and when
     * a page comes back empty.
     */
    private int sdIndex = 1;
    private String[] trainDir;
    private String[] stInfoList;
    private int transType = TRAIN_TYPE_DIR;
    /**
     * Set while the directory is fetched the second time, so its save moves the type to 24 instead
     * of 18.
     */
    private boolean endDownload = false;
    /**
     * True once the type-21 file has been deleted in this run, so later pages are appended to it.
     */
    private boolean sdCleared = false;
    /**
     * Bumped once per downData. A queued step whose captured value differs is dropped.
     */
    private volatile int runCount = 0;

    /**
     * Starts a fresh run. All progress fields are cleared first, so an unfinished earlier run does
     * not leak train number or page state into this one. The clearing is queued on the download
     * thread, so it never falls inside a step of the earlier run, whose queued steps then end.
     */
    public void downData(final String[] trainDir) {
        if (mExecutorService == null)
            mExecutorService = Executors.newSingleThreadExecutor();
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                cancleData();
                DownloadUtil.this.transType = TRAIN_TYPE_DIR;
                DownloadUtil.this.trainDir = trainDir;
                runCount++;
                asynDownload();
            }
        });
    }

    /**
     * Queues one step for the current transType. Each step queries the server and, through
     * typeTrain or writeFile, queues the next one.
     */
    public void asynDownload() {
        // sParam reads trainDir[0] to trainDir[5], so fewer than six entries is rejected. This
        // callback is posted to the UI thread like the others.
        if (trainDir == null || trainDir.length < 6) {
            setHandlePost(FLAG_ZTC_PARA, "补票机提供数据有误");
            return;
        }
        if (mExecutorService == null)
            mExecutorService = Executors.newSingleThreadExecutor();
        // Each step queues a new task on the single-thread executor instead of nesting. Steps
        // therefore run one at a time, and the chain stops when a step queues nothing or a later
        // downData has started another run.
        final int run = runCount;
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // Drops steps queued by a run that a later downData has replaced.
                if (run != runCount) return;
                // Past the last type, getTag returns null (for example transType 24 after the
                // second directory save), which ends the run.
                if (TextUtils.isEmpty(getTag(transType))) {
                    setHandlePost(FLAG_ZTC_FINISH, "数据下载完毕，请连接补票机");
                    return;
                }
                setHandlePost(FLAG_ZTC_DOWNLOAD, "正在下载" + getTag(transType));

                try {
                    String sParam = null;
                    if (TRAIN_TYPE_DIR == transType || TRAIN_TYPE_DIR_TOW == transType) {
                        // Reaching 23 means all types are done. The directory is queried again as
                        // type 17, and endDownload marks this as the final save.
                        if (TRAIN_TYPE_DIR_TOW == transType)
                            endDownload = true;
                        transType = TRAIN_TYPE_DIR;
                        sParam = trainDir[0] + "\t" + trainDir[1] + "\t" + trainDir[2] + "\t" + trainDir[3] + "\t" + trainDir[4] + "\t" + trainDir[5];
                    } else {
                        // Later types need the train number from the directory reply. Without it
                        // the step ends with no callback and the chain stops.
                        if (TextUtils.isEmpty(trainNo)) return;
                        if (TRAIN_TYPE_SD == transType) {
                            // Fewer than 10 lines means one query with page "00". Otherwise the
                            // page number is zero-padded: with stSize 12 and sdIndex 3, the
                            // parameter is trainNo + "|03" + tab + trainDir[3].
                            if (stSize < 10) {
                                sParam = trainNo + "|00" + "\t" + trainDir[3];
                            } else {
                                // All pages are fetched, so the chain moves on to type 22 with a
                                // fresh step.
                                if (sdIndex > stSize) {
                                    transType += 1;
                                    asynDownload();
                                    return;
                                }
                                sParam = trainNo + "|" + String.format(Locale.CHINA, "%02d", sdIndex) + "\t" + trainDir[3];
                            }
                        } else
                            sParam = trainNo + "\t" + trainDir[3];
                    }
                    ZcService zcService = new ZcService();
                    RpcResponse response = zcService.univers_command_query_loc(transType, sParam, "18", trainDir[0] + "1", "V2.002.00");
                    Log.i(TAG, "run: getInfo " + (null == response ? "null" : response.getRetcode() + " -- " + response.getErrorMsg()));

                    if (null != response && 0 == response.getRetcode()) {
                        JSONArray responseBody = (JSONArray) response.getResponseBody();
                        if (null != responseBody && responseBody.size() > 0) {
                            JSONObject object = (JSONObject) responseBody.get(0);
                            String data = object.getString("data");
                            typeTrain(data);
                        } else {
                            // An empty fare page is skipped and the next number is asked for. When
                            // stSize is under 10, the same "|00" query repeats until sdIndex
                            // passes stSize.
                            if (TRAIN_TYPE_SD == transType && sdIndex <= stSize) {
                                sdIndex += 1;
                                asynDownload();
                                return;
                            }
                            // Any other empty reply still leaves an empty file for the type.
                            writeFile();
                        }
                    } else {
                        // A server error or null reply stops the chain; only a new downData
                        // restarts it.
                        setHandlePost(FLAG_ZTC_NO, null == response ? getTag(transType) + "下载失败" : response.getErrorMsg());
                    }
                } catch (RpcException e) {
                    e.printStackTrace();
                    setHandlePost(FLAG_ZTC_NO_NET, e.getMessage());
                }
            }
        });
    }

    /**
     * Handles a successful query with no rows. It creates an empty file for the current type and
     * advances as a normal save would. Without trainNo it reports no data and stops the chain.
     */
    private void writeFile() {
        if (TextUtils.isEmpty(trainNo)) {
            setHandlePost(FLAG_ZTC_NO, getTag(transType) + "无数据");
            return;
        }
        String tag = getFileName(this.transType);
        boolean state;
        FileUtils.deleteFile(FileUtil.dir_tkydata + "/" + tag);
        state = FileUtils.createOrExistsFile(FileUtil.dir_tkydata + "/" + tag);
        if (state) {
            setHandlePost(FLAG_ZTC_SAVE_SUCCER, getTag(transType) + "下载完成");
            // Same step arithmetic as typeTrain: after the second directory save, 23 + 1 gives 24
            // and the run ends.
            if (endDownload)
                transType = TRAIN_TYPE_DIR_TOW;
            transType += 1;
            asynDownload();
        } else
            setHandlePost(FLAG_ZTC_SAVE_ERROR, getTag(transType) + "下载完成，数据保存有误");
    }

    /**
     * Saves one reply and advances the chain. A tab-containing reply that starts with "-" is
     * posted as a data error. A reply without tabs yields no bytes, so only an empty file is made.
     */
    private void typeTrain(String data) {
        byte[] bytesData = parseInfo(data);
        // charAt is reached only when bytes exist, which implies data is non-empty.
        if (null != bytesData && String.valueOf(data.charAt(0)).contains("-")) {
            setHandlePost(FLAG_ZTC_DATA_ERROR, data);
            return;
        }
        String tag = null;
        boolean state = false;
        switch (transType) {
            case TRAIN_TYPE_DIR:
            case TRAIN_TYPE_DIR_TOW:
                String[] dirFields = data.split("\t");
                if (dirFields.length < 3) {
                    setHandlePost(FLAG_ZTC_DATA_ERROR, data);
                    return;
                }
                // The third tab field becomes trainNo, used in every later query and file name.
                trainNo = dirFields[2];
                tag = "aaaaaatraindir.txt";
                break;
            case TRAIN_TYPE_MC:
                tag = "mc" + trainNo + ".txt";
                break;
            case TRAIN_TYPE_SD:
                // Advanced here so the next paged step asks for the following page.
                sdIndex += 1;
                tag = "sd" + trainNo + ".txt";
                break;
            case TRAIN_TYPE_SN:
                tag = "sn" + trainNo + ".txt";
                break;
            case TRAIN_TYPE_SR:
                tag = "sr" + trainNo + ".txt";
                break;
            case TRAIN_TYPE_ST:
                // For example, a 12-line reply gives stSize 12, which later leads to fare pages 01
                // to 12.
                stSize = data.split("\n").length;
                stInfoList = data.split("\n");
                tag = "st" + trainNo + ".txt";
                break;
        }
        if (!TextUtils.isEmpty(tag)) {
            // Fare pages after the first are appended to the same file instead of replacing it
            if (TRAIN_TYPE_SD == transType && sdCleared)
                state = true;
            else {
                state = FileUtils.deleteFile(FileUtil.dir_tkydata + "/" + tag);
                sdCleared = TRAIN_TYPE_SD == transType;
            }
            if (state && bytesData != null) {
                // state holds deleteFile's result. When it is false, or parseInfo gave no bytes,
                // the file is only made to exist rather than written. Writes use append mode, so
                // fare pages build up in one file.
                state = FileIOUtils.writeFileFromBytesByStream(FileUtil.dir_tkydata + "/" + tag, bytesData, true);
            } else {
                state = FileUtils.createOrExistsFile(FileUtil.dir_tkydata + "/" + tag);
            }
            if (state) {
                setHandlePost(FLAG_ZTC_SAVE_SUCCER, getTag(transType) + "下载完成");
                // While paging, the step stays on 21. sdIndex already points to the next page, and
                // asynDownload moves on to 22 once it exceeds stSize.
                if (TRAIN_TYPE_SD == transType && stSize >= 10)
                    transType = TRAIN_TYPE_SD;
                else {
                    if (endDownload)
                        transType = TRAIN_TYPE_DIR_TOW;
                    transType += 1;
                }
                asynDownload();
            } else {
                setHandlePost(FLAG_ZTC_SAVE_ERROR, getTag(transType) + "下载完成，数据保存有误");
            }
            Log.i(TAG, "typeTrain: sdIndex-" + sdIndex + " --- state-" + state + " --- transType-" + transType);
        } else {
            // Reached only for a type with no file name. It reports completion and clears the
            // progress fields.
            setHandlePost(FLAG_ZTC_FINISH, "所有数据下载完成");
            cancleData();
        }

    }

    /**
     * Turns tab-separated rows into comma-separated CRLF lines in GB2312, so "a\tb\nc\td" becomes
     * "a,b\r\nc,d". It returns null for empty input, input without tabs, or an encoding failure.
     */
    private byte[] parseInfo(String data) {
        byte[] bytes = null;
        try {
            if (TextUtils.isEmpty(data)) return bytes;
            if (data.contains("\t")) {
                String text = data.replace("\t", ",").replace("\n", "\r\n");
                Log.i(TAG, "parseInfo: " + text);
                bytes = text.getBytes("GB2312");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Uses the same names as typeTrain; it is needed by writeFile. Returns null for codes outside
     * 17 to 23.
     */
    private String getFileName(int type) {
        String tag = null;
        switch (type) {
            case TRAIN_TYPE_DIR:
            case TRAIN_TYPE_DIR_TOW:
                tag = "aaaaaatraindir.txt";
                break;
            case TRAIN_TYPE_MC:
                tag = "mc" + trainNo + ".txt";
                break;
            case TRAIN_TYPE_SD:
                tag = "sd" + trainNo + ".txt";
                break;
            case TRAIN_TYPE_SN:
                tag = "sn" + trainNo + ".txt";
                break;
            case TRAIN_TYPE_SR:
                tag = "sr" + trainNo + ".txt";
                break;
            case TRAIN_TYPE_ST:
                tag = "st" + trainNo + ".txt";
                break;
        }
        return tag;
    }

    /**
     * Resets per-run progress. stInfoList, runCount and the callback are kept, and the null
     * trainDir makes asynDownload reject calls until downData supplies a new one.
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
     * mCallback is read when the post runs, so a callback set or cleared in between decides who
     * receives it. With no callback, the state is dropped.
     */
    private void setHandlePost(final int state, final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mCallback)
                    mCallback.onState(state, msg);
            }
        });
    }

    /**
     * Lines of the last type-18 reply. cancleData does not clear them, so they can still hold an
     * earlier run's data.
     */
    public String[] getStInfoList() {
        return stInfoList;
    }

    public void setOnTrainCallback(OnTrainCallback mCallback) {
        this.mCallback = mCallback;
    }

    public interface OnTrainCallback {
        void onState(int type, String msg);
    }

    /**
     * Labels used in progress messages. The null returned for codes outside 17 to 23 marks the end
     * of the chain in asynDownload.
     */
    private String getTag(int type) {
        String tag = null;
        switch (type) {
            case TRAIN_TYPE_DIR:
            case TRAIN_TYPE_DIR_TOW:
                tag = "车次";
                break;
            case TRAIN_TYPE_MC:
                tag = "慢车文件";
                break;
            case TRAIN_TYPE_SD:
                tag = "票价";
                break;
            case TRAIN_TYPE_SN:
                tag = "调度命令";
                break;
            case TRAIN_TYPE_SR:
                tag = "折扣";
                break;
            case TRAIN_TYPE_ST:
                tag = "停靠站";
                break;

        }
        return tag;
    }
}
