/*
 * Loads, edits and saves six free-text incident entries for one crew log report, which is
 * identified by reportid and the team and group ids. onCreate copies the report keys from the
 * launching Intent and builds the views, then getInfo fetches the stored entries and fills the six
 * boxes. saveData reads the boxes, replaces straight quotes with curly ones, and passes the
 * results to saveTrainlist, which sends them together with the report keys and the code and name1
 * extras. The suoding extra picks the mode. "0" keeps the save and clear buttons and asks before
 * leaving; any other value hides them and leaves at once.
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
import com.talnolia.toa.trainoffice2.async.CWRZSaveShiguAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;

import org.json.JSONObject;

public class CWRZShiguActivity extends BaseActivity {
    /**
     * Each of these Strings starts as "" but is overwritten in onCreate by getStringExtra, which
     * returns null for an absent extra, so after onCreate any of them may be null.
     */
    private String reportid ="";//编号
    private String dcps_flag="";
    private String teamid = "";//当前班组id
    private String groupid = "";
    private String name ="" ;
    private String funcflag ="" ;
    private String ccdate =""; //乘务日期
    private String tcdate = "";
    private String teamname = "";//当前班组名称
    private String groupname = "";
    /**
     * These six fields are written only by saveData, each getting the quote-converted text of its
     * box or "", and are then passed straight to saveTrainlist.
     */
    private String zhuiChe="";//坠车
    private String tiaoche="";//跳车
    private String shanghai="";//伤害
    private String diushi="";//丢失
    private String zhongdu="";//中毒
    private String jibing="";//疾病

    /**
     * The boxes are filled by getInfo from JSON keys that have the same names as the String fields
     * above, and are read back by saveData.
     */
    private EditText zc_content;//坠车内容
    private EditText tc_content;//跳车内容
    private EditText sh_content;//伤害内容
    private EditText ds_content;//丢失内容
    private EditText zd_content;//中毒内容
    private EditText jb_content;//疾病内容
    private Button btn_save;
    /**
     * code and name1 are read from the Intent in onCreate and are used only as the last two
     * parameters of the save request.
     */
    private String code ="";
    private String name1 ="";
    /**
     * Only the exact value "0" enables editing. null or any other value puts the screen in
     * read-only mode, because every check is written as "0".equals(suoding).
     */
    private String suoding ="";//锁定
    /**
     * There is one clear button per box, numbered in the same order as clear_1 to clear_6. All six
     * are hidden together with btn_save when suoding is not "0".
     */
    private Button btn_cancle_1;
    private Button btn_cancle_2;
    private Button btn_cancle_3;
    private Button btn_cancle_4;
    private Button btn_cancle_5;
    private Button btn_cancle_6;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        setContentView(R.layout.activity_cwrzshigu);
        // Extras are read before super.onCreate because the title passed to it is built from
        // reportid. An exception here is only printed, so the fields read so far keep their
        // values.
        try{
            Intent intent = getIntent() ;
            reportid = intent.getStringExtra("reportid");
            dcps_flag = intent.getStringExtra("dcflag");
            teamid = intent.getStringExtra("teamid");
            groupid = intent.getStringExtra("groupid");
            name = intent.getStringExtra("name") ;
            funcflag = intent.getStringExtra("funcflag") ;
            ccdate = intent.getStringExtra("ccdate") ;
            tcdate = intent.getStringExtra("tcdate") ;
            teamname = intent.getStringExtra("teamname") ;
            groupname = intent.getStringExtra("groupname") ;
            suoding = intent.getStringExtra("suoding") ;

        }catch(Exception e){
            e.printStackTrace();
        }


        // The two-argument onCreate belongs to BaseActivity and receives the title text. For
        // example, with reportid "A1" the title ends in "A1".
        super.onCreate(savedInstanceState,"乘务日志编号—" +reportid );
        // initView has to run after suoding is read, because it decides there whether the save and
        // clear buttons stay visible.
        initView();
        try{
            Intent intent = getIntent();
            code = intent.getStringExtra("code");
            name1 = intent.getStringExtra("name1");


        }catch(Exception e){
            e.printStackTrace();
        }
        Log.e("train_info",reportid+":"+dcps_flag+":"+teamid+":"+groupid+":"+name+":"+funcflag);
        // The fetch uses the key values just read from the Intent, so the boxes are filled
        // asynchronously after the screen is shown.
        getInfo(reportid,dcps_flag,teamid,groupid,funcflag);
    }

    private void initView() {
        try{
            zc_content = (EditText) findViewById(R.id.zc_content);
            tc_content = (EditText) findViewById(R.id.tc_content);
            sh_content = (EditText) findViewById(R.id.sh_content);
            ds_content = (EditText) findViewById(R.id.ds_content);
            zd_content = (EditText) findViewById(R.id.zd_content);
            jb_content = (EditText) findViewById(R.id.jb_content);

            // The on-screen back button follows the same rule as the hardware back key in
            // onKeyDown. In edit mode it asks before finishing, so unsaved text is not dropped
            // silently.
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if("0".equals(suoding)) {

                        new AlertDialog.Builder(BaseActivity.thisContext).setTitle("提示")
                                .setMessage("请检查当前界面操作是否已经提交，是否仍然退出")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                    }else{
                        finish();
                    }
                }
            });
            // The main-menu button from BaseActivity is always hidden on this screen.
            btn_main_menu.setVisibility(View.GONE);

            btn_save = (Button)findViewById(R.id.btn_save);
            btn_cancle_1 = (Button) findViewById(R.id.btn_cancle_1);
            btn_cancle_2 = (Button) findViewById(R.id.btn_cancle_2);
            btn_cancle_3 = (Button) findViewById(R.id.btn_cancle_3);
            btn_cancle_4 = (Button) findViewById(R.id.btn_cancle_4);
            btn_cancle_5 = (Button) findViewById(R.id.btn_cancle_5);
            btn_cancle_6 = (Button) findViewById(R.id.btn_cancle_6);
            // In read-only mode the save and clear buttons disappear, but the EditTexts are not
            // disabled, so text can still be typed; it just cannot be saved.
            if(!"0".equals(suoding)){
                btn_save.setVisibility(View.GONE);
                btn_cancle_1.setVisibility(View.GONE);
                btn_cancle_2.setVisibility(View.GONE);
                btn_cancle_3.setVisibility(View.GONE);
                btn_cancle_4.setVisibility(View.GONE);
                btn_cancle_5.setVisibility(View.GONE);
                btn_cancle_6.setVisibility(View.GONE);
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation and then empties only the 坠车 box. Nothing is sent to the server until
     * saveData runs. The View argument is ignored.
     */
    public void clear_1(View view){
        try {


            new AlertDialog.Builder(this).setTitle("提示")
                    .setMessage("是否清空坠车内容")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            zc_content.setText("");
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();



        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same confirm-then-clear flow as clear_1, applied to the 跳车 box.
     */
    public void clear_2(View view){
        try {

            new AlertDialog.Builder(this).setTitle("提示")
                    .setMessage("是否清空跳车内容")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            tc_content.setText("");
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();


        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same confirm-then-clear flow, applied to the 伤害 box.
     */
    public void clear_3(View view){
        try {


            new AlertDialog.Builder(this).setTitle("提示")
                    .setMessage("是否清空伤害内容")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            sh_content.setText("");
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();



        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same confirm-then-clear flow, applied to the 丢失 box.
     */
    public void clear_4(View view){
        try {


            new AlertDialog.Builder(this).setTitle("提示")
                    .setMessage("是否清空丢失信息")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            ds_content.setText("");
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();



        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same confirm-then-clear flow, applied to the 中毒 box.
     */
    public void clear_5(View view){
        try {


            new AlertDialog.Builder(this).setTitle("提示")
                    .setMessage("是否清空食物中毒内容")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            zd_content.setText("");
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();



        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same confirm-then-clear flow, applied to the 疾病 box.
     */
    public void clear_6(View view){
        try {


            new AlertDialog.Builder(this).setTitle("提示")
                    .setMessage("是否清空疾病内容")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            jb_content.setText("");
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();



        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Reads all six boxes, trims them, converts quotes and sends everything in one save request.
     * Boxes left empty are sent as "" rather than being skipped.
     */
    public void saveData(View view){
        try{
            String str_zc_content = zc_content.getText().toString().trim();
            String str_tc_content = tc_content.getText().toString().trim();
            String str_sh_content = sh_content.getText().toString().trim();
            String str_ds_content = ds_content.getText().toString().trim();
            String str_zd_content = zd_content.getText().toString().trim();
            String str_jb_content = jb_content.getText().toString().trim();

            // These four Strings drive the quote conversion. th is a straight double quote and is
            // replaced by ql, the curly double quote. qt is a straight single quote and is
            // replaced by ht, the curly single quote. Neither pattern is a regex metacharacter, so
            // replaceAll matches them literally.
            String  tmpss = "";
            String   th = "\"" ;
            String   ht = "‘" ;
            String   qt = "'" ;
            String   ql = "“" ;
            // A box overwrites its field only when isStrNotEmpty accepts the trimmed text.
            // Otherwise the field stays the empty string set just below.
            zhuiChe = ""; tiaoche = ""; shanghai = ""; diushi = ""; zhongdu = ""; jibing = "";
            // Example: the input 他说"ok" becomes 他说“ok“, because every straight double quote,
            // opening or closing, turns into the same curly open mark. The input it's becomes
            // it‘s.
            if(this.isStrNotEmpty(str_zc_content)){

                tmpss= str_zc_content.replaceAll(th, ql);
                str_zc_content = tmpss.replaceAll(qt, ht);
                zhuiChe = str_zc_content;
            }
            if(this.isStrNotEmpty(str_tc_content)){

                tmpss= str_tc_content.replaceAll(th, ql);
                str_tc_content = tmpss.replaceAll(qt, ht);
                tiaoche = str_tc_content;
            }
            if(this.isStrNotEmpty(str_sh_content)){

                tmpss= str_sh_content.replaceAll(th, ql);
                str_sh_content = tmpss.replaceAll(qt, ht);
                shanghai = str_sh_content;
            }
            if(this.isStrNotEmpty(str_ds_content)){

                tmpss= str_ds_content.replaceAll(th, ql);
                str_ds_content = tmpss.replaceAll(qt, ht);
                diushi = str_ds_content;
            }
            if(this.isStrNotEmpty(str_zd_content)){

                tmpss= str_zd_content.replaceAll(th, ql);
                str_zd_content = tmpss.replaceAll(qt, ht);
                zhongdu = str_zd_content;
            }
            if(this.isStrNotEmpty(str_jb_content)){

                tmpss= str_jb_content.replaceAll(th, ql);
                str_jb_content = tmpss.replaceAll(qt, ht);
                jibing = str_jb_content;
            }

           // The request parameters come from the Intent-backed fields and the converted text.
           // saveTrainlist adds code and name1 from the fields itself.
           saveTrainlist(reportid,dcps_flag,ccdate, tcdate,teamid,teamname,groupid,groupname,
           zhuiChe,tiaoche, shanghai,diushi,zhongdu,jibing);
        }catch(Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Fetches the stored entries for the report and writes them into the six boxes. The call is
     * asynchronous, so the boxes stay as they are until the response arrives.
     */
    public void getInfo(String reportid, String dcps_flag, String teamid, String groupid, String funcflag ){
        try{


            // The web model value decides whether a SubmitReceiver is attached to the request. If
            // the value is null, no request is made at all and nothing is shown to the user.
            String swcode = sharePrefBaseData.getWebModel();
            if (swcode != null) {
            // Only the models "3", "6" and "7" get a receiver created with code 406. For any other
            // model the shared submitReciver field is set back to null, which clears a receiver
            // left over from an earlier call.
            if((swcode.equals("3")) || (swcode.equals("6"))|| (swcode.equals("7"))){
                submitReciver =new SubmitReceiver(406,this);
            }else{
                submitReciver = null;
            }


            // The listener's success and failure methods are called back by CWRZDetailAsync. 406
            // is passed as the request code, the same value used for the receiver.
            CWRZDetailAsync detailAsync = new CWRZDetailAsync(this, new ResultListener<String>() {
                @Override
                public void success(String obj) {
                    Log.e("cc12345--",obj);
                    if(obj!= null){
                        try{
                            if(obj.length()>0){
                                JSONObject jsonObject= new JSONObject(obj);
                                // If the "result" key is missing, it defaults to "407", so a reply
                                // without that key is never treated as "0000".
                                String result = jsonObject.optString("result", "407");
                                // Any result other than "0000" is ignored without a message, and
                                // the boxes keep their current text.
                                if((result != null)&&(result.equals("0000"))) {

                                    // optString returns "" for a missing key, so a reply that
                                    // lacks one of the six keys empties that box.
                                    zc_content.setText(jsonObject.optString("zhuiChe"));
                                    tc_content.setText(jsonObject.optString("tiaoche"));
                                    sh_content.setText(jsonObject.optString("shanghai"));
                                    ds_content.setText(jsonObject.optString("diushi"));
                                    zd_content.setText(jsonObject.optString("zhongdu"));
                                    jb_content.setText(jsonObject.optString("jibing"));

                                }
                            }

                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }

                }

                // On failure, the status result and error text are joined with ":" and shown in a
                // dialog.
                @Override
                public void failure(ResultStatus status) {
                    try{
                        showDialog(status.getResult()+":"+status.getError());
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            },submitReciver,406);
            // The parameters must be set before execute, which starts the request. The "" passed
            // to execute is the task argument.
            detailAsync.setParam(reportid,dcps_flag,teamid,groupid,funcflag);
            detailAsync.execute("");
        }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the six entries together with the report, date, team and group values and with code
     * and name1. The receiver choice follows the same web model rule as getInfo.
     */
    public void saveTrainlist(String reportid, String dcps_flag,String ccdate, String tcdate,String teamid,String teamname,String groupid,String groupname,
            String zhuiChe,String tiaoche,String shanghai,String diushi,String zhongdu,String jibing){
        try{


            String swcode = sharePrefBaseData.getWebModel();
            // When the web model is null, the save is skipped without any message, and saveData
            // gives the user no sign of this.
            if (swcode != null) {
                if((swcode.equals("3")) || (swcode.equals("6"))|| (swcode.equals("7"))){
                    submitReciver =new SubmitReceiver(406,this);
                }else{
                    submitReciver = null;
                }


                CWRZSaveShiguAsync saveShiguAsync = new CWRZSaveShiguAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String obj) {
                        Log.e("cc12345--",obj);
                        if(obj!= null){
                            try{
                                if(obj.length()>0){
                                    JSONObject jsonObject= new JSONObject(obj);
                                    String result = jsonObject.optString("result", "407");
                                    // Only a "0000" result shows the success dialog. Any other
                                    // result, including the "407" default for a missing key,
                                    // produces no dialog at all.
                                    if((result != null)&&(result.equals("0000"))) {

                                        showDialogFinish("提交保存成功");

                                    }
                                }

                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try{
                            showDialog(status.getResult()+":"+status.getError());
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                },submitReciver,406);
                // The argument order must match setParam in CWRZSaveShiguAsync. code and name1
                // come last and are taken from the fields, not from parameters.
                saveShiguAsync.setParam(reportid, dcps_flag,ccdate, tcdate,teamid,teamname,groupid,groupname,zhuiChe,tiaoche,shanghai,diushi,zhongdu,jibing,code,name1);
                saveShiguAsync.execute("");
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handles the hardware back key with the same rule as btn_back: it confirms in edit mode and
     * finishes at once otherwise.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        try{
            // Only the key-down of BACK is handled here, so the matching key-up and every other
            // key go to BaseActivity.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) { // 覆写返回按钮操作
                if("0".equals(suoding)) {

                    new AlertDialog.Builder(BaseActivity.thisContext).setTitle("提示")
                            .setMessage("请检查当前界面操作是否已经提交，是否仍然退出")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                }else{
                    finish();
                }
                // Returning true consumes the back press, so the default handling does not also
                // finish the activity while the dialog is showing.
                return true;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        // This is also reached when the try block throws, so an error there falls back to the
        // default key handling.
        return super.onKeyDown(keyCode, event);
    }

}
