/*
 * Sends one command request over UDP and hands its reply to a waiting caller. setcSession must run
 * first: it takes the context from the session and registers this wrapper on it, and both
 * sendRequest and getResponse depend on that. sendRequest moves the session from sending to
 * send-end state. For a heartbeat web-exec command it also sends an extra copy of the frame, built
 * with a fixed centre address, before the normal channel send. A reply reaches onResponse, and
 * getResponse installs the listener that receives it; the two share the listener and any early
 * reply under the object's lock.
 */
package com.rallelin.zcrpc.protocol.udpclient.wrapper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talterex.LogUtil;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.async.ResponseCallbackListener;
import com.rallelin.zcrpc.config.ZcMgr;
import com.rallelin.zcrpc.context.RpcContext;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.protocol.body.CmdBody;
import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.protocol.constant.CmdState;
import com.rallelin.zcrpc.protocol.constant.CommCmd;
import com.rallelin.zcrpc.protocol.message.RpcFrame;
import com.rallelin.zcrpc.protocol.udpclient.ClientChannel;
import com.rallelin.zcrpc.protocol.udpclient.CmdSession;
import com.rallelin.zcrpc.protocol.udpclient.request.IRequest;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.List;

public abstract class WrapperRequest extends AbstractWrapper implements Runnable {
	private final static ILogUtils LOGGER = LogFactory.getLogger(WrapperRequest.class);
	private final static String TAG = "WrapperRequest";
	/**
	 * Taken from the session in setcSession and null until then, so sending or waiting before that
	 * call fails.
	 */
	private RpcContext context;
	private ResponseCallbackListener listener;
	private CmdSession cSession;
	/**
	 * Holds at most one reply that arrived before a listener was installed; getResponse takes and
	 * clears it, and it is guarded by this together with listener.
	 */
	private Object earlyResponse;
	
	public final CmdSession getcSession() {
		return cSession;
	}

	/**
	 * 通过socket传递字节码进行传送.
	 * @param context
	 * @param request
	 * @throws RpcException
	 */
	private final void socketSend(RpcContext context,IRequest request) throws RpcException {
		// Serializes the request into a frame and passes the bytes to the shared client channel,
		// which sends them for this context.
		byte[] sendByte = new RpcFrame(request).messageToByteArray();
		ClientChannel.getInstance().sendMsg(context,sendByte);
	}
	
	/**
	 * 设置请求命令事务引用
	 * @param cSession
	 */
	public final WrapperRequest setcSession(CmdSession cSession) {
		  this.context=cSession.getContext();
		  this.cSession = cSession;
		  this.cSession.setWrapperSend(this);
		  return this;
	}

	/**
	 * 命令请求返回
	 * @param response
	 */
	public final void onResponse(Object response) {
		// The field is read once, so the listener that passed the null check is the same one that
		// gets called. A reply that comes before getResponse has set its listener is kept for it.
		ResponseCallbackListener listener;
		synchronized (this) {
			listener = this.listener;
			if (listener == null) {
				// Only the latest early reply is kept; a second one arriving before getResponse
				// replaces the first.
				this.earlyResponse = response;
			}
		}
		if(listener != null) {
			listener.onResponse(response);
		}
	}
	
	public final void sendRequest() throws RpcException {
		final IRequest request = cSession.getRequest();
		cSession.before();
		cSession.setRunState(CmdState._SENDING);
		
		// The body JSON is built before any send, so it is stored on the context and logged even
		// if sending later fails.
		final String sendJson = CmdBody.tagListToJson(request.cmdBodys()).toString();
		context.setSendBodyLog(sendJson);
		LOGGER.info("udp send:"+sendJson);
		
		// Errors while looking for the heartbeat body or sending the extra copy are caught here,
		// so the normal send below still happens.
		try {
			boolean doubleBind = false;
			if (CommCmd.Cmd.WEB_EXEC == request.cmdNo()) {
				List<ICmdBody> cmdbodyList = request.cmdBodys();
				for(int ix = 0; ix<cmdbodyList.size(); ix++) {
					ICmdBody body = cmdbodyList.get(ix);
					if (body.getTag() == 10) {
						byte[] cmdData = body.getCmdData();
						// The JSON text starts after a 4-byte prefix of the tag-10 body; a body
						// shorter than 4 bytes throws, which is caught below and leaves doubleBind
						// false.
						String json = new String(cmdData, 4, cmdData.length-4, "UTF-8");
						JSONObject ototObject = JSON.parseObject(json);
						// Only a JSON object whose "type" is exactly heartBeatCenter turns on the
						// extra send; any other value or a missing key leaves the command on the
						// single normal path.
						if (ototObject.containsKey("type") && "heartBeatCenter".equals(ototObject.getString("type"))) {
							doubleBind = true;
						}
						// 只检查第一个tag为10的命令体
						break;
					}
				}
			}
			if (doubleBind) {
				byte[] bytes = null;
				LogUtil.i(TAG, "心跳双中心服务，需要往两个中心发送。当前中心："+ZcMgr.getInstance().getNetInfo().getDisplayedName());
				// The frame address is chosen by the displayed-name test; the copy goes to the
				// host of the current centre setting.
				if (ZcMgr.getInstance().getNetInfo().getDisplayedName().contains("一中心")) {
					// The fixed frame address depends on whether the current centre's displayed
					// name contains the marker text; only the copy uses this frame, and the normal
					// send below builds its own.
					RpcFrame frame = new RpcFrame(request, "192.168.11.30");
					bytes = frame.messageToByteArray();
				} else {
					RpcFrame frame = new RpcFrame(request, "192.168.10.101");
					bytes = frame.messageToByteArray();
				}
				if (ZcMgr.getInstance().getNetInfo().getDisplayedName().contains("一中心")) {
					udpSend(ZcMgr.getInstance().getNetInfo().getGprsIp(), bytes);
				} else {
					udpSend(ZcMgr.getInstance().getNetInfo().getGprsIp(), bytes);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The normal send runs once, after the optional copy, and the state moves to send-end only
		// if it returns without throwing RpcException.
		socketSend(context,request);
		cSession.setRunState(CmdState._SEND_END);
	}
	
	/**
	 * 补发。心跳双中心。
	 * @param ip
	 * @param data
	 */
	private void udpSend(final String ip, final byte[] data) {
		LogUtil.i(TAG, "心跳双中心（补发）: ip="+ip);
		try {
			// A new socket is opened for each call and closed in finally, so nothing stays bound
			// between sends; any failure is printed and not thrown, so the caller never sees it.
			DatagramSocket socket = new DatagramSocket();
			try {
				DatagramPacket packet = new DatagramPacket(data,
						data.length, InetAddress.getByName(ip), 20002);
				socket.send(packet);
			} finally {
				socket.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 同步方法获取返回消息对象.通过缓存对象获取
	 * @param listener
	 * @param outTime
	 * @return
	 * @throws InterruptedException
	 */
	public final Object getResponse(ResponseCallbackListener listener, int outTime) throws InterruptedException {
		Object early;
		synchronized (this) {
			this.listener = listener;
			early = this.earlyResponse;
			this.earlyResponse = null;
		}
		// The timeout is set before any replay or wait, so it applies to the call below.
		this.listener.setDefault_outtime(outTime);
		if (early != null) {
			// Replays a reply that arrived before the listener existed, so that reply is not lost.
			this.listener.onResponse(early);
		}
		// The result is whatever the listener returns for this context.
		return this.listener.getResponse(context);
	}
}
