/*
 * Shows the locally stored call orders in a fixed-header table and lets the user filter them by
 * coach number and by status through pick-list dialogs. init reloads coach numbers and rows from
 * DBUtil, resets both filters to "全部" and rebuilds the adapter. It runs on view creation, on every
 * resume and on refresh from the host activity. Tapping a filter label opens showDialog, whose
 * item click writes the choice into the label and calls getData, which queries the database with
 * the two label texts. Tapping a row opens CallReceiveActivity for that order's callId.
 */
package com.elravia.zjj.kyzc2018.activity.travelservice;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.CommonAdapter1;
import com.elravia.zjj.kyzc2018.base.BaseFragment;
import com.elravia.zjj.kyzc2018.bean.CallReceiveBean;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.DBUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 * 呼叫单
 */
public class CallReceiveListFragment extends BaseFragment {

    TableFixHeaders tableFixHeaders;
    private CommonAdapter1<CallReceiveBean> commonAdapter1;
    TextView tvCoachNo;
    TextView tvStatus;
    private String[] titles = new String[]{"车厢", "席位", "备注", "状态", "签收人"};
    /**
     * Holds the unfiltered rows from the last init; the table ends up showing getData's filtered
     * result instead.
     */
    private List<CallReceiveBean> mDatas = new ArrayList<>();
    /**
     * Coach numbers from the database plus a final "全部" entry added in init; dialog positions
     * index straight into it.
     */
    private List<String> coachNos;
    private List<String> statusList = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 绑定布局
        View v = inflater.inflate(R.layout.activity_callreceive_fragment, null);
        // 绑定初始化 ButterKnife
        ButterKnife.bind(this, v);
        init();
        return v;
    }

    @Override
    public void refresh() {
        // Skips the reload when the fragment has no context, since init needs it for the adapter.
        if(getContext()!=null){
            init();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs init again on each resume, so the filters return to "全部" and the rows reflect
        // changes saved while another page was open.
        init();
    }

    public void init() {
        coachNos = DBUtil.queryCoachnos();
        // The status list is cleared before refilling so repeated init calls don't duplicate
        // entries; its order 未签收, 已签收, 全部 matches the dialog rows.
        statusList.clear();
        statusList.add("未签收");
        statusList.add("已签收");
        statusList.add("全部");
        // Adds the all-coaches option at the end, after the database values.
        coachNos.add("全部");
        tvCoachNo.setText("全部");
        tvStatus.setText("全部");
        mDatas = DBUtil.getAllCallReceiveBeanList();
        commonAdapter1 = new CommonAdapter1<CallReceiveBean>(getContext(), titles, 1);
        tableFixHeaders.setAdapter(commonAdapter1);
        // The unfiltered rows are shown first and then replaced by getData's result for the
        // current labels, both "全部" at this point.
        commonAdapter1.setDataArr(mDatas);
        getData();
        commonAdapter1.setCommonAdaptClickListener(new CommonAdapter1.OnCommonAdaptClickListener() {
            @Override
            public void onCommonAdaptClick(int position, int viewType, int startXPosition, Object o) {
                // The clicked row object is cast to CallReceiveBean and only its callId is passed
                // on.
                Intent intent = new Intent(getContext(), CallReceiveActivity.class);
                intent.putExtra("callId", ((CallReceiveBean) o).getCallId());
                startActivity(intent);
            }
        });
    }

    public void onBkClick(View view) {
        List<HashMap<String, Object>> arr;
        // Clicks from tv_seatNo also arrive here but match neither case, so they open no dialog.
        switch (view.getId()) {
            case R.id.tv_coachNo:
                arr = new ArrayList<HashMap<String, Object>>();
                if (coachNos.size() > 0) {
                    for (int i = 0; i < coachNos.size(); i++) {
                        HashMap<String, Object> item = new HashMap<String, Object>();
                        item.put("text1", "" + coachNos.get(i));
                        arr.add(item);
                    }
                }
                showDialog("请选择车厢", arr, 1);
                break;
            case R.id.tv_status:
                arr = new ArrayList<HashMap<String, Object>>();
                if (statusList.size() > 0) {
                    for (int i = 0; i < statusList.size(); i++) {
                        HashMap<String, Object> item = new HashMap<String, Object>();
                        item.put("text1", "" + statusList.get(i));
                        arr.add(item);
                    }
                }
                showDialog("请选择状态", arr, 2);
                break;
        }

    }

    /**
     * @param title
     * @param arr
     * @param backCode //返回业务处理方式（1-车厢 2-状态）
     */
    private void showDialog(String title, List<HashMap<String, Object>> arr, int backCode) {
        // Null inputs become an empty title and an empty list, giving an empty dialog rather than
        // an exception.
        if (title == null) title = "";
        if (arr == null) arr = new ArrayList<HashMap<String, Object>>();

        final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        View localView = View.inflate(getContext(), R.layout.select_dialog_list, null);
        dialog.setView(localView);
        dialog.show();

        TextView tv_title = (TextView) localView.findViewById(R.id.tv_title);//设置对话框标题
        ImageButton ibtn_close = (ImageButton) localView.findViewById(R.id.ibtn_close);
        ListView listView = (ListView) localView.findViewById(R.id.lv);

        //对ListView的表现形式包装成简易式适配器
        SimpleAdapter listAdapter = new SimpleAdapter(getContext(), arr, R.layout.select_adapter_list_item,
                new String[]{"text1"},
                new int[]{R.id.text1});
        tv_title.setText("" + title);
        final int finalbackCode =  backCode;//声明变量类型为final代码才可以通过编译
        ibtn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                switch (finalbackCode) {
                    case 1:
                        // arg2 is the clicked row; rows were built from the same list in the same
                        // order, so position 0 maps to the first coach number.
                        tvCoachNo.setText(coachNos.get(arg2));
                        break;
                    case 2:
                        tvStatus.setText(statusList.get(arg2));
                        break;
                }
                // Both filters are reapplied together, whichever one changed.
                getData();
                dialog.dismiss();
            }
        });
    }

    /***
     * 根据车厢号、状态查询
     */
    public void getData() {
        // The status label is turned into a code by StaticCode.getStatusCode before the query; the
        // coach label is passed as shown, including "全部".
        List<CallReceiveBean> callReceiveBeans = DBUtil.getCallReceiveBeanList(tvCoachNo.getText().toString(), StaticCode.getStatusCode(tvStatus.getText().toString()));
        commonAdapter1.setDataArr(callReceiveBeans);
    }
}
