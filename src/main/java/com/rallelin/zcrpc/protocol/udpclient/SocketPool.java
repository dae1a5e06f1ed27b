/*
 * Keeps a static pool of UDP sockets, each mapped to a free/busy flag in ObjectStatus. Loading the
 * class binds port 25000, and a failure there throws RpcException. checkOut returns the first free
 * socket it meets and marks it busy. If none is free, it binds a new socket on the next port from
 * nextPort and adds it as busy. checkIn marks a pooled socket free again, so every checkOut needs
 * a matching checkIn, or later calls keep binding new ports.
 */
package com.rallelin.zcrpc.protocol.udpclient;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;

import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 
 * socket连接池
 * 
 */
public class SocketPool {

	private static final int portDef = 25000;

	/**
	 * 日志处理
	 */
	final static ILogUtils LOGGER = LogFactory.getLogger(SocketPool.class);

	private static ConcurrentHashMap<DatagramSocket, ObjectStatus> mapSocket = new ConcurrentHashMap<DatagramSocket, ObjectStatus>();
	/**
	 * Last port handed out; it starts at 25000, so the first extra socket binds 25001.
	 */
	private static Integer portCode;

	/**
	 * 初始化了一个
	 */
	static {
		try {
			mapSocket.put(new DatagramSocket(portDef), new ObjectStatus(portDef));
		} catch (SocketException e) {
			e.printStackTrace();
			LOGGER.error("[SocketPool init] " + RpcMsg.RPC_SOCKET_IO_ERR.toStringMsg());
			throw new RpcException(RpcMsg.RPC_SOCKET_IO_ERR);
		}
		SocketPool.portCode = portDef;
	}

	/**
	 * 
	 * 归还链接对象
	 * 
	 * @param obj
	 *            归还的socket
	 */
	public static synchronized void checkIn(DatagramSocket obj) {
		// A socket that is not in the pool is ignored.
		ObjectStatus os = mapSocket.get(obj);
		if (os != null) {
			os.setFree();
		}
	}

	/**
	 * 当有空闲socket时，返回空闲socket；没有则创建一个新的
	 * 
	 * @return
	 */
	public static synchronized DatagramSocket checkOut() throws RuntimeException {
		DatagramSocket obj = null;
		ObjectStatus os = null;
		// ConcurrentHashMap has no fixed iteration order, so which free socket comes back is not
		// determined.
		for (DatagramSocket objTemp : mapSocket.keySet()) {
			os = mapSocket.get(objTemp);
			if (os.validate()) {
				obj = objTemp;
				os.setBusy();
				return obj;
			}
		}
		int port = SocketPool.nextPort();
		obj = null;
		try {
			// If the chosen port is already bound, this throws and is turned into RpcException; no
			// other port is tried.
			obj = new DatagramSocket(port);
		} catch (SocketException e) {
			e.printStackTrace();
			LOGGER.error("[SocketException :]" + e.getMessage());
			throw new RpcException(RpcMsg.RPC_SOCKET_IO_ERR);
		}
		mapSocket.put(obj, new ObjectStatus(port).setBusy());
		LOGGER.warn("[SocketPool add object DatagramSocket("+port+")]");
		
		return obj;
	}
	
	public static int nextPort(){
		// Locks the same class monitor as the static synchronized checkIn and checkOut.
		synchronized(SocketPool.class){
			portCode++;
			// Wraps back above the base port, e.g. 65535 goes to 65536 and then to 25001, never to
			// 25000.
			if(portCode > 65535){
				portCode = portDef + 1;
			}
			return portCode;
		}
	}

	

	/**
	 * 对象状态
	 */
	static class ObjectStatus {
		/**
		 * 状态
		 */
		private boolean status = true;
		private int port;

		public ObjectStatus(int port) {
			this.port = port;
		}
		
		public int getPort(){
			return this.port;
		}

		public ObjectStatus setFree() {
			status = true;
			return this;
		}

		public ObjectStatus setBusy() {
			status = false;
			return this;
		}

		/**
		 * 检查对象状态是否空闲
		 * 
		 * @return
		 */
		public boolean validate() {
			return status;
		}

	}

	

}
