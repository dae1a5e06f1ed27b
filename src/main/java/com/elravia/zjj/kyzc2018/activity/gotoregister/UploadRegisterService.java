/*
 * Sends stored seat-registration records to the server from an IntentService, either every record
 * the query returns or only one coach's records. onStartCommand lazily builds the Gson serializer
 * and a five-thread pool. onHandleIntent runs on the service's worker thread and picks uploadData
 * or uploadDataCoachNo from the upload_type extra. Each record is serialized and sent as its own
 * pool task, and accepted records are marked in the database. Shared atomic counters let the task
 * that finishes last post one summary toast through the Handler, with a success sound when nothing
 * failed.
 */
package com.elravia.zjj.kyzc2018.activity.gotoregister;

import android.app.IntentService;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.RpcResponse;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 座位登记数据上传到服务器
 */
public class UploadRegisterService extends IntentService {
    public static final String TAG = "UploadRegisterService";

    /**
     * Values for the upload_type extra. Any other value makes onHandleIntent upload nothing.
     */
    public static final int UPLOAD_ALL = 0;

    public static final int UPLOAD_COACHNO = 1;

    private static final String HTTP_METHODNAME_GET = "1";
    private static final String HTTP_METHODNAME_POST = "2";

    private ExecutorService executorService;

    private Gson gson;

    /**
     * Created when the service object is constructed, which Android does on the main thread.
     * Runnables posted here, such as toasts and dialog dismissal, therefore run on the main
     * thread.
     */
    private Handler handler = new Handler();

    /**
     * Each result path dismisses it only when it is non-null.
     */
    private CustomProgressDialog dialog;

