/*
 * Shows the six text entries of one report, loads their current values from the server and lets
 * the user clear, edit and save them. onCreate reads the intent extras into fields, builds the
 * view, then calls getInfo, whose CWRZDetailAsync result fills the six boxes when its result code
 * is "0000". The save button's saveData trims the boxes, converts their quotes into the string
 * fields and hands everything to saveTrainlist, which sends it with CWRZSaveWeixianAsync. The
 * suoding extra sets the mode: only "0" keeps the save and clear buttons and asks before leaving,
 * while any other value, including a missing extra, makes the screen read-only and lets back
 * finish at once.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talnolia.toa.trainoffice2.async.CWRZDetailAsync;
import com.talnolia.toa.trainoffice2.async.CWRZSaveWeixianAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;

import org.json.JSONObject;

public class CWRZWeixianActivity extends BaseActivity {

    /**
     * Every String field starts as "", but the ones filled from extras become null when the intent
     * lacks that key, because getStringExtra returns null for a missing extra.
     */
    private String reportid = "";
    private String dcps_flag = "";
    private String teamid = "";
    private String groupid = "";
    private String name = "";
    private String funcflag = "";
    private String ccdate = "";
    private String tcdate = "";
    private String teamname = "";
    private String groupname = "";
    /**
     * These six hold the outgoing box values; saveData fills them just before the request.
     */
    private String qiyou = "";
    private String meiyou = "";
    private String BianPao = "";
    private String LeiGuan = "";
    private String DaoJu = "";
    private String Qita = "";
    private String code = "";
    private String name1 = "";
    /**
     * Compared only with "0".equals(...), so a null value counts as locked, the same as any value
     * other than "0".
     */
    private String suoding = "";
    /**
     * Boxes in fixed pairs with the clear methods and fields: qy/qiyou, my/meiyou, bp/BianPao,
     * lg/LeiGuan, dj/DaoJu, qt/Qita.
     */
    private EditText qy_content, my_content, bp_content, lg_content, dj_content, qt_content;
    private Button btn_save, btn_cancle_1, btn_cancle_2, btn_cancle_3, btn_cancle_4, btn_cancle_5, btn_cancle_6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before the base onCreate call because the title passed to it is
        // built from reportid.
        setContentView(R.layout.activity_cwrzweixian);
        try {
            Intent intent = getIntent();
            reportid = intent.getStringExtra("reportid");
            dcps_flag = intent.getStringExtra("dcflag");
            teamid = intent.getStringExtra("teamid");
            groupid = intent.getStringExtra("groupid");
            name = intent.getStringExtra("name");
            funcflag = intent.getStringExtra("funcflag");
            ccdate = intent.getStringExtra("ccdate");
            tcdate = intent.getStringExtra("tcdate");
            teamname = intent.getStringExtra("teamname");
            groupname = intent.getStringExtra("groupname");
            suoding = intent.getStringExtra("suoding");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing reportid extra shows up in the title as the text "null", since string
        // concatenation turns a null reference into "null".
        super.onCreate(savedInstanceState, "乘务日志编号—" + reportid);
        // initView uses the inherited btn_back and btn_main_menu, so it is called after the
        // two-argument base onCreate.
        initView();
        try {
            Intent intent = getIntent();
            // code and name1 are not used by the load; they go only into the save request built in
            // saveTrainlist.
            code = intent.getStringExtra("code");
            name1 = intent.getStringExtra("name1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("train_info", reportid + ":" + dcps_flag + ":" + teamid + ":" + groupid + ":" + name + ":" + funcflag);
        // Starts the load from the field values, so any extra missing above is passed on as null.
        getInfo(reportid, dcps_flag, teamid, groupid, funcflag);
    }

    private void initView() {
        try {
            qy_content = (EditText) findViewById(R.id.qy_content);
            my_content = (EditText) findViewById(R.id.my_content);
            bp_content = (EditText) findViewById(R.id.bp_content);
            lg_content = (EditText) findViewById(R.id.lg_content);
            dj_content = (EditText) findViewById(R.id.dj_content);
            qt_content = (EditText) findViewById(R.id.qt_content);

            // Same leave rule as the hardware back key in onKeyDown: with suoding "0" a confirm
            // dialog asks first, otherwise the screen finishes at once.
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("0".equals(suoding)) {
                        // The dialog uses the static BaseActivity.thisContext instead of this as
                        // its context.
                        new AlertDialog.Builder(BaseActivity.thisContext).setTitle("提示")
                                .setMessage("请检查当前界面操作是否已经提交，是否仍然退出")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        // Only the positive button finishes; the negative one just
                                        // closes the dialog and keeps the user on the screen.
                                        finish();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }).show();
                    } else {
                        finish();
                    }
                }
            });
            btn_main_menu.setVisibility(View.GONE);

            btn_save = (Button) findViewById(R.id.btn_save);

            btn_cancle_1 = (Button) findViewById(R.id.btn_cancle_1);
            btn_cancle_2 = (Button) findViewById(R.id.btn_cancle_2);
            btn_cancle_3 = (Button) findViewById(R.id.btn_cancle_3);
            btn_cancle_4 = (Button) findViewById(R.id.btn_cancle_4);
            btn_cancle_5 = (Button) findViewById(R.id.btn_cancle_5);
            btn_cancle_6 = (Button) findViewById(R.id.btn_cancle_6);

            // A locked report (suoding other than "0") is read-only
            if (!"0".equals(suoding)) {
                btn_save.setVisibility(View.GONE);

                btn_cancle_1.setVisibility(View.GONE);
                btn_cancle_2.setVisibility(View.GONE);
                btn_cancle_3.setVisibility(View.GONE);
                btn_cancle_4.setVisibility(View.GONE);
                btn_cancle_5.setVisibility(View.GONE);
                btn_cancle_6.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a View so it can be wired straight to a button click. Nothing is cleared until the
     * user confirms; cancel leaves the text as it was. clear_2 to clear_6 follow the same steps
     * for my_content, bp_content, lg_content, dj_content and qt_content.
     */
    public void clear_1(View v) {
        try {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("是否清空危险品内容")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Only the box on screen is emptied; the server keeps its value until
                            // saveData sends the empty string.
                            qy_content.setText("");
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirm-then-clear for my_content.
     */
    public void clear_2(View v) {
        try {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("是否清空危险品内容")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            my_content.setText("");
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirm-then-clear for bp_content.
     */
    public void clear_3(View v) {
        try {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("是否清空危险品内容")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            bp_content.setText("");
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirm-then-clear for lg_content.
     */
    public void clear_4(View v) {
        try {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("是否清空危险品内容")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            lg_content.setText("");
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirm-then-clear for dj_content.
     */
    public void clear_5(View v) {
        try {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("是否清空危险品内容")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dj_content.setText("");
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirm-then-clear for qt_content.
     */
    public void clear_6(View v) {
        try {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("是否清空危险品内容")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            qt_content.setText("");
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads and trims all six boxes, converts their quotes, then submits. This runs even on an
     * empty form, which sends empty values for the empty boxes.
     */
    public void saveData(View v) {
        try {
            String str_qy = qy_content.getText().toString().trim();
            String str_my = my_content.getText().toString().trim();
            String str_bp = bp_content.getText().toString().trim();
            String str_lg = lg_content.getText().toString().trim();
            String str_dj = dj_content.getText().toString().trim();
            String str_qt = qt_content.getText().toString().trim();

            // Resetting all six first makes a box emptied since the last save send "" instead of a
            // value left in the field from before.
            qiyou = meiyou = BianPao = LeiGuan = DaoJu = Qita = "";
            // ASCII quotes are replaced with typographic ones before submitting
            if (isStrNotEmpty(str_qy)) {
                // For example a"b'c becomes a“b‘c. Neither the quote patterns nor the replacements
                // hold regex or replacement metacharacters, so replaceAll works here as a literal
                // swap.
                qiyou = str_qy.replaceAll("\"", "“").replaceAll("'", "‘");
            }
            if (isStrNotEmpty(str_my)) {
                meiyou = str_my.replaceAll("\"", "“").replaceAll("'", "‘");
            }
            if (isStrNotEmpty(str_bp)) {
                BianPao = str_bp.replaceAll("\"", "“").replaceAll("'", "‘");
            }
            if (isStrNotEmpty(str_lg)) {
                LeiGuan = str_lg.replaceAll("\"", "“").replaceAll("'", "‘");
            }
            if (isStrNotEmpty(str_dj)) {
                DaoJu = str_dj.replaceAll("\"", "“").replaceAll("'", "‘");
            }
            if (isStrNotEmpty(str_qt)) {
                Qita = str_qt.replaceAll("\"", "“").replaceAll("'", "‘");
            }

            // The report keys come from the extras read in onCreate; the six contents come from
            // the fields just set.
            saveTrainlist(reportid, dcps_flag, ccdate, tcdate, teamid, teamname, groupid, groupname, qiyou, meiyou, BianPao, LeiGuan, DaoJu, Qita);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * When the shared web model is null, nothing is sent and the boxes keep their layout defaults.
     * Web models "3", "6" and "7" get a new SubmitReceiver built with 406; any other model passes
     * null. Either way the inherited submitReciver field is overwritten on each call.
     */
    public void getInfo(String reportid, String dcps_flag, String teamid, String groupid, String funcflag) {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                CWRZDetailAsync async = new CWRZDetailAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String data) {
                        Log.e("cc12345--", data);
                        if (data != null) {
                            try {
                                if (data.length() > 0) {
                                    JSONObject result_json = new JSONObject(data);
                                    // A reply with no result key falls back to "407", which is not
                                    // "0000", so the boxes are left untouched.
                                    String result_content = result_json.optString("result", "407");
                                    if (result_content != null) {
                                        if (result_content.equals("0000")) {
                                            // optString gives "" for a missing key, so a key
                                            // absent from a "0000" reply blanks its box instead of
                                            // keeping the old text.
                                            qy_content.setText(result_json.optString("qiyou"));
                                            my_content.setText(result_json.optString("meiyou"));
                                            bp_content.setText(result_json.optString("BianPao"));
                                            lg_content.setText(result_json.optString("LeiGuan"));
                                            dj_content.setText(result_json.optString("DaoJu"));
                                            qt_content.setText(result_json.optString("Qita"));
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void failure(ResultStatus desc) {
                        try {
                            // Failure shows the status result and error joined by a colon, for
                            // example 500:timeout for result 500 and error timeout.
                            showDialog(desc.getResult() + ":" + desc.getError() + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                // The parameters have to be set before execute, which starts the request; the ""
                // passed to execute is the only task argument.
                async.setParam(reportid, dcps_flag, teamid, groupid, funcflag);
                async.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes its values as parameters and not from the fields, except code and name1, which are
     * read from the fields when the request is built. Receiver choice and the null web model case
     * work as in getInfo.
     */
    public void saveTrainlist(String reportid, String dcps_flag, String ccdate, String tcdate, String teamid, String teamname, String groupid, String groupname, String qiyou, String meiyou, String BianPao, String LeiGuan, String DaoJu, String Qita) {

        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                CWRZSaveWeixianAsync async = new CWRZSaveWeixianAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String data) {
                        Log.e("cc12345--", data);
                        if (data != null) {
                            try {
                                if (data.length() > 0) {
                                    JSONObject result_json = new JSONObject(data);
                                    String result_content = result_json.optString("result", "407");
                                    if (result_content != null) {
                                        // Only result "0000" gives feedback; a reply with any
                                        // other code, or a JSON parse error, shows nothing and
                                        // leaves the form open.
                                        if (result_content.equals("0000")) {
                                            // Success goes through the base class's
                                            // showDialogFinish and not the plain showDialog used
                                            // for failures.
                                            showDialogFinish("提交保存成功");
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void failure(ResultStatus desc) {
                        try {
                            showDialog(desc.getResult() + ":" + desc.getError() + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                // Sixteen values in fixed order: the eight report keys, the six contents, then the
                // code and name1 extras.
                async.setParam(reportid, dcps_flag, ccdate, tcdate, teamid, teamname, groupid, groupname, qiyou, meiyou, BianPao, LeiGuan, DaoJu, Qita, code, name1);
                async.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Only the press of the back key is handled here; every other key, and any exception
            // thrown inside, falls through to the base onKeyDown.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

                if ("0".equals(suoding)) {
                    new AlertDialog.Builder(BaseActivity.thisContext).setTitle("提示")
                            .setMessage("请检查当前界面操作是否已经提交，是否仍然退出")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    finish();
                }
                // Returning true consumes the back press, so the default back handling never
                // finishes the screen without the check above.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }
}
