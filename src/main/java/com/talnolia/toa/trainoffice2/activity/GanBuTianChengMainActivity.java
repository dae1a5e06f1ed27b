/*
 * Collects one train inspection record and submits it. The train number comes from the launching
 * intent, and the checker comes from shared preferences. Pick-list fields are filled from database
 * lists, and the carriage number is chosen from 1 to 25. Date and time are copied in by
 * onActivityResult. A captured photo goes to fileUpload, which reports back through mHandler, and
 * the resulting URL lands in img. sendBtn snapshots every view into the String fields, confirms
 * and validates them, then runs GanBuTianChengAsync; a non-empty server reply is saved locally
 * together with the returned savetime.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.async.GanBuTianChengAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.WenTiLuRuEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.FileUploadFunction;

import java.util.List;

import org.json.JSONObject;

/**
 * 干部添乘
 */
public class GanBuTianChengMainActivity extends BaseActivity {

    /**
     * Static reference to the activity; onCreate overwrites it each time, so it points at the most
     * recently created screen.
     */
    public static GanBuTianChengMainActivity instence;
    TextView gbtc_cc = null;       //车次
    TextView gbtc_cxh = null;       //车厢号
    TextView gbtc_jcr = null;       //检查人
    EditText gbtc_qj1 = null;     //区间1
    EditText gbtc_qj2 = null;     //区间2
    TextView gbtc_jcrq = null;     //检测日期
    TextView gbtc_jcsj = null;    //检测时间
    TextView gbtc_zrbm = null;     //责任部门
    EditText gbtc_ssbz = null;     //所属班组
    EditText gbtc_jcnr = null;    //检查内容
    EditText gbtc_khjf = null;    //考核积分
    EditText gbtc_ke = null;    //扣款
    ImageView gbtc_skps = null;    //上传图片
    TextView gbtc_wtfl = null;     //问题分类
    TextView gbtc_ssbf = null;            //所属部分
    TextView gbtc_wtlb = null;            //问题类别
    TextView gbtc_wfwtd = null;            //问题点
    EditText gbtc_wtdms = null;            //问题点描述
    TextView gbtc_zycm = null;             //作业层面
    TextView gbtc_jcfs = null;         //检查方式
    EditText gbtc_zbbz = null;             //列车长

    /**
     * Snapshot fields filled by sendBtn from the views; the confirmation callback and the async
     * callbacks read these copies rather than the views.
     */
    String checi = "";
    String cxh = "";
    String squjian = "";
    String esqujian = "";
    String time = "";
    String bumen = "";
    String banzu = "";
    String content = "";
    String fen = "";
    String koue = "";
    /**
     * URL of the uploaded picture, set only by handler message 202; pictureBtn and resetBtn clear
     * it, and sendBtn sends it even when empty because it is not validated.
     */
    String img = "";
    String wenti = "";
    String bufen = "";
    String wtcls = "";
    String wtdian = "";
    String wtmsg = "";
    String ceng = "";
    String jcfs = "";
    String lcz = "";
    String savetime = "";

    String jcrq = "";//检查日期
    String jcsj = "";//检查时间

