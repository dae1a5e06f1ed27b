/*
 * Wraps the RecordManager singleton in a process-wide singleton that tracks start and pause flags,
 * checks microphone permission, drives a record dialog and plays recordings back with one
 * MediaPlayer. initRecord must run first: it keeps the application context, selects MP3 and sets
 * the output directory. Until then, most methods do nothing or report an error through the
 * RecordStateListener. startRecord works as a toggle driven by isStart and isPause, while
 * pauseRecord, resumeRecord and stopRecord set those flags directly. playRecord stops any
 * recording and releases the previous player before it builds a new one, and closeMediaPlayer
 * releases it.
 */
package com.zlw.main.recorderlib;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.widget.Toast;

import com.zlw.main.recorderlib.dialog.IDialog;
import com.zlw.main.recorderlib.dialog.SYDialog;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zlw.main.recorderlib.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * @类名: RecordUtil 音频工具类
 */

public class RecordUtil {

    //自定义相关
    private RecordManager recordManager = null; //实现录音功能以及保存文件管理的类
    /**
     * True while the manager is recording; startRecord reads it together with isPause to choose
     * between pausing, resuming and starting.
     */
    private boolean isStart = false; //是否开始录音
    private boolean isPause = false; //是否暂停录音
    /**
     * Set by initRecord and returned by getPath, so it is null before initialisation.
     */
    private String recordDir = null;
    /**
     * The one player this class holds; playRecord replaces it and closeMediaPlayer sets it back to
     * null.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Set in initRecord and checked again by startRecord while false, so a permission granted
     * later is picked up. startRecord refuses to record while this is false.
     */
    private boolean recordPermission = false; //录音权限
    /**
     * Kept so startRecord can check the permission again without a Context argument.
     */
    private Context appContext = null;
    /**
     * Set by recordState and used by many methods to report errors; while it is null those errors
     * are dropped silently.
     */
    private RecordStateListener mListener;

    //单例实现

    private RecordUtil() {

    }

    /**
     * Holder idiom: the instance is created when getInstance first loads this class, and class
     * initialisation in the JVM yields a single instance across threads.
     */
    private static final class Holder {
        private static final RecordUtil util = new RecordUtil();
    }

    public static RecordUtil getInstance() {
        return Holder.util;
    }

