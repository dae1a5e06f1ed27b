/*
 * Shows a record passed in through the launching Intent and lets up to three roles sign it, then
 * submit, withdraw, delete or forward it. Each signature is drawn in SignSaveActivity and comes
 * back through onActivityResult. The Handler's message 210 then uploads it, and the result returns
 * as 202, which stores the returned token, or 201, which offers a retry or a reset. personType and
 * fillPath are shared state that tell the Handler which role's slot the current upload belongs to.
 * click_keyun_commit checks the stored tokens before submitSignPicture sends them, and chehui and
 * ZhuanfaAsync send withdraw/delete and forward requests; all three finish with RESULT_OK only
 * when the server's result is "0000".
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.talnolia.toa.trainoffice2.async.KeYunZhuanFaAsync;
import com.talnolia.toa.trainoffice2.async.KeyunChehuiAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.SubmitKeYunSignPictureAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DialogUtils;
import com.talnolia.toa.trainoffice2.utils.FileUtil;
import com.talnolia.toa.trainoffice2.utils.PostImgHttp;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Uses the inherited members mHandler, sharePrefBaseData, downLoadImgPath, submitReciver,
 * stations, tag, tv_Head and btn_main_menu as well as the fields declared below.
 */
public class KeYunContentDetailActivity extends BaseActivity {

    private ImageView image_lczsign, image_cjsign, image_czsign;
    private TextView txt_order, txt_type, txt_sign_state, txt_content, txt_date, txt_lczsignState, txt_cjsignState, txt_czsignState;
    private RelativeLayout rl_lczsign, rl_cjsign, rl_czsign;
    /**
     * fillPath_lcz/cj/cz hold the local file paths of the drawn signatures, and
     * fillPath_submit_lcz/cj/cz hold the tokens returned by a successful upload; an empty token
     * means that role has not signed. fillPath is the file the next 210 message uploads. The
     * literal defaults for sign, type, needCJ and czstatus are overwritten in onCreate by Intent
     * extras, so they become null when an extra is absent.
     */
    private String fillPath_lcz = "", fillPath_cj = "", fillPath_cz = "",fillPath_submit_lcz="",fillPath_submit_cj="",fillPath_submit_cz="", content = "", sign = "2", station = "", msgid = "", type = "1", sTrain = "", date = "", title = "", orderid = "", needCJ = "0", czstatus = "0", fillPath;
    private Button btn_submit, btn_zhuanfa, btn_withdraw, btn_delete;

    public PostImgHttp postImg;
    /**
     * Set in onActivityResult: request code 1 gives 0, 2 gives 1 and 3 gives 2. Messages 201 and
     * 202 read it to pick which slot to reset or fill.
     */
    private int personType = 0;//签字类型 0列车长 1乘警 2值乘

    /**
     * "1" means withdraw and "2" means delete; it is set just before chehui() reads it in setParam
     * and is reused unchanged when that call is retried.
     */
    private String chehuiType;
    private TextView dialog_txt_train;
    private TextView dialog_txt_date;
    private TextView dialog_txt_station;