    /**
     * Type code of the last pick list opened, "1" to "7", passed to the database query in tempCls.
     */
    String cls = "";//参数
    String selectedItem = "";//选中的item
    FileUploadFunction fileUpload = null;
    /**
     * Replaced by every tempCls call with the entries for the requested type.
     */
    List<WenTiLuRuEntity> list = null;//问题录入的list

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gan_bu_tian_cheng_main);
        super.onCreate(savedInstanceState, "干部添乘");
        instence=this;
        // initHandler must run before initView, because initView passes mHandler into
        // FileUploadFunction; reversing them would hand the uploader a handler that was never set
        // up here.
        initHandler();
        initView();
    }

    public void initView() {
        activityCls = 14;
        // The codes 201, 202 and 200 are the same three cases handled in initHandler: failure,
        // success and upload start.
        fileUpload = new FileUploadFunction(this, "dk", mHandler, 201, 202, 200, "flag_zgs_filesave");
        gbtc_cc = (TextView) findViewById(R.id.gbtc_cc);
        gbtc_cxh = (TextView) findViewById(R.id.gbtc_cxh);
        gbtc_jcr = (TextView) findViewById(R.id.gbtc_jcr);
        gbtc_qj1 = (EditText) findViewById(R.id.gbtc_qj1);
        gbtc_qj2 = (EditText) findViewById(R.id.gbtc_qj2);
        gbtc_jcrq = (TextView) findViewById(R.id.gbtc_jcrq);
        gbtc_jcsj = (TextView) findViewById(R.id.gbtc_jcsj);
        gbtc_zrbm = (TextView) findViewById(R.id.gbtc_zrbm);
        gbtc_ssbz = (EditText) findViewById(R.id.gbtc_ssbz);
        gbtc_jcnr = (EditText) findViewById(R.id.gbtc_jcnr);
        gbtc_khjf = (EditText) findViewById(R.id.gbtc_khjf);
        gbtc_ke = (EditText) findViewById(R.id.gbtc_ke);
        gbtc_skps = (ImageView) findViewById(R.id.gbtc_skps);
        gbtc_wtfl = (TextView) findViewById(R.id.gbtc_wtfl);
        gbtc_ssbf = (TextView) findViewById(R.id.gbtc_ssbf);
        gbtc_wtlb = (TextView) findViewById(R.id.gbtc_wtlb);
        gbtc_wfwtd = (TextView) findViewById(R.id.gbtc_wfwtd);
        gbtc_wtdms = (EditText) findViewById(R.id.gbtc_wtdms);
        gbtc_zycm = (TextView) findViewById(R.id.gbtc_zycm);
        gbtc_jcfs = (TextView) findViewById(R.id.gbtc_jcfs);
        gbtc_zbbz = (EditText) findViewById(R.id.gbtc_zbbz);
        // The checker name is not editable on this screen and resetBtn leaves it untouched.
        gbtc_jcr.setText(sharePrefBaseData.getCurrentEmployee());
        checi = getIntent().getStringExtra("checi");
        // A missing or empty train number makes the screen unusable, so an error dialog through
        // showDialogFinish is shown instead of filling the field.
        if (checi != null && checi.length() > 0) {
            gbtc_cc.setText(checi);
        } else {
            showDialogFinish("获得的车次数据异常");
        }
    }

    /**
     * Each of the seven picker handlers below stores its type code in cls and calls tempCls with
     * the view to fill and the dialog title.
     */
    public void zrbmBtn(View v) {
        cls = "1";  //责任部门
        tempCls(cls, gbtc_zrbm, "请选择责任部门");
    }

    public void ssbfBtn(View v) {
        cls = "3";
        tempCls(cls, gbtc_ssbf, "请选择所属部门");
    }

    public void wtflBtn(View v) {
        cls = "2";  //问题分类
        tempCls(cls, gbtc_wtfl, "请选择问题分类");
    }

    public void wtlbBtn(View v) {
        cls = "4";  //问题类别
        tempCls(cls, gbtc_wtlb, "请选择问题类别");
    }

    public void wfwtdBtn(View v) {
        cls = "5";  //问题点
        tempCls(cls, gbtc_wfwtd, "请选择问题点");
    }

    public void zycmBtn(View v) {
        cls = "6";  //作业层面
        tempCls(cls, gbtc_zycm, "请选择作业层面");
    }

    public void jcfsBtn(View v) {
        cls = "7";  //检查方式
        tempCls(cls, gbtc_jcfs, "请选择检查方法");
    }

    /**
     * Loads the entries for the type code and, when the list is non-empty and isNfcUsef is true,
     * shows their names as a tappable list. The tapped name goes into both selectedItem and the
     * given view. If isNfcUsef is false, nothing is shown. A null or empty list shows a database
     * read error, and exceptions are only printed.
     */
    public void tempCls(String type, final TextView textView, String title) {
        try {
            list = dbFunction.getWenTiLuRuEntityList(type);
            if (list != null && list.size() != 0) {
                if (isNfcUsef) {
                    // The array is final so the click listener can index it with which; which is
                    // the position tapped, so which 0 gives the first entry's name.
                    final String[] webs = new String[list.size()];
                    for (int i = 0; i < webs.length; i++) {
                        webs[i] = list.get(i).getName();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setIcon(android.R.drawable.ic_menu_more);
                    builder.setTitle(title);
                    builder.setItems(webs, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                selectedItem = webs[which];
                                textView.setText(selectedItem);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    });
                    builder.create();
                    builder.show();
                }
            } else {
                showDialog("数据库读取异常");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The chosen date is not written here; onActivityResult with request code 0 copies date_Str
     * into the date view.
     */
    public void choosedateBtn(View v) {  //检查日期
        try {
            showDialog(DATE_DIALOG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * As with the date, onActivityResult with request code 1 copies timeStr into the time view.
     */
    public void choosetimeBtn(View v) {
        try {
            showDialog(TIME_DIALOG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pictureBtn(View v) {  //拍照
        try {
            // Clearing img first means a cancelled or failed capture cannot leave the URL of an
            // earlier upload attached to this record.
            img = "";
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Request code 2 is the photo branch in onActivityResult.
            startActivityForResult(intent, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetBtn(View v) {  //重置
        try {

            // Every input is cleared except the train number and the checker, which come from the
            // intent and preferences.
            gbtc_cxh.setText("");
            gbtc_qj1.setText("");
            gbtc_qj2.setText("");
            gbtc_jcsj.setText("");
            gbtc_jcrq.setText("");
            gbtc_zrbm.setText("");
            gbtc_ssbz.setText("");
            gbtc_jcnr.setText("");
            gbtc_khjf.setText("");
            gbtc_ke.setText("");
            gbtc_wtfl.setText("");
            gbtc_ssbf.setText("");
            gbtc_wtlb.setText("");
            gbtc_wfwtd.setText("");
            gbtc_wtdms.setText("");
            gbtc_zycm.setText("");
            gbtc_jcfs.setText("");
            gbtc_zbbz.setText("");
            // The preview and the uploaded picture URL are cleared here.
            gbtc_skps.setImageBitmap(null);
            img = "";

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendBtn(View v) {

        // The values are read before the confirmation dialog opens, so edits made while it is
        // showing are not submitted.
        cxh = gbtc_cxh.getText().toString();
        squjian = gbtc_qj1.getText().toString();
        esqujian = gbtc_qj2.getText().toString();
        jcsj = gbtc_jcsj.getText().toString();
        jcrq = gbtc_jcrq.getText().toString();
        // The date text and time text are joined with one space; empty parts are caught later by
        // the separate jcrq and jcsj checks.
        time = jcrq + " " + jcsj;
        bumen = gbtc_zrbm.getText().toString();
        banzu = gbtc_ssbz.getText().toString();
        content = gbtc_jcnr.getText().toString();
        fen = gbtc_khjf.getText().toString();
        koue = gbtc_ke.getText().toString();
        wenti = gbtc_wtfl.getText().toString();
        bufen = gbtc_ssbf.getText().toString();
        wtcls = gbtc_wtlb.getText().toString();
        wtdian = gbtc_wfwtd.getText().toString();
        wtmsg = gbtc_wtdms.getText().toString();
        ceng = gbtc_zycm.getText().toString();
        jcfs = gbtc_jcfs.getText().toString();
        lcz = gbtc_zbbz.getText().toString();

        try {

            CommonUtil.showDialog(GanBuTianChengMainActivity.this, "数据提交成功后无法修改", false, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    //判断是否没有添加数据
                    if (cxh == null || cxh.length() <= 0) {
                        showDialog("车厢号数据异常，请检查...");
                        return;
                    }
                    if (squjian == null || squjian.length() <= 0) {
                        showDialog("开始区间数据异常，请检查...");
                        return;
                    }
                    if (esqujian == null || esqujian.length() <= 0) {
                        showDialog("到达区间数据异常，请检查...");
                        return;
                    }
                    if (jcrq == null || jcrq.length() <= 0) {
                        showDialog("检查日期数据异常，请检查...");
                        return;
                    }
                    if (jcsj == null || jcsj.length() <= 0) {
                        showDialog("检查时间数据异常，请检查...");
                        return;
                    }
                    if (bumen == null || bumen.length() <= 0) {
                        showDialog("怎人部门数据异常，请检查...");
                        return;
                    }
                    if (banzu == null || banzu.length() <= 0) {
                        showDialog("班组数据异常，请检查...");
                        return;
                    }
                    if (content == null || content.length() <= 0) {
                        showDialog(" 内容数据异常，请检查...");
                        return;
                    }
                    if (fen == null || fen.length() <= 0) {
                        showDialog("考核积分数据异常，请检查...");
                        return;
                    }
                    if (koue == null || koue.length() <= 0) {
                        showDialog("扣额数据异常，请检查...");
                        return;
                    }
                    if (wenti == null || wenti.length() <= 0) {
                        showDialog(" 问题分类数据异常，请检查...");
                        return;
                    }
                    if (bufen == null || bufen.length() <= 0) {
                        showDialog("所属部分数据异常，请检查...");
                        return;
                    }
                    if (wtcls == null || wtcls.length() <= 0) {
                        showDialog("问题类别数据异常，请检查...");
                        return;
                    }
                    if (wtdian == null || wtdian.length() <= 0) {
                        showDialog("问题点数据异常，请检查...");
                        return;
                    }
                    if (wtmsg == null || wtmsg.length() <= 0) {
                        showDialog("问题描述数据异常，请检查...");
                        return;
                    }
                    if (ceng == null || ceng.length() <= 0) {
                        showDialog("作业层面数据异常，请检查...");
                        return;
                    }
                    if (jcfs == null || jcfs.length() <= 0) {
                        showDialog("检查方式数据异常，请检查...");
                        return;
                    }
                    if (lcz == null || lcz.length() <= 0) {
                        showDialog("列车长数据异常，请检查...");
                        return;
                    }
                    //WebMode 为 3、6、7 时注册提交广播接收器
                    String WebMode = sharePrefBaseData.getWebModel();
                    // When the preference returns null, nothing is submitted and no message is
                    // shown.
                    if (WebMode != null) {
                        if (WebMode.equals("3") || WebMode.equals("6") || WebMode.equals("7")) {
                            // The receiver is built with code 112, the same code passed as the
                            // last argument of the async task below.
                            submitReciver = new SubmitReceiver(112, GanBuTianChengMainActivity.this);
                        } else {
                            // Cleared for other modes so a receiver from an earlier submit is not
                            // reused.
                            submitReciver = null;
                        }
                        GanBuTianChengAsync async = new GanBuTianChengAsync(GanBuTianChengMainActivity.this, new ResultListener<String>() {
                            @Override
                            public void success(String result) {
                                try {
                                    if (result != null && result.length() > 0) {
                                        JSONObject obj = new JSONObject(result);
                                        String saveTime = obj.optString("savetime");
                                        // The local record uses the same snapshot values that were
                                        // sent, plus img and the server's savetime.
                                        dbFunction.saveGanBuTianChengEntity(checi, cxh, squjian, esqujian, time, bumen, banzu, content, fen
                                                , koue, img, wenti, bufen, wtcls, wtdian, wtmsg, ceng, jcfs, lcz, saveTime);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showDialogFinish("数据加载异常，请联系管理员···");
                                }
                            }

                            @Override
                            public void failure(ResultStatus status) {
                                try {
                                    showDialogFinish("获取数据失败，请重试···\n" + status.getResult() + ":" + status.getError());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, submitReciver, 112);
                        //time 为检查日期和检查时间的合并
                        async.setParam(checi, cxh, squjian, esqujian, time, bumen, banzu, content, fen
                                , koue, img, wenti, bufen, wtcls, wtdian, wtmsg, ceng, jcfs, lcz);
                        async.execute("正在获取干部添乘的信息，请稍等···");

                    }
                }
            }, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, "提示");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void choosecxhBtn(View v) {
        try {
            // Fixed list of 25 carriage numbers as strings; index i holds i + 1, so tapping
            // position 0 selects "1".
            final String[] webs = new String[25];
            for (int i = 0; i < webs.length; i++) {
                webs[i] = "" + (i + 1);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_menu_more);
            builder.setTitle("请选择车厢号");
            builder.setItems(webs, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        selectedItem = webs[which];
                        gbtc_cxh.setText(selectedItem);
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

    private void initHandler() {
        try {
            // A Handler created without a Looper binds to the creating thread, here the UI thread,
            // so the view updates below run where Android requires.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 200:  //开始上传
                            try {
                                showProgress("开始上传图片信息···");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 201:  //上传失败
                            try {
                                dismessProgress();
                                // The uploader may put its own error text in msg.obj; otherwise a
                                // generic retry message is shown.
                                String re = (String) msg.obj;
                                if (re != null) {
                                    showDialog(re);
                                } else {
                                    showDialog("图片发送失败，请稍候重试···");
                                }
                                // The preview is cleared so a picture is never shown without a
                                // matching uploaded URL.
                                gbtc_skps.setImageBitmap(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 202:  //上传成功
                            try {
                                dismessProgress();
                                // The URL arrives in the message bundle under DownToken and is
                                // stored both in downLoadImgPath and in img, which sendBtn
                                // submits.
                                downLoadImgPath = msg.getData().getString("DownToken").trim();
                                if (downLoadImgPath != null) {
                                    showDialog("图片上传成功···");
                                    Log.e(tag, "SEND_FILE_SUCCESS:imgUrl:" + downLoadImgPath);
                                    img = downLoadImgPath;// 得到上传下来的的URL
                                } else {
                                    // Without a URL the success is turned into a failure message,
                                    // reusing the 201 handling.
                                    mHandler.sendEmptyMessage(201);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 0 and 1 copy the base class's chosen date and time whatever resultCode is; only
        // code 2 checks for RESULT_OK.
        switch (requestCode) {
            case 0: //选择日期
                gbtc_jcrq.setText(date_Str);
                break;
            case 1: //选择时间
                gbtc_jcsj.setText(timeStr);
                break;
            case 2: //拍照
                try {
                    showDialog("处理图片···");
                    if (resultCode == RESULT_OK) {
                        // With ACTION_IMAGE_CAPTURE and no output URI, the camera returns a small
                        // thumbnail Bitmap under the "data" extra.
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        if (bitmap != null) {
                            // The upload is delegated with -1, the value of RESULT_OK, and the
                            // image view for the preview; progress and the result come back as
                            // handler messages 200, 201 and 202.
                            fileUpload.onActivityResult(0, -1, data, null, gbtc_skps, null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


}
