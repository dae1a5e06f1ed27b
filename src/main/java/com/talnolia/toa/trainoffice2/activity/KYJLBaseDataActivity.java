/*
 * Shows the signed-in employee, phone and current train from shared preferences and the train's
 * stops from the local database, then decides which of two buttons to show. The "next" button
 * appears only when the local database holds base data of both type "0" and type "1"; otherwise
 * "cancel" stays visible. When either type is missing, it fetches base data for the current train
 * in the background, stores the response's "data" array and runs the same check again. The next
 * and cancel buttons are kept so that one is visible and the other gone.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.async.KYJLGetBaseDataAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.KYJLBaseDateEntity;

import java.util.List;

import org.json.JSONObject;

/**
 * Uses stations, submitReciver, sharePrefBaseData and dbFunction, which this class does not
 * declare.
 */
public class KYJLBaseDataActivity extends BaseActivity {
    TextView kyjl_base_eid = null;  //员工工号
    TextView kyjl_base_ename = null; //员工名字
    TextView kyjl_base_phone = null; //手机号码
    TextView kyjl_base_tcode = null; //车次代码
    TextView kyjl_base_tno = null; //车次全称
    TextView kyjl_base_tkz = null; //途径站
    Button kyjl_base_next = null;  //跳转下一界面按钮
    Button kyjl_base_cancel = null;  // 取消
    /**
     * Built by appending a space plus each station, so stations {"A","B"} give " A B" with a
     * leading space.
     */
    String allStationStr = "";//车次途津站
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate overload runs, which also receives the screen
        // title.
        setContentView(R.layout.activity_kyjlbase_data);
        super.onCreate(savedInstanceState, "登乘信息校验界面");
        initView();
    }

    private void initView() {
        try {
            kyjl_base_eid = (TextView) findViewById(R.id.kyjl_base_eid);
            kyjl_base_ename = (TextView) findViewById(R.id.kyjl_base_ename);
            kyjl_base_phone = (TextView) findViewById(R.id.kyjl_base_phone);
            kyjl_base_tcode = (TextView) findViewById(R.id.kyjl_base_tcode);
            kyjl_base_tno = (TextView) findViewById(R.id.kyjl_base_tno);
            kyjl_base_tkz = (TextView) findViewById(R.id.kyjl_base_tkz);
            kyjl_base_next = (Button) findViewById(R.id.kyjl_base_next);
            kyjl_base_cancel = (Button) findViewById(R.id.kyjl_base_cancel);
            // Default state: the user cannot go on until base data is confirmed.
            kyjl_base_next.setVisibility(View.GONE);
            kyjl_base_cancel.setVisibility(View.VISIBLE);
            //初始化手机，员工号和车次
            kyjl_base_eid.setText(sharePrefBaseData.getCurrentEmployee());
            kyjl_base_ename.setText(sharePrefBaseData.getCurrentEmployeeName());
            kyjl_base_phone.setText(sharePrefBaseData.getPhoneNumber());
            kyjl_base_tcode.setText(sharePrefBaseData.getCurrentTrain());
            kyjl_base_tno.setText(sharePrefBaseData.getCurrentTrainAllNo());
            //查对车次途经站
            stations = dbFunction.getTrainStations(sharePrefBaseData.getCurrentTrain());
            // A null or empty station array shows the error text instead, but the base-data check
            // below still runs and may show "next".
            if (stations != null && stations.length > 0) {
                for (int i = 0; i < stations.length; i++) {
                    allStationStr += " " + stations[i];
                }

            } else {
                allStationStr = "该车次停靠站信息异常，请返回车次挑选界面，重新挑选该车次···";
                kyjl_base_next.setVisibility(View.GONE);
                kyjl_base_cancel.setVisibility(View.VISIBLE);
            }
            kyjl_base_tkz.setText(allStationStr);
            List<KYJLBaseDateEntity> yunhangList = dbFunction.getKYJLBaseDateEntity("0");
            List<KYJLBaseDateEntity> zhuanjiList = dbFunction.getKYJLBaseDateEntity("1");
            // Both the "0" list and the "1" list must be non-empty; if either is empty, nothing
            // further happens here until the network load finishes.
            if (yunhangList != null && yunhangList.size() > 0 && zhuanjiList != null && zhuanjiList.size() > 0) {
                kyjl_base_next.setVisibility(View.VISIBLE);
                kyjl_base_cancel.setVisibility(View.GONE);
            } else {
                loadWebBaseData();
            }

        } catch (Exception e) {
            // Any exception falls back to the default state of only cancel visible.
            kyjl_base_next.setVisibility(View.GONE);
            kyjl_base_cancel.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
    }

    //手动获取客运记录基础数据
    public void getBaseDate(View v) {
        try {

            // Runs the same fetch as initView, even when local data is already complete.
            loadWebBaseData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 下一步
    public void nextBtn(View view) {
        try {
            jump(KYJLReBeiActivity.class, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 取消
    public void cancelBtn(View view) {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getHistortDate(View view){
        try {
          jump(KYJLNewHistoryActivity.class,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadWebBaseData() {
        try {
            String mWebModel = sharePrefBaseData.getWebModel();
            // With a null web model no request is sent and the buttons keep their current state.
            if (mWebModel != null) {

                // Only models "3", "6" and "7" get a receiver, with the same code 506 that is
                // passed to the async task.
                if (mWebModel.equals("3") ||mWebModel.equals("6")||mWebModel.equals("7") ) {
                    submitReciver = new SubmitReceiver(506, this);
                } else {
                    submitReciver = null;
                }
                //获取网络基础数据点逻辑；如果只获取基础数据不提交，submitreciver可为null；
                KYJLGetBaseDataAsync mGetBaseDataAsync = new KYJLGetBaseDataAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            // optJSONArray gives null when "data" is missing or is not an array.
                            dbFunction.saveKYJLBaseDateEntity(json.optJSONArray("data"));
                            // Reads back from the database rather than trusting the response, so
                            // "next" appears only if both types were actually stored.
                            List<KYJLBaseDateEntity> yunhangList = dbFunction.getKYJLBaseDateEntity("0");
                            List<KYJLBaseDateEntity> zhuanjiList = dbFunction.getKYJLBaseDateEntity("1");
                            if (yunhangList != null && yunhangList.size() > 0 && zhuanjiList != null && zhuanjiList.size() > 0) {
                                kyjl_base_next.setVisibility(View.VISIBLE);
                                kyjl_base_cancel.setVisibility(View.GONE);
                            } else {
                                // Saved data still lacking a type leaves next hidden and shows a
                                // closing dialog.
                                showDialogFinish("客运记录基础信息存在异常，请重试或联系管理员···\n");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            // The message appends the status result and error separated by a
                            // colon.
                            showDialogFinish("客运记录基础信息获取失败，请稍后重试···\n" + status.getResult() + ":" + status.getError());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after the try block, so the buttons are reset even if the dialog
                        // throws.
                        kyjl_base_next.setVisibility(View.GONE);
                        kyjl_base_cancel.setVisibility(View.VISIBLE);
                    }
                }, submitReciver, 506);
                // The request is scoped to the current train code; the execute argument is the
                // waiting message.
                mGetBaseDataAsync.setParam(sharePrefBaseData.getCurrentTrain());
                mGetBaseDataAsync.execute("正在获取信息，请稍等……");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
