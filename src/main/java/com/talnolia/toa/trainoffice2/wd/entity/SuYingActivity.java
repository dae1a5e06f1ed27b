/*
 * Shows the current group's crew slots from a local database as a paged grid, six slots per page,
 * and lets the user edit a slot's text, set its photo from the camera or gallery, swap two slots,
 * clear one, add blank slots, and toggle the group. onCreate finds the views, builds the tap and
 * long-press listeners, and fills a spinner with page numbers followed by three commands. It then
 * calls GridViewForViewPage, which reloads rows for SuYingConstant.danWei and builds one GridView
 * per page. Handlers share imgPosition, imgDbId, nowPageNum, isVisiable and the pointPosition
 * fields, and write rows through InitServer looked up by an "id" map.
 */
package com.talnolia.toa.trainoffice2.wd.entity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.wd.adapter.CrewBreaksAdapter;
import com.talnolia.toa.trainoffice2.wd.adapter.CrewBreaksSpinnerAdapter;
import com.talnolia.toa.trainoffice2.wd.adapter.MyViewPagerAdapter;
import com.talnolia.toa.trainoffice2.wd.xlk.db.CrewBreaksDBHelper;
import com.talnolia.toa.trainoffice2.wd.xlk.db.DBFunction;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.CrewBreaksEntity;
import com.talnolia.toa.trainoffice2.wd.xlk.server.InitServer;
import com.talnolia.toa.trainoffice2.wd.xlk.suying.CrewConstant;
import com.talnolia.toa.trainoffice2.wd.xlk.suying.CrewList;
import com.talnolia.toa.trainoffice2.wd.xlk.suying.GetJsonFromDB;
import com.talnolia.toa.trainoffice2.wd.xlk.suying.SuYingConstant;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 乘务表
 */
public class SuYingActivity extends Activity {
    /**
     * Log tag, also handed to GetJsonFromDB when it is constructed in onCreate.
     */
    private String tag = "SuYingActivity";
    /**
     * Created in onCreate; every read of the slot list and every creation of new rows goes through
     * it.
     */
    private GetJsonFromDB getJsonFromDB;//增删改查类
    private CrewBreaksDBHelper helper;
    /**
     * Rows of the current group, reloaded from the database on each rebuild so that it follows
     * SuYingConstant.danWei.
     */
    private List<CrewBreaksEntity> crewBreaksEntityList;
    /**
     * Scratch holder overwritten for each slot while GridViewForViewPage builds the pages.
     */
    private CrewBreaksEntity crewBreaksEntity;
    private String DBName = "crewbreaks.db";//数据库名称
    private String TABLE_NAME = "breaks";//表名
    //字段名称
    private String TABLE_ID = "id INTEGER PRIMARY KEY autoincrement ,";
    private String TABLE_CREW_NAME = "name text ,";
    private String TABLE_CREW_IMG = "imgUrl text ,";
    private String TABLE_CREW_EID = "E_ID  text ,";
    private String TABLE_CREW_SEX = "sex  text ,";
    private String TABLE_CREW_COUNT = "count int";
    private String sql = "";//数据库执行语句
    private String nan = "'Male'";//男
    private String nv = "'Female'";//女
    private boolean isTable = false;//判断是否已经打开数据库
    private Cursor cursor = null;
    /**
     * Flat list of every slot across all pages, rebuilt by GridViewForViewPage. A slot's index is
     * page * 6 + position on page, so imgPosition indexes it directly.
     */
    private ArrayList<CrewList> crewList = null;
    /**
     * Image path of the slot last tapped, replaced by the new file path after a camera capture.
     */
    private String savePath = "";//保存路径
    /**
     * Flat index into crewList of the slot last tapped or long-pressed, computed as nowPageNum * 6
     * + item position.
     */
    private int imgPosition = 0;
    /**
     * Database id of the slot last tapped. It is also copied into SuYingConstant.imgDbId, which
     * onActivityResult reads to find the row to update.
     */
    private int imgDbId = 0;
    //姓名，编号等设置
    private LinearLayout crewLinear = null;
    private LinearLayout peopleLinear = null;
    private EditText crewNameEdit = null;
    private EditText crewPositionEdit = null;
    private EditText crewEidEdit = null;
    private String crewEid = "";
    private EditText peopleNum = null;
    private Button btnOk = null;
    private Button peopleBtnOk = null;
    private String peopleNumStr = "";
    private int peopleNumInt = 0;
    /**
     * Slot count of the current group. It sets the page count in GridViewForViewPage, so it must
     * stay a multiple of six for every page to be full.
     */
    private int listCount = 0;
    private Button crewBtnNo = null;
    //列表相关参数
    private MyViewPagerAdapter ViewPageAdapter;
    private List<GridView> mLists;
    private Spinner spinner;
    private ViewPager mViewPager = null;
    /**
     * Page count, ceil(listCount / 6). It sizes both the ViewPager pages and the dot indicators.
     */
    private int yeNum = 0;//乘务表页数
    private int width = 0;//屏幕宽度
    private int height = 0;//屏幕高度
    /**
     * Page the ViewPager shows, set by MyOnPageChanger. A rebuild returns to this page, and the
     * click handlers use it to turn a grid position into a flat index.
     */
    private int nowPageNum = 0;//当前页数
    /**
     * VISIBLE while the add panel or the edit panel covers the pager. onKeyDown reads it to decide
     * whether Back closes the panel.
     */
    private int isVisiable = View.GONE;//编辑框是否可见
    private RelativeLayout relativeLayout = null;
    /**
     * Half the screen width and a third of its height, which matches the two-column, three-row
     * page of six slots.
     */
    private int itemWidth = 0;
    private int itemHeight = 0;
    //点击切换位置小点
    private LinearLayout viewPoints;
    /**
     * One dot per page, created in initDots; entry i stands for page i.
     */
    private ImageView[] imageViews;
    /**
     * Database id of the slot chosen as the source of a move, or -1 when no move is pending.
     * Long-press dialogs use it to tell the first Move press from the second.
     */
    private int pointPositionOld = -1;
    /**
     * Database id of the move target, set only just before changeOldWithNew runs and reset to -1
     * afterwards.
     */
    private int pointPositionNew = -1;
    /**
     * Flat index of the move source, or -1. It is passed to each page's CrewBreaksAdapter, and
     * while it is set, a tap shows only a warning instead of the settings dialog.
     */
    private int pointPosition = -1;
    //设置班组
    private String setDanWei = "";
    /**
     * Panel holding the setBanZu spinner. It is hidden every time the add or edit panel opens.
     */
    private LinearLayout setBanZuLinearLayout = null;
    private Button setBanZuBtnOk = null;
    private Spinner setBanZu = null;
    /**
     * Label naming which group is shown, rewritten on every rebuild from SuYingConstant.danWei.
     */
    private TextView xiuxijian = null;

