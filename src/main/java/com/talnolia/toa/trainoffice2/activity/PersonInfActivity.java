/*
 * Shows the current employee's bureau, department, number and name from stored preferences, and
 * lets the user record an identity document type and number once. onCreate wires the views, builds
 * the message handler and starts a fetch of person data. Each network callback posts a message
 * code to mHandler, so the view updates after a fetch run in its handleMessage. When the stored
 * document class and number are both filled in and the class is not "1008", the number is shown
 * masked and locked. Otherwise the document types are fetched, parsed from cached JSON and offered
 * in a picker, and submit uploads the choice and stores it on success.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.ZhengXinPersonInfAsync;
import com.talnolia.toa.trainoffice2.async.ZhengXinPersonInfSaveAsync;
import com.talnolia.toa.trainoffice2.async.ZhengXinPersonZhengxinZhengjianAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.ZhengjianType;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonInfActivity extends BaseActivity {

    /**
     * Read from the "from" extra in init and tested with contains() in handler case 2; null sends
     * the user to NewMainActivity.
     */
    String from = null;
    String BureauName = null;
    String DeptName = null;
    String user_id = null;
    String user_name = null;
    /**
     * Holds the document class as stored in preferences, or the display name picked in the dialog,
     * which setDataFromWeb then uploads and stores.
     */
    String zhengjian_cls = null;
    /**
     * Reassigned several times: first the stored number, then its masked form for display, and in
     * submit the raw text of the edit field.
     */
    String zhengjian_num = null;
    /**
     * Set only by the picker dialog to the chosen entry's id_type, so it stays null until the user
     * picks a type.
     */
    String zhengjian_type = null;
    /**
     * Parallel to zhengjian_type_list: index i of both names the same type, because both are built
     * from the same sorted list.
     */
    String[] zhengjian_list = null;
    /**
     * Also filled from the "from" extra, but cancelBtn compares it with equals(), not contains().
     */
    String activityStr = "";
    List<ZhengjianType> zhengjian_type_list;
    private TextView tv_Bureau;
    private TextView tv_dept;
    private TextView et_person_num;
    private TextView et_person_name;
    private TextView zhengjian_style;
    private EditText tv_zhengjian_num;
    private Button shenfen_submit;
    public static final int SaveasyncSuccess = 102;
    public static final int ClsasyncSuccess = 103;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init looks views up with findViewById, so the layout must be set first; initHandle must
        // run before getDataFromWeb so mHandler exists when the fetch callbacks post to it.
        setContentView(R.layout.activity_person_inf);
        super.onCreate(savedInstanceState, "人员基础信息");
        init();
        initHandle();
        getDataFromWeb();
    }

    private void init() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                activityStr = intent.getStringExtra("from");
            }
            this.tv_Bureau = (TextView) findViewById(R.id.tv_Bureau);
            this.tv_dept = (TextView) findViewById(R.id.tv_dept);
            this.et_person_num = (TextView) findViewById(R.id.et_person_num);
            this.et_person_name = (TextView) findViewById(R.id.et_person_name);
            this.zhengjian_style = (TextView) findViewById(R.id.zhengjian_style);
            this.tv_zhengjian_num = (EditText) findViewById(R.id.zhengjian_num);
            this.shenfen_submit = (Button) findViewById(R.id.shenfen_submit);
            BureauName = sharePrefBaseData.getBureauName();
            DeptName = sharePrefBaseData.getDeptName();
            user_id = sharePrefBaseData.getCurrentEmployee();
            user_name = sharePrefBaseData.getCurrentEmployeeName();
            zhengjian_cls = sharePrefBaseData.getCurrentEmployeeCls();
            zhengjian_num = sharePrefBaseData.getCurrentEmployeeZhengJianNumber();
            this.tv_Bureau.setText(BureauName);
            this.tv_dept.setText(DeptName);
            this.et_person_num.setText(user_id);
            this.et_person_name.setText(user_name);

            // A record counts as complete only if the class and number are both non-blank and the
            // class is not "1008"; the same test appears in the handler and in zhengjian_style.
            if (zhengjian_cls != null && zhengjian_cls.trim().length() > 0 && !zhengjian_cls.equals("1008") && zhengjian_num != null && zhengjian_num.trim().length() > 0) {
                this.tv_zhengjian_num.setEnabled(false);
                this.shenfen_submit.setVisibility(View.GONE);
                this.zhengjian_style.setText(zhengjian_cls);
                //加密显示证件号
                if (zhengjian_num.length() == 18) {
                    zhengjian_num = zhengjian_num.substring(0, 10) + "******" + zhengjian_num.substring(16, 18);
                } else if (zhengjian_num.length() >= 6) {
                    String mask = "";
                    // For other lengths of 6 or more, the middle third is starred: with length 10,
                    // jiami_p is 3, so "ABCDEFGHIJ" becomes "ABC***GHIJ". Numbers shorter than 6
                    // are shown unmasked.
                    int jiami_p = zhengjian_num.length() / 3;
                    for (int i = 0; i < jiami_p; i++) {
                        mask = mask + "*";
                    }
                    // The tail starts at 2 * jiami_p, so the stars replace exactly the middle
                    // jiami_p characters and any remainder from the division stays in the visible
                    // tail.
                    zhengjian_num = zhengjian_num.substring(0, jiami_p) + mask + zhengjian_num.substring(2 * jiami_p, zhengjian_num.length());
                }
                this.tv_zhengjian_num.setText(zhengjian_num);
            }

            shenfen_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit();
                }
            });

            try {
                // Reads the same extra as activityStr; a failure here only leaves from null, so
                // the handler later jumps to NewMainActivity.
                from = getIntent().getStringExtra("from");
            } catch (Exception e) {
                from = null;
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static final class WhatHandler {
        public static final int WHAT_SHOW_NEXT_DIALOG = 0x1;
        public static final int SUCCESS_GET_TRAIN = 0x2;
        public static final int NULL_GET_TRAIN = 0x3;
    }

    private void initHandle() {
        try {
            // The switch handles SaveasyncSuccess after an upload, ClsasyncSuccess after the type
            // list loads, 100 after person data loads, and 2, whose sender is not in this class.
            this.mHandler = new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    switch (msg.what) {
                        case SaveasyncSuccess:
                            try {
                                // Runs after setDataFromWeb has written the new class and number
                                // to preferences, so it re-reads them and shows the masked number.
                                shenfen_submit.setVisibility(View.GONE);
                                zhengjian_cls = sharePrefBaseData.getCurrentEmployeeCls();
                                zhengjian_num = sharePrefBaseData.getCurrentEmployeeZhengJianNumber();
                                //加密显示证件号
                                if (zhengjian_num.length() == 18) {
                                    zhengjian_num = zhengjian_num.substring(0, 10) + "******" + zhengjian_num.substring(16, 18);
                                } else if (zhengjian_num.length() >= 6) {
                                    String mask = "";
                                    int jiami_p = zhengjian_num.length() / 3;
                                    for (int i = 0; i < jiami_p; i++) {
                                        mask = mask + "*";
                                    }
                                    zhengjian_num = zhengjian_num.substring(0, jiami_p) + mask + zhengjian_num.substring(2 * jiami_p, zhengjian_num.length());
                                }
                                if (zhengjian_cls != null && zhengjian_cls.trim().length() > 0 && !zhengjian_cls.equals("1008") && zhengjian_num != null && zhengjian_num.trim().length() > 0) {
                                    tv_zhengjian_num.setEnabled(false);
                                    shenfen_submit.setVisibility(View.GONE);
                                    zhengjian_style.setText(zhengjian_cls);
                                    tv_zhengjian_num.setText(zhengjian_num);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case ClsasyncSuccess:
                            try {
                                // Document types are read back from the cached JSON string; when
                                // it is blank nothing is parsed and the picker is never set up.
                                String ss = sharePrefBaseData.getCardType();
                                // 判断是否有缓存

                                if (ss != null && ss.trim().length() > 0) {
                                    JSONArray arr = new JSONArray(ss);
                                    // The list is rebuilt on each message. With an empty array,
                                    // zhengjian_list keeps its previous value, which starts as
                                    // null, before zhengjian_style runs.
                                    zhengjian_type_list = new ArrayList<ZhengjianType>();
                                    if (arr.length() > 0) {
                                        {
                                            for (int j = 0; j < arr.length(); j++) {
                                                JSONObject ssb = arr.optJSONObject(j);
                                                // Non-object array entries are skipped; optString
                                                // gives "" for a missing key.
                                                if (ssb != null) {
                                                    ZhengjianType rrb = new ZhengjianType();
                                                    rrb.setId_type(ssb.optString("id_type"));
                                                    rrb.setName(ssb.optString("name"));
                                                    rrb.setOrderid(ssb.optString("orderid"));
                                                    zhengjian_type_list.add(rrb);
                                                }
                                            }
                                        }
                                        Collections.sort(zhengjian_type_list, new Comparator<ZhengjianType>() {
                                            @Override
                                            public int compare(ZhengjianType lhs, ZhengjianType rhs) {
                                                // Sorts by orderid in descending order as strings,
                                                // not numbers: ids "1", "2", "10" come out as "2",
                                                // "10", "1".
                                                return rhs.getOrderid().compareTo(lhs.getOrderid());
                                            }
                                        });
                                        int n = 0;
                                        zhengjian_list = new String[zhengjian_type_list.size()];
                                        for (n = 0; n < zhengjian_type_list.size(); n++) {
                                            zhengjian_list[n] = zhengjian_type_list.get(n).getName();
                                        }
                                    }
                                    // Called only after the names array is built, because the
                                    // picker's click listener reads zhengjian_list and
                                    // zhengjian_type_list.
                                    zhengjian_style();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 100:
                            try {
                                zhengjian_cls = sharePrefBaseData.getCurrentEmployeeCls();
                                zhengjian_num = sharePrefBaseData.getCurrentEmployeeZhengJianNumber();
                                //加密显示证件号
                                if (zhengjian_num.length() == 18) {
                                    zhengjian_num = zhengjian_num.substring(0, 10) + "******" + zhengjian_num.substring(16, 18);
                                } else if (zhengjian_num.length() >= 6) {
                                    String mask = "";
                                    int jiami_p = zhengjian_num.length() / 3;
                                    for (int i = 0; i < jiami_p; i++) {
                                        mask = mask + "*";
                                    }
                                    zhengjian_num = zhengjian_num.substring(0, jiami_p) + mask + zhengjian_num.substring(2 * jiami_p, zhengjian_num.length());
                                }
                                // With a complete record the field is locked. Otherwise the field
                                // becomes editable and the document types are requested, and
                                // zhengjian_style later shows the submit button.
                                if (zhengjian_cls != null && zhengjian_cls.trim().length() > 0 && !zhengjian_cls.equals("1008") && zhengjian_num != null && zhengjian_num.trim().length() > 0) {
                                    tv_zhengjian_num.setEnabled(false);
                                    shenfen_submit.setVisibility(View.GONE);
                                    zhengjian_style.setText(zhengjian_cls);
                                    tv_zhengjian_num.setText(zhengjian_num);
                                } else {
                                    // The submit button stays hidden until zhengjian_style finds
                                    // cached card types.
                                    shenfen_submit.setVisibility(View.GONE);
                                    zhengjian_style.setText(zhengjian_cls);
                                    tv_zhengjian_num.setText(zhengjian_num);
                                    tv_zhengjian_num.setEnabled(true);
                                    getDClsFromWeb();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 2:
                            try {
                                // When no "from" extra was given, from stays null and the user is
                                // sent to NewMainActivity. Any other value not naming
                                // ZhengXinBaseInfMainActivity leaves the screen as it is.
                                if (from == null) {
                                    jump(NewMainActivity.class, true);
                                } else if (from.contains("ZhengXinBaseInfMainActivity")) {
                                    jump(ZhengXinBaseInfMainActivity.class, true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getDataFromWeb() {
        try {
            // Only web models "3", "6" and "7" get a SubmitReceiver. For other models null is
            // passed, and a null model skips the fetch, so the screen keeps what init set.
            String webmodel = sharePrefBaseData.getWebModel();
            if (webmodel != null) {
                if (webmodel.equals("3") || webmodel.equals("6") || webmodel.equals("7")) {
                    // The receiver is kept in the shared submitReciver field, and each of the
                    // three request methods replaces it with its own.
                    submitReciver = new SubmitReceiver(407, PersonInfActivity.this);
                } else {
                    submitReciver = null;
                }
                ZhengXinPersonInfAsync superEmployInfAsync = new ZhengXinPersonInfAsync(PersonInfActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String response) {
                        try {
                            // Code 100 makes the handler reread the class and number from
                            // preferences and decide between locking the field and loading the
                            // type list.
                            mHandler.sendEmptyMessage(100);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            String errinfo = status.getResult() + ":" + status.getError();
                            // 判断返回的错误码，若是1008错误，则清空证件信息；其他错误，在dialog中提示重试
                            if ("1008".equals(status.getResult())) {
                                sharePrefBaseData.setCurrentEmployeeCls("");
                                sharePrefBaseData.setCurrentEmployeeZhengJianNumber("");
                                mHandler.sendEmptyMessage(100);
                            } else {
                                CommonUtil.showDialog(PersonInfActivity.this, errinfo, false, "关闭", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Closing the dialog still posts 100, so the screen is set
                                        // up from whatever is already stored.
                                        mHandler.sendEmptyMessage(100);
                                        dialog.dismiss();
                                    }
                                }, "重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Retry starts a fresh request, which builds a new
                                        // receiver and a new task.
                                        getDataFromWeb();
                                        dialog.dismiss();
                                    }
                                }, "提示");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                superEmployInfAsync.setParam();
                superEmployInfAsync.execute("正在获取人员信息，请稍等···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the document types; on success, ClsasyncSuccess parses the card-type JSON from
     * preferences. A failure only shows a message, so the picker is never enabled.
     */
    public void getDClsFromWeb() {
        try {
            String webmodel = sharePrefBaseData.getWebModel();
            if (webmodel != null) {
                if (webmodel.equals("3") || webmodel.equals("6") || webmodel.equals("7")) {
                    submitReciver = new SubmitReceiver(407, PersonInfActivity.this);
                } else {
                    submitReciver = null;
                }

                ZhengXinPersonZhengxinZhengjianAsync asyncTask = new ZhengXinPersonZhengxinZhengjianAsync(PersonInfActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String response) {
                        try {
                            mHandler.sendEmptyMessage(ClsasyncSuccess);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            String errinfo = status.getResult() + ":" + status.getError();
                            showDialog(errinfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                asyncTask.setParam();
                asyncTask.execute("正在获取人员信息，请稍等···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads zhengjian_type, zhengjian_cls and zhengjian_num as set by the picker and submit. The
     * values are written to preferences only after the server reports success.
     */
    public void setDataFromWeb() {
        try {
            String webmodel = sharePrefBaseData.getWebModel();
            if (webmodel != null) {
                if (webmodel.equals("3") || webmodel.equals("6") || webmodel.equals("7")) {
                    submitReciver = new SubmitReceiver(407, PersonInfActivity.this);
                } else {
                    submitReciver = null;
                }
                ZhengXinPersonInfSaveAsync superEmployInfAsync = new ZhengXinPersonInfSaveAsync(PersonInfActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String response) {
                        try {
                            // These writes must come before SaveasyncSuccess, because that handler
                            // case reads the values back from preferences.
                            sharePrefBaseData.setCurrentEmployeeCardType(zhengjian_type);
                            sharePrefBaseData.setCurrentEmployeeCls(zhengjian_cls);
                            sharePrefBaseData.setCurrentEmployeeZhengJianNumber(zhengjian_num);
                            mHandler.sendEmptyMessage(SaveasyncSuccess);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            // On failure the preferences stay unchanged and the submit button
                            // stays visible, so the user can try again.
                            showDialog("上传数据失败，请重试···\n" + status.getResult() + ":" + status.getError());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);

                superEmployInfAsync.setParam(zhengjian_type, zhengjian_cls, zhengjian_num);
                superEmployInfAsync.execute("正在上传人员信息，请稍等···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the record is complete. Otherwise, if cached card types exist, it makes
     * the type label open a picker and shows the submit button.
     */
    private void zhengjian_style() {
        try {
            // The inverse of the completeness test in init: any blank field or class "1008" allows
            // editing.
            if (zhengjian_cls == null || zhengjian_cls.trim().length() <= 0 || zhengjian_cls.equals("1008") || zhengjian_num == null || zhengjian_num.trim().length() <= 0) {

                if (isStrNotEmpty(sharePrefBaseData.getCardType())) {

                    zhengjian_style.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(PersonInfActivity.this);
                            builder.setIcon(android.R.drawable.ic_menu_more);
                            builder.setTitle("请选择证件类型");
                            //    指定下拉列表的显示数据
                            //    设置一个下拉的列表选择项
                            builder.setItems(zhengjian_list, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The clicked index selects both the shown name and the id
                                    // from zhengjian_type_list, which depends on both arrays
                                    // sharing one order.
                                    zhengjian_style.setText(zhengjian_list[which]);
                                    // The class is set to the display name, while the id goes to
                                    // zhengjian_type; both are uploaded.
                                    zhengjian_cls = zhengjian_list[which];
                                    zhengjian_type = zhengjian_type_list.get(which).getId_type();

                                    dialog.dismiss();
                                }
                            });
                            builder.create();
                            builder.show();
                        }
                    });
                    // Shown only here, after the picker is attached, so the user cannot submit
                    // before types can be chosen.
                    shenfen_submit.setVisibility(View.VISIBLE);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submit() {
        try {
            // Takes the number from the edit field as typed, replacing any masked value held in
            // the field.
            zhengjian_num = tv_zhengjian_num.getText().toString();
            // The class is checked before the number, so an empty form asks for the type first.
            // The upload starts only when both are non-empty.
            if (!isStrNotEmpty(zhengjian_cls)) {
                showDialog("请选择证件类型···");
            } else if (!isStrNotEmpty(zhengjian_num)) {
                showDialog("请填写证件号···");
            } else {
                setDataFromWeb();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelBtn(View view) {
        try {
            // Needs an exact match on the extra, unlike the contains() test used for from. In
            // every case the activity then finishes.
            if (isStrNotEmpty(activityStr) && activityStr.equals("ZhengXinBaseInfMainActivity")) {
                jump(ZhengXinBaseInfMainActivity.class, false);
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
