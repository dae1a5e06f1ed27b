/*
 * Shows the crew records of one shift as pages of six berth cards in a ViewPager, and lets the
 * user edit, photograph, clear, swap and add records. Each rebuild in GridViewForViewPage queries
 * the current shift and group, fills the flat crewList, and builds one two-column GridView per
 * page. The page index nowPageNum maps a grid cell back to its crewList entry as page*6+cell. The
 * click and long-click dialogs, the add panel and onActivityResult write through InitServer or
 * DBFunction first, then call GridViewForViewPage so the grid matches the stored rows. The static
 * SuYingConstant.danWei selects the shift, and ConstantsUtil.FilePath.imgDbId carries the chosen
 * record id to the photo result.
 */
package com.talnolia.toa.trainoffice2.activity;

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

import com.talnolia.toa.trainoffice2.baseinfo.entity.PeopleBaseEntity;
import com.talnolia.toa.trainoffice2.baseinfo.entity.ZhiWeiEntity;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.db.InitServer;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.wd.adapter.CrewBreaksAdapter;
import com.talnolia.toa.trainoffice2.wd.adapter.CrewBreaksSpinnerAdapter;
import com.talnolia.toa.trainoffice2.wd.adapter.MyViewPagerAdapter;
import com.talnolia.toa.trainoffice2.wd.xlk.suying.CrewConstant;
import com.talnolia.toa.trainoffice2.wd.xlk.suying.CrewList;
import com.talnolia.toa.trainoffice2.wd.xlk.suying.SuYingConstant;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RenYuanGuanLiActivity extends BaseActivity {
    private String tag = "RenYuanGuanLiActivity";
    //数据库表数据
    private String DBName = "crewbreaks.db";
    private String TABLE_NAME = "breaks";
    private String TABLE_ID = "id INTEGER PRIMARY KEY autoincrement ,";
    private String TABLE_CREW_NAME = "name text ,";
    private String TABLE_CREW_IMG = "imgUrl text ,";
    private String TABLE_CREW_EID = "E_ID  text ,";
    private String TABLE_CREW_SEX = "sex  text ,";
    private String TABLE_CREW_COUNT = "count int";
    private String sql = "";//数据库执行语句
    private String nan = "'Male'";
    private String nv = "'Female'";
    private boolean isTable = false; //判断数据库表是否存在
    private Cursor cursor = null; // 数据库查询结果指向CURSOR
    /**
     * Holds one GridView per page, in page order. GridViewForViewPage replaces it on every
     * rebuild, and MyViewPagerAdapter receives it.
     */
    private List<GridView> mLists; //存放myviewpager中各页面的列表
    /**
     * Flat copy of every card built in the last rebuild. Cards are stored page by page, six per
     * page, so index page*6+cell finds the card a user tapped.
     */
    private ArrayList<CrewList> crewList = null;//获取数据库数据的字段列表
    private String savePath = "";
    /**
     * Index into crewList of the card last clicked or long-clicked. The edit handler and
     * onActivityResult use it to update the in-memory card.
     */
    private int imgPosition = 0;
    /**
     * Database id of the card last clicked. It is also copied to ConstantsUtil.FilePath.imgDbId,
     * which is the value the photo result reads.
     */
    private int imgDbId = 0;
    //控件初始化
    private MyViewPagerAdapter ViewPageAdapter;
    private LinearLayout crewLinear = null;
    private LinearLayout peopleLinear = null;
    private EditText crewNameEdit = null;
    private TextView crewPositionEdit = null;
    private TextView crewSex = null;
    private EditText crewEidEdit = null;
    private EditText crewPhone = null;
    private String crewEid = "";
    private EditText peopleNum = null;
    private Button btnOk = null;
    private PeopleBaseEntity RemovePeopleBaseEntity = null; //用于存放根据输入的工号查询得到的结果
    private Button peopleBtnOk = null;
    private String peopleNumStr = "";
    private int peopleNumInt = 0;
    /**
     * Number of berth slots that drives the page count. The add handler raises it and lowers it
     * again when the new total is rejected.
     */
    private int listCount = 0;
    private Button crewBtnNo = null;
    //添加图片控件
    private ImageView[] imageViews;
    private ViewPager mViewPager = null;

    private LinearLayout viewPoints;
    /**
     * Page count, ceil(listCount / 6). It sizes the pager pages and the dot row.
     */
    private int yeNum = 0;
    private int width =  0;
    private int height = 0;
    /**
     * Page currently shown. The page listener keeps it up to date, and every cell-to-index
     * calculation multiplies it by 6.
     */
    private int nowPageNum = 0;
    /**
     * Mirrors whether the add or edit panel is covering the grid, so onKeyDown knows what the back
     * key should do.
     */
    private int isVisiable = View.GONE;
    private RelativeLayout relativeLayout = null;
    private int itemWidth = 0;
    private int itemHeight = 0;
    /**
     * A move takes two steps. pointPositionOld holds the source record id, pointPositionNew the
     * target record id, and pointPosition the source's crewList index, which is passed to
     * CrewBreaksAdapter. A value of -1 in all three means no move is pending.
     */
    private int pointPositionOld = -1;//记录点击的位置 初始为-1
    private int pointPositionNew = -1;//记录点击的位置 初始为-1
    private int pointPosition = -1;//记录点击的位置 初始为-1
    //班组设置
    private String setDanWei = "";
    private LinearLayout setBanZuLinearLayout = null;
    private Button setBanZuBtnOk = null;
    private Spinner setBanZu = null;
    private TextView xiuxijian = null;
    private Spinner spinner;
    private AdapterView.OnItemClickListener itemListener;
    private AdapterView.OnItemLongClickListener itemlONGListener;
    private DBFunction dbFunction = null;
    List<ZhiWeiEntity> zhiwuList = null;
    private List<PeopleBaseEntity> PeopleBaseEntityList;
    private PeopleBaseEntity PeopleBaseEntity;

    /**
     * Reads the screen size, binds the views, builds the dialogs for short and long clicks, and
     * loads the current shift. The "刷新" and "换班" spinner entries call it again with a null bundle,
     * so it must work as a full re-initialisation of the screen.
     */
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        itemWidth = width / 2;
        height = dm.heightPixels;
        setContentView(R.layout.activity_ren_yuan_guan_li);
        itemHeight = height / 3;
        dbFunction = new DBFunction(this);
        dbFunction.isFolderExist(ConstantsUtil.FilePath.PATH_DOANLOAD_FILE);
        dbFunction.isFolderExist(ConstantsUtil.FilePath.RenYuan_ImgUrl);
        crewLinear = (LinearLayout) this.findViewById(R.id.crewLinearLayout);
        mViewPager = (ViewPager) this.findViewById(R.id.myviewpager);
        crewNameEdit = (EditText) this.findViewById(R.id.crewName);
        crewPositionEdit = (TextView) this.findViewById(R.id.crewPosition);
        crewSex = (TextView) this.findViewById(R.id.crewSex);
        crewPhone = (EditText) this.findViewById(R.id.crewPhone);
        crewEidEdit = (EditText) this.findViewById(R.id.crewEid);
        peopleNum = (EditText) this.findViewById(R.id.peopleNum);
        btnOk = (Button) this.findViewById(R.id.crewBtnOk);
        crewBtnNo = (Button) this.findViewById(R.id.crewBtnNo);
        peopleBtnOk = (Button) this.findViewById(R.id.peopleBtnOk);
        peopleLinear = (LinearLayout) this.findViewById(R.id.peopleLinearLayout);
        spinner = (Spinner) this.findViewById(R.id.spinner1);
        //班组设置
        setBanZuLinearLayout = (LinearLayout) this.findViewById(R.id.setBanZuLinearLayout);
        setBanZuBtnOk = (Button) this.findViewById(R.id.setBanZuBtnOk);
        setBanZu = (Spinner) this.findViewById(R.id.setBanZu);
        xiuxijian = (TextView) this.findViewById(R.id.xiuxijian);

        relativeLayout = (RelativeLayout) this.findViewById(R.id.relative);
        //设置myviewpager的宽高值
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mViewPager.setLayoutParams(layoutParams);

        // Job titles are loaded once here. onClickZhiWuSelect offers them as the choices for the
        // position field.
        zhiwuList = dbFunction.getZhiWuList();
        //给GridView设置监听器
        itemListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
                try {
                    GridView gridView = (GridView) parent;
                    CrewList crewList = (CrewList) gridView.getItemAtPosition(position);
                    // Each page holds six cards, so the page offset is added to the cell index.
                    // For example, cell 3 on page 2 gives 2*6+3 = 15.
                    imgPosition = nowPageNum * 6 + position;
                    imgDbId = crewList.id;
                    // The id is kept in a static field as well, because onActivityResult reads the
                    // record id from there rather than from imgDbId.
                    ConstantsUtil.FilePath.imgDbId = imgDbId;
                    RenYuanGuanLiActivity.this.savePath = RenYuanGuanLiActivity.this.crewList.get(imgPosition).imgUrl;

                    AlertDialog.Builder dialog2 = new AlertDialog.Builder(new ContextThemeWrapper(RenYuanGuanLiActivity.this, R.style.AppBaseTheme));
                    // While a move started from a long click is pending, a short click only shows
                    // a reminder. Edit and photo actions are blocked until the move is finished or
                    // cancelled.
                    if (pointPosition != -1) {
                        dialog2.setTitle("提示信息");
                        dialog2.setMessage("未取消移动操作，请返回完成该操作！");
                        dialog2.setNegativeButton("返回", new DialogInterface.OnClickListener() {
                            public void onClick (DialogInterface dialog, int which) {

                            }
                        });
                    } else {
                        dialog2.setTitle("设置");
                        dialog2.setPositiveButton("修改信息", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick (DialogInterface dialog, int which) {
                                crewLinear.setVisibility(View.VISIBLE);
                                isVisiable = View.VISIBLE;
                                relativeLayout.setVisibility(View.GONE);
                                setBanZuLinearLayout.setVisibility(View.GONE);
                                crewNameEdit.setText(RenYuanGuanLiActivity.this.crewList.get(imgPosition).name);
                                crewPositionEdit.setText(RenYuanGuanLiActivity.this.crewList.get(imgPosition).position);
                                crewEidEdit.setText(RenYuanGuanLiActivity.this.crewList.get(imgPosition).eid);
                                crewSex.setText(RenYuanGuanLiActivity.this.crewList.get(imgPosition).sex);
                                crewPhone.setText(RenYuanGuanLiActivity.this.crewList.get(imgPosition).phone);
                                Log.e(tag, "RenYuanGuanLiActivity;数据库执行语句：" + "imgPosition：" + imgPosition);
                                Log.e(tag, "RenYuanGuanLiActivity;数据库执行语句：" + "imgPosition：" + RenYuanGuanLiActivity.this.crewList.get(imgPosition).name);
                                Log.e(tag, "RenYuanGuanLiActivity;数据库执行语句：" + "imgPosition：" + RenYuanGuanLiActivity.this.crewList.get(imgPosition).position);
                                // A new handler is attached each time the edit panel opens and
                                // replaces the previous one. The handler reads imgPosition and
                                // imgDbId when the button is pressed.
                                btnOk.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick (View v) {
                                        String mName = RenYuanGuanLiActivity.this.crewList.get(imgPosition).name;
                                        String mPosition = RenYuanGuanLiActivity.this.crewList.get(imgPosition).position;
                                        String mEid = RenYuanGuanLiActivity.this.crewList.get(imgPosition).eid;
                                        String mSex = RenYuanGuanLiActivity.this.crewList.get(imgPosition).sex;
                                        String mPhone = RenYuanGuanLiActivity.this.crewList.get(imgPosition).phone;
                                        try {
                                            String editName = crewNameEdit.getText().toString().trim();
                                            String editPosition = crewPositionEdit.getText().toString().trim();
                                            String editEid = crewEidEdit.getText().toString().trim();
                                            String editSex = crewSex.getText().toString().trim();
                                            String editPhone = crewPhone.getText().toString().trim();

                                            // Name, position, employee id and sex must all be
                                            // non-blank. Phone may be empty. Failing input only
                                            // shows a toast and changes nothing.
                                            if (!editName.equals(null) && !editName.isEmpty() && !editPosition.equals(null)
                                                    && !editPosition.isEmpty() && !editEid.equals(null)
                                                    && !editEid.isEmpty() && !editSex.equals(null) && !editSex.isEmpty()) {
                                                    RenYuanGuanLiActivity.this.crewList.get(imgPosition).name = editName;
                                                    RenYuanGuanLiActivity.this.crewList.get(imgPosition).position = editPosition;
                                                    RenYuanGuanLiActivity.this.crewList.get(imgPosition).eid = editEid;
                                                    RenYuanGuanLiActivity.this.crewList.get(imgPosition).sex = editSex;
                                                    RenYuanGuanLiActivity.this.crewList.get(imgPosition).phone = editPhone;
                                                    crewLinear.setVisibility(View.GONE);
                                                    isVisiable = View.GONE;
                                                    relativeLayout.setVisibility(View.VISIBLE);
                                                    setBanZuLinearLayout.setVisibility(View.GONE);
                                                    // The stored row is looked up by its database id. If
                                                    // no row matches, only the in-memory card is
                                                    // changed, and the rebuild below reloads the cards
                                                    // from the database.
                                                    InitServer initServer = new InitServer<PeopleBaseEntity>(RenYuanGuanLiActivity.this, PeopleBaseEntity.class);
                                                    Map<String, Object> params = new HashMap<>();
                                                    params.put("id", imgDbId);
                                                    List<PeopleBaseEntity> peopleBaseEntities = initServer.getClientInfoList(params);
                                                    if (peopleBaseEntities != null && peopleBaseEntities.size() > 0) {
                                                        PeopleBaseEntity peopleBaseEntity = peopleBaseEntities.get(0);
                                                        if (peopleBaseEntity != null) {
                                                            peopleBaseEntity.setE_ID(editEid);
                                                            peopleBaseEntity.setE_Name(editName);
                                                            peopleBaseEntity.setZhiwei(editPosition);
                                                            peopleBaseEntity.setSex(editSex);
                                                            peopleBaseEntity.setPhone(editPhone);
                                                            initServer.updateObject(peopleBaseEntity);
                                                        }
                                                    }
                                            } else {
                                                Toast.makeText(RenYuanGuanLiActivity.this, "信息不能为空！", Toast.LENGTH_LONG).show();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // The grid is rebuilt whether or not validation passed, so
                                        // the cards always show what the database now holds.
                                        GridViewForViewPage();
                                    }
                                });

                                crewBtnNo.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick (View arg0) {
                                        crewLinear.setVisibility(View.GONE);
                                        isVisiable = View.GONE;
                                        relativeLayout.setVisibility(View.VISIBLE);
                                        setBanZuLinearLayout.setVisibility(View.GONE);
                                    }
                                });
                            }
                        });
                        dialog2.setNeutralButton("拍摄头像", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick (DialogInterface dialog, int which) {
                                try {
                                    if (isSDCardExist()) {
                                        try {
                                            // Request code 1 is the camera capture.
                                            // onActivityResult reads the thumbnail bitmap from the
                                            // result extras.
                                            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                            startActivityForResult(intent, 1);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Toast.makeText(RenYuanGuanLiActivity.this, "图片修改功能调用失败", Toast.LENGTH_LONG).show();
                                        Log.e(tag, "图片修改功能调用失败");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        dialog2.setNegativeButton("本地头像", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick (DialogInterface dialog, int which) {
                                try {
                                    if (isSDCardExist()) {
                                        try {
                                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                            // Request code 2 picks an existing image.
                                            // onActivityResult turns the returned URI into a file
                                            // path through MediaStore.
                                            startActivityForResult(intent, 2);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Toast.makeText(RenYuanGuanLiActivity.this, "图片修改功能调用失败", Toast.LENGTH_LONG).show();
                                        Log.e(tag, "图片修改功能调用失败");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    dialog2.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        itemlONGListener = new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick (AdapterView<?> parent, View view, int position, long id) {
                GridView gridView = (GridView) parent;
                CrewList crewList = (CrewList) gridView.getItemAtPosition(position);
                imgPosition = nowPageNum * 6 + position;
                imgDbId = crewList.id;
                ConstantsUtil.FilePath.imgDbId = imgDbId;
                // The record id is captured in a final local so the dialog buttons still refer to
                // this card after later clicks change imgDbId.
                final int cListId = crewList.id;
                RenYuanGuanLiActivity.this.savePath = RenYuanGuanLiActivity.this.crewList.get(imgPosition).imgUrl;
                ContextThemeWrapper themeWrapper = new ContextThemeWrapper(
                        RenYuanGuanLiActivity.this, R.style.AppBaseTheme);
                AlertDialog.Builder dialog2 = new AlertDialog.Builder(themeWrapper);
                dialog2.setTitle("定位设置");
                dialog2.setPositiveButton("移动", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick (DialogInterface dialog, int which) {
                        // The first "移动" records the source. The second, on any card, swaps the
                        // two records' data and resets all three markers. For example, long-click
                        // id 7 and press 移动, then long-click id 12 and press 移动: ids 7 and 12
                        // exchange their personal fields.
                        if (pointPositionOld != -1) {
                            pointPositionNew = cListId;
                            changeOldWithNew();
                            pointPositionOld = -1;
                            pointPositionNew = -1;
                            pointPosition = -1;
                        } else {
                            pointPositionOld = cListId;
                            pointPositionNew = -1;
                            // The crewList index of the source card goes to CrewBreaksAdapter on
                            // the next rebuild.
                            pointPosition = nowPageNum * 6 + position;
                        }
                        GridViewForViewPage();
                    }

                });
                // With a move pending, the neutral button cancels the move. Otherwise it clears
                // the card.
                if (pointPositionOld != -1) {
                    dialog2.setNeutralButton("取消移动", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick (DialogInterface dialog, int which) {
                            pointPositionOld = -1;
                            pointPositionNew = -1;
                            pointPosition = -1;
                            GridViewForViewPage();
                        }

                    });
                    dialog2.setNegativeButton("返回", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick (DialogInterface dialog, int which) {

                        }
                    });
                } else {

                    dialog2.setNeutralButton("清空此信息", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick (DialogInterface dialog, int which) {
                            InitServer initServer = new InitServer<PeopleBaseEntity>(RenYuanGuanLiActivity.this, PeopleBaseEntity.class);
                            Map<String, Object> params = new HashMap<>();
                            params.put("id", imgDbId);
                            List<PeopleBaseEntity> peopleBaseEntities = initServer.getClientInfoList(params);
                            if (peopleBaseEntities != null && peopleBaseEntities.size() > 0) {
                                PeopleBaseEntity peopleBaseEntity = peopleBaseEntities.get(0);
                                if (peopleBaseEntity != null) {
                                    // Clearing keeps the row and its id but blanks every personal
                                    // field. The shift is set to the one on screen, so the slot
                                    // stays in this shift as an empty berth.
                                    peopleBaseEntity.setDanwei(SuYingConstant.danWei);
                                    peopleBaseEntity.setE_ID("");
                                    peopleBaseEntity.setE_Name("");
                                    peopleBaseEntity.setImgUrl("");
                                    peopleBaseEntity.setNianling("");
                                    peopleBaseEntity.setZhiwei("");
                                    peopleBaseEntity.setSex("");
                                    peopleBaseEntity.setPhone("");
                                    initServer.updateObject(peopleBaseEntity);
                                }
                            }
                            GridViewForViewPage();
                        }

                    });
                    dialog2.setNegativeButton("返回", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick (DialogInterface dialog, int which) {

                        }
                    });
                }
                dialog2.show();
                return true;
            }
        };
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add("甲班");
        arrayList.add("乙班");
        CrewBreaksSpinnerAdapter crewBreaksSpinnerAdapter = new CrewBreaksSpinnerAdapter(this, arrayList);
        setBanZu.setAdapter(crewBreaksSpinnerAdapter);

        // Initial load of the current shift within the current employee group. When nothing is
        // returned, the add panel is shown instead of the grid.
        PeopleBaseEntityList = dbFunction.getPeopleBaseEntityList(SuYingConstant.danWei,sharePrefBaseData.getCurrentEmployeeGroup());

        if (PeopleBaseEntityList != null && PeopleBaseEntityList.size() > 0) {
            listCount = PeopleBaseEntityList.size();

            ArrayList<String> arrayPage = new ArrayList<String>();
            // Six cards per page, rounded up. For example, 13 records give ceil(2.1666…) = 3
            // pages.
            yeNum = (int) Math.ceil((listCount / 6.0));

            for (int i = 1; i <= yeNum; i++) {
                String helloi = "" + i;
                arrayPage.add(helloi);
            }
            // The page numbers come first, so spinner position p is also pager page p. The four
            // command entries follow them.
            arrayPage.add("刷新");
            arrayPage.add("添加");
            arrayPage.add("换班");
            arrayPage.add("表格");
            CrewBreaksSpinnerAdapter crewBreaksSpinnerAdapter2 = new CrewBreaksSpinnerAdapter(this, arrayPage);
            spinner.setAdapter(crewBreaksSpinnerAdapter2);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected (AdapterView<?> parent, View view, int position, long id) {
                    if (arrayPage != null && arrayPage.size() > position) {
                        String spinnerString = arrayPage.get(position);
                        if (spinnerString.equals("刷新")) {
                            // Refresh re-runs onCreate, which reloads the data and rebuilds every
                            // view and listener.
                            onCreate(null);
                        } else if (spinnerString.equals("添加")) {
                            peopleLinear.setVisibility(View.VISIBLE);
                            isVisiable = View.VISIBLE;
                            relativeLayout.setVisibility(View.GONE);
                            setBanZuLinearLayout.setVisibility(View.GONE);
                        } else if (spinnerString.equals("换班")) {
                            // The shift toggles between "" (甲班) and "1" (乙班) in the shared static
                            // field, and onCreate then reloads for the new shift.
                            if (SuYingConstant.danWei.equals("")) {
                                SuYingConstant.danWei = "1";
                                xiuxijian.setText("乙班人员");
                            } else {
                                SuYingConstant.danWei = "";
                                xiuxijian.setText("甲班人员");
                            }
                            onCreate(null);
                        } else if (spinnerString.equals("表格")) {
                            jump(RenYuanGuanLiExcelModelActivity.class, true);
                        } else {
                            // Only page-number entries reach this branch, and their spinner
                            // position equals the page index.
                            mViewPager.setCurrentItem(position, true);
                        }
                    }
                }

                @Override
                public void onNothingSelected (AdapterView<?> parent) {
                }
            });
            mViewPager.setCurrentItem(0, true);
        } else {
            // No rows yet: the slot count starts at zero and the add panel is opened so the user
            // can create berths.
            listCount = 0;
            peopleLinear.setVisibility(View.VISIBLE);
            isVisiable = View.VISIBLE;
            relativeLayout.setVisibility(View.GONE);
            setBanZuLinearLayout.setVisibility(View.GONE);
        }
        // Built once here, even when the list is empty. In that case no pager adapter is set, and
        // only the dots and the label are refreshed.
        GridViewForViewPage();
        // The page listener keeps nowPageNum and the spinner in step with swipes.
        mViewPager.setOnPageChangeListener(new MyOnPageChanger());
        peopleBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View arg0) {
                peopleNumStr = peopleNum.getText().toString();
                if (peopleNumStr != null && !peopleNumStr.equals("")) {
                    // parseInt throws NumberFormatException on text that is not a valid int, and
                    // such input is rejected with a toast.
                    try {
                        peopleNumInt = Integer.parseInt(peopleNumStr);
                    } catch (NumberFormatException e) {
                        Toast.makeText(RenYuanGuanLiActivity.this, "输入超出默认范围，请检查！", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // The new total must be a multiple of six between 6 and 120. For example, 12
                    // existing plus 6 gives 18, which is accepted. 12 plus 5 gives 17, which is
                    // rejected, and listCount goes back to 12.
                    listCount = listCount + peopleNumInt;
                    if (listCount % 6 == 0) {
                        if ((listCount <= 120) && (listCount >= 6)) {

                            // New rows are counted on from the size of the whole group, across
                            // both shifts, not just the rows shown.
                            List<PeopleBaseEntity> peopleBaseEntityAllList = dbFunction.getPeopleBaseEntityAllList(sharePrefBaseData.getCurrentEmployeeGroup());
                            int allCount = 0;
                            if(peopleBaseEntityAllList != null && peopleBaseEntityAllList.size() > 0){
                                allCount = peopleBaseEntityAllList.size();
                            }
                            // The loop runs peopleNumInt times. Each blank row gets the current
                            // shift and group, and the running count is passed as the first
                            // argument.
                            for (int i = (listCount - peopleNumInt); i < listCount; i++) {
                                dbFunction.creatPeopleBaseEntity(allCount, "", "", "","","", SuYingConstant.danWei, sharePrefBaseData.getDeptCode(),sharePrefBaseData.getCurrentEmployeeGroup());
                                allCount ++;
                            }

                                // The list is refetched, the grid is shown again, and the spinner
                                // is rebuilt so its page entries match the new page count.
                                PeopleBaseEntityList = dbFunction.getPeopleBaseEntityList(SuYingConstant.danWei,sharePrefBaseData.getCurrentEmployeeGroup());
                                mViewPager.setCurrentItem(0, true);
                                peopleLinear.setVisibility(View.GONE);
                                isVisiable = View.GONE;
                                relativeLayout.setVisibility(View.VISIBLE);
                                ArrayList<String> arrayPage = new ArrayList<String>();
                                // For example, 18 slots give ceil(3.0) = 3 page entries before the
                                // command entries.
                                int pageCount = (int) Math.ceil((listCount / 6.0));
                                for (int i = 1; i <= pageCount; i++) {
                                    String helloi = "" + i;
                                    arrayPage.add(helloi);
                                }
                                arrayPage.add("刷新");
                                arrayPage.add("添加");
                                arrayPage.add("换班");
                                arrayPage.add("表格");
                                CrewBreaksSpinnerAdapter crewBreaksSpinnerAdapter2 = new CrewBreaksSpinnerAdapter(RenYuanGuanLiActivity.this, arrayPage);
                                spinner.setAdapter(crewBreaksSpinnerAdapter2);
                                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected (AdapterView<?> parent, View view, int position, long id) {
                                        if (arrayPage != null && arrayPage.size() > position) {
                                            String spinnerString = arrayPage.get(position);
                                            if (spinnerString.equals("刷新")) {
                                                onCreate(null);
                                            } else if (spinnerString.equals("添加")) {
                                                peopleLinear.setVisibility(View.VISIBLE);
                                                isVisiable = View.VISIBLE;
                                                relativeLayout.setVisibility(View.GONE);
                                                setBanZuLinearLayout.setVisibility(View.GONE);
                                            } else if (spinnerString.equals("换班")) {
                                                if (SuYingConstant.danWei.equals("")) {
                                                    SuYingConstant.danWei = "1";
                                                    xiuxijian.setText("乙班人员");
                                                } else {
                                                    SuYingConstant.danWei = "";
                                                    xiuxijian.setText("甲班人员");
                                                }
                                                onCreate(null);
                                            } else if (spinnerString.equals("表格")) {
                                                jump(RenYuanGuanLiExcelModelActivity.class, true);
                                            } else {
                                                mViewPager.setCurrentItem(position, true);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected (AdapterView<?> parent) {

                                    }
                                });
                        } else {
                            Toast.makeText(RenYuanGuanLiActivity.this, "输入超出默认范围，请检查！", Toast.LENGTH_LONG).show();
                            // A total outside 6..120 is undone so listCount still matches the
                            // stored berths.
                            listCount = listCount - peopleNumInt;
                        }
                    } else {
                        Toast.makeText(RenYuanGuanLiActivity.this, "提示：请输入6的整数倍！", Toast.LENGTH_LONG).show();
                        // A total that is not a multiple of six is undone the same way.
                        listCount = listCount - peopleNumInt;
                    }
                }
                // The grid is rebuilt even when the input was rejected or left empty.
                GridViewForViewPage();
            }
        });

    }

    private void clearEdit () {
        crewNameEdit.setText("");
        crewPositionEdit.setText("");
        crewEidEdit.setText("");
        crewSex.setText("");
        crewPhone.setText("");
    }

    /**
     * Looks up a person by employee id in the current group and copies their data into the edit
     * form. A blank id does nothing. On a match, the entity is kept in RemovePeopleBaseEntity. On
     * no match, that field is reset to null and a toast is shown.
     */
    public void renyuanSearchByEid (View view) {
        try {
            String eid = crewEidEdit.getText().toString().trim();
            if (eid != null && !eid.equals("")) {
                        PeopleBaseEntity peopleBaseEntity =  dbFunction.searchPeopleBaseEntityByEid(eid, sharePrefBaseData.getCurrentEmployeeGroup());
                        if (peopleBaseEntity != null) {
                            try {
                                crewNameEdit.setText(peopleBaseEntity.getE_Name());
                                crewPositionEdit.setText(peopleBaseEntity.getZhiwei());
                                crewEidEdit.setText(peopleBaseEntity.getE_ID());
                                crewSex.setText(peopleBaseEntity.getSex());
                                crewPhone.setText(peopleBaseEntity.getPhone());

                                RemovePeopleBaseEntity = peopleBaseEntity;
                            } catch (Exception e) {
                                e.printStackTrace();
                                RemovePeopleBaseEntity = null;
                            }
                        } else {
                            RemovePeopleBaseEntity = null;
                            Toast.makeText(this, "查无此人，请添加...", Toast.LENGTH_LONG).show();
                        }
                    }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a pick list from the job titles loaded in onCreate. The chosen title is written into
     * the position field of the edit form. Nothing is shown when the list is null or empty.
     */
    public void onClickZhiWuSelect (View view) {
        try {
            if (zhiwuList != null && zhiwuList.size() > 0) {
                int size = zhiwuList.size();
                final String[] webs = new String[size];
                for (int i = 0; i < size; i++) {
                    // Appending "" turns each name into a String. A null name appears as the text
                    // "null".
                    webs[i] = zhiwuList.get(i).getName() + "";
                }
                if (webs != null && webs.length > 0) {
                    AlertDialog.Builder build = new AlertDialog.Builder(this);
                    build.setIcon(android.R.drawable.ic_menu_more);
                    build.setTitle("请选择职务");
                    build.setItems(webs, new DialogInterface.OnClickListener() {
                        public void onClick (DialogInterface dialog, int which) {
                            crewPositionEdit.setText(webs[which]);
                            dialog.dismiss();
                        }
                    });
                    build.create();
                    build.show();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers three fixed choices for sex and writes the chosen text into the form. Each choice is
     * non-blank, so it passes the edit validation.
     */
    public void onClickSexSelect (View view) {
        try {
            final String[] webs = new String[]{"男", "女", "缺省"};
            AlertDialog.Builder build = new AlertDialog.Builder(this);
            build.setIcon(android.R.drawable.ic_menu_more);
            build.setTitle("请选择员工性别");
            build.setItems(webs, new DialogInterface.OnClickListener() {
                public void onClick (DialogInterface dialog, int which) {
                        crewSex.setText(webs[which]);
                    dialog.dismiss();
                }
            });
            build.create();
            build.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event) {
        // isVisiable records whether a form panel covers the grid. While it is VISIBLE, back hides
        // the add and edit panels, shows the grid again and skips the super call.
        if (keyCode == KeyEvent.KEYCODE_BACK && isVisiable == View.VISIBLE) {
            peopleLinear.setVisibility(View.GONE);
            crewLinear.setVisibility(View.GONE);
            isVisiable = View.GONE;
            relativeLayout.setVisibility(View.VISIBLE);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Swaps name, image, position, age, employee id, sex and phone between the rows with ids
     * pointPositionOld and pointPositionNew. Each row keeps its own id and shift, so the people
     * trade berths while the berths stay put. If either id has no matching row, nothing is
     * written.
     */
    public void changeOldWithNew () {
        InitServer initServer = new InitServer<PeopleBaseEntity>(RenYuanGuanLiActivity.this, PeopleBaseEntity.class);
        Map<String, Object> params = new HashMap<>();
        params.put("id", pointPositionOld);
        List<PeopleBaseEntity> peopleBaseEntities = initServer.getClientInfoList(params);
        if (peopleBaseEntities != null && peopleBaseEntities.size() > 0) {
            PeopleBaseEntity peopleBaseEntity = peopleBaseEntities.get(0);
            if (peopleBaseEntity != null) {
                String e_Name = peopleBaseEntity.getE_Name();
                String imgUrl = peopleBaseEntity.getImgUrl();
                String zhiwei = peopleBaseEntity.getZhiwei();
                String nianling = peopleBaseEntity.getNianling();
                String danwei = peopleBaseEntity.getDanwei();
                String e_id = peopleBaseEntity.getE_ID();
                String sex = peopleBaseEntity.getSex();
                String phone = peopleBaseEntity.getPhone();

                Map<String, Object> params2 = new HashMap<>();
                params2.put("id", pointPositionNew);
                List<PeopleBaseEntity> peopleBaseEntities2 = initServer.getClientInfoList(params2);
                if (peopleBaseEntities2 != null && peopleBaseEntities2.size() > 0) {
                    PeopleBaseEntity peopleBaseEntity2 = peopleBaseEntities2.get(0);
                    if(peopleBaseEntity2 != null){
                        String newName = peopleBaseEntity2.getE_Name();
                        String newImg = peopleBaseEntity2.getImgUrl();
                        String newPosition = peopleBaseEntity2.getZhiwei();
                        String newNianling = peopleBaseEntity2.getNianling();
                        String newBanBie = peopleBaseEntity2.getDanwei();
                        String newEid = peopleBaseEntity2.getE_ID();
                        String newSex = peopleBaseEntity2.getSex();
                        String newPhone = peopleBaseEntity2.getPhone();

                        // The source row takes the target's values first. The target is then
                        // filled from the locals saved before the source was overwritten.
                        peopleBaseEntity.setE_Name(newName);
                        peopleBaseEntity.setImgUrl(newImg);
                        peopleBaseEntity.setZhiwei(newPosition);
                        peopleBaseEntity.setNianling(newNianling);
                        peopleBaseEntity.setE_ID(newEid);
                        peopleBaseEntity.setSex(newSex);
                        peopleBaseEntity.setPhone(newPhone);
                        initServer.updateObject(peopleBaseEntity);
                        peopleBaseEntity2.setE_Name(e_Name);
                        peopleBaseEntity2.setImgUrl(imgUrl);
                        peopleBaseEntity2.setZhiwei(zhiwei);
                        peopleBaseEntity2.setNianling(nianling);
                        peopleBaseEntity2.setE_ID(e_id);
                        peopleBaseEntity2.setSex(sex);
                        peopleBaseEntity2.setPhone(phone);
                        initServer.updateObject(peopleBaseEntity2);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the label, the pages, crewList and the dots from the database for the current shift
     * and group, then returns to page nowPageNum. Every action that changes data calls it
     * afterwards.
     */
    public void GridViewForViewPage () {
        if (SuYingConstant.danWei.equals("1")) {
            xiuxijian.setText("乙班人员");
        } else {
            xiuxijian.setText("甲班人员");
        }
        // The old adapter and page views are detached before the new GridViews are created, so no
        // stale page stays in the pager.
        mViewPager.setAdapter(null);
        mViewPager.removeAllViews();
        PeopleBaseEntityList = dbFunction.getPeopleBaseEntityList(SuYingConstant.danWei,sharePrefBaseData.getCurrentEmployeeGroup());
        if (PeopleBaseEntityList != null && PeopleBaseEntityList.size() > 0)
        {
            crewList = new ArrayList<>();
            // The page count comes from listCount, not from the size of the query result, so
            // listCount decides how many cells are filled.
            yeNum = (int) Math.ceil((listCount / 6.0));
            int i = 0;
            mLists = new ArrayList<>();

            for (int yeshu = 0; yeshu < yeNum; yeshu++) {
                int start;
                start = yeshu * 6;
                int length;
                length = 6;
                int end;
                end = (yeshu + 1) * length;
                int xiue0;
                int xiue1;
                // 每页两列，每列对应一个号位的上中下铺
                xiue0 = start / 3 + 1;
                xiue1 = xiue0 + 1;
                ArrayList<CrewList> clists;
                clists = new ArrayList<>();
                for (i = start; i < end; i++) {
                        // Cell i is taken from the fetched list through DBFunction, one record per
                        // slot index.
                        PeopleBaseEntity = dbFunction.getPeopleBaseEntity(PeopleBaseEntityList,i);
                        String imgUrl = PeopleBaseEntity.getImgUrl();
                        String name = PeopleBaseEntity.getE_Name();
                        String positions = PeopleBaseEntity.getZhiwei();
                        String eid = PeopleBaseEntity.getE_ID();
                        int id = PeopleBaseEntity.getId();
                        String sex = PeopleBaseEntity.getSex();
                        String phone = PeopleBaseEntity.getPhone();
                        CrewList crewlist = new CrewList();
                        crewlist.imgUrl = imgUrl;
                        crewlist.name = name;
                        crewlist.position = positions;
                        crewlist.eid = eid;
                        crewlist.id = id;
                        crewlist.sex = sex;
                        crewlist.phone = phone;
                        String puWei = "";
                        // Cells fill left to right in a two-column grid, so even slots are berth
                        // xiue0 and odd slots are berth xiue1. The rows are upper, middle and
                        // lower. For example, i = 7 on page 1 gives 7%6 = 1, which is "4号上".
                        switch (i % 6) {
                            case 0:
                                puWei = xiue0 + "号上";
                                break;
                            case 1:
                                puWei = xiue1 + "号上";
                                break;
                            case 2:
                                puWei = xiue0 + "号中";
                                break;
                            case 3:
                                puWei = xiue1 + "号中";
                                break;
                            case 4:
                                puWei = xiue0 + "号下";
                                break;
                            case 5:
                                puWei = xiue1 + "号下";
                                break;
                        }
                        crewlist.puwei = puWei;
                        clists.add(crewlist);
                        // Each card goes both to its page list and to the flat crewList in the
                        // same order, which keeps crewList index = page*6 + cell.
                        crewList.add(crewlist);
                }
                CrewBreaksAdapter adapter = null;
                adapter = new CrewBreaksAdapter(this, clists, pointPosition, yeshu);
                GridView gridView = new GridView(this);
                gridView.setAdapter(adapter);
                gridView.setGravity(Gravity.CENTER);
                //设置myviewpager的宽高值
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                gridView.setLayoutParams(layoutParams);
                gridView.setClickable(true);
                gridView.setFocusable(true);
                // Two columns of three rows give the six cells the berth labels above assume.
                gridView.setNumColumns(2);
                gridView.setPadding(0, 25, 0, 0);
                gridView.setHorizontalSpacing(10);
                gridView.setVerticalSpacing(20);
                //给GridView设置监听事件
                gridView.setOnItemClickListener(itemListener);
                gridView.setOnItemLongClickListener(itemlONGListener);
                mLists.add(gridView);
            }

           // The pager adapter is only replaced when rows exist. Otherwise the pager keeps the
           // null adapter set above.
           ViewPageAdapter = new MyViewPagerAdapter(RenYuanGuanLiActivity.this, mLists);
            mViewPager.setAdapter(ViewPageAdapter);

        }
        // The dots are recreated from yeNum, and the pager returns to the page the user was on.
        initDots();
        mViewPager.setCurrentItem(nowPageNum, true);
    }

    /**
     * Tracks the visible page for the cell index calculations and keeps the spinner on the
     * matching page-number entry.
     */
    class MyOnPageChanger implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected (int arg0) {
            // Every click handler later multiplies this value by 6 to find the crewList index.
            nowPageNum = arg0;
            Log.e("dev_user", "当前在第" + arg0 + "页");
            // Spinner position equals page index because the page-number entries are listed first.
            spinner.setSelection(arg0);
        }

        @Override
        public void onPageScrolled (int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged (int arg0) {
        }
    }

    /**
     * Returns true only when external storage is mounted. Otherwise it shows a toast and returns
     * false, so the camera and gallery intents are not started.
     */
    private boolean isSDCardExist () {

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Saves the new portrait and points the chosen record at it. The record is found by the id in
     * ConstantsUtil.FilePath.imgDbId, and the in-memory card at imgPosition is updated before the
     * grid is rebuilt.
     */
    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
            String saveFolder = ConstantsUtil.FilePath.RenYuan_ImgUrl;
            if (requestCode == 1 && resultCode == RESULT_OK) {
                // For request 1 the bitmap comes from the "data" extra of the camera result.
                Bitmap image = (Bitmap) data.getExtras().get("data");

                CrewConstant crewConstant = new CrewConstant();
                FileOutputStream fos = null;
                String dir = ConstantsUtil.FilePath.RenYuan_ImgUrl;
                File file = new File(dir);
                if (!file.exists()) {
                    file.mkdirs();// 创建文件夹
                    Log.e("file", "创建文件夹成功！");
                } else {
                    Log.e("file", "文件夹存在！");
                }
                // The JPEG goes into the portrait folder under a name from CrewConstant.imgName().
                // This path is also what gets stored in the record.
                String fileString = saveFolder + crewConstant.imgName() + ".jpg";
                savePath = fileString;
                try {

                    fos = new FileOutputStream(fileString);
                    image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    InitServer initServer = new InitServer<PeopleBaseEntity>(RenYuanGuanLiActivity.this, PeopleBaseEntity.class);
                    Map<String, Object> params2 = new HashMap<>();
                    // The id comes from the static field set when the card was clicked.
                    params2.put("id", ConstantsUtil.FilePath.imgDbId);
                    List<PeopleBaseEntity> peopleBaseEntities2 = initServer.getClientInfoList(params2);
                    if (peopleBaseEntities2 != null && peopleBaseEntities2.size() > 0) {
                        PeopleBaseEntity peopleBaseEntity2 = peopleBaseEntities2.get(0);
                        if (peopleBaseEntity2 != null) {
                            peopleBaseEntity2.setImgUrl(fileString);
                            initServer.updateObject(peopleBaseEntity2);
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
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
                // The card is updated even if writing the file failed, then the grid is rebuilt
                // from the database.
                crewList.get(imgPosition).imgUrl = savePath;
                GridViewForViewPage();
            } else if (requestCode == 2 && resultCode == RESULT_OK && data != null)
            {
                try {
                    Uri uri = data.getData();
                    // The content URI is turned into a file path by asking the MediaStore for its
                    // DATA column. The path, not the URI, is stored in the record.
                    String a[] = {MediaStore.Images.Media.DATA};
                    Cursor cursors = getContentResolver().query(uri, a, null, null, null);
                    String imgPath;
                    try {
                        cursors.moveToFirst();
                        // Reads the first result row. The finally block closes the cursor even
                        // when this read throws.
                        imgPath = cursors.getString(cursors
                                .getColumnIndex(a[0]));
                    } finally {
                        if (cursors != null) {
                            cursors.close();
                        }
                    }
                    try {
                        try {
                            InitServer initServer = new InitServer<PeopleBaseEntity>(RenYuanGuanLiActivity.this, PeopleBaseEntity.class);
                            Map<String, Object> params = new HashMap<>();
                            params.put("id", ConstantsUtil.FilePath.imgDbId);
                            List<PeopleBaseEntity> peopleBaseEntities = initServer.getClientInfoList(params);
                            if (peopleBaseEntities != null && peopleBaseEntities.size() > 0) {
                                PeopleBaseEntity peopleBaseEntity = peopleBaseEntities.get(0);
                                if (peopleBaseEntity != null) {
                                    peopleBaseEntity.setImgUrl(imgPath);
                                    initServer.updateObject(peopleBaseEntity);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The outer try around this block is what shows the failure toast if the
                        // URI query above fails.
                        crewList.get(imgPosition).imgUrl = imgPath;
                        GridViewForViewPage();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(RenYuanGuanLiActivity.this, "图片修改功能调用失败", Toast.LENGTH_LONG).show();
                }
            }
            // The superclass call is made for every request code, including the ones handled here.
            super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 初始化，并设置圆点
     */
    private void initDots () {

        // The dot row is emptied first, so its child count is 0 here. The first branch therefore
        // runs whenever yeNum is non-zero, and it creates one dot per page with the first dot
        // shown as selected.
        viewPoints = (LinearLayout) findViewById(R.id.breaksPoints);
        viewPoints.removeAllViews();
        if (yeNum != 0 && viewPoints.getChildCount() < yeNum) {
            imageViews = new ImageView[yeNum];
            for (int i = viewPoints.getChildCount(); i < yeNum; i++) {
                ImageView imageView = new ImageView(RenYuanGuanLiActivity.this);
                imageViews[i] = imageView;
                imageView.setPadding(8, 0, 5, 5);

                if (i == 0) {
                    imageViews[i].setImageResource(R.drawable.wd_radio_on);
                } else {
                    imageViews[i].setImageResource(R.drawable.wd_radio);
                }
                viewPoints.addView(imageViews[i]);
            }
            //  初始化点的点击事件
            setPointClick();
            return;
        } else if (viewPoints.getChildCount() == yeNum && imageViews != null) {
            for (int i = 0; i < imageViews.length; i++) {
                if (i == 0) {
                    imageViews[i].setImageResource(R.drawable.wd_radio_on);
                } else {
                    imageViews[i].setImageResource(R.drawable.wd_radio);
                }
            }
        }
        setPointClick();
    }

    /**
     * 设置圆点
     */
    private void setCurDot (int position) {
        // Positions outside 0..yeNum-1 are ignored, as is the case where the dots have not been
        // built yet. Otherwise only the given dot is shown as selected.
        if (position < 0 || position > yeNum - 1 || imageViews == null) {
            return;
        }
        for (int i = 0; i < imageViews.length; i++) {
            if (i == position) {
                imageViews[i].setImageResource(R.drawable.wd_radio_on);
            } else {
                imageViews[i].setImageResource(R.drawable.wd_radio);
            }
        }
    }

    /**
     * 给底部标记点设置点击事件
     */
    public void setPointClick () {
        // Each dot gets its own index captured in a final local. Tapping a dot moves the pager to
        // that page and highlights the dot.
        if (imageViews != null) {
            for (int i = 0; i < imageViews.length; i++) {
                final int position = i;
                imageViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick (View v) {
                        mViewPager.setCurrentItem(position, true);
                        setCurDot(position);
                    }

                });
            }
        }
    }

    /**
     * Adds one menu entry with id 1, titled from a string resource and shown with a system icon.
     */
    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(0, 1, 1, getString(R.string.suying_dingwei)).setIcon(
                android.R.drawable.ic_menu_report_image);
        return true;
    }

    /**
     * Returns false for every item, so the menu selection is left to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        item.getItemId();
        return false;
    }
}
