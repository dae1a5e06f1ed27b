/*
 * Singleton UDP endpoint with an unbound socket for sending and a socket bound to the local poll
 * port for receiving. The destination address is resolved from the shared network info into a
 * static field. send writes bytes to that address on the GPRS port, and receive blocks for one
 * datagram and trims trailing zero bytes. The constructor opens both sockets and resolves the
 * address, and resetUdpServer and resetInetaddress redo parts of that when the network info
 * changes. isPingServer returns true without any test, while isPingServer2 runs the system ping
 * command.
 */
package com.rallelin.zc.control.socket;

import com.rallelin.zc.control.session.MessageInform;
import com.rallelin.zc.domain.NetInfo;
import com.rallelin.zc.log.LogWrite;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Date;

/**
 * 功能: UDP协议服务连接类，应用UDP服务
 */
public class UdpClient {

	/** 单例实现的类的静态实例 */
	private static UdpClient udp = null;
	/** 主类名 */
	private static String packageName = UdpClient.class.toString();
	/** 接收默认超时时间 */
	private static int RECEIVE_TIMEOUT = 30000;
	/** 发送默认超时时间 */
	private static int SEND_TIMEOUT = 15000;
	/** 接收默认最大尝试次数 */
	private static int RECEIVE_MAXTRIES = 3;
	/** 收发数据流 */
	private DatagramSocket sendDs = null, receiveDs = null;
	/** IP地址 */
	private static InetAddress INETADDRESS = null;

	/**
	 * 获得单例
	 * 
	 * @return
	 */
	public static UdpClient getInstance() {
		synchronized (UdpClient.class) {
			if (udp == null) {
				udp = new UdpClient();
			}
			return udp;
		}
	}

	/**
	 * 返回是否通过ping指定的服务器（始终返回true）
	 * 
	 * @param time
	 *            ping时间(单位秒)
	 * @return boolean（true有效；false无效）
	 */
	public static boolean isPingServer(int time) {
		// The network info is fetched and discarded. The result is always true, so send never
		// counts a failed check.
		MessageInform.getInstance().getNetInfo();
		return true;
	}

	/**
	 * 关闭
	 */
	public void close() {
		// Sockets that failed to open are skipped.
		if (sendDs != null) {
			sendDs.close();
		}
		if (receiveDs != null) {
			receiveDs.close();
		}
	}

	/**
	 * 关闭接收
	 */
	public void closeReceive() {
		receiveDs.close();
	}

	/**
	 * 关闭发送
	 **/
	public void closeSend() {
		sendDs.close(); // 释放端口
	}

	public DatagramSocket getReceiveDs() {
		return receiveDs;
	}

	public DatagramSocket getSendDs() {
		return sendDs;
	}

