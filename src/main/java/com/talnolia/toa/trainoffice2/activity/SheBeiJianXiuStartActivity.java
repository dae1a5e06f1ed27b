/*
 * Activity that collects the starting details of an equipment inspection, saves them as one
 * delimited string, and then opens SheBeiJianXiuPostActivity. onCreate builds the handler before
 * initView, because initView may post to mHandler while restoring the form. A chedi is picked in a
 * second panel: jianSuoBtn searches the server, the LIST message installs the results, and a
 * confirmed row fills the form and sets chediID. sendBtn validates the form and stores it in
 * sharePrefBaseData. It then jumps straight on if the local database already holds rows for the
 * chosen chedi and dateNow. Otherwise it first fetches those rows, saves them, and jumps through
 * the JUMP message.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.adapter.SheBeiJianXiuCheDiAdapter;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.SheBeiBaoXiuCheDiAsync;
import com.talnolia.toa.trainoffice2.async.SheBeiBaoXiuDicAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.SheBeiJianXiuCheDiEntity;
import com.talnolia.toa.trainoffice2.entity.SheBeiJianXiuCheLiangHaoEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SheBeiJianXiuStartActivity extends BaseActivity {
    /**
     * LinearLayout_base and food_center form the entry panel, and LinearLayout_list holds the
     * search panel; the code shows only one side at a time.
     */
    LinearLayout LinearLayout_base = null;
    LinearLayout LinearLayout_list = null;
    TableLayout food_center = null;
    TextView she_bei_jian_xiu_start_checi = null;
    TextView she_bei_jian_xiu_start_chezhan = null;
    TextView she_bei_jian_xiu_start_sfdate = null;
    TextView she_bei_jian_xiu_start_chedi = null;
    TextView she_bei_jian_xiu_start_chexing = null;
    TextView she_bei_jian_xiu_start_zttype = null;
    TextView she_bei_jian_xiu_start_yxfx = null;
    /**
     * Search key typed by the user and sent by jianSuoBtn; it is separate from the chedi text
     * view, which only a list pick or a restore fills.
     */
    EditText she_bei_jian_xiu_start_cdh = null;
    TextView she_bei_jian_xiu_start_dept = null;
    TextView she_bei_jian_xiu_start_deptid = null;
    EditText she_bei_jian_xiu_jxs = null;

    ListView SheBeiJianXiuList = null;
    /**
     * Holds the rows from the latest successful search. It stays null until the first LIST message
     * arrives, so taps can only happen after a search has filled the ListView.
     */
    List<SheBeiJianXiuCheDiEntity> chediList = null;
    SheBeiJianXiuCheDiAdapter adapter = null;

    /**
     * Id of the chosen chedi, or empty until a list pick or a restored form sets it; sendBtn
     * refuses to continue while it is empty, even if the chedi text is filled.
     */
    String chediID = "";

    @Override
    protected void onRestart() {
        super.onRestart();
        initHandler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base call, and btn_main_menu is used only after that call
        // returns.
        setContentView(R.layout.activity_she_bei_jian_xiu_start);
        super.onCreate(savedInstanceState, "基础信息设置");
        btn_main_menu.setVisibility(View.GONE);
        // Must run before initView, whose else branch sends WHAT_MODEL_REFERSH to mHandler.
        initHandler();
        initView();
        initTrainStationsData();

    }

    /**
     * Message what codes shared by handleMessage and the base-class helpers that receive them
     * (changeTrainNum, changeTrainStations, changeDate).
     */
    private static class WhatHandler {
        public static final int WHAT_MODEL_REFERSH = 59;
        public static final int DATE_NOW = 60;
        public static final int TIME_NOW = 61;
        public static final int LIST = 62;
        public static final int JUMP = 63;
    }

    private void initView() {
        try {
            LinearLayout_base = (LinearLayout) findViewById(R.id.LinearLayout_base);
            LinearLayout_list = (LinearLayout) findViewById(R.id.LinearLayout_list);
            // The search panel starts hidden so the form is what the user sees first;
            // setCheZuHaoBtn swaps the two.
            LinearLayout_list.setVisibility(View.GONE);
            she_bei_jian_xiu_start_checi = (TextView) findViewById(R.id.she_bei_jian_xiu_start_checi);
            she_bei_jian_xiu_start_chezhan = (TextView) findViewById(R.id.she_bei_jian_xiu_start_chezhan);
            she_bei_jian_xiu_start_sfdate = (TextView) findViewById(R.id.she_bei_jian_xiu_start_sfdate);
            she_bei_jian_xiu_start_chedi = (TextView) findViewById(R.id.she_bei_jian_xiu_start_chedi);
            she_bei_jian_xiu_start_chexing = (TextView) findViewById(R.id.she_bei_jian_xiu_start_chexing);
            she_bei_jian_xiu_start_zttype = (TextView) findViewById(R.id.she_bei_jian_xiu_start_zttype);
            she_bei_jian_xiu_start_yxfx = (TextView) findViewById(R.id.she_bei_jian_xiu_start_yxfx);
            she_bei_jian_xiu_start_dept = (TextView) findViewById(R.id.she_bei_jian_xiu_start_dept);
            she_bei_jian_xiu_start_deptid = (TextView) findViewById(R.id.she_bei_jian_xiu_start_deptid);
            she_bei_jian_xiu_jxs = (EditText) findViewById(R.id.she_bei_jian_xiu_jxs);

            food_center = (TableLayout) findViewById(R.id.food_center);

            SheBeiJianXiuList = (ListView) findViewById(R.id.SheBeiJianXiuList);

            SheBeiJianXiuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    final List<SheBeiJianXiuCheDiEntity> shown = chediList;
                    try {
                        // Taps only ask for confirmation; cancelling dismisses the dialog and
                        // leaves the form, chediID and the visible list panel unchanged.
                        CommonUtil.showDialog(SheBeiJianXiuStartActivity.this, "是否确认选择当前车底",
                                true, "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // position is read in the list that was shown when the
                                        // row was tapped. The entity's num becomes chediID,
                                        // which sendBtn requires and stores.
                                        chediID = shown.get(position).getNum();
                                        she_bei_jian_xiu_start_chedi.setText(shown.get(position).getChedi());
                                        she_bei_jian_xiu_start_chexing.setText(shown.get(position).getType());
                                        she_bei_jian_xiu_start_dept.setText(shown.get(position).getDept());
                                        she_bei_jian_xiu_start_deptid.setText(shown.get(position).getDeptid());
                                        // Reverses setCheZuHaoBtn, so after a pick the user is
                                        // back on the entry panel with the new values.
                                        LinearLayout_base.setVisibility(View.VISIBLE);
                                        food_center.setVisibility(View.VISIBLE);
                                        LinearLayout_list.setVisibility(View.GONE);
                                        dialog.dismiss();
                                    }
                                }, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            she_bei_jian_xiu_start_cdh = (EditText) findViewById(R.id.she_bei_jian_xiu_start_cdh);

            // A saved form takes priority over the current train data; the WHAT_MODEL_REFERSH path
            // below runs only when nothing is saved.
            if (isStrNotEmpty(sharePrefBaseData.getSheBeiJianXiu())) {
                String[] strs = sharePrefBaseData.getSheBeiJianXiu().split("#@");
                // The saved string must split into exactly 11 parts. If any field contained "#@",
                // the split gives 12 parts, nothing is restored, and no refresh message is sent
                // either.
                if (strs != null && strs.length == 11) {
                    she_bei_jian_xiu_start_checi.setText(strs[0]);
                    she_bei_jian_xiu_start_sfdate.setText(strs[1]);
                    she_bei_jian_xiu_start_chezhan.setText(strs[2]);
                    she_bei_jian_xiu_start_chedi.setText(strs[3]);
                    she_bei_jian_xiu_start_chexing.setText(strs[4]);
                    she_bei_jian_xiu_start_zttype.setText(strs[5]);
                    she_bei_jian_xiu_start_yxfx.setText(strs[6]);
                    she_bei_jian_xiu_start_dept.setText(strs[7]);
                    she_bei_jian_xiu_start_deptid.setText(strs[8]);
                    // Restoring the id here lets sendBtn pass its chediID check without a new
                    // search.
                    chediID = strs[9];
                    she_bei_jian_xiu_jxs.setText(strs[10]);
                }
            } else {
                // The message is handled later on the handler's looper, so the train and station
                // text appear after initView returns, while the date below is set at once.
                mHandler.sendEmptyMessage(WhatHandler.WHAT_MODEL_REFERSH);
                she_bei_jian_xiu_start_sfdate.setText(dateNow);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initHandler() {
        try {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Each case swallows its own exceptions, so one bad message cannot stop later
                    // ones from being handled.
                    switch (msg.what) {
                        case WhatHandler.WHAT_MODEL_REFERSH:
                            try {
                                she_bei_jian_xiu_start_checi.setText(sharePrefBaseData.getCurrentTrain());
                                she_bei_jian_xiu_start_chezhan.setText(sharePrefBaseData.getCurrentTrainStation());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case WhatHandler.DATE_NOW:
                            try {
                                // obj carries the chosen date for this code, as posted by the
                                // helper that setDateNow starts.
                                String mDate = msg.obj.toString();
                                she_bei_jian_xiu_start_sfdate.setText(mDate);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case WhatHandler.LIST:
                            try {
                                // chediList is replaced with the freshly parsed list and a new
                                // adapter is built over it, so the shown rows match the list that
                                // onItemClick reads.
                                chediList = (List<SheBeiJianXiuCheDiEntity>) msg.obj;
                                // A fresh adapter is created each time instead of updating the old
                                // one, so the ListView always shows the exact list object stored
                                // in chediList.
                                adapter = new SheBeiJianXiuCheDiAdapter(SheBeiJianXiuStartActivity.this, chediList);
                                SheBeiJianXiuList.setAdapter(adapter);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case WhatHandler.JUMP:
                            try {
                                // The JUMP message lets sendBtn's network callback trigger
                                // navigation through the handler rather than calling jump from the
                                // callback itself.
                                jump(SheBeiJianXiuPostActivity.class, false);
                            } catch (Exception e) {
                                e.printStackTrace();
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

    public void toastBtn(View v) {
        try {
            // Only the one help button id is handled; clicks from any other view do nothing.
            if (v.getId() == R.id.she_bei_jian_xiu_start_chedi_toast) {
                showDialog("1，点击当前车底文本框，进入车底检索界面；" +
                                "\n2，在车底检索界面输入车底号的后四位数字，点击检索按钮；" +
                                "\n3，从显示的车底列表中选择当前车次的车底号；",
                        "关于车底号的录入");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setTrain(View v) {
        try {
            // The base helper is given WHAT_MODEL_REFERSH, so its result comes back through the
            // handler case that rereads the train and station from sharePrefBaseData.
            changeTrainNum(WhatHandler.WHAT_MODEL_REFERSH);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTrainStation(View v) {
        try {
            changeTrainStations(WhatHandler.WHAT_MODEL_REFERSH);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDateNow(View view) {
        try {
            // The result returns as a DATE_NOW message whose obj is shown in the date field.
            changeDate(WhatHandler.DATE_NOW, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCheZuHaoBtn(View view) {
        try {
            // Shows only the search panel; it is left again through a confirmed list pick in
            // onItemClick.
            LinearLayout_base.setVisibility(View.GONE);
            food_center.setVisibility(View.GONE);
            LinearLayout_list.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setZaiTuTypeBtn(View view) {
        try {
            // which is the index of the tapped item, so it always falls within these three fixed
            // labels.
            final String[] types2 = {"始发", "终到", "途中"};
            AlertDialog.Builder builder = new AlertDialog.Builder(SheBeiJianXiuStartActivity.this);
            builder.setIcon(android.R.drawable.ic_menu_more);
            builder.setTitle("请选择在途状态");
            builder.setItems(types2, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    she_bei_jian_xiu_start_zttype.setText(types2[which]);
                    dialog.dismiss();
                }
            });

            builder.create();
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setYunXingFangXiangBtn(View view) {
        try {
            // Same pattern as setZaiTuTypeBtn, with two fixed choices written into the direction
            // field.
            final String[] types2 = {"上行", "下行"};
            AlertDialog.Builder builder = new AlertDialog.Builder(SheBeiJianXiuStartActivity.this);
            builder.setIcon(android.R.drawable.ic_menu_more);
            builder.setTitle("请选择运行方向");
            builder.setItems(types2, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    she_bei_jian_xiu_start_yxfx.setText(types2[which]);
                    dialog.dismiss();
                }
            });

            builder.create();
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jianSuoBtn(View view) {
        try {
            String cheDiNum = she_bei_jian_xiu_start_cdh.getText().toString();
            // An empty key shows a message and sends no request.
            if (isStrNotEmpty(cheDiNum)) {
                String webModel = sharePrefBaseData.getWebModel();
                // When webModel is null, nothing happens and no message is shown.
                if (webModel != null) {
                    // Only web models "3", "6" and "7" get a SubmitReceiver with code 506; any
                    // other model passes null to the async task.
                    if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7"))
                        submitReciver = new SubmitReceiver(506, SheBeiJianXiuStartActivity.this);
                    else
                        submitReciver = null;
                    SheBeiBaoXiuCheDiAsync sBEx = new SheBeiBaoXiuCheDiAsync(
                            SheBeiJianXiuStartActivity.this,
                            new ResultListener<String>() {

                                @Override
                                public void success(String returnValue) {
                                    try {
                                        // An empty list is still posted when "data" is missing or
                                        // empty, so a search with no hits clears the old rows
                                        // instead of keeping them.
                                        final List<SheBeiJianXiuCheDiEntity> list = new ArrayList<SheBeiJianXiuCheDiEntity>();
                                        // If returnValue is not valid JSON, the constructor
                                        // throws, the catch below swallows it, no LIST message is
                                        // sent, and the previous results stay on screen.
                                        JSONObject jsonObject = new JSONObject(returnValue);
                                        JSONArray chediArr = jsonObject.optJSONArray("data");
                                        if (chediArr != null && chediArr.length() > 0) {
                                            for (int i = 0; i < chediArr.length(); i++) {
                                                JSONObject object = chediArr.optJSONObject(i);
                                                if (object != null) {
                                                    SheBeiJianXiuCheDiEntity cdEntity = new SheBeiJianXiuCheDiEntity();
                                                    // optString yields an empty string for a missing
                                                    // key, so a row without "id" can be shown but, once
                                                    // picked, still blocks sendBtn through its chediID
                                                    // check.
                                                    cdEntity.setNum(object.optString("id"));
                                                    cdEntity.setChedi(object.optString("cd"));
                                                    cdEntity.setType(object.optString("type"));
                                                    cdEntity.setDept(object.optString("dept"));
                                                    cdEntity.setDeptid(object.optString("deptid"));
                                                    list.add(cdEntity);
                                                }
                                            }
                                        }
                                        // The list is handed to the handler, and it replaces
                                        // chediList only inside handleMessage.
                                        mHandler.obtainMessage(WhatHandler.LIST, list).sendToTarget();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void failure(ResultStatus status) {
                                    try {
                                        // The failure text is the status result and error joined
                                        // by a colon, for example "code:message" when both are
                                        // set.
                                        String msg = status.getResult() + ":" + status.getError();
                                        showDialog(msg);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, submitReciver, 506);
                    // The typed key is set as the request parameter before execute, which takes
                    // the progress text shown while the task runs.
                    sBEx.setNewParams(cheDiNum);
                    sBEx.execute("正在检索车底数据，请稍等……");
                }
            } else {
                showDialog("车底信息不能空，请填写车底关键字···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelBtn(View view) {
        try {
            // Leaves without saving, so any edits since the last sendBtn are lost; the string
            // saved earlier is kept.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendBtn(View view) {
        try {
            String checi = she_bei_jian_xiu_start_checi.getText().toString();
            String fadate = she_bei_jian_xiu_start_sfdate.getText().toString();
            String fadizhan = she_bei_jian_xiu_start_chezhan.getText().toString();
            String chedi = she_bei_jian_xiu_start_chedi.getText().toString();
            String chexing = she_bei_jian_xiu_start_chexing.getText().toString();
            String zttype = she_bei_jian_xiu_start_zttype.getText().toString();
            String yxfx = she_bei_jian_xiu_start_yxfx.getText().toString();
            String dept = she_bei_jian_xiu_start_dept.getText().toString();
            String deptid = she_bei_jian_xiu_start_deptid.getText().toString();
            String jxs = she_bei_jian_xiu_jxs.getText().toString();
            // The checks run in order and only the first one that fails is reported; the train and
            // date must be set, and both the chedi text and chediID must be present.
            if (!isStrNotEmpty(checi)) {
                showDialog("请选择车次信息···");
            } else if (!isStrNotEmpty(fadate)) {
                showDialog("请选择始发日期···");
            } else if (!isStrNotEmpty(chedi) || !isStrNotEmpty(chediID)) {
                showDialog("请选择车底信息···");
            } else if (!isStrNotEmpty(dept) || !isStrNotEmpty(deptid)) {
                showDialog("所选车底的责任单位信息异常，请重试或者联系管理员···");
            } else {
                // These fields are optional and get placeholder text. Together with the checks
                // above, this makes every one of the 11 saved parts non-empty, so a later split
                // keeps all of them.
                if (!isStrNotEmpty(zttype)) {
                    zttype = "未知";
                }
                if (!isStrNotEmpty(yxfx)) {
                    yxfx = "未知";
                }
                if (!isStrNotEmpty(fadizhan)) {
                    fadizhan = "未知";
                }
                if (!isStrNotEmpty(chexing)) {
                    chexing = "待定";
                }
                if (!isStrNotEmpty(jxs)) {
                    jxs = "未填写";
                }
                // Saved as 11 "#@"-separated fields, read back in initView
                String sbjx = checi + "#@";
                sbjx += fadate + "#@";
                sbjx += fadizhan + "#@";
                sbjx += chedi + "#@";
                sbjx += chexing + "#@";
                sbjx += zttype + "#@";
                sbjx += yxfx + "#@";
                sbjx += dept + "#@";
                sbjx += deptid + "#@";
                sbjx += chediID + "#@";
                sbjx += jxs;
                // The form is saved before any network call, so it is restored on the next visit
                // even if the fetch below fails.
                sharePrefBaseData.setSheBeiJianXiu(sbjx);

                // The lookup uses the chedi text and dateNow, not the departure date chosen in the
                // form.
                List<SheBeiJianXiuCheLiangHaoEntity> clhList = dbFunction.getSheBeiJianXiuCheLiangHaoEntityList(chedi, dateNow);

                // "1" when no vehicle numbers are stored locally yet
                String flag = "0";
                // flag ends as "0" when at least one row is stored and as "1" when the result is
                // null or empty; only the "1" path contacts the server.
                if (clhList != null && clhList.size() > 0) {
                    flag = "0";
                } else {
                    flag = "1";
                }
                if(flag.equals("1")) {
                    if (isStrNotEmpty(chedi)) {
                        String webModel = sharePrefBaseData.getWebModel();
                        if (webModel != null) {
                            // Same web-model rule as in jianSuoBtn. With a null webModel, the form
                            // is already saved, but no request is made and no jump happens.
                            if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7"))
                                submitReciver = new SubmitReceiver(506, SheBeiJianXiuStartActivity.this);
                            else
                                submitReciver = null;
                            SheBeiBaoXiuDicAsync sBEx = new SheBeiBaoXiuDicAsync(
                                    SheBeiJianXiuStartActivity.this,
                                    new ResultListener<String>() {
                                        @Override
                                        public void success(String returnValue) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(returnValue);
                                                JSONArray clhArr = jsonObject.optJSONArray("clh");
                                                // The "clh" array is stored under dateNow and
                                                // chediID, and the jump is requested only after this
                                                // save returns without throwing.
                                                dbFunction.saveSheBeiJianXiuCheLiangHaoEntity(clhArr, dateNow, chediID);
                                                mHandler.sendEmptyMessage(WhatHandler.JUMP);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void failure(ResultStatus status) {
                                            try {
                                                // On failure the user stays on this screen with the
                                                // form already saved and can press send again.
                                                String msg = status.getResult() + ":" + status.getError();
                                                showDialog(msg);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, submitReciver, 506);
                            // flag is always "1" on this path; the three parameters are chediID,
                            // that flag and "0".
                            sBEx.setNewParams(chediID, flag, "0");
                            sBEx.execute("正在获取基础数据，请稍等……");
                        }
                    } else {
                        showDialog("车底信息不能空，请填写车底关键字···");
                    }
                } else {
                    // Rows for this chedi and date are already stored locally, so the next screen
                    // opens without a request.
                    jump(SheBeiJianXiuPostActivity.class, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
