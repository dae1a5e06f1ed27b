/*
 * Shows the details of one record, identified by the "msgid" intent extra, by fetching it in the
 * background and filling a fixed set of text views. onCreate reads the id and, when it is present,
 * starts getData before initView binds the view fields. The success callback writes into those
 * fields, so it depends on initView having run before the result arrives. getData picks an
 * optional SubmitReceiver from the stored web model and sends the id under
 * "flag_kydsc_zdgz_detail" with code 406. On failure it shows a dialog that either closes the
 * screen or calls getData again.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.async.GetInforAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import org.json.JSONObject;

public class ZhongDianInforActivity extends BaseActivity {
    /**
     * These are bound in initView and written only in the success callback of getData; they stay
     * null until initView has run.
     */
    private TextView txt_checi,txt_time,txt_name,txt_qujian,name,dialog_chezhong,
            minzu,checi,piaohao,chexianghao,zuoweihao,sstation,estation,tanceyi,piaozheng,
            weixianpin,jiluyi,jieche,tiqian,sjStation;
    /**
     * Record id from the launching intent, used both as the query parameter and in the title;
     * getStringExtra replaces the initial "" and returns null when the extra is absent.
     */
    private String msgid="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
            setContentView(R.layout.activity_zhong_dian_infor);
            msgid=getIntent().getStringExtra("msgid");
            // An absent or empty id ends the screen instead of querying. finish() only schedules
            // closing, so the title and view binding below still run; a null id makes the title
            // read "编号：null".
            if(msgid!=null&&msgid.length()>0){
                getData();
            }else
                finish();
            // The title is the fixed prefix followed by the id, e.g. id "A12" gives "编号：A12"; this
            // call comes after getData has already been started.
            super.onCreate(savedInstanceState,"编号："+msgid);

            initView();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        try{
            // initView runs after super.onCreate, so any base-class setup of this inherited button
            // happens before it is hidden.
            btn_main_menu.setVisibility(View.GONE);
            txt_checi=(TextView)findViewById(R.id.txt_checi);
            txt_time=(TextView)findViewById(R.id.txt_time);
            txt_name=(TextView)findViewById(R.id.txt_name);
            txt_qujian=(TextView)findViewById(R.id.txt_qujian);
            name=(TextView)findViewById(R.id.name);
            dialog_chezhong=(TextView)findViewById(R.id.dialog_chezhong);
            minzu=(TextView)findViewById(R.id.minzu);
            checi=(TextView)findViewById(R.id.checi);
            piaohao=(TextView)findViewById(R.id.piaohao);
            chexianghao=(TextView)findViewById(R.id.chexianghao);
            zuoweihao=(TextView)findViewById(R.id.zuoweihao);
            sstation=(TextView)findViewById(R.id.sstation);
            estation=(TextView)findViewById(R.id.estation);
            tanceyi=(TextView)findViewById(R.id.tanceyi);
            piaozheng=(TextView)findViewById(R.id.piaozheng);
            weixianpin=(TextView)findViewById(R.id.weixianpin);
            jiluyi=(TextView)findViewById(R.id.jiluyi);
            jieche=(TextView)findViewById(R.id.jieche);
            tiqian=(TextView)findViewById(R.id.tiqian);
            sjStation=(TextView)findViewById(R.id.sjStation);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Also called from the retry button; each call re-reads the web model, replaces submitReciver
     * and starts a new GetInforAsync. When the stored web model is null, nothing is requested and
     * no error is shown.
     */
    public void getData(){
        try {
            String webmodel = sharePrefBaseData.getWebModel();
            if (webmodel != null) {
                // Only web models 3, 6 and 7 use a submit receiver
                if (webmodel.equals("3") || webmodel.equals("6") ||
                        webmodel.equals("7")) {
                    // The same code 406 is given to this receiver and to GetInforAsync below;
                    // other web models pass a null receiver.
                    submitReciver = new SubmitReceiver(406, this);
                } else
                    submitReciver = null;

                GetInforAsync async = new GetInforAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String msg) {
                        try {
                            if (msg != null && msg.length() > 0) {
                                JSONObject obj = new JSONObject(msg);
                                // A reply without a "result" field falls back to "407", so it is
                                // handled like any other code that is not "0000": no view is
                                // filled and no message is shown.
                                String result_code = obj.optString("result", "407");
                                if (result_code != null) {
                                    if (result_code.equals("0000")) {
                                        txt_checi.setText(obj.optString("CheckTrain"));
                                        txt_time.setText(obj.optString("CheckTime"));
                                        txt_name.setText(obj.optString("ChengJing"));
                                        // The route is the two station names joined by "-", e.g.
                                        // "A" and "B" give "A-B"; optString yields "" for a
                                        // missing key, so two missing stations show just "-".
                                        txt_qujian.setText(obj.optString("cfStation")+"-"+obj.optString("ctStation"));
                                        name.setText(obj.optString("Name"));
                                        dialog_chezhong.setText(obj.optString("IDCard"));
                                        minzu.setText(obj.optString("Nation"));
                                        checi.setText(obj.optString("Train"));
                                        piaohao.setText(obj.optString("Ticket"));
                                        chexianghao.setText(obj.optString("Carriage"));
                                        zuoweihao.setText(obj.optString("Seat"));
                                        sstation.setText(obj.optString("sStation"));
                                        estation.setText(obj.optString("tStation"));
                                        sjStation.setText(obj.optString("sjStation"));
                                        // Each IS* flag shows 是 only for the exact string "1";
                                        // "0", any other value or a missing key shows 否.
                                        if("1".equals(obj.optString("ISDetector"))){
                                            tanceyi.setText("是");
                                        }else
                                            tanceyi.setText("否");
                                        if("1".equals(obj.optString("ISTrain"))){
                                            piaozheng.setText("是");
                                        }else
                                            piaozheng.setText("否");
                                        if("1".equals(obj.optString("ISDangerous"))){
                                            weixianpin.setText("是");
                                        }else
                                            weixianpin.setText("否");
                                        if("1".equals(obj.optString("ISRecorder"))){
                                            jiluyi.setText("是");
                                        }else
                                            jiluyi.setText("否");
                                        if("1".equals(obj.optString("ISPolice"))){
                                            jieche.setText("是");
                                        }else
                                            jieche.setText("否");
                                        if("1".equals(obj.optString("IsTiqian"))){
                                            tiqian.setText("是");
                                        }else
                                            tiqian.setText("否");

                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Malformed JSON lands here and is only printed, so the views keep
                            // their previous text.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus error) {
                        try{
                            // The message is the error's result and error text joined by ":". "关闭"
                            // finishes the screen, while "重试" calls getData again and then
                            // dismisses this dialog.
                            CommonUtil.showDialog(ZhongDianInforActivity.this, error.getResult()+":"+error.getError(), false,
                                    "关闭", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    },"重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            getData();
                                            dialog.dismiss();
                                        }
                                    },"提示");

                        }catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }
                }, submitReciver, 406);
                // The record id is sent under this key; the string passed to execute is the
                // progress text shown while querying.
                async.setParam("flag_kydsc_zdgz_detail",msgid);
                async.execute("正在查询相关详细信息。。。");
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
