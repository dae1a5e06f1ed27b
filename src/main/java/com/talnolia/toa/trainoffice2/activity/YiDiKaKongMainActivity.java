/*
 * Lets the user search the plan for a train and date, then record the jiaoban, liyu and zhantai
 * punches in that fixed order. click_search fills the hidden detail area and the three
 * actual-punch-time fields. UpdateUI turns those fields into button states: each button with a
 * recorded time is greyed and made unclickable. The punch buttons call daka, which checks the
 * inputs, the jiaoban time window and the order rule before dakaSubmit posts the punch and marks
 * that step done locally. The train picker fetches the team's train list once, caches it in
 * trainList, and offers a dialog that can be filtered by typing.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talnolia.toa.trainoffice2.adapter.DialogTrainArrayAdapter;
import com.talnolia.toa.trainoffice2.entity.lvfu.TrainNumBean;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异地卡控主页面
 */
public class YiDiKaKongMainActivity extends BaseActivity {


    /**
     * Search inputs and the result fields that click_search fills. The three *_daka views also act
     * as punch buttons, and both UpdateUI and dakaSubmit change how they look and whether they can
     * be clicked.
     */
    TextView start_checi = null, start_date = null, start_aera = null,
            jiaojie_time = null, sf_time = null, jiaoban_daka = null,
            liyu_daka = null, zhantai_daka = null;

    LinearLayout ll_1 = null;

    /**
     * Copies of the train and date text, read when a search or punch starts; dakaSubmit sends
     * these copies rather than reading the views again.
     */
    String start_checi_str = "", start_date_str = "";
    /**
     * Handover and departure times from the last successful search, expected as HH:mm; daka parses
     * both before it decides anything.
     */
    String jiaojie_time_str = "", sf_time_str = "";

    /**
     * Start hour of the jiaoban punch window, one less than the handover hour; only daka writes
     * it.
     */
    int hour = 0;

    /**
     * Actual punch time for each step; a non-empty value means that step is done. These fields
     * drive the button state in UpdateUI and the order checks in daka.
     */
    String actuaJiaoBanTime = "", actuaLiyuTime = "", actuaZhanTaiTime = "";

    /**
     * Original button backgrounds, captured in initView, so UpdateUI can put back a button's look
     * after it was greyed.
     */
    private Drawable jiaobanBg = null, liyuBg = null, zhantaiBg = null;


