/*
 * Lets a logged-in conductor record a seat adjustment for one coach and send it to the server. The
 * conductor picks a coach, start and end stations, old and new seat types and seat numbers, and
 * can add a note. onCreate checks the cached login user and only then calls init, which loads the
 * coach numbers, stops and seat types that the selection dialogs and the seat-grid popup read by
 * list position. Submitting runs gsbdj_record on a new thread, which builds a tab-separated
 * request and a RecordBean and calls the service. It posts the result to handler, which on success
 * stores the record locally and closes the screen.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.linsh.utilseverywhere.ToastUtils;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.ConductorActivity;
import com.elravia.zjj.kyzc2018.adapter.AdapterRvMain;
import com.elravia.zjj.kyzc2018.adapter.GridviewAdapter;
import com.elravia.zjj.kyzc2018.bean.CertificateBean;
import com.elravia.zjj.kyzc2018.bean.RecordBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TrainSeatBean;
import com.elravia.zjj.kyzc2018.constant.FileCache;
import com.elravia.zjj.kyzc2018.constant.TRSDataCache;
import com.elravia.zjj.kyzc2018.controler.FuctionControler;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.rallelin.utils.DateHelper;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.ExceptionMsg;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcResponse;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Form state lives in fields shared between the dialogs, the seat popup and the upload thread, so
 * each pick only updates a field or a TextView until submission reads them all back.
 */
public class LosePropertyActivity extends AppCompatActivity {

    private List<Object> lists = new ArrayList<>();

    private AdapterRvMain adapter = null;
    private Context context;
    /**
     * Coach whose seats are loaded. It keeps "01" only when DBUtil returns no coach numbers; init
     * replaces it with the first coach and the coach dialog with the picked one.
     */
    private String coach = "01";

    private TextView tv_show;// 用于显示选中的条目数量
    private Button bt_selectall; // 全选
    private Button bt_cancel; // 全不选
    private Button bt_sumit; // 提交
    private Button bt_deselectall; // 反选
    private GridviewAdapter mAdapter;

    private PopupWindow popupWindow;
    private View popupView;
    private TranslateAnimation animation;

    private GridView gd;
    /**
     * Count of seats marked in the grid. Item taps and the select buttons raise and lower it, and
     * picking a coach resets it to 0.
     */
    private int checkNum;
    /**
     * Seats of the current coach from DBUtil.queryTrainSeats, plus the "无座" entry once the popup
     * is built; grid positions and the selection map use the same indexes.
     */
    private List<TrainSeatBean> listAmount;
    private List<String> coachNos;
    private List<StopTimeBean> stopList;
    /**
     * Holds only the record built by the last submission, so the success branch of handler saves
     * exactly what was sent.
     */
    private List<RecordBean> recordList;
    /**
     * Seat-type codes for the old and new seat type; the seat dialog sets them, but gsbdj_record
     * recomputes both from the displayed names before sending.
     */
    private String seatstartId;
    private String seatendId;
    /**
     * Tells the shared station and seat-type dialogs whether a pick fills the start or the end
     * field; onClick sets it just before opening a dialog.
     */
    private boolean isStart;
    /**
     * Note length shown as "(n/20)"; onTextChanged overwrites the value from beforeTextChanged
     * with the full text length before afterTextChanged displays it.
     */
    private int LoseNum;
    private List<CertificateBean> seatList;
    /**
     * Seat-type code to display name, taken from TRSDataCache in init.
     */
    private ConcurrentHashMap<String, String> seatTypeMap = new ConcurrentHashMap<>();
    /**
     * Reverse of seatTypeMap, name to code, used to turn the displayed seat-type names back into
     * codes when submitting.
     */
    private ConcurrentHashMap<String, String> seatTypeMapN2K = new ConcurrentHashMap<>();
    private User loginUser = null;
    @BindView(R.id.iv_t0)
    ImageView ivT0;
    @BindView(R.id.tv_t0)
    TextView tvT0;
    @BindView(R.id.iv_t1)
    ImageView ivT1;

    @BindView(R.id.tv_t2)
    TextView tv_t2;

