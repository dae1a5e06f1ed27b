package com.elravia.zjj.kyzc2018.activity.travelservice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.CommonAdapter1;
import com.elravia.zjj.kyzc2018.base.BaseFragment;
import com.elravia.zjj.kyzc2018.bean.UpdateTicketBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 升舱/补票服务单
 */
public class UpdateTicketFragment extends BaseFragment {

    private TableFixHeaders tableFixHeaders;
    private String[] titles = new String[]{"车厢", "席位", "姓名", "证件号", "类型"};
    private List<UpdateTicketBean> mDatas = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_update_ticket, null);
        tableFixHeaders = (TableFixHeaders) v.findViewById(R.id.tfh_update_ticket);
        init();
        return v;
    }

    @Override
    public void refresh() {
        if (getContext() != null) {
            init();
        }
    }

    private void init() {
        mDatas = DBUtil.getAllUpdateTicketBeanList();
        CommonAdapter1<UpdateTicketBean> commonAdapter = new CommonAdapter1<UpdateTicketBean>(getContext(), titles, 2);
        tableFixHeaders.setAdapter(commonAdapter);
        commonAdapter.setDataArr(mDatas);
    }
}
