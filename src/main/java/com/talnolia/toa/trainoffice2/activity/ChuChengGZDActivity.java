/*
 * Shows one departure notice for the train conductor, chosen by the "msgid" extra of the launching
 * intent, and lets the user sign it. initView loads the matching record through dbFunction and
 * fills the train number and the six text fields; a missing id or record ends in a closing dialog.
 * signBtn then sends msgid with ChuChengQueRenAsync. Depending on the web mode, it also passes a
 * SubmitReceiver built with code 112. msgid is the state shared between the two steps: initView
 * sets it and signBtn reads it.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.async.ChuChengQueRenAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.ChuChengGaoZhiEntity;

public class ChuChengGZDActivity extends BaseActivity {

    /**
     * Id of the notice shown here, taken from the intent in initView; it labels the header and is
     * the only parameter of the sign request.
     */
    String msgid = null;

    TextView chucheng_gzd_checi = null;

    EditText chucheng_gzd_bz = null;
    EditText chucheng_gzd_pb = null;
    EditText chucheng_gzd_kl = null;
    EditText chucheng_gzd_sbbp = null;
    EditText chucheng_gzd_clbj = null;
    EditText chucheng_gzd_zdxx = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chu_cheng_bgd);

        // Passes the screen title, "conductor's departure notice", to the base class's
        // two-argument onCreate after the layout is set.
        super.onCreate(savedInstanceState, "列车长出乘告知单");

        initHandle();

        initView();
    }

    private void initHandle() {
        try {
            // Assigns the base class's mHandler field; handleMessage reads msg.what but does not
            // branch on it.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    int what = msg.what;
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                msgid = intent.getStringExtra("msgid");
                // A null or whitespace-only id, for example "  ", takes the same closing path as a
                // missing intent.
                if (msgid != null && msgid.trim().length() > 0) {
                    chucheng_gzd_checi = findViewById(R.id.chucheng_gzd_checi);

                    chucheng_gzd_bz = findViewById(R.id.chucheng_gzd_bz);
                    chucheng_gzd_pb = findViewById(R.id.chucheng_gzd_pb);
                    chucheng_gzd_kl = findViewById(R.id.chucheng_gzd_kl);
                    chucheng_gzd_sbbp = findViewById(R.id.chucheng_gzd_sbbp);
                    chucheng_gzd_clbj = findViewById(R.id.chucheng_gzd_clbj);
                    chucheng_gzd_zdxx = findViewById(R.id.chucheng_gzd_zdxx);

                    // Looks up the local record by id; a null result closes the screen with a "no
                    // data found for this id" dialog instead of filling the fields.
                    ChuChengGaoZhiEntity chuChengGaoZhiEntity = dbFunction.getChuChengGaoZhiEntity(msgid);
                    if (chuChengGaoZhiEntity != null) {
                        tv_Head.setText("编号：" + msgid);

                        chucheng_gzd_checi.setText(chuChengGaoZhiEntity.getCheci());

                        chucheng_gzd_bz.setText(chuChengGaoZhiEntity.getBz());
                        chucheng_gzd_pb.setText(chuChengGaoZhiEntity.getPb());
                        chucheng_gzd_kl.setText(chuChengGaoZhiEntity.getKl());
                        chucheng_gzd_sbbp.setText(chuChengGaoZhiEntity.getBp());
                        chucheng_gzd_clbj.setText(chuChengGaoZhiEntity.getClbj());
                        chucheng_gzd_zdxx.setText(chuChengGaoZhiEntity.getZdrw());
                    } else {
                        showDialogFinish("该id对应数据未查询到，即将退出当前界面···");
                    }
                } else {
                    showDialogFinish("数据传输异常···");
                }
            } else {
                showDialogFinish("数据传输异常···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelBtn(View view) {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void signBtn(View view) {
        try {
            // A null web mode skips the whole block, so tapping sign sends nothing.
            String pushMode = sharePrefBaseData.getWebModel();
            if (pushMode != null) {
                // Modes "3", "6" and "7" create a SubmitReceiver with code 112; any other mode
                // clears the field, so the async task receives null as its receiver.
                if ((pushMode.equals("3")) || (pushMode.equals("6")) || (pushMode.equals("7"))) {
                    submitReciver = new SubmitReceiver(112, this);
                } else {
                    submitReciver = null;
                }
                // On success the screen closes after a dialog. On failure it shows "result:error"
                // and stays open, so the user can tap sign again.
                ChuChengQueRenAsync longTimeDrivingAsync = new ChuChengQueRenAsync(
                        this, new ResultListener<String>() {
                    @Override
                    public void success(String arg) {
                        showDialogFinish("数据发送成功，即将关闭当前界面···");
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            showDialog(status.getResult() + ":" + status.getError());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 112);
                longTimeDrivingAsync.setParam(msgid);
                // The string is the progress text shown while the sign request runs.
                longTimeDrivingAsync.execute("正在签收告知单信息，请稍等···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
