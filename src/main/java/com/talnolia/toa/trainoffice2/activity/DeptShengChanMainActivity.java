/*
 * Collects a train, date, function and car selection and sends the user to the screen for the
 * chosen function. On create it binds the labels, fills them from sharePrefBaseData and starts a
 * background load of the function list. The function and car pickers write into the fields this
 * class shares with its handlers. trueBtn and updateBtn check those fields. They then either reuse
 * locally stored region rows or fetch them with DeptShengChanMainAsync, and when the data is ready
 * jumpToNext picks the next activity by functionType. A function must be chosen before confirming,
 * because jumpToNext and the fetch read functionType and functionValue from the last dialog
 * choice.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.async.DeptShengChanMainAsync;
import com.talnolia.toa.trainoffice2.async.DeptShengChanMainFuncAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.DeptShengChanFunctionEntity;
import com.talnolia.toa.trainoffice2.entity.DeptShengChanQuyuEntity;

import java.util.List;

public class DeptShengChanMainActivity extends BaseActivity {
    // 定义变量
    TextView dept_sc_main_cc = null;
    /**
     * Labels bound in initView: the date comes from preferences, gncls shows the chosen function
     * name, cxh shows the chosen car number and chonglian shows a label derived from danbianStr.
     */
    TextView dept_sc_main_date = null;
    TextView dept_sc_main_gncls = null;
    TextView dept_sc_main_cxh = null;
    TextView dept_sc_main_chonglian = null;
    TextView dept_baoji_main_msgid = null;

    /**
     * These start as empty strings, not null, so before any choice the length checks in trueBtn
     * fail on them and show their message instead of throwing.
     */
    String  checi = "" ;
    String  date  = "";
    String  cxh   = "";
    String  weishengCls = "";
    String  rwdtag      = "";
    /**
     * Read from preferences in initView. The values "0", "1" and "2" each set a chonglian label,
     * and any other value leaves that label as it is.
     */
    String  danbianStr = "";
    /**
     * These four values are set together by the function dialog and passed as extras by
     * jumpToNext. They keep the last choice until another function is picked.
     */
    String  functionName = "";
    String  functionType = "";
    String  functionValue = "";
    String  functionIsChedi = "";
    /**
     * Reloaded from the local database each time the function picker opens, so it reflects the
     * latest cached rows.
     */
    List<DeptShengChanFunctionEntity>     functionsList = null;
    TextView dept_sc_main_msg;

    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy.
     */
    public static DeptShengChanMainActivity instence;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dept_sheng_chan_main);
        super.onCreate(savedInstanceState,"功能选择界面");
        instence = this;
        initView();
        initTrain();
        // The function list load starts at once, so the picker usually finds cached rows. If it
        // finds none, choose_FunctionsBtn starts the load again.
        initFunctionsFromWeb();
    }

    @Override
    protected void onDestroy() {
        // Clears the handle only if it still points to this instance, so destroying an older
        // instance cannot wipe the reference held by a newer one.
        if (instence == this) {
            instence = null;
        }
        super.onDestroy();
    }

    private void initView() {
        activityCls = 13;
        dept_sc_main_cc = (TextView) this.findViewById(R.id.dept_sc_main_cc);
        dept_sc_main_date = (TextView) this.findViewById(R.id.dept_sc_main_date);
        dept_sc_main_gncls = (TextView) this.findViewById(R.id.dept_sc_main_gncls);
        dept_sc_main_cxh = (TextView) this.findViewById(R.id.dept_sc_main_cxh);
        dept_sc_main_chonglian = (TextView) this.findViewById(R.id.dept_sc_main_chonglian);
        dept_baoji_main_msgid = (TextView) this.findViewById(R.id.dept_baoji_main_msgid);

        dept_sc_main_msg  = (TextView)findViewById(R.id.dept_sc_main_zdmsg);
        danbianStr = sharePrefBaseData.getDeptBjglBianzhi();
        // An exact string match picks the label. For example, "1" shows "重联-大".
        if(danbianStr.equals("0")) {
            dept_sc_main_chonglian.setText("单编");
        } else if(danbianStr.equals("1")) {
            dept_sc_main_chonglian.setText("重联-大");
        } else if(danbianStr.equals("2")) {
            dept_sc_main_chonglian.setText("重联-小");
        }
        dept_sc_main_date.setText(sharePrefBaseData.getDeptBjglTime());

        dept_baoji_main_msgid.setText(sharePrefBaseData.getDeptBjglMsgid());
    }

    private void initTrain() {
        try {
            // A failure here is only logged and leaves the train label empty, and trueBtn then
            // stops at its first check.
            dept_sc_main_cc.setText(sharePrefBaseData.getDeptBjglCheci());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void choose_date(View view) {
        try {
            // 显示日期对话框
            showDialog(DATE_DIALOG);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void chooseFunctions(View view) {
    }

    public void initFunctionsFromWeb() {
        try {
            // A null web model skips the load entirely and shows no message.
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                // The values "3", "6" and "7" create a SubmitReceiver with code 112 and hand it to
                // the async task. Any other value passes null with the same code.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(112, this);
                } else {
                    submitReciver = null;
                }
                // On success the result string is ignored and the message label is filled from
                // sharePrefBaseData.
                DeptShengChanMainFuncAsync mainAsync = new DeptShengChanMainFuncAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            dept_sc_main_msg.setText(sharePrefBaseData.getBaoJieMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                            showDialogFinish("数据加载异常，请联系管理员···");
                        }
                    }
                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            // On failure a dialog is shown and all four local tables are deleted,
                            // so the next picker open finds an empty list and triggers a reload.
                            showDialogFinish(status.getResult() + ":" + status.getError());

                            // 清除本地缓存的功能、区域、地点及明细数据
                            dbFunction.delDeptShengChanFunctionEntity();
                            dbFunction.delDeptShengChanQuyuEntity();
                            dbFunction.delDeptShengChanAddressEntity();
                            dbFunction.delDeptShengChanDetailEntity();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 112);

                // The function load takes no train, date or function parameters.
                mainAsync.setParam2();
                mainAsync.execute("正在初始化数据信息，请稍等···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the three labels into fields before the request, so the jumpToNext that runs on
     * success sends the same cxh that was sent with the request.
     */
    public void getDataFromWeb() {
        checi = dept_sc_main_cc.getText().toString();
        date =  dept_sc_main_date.getText().toString();
        cxh = dept_sc_main_cxh.getText().toString();
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(112, this);
                } else {
                    submitReciver = null;
                }
                DeptShengChanMainAsync mainAsync = new DeptShengChanMainAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            jumpToNext();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showDialogFinish("数据加载异常，请联系管理员···");
                        }
                    }
                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            showDialogFinish(status.getResult() + ":" + status.getError());

                            // 清除本地缓存的区域、地点及明细数据
                            dbFunction.delDeptShengChanQuyuEntity();
                            dbFunction.delDeptShengChanAddressEntity();
                            dbFunction.delDeptShengChanDetailEntity();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 112);

                // functionValue and functionType come from the last function dialog choice, not
                // from any label.
                mainAsync.setParam2(checi,date,functionValue,functionType);
                mainAsync.execute("正在获取信息，请稍等···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void choose_warehouse(View view) {
        try {
            // The length stays 8 when the stored checi is empty.
            String[] warehouse = new String[8];
            if(isStrNotEmpty(sharePrefBaseData.getDeptBjglCheci())) {
                // A checi containing "G", "D" or "C" gives 8 cars, and any other non-empty value
                // gives 25.
                if(sharePrefBaseData.getDeptBjglCheci().indexOf("G") != -1 || sharePrefBaseData.getDeptBjglCheci().indexOf("D") != -1
                        || sharePrefBaseData.getDeptBjglCheci().indexOf("C") !=  -1) {
                    warehouse  = new String[8];
                } else {
                    warehouse  = new String[25];
                }
            }
            int addCount = 0;
            for (int i = 0; i < warehouse.length; i++ ) {
                // Positions 1 to 20 get their number as text, and later positions get "加" plus a
                // counter. For example, with 25 slots index 20 becomes "加1" and index 24 becomes
                // "加5". With 8 slots the labels are "1" to "8".
                if (i+1  > 20) {
                    addCount++;
                    warehouse[i] = "加" + addCount  ;
                } else {
                    warehouse[i] = (i + 1) + "";
                }
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_menu_more);
            builder.setTitle("请选择车厢号");
            // A final copy is needed because warehouse is reassigned above and the listener can
            // only capture final variables.
            final String[] webs = warehouse;
            builder.setItems(warehouse, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // which is the tapped row index, so it indexes the same array that built
                        // the list.
                        String web = webs[which];
                        dept_sc_main_cxh.setText(web);
                    } catch (Exception e) {
                        e.printStackTrace();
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

    public void choose_FunctionsBtn(View view) {
        try {
            // Four parallel arrays are filled at the same indexes as the list, so the dialog's row
            // index maps to the name, value, type and isChedi of one entity.
            functionsList = dbFunction.getDeptShengChanFunctionEntityList();
            if (functionsList != null && functionsList.size() >  0) {
                final String[] webName2 = new String[functionsList.size()];
                final String[] webValue2 = new String[functionsList.size()];
                final String[] webType2   = new String[functionsList.size()];
                final String[] webChedi2   = new String[functionsList.size()];
                for (int i = 0; i < functionsList.size(); i++) {
                    DeptShengChanFunctionEntity   deptShengChanFunctionEntity = functionsList.get(i);
                    webName2[i] = deptShengChanFunctionEntity.getName();
                    webValue2[i] = deptShengChanFunctionEntity.getValue();
                    webType2[i] = deptShengChanFunctionEntity.getType();
                    webChedi2[i] = deptShengChanFunctionEntity.getIsChedi();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(android.R.drawable.ic_menu_more);
                builder.setTitle("请选择功能模块");
                builder.setItems(webName2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            functionName = webName2[which];
                            functionType = webType2[which];
                            functionValue = webValue2[which];
                            functionIsChedi = webChedi2[which];
                            // Only the name is shown. The type, value and isChedi stay in fields
                            // for the confirm and fetch steps.
                            dept_sc_main_gncls.setText(functionName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                });
                builder.create();
                builder.show();
            } else {
                // With no stored functions the picker is not shown. The list is reloaded in the
                // background, and the user must tap again once it arrives.
                initFunctionsFromWeb();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type "1" opens DeptshengchanAddressActivity, "2" and "4" open DeptScBiaoZhuanActivity, and
     * "3" opens DeptScShijiActivity. Each gets the same five extras. Any other non-empty type
     * shows the type string in a dialog, and an empty type does nothing.
     */
    public void jumpToNext() {
        try {
            if(isStrNotEmpty(functionType)) {
                if(functionType.equals("1")) {
                    Intent shiji = new Intent(this, DeptshengchanAddressActivity.class);
                    shiji.putExtra("functionValue",functionValue);
                    shiji.putExtra("functionName", functionName);
                    shiji.putExtra("functionType", functionType);
                    shiji.putExtra("functionIsChedi", functionIsChedi);
                    shiji.putExtra("cxh", cxh);
                    startActivity(shiji);
                } else if(functionType.equals("2")) {
                    Intent shiji = new Intent(this, DeptScBiaoZhuanActivity.class);
                    shiji.putExtra("functionValue",functionValue);
                    shiji.putExtra("functionName", functionName);
                    shiji.putExtra("functionType", functionType);
                    shiji.putExtra("functionIsChedi", functionIsChedi);
                    shiji.putExtra("cxh", cxh);
                    startActivity(shiji);
                } else if(functionType.equals("3")) {
                    Intent shiji = new Intent(this, DeptScShijiActivity.class);
                    shiji.putExtra("functionValue",functionValue);
                    shiji.putExtra("functionName", functionName);
                    shiji.putExtra("functionType", functionType);
                    shiji.putExtra("functionIsChedi", functionIsChedi);
                    shiji.putExtra("cxh", cxh);
                    startActivity(shiji);
                } else if (functionType.equals("4")) {
                    Intent shiji = new Intent(this, DeptScBiaoZhuanActivity.class);
                    shiji.putExtra("functionValue",functionValue);
                    shiji.putExtra("functionName", functionName);
                    shiji.putExtra("functionType", functionType);
                    shiji.putExtra("functionIsChedi", functionIsChedi);
                    shiji.putExtra("cxh", cxh);
                    startActivity(shiji);
                } else {
                    showDialog(functionType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The checks run in a fixed order and only the first failing one shows its message. For
     * example, with a train and date present but no function chosen, the user sees the function
     * message even if cxh is also empty.
     */
    public void trueBtn (View view) {
        try {
            checi = dept_sc_main_cc.getText().toString();
            cxh = dept_sc_main_cxh.getText().toString();
            date = dept_sc_main_date.getText().toString();
            // 车次判空
            if (!isStrNotEmpty(checi)) {
                showDialog("车次数据存在异常，请检查···");
            } else if (date == null || date.length() <= 0) {
                showDialog("车次始发日期不能为空，请检查···");
            } else if (danbianStr == null || danbianStr.length() <= 0) {
                showDialog("请选择列车编制···");
            } else if (functionValue == null || functionValue.length() <= 0) {
                showDialog("请选择操作的功能名称···");
            } else if (cxh == null || cxh.length() <= 0) {
                showDialog("车厢名称不能为空，请检查···");
            } else {
                // 根据功能值从本地查询区域数据
                List<DeptShengChanQuyuEntity>  deptShengChanQuyuEntityList = dbFunction.getDeptShengChanQuyuEntityList(functionValue);
                // If rows for this functionValue already exist locally, the request is skipped and
                // the next screen opens at once. Otherwise the rows are fetched first, and
                // jumpToNext runs from the fetch's success handler.
                if (deptShengChanQuyuEntityList != null && deptShengChanQuyuEntityList.size() > 0) {
                    jumpToNext();
                } else {
                    getDataFromWeb();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same checks as trueBtn but always fetches, so the region data for the function is
     * refreshed even when rows are already stored.
     */
    public void updateBtn(View view) {
        try {
            checi = dept_sc_main_cc.getText().toString();
            cxh = dept_sc_main_cxh.getText().toString();
            date = dept_sc_main_date.getText().toString();
            // 车次判空
            if (!isStrNotEmpty(checi)) {
                showDialog("车次数据存在异常，请检查···");
            } else if (date == null || date.length() <= 0) {
                showDialog("车次始发日期不能为空，请检查···");
            } else if (danbianStr == null || danbianStr.length() <= 0) {
                showDialog("请选择列车编制···");
            } else if (functionValue == null || functionValue.length() <= 0) {
                showDialog("请选择操作的功能名称···");
            } else if (cxh == null || cxh.length() <= 0) {
                showDialog("车厢名称不能为空，请检查···");
            } else {
                getDataFromWeb();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelBtn(View view) {
        try {
            // Closing only finishes this screen, and the stored selections in preferences stay
            // untouched.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 writes the inherited date_Str into the date label, and code 1 writes the
        // inherited timeStr into the function label. Other codes change nothing.
        switch (requestCode) {
            case 0:
                dept_sc_main_date.setText(date_Str);
                break;
            case 1:
                dept_sc_main_gncls.setText(timeStr);
                break;
            default:
                break;
        }
    }
}
