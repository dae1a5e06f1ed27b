/*
 * Lists unprocessed documents read from the local database and opens a detail screen for a tapped
 * one. The five string fields start empty and serve as the query arguments when the screen loads;
 * a tap then overwrites four of them with the row's values, checks each in turn and passes them
 * on. initView must run before the load, since initAdapter sets the adapter on the list view that
 * initView finds.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talnolia.toa.trainoffice2.adapter.GWCLWeiChuLiAdapter;
import com.talnolia.toa.trainoffice2.entity.GWCLWeiChuLiEntity;

import java.util.List;

public class GWCLWeiChuLiActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    List<GWCLWeiChuLiEntity> list = null;
    GWCLWeiChuLiAdapter adapter = null;
    ListView gwlistView = null;

    /**
     * num is only passed to the query and is never set from a row.
     */
    String num = "";
    String name = "";
    String jstime = "";
    String msgid = "";
    String cls = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gwclwei_chu_li);
        super.onCreate(savedInstanceState, "未处理公文列表");

        initView();

        textData();
    }

    public void initView() {
        gwlistView = (ListView) findViewById(R.id.weichuli_list);
        gwlistView.setOnItemClickListener(this);
    }

    private void textData() {
        try {
            // A null or empty result shows a message through showDialogFinish. Any exception here
            // is printed and shows the same message.
            list = dbFunction.getGWCLWeiChuLiEntityList(num, name, jstime, msgid, cls);
            if (list != null && list.size() > 0) {
                initAdapter();
            } else {
                showDialogFinish("查询数据库数据异常");
            }
        } catch (Exception e) {
            e.printStackTrace();
            showDialogFinish("查询数据库数据异常");
        }
    }

    private void initAdapter() {
        adapter = new GWCLWeiChuLiAdapter(this, list);
        gwlistView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Fields are overwritten before the checks, so a rejected row still leaves its values
            // in them.
            name = list.get(position).getName();
            jstime = list.get(position).getJstime();
            msgid = list.get(position).getMsgid();
            cls = list.get(position).getCls();

            // Checks run in order and stop at the first null or empty value, showing its message
            // without opening the detail screen.
            if(name==null||name.length()<=0){
                showDialog("获得车次数据异常");
                return;
            }
            if(jstime==null||jstime.length()<=0){
                showDialog("获得始发日期数据异常");
                return;
            }
            if(msgid==null||msgid.length()<=0){
                showDialog("获得始发时刻数据异常");
                return;
            }
            if(cls==null||cls.length()<=0){
                showDialog("获得巡视开始时间数据异常");
                return;
            }

            // num is not forwarded; only the four checked values are.
            Intent intent = new Intent(GWCLWeiChuLiActivity.this, GongWenDetailActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("jstime", jstime);
            intent.putExtra("msgid", msgid);
            intent.putExtra("cls", cls);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
