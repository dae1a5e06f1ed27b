/*
 * Collects a passenger's details and a list of dangerous items for a security-check report, then
 * uploads them with SaveAnjianDangerAsync. Items are added through a dialog opened from the list
 * footer, each getting a generated msgid, and are removed through the ListDelListener callback.
 * The ride date is chosen with changeDate, and the result comes back to mHandler as message 291.
 * The submit button copies every field, swaps ASCII quotes for typographic ones in two free-text
 * fields, and builds a JSON array of the items. A result of "0000" shows a dialog that finishes
 * the screen.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.adapter.AnjianDangeradapter;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.SaveAnjianDangerAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.AnjianDangerEntity;
import com.talnolia.toa.trainoffice2.listener.ListDelListener;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.Utility;
import com.talnolia.toa.trainoffice2.wd.unit.Uuid;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 安检查危上报
 */
public class AddAnjianDangerActivity extends BaseActivity implements View.OnClickListener, ListDelListener {
    private TextView txt_time;//发送时间
    private TextView txt_sex;//性别
    private TextView txt_train;//车次
    private TextView txt_cheng_station;//乘车站
    private TextView txt_end_station;//终点站
    private TextView txt_buy_station;//买票站
    private TextView txt_cheng_time;//乘车时间
    private EditText edt_name;//姓名
    private EditText edt_id_card;//身份证号
    private EditText edt_piaohao;//票号
    private EditText edt_chexiang;//车厢
    private EditText edt_zuowei;//座位
    private EditText edt_address;//户籍地址
    private EditText edt_chuli;//处理措施
    private Button getmodel_btn;//发送按钮
    private ListView list_danger;//危险品集合
    private AnjianDangeradapter adapter;
    /**
     * The same list instance is given to the adapter, so adding, deleting and positions all refer
     * to one list.
     */
    private List<AnjianDangerEntity> dangerList = new ArrayList<>();
    /**
     * Rebuilt from the adapter's list on each submit.
     */
    private JSONArray array = new JSONArray();
    Uuid uuId = null;
    /**
     * Set just before chooseStation, so the station dialog knows which TextView to fill.
     */
    private int type = 0;//1是乘车站，2是终点站，3是买票站
    private String sfTime = "";//发送时间
    private String name = "";//姓名
    private String id_card = "";//身份证号
    private String sex = "";//性别
    private String train = "";//车次
    private String piaohao = "";//票号
    private String chexiang = "";//车厢
    private String zuowei = "";//座位
    private String chengche_station = "";//乘车站
    private String zhongdian_station = "";//终点站
    private String buy_station = "";//买票站
    private String chengche_time = "";//乘车时间
    private String address = "";//户籍地址
    private String chuli = "";//处理措施
    /**
     * Read from the launching intent's "code" extra, and null if the extra is absent.
     */
    private String code = "";
    /**
     * Read from the intent's "name" extra, and sent with code as the first two upload parameters.
     */
    private String jobname = "";

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_anjian_danger);
        super.onCreate(savedInstanceState, "安检查危上报");
        // The result is OK from the start and is set again in onDestroy, so the caller sees
        // RESULT_OK whether or not anything was submitted.
        setResult(RESULT_OK);
        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        jobname = intent.getStringExtra("name");
        initView();
        initHandler();
        initTrainStationsData();

    }

    private void initView() {
        try {
            // Created before the footer dialog can be opened, because its OK handler uses it to
            // generate each item's msgid.
            uuId = new Uuid();
            txt_time = (TextView) findViewById(R.id.txt_time);
            txt_sex = (TextView) findViewById(R.id.txt_sex);
            txt_train = (TextView) findViewById(R.id.txt_train);
            txt_cheng_station = (TextView) findViewById(R.id.txt_cheng_station);
            txt_end_station = (TextView) findViewById(R.id.txt_end_station);
            txt_buy_station = (TextView) findViewById(R.id.txt_buy_station);
            txt_cheng_time = (TextView) findViewById(R.id.txt_cheng_time);
            txt_cheng_time.setText(DateUtil.getToday());
            edt_name = (EditText) findViewById(R.id.edt_name);
            txt_sex.setOnClickListener(this);
            txt_train.setOnClickListener(this);
            txt_cheng_station.setOnClickListener(this);
            txt_end_station.setOnClickListener(this);
            txt_buy_station.setOnClickListener(this);
            txt_cheng_time.setOnClickListener(this);
            edt_id_card = (EditText) findViewById(R.id.edt_id_card);
            edt_piaohao = (EditText) findViewById(R.id.edt_piaohao);
            edt_chexiang = (EditText) findViewById(R.id.edt_chexiang);
            edt_zuowei = (EditText) findViewById(R.id.edt_zuowei);
            edt_address = (EditText) findViewById(R.id.edt_address);
            edt_chuli = (EditText) findViewById(R.id.edt_chuli);
            getmodel_btn = (Button) findViewById(R.id.getmodel_btn);
            getmodel_btn.setOnClickListener(this);
            // btn_main_menu is inherited, and hiding it keeps this form without the main-menu
            // shortcut.
            btn_main_menu.setVisibility(View.GONE);
            list_danger = (ListView) findViewById(R.id.list_danger);
            View footerView = LayoutInflater.from(this).inflate(R.layout.jiaojie_luru_footer, null);
            Button jiaoshou_footer_btn = (Button) footerView.findViewById(R.id.jiaojie_footer_btn);
            jiaoshou_footer_btn.setText("继续添加危险品信息");
            jiaoshou_footer_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View view = LayoutInflater.from(AddAnjianDangerActivity.this).inflate(R.layout.diaolg_anjian_danger, null);
                    final AlertDialog.Builder builder = new AlertDialog.Builder(AddAnjianDangerActivity.this).setView(view);
                    final EditText dialog_name = (EditText) view.findViewById(R.id.dialog_name);
                    final EditText dialog_num = (EditText) view.findViewById(R.id.dialog_num);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String name = dialog_name.getText().toString();
                            String num = dialog_num.getText().toString();
                            // Both name and quantity must be non-empty. Otherwise canCloseDialog
                            // gets false and a toast is shown, and a valid entry passes true.
                            if (name != null && name.length() > 0 && num != null && num.length() > 0) {
                                AnjianDangerEntity entity = new AnjianDangerEntity();
                                entity.setwName(name);
                                entity.setwNum(num);
                                entity.setMsgid(uuId.creatNewCode_uuid());
                                dangerList.add(entity);
                                // The list is re-set on the adapter and re-measured after every
                                // change, as deletePosition also does.
                                adapter.setList(dangerList);
                                Utility.setListViewHeightBasedOnChildren(list_danger);
                                CommonUtil.canCloseDialog(dialog, true);
                            } else {
                                CommonUtil.canCloseDialog(dialog, false);
                                Toast.makeText(AddAnjianDangerActivity.this, "危险品名称和数量不能为空", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CommonUtil.canCloseDialog(dialog, true);
                            dialog.dismiss();
                        }
                    });
                    builder.create();
                    builder.show();
                }
            });
            // The footer is added before setAdapter, because on older Android versions a ListView
            // rejects addFooterView once an adapter is set.
            list_danger.addFooterView(footerView);
            adapter = new AnjianDangeradapter(dangerList, this, this);
            list_danger.setAdapter(adapter);
            Utility.setListViewHeightBasedOnChildren(list_danger);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initHandler() {
        try {
            // mHandler is inherited, and code 291 is the same value passed to changeDate for the
            // ride date.
            mHandler = new Handler() {

                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 291:
                            String date = msg.obj.toString();
                            // When compareDateofString returns true for the chosen date against
                            // today, a toast is shown and the field resets to today. Otherwise the
                            // chosen date is kept.
                            if (DateUtil.compareDateofString(date, DateUtil.getToday())) {
                                Toast.makeText(AddAnjianDangerActivity.this, "乘车日期不能大于当前日期", Toast.LENGTH_SHORT).show();
                                txt_cheng_time.setText(DateUtil.getToday());
                            } else {
                                txt_cheng_time.setText(date);
                            }

                            break;
                        default:
                            break;
                    }
                }

            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Re-read on every resume, including the return from the SelectTrainActivity that the
            // train field starts.
            txt_train.setText(sharePrefBaseData.getCurrentTrain());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            if (id == R.id.txt_sex) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("请选择性别");
                // The array order matches the switch below, with index 0 for "男" and index 1 for
                // "女".
                String items[] = new String[]{
                        "男", "女",
                };
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        switch (which) {
                            case 0:
                                txt_sex.setText("男");
                                break;
                            case 1:
                                txt_sex.setText("女");
                                break;
                            default:
                                break;
                        }
                        dialog.dismiss();
                    }
                });
                builder.create();
                builder.show();
            } else if (id == R.id.txt_train) {
                Intent intent = new Intent(this, SelectTrainActivity.class);
                intent.putExtra("from", "SelectTrainActivity");
                startActivity(intent);
            } else if (id == R.id.txt_cheng_station) {
                type = 1;
                // The inherited stations array is reloaded for the current train on each tap, so
                // the dialog always lists that train's stations.
                stations = dbFunction.getTrainStations(sharePrefBaseData.getCurrentTrain());
                chooseStation();
            } else if (id == R.id.txt_end_station) {
                type = 2;
                stations = dbFunction.getTrainStations(sharePrefBaseData.getCurrentTrain());
                chooseStation();
            } else if (id == R.id.txt_buy_station) {
                type = 3;
                stations = dbFunction.getTrainStations(sharePrefBaseData.getCurrentTrain());
                chooseStation();
            } else if (id == R.id.txt_cheng_time) {
                // The picked date is not set here. It arrives in mHandler as message 291.
                changeDate(291, 3);
            } else if (id == R.id.getmodel_btn) {
                sfTime = txt_time.getText().toString().trim();
                name = edt_name.getText().toString().trim();
                id_card = edt_id_card.getText().toString().trim();
                sex = txt_sex.getText().toString().trim();
                train = txt_train.getText().toString().trim();
                piaohao = edt_piaohao.getText().toString().trim();
                chexiang = edt_chexiang.getText().toString().trim();
                zuowei = edt_zuowei.getText().toString().trim();
                chengche_station = txt_cheng_station.getText().toString().trim();
                zhongdian_station = txt_end_station.getText().toString().trim();
                buy_station = txt_buy_station.getText().toString().trim();
                chengche_time = txt_cheng_time.getText().toString().trim();
                address = edt_address.getText().toString().trim();
                chuli = edt_chuli.getText().toString().trim();
                if (isStrNotEmpty(address)) {
                    address = address.replaceAll("\"", "\u201c");
                    address = address.replaceAll("'", "\u2018");
                }
                if (isStrNotEmpty(chuli)) {
                    chuli = chuli.replaceAll("\"", "\u201c");
                    chuli = chuli.replaceAll("'", "\u2018");
                }
                List<AnjianDangerEntity> entities = adapter.getList();
                // An empty item list blocks the upload and shows a toast, and the passenger fields
                // themselves are not checked.
                if (entities != null && entities.size() > 0) {
                    array = new JSONArray();
                    for (int i = 0; i < entities.size(); i++) {
                        JSONObject json = new JSONObject();
                        AnjianDangerEntity entity = entities.get(i);
                        // Each item becomes an object with the keys msgid, num and name, in list
                        // order.
                        json.put("msgid", entity.getMsgid());
                        json.put("num", entity.getwNum());
                        json.put("name", entity.getwName());
                        array.put(json);
                    }
                    submitAsync();
                } else {
                    Toast.makeText(this, "请填写危险品信息", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 数据提交后台
     */
    private void submitAsync() {
        try {
            final String webModel = sharePrefBaseData.getWebModel();
            // A null web model means nothing is uploaded and no message is shown.
            if (webModel != null) {
                // Only web models "3", "6" and "7" get a SubmitReceiver with code 407, and any
                // other model passes null to the task.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {
                    submitReciver = null;
                }
                SaveAnjianDangerAsync saveAnjianDangerAsync = new SaveAnjianDangerAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String s) {
                        try {
                            Log.e("data_test", s);
                            if (s != null && s.length() > 0) {
                                JSONObject jsonObject = new JSONObject(s);
                                // A missing "result" falls back to "407". Any result other than
                                // "0000" ends silently, without a dialog.
                                String strResult = jsonObject.optString("result", "407");
                                if (strResult != null && strResult.equals("0000")) {
                                    showDialogFinish("录入成功");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            // The failure dialog shows the status result and error joined by a
                            // colon.
                            String error = status.getResult() + ":" + status.getError();
                            showDialog(error);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                // Today's date is sent as the report date, while the chosen ride date travels
                // separately as chengche_time.
                saveAnjianDangerAsync.setParam(code, jobname, DateUtil.getToday(), sex, chengche_time, buy_station, name, id_card, address, train, piaohao, chexiang, zuowei, chengche_station, zhongdian_station, chuli, array);
                saveAnjianDangerAsync.execute("正在上传，请稍等···");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择车站
     */
    private void chooseStation() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("请选择车站");
            builder.setItems(stations, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The type value set by onClick decides the target: 1 fills the boarding
                    // station, 2 the terminal and 3 the ticket station.
                    switch (type) {
                        case 1:
                            txt_cheng_station.setText(stations[which]);
                            break;
                        case 2:
                            txt_end_station.setText(stations[which]);
                            break;
                        case 3:
                            txt_buy_station.setText(stations[which]);
                            break;
                        default:
                            break;
                    }
                    dialog.dismiss();
                }
            });
            builder.create();
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deletePosition(View view, int position) {
        try {
            // position indexes dangerList directly, which matches the adapter because both share
            // the same list. An out-of-range index throws, and the exception is caught and
            // printed.
            dangerList.remove(position);
            adapter.setList(dangerList);
            Utility.setListViewHeightBasedOnChildren(list_danger);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Sets RESULT_OK again as the screen is destroyed, matching the call in onCreate.
            setResult(RESULT_OK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
