/*
 * Shows one electronic ticket and lets the user register a seat check for it. The ticket arrives
 * in the launching Intent under the key "mPerson". onCreate binds every view and reads the ticket,
 * then init fills the views from the ticket, the logged-in user, and the ticket-type and seat-type
 * tables read through DBUtil. The three action buttons each pass the same ticket to
 * RegisterUtils.insertSeatCheckBeanCdg with a different code, and the back icon closes the screen.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.SeatTypeBean;
import com.elravia.zjj.kyzc2018.bean.TicketBean;
import com.elravia.zjj.kyzc2018.bean.TicketTypeBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.DataUtil;
import com.elravia.zjj.kyzc2018.util.RegisterUtils;
import com.elravia.zjj.kyzc2018.util.TimeUtils;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.elravia.zjj.kyzc2018.util.VersonConfig;
import com.rallelin.zcapi.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子票信息显示，并按“正常”“重点”等登记座位检查信息
 */
public class EticketInfoCdgActivity extends Activity implements View.OnClickListener{
	private Context context;
	private ImageView iv_t0;// 标题栏返回
	
	private TextView eTicketNo_cdg;		/* 第一行，左侧，电子票号 */
	private TextView eTrainDate_cdg;	/* 第二行，左侧，出行日期 */
	private TextView eCoachAndSeatNo_cdg;/*第二行，右侧，车厢号+“车”+座位号 */
	private TextView eTrainTime_cdg;	/* 第三行，左侧，发车时间(形如HH:MM) */
	private TextView eSeatType_cdg;		/* 第三行，右侧，座位类型名 */
	private TextView eFromStation_cdg;	/* 第四行，左侧，上车站名（起点站名） */
	private TextView eTainCode_cdg;		/* 第四行，中间，车次 */
	private TextView eToStation_cdg;	/* 第四行，右侧，下车站名（终点站） */
	private TextView eTicketPrice_cdg;	/* 第六行，左侧，车票价格（传入值除以10后以“元”显示，例如200显示为20.0元） */
	private TextView eTicketType_cdg;	/* 第六行，右侧，车票类型名 */
	private TextView eIdName_cdg;		/* 第七行，左侧，乘车人姓名 */
	private TextView eIdNo_cdg;			/* 第七行，右侧，乘车人证件号 */
	private TextView eIdType_cdg;		/* 第八行，右侧，证件类型 */
	private TextView estate_cdg;		/* 第九行，左侧，检票状态 */
	
	/**
	 * Ticket shown on this screen. It is read from the Intent in onCreate and read again by every
	 * action button in onClick, so it must be set before init runs.
	 */
	private TicketBean eticketBean;
	
    /**
     * Ticket-type and seat-type tables, replaced by DBUtil results in init and used only to turn
     * codes on the ticket into display names.
     */
    private List<TicketTypeBean> listTT = new ArrayList<TicketTypeBean>();
    private List<SeatTypeBean> list7	= new ArrayList<SeatTypeBean>();
    