    /**
     * Builds the whole screen. The refresh and group-toggle commands call this method again with a
     * null bundle, which re-inflates the layout, finds fresh views and attaches the listeners
     * again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Item sizes derive from the screen. For example, a 1080 x 1920 screen gives itemWidth 540
        // and itemHeight 640.
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        this.width = mDisplayMetrics.widthPixels;
        this.itemWidth = width / 2;
        this.height = mDisplayMetrics.heightPixels;
        this.itemHeight = height / 3;
        setContentView(R.layout.wd_activity_train_crew_breaks);
        //创建数据库
        DBFunction db = new DBFunction(this);
        db.creatDB(this);
        //判断文件夹是否存在，不存在则创建
        db.isFolderExist(ConstantsUtil.FilePath.PATH_APP_STORAGE_BASE);
        db.isFolderExist(ConstantsUtil.FilePath.PATH_APP_STORAGE_BASE+"crewBreaks/");
        this.getJsonFromDB = new GetJsonFromDB(this, tag);
        //设置相关
        this.crewLinear = (LinearLayout) findViewById(R.id.crewLinearLayout);
        this.mViewPager = (ViewPager) findViewById(R.id.myviewpager);//ViewPage控件
        this.crewNameEdit = (EditText) findViewById(R.id.crewName);
        this.crewPositionEdit = (EditText) findViewById(R.id.crewPosition);
        this.crewEidEdit = (EditText) findViewById(R.id.crewEid);
        this.peopleNum = (EditText) findViewById(R.id.peopleNum);
        this.btnOk = (Button) findViewById(R.id.crewBtnOk);
        this.crewBtnNo = (Button) findViewById(R.id.crewBtnNo);
        this.peopleBtnOk = (Button) findViewById(R.id.peopleBtnOk);
        this.peopleLinear = (LinearLayout) findViewById(R.id.peopleLinearLayout);
        this.spinner = (Spinner) findViewById(R.id.spinner1);//下拉
        this.setBanZuLinearLayout = (LinearLayout) findViewById(R.id.setBanZuLinearLayout);
        this.setBanZuBtnOk = (Button) findViewById(R.id.setBanZuBtnOk);
        this.setBanZu = (Spinner) findViewById(R.id.setBanZu);
        this.xiuxijian = (TextView) findViewById(R.id.xiuxijian);
        this.relativeLayout = (RelativeLayout) findViewById(R.id.relative);
        //设置veiwpage 高和宽
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.mViewPager.getLayoutParams();
        params.width = this.width;
        params.height = this.height;
        this.mViewPager.setLayoutParams(params);
        //点击调用相机
        this.itemListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try{
                GridView gridView = (GridView)adapterView;
                CrewList crewListNow = (CrewList)gridView.getItemAtPosition(i);
                // The position i is local to one page, so the page offset is added. For example,
                // page 2, item 3 gives 2 * 6 + 3 = 15. This relies on every page holding exactly
                // six items.
                SuYingActivity.this.imgPosition = (SuYingActivity.this.nowPageNum)*6+i;
                SuYingActivity.this.imgDbId = crewListNow.id;
                // Copied into static state so onActivityResult can still find the row when the
                // camera or gallery returns.
                SuYingConstant.imgDbId = SuYingActivity.this.imgDbId;
                SuYingActivity.this.savePath = SuYingActivity.this.crewList.get(SuYingActivity.this.imgPosition).imgUrl;
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(SuYingActivity.this,R.style.AppBaseTheme));
            // While a move is pending, editing is blocked, and the user must finish or cancel the
            // move from the long-press dialog.
            if(SuYingActivity.this.pointPosition!=-1){
                builder.setTitle("提示信息");
                builder.setMessage("未取消移动操作，请返回完成该操作！");
                builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            }else{
                builder.setTitle("设置");
                // Opens the edit panel prefilled from the in-memory slot and hides the pager and
                // the group panel, so Back is routed through onKeyDown.
                builder.setPositiveButton("修改信息", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SuYingActivity.this.crewLinear.setVisibility(View.VISIBLE);
                        SuYingActivity.this.isVisiable = View.VISIBLE;
                        SuYingActivity.this.relativeLayout.setVisibility(View.GONE);
                        SuYingActivity.this.setBanZuLinearLayout.setVisibility(View.GONE);
                        SuYingActivity.this.crewNameEdit.setText(SuYingActivity.this.crewList.get(SuYingActivity.this.imgPosition).name);
                        SuYingActivity.this.crewPositionEdit.setText(SuYingActivity.this.crewList.get(SuYingActivity.this.imgPosition).position);
                        SuYingActivity.this.crewEidEdit.setText(SuYingActivity.this.crewList.get(SuYingActivity.this.imgPosition).eid);
                        Log.i(tag,"SuYingActivity;" + "数据库执行语句：imgPosition：" + imgPosition);
                        Log.i(tag, "SuYingActivity;" + "数据库执行语句：imgPosition：" + SuYingActivity.this.crewList.get(SuYingActivity.this.imgPosition).name);
                        Log.i(tag, "SuYingActivity;" + "数据库执行语句：imgPosition：" + SuYingActivity.this.crewList.get(SuYingActivity.this.imgPosition).position);
                        // The OK listener is set again on each edit. It reads imgPosition and
                        // imgDbId when clicked, so it acts on the slot that opened the panel.
                        SuYingActivity.this.btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try{
                                String oldNameStr = SuYingActivity.this.crewList.get(SuYingActivity.this.imgPosition).name;
                                String oldPostionStr = SuYingActivity.this.crewList.get(SuYingActivity.this.imgPosition).position;
                                String oldEidStr = SuYingActivity.this.crewList.get(SuYingActivity.this.imgPosition).eid;
                                try{
                                String newNameStr = SuYingActivity.this.crewNameEdit.getText().toString();
                                String newPositionStr = SuYingActivity.this.crewPositionEdit.getText().toString();
                                String newEidStr = SuYingActivity.this.crewEidEdit.getText().toString();
                                // If any of the three fields is empty, a toast appears and the
                                // panel stays open; nothing is written.
                                if(newNameStr.equals(null)||newNameStr.isEmpty()||newPositionStr.equals(null)||newPositionStr.isEmpty()||newEidStr.equals(null)||newEidStr.isEmpty()){
                                    Toast.makeText(SuYingActivity.this,"信息不能为空！",Toast.LENGTH_LONG).show();
                                }else{
                                    // Updates the in-memory slot first, then closes the panel,
                                    // then writes the row.
                                    SuYingActivity.this.crewList.get(SuYingActivity.this.imgPosition).name = newNameStr;
                                    SuYingActivity.this.crewList.get(SuYingActivity.this.imgPosition).position = newPositionStr;
                                    SuYingActivity.this.crewList.get(SuYingActivity.this.imgPosition).eid = newEidStr;
                                    SuYingActivity.this.crewLinear.setVisibility(View.GONE);
                                    SuYingActivity.this.isVisiable = View.GONE;
                                    SuYingActivity.this.relativeLayout.setVisibility(View.VISIBLE);
                                    SuYingActivity.this.setBanZuLinearLayout.setVisibility(View.GONE);
                                    //数据库更新工号
                                    InitServer<CrewBreaksEntity> initServer = new InitServer<CrewBreaksEntity>(SuYingActivity.this,CrewBreaksEntity.class);
                                    Map<String,Object> map = new HashMap<>();
                                    map.put("id",SuYingActivity.this.imgDbId);
                                    List<CrewBreaksEntity> resList = initServer.getClientInfoList(map);
                                    if(resList!=null&&resList.size()>0){
                                        CrewBreaksEntity crewBreaksEntity = resList.get(0);
                                        if(crewBreaksEntity!=null){
                                            crewBreaksEntity.setE_ID(newEidStr);
                                            crewBreaksEntity.setE_Name(newNameStr);
                                            crewBreaksEntity.setZhiwei(newPositionStr);
                                            initServer.updateObject(crewBreaksEntity);
                                        }
                                    }

                                }}catch (Exception e){
                                    e.printStackTrace();
                                }
                                // Rebuilds from the database, so the grid shows what was stored.
                                // This also runs when validation rejected the input.
                                SuYingActivity.this.GridViewForViewPage();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            }
                        });
                        // Cancel closes the edit panel without saving and shows the pager again.
                        SuYingActivity.this.crewBtnNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try{
                                SuYingActivity.this.crewLinear.setVisibility(View.GONE);
                                SuYingActivity.this.isVisiable = View.GONE;
                                SuYingActivity.this.relativeLayout.setVisibility(View.VISIBLE);
                                SuYingActivity.this.setBanZuLinearLayout.setVisibility(View.GONE);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }});
                    }
                });
                // Asks the camera app for a picture under request code 1. If external storage is
                // not mounted, the camera is not opened and a toast explains why.
                builder.setNeutralButton("拍摄头像", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try{
                        //判断内存卡是否可用
                        if(SuYingActivity.this.isSDCardExist()){
                            //打开相机并且将内容回传回来
                            try{
                                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                startActivityForResult(intent, 1);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }else{
                            Toast.makeText(SuYingActivity.this,"图片修改功能调用失败",Toast.LENGTH_LONG).show();
                            Log.i(tag,"图片修改功能调用失败");
                        }
                    }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
                // Opens the gallery under request code 2. onActivityResult resolves the chosen
                // item to a file path.
                builder.setNegativeButton("本地头像", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try{
                        //判断内存卡是否可用
                        if(SuYingActivity.this.isSDCardExist()){
                            //打开图库并将选择结果回传回来
                            try{
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, 2);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }else{
                        Toast.makeText(SuYingActivity.this,"图片修改功能调用失败",Toast.LENGTH_LONG).show();
                        Log.i(tag,"图片修改功能调用失败");
                    }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    }
                });}
                builder.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        // Long-press handler shared by every page. It offers Move, and then either cancel-move or
        // clear, depending on whether a move is already pending.
        this.itemlONGListener = new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                try{
                GridView gridView = (GridView)adapterView;
                CrewList crewListNow = (CrewList)gridView.getItemAtPosition(i);
                SuYingActivity.this.imgPosition = (SuYingActivity.this.nowPageNum)*6+i;
                SuYingActivity.this.imgDbId = crewListNow.id;
                SuYingConstant.imgDbId = SuYingActivity.this.imgDbId;
                // Captured as a final local so the dialog buttons use the id of the long-pressed
                // slot, even if another tap changes imgDbId first.
                final int cListId = crewListNow.id;
                Log.i("xlk","002");
                SuYingActivity.this.savePath = SuYingActivity.this.crewList.get(SuYingActivity.this.imgPosition).imgUrl;
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(SuYingActivity.this,R.style.AppBaseTheme));
                builder.setTitle("定位设置");
                // Move works in two steps. Example: long-press the slot with id 7 and press Move,
                // and pointPositionOld becomes 7. Long-press id 12 and press Move, and ids 7 and
                // 12 swap contents, then all three move fields return to -1.
                builder.setPositiveButton("移动", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(SuYingActivity.this.pointPositionOld!=-1){
                            Log.i("xlk","003");
                            SuYingActivity.this.pointPositionNew = cListId;
                            //数据库替换操作
                            SuYingActivity.this.changeOldWithNew();
                            SuYingActivity.this.pointPositionOld = -1;
                            SuYingActivity.this.pointPositionNew = -1;
                            SuYingActivity.this.pointPosition = -1;
                            Log.i("xlk","004");
                        }else{
                            SuYingActivity.this.pointPositionOld = cListId;
                            SuYingActivity.this.pointPositionNew = -1;
                            SuYingActivity.this.pointPosition = SuYingActivity.this.nowPageNum*6+i;
                            Log.i("xlk","005");
                        }
                        // Rebuilds after either step, so the source highlight appears or the
                        // swapped contents show.
                        SuYingActivity.this.GridViewForViewPage();
                    }
                });
                // While a move is pending, the neutral button cancels it; otherwise it clears the
                // slot.
                if(SuYingActivity.this.pointPositionOld!=-1) {
                    builder.setNeutralButton("取消移动", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SuYingActivity.this.pointPositionOld = -1;
                            SuYingActivity.this.pointPositionNew = -1;
                            SuYingActivity.this.pointPosition = -1;
                            SuYingActivity.this.GridViewForViewPage();
                        }
                    });
                    builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                }else{
                    // Clearing blanks the slot's text and image fields and sets its group to the
                    // current one. The row and its id remain, so the slot stays in the grid.
                    builder.setNeutralButton("清空此信息", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            InitServer<CrewBreaksEntity> initServer = new InitServer<CrewBreaksEntity>(SuYingActivity.this,CrewBreaksEntity.class);
                            Map<String,Object> map = new HashMap<>();
                            map.put("id",SuYingActivity.this.imgDbId);
                            List<CrewBreaksEntity> resList = initServer.getClientInfoList(map);
                            if(resList!=null&&resList.size()>0){
                                CrewBreaksEntity crewBreaksEntity = resList.get(0);
                                if(crewBreaksEntity!=null){
                                    crewBreaksEntity.setDanwei(SuYingConstant.danWei);
                                    crewBreaksEntity.setE_ID("");
                                    crewBreaksEntity.setE_Name("");
                                    crewBreaksEntity.setImgUrl("");
                                    crewBreaksEntity.setNianling("");
                                    crewBreaksEntity.setZhiwei("");
                                    initServer.updateObject(crewBreaksEntity);
                                }
                            }
                            SuYingActivity.this.GridViewForViewPage();
                        }
                    });
                    builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                }
                builder.show();
            }catch (Exception e){
                    e.printStackTrace();
                }
                return true;
            }
        };
        // The group spinner gets a two-entry adapter; no selection listener is attached here.
        ArrayList<String> erjimenuname = new ArrayList<String>();
        erjimenuname.add("甲班");
        erjimenuname.add("乙班");
        CrewBreaksSpinnerAdapter adapter = new CrewBreaksSpinnerAdapter(this, erjimenuname);
        setBanZu.setAdapter(adapter);
        //获取当前班组的乘务列表
        this.crewBreaksEntityList = getJsonFromDB.getCrewBreaksEntityList(SuYingConstant.danWei);
        if (this.crewBreaksEntityList != null && this.crewBreaksEntityList.size() > 0) {
            this.listCount = this.crewBreaksEntityList.size();//获取列表长度
            final ArrayList<String> erjimenuname2 = new ArrayList<String>();
            // Example: 14 rows give ceil(14 / 6.0) = 3 pages.
            this.yeNum = (int) Math.ceil((listCount) / 6.0);
            //以spinner为点击事件
            for (int yeshu = 1; yeshu <= this.yeNum; yeshu++) {
                erjimenuname2.add("" + yeshu);
            }
            erjimenuname2.add("刷新");
            erjimenuname2.add("添加");
            erjimenuname2.add("换班");
            CrewBreaksSpinnerAdapter adapter2 = new CrewBreaksSpinnerAdapter(this, erjimenuname2);
            this.spinner.setAdapter(adapter2);
            // The pager and the spinner stay in step both ways: onPageSelected calls setSelection,
            // and selecting a page label here moves the pager.
            this.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try{
                    if (erjimenuname2 != null && erjimenuname2.size() > i) {
                        String comType = erjimenuname2.get(i);
                        // Refresh re-runs onCreate, rebuilding views and data from scratch.
                        if (comType.equals("刷新")) {
                            SuYingActivity.this.onCreate(null);
                        } else if (comType.equals("添加")) {
                            //将添加框可见化
                            SuYingActivity.this.peopleLinear.setVisibility(View.VISIBLE);
                            SuYingActivity.this.isVisiable = View.VISIBLE;
                            SuYingActivity.this.relativeLayout.setVisibility(View.GONE);
                            SuYingActivity.this.setBanZuLinearLayout.setVisibility(View.GONE);
                        } else if (comType.equals("换班")) {
                            // Toggles SuYingConstant.danWei between its two values, updates the
                            // label, then re-runs onCreate so the other group's rows are loaded.
                            if(SuYingConstant.danWei.equals("")){
                                SuYingConstant.danWei = "1";
                                SuYingActivity.this.xiuxijian.setText("乙班当前休息间");
                            }else{
                                SuYingConstant.danWei = "";
                                SuYingActivity.this.xiuxijian.setText("甲班当前休息间");
                            }
                            SuYingActivity.this.onCreate(null);
                        } else {
                            //跳转到选中页
                            SuYingActivity.this.mViewPager.setCurrentItem(i, true);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            //ViewPage 初始化
            mViewPager.setCurrentItem(0, true);
        } else {
            this.listCount = 0;
            this.peopleLinear.setVisibility(View.VISIBLE);
            this.isVisiable = View.VISIBLE;
            this.relativeLayout.setVisibility(View.GONE);
            this.setBanZuLinearLayout.setVisibility(View.GONE);
        }
        // Builds the pages even when the list is empty. In that case GridViewForViewPage leaves
        // the pager without an adapter.
        GridViewForViewPage();
        //注册ViewPager的监听器
        mViewPager.setOnPageChangeListener(new MyOnPageChanger());
        // Adds blank slots. The entered number is added to listCount tentatively and rolled back
        // if the total breaks the rules, so listCount changes only on success.
        this.peopleBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                peopleNumStr = peopleNum.getText().toString();
                // An empty field does nothing; the grid is still rebuilt below.
                if (peopleNumStr == null || peopleNumStr.equals("")) {//说明没有获取到数据
                    //do nothing
                } else {
                    try{
                    // Input that is not a number throws before listCount changes, and the catch
                    // returns without a rebuild.
                    peopleNumInt = Integer.parseInt(peopleNumStr);
                    listCount = listCount + peopleNumInt;
                    // The total must be a multiple of six. Example: 12 existing plus 4 gives 16,
                    // which is rejected and rolled back to 12; 12 plus 6 gives 18, which is
                    // accepted.
                    if (listCount % 6 != 0) {
                        Toast.makeText(SuYingActivity.this, "提示：请输入6的整数倍！", Toast.LENGTH_LONG).show();
                        listCount = listCount - peopleNumInt;//重新获取数值
                    } else if (listCount > 120 || listCount < 6) {
                        Toast.makeText(SuYingActivity.this, "输入超出默认范围，请检查！", Toast.LENGTH_LONG).show();
                        listCount = listCount - peopleNumInt;//重新获取数值
                    } else {
                        //---这边再创建相应的人数 进行数据库填充
                        int maxEntityId = 0;
                        List<CrewBreaksEntity> resList = getJsonFromDB.getCrewBreaksEntityAllList();
                        if (resList != null && resList.size() > 0) {
                            maxEntityId = resList.size();
                        }
                        for (int i = listCount - peopleNumInt; i < listCount; i++) {
                            getJsonFromDB.creatCrewBreaksEntity(maxEntityId,"","","","","",SuYingConstant.danWei);
                            maxEntityId = maxEntityId + 1;
                        }
                        //添加完毕之后
                        SuYingActivity.this.crewBreaksEntityList = getJsonFromDB.getCrewBreaksEntityList(SuYingConstant.danWei);
                        //ViewPage 初始化
                        mViewPager.setCurrentItem(0, true);
                        SuYingActivity.this.peopleLinear.setVisibility(View.GONE);
                        SuYingActivity.this.isVisiable = View.GONE;
                        SuYingActivity.this.relativeLayout.setVisibility(View.VISIBLE);
                        // Rebuilds the spinner for the new page count, with the same three
                        // commands after the page labels.
                        final ArrayList<String> erjimenuname2 = new ArrayList<String>();
                        //以spinner为点击事件
                        for (int yeshu = 1; yeshu <= (Math.ceil((listCount) / 6.0)); yeshu++) {
                            erjimenuname2.add("" + yeshu);
                        }
                        erjimenuname2.add("刷新");
                        erjimenuname2.add("添加");
                        erjimenuname2.add("换班");
                        CrewBreaksSpinnerAdapter adapter2 = new CrewBreaksSpinnerAdapter(SuYingActivity.this, erjimenuname2);
                        spinner.setAdapter(adapter2);
                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                if (erjimenuname2 != null && erjimenuname2.size() > i) {
                                    String comType = erjimenuname2.get(i);
                                    if (comType.equals("刷新")) {
                                        SuYingActivity.this.onCreate(null);
                                    } else if (comType.equals("添加")) {
                                        //将添加框可见化
                                        SuYingActivity.this.peopleLinear.setVisibility(View.VISIBLE);
                                        SuYingActivity.this.isVisiable = View.VISIBLE;
                                        SuYingActivity.this.relativeLayout.setVisibility(View.GONE);
                                        SuYingActivity.this.setBanZuLinearLayout.setVisibility(View.GONE);
                                    } else if (comType.equals("换班")) {
                                if(SuYingConstant.danWei.equals("")){
                                    SuYingConstant.danWei = "1";
                                    SuYingActivity.this.xiuxijian.setText("乙班当前休息间");
                                }else{
                                    SuYingConstant.danWei = "";
                                    SuYingActivity.this.xiuxijian.setText("甲班当前休息间");
                                }
                                SuYingActivity.this.onCreate(null);
                            } else {
                                        //跳转到选中页
                                        SuYingActivity.this.mViewPager.setCurrentItem(i, true);
                                    }
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }
                }catch (Exception e){
                        e.printStackTrace();
                        return;
                    }
                }
                // Rebuilds the grid whether or not slots were added, using the possibly updated
                // listCount.
                SuYingActivity.this.GridViewForViewPage();
            }catch (Exception e){
                    e.printStackTrace();
                }
        }});
    }

    //填写人数页面重写key事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //当点击返回键时
        if(keyCode==KeyEvent.KEYCODE_BACK&&this.isVisiable==View.VISIBLE){
            // Back while a panel is open closes the add and edit panels and shows the pager. Since
            // super is not called, the activity stays open.
            this.peopleLinear.setVisibility(View.GONE);
            this.crewLinear.setVisibility(View.GONE);
            this.isVisiable = View.GONE;
            this.relativeLayout.setVisibility(View.VISIBLE);
            return false;
        }
        // With no panel open, Back gets the default handling.
        return super.onKeyDown(keyCode, event);
    }

    //数据库替换执行函数
    public void changeOldWithNew(){
        // Swaps the name, image, position, age and E_ID of the rows whose ids are pointPositionOld
        // and pointPositionNew. Row ids and group stay, so the two slots keep their places in the
        // grid.
        try{
        Log.i("xlk","006");
        //定义两个列表人员信息
        String changeNameStr = "";
        String changeImgUrlStr = "";
        String changePostionStr = "";
        String changeAgeStr = "";
        String changeEidStr = "";
        //第一步：查出旧对象信息并保存
        InitServer<CrewBreaksEntity> initServer = new InitServer<CrewBreaksEntity>(SuYingActivity.this,CrewBreaksEntity.class);
        Map<String,Object> map = new HashMap<>();
        map.put("id",SuYingActivity.this.pointPositionOld);
        List<CrewBreaksEntity> resList = initServer.getClientInfoList(map);
        if(resList!=null&&resList.size()>0){
            CrewBreaksEntity crewBreaksEntity = resList.get(0);
            if(crewBreaksEntity!=null){
                changeNameStr = crewBreaksEntity.getE_Name();
                changeImgUrlStr = crewBreaksEntity.getImgUrl();
                changePostionStr = crewBreaksEntity.getZhiwei();
                changeAgeStr = crewBreaksEntity.getNianling();
                crewBreaksEntity.getDanwei();
                changeEidStr = crewBreaksEntity.getE_ID();
                //第二步：查出新对象信息并互换
                Map<String,Object> map2 = new HashMap<>();
                map2.put("id",SuYingActivity.this.pointPositionNew);
                List<CrewBreaksEntity> resList2 = initServer.getClientInfoList(map2);
                if(resList2!=null&&resList2.size()>0){
                    CrewBreaksEntity crewBreaksEntity2 = resList2.get(0);
                    if(crewBreaksEntity2!=null){
                        String newName2 = crewBreaksEntity2.getE_Name();
                        String newImgUrl2 = crewBreaksEntity2.getImgUrl();
                        String newPostion2 = crewBreaksEntity2.getZhiwei();
                        String newAge2 = crewBreaksEntity2.getNianling();
                        crewBreaksEntity2.getDanwei();
                        String newEid2 = crewBreaksEntity2.getE_ID();

                        crewBreaksEntity.setE_Name(newName2);
                        crewBreaksEntity.setImgUrl(newImgUrl2);
                        crewBreaksEntity.setZhiwei(newPostion2);
                        crewBreaksEntity.setNianling(newAge2);
                        crewBreaksEntity.setE_ID(newEid2);

                        // The first row gets the second row's values, and then the second row gets
                        // the values saved from the first.
                        initServer.updateObject(crewBreaksEntity);

                        crewBreaksEntity2.setE_Name(changeNameStr);
                        crewBreaksEntity2.setImgUrl(changeImgUrlStr);
                        crewBreaksEntity2.setZhiwei(changePostionStr);
                        crewBreaksEntity2.setNianling(changeAgeStr);
                        crewBreaksEntity2.setE_ID(changeEidStr);
                        initServer.updateObject(crewBreaksEntity2);
                    }
                }
            }
        }
    }catch(Exception e){
            e.printStackTrace();
        }
}

    /**
     * Rebuilds every page from the database for the current group. It is called after each change
     * so the grid, the flat crewList and the dots match stored data.
     */
    public void GridViewForViewPage() {
        //按当前班组重建分页列表
        try{
            if(SuYingConstant.danWei.equals("1")){
                this.xiuxijian.setText("乙班当前休息间");
            }else{
                this.xiuxijian.setText("甲班当前休息间");
            }
            // Detaches the old adapter and views before building new GridViews.
            this.mViewPager.setAdapter(null);
            this.mViewPager.removeAllViews();
            this.crewBreaksEntityList = getJsonFromDB.getCrewBreaksEntityList(SuYingConstant.danWei);
            //定义组建人员信息,使用ViewPage进行展示列表
            if (this.crewBreaksEntityList != null && this.crewBreaksEntityList.size() > 0) {
                this.crewList = new ArrayList<>();//存储所有人员列表
                // The page count comes from listCount, not from the number of rows loaded, and
                // each page always asks for six slots.
                this.yeNum = (int) Math.ceil((listCount) / 6.0);
                int yeshu = this.yeNum;
                this.mLists = new ArrayList<>();
                for (int i = 0; i < yeshu; i++) {
                    // Position labels use two numbers per page. Example: page i = 1 gives booxi 6
                    // and listxi 2, so slots read 3号上, 4号上, 3号中, 4号中, 3号下, 4号下.
                    int booxi = i * 6;//表序号
                    int listxi = booxi / 3;
                    int listxi2 = listxi + 1;
                    int listxi3 = listxi + 2;
                    int boomax = (i + 1) * 6;//表最大序号
                    ArrayList<CrewList> crewLists = new ArrayList<>();
                    for (int ii = booxi; ii < boomax; ii++) {
                        // Flat slot index ii runs from i * 6 to i * 6 + 5, the same formula the
                        // click handlers use for imgPosition.
                        this.crewBreaksEntity = this.getJsonFromDB.getCrewBreaksEntity(this.crewBreaksEntityList, ii);//获取当前员工信息
                        //进行位置摆放
                        CrewList crewListOne = new CrewList();
                        crewListOne.imgUrl = this.crewBreaksEntity.getImgUrl();//存入地址
                        crewListOne.name = this.crewBreaksEntity.getE_Name();
                        crewListOne.position = this.crewBreaksEntity.getZhiwei();
                        crewListOne.eid = this.crewBreaksEntity.getE_ID();
                        crewListOne.id = this.crewBreaksEntity.getId();
                        // Even slots use the first number and odd slots the second, filling two
                        // columns of three rows.
                        int weizhiSet = ii % 6;
                        String weizhi = "";
                        switch (weizhiSet) {
                            case 0:
                                weizhi = listxi2 + "号上";
                                break;
                            case 1:
                                weizhi = listxi3 + "号上";
                                break;
                            case 2:
                                weizhi = listxi2 + "号中";
                                break;
                            case 3:
                                weizhi = listxi3 + "号中";
                                break;
                            case 4:
                                weizhi = listxi2 + "号下";
                                break;
                            case 5:
                                weizhi = listxi3 + "号下";
                                break;
                        }
                        crewListOne.puwei = weizhi;
                        crewLists.add(crewListOne);
                        // Each slot goes both into its own page's list and into the flat crewList,
                        // so indexes match the page * 6 + position formula.
                        this.crewList.add(crewListOne);
                    }
                    GridView mGridView = new GridView(this);
                    // The pending move's flat index and the page number are passed to the adapter.
                    mGridView.setAdapter(new CrewBreaksAdapter(this,crewLists,this.pointPosition,i));
                    mGridView.setGravity(Gravity.CENTER);
                    //进行GridView的位置设置
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.mViewPager.getLayoutParams();
                    params.width = this.width;
                    params.height = this.height;
                    mGridView.setLayoutParams(params);
                    mGridView.setClickable(true);
                    mGridView.setFocusable(true);
                    // Two columns, so six slots fill three rows.
                    mGridView.setNumColumns(2);
                    mGridView.setPadding(0, 25, 0, 0);
                    mGridView.setHorizontalSpacing(10);//水平
                    mGridView.setVerticalSpacing(20);//垂直
                    mGridView.setOnItemClickListener(this.itemListener);
                    mGridView.setOnItemLongClickListener(this.itemlONGListener);
                    mLists.add(mGridView);
                }
                // One GridView per page; the pager shows mLists in order.
                this.ViewPageAdapter = new MyViewPagerAdapter(this, this.mLists);//构造适配器
                //填充ViewPage的适配器
                this.mViewPager.setAdapter(this.ViewPageAdapter);
            }}catch (Exception e){
            e.printStackTrace();
            // On failure, the dots and page restore below are skipped.
            return;
        }
        try{
            // Rebuilds the dots, then returns to the page that was showing before the rebuild.
            this.initDots();
            this.mViewPager.setCurrentItem(this.nowPageNum,true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 判断是否有插入的sd卡
     *
     * @return true 表示有sd卡，false表示没有sd卡
     */
    private boolean isSDCardExist() {
        // Returns true only when external storage reports MEDIA_MOUNTED; otherwise it shows its
        // own toast before returning false.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            Toast.makeText(SuYingActivity.this,"内存卡不存在",Toast.LENGTH_LONG).show();
            return false;
        }
    }
    // 开启intent后返回事件
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the camera (code 1) and gallery (code 2) results, stores the image path on the
        // row with id SuYingConstant.imgDbId, then updates the in-memory slot and rebuilds.
        String filePath = ConstantsUtil.FilePath.PATH_APP_STORAGE_BASE+"crewBreaks/";
        Cursor cursor = null;
        if (requestCode == 1) {// 照相
            if (resultCode == Activity.RESULT_OK) {// 照相成功，回传数据
                try{
                CrewConstant crewConstant = new CrewConstant();
                // The camera result is read from the "data" extra as a Bitmap and written as JPEG
                // at quality 100.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                FileOutputStream fos = null;
                String pathString = ConstantsUtil.FilePath.PATH_APP_STORAGE_BASE+"crewBreaks";
                File file = new File(pathString);
                if  (!file.exists())  {
                    file.mkdirs();
                    Log.i("file", "创建文件夹成功！");
                }  else  {
                    Log.i("file", "文件夹存在！");
                }
                // The file name comes from CrewConstant.imgName() plus ".jpg" under the
                // crewBreaks/ folder.
                String tempPath = filePath+crewConstant.imgName()+".jpg";
                this.savePath = tempPath;
                try {
                    fos = new FileOutputStream(tempPath);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    //存储路径对应数据库
                    InitServer<CrewBreaksEntity> initServer = new InitServer<CrewBreaksEntity>(SuYingActivity.this,CrewBreaksEntity.class);
                    Map<String,Object> map = new HashMap<>();
                    map.put("id",SuYingConstant.imgDbId);
                    List<CrewBreaksEntity> resList = initServer.getClientInfoList(map);
                    if(resList!=null&&resList.size()>0){
                        CrewBreaksEntity crewBreaksEntity = resList.get(0);
                        if(crewBreaksEntity!=null){
                            crewBreaksEntity.setImgUrl(tempPath);
                            initServer.updateObject(crewBreaksEntity);
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(SuYingActivity.this,"图片保存失败",Toast.LENGTH_LONG).show();
                } finally {
                    try {
                        if (fos != null) {
                            fos.flush();
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try{
                //更新对应位置的头像路径并刷新列表
                this.crewList.get(this.imgPosition).imgUrl = this.savePath;
                GridViewForViewPage();
            }catch (Exception e){
                    e.printStackTrace();
                }
            }catch (Exception e){
                    e.printStackTrace();
                }}
        } else if (requestCode == 2) {
            // A cancelled pick or a missing intent leaves everything unchanged.
            if (resultCode == Activity.RESULT_OK && data != null) {// 照片的原始资源地址
                try{
                String[] proj = {MediaStore.Images.Media.DATA};
                // 好像是android多媒体数据库的封装接口，具体的看Android文档
                Uri uri = data.getData();
                // Resolves the picked content URI to a file path through the MediaStore DATA
                // column. The path is stored as is; the image is not copied.
                cursor = SuYingActivity.this.getContentResolver().query(uri, proj, null, null, null);
                // 按我个人理解 这个是获得用户选择的图片的索引值
                cursor.moveToFirst();
                // 最后根据索引值获取图片路径
                String path = cursor.getString(cursor.getColumnIndex(proj[0]));
                cursor.close();
                //存储路径对应数据库
                try{
                InitServer<CrewBreaksEntity> initServer = new InitServer<CrewBreaksEntity>(SuYingActivity.this,CrewBreaksEntity.class);
                Map<String,Object> map = new HashMap<>();
                map.put("id",SuYingConstant.imgDbId);
                List<CrewBreaksEntity> resList = initServer.getClientInfoList(map);
                if(resList!=null&&resList.size()>0){
                    CrewBreaksEntity crewBreaksEntity = resList.get(0);
                    if(crewBreaksEntity!=null){
                        crewBreaksEntity.setImgUrl(path);
                        initServer.updateObject(crewBreaksEntity);
                    }
                }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                //更新对应位置的头像路径并刷新列表
                this.crewList.get(this.imgPosition).imgUrl = path;
                GridViewForViewPage();
            }catch (Exception e){
                e.printStackTrace();
            }
            }catch (Exception e){
                e.printStackTrace();
                // Closes the cursor if the query or read failed after it was opened.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
    }
        // The parent class sees every result after this handler has run.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Assigned in onCreate and attached to every GridView that GridViewForViewPage creates.
     */
    private AdapterView.OnItemClickListener itemListener;//单击事件
    private AdapterView.OnItemLongClickListener itemlONGListener;//长按事件

    // ViewPager滑动改变事件
    class MyOnPageChanger implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arirreState) {
        }

        @Override
        public void onPageScrolled(int index, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int index) {
            // Stored so the click handlers compute flat indexes for this page and so rebuilds
            // return to it.
            SuYingActivity.this.nowPageNum = index;
            SuYingActivity.this.setCurDot(index);
            Log.i("jiangqq", "当前在第" + index + "页");
            // Moving the spinner fires its selection listener, which sets the pager to the same
            // page, so the loop stops there.
            SuYingActivity.this.spinner.setSelection(index);
        }
    }


    /**
     * 初始化那一堆点点
     */
    private void initDots() {
        // Removes all dots, so whenever yeNum is positive the first branch builds yeNum new dots
        // with the first one lit. Each dot then gets a click handler.
        try{
            this.viewPoints = (LinearLayout) this.findViewById(R.id.breaksPoints);
            //清空后重新创建点点
            this.viewPoints.removeAllViews();
            if(this.yeNum!=0&&this.viewPoints.getChildCount()<this.yeNum) {
                this.imageViews = new ImageView[this.yeNum];
                //进行遍历,窗体内的点点总数
                for (int i = this.viewPoints.getChildCount(); i < this.yeNum; i++) {
                    ImageView imageView = new ImageView(this);
                    imageView.setPadding(8, 0, 5, 5);
                    //封装到Id数组
                    this.imageViews[i] = imageView;
                    //第一张是点亮的
                    if (i == 0) {
                        this.imageViews[i].setImageResource(R.drawable.wd_radio_on);
                    } else {
                        this.imageViews[i].setImageResource(R.drawable.wd_radio);
                    }
                    //添加到点点容器中
                    this.viewPoints.addView(this.imageViews[i]);
                }
            }else if(this.viewPoints.getChildCount()==this.yeNum&&this.imageViews!=null){
                for(int i=0;i<this.imageViews.length;i++){
                    //第一张是点亮的
                    if (i == 0) {
                        this.imageViews[i].setImageResource(R.drawable.wd_radio_on);
                    } else {
                        this.imageViews[i].setImageResource(R.drawable.wd_radio);
                    }
                }
            }
            this.setPointClick();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 这段代码用于切换点点的时候
     */
    private void setCurDot(int position) {
        try{
        // Ignores positions outside 0 to yeNum - 1, or calls made before any dots exist.
        if (position < 0 || position > this.yeNum - 1||this.imageViews==null) {
            return;
        }
        for (int i = 0; i < this.imageViews.length; i++) {
            //如果从零开始，某个点点等于标记
            if (i == position) {
                this.imageViews[i].setImageResource(R.drawable.wd_radio_on);
            } else {
                this.imageViews[i].setImageResource(R.drawable.wd_radio);
            }
        }
    }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Each dot's handler captures its own index and jumps the pager to that page, lighting the
     * matching dot.
     */
    public void setPointClick(){
        try{
        if(this.imageViews!=null){
            for(int i=0;i<this.imageViews.length;i++){
                final int position = i;
                this.imageViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SuYingActivity.this.mViewPager.setCurrentItem(position,true);
                        SuYingActivity.this.setCurDot(position);
                    }
                });
            }
        }}catch(Exception e){
            e.printStackTrace();
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds one menu item with id 1, labelled from the suying_dingwei string resource.
        super.onCreateOptionsMenu(menu);
        //定位
        menu.add(0, 1, 1, getString(R.string.suying_dingwei)).setIcon(android.R.drawable.ic_menu_report_image);
        return true;
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns false without acting on the item id, leaving the selection to default handling.
        item.getItemId();
        return false;
    }
}
