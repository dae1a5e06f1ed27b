/*
 * Shows passengers travelling on passports in a fixed-header table. onCreate sets the layout,
 * binds the view fields through ButterKnife and then fills the table. The rows come from the local
 * database, read as passenger records or as e-ticket records depending on
 * VersonConfig.PASSENGER_INFO_TYPE. Both kinds are copied into TicketBean rows for
 * PassportAdapter, and the count line shows how many rows were built.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.PassportAdapter;
import com.elravia.zjj.kyzc2018.bean.EticketBean;
import com.elravia.zjj.kyzc2018.bean.TicketBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.VersonConfig;

import java.util.ArrayList;
import java.util.List;

public class PassportActivity extends AppCompatActivity {

    /**
     * These fields are package-private so the binding class in this package can assign them. They
     * stay null until bind runs, and become null again after unbind.
     */
    TableFixHeaders tableFixHeaders;
    TextView tv_t0;
    TextView tv_number;
    ImageView iv_t0;
    private PassportAdapter mPassportAdapter;
    private Unbinder mBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passport);
        mBind = ButterKnife.bind(this);
        // init must run after bind, because it writes to tv_t0, tv_number and tableFixHeaders.
        init();
    }

    private void init() {
        tv_t0.setText("护照旅客");
        mPassportAdapter = new PassportAdapter(this);
        List<TicketBean> dataArr = new ArrayList<>();

        // Type 1 reads passenger records whose ID type is already a code. Type 2 reads e-tickets
        // and turns the ID type name into a code with StaticCode. Any other value sets no adapter,
        // so the table stays empty and the count line reads 0.
        if (VersonConfig.PASSENGER_INFO_TYPE == 1) {
            List<ZcPsrBean> zcList = DBUtil.queryPassportPsr();
            if (zcList != null && zcList.size() > 0) {
                TicketBean bean;
                for (int i = 0; i < zcList.size(); i++) {
                    bean = new TicketBean();
                    bean.setCoachNo(zcList.get(i).getCoachNo());
                    bean.setSeatNo(zcList.get(i).getSeatNo());
                    bean.setIdType(zcList.get(i).getIDType());
                    bean.setFromStation(zcList.get(i).getFromStationName());
                    bean.setToStation(zcList.get(i).getToStationName());
                    bean.setIdNo(zcList.get(i).getIDNumber());
                    bean.setIdName(zcList.get(i).getIDName());
                    bean.setSeatType(zcList.get(i).getSeatTypeCode());
                    bean.setTicketType(zcList.get(i).getTicketTypeCode());
                    dataArr.add(bean);
                }
            }
            // The adapter is set even when the query returned null or no rows, so the table gets
            // an adapter over an empty list.
            mPassportAdapter.setDataArr(dataArr);
            tableFixHeaders.setAdapter(mPassportAdapter);

        } else if (VersonConfig.PASSENGER_INFO_TYPE == 2) {
            List<EticketBean> eList = DBUtil.queryPassportETicket();
            if (eList != null && eList.size() > 0) {
                TicketBean bean;
                for (int i = 0; i < eList.size(); i++) {
                    bean = new TicketBean();
                    bean.setCoachNo(eList.get(i).getCoachNo());
                    bean.setSeatNo(eList.get(i).getSeatNo());
                    bean.setFromStation(eList.get(i).getFromStationName());
                    bean.setToStation(eList.get(i).getToStationName());
                    bean.setIdType(StaticCode.getPaperIdByName(eList.get(i).getIdTypeName()));
                    bean.setIdNo(eList.get(i).getIdNo());
                    bean.setIdName(eList.get(i).getIdName());
                    bean.setSeatType(eList.get(i).getSeatTypeCode());
                    bean.setTicketType(eList.get(i).getTicketType());
                    dataArr.add(bean);
                }
            }
            mPassportAdapter.setDataArr(dataArr);
            tableFixHeaders.setAdapter(mPassportAdapter);
        }

        // For example, three matching records give the text 已查询出: 3人.
        tv_number.setText("已查询出: " + dataArr.size() + "人");
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Only the back icon is handled; any other id falls through without effect.
            case R.id.iv_t0:    // 返回
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views and the back icon's click listener.
        if (mBind != null) mBind.unbind();
    }

}
