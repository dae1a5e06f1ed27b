/*
 * Decodes a received UDP packet in three layers: a fixed 28-byte GPRS header, a data head read by
 * inherited helpers, and a body of tags. Each tag is a 2-byte little-endian number, a 2-byte
 * little-endian length and that many content bytes. getReceiveCmd ties the data head and tag list
 * into one CmdMsg. The two check methods compare a reply's heads with the sent head and with
 * ZcMgr's ServerConfig. dataBlock holds the packet being handled, and getReceivByte reads from it,
 * so setDataBlock must run first.
 */
package com.rallelin.zcrpc.udpClient;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.center.ZcMgr;
import com.rallelin.zcrpc.context.RpcContext;
import com.rallelin.zcrpc.model.ProtocolData;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.model.ServerConfig;
import com.rallelin.zcrpc.udpClient.parts.CmdBody;
import com.rallelin.zcrpc.udpClient.parts.CmdHead;
import com.rallelin.zcrpc.udpClient.parts.CmdMsg;
import com.rallelin.zcrpc.udpClient.parts.ICmdBody;
import com.rallelin.zcrpc.udpClient.utils.CommCmd;
import com.rallelin.zcrpc.udpClient.utils.IPv4Util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class WrapperReceive extends ReceivePackate implements Runnable {
	static final ILogUtils LOGGER = LogFactory.getLogger(WrapperReceive.class);
	private ProtocolData	dataBlock;

	public ProtocolData getDataBlock() {
		return dataBlock;
	}

	public WrapperReceive setDataBlock(ProtocolData dataBlock) {
		this.dataBlock = dataBlock;
		return this;
	}

	/**
	 * Throws NullPointerException if setDataBlock has not supplied a block.
	 */
	public byte[] getReceivByte() {
		return dataBlock.getData();
	}

	/**
	 * Fixed offsets: 0-1 length (big-endian), 2 source port, 3 source IP length, 4-7 source IP, 8
	 * destination port, 9 destination IP length, 10-13 destination IP, 14 business type, 15 cmd
	 * code, 16 net type, 17-27 SIM number. b needs at least 28 bytes, or arraycopy throws. Each
	 * field is stored both raw on cmdHead and typed on its gprs object.
	 */
	@Override
	public CmdHead getPackageGprsHead(byte[] b) throws RuntimeException {
		CmdHead cmdHead = new CmdHead();
		byte[] tmpB = new byte[2];
		byte[] tmpC = new byte[] { 0x00, 0x00, 0x00, 0x00 };
		byte[] tmpPt = new byte[11];
		System.arraycopy(b, 0, tmpB, 0, 2); // 长度情報，2byte
		cmdHead.setInfo_length(gprsByteToShort_big_endian(tmpB));
		tmpB = new byte[] { 0x00, 0x00 };

		cmdHead.setSrc_port_code(b[2]);// 原始端号，1byte
		cmdHead.getGprs().setSrcPortCode(b[2]);
		cmdHead.setSrc_ip_len(b[3]);// 原始ip长，1byte
		// Always copies 4 bytes, whatever the length byte at offset 3 says.
		System.arraycopy(b, 4, tmpC, 0, 4);
		cmdHead.setSrc_ip(gprsByteToInteger_big_endian(tmpC));
		cmdHead.getGprs().setSrcIp(IPv4Util.bytesToIp(tmpC));
		tmpC = new byte[] { 0x00, 0x00, 0x00, 0x00 };

		cmdHead.setDst_port_code(b[8]);// 目标端口，1byte
		cmdHead.getGprs().setDstPortCode(b[8]);
		cmdHead.setDst_ip_len(b[9]);// 目标ip长，1byte
		System.arraycopy(b, 10, tmpC, 0, 4);
		cmdHead.setDst_ip(gprsByteToInteger_big_endian(tmpC));
		cmdHead.getGprs().setDstIp(IPv4Util.bytesToIp(tmpC));
		tmpC = new byte[] { 0x00, 0x00, 0x00, 0x00 };

		cmdHead.setBm_type(b[14]);// 业务类型，1byte
		cmdHead.getGprs().setBmType((short) b[14]);
		cmdHead.setCmd_code(b[15]);// 密扭方式，1byte
		cmdHead.getGprs().setCmdCode((short) b[15]);
		cmdHead.setNet_type(b[16]);// 网络类型，1byte
		cmdHead.getGprs().setNetType((short) b[16]);
		System.arraycopy(b, 17, tmpPt, 0, 11);
		cmdHead.setPhone(tmpPt);// SIM卡号码11byte
		// If GB2312 is unsupported, the trace is printed and the gprs phone is left unset, while
		// the raw bytes are still kept.
		try {
			cmdHead.getGprs().setPhone(new String(tmpPt, "GB2312"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		cmdHead.gprsToLog(cmdHead.getGprs(), 2);

		return cmdHead;
	}

	@Override
	public CmdMsg.DataHead getDataHead(byte[] b) throws RuntimeException {
		CmdMsg.DataHead h = new CmdMsg.DataHead();
		h.setAll_size(this.dataLength(b));// 数据包的总长度
		h.setClient_id(this.clientId(b));// 设备类型
		h.setCmd_id(this.getCmdNo(b));	// 当前的应答是哪个命令的应答	命令编号
		h.setFactroy_id(this.factroyId(b));
		h.setState(this.dataStatu(b));// 状态
		h.setTask_id(this.getTaskID(b));// 会话任务 ID
		return h;
	}

	/**
	 * Example: {01 00 03 00 AA BB CC} gives tag 1, length 3, content AA BB CC, and leaves i at 7,
	 * which ends the loop. An empty array gives an empty list. If fewer than 4 bytes remain for a
	 * tag header, arraycopy throws ArrayIndexOutOfBoundsException.
	 */
	@Override
	public List<ICmdBody> getPackageMessage(byte[] b) throws RuntimeException {
		List<ICmdBody> out = new ArrayList<>();
		int i = 0;
		short l = 0;
		short tagNo = 0;

		byte[] tmp = new byte[2];
		while (i < b.length) {
			System.arraycopy(b, i, tmp, 0, 2);// 类型 2 BYTE，LITTLE - ENDIAN
			i += 2;
			tagNo = bmByteToShort_little_endian(tmp);
			tmp = new byte[] { 0, 0 };
			System.arraycopy(b, i, tmp, 0, 2);// TAG 长度，2byte， LITTLE-ENDIAN
			i += 2;
			l = bmByteToShort_little_endian(tmp);
			tmp = new byte[] { 0, 0 };
			// A length above 32767 reads as a negative short. Both that and a length running past
			// the array end abort the whole parse.
			if (l < 0 || l > b.length - i) {
				LOGGER.error("[TAG EXPORT ERROR TAG LENGTH> b.length]" + Arrays.toString(b));
				throw new RpcException(RpcMsg.RPC_TAG_EXPORT_ERR);
			}
			byte[] tmpB = new byte[l];
			System.arraycopy(b, i, tmpB, 0, l);// TAG 内容，任意长度
			ICmdBody cb = CmdBody.factoryByOut(tagNo, l, tmpB);

			i += l;// 索引跳至下一个起始位
			out.add(cb);
		}

		if (i != b.length) {
			LOGGER.error("[TAG EXPORT ERROR TAG LENGTH> b.length]" + Arrays.toString(b));
			throw new RpcException(RpcMsg.RPC_TAG_EXPORT_ERR);
		}

		return out;
	}

	/**
	 * Returns null when any step throws ArrayIndexOutOfBoundsException or NullPointerException,
	 * for example on a short packet. RpcException from tag parsing is unchecked and reaches the
	 * caller.
	 */
	@Override
	public CmdMsg getReceiveCmd(byte[] b) throws RuntimeException {
		CmdMsg cmd = null;
		try {
			CmdMsg.DataHead h = this.getDataHead(b);
			byte[] body = this.getBody(b);
			List<ICmdBody> cmdBodys = this.getPackageMessage(body);
			cmd = new CmdMsg(h, cmdBodys);
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			String s = RpcMsg.RPC_SERVER_PACKAGE_FORMAT_ERR.toStringMsg();
			LOGGER.error("[receive ArrayIndexOutOfBoundsException:] " + s);
		} catch (NullPointerException e) {
			e.printStackTrace();
			String s = RpcMsg.RPC_SERVER_PACKAGE_FORMAT_NULL_ERR.toStringMsg();
			LOGGER.error("[receive NullPointerException:] " + s);
		}

		return cmd;
	}

	@Override
	public boolean checkCmdR(byte[] b, short cmdNo) throws RuntimeException {
		return CommCmd.checkCmd(this.getCmdNo(b), cmdNo);
	}

	/**
	 * Both fields are checked even after the first mismatch, so every mismatch is logged. The
	 * trailing comma is removed, so the log reads like
	 * {"headS.Factroy_id":1,"headR.Factroy_id":2}.
	 */
	@Override
	public boolean checkDataHead(CmdMsg.DataHead headS, CmdMsg.DataHead headR) {
		boolean result = true;
		if (headS.getFactroy_id() != headR.getFactroy_id()) {
			StringBuffer sb = new StringBuffer();
			sb.append("{");
			sb.append("\"headS.Factroy_id\":" + (int) headS.getFactroy_id() + ",");
			sb.append("\"headR.Factroy_id\":" + (int) headR.getFactroy_id() + ",");
			if (sb.length() > 1) {
				sb = sb.deleteCharAt(sb.toString().length() - 1);
			}
			sb.append("}");
			result = false;
			LOGGER.error("[DATA HEAD CHECK FACTROY_ID:]" + sb.toString());
		} else {
			result = true;
		}

		if (headS.getClient_id() != headR.getClient_id()) {
			StringBuffer sb = new StringBuffer();
			sb.append("{");
			sb.append("\"headS.Client_id\":" + headS.getClient_id() + ",");
			sb.append("\"headR.Client_id\":" + headR.getClient_id() + ",");
			if (sb.length() > 1) {
				sb = sb.deleteCharAt(sb.toString().length() - 1);
			}
			sb.append("}");
			result = false;
			LOGGER.error("[DATA HEAD CHECK CLIENT_ID:]" + sb.toString());
		}

		return result;
	}
	

	/**
	 * Passes only if the cmd code matches the configured cmd mode, the business type is exactly
	 * 32, and the net type matches the config. Each ternary keeps an earlier false.
	 */
	@Override
	public boolean checkGprsHead(CmdHead cmd) {
		ServerConfig netInfo = ZcMgr.getInstance().getNetInfo();
		boolean result;
		result = cmd.getGprs().getCmdCode() == netInfo.getCmdMode();
		result = cmd.getGprs().getBmType() == 32 ? result : false;
		result = cmd.getGprs().getNetType() == netInfo.getNetType() ? result : false;
		return result;
	}

	/**
	 * Returns the tag list unchanged.
	 */
	@Override
	public List<ICmdBody> getPackageTag(RpcContext context, List<ICmdBody> cmds) throws RuntimeException {
		return cmds;
	}

}
