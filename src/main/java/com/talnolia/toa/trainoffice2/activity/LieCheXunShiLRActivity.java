/*
 * Records one patrol entry for an inspection that must already have been started. The screen binds
 * its views only when the stored train number, date and time preferences are all non-blank;
 * otherwise it calls showDialogFinish. On creation it opens the NFC reader screen at once, and on
 * each resume it copies the stored NFC tag value into the tag field and clears that preference.
 * Choice dialogs fill the status fields. commitBtn snapshots every field, asks for confirmation,
 * checks the fields in order, then runs LieCheXunShiAsync and saves the result to the local
 * database.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.async.LieCheXunShiAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.nfc.NfcReadFunction;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.wd.unit.Uuid;

import org.json.JSONObject;

public class LieCheXunShiLRActivity extends BaseActivity {
    /**
     * View fields are bound in initView only when the patrol preferences are present, and stay
     * null until then. lcxs_cy, lcxs_bp and lcxs_bz are editable; the others are filled from code,
     * choice dialogs or onResume.
     */
    TextView lcxs_bq = null;
    TextView lcxs_cx = null;
    TextView lcxs_cmzt = null;
    TextView lcxs_zdlk = null;
    TextView lcxs_ks = null;
    EditText lcxs_cy = null;
    TextView lcxs_ws = null;
    EditText lcxs_bp = null;
    TextView lcxs_dsl = null;
    TextView lcxs_sfqs = null;
    EditText lcxs_bz = null;

    /**
     * Created at the start of initView; the submit success callback uses it to generate the code
     * stored with the local record.
     */
    Uuid uuid=null;
    NfcReadFunction nfcFunction=null;

    /**
     * commitBtn fills these snapshot fields before it shows the confirmation dialog, because the
     * dialog and async listeners run later and read the fields rather than the views.
     */
    String strCheci="";
    String strDate="";
    String strTime="";
    String strNfcid="";
    String strCx="";
    String strCm="";
    String strZd="";
    String strKs="";
    String strCy="";
    String strWs="";
    String strBp="";
    String strDsl="";
    String strQs="";
    String strOther="";
    String strLocal="";
    String uuidStr="";
    /**
     * selectedText keeps the label of the last choice made in any dialog. strCls keeps the
     * matching code ("0" or "1") from whichever two-option dialog ran last, so each choice
     * overwrites the previous one.
     */
    String selectedText="";
    String strCls="";
    String strUuid="";
    String strLruuid="";

    /**
     * Set to the newest instance in onCreate; this class never clears it.
     */
    public static LieCheXunShiLRActivity instence;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate, which takes the screen title as its second
        // argument.
        setContentView(R.layout.activity_lei_che_xun_shi_lr);
        super.onCreate(savedInstanceState, "列车巡视详情");
        initView();
        instence=this;
        btn_main_menu.setVisibility(View.GONE);
        // Opens the NFC reader screen straight away. When the user returns, onResume picks up
        // whatever tag value is stored in the preferences.
        jump(NfcReaderMainActivity.class,false);
    }
    public void initView(){
        try {
            uuid=new Uuid();
            // All three patrol start values must be non-null and non-blank after trimming. If any
            // is missing, NFC is not set up, no view is bound and no defaults are written.
            if (sharePrefBaseData.getLCXSCheci()!=null&&sharePrefBaseData.getLCXSCheci().trim().length()>0
                    &&sharePrefBaseData.getLCXSDate()!=null&&sharePrefBaseData.getLCXSDate().trim().length()>0
                    &&sharePrefBaseData.getLCXSTime()!=null&&sharePrefBaseData.getLCXSTime().trim().length()>0) {
                nfcFunction=new NfcReadFunction(this);
                // initNfc is called with false, and its result is kept in the inherited isNfcUsef
                // flag.
                isNfcUsef = nfcFunction.initNfc(false);
                lcxs_bq= (TextView) findViewById(R.id.lcxs_bq);
                lcxs_cx= (TextView) findViewById(R.id.lcxs_cx);
                lcxs_cmzt= (TextView) findViewById(R.id.lcxs_cmzt);
                lcxs_zdlk= (TextView) findViewById(R.id.lcxs_zdlk);
                lcxs_ks= (TextView) findViewById(R.id.lcxs_ks);
                lcxs_cy= (EditText) findViewById(R.id.lcxs_cy);
                lcxs_ws= (TextView) findViewById(R.id.lcxs_ws);
                lcxs_bp= (EditText) findViewById(R.id.lcxs_bp);
                lcxs_dsl= (TextView) findViewById(R.id.lcxs_dsl);
                lcxs_sfqs= (TextView) findViewById(R.id.lcxs_sfqs);
                lcxs_bz= (EditText) findViewById(R.id.lcxs_bz);
                //默认值
                lcxs_cx.setText("1");
                lcxs_cmzt.setText("正常");
                lcxs_zdlk.setText("无");
                lcxs_ks.setText("无");
                lcxs_cy.setText("0");
                lcxs_ws.setText("正常");
                lcxs_bp.setText("0");
                lcxs_dsl.setText("正常");
                lcxs_sfqs.setText("正常");
            }else {
                // Reached when the patrol has not been started.
                showDialogFinish("尚未开始巡视，请先操作开始巡视功能···");
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Clearing the preference right after copying means the same tag is not shown again on
            // a later resume unless a new value is stored. A null stored value leaves the field
            // empty, and commitBtn then rejects the entry. The catch also covers the case where
            // initView did not bind this view.
            lcxs_bq.setText(sharePrefBaseData.getNfcUUID());
            sharePrefBaseData.setNfcUUID(null);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void choose_chexiang(View view){
        try {
            // Builds the labels "1" to "25": index i holds i+1, so tapping the first item (i=0)
            // shows "1".
            final String[] webs=new String[25];
            for (int i=0;i<webs.length;i++){
                webs[i] = (i+1)+"";
            }
            AlertDialog.Builder builder  = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_menu_more);
            builder.setTitle("请选择车厢号");
            //    设置一个下拉的列表选择项
            builder.setItems(webs, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int i) {
                    try {
                        selectedText = webs[i];
                        lcxs_cx.setText(selectedText);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    di.dismiss();
                }
            });
            builder.create();
            builder.show();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void choose_dstate(View view){
        try {
            // webValuess and webs are parallel arrays. The tapped index picks both the label shown
            // in the field and the code kept in strCls; for example, index 1 shows "异常" and stores
            // "1".
            final String[] webValuess=new String[]{"0","1"};
            final String[] webs=new String[]{"正常","异常"};
            AlertDialog.Builder builder  = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_menu_more);
            builder.setTitle("请选择进站状态");
            //    设置一个下拉的列表选择项
            builder.setItems(webs, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int i) {
                    try {
                        selectedText = webs[i];
                        lcxs_cmzt.setText(selectedText);
                        strCls=webValuess[i];
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    di.dismiss();
                }
            });
            builder.create();
            builder.show();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Uses the same label and code mapping as choose_dstate, but writes to lcxs_zdlk; "无" maps to
     * "0".
     */
    public void choose_zdlk(View view){
        try {
            final String[] webValuess=new String[]{"0","1"};
            final String[] webs=new String[]{"无","有"};
            AlertDialog.Builder builder  = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_menu_more);
            builder.setTitle("请选择进站状态");
            //    设置一个下拉的列表选择项
            builder.setItems(webs, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int i) {
                    try {
                        selectedText = webs[i];
                        lcxs_zdlk.setText(selectedText);
                        strCls=webValuess[i];
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    di.dismiss();
                }
            });
            builder.create();
            builder.show();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Follows the same two-option pattern for lcxs_ks, with "无" as code "0" and "有" as code "1".
     */
    public void choose_ks(View view){
        try {
            final String[] webValuess=new String[]{"0","1"};
            final String[] webs=new String[]{"无","有"};
            AlertDialog.Builder builder  = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_menu_more);
            builder.setTitle("请选择进站状态");
            //    设置一个下拉的列表选择项
            builder.setItems(webs, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int i) {
                    try {
                        selectedText = webs[i];
                        lcxs_ks.setText(selectedText);
                        strCls=webValuess[i];
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    di.dismiss();
                }
            });
            builder.create();
            builder.show();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Follows the same pattern for lcxs_ws, with "正常" as code "0" and "整理" as code "1".
     */
    public void choose_weisheng(View view){
        try {
            final String[] webValuess=new String[]{"0","1"};
            final String[] webs=new String[]{"正常","整理"};
            AlertDialog.Builder builder  = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_menu_more);
            builder.setTitle("请选择进站状态");
            //    设置一个下拉的列表选择项
            builder.setItems(webs, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int i) {
                    try {
                        selectedText = webs[i];
                        lcxs_ws.setText(selectedText);
                        strCls=webValuess[i];
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    di.dismiss();
                }
            });
            builder.create();
            builder.show();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Follows the same pattern for lcxs_dsl; the labels are the same as in choose_dstate.
     */
    public void choose_dsl(View view){
        try {
            final String[] webValuess=new String[]{"0","1"};
            final String[] webs=new String[]{"正常","异常"};
            AlertDialog.Builder builder  = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_menu_more);
            builder.setTitle("请选择进站状态");
            //    设置一个下拉的列表选择项
            builder.setItems(webs, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int i) {
                    try {
                        selectedText = webs[i];
                        lcxs_dsl.setText(selectedText);
                        strCls=webValuess[i];
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    di.dismiss();
                }
            });
            builder.create();
            builder.show();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Follows the same pattern for lcxs_sfqs, with "缺水" as code "1".
     */
    public void choose_sfqs(View view){
        try {
            final String[] webValuess=new String[]{"0","1"};
            final String[] webs=new String[]{"正常","缺水"};
            AlertDialog.Builder builder  = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_menu_more);
            builder.setTitle("请选择进站状态");
            //    设置一个下拉的列表选择项
            builder.setItems(webs, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int i) {
                    try {
                        selectedText = webs[i];
                        lcxs_sfqs.setText(selectedText);
                        strCls=webValuess[i];
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    di.dismiss();
                }
            });
            builder.create();
            builder.show();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    public void scanBtn(View view){
        try {
            // Only finishes this activity.
            finish();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    public void commitBtn(View view){
        // Values are copied into fields now, before the confirmation dialog, because the listeners
        // below read these fields when they run.
        strCheci=sharePrefBaseData.getLCXSCheci();
        strDate = sharePrefBaseData.getLCXSDate();
        strTime=sharePrefBaseData.getLCXSTime();
        strUuid = sharePrefBaseData.getLCXSUuidStr();
        strNfcid = lcxs_bq.getText().toString();
        strCx=lcxs_cx.getText().toString();
        strCm=lcxs_cmzt.getText().toString();
        strZd=lcxs_zdlk.getText().toString();
        strKs=lcxs_ks.getText().toString();
        strCy=lcxs_cy.getText().toString();
        strWs=lcxs_ws.getText().toString();
        strBp=lcxs_bp.getText().toString();
        strDsl=lcxs_dsl.getText().toString();
        strQs=lcxs_sfqs.getText().toString();
        strOther=lcxs_bz.getText().toString();
        // The device time from getTimeNow(2) is sent to the async task as strLocal. The local save
        // later uses the server's "local" value instead.
        strLocal=dbFunction.getTimeNow(2);
        try{
            CommonUtil.showDialog(this, "数据提交成功后无法修改", false, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface p1, int p2) {
                    p1.dismiss();
                    // The checks run in a fixed order and stop at the first empty value, showing a
                    // message for that field. The remark strOther is not checked and may be empty.
                    // getText().toString() does not return null, so in practice only the length
                    // tests decide.
                    if(strNfcid!=null&&strNfcid.length()>0){
                        if(strCx!=null&&strCx.length()>0){
                            if(strCm!=null&&strCm.length()>0){
                                if(strZd!=null&&strZd.length()>0){
                                    if(strKs!=null&&strKs.length()>0){
                                        if(strCy!=null&&strCy.length()>0){
                                            if(strWs!=null&&strWs.length()>0){
                                                if(strBp!=null&&strBp.length()>0){
                                                    if(strDsl!=null&&strDsl.length()>0){
                                                        if(strQs!=null&&strQs.length()>0){
                                                            String webModel=sharePrefBaseData.getWebModel();
                                                            // If the web model is null, the submit ends here
                                                            // without any dialog.
                                                            if (webModel!=null){
                                                                // Models "3", "6" and "7" get a SubmitReceiver with
                                                                // code 112, and any other model passes null. The
                                                                // same code 112 is also given to the async task.
                                                                if (webModel.equals("3")||webModel.equals("6")||webModel.equals("7")) {
                                                                    submitReciver = new SubmitReceiver(112, LieCheXunShiLRActivity.this);
                                                                }else {
                                                                    submitReciver=null;
                                                                }
                                                                LieCheXunShiAsync async=new LieCheXunShiAsync(LieCheXunShiLRActivity.this, new ResultListener<String>() {
                                                                    @Override
                                                                    public void success(String resultData) {
                                                                        try {
                                                                            // A null or empty result does nothing, and a body
                                                                            // that is not valid JSON is caught and printed. In
                                                                            // both cases no record is saved and the screen stays
                                                                            // open.
                                                                            if (resultData!=null&&resultData.length()>0) {
                                                                                JSONObject resultObject = new JSONObject(resultData);
                                                                                String uuidCode=uuid.creatNewCode_uuid();

                                                                                // The record stores the patrol start UUID, the
                                                                                // server's "local" value (optString gives an empty
                                                                                // string if the key is absent) and a fresh code from
                                                                                // uuid.
                                                                                dbFunction.saveLieCheXunShiEntity(strCheci,
                                                                                        strDate,strTime,strNfcid,strCx,strCm,strZd,strKs,
                                                                                        strCy,strWs,strBp,strDsl,strQs,strOther,strUuid,
                                                                                        resultObject.optString("local"),uuidCode);
                                                                                showDialogFinish("数据保存成功。。。。");
                                                                            }
                                                                        }catch (Exception ex){
                                                                            ex.printStackTrace();
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void failure(ResultStatus status) {
                                                                        try {
                                                                            // Shows the status result and error joined by a
                                                                            // colon.
                                                                            showDialog(status.getResult()+":"+status.getError());
                                                                        }catch (Exception ex){
                                                                            ex.printStackTrace();
                                                                        }
                                                                    }
                                                                },submitReciver,112);
                                                                // setParam takes its arguments by position, so this
                                                                // order carries the meaning of each value; strLocal
                                                                // and strLruuid come last.
                                                                async.setParam(strCheci, strDate, strTime, strNfcid, strCx, strCm, strZd, strKs,
                                                                        strCy, strWs, strBp, strDsl, strQs, strOther, strUuid,strLocal,strLruuid);
                                                                async.execute("正在保存列车巡视的信息，请稍等···");
                                                            }
                                                        }else{
                                                            showDialog("是否缺水数据异常，请检查...");
                                                        }
                                                    }else{
                                                        showDialog("电水炉数据异常，请检查...");
                                                    }
                                                }else{
                                                    showDialog(" 补票数据异常，请检查...");
                                                }
                                            }else{
                                                showDialog("卫生数据异常，请检查...");
                                            }
                                        }else{
                                            showDialog("超员数据异常，请检查...");
                                        }
                                    }else{
                                        showDialog("客商数据异常，请检查...");
                                    }
                                }else{
                                    showDialog("重点旅客数据异常，请检查...");
                                }
                            }else{
                                showDialog("车门状态数据异常，请检查...");
                            }
                        }else{
                            showDialog("车厢号数据异常，请检查...");
                        }
                    }else {
                        showDialog("NFC数据异常，请检查...");
                    }
                }
            }, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface p1, int p2) {
                    // Cancel only closes the dialog. The snapshot fields keep their values until
                    // the next commitBtn overwrites them.
                    p1.dismiss();
                }
            }, "提示");
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
