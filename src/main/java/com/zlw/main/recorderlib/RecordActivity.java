/*
 * Shows an audio recording screen. A record button opens RecordUtil's recording dialog, and a list
 * shows the recordings found under RecordUtil's path, which can be played or deleted. The output
 * folder comes from the file_path intent extra or a default, and it is handed to RecordUtil before
 * the list is built. Each list load deletes recordings older than fifteen days, and a finished
 * recording triggers a reload through the state listener. Leaving the screen stops recording and
 * closes the player.
 */
package com.zlw.main.recorderlib;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.zlw.main.recorderlib.adapter.RecordAdapter;
import com.zlw.main.recorderlib.dialog.IDialog;
import com.zlw.main.recorderlib.dialog.TipsDialog;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zlw.main.recorderlib.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * 类描述：录音及录音播放的Activity
 */
public class RecordActivity extends AppCompatActivity {
    public final static String INTENT_KEY = "file_path";

    private ImageView imgBack, imgRecord;
    private ListView listView;
    private RecordAdapter adapter;
    /**
     * Backs the adapter and is indexed by list position in the click handler, so it must be the
     * same list passed to setData.
     */
    private ArrayList<File> recordFiles = null;
    /**
     * The default relative folder, used when no file_path extra is given; it is passed to
     * RecordUtil.initRecord as is.
     */
    private String filePath = "tdbkyzc/Record";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordActivity.this.finish();
            }
        });
        // Order matters here. initIntent sets filePath before initRecord uses it, and initUI finds
        // listView before initListView attaches the adapter.
        initIntent();
        initRecord();
        initUI();
        initListView();
    }

    // 先获取录音文件生成路径，未传入时保留默认路径
    private void initIntent() {
        try {
            String path = getIntent().getStringExtra(INTENT_KEY);
            if (!TextUtils.isEmpty(path)) {
                filePath = path;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRecord() {
        RecordUtil.getInstance().initRecord(this.getApplication(), true, filePath);
        // Only FINISH is handled: once a recording ends, the list is reloaded so the new file
        // appears. Errors are ignored.
        RecordUtil.getInstance().recordState(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                if (state == RecordHelper.RecordState.FINISH) {
                    getFiles();
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private void initUI() {
        listView = (ListView) findViewById(R.id.lv_record_file);
        imgRecord = (ImageView) findViewById(R.id.img_record);
        imgRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Exceptions from opening the recording dialog are caught and printed, so a
                    // tap does not crash the activity.
                    RecordUtil.getInstance().dialogRecord(RecordActivity.this, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    // 初始化ListView
    private void initListView() {
        adapter = new RecordAdapter(this);
        // The adapter must exist before getFiles runs, because getFiles hands its result to
        // adapter.setData.
        listView.setAdapter(adapter);

        getFiles();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //开始播放录音文件
                String filePath = recordFiles.get(position).getPath();
                //录音文件不存在
                if (TextUtils.isEmpty(filePath)) {
                    // An empty path shows the failure toast and reloads the list instead of trying
                    // to play.
                    Toast.makeText(RecordActivity.this, "播放失败，请检查录音文件是否受损", Toast.LENGTH_SHORT).show();
                    //重新加载录音文件
                    getFiles();
                    return;
                }
                try {
                    // Plays the file with the MIME string "audio/MP3". A thrown exception shows
                    // the same failure toast.
                    RecordUtil.getInstance().playRecordMusicPlayer(RecordActivity.this, filePath, "audio/MP3");
                } catch (Exception e) {
                    Toast.makeText(RecordActivity.this, "播放失败，请检查录音文件是否受损", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        });

        adapter.setOnDeleListener(new RecordAdapter.OnDeleListener() {
            @Override
            public void onDele(final File file) {
                //点击删除图标时弹出确认删除对话框
                new TipsDialog.Builder(RecordActivity.this)
                        .setCancelableOutSide(true)
                        .setTitle("温馨提示")
                        .setContent("是否删除" + file.getName() + "？")
                        .setPositiveButton("确认", new IDialog.OnClickListener() {
                            @Override
                            public void onClick(IDialog dialog) {
                                //正在播放时不能删除
                                try {

                                    // While playback is running, the file is not deleted. The
                                    // player is closed instead, and the user must confirm again to
                                    // delete.
                                    if (RecordUtil.getInstance().isPlay()) {
                                        Toast.makeText(RecordActivity.this, "正在播放录音，不能删除", Toast.LENGTH_SHORT).show();
                                        RecordUtil.getInstance().closeMediaPlayer();
                                    } else {
                                        //从设备移除录音文件，重新加载录音文件
                                        if (file != null) {
                                            FileUtils.delFile(file, true);
                                            Toast.makeText(RecordActivity.this, "录音已删除", Toast.LENGTH_SHORT).show();
                                            getFiles();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // This line runs after either branch or a caught exception, so the
                                // dialog always closes.
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new IDialog.OnClickListener() {
                    @Override
                    public void onClick(IDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });
    }


    private void getFiles() {
        // Each reload re-reads files from RecordUtil's current path and passes them through
        // delFile. As a result, opening the screen or finishing a recording also purges old files.
        recordFiles = delFile(RecordUtil.getInstance().getRecordFiles(RecordUtil.getInstance().getPath()));
        adapter.setData(recordFiles);
    }

    /**
     * 删除15天前的录音文件.
     *
     * @param originalFiles origianl files.
     * @return files.
     */
    private ArrayList<File> delFile(ArrayList<File> originalFiles) {
        ArrayList<File> files = new ArrayList<File>();
        try {
            if (originalFiles != null && originalFiles.size() > 0) {
                for (File file : originalFiles) {
                    long lastModifiedTime = new Date(file.lastModified()).getTime();
                    // The limit is 15*24*60*60*1000 = 1,296,000,000 ms, which fits in an int, so
                    // the product does not overflow. A file whose lastModified is 0, as for a
                    // missing file, counts as older than the limit and is deleted.
                    if ((System.currentTimeMillis() - lastModifiedTime) > 15 * 24 * 60 * 60 * 1000) {
                        FileUtils.delFile(file, true);
                    } else {
                        files.add(file);
                    }
                }
            }
        } catch (Exception e) {
            // An exception mid-loop returns only the files kept so far. Null or empty input yields
            // an empty list.
            e.printStackTrace();
        }
        return files;
    }


    @Override
    protected void onDestroy() {
        // Stops recording and closes the player whenever the activity is destroyed, before
        // super.onDestroy runs.
        RecordUtil.getInstance().stopRecord();
        RecordUtil.getInstance().closeMediaPlayer();
        super.onDestroy();
    }


}
