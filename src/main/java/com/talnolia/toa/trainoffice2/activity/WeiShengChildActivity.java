/*
 * Second-level hygiene management page. It reads train number, date, time and carriage number from
 * the starting intent and shows train and carriage in the header. It lists the hygiene modules
 * stored in the local database, reloading them on every resume. Tapping a module forwards the four
 * intent values plus that module's fields to `WSDaFenActivity`.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.WeiShengChildAdapter;
import com.talnolia.toa.trainoffice2.entity.WSMainOneEntity;

import java.util.List;

/**
 * 卫生管理二级界面
 */
public class WeiShengChildActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    ListView lView = null;
    WeiShengChildAdapter adapter = null;
    List<WSMainOneEntity> list = null;
    /**
     * The four values from the starting intent, forwarded unchanged to the scoring page even when
     * the header checks below reported them missing.
     */
    String checi = "";
    String date = "";
    String time = "";
    String cxh = "";

    /**
     * Fields of the most recently tapped module, overwritten on each tap.
     */
    String name = "";
    String value = "";
    String bz = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_weisheng_child);
        super.onCreate(savedInstanceState, "卫生管理");

        initView();
        // Android calls `onResume` after `onCreate`, so on first display the list is read from the
        // database twice.
        textData();
    }

    public void initView() {
        lView = (ListView) findViewById(R.id.weisheng_child_list);
        lView.setOnItemClickListener(WeiShengChildActivity.this);

        Intent intent = getIntent();
        try {
            if (intent != null) {
                checi = intent.getStringExtra("checi");
                date = intent.getStringExtra("date");
                time = intent.getStringExtra("time");
                cxh = intent.getStringExtra("cxh");
                // The checks run in the order time, carriage number, date, train number, and only
                // the first missing value is reported; the header is set only when all four are
                // present.
                if (time != null && time.length() > 0) {
                    if (cxh != null && cxh.length() > 0) {
                        if (date != null && date.length() > 0) {
                            if (checi != null && checi.length() > 0) {
                                // E.g. train "G1" and carriage "3" show as "G1次3车厢".
                                tv_Head.setText(checi + "次" + cxh + "车厢");
                            } else {
                                showDialog("始发车次数据异常，请检查···");
                            }
                        } else {
                            showDialog("始发日期数据异常，请检查···");
                        }
                    } else {
                        showDialog("车厢号为空，请检查···");
                    }
                } else {
                    showDialog("车次始发时刻数据异常，请检查···");
                }
            } else {
                // Without an intent nothing can be shown, so the page reports this and closes.
                showDialogFinish("数据接收异常");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取ListView的数据,然后传递给Adapter，更新数据
     **/
    private void textData() {
        try {
            // 得到首页功能模块列表
            list = dbFunction.getWSMainOneEntityList();
            // 判断查询到的数据
            if (list != null && list.size() > 0) {
                // 首页功能模块数据有值，则加载数据
                initAdapter();
            } else {
                // 首页功能模块数据为空，提示后关闭页面
                showDialogFinish("尚未获取到卫生主页数据···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化列表适配器
     **/
    private void initAdapter() {

        // A new adapter is built on every reload, so returning from the scoring page shows freshly
        // read rows.
        adapter = new WeiShengChildAdapter(WeiShengChildActivity.this);
        adapter.setList(list);
        lView.setAdapter(adapter);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the list most recently read, which is also the list the current
        // adapter shows.
        name = list.get(position).getQy();
        value = list.get(position).getValue();
        bz = list.get(position).getBz();
        try {
            // Module name, value and standard score must all be non-empty, checked in that order,
            // before the scoring page opens.
            if (name != null && name.length() > 0) {
                if (value != null && value.length() > 0) {
                    if (bz != null && bz.length() > 0) {
                        Intent intent = new Intent(this, WSDaFenActivity.class);
                        intent.putExtra("checi", checi);
                        intent.putExtra("date", date);
                        intent.putExtra("time", time);
                        intent.putExtra("cxh", cxh);
                        intent.putExtra("name", name);
                        intent.putExtra("value", value);
                        intent.putExtra("bz", bz);
                        startActivity(intent);
                    } else {
                        showDialog("功能模块标准分数数据异常，请检查···");
                    }
                } else {
                    showDialog("功能模块标识数据异常，请检查···");
                }
            } else {
                showDialog("功能模块名称数据存在异常，请检查···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Reloading here lets the list show changes made on the scoring page once the user comes
        // back.
        super.onResume();
        //重新获取数据
        textData();
    }
}
