/*
 * Menu screen whose three button handlers each open another screen through the inherited jump with
 * false as its second argument; any exception is only printed.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.view.View;

public class JiaoLuPlanActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jiao_lu_plan);
        super.onCreate(savedInstanceState,"交路计划定制");
    }

    public void cheCiGuanLian(View view){
        try{
            jump(CheCiActivity.class,false);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void addJiaoLu(View view){
        try{
            jump(AddJiaoLuActivity.class,false);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void renYuanGuanLi(View view){
        try{
            jump(RenYuanGuanLiActivity.class,false);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
