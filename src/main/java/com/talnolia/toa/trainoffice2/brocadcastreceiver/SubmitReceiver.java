package com.talnolia.toa.trainoffice2.brocadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.LogUtil;

public class SubmitReceiver extends BroadcastReceiver {
	
	public static String receiveName = "com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver";
	
	String tag = "SubmitReceiver";
	int clsName = -1;
	Context context = null;
	SharePrefBaseData sharePrefBaseData = null;

	public SubmitReceiver() {
		
	}

	public SubmitReceiver(int clsName, Context context) {
		this.clsName = clsName;
		this.context = context;
	}

	@Override
	public void onReceive(Context _context, Intent _intent) {
		
		sharePrefBaseData = new SharePrefBaseData(_context);
		if (_intent.getAction().equalsIgnoreCase("com.ptmit.hj.zc") || _intent.getAction().equalsIgnoreCase("KYGL.4G")) {
			if(_intent.getExtras().isEmpty()){
				Log.e(tag, "isok");
			}
			String data = _intent.getExtras().getString("data");
			LogUtil.logInfo(getClass(), "data="+data);
			Log.e(tag, "intent.getAction()接收到的数据信息:KYGL.4G" + data);
			Log.e(tag, "intent.getAction()所属功能:clsName:KYGL.4G" + clsName);
			LogUtil.logInfo(getClass(), "接收到的数据信息result: KYGL.4G" + data);

			DBFunction db = new DBFunction(_context);
			String time = db.getTimeNow(0);
			Log.e(tag, "onReceive：正在接收-time:KYGL.4G" + time);

			if (data != null && !data.equals("")) {
				sharePrefBaseData.setZtxl(data);
			} else {
				Log.e(tag, "intent.getAction():没有数据  KYGL.4G");
				Log.e(tag, "intent.getAction():NoData002  KYGL.4G");
				initSet("NoData");
			}
		}else if(_intent.getAction().equalsIgnoreCase("location.server")){
			Log.e("receiver--", "---------------------------------------------------------");
			String data = _intent.getExtras().getString("data");
			LogUtil.logInfo(getClass(), "data="+data);
			Log.e(tag, "intent.getAction()接收到的数据信息:location.server" + data);
			Log.e(tag, "intent.getAction()所属功能:clsName:location.server" + clsName);
			LogUtil.logInfo(getClass(), "接收到的数据信息result: location.server" + data);
			DBFunction db = new DBFunction(_context);
			String time = db.getTimeNow(0);
			Log.e(tag, "onReceive：正在接收-time:location.server" + time);
			if(data!=null&&!data.equals("")){
				sharePrefBaseData.setLocationServerData(data);
			}else{
				sharePrefBaseData.setLocationServerData("NoData");
			}
		}else {
			Log.e(tag, "intent.getAction():NoData003");
			Log.e(tag, "intent.getAction():"+_intent.getAction());
			initSet("NoData");
		}

	}
	private void initSet(String data){
		sharePrefBaseData.setZtxl(data);
	}

}
