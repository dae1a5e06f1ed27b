/*
 * Turns a parsed CmdMsg into an RpcResponse, configured per instance with a send command number,
 * channel and transfer settings.
 */
package com.rallelin.zcrpc.udpClient.impl;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.udpClient.BusinessProvider;
import com.rallelin.zcrpc.udpClient.parts.CmdMsg;
import com.rallelin.zcrpc.udpClient.parts.ICmdBody;
import com.rallelin.zcrpc.udpClient.parts.MsgInfors;

import java.util.List;

public class BtProvider implements BusinessProvider {
	static final ILogUtils LOGGER = LogFactory.getLogger(BtProvider.class);
	private int bmChannel;
	private BusinessProvider provider;
	private int transType = 0;
	private String bmType = "";
	private short cmdNoS;
	private short cmdNoR;

	private short status;
	private List<ICmdBody> cmdBodys;

	public BtProvider(short cmdNoS, int bmChannel, int transType, String bmType) {
		this.cmdNoS = cmdNoS;
		this.bmChannel = bmChannel;
		this.transType = transType;
		this.bmType = bmType;
	}

	public BusinessProvider getProvider() {
		return provider;
	}

	public void setProvider(BusinessProvider provider) {
		this.provider = provider;
	}

	/**
	 * Only channel 2 copies the reply's state, command ID and tag bodies into fields and wraps
	 * them in a MsgInfors, with the state also used as retcode. Any other channel returns an empty
	 * RpcResponse.
	 */
	@Override
	public Object returnData(CmdMsg cmd) {
		if (bmChannel == 2) {
			this.status = cmd.getDataHead().getState();
			this.cmdNoR = cmd.getDataHead().getCmd_id();
			this.cmdBodys = cmd.getTagBodys();
			RpcResponse response = new RpcResponse();
			response.setRetcode(this.status);
			response.setResponseBody(new MsgInfors(this.status, this.cmdNoR, this.cmdBodys));
			return response;
		} else {
			return new RpcResponse();
		}
	}

	/**
	 * Returns the constant 0, not the bmChannel given to the constructor.
	 */
	@Override
	public int getBmChannel() {
		return 0;
	}

}