    /**
     * Train names taken from trainList; the picker dialog uses them as its unfiltered list.
     */
    List<String> listCheCi = new ArrayList<>();
    /**
     * Cached team train list; while it is null or empty, get_checi fetches it first.
     */
    private List<TrainNumBean.ListBean> trainList;
    /**
     * Filtered picker entries, cleared and refilled on every keystroke in the search box.
     */
    private List<String> showList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yi_di_ka_kong_main);
        // The layout is set before the base onCreate, which takes the screen title as its second
        // argument.
        super.onCreate(savedInstanceState, "异地卡控确认");


        initView();
    }

    private void initView() {

        start_checi = findViewById(R.id.start_checi);
        start_date = findViewById(R.id.start_date);
        start_aera = findViewById(R.id.start_aera);

        jiaojie_time = findViewById(R.id.jiaojie_time);
        sf_time = findViewById(R.id.sf_time);
        jiaoban_daka = findViewById(R.id.jiaoban_daka);
        liyu_daka = findViewById(R.id.liyu_daka);
        zhantai_daka = findViewById(R.id.zhantai_daka);
        jiaobanBg = jiaoban_daka.getBackground();
        liyuBg = liyu_daka.getBackground();
        zhantaiBg = zhantai_daka.getBackground();

        // The detail area stays hidden until a search returns at least one plan entry.
        ll_1 = findViewById(R.id.ll_1);
        ll_1.setVisibility(View.GONE);

        // The train is prefilled from shared preferences and the date is set to today, so a search
        // can run without picking either one.
        start_checi.setText(sharePrefBaseData.getCurrentTrain());
        start_date.setText(DateUtil.getToday());
    }


    /**
     * 查询
     */
    public void click_search(View v) {
        try {
            // Inputs are read again on every call, and the View argument is never used, so the
            // retry path can call click_search(null).
            start_date_str = start_date.getText().toString().trim();
            start_checi_str = start_checi.getText().toString().trim();

            // The date is checked before the train, so only one missing-field dialog appears at a
            // time.
            if (!isStrNotEmpty(start_date_str)) {
                showDialog("请选择出发日期");
            } else if (!isStrNotEmpty(start_checi_str)) {
                showDialog("请选择出发车次");
            } else {
                Map<String, String> map = new HashMap<>();
                // The flag names the server action, and the date and train go as sDate and sTrain;
                // dakaSubmit reuses these keys and adds dakaType.
                map.put("flag", "flag_kyd_ydkk_search");
                map.put("sDate", start_date_str);
                map.put("sTrain", start_checi_str);

                CommonUtil.http(1, this, map, "正在获取信息，请稍后", new CommonUtil.OnHttpCallBack() {
                    @Override
                    public void success(String json) {
                        if (json != null && json.length() > 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                // A missing result key falls back to 407, so res is never null and
                                // such a reply counts as a non-success code.
                                String res = jsonObject.optString("result", "407");

                                if (res != null) {
                                    // Only a 0000 reply clears and reloads the punch times; any
                                    // other code keeps the previous values, which UpdateUI then
                                    // shows again.
                                    if (res.equals("0000")) {
                                        actuaJiaoBanTime = "";
                                        actuaLiyuTime = "";
                                        actuaZhanTaiTime = "";

                                        JSONArray jsonArray = jsonObject.optJSONArray("list");
                                        // On 0000 with an empty or missing list, the detail area
                                        // is left as it was and a no-plan dialog appears; the
                                        // cleared punch times then re-enable all three buttons.
                                        if (jsonArray != null && jsonArray.length() > 0) {
                                            ll_1.setVisibility(View.VISIBLE);
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject j = jsonArray.getJSONObject(0);

                                                start_aera.setText(j.optString("gyNmae"));
                                                jiaojie_time_str = j.optString("jiaobanTime");
                                                jiaojie_time.setText(jiaojie_time_str);

                                                sf_time_str = j.optString("sfTime");
                                                sf_time.setText(sf_time_str);

                                                actuaJiaoBanTime = j.optString("actuaJiaoBanTime");
                                                actuaLiyuTime = j.optString("actuaLiyuTime");
                                                actuaZhanTaiTime = j.optString("actuaZhanTaiTime");
                                            }
                                        } else {
                                            showDialog("暂无该车次计划");
                                        }
                                    }

                                    // Runs for any parsed result, including failure codes and an
                                    // empty list. It greys out buttons whose punch time is
                                    // non-empty and re-enables the others.
                                    UpdateUI();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void failure(String msg) {
                        // The failure dialog offers close or retry. Retry runs the whole search
                        // again, reading fresh values from the input fields.
                        CommonUtil.showDialog(YiDiKaKongMainActivity.this,
                                msg,
                                false,
                                "关闭",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "重试",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        click_search(null);
                                        dialog.dismiss();
                                    }
                                },
                                "提示");
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据是否打卡，修改按钮状态
     */
    private void UpdateUI() {
        // Each of the three buttons is handled the same way. A non-empty punch time sets the
        // default colour and blocks clicks; an empty one restores the saved background and enables
        // clicks. Calling it twice with the same fields gives the same result.
        try {
            if(!TextUtils.isEmpty(actuaJiaoBanTime)){
                jiaoban_daka.setBackgroundResource(R.color.color_button_default);
                jiaoban_daka.setClickable(false);
            } else {
                jiaoban_daka.setBackground(jiaobanBg);
                jiaoban_daka.setClickable(true);
            }

            if(!TextUtils.isEmpty(actuaLiyuTime)){
                liyu_daka.setBackgroundResource(R.color.color_button_default);
                liyu_daka.setClickable(false);
            } else {
                liyu_daka.setBackground(liyuBg);
                liyu_daka.setClickable(true);
            }

            if(!TextUtils.isEmpty(actuaZhanTaiTime)){
                zhantai_daka.setBackgroundResource(R.color.color_button_default);
                zhantai_daka.setClickable(false);
            } else {
                zhantai_daka.setBackground(zhantaiBg);
                zhantai_daka.setClickable(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择车次
     */
    public void get_checi(View v) {
        // The train list is fetched only while the cache is empty. Once getTrain stores a
        // non-empty list, later taps open the picker from the cache without a request.
        try {
            if (trainList == null || trainList.size() == 0) {
                getTrain();
            } else {
                setTrainWheel();
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    private void setTrainWheel() {
        try {
            // Cleared first so that opening the picker again does not append duplicate names.
            listCheCi.clear();
            for (TrainNumBean.ListBean bean :
                    trainList) {
                listCheCi.add(bean.getTrain());
            }
            showCheciDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取车次
     */
    private void getTrain() {
        Map<String, String> map = new HashMap<>();
        map.put("flag", "flag_train_getteamlist");
        map.put("teamid", sharePrefBaseData.getCurrentEmployeeTeamCode());

        CommonUtil.http(1, this, map, "正在获取车次信息，请稍后", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String json) {
                // Parsed with fastjson into TrainNumBean. A result other than 0000, or an empty
                // list, does nothing, so the picker simply does not open.
                TrainNumBean bean = JSON.parseObject(json, TrainNumBean.class);
                String result = bean.getResult();
                if (!TextUtils.isEmpty(result)) {
                    if (result.equals("0000")) {
                        trainList = bean.getList();
                        if (trainList != null && trainList.size() != 0) {
                            setTrainWheel();
                        }
                    }
                }
            }

            @Override
            public void failure(String msg) {
                CommonUtil.showDialog(YiDiKaKongMainActivity.this,
                        msg,
                        false,
                        "关闭",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "重试",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retry repeats the same team request.
                                getTrain();
                                dialog.dismiss();
                            }
                        },
                        "提示");
            }
        });
    }

    private void showCheciDialog() {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.train_num_dialog, null);
            final AlertDialog dialog = builder.setTitle("请选择车次").setView(view).create();

            final EditText search = view.findViewById(R.id.search);
            final ImageView imgClear = view.findViewById(R.id.qingkong_btn);
            imgClear.setVisibility(View.GONE);
            final ListView view2 = view.findViewById(R.id.train_list);
            // The adapter starts on listCheCi; setList later swaps in showList or listCheCi.
            final DialogTrainArrayAdapter adapter = new DialogTrainArrayAdapter(listCheCi, this);
            view2.setAdapter(adapter);
            view2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position is looked up in the adapter's current list, so tapping a
                    // filtered row picks the name shown, not the one at that index in listCheCi.
                    List<String> list = adapter.getList();
                    if (list != null && list.size() > 0) {
                        start_checi.setText(list.get(position));
                    }
                    dialog.dismiss();
                }
            });

            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Filtering is a substring match of the upper-cased query against each train
                    // name. For example, typing "g12" keeps every name that contains "G12". An
                    // empty query restores the full list and hides the clear icon.
                    showList.clear();
                    String content = s.toString();
                    if (isStrNotEmpty(content)) {
                        imgClear.setVisibility(View.VISIBLE);
                        for (int i = 0; i < listCheCi.size(); i++) {

                            if (listCheCi.get(i).indexOf(content.toUpperCase()) != -1) {
                                showList.add(listCheCi.get(i));
                            }
                        }
                        adapter.setList(showList);
                    } else {
                        imgClear.setVisibility(View.GONE);
                        adapter.setList(listCheCi);
                    }
                }
            });

            imgClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting empty text also fires afterTextChanged, which already restores
                    // listCheCi; the setList call below repeats that.
                    search.setText("");
                    adapter.setList(listCheCi);
                }
            });


            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择日期
     */
    public void click_date(View v) {
        try {
            // The date picker opens on the field's current value, or on today's date string when
            // the field is empty.
            String date = start_date.getText().toString();
            DateUtil.showDate(this,
                    TextUtils.isEmpty(date) ? DateUtil.getStringDate(new Date()) : date,
                    new DateUtil.DateClick() {
                @Override
                public void dateClick(DatePicker picker, String dateStr) {
                    start_date.setText(dateStr);
                    YiDiKaKongMainActivity.this.dateStr = dateStr;

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 交班打卡
     */
    public void jiaoban_daka_btn(View v) {
        try {


            // Type 0 is the jiaoban punch; liyuClick and zhantaiClick pass types 1 and 2.
            daka("0");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void daka(String daKaType) {
        try {
            // The window is built from HH:mm values only, so it compares times of day on one fixed
            // date and ignores the trip date.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("HH:mm");

            start_date_str = start_date.getText().toString().trim();
            start_checi_str = start_checi.getText().toString().trim();

            // Worked example: a jiaojie_time_str of "08:30" gives hour 7 and jbnTime "7:30", so
            // the jiaoban window runs from 07:30 to 08:30, both ends included; nowTime must parse
            // as HH:mm for this comparison.
            String nowTime = DateUtil.getStringDate3(new Date());
            // All parsing runs before the input checks. If no search has filled jiaojie_time_str,
            // parseInt on the empty part throws, the catch logs it, and no dialog appears.
            String[] split = jiaojie_time_str.split(":");
            hour = Integer.parseInt(split[0]) - 1;
            String jbnTime = hour + ":" + split[1];
            Date d1 = df.parse(nowTime);
            Date d2 = df.parse(jbnTime);
            Date d3 = df.parse(jiaojie_time_str);
            // The result is discarded, but an sf_time_str that cannot be parsed still throws
            // ParseException and ends the punch in the catch.
            df.parse(sf_time_str);

            if (!isStrNotEmpty(start_date_str)) {
                showDialog("请选择始发日期");
            } else if (!isStrNotEmpty(start_checi_str)) {
                showDialog("请选择始发车次");
            } else {

                    // Order rule: type 0 is limited only by the time window, type 1 needs
                    // actuaJiaoBanTime set, and type 2 needs actuaLiyuTime set; any other type
                    // does nothing.
                    if ("0".equals(daKaType)) {
                        if (d1.getTime() >= d2.getTime() && d1.getTime() <= d3.getTime()) {
                            dakaSubmit(daKaType, nowTime);
                        } else {
                            showDialog("不在交班打卡时间范围内");
                        }
                    } else if ("1".equals(daKaType)) {
                        if (!TextUtils.isEmpty(actuaJiaoBanTime)) {
                            dakaSubmit(daKaType, nowTime);
                        } else {
                            showDialog("交班打卡尚未完成");

                        }
                    } else if ("2".equals(daKaType)) {
                        if (!TextUtils.isEmpty(actuaLiyuTime)) {
                            dakaSubmit(daKaType, nowTime);
                        } else {
                            showDialog("离寓打卡尚未完成");
                        }
                    }
                }
            }

        catch(Exception e){
            e.printStackTrace();
        }
    }


    private void dakaSubmit(final String daKaType, final String currentTime) {

        // The request carries date, train and type but not currentTime. currentTime is only stored
        // locally on success, where the matching field is set and its button greyed without
        // calling UpdateUI. A non-0000 result changes nothing and shows no dialog.
        Map<String, String> map = new HashMap<>();
        map.put("flag", "flag_kyd_ydkk_daka");
        map.put("sDate", start_date_str);
        map.put("sTrain", start_checi_str);
        map.put("dakaType", daKaType);

        CommonUtil.http(1, this, map, "正在提交，请稍后", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String json) {
                if (json != null && json.length() > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String res = jsonObject.optString("result", "407");

                        if (res != null) {
                            if (res.equals("0000")) {
                                showDialog("提交成功");

                                if ("0".equals(daKaType)) {
                                    actuaJiaoBanTime = currentTime;
                                    jiaoban_daka.setBackgroundResource(R.color.color_button_default);
                                    jiaoban_daka.setClickable(false);
                                } else if ("1".equals(daKaType)) {
                                    actuaLiyuTime = currentTime;
                                    liyu_daka.setBackgroundResource(R.color.color_button_default);
                                    liyu_daka.setClickable(false);
                                } else {
                                    actuaZhanTaiTime = currentTime;
                                    zhantai_daka.setBackgroundResource(R.color.color_button_default);
                                    zhantai_daka.setClickable(false);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void failure(String msg) {
                CommonUtil.showDialog(YiDiKaKongMainActivity.this,
                        msg,
                        false,
                        "关闭",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "重试",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retry resends the same type and keeps the time captured at the
                                // first attempt.
                                dakaSubmit(daKaType, currentTime);
                                dialog.dismiss();
                            }
                        },
                        "提示");
            }
        });

    }


    /**
     * 离寓打卡
     */
    public void liyuClick(View v) {
        // Type 1, accepted only after the jiaoban punch is recorded.
        daka("1");
    }


    /**
     * 站台打卡
     */
    public void zhantaiClick(View v) {
        // Type 2, accepted only after the liyu punch is recorded.
        daka("2");
    }
}
