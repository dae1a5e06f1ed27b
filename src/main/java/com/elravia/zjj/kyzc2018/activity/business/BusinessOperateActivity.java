/*
 * Builds a business-operations screen whose ViewPager holds one or two pages. The first page is a
 * fixed grid of buttons, each resolved to an Intent by a name through FuctionControler. When
 * Main2Activity.isShowKYGL is set, a second page lists activities in a RecyclerView, and a segment
 * tab strip is kept in sync with the pager. Tapping a list item needs a stored user id; without
 * one the screen logs in with saved preference values, and after a confirmed login it loads the
 * train's station list from the local database or fetches and stores it. Analytics events are
 * recorded per button or per item title.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talterex.ApiUtil;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.kongzue.dialog.v3.MessageDialog;
import com.talnolia.toa.trainoffice2.aa_emptypackage.BeipinMainActivity;
import com.talnolia.toa.trainoffice2.activity.CWRZSelectActivity;
import com.talnolia.toa.trainoffice2.activity.DianBaoActivity;
import com.talnolia.toa.trainoffice2.activity.DirectSupplyMainActivity;
import com.talnolia.toa.trainoffice2.activity.KeYunMainActivity;
import com.talnolia.toa.trainoffice2.activity.NewSuBaoMsgActivity;
import com.talnolia.toa.trainoffice2.activity.WaterMainActivity;
import com.talnolia.toa.trainoffice2.activity.ZhengXinBaseMainActivity;
import com.talnolia.toa.trainoffice2.async.GetTrainStationAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.TimeOnlineEntity;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.Main2Activity;
import com.elravia.zjj.kyzc2018.activity.login.LoginUtil;
import com.elravia.zjj.kyzc2018.adapter.BusinessOperateAdapter;
import com.elravia.zjj.kyzc2018.adapter.InforListAdapter;
import com.elravia.zjj.kyzc2018.controler.FuctionControler;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.MobclickAgent;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusinessOperateActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "BusinessOperateActivity";
    @BindView(R.id.iv_t0)
    ImageView ivT0;
    @BindView(R.id.tv_t0)
    TextView tvT0;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.stl)
    SegmentTabLayout stl;
    /**
     * Tab order must match the page order in mData (index 0 the button page, index 1 the list
     * page), because a tab position is passed straight to setCurrentItem.
     */
    private String[] titles = {"客运业务操作", "客管业务操作"};
    /**
     * Pages handed to BusinessOperateAdapter; filled once in init, with one entry or two depending
     * on isShowKYGL.
     */
    private List<View> mData;
    /**
     * Backing list for the RecyclerView page; the item click handler indexes this same instance by
     * adapter position. init only appends to it, so each call adds a full set of entries.
     */
    ArrayList<InforListAdapter.InforItem> list = new ArrayList<>();
    private DBFunction dbFunction;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_businessoperate);
        // Created before init so initStationData can read the local station table later.
        dbFunction = new DBFunction(this);
        // Must run before init, which uses ivT0, tvT0, vp and stl; before binding those fields are
        // null.
        ButterKnife.bind(this);
        init();

    }

    private void init() {
        mData = new ArrayList<>();
        View inflate = LayoutInflater.from(this).inflate(R.layout.vp_businessoperate, null, false);

        // Every button on the first page routes to this activity's onClick, which dispatches by
        // view id.
        inflate.findViewById(R.id.tv_ticket).setOnClickListener(this);
        inflate.findViewById(R.id.lv_lossticket).setOnClickListener(this);
        inflate.findViewById(R.id.lv_seats).setOnClickListener(this);
        inflate.findViewById(R.id.lv_conditioning).setOnClickListener(this);
        inflate.findViewById(R.id.lv_hybp).setOnClickListener(this);
        inflate.findViewById(R.id.tv_add_or_delete).setOnClickListener(this);
        inflate.findViewById(R.id.tv_record).setOnClickListener(this);
        inflate.findViewById(R.id.tv_register).setOnClickListener(this);
        inflate.findViewById(R.id.lv_zjds).setOnClickListener(this);
        // The back icon shares the same listener and is handled by the R.id.iv_t0 case, which
        // calls finish().
        ivT0.setOnClickListener(this);
        mData.add(inflate);
        // The static flag is read here and again when the tab strip is set up, so page count and
        // tab visibility follow its value at the time init runs.
        if (Main2Activity.isShowKYGL) {
            String trainCode = PreferenceUtils.getInstance().getTrainCode();
            // Train codes containing C, D or G get no 列车冲动 entry. For example, "G123" skips it,
            // while "K456" adds it first, so it appears at the top of the list.
            if (!(trainCode.contains("C")||trainCode.contains("D")||trainCode.contains("G"))){
                InforListAdapter.InforItem item9 = new InforListAdapter.InforItem("列车冲动", "列车冲动情况上报及查询", R.drawable.lcssdf, BeipinMainActivity.class);
                list.add(item9);
            }
            // The other seven entries are always appended in this order after the optional first
            // one, so their positions shift by one depending on the train code.
            InforListAdapter.InforItem item = new InforListAdapter.InforItem("列车速报", "各局自定义的速报模板及信息上报", R.drawable.xbsb, NewSuBaoMsgActivity.class);
            InforListAdapter.InforItem item2 = new InforListAdapter.InforItem("铁路电报", "普速与动车超员电报模板及填写上报", R.drawable.tldb, DianBaoActivity.class);
            InforListAdapter.InforItem item3 = new InforListAdapter.InforItem("乘务日志", "出乘及当前登乘车次的乘务日志编写上报", R.drawable.cwrz, CWRZSelectActivity.class);
            InforListAdapter.InforItem item5 = new InforListAdapter.InforItem("上水管理", "当前登乘车次上水计划查询及上报", R.drawable.ssgl, WaterMainActivity.class);
            InforListAdapter.InforItem item6 = new InforListAdapter.InforItem("直供电信息录入", "当前登乘车次始发、途中直供电情况上报", R.drawable.zgd, DirectSupplyMainActivity.class);
            InforListAdapter.InforItem item7 = new InforListAdapter.InforItem("征信信息管理", "征信信息的填写上报及信息查询", R.drawable.zxgl, ZhengXinBaseMainActivity.class);
            InforListAdapter.InforItem item8 = new InforListAdapter.InforItem("客运记录", "客运记录模板", R.drawable.kyjl, KeYunMainActivity.class);

            list.add(item);
            list.add(item2);
            list.add(item3);
            list.add(item5);
            list.add(item6);
            list.add(item7);
            list.add(item8);

            View v = LayoutInflater.from(this).inflate(R.layout.vp_layout, null, false);
            RecyclerView myRecyclerView = (RecyclerView) v.findViewById(R.id.myRecyclerView);
            myRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
            InforListAdapter inforListAdapter = new InforListAdapter(list, 0);
            myRecyclerView.setAdapter(inforListAdapter);
            inforListAdapter.setmOnItemClickListener(new InforListAdapter.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    // position is an index into list, which is the same list the adapter was built
                    // from.
                    InforListAdapter.InforItem inforItem = list.get(position);
                    // Without a user id, a tap only starts the login and returns. The item does
                    // not open, so the user must tap again after logging in.
                    if (TextUtils.isEmpty(PreferenceUtils.getInstance().getUserId())){
                        showLoginZCDialog();
                        return;
                    }
                    // An item without a target class neither launches anything nor records an
                    // event.
                    if (inforItem.getClazz()!=null){
                        Intent intent = new Intent(BusinessOperateActivity.this, inforItem.getClazz());
                        startActivity(intent);
                        // The event key is chosen from the item's display title, so renaming a
                        // title changes its mapping in countEvent.
                        countEvent(inforItem.getTitle());
                    }

                }

                @Override
                public void onLongClick(int position) {

                }
            });
            mData.add(v);
        }

        // The adapter is set once, with either one or two pages.
        vp.setAdapter(new BusinessOperateAdapter(this, mData));
        if (Main2Activity.isShowKYGL) {
            stl.setVisibility(View.VISIBLE);
            // The header text is cleared because the tab strip takes its place when there are two
            // pages.
            tvT0.setText("");
            stl.setTabData(titles);
            stl.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Together with onPageSelected below, this keeps the tabs and pager in step in
                    // both directions: a tab tap moves the page, and a swipe moves the tab.
                    vp.setCurrentItem(position);
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
            vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    stl.setCurrentTab(i);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }else {
            // With a single page there is nothing to switch, so a fixed title is shown and the tab
            // strip is removed from the layout.
            tvT0.setText("业务操作");
            stl.setVisibility(View.GONE);
        }

    }

    /**
     * Maps a list item title to its analytics event key by exact string match. A title with no
     * case, such as 列车冲动, records no event.
     */
    private void countEvent(String title) {
        switch (title){
            case "列车速报":
                MobclickAgent.onEvent("liechesubao");
                break;
            case "铁路电报":
                MobclickAgent.onEvent("tieludianbao");
                break;
            case "乘务日志":
                MobclickAgent.onEvent("chengwurizhi");
                break;
            case "上水管理":
                MobclickAgent.onEvent("shangshuiguanli");
                break;
            case "直供电信息录入":
                MobclickAgent.onEvent("zhigongdian");
                break;
            case "征信信息管理":
                MobclickAgent.onEvent("zhengxinguanli");
                break;
            case "客运记录":
                MobclickAgent.onEvent("keyunjilu");
                break;
            case "新版速报":
                MobclickAgent.onEvent("xinbansubao");
                break;
            case "出入库质量考核":
                MobclickAgent.onEvent("churukukaohe");
                break;
        }
    }



    @Override
    public void onClick(View view) {
        // Most buttons look up an Intent by a fixed name through FuctionControler, and a null
        // result returns without starting anything. For the first four cases the analytics event
        // is recorded before the lookup, so it is counted even when nothing opens.
        switch (view.getId()) {
            case R.id.tv_ticket:
                MobclickAgent.onEvent("zaixianbuqian");
                Intent fuctionByName = FuctionControler.getFuctionByName("在线补签", BusinessOperateActivity.this);
                if (fuctionByName == null)
                    return;
                startActivity(fuctionByName);
                break;
            case R.id.lv_lossticket:
                MobclickAgent.onEvent("guashupiao");
                fuctionByName = FuctionControler.getFuctionByName("挂失票", BusinessOperateActivity.this);
                if (fuctionByName == null)
                    return;
                startActivity(fuctionByName);
                break;
            case R.id.lv_seats:
                MobclickAgent.onEvent("xiweitiaozheng");
                fuctionByName = FuctionControler.getFuctionByName("席位调整", BusinessOperateActivity.this);
                if (fuctionByName == null)
                    return;
                startActivity(fuctionByName);
                break;
            case R.id.lv_conditioning:
                MobclickAgent.onEvent("kongtiaoguzhang");
                fuctionByName = FuctionControler.getFuctionByName("空调故障", BusinessOperateActivity.this);
                if (fuctionByName == null)
                    return;
                startActivity(fuctionByName);
                break;
            case R.id.lv_zjds:
                fuctionByName = FuctionControler.getFuctionByName("证件丢失", BusinessOperateActivity.this);
                if (fuctionByName == null)
                    return;
                startActivity(fuctionByName);
                break;
            case R.id.tv_add_or_delete:
                fuctionByName = FuctionControler.getFuctionByName("席位增删", BusinessOperateActivity.this);
                if (fuctionByName == null)
                    return;
                startActivity(fuctionByName);
                break;
            case R.id.tv_record:
                fuctionByName = FuctionControler.getFuctionByName("录音", BusinessOperateActivity.this);
                if (fuctionByName == null)
                    return;
                startActivity(fuctionByName);
                break;
            case R.id.tv_register:
                fuctionByName = FuctionControler.getFuctionByName("手动登记", BusinessOperateActivity.this);
                if (fuctionByName == null)
                    return;
                startActivity(fuctionByName);
                break;
            case R.id.lv_hybp:
                fuctionByName = FuctionControler.getFuctionByName("核验补票", BusinessOperateActivity.this);
                if (fuctionByName == null)
                    return;
                startActivity(fuctionByName);
                break;
            // The back icon closes this screen.
            case R.id.iv_t0:
                finish();
                break;
        }

    }
    /**
     * Created lazily on the first login attempt and reused for later ones.
     */
    private CustomProgressDialog dialog = null;

    private void showLoginZCDialog(){
        // Build the dialog only once. It cannot be dismissed by touching outside, so it stays up
        // until a login callback dismisses it.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this);
            dialog = dialog.setMessage("正在登录...");
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
        // Logs in using only values stored in PreferenceUtils. Hyphens are stripped from the start
        // date, so a value shaped like YYYY-MM-DD is sent as YYYYMMDD.
        LoginUtil.loginByAccount(PreferenceUtils.getInstance().getTrainCode(), PreferenceUtils.getInstance().getStartDate().replace("-",""), PreferenceUtils.getInstance().getBureauName(), PreferenceUtils.getInstance().getBureauCode(), PreferenceUtils.getInstance().getDeptName(), PreferenceUtils.getInstance().getDeptCode(), PreferenceUtils.getInstance().getName(), PreferenceUtils.getInstance().getUserPhone(), PreferenceUtils.getInstance().getKgLoginUserId(), PreferenceUtils.getInstance().getKgLoginUserPsw(), new ApiUtil.OnCallBack() {


            @Override
            public void onSucceed(String message) {
                // Both callbacks dismiss the progress dialog, so it never outlives the request.
                if (dialog != null)
                    dialog.dismiss();
            // Success here is judged by whether a user id is now stored, not by onSucceed alone,
            // so a call that succeeds without saving an id still reports failure.
            if (!TextUtils.isEmpty(PreferenceUtils.getInstance().getUserId())) {
                ToastUtils.showToast(BusinessOperateActivity.this,"登录成功");
                // Station data is loaded only after a confirmed login, and its boolean result is
                // ignored here.
                initStationData();

                }else {
                ToastUtils.showToast(BusinessOperateActivity.this,"登录失败");
            }
            }

            @Override
            public void onFailed(Exception e, String message) {
                if (dialog != null)
                    dialog.dismiss();
                // The dialog is non-cancelable and shows the message returned by the failed call.
                MessageDialog.show(BusinessOperateActivity.this,"登录失败",message).setCancelable(false);
            }
        });
    }
    /**
     * Returns true when stations for the current train code are already in the database. Otherwise
     * it starts an async fetch and returns false at once, before any data arrives.
     */
    private boolean initStationData() {

        List<TimeOnlineEntity> fxTimeList = dbFunction.getTrainStationsList(PreferenceUtils.getInstance().getTrainCode());
        if (fxTimeList == null || fxTimeList.size() < 1) {
            GetTrainStationAsync asy = new GetTrainStationAsync(this,new ResultListener<String>() {
                @Override
                public void success(String object) {
                    try {
                        // Null or empty responses, and any result value other than the one
                        // checked, are dropped silently with nothing saved.
                        if (object != null && object.length() > 0) {
                            JSONObject js = new JSONObject(object);
                            String result = js.getString("result");
                            if (result.equals("0000")) {
                                JSONArray ja = js.getJSONArray("data");
                                if (ja != null && ja.length() > 0) {
                                    List<TimeOnlineEntity> trainList = new ArrayList<TimeOnlineEntity>();
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jb = ja.getJSONObject(i);
                                        TimeOnlineEntity xb = new TimeOnlineEntity();
                                        xb.setBureauCode(jb.getString("BureauShortName"));
                                        String stationcode = jb.getString("StationID");
                                        if (stationcode != null && stationcode.length() > 0) {
                                            // Pads StationID to three characters: "7" becomes
                                            // "007" and "45" becomes "045". Empty or longer values
                                            // are kept as they are.
                                            if (stationcode.length() == 2) stationcode = "0" + stationcode;
                                            else if (stationcode.length() == 1) stationcode = "00" + stationcode;
                                        }
                                        xb.setStationID(stationcode);
                                        xb.setStationName(jb.getString("StationName"));
                                        // Each row is tagged with the current train code, which is
                                        // the key getTrainStationsList uses to find them later.
                                        xb.setTrainName(PreferenceUtils.getInstance().getTrainCode());
                                        trainList.add(xb);
                                    }
                                    // Rows are saved in one call after the loop, so a parse error
                                    // partway through stores none of them.
                                    if (trainList.size() > 0) dbFunction.saveTimeOnlineEntity(trainList, null);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(ResultStatus status) {
                    // The toast is posted through runOnUiThread, so it runs on the main thread
                    // whichever thread calls failure.
                    BusinessOperateActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            ToastUtils.showToast(BusinessOperateActivity.this,"加载途经站失败!");
                        }
                    });
                }
            },null, 10);
            // Parameters must be set before execute starts the task.
            asy.setParam(PreferenceUtils.getInstance().getUserId(),PreferenceUtils.getInstance().getTrainCode(),PreferenceUtils.getInstance().getDeptCode());
            asy.execute("正在加载车次信息···");

            return false;

        } else {
            return true;
        }
    }
}