    /**
     * Each call initialises the manager again and may change the directory. The permission result
     * is only a snapshot, which startRecord checks again while it is false.
     */
    public void initRecord(Application application, boolean isDebug, String recordDir) {
        appContext = application;
        recordPermission = checkAudioPermissionForBellowAndroidM(application); //初始化时检查录音权限
        recordManager = RecordManager.getInstance();
        recordManager.init(application, isDebug);
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3); //默认mp3文件
        this.recordDir = recordDir;
        // The directory is created before the manager is pointed at it, so the first recording has
        // somewhere to be written.
        FileUtils.createOrExistsDir(this.recordDir); //目录不存在则创建
        recordManager.changeRecordDir(this.recordDir);
    }

    /**
     * 弹出录音对话框
     *
     * @param context Activity里时传入this
     */
    public void dialogRecord(final Context context, final String fileName) throws Exception {
        // Both checks throw before any dialog is built, so a missing init is reported to the
        // caller here rather than through the listener.
        if (context == null) {
            throw new NullPointerException("Context 为空");
        }
        if (recordManager == null) {
            throw new NullPointerException("初始化失败，请先调用initRecord()");
        }

        // The positive button goes through the startRecord toggle. The negative button, the cancel
        // button and dismissal all call stopRecord, which resets both flags each time it runs with
        // a manager present.
        new SYDialog.Builder(context)
                .setCancelableOutSide(false) //设置点击dialog以外的地方，dialog是否消失
                .setRecord(recordManager) //设置RecordManager 用于管理录音状态或录音数据
                .setPositiveButton(new IDialog.OnClickListener() {
                    @Override
                    public void onClick(IDialog dialog) {//开始录音
                        startRecord(fileName);
                    }
                })
                .setPauseButton(new IDialog.OnClickListener() {
                    @Override
                    public void onClick(IDialog dialog) {//暂停录音
                        pauseRecord();
                    }
                })
                .setNegativeButton(new IDialog.OnClickListener() {
                    @Override
                    public void onClick(IDialog dialog) {//结束录音
                        Toast.makeText(context, "录音结束", Toast.LENGTH_LONG).show();
                        stopRecord();
                        SystemClock.sleep(1000);
                        dialog.dismiss();
                    }
                })
                .setCancelButton("取消", new IDialog.OnClickListener() {//取消录音
                    @Override
                    public void onClick(IDialog dialog) {
                        Toast.makeText(context, "取消录音", Toast.LENGTH_LONG).show();
                        stopRecord();
                        SystemClock.sleep(1000);
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new IDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(IDialog dialog) {
                        stopRecord();
                        SystemClock.sleep(1000);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 录音状态监听
     *
     * @param listener
     * @return true 录音可用，否则不可用
     */
    public boolean recordState(RecordStateListener listener) {//录音状态监听
        // A null listener is still stored, which clears the previous one. The method returns true
        // for any non-null listener, even when it has just been sent the init error.
        mListener = listener; //监听处理回调
        if (mListener != null) {
            if (recordManager != null) {
                recordManager.setRecordStateListener(mListener);
            } else {
                mListener.onError("未初始化，请先调用initRecord()");
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Ignored without an error when the manager is not initialised or the listener is null.
     */
    public void setRecordFftDataListener(RecordFftDataListener listener) {
        if (recordManager != null && listener != null) {
            recordManager.setRecordFftDataListener(listener);
        }
    }


    /**
     * 开始录音
     *
     * @return true 录音可用，否则不可用
     */
    public boolean startRecord(String fileName) {
        // The check is repeated only while permission is false and a context exists; once it
        // becomes true it is never checked again.
        if (!recordPermission && appContext != null) {
            recordPermission = checkAudioPermissionForBellowAndroidM(appContext);
        }
        if (!recordPermission) {
            if (mListener != null) {
                mListener.onError("请到设置中打开录音权限");
            }
            return false;
        }
        if (recordManager != null) {
            // Trace from a stopped state: the first call runs start(fileName) and sets isStart.
            // The second pauses and sets isPause, clearing isStart. The third resumes and sets
            // isStart while isPause stays true, and the fourth pauses again. fileName is used only
            // on the first start after a stop.
            if (isStart) {//开始录音时按钮可点，则点击为暂停按钮
                recordManager.pause();
                isPause = true;
                isStart = false;
            } else {//开始录音时按钮不可点（已暂停），则点击为继续按钮
                if (isPause) {
                    recordManager.resume();
                } else {//开始录音
                    recordManager.start(fileName);
                }
                isStart = true;
            }
            return true;
        } else {
            if (mListener != null) {
                mListener.onError("未初始化，请先调用initRecord()");
            }
            return false;
        }
    }

    /**
     * 暂停录音
     */
    public void pauseRecord() {
        // Sets the same flags as the pause branch of startRecord, so the next startRecord resumes.
        if (recordManager != null) {
            recordManager.pause();
            isPause = true;
            isStart = false;
        }
    }

    /**
     * 继续录音
     */
    public void resumeRecord() {
        // Afterwards isStart is true, so the next startRecord call pauses.
        if (recordManager != null) {
            recordManager.resume();
            isPause = true;
            isStart = true;
        }
    }


    /**
     * 结束录音
     */
    public void stopRecord() {
        // Clearing both flags makes the next startRecord begin a new file through start(fileName).
        if (recordManager != null) {
            recordManager.stop();
            isPause = false;
            isStart = false;
        }
    }

    /**
     * 获取文件保存地址
     */
    public String getPath() {
        return recordDir;
    }

    /**
     * Returns null before initRecord and sends the error to the listener as well.
     */
    public RecordHelper.RecordState getState() {
        if (recordManager != null)
            return recordManager.getState();
        if (mListener != null) {
            mListener.onError("未初始化");
        }
        return null;
    }

    /**
     * 打开录音界面
     *
     * @param context 使用Activity打开则传入 this
     * @param uri     录音界面所在应用的包名
     */
    public void openRecordUI(Context context, String uri) {
        // Playback is closed first. The uri argument is used as the package name, with a fixed
        // activity class, and any failure to launch, such as an unresolvable component, is sent to
        // the listener.
        try {
            closeMediaPlayer();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setComponent(new ComponentName(uri, "com.zlw.main.recorderlib.RecordActivity"));
            context.startActivity(intent);
        } catch (Exception e) {
            if (mListener != null) {
                mListener.onError("录音界面打开失败，请稍后重试");
            }
        }
    }

    /**
     * 是否正在播放音频
     *
     * @return true 播放中, false 停止播放或未播放
     */
    public boolean isPlay() {
        // An exception from isPlaying is caught and reported as not playing.
        try {
            if (mediaPlayer != null) {
                return mediaPlayer.isPlaying();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 关闭播放器
     */
    public void closeMediaPlayer() {
        // stop comes before release, and the field is cleared so that isPlay and playRecord see no
        // player.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开系统界面播放音频(备用，不建议使用)
     */
    public void playRecordMusicPlayer(final Context context, String dir, String agent) throws Exception {
        if (context == null) {
            throw new NullPointerException("Context 参数为空");
        }
        // An empty path is rejected the same way as null.
        if (TextUtils.isEmpty(dir)) {
            throw new NullPointerException("录音文件路径 参数为空");
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        String type = "audio/MP3"; //未指定类型时默认按MP3音频打开
        if (!TextUtils.isEmpty(agent)) {
            type = agent;
        }
        if (Build.VERSION.SDK_INT >= 24) { //版本是否是7.0或7.0以上
            // 第二个参数要和AndroidManifest.xml中定义的provider内容一致
            Uri contentUri = FileProvider.getUriForFile(context,
                    "com.elravia.zjj.kyzc2018.fileprovider", new File(dir));
            intent.setDataAndType(contentUri, type);
        } else { //7.0以下
            intent.setDataAndType(Uri.parse("file://" + dir), type);
        }
        // NEW_TASK lets a non-Activity context start the viewer, and the read grant lets the
        // viewer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * 使用MediaPlayer播放录音
     *
     * @param context  Context(Activity)
     * @param dir      录音文件路径
     * @param listener 正常播放结束监听
     */
    public void playRecord(final Context context, String dir, final MediaPlayer.OnCompletionListener listener) {
        // Returns silently on an empty path or null context; the listener is not told.
        if (TextUtils.isEmpty(dir) || context == null) {
            return;
        }
        try {
            // Recording stops before playback. Any exception, such as an unreadable file in
            // setDataSource or prepare, is printed and reported through the state listener.
            recordManager.stop();
            {
                // Releasing the old player before replacing it frees its native resources.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = new MediaPlayer();
                mediaPlayer.reset();
                mediaPlayer.setLooping(false);
                mediaPlayer.setDataSource(dir);
                // prepare is synchronous and blocks the calling thread until the file is ready to
                // play.
                mediaPlayer.prepare();
                mediaPlayer.start();
            }
            Toast.makeText(context, "正在播放录音", Toast.LENGTH_SHORT).show();
            // The caller's completion listener receives the player after it has already been
            // released.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mPlayer) {
                    //播放结束后释放播放器并回调
                    mPlayer.release();
                    if (listener != null) {
                        listener.onCompletion(mPlayer);
                    }
                }
            });

            //播放出错时交给完成监听处理
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false lets MediaPlayer go on to call the completion listener,
                    // which releases the player and notifies the caller.
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // On failure the half-built player is released and cleared, so the next call starts
            // fresh. A call made before initRecord ends here too, because recordManager is null.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (mListener != null) {
                mListener.onError("播放失败");
            }
        }
    }

    /**
     * 获取录音文件数组
     */
    public ArrayList<File> getRecordFiles(String path) {
        // Returns null for an empty path, otherwise whatever FileUtils returns for the directory.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return FileUtils.getFilesArray(path);
    }

    /**
     * @param ctx context
     * @return true 有权限
     */
    public boolean checkAudioPermissionForBellowAndroidM(Context ctx) {
        // Any exception, such as the package not being found, leaves the result false.
        boolean permission = false;
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            // For targets below 23, ActivityCompat reports install-time permissions as granted, so
            // PermissionChecker is used because it also reads the app-op state the user can
            // revoke.
            if (info.applicationInfo.targetSdkVersion < 23) {
                permission = (PermissionChecker.checkSelfPermission(ctx, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
            } else {
                permission = (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return permission;
    }


}
