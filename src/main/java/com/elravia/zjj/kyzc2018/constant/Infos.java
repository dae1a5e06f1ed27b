/*
 * Holds the app's version constants and fixed lookup tables, and offers two routines that wipe
 * per-trip local data. The public static maps and lists are filled once in the static block when
 * the class is first loaded. They map status, ID-type and ticket codes to display labels and map
 * grid positions to button labels. clearDbDate tears down the current session: notifications, the
 * train's MQTT subscription, the stored user, a long series of local tables and the calendar
 * events. clearSuccAndDatas deletes only five of those tables.
 */
package com.elravia.zjj.kyzc2018.constant;

import com.valradex.MQTTUtil;
import com.elravia.zjj.kyzc2018.App;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.util.FinalKit;
import com.elravia.zjj.kyzc2018.util.NotificationUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.calendar.CalendarEvent;
import com.elravia.zjj.kyzc2018.util.calendar.CalendarProviderManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

/**
 * 程序基本信息
 *
 */
public class Infos {

	/**
	 * 此版本号作为APP判定本地版本号依据
	 */
	public static final String PKGVERSION = "V2.002." + "00";
	public static final String PKGSTARTDATE = "2021-11-12";
	public static final String PKGENDDATE = "2023-10-12";
	public static final String VERSIONNAME = "kyzc";

	/**
	 * 此版本号作为APP显示版本号依据
	 */
	public static final String PACKAGEDATE = ("2021-11-15".split("-"))[0] + "-" + "11-12";
	/**
	 * Drops the dashes from PACKAGEDATE and then its first four characters, the year, so a value
	 * shaped yyyy-MM-dd leaves MMdd and SUBVER becomes KYZC followed by those four digits.
	 */
	public static final String SUBVER = "KYZC" + PACKAGEDATE.replace("-", "").substring(4);

	// 三期需求主界面3*5按钮，顺序和主显示名称
	public static Map<Integer, Object> businessMap = new HashMap<Integer, Object>();
	// 自助查询主界面3*5，顺序和主显示名称
	public static Map<Integer, Object> queryinfoMap = new HashMap<Integer, Object>();
	// 业务操作界面，顺序和主显示名称
	public static Map<Integer, Object> businessOpMap = new HashMap<Integer, Object>();
	// 票型选择界面票型删选一部分
	public static Map<Integer, Object> trainboxSellTMap = new HashMap<Integer, Object>();
	// 票种选择
	public static Map<Integer, Object> trainboxTTMap = new HashMap<Integer, Object>();
	// 坐席编号
	public static Map<String, String> seatMap = new HashMap<String, String>();
	// 特殊票种
	public static ArrayList<String> specialsType = new ArrayList<String>();
	// 保险状态码对应状态名称
	public static Map<String, String> insuranceStatusCode2Name = new HashMap<String, String>();
	// 优惠证件编码对应名称
	public static Map<String, String> freeticketIDTypeMap = new HashMap<String, String>();
	// 优惠货票种编码对应名称
	public static Map<String, String> freeticketCodeMap = new HashMap<String, String>();
	public static Map<String, String> freeticketClassCodeMap = new HashMap<String, String>();
	// 身份证证件类别对应名称
	public static Map<String, String> passengerIDTypeMap = new HashMap<String, String>();
	// ocr证件类别对应名称
	public static Map<String, String> ocrIDTypeMap = new HashMap<String, String>();
	// 车票状态码
	public static LinkedHashMap<String, String> recordTypeMap = new LinkedHashMap<String, String>();
	// VIP
	public static Map<String, String> VIPTypeMap = new HashMap<String, String>();
	// 关爱人群
	public static ArrayList<String> focusType = new ArrayList<String>();
	// 车次员工检票票种方式
	public static ArrayList<String> ticketType = new ArrayList<String>();
	// 瓶装（桶装）水车厢
	public static ArrayList<String> waterCoachNos = new ArrayList<String>();

