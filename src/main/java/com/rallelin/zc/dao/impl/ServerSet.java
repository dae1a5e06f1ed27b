/*
 * Builds a NetInfo from the given settings and makes it the shared one in MessageInform, replacing
 * any earlier settings; it always returns true.
 */
package com.rallelin.zc.dao.impl;

import com.rallelin.zc.control.session.MessageInform;
import com.rallelin.zc.dao.iface.IserverSet;
import com.rallelin.zc.domain.NetInfo;

/**
 * 方法的实现
 */
public class ServerSet implements IserverSet {

	@Override
	public boolean serverSetInfo(String Net_type, String Gprs_server_ip,
			int Gprs_server_port, String server_name, int server_port,
			int localhost_poll_port, int localhost_push_port) {
		boolean controlFlag=true;
		
		// A new NetInfo is made on each call, so any field not set here keeps NetInfo's default. A
		// Net_type other than GSM or GSM-R keeps the default net type, and a null Net_type throws
		// before anything is stored.
		NetInfo netinfo=new NetInfo();
		//0x0---GSM;0x20---GSM-R. based on protocal.
		if(Net_type.equals("GSM"))
			netinfo.setGprsNetType((short)0x0);
		else if(Net_type.equals("GSM-R"))
			netinfo.setGprsNetType((short)0x20);
		
		netinfo.setGprsServer_ip(Gprs_server_ip);
		netinfo.setGprsPort(Gprs_server_port);
		netinfo.setTrsServer_ip(server_name);
		netinfo.setTrsPort(server_port);
		netinfo.setLocalhostPollPort(localhost_poll_port);
		netinfo.setLocalhostPushPort(localhost_push_port);
		MessageInform.getInstance().setNetInfo(netinfo);

		return controlFlag;
	}

}
