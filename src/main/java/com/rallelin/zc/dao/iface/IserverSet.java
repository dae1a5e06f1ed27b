package com.rallelin.zc.dao.iface;

/**
 * Stores the network and server settings that later fill in the head of each outgoing command.
 */
public abstract interface IserverSet {
	/** 
	 * Stores the network type, server addresses and local ports.
	 * @return true when the settings were stored
	 */
	public abstract boolean serverSetInfo(String Net_type,
			String Gprs_server_ip, int Gprs_server_port, String server_name,
			int server_port, int localhost_poll_port, int localhost_push_port);
}
