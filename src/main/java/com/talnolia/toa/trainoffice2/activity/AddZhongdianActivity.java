/*
 * Collects passengers for a key-person report on a train and uploads them one at a time. A footer
 * button opens a dialog. Its text fields and yes/no pickers fill a new ZhongDianGuanZhuEntity,
 * which is appended to the list that ZhongDianGuanZhuAdapter shows. The submit button stamps every
 * entry with the shared check-train, check-time, name and station values from the top of the
 * screen, then sends the first entry through SaveZhongdianGuanzhuAsync. The callbacks start each
 * following send, and the index field tracks position while successful entries are removed. The
 * six flag fields are shared between the dialog's pickers and its confirm handler, so they hold
 * the state of whichever dialog is open.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.adapter.ZhongDianGuanZhuAdapter;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.SaveZhongdianGuanzhuAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.ZhongDianGuanZhuEntity;
import com.talnolia.toa.trainoffice2.listener.ListDelListener;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.DateTimePickDialogUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * 重点人员关爱-添加重点关爱
 */
public class AddZhongdianActivity extends BaseActivity implements
        OnClickListener, ListDelListener {

    /**
     * Header views at the top of the screen. start_train and end_train open station pickers;
     * edt_train and txt_date are read only when the submit button is pressed.
     */
    private TextView edt_train,start_train,end_train;
    private EditText edt_name;
    /**
     * Check-train label. onResume refills it from the stored current train each time the screen
     * resumes.
     */
    private  TextView edt_check_train;
    /**
     * txt_check_time starts at DateUtil.getNowTime(2) and is rewritten by the date-time picker;
     * its text becomes every entry's check time on submit.
     */
    private TextView txt_date,txt_check_time;
    /**
     * Clickable rows wired to onClick: ll_check_train opens SelectTrainActivity and ll_check_time
     * opens the date-time picker.
     */
    private LinearLayout  ll_train,ll_check_train,ll_shifa_date,ll_check_time;
    /**
     * Submit button; starts the upload chain for the whole list.
     */
    private Button getmodel_btn;

    private ListView list_zhongdian; // 列表
    private ZhongDianGuanZhuAdapter adapter; // 适配器
    /**
     * Rows being edited and uploaded. The same reference is handed to the adapter in initData and
     * is replaced by adapter.getList() on submit. The dialog appends to it; deletePosition and
     * successful uploads remove from it.
     */
    private List<ZhongDianGuanZhuEntity> list = new ArrayList<>();
    /**
     * Choices for every yes/no picker. Position 0 sets the matching flag to "1" and position 1
     * sets it to "0".
     */
    private String[] signs = {"是","否"};
    /**
     * Flags for the open passenger dialog, each "1" or "0". They are reset to "0" whenever the
     * dialog opens and copied into the entity when it is confirmed, so a picker left untouched
     * sends "0".
     */
    private String tan = "0",agree = "0",danger = "0",jilu = "0",police = "0",tiqian = "0";
    /**
     * Header values read on submit. The last five are copied into every entity before upload.
     */
    private String addTrain = "",addDate="",addCheckTrain = "",addCheckTime = "",addName = "",addStartStation= "",addendStation = "";
    /**
     * Position in list of the entry currently being submitted. Successes leave it unchanged, and
     * each failure that is skipped adds one.
     */
    private int index = 0; // 用于循环调取接口
    /**
     * Seed for the date-time picker. It is empty until the check-time row is first tapped, and
     * then takes dateTime.
     */
    private String time = "";
    /**
     * Moment initView ran, formatted as yyyy-MM-dd HH:mm. It is used only as the picker's fallback
     * seed.
     */
    private String dateTime = "";
    /**
     * Intent extras read in onCreate and passed as the first two arguments of every upload;
     * getStringExtra gives null if an extra was not sent.
     */
    private String code = "",name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set first; the two-argument onCreate is the base class's overload,
        // which receives the screen title and runs after the layout exists.
        setContentView(R.layout.activity_add_zhongdian);
        super.onCreate(savedInstanceState, "重点人员上报");
        try {
            Intent intent = getIntent();
            code = intent.getStringExtra("code");
            name = intent.getStringExtra("name");
            // The OK result is set up front, so the caller receives it however the screen is left.
            setResult(RESULT_OK);
            // Order matters: initData attaches the adapter to list_zhongdian, so initView must
            // have found that view first. All three calls share one try, so an exception in one
            // skips the rest and is only printed.
            initView();
            initData();
            initTrainStationsData();

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    /**
     * Binds the views, wires click handlers and builds the list footer whose button opens the
     * passenger dialog.
     */
    private void initView() {

        try {
            Calendar calendar = Calendar.getInstance();
            // Captures the current time once; the check-time picker falls back to this value.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            dateTime = format.format(calendar.getTime());

            ll_train = (LinearLayout) findViewById(R.id.ll_train);
            ll_check_train = (LinearLayout) findViewById(R.id.ll_check_train);
            ll_shifa_date = (LinearLayout) findViewById(R.id.ll_shifa_date);
            ll_check_time = (LinearLayout) findViewById(R.id.ll_check_time);

            ll_train.setOnClickListener(this);
            ll_check_train.setOnClickListener(this);
            ll_shifa_date.setOnClickListener(this);
            ll_check_time.setOnClickListener(this);
            edt_name = (EditText) findViewById(R.id.edt_name);
            edt_train = (TextView) findViewById(R.id.edt_train);
            edt_check_train = (TextView) findViewById(R.id.edt_check_train);
            // Starts blank; onResume fills it from the stored current train.
            edt_check_train.setText("");
            txt_date = (TextView) findViewById(R.id.txt_date);
            txt_check_time = (TextView) findViewById(R.id.txt_check_time);
            txt_check_time.setText(DateUtil.getNowTime(2));
            start_train = (TextView) findViewById(R.id.start_train);
            start_train.setOnClickListener(this);
            end_train = (TextView) findViewById(R.id.end_train);
            end_train.setOnClickListener(this);


            getmodel_btn = (Button) findViewById(R.id.getmodel_btn);
            getmodel_btn.setOnClickListener(this);
            list_zhongdian = (ListView) findViewById(R.id.list_zhongdian);
            LayoutInflater inflater = LayoutInflater.from(this);
            // Footer row placed below the passenger rows; its button label is replaced with the
            // add-another-passenger text.
            View footView = inflater.inflate(R.layout.jiaojie_luru_footer, null);
            Button jiaojie_footer_btn = (Button) footView.findViewById(R.id.jiaojie_footer_btn);
            jiaojie_footer_btn.setText("继续添加旅客信息");
            jiaojie_footer_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each new dialog starts with all six flags at "0", matching an untouched
                    // picker. The flags are activity fields that the previous dialog may have set
                    // to "1".
                    tan = "0";
                    agree = "0";
                    danger = "0";
                    jilu = "0";
                    police = "0";
                    tiqian = "0";
                    LayoutInflater inflater = LayoutInflater.from(AddZhongdianActivity.this);
                    // The dialog view is inflated anew on every tap, so each new passenger starts
                    // with empty fields.
                    View dialogView = inflater.inflate(R.layout.dialog_zhongdian_guanzhu,null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddZhongdianActivity.this).setView(dialogView);
                    final EditText dialog_edt_name = (EditText) dialogView.findViewById(R.id.dialog_edt_name);
                    final EditText dialog_edt_icCard = (EditText) dialogView.findViewById(R.id.dialog_edt_icCard);
                    final TextView dialog_edt_zu = (TextView) dialogView.findViewById(R.id.dialog_edt_zu);
                    final EditText dialog_edt_piaohao = (EditText) dialogView.findViewById(R.id.dialog_edt_piaohao);
                    final EditText dialog_edt_chexiang = (EditText) dialogView.findViewById(R.id.dialog_edt_chexiang);
                    final EditText dialog_edt_zuowei = (EditText) dialogView.findViewById(R.id.dialog_edt_zuowei);
                    final TextView dialog_txt_train = (TextView) dialogView.findViewById(R.id.dialog_txt_train);
                    final TextView dialog_start_station = (TextView) dialogView.findViewById(R.id.dialog_start_station);
                    final TextView dialog_end_station = (TextView) dialogView.findViewById(R.id.dialog_end_station);
                    final  TextView dialog_txt_tan = (TextView) dialogView.findViewById(R.id.dialog_txt_tan);
                    final  TextView dialog_txt_agree = (TextView) dialogView.findViewById(R.id.dialog_txt_agree);
                    final  TextView dialog_txt_danger = (TextView) dialogView.findViewById(R.id.dialog_txt_danger);
                    final  TextView dialog_txt_jilu = (TextView) dialogView.findViewById(R.id.dialog_txt_jilu);
                    final  TextView dialog_txt_police = (TextView) dialogView.findViewById(R.id.dialog_txt_police);
                    final  TextView tiqian_view = (TextView) dialogView.findViewById(R.id.dialog_txt_tiqian);
                    final TextView dialog_sj_station = (TextView) dialogView.findViewById(R.id.dialog_sj_station);

                    // 选择开行车次
                    dialog_txt_train.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The inherited changeTrainNumUpdateStation handles train selection
                            // for this label with code WHAT_MODEL_REFERSH. The three station
                            // labels are then cleared on the tap, since they were picked for the
                            // train shown before.
                            changeTrainNumUpdateStation(
                                    WhatHandler.WHAT_MODEL_REFERSH,
                                    dialog_txt_train);
                            dialog_start_station.setText("");
                            dialog_end_station.setText("");
                            dialog_sj_station.setText("");
                        }
                    });

                    dialog_start_station.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Lists the stations array as it is at the moment of the tap. Taps on
                            // start_train and end_train reload that array for the current train,
                            // so the choices follow the last reload.
                            new AlertDialog.Builder(AddZhongdianActivity.this)
                                    .setItems(stations, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog_start_station.setText(stations[which]);
                                        }
                                    })
                                    .create().show();
                        }
                    });
                    dialog_end_station.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AlertDialog.Builder(AddZhongdianActivity.this)
                                    .setItems(stations, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog_end_station.setText(stations[which]);
                                        }
                                    })
                                    .create().show();
                        }
                    });
                    dialog_txt_tan.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AlertDialog.Builder(AddZhongdianActivity.this)
                                    .setItems(signs, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            // Example: picking 是 (which = 0) shows it and sets tan
                                            // to "1"; picking 否 (which = 1) shows it and sets tan
                                            // to "0". The five other flag pickers below use the
                                            // same mapping.
                                            switch (which){
                                                case 0:
                                                    dialog_txt_tan.setText(signs[0]);
                                                    tan = "1";
                                                    break;
                                                case 1:
                                                    dialog_txt_tan.setText(signs[1]);
                                                    tan = "0";
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    })
                                    .create().show();
                        }
                    });
                    // Fills dialog_edt_zu with the chosen item of ConstantsUtil.MINZU_ARRAY; the
                    // confirm handler stores that text as the entity's nation.
                    dialog_edt_zu.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AlertDialog.Builder(AddZhongdianActivity.this)
                                    .setItems(ConstantsUtil.MINZU_ARRAY, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog_edt_zu.setText(ConstantsUtil.MINZU_ARRAY[which]);

                                        }
                                    })
                                    .create().show();
                        }
                    });
                    // Sets agree, which the confirm handler stores with setISTrain.
                    dialog_txt_agree.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AlertDialog.Builder(AddZhongdianActivity.this)
                                    .setItems(signs, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            switch (which){
                                                case 0:
                                                    dialog_txt_agree.setText(signs[0]);
                                                    agree = "1";
                                                    break;
                                                case 1:
                                                    dialog_txt_agree.setText(signs[1]);
                                                    agree = "0";
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    })
                                    .create().show();
                        }
                    });
                    // Sets danger, which the confirm handler stores with setISDangerous.
                    dialog_txt_danger.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AlertDialog.Builder(AddZhongdianActivity.this)
                                    .setItems(signs, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            switch (which){
                                                case 0:
                                                    dialog_txt_danger.setText(signs[0]);
                                                    danger = "1";
                                                    break;
                                                case 1:
                                                    dialog_txt_danger.setText(signs[1]);
                                                    danger = "0";
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    })
                                    .create().show();
                        }
                    });
                    // Sets jilu, which the confirm handler stores with setISRecorder.
                    dialog_txt_jilu.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AlertDialog.Builder(AddZhongdianActivity.this)
                                    .setItems(signs, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            switch (which){
                                                case 0:
                                                    dialog_txt_jilu.setText(signs[0]);
                                                    jilu = "1";
                                                    break;
                                                case 1:
                                                    dialog_txt_jilu.setText(signs[1]);
                                                    jilu = "0";
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    })
                                    .create().show();
                        }
                    });
                    // Sets police, which the confirm handler stores with setISPolice.
                    dialog_txt_police.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AlertDialog.Builder(AddZhongdianActivity.this)
                                    .setItems(signs, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            switch (which){
                                                case 0:
                                                    dialog_txt_police.setText(signs[0]);
                                                    police = "1";
                                                    break;
                                                case 1:
                                                    dialog_txt_police.setText(signs[1]);
                                                    police = "0";
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    })
                                    .create().show();
                        }
                    });
                    // Sets tiqian, stored with setIsTiqian. It also drives validation: when it is
                    // "1", confirming requires dialog_sj_station to be filled.
                    tiqian_view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AlertDialog.Builder(AddZhongdianActivity.this)
                                    .setItems(signs, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            switch (which){
                                                case 0:
                                                    tiqian_view.setText(signs[0]);
                                                    tiqian = "1";
                                                    break;
                                                case 1:
                                                    tiqian_view.setText(signs[1]);
                                                    tiqian = "0";
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    })
                                    .create().show();
                        }
                    });
                    // Picks the sj station from the same stations array. It is required only when
                    // tiqian is "1", but it is stored either way.
                    dialog_sj_station.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AlertDialog.Builder(AddZhongdianActivity.this)
                                    .setItems(stations, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog_sj_station.setText(stations[which]);
                                        }
                                    })
                                    .create().show();
                        }
                    });

                    // Confirm handler, kept in a variable so that the positive button's own click
                    // listener can call it after show().
                    final DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // str_id holds the name field's text and is stored with setName.
                            String str_id = dialog_edt_name.getText().toString();
                            String str_idCard = dialog_edt_icCard.getText().toString();
                            String str_minzhu = dialog_edt_zu.getText().toString();
                            String str_piaohao = dialog_edt_piaohao.getText().toString();
                            String str_chexiang = dialog_edt_chexiang.getText().toString();
                            String str_zuowei = dialog_edt_zuowei.getText().toString();
                            String str_train = dialog_txt_train.getText().toString();
                            String str_start_station = dialog_start_station.getText().toString();
                            String str_end_station = dialog_end_station.getText().toString();
                            String sj_station_str = dialog_sj_station.getText().toString();
                            // When tiqian is "1" and isStrNotEmpty rejects the sj station text, a
                            // toast is shown and nothing is dismissed, so the dialog stays open
                            // for correction. Every other combination is accepted, including one
                            // with all other fields empty.
                            if("1".equals(tiqian) && !isStrNotEmpty(sj_station_str)){
                                Toast.makeText(AddZhongdianActivity.this,"请选择实际下车站",Toast.LENGTH_SHORT).show();
                            }else {
                                // Flags are read from the shared fields at confirm time, so the
                                // entity records the last choice made in this dialog.
                                ZhongDianGuanZhuEntity entity = new ZhongDianGuanZhuEntity();
                                entity.setName(str_id);
                                entity.setIDCard(str_idCard);
                                entity.setNation(str_minzhu);
                                entity.setTicket(str_piaohao);
                                entity.setCarriage(str_chexiang);
                                entity.setSeat(str_zuowei);
                                entity.setTrain(str_train);
                                entity.setsStation(str_start_station);
                                entity.settStation(str_end_station);
                                entity.setISDetector(tan);
                                entity.setISTrain(agree);
                                entity.setISDangerous(danger);
                                entity.setISRecorder(jilu);
                                entity.setISPolice(police);
                                entity.setSjStation(sj_station_str);
                                entity.setIsTiqian(tiqian);

                                // The entity is appended and the adapter is given the same list
                                // again. The ListView height is then recomputed from its rows, as
                                // after every change to the list here.
                                list.add(entity);
                                adapter.setList(list);
                                Utility.setListViewHeightBasedOnChildren(list_zhongdian);
                                // This explicit dismiss is what closes the dialog on a valid
                                // entry, because the default button handling is replaced below.
                                dialog.dismiss();
                            }
                        }
                    };
                    builder.setPositiveButton("确定", positiveListener);
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create();
                    // show() builds and displays the dialog. Its buttons exist only after this,
                    // which is why the listener override follows it.
                    final AlertDialog passengerDialog = builder.show();
                    // Replacing the positive button's View listener stops AlertDialog from
                    // dismissing automatically on click, so a failed validation keeps the entered
                    // data on screen.
                    passengerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            positiveListener.onClick(passengerDialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            });
            // addFooterView runs here, before initData calls setAdapter, which older Android
            // versions require for footers.
            list_zhongdian.addFooterView(footView);
            // Hides the inherited main-menu button on this screen.
            btn_main_menu.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the adapter over the shared list, passing this activity (which implements
     * ListDelListener) and trainNums, then sizes the ListView to its rows. Must run after
     * initView, which finds list_zhongdian.
     */
    private void initData() {
        try {
            adapter = new ZhongDianGuanZhuAdapter(list, AddZhongdianActivity.this, this,this, trainNums);
            list_zhongdian.setAdapter(adapter);
            Utility.setListViewHeightBasedOnChildren(list_zhongdian);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取开行车次
    public String[] getTrainNums() {
        // Returns the trainNums array itself, not a copy.
        return trainNums;
    }

    // 获取车站
    public String[] getStation() {
        // Returns the current stations array itself. It is reassigned whenever start_train or
        // end_train is tapped, so the result depends on the last tap.
        return stations;
    }

    /**
     * Only defers to the base class.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs on every resume, so after returning from SelectTrainActivity the label shows
            // whatever current train sharePrefBaseData holds at that moment.
            edt_check_train.setText(sharePrefBaseData.getCurrentTrain());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Every branch runs inside one try, so an exception in any handler is printed and the
            // click is otherwise ignored.
            switch (v.getId()){
                case R.id.ll_train: // 开行车次

                    break;
                case R.id.ll_check_train: // 检票车次
                    // Opened with startActivity, so no result comes back directly; the chosen
                    // train reaches this screen through onResume.
                    Intent intent = new Intent(AddZhongdianActivity.this, SelectTrainActivity.class);
                    intent.putExtra("from","AddZhongdianActivity");
                    startActivity(intent);
                    break;
                case R.id.ll_shifa_date: // 始发日期

                    break;
                case R.id.ll_check_time: // 检票时间
                    try {
                        // Example: on the first tap time is empty, so it becomes dateTime, the
                        // moment initView ran. Later taps keep that same seed, because nothing
                        // here writes the picked value back to time.
                        if (!isStrNotEmpty(time)) {
                            time = dateTime;
                        }
                        DateTimePickDialogUtil dateTimePickDialogUtil = new DateTimePickDialogUtil(
                                AddZhongdianActivity.this, time);
                        // The picker writes its result into txt_check_time, which submit reads.
                        dateTimePickDialogUtil.dateTimePicKDialog(txt_check_time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.start_train:
                    // Reloads the inherited stations array for the current train before each pick;
                    // the passenger dialog's station pickers then use this reloaded array too.
                    stations = dbFunction.getTrainStations(sharePrefBaseData.getCurrentTrain());
                    new AlertDialog.Builder(this).setTitle("请选择车站")
                            .setItems(stations,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            final int which) {
                                            start_train.setText(stations[which]);
                                        }
                                    }).show();
                    break;
                case R.id.end_train:
                    // Same reload as for the start station; the picked name goes to end_train.
                    stations = dbFunction.getTrainStations(sharePrefBaseData.getCurrentTrain());
                    new AlertDialog.Builder(this).setTitle("请选择车站")
                            .setItems(stations,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            final int which) {
                                            end_train.setText(stations[which]);
                                        }
                                    }).show();
                    break;

                case R.id.getmodel_btn:
                        // index restarts at 0, so a repeated submit begins with the first
                        // remaining entry, for example failures left over from an earlier round.
                        index = 0;
                        addTrain = edt_train.getText().toString();
                        addDate = txt_date.getText().toString();
                        addCheckTrain = edt_check_train.getText().toString();
                        addCheckTime = txt_check_time.getText().toString();
                        addName = edt_name.getText().toString();
                        addStartStation = start_train.getText().toString();
                        addendStation = end_train.getText().toString();
                        if (adapter != null) {
                            // list is replaced by the adapter's list, so rows deleted through the
                            // adapter are taken into account. Later removals act on this
                            // reference.
                            list = adapter.getList();
                            if (list != null && list.size() > 0) {
                                // Each entry is stamped with the same header values, overwriting
                                // what a previous submit set; list.set puts the same object back.
                                for (int i = 0; i < list.size(); i++) {
                                    ZhongDianGuanZhuEntity entity = list.get(i);
                                    entity.setCheckTrain(addCheckTrain);
                                    entity.setCheckTime(addCheckTime);
                                    entity.setChengJing(addName);
                                    entity.setCfStation(addStartStation);
                                    entity.setCtStation(addendStation);
                                    list.set(i, entity);
                                }
                                // Starts the chain with the first entry only. The callbacks in
                                // submitAsync send the following entries, so uploads run one after
                                // another.
                                submitAsync(list.get(index));
                            } else {
                                // With no passengers nothing is sent; a null adapter skips even
                                // this message.
                                Toast.makeText(AddZhongdianActivity.this, "请填写乘客信息", Toast.LENGTH_SHORT).show();
                            }
                        }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交重点人员接口
     */
    private void submitAsync(final ZhongDianGuanZhuEntity entity) {

        // Sends one entry and decides the next step from its callback. The entity must be the
        // element of list at position index, since the callbacks remove or skip by index rather
        // than by reference.
        try {
            // A null web model sends nothing, and the chain ends without any message.
            String webModel = this.sharePrefBaseData.getWebModel();
            if(webModel != null){
                // For web models "3", "6" and "7", a SubmitReceiver with code 407 is created for
                // this send; otherwise the inherited submitReciver is set to null. The same 407 is
                // also passed to the async task.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {
                    submitReciver = null;
                }

                // 提交重点人员信息
                SaveZhongdianGuanzhuAsync saveZhongdianGuanzhuAsync = new SaveZhongdianGuanzhuAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            Log.e("data_test", result);
                            if(result != null && result.length() > 0){
                                JSONObject jsonObject = new JSONObject(result);
                                // optString falls back to "407" when the reply has no result key,
                                // which is then handled like any other non-success code.
                                String resultCode = jsonObject.optString("result", "407");
                                // Only "0000" counts as success. An empty reply sends nothing
                                // further from this callback; any other code keeps the entry and
                                // moves on to the next one.
                                if(resultCode != null && resultCode.equals("0000")){
                                    //提交成功，删除当前数据，重新开始上传
                                    list.remove(index);
                                    // After the removal the next entry has slid into position
                                    // index, so index stays the same. Example: entries A, B, C. A
                                    // succeeds and is removed, so B is now at 0 and is sent next.
                                    // B fails, so index becomes 1 and C is sent. C succeeds,
                                    // leaving [B] with index 1 equal to its size, so the summary
                                    // shows B as failed.
                                    adapter.notifyDataSetChanged();
                                    if(index < list.size()){
                                        submitAsync(list.get(index));
                                    }else {
                                        // Reaching the end with entries left means some failed;
                                        // they stay in the list for editing and resubmitting. An
                                        // empty list means every entry went through, so
                                        // showDialogFinish is used instead.
                                        if(list.size() > 0){
                                            showDialog("提交完成，界面显示为提交失败的数据，请检查后重新提交");
                                            adapter.setList(list);
                                            Utility.setListViewHeightBasedOnChildren(list_zhongdian);
                                        }else {
                                            showDialogFinish("全部数据已提交完成");
                                        }
                                    }
                                }else {
                                    // A non-success code keeps the entry in place and moves past
                                    // it.
                                    index++;
                                    if(index < list.size()){
                                        submitAsync(list.get(index));
                                    }else {
                                        // The failed entry is still in the list here, so only the
                                        // failures summary applies.
                                        showDialog("提交完成，界面显示为提交失败的数据，请检查后重新提交");
                                        adapter.setList(list);
                                        Utility.setListViewHeightBasedOnChildren(list_zhongdian);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void failure(ResultStatus resultStatus) {
                        // Failure path of the task. The user chooses whether to skip this entry
                        // and go on, or to stop.
                        try {
                            // Message is the status result and error joined by a colon.
                            String msg = resultStatus.getResult() + ":" + resultStatus.getError();
                            CommonUtil.showDialog(AddZhongdianActivity.this, msg, false, "继续",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 继续 skips the failed entry. If it was the last one,
                                            // nothing more is sent and no summary is shown.
                                            index++;
                                            if (index < list.size()) {
                                                submitAsync(list.get(index));
                                            }
                                            dialog.dismiss();
                                        }
                                    }, "取消", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 取消 ends the chain. The failed entry and every unsent
                                            // one stay in the list, and the list is redrawn.
                                            dialog.dismiss();
                                            adapter.setList(list);
                                            Utility.setListViewHeightBasedOnChildren(list_zhongdian);
                                        }
                                    }, "提示");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);

                // Arguments are positional and must match setParam's order: code and name from the
                // intent, then the stamped header values, then the passenger fields, then the flag
                // strings and the sj station.
                saveZhongdianGuanzhuAsync.setParam(code, name, entity.getChengJing(), entity.getCheckTrain(),
                        entity.getCheckTime(), entity.getCfStation(), entity.getCtStation(), entity.getName(),
                        entity.getIDCard(), entity.getNation(), entity.getTrain(), entity.getTicket(), entity.getCarriage(),
                        entity.getSeat(), entity.getsStation(), entity.gettStation(), entity.getISDetector(), entity.getISTrain(),
                        entity.getISDangerous(), entity.getISRecorder(), entity.getISPolice(), entity.getIsTiqian(), entity.getSjStation());
                // The argument is the waiting message handed to execute; results come back through
                // the ResultListener above.
                saveZhongdianGuanzhuAsync.execute("正在上传，请稍等···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deletePosition(View v, int position) {
        // Removes the entry at the given row position and redraws. An out-of-range position throws
        // inside the try and is only printed.
        try {
            list.remove(position);
            adapter.setList(list);
            Utility.setListViewHeightBasedOnChildren(list_zhongdian);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the same OK result as onCreate once more.
        try {
            // 把数据传递到前一页
            setResult(RESULT_OK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the code that the dialog's train picker passes to changeTrainNumUpdateStation.
     */
    private static class WhatHandler {
        public final static int WHAT_MODEL_REFERSH = 59;// 开行车次变化
    }

}
