/*
 * Shows the stop-time schedule of the logged-in user's train in a SmartTable. It also lets the
 * user download a fresh schedule and shift arrival and departure times by a number of minutes.
 * update runs getStopTimes on a worker thread. That method queries ZcService, parses the
 * tab-separated reply, replaces the stored stop times through DBUtil, passes them to Train and
 * posts EventStopTask. stopTask receives that event only between onStart and onStop, then calls
 * getTable to reload rows from the database and rebuild the table. The shared list field holds the
 * last loaded rows, and showPopupWindow and adjust read and modify it.
 */
package com.elravia.zjj.kyzc2018.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talterex.LogUtil;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.data.format.draw.TextDrawFormat;
import com.bin.david.form.data.table.ArrayTableData;
import com.bin.david.form.utils.DensityUtils;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.TrainInfoActivity;
import com.elravia.zjj.kyzc2018.base.BaseFragment;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.event.EventStopTask;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.rallelin.zcapi.Train;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.RpcResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InfoFragment extends BaseFragment {
    private static final String TAG = "InfoFragment";
    /**
     * Column headers; the six entries line up with the six rows of the transposed array built in
     * getTable.
     */
    private static String[] title = {"站名", "站序", "到点", "发点", "天数", "晚点分钟"};
    /**
     * Rows last loaded by getTable; adjust writes adjustTime into these same objects before saving
     * them.
     */
    private List<StopTimeBean> list = new ArrayList<StopTimeBean>();

    ImageView iv_back;
    ImageView iv_drawer;
    TextView tvT0;
    TextView tvTrainDate;
    TextView tvTrainCode;
    SmartTable table;

    private ArrayTableData<String> tableData;
    private PopupWindow popup;
    private Context context;
    private User loginUser = null;
    private Unbinder unbinder;
    private String mTrainNo, mStartDate;
    /**
     * Space-stripped station name chosen in the popup, later passed to adjust as the station to
     * start from.
     */
    private String stationStr = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_info, null);
        // Binding must happen before init, because init writes to tvT0, tvTrainCode and
        // tvTrainDate.
        unbinder = ButterKnife.bind(this, parentView);
        context = getActivity();
        init();
        return parentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so an EventStopTask posted while the fragment is
        // stopped does not refresh it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, so getTable must not run on this view again.
        unbinder.unbind();
    }


    private void init() {
        // A null user means no train is selected, so the header and table are left empty.
        loginUser = SharedPCache.getInstance().readLoginUser_init();
        tvT0.setText("车次信息");
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The back and drawer icons are made visible only when the "backButton" argument is
            // true; otherwise they keep the visibility set in the layout.
            boolean backButton = bundle.getBoolean("backButton", false);
            if (backButton) {
                iv_back.setVisibility(View.VISIBLE);
                iv_drawer.setVisibility(View.VISIBLE);
            }
        }

        if (loginUser != null) {
            tvTrainCode.setText(loginUser.getTrainCode());
            tvTrainDate.setText(getStr8Date(loginUser != null ? loginUser.getStartDate() : ""));
            getTable();
        }
    }

    /**
     * 8位日期字符串添加'-'
     *
     * @param str8Date 8位日期字符串
     * @return 结果字符串
     */
    private String getStr8Date(String str8Date) {
        // Example: "20180512" becomes "2018-05-12". Strings of any other length, including "", are
        // returned unchanged, and a null argument throws NullPointerException.
        return str8Date.length() == 8 ? str8Date.substring(0, 4) + "-" + str8Date.substring(4, 6) + "-" +
                str8Date.substring(6, 8) : str8Date;
    }

    /**
     * Receives clicks from the four listeners set up by the view binding and dispatches on the
     * view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_drawer:
                FragmentActivity activity = getActivity();
                if (activity instanceof TrainInfoActivity) {
                    ((TrainInfoActivity) activity).openDrawer();
                }
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_update:
                update();
                break;
            case R.id.iv_adjust:
                showPopupWindow(view);
                break;

        }
    }

    /**
     * 更新车站时刻
     */
    private void update() {
        // The wait dialog is shown on the UI thread before the request starts, and showResult
        // dismisses it once the worker thread finishes.
        WaitDialog.show((AppCompatActivity) getActivity(), "正在更新");
        new Thread(new Runnable() {
            @Override
            public void run() {
                getStopTimes();
            }
        }).start();
    }

    /**
     * 获取时刻列表
     */
    private void getStopTimes() {
        // If loginUser is null, this throws NullPointerException, which the RuntimeException
        // handler below reports as a failed update.
        mStartDate = loginUser.getStartDate();
        mTrainNo = loginUser.getTrainNo();
        // The request content is the start date and the train number separated by a tab.
        String content = mStartDate + "\t" + mTrainNo;
        try {
            LogUtil.i(TAG, "getStopTime: content=" + content);
            ZcService zcService = new ZcService();
            RpcResponse rpcResponse = zcService.univers_command_query(3, content, "AD", "V2.002.00");
            int retCode = rpcResponse.getRetcode();
            Log.i(TAG, "getStopTimes getRetcode: " + retCode + ",getErrorMsg: " + rpcResponse.getErrorMsg());
            // Only return code 0 counts as success; any other code shows the server's error
            // message.
            if (retCode == 0) {
                // Only the "data" string of the first array element is used, and it holds one stop
                // per line.
                JSONArray json = JSON.parseArray(rpcResponse.getResponseBody().toString());
                if (json.size() > 0) {
                    JSONObject o = json.getJSONObject(0);
                    String data = o.getString("data");
                    String[] split = data.split("\n");
                    List<String[]> listAll = new ArrayList<String[]>();
                    List<String[]> list2 = new ArrayList<String[]>();
                    for (int i = 0; i < split.length; i++) {
                        // From the setters below, the field layout is: 0 train number, 1 station
                        // number, 2 train code, 3 station name, 4 station code, 5 start time, 6
                        // arrive time, 7 day difference.
                        String[] s = split[i].split("\t");
                        LogUtil.i(TAG, "getStopTime返回: " + Arrays.toString(s));
                        // Lines whose station-name field is empty or contains '*' are dropped. A
                        // line with too few fields throws ArrayIndexOutOfBoundsException, which
                        // the catch below turns into a failure message.
                        if (!s[3].equals("") && !s[3].contains("*")) {
                            listAll.add(s);
                            // The copy for Train keeps fields 0, 1, 3 and 4, then puts arrive time
                            // (6) before start time (5), then adds the day difference (7).
                            String[] arr = {s[0].trim(), s[1].trim(), s[3].trim(), s[4].trim(),
                                    s[6].trim(), s[5].trim(), s[7].trim()};
                            list2.add(arr);
                        }
                    }
                    List<StopTimeBean> timeBeanList = new ArrayList<>();
                    for (int i = 0; i < listAll.size(); i++) {
                        LogUtil.i(TAG, "getStopTime过滤: " + Arrays.toString(listAll.get(i)));
                        StopTimeBean stopTimeBean = new StopTimeBean();
                        stopTimeBean.setStartTraindate(mStartDate);
                        stopTimeBean.setTrainNo(listAll.get(i)[0].trim());
                        stopTimeBean.setTrainCode(listAll.get(i)[2].trim());
                        stopTimeBean.setStationNo(listAll.get(i)[1].trim());
                        stopTimeBean.setStationName(listAll.get(i)[3].trim());
                        stopTimeBean.setStationCode(listAll.get(i)[4].trim());
                        stopTimeBean.setDayDifference(listAll.get(i)[7]);

                        String arriveTime = listAll.get(i)[6].trim();
                        String startTime = listAll.get(i)[5].trim();
                        // The trimmed value is never null, so this branch only normalises blank
                        // times to "".
                        if (TextUtils.isEmpty(arriveTime)) {
                            stopTimeBean.setArriveTime("");
                        } else {
                            stopTimeBean.setArriveTime(arriveTime);
                        }
                        if (TextUtils.isEmpty(startTime)) {
                            stopTimeBean.setStartTime("");
                        } else {
                            stopTimeBean.setStartTime(startTime);
                        }
                        timeBeanList.add(stopTimeBean);
                    }
                    //删除历史的车站时刻
                    DBUtil.deleteAllStopTime();
                    DBUtil.saveStopTimeLists(timeBeanList);
                    // Train gets the parsed rows in the reordered layout built above, under the
                    // tag "api-train".
                    Train.getInstance().setStopTimes(list2, "api-train");
                    // 发送事件，通知刷新表格
                    EventBus.getDefault().post(new EventStopTask());
                    showResult(0, null);
                } else {
                    showResult(-1, "返回为空");
                }
            } else {
                showResult(-1, rpcResponse.getErrorMsg());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            showResult(-1, e.getMessage());
        }
    }

    /**
     * 更新显示的结果
     *
     * @param result 结果码
     * @param msg    结果码描述
     */
    private void showResult(final int result, final String msg) {
        // The result is dropped when the activity is gone or finishing, because the dialogs need a
        // live activity.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WaitDialog.dismiss();
                    if (result == 0) {
                        MessageDialog.show((AppCompatActivity) getActivity(), "提示", "更新成功");
                    } else {
                        // A failed update shows the error text in a dialog that cannot be
                        // cancelled.
                        MessageDialog.show((AppCompatActivity) getActivity(), "提示", "更新失败：" + msg)
                                .setCancelable(false);
                    }
                }
            });
        }
    }

    /**
     * 查询车次信息并显示到表格
     */
    private void getTable() {
        list.clear();
        // Replaces the cached rows with the database contents in ascending order, which is the
        // order shown on screen.
        list = DBUtil.queryStopTimeByAsc();
        if (list.size() > 0) {
            // There is one row per stop and six columns, in the order of title.
            String[][] data_sourceStr = new String[list.size()][6];

            //获取数据源
            for (int i = 0; i < list.size(); i++) {
                StopTimeBean dataBean = list.get(i);
                data_sourceStr[i][0] = dataBean.getStationName() + "";
                data_sourceStr[i][1] = dataBean.getStationNo() + "";
                // The first stop's arrival cell is left null, so it shows blank.
                if (i != 0) {
                    data_sourceStr[i][2] = dataBean.getArriveTime();
                }

                data_sourceStr[i][3] = dataBean.getStartTime() + "";
                // adjustTime is in minutes: positive values delay the stop and negative values
                // move it earlier, as adjust stores them.
                int adjustTime = dataBean.getAdjustTime();
                String startTime = "";
                String arriveTime = "";
                try {
                    startTime = dataBean.getStartTime();
                    String startTraindate = dataBean.getStartTraindate();
                    if (!TextUtils.isEmpty(startTime)) {
                        // 只有不为空的时刻才调整
                        if (adjustTime != 0) {
                            // The train start date is prepended so TimeUtil can shift a full
                            // date-time. The last four characters of its result are then kept as
                            // the new HHmm value.
                            startTime = startTraindate + startTime;
                            startTime = TimeUtil.adjustTime(startTime, adjustTime);
                            startTime = startTime.substring(startTime.length() - 4);
                            data_sourceStr[i][3] = startTime;
                        }
                    }

                    arriveTime = dataBean.getArriveTime();
                    if (!TextUtils.isEmpty(arriveTime)) {
                        // The first stop never gets an adjusted arrival, which matches the blank
                        // cell set above.
                        if ((adjustTime != 0) && (i != 0)) {
                            arriveTime = startTraindate + arriveTime;
                            arriveTime = TimeUtil.adjustTime(arriveTime, adjustTime);
                            arriveTime = arriveTime.substring(arriveTime.length() - 4);
                            data_sourceStr[i][2] = arriveTime;
                        }
                    }

                } catch (Exception e) {
                }

                //时刻格式化为HH:mm
                try {
                    // Inserts a colon after the hour, for example "0830" becomes "08:30". Null
                    // values and values shorter than four characters are left as they are.
                    String fcz = data_sourceStr[i][3];
                    if ((fcz != null) && (fcz.length() >= 4)) {
                        data_sourceStr[i][3] = fcz.substring(0, 2) + ":" + fcz.substring(2);
                    }
                    String dcz = data_sourceStr[i][2];
                    if ((dcz != null) && (dcz.length() >= 4)) {
                        data_sourceStr[i][2] = dcz.substring(0, 2) + ":" + dcz.substring(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                data_sourceStr[i][4] = dataBean.getDayDifference() + "";
                // The last column shows the raw adjustment in minutes, for example "-15" for a
                // stop moved 15 minutes earlier.
                data_sourceStr[i][5] = String.valueOf(dataBean.getAdjustTime());

            }
            //转换显示的数据源
            String[][] data_sourceStr1 = new String[6][data_sourceStr.length];
            for (int i = 0; i < data_sourceStr.length; i++) {
                for (int j = 0; j < data_sourceStr[i].length; j++) {
                    data_sourceStr1[j][i] = data_sourceStr[i][j];
                }
            }

            tableData = ArrayTableData.create("", title, data_sourceStr1, new TextDrawFormat<String>() {

                @Override
                public int measureWidth(Column<String> column, int position, TableConfig config) {
                    return super.measureWidth(column, position, config);
                }

                @Override
                public int measureHeight(Column<String> column, int position, TableConfig config) {
                    // Every cell gets a fixed height of 30dp, whatever its text.
                    return DensityUtils.dp2px(context, 30f);
                }

            });
            table.setTableData(tableData);
            // Pinch zoom is enabled between 0.5x and 2x.
            table.setZoom(true, 2, 0.5f);
            table.getConfig().setFixedXSequence(false);//X轴序列不固定;
            table.getConfig().setFixedYSequence(true);//Y轴序列固定;
            table.getConfig().setFixedTitle(false);//标题不固定;
            table.getConfig().setShowXSequence(false);//不显示X轴序列;
            table.getConfig().setShowTableTitle(false);//不显示表格标题;
            table.getConfig().setContentCellBackgroundFormat(new ICellBackgroundFormat<CellInfo>() {
                @Override
                public void drawBackground(Canvas c, Rect rect, CellInfo cellInfo, Paint paint) {
                    // Content rows with an even index get a light gray fill, which gives striped
                    // rows; odd rows keep the default background.
                    if (cellInfo.row % 2 == 0) {
                        paint.setColor(context.getResources().getColor(R.color.light_gray));
                        c.drawRect(rect, paint);
                    }
                }

                @Override
                public int getTextColor(CellInfo cellInfo) {
                    return 0xFF333333;
                }
            }).setYSequenceCellBgFormat(new ICellBackgroundFormat<Integer>() {//Y轴的背景颜色
                @Override
                public void drawBackground(Canvas c, Rect rect, Integer position, Paint paint) {
                    // Row-number cells use the same even/odd striping, so they match their content
                    // rows.
                    if (position % 2 == 0) {
                        paint.setColor(context.getResources().getColor(R.color.light_gray));
                        c.drawRect(rect, paint);
                    }
                }

                @Override
                public int getTextColor(Integer position) {
                    return 0xFF333333;
                }
            });
        }
    }

    private void showPopupWindow(View view) {
        // Builds a full-screen dialog for choosing a station, the scope and the direction of a
        // time adjustment.
        View popup_view = LayoutInflater.from(context).inflate(R.layout.popup_adjusttime, null);
        final Spinner sp = popup_view.findViewById(R.id.sp_stationName);
        TextView tvStartTime = popup_view.findViewById(R.id.tv_startTime);
        final CheckBox cb_cStation = popup_view.findViewById(R.id.cb_currentStation);
        final CheckBox cb_allStation = popup_view.findViewById(R.id.cb_allStation);
        final CheckBox cb_advance = popup_view.findViewById(R.id.cb_advance);
        final EditText et_time = popup_view.findViewById(R.id.et_time);
        Button confirmButton = popup_view.findViewById(R.id.confirm);
        Button cancelButton = popup_view.findViewById(R.id.cancel);
        final List<String> data_list = new ArrayList<>();
        // Names are stripped of spaces and empty names are skipped, so spinner positions can
        // differ from list indices. adjust therefore matches stations by name, not by position.
        for (int i = 0; i < list.size(); i++) {
            String station_name = list.get(i).getStationName() == null ? "" : list.get(i).getStationName().replace(" ", "");
            if (!station_name.equals(""))
                data_list.add(station_name);
        }
        if (data_list.size() > 0) {
            ArrayAdapter<String> arr_adapter = new ArrayAdapter<>(context, R.layout.i_spinner_dropdown_4, data_list);
            sp.setAdapter(arr_adapter);
            sp.setSelection(0);
            // The first station is the default, in case the spinner's selection listener has not
            // fired before confirm.
            stationStr = data_list.get(0) == null ? "" : data_list.get(0);
        }
        cb_cStation.setChecked(true);
        cb_allStation.setChecked(false);
        cb_advance.setChecked(false);
        tvStartTime.setText(getStr8Date(loginUser != null ? loginUser.getStartDate() : ""));
        et_time.setText("");
        // A width and height of -1 (MATCH_PARENT) make the popup cover the screen, and true makes
        // it focusable so the EditText can receive input.
        popup = new PopupWindow(popup_view, -1, -1, true);
        popup.setFocusable(true);
        popup.setOutsideTouchable(false);
        popup.setBackgroundDrawable(getResources().getDrawable(R.color.bg_transparent_2));
        popup.showAtLocation(view, Gravity.CENTER, 0, 0);

        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The bounds check keeps the chosen name within the spinner's own data list.
                if (i < data_list.size()) {
                    stationStr = data_list.get(i);
                }
                if (cb_cStation.isChecked()) {
                    stationStr = data_list.get(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // This listener and the next keep the two scope boxes exclusive, so exactly one is
        // checked: clearing one checks the other.
        cb_cStation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb_allStation.setChecked(false);
                } else {
                    cb_allStation.setChecked(true);
                }
            }
        });
        cb_allStation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb_cStation.setChecked(false);
                } else {
                    cb_cStation.setChecked(true);
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A checked "current station" box adjusts only the chosen stop. Otherwise the
                // chosen stop and every later stop are adjusted.
                boolean currentStation = cb_cStation.isChecked();
                boolean advance = cb_advance.isChecked();
                String string = et_time.getText() == null ? "" : et_time.getText().toString().replace(" ", "");
                Object selectedItem = sp.getSelectedItem();
                String itemSelect = selectedItem == null ? "" : selectedItem.toString();

                // Confirm is refused when the spinner has no item, which happens when no row has a
                // station name.
                if (itemSelect.equals("")) {
                    Toast.makeText(context, "当前站为空,无法调整时间.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!string.equals("")) {
                    int t = Integer.valueOf(string);
                    // The popup closes only after adjust has saved the change and rebuilt the
                    // table.
                    adjust(stationStr, t, currentStation, advance);
                    popup.dismiss();
                } else {
                    Toast.makeText(context, "未输入调整时间.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        });
    }

    /**
     * 调整时间,并保存数据库
     */
    private void adjust(String currentStation, int adjustTime, boolean checkStation, boolean isAdvance) {
        // Reloads rows when the cache is empty, for example when the popup was opened before any
        // table was built.
        if (list.size() <= 0) {
            list = DBUtil.queryStopTimeByAsc();
        }
        if (list.size() > 0) {
            // If no station name matches, the index stays 0, so the adjustment starts at the first
            // stop.
            int adjust_satationNo = 0;
            for (int i = 0; i < list.size(); i++) {
                StopTimeBean dataBean = list.get(i);
                String s = dataBean.getStationName() != null ?
                        dataBean.getStationName().toString().replace(" ", "") : "";
                String sno = dataBean.getStationNo() != null ? dataBean.getStationNo() + "" : "";
                if (s.equals(currentStation)) {
                    adjust_satationNo = i;
                    break;
                }
            }
            // "Advance" turns the entered delay into an earlier time, for example 15 becomes -15.
            if (isAdvance)
                adjustTime = -adjustTime;
            // Example with 5 stops and a match at index 2: single-station mode sets only index 2,
            // while all-stations mode sets indices 2, 3 and 4 to the same value. Earlier stops
            // keep their previous adjustment.
            for (int i = adjust_satationNo; i < list.size(); i++) {
                if (checkStation) {
                    list.get(adjust_satationNo).setAdjustTime(adjustTime);
                    break;
                } else {
                    list.get(i).setAdjustTime(adjustTime);
                }
            }
            // The whole cached list is written back, including unchanged rows.
            DBUtil.updateStopTimes(list);
        }
        // The table is rebuilt here directly; the event posted next also triggers stopTask, which
        // rebuilds it again while the fragment is registered.
        getTable();
        // 发送事件，通知刷新表格
        EventBus.getDefault().post(new EventStopTask());
    }


    /**
     * Public entry point for callers that changed the stored stop times and need the table
     * rebuilt.
     */
    public void dataChanged() {
        getTable();
    }

    /**
     * 接收EventBus的事件
     *
     * @param eventStopTask 时刻任务
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopTask(EventStopTask eventStopTask) {
        // 界面刷新
        getTable();
    }
}
