/*
 * Shows, in a table with fixed headers, the passengers who board a given coach at a given station.
 * onCreateView inflates the layout and binds the views through ButterKnife, then init reads
 * "coachno" and "stationno" from the arguments and calls queryData. That query loads seat areas by
 * boarding station and coach from DBUtil and maps each one to an UpCount row. It then gives the
 * rows to UpDataAdapter, or shows a tip text when there are none.
 */
package com.elravia.zjj.kyzc2018.fragment.stopfragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.sampletable.UpDataAdapter;
import com.elravia.zjj.kyzc2018.base.BaseFragment;
import com.elravia.zjj.kyzc2018.bean.SeatAreaBean;
import com.elravia.zjj.kyzc2018.bean.UpCount;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;

import java.util.ArrayList;
import java.util.List;

public class UpDataFragment extends BaseFragment {
    TableFixHeaders tableFixHeaders;
    TextView tv_tips;
    /**
     * Unbinder kept so that onDestroyView can release the bound views.
     */
    Unbinder bind;
    private Context mContext;
    private UpDataAdapter mUpAdapter;
    private String[] title = {"车厢", "席别", "发站", "到站"};

    /**
     * Reused list: it is cleared on each query and then passed to the adapter.
     */
    List<UpCount> mUpDataCount = new ArrayList<>();

    List<SeatAreaBean> mSeatAreaBeans = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_up, container, false);
        // Binding comes first, because init calls setAdapter on tableFixHeaders.
        bind = ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls tableFixHeaders and tv_tips; a repeated unbind throws IllegalStateException.
        bind.unbind();
    }

    private void init() {
        mContext = getActivity();
        mUpAdapter = new UpDataAdapter(mContext);
        tableFixHeaders.setAdapter(mUpAdapter);

        Bundle arg = getArguments();
        // These defaults apply only when getArguments() is null; a missing key still yields null
        // from getString.
        String coach = "";
        String sno = "";
        if (arg != null) {
            coach = arg.getString("coachno");
            sno = arg.getString("stationno");
        }
        queryData(coach, sno);
    }

    private void queryData(String coach, String sno) {

        if (mSeatAreaBeans != null)
            mSeatAreaBeans.clear();

        // Unlike the alighting list, this result is used as returned, with no later adjustment
        // step.
        mSeatAreaBeans = DBUtil.queryAllSeatAreasByBoardAndCoach(coach, sno);


        if (mUpDataCount != null)
            mUpDataCount.clear();

        // A null or empty query result leaves mUpDataCount empty, so the tip text is shown.
        if (mSeatAreaBeans != null && mSeatAreaBeans.size() > 0) {
            for (int i = 0; i < mSeatAreaBeans.size(); i++) {
                SeatAreaBean areaBean = mSeatAreaBeans.get(i);
                UpCount upCount = new UpCount();
                upCount.setArriveStation(areaBean.getArriveStation());
                upCount.setBoardStation(areaBean.getBoardStation());
                // Every row gets the requested coach number rather than a value read from the
                // bean.
                upCount.setCoachNo(coach);
                upCount.setSeatNo(areaBean.getSeatNo());
                upCount.setSeatTypeCode(areaBean.getSeatType());
                mUpDataCount.add(upCount);
            }
        }


        // With rows, the adapter receives the list and the tip is hidden; with zero rows,
        // setDataArr is not called and the adapter keeps its previous data.
        if (mUpDataCount.size() > 0) {
            mUpAdapter.setDataArr(mUpDataCount);
            tv_tips.setVisibility(View.GONE);
        } else {
            tv_tips.setVisibility(View.VISIBLE);
            // The station number is turned into a name by TrainUtil.noToName; a null coach prints
            // as "null".
            tv_tips.setText("未查到" + TrainUtil.noToName(sno) + "站" + coach + "车厢上车人员信息");
        }
    }
}
