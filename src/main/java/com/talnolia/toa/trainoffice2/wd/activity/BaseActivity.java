/*
 * Provides a picture carousel for subclasses. getPagesData scans the main picture folder on a
 * worker thread, keeps the image files and posts SHOWPIC, so baseHandler builds the ViewPager and
 * its row of dots on the main thread. Page changes update the highlighted dot and scroll the dot
 * strip, and loopPic's timer advances pages every five seconds through mHandler2. onCreate sizes
 * the carousel from the screen, and one shared progress dialog is offered through showProgress and
 * dismessProgress.
 */
package com.talnolia.toa.trainoffice2.wd.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnolia.toa.trainoffice2.TrainOfficeApplication;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.wd.FileCls;
import com.talnolia.toa.trainoffice2.wd.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends Activity implements
        ViewPager.OnPageChangeListener {
    public static final int SHOWPIC = 999;// 图片
    private ViewPager vp;
    private ViewPagerAdapter vpAdapter;
    /**
     * Filled by the worker thread in getPagesData and read by the adapter and dot code after
     * SHOWPIC arrives; null until then.
     */
    private ArrayList<String> pics = null;
    /**
     * Timer that drives loopPic; onDestroy cancels it.
     */
    private Timer autoGallery = null;
    public static final int PIC_LOOP_DELAY_TIME = 5000; // 轮播图片间隔时间
    /**
     * Holds one dot per picture, or a single dot when there are no pictures; its length bounds the
     * carousel index in loopPic.
     */
    private ImageView[] imageViews;
    /**
     * currentIndex is the page shown and is reset to 0 in both onCreate and onResume; width and
     * windsHeight are screen sizes in pixels.
     */
    public int currentIndex, width,windsHeight;
    private LinearLayout viewPoints;

    private RelativeLayout relativeLayout;
    private HorizontalScrollView mHScroll;
    /**
     * Carousel height: seven thirtieths of the screen height, computed in onCreate.
     */
    public int height;
    /**
     * Only one dialog is held at a time: showProgress creates it when this is null, and
     * dismessProgress sets it back to null.
     */
    public ProgressDialog progressDialog = null;

    SharePrefBaseData sharePrefBaseData;

    public BaseActivity() {
        super();
        // Built in the constructor, before onCreate runs, with this activity as its context.
        sharePrefBaseData = new SharePrefBaseData(BaseActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        windsHeight =dm.heightPixels;
        // The integer division happens first: a 1920-pixel screen gives 1920/30 = 64, and 64 * 7 =
        // 448 pixels.
        height=windsHeight/30*7;
        currentIndex = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentIndex = 0;

    }

    protected void onDestroy() {
        super.onDestroy();
        // The timer is detached from the field before it is cancelled; cancel stops any further
        // runs of the page-advance task after the activity is destroyed.
        if (autoGallery != null) {
            Timer copy = autoGallery;
            autoGallery = null;
            if (copy != null) {
                copy.cancel();
            }
        }
    }

    public void getPagesData() {


        new Thread(new Runnable() {
            public void run() {
                try {
                    // The folder listing is read off the main thread, and the list is rebuilt from
                    // empty on each call.
                    ArrayList<FileCls> fileList = TrainOfficeApplication.instance.WDUnitInfo
                            .getFileFromFolder(ConstantsUtil.FilePath.MAINPICPATH);
                    pics = new ArrayList<String>();
                    if (fileList != null && fileList.size() > 0) {
                        for (FileCls file : fileList) {
                            String str = file.FilePath;
                            try {
                                // Takes the text from the last dot, so "a/b.JPG" gives ".JPG",
                                // which is then matched without regard to case. A path with no dot
                                // makes substring(-1) throw; the inner catch logs it and that file
                                // is skipped.
                                str = str.substring(str.lastIndexOf("."));
                                if (str.equalsIgnoreCase(".png")
                                        || str.equalsIgnoreCase(".jpg")
                                        || str.equalsIgnoreCase(".gif")
                                        || str.equalsIgnoreCase(".jpeg")) {
                                    // Image files whose name contains "welcome" are left out of
                                    // the carousel.
                                    if (file.getFileName().contains("welcome")) {
                                        continue;
                                    }

                                    pics.add(file.FilePath);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    // The message is sent even when no pictures were found, which gives an empty
                    // pager with one dot.
                    baseHandler.sendEmptyMessage(SHOWPIC);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void showViewPage() {
        vp = (ViewPager) findViewById(R.id.viewpager);
        mHScroll = (HorizontalScrollView) findViewById(R.id.hscroll);
        /* 设置viewpager的宽高 */
        RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(width, height);
        pa.leftMargin = 3;
        pa.topMargin = 3;
        pa.rightMargin = 3;
        vp.setLayoutParams(pa);
        // Rebuilt from the current pics list, so calling getPagesData again replaces the pages.
        vpAdapter = new ViewPagerAdapter(pics, this, width, height, false);
        vp.setAdapter(vpAdapter);
        vp.setOnPageChangeListener(this);// 为viewPager绑定监听器

        initDots();
    }

    /**
     * Rebuilds the dot row with the first dot highlighted. The container is cleared first, so its
     * child count is 0 and the picture branch creates one dot per picture starting at index 0.
     * With no pictures, a single highlighted dot is added instead.
     */
    private void initDots() {
        viewPoints = (LinearLayout) findViewById(R.id.ll);
        viewPoints.removeAllViews();
        if (pics != null && pics.size() > 0) {
            if (viewPoints.getChildCount() < pics.size()) {
                imageViews = new ImageView[pics.size()];
                // 图片数量增加
                for (int i = viewPoints.getChildCount(); i < pics.size(); i++) {
                    ImageView imageView = new ImageView(this);
                    imageView.setPadding(8, 0, 5, 5);
                    imageViews[i] = imageView;
                    if (i == 0) {
                        imageViews[i]
                                .setImageResource(R.drawable.wd_dot1);
                    } else {
                        imageViews[i]
                                .setImageResource(R.drawable.wd_dot2);
                    }
                    // 将imageviews添加至线性布局中
                    viewPoints.addView(imageViews[i]);
                }
            } else {
                if (imageViews != null) {
                    for (int i = 0; i < imageViews.length; i++) {
                        if (i == 0) {
                            imageViews[i]
                                    .setImageResource(R.drawable.wd_dot1);
                        } else {
                            imageViews[i]
                                    .setImageResource(R.drawable.wd_dot2);
                        }
                    }
                }
            }
        } else {
            if (viewPoints.getChildCount() == 0) {
                imageViews = new ImageView[1];
                ImageView imageView = new ImageView(this);
                imageViews[0] = imageView;
                imageViews[0]
                        .setImageResource(R.drawable.wd_dot1);
                viewPoints.addView(imageViews[0]);
            }

        }
    }

    /**
     * Highlights the dot at positon and stores it as currentIndex, ignoring any position outside
     * 0..pics.size()-1. When there are more than 25 dots, it also scrolls the dot strip by whole
     * pages of width minus 20 pixels.
     */
    private void setCurDot(int positon) {
        if (positon < 0 || positon > pics.size() - 1) {
            return;
        }
        if (imageViews != null) {

            for (int i = 0; i < imageViews.length; i++) {

                if (i == positon) {
                    imageViews[i].setImageResource(R.drawable.wd_dot1);
                } else {
                    imageViews[i].setImageResource(R.drawable.wd_dot2);
                }
            }
        }

        currentIndex = positon;
        int numCount = 25;
        if (imageViews.length > numCount) {
            int screenWidth = (width - 20);
            // 可以移动多少页
            int currentMoveCount = currentIndex / numCount;

            mHScroll.scrollTo(currentMoveCount
                    * screenWidth, 0);

        }
    }

    /**
     * Created on the main thread, so handleMessage runs there and can touch the views that
     * showViewPage builds.
     */
    private Handler baseHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SHOWPIC) {
                showViewPage();
            }
        }

    };
/**
 * Receives what == 1 from the loopPic timer and moves the pager to arg1 on the main thread,
 * because the Timer thread cannot change views.
 */
final Handler mHandler2 = new Handler() {

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 1) {

            int arg = msg.arg1;
            vp.setCurrentItem(arg);

        }
    }
};
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Asks parent views not to intercept the touch while the pager is being dragged.
        vp.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onPageSelected(int arg0) {
        setCurDot(arg0);
    }

    /**
     * 轮播
     */
    private void loopPic() {
        // First run after five seconds, then every five seconds. Each run advances currentIndex by
        // one and wraps to 0 at the dot count, so with 3 dots it goes 0, 1, 2, 0, and then posts
        // the index to mHandler2.
        autoGallery = new Timer();
        autoGallery.schedule(new TimerTask() {

            @Override
            public void run() {
                if (imageViews != null && imageViews.length > 0) {
                    // An index already at or past the dot count is left unchanged and sent as it
                    // is; with no dots the index is reset to 0.
                    if (currentIndex < imageViews.length) {// 防止不停点击过快
                        currentIndex++;
                        if (currentIndex == imageViews.length) {
                            currentIndex = 0;
                        }
                    }
                } else
                    currentIndex = 0;

                Message msg = new Message();
                msg.arg1 = currentIndex;
                msg.what = 1;
                mHandler2.sendMessage(msg);
            }
        }, PIC_LOOP_DELAY_TIME, PIC_LOOP_DELAY_TIME);
    }

    public void dismessProgress() {
        Log.i("Base", "dismessProgress loadStr="
                + "");
        // Only a dialog that is showing is dismissed and cleared; otherwise the field keeps its
        // value.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void showProgress(String loadStr) {
        Log.i("Base", "showprogress loadStr=" + loadStr);
        // A new dialog appears only when none is held and the activity is not finishing, so
        // repeated calls keep the first dialog and its message; setCancelable(false) stops the
        // back key from closing it.
        if (progressDialog == null && !isFinishing())
        {
            progressDialog = new ProgressDialog(BaseActivity.this);
            progressDialog.setMessage(loadStr);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
