package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.RpcResponse;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 银通卡查询的“更多”页面：登乘车次在各站（不含终到站）的银通卡进站乘车记录，按车站分组
 */
public class ZtytkMoreActivity extends AppCompatActivity {

    TextView tvtitle;
    ExpandableListView ztytk_exlist_more;
    TextView ztytk_more_msg;

    private final List<String> stations = new ArrayList<>();
    private final List<JSONArray> rides = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ztytk_more);
        ButterKnife.bind(this);
        tvtitle.setText("银通卡更多查询");
        ztytk_query_all();
    }

    /**
     * 按登乘车次逐站查询（ztyt_check），每站一组。Without the login user or the stop times the
     * query does not start, as on ZtytkCheckActivity.
     */
    private void ztytk_query_all() {
        final User loginUser = SharedPCache.getInstance().readLoginUser_init();
        List<String> names = TrainUtil.getStopNameList();
        if (loginUser == null || names.size() < 2) {
            ztytk_more_msg.setText("停靠站信息数据没有下载完成，请稍后再试！");
            return;
        }
        stations.addAll(names.subList(0, names.size() - 1));
        ztytk_more_msg.setText("正在查询中...");
        new Thread(new Runnable() {
            public void run() {
                String error = null;
                for (String station : stations) {
                    JSONArray found = new JSONArray();
                    try {
                        RpcResponse response = new ZcService().ztyt_check(TrainUtil.getTrainDateByName(station).replaceAll("-", ""),
                                loginUser.getTrainCode(), TrainUtil.nameToCode(station), "", "v2.0.1");
                        if (response.getRetcode() != 0) {
                            error = response.getRetcode() + "---" + response.getErrorMsg();
                        } else {
                            found = (JSONArray) response.getResponseBody();
                        }
                    } catch (BusinessException e) {
                        error = e.getBusinessExceptionMessage().getMessage();
                    } catch (Exception e) {
                        error = e.getMessage();
                    }
                    rides.add(found);
                }
                handler.obtainMessage(0, error).sendToTarget();
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int total = 0;
            for (JSONArray r : rides) {
                total += r.size();
            }
            ztytk_more_msg.setText(msg.obj != null ? (String) msg.obj
                    : total == 0 ? "未查到各站银通卡进站乘车记录" : "各站银通卡进站乘车记录共" + total + "条");
            ztytk_exlist_more.setAdapter(new StationRidesAdapter());
        }
    };

    /** Groups: the stations with their card counts (from the first ride, as the query page shows them); children: the rides. */
    private class StationRidesAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return stations.size();
        }

        @Override
        public int getChildrenCount(int group) {
            return rides.get(group).size();
        }

        @Override
        public Object getGroup(int group) {
            return stations.get(group);
        }

        @Override
        public Object getChild(int group, int child) {
            return rides.get(group).get(child);
        }

        @Override
        public long getGroupId(int group) {
            return group;
        }

        @Override
        public long getChildId(int group, int child) {
            return child;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int group, boolean isExpanded, View convertView, ViewGroup parent) {
            String text = stations.get(group) + "  总数(0)";
            if (rides.get(group).size() > 0) {
                JSONObject entry = rides.get(group).getJSONObject(0);
                text = stations.get(group) + "  总数(" + (entry.getInteger("jcard_num") + entry.getInteger("ycard_num")) + ")  金卡("
                        + entry.getString("jcard_num") + ")  银卡(" + entry.getString("ycard_num") + ")";
            }
            return row(android.R.layout.simple_expandable_list_item_1, convertView, parent, text);
        }

        @Override
        public View getChildView(int group, int child, boolean isLast, View convertView, ViewGroup parent) {
            JSONObject ride = rides.get(group).getJSONObject(child);
            String card = ride.getString("ztyt_cardnum");
            String text = StaticCode.formatCoachNo(ride.getString("coach_no"), true)
                    + StaticCode.formatSeatNo(ride.getString("seat_no"), ride.getString("seat_type")) + "  "
                    + StaticCode.getSeatNameById(ride.getString("seat_type")) + "  卡号" + card.substring(Math.max(0, card.length() - 4));
            return row(android.R.layout.simple_list_item_1, convertView, parent, text);
        }

        private View row(int layout, View convertView, ViewGroup parent, String text) {
            TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
            view.setText(text);
            return view;
        }

        @Override
        public boolean isChildSelectable(int group, int child) {
            return false;
        }
    }

    public void onClick(View view) {
        if (view.getId() == R.id.iv_t0) {
            finish();
        }
    }

    public void back(View view) {
        finish();
    }
}