	/**
	 * Twenty-nine coach numbers, 01 to 20 then A1 to A9, copied in this order into waterCoachNos
	 * by the static block.
	 */
	private static String mCoachNoAll[] = { "01", "02", "03", "04", "05", "06",
			"07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17",
			"18", "19", "20", "A1", "A2", "A3", "A4", "A5", "A6", "A7", "A8",
			"A9" };

	private static final String TAG = "Infos";

	/* 
	 * 检票发车方式
	 * 0：后台控制
	 * 1：手动选择
	*/
	public static int bluetooth_togo = 1;
	static {
		// 主页面3*5按钮文字
		businessMap.put(3, "会员信息");
		// Keys are grid positions: 0 to 2 and 14 get no entry, so get on those returns null.
		businessMap.put(4, "重点人员");
		businessMap.put(5, "保险查询");
		businessMap.put(6, "席位置换");
		businessMap.put(7, "中转查询");
		businessMap.put(8, "行程冲突");
		businessMap.put(9, "余票查询");
		businessMap.put(10, "特殊票种");
		businessMap.put(11, "空闲席位");
		businessMap.put(12, "挂失票");
		businessMap.put(13, "电子票");
		businessMap.put(15, "乘车证查询");

		// Position 7 is left without an entry.
		queryinfoMap.put(0, "离线电子票");
		queryinfoMap.put(1, "联网电子票");
		queryinfoMap.put(2, "挂失票");
		queryinfoMap.put(3, "银通卡");
		queryinfoMap.put(4, "余票查询");
		queryinfoMap.put(5, "乘车证查询");
		queryinfoMap.put(6, "会员信息");
		queryinfoMap.put(8, "乘意险查询");
		queryinfoMap.put(9, "中转查询");
		queryinfoMap.put(10, "广深高铁银联刷卡查询");

		businessOpMap.put(0, "在线补签");
		businessOpMap.put(1, "行程冲突");
		businessOpMap.put(2, "客运记录");
		businessOpMap.put(3, "遗失物品");

		trainboxSellTMap.put(0, "全部席位");
		trainboxSellTMap.put(1, "全部可补");
		trainboxSellTMap.put(2, "全部空闲");
		trainboxSellTMap.put(3, "电子票");
		trainboxSellTMap.put(4, "挂失票");

		trainboxTTMap.put(0, "全部票种");
		trainboxTTMap.put(1, "特殊票种");
		specialsType.add("重点人员");

		insuranceStatusCode2Name.put("0", "初始状态");
		insuranceStatusCode2Name.put("1", "已支付");
		insuranceStatusCode2Name.put("2", "已废保");
		insuranceStatusCode2Name.put("3", "已退保");
		insuranceStatusCode2Name.put("4", "改签");
		insuranceStatusCode2Name.put("5", "退保中");

		// 优惠证件类别 1二代,O免票
		freeticketIDTypeMap.put("1", "二代");
		// The key here is the letter O, as in passengerIDTypeMap, not the digit zero.
		freeticketIDTypeMap.put("O", "免票");

		// 优惠货票种
		freeticketCodeMap.put("BC", "便乘");
		freeticketCodeMap.put("JY", "就医");
		freeticketCodeMap.put("TQ", "探亲");
		freeticketCodeMap.put("DT", "通勤");
		freeticketCodeMap.put("YX", "硬席");
		freeticketCodeMap.put("YL", "硬席临时定期");
		freeticketCodeMap.put("YN", "硬席全年定期");
		freeticketCodeMap.put("RX", "软席");
		freeticketCodeMap.put("RN", "软席全年定期");

		// 优惠车票种
		freeticketClassCodeMap.put("1", "单程");
		freeticketClassCodeMap.put("2", "往返");
		freeticketClassCodeMap.put("3", "临时");
		freeticketClassCodeMap.put("4", "全年定期");
		freeticketClassCodeMap.put("5", "通勤");
		freeticketClassCodeMap.put("6", "通学");
		freeticketClassCodeMap.put("7", "定期通勤");

		// ocr证件类别
		ocrIDTypeMap.put("1", "二代");
		ocrIDTypeMap.put("3", "临时");
		ocrIDTypeMap.put("B", "护照");
		ocrIDTypeMap.put("C", "港内");
		ocrIDTypeMap.put("G", "台内");
		ocrIDTypeMap.put("H", "外留");

		// 乘车人证件类别
		passengerIDTypeMap.put("1", "二代");
		passengerIDTypeMap.put("2", "其他");
		passengerIDTypeMap.put("3", "临时");
		passengerIDTypeMap.put("4", "武警");
		passengerIDTypeMap.put("5", "军官");
		passengerIDTypeMap.put("6", "军士");
		passengerIDTypeMap.put("7", "军学");
		passengerIDTypeMap.put("8", "军文");
		passengerIDTypeMap.put("9", "军退");
		passengerIDTypeMap.put("A", "军职");
		passengerIDTypeMap.put("B", "护照");
		passengerIDTypeMap.put("C", "港内");
		passengerIDTypeMap.put("D", "旅行");
		passengerIDTypeMap.put("E", "内港");
		passengerIDTypeMap.put("F", "内台");
		passengerIDTypeMap.put("G", "台内");
		passengerIDTypeMap.put("H", "外留");
		passengerIDTypeMap.put("I", "外入");
		passengerIDTypeMap.put("J", "外官");
		passengerIDTypeMap.put("K", "领馆");
		passengerIDTypeMap.put("L", "海员");
		passengerIDTypeMap.put("M", "调令");
		passengerIDTypeMap.put("N", "户口");
		passengerIDTypeMap.put("O", "免票");
		// P carries the same label as code 2, so two codes map to one name and a reverse lookup by
		// label is ambiguous.
		passengerIDTypeMap.put("P", "其他");
		passengerIDTypeMap.put("Q", "救助");

		// 车票状态
		recordTypeMap.put("21", "已核实,正常使用");
		// recordTypeMap is a LinkedHashMap, so iterating it gives the keys in insertion order 21,
		// 22, 23, 3, 4, 0 rather than sorted.
		recordTypeMap.put("22", "已核实,席位被占用");
		recordTypeMap.put("23", "旅客未主动提出");
		recordTypeMap.put("3", "车内核验补票");
		recordTypeMap.put("4", "购票证件丢失");
		recordTypeMap.put("0", "席位票价");

		// 会员等级
		VIPTypeMap.put("2", "二星会员");
		VIPTypeMap.put("3", "三星会员");
		VIPTypeMap.put("4", "四星会员");
		VIPTypeMap.put("5", "五星会员");

		// 关爱人群
		focusType.add("老");
		focusType.add("幼");
		focusType.add("病");
		focusType.add("残");
		focusType.add("孕");

		// 票据情况：票证不符，减价不符，补差。。。
		ticketType.add("票证不符");
		ticketType.add("减价不符");
		ticketType.add("补差");
		ticketType.add("越席加价");
		ticketType.add("补卧");
		ticketType.add("越站");
		ticketType.add("无票");

		// 添加瓶（桶）装水车厢
		for(int i=0;i<mCoachNoAll.length;i++){
			// waterCoachNos is a separate ArrayList, so adding to or removing from it leaves
			// mCoachNoAll unchanged.
			waterCoachNos.add(mCoachNoAll[i]);
		}
	}

