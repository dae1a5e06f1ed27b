package com.talnolia.toa.trainoffice2.brocadcastreceiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnolia.toa.trainoffice2.async.MessageUpdate;
import com.talnolia.toa.trainoffice2.async.ProductInfoUpdate;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.entity.EntityHistoryProductMSG;
import com.talnolia.toa.trainoffice2.service.HistoryProductMSGService;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.LogUtil;

import java.util.List;
import java.util.Map;

public class NetworkChange extends BroadcastReceiver {
	

	SubmitReceiver submitReciver = null;
	Context mContext  = null;
	HistoryProductMSGService service;
	SharePrefBaseData sharePrefBaseData = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		
		sharePrefBaseData = new SharePrefBaseData(context);
		mContext = context;
		if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
			if( CommonUtil.isNetworkConnected(context)){
				updateMsg(context);
			}
		}
	}

	// 网络恢复后，补报本地保存的历史消息，上报成功即删除
	private void updateMsg(Context context) {
		
		service = new HistoryProductMSGService(context);
		List<EntityHistoryProductMSG> list = service.queryAll();	

		if (list.size() > 0){
			LogUtil.logDebug(getClass(), "start update in back...");
		}
		
		for (final EntityHistoryProductMSG msg : list) {
			String webModel = sharePrefBaseData.getWebModel();
			if(webModel!=null){
				if(webModel.equals("3") || webModel.equals("6") || webModel.equals("7")){
					submitReciver = new SubmitReceiver(0, mContext);
				}else{
					submitReciver = null;
				}
						
				if (msg.getType() == HistoryProductMSGService.MsgType.SPEED_REPORT.getValue()) {
					
					MessageUpdate update = new MessageUpdate((Activity) context, new ResultListener<String>() {
		
						@Override
						public void success(String result) {
							
							service.deleteMsg(msg);
						}
						
						@Override
						public void failure(ResultStatus status) {
							
						}
					},submitReciver, 126);
					
					update.setParams(new Gson().fromJson(msg.getContent(),new TypeToken<Map<String, Object>>() {
					}.getType()), false);
					update.execute();
		
				}else if (msg.getType() == HistoryProductMSGService.MsgType.TRAIN_REPORT.getValue()) {
					
					ProductInfoUpdate update = new ProductInfoUpdate(
							(Activity)context, new ResultListener<String>() {

								@Override
								public void success(String result) {
									service.deleteMsg(msg);
								}
								@Override
								public void failure(ResultStatus status) {
								}
							},
							submitReciver, 126);
					update.setParams(new Gson().fromJson(msg.getContent(),new TypeToken<Map<String, Object>>() {
					}.getType()), false);
					update.execute();
				}
			}
		}
		
	}
}
