/*
 * Entry menu for equipment repair. It shows either the high-speed (动车) report and query tiles or
 * the conventional (普速) ones, based on the current train number, and each button handler opens the
 * matching screen.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.talnolia.toa.trainoffice2.R;

public class SheBeiJianXiuMainActivity extends BaseActivity {

    private RelativeLayout rl_dc_bx;
    private RelativeLayout rl_dc_cx;
    private RelativeLayout rl_ps_bx;
    private RelativeLayout rl_ps_cx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_she_bei_jian_xiu_main);
        super.onCreate(savedInstanceState, "设备检修功能主页");

        initView();
    }

    private void initView() {
        try {
            btn_main_menu.setVisibility(View.GONE);

            rl_dc_bx = (RelativeLayout) findViewById(R.id.rl_dc_bx);
            rl_dc_cx = (RelativeLayout) findViewById(R.id.rl_dc_cx);
            rl_ps_bx = (RelativeLayout) findViewById(R.id.rl_ps_bx);
            rl_ps_cx = (RelativeLayout) findViewById(R.id.rl_ps_cx);


            String currentTrain = sharePrefBaseData.getCurrentTrain();

            // 车次含 G、D、C 时只显示动车入口，否则只显示普速入口
            if (currentTrain.contains("G") || currentTrain.contains("D") || currentTrain.contains("C")) {
                // For example, "G1234" contains G, so the conventional tiles are hidden, while
                // "K123" hides the high-speed tiles; the check is case-sensitive, so "g12" counts
                // as conventional.
                rl_ps_bx.setVisibility(View.GONE);
                rl_ps_cx.setVisibility(View.GONE);
            } else {
                rl_dc_bx.setVisibility(View.GONE);
                rl_dc_cx.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 动车----设备报修
    public void setTrainBase(View v) {
        try {
            jump(SheBeiJianXiuStartActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 动车----设备查询
    public void selectHistoryData(View v) {
        try {
            // Opens the same search screen whose train-set lookup and query are defined in
            // SheBeiBaoXiuSelectActivity.
            jump(SheBeiBaoXiuSelectActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 普速----报修
    public void setPuSuStart(View v) {
        try {
            jump(SheBeiJianXiuPuSuStartActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 普速----查询
    public void getPuSuHistory(View v) {
        try {
            jump(SheBeiBaoXiuPsSelectActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 备品损坏标记功能
    public void setBeiPinSunHuaiMark(View v) {
        // The button for this handler is not among the four tiles toggled in initView, so the
        // train number does not hide it.
        try {
            jump(BeiPinSunHuaiMarkMainActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
