/*
 * Shows one ticket's fields passed as string extras, converting seat and paper type names through
 * StaticCode and masking the middle of long paper ids. Four image/text button pairs each open a
 * query screen with from="search" and the unmasked paper id under "idno". ButterKnife.bind must
 * run before init, because init writes into the bound views.
 */
package com.elravia.zjj.kyzc2018.activity.scan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.business.OnlineSupplyActivity;
import com.elravia.zjj.kyzc2018.activity.psrQuery.ETicketQuery;
import com.elravia.zjj.kyzc2018.activity.queryinfos.CczCheckActivity;
import com.elravia.zjj.kyzc2018.activity.queryinfos.InsuranceCheckActivity;
import com.elravia.zjj.kyzc2018.bean.SeatTypeBean;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.DBUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询车票界面
 */
public class TicketInfoActivity extends AppCompatActivity {

    /*出发站*/
    @BindView(R.id.tv_from_ti)
    TextView tv_from_ti;
    /*到达站*/
    @BindView(R.id.tv_to_ti)
    TextView tv_to_ti;
    /*日期*/
    @BindView(R.id.tv_traindate_ti)
    TextView tv_traindate_ti;
    /*车厢*/
    @BindView(R.id.tv_coach_ti)
    TextView tv_coach_ti;
    /*座位*/
    @BindView(R.id.tv_seat_ti)
    TextView tv_seat_ti;
    /*证件号*/
    @BindView(R.id.tv_idno_zj)
    TextView tv_idno_zj;
    /**
     * Filled from the "lvName" extra.
     */
    @BindView(R.id.tv_name_ti)
    TextView tv_name_ti;
    // 发车时间
    @BindView(R.id.tv_traindate_time_ti)
    TextView tv_traindate_time_ti;
    // 车次
    @BindView(R.id.tv_traincode_ti)
    TextView tv_traincode_ti;
    // 座位类型
    @BindView(R.id.tv_seattype_ti)
    TextView tv_seattype_ti;
    // 车票类型
    @BindView(R.id.tv_tickettype)
    TextView tv_tickettype;
    // 证件类型
    @BindView(R.id.tv_idtype)
    TextView tv_idtype;

