/*
 * Looks up a rail passenger's ticket by identity document number, shows it on one screen, and
 * caches the seat as checked when the ticket is on the logged-in user's train. onCreate takes the
 * number from the launching Intent and calls init, which picks a source by
 * VersonConfig.PASSENGER_INFO_TYPE. Type 2 reads local e-ticket rows and falls back to the command
 * 14 server query; type 1 reads local passenger rows and falls back to the command 15 query.
 * Server calls run on plain threads and report back through handler by message code, and each path
 * that finds a ticket ends in initView. On devices whose brand contains "HX" or "J20", volume-up
 * reads an ID card and reruns init, volume-down starts a code scan handled by mHandler, and
 * onDestroy powers the reader off.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.CheckEticketBean;
import com.elravia.zjj.kyzc2018.bean.EticketBean;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.bluetooth.RealNameTicketInfoBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.QRCodeResultHandleUtil;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.elravia.zjj.kyzc2018.util.VersonConfig;
import com.elravia.zjj.kyzc2018.util.ZcPsrUtils;
import com.rallelin.scan.ScanDevice;
import com.rallelin.utils.DateHelper;
import com.rallelin.ytk.Device;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.ExceptionMsg;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@Deprecated
public class IDNoSearchTicketActivity extends AppCompatActivity {

    @BindView(R.id.tv_traincode)
    TextView tv_traincode;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_coach)
    TextView tv_coach;
    @BindView(R.id.tv_seat)
    TextView tv_seat;
    @BindView(R.id.tv_traindate)
    TextView tv_traindate;
    @BindView(R.id.tv_fromStation)
    TextView tv_fromStation;
    @BindView(R.id.tv_toStation)
    TextView tv_toStation;
    @BindView(R.id.tv_idno)
    TextView tv_idno;
    @BindView(R.id.tv_idtype)
    TextView tv_idtype;
    @BindView(R.id.tv_seattype)
    TextView tv_seattype;
    @BindView(R.id.tv_tickettype)
    TextView tv_tickettype;
    @BindView(R.id.tv_traindate_time)
    TextView tv_traindate_time;
    @BindView(R.id.ticket_no_content)
    TextView ticket_no_content;
    @BindView(R.id.tv_scan_idno)
    TextView tv_scan_idno;
    @BindView(R.id.tv_scan_date)
    TextView tv_scan_date;
    @BindView(R.id.ticket_have_content)
    LinearLayout ticket_have_content;
    @BindView(R.id.ll_new_product)
    View ll_new_product;

    /**
     * Current document number. init overwrites it, and the server threads, the not-found texts and
     * realname_record read it from here rather than from a parameter.
     */
    private String IDno = null;
    /**
     * Read fresh on each init. Its train number decides whether a found ticket is cached, and its
     * start date goes into both server queries and the not-found text, so it must be non-null
     * before any lookup runs.
     */
    private User loginUser;
    /**
     * Only assigned by init on HX or J20 brand devices. The volume-down branch of onKeyDown and
     * mHandler dereference it, so init must have run first.
     */
    private ScanDevice scanDevice = null;
    private Device device = null;
    /**
     * Result of the last volume-up power-on, -1 until that key is pressed, with 0 meaning success.
     * mHandler declares a local of the same name, so its power-on result never lands here.
     */
    private int poweron = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idsear_ticket);
        ButterKnife.bind(this);
        // When the Intent is null, init is never called, so loginUser and scanDevice stay unset.
        Intent intnet = getIntent();
        if (intnet != null) {
            IDno = intnet.getStringExtra("IDno");
            init(IDno);
        }
    }

    /**
     * The parameter is first stored in the IDno field, so the local lookups, the type 1 server
     * query, realname_record and the not-found text all use the same number.
     */
    public void init(String IDno) {
        this.IDno = IDno;
        // Device singletons are fetched once. The null checks keep a second init, such as the one
        // triggered by a card read in onKeyDown, from fetching them again.
        if (Build.BRAND.contains("HX") || Build.BRAND.contains("J20")) {
            if (scanDevice == null)
                scanDevice = ScanDevice.getInstence();
            if (device == null)
                device = Device.getInstence();
        }
        // The extra view is only ever made visible here, never hidden, so it stays visible after a
        // later init for another train.
        if (TrainUtil.isGDC(PreferenceUtils.getInstance().getTrainCode())){
            ll_new_product.setVisibility(View.VISIBLE);
        }
        loginUser = SharedPCache.getInstance().readLoginUser_init();
        // Type 2 reads local e-ticket rows and type 1 reads local passenger rows. Any other value
        // leaves the screen as laid out.
        if (VersonConfig.PASSENGER_INFO_TYPE == 2) {
            List<EticketBean> etBean = DBUtil.queryEticketLists(IDno);
            // Only the first matching row is shown, and an empty list sends the lookup to the
            // server through realname_record. Integer.valueOf on the ticket type throws
            // NumberFormatException for a non-numeric code.
            if (etBean.size()>0) {
                ticket_have_content.setVisibility(View.VISIBLE);
                ticket_no_content.setVisibility(View.GONE);
                EticketBean eticketBean = etBean.get(0);
                // The arrival station is passed second and the boarding station third, which
                // matches initView's swapped parameter order.
                initView(eticketBean.getTrainNo(), eticketBean.getToStationName(), eticketBean.getFromStationName(),
                        eticketBean.getTrainDate(), eticketBean.getStartTime(), eticketBean.getCoachNo(),
                        eticketBean.getSeatNo(), StaticCode.getSeatNameById(eticketBean.getSeatTypeCode()),
                        eticketBean.getIdName(), IDno, eticketBean.getIdTypeName(), StaticCode.getTicketTypeNameById(
                                Integer.valueOf(eticketBean.getTicketType())));

                //缓存
                if (eticketBean.getTrainNo().equals(loginUser.getTrainNo())) {
                    // Station names go through TrainUtil.nameToNo before caching. Handler case 1
                    // does the same in reverse: it caches the raw server station values and
                    // converts only the displayed copies with noToName.
                    insertSeatBean(TrainUtil.nameToNo(eticketBean.getToStationName())
                            , TrainUtil.nameToNo(eticketBean.getFromStationName())
                            , eticketBean.getCoachNo()
                            , eticketBean.getSeatNo()
                            , eticketBean.getSeatTypeCode()
                    );
                }

            } else {
                realname_record();
            }
        }
        else if (VersonConfig.PASSENGER_INFO_TYPE == 1) {
            // A null result means no local record and falls through to the server thread below.
            ZcPsrBean zcPsrBean = DBUtil.queryZcPsrIdNum(IDno);
            if (zcPsrBean != null) {
                // A record whose train number fixTrainCode maps to null is not displayed. Message
                // 3 shows the not-found text instead.
                if (TrainUtil.fixTrainCode(zcPsrBean.getTrainNo()) != null) {
                    ticket_have_content.setVisibility(View.VISIBLE);
                    ticket_no_content.setVisibility(View.GONE);
                    // The seat number is reformatted with its seat type code for display only.
                    // insertCheckBean still caches the raw record.
                    String seatNo = TrainUtil.fixSeatNo(
                            zcPsrBean.getSeatNo(), zcPsrBean.getSeatTypeCode());
                    initView(zcPsrBean.getTrainNo(), zcPsrBean.getToStationName(), zcPsrBean.getFromStationName(),
                            zcPsrBean.getTrainDate(), zcPsrBean.getStartTime(), zcPsrBean.getCoachNo(),
                            seatNo, StaticCode.getSeatNameById(zcPsrBean.getSeatTypeCode()),
                            zcPsrBean.getIDName(), IDno, StaticCode.getPaperDisplayNameById(zcPsrBean.getIDType()), StaticCode.getTicketTypeNameById(
                                    Integer.valueOf(zcPsrBean.getTicketTypeCode())));
                    //缓存
                    if (zcPsrBean.getTrainNo().equals(loginUser.getTrainNo())) {
                        insertCheckBean(zcPsrBean);
                    }
                } else {
                    // The message is posted rather than handled inline, so the not-found text
                    // appears on a later pass of the main looper.
                    handler.sendEmptyMessage(3);
                }
                // Returns whenever a local record exists, even if fixTrainCode rejects its train
                // number. In that case the not-found text is shown and the server is not
                // asked.
                return;
            }
            //本地取不到数据就去服务器取
            new Thread(new Runnable() {//请求服务的线程
                @Override
                public void run() {
                    try {
                        RpcResponse rpcResponse = new RpcResponse();
                        ZcService zcService;
                        zcService = new ZcService();
                        int commandCode = 15;
                        // Sixteen tab-separated fields, most of them empty. The ID number is the
                        // third field, the login start date the eighth, the current time the ninth
                        // and the operator message the last, so adding or removing a tab shifts
                        // every later field.
                        String queryString = "0" + "\t"
                                + "\t"
                                + IDNoSearchTicketActivity.this.IDno + "\t"
                                + "\t"
                                + "\t"
                                + "\t"
                                + "\t"
                                + loginUser.getStartDate() + "\t"
                                + TimeUtil.getCurrentTime2() + "\t"
                                + "\t"
                                + "\t"
                                + "\t"
                                + "\t"
                                + "0" + "\t"
                                + "0" + "\t"
                                + ZcPsrUtils.PSR_OPERATER_MSG;
                        rpcResponse = zcService.univers_command_query(
                                commandCode, queryString, "0", "V2.002.00");
                        Gson gson = new Gson();
                        // Gson parses the body as a list before the not-found phrase is checked. A
                        // body that is not a JSON array therefore throws and ends in message 8,
                        // not 3.
                        List<ZcPsrBean> info = gson.fromJson(rpcResponse.getResponseBody().toString(),
                                new TypeToken<List<ZcPsrBean>>() {
                                }.getType());
                        // An empty list leads to the not-found text through message 3.
                        if (info.size() > 0) {
                            String str = rpcResponse.getResponseBody().toString();
                            // A non-empty list whose raw body contains the server's not-found
                            // phrase is still treated as no result.
                            if (str.contains("没有查到")) {
                                Message msg = new Message();
                                msg.what = 3;
                                handler.sendMessage(msg);
                                return;
                            }
                            // Only the first record is sent. It travels as a Serializable in the
                            // Message's Bundle so the main thread can render it.
                            ZcPsrBean zcPsrBean = info.get(0);
                            Message msg = new Message();
                            Bundle b = new Bundle();// 存放数据
                            b.putSerializable("ZcPsr", zcPsrBean);
                            msg.setData(b);
                            msg.what = 4;
                            handler.sendMessage(msg);

                        } else {
                            Message msg = new Message();
                            msg.what = 3;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        // Any failure, whether from the RPC call, a null body or parsing, is shown
                        // as a network error through message 8.
                        e.printStackTrace();
                        Message msg = new Message();
                        msg.what = 8;
                        handler.sendMessage(msg);
                    }
                }
            }).start();
        }
    }

    /**
     * Created as a field initializer on the main thread, so messages posted by worker threads run
     * their view updates there. Code 1 carries the command 14 reply from realname_record, 3 means
     * not found, 4 carries a command 15 record and 8 means a failed request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    Bundle b = msg.getData();
                    String value = b.getString("value");
                    // The value arrives as "0---" followed by the body, so the JSON array is cut
                    // from the first '['. A value without '[' makes indexOf return -1 and
                    // substring throw.
                    int begin = value.indexOf("[");
                    String json = value.substring(begin, value.length());
                    JsonParser parser = new JsonParser();
                    JsonArray jsonArray = parser.parse(json).getAsJsonArray();
                    Gson gson2 = new Gson();
                    if (jsonArray.size()>0) {
                        ticket_have_content.setVisibility(View.VISIBLE);
                        ticket_no_content.setVisibility(View.GONE);
                        tv_scan_idno.setVisibility(View.GONE);
                        tv_scan_date.setVisibility(View.GONE);
                        // Every entry is rendered into the same views, so the screen ends up
                        // showing the last one. Every entry on the logged-in train is still
                        // cached.
                        for (int i = 0; i < jsonArray.size(); i++) {
                            RealNameTicketInfoBean tempInfo =
                                    gson2.fromJson(jsonArray.get(i), RealNameTicketInfoBean.class);
                            String train_no = tempInfo.getTrain_no();
                            //前台显示中文站名，缓存仍用原始值
                            String to_station_name = tempInfo.getTo_station_name();
                            String to_station_display = TrainUtil.noToName(to_station_name);
                            String from_station_name = tempInfo.getFrom_station_name();
                            String from_station_display = TrainUtil.noToName(from_station_name);
                            String coach_no = tempInfo.getCoach_no();
                            String coach_no_display = TrainUtil.fixCoachNo(coach_no);
                            String seat_type = tempInfo.getSeat_type();
                            String seat_no = tempInfo.getSeat_no();
                            // Trimmed values are used for the display lookups, but insertSeatBean
                            // below receives the untrimmed seat number and type.
                            String seat_no_trim = seat_no.trim();
                            String seat_type_trim = seat_type.trim();
                            String seat_no_display = TrainUtil.fixSeatNo(seat_no_trim, seat_type_trim);
                            String name = tempInfo.getName();
                            String id_no = tempInfo.getId_no();
                            String seat_type_name = StaticCode.getSeatNameById(seat_type_trim);
                            String train_date = tempInfo.getTrain_date();
                            String ticket_type = StaticCode.getTicketTypeNameById(
                                    Integer.valueOf(tempInfo.getTicket_type()));
                            String id_type = StaticCode.getPaperDisplayNameById(tempInfo.getId_type());
                            // An empty departure time is passed because these entries supply none,
                            // and initView leaves it empty.
                            initView(train_no,
                                    to_station_display,
                                    from_station_display,
                                    train_date,
                                    "",
                                    coach_no_display,
                                    seat_no_display,
                                    seat_type_name,
                                    name,
                                    id_no,
                                    id_type,
                                    ticket_type);

                            //缓存
                            if (train_no.equals(loginUser.getTrainNo())) {
                                insertSeatBean(to_station_name, from_station_name, coach_no, seat_no, seat_type);
                            }
                        }
                    } else {
                        // An empty array shows the same not-found layout as message 3.
                        ticket_have_content.setVisibility(View.GONE);
                        ticket_no_content.setText("未查到信息");
                        ticket_no_content.setVisibility(View.VISIBLE);
                        tv_scan_idno.setVisibility(View.VISIBLE);
                        tv_scan_date.setVisibility(View.VISIBLE);
                        tv_scan_idno.setText("证件号码: " + IDno);
                        tv_scan_date.setText("日期: " + loginUser.getStartDate());
                    }
                    break;
                }
                // Message 3 comes both from init's local type 1 path and from the command 15
                // thread.
                case 3:
                    ticket_have_content.setVisibility(View.GONE);
                    ticket_no_content.setText("未查到信息");
                    ticket_no_content.setVisibility(View.VISIBLE);
                    tv_scan_idno.setVisibility(View.VISIBLE);
                    tv_scan_idno.setText("证件号码: " + IDno);
                    tv_scan_date.setText("日期: " + loginUser.getStartDate());
                    tv_scan_date.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    ticket_have_content.setVisibility(View.VISIBLE);
                    ticket_no_content.setVisibility(View.GONE);
                    // The cast matches the Serializable put by the command 15 thread. A null bean
                    // leaves the found layout visible with its previous texts.
                    ZcPsrBean zcPsrBean = (ZcPsrBean) msg.getData().getSerializable("ZcPsr");
                    if (zcPsrBean != null) {
                        getZcPsrBeanMessage(zcPsrBean);
                    }
                    break;
                // Only the main text changes here. The scan ID and date views keep whatever
                // visibility they already had.
                case 8:
                    ticket_have_content.setVisibility(View.GONE);
                    ticket_no_content.setText("网络异常");
                    ticket_no_content.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Unlike the local path in init, this shows the ID number stored in the record itself. It
     * checks fixTrainCode only to decide caching, so a record is displayed even when its train
     * code maps to null.
     */
    private void getZcPsrBeanMessage(ZcPsrBean zcPsrBean) {
        String seatNo = TrainUtil.fixSeatNo(
                zcPsrBean.getSeatNo(), zcPsrBean.getSeatTypeCode());
        initView(zcPsrBean.getTrainNo(), zcPsrBean.getToStationName(), zcPsrBean.getFromStationName(),
                zcPsrBean.getTrainDate(),  zcPsrBean.getStartTime(), zcPsrBean.getCoachNo(),
                seatNo, StaticCode.getSeatNameById(zcPsrBean.getSeatTypeCode()),
                zcPsrBean.getIDName(), zcPsrBean.getIDNumber(),StaticCode.getPaperDisplayNameById(zcPsrBean.getIDType()),
                StaticCode.getTicketTypeNameById(
                        Integer.valueOf(zcPsrBean.getTicketTypeCode())));
        String trainCode = TrainUtil.fixTrainCode(zcPsrBean.getTrainNo());
        if (trainCode != null && zcPsrBean.getTrainNo().equals(loginUser.getTrainNo())) {
            //缓存
            insertCheckBean(zcPsrBean);
        }
    }

    /**
     * Callers pass the arrival station as fromStation and the boarding station as toStations, and
     * the two setText calls swap them back, so tv_fromStation shows the boarding station.
     * traintime and idno must be non-null.
     */
    public void initView(String traincode, String fromStation, String toStations, String traindate,
                         String traintime, String coach, String seat, String seattype,
                         String name, String idno, String idtype, String tickettype) {
        Date date = null;
        try {
            // A train date such as 20180315 becomes 2018年3月15日 below. When parsing fails, date
            // stays null and the date view is cleared.
            date = stringToDate(traindate, "yyyyMMdd");
        } catch (Exception e) {
            Log.e("IDNoSearchActivity", "initView: 时间转换异常");
        }
        java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("yyyy年M月d日");
        String trainCodeNew = TrainUtil.fixTrainCode(traincode);
        // A time such as 0830 becomes 08:30. Anything shorter than four characters, such as the
        // empty string from handler case 1, is shown unchanged.
        String traintimefmt = traintime.length() >= 4
                ? traintime.substring(0, 2) + ":" + traintime.substring(2, 4)
                : traintime;
        // Numbers of 18 or more characters keep the first ten characters and everything from index
        // 14, with the four in between shown as ****. An 18-character number thus stays 18
        // characters long, and shorter numbers are shown in full.
        if (idno.length() > 17) {
            idno = idno.substring(0, 10) + "****" + idno.substring(14, idno.length());
        }
        tv_traincode.setText(trainCodeNew);
        tv_fromStation.setText(toStations);
        tv_toStation.setText(fromStation);
        tv_coach.setText(coach);
        tv_seat.setText(seat);
        tv_name.setText(name);
        tv_idno.setText(idno);
        tv_seattype.setText(seattype);
        tv_traindate.setText(date != null ? formatter.format(date) : "");
        tv_idtype.setText(idtype);
        tv_tickettype.setText(tickettype);
        tv_traindate_time.setText(traintimefmt);
    }

    /**
     * Builds a new SimpleDateFormat on each call. With its default lenient parsing, an
     * out-of-range month such as 13 rolls into the next year instead of failing, while text that
     * does not fit the pattern throws ParseException.
     */
    public static Date stringToDate(String dateStr, String formatStr) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        return sdf.parse(dateStr);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware keys are only intercepted on HX or J20 brand devices. Elsewhere, and for other
        // keys, the default handling applies.
        if (Build.BRAND.contains("HX") || Build.BRAND.contains("J20")) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    Log.v("SONG", "KEYCODE_VOLUME_UP");
                    // Power-on returns 0 on success, and the result is also kept in the poweron
                    // field.
                    poweron = Device.idPowerOn();
                    if (poweron == 0) {
                        Toast.makeText(this, "上电成功", Toast.LENGTH_SHORT).show();
                        byte[] DType = new byte[10];
                        byte[] DVersion = new byte[1024];
                        int ret = Device.init(DType, DVersion);
                        // Both 0 and 0x8FC from Device.init count as a successful start.
                        if (ret == 0 || ret == 0x8FC) {
                            Toast.makeText(this, "初始化成功", Toast.LENGTH_SHORT).show();
                            // A non-empty card read reruns the whole lookup with that number and
                            // replaces the screen's content.
                            String readcardinfo = QRCodeResultHandleUtil.readIdCard();
                            if (!TextUtils.isEmpty(readcardinfo)) {
                                Log.i("cyz", "onKeyDown: " + readcardinfo);
                                init(readcardinfo);
                            }

                            // The one-second wait and the power-off that follows run on the main
                            // thread before the key event returns.
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            int offInt = Device.idPowerOff();
                            if (offInt == 0) {
                                Toast.makeText(this, "下电成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Log.d("SONG", "power off fail");
                                Toast.makeText(this, "下电失败", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(this, "初始化失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Log.d("SONG", "power on fail");
                        Toast.makeText(this, "上电失败", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    // scanDevice must already have been set by init on this brand. After the
                    // two-second sleep on the main thread, the read is handed to mHandler as
                    // message 0.
                    scanDevice.ScanOpen();
                    scanDevice.scanStart(1);
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message msg = new Message();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                    return true;
                default:
                    return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Handles only message 0, which the volume-down key posts after starting a scan.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    // This local hides the poweron field, and its result is only logged.
                    int poweron = Device.idPowerOn();
                    Log.i("SONG", "handleMessage: " + poweron);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Read after a further one-second wait. The raw value is shown in a toast
                    // before any processing.
                    String value = scanDevice.scanDateReceived();
                    Log.d("SONG", "....handler scan received:" + value + "-----time:" + System.currentTimeMillis());
                    Toast.makeText(IDNoSearchTicketActivity.this, "result : " + value, Toast.LENGTH_LONG).show();
                    // The scanner is stopped before the result goes to
                    // QRCodeResultHandleUtil.handlerQrResultWithPsam with this activity as
                    // context.
                    if (scanDevice != null) {
                        scanDevice.scanStop();
                    }
                    //进行扫码内容检测
                    QRCodeResultHandleUtil.handlerQrResultWithPsam(
                            value, IDNoSearchTicketActivity.this, 1, 0);

                    try {
                        //延时2S后，关闭上电，下电
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }


                    // Powered off after the two-second delay whatever the scan produced. A failure
                    // is only reported by toast and log.
                    int offInt = Device.idPowerOff();
                    if (offInt == 0) {
                        Toast.makeText(IDNoSearchTicketActivity.this, "下电成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.d("SONG", "power off fail");
                        Toast.makeText(IDNoSearchTicketActivity.this, "下电失败", Toast.LENGTH_SHORT).show();
                    }
                    break;

                default:
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        // Powers the ID module off on the same brands as onKeyDown. Only success is toasted.
        if (Build.BRAND.contains("HX") || Build.BRAND.contains("J20")) {
            int offInt = Device.idPowerOff();
            if (offInt == 0) {
                Toast.makeText(this, "下电成功", Toast.LENGTH_SHORT).show();
            }
        }
        super.onDestroy();
    }

    /**
     * Writes a check record for the passenger's e-ticket locally with flag 0 and reports it to the
     * server on a background thread. It then passes the seat to DBUtil.deleteSeatCheck without
     * waiting for the report.
     */
    public void insertCheckBean(ZcPsrBean zcPsrBean) {
        //缓存
        CheckEticketBean ceBean = new CheckEticketBean();
        ceBean.setTrain_date(zcPsrBean.getTrainDate());
        ceBean.setTrain_no(zcPsrBean.getTrainNo());
        ceBean.setExt_ticket_no(zcPsrBean.getEticketNO());
        ceBean.setNode_code(zcPsrBean.getNodeCode());
        ceBean.setDb_name(zcPsrBean.getDbName());
        // Flag 0 is what the row holds until the thread below sets it to 1.
        ceBean.setFlag("0");
        ceBean.setIn_modify_type("C");
        ceBean.setIn_operate_time("");
        ceBean.setOperater_msg(ZcPsrUtils.PSR_OPERATER_MSG);
        DBUtil.insertCheckEticket(ceBean);
        // Both branches set flag 1 and update the row, so any reply with a body changes the flag.
        // An exception leaves flag 0 in the local table.
        new Thread(new Runnable() {//请求服务的线程
            @Override
            public void run() {
                RpcResponse rpcResponse = new RpcResponse();
                ZcService zcService;
                try {
                    zcService = new ZcService();
                    int commandCode = 16;
                    // Command 16 goes through univers_command_query_loc with the record's node
                    // code, unlike the command 14 and 15 queries, and sends the bean's own query
                    // string.
                    String queryString = ceBean.queryString();
                    //上报PSR消息
                    rpcResponse = zcService.univers_command_query_loc(
                            commandCode, queryString, "16",
                            ceBean.getNode_code(), "V2.002.00");
                    Log.i("cyz", "querystring  " + ceBean.queryString());
                    String errmsgContent = rpcResponse.getResponseBody().toString();
                    if (errmsgContent.contains("该票没有PSR记录！")) {
                        ceBean.setFlag("1");
                        DBUtil.updateCheckEticket(ceBean);
                    } else {
                        ceBean.setFlag("1");
                        DBUtil.updateCheckEticket(ceBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        //缓存座位
        SeatCheckBean bean = new SeatCheckBean();
        bean.setCoachNo(zcPsrBean.getCoachNo());
        bean.setSeatNo(zcPsrBean.getSeatNo());
        // The seat type is cached here as its display name, whereas the type 2 path and handler
        // case 1 pass the raw seat type code to insertSeatBean.
        bean.setSeatType(StaticCode.getSeatNameById(zcPsrBean.getSeatTypeCode()));
        // Boarding and arrival stations are the record's stored names, without nameToNo
        // conversion.
        bean.setBoardStation(zcPsrBean.getFromStationName());
        bean.setArriveStation(zcPsrBean.getToStationName());
        bean.setFlag1("1");
        DBUtil.deleteSeatCheck(bean);
    }

    /**
     * Queries the server with command 14 on a background thread and posts the reply to handler.
     * Success sends message 1 with "0---" plus the body, and anything else sends message 8.
     */
    public void realname_record() {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String time = DateHelper.getStringByDate("yyyyMMdd", new Date());
                System.out.print("当前时间：" + time);
                RpcResponse rpcResponse = new RpcResponse();
                ZcService zcService;
                try {
                    zcService = new ZcService();
                    // Today's date as yyyyMMdd is appended directly to the login start date, with
                    // no separator, to form one field.
                    String startDate = loginUser.getStartDate() + time;
                    int commandCode = 14;
                    // Four tab-separated fields: the literal 1, the ID number, the combined dates
                    // and 000.
                    String queryString = "1" + "\t"
                            + IDno + "\t"
                            + startDate + "\t"
                            + "000";
                    rpcResponse = zcService.univers_command_query(
                            commandCode, queryString, "14", "V2.002.00");
                } catch (RpcException e) {
                    rpcResponse.setErrorMsg(e.getMessage());
                    // An error code of 0 is mapped to -1, so a caught exception can never pass the
                    // retcode 0 success test below.
                    rpcResponse.setRetcode(Integer.valueOf(e.getCode())
                            == 0 ? -1 : Integer.valueOf(e.getCode()));
                    e.printStackTrace();
                } catch (BusinessException e) {
                    ExceptionMsg businessExceptionMessage = e.getBusinessExceptionMessage();
                    rpcResponse.setErrorMsg(businessExceptionMessage.getMessage());
                    rpcResponse.setRetcode(Integer.valueOf(businessExceptionMessage.getCode())
                            == 0 ? -1 : Integer.valueOf(businessExceptionMessage.getCode()));
                    e.printStackTrace();
                } catch (Exception e) {
                    // Any other failure gets retcode -1 and the exception's message.
                    e.printStackTrace();
                    rpcResponse.setErrorMsg(e.getMessage());
                    rpcResponse.setRetcode(-1);
                }
                String readerInfo = "";
                Message msg = new Message();
                // Retcode 0 is the only case that reads the response body, so the body must be
                // non-null on success.
                if (rpcResponse.getRetcode() == 0) {
                    readerInfo = rpcResponse.getRetcode() + "---" + rpcResponse.getResponseBody().toString();
                } else {
                    readerInfo = rpcResponse.getRetcode() + "---" + rpcResponse.getErrorMsg();
                }
                Bundle b = new Bundle();// 存放数据
                if (rpcResponse.getRetcode() == 0) {
                    b.putString("value", readerInfo);
                    msg.setData(b);
                    msg.what = 1;
                } else {
                    b.putString("value", readerInfo);
                    msg.setData(b);
                    msg.what = 8;
                }
                handler.sendMessage(msg);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Builds a seat record with flag1 set to 1 from the values exactly as passed, without trimming
     * or conversion, and hands it to DBUtil.deleteSeatCheck.
     */
    private void insertSeatBean(String to_station_name, String from_station_name,
                                String coach_no, String seat_no, String seat_type) {
        //缓存座位
        SeatCheckBean bean = new SeatCheckBean();
        bean.setArriveStation(to_station_name);
        bean.setBoardStation(from_station_name);
        bean.setCoachNo(coach_no);
        bean.setSeatNo(seat_no);
        bean.setSeatType(seat_type);
        bean.setFlag1("1");
        DBUtil.deleteSeatCheck(bean);
    }
}
