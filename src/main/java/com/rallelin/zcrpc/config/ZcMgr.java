/*
 * Holds process-wide client settings in a lazily created singleton: device, SD and SIM
 * identifiers, a download directory and the current ServerConfig. serviceInit stores the
 * identifiers and then reloads the configuration from ServerInfoUtil, while getNetInfo loads it on
 * first use if nothing has yet. Constants give the network codes, command modes and ports that
 * other classes compare against.
 */
package com.rallelin.zcrpc.config;

import com.util.ServerInfoUtil;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.model.ServerConfig;

public class ZcMgr {

	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
	 */
	private static volatile ZcMgr serverMgr;
	private String devID = "";
	private String sdID = "";
	private String simID = "";
	private ServerConfig defaultConfig;

	static ILogUtils LOGGER = LogFactory
			.getLogger(ZcMgr.class);

	private ZcMgr() {
	};
	
	private String download_dir;

	public static ZcMgr getInstance() {
		if (serverMgr == null) {
			synchronized (ZcMgr.class) {
				if (serverMgr == null) {
					serverMgr = new ZcMgr();
					LOGGER.info("init ZcMgr info default.....");
				}
			}
		}
		return serverMgr;
	}
	
	public ServerConfig getNetInfo(){
		if(defaultConfig == null){
			setDefaultCenter();
		}
			return defaultConfig;
	}
	
	public boolean isGsmrNetType(){
		// Compares against the constant, so a null configuration name yields false rather than an
		// exception.
		return GSM_R_TYPE.equals(getNetInfo().getName());
	}

	/**
	 * Logs the loaded configuration via toString, so a null result from ServerInfoUtil throws
	 * NullPointerException after defaultConfig has already been set to null.
	 */
	public void setDefaultCenter() throws RuntimeException{
		defaultConfig = ServerInfoUtil.getCurrentServerConfig();
		LOGGER.info(defaultConfig.toString());
	}

	public String getSimID() {
		return simID;
	}

	public String getDevID() {
		return devID;
	}
	
	public String getSdID() {
		return sdID;
	}

	/**
	 * 返回网络协议(GSMR,GSM)
	 */
	public static final String GSM_R_TYPE ="GSM-R";
	public static final String GSM_TYPE ="GSM";

	/**
	 * 返回网络协议(0x00-05 ：GSM  0x20-05 ：GSMR)
	 */
	public static final byte GSM_CODE = 0x00;
	public static final byte GSM_R_CODE = 0x20;
	public static final byte DST_CODE = 0x29;
	public static final byte SRC_CODE = 0x28;
	public static final byte TRANS_TYPE = 0x20;
	
	/**
	 * GSMR移动接口
	 */
	public static final int R_GSM_R_PORT = 20020;
	public static final int R_GSM_PORT = 20002;
	
	/**
	 * 服务命令接口
	 */
	public static final byte L_CMD = 0x01;
	public static final byte T_CMD = 0x02;
	
	/**
	 * 客户端接收服务端伪推消息端口
	 */
    public static final int L_PORT_GSMR = 20020; 
    public static final int T_PORT_GSMR = 20024;  
    public final static int L_PORT_GSM = 20000;
    public final static int T_PORT_GSM = 20004;
    
	/**
	 * 运营中心
	 */
	public static final String KP_IP_GSMR_CENTER1 = "192.168.10.103";
	public static final String GPRS_IP_GSMR_CENTER1 = "10.13.1.9";
	public static final String KP_IP_GSMR_CENTER2 = "192.168.11.30";
	public static final String GPRS_IP_GSMR_CENTER2  = "10.13.1.9";
	public static final String KP_IP_GSM_CENTER1 = "192.168.10.101";
	public static final String GPRS_IP_GSM_CENTER1 = "10.130.120.161";
	public static final String KP_IP_GSM_CENTER2 = "192.168.11.30";
	public static final String GPRS_IP_GSM_CENTER2  = "10.130.127.4";
	public static final String HTTP_IP_CENTER1  = "http://10.130.120.163";
	public static final String HTTP_IP_CENTER2  = "http://10.130.127.5";
	
	/**
	 * The identifiers are stored before the configuration reload, so they stay set even when
	 * setDefaultCenter throws.
	 */
	public void serviceInit(String simID, String devID,
			String sdID, String download_dir) throws RuntimeException {
		String infoString = "rpc sdk param{\"mSimID\":"+"\""+simID+"\""+",\"mDevID\":"+"\""+devID+"\""+",\"sdID\":"+"\""+sdID+"\""+",\"downLoad_dir\":"+"\""+download_dir+"\"}";
		LOGGER.info(infoString);
		this.simID = simID;
		this.devID = devID;
		this.sdID = sdID;
		this.download_dir = download_dir;
		setDefaultCenter();
	}
	
	public String getDownload_dir() {
		return download_dir;
	}

	public void setDownload_dir(String download_dir) {
		this.download_dir = download_dir;
	}
	
	/**
	 * With device D1, SD S2 and SIM M3 this gives client=D1:S2:M3, with a trailing comma; before
	 * serviceInit the empty defaults give client=::,.
	 */
	public String verString(){
		return String.format("client=%s:%s:%s,", getDevID(),getSdID(),getSimID());
	}
	
}
