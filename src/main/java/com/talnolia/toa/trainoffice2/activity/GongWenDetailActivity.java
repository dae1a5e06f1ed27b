/*
 * Shows one document's details and, when allowed, lets the user sign it and submit an opinion.
 * onCreate reads the row values passed by the list screen, shows or hides the signing area from
 * the sign value, fetches the details by msgid and wires up the submit button. Signing goes
 * through WritePadDialog, which receives mHandler and the three SEND_ codes; a successful upload
 * writes the returned path into imgPath. Submission reads that text, the opinion box and msgid and
 * sends them with WeiChuLiSignAsync, so a signature upload must succeed before the form can be
 * sent.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.WeiChuLiDetailAsync;
import com.talnolia.toa.trainoffice2.async.WeiChuLiSignAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.SignResultEntity;
import com.talnolia.toa.trainoffice2.listener.DialogListener;
import com.talnolia.toa.trainoffice2.utils.SignFunction;
import com.talnolia.toa.trainoffice2.utils.WritePadDialog;

import org.json.JSONObject;

public class GongWenDetailActivity extends BaseActivity {

    /**
     * Last bitmap drawn in the signing dialog. It is only shown in qyImageView, while submission
     * uses the uploaded path held in imgPath.
     */
    private Bitmap qyBitmap;
    ImageView qyImageView = null;
    /**
     * Also holds the uploaded signature path: nextBtn reads its text as the signature value, so
     * SEND_FILE_SUCCESS must fill it before submission can pass its checks.
     */
    TextView imgPath = null;
    TextView nameTextView = null;
    TextView jstimeTextView = null;
    TextView comeTextView = null;
    TextView contextTextView = null;
    TextView qyTextView = null;
    EditText otherEditText = null;
    Button tjButton = null;
    LinearLayout qyLinearLayout = null;
    LinearLayout yjLinearLayout = null;

    String name = "";
    String jstime = "";
    String msgid = "";
    /**
     * Holds the "sign" extra from the list screen; "0" shows the signing controls and "1" hides
     * them.
     */
    String cls = "";

    SignFunction sFunction = null;

    /**
     * Message codes handed to WritePadDialog. It uses mHandler to report upload start, failure and
     * success back to initHandler's switch.
     */
    final int SEND_Start = 200;
    final int SEND_FAILED = 201;
    final int SEND_FILE_SUCCESS = 202;

    /**
     * Path from the last successful upload, trimmed; the same text is also written into imgPath.
     */
    String downLoadImgPath = "";

    String img = "";
    /**
     * Copied from the form each time the submit button is pressed.
     */
    String otherStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_wei_chu_li_xiang_qing);
        super.onCreate(savedInstanceState, "未处理公文详情");

        // The order matters. initView must run first because getWebDatas needs msgid from the
        // Intent and nextBtn needs tjButton, and initHandler must come before any signing dialog
        // because mHandler is passed to it.
        initView();
        initHandler();
        getWebDatas();
        nextBtn();
    }


    /**
     * 初始化控件
     */
    public void initView(){
        try {
            Intent intent = getIntent();
            if(intent != null){
                name = intent.getStringExtra("name");
                jstime = intent.getStringExtra("jstime");
                msgid = intent.getStringExtra("msgid");
                // The list screen sends this value under "sign"; here it is stored as cls.
                cls = intent.getStringExtra("sign");
            }

            qyImageView = (ImageView)findViewById(R.id.gwcl_gwqy_img);
            imgPath = (TextView)findViewById(R.id.gwcl_gwqy_text);
            nameTextView = (TextView)findViewById(R.id.gwcl_gename);
            jstimeTextView = (TextView)findViewById(R.id.gwcl_jstime);
            comeTextView = (TextView)findViewById(R.id.gwcl_gwcome);
            contextTextView = (TextView)findViewById(R.id.gwcl_gwcontext);
            otherEditText = (EditText)findViewById(R.id.gwcl_other);
            qyLinearLayout = (LinearLayout)findViewById(R.id.gwcl_gwqy);
            yjLinearLayout = (LinearLayout)findViewById(R.id.gwcl_qsyj);
            tjButton = (Button)findViewById(R.id.gwcl_commitBtn);

            sFunction = new SignFunction(GongWenDetailActivity.this);

            // Values other than "0" and "1" keep the visibility set by the layout. If the extra is
            // missing, cls is null, the call throws, and the catch below leaves the same layout
            // defaults.
            if(cls.equals("0")){
                qyLinearLayout.setVisibility(View.VISIBLE);
                yjLinearLayout.setVisibility(View.VISIBLE);
                tjButton.setVisibility(View.VISIBLE);
            }else if(cls.equals("1")){
                qyLinearLayout.setVisibility(View.GONE);
                yjLinearLayout.setVisibility(View.GONE);
                tjButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取服务器信息
     */
    public void getWebDatas(){
        try {
            // With no stored web model, no request is made and no message appears; the text fields
            // keep their layout content.
            String cururl = sharePrefBaseData.getWebModel();
            if (cururl != null) {
                // As on the list screen, only web models 3, 6 and 7 get a SubmitReceiver and any
                // other model passes null. The code 112 goes to both the receiver and the task.
                if (cururl.equals("3") || cururl.equals("6") || cururl.equals("7")) {
                    submitReciver = new SubmitReceiver(112, GongWenDetailActivity.this);
                }else{
                    submitReciver = null;
                }

                WeiChuLiDetailAsync async = new WeiChuLiDetailAsync(GongWenDetailActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            if(result != null && result.length() > 0){
                                JSONObject tempJsonObject = new JSONObject(result);

                                // optString puts an empty string into any field whose key is
                                // missing. The server's "time" fills the jstime field and
                                // "content" fills the body. An empty result string leaves every
                                // field unchanged and shows no message.
                                nameTextView.setText(tempJsonObject.optString("name"));
                                jstimeTextView.setText(tempJsonObject.optString("time"));
                                comeTextView.setText(tempJsonObject.optString("come"));
                                contextTextView.setText(tempJsonObject.optString("content"));

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            showDialogFinish("操作失败\n" + status.getResult() + ":" + status.getError());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 112);

                async.setParam(msgid);
                async.execute("正在获取未处理公文信息，请稍等···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化句柄
     */
    private void initHandler(){
        try {
            mHandler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case SEND_Start:
                            try {
                                showProgress("开始上传签名信息···");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case SEND_FAILED:
                            try {
                                dismessProgress();
                                // The dialog may attach a message as msg.obj; without one, a
                                // default failure text is shown.
                                String info = (String) msg.obj;
                                if (info != null) {
                                    showDialog(info);
                                } else {
                                    showDialog("签名发送失败，请稍候重试···");
                                }
                                // The preview is cleared on failure, so the drawn signature is no
                                // longer shown.
                                qyImageView.setImageBitmap(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case SEND_FILE_SUCCESS:
                            try {
                                dismessProgress();
                                // The uploaded path arrives in the message Bundle under
                                // "DownToken" and is trimmed of surrounding whitespace.
                                downLoadImgPath = msg.getData().getString("DownToken").trim();
                                if (downLoadImgPath != null) {
                                    showDialog("签名上传成功，请提交当前界面信息···");
                                    // Writing the path here is what lets the signature check in
                                    // nextBtn pass.
                                    imgPath.setText(downLoadImgPath);
                                    Log.e(tag, "SEND_FILE_SUCCESS:imgUrl:" + downLoadImgPath);
                                } else {
                                    mHandler.sendEmptyMessage(SEND_FAILED);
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


    /**
     * 签名框触发事件
     * @param v
     */
    public void receiveSignBtn(View v){
        try {
            signFunction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 签名框
     */
    private void signFunction(){
        try {
            new WritePadDialog(GongWenDetailActivity.this, new DialogListener() {
                @Override
                public void refreshActivity(SignResultEntity post) {
                    try {
                        // The dialog's callback returns the drawn bitmap for preview; a null
                        // bitmap asks the user to sign again.
                        qyBitmap = post.getBitmap();
                        if (qyBitmap != null) {
                            qyImageView.setImageBitmap(qyBitmap);
                        }else{
                            showDialog("请重新录制签名信息");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, mHandler, SEND_FAILED, SEND_FILE_SUCCESS, SEND_Start).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 电子签名提交
     */
    public void nextBtn(){
        try {
            // The listener is set in code rather than in the layout, so this must run after
            // initView has found tjButton.
            tjButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    img = imgPath.getText().toString();
                    otherStr = otherEditText.getText().toString();
                    // Checks run in the order msgid, signature path, opinion. The first empty
                    // value shows its message and nothing is sent.
                    if(msgid != null && msgid.length() > 0){
                        if(img != null && img.length() > 0){
                            if(otherStr != null && otherStr.length() > 0){
                                String cururl = sharePrefBaseData.getWebModel();
                                if (cururl != null) {
                                    if (cururl.equals("3") || cururl.equals("6") || cururl.equals("7")) {
                                        submitReciver = new SubmitReceiver(112, GongWenDetailActivity.this);
                                    }else{
                                        submitReciver = null;
                                    }
                                    // On success the screen shows a confirmation through
                                    // showDialogFinish; on failure it shows the status result and
                                    // error.
                                    ResultListener resultListener = new ResultListener<String>() {
                                        @Override
                                        public void success(String result) {
                                            try {
                                                showDialogFinish("数据提交成功，即将关闭当前界面···");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void failure(ResultStatus status) {
                                            try {
                                                showDialogFinish("操作失败\n" + status.getResult() + ":" + status.getError());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    };
                                    WeiChuLiSignAsync async = new WeiChuLiSignAsync(GongWenDetailActivity.this, resultListener, submitReciver, 112);

                                    // The signature is sent as the uploaded path text from
                                    // imgPath, not as the bitmap.
                                    async.setParam(msgid, img, otherStr);
                                    async.execute("正在保存记录交接数据信息，请稍等···");
                                }
                            }else{
                                showDialog("签收意见不能为空···");
                            }
                        }else{
                            showDialog("公文签阅不能为空···");
                        }
                    }else{
                        showDialog("数据传输异常···");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 退出
     * @param v
     */
    public void cancelBtn(View v){
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