    public UploadRegisterService(){
        super("UploadRegisterService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (gson == null) {
            // Null fields are written out, and any field named id, in any class, is left out of
            // the JSON.
            gson = new GsonBuilder().serializeNulls().setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes fa) {
                    return fa.getName().equals("id");
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            }).create();
        }
        // Built once here. onHandleIntent builds a new pool if the empty-data path or onDestroy
        // has shut this one down.
        if (executorService == null) {
            executorService = Executors.newFixedThreadPool(5);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (executorService != null) {
            // shutdown refuses new tasks but lets tasks already submitted run to the end. Uploads
            // queued just before the service stops are still sent.
            executorService.shutdown();
        }
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent( Intent intent) {
        // The empty-data path shuts the pool down, so a later intent needs a new one.
        if (executorService == null || executorService.isShutdown()) {
            executorService = Executors.newFixedThreadPool(5);
        }
        if (intent != null) {
            // A missing extra defaults to UPLOAD_ALL. upload_coachno is only used for
            // UPLOAD_COACHNO.
            int type = intent.getIntExtra("upload_type",UPLOAD_ALL);
            String coachno = intent.getStringExtra("upload_coachno");
            if (type == UPLOAD_ALL) {
                uploadData();
            }
            else if (type == UPLOAD_COACHNO) {
                uploadDataCoachNo(coachno);
            }

        }
        else {
            // A null intent also takes the upload-everything path.
            uploadData();
        }

    }

    private void uploadData() {
        // Queries with an empty string, whereas uploadDataCoachNo passes a coach number.
        List<SeatCheckBean> diningSeatCheckBeanlist = DBUtil.queryAllDiningSeatCheckBean("");
        int size = diningSeatCheckBeanlist.size();
        if (size > 0) {
            // remaining counts tasks not yet finished, and failed counts rejected or errored
            // records. Both are shared by every task of this one call.
            final AtomicInteger remaining = new AtomicInteger(size);
            final AtomicInteger failed = new AtomicInteger(0);
            for (int i = 0; i < size; i++) {
                // Each record is serialized on the service thread before it is submitted, so each
                // task only encodes and sends a ready string.
                final String check = gson.toJson(diningSeatCheckBeanlist.get(i));
                final int finalI = i;
                Log.i("seat_check ", " uploadData: " + diningSeatCheckBeanlist.get(i).getCoachNo());
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ZcService service = new ZcService();
                            // Sends the JSON as UTF-8 bytes. A return code of 0 counts as
                            // accepted; anything else counts as a failure.
                            RpcResponse response = service.web_exec(12 ,check.getBytes("UTF-8"),"2", "V2.002.00");
                            Log.i(TAG, " uploadData: " +  response.getResponseBody() + " code: " + response.getRetcode() + " msg: " + response.getErrorMsg());

                            if (response.getRetcode() == 0) {
                                // Accepted records get flag2 "200" and are saved through
                                // updateSeatCheckBean with "1". Rejected records are not written
                                // back.
                                diningSeatCheckBeanlist.get(finalI).setFlag2("200");
                                DBUtil.updateSeatCheckBean(diningSeatCheckBeanlist.get(finalI), "1");
                            } else {
                                failed.incrementAndGet();
                            }
                            // Example with three records: remaining goes 3, 2, 1, 0 in finishing
                            // order, and only the task that reaches 0 sees last as true. Each task
                            // increments failed before it decrements remaining, so when last is
                            // true every failure is already counted.
                            final boolean last = remaining.decrementAndGet() == 0;
                            // Only the task that finishes last shows the result and dismisses the
                            // dialog. The success toast and sound appear only when every record
                            // was accepted.
                            handler.postDelayed( new Runnable() {
                                @Override
                                public void run() {
                                    if (last) {
                                        if (failed.get() == 0) {
                                            playFromRawFile();
                                            Toast.makeText(getApplicationContext(), "上传成功", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_SHORT).show();
                                        }
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                    }
                                }
                            }, 300);
                        }  catch (Exception e) {
                            // An exception counts as a failure and shows its own toast with the
                            // exception message, without checking last. If the final task ends
                            // here, no summary toast follows.
                            failed.incrementAndGet();
                            remaining.decrementAndGet();
                            handler.postDelayed( new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "上传失败"+e.getMessage(), Toast.LENGTH_SHORT).show();
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            }, 300);
                        }
                    }
                });
            }
        }
        else {
            // With no records, the service reports that there is nothing to upload and shuts the
            // pool down.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "暂无数据上传", Toast.LENGTH_SHORT).show();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            },300);
            Log.i("seat_check ", " uploadData: 暂无数据上传");
            if (executorService != null && !executorService.isShutdown()) {
                executorService.shutdown();
            }

        }
    }


    /**
     * Same flow as uploadData, but the query is given this coach number. The counters, database
     * marking, toasts and empty-list handling are identical.
     */
    private void uploadDataCoachNo(String coachno) {
        List<SeatCheckBean> diningSeatCheckBeanlist = DBUtil.queryAllDiningSeatCheckBean(coachno);
        int size = diningSeatCheckBeanlist.size();
        if (size > 0) {
            final AtomicInteger remaining = new AtomicInteger(size);
            final AtomicInteger failed = new AtomicInteger(0);
            for (int i = 0; i < size; i++) {
                // Serialized up front, as in uploadData, so each task only sends the ready string.
                final String check = gson.toJson(diningSeatCheckBeanlist.get(i));
                final int finalI = i;
                Log.i("seat_check ", " uploadDataCoachNo: " + diningSeatCheckBeanlist.get(i).getCoachNo());
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ZcService service = new ZcService();
                            RpcResponse response = service.web_exec(12 ,check.getBytes("UTF-8"),"2", "V2.002.00");
                            Log.i(TAG, " uploadDataCoachNo: " +  response.getResponseBody() + " code: " + response.getRetcode() + " msg: " + response.getErrorMsg());

                            if (response.getRetcode() == 0) {
                                diningSeatCheckBeanlist.get(finalI).setFlag2("200");
                                DBUtil.updateSeatCheckBean(diningSeatCheckBeanlist.get(finalI), "1");
                            } else {
                                failed.incrementAndGet();
                            }
                            // The task that brings remaining to 0 shows the summary; a single
                            // counted failure turns it into the failure toast.
                            final boolean last = remaining.decrementAndGet() == 0;
                            handler.postDelayed( new Runnable() {
                                @Override
                                public void run() {
                                    if (last) {
                                        if (failed.get() == 0) {
                                            playFromRawFile();
                                            Toast.makeText(getApplicationContext(), "上传成功", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_SHORT).show();
                                        }
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                    }
                                }
                            }, 300);
                        }  catch (Exception e) {
                            // As in uploadData, an exception shows its own toast immediately and
                            // does not trigger the summary.
                            failed.incrementAndGet();
                            remaining.decrementAndGet();
                            handler.postDelayed( new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "上传失败"+e.getMessage(), Toast.LENGTH_SHORT).show();
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            }, 300);
                        }
                    }
                });
            }
        }
        else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "暂无数据上传", Toast.LENGTH_SHORT).show();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            },300);
            Log.i("seat_check ", " uploadDataCoachNo: 暂无数据上传");
            // Shutting the pool down here is why onHandleIntent checks isShutdown before the next
            // upload.
            if (executorService != null && !executorService.isShutdown()) {
                executorService.shutdown();
            }
        }
    }

    private void playFromRawFile() {
        // Each call creates a new SoundPool with up to 10 streams on the music stream.
        SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);

        // Loading is asynchronous, so the sound plays from the completion listener rather than
        // here.
        soundPool.load(this, R.raw.upload_success, 1);

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int i, int i1) {
                // Plays the loaded sample once: full volume on both channels, priority 1, no loop,
                // normal rate.
                soundPool.play(i, 1, 1, 1, 0, 1);
            }
        });
    }
}
