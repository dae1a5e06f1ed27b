/*
 * Displays and edits message-reminder settings held in the inherited sharePrefBaseData store.
 * initView reads every setting once and writes it into labels. Each click handler either confirms
 * a flip of one on/off flag through CommonUtil.showDialog, or asks for a whole number of minutes
 * in an AlertDialog. A confirmed change is written to the store and the matching label is updated
 * in the same callback. Both minute editors first require their feature flag to be on, and they
 * accept only 1 to 30. The unread-message time is stored multiplied by 20 and divided back when
 * read.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.utils.CommonUtil;

public class SettingMsgTipActivity extends BaseActivity{

    /**
     * Label references are filled in by initView and later rewritten by the dialog callbacks, so
     * those callbacks rely on initView having run first.
     */
    TextView TextView_webTip=null;
    TextView TextView_nowebTip=null;
    TextView TextView_localMsgTip=null;
    TextView TextView_localMsgTipTime=null;
    TextView TextView_nowebTipStyle=null;
    /**
     * Minutes currently shown for the unread-message reminder. The default of 5 is replaced in
     * initView, and setLocalNewMsgTime keeps it in step with the store so its dialog title shows
     * the latest value.
     */
    int nowTimeNum=5;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        // The layout is set before calling the base class's two-argument onCreate, which also
        // receives the screen title.
        setContentView(R.layout.activity_setting_msg_tip);
        super.onCreate(savedInstanceState,"消息提醒设置");
        initView();
    }

    /**
     * Reads each stored setting and picks the label text from it, so the screen reflects saved
     * state on every creation of the activity.
     */
    private void initView(){
        try{
            // stored value is in units of 1/20 minute
            nowTimeNum = sharePrefBaseData.getLocalTipNum() / 20;
            TextView_webTip=(TextView)findViewById(R.id.TextView_webTip);
            // True is shown as vibrate mode and false as sound mode; setWebTipModel uses the same
            // mapping.
            if(sharePrefBaseData.getIsWebNewMsgTip()) {
                TextView_webTip.setText("消息提醒模式-震动");
            }else{
                TextView_webTip.setText("消息提醒模式-声音");
            }
            TextView_nowebTipStyle=(TextView)findViewById(R.id.TextView_nowebTipStyle);
            if(sharePrefBaseData.getIsNoWebTip()){
                TextView_nowebTipStyle.setText("服务中断提醒状态-开");
            }else{
                TextView_nowebTipStyle.setText("服务中断提醒状态-关");
            }
            TextView_nowebTip=(TextView)findViewById(R.id.TextView_nowebTip);
            TextView_nowebTip.setText("服务中断提醒时间-"+sharePrefBaseData.getLocalNewMsgTipTime()+"分钟");
            TextView_localMsgTip=(TextView)findViewById(R.id.TextView_localMsgTip);
            if(sharePrefBaseData.getIsLocalNewMsgTip()){
                TextView_localMsgTip.setText("本机未读消息提醒-开");
            }else{
                TextView_localMsgTip.setText("本机未读消息提醒-关");
            }
            TextView_localMsgTipTime=(TextView)findViewById(R.id.TextView_localMsgTipTime);
            TextView_localMsgTipTime.setText("未读消息提醒时间-"+nowTimeNum+"分钟");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setIsNoWebTip(View view){
        try {
            //设置服务器中断提醒状态
            CommonUtil.showDialog(SettingMsgTipActivity.this, (sharePrefBaseData.getIsNoWebTip() ? "是否关闭服务中断提醒功能···" : "是否开启服务中断提醒功能···"), false,
                    "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //中性按钮
                            dialog.dismiss();
                        }
                    }, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //确认按钮
                            dialog.dismiss();

                            // The flag is read again when the user confirms rather than captured
                            // earlier, so the toggle always inverts the value stored at that
                            // moment. The label strings match those in initView.
                            if(sharePrefBaseData.getIsNoWebTip()) {
                                sharePrefBaseData.setIsNoWebTip(false);
                                TextView_nowebTipStyle.setText("服务中断提醒状态-关");
                            }else{
                                sharePrefBaseData.setIsNoWebTip(true);
                                TextView_nowebTipStyle.setText("服务中断提醒状态-开");
                            }
                        }
                    },"提示");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setWebTipModel(View view){
        try{
            //设置消息提醒模式
            CommonUtil.showDialog(SettingMsgTipActivity.this, (sharePrefBaseData.getIsWebNewMsgTip() ? "是否设置为“声音”模式···" : "是否设置为“震动”模式···"), false,
                    "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //中性按钮
                            dialog.dismiss();
                        }
                    }, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //确认按钮
                            dialog.dismiss();

                            if(sharePrefBaseData.getIsWebNewMsgTip()) {
                                sharePrefBaseData.setIsWebNewMsgTip(false);
                                TextView_webTip.setText("消息提醒模式-声音");
                            }else{
                                sharePrefBaseData.setIsWebNewMsgTip(true);
                                TextView_webTip.setText("消息提醒模式-震动");
                            }
                        }
                    },"提示");


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void noWebTipTime(View view){
        try{
            // Editing the outage reminder time is refused while the outage reminder is switched
            // off; the inherited showDialog explains this and nothing else opens.
            if(!sharePrefBaseData.getIsNoWebTip()) {
                showDialog("您已停用服务中断提醒功能，请先开启该功能···");
                return;
            }

            //重新设置参数
            final EditText et = new EditText(this);
            et.setHint("请输入修改信息");
            // The decimal flag lets the keyboard accept input like 2.5, but Integer.parseInt then
            // throws; the catch below logs it and nothing is saved.
            et.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
            String itemstr = sharePrefBaseData.getLocalNewMsgTipTime()+"";
            et.setBackgroundResource(R.drawable.icon_et_key_work_background);
            new AlertDialog.Builder(this).setTitle("服务中断提醒时间："+itemstr)
                    .setIcon(android.R.drawable.ic_menu_info_details).setView(et)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            try {
                                String newvalue=et.getText().toString();
                                if(newvalue.equals("")){
                                    Toast.makeText(SettingMsgTipActivity.this, "修改内容不能为空···", Toast.LENGTH_LONG).show();
                                }else{
                                    // Accepted range is 1 to 30 inclusive, stored as plain
                                    // minutes. For example 0 or 45 only shows a toast, while 12 is
                                    // saved as 12.
                                    int timeval=Integer.parseInt(newvalue);
                                    if(timeval<1){
                                        Toast.makeText(SettingMsgTipActivity.this, "设置时间不允许少于1分钟", Toast.LENGTH_LONG).show();
                                    }else if(timeval>30){
                                        Toast.makeText(SettingMsgTipActivity.this, "设置时间不允许超过30分钟", Toast.LENGTH_LONG).show();
                                    }else{
                                        sharePrefBaseData.setLocalNewMsgTipTime(timeval);
                                        // The label is rebuilt from the store rather than from
                                        // timeval, so it shows what was actually persisted.
                                        TextView_nowebTip.setText("服务中断提醒时间-"+sharePrefBaseData.getLocalNewMsgTipTime()+"分钟");
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton("取消", null).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void localMsgTip(View view){
        try {
            //设置本机未读消息提醒状态
            CommonUtil.showDialog(SettingMsgTipActivity.this, (sharePrefBaseData.getIsLocalNewMsgTip() ? "是否关闭本机未读消息提醒···" : "是否开启本机未读消息提醒···"), false,
                    "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //中性按钮
                            dialog.dismiss();
                        }
                    }, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //确认按钮
                            dialog.dismiss();

                            if(sharePrefBaseData.getIsLocalNewMsgTip()) {
                                sharePrefBaseData.setIsLocalNewMsgTip(false);
                                TextView_localMsgTip.setText("本机未读消息提醒-关");
                            }else{
                                sharePrefBaseData.setIsLocalNewMsgTip(true);
                                TextView_localMsgTip.setText("本机未读消息提醒-开");
                            }
                        }
                    },"提示");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLocalNewMsgTime(View view){
        try{
            // The unread time can only be edited while the local unread reminder is enabled.
            if(!sharePrefBaseData.getIsLocalNewMsgTip()) {
                showDialog("尚未允许本机未读消息提醒，请先设置本机消息提醒权限···");
                return;
            }

            //重新设置参数
            final EditText et = new EditText(this);
            et.setHint("请输入修改信息");
            et.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
            // The title uses the cached nowTimeNum instead of reading the store, so it depends on
            // initView and earlier saves having kept that field current.
            String itemstr = nowTimeNum+"";
            et.setBackgroundResource(R.drawable.icon_et_key_work_background);
            new AlertDialog.Builder(this).setTitle("本机未读提醒时间："+itemstr)
                    .setIcon(android.R.drawable.ic_menu_info_details).setView(et)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            try {
                                String newvalue=et.getText().toString();
                                if(newvalue.equals("")){
                                    Toast.makeText(SettingMsgTipActivity.this, "修改内容不能为空···", Toast.LENGTH_LONG).show();
                                }else{
                                    int timeval=Integer.parseInt(newvalue);
                                    // The scaled value is computed before validation but saved
                                    // only on the accepted branch. For example 7 becomes 140, and
                                    // 30, the maximum, becomes 600. initView later divides by 20
                                    // to show 7 again.
                                    int timeval0 = timeval * 20;
                                    if(timeval<1){
                                        Toast.makeText(SettingMsgTipActivity.this, "设置时间不允许少于1分钟", Toast.LENGTH_LONG).show();
                                    }else if(timeval>30){
                                        Toast.makeText(SettingMsgTipActivity.this, "设置时间不允许超过于30分钟", Toast.LENGTH_LONG).show();
                                    }else{
                                        sharePrefBaseData.setLocalTipNum(timeval0);
                                        // Keeps the cached minutes in line with what was just
                                        // stored, so the next dialog title shows the new value
                                        // without another read.
                                        nowTimeNum = timeval;
                                        TextView_localMsgTipTime.setText("未读消息提醒时间-"+timeval+"分钟");
                                    }
                                }
                            }catch (Exception e){
                                // Non-numeric or decimal input ends up here and leaves the stored
                                // value and the label unchanged.
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton("取消", null).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
