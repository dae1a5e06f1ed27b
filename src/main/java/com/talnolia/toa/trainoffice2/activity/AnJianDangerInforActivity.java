/*
 * Shows one read-only detail record fetched by the id passed in the "msgid" extra, and closes the
 * screen when the id is missing or empty. getData sends a GetInforAsync request with the flag
 * "flag_kydsc_ajcw_detail" and the id. A reply whose result is "0000" is copied into the fields
 * and into their TextViews, while a failure offers a dialog to close the screen or send the same
 * request again. Any other result code leaves the views blank.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.async.GetInforAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import org.json.JSONObject;

/**
 * 安检危险品详细信息界面
 *
 */
public class AnJianDangerInforActivity extends BaseActivity {
    private TextView txt_time;
    private TextView edt_name;
    private TextView edt_id_card;
    private TextView txt_sex;
    private TextView txt_train;
    private TextView edt_piaohao;
    private TextView edt_chexiang, edt_zuowei;
    private TextView txt_cheng_station, txt_end_station;
    private TextView txt_buy_station, txt_cheng_time;
    private TextView edt_address, txt_wName, txt_wNum;
    private TextView tv_info;
    /**
     * Record id from the launching intent; it is used both as the request key and in the screen
     * title.
     */
    private String msgid = "";
    private String CheckTrain = "";//检查车次
    private String CheckTime = "";//检查时间
    private String Sex = "";//性别
    private String TicketDate = "";//乘车日期
    private String BuyStation = "";//购票站
    private String Name = "";//姓名
    private String IDCard = "";//身份证号
    private String Address = "";//来自哪里

    private String Train = "";//车次
    private String Ticket = "";//票号
    private String Carriage = "";//车厢
    private String Seat = "";//座位号
    private String sStation = "";//乘车站
    private String tStation = "";//到达站

    private String DealMark = "";//处理意见
    private String wName = "";//违问名称
    private String wNum = "";//违问数量

    /**
     * oncreate方法
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.activity_infor);
            Intent intent = getIntent();
            msgid = intent.getStringExtra("msgid");
            // The request is only started here; its reply writes into the views that initView
            // assigns further down.
            if (msgid != null && msgid.length() > 0) {
                getData();
            } else {
                // finish() only marks the activity to close, so the title and view setup below
                // still run.
                finish();
            }
            // The title is the id with the 编号 prefix, so an empty id gives a title with the prefix
            // alone.
            super.onCreate(savedInstanceState, "编号：" + msgid);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化布局参数
     */
    private void initView() {
        try {
            // The inherited main menu button is hidden on this detail screen.
            btn_main_menu.setVisibility(View.GONE);
            txt_time = (TextView) findViewById(R.id.txt_time);
            edt_name = (TextView) findViewById(R.id.edt_name);
            edt_id_card = (TextView) findViewById(R.id.edt_id_card);
            txt_sex = (TextView) findViewById(R.id.txt_sex);
            txt_train = (TextView) findViewById(R.id.txt_train);
            edt_piaohao = (TextView) findViewById(R.id.edt_piaohao);
            edt_chexiang = (TextView) findViewById(R.id.edt_chexiang);
            edt_zuowei = (TextView) findViewById(R.id.edt_zuowei);
            txt_cheng_station = (TextView) findViewById(R.id.txt_cheng_station);
            txt_end_station = (TextView) findViewById(R.id.txt_end_station);
            txt_buy_station = (TextView) findViewById(R.id.txt_buy_station);
            txt_cheng_time = (TextView) findViewById(R.id.txt_cheng_time);
            edt_address = (TextView) findViewById(R.id.edt_address);

            txt_wName = (TextView) findViewById(R.id.txt_wName);
            txt_wNum = (TextView) findViewById(R.id.txt_wNum);
            tv_info = (TextView) findViewById(R.id.tv_info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据请求
     */
    public void getData() {
        try {
            String liveModel = sharePrefBaseData.getWebModel();
            // The same code is given to the SubmitReceiver and to the request.
            int workCwid = 406;
            if (liveModel != null) {
                // A SubmitReceiver is made only for web models "3", "6" and "7"; for other models,
                // null is passed. When getWebModel returns null, no request is sent and the screen
                // stays blank.
                if (liveModel.equals("3") || liveModel.equals("6") || liveModel.equals("7")) {
                    submitReciver = new SubmitReceiver(workCwid, AnJianDangerInforActivity.this);
                } else {
                    submitReciver = null;
                }
                GetInforAsync tm = new GetInforAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            Log.e("cc1234", "detail reply received");
                            if (result != null && result.length() > 0) {
                                JSONObject json = new JSONObject(result);
                                // A reply without a "result" key counts as "407", so only an
                                // explicit "0000" fills the screen.
                                String retcode = json.optString("result", "407");
                                if (retcode != null && retcode.equals("0000")) {
                                    // optString gives an empty string for a missing key, so an
                                    // absent field shows as blank text rather than failing.
                                    CheckTime = json.optString("CheckTime");//检查时间
                                    Sex = json.optString("Sex");//性别
                                    TicketDate = json.optString("TicketDate");//乘车日期
                                    BuyStation = json.optString("BuyStation");//购票站
                                    Name = json.optString("Name");//姓名
                                    IDCard = json.optString("IDCard");//身份证号
                                    Address = json.optString("Address");//来自哪里

                                    Train = json.optString("Train");//车次
                                    Ticket = json.optString("Ticket");//票号
                                    Carriage = json.optString("Carriage");//车厢
                                    Seat = json.optString("Seat");//座位号
                                    sStation = json.optString("sStation");//乘车站
                                    tStation = json.optString("tStation");//到达站

                                    DealMark = json.optString("DealMark");//处理意见
                                    wName = json.optString("wName");//违问名称
                                    wNum = json.optString("wNum");//违问数量

                                    // Every value is shown exactly as received, with no
                                    // formatting.
                                    txt_time.setText(CheckTime);
                                    edt_name.setText(Name);
                                    edt_id_card.setText(IDCard);
                                    txt_sex.setText(Sex);
                                    txt_train.setText(Train);
                                    edt_piaohao.setText(Ticket);
                                    edt_chexiang.setText(Carriage);
                                    edt_zuowei.setText(Seat);
                                    txt_cheng_station.setText(sStation);
                                    txt_end_station.setText(tStation);
                                    txt_buy_station.setText(BuyStation);
                                    txt_cheng_time.setText(TicketDate);
                                    edt_address.setText(Address);
                                    txt_wName.setText(wName);
                                    txt_wNum.setText(wNum);
                                    tv_info.setText(DealMark);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            // The error text joins the status result and error with a colon.
                            String errorInfo = status.getResult() + ":" + status.getError();
                            CommonUtil.showDialog(AnJianDangerInforActivity.this, errorInfo, false, "关闭", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 关闭 finishes the screen outright.
                                            AnJianDangerInforActivity.this.finish();
                                        }
                                    }, "重试",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 重试 runs the whole request again, building a new
                                            // receiver and a new task with the same id.
                                            getData();
                                            dialog.dismiss();
                                        }
                                    }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, workCwid);


                // The flag selects the detail query and msgid names the record.
                tm.setParam("flag_kydsc_ajcw_detail", msgid);
                // The string is the progress text shown while the query runs.
                tm.execute("正在查询相关详细信息。。。");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