	/**
	 * Steps run in a fixed order. Notification clearing and removeCurrentUserInfo sit outside any
	 * try, so an exception there propagates to the caller and skips everything after it. The MQTT
	 * and database steps are each wrapped, so their failures are only printed.
	 */
	public static void clearDbDate() {
		NotificationUtil.clearAllNotification();

		try {
			// The topic is the train code plus the start date with dashes removed; for example,
			// code K1 and a date of the form yyyy-MM-dd give K1yyyyMMdd. It is read from
			// PreferenceUtils before removeCurrentUserInfo runs below. Both listener callbacks are
			// empty, so whether the unsubscribe succeeds is not checked.
			MQTTUtil.getInstance().unSubscribe(PreferenceUtils.getInstance().getTrainCode() + PreferenceUtils.getInstance().getStartDate().replace("-", ""), new IMqttActionListener() {
				@Override
				public void onSuccess(IMqttToken asyncActionToken) {

				}

				@Override
				public void onFailure(IMqttToken asyncActionToken, Throwable exception) {

				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}

		PreferenceUtils.getInstance().removeCurrentUserInfo();

		// One try wraps all deletions, so the first one that throws skips every later deletion and
		// the calendar cleanup.
		try{
			//进路信息清空
			FinalKit.remove("businessList");
			//第二批进路信息
			FinalKit.remove("businessList2");
			//乘车区段信息
			DBUtil.deleteAllTrainDir();
			//停站时间信息
			DBUtil.deleteAllStopTime();
			//席位信息
			DBUtil.deleteAllTrainSeat();
			//编组表信息
			DBUtil.deleteAllSeatArea();
			//乘车人信息
			DBUtil.deleteAllPassInfo();
			//电子票信息
			DBUtil.deleteAllEticket();
			//挂失票信息
			DBUtil.deleteAllGSTicket();
			//检票缓存表信息
			DBUtil.deleteAllSeatCheck();
			//停站时间任务缓存表信息
			DBUtil.deleteAllStopTimeTask();
			//已上车人员信息
			DBUtil.deleteAllZcPsr();
			//不良事迹
			DBUtil.deleteBreakFait();
			//VIP信息
			DBUtil.deleteVIPInfo();
			//实名制信息
			DBUtil.deleteRealName();
			//跨线信息
			DBUtil.deleteAllSeatDiningCheckBean();
			//跨线 1辆卧铺经停信息
			DBUtil.deleteAllSeatDiningBean();
			//考勤辆数
			DBUtil.deleteAllAtte();
			//交接班信息
			DBUtil.deleteJjbHardAll();
			//关爱人群辆数
			DBUtil.deleteAllFocus();
			//补签信息
			DBUtil.deleteAllSucc();
			//瓶桶水信息
			DBUtil.deleteAllWaters();
			//补录信息
			DBUtil.deleteAllDropOffs();
			//补录信息
			DBUtil.deleteDropStations();
			//下车旅客
			DBUtil.deleteAllDownPsr();
			//MQTT接收呼叫乘务员的消息
			DBUtil.deleteCallReceiveBeanList();
			//修改席位
			DBUtil.deleteUpdateTicketBeanList();
			//上下客
			DBUtil.deleteTransferServiceBeanList();
			//日历事件
			long calIdLong = CalendarProviderManager.obtainCalendarAccountID(App.get());
			// Looks up the calendar account ID, lists that account's events and deletes each by
			// its ID.
			List<CalendarEvent> calendarEventList = CalendarProviderManager.queryAccountEvent(App.get(), calIdLong);
			for (int i = 0; i < calendarEventList.size(); i++) {
				CalendarProviderManager.deleteCalendarEvent(App.get(), calendarEventList.get(i).getId());
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Deletes the same five tables as the matching calls in clearDbDate, but without a try, so any
	 * exception reaches the caller and leaves the remaining tables in place.
	 */
	public static void clearSuccAndDatas() {
		//考勤
		DBUtil.deleteAllAtte();
		//交接班
		DBUtil.deleteJjbHardAll();
		//关爱人群
		DBUtil.deleteAllFocus();
		//补签
		DBUtil.deleteAllSucc();
		//瓶桶水
		DBUtil.deleteAllWaters();
	}
}
