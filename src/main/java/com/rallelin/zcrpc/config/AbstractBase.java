/*
 * Supplies subclasses with settings read through the ZcMgr singleton: server addresses, ports,
 * command mode, network type and device identifiers, each fetched afresh on every call. It also
 * builds the opening command bodies for a client request and passes data through Table.callData.
 * It finds a local address beginning "10." in the interface list, and checks through Android's
 * ConnectivityManager that an active network exists and is not Wi-Fi. Failures are reported as
 * RpcException.
 */
package com.rallelin.zcrpc.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ZtcUtil;
import com.rallelin.VersionInfo;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.register.bus.Table;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.model.ServerConfig;
import com.rallelin.zcrpc.protocol.body.CmdBody;
import com.rallelin.zcrpc.protocol.body.ICmdBody;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

public abstract class AbstractBase {

	private static final String LOCAL_IP_HEAD = "10";
	private static final String TEST_LOCALHOST_IP = "10.10.10.10";
	private static final String DEFAULT_LOCALIP = "127.0.0.1";
	
	static final ILogUtils LOGGER = LogFactory
			.getLogger(AbstractBase.class);
	
	/**
	 * Decodes the bytes as UTF-8 text and hands that text, with the type, to Table.callData under
	 * the key "rpc-aesencrypt"; the result must be a byte array or the cast throws
	 * ClassCastException.
	 */
	public byte[] getSafeData(byte[] data, int type) throws RuntimeException {
		try {
			return (byte[]) Table.callData("rpc-aesencrypt", new String(data,"UTF-8"), type);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new RpcException("通信协议数据调用动态库方法失败,请联系开发人员");
		}
	}
	
	/**
	 * Every accessor goes through here, so a configuration replaced by ZcMgr.setDefaultCenter is
	 * seen on the next call; the first call loads the configuration lazily.
	 */
	private final ServerConfig serverConfig(){
		return ZcMgr.getInstance().getNetInfo();
	}
	
	public final String getKpIP() throws RuntimeException{
		return serverConfig().getKpIp();
	}
	
	public final String gprsIp(){
		return serverConfig().getGprsIp();
	}

	public final int gprsPort(){
		return serverConfig().getRemotePort();
	}
	
	/**
	 * Picks the port by command mode: L_CMD (0x01) gives the poll port, T_CMD (0x02) gives the
	 * push port, and any other mode throws RpcException.
	 */
	public final int clientServerPort() {
		if (serverConfig().getCmdMode() == ZcMgr.L_CMD) {
			return serverConfig().getPollPort();
		} else if(serverConfig().getCmdMode() == ZcMgr.T_CMD){
			return serverConfig().getPushPort();
		}
		throw new RpcException(RpcMsg.RPC_CMD_MODE_ERR);
	}
	
	public final byte modelCode() {
		return serverConfig().getCmdMode();
	}

	public final byte bmTypeCode() {
		return serverConfig().getBmType();
	}
	
	public final byte netTypeCode(){
		return serverConfig().getNetType();
	}

	public final boolean isGsmNet() {
		return serverConfig().getNetType() == ZcMgr.GSM_CODE;
	}

	public final boolean isGsmrNet() {
		return serverConfig().getNetType() == ZcMgr.GSM_R_CODE;
	}

	public final String getSimID() {
		return ZcMgr.getInstance().getSimID();
	}

	public final String getDevID() {
		return ZcMgr.getInstance().getDevID();
	}
	
	public final String getSdID(){
		return ZcMgr.getInstance().getSdID();
	}
	
	public final String getDownload_dir() {
		return ZcMgr.getInstance().getDownload_dir();
	}

	/**
	 * Passes the caller's list to CmdBody.factoryByIn with tag 1 and the device ID, then, on a
	 * GSM-R network, with tag 41 and "GSMR", and returns that same list object.
	 */
	public final List<ICmdBody> initClientParam(List<ICmdBody> clientBodys) throws RuntimeException {
		CmdBody.factoryByIn((short)1,getDevID(), clientBodys,null);
		if (isGsmrNet())
			CmdBody.factoryByIn((short)41,"GSMR", clientBodys,null);
		return clientBodys;
	}

	public final String versionAndClientString(){
		return VersionInfo.defaultVer().verString() + ZcMgr.getInstance().verString();
	}
	
	/**
	 * Returns the first address whose text starts with the prefix and a dot, or the loopback default when
	 * none matches. Only a failed or null interface listing throws.
	 */
	private final String localIp(String localHeadIP) throws RuntimeException{
		Enumeration<NetworkInterface> interfaceList = null;
		try {
			interfaceList = NetworkInterface.getNetworkInterfaces();
		} catch (SocketException e) {
			LOGGER.error("[getLocalip:SocketException]SocketException");
			throw new RpcException(RpcMsg.RPC_SOCKET_ERR);
		}
		if (interfaceList == null) {
			LOGGER
					.error("[getLocalip:NetworkInterface]interfaceList == null");
			throw new RpcException(RpcMsg.RPC_CHECK_NET_IP_ERR);
		}
		while (interfaceList.hasMoreElements()) {
			Enumeration<InetAddress> addrList = interfaceList.nextElement()
					.getInetAddresses();
			while (addrList.hasMoreElements()) {
				InetAddress ipAddr = addrList.nextElement();
				try {
					// The prefix plus a dot must match the start of the address text, so with "10"
					// a text beginning "10." matches while one beginning "100" fails on its third
					// character; text shorter than the prefix plus one character throws and is
					// skipped.
					if ((localHeadIP + ".").equals(ipAddr.getHostAddress()
							.substring(0, localHeadIP.length() + 1))) {
						return ipAddr.getHostAddress();
					}
				} catch (StringIndexOutOfBoundsException e) {
					continue;
				}
			}
		}
		return DEFAULT_LOCALIP;
	}

	/**
	 * Searches with the "10" prefix; getLocalHostIP returns the same result.
	 */
	public final String checkLocalhostIp() throws RuntimeException {
		return localIp(LOCAL_IP_HEAD);
	}

	public final String getLocalHostIP() throws RuntimeException {
		return  checkLocalhostIp();
	}

	/**
	 * Returns normally only for an active non-Wi-Fi connection; a missing application context, a
	 * missing connectivity service, no active network or a Wi-Fi network each throw RpcException,
	 * and the last two share one message.
	 */
	public void checkNetType() {
		Context context = ZtcUtil.application;
		if (context == null)
			throw new RpcException(RpcMsg.RPC_CMD_PARAM_NULL_ERR);
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null)
			throw new RpcException(RpcMsg.RPC_SOCKET_IO_ERR);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo == null)
			throw new RpcException(RpcMsg.RPC_CMD_NET_ERR);
		if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI)
			throw new RpcException(RpcMsg.RPC_CMD_NET_ERR);
	}
	
}
