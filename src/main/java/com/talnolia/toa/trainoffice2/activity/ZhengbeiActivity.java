/*
 * A menu for quality preparation acceptance. Its buttons open add, history and tracking screens
 * for high-speed and conventional trains. History screens get "flag" 0 or 1, which
 * ZhengBeiHistoryActivity reads as its train kind. Add screens get "from" 0. The last three
 * buttons go through the base class's jump helper instead of building an Intent.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

public class ZhengbeiActivity extends BaseActivity
{
    int flag = 0;
    private RelativeLayout rl_gt_add;
    private RelativeLayout rl_gt_select;
    private RelativeLayout rl_ps_add;
    private RelativeLayout rl_ps_select;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        this.setContentView(R.layout.activity_zheng_bei);
        sharePrefBaseData.getCurrentTrain();
        super.onCreate(savedInstanceState, "质量整备验收");
        this.initView();
    }



    private void initView() {
        btn_main_menu.setVisibility(View.GONE);
        rl_gt_add=(RelativeLayout) findViewById(R.id.rl_gt_add);
        rl_gt_select=(RelativeLayout) findViewById(R.id.rl_gt_select);
        rl_ps_add=(RelativeLayout) findViewById(R.id.rl_ps_add);
        rl_ps_select=(RelativeLayout) findViewById(R.id.rl_ps_select);
    }

    public void AddGTZBContent(View v)
    {
        Intent intent = new Intent(ZhengbeiActivity.this,
            GaoTieAddZhengbeiActivity.class);
        intent.putExtra("from", 0);
        startActivity(intent);
    }
    public void SelectZBGTHistory(View v)
    {
        Intent intent = new Intent(ZhengbeiActivity.this,
            ZhengBeiHistoryActivity.class);
        // 0 selects the high-speed history, matching the add screen GaoTieAddZhengbeiActivity that
        // its rows open.
        intent.putExtra("flag", 0);
        startActivity(intent);
    }
    
    public void AddPSZBContent(View v)
    {
        Intent intent = new Intent(ZhengbeiActivity.this,
            PuSuZBAddActivity.class);
        intent.putExtra("from", 0);
        startActivity(intent);
    }
    public void SelectZBPSHistory(View v)
    {
        Intent intent = new Intent(ZhengbeiActivity.this,
            ZhengBeiHistoryActivity.class);
        // 1 selects the conventional-train history, whose rows open PuSuZBAddActivity.
        intent.putExtra("flag", 1);
        startActivity(intent);
    }
    public void ZBGTrack(View v)
    {
       try
    {
        Intent intent = new Intent(ZhengbeiActivity.this,
            ZbGaoTieTrackActivity.class);
        startActivity(intent);        
    }
    catch (Exception e)
    {
        e.printStackTrace();
    }
    }

    public void gtzbXianchangBtn(View v){
        try {
            jump(GTZBXianChangActivity.class,false);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void gtzbRukuBtn(View v){
        try {
            jump(GTZBRukuActivity.class,false);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void gtzbTrackBtn(View v){
        try {
            jump(GTZBZhuiZongActivity.class,false);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
