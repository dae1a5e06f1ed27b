/*
 * Offers three buttons. Two open other screens through jump, and the bind button runs
 * LoginKePiaoAsync with fixed arguments and a progress text. It then shows the outcome in a
 * dialog: a fixed confirmation on success, or the result and error joined by a colon on failure.
 * Exceptions in any handler are printed and otherwise ignored.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.view.View;

import com.talnolia.toa.trainoffice2.async.LoginKePiaoAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;

public class KePiaoFuncionsMainActivity extends BaseActivity {

    /**
     * Static, so it is shared by all instances and outlives any one activity; each onCreate sets
     * it back to "0".
     */
    private static String startup = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ke_piao_funcions_main);
        super.onCreate(savedInstanceState, "激活站车通道");
        init();
        startup = "0";
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 实名制
     */
    public void shiMingZhiBtn(View view) {
        try {
            jump(ShiMingZhiMainActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保险
     */
    public void baoXianBtn(View view) {
        try {
            jump(BaoXianMainActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定
     *
     * @param view
     */
    public void bangDingBtn(View view) {
        try {
            LoginKePiaoAsync asy = new LoginKePiaoAsync(KePiaoFuncionsMainActivity.this, new ResultListener<String>() {
                @Override
                public void success(String data) {
                    try {
                        showDialog("操作成功，可继续操作其他功能板块！");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(ResultStatus error) {
                    try {
                        // Joins result and error with a colon: a result "R" with error "E" shows
                        // "R:E".
                        showDialog(error.getResult() + ":" + error.getError());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, "00", "", "0001");
            asy.execute("正在登录站车通道，请稍等···");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
    }
}
