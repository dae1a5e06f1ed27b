/*
 * Runs a refund-type passenger record form. It fills the trip fields from stored preferences and
 * the train's station list from the local database. Pickers set the stations, seat classes,
 * carriage number and record category, and the date and time pickers report back through
 * onActivityResult. submitBtn validates the fields in a fixed order and sends them through
 * KYJLSaveDataAsync. On success it saves a text summary as history. The category picker stores
 * getClsValue and getXBValue, and submitBtn later reads them. uuidStr is created once per screen
 * and goes with every submit made from it.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.async.KYJLSaveDataAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.KYJLBaseDateEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.view.PopMenu;
import com.talnolia.toa.trainoffice2.wd.unit.Uuid;

import java.util.List;

import org.json.JSONObject;

public class KYJLReBeiActivity extends BaseActivity {
    /**
     * Static handle to the live screen. It is set in onCreate and cleared in onDestroy only while
     * it still points at the instance being destroyed.
     */
    public static KYJLReBeiActivity instence = null;
    TextView kyjl_tp_sfrq = null;
    TextView kyjl_tp_sfsk = null;
    TextView kyjl_tp_sfcc = null;
    TextView kyjl_tp_sfccno = null;
    TextView kyjl_tp_sfz = null;
    TextView kyjl_tp_zdz = null;
    TextView kyjl_tp_cls = null;
    TextView kyjl_tp_cxh = null;
    LinearLayout kyjl_tp_LinearLayoutyxb = null;
    LinearLayout kyjl_tp_LinearLayoutxxb = null;
    EditText kyjl_tp_xwfrom = null;
    EditText kyjl_tp_xwto = null;
    TextView kyjl_tp_ccqjfrom = null;
    TextView kyjl_tp_ccqjto = null;
    TextView kyjl_tp_yxb = null;
    TextView kyjl_tp_xxb = null;
    TextView kyjl_tp_piaohao = null;
    /**
     * Record categories, loaded with type code "0". onClickClsSelect builds its choices from this
     * list.
     */
    List<KYJLBaseDateEntity> listKyjlCls = null;
    /**
     * Seat classes, loaded with type code "1". Both seat-class pickers share this list.
     */
    List<KYJLBaseDateEntity> listKyjlXb = null;
    /**
     * Code of the chosen category. It stays empty until a pick, so submitBtn rejects the form
     * until a category is chosen.
     */
    String getClsValue = "";
    /**
     * Seat-class flag of the chosen category. Only "0" hides the two seat-class rows and skips
     * their checks. Any other value, including null, makes both fields required.
     */
    String getXBValue = "";
    /**
     * One id per opening of the screen. Pressing submit again on the same screen sends the same
     * id.
     */
    String uuidStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kyjlre_bei);
        super.onCreate(savedInstanceState, "退票类专用");
        instence = this;
        initView();
    }

    @Override
    protected void onDestroy() {
        if (instence == this) {
            instence = null;
        }
        super.onDestroy();
    }

    private void initView() {
        try {
            // The id is made before any view lookup. An exception later in this block still leaves
            // uuidStr set.
            uuidStr = new Uuid().creatNewCode_uuid();
            kyjl_tp_sfrq = (TextView) findViewById(R.id.kyjl_tp_sfrq);
            // Start date and start time come back from preferences, which onActivityResult writes.
            // Values picked on an earlier visit therefore reappear.
            String sfrqStr = sharePrefBaseData.getKYJLSfrq();
            kyjl_tp_sfrq.setText(sfrqStr);

            kyjl_tp_sfsk = (TextView) findViewById(R.id.kyjl_tp_sfsk);
            String sfskStr = sharePrefBaseData.getKYJLSfsk();
            kyjl_tp_sfsk.setText(sfskStr);

            kyjl_tp_sfcc = (TextView) findViewById(R.id.kyjl_tp_sfcc);
            String cc = sharePrefBaseData.getCurrentTrain();
            kyjl_tp_sfcc.setText(cc);

            kyjl_tp_sfccno = (TextView) findViewById(R.id.kyjl_tp_sfccno);
            String ccAllNo = sharePrefBaseData.getCurrentTrainAllNo();
            kyjl_tp_sfccno.setText(ccAllNo);

            kyjl_tp_sfz = (TextView) findViewById(R.id.kyjl_tp_sfz);
            kyjl_tp_zdz = (TextView) findViewById(R.id.kyjl_tp_zdz);
            kyjl_tp_cls = (TextView) findViewById(R.id.kyjl_tp_cls);
            kyjl_tp_cxh = (TextView) findViewById(R.id.kyjl_tp_cxh);
            kyjl_tp_LinearLayoutyxb = (LinearLayout) findViewById(R.id.kyjl_tp_LinearLayoutyxb);
            kyjl_tp_LinearLayoutxxb = (LinearLayout) findViewById(R.id.kyjl_tp_LinearLayoutxxb);

            kyjl_tp_xwfrom = (EditText) findViewById(R.id.kyjl_tp_xwfrom);
            kyjl_tp_xwto = (EditText) findViewById(R.id.kyjl_tp_xwto);
            kyjl_tp_ccqjfrom = (TextView) findViewById(R.id.kyjl_tp_ccqjfrom);
            kyjl_tp_ccqjto = (TextView) findViewById(R.id.kyjl_tp_ccqjto);
            kyjl_tp_yxb = (TextView) findViewById(R.id.kyjl_tp_yxb);
            kyjl_tp_xxb = (TextView) findViewById(R.id.kyjl_tp_xxb);
            kyjl_tp_piaohao = (TextView) findViewById(R.id.kyjl_tp_piaohao);
            // stations is an inherited field that both station pickers use as their item array.
            stations = dbFunction.getTrainStations(sharePrefBaseData.getCurrentTrain());
            // With fewer than two stations only a warning appears. The start and end fields stay
            // blank, and submitBtn will later stop at the empty start station.
            if (stations == null || stations.length <= 1) {
                String msgStr = "车次" + sharePrefBaseData.getCurrentTrain() + "对应的停靠站数据存在异常，建议重新登录···";
                showDialog(msgStr);
            } else {
                String firstZhanDian = stations[0];
                // The first and last stops become the start and end stations. For example, with
                // [A, B, C] the fields show A and C.
                String lastZhanDian = stations[stations.length - 1];
                kyjl_tp_sfz.setText(firstZhanDian);
                kyjl_tp_zdz.setText(lastZhanDian);
            }
            listKyjlCls = dbFunction.getKYJLBaseDateEntity("0");
            listKyjlXb = dbFunction.getKYJLBaseDateEntity("1");
            // If either base list is null or empty, the error goes through showDialogFinish rather
            // than showDialog.
            if (listKyjlCls == null || listKyjlCls.size() <= 0 || listKyjlXb == null || listKyjlXb.size() <= 0) {
                String s = "客运记录基础信息存在异常，请重试或联系管理员···\n";
                showDialogFinish(s);
            }
            //菜单按钮
            btn_main_menu.setVisibility(View.VISIBLE);
            btn_main_menu.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showMenu(v);
                }
            });
        } catch (Exception e) {
            // Any exception during setup is only printed. The screen stays open with whatever was
            // bound before the failure.
            e.printStackTrace();
        }
    }

    /**
     * Handler with the View-argument signature Android uses for onClick attributes. It sets the
     * start of the fault interval.
     */
    public void getFromStation(View v) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_dialog_info);
            builder.setTitle("请选择车站");
            builder.setItems(stations, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The tapped row index maps straight into stations, because the same array
                    // supplies the dialog rows.
                    kyjl_tp_ccqjfrom.setText(stations[which]);
                }
            });
            builder.create();
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same picker as getFromStation, but it writes the end of the fault interval.
     */
    public void getToStation(View v) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_dialog_info);
            builder.setTitle("请选择车站");
            builder.setItems(stations, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    kyjl_tp_ccqjto.setText(stations[which]);
                }
            });
            builder.create();
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择席别:新席别
     */
    public void xXibieBtn(View v) {
        try {
            // Copies the class names by position. A null entity leaves a null slot at its index.
            final String[] webs = new String[listKyjlXb.size()];
            for (int i = 0; i < listKyjlXb.size(); i++) {
                KYJLBaseDateEntity entity = listKyjlXb.get(i);
                if (entity != null) {
                    webs[i] = entity.getName();
                }
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_menu_more);
            builder.setTitle("请选择席别");
            builder.setItems(webs, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final String charSequence = webs[which];
                    // Picks the new seat class.
                    kyjl_tp_xxb.setText(charSequence);
                    dialog.dismiss();
                }
            });
            builder.create();
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择席别:原席别
     */
    public void yXibieBtn(View v) {
        try {
            // Same name list as xXibieBtn, built the same way.
            final String[] webs = new String[listKyjlXb.size()];
            for (int i = 0; i < listKyjlXb.size(); i++) {
                KYJLBaseDateEntity entity = listKyjlXb.get(i);
                if (entity != null) {
                    webs[i] = entity.getName();
                }
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_menu_more);
            builder.setTitle("请选择席别");
            builder.setItems(webs, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final String charSequence = webs[which];
                    // Picks the original seat class.
                    kyjl_tp_yxb.setText(charSequence);
                    dialog.dismiss();
                }
            });
            builder.create();
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择车厢号
     */
    public void selectCXHBtn(View v) {
        try {
            // i is the next free slot and carries over from the first loop to the second.
            int i = 0;
            final String[] webs = new String[40];
            //填充数组
            for (int j = 0; j < 31; j++) {
                if (j < 10) {
                    webs[j] = "0" + j;
                } else {
                    webs[j] = j + "";
                }
                i++;
            }
            // Appends "A1" to "A9" at slots 31 to 39. That takes i to 40, so every slot of the
            // 40-element array is filled.
            for (int j = 1; j < 10; j++) {
                webs[i] = "A" + j;
                i++;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_menu_more);
            builder.setTitle("请选择车厢号");
            builder.setItems(webs, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final String charSequence = webs[which];
                    kyjl_tp_cxh.setText(charSequence);
                    dialog.dismiss();
                }
            });
            builder.create();
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择客运记录类别
     */
    public void onClickClsSelect(View v) {
        try {
            // Three parallel arrays share each index: display name, category code and seat-class
            // flag.
            final String[] webs = new String[listKyjlCls.size()];
            final String[] webValuess = new String[listKyjlCls.size()];
            final String[] isxbValuess = new String[listKyjlCls.size()];
            for (int i = 0; i < listKyjlCls.size(); i++) {
                KYJLBaseDateEntity entity = listKyjlCls.get(i);
                if (entity != null) {
                    webs[i] = entity.getName();
                    webValuess[i] = entity.getCls();
                    isxbValuess[i] = entity.getIsxb();
                }
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_menu_more);
            builder.setTitle("请选择客运记录类别");
            builder.setItems(webs, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final String charSequence = webs[which];
                    kyjl_tp_cls.setText(charSequence);
                    // Keeps the code and flag for submitBtn, because the field shows only the
                    // name.
                    getClsValue = webValuess[which];
                    getXBValue = isxbValuess[which];
                    // A category with flag "0" hides both seat-class rows, and any other flag
                    // shows them again. Switching categories therefore toggles the rows back.
                    if (getXBValue != null && getXBValue.equals("0")) {
                        kyjl_tp_LinearLayoutyxb.setVisibility(View.GONE);
                        kyjl_tp_LinearLayoutxxb.setVisibility(View.GONE);
                    } else {
                        kyjl_tp_LinearLayoutyxb.setVisibility(View.VISIBLE);
                        kyjl_tp_LinearLayoutxxb.setVisibility(View.VISIBLE);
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

    public void getShiFaDate(View v) {
        try {
            //区分发起界面
            activityCls = 8;
            tuZhongDateCls = 1;//选择始发日期
            tuZhongTimeCls = 0;
            showDialog(DATE_DIALOG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getShiFaTime(View v) {
        try {
            //区分发起界面
            activityCls = 8;
            // The reverse of getShiFaDate: only the start time is updated from the result.
            tuZhongDateCls = 0;
            tuZhongTimeCls = 1;//选择始发时间
            showDialog(TIME_DIALOG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The train is not editable on this screen, so this handler only shows guidance.
     */
    public void getCheCi(View v) {
        try {
            String str = "如需更换车次，请返回软件主页，使用左下角的车次挑选功能···";
            showDialog(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void piaohaoBtn(View v) {
        try {
            // Saves the current ticket text to preferences before opening the ticket-entry screen.
            // Case 1 of onActivityResult reads that preference back into the field.
            String s = kyjl_tp_piaohao.getText().toString();
            sharePrefBaseData.setKYJLPiaoHao(s);
            jump(KYJLAddPiaoHaoItemActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消按钮
     */
    public void cancelBtn(View v) {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交客运记录
     */
    public void submitBtn(View v) {
        try {
            // s4 (phone) and s15/s15All (train) come from preferences, and s12 is the stored
            // category code. Everything else is read from the views.
            String s0 = kyjl_tp_sfrq.getText().toString();
            String s1 = kyjl_tp_sfsk.getText().toString();
            String s2 = kyjl_tp_sfz.getText().toString();
            String s3 = kyjl_tp_zdz.getText().toString();
            String s4 = sharePrefBaseData.getPhoneNumber();
            String s5 = kyjl_tp_cxh.getText().toString();
            String s6 = kyjl_tp_xwfrom.getText().toString();
            String s7 = kyjl_tp_xwto.getText().toString();
            String s8 = kyjl_tp_ccqjfrom.getText().toString();
            String s9 = kyjl_tp_ccqjto.getText().toString();
            String s10 = kyjl_tp_yxb.getText().toString();
            String s11 = kyjl_tp_xxb.getText().toString();
            String s12 = getClsValue;
            String s13 = kyjl_tp_cls.getText().toString();
            String s14 = kyjl_tp_piaohao.getText().toString();
            String s15 = sharePrefBaseData.getCurrentTrain();
            String s15All = sharePrefBaseData.getCurrentTrainAllNo();
            String s16 = "";
            String showStrs = "";
            // The checks run top to bottom and stop at the first empty field. The check does not
            // trim, so a value of only spaces passes. The seat range, ticket number and seat
            // classes are checked further down.
            if (s0 == null || s0.length() <= 0) {
                showDialog("始发日期不能为空，请检查···");
                return;
            }
            if (s1 == null || s1.length() <= 0) {
                showDialog("始发时刻不能为空，请检查···");
                return;
            }
            if (s2 == null || s2.length() <= 0) {
                showDialog("始发站不能为空，请检查···");
                return;
            }
            if (s3 == null || s3.length() <= 0) {
                showDialog("终到站不能为空，请检查···");
                return;
            }
            if (s4 == null || s4.length() <= 0) {
                showDialog("手机号不能为空，请检查···");
                return;
            }
            if (s5 == null || s5.length() <= 0) {
                showDialog("车厢号不能为空，请检查···");
                return;
            }
            if (s8 == null || s8.length() <= 0) {
                showDialog("故障区间起始站不能为空，请检查···");
                return;
            }
            if (s9 == null || s9.length() <= 0) {
                showDialog("故障区间截止站不能为空，请检查···");
                return;
            }
            if (s12 == null || s12.length() <= 0) {
                showDialog("客运记录类型不能为空，请检查···");
                return;
            }
            if (s13 == null || s13.length() <= 0) {
                showDialog("客运记录名称不能为空，请检查···");
                return;
            }
            if (s15 == null || s15.length() <= 0) {
                showDialog("车次信息不能为空，请检查···");
                return;
            }
            if (s15All == null || s15All.length() <= 0) {
                showDialog("全车次码不能为空，请检查···");
                return;
            }
            //检查新老座位数据
            if ((s6 != null && s6.trim().length() > 0) && (s7 == null || s7.trim().length() <= 0)
                    || (s7 != null && s7.trim().length() > 0) && (s6 == null || s6.trim().length() <= 0)) {
                showDialog("如以席位区间为退票基准，请将席位区间补充完整···");
                return;
            }
            // If the seat range is not complete, a ticket number is needed. Both empty is
            // rejected, while a full range lets the ticket number stay empty.
            if (!(s6 != null && s7 != null && s6.trim().length() > 0 && s7.trim().length() > 0)
                    && (s14 == null || s14.trim().length() <= 0)) {
                showDialog("票号或者席位区间，两者不能同时为空数据，请检查···");
                return;
            }
            // A category has been chosen by this point, because an empty s12 already returned
            // above. So getXBValue comes from that category's flag.
            if (getXBValue == null || !getXBValue.equals("0")) {
                if (s10 == null || s10.length() <= 0) {
                    showDialog("该客运记录要求填写席别信息，请检查是否填写原席别信息···");
                    return;
                }
                if (s11 == null || s11.length() <= 0) {
                    showDialog("该客运记录要求填写席别信息，请检查是否填写新席别信息···");
                    return;
                }
            }
            // The summary text is used only as the history entry saved on success. It is never
            // sent to the server.
            showStrs = showStrs + "始发日期:" + s0 + "\n";
            showStrs = showStrs + "始发时刻:" + s1 + "\n";
            showStrs = showStrs + "始发终到:" + s2 + "-" + s3 + "\n";
            showStrs = showStrs + "车  厢  号:" + s5 + "\n";
            showStrs = showStrs + "故障区间:" + s8 + "-" + s9 + "\n";
            showStrs = showStrs + "记录名称:" + s13 + "\n";
            showStrs = showStrs + "车次信息:" + s15 + "@" + s15All + "\n";
            showStrs = showStrs + "席位区间:" + s6 + "-" + s7 + "\n";
            showStrs = showStrs + "票号信息:" + s14 + "\n";
            s16 = sharePrefBaseData.getWebModel();
            // With no web model stored, submit stops here without any message.
            if (s16 == null) {
                return;
            }
            // Models "3", "6" and "7" get a SubmitReceiver with code 506. All others pass null to
            // the async task.
            if (s16.equals("3") || s16.equals("6") || s16.equals("7")) {
                submitReciver = new SubmitReceiver(506, this);
            } else {
                submitReciver = null;
            }
            // A final copy is needed because showStrs is reassigned and the anonymous listener can
            // capture only effectively final locals.
            final String tempAllStrs = showStrs;
            KYJLSaveDataAsync kyjl = new KYJLSaveDataAsync(this, new ResultListener<String>() {
                @Override
                public void success(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The record code comes from the JSON "value" field, or is empty if that
                        // field is missing. The history entry is keyed by employee, summary,
                        // current time and this code.
                        String bianMa = jsonObject.optString("value", "");
                        //数据操作
                        String timeStr = dbFunction.getTimeNowEndBySecond();
                        dbFunction.saveKYJLHistoryEntity(sharePrefBaseData.getCurrentEmployee(), tempAllStrs, timeStr, bianMa);

                        showDialogFinish("数据提交成功，客运记录编码为：" + bianMa);
                    } catch (Exception e) {
                        // If the JSON does not parse, no history is saved and no dialog is shown.
                        // The exception is only printed.
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(ResultStatus resultStatus) {
                    try {
                        // Shows the task's result and error side by side so the user can retry on
                        // the same screen.
                        showDialog("客运记录提交失败，请稍后重试···\n" + resultStatus.getResult() + ":" + resultStatus.getError());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, submitReciver, 506);
            // The parameters are positional. A fixed "待定" sits between s9 and s10, an empty string
            // comes before uuidStr, and s16 (the web model) is not passed.
            kyjl.setParam(s0, s1, s2, s3, s4, s5, s6, s7, s8, s9, "待定", s10, s11, s12, s13, s14, "", uuidStr);
            // The string passed to execute is the progress message.
            kyjl.execute("正在提交信息，请稍等……");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Case 0 applies the date or time picker according to the flags set by getShiFaDate or
        // getShiFaTime. It also saves the value so initView restores it next time.
        switch (requestCode) {
            case 0:
                try {
                    if (tuZhongDateCls == 1) {
                        kyjl_tp_sfrq.setText(dateStr_ymd);
                        sharePrefBaseData.setKYJLSfrq(dateStr_ymd);
                    }
                    if (tuZhongTimeCls == 1) {
                        kyjl_tp_sfsk.setText(timeStr_hm);
                        sharePrefBaseData.setKYJLSfsk(timeStr_hm);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    // Reloads the ticket number that the ticket-entry screen may have changed in
                    // preferences.
                    String kyjl_piaohao = sharePrefBaseData.getKYJLPiaoHao();
                    kyjl_tp_piaohao.setText(kyjl_piaohao);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    // Writes the field's own text back to preferences and to the field, so the
                    // visible text is unchanged.
                    String s = kyjl_tp_piaohao.getText().toString();
                    sharePrefBaseData.setKYJLPiaoHao(s);
                    kyjl_tp_piaohao.setText(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public void showMenu(View view) {
        try {
            // A new PopMenu is built on each tap. It has one item, and position 0 opens the help
            // dialog.
            menu = new PopMenu(this);
            String[] items = {"操作提示"};
            menu.addItems(items);
            menu.showAsDropDown(view);
            /**
             * 监听事件
             */
            menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    menu.dismiss();
                    // Prints the tapped position to standard output.
                    System.out.println(position);
                    switch (position) {
                        case 0:
                            showLocationInfo();
                            break;
                        default:
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the help text line by line, covering the train-change rule, seat-range-versus-ticket
     * priority and seat-number examples. It is shown with a close button that dismisses it.
     */
    public void showLocationInfo() {
        String msg = "1：更换车次，需要返回到软件主页，使用更换车次功能；";
        msg = msg + "\n2：席位区间和票号信息，两者选其一填报，若已填写席位，以席位为准；";
        msg = msg + "\n3：席位区间必须按照指定的操作规范填报，如有误，视为无效；";
        msg = msg + "\n4：票号填报，按照票面信息填报，如有误，视为无效；";
        msg = msg + "\n5：席位填报示例：";
        msg = msg + "\n普速坐席：0011/0012/0013/0014···";
        msg = msg + "\n动车坐席：001A/001B/001C/001D/001F···";
        msg = msg + "\n硬卧：0011/0012/0013/0021/0022···";
        msg = msg + "\n软卧：0011/0013/0021/0023···";
        msg = msg + "\n混编硬座：001a/001b/001c···";
        msg = msg + "\n双层卧铺：1011/1013/2011···";
        msg = msg + "\n双层坐席：1001/1002/1003/2001···";
        msg = msg + "\n无坐席：3001/3002/3003···";
        msg += "\n注：席位填报规范，以所在单位通报为准，以上示例，仅供参考；";
        CommonUtil.showDialog(this, msg, true, null, null, "关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "操作提示");
    }
}
