package com.talnolia.toa.trainoffice2.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;

import java.io.File;

/**
 * 拍摄视频：调用系统相机录像，视频存到多媒体目录（FilePath.MEDIA_FOLDER），
 * 录制完成后以 "path"（视频文件路径）返回给调用的界面
 */
public class VideoMainActivity extends Activity {

    private static final int REQUEST_VIDEO = 1;
    private static final String KEY_PATH = "path";

    private String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            videoPath = savedInstanceState.getString(KEY_PATH);
            return;
        }
        File dir = new File(ConstantsUtil.FilePath.MEDIA_FOLDER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "video" + System.currentTimeMillis() + ".mp4");
        videoPath = file.getAbsolutePath();
        // 以 file:// 地址交给相机应用
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        try {
            startActivityForResult(intent, REQUEST_VIDEO);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "未找到可以录像的应用", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_PATH, videoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VIDEO) {
            if (resultCode == RESULT_OK && videoPath != null && new File(videoPath).exists()) {
                Intent result = new Intent();
                result.putExtra(KEY_PATH, videoPath);
                setResult(RESULT_OK, result);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }
}
