/*
 * Runs a query screen that looks up card boarding records, either for the logged-in user's train
 * code or for the last four digits of a card, at a chosen departure station and date. onCreate
 * binds the views, loads the cached login user, train direction and stop times, and fills in
 * default field values. The query button calls ztytk_query, which runs ZcService.ztyt_check on a
 * worker thread and posts the RpcResponse to handler. On the UI thread, handler splits the records
 * into seat type "M" (mData_jk) and all other types (mData_yk), then refreshes the list and the
 * count labels. Those count labels open DownSelectPopup views built from the same arrays, so the
 * popups only show data after a query has filled them.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.flexbox.FlexboxLayout;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.ZtytkCheckAdapter;
import com.elravia.zjj.kyzc2018.adapter.styles.MyDividerItemDecoration;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.elravia.zjj.kyzc2018.views.mater.DownSelectPopup;
import com.rallelin.zcapi.model.TrainDir;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.ExceptionMsg;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ZtytkCheckActivity extends FragmentActivity {

    /**************************
     * 变量 start
     **************************/
    private Context context;
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    @BindView(R.id.btn_ztytk_query)
    Button btn_ztytk_query;
    @BindView(R.id.ztytk_query_traindate)
    TextView ztytk_query_traindate;
    @BindView(R.id.ztytk_query_from_telecode)
    TextView ztytk_query_from_telecode;
    @BindView(R.id.ztytk_query_cardNo4_traicode)
    EditText ztytk_query_cardNo4_traicode;
    @BindView(R.id.ztytk_query_type_traincode_or_cardno4)
    TextView ztytk_query_type_traincode_or_cardno4;
    @BindView(R.id.ztytk_list_title)
    TextView ztytk_list_title;
    @BindView(R.id.ztytk_card_fl)
    FlexboxLayout ztytk_card_fl;
    @BindView(R.id.ztytk_card_num)
    TextView ztytk_card_num;

    @BindView(R.id.ztytk_jcard_num)
    TextView ztytk_jcard_num;
    @BindView(R.id.ztytk_ycard_num)
    TextView ztytk_ycard_num;

    @BindView(R.id.ztytk_list_query_rv)
    RecyclerView ztytk_list_query_rv;
    @BindView(R.id.ztytk_result_msg)
    TextView ztytk_result_msg;

    @BindView(R.id.img_ztytk_clear)
    ImageView  img_ztytk_clear;
    @BindView(R.id.img_ztytk_clear2)
    View  img_ztytk_clear2;

    private RecyclerView.LayoutManager layoutManager;

    @BindView(R.id.ztytk_query_area)
    LinearLayout ztytk_query_area;
    @BindView(R.id.ztytk_id)
    RelativeLayout ztytk_id;
    /**************************************
     * 临时信息
     ********************************/
    private PopupWindow stationSelectPopup_from;
    /**
     * Each popup field is rebuilt on every click that opens it; holding the latest one lets the
     * isShowing check stop a second copy from opening.
     */
    private PopupWindow queryTypeSelectPopup;
    private PopupWindow trainDateSelectPopup;
    private PopupWindow coachNoSelectPopup_jk;
    private PopupWindow coachNoSelectPopup_yk;
    private PopupWindow showsYcardPopup;
    private PopupWindow showsJcardPopup;
    /**
     * The adapter keeps this array from construction, so it is always cleared and refilled in
     * place rather than replaced.
     */
    private JSONArray mData = new JSONArray();
    /**
     * Filled by sortZtytkInfo with records whose seat_type is "M"; mData_yk below gets every other
     * record. Both feed the count-label popups.
     */
    private JSONArray mData_jk = new JSONArray();
    private JSONArray mData_yk = new JSONArray();

    private ZtytkCheckAdapter ztytkCheckAdapter;
    /**
     * Set by the query-type popup; ztytk_query itself picks the mode by comparing the type label
     * text with the first entry of queryTypeSelectData.
     */
    private boolean isTrainQuery = true;//查询类型用车次查询标识

    private List<String> from_stationSelectData = new ArrayList<>();
    private List<String> queryTypeSelectData = new ArrayList<>();
    private List<String> trainDateSelectData = new ArrayList<>();

    private CustomProgressDialog dialog = null;
    private User loginUser = null;
    private TrainDir trainDir = null;
    private List<StopTimeBean> stopTimes = null;
    /**********查询参数***********/
    private String trainCode = "";
    private String cardNo4 = "";
    /**
     * Touch state for collapsing the query area: lastY is the previous finger Y within one drag,
     * heightY is the query area's current height, read on each touch event.
     */
    private int lastY = 0;
    private int heightY = 0;

    /**************************
     * 变量 end
     **************************/

    /**************************
     * 功能函数 start
     **************************/
    @Subscribe
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and the views must be bound before
        // initData uses ztytk_list_query_rv.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infor_cx_ztytk_check);
        ButterKnife.bind(this);
        context = this;

        // Registered here and unregistered in onDestroy, so the pair stays balanced over the
        // activity's lifetime.
        EventBus.getDefault().register(this);

        // initData must run before initView, which attaches the layout manager and adapter that
        // initData creates and reads loginUser and queryTypeSelectData.
        initData();
        initView();
    }

    @Subscribe
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dismissing the progress dialog here stops it from outliving the activity if a query is
        // still running.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


    private void initData() {
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        ztytk_list_query_rv.addItemDecoration(new MyDividerItemDecoration(context, 1));
        ztytkCheckAdapter = new ZtytkCheckAdapter(context, mData);
        // Any of these three cached values may be null if the data has not been downloaded yet;
        // ztytk_query refuses to run while any of them is null.
        loginUser = SharedPCache.getInstance().readLoginUser_init();
        trainDir = SharedPCache.getInstance().readTrainDir_init();
        stopTimes = SharedPCache.getInstance().readStopTimes_init();
        // Fills queryTypeSelectData so that initView can show its first entry as the default query
        // type.
        getQueryTypeSelectData();
        cleanData();
    }

    private void cleanData() {
        mData.clear();
        mData_jk.clear();
        mData_yk.clear();
    }

    private void initView() {
        tvtitle.setText("中铁银通卡查询");
        ztytk_list_query_rv.setLayoutManager(layoutManager);
        ztytk_list_query_rv.setAdapter(ztytkCheckAdapter);

        // The date and train code are only prefilled for a logged-in user; without one, both
        // fields stay as the layout defines them.
        if (loginUser != null) {
            String trainDateByName = TrainUtil.getTrainDateByName("");
            ztytk_query_traindate.setText(trainDateByName);
            ztytk_query_cardNo4_traicode.setText(loginUser.getTrainCode().toUpperCase());
        }
        setStationNameDefault();
        // Starts in train-code mode: the input is locked to the user's train code, and the
        // editable clear icon is swapped for the static one.
        ztytk_query_type_traincode_or_cardno4.setText(queryTypeSelectData.get(0));
        img_ztytk_clear.setVisibility(View.GONE);
        img_ztytk_clear2.setVisibility(View.VISIBLE);
        ztytk_query_cardNo4_traicode.setEnabled(false);
        ztytk_card_fl.setVisibility(View.GONE);
        // 列表滑动时收起或展开顶部查询区域
        ztytk_list_query_rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean canScrollUp = ztytk_list_query_rv.canScrollVertically(-1);  //true 可以下拉
                ztytk_list_query_rv.canScrollVertically(1);
                // The query area is collapsed by giving it a negative top margin that slides it up
                // out of view, clamped between -heightY (fully hidden) and 0 (fully shown).
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) ztytk_query_area.getLayoutParams(); //取查询区域当前的布局参数
                heightY = ztytk_query_area.getHeight();
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int appY = (int) event.getY();
                        // balY is the finger movement since the last event; a negative value means
                        // the finger is moving up.
                        int balY = appY - lastY;
                        lastY = appY;
                        if (balY < 0) {  //手指上滑
                            int topMargin = linearParams.topMargin;
                            if (topMargin <= -heightY) { //已经滑动到最顶部了
                                break;
                            }
                            // Clamp example: with heightY 200 and topMargin -150, a move of -80
                            // would reach -230, so balY becomes -50 and the margin stops at -200.
                            if (topMargin + balY < -heightY) {//上滑时，超过最大值
                                balY = -heightY - topMargin;
                            }
                            linearParams.topMargin = linearParams.topMargin +balY;
                            ztytk_query_area.setLayoutParams(linearParams); //使设置好的布局参数应用到查询区域
                            ztytk_query_area.requestLayout();
                        } else {  //手指下滑
                            int topMargin = linearParams.topMargin;
                            // The area is only pulled back down once the list is at its top;
                            // otherwise the list scrolls normally and the margin stays put.
                            if (topMargin > 0 || canScrollUp) { //列表还能下拉时不移动查询区域
                                break;
                            }
                            if (topMargin + balY > 0) {//下滑时，超过最大值
                                balY = 0 - topMargin;
                            }
                            linearParams.topMargin = linearParams.topMargin + balY;
                            ztytk_query_area.setLayoutParams(linearParams); //使设置好的布局参数应用到查询区域
                            ztytk_query_area.requestLayout();
                        }

                        break;
                }
                // Returning false lets the RecyclerView still handle the event, so the list keeps
                // scrolling while the query area moves.
                return false;
            }
        });
    }

    @Subscribe
    @OnClick({R.id.btn_ztytk_query_more_flex, R.id.btn_ztytk_query, R.id.ztytk_query_traindate_flex, R.id.img_ztytk_clear,
            R.id.ztytk_query_type_traincode_or_cardno4, R.id.ztytk_query_type_traincode_or_cardno4_imge,
            R.id.ztytk_query_from_telecode_flex, R.id.iv_t0, R.id.ztytk_card_num,R.id.ztytk_ycard_num, R.id.ztytk_jcard_num})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_t0:
                finish();
                break;
            case R.id.btn_ztytk_query_more_flex:
                Intent intent = new Intent(this,ZtytkMoreActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_ztytk_query:
                /*************清空之前的数据*************/
                cleanData();
                ztytk_result_msg.setText("");
                ztytk_result_msg.setVisibility(View.GONE);
                ztytk_list_title.setVisibility(View.GONE);
                ztytk_card_fl.setVisibility(View.GONE);
                mData.clear();
                ztytkCheckAdapter.updateData(mData);
                ztytk_query();
                break;
            case R.id.img_ztytk_clear:
                clear_cardNo4();
                break;
            case R.id.ztytk_jcard_num:
                // The gold-card view shows every seat-type "M" record in one popup, anchored to
                // the bottom of the root layout.
                showsJcardPopup = new DownSelectPopup(this, mData_jk, ztytk_jcard_num, "金卡视图", "01", 4).getPopup();
                if (showsJcardPopup != null && !showsJcardPopup.isShowing()) {
                    showsJcardPopup.showAtLocation(ztytk_id, Gravity.BOTTOM,0,0);
                }
                break;
            case R.id.ztytk_ycard_num:
                // Each entry is labelled like "3车人数(2)"; splitting on "车" gets the coach_no back,
                // here "3".
                ArrayList<String> coachNoSelectlist_yk = getCoachNoSelect(mData_yk);
                // With just one coach, the coach picker is skipped and that coach's silver-card
                // records open directly.
                if (coachNoSelectlist_yk.size() == 1) {
                    String s = coachNoSelectlist_yk.get(0);
                    String substring = s.split("车")[0];
                    JSONArray mData_yk2 = currentCoachNoData(substring, mData_yk);
                    showsYcardPopup = new DownSelectPopup(this, mData_yk2, ztytk_ycard_num, "银卡视图", substring, 5).getPopup();
                    if (showsYcardPopup != null && !showsYcardPopup.isShowing()) {
                        showsYcardPopup.showAtLocation(ztytk_id, Gravity.BOTTOM,0,0);
                    }
                }else {
                    // With several coaches (or none), a picker lists them first; the chosen index
                    // maps back into the same sorted label list, and that coach's records then
                    // open in their own popup.
                    coachNoSelectPopup_yk = new DownSelectPopup(this, ztytk_query_from_telecode, coachNoSelectlist_yk, "", new DownSelectPopup.CallBackListener() {
                        @Override
                        public void handlerMsg(int msgId) {
                            String s = coachNoSelectlist_yk.get(msgId);
                            String number = s.split("车")[0];
                            JSONArray mData_yk2 = currentCoachNoData(number, mData_yk);
                            DownSelectPopup downSelectPopup = new DownSelectPopup(ZtytkCheckActivity.this, mData_yk2, ztytk_ycard_num, "银卡视图",number, 5);
                            showsYcardPopup = downSelectPopup.getPopup();
                            if (showsYcardPopup != null && !showsYcardPopup.isShowing()) {
                                showsYcardPopup.showAtLocation(ztytk_id, Gravity.BOTTOM,0,0);
                            }
                        }
                    }, true).getPopup();
                    if (coachNoSelectPopup_yk != null && !coachNoSelectPopup_yk.isShowing()) {
                        coachNoSelectPopup_yk.showAsDropDown(ztytk_ycard_num, 0, 10);
                    }
                }
                break;
            case R.id.ztytk_query_from_telecode_flex: {
                getFrom_StationSelectData();
                stationSelectPopup_from = new DownSelectPopup(this, from_stationSelectData, ztytk_query_from_telecode, new DownSelectPopup.CallBackListener() {
                    @Override
                    public void handlerMsg(int msgId) {
                        String s = ztytk_query_from_telecode.getText().toString();
                        // After a departure station is picked, the date field is updated from that
                        // station's date, when TrainUtil returns a non-empty one.
                        getTrainDateByName(loginUser != null ? loginUser.getStartDate() : "", s);
                    }
                }, true).getPopup();
                if (stationSelectPopup_from != null && !stationSelectPopup_from.isShowing()) {
                    stationSelectPopup_from.showAsDropDown(ztytk_query_from_telecode, 0, 25);
                }
            }
            break;
            case R.id.ztytk_query_traindate_flex:
                if (loginUser == null) {
                    loginUser = SharedPCache.getInstance().readLoginUser_init();
                }
                // Reloads the login user in case it was not cached when the activity was created.
                getTrainDateSelectData(loginUser != null ? loginUser.getStartDate() : "");
                trainDateSelectPopup = new DownSelectPopup(this, trainDateSelectData, ztytk_query_traindate, new DownSelectPopup.CallBackListener() {
                    @Override
                    public void handlerMsg(int msgId) {
                        // The picked index is used as a day offset, and the station field is set
                        // to the first stop whose day difference matches it.
                        String firstStationName = getFirstStationName(msgId);  //根据dayindex  获取stationname
                        ztytk_query_from_telecode.setText(firstStationName);
                    }
                }, true).getPopup();
                if (trainDateSelectPopup != null && !trainDateSelectPopup.isShowing()) {
                    trainDateSelectPopup.showAsDropDown(ztytk_query_traindate, 0, 25);
                }
                break;
            // 选择类型的下拉框
            case R.id.ztytk_query_type_traincode_or_cardno4:
            case R.id.ztytk_query_type_traincode_or_cardno4_imge:
                getQueryTypeSelectData();
                queryTypeSelectPopup = new DownSelectPopup(this, queryTypeSelectData, ztytk_query_type_traincode_or_cardno4, new DownSelectPopup.CallBackListener() {
                    @Override
                    public void handlerMsg(int msgId) {
                        // Index 0 is train-code mode: input capped at 8 characters, filled from
                        // the user's train code and locked. Index 1 takes exactly four numeric
                        // digits and can be edited and cleared.
                        isTrainQuery = msgId == 0 ? true : false;
                        if (isTrainQuery) {
                            ztytk_query_cardNo4_traicode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                            ztytk_query_cardNo4_traicode.setHint(R.string.query_lable_traincode_hint);
                            if (loginUser == null) {
                                loginUser = SharedPCache.getInstance().readLoginUser_init();
                            }
                            ztytk_query_cardNo4_traicode.setText(loginUser != null ? loginUser.getTrainCode() : "");
                            ztytk_query_cardNo4_traicode.setEnabled(false);
                            img_ztytk_clear.setVisibility(View.GONE);
                            img_ztytk_clear2.setVisibility(View.VISIBLE);
                        } else {
                            ztytk_query_cardNo4_traicode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                            ztytk_query_cardNo4_traicode.setEnabled(true);
                            ztytk_query_cardNo4_traicode.setInputType(InputType.TYPE_CLASS_NUMBER);
                            ztytk_query_cardNo4_traicode.setText("");
                            ztytk_query_cardNo4_traicode.setHint(R.string.query_lable_card4_hint);
                            img_ztytk_clear.setVisibility(View.VISIBLE);
                            img_ztytk_clear2.setVisibility(View.GONE);
                        }
                    }
                }, true).getPopup();
                if (queryTypeSelectPopup != null && !queryTypeSelectPopup.isShowing()) {
                    queryTypeSelectPopup.showAsDropDown(ztytk_query_type_traincode_or_cardno4, 0, 25);
                }
                break;
            case R.id.ztytk_card_num:
                // Shows the full combined result list again, for example after filtering through
                // the card popups.
                if (ztytkCheckAdapter != null) {
                    ztytkCheckAdapter.updateData(mData);
                }
                break;
        }
    }

    public void clear_cardNo4() {
        // Only card-number mode can be cleared; in train-code mode the field holds the user's
        // train code and stays as it is.
        if (!isTrainQuery) {
            ztytk_query_cardNo4_traicode.setText("");
        }
    }

    /**
     * Counts records per coach_no and returns labels "<coach>车人数(<count>)" sorted as plain
     * strings, ignoring case. Because the sort works on text, "10车…" comes before "2车…". An empty
     * array gives an empty list.
     */
    private ArrayList<String> getCoachNoSelect(JSONArray mData_yk) {
        Map<String, Integer> map = new HashMap<String, Integer>();
        ArrayList<String> list = new ArrayList<>();

        for (int i = 0; i < mData_yk.size(); i++) {
            JSONObject entry = (JSONObject) mData_yk.get(i);
            String coach_no = entry.getString("coach_no");
            if (map.get(coach_no) == null)
                map.put(coach_no, 1);
            else
                map.put(coach_no, map.get(coach_no) + 1);
        }
        for (String key : map.keySet()) {
            String s = key+"车" + "人数(" + map.get(key) + ")";
            list.add(s);
        }
        ArrayList<String> coachNolist = new ArrayList<>();
        Collections.sort(list, new SortCoachNoStringComparator());
        for(int i=0; i<list.size(); i++){
            coachNolist.add(list.get(i));
        }
        return  coachNolist;
    }
    /**
     * Orders labels as strings without regard to case, not by coach number.
     */
    public class SortCoachNoStringComparator implements Comparator<String> {
        @Override
        public int compare(String car, String tpye) {
            return car.compareToIgnoreCase(tpye);
        }
    }


    /**
     * Returns a new array holding the records whose coach_no equals coachNo exactly; the record
     * objects are shared with the source array.
     */
    private JSONArray currentCoachNoData(String coachNo, JSONArray jsonArray) {
        JSONArray objects = new JSONArray();
        for (int i=0; i< jsonArray.size(); i++) {
          JSONObject o = (JSONObject) jsonArray.get(i);
          String s = o.getString("coach_no");
          if (coachNo.equals(s)) {
              objects.add(o);
          }
      }
      return  objects;
    }

    /**
     * Created when the activity is constructed on the main thread, so handleMessage runs on the UI
     * thread and can touch the views that the worker thread cannot.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ztytk_result_msg.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            // The worker thread always puts an RpcResponse under "data", even on failure, so
            // response is set on every path from ztytk_query.
            RpcResponse response = (RpcResponse) bundle.get("data");
            if (dialog != null) {
                dialog.dismiss();
            }
            // Any non-zero retcode is shown as a toast such as "-1---<message>", and the list is
            // then refreshed with the already-cleared mData.
            if (response.getRetcode() != 0) {
                String str = response.getRetcode() + "---"
                        + response.getErrorMsg();
                if (response.getRetcode() == 0) {
                    str = response.getRetcode() + "---"
                            + response.getResponseBody().toString();
                }
                Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
            } else {
                JSONArray responseBody = (JSONArray) response.getResponseBody();
                if (responseBody.size() == 0) {
                    ztytk_list_title.setVisibility(View.GONE);
                    ztytk_result_msg.setVisibility(View.VISIBLE);
                    String preFixStr = ztytk_query_from_telecode.getText().toString();
                    String suffStr = ztytk_query_type_traincode_or_cardno4.getText().toString();
                    SpannableString spannableString = new SpannableString(getResultMsg(preFixStr, ""));
                    // The message starts with the four characters 未查到", so bolding from index 4 to
                    // 4 plus the station name's length covers just the station name; for a
                    // three-character name that is indices 4 to 7.
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 4, 4+preFixStr.length(), 0);
                    ztytk_result_msg.setText(spannableString);
                }else {
                    ztytk_result_msg.setVisibility(View.GONE);
                    ztytk_card_fl.setVisibility(View.VISIBLE);
                    ztytk_list_title.setVisibility(View.VISIBLE);
                    //sort
                    JSONArray sortZtytkInfo = sortZtytkInfo(responseBody);
                    mData.clear();
                    mData.addAll(sortZtytkInfo);
                    String s = ztytk_query_type_traincode_or_cardno4.getText().toString();
                    // Only train-code results are cached per departure station and get the total,
                    // gold and silver count labels; card-number results hide all three.
                    if (s.equals(queryTypeSelectData.get(0))) {//是车次查询
                        SharedPCache.getInstance().spStation_ztytk(sortZtytkInfo, ztytk_query_from_telecode.getText().toString());
                        ztytk_card_num.setVisibility(View.VISIBLE);
                        ztytk_jcard_num.setVisibility(View.VISIBLE);
                        ztytk_ycard_num.setVisibility(View.VISIBLE);
                    }else {
                        ztytk_card_num.setVisibility(View.GONE);
                        ztytk_jcard_num.setVisibility(View.GONE);
                        ztytk_ycard_num.setVisibility(View.GONE);
                    }
                    // Called after the labels are made visible, so it can hide the gold or silver
                    // label again when that count is zero.
                    setCardNumDisPlay(responseBody);
                }
            }
            ztytkCheckAdapter.updateData(mData);
        }
    };

    /**
     * 中铁银通卡查询
     **/
    public void ztytk_query() {
        // The mode comes from the type label text rather than isTrainQuery; the two stay in step
        // because the type popup updates both.
        String s = ztytk_query_type_traincode_or_cardno4.getText().toString();
        if (s.equals(queryTypeSelectData.get(0))) {
            trainCode = ztytk_query_cardNo4_traicode.getText().toString();
            cardNo4 = "";
        }else {
            trainCode = "";
            cardNo4 = ztytk_query_cardNo4_traicode.getText().toString();
            // Card mode needs exactly four characters before any request is sent; the input filter
            // stops more than four from being typed.
            if (cardNo4 == null ||cardNo4.length() != 4 ) {
                Toast.makeText(this, "请输入卡号后4位！", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Checked after input validation, so a bad card number gives the toast even when cached
        // data is missing.
        if (trainDir == null || loginUser == null || stopTimes == null) {
            ztytk_result_msg.setVisibility(View.VISIBLE);
            ztytk_result_msg.setText("停靠站信息数据没有下载完成，请稍后再试！");
            ztytk_result_msg.setTextColor(0xffcd3333);
            return;
        }

        // The dialog is created once and reused for later queries; handler dismisses it when the
        // response arrives.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this).setMessage("正在查询中...");
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();

        Runnable ztytk_query_Runnable = new Runnable() {
            public void run() {
                // A date shown as yyyy-MM-dd is sent as yyyyMMdd; the station name is turned into
                // its code by TrainUtil.
                String scheduleDate = ztytk_query_traindate.getText().toString().replaceAll("-", "");
                String departStation = TrainUtil.nameToCode(ztytk_query_from_telecode.getText().toString());
                ZcService zcapi = new ZcService();
                RpcResponse response = new RpcResponse();
                try {
                    response = zcapi.ztyt_check(scheduleDate, trainCode, departStation, cardNo4, "v2.0.1");
                } catch (RpcException e) {
                    response.setErrorMsg(e.getMessage());
                    // A code of 0 from the exception is changed to -1, so a caught failure can
                    // never look like success to handler, which treats 0 as success.
                    response.setRetcode((Integer.valueOf(e.getCode()) != 0) ? Integer.valueOf(e.getCode()) : -1);
                    e.printStackTrace();
                } catch (BusinessException e) {
                    ExceptionMsg businessExceptionMessage = e.getBusinessExceptionMessage();
                    response.setErrorMsg(businessExceptionMessage.getMessage());
                    response.setRetcode((Integer.valueOf(businessExceptionMessage.getCode()) != 0) ? Integer.valueOf(businessExceptionMessage.getCode()) : -1);
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    response.setErrorMsg(e.getMessage());
                    response.setRetcode(-1);
                }
                Message msg = new Message();
                Bundle b = new Bundle();
                b.putSerializable("data", response);
                msg.setData(b);
                handler.sendMessage(msg);
            }
        };
        // The network call runs off the UI thread; its only way back is handler.sendMessage.
        new Thread(ztytk_query_Runnable).start();
    }

    public String getResultMsg(String preFixStr, String suffStr) {
        // Builds the "no records" message around the departure station name; the fixed
        // four-character prefix matters for the bold span set in handler.
        return  "未查到\"" + preFixStr + "\"站银通卡进站乘车记录,请重新查询.";
    }

    /**
     * Looks only at the fourth character of seatno (index 3) and accepts A to F in either case, so
     * seatno must be at least four characters long.
     */
    public boolean isABCDF_end4(String seatno) {
        String[] chars = {"A", "B", "C", "D", "E", "F"};
        String a = seatno.substring(3, 4);
        for (int i = 0; i < chars.length; i++) {
            if (a.equals(chars[i]) || a.equals(chars[i].toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds mData_jk and mData_yk from scratch, then returns a new array with all seat-type "M"
     * records first and the rest after, each group sorted by coach and seat.
     */
    public JSONArray sortZtytkInfo(JSONArray jsonArray) {
        mData_jk.clear();
        mData_yk.clear();
        JSONArray jsonArray2 = new JSONArray();
        if (jsonArray == null || jsonArray.size() == 0) {
            return jsonArray2;
        }
        List<JSONObject> arrayList_jk = new ArrayList<>();
        List<JSONObject> arrayList_yk = new ArrayList<>();
        for(int i=0; i<jsonArray.size(); i++) {
            JSONObject o = (JSONObject) jsonArray.get(i);
            String  car = o.getString("coach_no"); //车号
            String seatno = o.getString("seat_no");
            // Gives each record a "key" field: coach "05" with seat "012A" gets "05-12", since the
            // first three digits are parsed as an int; a seat without a lettered fourth character
            // gets "05-0".
            if (isABCDF_end4(seatno)) {
                int i1 = Integer.valueOf(o.getString("seat_no").substring(0,3));
                o.put("key", car+"-"+i1);
            }else {
                o.put("key", car+"-"+0);
            }

            String s = o.getString("seat_type");//座位类型
            // Only the exact value "M" goes into the first group; any other seat_type, including
            // lower case "m", goes into the second.
            if (s.equals("M")) {
                arrayList_jk.add(o);
            }else {
                arrayList_yk.add(o);
            }
        }
        Collections.sort(arrayList_jk, new SortCoachnoAndSeatnoComparator());
        for(int j=0; j<arrayList_jk.size(); j++){
            JSONObject jsonObject = arrayList_jk.get(j);
            jsonArray2.add(jsonObject);
            mData_jk.add(jsonObject);
        }

        Collections.sort(arrayList_yk, new SortCoachnoAndSeatnoComparator());
        for(int j=0; j<arrayList_yk.size(); j++){
            JSONObject jsonObject = arrayList_yk.get(j);
            jsonArray2.add(jsonObject);
            mData_yk.add(jsonObject);
        }
        return  jsonArray2;
    }

    /**
     * Compares coach_no joined with seat_no as one string without regard to case, so ordering is
     * textual: coach "1" seat "5" gives "15", which sorts before coach "2" seat "1" ("21").
     */
    public class SortCoachnoAndSeatnoComparator implements Comparator<JSONObject> {
        @Override
        public int compare(JSONObject o1, JSONObject o2) {
            return (o1.getString("coach_no")+o1.getString("seat_no")).compareToIgnoreCase(o2.getString("coach_no")+o2.getString("seat_no"));
        }
    }

    public class SortCoachNoComparator implements Comparator<JSONObject> {
        @Override
        public int compare(JSONObject o1, JSONObject o2) {
            return o1.getString("coach_no").compareToIgnoreCase(o2.getString("coach_no"));
        }
    }
    public class SorSeatNoComparator implements Comparator<JSONObject> {
        @Override
        public int compare(JSONObject o1, JSONObject o2) {
            return o1.getString("seat_no").compareToIgnoreCase(o2.getString("seat_no"));
        }
    }

    /**
     * Fills the departure-station choices from TrainUtil's stop-name list with its final entry
     * removed; an empty list stays empty.
     */
    private List<String> getFrom_StationSelectData() {
        if (stopTimes == null){
            stopTimes = SharedPCache.getInstance().readStopTimes_init();
        }
        from_stationSelectData.clear();
        from_stationSelectData.addAll(TrainUtil.getStopNameList());
        if (from_stationSelectData.size() > 0) {
            from_stationSelectData.remove(from_stationSelectData.size() - 1);
        }
        return from_stationSelectData;
    }

    /**
     * Rebuilds the same two fixed entries each time; other code relies on index 0 being train-code
     * mode.
     */
    private List<String> getQueryTypeSelectData() {
        queryTypeSelectData.clear();
        queryTypeSelectData.add( "按登乘车次查询");
        queryTypeSelectData.add("按银通卡号查询");
        return queryTypeSelectData;
    }

    private List<String> getTrainDateSelectData(String startDate) {
        if (stopTimes == null){
            stopTimes = SharedPCache.getInstance().readStopTimes_init();
        }
        // The date choices come from TrainUtil; the startDate argument is not used in building
        // them.
        List<String> stopNameList = TrainUtil.getTrainDateList();
        trainDateSelectData.clear();
        trainDateSelectData.addAll(stopNameList);
        setStationNameDefault();
        return trainDateSelectData;
    }

    /**
     * Updates the date field only when TrainUtil returns a non-empty date for the station, so an
     * unknown station leaves the previous date in place.
     */
    private String getTrainDateByName(String startDate, String stationName) {
        String trainDate = TrainUtil.getTrainDateByName(stationName);
        if ("".equals(trainDate) ){
            return "";
        }
        ztytk_query_traindate.setText(trainDate);
        return trainDate;
    }
    private void setStationNameDefault() {
        if (trainDir == null){
            trainDir = SharedPCache.getInstance().readTrainDir_init();
        }
        // Only fills an empty station field, so a station the user already picked is never
        // overwritten.
        if (trainDir!= null && ztytk_query_from_telecode.getText().toString().equals("")) {
           ztytk_query_from_telecode.setText(trainDir.getFromStation());
        }
    }

    private String getFirstStationName(int dayIndex) {

        if (stopTimes == null){
            stopTimes = SharedPCache.getInstance().readStopTimes_init();
        }
        // Compares day differences as strings; returns the first matching stop's name, or "" when
        // none matches, which leaves the station field empty.
        for (StopTimeBean bean : stopTimes) {
            String s = "" + bean.getDayDifference();
            if (s.equals("" + dayIndex)) {
                return bean.getStationName();
            }
        }
        return "";
    }

    private void setCardNumDisPlay(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.size() == 0) {
            return;
        }
        // Every record is taken to carry the same totals, so only the first entry is read; with
        // ycard_num 3 and jcard_num 2 the labels read "总数(5)", "金卡(2)" and "银卡(3)".
        JSONObject entry = (JSONObject) jsonArray.get(0);
        String s = "总数("+(entry.getInteger("ycard_num")+entry.getInteger("jcard_num"))+")";
        ztytk_card_num.setText(s);
        ztytk_jcard_num.setText("金卡("+entry.getString("jcard_num")+")");
        ztytk_ycard_num.setText("银卡("+entry.getString("ycard_num")+")");
        if (entry.getInteger("jcard_num") == 0) {
            ztytk_jcard_num.setVisibility(View.GONE);
        }
        if (entry.getInteger("ycard_num") == 0) {
            ztytk_ycard_num.setVisibility(View.GONE);
        }
    }
}
