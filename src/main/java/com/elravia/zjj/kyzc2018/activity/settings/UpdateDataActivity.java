/*
 * Shows the stored versions of three server-provided data sets (app config, station list and dept
 * list) and lets the user refresh each one. Each of the three update handlers builds the same
 * request shape: a getAppConfig flag, plus type, version and dept inside data. It sends the
 * request through ApiUtil.web while a wait dialog is shown. A reply with flag 0 and a non-empty
 * data array carries the new content in its first element; that content is saved, and its version
 * goes to preferences and to the matching label. Any other reply, or a transport failure, ends in
 * a message dialog.
 */
package com.elravia.zjj.kyzc2018.activity.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talterex.ApiUtil;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.linsh.utilseverywhere.FileUtils;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.BaseActivity;
import com.elravia.zjj.kyzc2018.bean.ZcAppConfigBean;
import com.elravia.zjj.kyzc2018.constant.FileCache;
import com.elravia.zjj.kyzc2018.util.FileUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;

import java.io.File;

public class UpdateDataActivity extends BaseActivity {

    private static final String TAG = "UpdateDataActivity";

    /**
     * The three labels are package-visible so the view binding can assign them. They stay null
     * until ButterKnife.bind runs.
     */
    TextView tv_config_version;

    TextView tv_dept_version;

