/*
 * Menu screen for service spare-item checks. Each button handler opens one activity through
 * jump(…, false): BeiPinBiaoPeiActivity, BeiPinCommitActivity or BeiPinHistoryQuestionActivity.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.view.View;

/**
 * 添加备品检查及领用数据
 */
public class FuwuBeipinJianchaActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fuwu_beipin_jiancha);
        super.onCreate(savedInstanceState,"服务备品检查");
    }

    //备品领用跳转Btn
    public void beiPinBiaoPei_Btn(View view){
        // Exceptions from jump are only logged, so a failed navigation leaves the user on this
        // screen.
        try {
            jump(BeiPinBiaoPeiActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //备品提交检查跳转Btn
    public void beiPinCommitBtn(View view){
        try {
            jump(BeiPinCommitActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //备品历史问题查询跳转Btn
    public void beiPinHistoryBtn(View view){
        try {
            jump(BeiPinHistoryQuestionActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
