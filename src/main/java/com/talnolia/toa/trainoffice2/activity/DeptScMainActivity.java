/*
 * Main menu of the production job, whose three buttons depend on a job header of five values kept
 * in sharePrefBaseData: message id, checi, time, chedihao and bianzhi. A job counts as started
 * only when all five are non-empty. In that case startBtn refuses, writeBtn opens
 * DeptShengChanMainActivity, and endBtn clears all five. If any one is empty, startBtn opens
 * DeptBaoJieMainActivity and the other two only show a dialog.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.view.View;

public class DeptScMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_dept_sc_main);
        super.onCreate(savedInstanceState, "客运段生产作业");

    }

    /**
     * 开始作业
     *
     * @param view
     */
    public void startBtn(View view) {
        try {
            // All five fields must be set for a job to count as started, so a single empty field
            // is enough to allow a new start.
            if (isStrNotEmpty(sharePrefBaseData.getDeptBjglMsgid()) &&
                    isStrNotEmpty(sharePrefBaseData.getDeptBjglCheci()) &&
                    isStrNotEmpty(sharePrefBaseData.getDeptBjglTime()) &&
                    isStrNotEmpty(sharePrefBaseData.getDeptBjglChedihao()) &&
                    isStrNotEmpty(sharePrefBaseData.getDeptBjglBianzhi())) {
                showDialog("作业已开始，如需填报新的车次、车底数据等信息，请先结束作业···");
            } else {
                jump(DeptBaoJieMainActivity.class, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 生产作业
     *
     * @param view
     */
    public void writeBtn(View view) {
        try {
            // Production entry needs the full header, because DeptScBiaoZhuanActivity sends these
            // stored values with each submission.
            if (isStrNotEmpty(sharePrefBaseData.getDeptBjglMsgid()) &&
                    isStrNotEmpty(sharePrefBaseData.getDeptBjglCheci()) &&
                    isStrNotEmpty(sharePrefBaseData.getDeptBjglTime()) &&
                    isStrNotEmpty(sharePrefBaseData.getDeptBjglChedihao()) &&
                    isStrNotEmpty(sharePrefBaseData.getDeptBjglBianzhi())) {
                jump(DeptShengChanMainActivity.class, false);
            } else {
                showDialog("尚未设置开始作业信息，请先操作开始作业···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束作业
     *
     * @param view
     */
    public void endBtn(View view) {
        try {

            if (isStrNotEmpty(sharePrefBaseData.getDeptBjglMsgid()) &&
                    isStrNotEmpty(sharePrefBaseData.getDeptBjglCheci()) &&
                    isStrNotEmpty(sharePrefBaseData.getDeptBjglTime()) &&
                    isStrNotEmpty(sharePrefBaseData.getDeptBjglChedihao()) &&
                    isStrNotEmpty(sharePrefBaseData.getDeptBjglBianzhi())) {
                // 恢复默认值
                sharePrefBaseData.setDeptBjglMsgid("");
                sharePrefBaseData.setDeptBjglCheci("");
                sharePrefBaseData.setDeptBjglTime("");
                sharePrefBaseData.setDeptBjglChedihao("");
                sharePrefBaseData.setDeptBjglBianzhi("");

                showDialog("已结束作业···");
            } else {
                showDialog("尚未设置开始作业信息，请先操作开始作业···");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
