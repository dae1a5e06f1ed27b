/*
 * Forwards raw request bytes to a BtContext and returns the reply bytes. Every public method
 * builds a fresh context, passes the start-train value taken from the shared Train instance, and
 * passes the caller's UDP flag. Through a callback it adds the version date to the request as
 * command body 51, and it formats the reply with a new BtFormat.
 */
package com.rallelin.zcapi.service;

import com.rallelin.zcapi.Train;
import com.rallelin.zcrpc.bluetooth.BtContext;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.protocol.body.CmdBody;
import com.rallelin.zcrpc.protocol.udpclient.request.IRequest;
import com.rallelin.zcrpc.rpcproxy.format.BtFormat;

import java.util.List;

public class BlueToothService {
	
	/**
	 * Filled once per service object by the instance initializer; every request reads its
	 * start-train value from here.
	 */
	private Train train;

	{
		train=Train.getInstance();
	}
	
	/**
	 * Always returns a context. If the no-argument construction throws BusinessException, the
	 * exception is wrapped in a second context instead of escaping, so the caller still gets an
	 * object to send through.
	 */
	private final BtContext getBtContext(){
		
		BtContext btContext=null;
		try {
			btContext = new BtContext(null);
		} catch (BusinessException e) {
			// Holds the construction failure; what requestMessage does with it is decided inside
			// BtContext.
			btContext = new BtContext(e);
		}
		return btContext;
	}

	/**
	 * 座位申请
	 * 
	 * @param bytes
	 * @param ver_date
	 * @param isUdp
	 * @return
	 */
	public byte[] ticket_seat_apply(byte[] bytes,final String ver_date,boolean isUdp) {
		// train.startTrain() is evaluated on each call, not cached. The callback runs when
		// requestMessage hands over the request, so ver_date must be final to be captured.
		return getBtContext().requestMessage(bytes, train.startTrain(),isUdp,new BtContext.RequestParamCallback() {
			@Override
			public void onResqust(IRequest request) {
				//接口版本日期
				CmdBody.factoryByIn((short) 51, ver_date, (List) request.cmdBodys(), null);
			}
		},new BtFormat());
		
	}
	
	
	
	/**
	 * 取消座位
	 * 
	 * @param bytes
	 * @param ver_date
	 * @param isUdp
	 * @return
	 */
	public byte[] ticket_seat_cancel(byte[] bytes,final String ver_date,boolean isUdp){
		return getBtContext().requestMessage(bytes, train.startTrain(),isUdp, new BtContext.RequestParamCallback() {
			@Override
			public void onResqust(IRequest request) {
				// Same version-date body (code 51) as the seat apply request; only the incoming
				// bytes differ between these methods.
				CmdBody.factoryByIn((short) 51, ver_date, (List) request.cmdBodys(), null);
			}
		},new BtFormat());
	}
	
	/**
	 * 座位验证
	 * 
	 * @param bytes
	 * @param ver_date
	 * @param isUdp
	 * @return
	 */
	public byte[] ticket_seat_validate(byte[] bytes,final String ver_date,boolean isUdp) {
		return getBtContext().requestMessage(bytes, train.startTrain(), isUdp,new BtContext.RequestParamCallback() {
			@Override
			public void onResqust(IRequest request) {
				CmdBody.factoryByIn((short) 51, ver_date, (List) request.cmdBodys(), null);
			}
		},new BtFormat());
	}
	
	
	/**
	 * 广深版查票 
	 * 
	 * @param bytes
	 * @param ver_date
	 * @param isUdp
	 * @return
	 */
	public byte[] ticket_gsb_query(byte[] bytes,final String ver_date,boolean isUdp){
		return getBtContext().requestMessage(bytes, train.startTrain(), isUdp,new BtContext.RequestParamCallback() {
			@Override
			public void onResqust(IRequest request) {
				// The raw List cast lets the version body be appended to the request's own
				// cmdBodys list in place.
				CmdBody.factoryByIn((short) 51, ver_date, (List) request.cmdBodys(), null);
			}
		},new BtFormat());
	}
	
	/**
	 * 广深版变更(先查票后修改席别)
	 * 
	 * @param bytes
	 * @param ver_date
	 * @param isUdp
	 * @return
	 */
	public byte[] ticket_gsb_change(byte[] bytes,final String ver_date ,boolean isUdp){
		// Whether the change is sent over UDP depends only on isUdp; the body and format match the
		// other methods.
		return getBtContext().requestMessage(bytes, train.startTrain(), isUdp,new BtContext.RequestParamCallback() {
			@Override
			public void onResqust(IRequest request) {
				CmdBody.factoryByIn((short) 51, ver_date, (List) request.cmdBodys(), null);
			}
		},new BtFormat());
		
	}
}
