/*
 * Shows a scoring screen for one module of a train carriage and submits its scores. Values passed
 * in the launching Intent identify the train, carriage and module. ininView reads and checks those
 * values. textData then loads the module's rows from dbFunction by value, sums their sj fields
 * into ws_dafen_sjzf and lists the rows. commitBtn asks for confirmation, then sends the rows as a
 * JSON array, together with the Intent values, the displayed total and a per-screen uuid, through
 * WSDaFenAsync. ininView must run before textData because textData reads value and name.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.WSDaFenAdapter;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.WSDaFenAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.WSMainTwoEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.wd.unit.Uuid;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSDaFenActivity extends BaseActivity {

    TextView ws_dafen_sjzf = null;
    ListView lView = null;

    String checi = "";
    String date = "";
    String time = "";
    String cxh = "";
    String allsj = "";
    String name = "";
    String value = "";

    List<WSMainTwoEntity> list = null;
    WSDaFenAdapter adapter = null;

    JSONArray array = null;
    WSMainTwoEntity entity = null;

    // 唯一标识
    String uuidStr = "";
    /**
     * Generated once in ininView, so every submit from the same screen instance carries the same
     * uuidStr.
     */
    Uuid uuid = null;

    /**
     * Intent extra checked alongside the others in ininView and sent unchanged as a submit
     * parameter.
     */
    String bz = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ws_dafen);
        super.onCreate(savedInstanceState, "打分界面");
        // textData runs whatever the outcome of ininView's checks, so a missing value extra still
        // reaches the database lookup.
        ininView();
        textData();
    }

    public void ininView() {

        uuid = new Uuid();
        // A new identifier is made each time the activity is created, not each time the user
        // submits.
        uuidStr = uuid.creatNewCode_uuid();

        ws_dafen_sjzf = (TextView) findViewById(R.id.ws_dafen_sjzf);
        lView = (ListView) findViewById(R.id.ws_dafen_list);

        Intent it = getIntent();

        try {
            if (it != null) {
                checi = it.getStringExtra("checi");
                date = it.getStringExtra("date");
                time = it.getStringExtra("time");
                cxh = it.getStringExtra("cxh");
                name = it.getStringExtra("name");
                value = it.getStringExtra("value");

                bz = it.getStringExtra("bz");

                // Checks the extras in the order checi, date, time, bz, cxh, name, value. Each
                // must be non-null and non-empty. The first one that fails shows its own message
                // and skips the rest, and the screen stays open. A null Intent instead shows a
                // dialog that closes the screen.
                if (checi != null && checi.length() > 0) {
                    if (date != null && date.length() > 0) {
                        if (time != null && time.length() > 0) {
                            if (bz != null && bz.length() > 0) {
                                if (cxh != null && cxh.length() > 0) {
                                    if (name != null && name.length() > 0) {
                                        if (value != null && value.length() > 0) {

                                            if (name != null && name.length() > 0) {
                                                // The header becomes the module name followed by the
                                                // suffix, and is set only when every extra passed.
                                                tv_Head.setText(name + "实际测评");
                                            } else {
                                                this.showDialogFinish("区域名字接收数据异常");
                                            }

                                        } else {
                                            this.showDialog("模块功能标识数据异常 ， 请检查。。。");
                                        }
                                    } else {
                                        this.showDialog("模块功能名称数据异常 ， 请检查。。。");
                                    }
                                } else {
                                    this.showDialog("车厢号数据异常 ， 请检查。。。");
                                }
                            } else {
                                this.showDialog("标准分数数据异常 ， 请检查。。。");
                            }
                        } else {
                            this.showDialog("发车时刻数据异常 ， 请检查。。。");
                        }
                    } else {
                        this.showDialog("日期数据异常 ， 请检查。。。");
                    }
                } else {
                    this.showDialog("车次数据异常，请检查。。。");
                }
            } else {
                this.showDialogFinish("没有接收到有用的数据的数据");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void textData() {
        try {
            // The rows are looked up by the value extra, so an empty value yields whatever the
            // database returns for it.
            list = dbFunction.getWSMainTwoEntityList(value);
            if (list != null && list.size() > 0) {
                String sj = null;
                double da = 0.0d;
                // Adds up the sj strings. Rows with null entries or a null sj are skipped, and an
                // unparsable sj is logged and skipped. For example, "3", "2.5", null and "x" give
                // 5.5.
                for (int i = 0; i < list.size(); i++) {
                    entity = list.get(i);
                    if (entity != null) {
                        sj = entity.getSj();
                        if (sj != null) {
                            try {
                                da += Double.parseDouble(sj);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Shown through double-to-string concatenation, so a total of 0 appears as "0.0".
                ws_dafen_sjzf.setText(da + "");
                // The adapter is built only when rows exist, so with no rows the list keeps no
                // adapter and a message names the module.
                initAdapter();
            } else {
                this.showDialog("尚未获取到 " + name + "数据");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAdapter() {
        // The adapter receives the total TextView as well as the rows. commitBtn later reads the
        // total back from that view rather than recomputing it from the list.
        adapter = new WSDaFenAdapter(this, ws_dafen_sjzf);
        adapter.setList(list);
        lView.setAdapter(adapter);
    }

    public void commitBtn(View v) {
        // Captured before the confirmation dialog, so the total sent is the one shown when the
        // button was pressed.
        allsj = ws_dafen_sjzf.getText().toString();
        try {
            CommonUtil.showDialog(this, "数据提交成功后无法修改", false,
                    "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();

                            try {
                                if (allsj != null && allsj.length() > 0) {
                                    if (uuidStr != null && uuidStr.length() > 0) {
                                        if (list != null && list.size() > 0) {

                                            // Rebuilt on every confirmation. Each row becomes an
                                            // object with the keys qy (from getName), bz, value
                                            // and sj, in list order.
                                            array = new JSONArray();
                                            for (int i = 0; i < list.size(); i++) {
                                                entity = list.get(i);
                                                JSONObject obj = new JSONObject();
                                                obj.put("qy", entity.getName());
                                                obj.put("bz", entity.getBz());
                                                obj.put("value", entity.getValue());
                                                obj.put("sj", entity.getSj());
                                                array.put(obj);
                                            }

                                            if (array != null && array.length() > 0) {

                                                String webModel = sharePrefBaseData.getWebModel();
                                                if (webModel != null) {
                                                    // Only web modes "3", "6" and "7" register a
                                                    // SubmitReceiver with code 112. Other modes pass
                                                    // null. When getWebModel returns null, nothing is
                                                    // sent and no message appears.
                                                    if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                                                        submitReciver = new SubmitReceiver(112, WSDaFenActivity.this);
                                                    } else {
                                                        submitReciver = null;
                                                    }

                                                    WSDaFenAsync async = new WSDaFenAsync(WSDaFenActivity.this, new ResultListener<String>() {
                                                        @Override
                                                        public void success(String result) {
                                                            // The screen closes only after a successful send, so
                                                            // a failed send leaves it open for another
                                                            // confirmation.
                                                            showDialogFinish("数据发送成功，即将关闭当前界面···");
                                                        }

                                                        @Override
                                                        public void failure(ResultStatus status) {
                                                            try {
                                                                // Shows the status result and error joined by a
                                                                // colon.
                                                                showDialog(status.getResult() + ":" + status.getError());
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }, submitReciver, 112);

                                                    // The parameter order here must match what
                                                    // WSDaFenAsync.setParam expects. The row array is
                                                    // sent as a JSON string.
                                                    async.setParam(checi, date, time, cxh, allsj,
                                                            name, value, uuidStr, bz, array.toString());
                                                    async.execute("正在发送数据，请稍等···");
                                                }
                                            }
                                        }
                                    } else {
                                        WSDaFenActivity.this.showDialog("唯一标识数据异常，请检查。。。");
                                    }
                                } else {
                                    WSDaFenActivity.this.showDialog("实际总分数据异常，请检查。。。");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "提示");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelBtn(View v) {
        try {
            // Closes the screen without sending anything.
            this.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