    /**
     * Logged-in user read in init; the train number shown on this screen comes from this user, not
     * from the ticket.
     */
    private User loginUser = null;
    private TextView tv_normal, tv_focus;
    private TextView tv_ticket, tv_t0;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zc_eticket_info_cdg);
		
		iv_t0 = (ImageView) findViewById(R.id.iv_t0);
		tv_t0 = (TextView) findViewById(R.id.tv_t0);
		
		eTicketNo_cdg = (TextView) findViewById(R.id.eTicketNo_cdg);/* 第一行，左侧，电子票号 */
		eTrainDate_cdg = (TextView) findViewById(R.id.eTrainDate_cdg);/* 第二行，左侧，出行日期 */
		eCoachAndSeatNo_cdg = (TextView) findViewById(R.id.eCoachAndSeatNo_cdg);/*第二行，右侧，车厢号+“车”+座位号 */
		eTrainTime_cdg = (TextView) findViewById(R.id.eTrainTime_cdg); /* 第三行，左侧，发车时间(形如HH:MM) */
		eSeatType_cdg = (TextView) findViewById(R.id.eSeatType_cdg);/* 第三行，右侧，座位类型名 */
		eFromStation_cdg = (TextView) findViewById(R.id.eFromStation_cdg);/* 第四行，左侧，上车站名（起点站名） */
		eTainCode_cdg = (TextView) findViewById(R.id.eTainCode_cdg);/* 第四行，中间，车次 */
		eToStation_cdg = (TextView) findViewById(R.id.eToStation_cdg); /* 第四行，右侧，下车站名（终点站） */
		eTicketPrice_cdg = (TextView) findViewById(R.id.eTicketPrice_cdg); /* 第六行，左侧，车票价格 */
		eTicketType_cdg = (TextView) findViewById(R.id.eTicketType_cdg); /* 第六行，右侧，车票类型名 */
		eIdName_cdg = (TextView) findViewById(R.id.eIdName_cdg); /* 第七行，左侧，乘车人姓名 */
		eIdNo_cdg = (TextView) findViewById(R.id.eIdNo_cdg); /* 第七行，右侧，乘车人证件号 */
		eIdType_cdg = (TextView) findViewById(R.id.eIdType_cdg); /* 第八行，右侧，证件类型 */
		estate_cdg = (TextView) findViewById(R.id.estate_cdg); /* 第九行，左侧，检票状态 */

		tv_normal = (TextView) findViewById(R.id.tv_normal);
		tv_focus = (TextView) findViewById(R.id.tv_focus);
		tv_ticket = (TextView) findViewById(R.id.tv_ticket);
		
		// init reads this ticket without a null check, so the Intent must carry the "mPerson"
		// extra.
		eticketBean = (TicketBean) getIntent().getSerializableExtra("mPerson");
		
		init();
	}
	
	private void init() {
		context = this;
		// Read before the views are filled because the train number view further down takes its
		// text from this user.
		loginUser = SharedPCache.getInstance().readLoginUser_init();
		
		iv_t0.setOnClickListener(this);
		tv_normal.setOnClickListener(this);
		tv_focus.setOnClickListener(this);
		tv_ticket.setOnClickListener(this);
		tv_t0.setText("电子票信息");
		
		listTT = DBUtil.queryAllTicketTypes(); 
		list7 = DBUtil.queryAllSeatTypes();
		
		String sTrainDate = TimeUtils.getFormatDate0(eticketBean.getTrainDate());
		eTrainDate_cdg.setText(sTrainDate);
		
		String fixedSeatNo = TrainUtil.fixSeatNo(eticketBean.getSeatNo(), eticketBean.getSeatType());
		eCoachAndSeatNo_cdg.setText(eticketBean.getCoachNo() + "车" + fixedSeatNo);/*第二行，右侧，车厢号+“车”+座位号 */
		
		// startTime is expected to hold at least four characters in HHMM form, for example "0835"
		// shows as 08:35.
		String sHour = eticketBean.getStartTime().substring(0, 2);
		String sMinute = eticketBean.getStartTime().substring(2, 4);
		
		eTrainTime_cdg.setText(sHour + ":" + sMinute);
		
		/* 座位类型名 */
		for (int i = 0; i < list7.size(); i++) {
			if (list7.get(i).getSeatTypeCode().toString().trim().equals(eticketBean.getSeatType().trim())) {
				eSeatType_cdg.setText(list7.get(i).getSeatTypeName());
			}
		}
		
		eFromStation_cdg.setText(TrainUtil.noToName(eticketBean.getFromStation()));
		eTainCode_cdg.setText(loginUser.getTrainCode());
		eToStation_cdg.setText(TrainUtil.noToName(eticketBean.getToStation()));
		
		// 显示票价信息
		int fe = Integer.valueOf(eticketBean.getTicketPrice());        // 总票价
		eTicketPrice_cdg.setText(String.valueOf(fe / 10.0) + "元");
		
		/* 车票类型名 */
		for (int i = 0; i < listTT.size(); i++) {
			if (listTT.get(i).getTicketTypeCode().toString().trim().equals(eticketBean.getTicketType().trim())) {
				eTicketType_cdg.setText(listTT.get(i).getTicketTypeName());
			}
		}
		
		eIdName_cdg.setText(DataUtil.getDisplayName(eticketBean.getIdName()));		/* 第七行，左侧，乘车人姓名 */
		String idn = eticketBean.getIdNo();
		// 证件号较长时隐藏中间四位
		if (idn.length() > 17) {
			idn = idn.substring(0, 10) + "****" + idn.substring(14, idn.length());
		}
		eIdNo_cdg.setText(idn);			/* 第七行，右侧，乘车人证件号 */
		// With setting 1 the id type code is turned into a display name and a 25-character ticket
		// number is shortened; otherwise both are shown as stored.
		if (VersonConfig.PASSENGER_INFO_TYPE == 1) {
			eIdType_cdg.setText(StaticCode.getPaperDisplayNameById(eticketBean.getIdType()));
			if (!TextUtils.isEmpty(eticketBean.getEticketNo()) && (eticketBean.getEticketNo().length() == 25)) {
				// For a 25-character number this keeps characters 14 through 20, seven in all,
				// dropping the last four.
				String ticketNumber = eticketBean.getEticketNo().substring(eticketBean.getEticketNo().length() - 11, eticketBean.getEticketNo().length() - 4);
				eTicketNo_cdg.setText(ticketNumber);
			} else {
				eTicketNo_cdg.setText(eticketBean.getEticketNo());
			}
		} else {
			eIdType_cdg.setText(eticketBean.getIdType());	/* 第八行，右侧，证件类型 */
			eTicketNo_cdg.setText(eticketBean.getEticketNo());	/* 第一行，左侧，电子票号 */
		}
		
		String sstate = StaticCode.getEticketStatePrintName(eticketBean.getCheckState());/* 第九行，左侧，检票状态 */
		estate_cdg.setText(sstate);
	}
	
	@Override
	public void onClick(View v) {
		// Each action button writes a seat check for the same ticket, differing only in the code:
		// 1 for 正常, 2 for 重点, 3 for the ticket button. The screen stays open after each one.
		switch (v.getId()) {
			case R.id.iv_t0:
				finish();
				break;						// 返回按钮

			case R.id.tv_focus:{// 重点
				RegisterUtils.insertSeatCheckBeanCdg("2",eticketBean);
				break;
			}
			case R.id.tv_normal:{ // 正常
				RegisterUtils.insertSeatCheckBeanCdg("1",eticketBean);
				break;
			}
			case R.id.tv_ticket:{
				RegisterUtils.insertSeatCheckBeanCdg("3",eticketBean);
				break;
			}
		}
	}
}
