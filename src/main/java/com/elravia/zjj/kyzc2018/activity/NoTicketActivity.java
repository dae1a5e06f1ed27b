/*
 * Records a passenger found without a valid ticket for this train. Pickers and text fields collect
 * the original ticket kind, the stations, seat, coach and identity document, and DBUtil stores the
 * result as a SeatCheckBean. onCreate binds the views, loads the stop list that feeds both station
 * pickers, and fills layoutList, which clear() walks after each successful save. Every picker goes
 * through showDialog, and its callback writes the chosen label into one TicketLayout; saveData
 * compares those labels as literal strings, so the picker labels and the saveData comparisons must
 * stay in step. The document number can also be filled by the FormManager camera recognizer that
 * ocrScan starts.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.ToastUtils;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.elravia.zjj.kyzc2018.views.TicketLayout;
import com.rallelin.zcapi.model.User;

import dalravex.engine.EngineManager;
import dalravex.engine.FormDataCallBack;
import dalravex.form.FormManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手动登记
 */
public class NoTicketActivity extends AppCompatActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_t0)
    ImageView imgBack;

    @BindView(R.id.tl_ticket_type)
    TicketLayout ticketType;

    @BindView(R.id.tl_original_ticket)
    TicketLayout originalTicket;  //原票 对应 sex 本列票7，非本列票9，无票8

    @BindView(R.id.tl_original_train_code)
    TicketLayout originalTrainCode;  //原车次

    @BindView(R.id.tl_start_station)
    TicketLayout startStation;   //发站

    @BindView(R.id.tl_arrive_station)
    TicketLayout arriveStation;   //到站

    @BindView(R.id.tl_seats)
    TicketLayout seats;   //座位(无座、手工输入)

    @BindView(R.id.tl_coach)
    TicketLayout coach;   //车厢号

    @BindView(R.id.tl_seat_code)
    TicketLayout seatCode;   //座位号

    @BindView(R.id.tl_id_type)
    TicketLayout idType;   //证件类型

    @BindView(R.id.tl_id_no)
    TicketLayout idNo;   //证件号

    @BindView(R.id.btn_save)
    Button save;



    @BindView(R.id.tv_right0)
    TextView tvRight;

    /**
     * Stops of the current train, loaded in onCreate from DBUtil.queryAllStopTimes and read again
     * each time a station picker opens, which lists their station names in this order.
     */
    private List<StopTimeBean> stopTimeBeans;
    /**
     * Nine layouts that clear() resets after a save; ticketType is not among them, so its fixed
     * text survives clearing.
     */
    private TicketLayout[] layoutList;

    /**
     * Choices for the coach picker: 01 to 20 followed by A1 to A3, 23 entries in all; the chosen
     * string is stored unchanged as the coach number.
     */
    private String[] coachs = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17",
            "18", "19", "20", "A1", "A2", "A3"};


    /**
     * One ButterKnife handler for all picker fields and buttons. The typed fields idNo, seatCode
     * and originalTrainCode are not listed here; saveData reads them through getDataEdit instead
     * of from a picker.
     */
    @OnClick({R.id.tl_id_type, R.id.tl_coach, R.id.tl_start_station, R.id.tl_arrive_station, R.id.tl_seats,
            R.id.btn_save,R.id.iv_t0, R.id.tl_original_ticket, R.id.tv_right0})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_t0: {
                this.finish();
                break;
            }
            case R.id.tl_id_type: {
                // Maps document codes to labels: the label is shown in the field, and the code,
                // kept through setDataEdit, is what saveData stores as PsgIdtype.
                final Map<String, String> passengerIDTypeMap = new HashMap<>();
                passengerIDTypeMap.put("1", "二代身份证");
                passengerIDTypeMap.put("3", "临时身份证");
                passengerIDTypeMap.put("B", "护照");
                passengerIDTypeMap.put("E", "港澳通行证");
                passengerIDTypeMap.put("F", "台湾通行证");
                passengerIDTypeMap.put("H", "外国人居留证");
                passengerIDTypeMap.put("P", "其他证件");
                final ArrayList<String> ticketType = new ArrayList();
                // HashMap iteration order is not fixed, so the picker order follows keySet. For
                // that reason the code is found by matching the label below, not by the row's
                // position.
                for (String key : passengerIDTypeMap.keySet()) {
                    ticketType.add("" + passengerIDTypeMap.get(key));
                }
                showDialog("请选择证件类型", ticketType, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        idType.setDataText(ticketType.get(position));
                        // Labels are unique, so exactly one key matches; for example, picking 护照
                        // stores code B in the edit part of idType.
                        for (String key : passengerIDTypeMap.keySet()) {
                            if (TextUtils.equals(passengerIDTypeMap.get(key), ticketType.get(position))) {
                                idType.setDataEdit(key);
                            }
                        }
                        // The tip icon marks types that the idNo scan handles. Every label except
                        // 其他证件 turns it on, which matches the branches of the image listener in
                        // initView.
                        if (idType.getDataText().contains("身份证") || idType.getDataText().contains("外国人居留证")) {
                            idType.setImgTipsVisibility(true);
                        } else if (idType.getDataText().contains("护照")) {
                            idType.setImgTipsVisibility(true);
                        } else if (idType.getDataText().contains("港澳")) {
                            idType.setImgTipsVisibility(true);
                        } else if (idType.getDataText().contains("台湾")) {
                            idType.setImgTipsVisibility(true);
                        } else {
                            idType.setImgTipsVisibility(false);
                        }
                    }
                });
                break;
            }
            case R.id.tl_coach: {
                final ArrayList<String> coachList = new ArrayList(Arrays.asList(coachs));
                showDialog("请选择席位", coachList, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        coach.setDataText(coachList.get(position));
                    }
                });
                break;
            }
            case R.id.tl_arrive_station://到站
            {
                final ArrayList<String> endStations = new ArrayList<>();
                // Uses the same stop list as the departure picker; nothing here stops the same
                // station from being chosen for both ends.
                for (int i = 0, len = stopTimeBeans.size(); i < len; i++) {
                    endStations.add(stopTimeBeans.get(i).getStationName());
                }
                showDialog("请选择到站", endStations, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        arriveStation.setDataText(endStations.get(position));
                    }
                });
                break;
            }
            case R.id.tl_start_station://发站
            {
                final ArrayList<String> startStations = new ArrayList<>();
                for (int i = 0, len = stopTimeBeans.size(); i < len; i++) {
                    startStations.add(stopTimeBeans.get(i).getStationName());
                }
                showDialog("请选择发站", startStations, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        startStation.setDataText(startStations.get(position));
                    }
                });
                break;
            }
            case R.id.tl_seats: {
                //座位(无座、手工输入)
                final ArrayList<String> seatList = new ArrayList<>();
                seatList.add("无座");
                seatList.add("手工输入");
                showDialog("请选择席位", seatList, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        seats.setDataText(seatList.get(position));
                        // Only 手工输入 shows seatCode for typing. 无座 hides it, and saveData then
                        // takes the seat number from DBUtil.getMaxNoSeatno instead.
                        if (seatList.get(position).equals("手工输入")) {
                            seatCode.setVisibility(View.VISIBLE);
                        } else {
                            seatCode.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            }
            case R.id.btn_save: {
                saveData();
                break;
            }
            case R.id.tv_right0: {
                //已登记旅客
                startActivity(new Intent(NoTicketActivity.this, SelectNoTicketActivity.class));
                break;
            }
            case R.id.tl_original_ticket://原票
            {
                final ArrayList<String> originalTicketList = new ArrayList<>();
                originalTicketList.add("无票");
                originalTicketList.add("本列票");
                originalTicketList.add("非本列票");
                showDialog("请选择原票种类", originalTicketList, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String text = originalTicketList.get(position);
                        originalTicket.setDataText(text);
                        // Only 非本列票 shows the original train code field, and saveData requires
                        // that field only in the same case.
                        if ("非本列票".equals(text)) {
                            originalTrainCode.setVisibility(View.VISIBLE);
                        } else {
                            originalTrainCode.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            }
            default:
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first empty one with a toast, so each
     * tap reports only one problem. On success it builds and stores one SeatCheckBean, then
     * empties the form.
     */
    private void saveData() {
        if (TextUtils.isEmpty(originalTicket.getDataText())) {
            ToastUtils.showToast(NoTicketActivity.this, "原票不能为空");
            return;
        }
        // The original train code is checked only for 非本列票, the one case where that field is
        // shown.
        if (TextUtils.equals(originalTicket.getDataText(), "非本列票") && TextUtils.isEmpty(originalTrainCode.getDataEdit())) {
            ToastUtils.showToast(NoTicketActivity.this, "原车次不能为空");
            return;
        }
        if (TextUtils.isEmpty(startStation.getDataText())) {
            ToastUtils.showToast(NoTicketActivity.this, "发站不能为空");
            return;
        }
        if (TextUtils.isEmpty(arriveStation.getDataText())) {
            ToastUtils.showToast(NoTicketActivity.this, "到站不能为空");
            return;
        }
        if (TextUtils.isEmpty(seats.getDataText())) {
            ToastUtils.showToast(NoTicketActivity.this, "席位不能为空");
            return;
        }

        if (TextUtils.isEmpty(coach.getDataText())) {
            ToastUtils.showToast(NoTicketActivity.this, "车厢号不能为空");
            return;
        }
        // Coach is required even for 无座; the seat number is required only when 手工输入 was chosen.
        if (TextUtils.equals(seats.getDataText(), "手工输入") && TextUtils.isEmpty(seatCode.getDataEdit())) {
            ToastUtils.showToast(NoTicketActivity.this, "席位号号不能为空");
            return;
        }
        if (TextUtils.isEmpty(idType.getDataText())) {
            ToastUtils.showToast(NoTicketActivity.this, "证件类型不能为空");
            return;
        }
        if (TextUtils.isEmpty(idNo.getDataEdit())) {
            ToastUtils.showToast(NoTicketActivity.this, "证件号不能为空");
            return;
        }
        // The cached login user supplies the train number and date; if no user is cached, the bean
        // is saved without them.
        User user = SharedPCache.getInstance().readLoginUser_init();
        //保存到本地数据库
        SeatCheckBean bean = new SeatCheckBean();

        // The original ticket kind is encoded in PsgSex as noted on the originalTicket field. 非本列票
        // also takes the typed train code.
        if(originalTicket.getDataText().equals("无票")){
            bean.setPsgSex("8");
        }else if(originalTicket.getDataText().equals("非本列票")){
            bean.setPsgSex("9");
            bean.setTrainNo(originalTrainCode.getDataEdit());
        }else if(originalTicket.getDataText().equals("本列票")){
            bean.setPsgSex("7");
            if(user!=null){
                bean.setTrainNo(user.getTrainCode()+"");
            }
        }

        // Stations are stored as the values TrainUtil.nameToNo returns for the chosen names, not
        // as the names themselves.
        bean.setBoardStation(TrainUtil.nameToNo(startStation.getDataText()));
        bean.setArriveStation(TrainUtil.nameToNo(arriveStation.getDataText()));
        bean.setCoachNo(coach.getDataText());
        if (TextUtils.equals(seats.getDataText(), "手工输入")) {
            bean.setSeatNo(seatCode.getDataEdit());
        } else {
            bean.setSeatNo(DBUtil.getMaxNoSeatno());
        }
        // Every record from this screen gets ticket type 1, Flag1 1 and an empty Flag2.
        bean.setTicketType("1");
        bean.setPsgIdtype(idType.getDataEdit());
        bean.setPsgIdno(idNo.getDataEdit());

        // For every kind except 非本列票, the train number comes from user.getTrainNo and replaces the
        // getTrainCode value set above for 本列票; the code typed for 非本列票 is kept.
        if(user!=null){
            if(!originalTicket.getDataText().equals("非本列票")){
                bean.setTrainNo(user.getTrainNo() + "");
            }
            bean.setTrainDate(user.getStartDate() + "");
        }

        bean.setFlag1("1");//标记无票旅客
        bean.setFlag2("");
        DBUtil.saveSeatCheck(bean);

        ToastUtils.showToast(NoTicketActivity.this, "数据已保存");

        // clear() resets only the field texts; seatCode and originalTrainCode keep whatever
        // visibility the last selection gave them.
        clear();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_ticket);
        ButterKnife.bind(this);
        initView();
        // Loaded once per creation, so the station pickers show the stops as they were at that
        // time.
        stopTimeBeans = DBUtil.queryAllStopTimes();

        // Fixed display text for ticket type; saveData never reads it.
        ticketType.setDataText("全");

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("已登记旅客");

        // Starts the recognition engine here, before the idNo image can start ocrScan.
        EngineManager.getInstance().initEngine(this);


        // Built after ButterKnife.bind so that every entry is a bound view; clear() would fail if
        // it ran before this line.
        layoutList = new TicketLayout[]{originalTicket, startStation, arriveStation, seats, coach, seatCode, idNo, idType, originalTrainCode};


    }

    private void initView() {
        tvTitle.setText("手动登记");

        // The image on the idNo field starts a camera scan whose card type depends on the chosen
        // document label. 其他证件 matches no branch, so tapping does nothing for it.
        idNo.setImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(idType.getDataText())) {
                    ToastUtils.showToast(NoTicketActivity.this, "证件类型不能为空");
                    return;
                }
                if (idType.getDataText().contains("身份证") ||
                        idType.getDataText().contains("外国人居留证")) {
                    ocrScan(18);
                } else if (idType.getDataText().contains("护照")) {
                    //护照
                    ocrScan(13);
                } else if (idType.getDataText().contains("港澳")) {
                    //港澳
                    ocrScan(15);
                } else if (idType.getDataText().contains("台湾")) {
                    //台湾
                    ocrScan(10);
                }
            }
        });
    }

    /**
     * Time of the last accepted detection. It is shared across scans and used to drop repeat
     * callbacks that arrive within one second.
     */
    private long mOldTime = 0;

    /**
     * Sets up the shared FormManager and starts recognition. The callback tags the raw recognized
     * text with cardType, then takes the document number out of that tagged string.
     */
    public void ocrScan(final int cardType) {
        FormManager.getInstance().setPackageName(getApplicationInfo().packageName);
        FormManager.getInstance().useSubmit(false);
        FormManager.getInstance().setAutoFlash(true);
        FormManager.getInstance().setRecoSupportOrientation(FormManager.supportOrientations.allSupport);//设置支持所有识别角度
        String xml = "mrz.xml";
        // Card type 18 uses mrzid.xml; every other type uses mrz.xml.
        if (cardType == 18) {
            xml = "mrzid.xml";
        }
        FormManager.getInstance().recognize(xml, new FormDataCallBack() {

            @Override
            public void onCardDetected(String mrzData, Bitmap bitmap) {
                String result;
                // Detections within 1000 ms of the last accepted one are ignored; for example, a
                // second hit 400 ms later leaves idNo as it is.
                if ((System.currentTimeMillis() - mOldTime) < 1000) {
                    return;
                }
                mOldTime = System.currentTimeMillis();
                // The prefix lets the branches below read the type back from the first two
                // characters. Every cardType passed from initView has two digits, so 13 gives
                // "13_" followed by the raw text, which starts at index 3.
                result = cardType + "_" + mrzData;
                if (result != null) {
                    try {
                        int typeCode = Integer.valueOf(result.substring(0, 2));
                        if (typeCode == 13) {
                            result = getPassportsn(result);
                        } else if (typeCode == 15) {
                            result = getHKCardsn(result);
                        } else if (typeCode == 10) {
                            result = getTaiwanCardsn(result);
                        }else if (typeCode == 18) {
                            // Drops the three-character prefix and uses the rest of the raw text
                            // as the number, unchanged.
                            result = result.substring(3,result.length());
                        }
                        // Text equal to null or NULL is not written. Any exception from the
                        // parsing above is caught and ignored, which leaves idNo unchanged.
                        if (!result.equals("null") && !result.equals("NULL")) {
                            idNo.setDataEdit(result);
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onCardDetected(List<Map<String, Object>> resultList) {

            }

            @Override
            public void onCameraDenied() {
            }
        }, this);
    }

    /**
     * Builds a one-column SimpleAdapter from list, with each row under key text1, and shows it in
     * a custom AlertDialog. Tapping a row calls listener with the same position and then dismisses
     * the dialog; the close button dismisses it without calling the listener.
     */
    private void showDialog(String title, final ArrayList<String> list, final AdapterView.OnItemClickListener listener) {
        List<Map<String, Object>> dialogList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            HashMap<String, Object> map = new HashMap();
            map.put("text1", "" + list.get(i));
            dialogList.add(map);
        }
        // A null title is shown as empty text.
        if (title == null) {
            title = "";
        }
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.select_dialog_list, null);
        dialog.setView(view);
        dialog.show();
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ImageButton ibtnClose = (ImageButton) view.findViewById(R.id.ibtn_close);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        SimpleAdapter adapter = new SimpleAdapter(this, dialogList, R.layout.select_adapter_list_item, new String[]{"text1"},
                new int[]{R.id.text1});

        tvTitle.setText(title);
        ibtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 清空Edit文本框
     */
    public void clear() {
        // Empties both the edit part and the text part of each layout, because different fields
        // keep their value in different parts.
        for (int i = 0; i < layoutList.length; i++) {
            layoutList[i].setDataEdit("");
            layoutList[i].setDataText("");
        }
    }

    /**
     * Takes the three characters at indices 5 to 7 of the tagged string and finds their last
     * occurrence. It returns the nine characters ending one before that point, with every <
     * removed. If the match falls before index 10, substring throws, and the catch in ocrScan
     * absorbs it.
     */
    private String getPassportsn(String gotachsn) {
        int index = gotachsn.lastIndexOf(gotachsn.substring(5, 8));
        String passportsn = gotachsn.substring(index - 10, index - 1);
        if (passportsn.contains("<")) {
            passportsn = passportsn.replaceAll("<", "");
        }
        return passportsn;
    }

    /**
     * Returns indices 5 to 12 of the tagged string, which are indices 2 to 9 of the raw text after
     * the three-character prefix.
     */
    private String getTaiwanCardsn(String gotachsn) {
        return gotachsn.substring(5, 13);
    }

    /**
     * Returns nine characters, indices 5 to 13 of the tagged string, which are raw indices 2 to
     * 10. A shorter string throws, and the catch in ocrScan absorbs it.
     */
    private String getHKCardsn(String gotachsn) {
        return gotachsn.substring(5, 14);
    }
}
