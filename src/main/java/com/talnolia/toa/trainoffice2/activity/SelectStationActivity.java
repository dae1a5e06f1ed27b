/*
 * Lets the user pick stations from the "stations" extra and hands the choice back as the activity
 * result. Stations are laid out three to a row in Station_Big_Item_View groups, and each
 * Station_Item_View is also kept in itemList. One tap handler per station drives a two-step state
 * held in dian. In single mode the first tap returns "station"; otherwise the first tap marks a
 * start and a later tap marks an end, SetNodian and SetXian grey out the rest, and the confirm
 * button returns "start_station" and "end_station". The reselect button rebuilds everything from
 * the same array.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.utils.ButtonUtils;
import com.talnolia.toa.trainoffice2.view.Station_Big_Item_View;
import com.talnolia.toa.trainoffice2.view.Station_Item_View;

import java.util.ArrayList;
import java.util.List;

public class SelectStationActivity extends BaseActivity {

    /**
     * 0 while waiting for the start tap, 1 once a start is set; only multi-select mode ever
     * reaches 1.
     */
    public int dian;//选择路线点
    /**
     * Index into stations of the chosen start; reset to 0 by reChose.
     */
    public int Sdian;//选中的始发点
    /**
     * Index of the chosen end. Until one is picked it stays at or below Sdian, and both the tap
     * handler and the confirm button read that as "no end yet".
     */
    public int Nodian;//选中的终点
    private LinearLayout add_view_buju;//站点列表容器
    List<Station_Item_View> itemList = new ArrayList<>();//放大站名的数组
    List<Station_Big_Item_View> bigItemList = new ArrayList<>();//放大大线的数组

    private String[] stations = null;//车站列表
    /**
     * When true, the first tap finishes the screen with one "station" result and no range is
     * built.
     */
    private boolean single = false;//是否单选

    private TextView addtriplist_text;//可编辑提示
    //按钮
    private Button btn_sure;//确定

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_station);
        super.onCreate(savedInstanceState, "选择车站");
        try {
            Intent intent = getIntent();
            stations = intent.getStringArrayExtra("stations");
            single = intent.getBooleanExtra("single", false);
            // A missing or empty array leaves nothing to choose from, so the screen closes through
            // a dialog instead of building the list.
            if (stations != null && stations.length > 0) {
                initText();
            } else {
                showDialogFinish("当前获取途经站失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化页面
    public void initText() {
        try {
            btn_main_menu.setVisibility(View.GONE);
            btn_main_zc.setVisibility(View.VISIBLE);
            btn_main_zc.setText("重选");
            btn_main_zc.setTextSize(18);
            btn_main_zc.setTextColor(Color.parseColor("#fcf907"));
            btn_main_zc.setOnClickListener(new View.OnClickListener() {//右上角按钮添加事件
                @Override
                public void onClick(View v) {
                    reChose();
                }
            });
            addtriplist_text = (TextView) findViewById(R.id.addtriplist_text);
            add_view_buju = (LinearLayout) findViewById(R.id.add_view_buju);
            btn_sure = (Button) findViewById(R.id.btn_sure);
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ButtonUtils.isFastDoubleClick(R.id.btn_sure)) {
                        // Confirm needs an end later than the start. For example, start 2 and end
                        // 5 return stations[2] and stations[5].
                        if (dian == 1 && Nodian <= Sdian) {//未选终点
                            return;
                        }
                        String startStation = stations[Sdian];
                        String endStation = stations[Nodian];
                        Intent intent2 = new Intent();
                        intent2.putExtra("start_station", startStation);
                        intent2.putExtra("end_station", endStation);
                        setResult(RESULT_OK, intent2);
                        finish();
                    }
                }
            });
            SetListItem(stations);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //封顶封底操作
    public void SetNodian() {
        // Greys every station outside the range Sdian to Nodian. With Sdian 2 and Nodian 4 over
        // seven stations, items 0, 1, 5 and 6 get MoreStation().
        for (int i = 0; i < itemList.size(); i++) {
            if (Nodian < i) {//封底
                itemList.get(i).MoreStation();
            }
            if (Sdian > i) {//封顶
                itemList.get(i).MoreStation();
            }
        }
    }

    //封中间线
    public void SetXian() {
        // item1 to item3 are the station indexes a group holds. A group wholly before the start or
        // holding it gets SetQHui, a group after the end or holding it gets SetHui, and one
        // holding both also gets SetTHui, so a single group can receive all three calls.
        for (int i = 0; i < bigItemList.size(); i++) {
            if (bigItemList.get(i).item3 < Sdian ||
                    bigItemList.get(i).item1 == Sdian ||
                    bigItemList.get(i).item2 == Sdian ||
                    bigItemList.get(i).item3 == Sdian) {
                bigItemList.get(i).SetQHui(Sdian);
            }
            if (bigItemList.get(i).item1 > Nodian ||
                    bigItemList.get(i).item1 == Nodian ||
                    bigItemList.get(i).item2 == Nodian ||
                    bigItemList.get(i).item3 == Nodian) {
                bigItemList.get(i).SetHui(Nodian);
            }
            if ((bigItemList.get(i).item1 == Sdian ||
                    bigItemList.get(i).item2 == Sdian ||
                    bigItemList.get(i).item3 == Sdian) &&
                    (bigItemList.get(i).item1 == Nodian ||
                            bigItemList.get(i).item2 == Nodian ||
                            bigItemList.get(i).item3 == Nodian)) {
                bigItemList.get(i).SetTHui(Sdian, Nodian);
            }
        }
    }

    //添加站点列表
    public void SetListItem(String[] strings) {
        // Groups take up to three stations. The first has type 1, and each filled group is
        // followed by a new one of the other type. Seven stations give [0,1,2] type 1, [3,4,5]
        // type 0, and [6] type 1, which is added at the last index because its size is neither 0
        // nor 3.
        Station_Big_Item_View bigitemView = new Station_Big_Item_View(thisContext, 1, strings.length);
        bigItemList.add(bigitemView);
        Log.e("Date.size", "" + strings.length);
        for (int i = 0; i < strings.length; i++) {
            Log.e(">>>>>>>>Item", "" + i);
            final Station_Item_View xiao = new Station_Item_View(thisContext, strings[i], i);
            itemList.add(xiao);
            if (bigitemView.size < 3) {
                bigitemView.setItem(i);
                bigitemView.BigAddItem(xiao);
                if (bigitemView.size == 3) {
                    add_view_buju.addView(bigitemView);
                    if (bigitemView.type == 1) {
                        // When the length is a multiple of three, the group created after the last
                        // row stays empty: it sits in bigItemList but is never added to the
                        // layout.
                        bigitemView = new Station_Big_Item_View(thisContext, 0, strings.length);
                        bigItemList.add(bigitemView);
                    } else {
                        bigitemView = new Station_Big_Item_View(thisContext, 1, strings.length);
                        bigItemList.add(bigitemView);
                    }
                }
            }
            if (i + 1 == strings.length && bigitemView.size != 0 && bigitemView.size != 3) {
                add_view_buju.addView(bigitemView);
            }
            // Each listener captures its own xiao, so number and postion always refer to the
            // tapped station.
            xiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (dian) {
                        case 0:
                            //选始发点
                            if (single) {
                                String station = stations[xiao.number];
                                Intent intent2 = new Intent();
                                intent2.putExtra("station", station);
                                setResult(RESULT_OK, intent2);
                                finish();
                            } else {
                                //选始发点
                                xiao.StartStation();
                                // postion 1 marks the start, so a later tap on the same station is
                                // ignored in the end step.
                                xiao.postion = 1;
                                dian = 1;
                                Sdian = xiao.number;
                                addtriplist_text.setText("选择结束站");
                            }
                            break;
                        case 1:
                            //选终点
                            addtriplist_text.setText("取消路线请点击右上角重选");
                            // Taps before the start leave the state untouched; only the prompt
                            // text changes.
                            if (xiao.number < Sdian) {//点到始发点之前
                                break;
                            }
                            if (xiao.postion == 1) {//点到始发点
                                break;
                            }
                            // Once an end is set, Nodian is greater than Sdian, so further taps
                            // are ignored until reChose resets both to 0.
                            if (Nodian > Sdian) {//已选终点，需先重选
                                break;
                            }
                            xiao.EndStation();
                            xiao.postion = 2;
                            Nodian = xiao.number;
                            // Greying needs both indexes, so it runs only after Nodian is stored.
                            SetNodian();
                            SetXian();
                            break;
                    }
                }
            });
        }
    }

    /**
     * The marks live inside the item views, so the views are thrown away and rebuilt rather than
     * unmarked. The lists are cleared first so SetListItem does not append to old entries, and
     * zeroing the indexes puts the tap handler back into the start step.
     */
    public void reChose() {
        Log.e("重新选择线路>>>>>>>>>", "Button");
        addtriplist_text.setText("选择出发站");
        itemList.clear();
        bigItemList.clear();
        add_view_buju.removeAllViews();
        dian = 0;
        Nodian = 0;
        Sdian = 0;
        SetListItem(stations);
    }

}