    TextView tv_station_version;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_data);
        // Must come after setContentView and before the labels are touched, since this call fills
        // the three label fields.
        ButterKnife.bind(this);




        // Falls back to showing 1 when the loaded config has no version. For example, an empty or
        // null version gives the label 1.
        tv_config_version.setText(TextUtils.isEmpty(ZcAppConfigBean.getInstance().getVersion())?"1": ZcAppConfigBean.getInstance().getVersion());
        tv_dept_version.setText(PreferenceUtils.getInstance().getAppDeptDataVersion());
        tv_station_version.setText(PreferenceUtils.getInstance().getAppStationDataVersion());
    }

    public void updateConfig(View btn){
        // Sends version 0 instead of the stored config version, while the station and dept
        // handlers send their stored versions.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("flag", "getAppConfig");
        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("type","config");
        jsonObject1.put("version","0");
        jsonObject1.put("dept", PreferenceUtils.getInstance().getDeptCode());
        jsonObject.put("data",jsonObject1);


        WaitDialog.show(this, "正在更新");
        ApiUtil.web(87, jsonObject.toJSONString(), new ApiUtil.OnCallBack() {
            @Override
            public void onSucceed(String s) {
                // The wait dialog is dismissed first so it closes on every branch below.
                WaitDialog.dismiss();
                JSONObject json = JSON.parseObject(s);
                int flag = json.getIntValue("flag");
                if(flag == 0){
                    JSONArray jsonArray = json.getJSONArray("data");

                    // A missing or empty array is shown as already up to date. Only the first
                    // entry is used when several arrive.
                    if(jsonArray!=null&&jsonArray.size()>0){
                        JSONObject j = jsonArray.getJSONObject(0);
                        String version = j.getString("version");
                        tv_config_version.setText(version);
                        // The config body arrives as a JSON string inside the entry and is parsed
                        // on its own. The entry's version is copied onto the bean so it is
                        // persisted with the config before the shared instance is reloaded.
                        ZcAppConfigBean bean = JSON.parseObject(j.getString("data"),ZcAppConfigBean.class);
                        bean.setVersion(version);
                        PreferenceUtils.getInstance().setAppConfig(JSON.toJSONString(bean));
                        ZcAppConfigBean.getInstance().reload();

                        toast("更新成功");
                    }else{
                        MessageDialog.show(UpdateDataActivity.this, "提示", "当前已是最新配置");
                    }
                }else{
                    // A non-zero flag shows the server's msg text as the message.
                    MessageDialog.show(UpdateDataActivity.this, "提示", json.getString("msg"));
                }

            }

            @Override
            public void onFailed(Exception e, String s) {
                WaitDialog.dismiss();
                MessageDialog.show(UpdateDataActivity.this, "提示", s);
            }
        });

    }

    public void updateStation(View btn){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("flag", "getAppConfig");
        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("type","station_list");
        // Unlike updateConfig, the stored station version is sent here.
        jsonObject1.put("version",PreferenceUtils.getInstance().getAppStationDataVersion());
        jsonObject1.put("dept",PreferenceUtils.getInstance().getDeptCode());
        jsonObject.put("data",jsonObject1);


        WaitDialog.show(this, "正在更新");
        ApiUtil.web(87, jsonObject.toJSONString(), new ApiUtil.OnCallBack() {
            @Override
            public void onSucceed(String s) {

                Log.i(TAG, "onSucceed: "+s);

                WaitDialog.dismiss();
                JSONObject json = JSON.parseObject(s);
                int flag = json.getIntValue("flag");
                if(flag == 0){
                    JSONArray jsonArray = json.getJSONArray("data");

                    if(jsonArray!=null&&jsonArray.size()>0){
                        JSONObject j = jsonArray.getJSONObject(0);
                        String data = j.getString("data");
                        // An empty payload is rejected, so the existing file and version stay as
                        // they were.
                        if(!TextUtils.isEmpty(data)){
                            try {
                                // The text is written to station_dic.dat under
                                // FileUtil.dir_appdatas as GB2312 bytes. getBytes can throw for
                                // the charset and writeFile for I/O, and either one skips the
                                // version update below.
                                FileUtils.writeFile(new File(FileUtil.dir_appdatas+"/station_dic.dat"),data.getBytes("GB2312"));
                                String version = j.getString("version");
                                tv_station_version.setText(version);
                                // The version is saved only after the file write returns, so a
                                // failed write leaves the old version in preferences and on
                                // screen. In that case only a stack trace is printed and no toast
                                // appears.
                                PreferenceUtils.getInstance().setAppStationDataVersion(version);
                                // Runs only after the new file and its version are both saved.
                                FileCache.allFileCache();
                                toast("更新成功");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else{
                            MessageDialog.show(UpdateDataActivity.this,"更新失败","车站信息未空，更新失败");
                        }

                    }else{
                        MessageDialog.show(UpdateDataActivity.this, "提示", "当前已是最新配置");
                    }
                }else{
                    MessageDialog.show(UpdateDataActivity.this, "更新失败", json.getString("msg"));
                }

            }

            @Override
            public void onFailed(Exception e, String s) {
                WaitDialog.dismiss();
                MessageDialog.show(UpdateDataActivity.this, "提示", s);
            }
        });
    }

    public void updateDept(View btn){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("flag", "getAppConfig");
        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("type","dept_list");
        // The stored dept version is sent, as in updateStation.
        jsonObject1.put("version",PreferenceUtils.getInstance().getAppDeptDataVersion());
        jsonObject1.put("dept",PreferenceUtils.getInstance().getDeptCode());
        jsonObject.put("data",jsonObject1);


        WaitDialog.show(this, "正在更新");
        ApiUtil.web(87, jsonObject.toJSONString(), new ApiUtil.OnCallBack() {
            @Override
            public void onSucceed(String s) {

                Log.i(TAG, "onSucceed: "+s);
                WaitDialog.dismiss();
                JSONObject json = JSON.parseObject(s);
                int flag = json.getIntValue("flag");
                if(flag == 0){
                    JSONArray jsonArray = json.getJSONArray("data");

                    if(jsonArray!=null&&jsonArray.size()>0){
                        JSONObject j = jsonArray.getJSONObject(0);
                        String data = j.getString("data");
                        if(!TextUtils.isEmpty(data)){
                            // Dept data goes to preferences rather than to a file, and it is
                            // written before its version.
                            PreferenceUtils.getInstance().setAppDeptData(data);
                            String version = j.getString("version");
                            tv_dept_version.setText(version);
                            PreferenceUtils.getInstance().setAppDeptDataVersion(version);
                            toast("更新成功");
                        }else{
                            MessageDialog.show(UpdateDataActivity.this,"更新失败","客运段信息未空，更新失败");
                        }

                    }else{
                        MessageDialog.show(UpdateDataActivity.this, "提示", "当前已是最新配置");
                    }
                }else{
                    MessageDialog.show(UpdateDataActivity.this, "更新失败", json.getString("msg"));
                }

            }

            @Override
            public void onFailed(Exception e, String s) {
                WaitDialog.dismiss();
                // The failure title here differs from the prompt title that updateConfig and
                // updateStation show on transport failure.
                MessageDialog.show(UpdateDataActivity.this, "更新失败", s);
            }
        });
    }
}
