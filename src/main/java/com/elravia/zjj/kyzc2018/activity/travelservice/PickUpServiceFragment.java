/*
 * Lists the locally stored pick-up and drop-off service records in a fixed-header table under five
 * column titles, reading them through DBUtil.getAllTransferServiceBeanList. init runs when the
 * view is created, and again each time the host activity calls refresh after a server update;
 * every run builds a new adapter. Tapping any row opens DropOffStationActivity without passing
 * anything about that row.
 */
package com.elravia.zjj.kyzc2018.activity.travelservice;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.CommonAdapter1;
import com.elravia.zjj.kyzc2018.base.BaseFragment;
import com.elravia.zjj.kyzc2018.bean.TransferServiceBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 接站服务
 */

public class PickUpServiceFragment extends BaseFragment {

    private static final String TAG = "PickUpServiceFragment";
    TableFixHeaders tableFixHeaders;
    private CommonAdapter1<TransferServiceBean> commonAdapter;
    private String[] titles = new String[]{"车厢", "席位", "姓名", "证件号", "到站"};
    private List<TransferServiceBean> mDatas = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 绑定布局
        View v = inflater.inflate(R.layout.fragment_pick_up_service, null);
        // 绑定初始化 ButterKnife
        ButterKnife.bind(this, v);
        // The table is looked up directly from the inflated view after ButterKnife.bind.
        tableFixHeaders = (TableFixHeaders) v.findViewById(R.id.table_pickUp);
        init();
        return v;
    }

    @Override
    public void refresh() {
        // Skipped when no context is available, as init needs it to build the adapter.
        if(getContext()!=null){
            init();
        }
    }

    private void init() {
        mDatas = DBUtil.getAllTransferServiceBeanList();
        // Logs the row count read from the database.
        Log.i(TAG, "init: "+mDatas.size());
        commonAdapter = new CommonAdapter1<TransferServiceBean>(getContext(), titles, 3);
        tableFixHeaders.setAdapter(commonAdapter);
        commonAdapter.setDataArr(mDatas);
        commonAdapter.setCommonAdaptClickListener(new CommonAdapter1.OnCommonAdaptClickListener() {
            @Override
            public void onCommonAdaptClick(int position, int viewType, int startXPosition, Object o) {
                startActivity(new Intent(getContext(), DropOffStationActivity.class));
            }
        });
    }
}