    /**
     * Builds a new mHandler each time it is called. Message 210 starts an upload, 202 means the
     * upload finished and 201 means it failed. 202 and 201 are the codes passed to SendFileThread,
     * so the upload's outcome comes back to this same Handler.
     */
    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // upload failed
                    case 201: {
                        // The first button resets the slot named by personType, so the role has to
                        // sign again. The second button reposts 210, which uploads the same
                        // fillPath again.
                        try {
                            dismessProgress();
                            CommonUtil.showDialog(KeYunContentDetailActivity.this, "发送失败，是否重新发送···", false, "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Deletes the local file and clears both the path and the
                                    // token. The token must be emptied because click_keyun_commit
                                    // checks tokens, not files. The preview is hidden and the
                                    // state text is set back to unsigned in red.
                                    switch (personType) {
                                        case 0: {
                                            if (!TextUtils.isEmpty(fillPath_lcz)) {
                                                FileUtil.deleteFile(fillPath_lcz);
                                            }
                                            fillPath_lcz = "";
                                            fillPath_submit_lcz = "";
                                            image_lczsign.setVisibility(View.GONE);
                                            txt_lczsignState.setText("未签字");
                                            txt_lczsignState.setTextColor(Color.parseColor("#fc6767"));
                                            break;
                                        }
                                        case 1: {
                                            if (!TextUtils.isEmpty(fillPath_cj)) {
                                                FileUtil.deleteFile(fillPath_cj);
                                            }
                                            fillPath_cj = "";
                                            fillPath_submit_cj = "";
                                            image_cjsign.setVisibility(View.GONE);
                                            txt_cjsignState.setText("未签字");
                                            txt_cjsignState.setTextColor(Color.parseColor("#fc6767"));
                                            break;
                                        }
                                        case 2: {
                                            if (!TextUtils.isEmpty(fillPath_cz)) {
                                                FileUtil.deleteFile(fillPath_cz);
                                            }
                                            fillPath_cz = "";
                                            fillPath_submit_cz = "";
                                            image_czsign.setVisibility(View.GONE);
                                            txt_czsignState.setText("未签字");
                                            txt_czsignState.setTextColor(Color.parseColor("#fc6767"));
                                            break;
                                        }
                                    }
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // fillPath and personType are left unchanged, so the retry
                                    // uploads the same file into the same slot.
                                    mHandler.sendEmptyMessage(210);
                                    dialog.dismiss();
                                }
                            }, "提示");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    // upload finished
                    case 202: {
                        try {
                            dismessProgress();
                            // The token comes from the message Bundle. A token that is empty after
                            // trimming is treated as a failure and reposted as 201.
                            downLoadImgPath = msg.getData().getString("DownToken").trim();
                            if (downLoadImgPath != null && downLoadImgPath.length() > 0) {

                                Toast.makeText(KeYunContentDetailActivity.this, "多媒体上传成功", Toast.LENGTH_SHORT).show();
                                Log.e(tag, "多媒体上传成功：:imgUrl:" + downLoadImgPath);

                                // The preview is loaded from the local file path, not from the
                                // token. The token goes into fillPath_submit_*, which
                                // click_keyun_commit and submitSignPicture read. For example,
                                // personType 1 fills the second slot and turns its text green.
                                switch (personType) {
                                    case 0: {
                                        image_lczsign.setVisibility(View.VISIBLE);
                                        Glide.with(KeYunContentDetailActivity.this).load(fillPath_lcz).into(image_lczsign);
                                        txt_lczsignState.setText("已签字");
                                        txt_lczsignState.setTextColor(Color.rgb(23, 204, 78));
                                        fillPath_submit_lcz = downLoadImgPath;
                                        break;
                                    }
                                    case 1: {
                                        image_cjsign.setVisibility(View.VISIBLE);
                                        Glide.with(KeYunContentDetailActivity.this).load(fillPath_cj).into(image_cjsign);
                                        txt_cjsignState.setText("已签字");
                                        txt_cjsignState.setTextColor(Color.rgb(23, 204, 78));
                                        fillPath_submit_cj = downLoadImgPath;
                                        break;
                                    }
                                    case 2: {
                                        image_czsign.setVisibility(View.VISIBLE);
                                        Glide.with(KeYunContentDetailActivity.this).load(fillPath_cz).into(image_czsign);
                                        txt_czsignState.setText("已签字");
                                        txt_czsignState.setTextColor(Color.rgb(23, 204, 78));
                                        fillPath_submit_cz = downLoadImgPath;
                                        break;
                                    }
                                }

                            } else {
                                mHandler.sendEmptyMessage(201);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }

                    // upload the signature picture
                    case 210: {
                        try {
                            // The progress shown here is dismissed by whichever of 201 or 202
                            // arrives next.
                            showProgress("正在提交签名图片···");
                            Log.e("url_test", sharePrefBaseData.getServerUrl());
                            // The upload is sent with fillPath, the department, bureau, employee
                            // and server URL from shared preferences, and the label "KeYunSign".
                            // The codes 202 and 201 are the messages this Handler treats as done
                            // and failed.
                            postImg.SendFileThread(fillPath, 1, mHandler,
                                    sharePrefBaseData.getDeptCode(), sharePrefBaseData.getBureauCode(), sharePrefBaseData.getCurrentEmployee(), sharePrefBaseData.getServerUrl(), 202, 201, "KeYunSign");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
        };
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // mHandler is rebuilt here as well as in onCreate, so later messages go to a fresh Handler
        // with the same cases.
        initHandler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout is set before the inherited two-argument onCreate, which receives the header
        // title; tv_Head is then overwritten with the Intent title if one is present.
        setContentView(R.layout.activity_ke_yun_content_detail);
        super.onCreate(savedInstanceState, "客运记录详情");

        try {
            Intent intent = this.getIntent();
            // Each getStringExtra returns null for a missing key. With sign null, for example,
            // initView matches neither the "2" branch nor the "1" branch, and the buttons keep the
            // visibility set there or in the layout.
            if (intent != null) {
                msgid = intent.getStringExtra("msgid");
                content = intent.getStringExtra("content");
                orderid = intent.getStringExtra("orderid");
                title = intent.getStringExtra("title");
                type = intent.getStringExtra("type");
                date = intent.getStringExtra("date");
                sign = intent.getStringExtra("sign");
                sTrain = intent.getStringExtra("sfTrain");
                station = intent.getStringExtra("station");
                needCJ = intent.getStringExtra("needCJ");
                czstatus = intent.getStringExtra("czstatus");

                if (isStrNotEmpty(title)) {
                    tv_Head.setText(title);
                }
            } else {
                // Only a dialog is shown here; initView and initHandler below still run.
                showDialogFinish("数据传递异常，本页面即将关闭");
            }

            // Views are bound before the Handler exists; mHandler is only needed once the user
            // signs.
            initView();
            initHandler();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds the views and chooses what is visible from sign, type and czstatus. Example: sign "2"
     * with type "1" shows withdraw and delete and hides all signature rows, submit and forward.
     * Sign "2" with type "0" and czstatus "1" shows withdraw and the first two signature rows, and
     * hides delete and the third row.
     */
    private void initView() {
        btn_main_menu.setVisibility(View.GONE);

        // postImg is created here because message 210 calls it; an upload before initView would
        // have no sender.
        postImg = new PostImgHttp(thisContext);
        txt_order = (TextView) findViewById(R.id.txt_order);
        txt_type = (TextView) findViewById(R.id.txt_type);
        txt_sign_state = (TextView) findViewById(R.id.txt_sign_state);
        txt_content = (TextView) findViewById(R.id.txt_content);
        image_lczsign = (ImageView) findViewById(R.id.image_lczsign);
        txt_date = (TextView) findViewById(R.id.txt_date);
        rl_lczsign = (RelativeLayout) findViewById(R.id.rl_lczsign);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_zhuanfa = (Button) findViewById(R.id.btn_zhuanfa);
        btn_withdraw = (Button) findViewById(R.id.btn_withdraw);
        btn_delete = (Button) findViewById(R.id.btn_delete);
        txt_lczsignState = (TextView) findViewById(R.id.txt_lczsignState);
        image_cjsign = (ImageView) findViewById(R.id.image_cjsign);
        image_czsign = (ImageView) findViewById(R.id.image_czsign);
        rl_cjsign = (RelativeLayout) findViewById(R.id.rl_cjsign);
        rl_czsign = (RelativeLayout) findViewById(R.id.rl_czsign);
        txt_cjsignState = (TextView) findViewById(R.id.txt_cjsignState);
        txt_czsignState = (TextView) findViewById(R.id.txt_czsignState);

        txt_order.setText(msgid);
        txt_type.setText(title);
        txt_date.setText(date);

        // Both buttons start hidden, and only the unsigned case below shows them again.
        btn_withdraw.setVisibility(View.GONE);
        btn_delete.setVisibility(View.GONE);

        if ("2".equals(sign)) {
            if ("1".equals(type)) {
                btn_withdraw.setVisibility(View.VISIBLE);
                btn_delete.setVisibility(View.VISIBLE);
            }
            // Withdraw is shown for every unsigned record, while delete is shown only when type is
            // also "1".
            btn_withdraw.setVisibility(View.VISIBLE);
            txt_sign_state.setText("未签收");
            txt_sign_state.setTextColor(Color.parseColor("#ff6364"));
        } else if ("1".equals(sign)) {
            txt_sign_state.setText("已签收");
            txt_sign_state.setTextColor(Color.parseColor("#009900"));
        }
        txt_content.setText(content);
        // Type "1" hides all signature rows and the submit and forward buttons whatever sign is.
        // For any other non-empty type, sign decides.
        if (isStrNotEmpty(type)) {
            if ("1".equals(type)) {
                rl_lczsign.setVisibility(View.GONE);
                rl_cjsign.setVisibility(View.GONE);
                rl_czsign.setVisibility(View.GONE);

                btn_submit.setVisibility(View.GONE);
                btn_zhuanfa.setVisibility(View.GONE);
            } else {
                if (isStrNotEmpty(sign)) {
                    if ("2".equals(sign)) {

                        rl_lczsign.setVisibility(View.VISIBLE);
                        rl_cjsign.setVisibility(View.VISIBLE);

                        // The same czstatus "0" test in click_keyun_commit makes this third
                        // signature required.
                        if ("0".equals(czstatus)) {//值乘签名
                            rl_czsign.setVisibility(View.VISIBLE);
                        } else {
                            rl_czsign.setVisibility(View.GONE);
                        }

                    } else if ("1".equals(sign)) {

                        // A signed record can no longer be signed or submitted, only forwarded.
                        rl_lczsign.setVisibility(View.GONE);
                        rl_cjsign.setVisibility(View.GONE);
                        rl_czsign.setVisibility(View.GONE);

                        btn_submit.setVisibility(View.GONE);
                        btn_zhuanfa.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Confirming sets chehuiType before chehui() because chehui passes it straight to the request.
     */
    public void click_withdraw(View v) {
        CommonUtil.showDialog(KeYunContentDetailActivity.this, "确定是否撤回？", false, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                chehuiType = "1";
                chehui();
                dialog.dismiss();
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "提示");
    }

    /**
     * Uses the same request as withdraw, told apart only by chehuiType "2".
     */
    public void click_keyun_delete(View v) {
        CommonUtil.showDialog(KeYunContentDetailActivity.this, "确定是否删除？", false, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                chehuiType = "2";
                chehui();
                dialog.dismiss();
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "提示");


    }

    /**
     * Acts only on unsigned records. It checks the upload tokens, not the local files, so a
     * signature whose upload failed counts as missing. The second role is required unless needCJ
     * is exactly "0", so a null needCJ requires it. The third role is required when czstatus is
     * "0".
     */
    public void click_keyun_commit(View v) {
        try {
            if ("2".equals(sign)) {
                // Missing signatures are checked in this order: first role, third role, then
                // second role, and only the first one found is reported. The second role's message
                // uses a dialog, while the other two use toasts.
                if (TextUtils.isEmpty(fillPath_submit_lcz)) {
                    Toast.makeText(this, "列车长尚未签字", Toast.LENGTH_SHORT).show();
                } else if ("0".equals(czstatus) && TextUtils.isEmpty(fillPath_submit_cz)) {
                    Toast.makeText(this, "车长尚未签字", Toast.LENGTH_SHORT).show();
                } else {
                    if ("0".equals(needCJ)) {
                        submitSignPicture();
                    } else {
                        if (TextUtils.isEmpty(fillPath_submit_cj)) {
                            showDialog("乘警尚未签字");
                        } else {
                            submitSignPicture();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void click_keyun_zhuanfa(View v) {
        try {
            AlertDialog.Builder builder;
            View zhuanfaView;
            // The dialog gets a freshly inflated view each time, and the three dialog_txt_* fields
            // are rebound to it. The train and date start from shared preferences; the station
            // starts empty until one is picked.
            zhuanfaView = LayoutInflater.from(KeYunContentDetailActivity.this).inflate(R.layout.dialog_zhuanfa_keyun, null);
            builder = new AlertDialog.Builder(KeYunContentDetailActivity.this)
                    .setView(zhuanfaView);

            dialog_txt_train = (TextView) zhuanfaView.findViewById(R.id.dialog_txt_train);
            dialog_txt_date = (TextView) zhuanfaView.findViewById(R.id.dialog_txt_date);
            dialog_txt_station = (TextView) zhuanfaView.findViewById(R.id.dialog_txt_station);

            dialog_txt_train.setText(sharePrefBaseData.getCurrentTrain());
            dialog_txt_date.setText(sharePrefBaseData.getCurrentTrainStartDate());
            dialog_txt_train.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeTrainNumUpdateStation(0, dialog_txt_train);
                }
            });
            dialog_txt_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDialogDate(dialog_txt_date);
                }
            });

            dialog_txt_station.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offers the inherited stations array as a list; the picked value only becomes
                    // the station text when that array is non-empty.
                    DialogUtils.showListDialog(KeYunContentDetailActivity.this, Arrays.asList(stations), new DialogUtils.OnListDialogClick() {
                        @Override
                        public void itemClick(int position, String value) {
                            if (stations != null && stations.length > 0) {
                                dialog_txt_station.setText(value);
                            }
                        }
                    });
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // These locals shadow the fields date and station, so the record's own fields
                    // are not changed. Validation runs in the order train, date, station.
                    // canCloseDialog is called with false for the first empty one and with true
                    // just before ZhuanfaAsync.
                    String trainNumStr = dialog_txt_train.getText().toString();
                    String date = dialog_txt_date.getText().toString();
                    String station = dialog_txt_station.getText().toString();
                    if (!isStrNotEmpty(trainNumStr)) {
                        Toast.makeText(KeYunContentDetailActivity.this, "请选择车次", Toast.LENGTH_SHORT).show();
                        CommonUtil.canCloseDialog(dialog, false);
                    } else if (!isStrNotEmpty(date)) {
                        Toast.makeText(KeYunContentDetailActivity.this, "请选择日期", Toast.LENGTH_SHORT).show();
                        CommonUtil.canCloseDialog(dialog, false);
                    } else if (!isStrNotEmpty(station)) {
                        Toast.makeText(KeYunContentDetailActivity.this, "请选择交接车站", Toast.LENGTH_SHORT).show();
                        CommonUtil.canCloseDialog(dialog, false);
                    } else {
                        CommonUtil.canCloseDialog(dialog, true);
                        ZhuanfaAsync(trainNumStr, date, station);
                    }

                }
            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CommonUtil.canCloseDialog(dialog, true);
                    dialog.dismiss();
                }
            });
            builder.create();
            builder.show();
        } catch (Exception ex) {
            Log.e("error", ex.getMessage());
            ex.printStackTrace();
        }
    }

    public void click_lcz_sign(View v) {
        try {
            // The request codes 1, 2 and 3 used by the three sign handlers choose the slot in
            // onActivityResult.
            Intent intent = new Intent(this, SignSaveActivity.class);
            startActivityForResult(intent, 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void click_cj_sign(View v) {
        try {
            Intent intent = new Intent(this, SignSaveActivity.class);
            startActivityForResult(intent, 2);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void click_cz_sign(View v) {
        try {
            Intent intent = new Intent(this, SignSaveActivity.class);
            startActivityForResult(intent, 3);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void state_detail(View v) {
        try {
            // Only msgid is passed to the detail screen.
            Intent intent = new Intent(this, KeYunWuLiuDetailActivity.class);
            intent.putExtra("msgid", msgid);
            this.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed signing is ignored. For request code 2, for example, the old
        // second-role file is deleted, the new path from the "fillPath" extra is stored and copied
        // to fillPath, personType becomes 1, and 210 uploads it.
        if (resultCode == RESULT_OK) {
            try {
                switch (requestCode) {
                    case 1: {
                        if (!TextUtils.isEmpty(fillPath_lcz)) {
                            FileUtil.deleteFile(fillPath_lcz);
                        }
                        fillPath_lcz = data.getStringExtra("fillPath");
                        // Clearing downLoadImgPath means 202 reads a fresh token rather than one
                        // from an earlier upload.
                        downLoadImgPath = "";
                        fillPath = fillPath_lcz;
                        personType = 0;
                        break;
                    }
                    case 2: {
                        if (!TextUtils.isEmpty(fillPath_cj)) {
                            FileUtil.deleteFile(fillPath_cj);
                        }
                        fillPath_cj = data.getStringExtra("fillPath");
                        downLoadImgPath = "";
                        fillPath = fillPath_cj;
                        personType = 1;
                        break;
                    }
                    case 3: {
                        if (!TextUtils.isEmpty(fillPath_cz)) {
                            FileUtil.deleteFile(fillPath_cz);
                        }
                        fillPath_cz = data.getStringExtra("fillPath");
                        downLoadImgPath = "";
                        fillPath = fillPath_cz;
                        personType = 2;
                        break;
                    }
                }
                // Sent after the switch so the Handler sees the fillPath and personType set above.
                mHandler.sendEmptyMessage(210);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 提交签字图片到服务器
     */
    private void submitSignPicture() {
        try {
            // Only web models "3", "6" and "7" get a SubmitReceiver with code 407; others pass
            // null. A null web model sends nothing.
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {
                    submitReciver = null;
                }
                SubmitKeYunSignPictureAsync submitKeYunSignPictureAsync = new SubmitKeYunSignPictureAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String data) {
                        try {
                            if (data != null && data.length() > 0) {
                                JSONObject dataJson = new JSONObject(data);
                                // A missing result falls back to "407", so only "0000" counts as
                                // success; any other value does nothing here.
                                String result = dataJson.optString("result", "407");
                                if(result != null && result.equals("0000")){
                                    Toast.makeText(KeYunContentDetailActivity.this, "签收成功", Toast.LENGTH_SHORT).show();
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            String errorMsg = status.getResult() + ":" + status.getError();
                            CommonUtil.showDialog(KeYunContentDetailActivity.this, errorMsg, false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The retry rebuilds the receiver and sends the same tokens
                                    // again.
                                    submitSignPicture();
                                    dialog.dismiss();
                                }
                            }, "提示");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                // A role that never signed is sent as an empty token. This is only possible for
                // the second role when needCJ is "0", or the third when czstatus is not "0".
                submitKeYunSignPictureAsync.setParam(orderid, msgid, fillPath_submit_lcz, fillPath_submit_cj, fillPath_submit_cz);
                submitKeYunSignPictureAsync.execute("正在保存···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void chehui() {
        try {
            // Follows the same web-model and receiver rule as submitSignPicture.
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {
                    submitReciver = null;
                }

                KeyunChehuiAsync chehui = new KeyunChehuiAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String data) {
                        try {
                            if (data != null && data.length() > 0) {
                                JSONObject jsonObject = new JSONObject(data);
                                String result = jsonObject.optString("result", "407");
                                // On success the activity returns RESULT_OK for both withdraw and
                                // delete; any other result leaves the screen open.
                                if (result != null && result.equals("0000")) {
                                    showToastMsg("处理成功");
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            String errorMsg = status.getResult() + ":" + status.getError();
                            CommonUtil.showDialog(KeYunContentDetailActivity.this, errorMsg, false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The retry reuses the current chehuiType, so a failed delete
                                    // is retried as a delete.
                                    chehui();
                                    dialog.dismiss();
                                }
                            }, "提示");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                chehui.setParam(msgid, chehuiType);
                chehui.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The parameters are final so the failure dialog's retry can resend the same train, date and
     * station.
     */
    private void ZhuanfaAsync( final String sfTrain, final String sfTime, final String station) {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {
                    submitReciver = null;
                }
                KeYunZhuanFaAsync submitKeYunSignPictureAsync = new KeYunZhuanFaAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String data) {
                        try {
                            if (data != null && data.length() > 0) {
                                JSONObject dataJson = new JSONObject(data);
                                String result = dataJson.optString("result", "407");
                                if(result != null && result.equals("0000")){
                                    Toast.makeText(KeYunContentDetailActivity.this, "转发成功", Toast.LENGTH_SHORT).show();
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            String errorMsg = status.getResult() + ":" + status.getError();
                            CommonUtil.showDialog(KeYunContentDetailActivity.this, errorMsg, false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Unlike submit and withdraw, closing this failure dialog also
                                    // finishes the activity, without setting a result.
                                    finish();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ZhuanfaAsync(sfTrain, sfTime, station);
                                    dialog.dismiss();
                                }
                            }, "提示");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                // The request takes msgid first and orderid second, the reverse of the order used
                // by the signature submit.
                submitKeYunSignPictureAsync.setParam(msgid, orderid, sfTrain, sfTime, station);
                submitKeYunSignPictureAsync.execute("正在保存···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
