/*
 * Searches records by date range and lists them. initView fills both date fields with today and
 * shows the employee's team and group from sharePrefBaseData. wjxdSearch_click_search checks the
 * dates, then search() posts a map with a fixed flag and the two dates through CommonUtil.http.
 * When the reply's result is "0000", its list is parsed twice: as beans that fill the adapter, and
 * as raw JSON strings. Tapping a row opens WojuxidiCommitActivity with that row's raw string as
 * the "content" extra. A failed request shows a dialog whose retry button runs the search again.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talnolia.toa.trainoffice2.adapter.WjxdSearchLvAdapter;
import com.talnolia.toa.trainoffice2.entity.SendBackBean;
import com.talnolia.toa.trainoffice2.entity.wojuxidi.WjxdSearchBean;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 卧具洗涤-》查询
 */

public class WojuxidiSearchActivity extends BaseActivity{


    private android.widget.TextView wjxdSearch_tv_team;
    private android.widget.TextView wjxdSearch_tv_group;
    private android.widget.TextView wjxdSearch_tv_startDate;
    private android.widget.TextView wjxdSearch_tv_endDate;
    private android.widget.ListView wjxdSearch_lv;
    private WjxdSearchLvAdapter wjxdSearchLvAdapter;
    private String startDate;
    private String endDate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wojuxidi_search);
        super.onCreate(savedInstanceState,"卧具洗涤单查询");
        try {
            // initView must come first because setData binds the adapter to wjxdSearch_lv. An
            // exception in either method is printed and the screen still opens.
            initView();
            setData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置数据
     */
    private void setData() {
        // The adapter is created once here; each search clears it and refills it.
        wjxdSearchLvAdapter=new WjxdSearchLvAdapter(this);
        wjxdSearch_lv.setAdapter(wjxdSearchLvAdapter);
    }

    /**
     *查询数据
     */
    public void search(){
        // Clearing before the request means a failed, empty or non-"0000" reply leaves the list
        // empty rather than showing the previous results.
        wjxdSearchLvAdapter.clear();
        Map<String,String>map=new HashMap<>();
        map.put("flag","flag_wojuxidi_search");
        // The dates come from the fields, not the views, so a retry from the failure dialog reuses
        // the range of the failed attempt.
        map.put("startDate",startDate);
        map.put("endDate",endDate);
        CommonUtil.http(1, this, map, "", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String result) {
                // An empty reply, or one whose result is not "0000", is dropped without any
                // message.
                if (!TextUtils.isEmpty(result)){
                    SendBackBean sendBackBean = JSON.parseObject(result, SendBackBean.class);
                    if ("0000".equals(sendBackBean.getResult())){
                        // Both lists are parsed from the same JSON array in the same order, so
                        // index i in stringList belongs to bean i.
                        final List<String> stringList = JSON.parseArray(sendBackBean.getList(), String.class);
                        List<WjxdSearchBean> wjxdSearchBeans = JSON.parseArray(sendBackBean.getList(), WjxdSearchBean.class);
                        wjxdSearchLvAdapter.addAll(wjxdSearchBeans);
                        // The listener is replaced on each successful search, so a tap uses the
                        // strings from the latest reply.
                        wjxdSearch_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent=new Intent(WojuxidiSearchActivity.this,WojuxidiCommitActivity.class);
                                intent.putExtra("content",stringList.get(position));
                                startActivity(intent);
                            }
                        });
                    }
                }
            }

            @Override
            public void failure(String msg) {
                CommonUtil.showDialog(WojuxidiSearchActivity.this, msg, false, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retries with the startDate and endDate already stored; the views are not
                        // read again.
                        search();
                        dialog.dismiss();
                    }

                }, "提示");
            }
        });
    }
    public void wjxdSearch_click_startDate(View v){
        // The date now shown becomes the picker's starting value, and the picked date updates both
        // the field and the view.
        startDate = wjxdSearch_tv_startDate.getText().toString();
        DateUtil.showDate(this, startDate, new DateUtil.DateClick() {
            @Override
            public void dateClick(DatePicker view,String date) {
                startDate=date;
                wjxdSearch_tv_startDate.setText(date);
            }
        });
    }
    public void wjxdSearch_click_endDate(View v){
        // Same as the start-date picker, but for the end date.
        endDate = wjxdSearch_tv_endDate.getText().toString();
        DateUtil.showDate(this, endDate, new DateUtil.DateClick() {
            @Override
            public void dateClick(DatePicker view,String date) {
                endDate=date;
                wjxdSearch_tv_endDate.setText(date);
            }
        });
    }
    public void wjxdSearch_click_search(View v){
        // Both dates are read again from the views, so the search uses what is on screen even if
        // no picker was opened.
        startDate=wjxdSearch_tv_startDate.getText().toString();
        endDate=wjxdSearch_tv_endDate.getText().toString();
        // Checks run in order: empty start, empty end, then compareDateofString. The first one
        // that fails shows its toast and no request is sent; for example, an empty start date
        // reports only that one.
        if (TextUtils.isEmpty(startDate)){
            showToastMsg("请选择开始时间");
        }else if (TextUtils.isEmpty(endDate)){
            showToastMsg("请选择结束时间");
        }else if (DateUtil.compareDateofString(startDate, endDate)){
            showToastMsg("结束时间不能大于开始时间");
        }else {
            search();
        }
    }

    private void initView() {
        try {
            btn_main_menu.setVisibility(View.GONE);
            this.wjxdSearch_tv_team = (TextView) findViewById(R.id.wjxdSearch_tv_team);
            this.wjxdSearch_tv_group = (TextView) findViewById(R.id.wjxdSearch_tv_group);
            this.wjxdSearch_tv_startDate = (TextView) findViewById(R.id.wjxdSearch_tv_startDate);
            this.wjxdSearch_tv_endDate = (TextView) findViewById(R.id.wjxdSearch_tv_endDate);
            this.wjxdSearch_lv = (ListView) findViewById(R.id.wjxdSearch_lv);
            // Both dates default to today, so an immediate search passes the empty checks and
            // queries a one-day range.
            wjxdSearch_tv_startDate.setText(DateUtil.getToday());
            wjxdSearch_tv_endDate.setText(DateUtil.getToday());
            wjxdSearch_tv_team.setText(sharePrefBaseData.getCurrentEmployeeTeam());
            wjxdSearch_tv_group.setText(sharePrefBaseData.getCurrentEmployeeGroup());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