    /**
     * Each ImageView here is paired with the TextView of the same suffix; both ids of a pair lead
     * to the same screen in onClick.
     */
    @BindView(R.id.ticket_info_iv_bq)
    ImageView ticket_info_iv_bq;
    @BindView(R.id.ticket_info_iv_bx)
    ImageView ticket_info_iv_bx;
    @BindView(R.id.ticket_info_iv_ccz)
    ImageView ticket_info_iv_ccz;
    @BindView(R.id.ticket_info_iv_dzp)
    ImageView ticket_info_iv_dzp;
    @BindView(R.id.ticket_info_tv_bq)
    TextView ticket_info_tv_bq;
    @BindView(R.id.ticket_info_tv_bx)
    TextView ticket_info_tv_bx;
    @BindView(R.id.ticket_info_tv_ccz)
    TextView ticket_info_tv_ccz;
    @BindView(R.id.ticket_info_tv_dzp)
    TextView ticket_info_tv_dzp;
    /**
     * The unmasked paperId, stored by init for onClick; it stays "" when the activity has no
     * intent.
     */
    private String IDno = "";
    /**
     * Seat-type name-to-code cache filled by getSeatTypeCodeByName; it keeps growing across calls.
     */
    private Map<String,String> seatTypeMapN2I = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_info);
        // Binding must come before init, or the TextView fields would still be null when set.
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        Intent intent = getIntent();
        // With no intent, the views keep their layout text and IDno stays "".
        if (intent == null) return;

        String stationFromCode = intent.getStringExtra("stationFromCode");
        String stationToCode = intent.getStringExtra("stationToCode");
        String trainDate = intent.getStringExtra("trainDate");
        String coachNo = intent.getStringExtra("coachNo");
        String seatNo = intent.getStringExtra("seatNo");
        String ticketType = intent.getStringExtra("ticketType");
        String lvName = intent.getStringExtra("lvName");
        String paperType = intent.getStringExtra("paperType");
        String paperId = intent.getStringExtra("paperId");
        String departTime = intent.getStringExtra("departTime");
        String trainCodeAt = intent.getStringExtra("trainCodeAt");
        String stringExtra = intent.getStringExtra("seatType");
        String seatType = "";
        // The "seatType" extra must be present, since equals is called on it. "W" leaves the seat
        // type blank; any other value is mapped name→id→display name through StaticCode.
        if (!stringExtra.equals("W")) {
            seatType = StaticCode.getSeatNameById(StaticCode.getSeatTypeByName(intent.getStringExtra("seatType")));
        }
        // The paper type name is mapped to an id and then to a display name.
        String paperTypes = StaticCode.getPaperDisplayNameById(StaticCode.getPaperIdByName(paperType));
        tv_to_ti.setText(stationToCode);
        tv_from_ti.setText(stationFromCode);
        tv_traindate_ti.setText(trainDate);
        tv_coach_ti.setText(coachNo);
        tv_seat_ti.setText(seatNo);
        tv_name_ti.setText(lvName);
        tv_tickettype.setText(ticketType);
        tv_idtype.setText(paperTypes);
        // 证件号中间部分打码显示
        String displayPaperId = paperId;
        // Ids longer than 17 characters get positions 10–13 replaced: an 18-char id keeps 0–9,
        // then "****", then 14–17, so the length stays 18. Shorter ids are shown as is, and
        // paperId must not be null.
        if (paperId.length() > 17) {
            displayPaperId = paperId.substring(0,10)+"****"+paperId.substring(14,paperId.length());
        }
        tv_idno_zj.setText(displayPaperId);
        tv_traindate_time_ti.setText(departTime);
        tv_traincode_ti.setText(trainCodeAt);
        tv_seattype_ti.setText(seatType);
        // The raw paperId, not the masked one, is stored for the query screens.
        IDno = paperId;

    }

    private String getSeatTypeCodeByName(String seatNameChinese) {
        // Every call reloads all seat types from the DB. A repeated name keeps the code of the
        // last row, and an unknown name returns null.
        List<SeatTypeBean> seatTypeBeanList = DBUtil.queryAllSeatTypes();
        if (seatTypeBeanList.size() > 0) {
            for (SeatTypeBean seatTypeBean : seatTypeBeanList) {
                String nameIndex = seatTypeBean.getSeatTypeCode();
                String nameName = seatTypeBean.getSeatTypeName();
                seatTypeMapN2I.put(nameName, nameIndex);
            }
        }
        return seatTypeMapN2I.get(seatNameChinese);
    }

    /**
     * iv_t0 closes the screen; each other pair starts its activity with from="search" and the
     * stored IDno, and unlisted ids do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_t0:
                finish();
                break;
            case R.id.ticket_info_tv_dzp:
            case R.id.ticket_info_iv_dzp:
                //去在线换电子票界面
                Intent intent2 = new Intent(this, ETicketQuery.class);
                intent2.putExtra("from", "search");
                intent2.putExtra("idno", IDno);
                startActivity(intent2);
                break;
            case R.id.ticket_info_tv_bx:
            case R.id.ticket_info_iv_bx:
                Intent intent1 = new Intent(this, InsuranceCheckActivity.class);
                intent1.putExtra("from", "search");
                intent1.putExtra("idno", IDno);
                startActivity(intent1);
                break;
            case R.id.ticket_info_tv_bq:
            case R.id.ticket_info_iv_bq:
                Intent intent = new Intent(this, OnlineSupplyActivity.class);
                intent.putExtra("from", "search");
                intent.putExtra("idno", IDno);
                startActivity(intent);
                break;
            case R.id.ticket_info_tv_ccz:
            case R.id.ticket_info_iv_ccz:
                Intent intent3 = new Intent(this, CczCheckActivity.class);
                intent3.putExtra("from", "search");
                intent3.putExtra("idno", IDno);
                startActivity(intent3);
                break;
        }
    }
}
