/*
 * Shows the image files of one folder as a grid of thumbnails. onCreate reads the folder path from
 * the intent extras, puts part of its last segment in the title and halves the inherited width.
 * onResume starts a background thread that lists the folder through the application's WDUnitInfo
 * and keeps image files by extension. The thread stores the result in pics and then posts SHOWPIC,
 * and the handler builds the grid adapter on the main thread.
 */
package com.talnolia.toa.trainoffice2.wd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.TrainOfficeApplication;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.utils.Constant;
import com.talnolia.toa.trainoffice2.wd.FileCls;
import com.talnolia.toa.trainoffice2.wd.adapter.ImagesAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ImagesFileListActivity描述: 展示图片文件列表（缩略图）
 */
public class ImagesFileListActivity extends BaseActivity {

    /**
     * 图片数据源
     */
    private List<String> pics;

    /**
     * 展现GridView
     */
    private GridView images_gridview;

    /**
     * 文件路径
     */
    private String path = "";

    /**
     * 发消息
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is created along with the activity, so this runs on the main thread,
            // where the grid may be changed.
            if (msg.what == SHOWPIC) {
                // 封装ViewPage
                showViewPage();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wd_activity_imagefilelist);

        path = getIntent().getExtras().getString(Constant.zouxingKey);

        TextView title_text = (TextView) findViewById(R.id.title_text);
        if (path != null) {
            try {
                // For example "/a/Road1+x" gives the file name "Road1+x" and the title "Road1".
                // Without a "+", indexOf returns -1, substring throws, and the title stays
                // unchanged.
                String filename = path.substring(path.lastIndexOf("/") + 1);
                String strRoad = filename.substring(0, filename.indexOf("+"));
                title_text.setText(strRoad);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        LinearLayout title_linear = (LinearLayout) findViewById(R.id.title_linear);
        title_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ImagesFileListActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });

        // The halved width is both the grid's column width and the width passed to the adapter.
        width = width / 2;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 初始化数据
        if (path != null) {
            // This runs on every resume, so the list is rebuilt each time the activity returns to
            // the foreground.
            getPagesData(this.path);
        }
    }

    /**
     * getPagesData描述:（获取缩略图数据并加载）
     */
    public void getPagesData(String imgPath) {
        final String imgPathTmp = imgPath;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<FileCls> imgpathes = TrainOfficeApplication.instance.WDUnitInfo.getFileFromFolder(imgPathTmp);
                List<String> list = new ArrayList<>();
                if (imgpathes != null && imgpathes.size() > 0) {
                    for (FileCls fs : imgpathes) {
                        String strImgPath = fs.FilePath;
                        try {
                            // A path with no "." makes lastIndexOf return -1, so substring throws.
                            // The catch skips that file instead of ending the loop.
                            String ex = strImgPath.substring(strImgPath.lastIndexOf("."));
                            if (ex.equalsIgnoreCase(".png")
                                    || ex.equalsIgnoreCase(".jpg")
                                    || ex.equalsIgnoreCase(".gif")
                                    || ex.equalsIgnoreCase(".jpeg")) {
                                // 只加载图片格式文件
                                list.add(fs.FilePath);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } // 防止无后缀文件夹不显示
                    }
                }
                // pics is set before the message is sent, so showViewPage reads the new list. It
                // is empty when the folder yields no images.
                pics = list;
                mHandler.sendEmptyMessage(SHOWPIC);
            }
        }).start();
    }

    /**
     * showViewPage描述: 封装ViewPage
     */
    private void showViewPage() {
        // 设置gridView
        images_gridview = (GridView) findViewById(R.id.images_gridview);
        images_gridview.setColumnWidth(width);
        // The adapter gets the halved width and half of windsHeight.
        ImagesAdapter adapter = new ImagesAdapter(pics, this, images_gridview, width, windsHeight / 2);
        images_gridview.setAdapter(adapter);
    }

}
