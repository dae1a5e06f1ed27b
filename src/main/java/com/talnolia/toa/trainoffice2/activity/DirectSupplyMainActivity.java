/*
 * Front screen that shows the current train from shared base data next to a chosen start date.
 * Once both are non-empty, it opens DirectShiFaActivity or DirectTuZhongMainActivity with the date
 * as the "sftime" extra. Tapping the train asks for confirmation and opens SelectTrainActivity.
 * onResume and a WHAT_MODEL_REFERSH message on mHandler both reload the train text, so a new
 * choice shows on return. The date view is filled only in onActivityResult, and the menu button
 * opens two fixed help texts.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.view.PopMenu;

public class DirectSupplyMainActivity extends BaseActivity {
    TextView train_num_text = null;
    TextView gong_sftime = null;
    /**
     * Snapshots of the two views taken by getTextStr. They start empty, and the button handlers
     * test them right after refreshing them.
     */
    String trainStr = "";
    String sftimeStr = "";

    private static class WhatHandler {
        public final static int WHAT_SUBMIT_SUCCESS = 2;
        public final static int WHAT_SUBMIT_FAILURE = WHAT_SUBMIT_SUCCESS + 256;

        /**
         * Worked out, 2 + 56 - 8 = 50, so the chain below runs from 51 up to WHAT_MODEL_REFERSH at
         * 59, MODEL_NO skips one value to 61, and WHAT_SUBMIT_FAILURE is 258.
         */
        public final static int WHAT_CHECK_BASEDATA = WHAT_SUBMIT_SUCCESS + 56 - 8;

        public final static int WHAT_TIP_UPDATE_MODEL = WHAT_CHECK_BASEDATA + 1;
        public final static int WHAT_TIP_UPDATE_UNITS = WHAT_TIP_UPDATE_MODEL + 1;
        public final static int WHAT_STR_TIP = WHAT_TIP_UPDATE_UNITS + 1;
        public final static int WHAT_SHOW_MESSAGE_NOW = WHAT_STR_TIP + 1;
        public final static int WHAT_GET_MESSAGE_SUCCESS = WHAT_SHOW_MESSAGE_NOW + 1;
        public final static int WHAT_GET_MESSAGE_FAILED = WHAT_GET_MESSAGE_SUCCESS + 1;
        public final static int WHAT_SELECTED_MODEL = WHAT_GET_MESSAGE_FAILED + 1;
        public final static int WHAT_MODEL_DATA_ERROR = WHAT_SELECTED_MODEL + 1;
        public final static int WHAT_MODEL_REFERSH = WHAT_MODEL_DATA_ERROR + 1;
        public static final int MODEL_NO = WHAT_MODEL_REFERSH + 2;
    }

    private void initHandler(){
        try {
            // A Handler built without a Looper binds to the calling thread, which is the UI thread
            // here since this runs from onCreate and onRestart, so setText in handleMessage is
            // safe to call on views.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Only 59 is acted on; every other what value falls through and is ignored.
                    if (msg.what == WhatHandler.WHAT_MODEL_REFERSH) {
                        try {
                            train_num_text.setText(sharePrefBaseData.getCurrentTrain());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebuilds mHandler when the activity comes back from the stopped state, replacing the one
        // made in onCreate.
        initHandler();
    }
    public static DirectSupplyMainActivity instence;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initTrain runs findViewById, otherwise both TextViews come
        // back null.
        setContentView(R.layout.activity_direct_supply_main);
        super.onCreate(savedInstanceState, "直供电录入");
        initHandler();
        // Points at the most recently created instance until that instance is destroyed.
        instence = this;
        activityCls=5;
        initTrain();
    }

    @Override
    protected void onDestroy() {
        // The check stops an older instance being destroyed late from clearing the pointer to a
        // newer one.
        if (instence == this) {
            instence = null;
        }
        super.onDestroy();
    }

    public void gong_sftimeBtn(View view) {
        try {
            // The flag is set before the inherited date dialog opens. gong_sftime is only ever
            // written from the inherited date_Str in onActivityResult.
            tuZhongDateCls=1;
            showDialog(DATE_DIALOG);
        } catch (Exception e) {
            Log.e("adlkj",e.getMessage());
            e.printStackTrace();
        }
    }
    private void getTextStr(boolean isSubmit){
        try{
            // Both buttons call this with false, so for them it only refreshes trainStr and
            // sftimeStr.
            trainStr=train_num_text.getText().toString();
            sftimeStr=gong_sftime.getText().toString();
            if(isSubmit){
                if(trainStr==null&&!trainStr.equals("")){
                    showDialog("车次数据存在异常，请检查···");
                }else if(sftimeStr==null&&!sftimeStr.equals("")){
                    showDialog("车次始发日期不能为空，请检查···");
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    public void shifaBtn(View view) {
        try {
            getTextStr(false);
            // The train is tested before the date, so with both empty only the train message
            // appears and no activity starts.
            if(trainStr==null||trainStr.equals("")){
                showDialog("车次数据存在异常，请检查···");
            }else if(sftimeStr==null||sftimeStr.equals("")){
                showDialog("车次始发日期不能为空，请检查···");
            }else{
                Intent intent=new Intent();
                intent.setClass(this, DirectShiFaActivity.class);
                // Only the start date goes on the intent; the train is not passed.
                intent.putExtra("sftime", sftimeStr);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void tuzhongBtn(View view) {
        try {
            getTextStr(false);
            if(trainStr==null||trainStr.equals("")){
                showDialog("车次数据存在异常，请检查···");
            }else if(sftimeStr==null||sftimeStr.equals("")){
                showDialog("车次始发日期不能为空，请检查···");
            }else{
                Intent intent=new Intent();
                intent.setClass(this, DirectTuZhongMainActivity.class);
                intent.putExtra("sftime",sftimeStr);
                // Logs the exact date string handed to the en-route screen.
                Log.e("ql_sf_time_test",sftimeStr);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initTrain() {
        try {
            train_num_text = (TextView) findViewById(R.id.train_num_text);
            gong_sftime = (TextView) findViewById(R.id.gong_sftime);
            // Tapping the train number first asks for confirmation instead of going straight to
            // train selection.
            train_num_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    showDiaLogCheCi("是否更换车次");
                }
            });
            // Shows the train stored in sharePrefBaseData, so the view reflects the last saved
            // choice rather than any input typed here.
            train_num_text.setText(sharePrefBaseData.getCurrentTrain());
            btn_main_menu.setVisibility(View.VISIBLE);
            btn_main_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenu(v);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDiaLogCheCi(String str) {

        try {
            // Cancel only dismisses. Confirm dismisses, then starts SelectTrainActivity with
            // "from" set to this activity's name.
            CommonUtil.showDialog(this, str, false, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(DirectSupplyMainActivity.this, SelectTrainActivity.class);

                    intent.putExtra("from", "DirectSupplyMainActivity");
                    startActivity(intent);
                }
            }, "提示");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
    显示菜单
     */
    public void showMenu(View anchor){
        try {
            // A fresh PopMenu replaces the inherited menu field on each tap. The item listener
            // reads that field, so it dismisses the menu that is currently showing.
            menu = new PopMenu(this);

            String items[] = new String[]{"操作步骤", "注意事项"};
            menu.addItems(items);
            menu.showAsDropDown(anchor);
            menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    menu.dismiss();
                    System.out.println(position);
                    // Position 0 opens the operating steps and 1 opens the notes; any other
                    // position does nothing beyond closing the menu.
                    switch (position) {
                        case 0:
                            showLocationInfo();
                            break;
                        case 1:
                            showProblemInfo();
                            break;
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /*
    显示注意事项
     */
    public void showProblemInfo(){
        // Built by concatenation, and every item after the first starts with a newline, so each
        // one shows on its own line.
        String msg = "";
        msg+="1，该功能的数据均以地面系统的数据为准，手机端为辅助填报；";
        msg+="\n2，如果地面系统存在数据，会提示无法重复保存，如要修改，需登录地面系统；";
        msg+="\n3，为避免不必要的纠纷，本功能不存在历史记录，数据以地面系统为准；";

        msg+="\n问题1：错误信息提示9999:null；";
        msg+="\n[解答]：检查手机网络是否正常，可通过手机浏览器访问百度，如果打不开，说明手机网络有问题；如网络正常，重试几次，一般即可解决；如无法解决，可联系本段管理人员；";
        msg+="\n问题2：错误信息提示9999:逻辑调用客户端失败；";
        msg+="\n[解答]：检查是否选对网络模式和所属段，如选择无误，则为网络服务问题，可联系管理人员；";
        msg+="\n问题3：其它错误提示；";
        msg+="\n[解答]：根据提示信息来判断是否提交了错误或者不符合要求的信息；";

        msg += "\n特别注意：列车途中的网络信号存在差异，如果提交失败，可反复试几次，或等信号增强后再试；";

        // The null label and null listener leave the dialog with just the close button.
        CommonUtil.showDialog(this, msg, true, null,
                null, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();

                    }
                }, "注意事项");
    }
    /*
    操作步骤
     */
    public void showLocationInfo(){
        String msg = "步骤1：检查填报车次是否正确，如果不对，点击车次显示框，选择对应的车次；";
        msg+="\n步骤2：选择该车次的始发日期；";
        msg+="\n步骤3：点击对应功能的按钮，进入相应的功能界面；";
        msg+="\n步骤4：界面中的日期仅提供参考，如果有问题，请自行修改；";

        msg += "\n注：如有其他疑问，详见菜单栏“注意事项”；";
        // Same dialog shape as the notes: one close button, with the title passed last.
        CommonUtil.showDialog(this, msg, true, null,
                null, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();

                    }
                }, "操作步骤");
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after SelectTrainActivity, so a changed
        // train shows without any message being sent.
        train_num_text.setText(sharePrefBaseData.getCurrentTrain());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 updates the date view; results for other codes are passed to the
        // base class and otherwise ignored here.
        if (requestCode == 0) {
            try {
                gong_sftime.setText(date_Str);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
