/*
 * Builds and sends outgoing requests. The command number in RpcContext is classified through
 * CommCmd, with type 3 meaning a file transfer. A data head and a GPRS header are filled from the
 * context, ZcMgr's ServerConfig and the SIM ID. The inherited createByte serializes them, and the
 * ClientSocket singleton sends the result. Subclasses supply the session, the send step and the
 * download step.
 */
package com.rallelin.zcrpc.udpClient;

import com.rallelin.zcrpc.center.ZcMgr;
import com.rallelin.zcrpc.context.CmdSession;
import com.rallelin.zcrpc.context.RpcContext;
import com.rallelin.zcrpc.model.ServerConfig;
import com.rallelin.zcrpc.udpClient.parts.CmdHead;
import com.rallelin.zcrpc.udpClient.parts.CmdMsg;
import com.rallelin.zcrpc.udpClient.parts.ICmdBody;
import com.rallelin.zcrpc.udpClient.utils.CommCmd;
import com.rallelin.zcrpc.udpClient.utils.IPv4Util;

import java.util.List;

public abstract class WrapperSend extends RequestPackage implements Runnable {

	public abstract WrapperSend setcSession(CmdSession cSession);

	@Override
	public boolean isCmdPermission(RpcContext context) {
		return CommCmd.isCmdPermission(context.getCmdNos(), 1);
	}

	/**
	 * isCmdFile and isCmd are exact complements for the same command number.
	 */
	@Override
	public boolean isCmdFile(RpcContext context) {
		boolean result = false;
		if (CommCmd.getCmdType(context.getCmdNos(), 1) == 3) result = true;
		return result;
	}

	public boolean isCmd(RpcContext context) {
		boolean result = false;
		if (CommCmd.getCmdType(context.getCmdNos(), 1) != 3) result = true;
		return result;
	}
	
	@Override
	public int getTaskID(RpcContext context) {
		return context.getTaskId();
	}
	@Override
	public short getCmdNoS(RpcContext context) {
		return context.getCmdNos();
	}

	/**
	 * Returns true whenever no exception is thrown; the send result itself is not checked.
	 */
	@Override
	public boolean sendRequrestPg(RpcContext context, CmdMsg cmd) throws RuntimeException {
		CmdHead unitHead = this.creatGprsHead(context);
		byte[] b = this.createByte(unitHead, cmd);
		ClientSocket.getInstance().sendDp(context, b);
		return true;
	}

	/**
	 * Only the task ID and command number come from the context; all other fields are zero.
	 */
	@Override
	public CmdMsg.DataHead creatDataHead(RpcContext context) throws RuntimeException {
		return new CmdMsg.DataHead((short) 0, context.getTaskId(), context.getCmdNos(), (short)0, (short)0, 0);
	}

	/**
	 * The frame markers are 0x1002 and 0x1003. Both IP lengths are fixed at 4, matching the 4-byte
	 * IPs that getPackageGprsHead reads. The source IP is taken from the header's own gprs object,
	 * built from netInfo, and the destination IP from getKpIp.
	 */
	@Override
	public CmdHead creatGprsHead(RpcContext context) throws RuntimeException {
		ServerConfig netInfo = ZcMgr.getInstance().getNetInfo();
		CmdHead sd = new CmdHead(netInfo);
		sd.setFrame_start((short) 4098);// 命令包起始字符
		sd.setSrc_port_code((byte) netInfo.getSrcPortCode());
		sd.setSrc_ip_len((byte) 4);// 原始ip长，1byte
		sd.setSrc_ip(IPv4Util.ipToInt(sd.getGprs().getSrcIp()));
		sd.setDst_port_code((byte) netInfo.getDstPortCode());// 目标通讯端口
		sd.setDst_ip_len((byte) 4);// 目标IP长度
		sd.setDst_ip(IPv4Util.ipToInt(netInfo.getKpIp()));// 目标IP
		sd.setBm_type((byte) netInfo.getBmType());// 业务类型
		sd.setCmd_code((byte) netInfo.getCmdMode());// 密扭方式
		sd.setNet_type((byte) netInfo.getNetType());// 网络类型
		// getBytes() uses the platform default charset, while the receive side decodes the phone
		// as GB2312.
		sd.setPhone(ZcMgr.getInstance().getSimID().getBytes()); // SIM卡号码
		sd.setFrame_end((short) 4099);// 命令包结尾字符
		
		return sd;
	}

	@Override
	public List<ICmdBody> creatGprsBody(RpcContext context, List<ICmdBody> cmds) throws RuntimeException {
		return cmds;
	}
	
	public abstract boolean sendPg(CmdSession s);
	
	public abstract void runDownload(CmdSession s);

}
