/*
 * Shows the stored download records with a progress bar for each file. A worker thread loads all
 * records from WdDownloadFileDAO and posts SHOWVIEW. If any record has fewer downloaded bytes than
 * total bytes, the handler starts DownloadFilesService and a timer that reloads the records every
 * 1.5 seconds and posts CHANGVIEW to refresh the list. downloadList is replaced by the worker and
 * timer threads and read by the main-thread handler and the adapter. Tapping the title opens
 * MainActivity and closes this screen.
 */
package com.talnolia.toa.trainoffice2.wd.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.dao.WdDownloadFileDAO;
import com.talnolia.toa.trainoffice2.wd.DownloadFilesService;
import com.talnolia.toa.trainoffice2.wd.entity.EntityFileUpgradeOnline;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FilesDownlodingActivity extends BaseActivity {
    private final String Tag = "FilesDownlodingActivity";
    /**
     * Message codes handled by fileHandler.
     */
    private static final int CHANGVIEW = 9, ERROR = 6, NOFILE = 7, SHOWVIEW = 8;

    private ListView listView;
    /**
     * This field hides BaseActivity's progressDialog; the inherited showProgress and
     * dismessProgress act on the base class field, not on this one.
     */
    public ProgressDialog progressDialog = null;

    /**
     * Created when the activity object is constructed, with the activity as context, and queried
     * from both the worker thread and the timer thread.
     */
    private WdDownloadFileDAO server = new WdDownloadFileDAO(this);
    private List<EntityFileUpgradeOnline> downloadList;
    private FilesAdapter adapter;

    private TextView nothing_tip;
    /**
     * Created only when SHOWVIEW finds an unfinished download, and cancelled in onDestroy.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wd_downloading_list);

        LinearLayout title_linear = (LinearLayout) findViewById(R.id.title_linear);
        TextView title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("文件下载");
        nothing_tip=(TextView)findViewById(R.id.nothing_tip);

        title_linear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(FilesDownlodingActivity.this, MainActivity.class));
                finish();
            }
        });

        listView = (ListView) findViewById(R.id.list_file);

        getViewData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The refresh stops with the screen.
        if (timer != null) {
            timer.cancel();
        }
    }

    private void getViewData() {

        new Thread(new Runnable() {
            public void run() {
                // The empty list is replaced right away by the query result, which may be null;
                // the handler and the adapter check for that.
                downloadList = new ArrayList<EntityFileUpgradeOnline>();

                downloadList = server.queryAll();
                fileHandler.sendEmptyMessage(SHOWVIEW);
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    private Handler fileHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Timer refresh: the existing adapter redraws from the newly loaded downloadList,
                // or an adapter is created if SHOWVIEW has not set one yet.
                case CHANGVIEW:
                    // 恢复视图
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter = new FilesAdapter();
                        listView.setAdapter(adapter);
                    }
                    break;
                case ERROR:
                    dismessProgress();
                    String error = msg.getData().getString("error");
                    // A missing or empty error text is replaced by the default message before it
                    // is shown.
                    if (error == null)
                        error = "打开失败，请稍后重试";

                    if (error != null && error.equalsIgnoreCase("")) {
                        error = "打开失败，请稍后重试";
                    }
                    Toast.makeText(FilesDownlodingActivity.this, error,
                            Toast.LENGTH_LONG).show();
                    break;
                case NOFILE:
                    Toast.makeText(FilesDownlodingActivity.this, "没有文件", Toast.LENGTH_LONG)
                            .show();
                    break;
                case SHOWVIEW:
                    // A record counts as unfinished when its downloaded size is below its total,
                    // for example 500 of 1000 bytes; the first such record is enough.
                    boolean needDownload = false;
                    if (downloadList != null && downloadList.size() > 0) {
                        for (EntityFileUpgradeOnline item : downloadList) {
                            if (item.getDownloadSize() < item.getTotalSize()) {
                                needDownload = true;
                                break;
                            }
                        }
                        if (needDownload) {
                            nothing_tip.setVisibility(View.GONE);
                            Intent intent = new Intent(FilesDownlodingActivity.this,
                                    DownloadFilesService.class);
                            startService(intent);
                            // Polling starts after 1 second and repeats every 1.5 seconds until
                            // onDestroy cancels it.
                            timer = new Timer();
                            timer.schedule(timerTask, 1000, 1500);
                        }


                    }
                    else
                    {
                        nothing_tip.setVisibility(View.VISIBLE);
                    }

                    // The adapter is created in every case; its constructor posts NOFILE when the
                    // list is null or empty.
                    adapter = new FilesAdapter();
                    listView.setAdapter(adapter);

                    break;

            }
            ;
        }
    };

    /**
     * Runs on the Timer thread, so it only reloads the list and leaves view work to fileHandler. A
     * TimerTask can be scheduled only once, so this instance serves a single timer.
     */
    TimerTask timerTask = new TimerTask() {

        @Override
        public void run() {
            downloadList = server.queryAll();
            fileHandler.sendEmptyMessage(CHANGVIEW);
        }
    };

    class FilesAdapter extends BaseAdapter {
        private LayoutInflater mLayoutInflater = FilesDownlodingActivity.this
                .getLayoutInflater();

        public FilesAdapter() {
            if (downloadList == null || (downloadList != null && downloadList.size() == 0))
                fileHandler.sendEmptyMessage(NOFILE);
        }

        @Override
        public int getCount() {
            if (downloadList != null && downloadList.size() > 0) {
                return downloadList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the record.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            ViewHolder vh;
            // Rows are inflated once and cached in a ViewHolder; a recycled row is cleared first,
            // so no text or progress from another file remains.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(
                        R.layout.wd_downloading_file_item, arg2, false);
                vh = new ViewHolder();
                vh.filename = (TextView) convertView.findViewById(R.id.filename);
                vh.download_percent_text = (TextView) convertView
                        .findViewById(R.id.download_percent_text);
                vh.downloadpre_bar = (ProgressBar) convertView
                        .findViewById(R.id.downloadpre_bar);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
                resetViewHolder(vh);
            }

            Log.i("FilesDownlodingActivity", position
                    + "..position+fileList1.size=" + downloadList.size());

            EntityFileUpgradeOnline fileMode = downloadList.get(position);
            vh.filename.setText(fileMode.getFileName());
            int pre = 0;
            // A record with an error shows that text instead of a percentage, and its bar is not
            // updated.
            if (fileMode.getError() != null) {
                vh.download_percent_text.setText(fileMode.getError());
            } else {
                // Multiplying by 100L keeps the arithmetic in long before the division: 250 of
                // 1000 bytes gives 25000 / 1000 = 25 percent, with any fraction dropped.
                pre = (int) (fileMode.getDownloadSize() * 100L / fileMode.getTotalSize());
                vh.downloadpre_bar.setProgress(pre);
                vh.download_percent_text.setText("下载进度：" + pre + "%");
            }


            return convertView;
        }

        public void resetViewHolder(ViewHolder holder) {
            holder.filename.setText("");
            holder.downloadpre_bar.setProgress(0);
            holder.download_percent_text.setText("");
        }
    }

    /**
     * Holds the three views of one row so that getView does not look them up again.
     */
    class ViewHolder {
        TextView filename;
        TextView download_percent_text;
        ProgressBar downloadpre_bar;

    }

}