    //车次车厢号
    @BindView(R.id.rl_trainno)
    RelativeLayout rlTrain;
    //车厢座位号
    @BindView(R.id.rl_seats)
    RelativeLayout rlSeat;
    @BindView(R.id.bz_tv1)
    TextView bz_tv1;
    @BindView(R.id.bz_tv2)
    TextView bz_tv2;
    @BindView(R.id.bz_tv3)
    TextView bz_tv3;
    //提交按钮
    @BindView(R.id.btn_query)
    Button btnQuery;
    //备注
    @BindView(R.id.ed_note)
    EditText edNote;
    //备注字数
    @BindView(R.id.tv_nodes)
    TextView tvNodes;
    // 车厢号
    @BindView(R.id.tv_trainno)
    TextView tvTrain;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.tv_startseats)
    TextView tvStartSeats;
    @BindView(R.id.tv_endseats)
    TextView tvEndSeats;
    //座位号
    @BindView(R.id.tv_seat)
    TextView tvSeat;

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there and
     * may touch views and finish the activity for the upload thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Success: the record list built in gsbdj_record is written to the local database
                // before the screen closes, so the record view can show it.
                case 1:
                    //接受result，显示处理结果；
                    String result1 = msg.getData().getString("value");
                    DBUtil.saveRecordLists(recordList);
                    Toast.makeText(LosePropertyActivity.this, "上报成功!", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                // Failure: the toast shows the "code---message" string built by the upload thread,
                // e.g. "-1---" followed by the exception text, and the form stays open for another
                // try.
                case 2:
                    //接受result，显示处理结果；
                    String result2 = msg.getData().getString("value");
                    Toast.makeText(LosePropertyActivity.this, result2, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    private String opNo = "";
    private String opName = "";
    private String bureau_name = "";
    private String bureau_code = "";
    private String dept_name = "";
    private String dept_code = "";
    private String trainno = "";
    private String startdate = "";
    private String traincode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loseproperty);
        ButterKnife.bind(this);
        // The login user supplies every operator, bureau, department and train field that init
        // copies into the request.
        loginUser = SharedPCache.getInstance().readLoginUser_init();
        // Without a user who has boarded, the screen opens the boarding screen and closes itself,
        // returning before init so none of the form data is loaded.
        if (loginUser == null || !loginUser.isDbczLogin()) {
            Intent intent = new Intent(this, ConductorActivity.class);
            intent.putExtra("title", "请实名登乘");
            startActivity(intent);
            ToastUtils.showNew("未登乘，请登乘后操作");
            this.finish();
            return;
        }
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void init() {
        // bureau_name and bureau_code both take the bureau code, and dept_name and dept_code both
        // take the kyd code, so each pair sends the same value in two fields.
        opNo = loginUser.getUserNo();
        opName = loginUser.getUserNanme();
        bureau_name = loginUser.getBrCode();
        bureau_code = loginUser.getBrCode();
        dept_name = loginUser.getKydCode();
        dept_code = loginUser.getKydCode();
        trainno = loginUser.getTrainNo();
        startdate = loginUser.getStartDate();
        traincode = loginUser.getTrainCode();
        recordList = new ArrayList<RecordBean>();
        context = this;
        tvT0.setText("席位调整");
        tv_t2.setText("席位调整记录");
        ivT1.setVisibility(View.VISIBLE);
        coachNos = DBUtil.queryCoachnos();
        stopList = DBUtil.queryAllStopTimes();
        // With no coach numbers the default "01" is kept and the coach field keeps its layout
        // text.
        if (coachNos.size() > 0) {
            coach = coachNos.get(0);
            tvTrain.setText(coach);
        }
        listAmount = DBUtil.queryTrainSeats(coach);
        // On the first call seatTypeMap is still the empty map from its field initializer, so the
        // file cache is loaded before TRSDataCache is read.
        if (seatTypeMap.size() == 0) {
            FileCache.allFileCache();//文件缓存
        }
        seatTypeMap.clear();
        seatTypeMapN2K.clear();
        // The field now points at the map returned by TRSDataCache instead of the one cleared
        // above.
        seatTypeMap = TRSDataCache.getSeatTypeMap();
        seatList = new ArrayList<>();
        // seatList follows this map's iteration order, which is the order the seat-type dialog
        // lists them. If two codes share a name, the code iterated last ends up in seatTypeMapN2K.
        for (String key : ((AbstractMap<String, String>) seatTypeMap).keySet()) {
            CertificateBean seatBean = new CertificateBean();
            seatBean.setId("" + key);
            seatBean.setName("" + seatTypeMap.get(key));
            seatList.add(seatBean);
            System.out.println("testuser   key= " + key + " and value= " + seatTypeMap.get(key));
            seatTypeMapN2K.put(seatTypeMap.get(key), key);
        }
    }

    /**
     * 车厢号选择
     */
    private void showCoachDialog(String title, List<HashMap<String, Object>> data, int default_id) {
        // Serves the coach picker. A null title or list becomes an empty string or list, so the
        // dialog still opens with no rows; default_id is not read.
        title = (null == title) ? "" : title;
        data = (null == data) ? new ArrayList<HashMap<String, Object>>() : data;

        AlertDialog ad = new AlertDialog.Builder(context).create();
        View dialogView = View.inflate(context, R.layout.select_dialog_list, null);
        ad.setView(dialogView);
        // The dialog is shown before its child views are looked up, which works because dialogView
        // was inflated and attached just above.
        ad.show();

        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
        ImageButton ibtn_close = (ImageButton) dialogView.findViewById(R.id.ibtn_close);
        ListView lv_select = (ListView) dialogView.findViewById(R.id.lv);

        SimpleAdapter sad = new SimpleAdapter(this, data, R.layout.select_adapter_list_item, new String[]{"text1"},
                new int[]{R.id.text1});

        tv_title.setText(title + "");
        ibtn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });

        lv_select.setAdapter(sad);
        lv_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes coachNos directly, which matches because onClick builds the
                // rows from coachNos in the same order.
                coach = coachNos.get(position);
                // Reloading seats and clearing popupWindow makes the next changeIcon rebuild the
                // grid for the new coach; the count is reset to match the fresh selection.
                listAmount = DBUtil.queryTrainSeats(coach);
                popupWindow = null;
                checkNum = 0;
                tvTrain.setText(coachNos.get(position));
                ad.dismiss();
            }
        });
    }

    /**
     * 车站选择
     */
    private void showStopListDialog(String title, List<HashMap<String, Object>> data, int default_id) {
        // Serves the station picker: same dialog layout as the coach picker, but the pick only
        // sets the start or end station text.
        title = (null == title) ? "" : title;
        data = (null == data) ? new ArrayList<HashMap<String, Object>>() : data;

        AlertDialog ad = new AlertDialog.Builder(context).create();
        View dialogView = View.inflate(context, R.layout.select_dialog_list, null);
        ad.setView(dialogView);
        ad.show();

        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
        ImageButton ibtn_close = (ImageButton) dialogView.findViewById(R.id.ibtn_close);
        ListView lv_select = (ListView) dialogView.findViewById(R.id.lv);

        SimpleAdapter sad = new SimpleAdapter(this, data, R.layout.select_adapter_list_item, new String[]{"text1"},
                new int[]{R.id.text1});

        tv_title.setText(title + "");
        ibtn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });

        lv_select.setAdapter(sad);
        lv_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping tv_start sets isStart true, so choosing the third row writes
                // stopList.get(2)'s station name into tvStart.
                if (isStart) {
                    tvStart.setText(stopList.get(position).getStationName());
                } else {
                    tvEnd.setText(stopList.get(position).getStationName());
                }
                ad.dismiss();
            }
        });
    }

    /**
     * 席别选择
     */
    private void showSeatListDialog(String title, List<HashMap<String, Object>> data, int default_id) {
        // Serves the seat-type picker; rows come from seatList in the same order, so position
        // picks the matching CertificateBean.
        title = (null == title) ? "" : title;
        data = (null == data) ? new ArrayList<HashMap<String, Object>>() : data;

        AlertDialog ad = new AlertDialog.Builder(context).create();
        View dialogView = View.inflate(context, R.layout.select_dialog_list, null);
        ad.setView(dialogView);
        ad.show();

        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
        ImageButton ibtn_close = (ImageButton) dialogView.findViewById(R.id.ibtn_close);
        ListView lv_select = (ListView) dialogView.findViewById(R.id.lv);

        SimpleAdapter sad = new SimpleAdapter(this, data, R.layout.select_adapter_list_item, new String[]{"text1"},
                new int[]{R.id.text1});

        tv_title.setText(title + "");
        ibtn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });

        lv_select.setAdapter(sad);
        lv_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isStart) {
                    tvStartSeats.setText(seatList.get(position).getName());
                    // This code is overwritten in gsbdj_record, which looks the code up again from
                    // the shown name.
                    seatstartId = seatList.get(position).getId();
                } else {
                    tvEndSeats.setText(seatList.get(position).getName());
                    seatendId = seatList.get(position).getId();
                }
                ad.dismiss();
            }
        });
    }

    /**
     * One handler for every bound view; the switch routes by view id.
     */
    @OnClick({R.id.iv_t0, R.id.iv_t1, R.id.rl_trainno, R.id.tv_start, R.id.tv_end, R.id.tv_startseats, R.id.tv_endseats,
            R.id.bz_tv1, R.id.bz_tv2, R.id.bz_tv3, R.id.ed_note,
            R.id.tv_seat, R.id.tv_t2, R.id.btn_query})
    public void onClick(View view) {
        HashMap<String, Object> map = null;
        switch (view.getId()) {
            case R.id.iv_t0:
                finish();
                break;
            case R.id.iv_t1:
                // FuctionControler may return null for "记录", in which case nothing opens; the
                // "lose" extra is passed to the screen it returns.
                Intent intent0 = FuctionControler.getFuctionByName("记录", context);
                if (intent0 != null) {
                    intent0.putExtra("type", "lose");
                    context.startActivity(intent0);
                }
                break;
            case R.id.tv_t2:
                Intent intent1 = FuctionControler.getFuctionByName("记录", context);
                if (intent1 != null) {
                    intent1.putExtra("type", "lose");
                    context.startActivity(intent1);
                }
                break;
            case R.id.rl_trainno:
                // Each row is a map with the single key "text1", matching the from-array given to
                // SimpleAdapter in the dialogs.
                List<HashMap<String, Object>> data_select = new ArrayList<>();
                if (coachNos.size() > 0) {
                    for (int i = 0; i < coachNos.size(); i++) {
                        map = new HashMap<>();
                        map.put("text1", "" + coachNos.get(i));
                        data_select.add(map);
                    }
                }
                showCoachDialog("车厢号", data_select, 1);
                break;
            case R.id.tv_start:
                isStart = true;
                // The station dialog reads isStart when a row is tapped, so it must be set before
                // the dialog opens.
                List<HashMap<String, Object>> data = new ArrayList<>();
                if (stopList.size() > 0) {
                    for (int i = 0; i < stopList.size(); i++) {
                        map = new HashMap<>();
                        map.put("text1", "" + stopList.get(i).getStationName());
                        data.add(map);
                    }
                }
                showStopListDialog("车站表", data, 1);
                break;
            case R.id.tv_end:
                isStart = false;
                List<HashMap<String, Object>> data1 = new ArrayList<>();
                if (stopList.size() > 0) {
                    for (int i = 0; i < stopList.size(); i++) {
                        map = new HashMap<>();
                        map.put("text1", "" + stopList.get(i).getStationName());
                        data1.add(map);
                    }
                }
                showStopListDialog("车站表", data1, 1);
                break;
            case R.id.tv_startseats:
                isStart = true;
                List<HashMap<String, Object>> dataseat = new ArrayList<>();
                if (seatList.size() > 0) {
                    for (int i = 0; i < seatList.size(); i++) {
                        map = new HashMap<>();
                        map.put("text1", "" + seatList.get(i).getName());
                        dataseat.add(map);
                    }
                }
                showSeatListDialog("席别", dataseat, 1);
                break;
            case R.id.tv_endseats:
                isStart = false;
                List<HashMap<String, Object>> dataseat1 = new ArrayList<>();
                if (seatList.size() > 0) {
                    for (int i = 0; i < seatList.size(); i++) {
                        map = new HashMap<>();
                        map.put("text1", "" + seatList.get(i).getName());
                        dataseat1.add(map);
                    }
                }
                showSeatListDialog("席别", dataseat1, 1);
                break;
            // Each preset note label replaces the whole note text, not appending to it.
            case R.id.bz_tv1:
                String str1 = bz_tv1.getText().toString();
                edNote.setText(str1);
                break;
            case R.id.bz_tv2:
                String str2 = bz_tv2.getText().toString();
                edNote.setText(str2);
                break;
            case R.id.bz_tv3:
                String str3 = bz_tv3.getText().toString();
                edNote.setText(str3);
                break;
            case R.id.ed_note:
                // The counter is only hooked up when the note field is clicked, so typing before
                // that leaves the "(n/20)" label unchanged. Example: after the click, typing "abc"
                // shows "(3/20)".
                edNote.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        LoseNum = after;
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        Editable edi_number = edNote.getText();
                        LoseNum = edi_number.length();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        tvNodes.setText("(" + LoseNum + "/20)");
                    }
                });
                break;
            case R.id.tv_seat:
                // The seat field opens the seat-grid popup anchored to itself.
                changeIcon(tvSeat);
                break;
            case R.id.btn_query:
                String start_trainno = tvStart.getText().toString().trim();
                String end_trainno = tvEnd.getText().toString().trim();
                String startseats = tvStartSeats.getText().toString().trim();
                String endeats = tvEndSeats.getText().toString().trim();
                // Both stations and both seat types must be non-empty after trimming; coach, seat
                // numbers and note are not checked. Example: with only the start station chosen
                // the toast shows and nothing is sent.
                if (start_trainno.equals("") || start_trainno == null || end_trainno.equals("") || end_trainno == null
                        || startseats.equals("") || startseats == null || endeats.equals("") || endeats == null) {
                    Toast.makeText(this, "请全部输入,备注可选", Toast.LENGTH_SHORT).show();
                    return;
                }
                gsbdj_record();
                break;
            default:
                break;
        }
    }

    // 后台线程上报席位调整记录
    public void gsbdj_record(){
        // Runs off the main thread because the service call blocks; every outcome ends as a
        // Message to handler.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // 14-digit timestamp used in the record key, as flag1 and as a later request
                // field.
                String nowTime = DateHelper.getStringByDate("yyyyMMddHHmmss", new Date());
                System.out.print("当前时间：" + nowTime);
                RpcResponse response = new RpcResponse();
                try {
                    // This local reads the coach shown on screen and hides the coach field.
                    String coach = tvTrain.getText().toString().trim();
                    String start_trainno = tvStart.getText().toString().trim();
                    String end_trainno = tvEnd.getText().toString().trim();
                    String startseats = tvStartSeats.getText().toString().trim();
                    String endeats = tvEndSeats.getText().toString().trim();
                    // Codes come from the displayed names through the reverse map; a name missing
                    // from it sends an empty code.
                    seatstartId = seatTypeMapN2K.get(startseats)==null?"":seatTypeMapN2K.get(startseats);
                    seatendId =  seatTypeMapN2K.get(endeats)==null?"":seatTypeMapN2K.get(endeats);
                    String seats = tvSeat.getText().toString().trim();
                    String note = edNote.getText().toString().trim();
                    // "0900" is used when no stop matches the start station. The loop does not
                    // stop at a match, so if two stops share a name the later one's time wins.
                    // Example: stops A at 0800 and B at 0930 with start B give "0930".
                    String start_time = "0900";
                    for (int i = 0; i < stopList.size(); i++) {
                        StopTimeBean stopTimeBean = stopList.get(i);
                        if (stopTimeBean.getStationName().equals(start_trainno)) {
                            start_time = stopTimeBean.getStartTime();
                        }
                    }
                    // The first field joins startdate, trainno and nowTime with no separator as
                    // the record key, and the rest are tab-separated in a fixed order. The "\t\t"
                    // after the seats leaves the end-seat field empty. The RecordBean below holds
                    // the same values, so a change to one should be mirrored in the other.
                    String params = startdate+trainno+nowTime + "\t" + startdate + "\t" + start_time + "\t" + traincode + "\t" + trainno + "\t"
                            + start_trainno + "\t" + end_trainno + "\t" + bureau_name + "\t" + bureau_code + "\t"
                            + dept_name + "\t" + dept_code + "\t" + "" + "\t" + ""
                            + "\t" + opName + "\t" + opNo + "\t" + coach + "\t" + seats + "\t\t" + start_trainno
                            + "\t" + end_trainno + "\t" + "" + "\t"
                            + seatstartId + "\t" + seatendId + "\t" + "0" + "\t"
                            + "席位票价" + "\t" + "" + "\t" + note + "\t" + nowTime + "\t" + ""
                            + "\t" + "" + "\t" + "" + "\t" + "" + "\t0";
                    RecordBean recordBean = new RecordBean();
                    recordBean.setDepart_date(startdate);
                    recordBean.setStart_time(start_time);
                    recordBean.setTrain_code(traincode);
                    recordBean.setTrain_no(trainno);
                    recordBean.setStart_station_name(start_trainno);
                    recordBean.setEnd_station_name(end_trainno);
                    recordBean.setBureau_name(bureau_name);
                    recordBean.setBureau_code(bureau_code);
                    recordBean.setDept_name(dept_name);
                    recordBean.setDept_code(dept_code);
                    recordBean.setTeam_name( "");
                    recordBean.setGroup_name("");
                    recordBean.setE_name(opName);
                    recordBean.setPhone_no(opNo);
                    recordBean.setCoach_no(coach);
                    recordBean.setStart_seat_no(seats);
                    recordBean.setEnd_seat_no("");
                    recordBean.setStation_range_begin(start_trainno);
                    recordBean.setStation_range_end(end_trainno);
                    recordBean.setA_stations("");
                    recordBean.setOld_seat_type(seatstartId);
                    recordBean.setNew_seat_type(seatendId);
                    recordBean.setRecord_type_code("0");
                    recordBean.setRecord_type_name("席位票价");
                    recordBean.setTicket_no("");
                    recordBean.setOther(note);
                    recordBean.setFlag1(nowTime);
                    recordBean.setFlag2("");
                    recordBean.setFlag3("");
                    recordBean.setFlag4("");
                    recordBean.setFlag5("");
                    recordBean.setOperate_type("0");
                    recordBean.setRecord_type("0");
                    // The list is cleared first so it holds only this submission when the success
                    // branch saves it.
                    recordList.clear();
                    recordList.add(recordBean);
                    // Mode 1, the tab-separated params and the version string are passed as they
                    // stand; an exception here leaves response as the empty object made above.
                    response = new ZcService().univers_command_query(1, params, "0","V2.002.00");
                } catch (RpcException e) {
                    // An error code that converts to 0 is replaced by -1, so retcode 0 only means
                    // success. Example: code 0 becomes -1 and code 12 stays 12.
                    response.setErrorMsg(e.getMessage());
                    response.setRetcode(Integer.valueOf(e.getCode())==0?-1:Integer.valueOf(e.getCode()));
                    e.printStackTrace();
                }catch (BusinessException e) {
                    ExceptionMsg businessExceptionMessage = e.getBusinessExceptionMessage();
                    response.setErrorMsg(businessExceptionMessage.getMessage());
                    response.setRetcode(Integer.valueOf(businessExceptionMessage.getCode())==0?-1:Integer.valueOf(businessExceptionMessage.getCode()));
                    e.printStackTrace();
                }  catch (Exception e) {
                    // Any other exception gets retcode -1 and its message.
                    e.printStackTrace();
                    response.setErrorMsg(e.getMessage());
                    response.setRetcode(-1);
                }
                Message msg = new Message();
                Bundle data = new Bundle();
                // Builds "0---" plus the response body on success, otherwise the retcode and error
                // message, such as "-1---" plus the exception text.
                String jsonString = response.getRetcode() == 0 ? response.getRetcode() + "---" + response.getResponseBody().toString() : response.getRetcode() + "---" + response.getErrorMsg();
                if (response.getRetcode() == 0) {
                    data.putString("value", jsonString);
                    msg.setData(data);
                    msg.what = 1;
                } else {
                    data.putString("value", jsonString);
                    msg.setData(data);
                    msg.what = 2;
                }
                // Hands the outcome to the main thread, where handler shows it and on success
                // saves the record.
                handler.sendMessage(msg);
            }
        };

        // Each submission starts its own thread; nothing stops a second tap from sending another
        // request.
        Thread thread = new Thread(runnable);
        thread.start();
    }

    //弹出座位选择框
    private void changeIcon(final View view) {
        //加载布局为一个视图
        if (null == popupWindow) {
            // The popup is built on the first call and after each coach change, and reused
            // otherwise. Only then is the "无座" (no seat) entry appended to the end of listAmount.
            TrainSeatBean seatBean = new TrainSeatBean();
            seatBean.setSeatNo("无座");
            listAmount.add(listAmount.size(),seatBean);
            popupView = View.inflate(this, R.layout.gridview_list, null);
            // The popup fills the screen, so the grid and its buttons cover the form while it is
            // open.
            popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            gd = (GridView) popupView.findViewById(R.id.gd);
            bt_selectall = (Button) popupView.findViewById(R.id.bt_selectall);
            bt_cancel = (Button) popupView.findViewById(R.id.bt_cancelselectall);
            bt_sumit = (Button) popupView.findViewById(R.id.bt_submit);
            tv_show = (TextView) popupView.findViewById(R.id.tv);
            // The adapter gets the same list object, so the "无座" entry added above is shown as the
            // last grid cell.
            mAdapter = new GridviewAdapter(listAmount,this);
            gd.setAdapter(mAdapter);
            bt_selectall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectAll();
                }
            });
            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelselectall();
                }
            });
            bt_sumit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit();
                }
            });
            // 设置每个GridView Item的点击事件
            gd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The static selection map from GridviewAdapter is keyed by position; a tap
                    // flips both the map entry and the bean's check flag and moves the count by
                    // one. Example: with 2 selected, tapping a selected seat leaves 1.
                    if (GridviewAdapter.getIsSelected().get(position)) {
                        GridviewAdapter.getIsSelected().put(position, false);
                        listAmount.get(position).setCheck(false);
                        checkNum--;
                    } else {
                        GridviewAdapter.getIsSelected().put(position, true);
                        listAmount.get(position).setCheck(true);
                        checkNum++;
                    }
                    // 选中状态改变，调用更新方法
                    dataChanged();
                }
            });
            //点击外部可以关闭
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            //popupWindow的动画
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, 1f,
                    Animation.RELATIVE_TO_PARENT, 0);
            // The animation starts the content one full parent height below its place and slides
            // it up to 0, speeding up over 200 ms.
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);
        }
        // PopupWindow ignores a show request while it is already showing, so dismissing first
        // makes the popup reopen and replay the animation.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Centred horizontally in the window that holds the anchor view, with no offset.
        popupWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, 0);
        popupView.startAnimation(animation);
    }

    //定义一个数量变化的方法
    private void dataChanged() {
        // 通知适配器更新视图
        mAdapter.notifyDataSetChanged();
        // 同时更新用于显示选中条目数量的TextView显示最新的checkNum数值
        tv_show.setText("已选中" + checkNum + "项");
    }

    // 全选按钮的回调方法
    private void selectAll() {
        // Marks every position, including "无座", in the selection map only; the beans' check flags
        // are left as they were. Example: 40 seats plus "无座" sets the count to 41.
        for (int i = 0; i < listAmount.size(); i++) {
            GridviewAdapter.getIsSelected().put(i, true);
        }
        checkNum = listAmount.size();
        dataChanged();
    }

    // 全不选按钮的回调方法
    private void cancelselectall() {
        // Only entries that are currently selected reduce the count, so it falls to 0 when it was
        // kept in step with the map.
        for (int i = 0; i < listAmount.size(); i++) {
            if (GridviewAdapter.getIsSelected().get(i)) {
                GridviewAdapter.getIsSelected().put(i, false);
                checkNum--;
            }
        }
        dataChanged();
    }

    // 反选按钮的回调方法
    private void deselectall() {
        for (int i = 0; i < listAmount.size(); i++) {
            if (GridviewAdapter.getIsSelected().get(i)) {
                GridviewAdapter.getIsSelected().put(i, false);
                checkNum--; // 数量减1
            } else {
                GridviewAdapter.getIsSelected().put(i, true);
                checkNum++; // 数量加1
            }
        }
        // 数量发生改变，调用更新方法
        dataChanged();
    }

    //提交
    private void submit() {
        String s = "";
        // selectID is reused across submissions, so it is emptied before collecting.
        selectID.clear();
        //遍历集合，得到选中的checkbox的位置
        for (int i = 0; i < GridviewAdapter.getIsSelected().size(); i++) {
            if (GridviewAdapter.getIsSelected().get(i)) {
                selectID.add(listAmount.get(i).getSeatNo());
            }
        }
        // With nothing selected an alert is shown and the popup stays open.
        if (selectID.size()==0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("没有选中任何记录");
            builder.show();
        } else {
            // Seat numbers are joined with no separator. Example: "05" and "06" give "0506", and a
            // selected "无座" is included as text.
            for (int i = 0; i < selectID.size(); i++) {
                s = s + selectID.get(i);
            }
            tvSeat.setText(s);
            // Closing the popup keeps it and its selection for reuse until another coach is
            // picked.
            popupWindow.dismiss();
        }
    }

    //定义一个保存被选中checkbox的list集合
    List<String> selectID = new ArrayList<String>();
}
