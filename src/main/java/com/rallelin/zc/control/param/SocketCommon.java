/*
 * Socket constants: five consecutive local port numbers from 20000 to 20004, GPRS server command
 * codes, position and transfer type codes, and frame start and end markers.
 */
package com.rallelin.zc.control.param;

public class SocketCommon {
	/*
	 * sockect iport
	 */
	public static final int LOCALHOST_L_PORT = 20000;
	public static final int GSM_R_PORT = 20001;
	public static final int GSM_PORT=20002;
	public static final int KP_PORT=20003;
	public static final int LOCALHOST_T_PORT = 20004;

	/**
	 * gprs
	 */

	// server cmd code
	public static final short KP_CLEINT_PORT_CODE = 40;
	public static final short GPRS_SERVER_PORT_CODE = 41;
	public static final short GPRS_IO_PORT_CODE = 39;

	// pos type
	public static final short GPRS_GSM_R = 32;
	/**
	 * GPRS_GSM_R and GPRS_TRANS_TYPE share the value 32, so they can't be told apart by value
	 * alone.
	 */
	public static final short GPRS_GSM = 0;

	// trans type
	public static final short GPRS_TRANS_TYPE = 32;
	public static final short GPRS_CMD_L = 1;
	public static final short GPRS_CMD_T = 2;

	// trans type
	public static final short GPRS_START = (short) 0x1002;
	/**
	 * The start and end markers differ by one, 0x1002 and 0x1003; both fit in a short, so the
	 * casts keep their values.
	 */
	public static final short GPRS_END = (short) 0x1003;
}
