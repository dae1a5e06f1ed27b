/*
 * Turns a folder of images into a swipeable ViewPager gallery with a row of dot indicators beneath
 * it. onCreate records the screen width and 29/30 of its height. A subclass must then call
 * showViewPage after setting a layout that holds the relative, viewpager, hscroll and ll views.
 * showViewPage lists the folder, keeps the png and jpg files, sizes the pager, attaches the
 * adapter and builds one dot per folder entry. Page changes and dot taps both go through
 * setCurDot, which keeps the highlighted dot and currentIndex in step, and tapping an already
 * selected dot opens its image in an external viewer.
 */
package com.talnolia.toa.trainoffice2.wd.xlk.zouxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.wd.adapter.ViewPagerAdapter;
import com.talnolia.toa.trainoffice2.wd.xlk.db.DBFunction;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class ZouXingBaseActivity extends Activity implements ViewPager.OnPageChangeListener{

    private String tag = "SuYingBaseActivity";

    private ViewPager vp = null;
    private ViewPagerAdapter vpAdapter;
    private List<View> views;

    // 底部小点图片
    private ImageView[] imageViews;
    /**
     * Per-dot flag parallel to imageViews: 1 means the dot is already selected, so the next tap on
     * it opens the image; 0 means it is not.
     */
    private int[] isImgViews;

    private int countEnd = 0;
    private int countBegin = 0;

    /**
     * Index of the highlighted dot, set only by setCurDot.
     */
    public int currentIndex;
    /**
     * Width and height in pixels from onCreate; they size the container, the pager and the
     * adapter's pages.
     */
    private int width;
    private int height;

    /**
     * Bare file names from the folder listing, null until showViewPage runs; its length sets the
     * number of dots.
     */
    private String[] pics = null;

    private Timer autoGallery = null;  //定时器

    private LinearLayout viewPoints;
    private HorizontalScrollView mHScroll;
    private RelativeLayout relativeLayout;

    /**
     * Full paths of the image files only, in listing order; entry i is both page i and the file
     * that dot i opens.
     */
    private List<String> imgPaths = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化屏幕尺寸数据
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        // Integer division runs before the multiply: a height of 1920 gives 1920/30 = 64, then
        // 64*29 = 1856; a height of 1000 gives 33*29 = 957.
        height = dm.heightPixels / 30 * 29;
        currentIndex = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The field is cleared before cancel is called, so it never refers to a cancelled timer.
        if(autoGallery != null){
            Timer timeTemp = autoGallery;
            autoGallery = null;
            if(timeTemp != null){
                timeTemp.cancel();
            }
        }
        if(vp != null){
            // Detaching the adapter disconnects the pager from its pages when the screen is
            // destroyed.
            vp.setAdapter(null);
        }
    }

    //遍历文件夹下的所有文件
    public String[] getFileFromFolder(String folderPath){
        File file = new File(folderPath);
        // File.list returns bare names rather than paths, in no guaranteed order, and returns null
        // when the path is not a readable directory.
        return file.list();
    }

    //展示文件夹中的图片
    public void showViewPage(final String folderPath){

        DBFunction dbFunction = new DBFunction(this);
        // isFolderExist is called for the base storage folder and then for the gallery folder
        // before the gallery folder is listed.
        dbFunction.isFolderExist(ConstantsUtil.FilePath.PATH_APP_STORAGE_BASE);

        dbFunction.isFolderExist(folderPath);

        //获取文件夹下所有文件
        pics = getFileFromFolder(folderPath);

        imgPaths = new ArrayList<>();
        //重置页面大小
        relativeLayout = (RelativeLayout) findViewById(R.id.relative);
        // The cast requires the view with id relative to sit directly in a LinearLayout, because a
        // view's layout params come from its parent.
        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) relativeLayout.getLayoutParams(); //取控件当前的布局参数
        linearParams.width = width;// 宽设为屏幕宽度
        linearParams.height = height;// 高设为屏幕高度的29/30
        relativeLayout.setLayoutParams(linearParams); //应用设置好的布局参数

        views = new ArrayList<View>();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < pics.length; i++) {
            //获取文件
            String path = folderPath + "/" + pics[i];

            //判断图像是否是可用的图片
            if(path.endsWith(".png") || path.endsWith(".PNG") || path.endsWith(".JPG") || path.endsWith(".jpg")){
                imgPaths.add(path);//添加到动态数组中
            }
        }

        vp = (ViewPager) findViewById(R.id.viewpager);
        mHScroll = (HorizontalScrollView) findViewById(R.id.hscroll);

        //根据控件大小 动态设置画廊大小
        RelativeLayout.LayoutParams pageParams = new RelativeLayout.LayoutParams(width, height);
        pageParams.leftMargin = 3;
        pageParams.topMargin = 3;
        pageParams.rightMargin = 3;
        vp.setLayoutParams(pageParams);
        vpAdapter = new ViewPagerAdapter(imgPaths, this,width,height, true);
        vp.setAdapter(vpAdapter);
        // Registering this activity sends page scroll and selection events to the callbacks below.
        vp.setOnPageChangeListener(this);
        // 初始化底部小点
        initDots();
        //设置初始显示的页面
        vp.setCurrentItem(0, true);

        setPointClick(); //添加小圆点事件
    }

    /**
     * 初始化页尾
     */
    private void initDots() {
        viewPoints = (LinearLayout) findViewById(R.id.ll);
        // Emptying the row first makes the loop start at index 0, so every dot is created again on
        // each call.
        viewPoints.removeAllViews();
        if(pics != null && viewPoints.getChildCount() < pics.length)
        {
            imageViews = new ImageView[pics.length];
            //有选择状态的图
            isImgViews = new int[pics.length];
            for (int j = viewPoints.getChildCount(); j <pics.length; j++) {
                ImageView imageView = new ImageView(this);
                //设置左上右下
                imageView.setPadding(8, 0, 5, 5);
                imageViews[j] = imageView;
                // Only the first dot starts selected, with its flag set to 1, so a single tap on
                // it opens the first image directly.
                if (j == 0) {
                    imageViews[j].setImageResource(R.drawable.wd_radio_on);
                    isImgViews[j] = 1;
                } else {
                    imageViews[j].setImageResource(R.drawable.wd_radio);
                    isImgViews[j] = 0;
                }
                viewPoints.addView(imageViews[j]);
            }
        }
        else if(viewPoints.getChildCount() == pics.length && imageViews != null)
        {
            //直接修改图标样式 （判断各个viewPoint 是否被选中）
            for (int i = 0; i < imageViews.length; i++) {
                if (i == 0) {
                    imageViews[i].setImageResource(R.drawable.wd_radio_on);
                    isImgViews[i] = 1;
                } else {
                    imageViews[i].setImageResource(R.drawable.wd_radio);
                    isImgViews[i] = 0;
                }
            }
        }
    }

    /**
     * 设置当前的引导页
     */
    private void setCurDot(int positon) {
        // Positions outside 0 to pics.length-1 are ignored and leave the dots and currentIndex
        // unchanged.
        if (positon < 0 || positon > pics.length - 1) {
            return;
        }
        if(imageViews != null)
        {
            // Flags are cleared only on the dots that were not chosen; the chosen dot keeps its
            // flag, so the click handler can tell a first tap from a repeat.
            for(int i = 0;i<imageViews.length;i++){
                //判断当前是否被选中
                if (i == positon) {
                    imageViews[i].setImageResource(R.drawable.wd_radio_on);
                } else {
                    //判断是否点击 其他图标
                    imageViews[i].setImageResource(R.drawable.wd_radio);
                    isImgViews[i] = 0;
                }
            }
        }
        // With more than 14 dots the strip scrolls in blocks of 14. Position 20 gives 20/14 = 1,
        // so the scroll is x = 1*(width-20), which is 1060 px for a width of 1080. Positions 0 to
        // 13 scroll back to 0.
        if(imageViews.length > 14)
        {
            //超过14个的时候 页面移动 模拟item左右滚动
            int temp = positon / 14;
            int x = temp * ((width - 20));
            mHScroll.scrollTo(x, 0);
        }
        currentIndex = positon;
    }

    /**
     * 轮询点点击事件
     */
    public void setPointClick()
    {
        if(imageViews != null)
        {
            for (int i = 0; i < imageViews.length; i++) {
                // A final copy of the index is needed so each anonymous listener keeps its own
                // position.
                final int position = i;
                imageViews[position].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the page actually changes, the pager also fires onPageSelected,
                        // which calls setCurDot again with the same index.
                        vp.setCurrentItem(position, true);
                        setCurDot(position);
                        //已选中时再次点击则打开图片
                        if(isImgViews[position] == 1){
                            // The size check is needed because the dots count every folder entry,
                            // while imgPaths holds only the images.
                            if(imgPaths != null && imgPaths.size() > position) {
                                String path = imgPaths.get(position);
                                File pdfFile = new File(path);
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.fromFile(pdfFile), "image/*");
                                startActivity(intent);
                            }
                        }else {
                            isImgViews[position] = 1;
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

        // Asks the parent views not to intercept touch events while a page is scrolling, so swipes
        // stay with the pager and don't reach an enclosing scrolling view.
        vp.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onPageSelected(int pos) {

        setCurDot(pos);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {}

    /**
     * 根据最小边长和最大像素数计算初始采样率
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options,int minSideLength, int maxNumOfPixels){

        double w = options.outWidth;
        double h = options.outHeight;
        // lowerBound is the smallest factor that keeps the decoded pixel count within
        // maxNumOfPixels: a 4000x3000 image with a cap of 1,000,000 gives ceil(sqrt(12)) = 4. A
        // value of -1 means no cap and gives 1.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        // upperBound is the largest factor that keeps both sides at least minSideLength: a minimum
        // of 480 gives min(floor(4000/480), floor(3000/480)) = min(8, 6) = 6. A value of -1 means
        // no minimum and gives 128.
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength),Math.floor(h / minSideLength));
        // When the two limits conflict, the pixel cap wins.
        if(upperBound < lowerBound){
            return lowerBound; // 返回一个比较大的值，不能返回-1
        }
        // Otherwise a pixel cap alone yields lowerBound, and any minimum side length yields
        // upperBound, even when a cap is also set.
        if((maxNumOfPixels == -1) && (minSideLength == -1)){
            return 1;
        }else if(minSideLength == -1){
            return lowerBound;
        }else{
            return upperBound;
        }
    }
    /**
     * Rounds the initial factor up to a power of two when it is below 8, and up to a multiple of 8
     * from 8 on: 3 becomes 4, 6 becomes 8, and 9 becomes (9+7)/8*8 = 16.
     */
    public static int computeSampleSize(BitmapFactory.Options options,int minSideLength, int maxNumOfPixels)
    {
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if(initialSize < 8){
            roundedSize = 1;
            while(roundedSize < initialSize){
                roundedSize <<= 1;
            }
        }else{
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }
}