	/**
	 * 返回接收通道的超时时间，出错时返回-1
	 * 
	 * @return
	 */
	public int getSoTimeout(String operateType) {
		try {
			// operateType is ignored; the timeout always comes from the receive socket, which must
			// already exist.
			return receiveDs.getSoTimeout();
		} catch (SocketException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * 返回发送或接收通道，并设置超时时间
	 * 
	 * @return
	 * @throws SocketException
	 */
	public DatagramSocket getSocket(String flag) throws SocketException {
		DatagramSocket socket = null;
		// Any flag other than "send" selects the receive socket, and flag must be non-null.
		if (flag.equals("send")) {
			socket = sendDs;
		} else {
			socket = receiveDs;
		}
		// The send socket gets SEND_TIMEOUT (15000 ms) and the receive socket gets RECEIVE_TIMEOUT
		// (30000 ms). Any flag other than "send" returns the receive
		// socket.
		socket.setSoTimeout(flag.equals("send") ? SEND_TIMEOUT : RECEIVE_TIMEOUT);
		return socket;
	}

	/**
	 * 返回是否通过ping指定的服务器<br>
	 * <p>
	 * 用ping判断应用服务器是否有效
	 * 
	 * @param time
	 *            ping时间(单位秒)
	 * @return boolean（true有效；false无效）
	 */
	public boolean isPingServer2(final int time) {
		NetInfo netInfo = MessageInform.getInstance().getNetInfo();
		final Runtime runtime = Runtime.getRuntime();
		boolean Status = false;
		// One echo request (-c 1) with a deadline of time seconds (-w), in Linux iputils syntax,
		// sent to the GPRS server address.
		String cmd = "ping -c 1 -w " + time + " " + netInfo.getGprsServer_ip();
		BufferedReader br = null;
		Process p = null;
		try {
			p = runtime.exec(cmd);
			if (p == null) {
				return Status;
			}
			br = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String tmpL = null;
			while ((tmpL = br.readLine()) != null) {
				// A reply line contains "bytes from" after the packet size. idx > 0 requires some
				// text before the match, which such a line has.
				int idx = tmpL.indexOf("bytes from");
				if (idx > 0) {
					Status = true;
					break;
				}
			}
		} catch (Exception e) {
			Status = false;
			e.printStackTrace();
		}
		// Cleanup runs after both the success and exception paths. destroy ends the ping process
		// if it is still running.
		try {
			if (br != null) {
				br.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (p != null) {
			p.destroy();
		}
		return Status;
	}

	/**
	 * 接收数据
	 * 
	 * @return byte[] 接收数据（去掉末尾的0字节），出错时返回{-1}
	 */
	public byte[] receive() {
		// A fresh 4096-byte buffer each call; a longer datagram is cut to 4096 bytes by
		// DatagramPacket.
		byte buf[] = new byte[4096];
		DatagramPacket dp = new DatagramPacket(buf, buf.length);
		try {
			if (receiveDs == null) {
				// Binds the poll port on demand if the constructor or reset did not leave a
				// receive socket.
				receiveDs = new DatagramSocket(MessageInform.getInstance().getNetInfo().getLocalhostPollPort());
			}
			receiveDs.receive(dp);
		} catch (Exception e) {
			e.printStackTrace();
			// The single byte -1 is the error marker handed back to callers.
			return new byte[] { -1 };
		}
		// Scans the whole 4096-byte buffer from its end, not dp.getLength(), back to the last
		// non-zero byte. Payload {1,2,3} stops at i = 2 and gives 3 bytes; zero bytes at the end
		// of a payload are dropped, and an all-zero payload gives i = -1 and an empty array.
		int i = dp.getData().length - 1;
		while ((i >= 0) && (dp.getData()[i] == 0)) {
			i--;
		}
		byte[] bt = new byte[i + 1];
		System.arraycopy(dp.getData(), 0, bt, 0, i + 1);
		return bt;
	}

	/**
	 * 如果服务器地址有变化 重置InetAddress IP地址
	 * 
	 * @param netInfo
	 */
	public void resetInetaddress(NetInfo netInfo) {
		// On an unknown host, the stack trace is printed and the previous INETADDRESS stays in
		// use.
		try {
			// 获得 发送地址:端口号
			INETADDRESS = InetAddress.getByName(netInfo.getGprsServer_ip());
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 如果服务器地址有变化 修改监听端口 重置InetAddress IP地址，始终返回-1
	 */
	public int resetUdpServer() {
		// 网络信息
		NetInfo netInfo = MessageInform.getInstance().getNetInfo();
		// 输出日志，更新后的服务连接信息
		String log = "netInfo.getGprsApn()=" + netInfo.getGprsApn() + ";netInfo.getGprsNetType()="
				+ (int) netInfo.getGprsNetType() + ";netInfo.getGprsServer_ip()=" + netInfo.getGprsServer_ip()
				+ ";netInfo.getGprsPort()=" + netInfo.getGprsPort() + ";netInfo.getTrsServer_ip()="
				+ netInfo.getTrsServer_ip() + ";netInfo.getTrsPort()=" + netInfo.getTrsPort()
				+ ";netInfo.getLocalhostPollPort()=" + netInfo.getLocalhostPollPort()
				+ ";netInfo.getLocalhostPushPort()=" + netInfo.getLocalhostPushPort() + ".";
		// Logs every connection setting before rebinding, using the same format as the
		// constructor.
		LogWrite.writeLog("udp", 1, packageName, "resetUdpServer", 0, log);
		try {
			// Binds a receive socket to the current poll port and then re-resolves the server
			// address. Failures are only printed, and the method returns -1 in every case.
			receiveDs = new DatagramSocket(netInfo.getLocalhostPollPort());
			try {
				// 获得 发送地址:端口号
				INETADDRESS = InetAddress.getByName(netInfo.getGprsServer_ip());
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * 发送数据
	 * 
	 * @param data
	 *            byte[] 发送数据
	 * @return 0:发送成功; -1:发送失败; 其他:ping失败次数
	 */
	public int send(byte[] data) {
		NetInfo netInfo = MessageInform.getInstance().getNetInfo();
		// Because isPingServer always returns true, the loop breaks on its first pass, i stays 0,
		// and a successful send returns 0. The limit of 3 would only matter if the check could
		// fail.
		int i = 0;
		while (true) {
			// 判断ip是否有效
			if (!isPingServer(2)) {
				i++;
				if (i >= 3) {
					return i;
				}
			} else {
				break;
			}
		}
		// INETADDRESS is static and set by the constructor or the reset methods. The destination
		// port comes from the network info at call time.
		DatagramPacket dp = new DatagramPacket(data, data.length, INETADDRESS, netInfo.getGprsPort());
		try {
			System.out.println("发送开始: " + new Date().toString());
			sendDs.send(dp);
		} catch (IOException e) {
			// Any IOException from the socket gives -1, which is distinct from the success value
			// 0.
			return -1;
		}
		return i;
	}

	public void setReceiveDs(DatagramSocket receiveDs) {
		this.receiveDs = receiveDs;
	}

	public void setSendDs(DatagramSocket sendDs) {
		this.sendDs = sendDs;
	}

	/** 设置接收超时时间（未实现） */
	public void setSoTimeout(int value) {
	}

	/**
	 * 构造方法
	 * 
	 */
	private UdpClient() {
		// 网络信息
		NetInfo netInfo = MessageInform.getInstance().getNetInfo();
		// 输出日志，加载后的服务连接信息
		String log = "netInfo.getGprsApn()=" + netInfo.getGprsApn() + ";netInfo.getGprsNetType()="
				+ (int) netInfo.getGprsNetType() + ";netInfo.getGprsServer_ip()=" + netInfo.getGprsServer_ip()
				+ ";netInfo.getGprsPort()=" + netInfo.getGprsPort() + ";netInfo.getTrsServer_ip()="
				+ netInfo.getTrsServer_ip() + ";netInfo.getTrsPort()=" + netInfo.getTrsPort()
				+ ";netInfo.getLocalhostPollPort()=" + netInfo.getLocalhostPollPort()
				+ ";netInfo.getLocalhostPushPort()=" + netInfo.getLocalhostPushPort() + ".";
		// Records the loaded connection settings once, when the singleton is first created.
		LogWrite.writeLog("udp", 1, packageName, "UdpClient", 0, log);
		// If creating sendDs throws, receiveDs and INETADDRESS are left unset. receive() can still
		// bind the poll port later on demand.
		try {
			// 1、获得数据流
			sendDs = new DatagramSocket();
			// 绑定Poll接收端槽
			receiveDs = new DatagramSocket(netInfo.getLocalhostPollPort());
			try {
				// 2、获得 发送地址:端口号
				INETADDRESS = InetAddress.getByName(netInfo.getGprsServer_ip());
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}

	}

}
