/*
 * Runs one request-and-reply exchange over TCP with ConstantsUtil.SOCKET_SERVER and reports
 * replies and failures to SubmitReceiver by broadcast. The constructor picks the port from flag
 * and connects at once through conn() on the caller's thread. Send() wraps a UTF-8 message in a
 * binary frame and writes it on the shared output stream. run(), on this thread, reads the reply
 * as hex text until an end marker or a 60-second limit, broadcasts the decoded data or an error
 * JSON, and closes the socket. client, the streams and flag are shared by all of these methods.
 */
package com.talnolia.toa.trainoffice2.net;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.DealByteFunction;
import com.talnolia.toa.trainoffice2.utils.LogUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：Socket TCP连接
 */
public class SocThread extends Thread {
	private String TAG = "socket thread";
	public Socket client = null;
	BufferedReader in;
	private DataOutputStream outByte;
	SharedPreferences sp;
	Context ctx;

	InputStream is = null;// 从tcp接收数据
	public boolean isRun = true;// 是否接受数据

	private String TAG1 = "===Send===";
	DealByteFunction dealFun = null;

	public boolean isContinueLink = false;// 是否继续连接

	/**
	 * Replaced by ConstantsUtil.SOCKET_PORT_2 in the constructor whenever flag is not 1.
	 */
	private int port = ConstantsUtil.SOCKET_PORT_1;// 连接端口

	SharePrefBaseData sharePrefBaseData = null;
	int flag = 0;// 1表示 location.server 广播，其他表示 KYGL.4G 广播
	public SocThread(Context ctx, int flag) {
		try {
			this.ctx = ctx;
			isRun = true;// 连接服务器的标志位
			Log.e(TAG, "创建线程socket");
			dealFun = new DealByteFunction();
			isContinueLink = true;
			sharePrefBaseData = new SharePrefBaseData(ctx);
			this.flag = flag;
			if (flag != 1) {
				port = ConstantsUtil.SOCKET_PORT_2;
			}
			conn();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 函数：连接服务器 连接后获取输入输出流
	 */
	public void conn() {
		Log.e(TAG, "测试错误数据005");
		try {
			Log.e(TAG, "连接中……");

			// If the connect throws, client keeps its old value (null on the first call), and
			// run() and Send() test for null to call conn() again.
			client = new Socket(ConstantsUtil.SOCKET_SERVER, port);// 并配置服务器端的端口号

			Log.e(TAG, "连接成功");

			// 获取输入输出流
			in = new BufferedReader(new InputStreamReader(
					client.getInputStream()));

			outByte = new DataOutputStream(client.getOutputStream());

			Log.e(TAG, "输入输出流获取成功");

		} catch (UnknownHostException e) {// 连接服务器
			Log.e(TAG, "连接错误" + "UnknownHostException 重新获取");
			e.printStackTrace();
			// Retries once, and only while isContinueLink is true. It is true only from the
			// constructor until run() starts.
			if (isContinueLink) {
				isContinueLink = false;
				conn();
			}
		} catch (IOException e) {
			// Other I/O failures are only logged; no retry is made here.
			Log.e(TAG, "连接服务器io错误");
			e.printStackTrace();
		} catch (Exception e) {// 连接服务器
			Log.e(TAG, "连接服务器错误" + "Exception" + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		// 接受数据
		// 获取当前系统时间戳
		long semm1 = System.currentTimeMillis();
		// 接收到的数据

		List<Byte> receiveBytes = new ArrayList<Byte>();
		// Hex text from every read is appended here, so an end marker split between two reads is
		// still found once its second half arrives.
		String receivedString = "";
		try {
			do {

				long semm2 = System.currentTimeMillis();
				Log.e(TAG, "实时接受数据-run-测试错误数据001");

				isContinueLink = false;// 已经连接好 连接好不需要重新连接
				Log.e(TAG, "实时接受数据-run-测试错误数据002");

				if (client != null) {

					Log.e(TAG, "实时接受数据-run-测试错误数据003");
					Log.e(TAG, "实时接受数据-run-2.检测数据");
					is = client.getInputStream();
					byte[] buffer = new byte[1024 * 40];
					Log.e(TAG, "实时接受数据-run-测试错误数据103");
					// Reads at most 1024 bytes per pass even though the buffer holds 40 KB. The
					// call blocks until data arrives, the stream fails or the 60-second limit runs out.
					long remain = 60 * 1000 - (System.currentTimeMillis() - semm1);
					// The value is clamped to at least 1 because a timeout of 0 would make read
					// wait without limit; for example, at 59 900 ms elapsed remain is 100, and at
					// 60 050 ms it is -50 and becomes 1.
					client.setSoTimeout((int) Math.max(remain, 1));
					int size;
					try {
						size = is.read(buffer, 0, 1024);// 将接收到的数据放入缓冲
					} catch (SocketTimeoutException e) {
						size = -1;// reaches the 60-second check below
					}
					Log.e(TAG, "实时接受数据-run-is.read(- size:" + size);

					String printStr = dealFun.printHexString(buffer, size);// 接收到的数据
					Log.e(TAG, "实时接受数据-run-is.read(- printStr:" + printStr);

					receivedString += printStr;

					// 收到结束标记 ab8bab8b 时表示数据接收完毕
					int end =  0;
					// The end marker is matched in the hex text, and every occurrence is removed
					// from the text received so far.
					if(receivedString.indexOf("ab8bab8b") != -1) {
						receivedString = receivedString.replace("ab8bab8b", "");
						Log.e("ql_526_json","---------------------------");
						end = 1;
					}

					if (end == 1) {
						try {

								LogUtil.logInfo(this.getClass(), receivedString);// 打印数据日志
								// The marker-free hex text is converted by dealReceiveMsgToData,
								// and that result, not the hex, goes out in the "data" extra.
								receivedString = dealFun
										.dealReceiveMsgToData(receivedString,
												true);
								Log.e(TAG,
										"001采用广播的形式发送数据receivedString:msgStr:"
												+ receivedString);
								Intent i = new Intent();

								if(flag==1)
								{
									i.setAction("location.server");
								}
								else
								{
									i.setAction("KYGL.4G");
								}
								
								// Setting the component makes the intent explicit, so it goes to
								// SubmitReceiver in ConstantsUtil.PACKAGENAME whichever action is
								// set.
								i.setComponent(new ComponentName(
										ConstantsUtil.PACKAGENAME,
										SubmitReceiver.receiveName));
								i.putExtra("data", receivedString);
								ctx.sendBroadcast(i);

						} catch (Exception e) {
							e.printStackTrace();
						}

						isRun = false;
						isRun = false;
						// Closing and breaking here ends the thread after one reply; the 60-second
						// check below is skipped.
						close();
						break;// 停止接收服务器返回数据
					}
				} else {
					Log.e(TAG, "测试错误数据004");
					Log.e(TAG, "没有可用连接");
					// isContinueLink is already false here, so a failed conn() leaves client null
					// and the loop tries again on the next pass until the 60-second limit.
					conn();
				}
				// 判断接收数据是否大于60秒

				if (System.currentTimeMillis() - semm1 >= 60 * 1000) {
					// The 60-second limit counts from the start of run(). It is only checked after
					// a read returns; a read that blocks past the limit times out and reaches it.
					isRun = false;

					try {
						Log.e(TAG, "003采用广播的形式发送数据receivedString");
						Intent i = new Intent();

						if(flag==1)
						{
							i.setAction("location.server");
						}
						else
						{
							i.setAction("KYGL.4G");
						}
						
						i.setComponent(new ComponentName(
								ConstantsUtil.PACKAGENAME,
								SubmitReceiver.receiveName));
						// The timeout is reported with result 4004 in the same "data" extra used
						// for replies.
						i.putExtra("data", "{\"result\":\"4004\",\"error\":\"接收数据超时\"}");
						ctx.sendBroadcast(i);
					} catch (Exception e) {
						e.printStackTrace();
					}
					isRun = false;
					close();
					break;
				}
			} while (true);// 循环接收数据直至超时

		} catch (Exception e) {
			Log.e(TAG, "catch数据接收错误" + e.getMessage());
			e.printStackTrace();

			// Any exception not caught inside the loop, such as a failed read or setSoTimeout,
			// ends up here and is reported with its message before the socket is closed.
			String receiveString = "{\"result\":\"本机报错\",\"error\":\"数据接收错误"
					+ e.getMessage() + "\"}";
			try {
				Log.e(TAG, "005采用广播的形式发送数据receivedString");
				Intent i = new Intent();
				
				if(flag==1)
				{
					i.setAction("location.server");
				}
				else
				{
					i.setAction("KYGL.4G");
				}
				i.setComponent(new ComponentName(ConstantsUtil.PACKAGENAME,
						SubmitReceiver.receiveName));
				i.putExtra("data", receiveString);
				ctx.sendBroadcast(i);
			} catch (Exception ea) {
				ea.printStackTrace();
			}

			isRun = false;
			close();

		}

	}

	/**
	 * 函数：向服务器发送数据 Send 传入需要发送的数据msg
	 * 
	 * @param msg 需要发送的数据
	 * @param sdid 16进制授权码
	 * 
	 * @return 发送成功返回true
	 */
	public boolean Send(String msg, String sdid) {
		try {

			// The message is not sent on this path; after the reconnect attempt the caller has to
			// call Send() again.
			if (client == null) {
				Log.e(TAG, "client 不存在");
				conn();// 连接
				return false;
			}

			Log.e(TAG1,
					"发送" + msg + "至" + client.getInetAddress().getHostAddress()
							+ ":" + String.valueOf(client.getPort()));
			byte[] msgBytes = msg.getBytes("utf-8");
			int msgByteLen = msgBytes.length;// 数据长度
			Log.e(TAG, "数据msgBytes长度为：" + msgByteLen);

			String msgStr = dealFun.bytesToHexString(msgBytes);

			// 发送的数据为 消息头 授权码 数据长度 应用数据域 消息尾
			byte[] sendBytes = new byte[msgByteLen + 2 + 10];
			sendBytes[0] = (byte) 0xAB;// 消息头
			sendBytes[1] = (byte) 0x7B;
			sendBytes[2] = (byte) 0x00;
			sendBytes[3] = (byte) 0x14;

			// The authorization bytes are copied from offset 4, and the length bytes written later
			// at offsets 8 and 9 come after them.
			byte[] sdidBytes = dealFun.hexStringToBytes(sdid);
			String sdidStr = dealFun.printHexString(sdidBytes, 0);// 16进制数据
			Log.e(TAG, "授权码16进制sdidStr长度：" + sdidStr.length());

			for (int r = 0; r < sdidBytes.length; r++) {
				sendBytes[4 + r] = sdidBytes[r];// 授权码
			}

			// 数据长度----十六进制
			String msgByteLen2 = Integer.toHexString(msgByteLen).toString();
			Log.e(TAG, "数据长度hexLen：" + msgByteLen2);
			// Pads the length to four hex digits so it becomes two bytes; for example, 300 gives
			// "12c", then "012c", then bytes 0x01 0x2C.
			if (msgByteLen2.length() == 3) {
				msgByteLen2 = "0" + msgByteLen2;
			} else if (msgByteLen2.length() == 2) {
				msgByteLen2 = "00" + msgByteLen2;
			} else if (msgByteLen2.length() == 1) {
				msgByteLen2 = "000" + msgByteLen2;
			}

			byte[] msgByteLen2byte = dealFun.hexString2Bytes(msgByteLen2);
			String msgByteLen2str = dealFun.printHexString(msgByteLen2byte, 0);// 16进制数据
			int len2 = msgByteLen2byte.length;
			Log.e(TAG1, "msgByteLen:" + len2);
			// Only a one- or two-byte length is copied, high byte at offset 8; any other size
			// leaves offsets 8 and 9 as they are.
			if (len2 > 0) {

				if (len2 == 1) {
					sendBytes[8] = (byte) 0;
					sendBytes[9] = msgByteLen2byte[0];
				} else if (len2 == 2) {
					sendBytes[8] = msgByteLen2byte[0];
					sendBytes[9] = msgByteLen2byte[1];
				}

			}

			Log.e(TAG1, "msgByteLen:" + len2);

			for (int k = 0; k < msgBytes.length; k++) {
				sendBytes[10 + k] = msgBytes[k];// 应用数据域
			}

			// The request ends with AB 7B, while run() waits for ab8bab8b in the reply.
			sendBytes[sendBytes.length - 2] = (byte) 0xAB;// 发送结束标志
			sendBytes[sendBytes.length - 1] = (byte) 0x7B;

			Log.e(TAG, "需要发送的byte数组的数据sendBytes为：---------------------------");
			// 日志中隐藏授权码
			byte[] logBytes = sendBytes.clone();
			for (int r = 0; r < sdidBytes.length; r++) {
				logBytes[4 + r] = 0;
			}
			String sendStr = dealFun.printHexString(logBytes, 0);// 16进制数据
			Log.e(TAG, "需要发送的byte数组的数据sendBytes为sendStr：" + sendStr);

			outByte.write(sendBytes);
			outByte.flush();
			Log.e(TAG1, "发送成功");
		} catch (Exception e) {
			Log.e(TAG1, "send error");
			e.printStackTrace();
			// A failed send closes the socket and broadcasts result 9999, so any running run()
			// loop then fails on its read and ends through its own catch.
			isRun = false;

			String receiveString = "{\"result\":\"9999\",\"error\":\"发送异常"
					+ e.getMessage() + "\"}";
			try {
				Log.e(TAG, "采用广播的形式发送数据receivedString");
				Intent i = new Intent();

				if(flag==1)
				{
					i.setAction("location.server");
				}
				else
				{
					i.setAction("KYGL.4G");
				}
				i.setComponent(new ComponentName(ConstantsUtil.PACKAGENAME,
						SubmitReceiver.receiveName));
				i.putExtra("data", receiveString);
				ctx.sendBroadcast(i);

			} catch (Exception ea) {
				ea.printStackTrace();
			}

			isRun = false;
			close();
			return false;
		} finally {
			Log.e(TAG1, "发送完毕");
		}

		return true;
	}

	/**
	 * 函数：关闭连接
	 */
	public void close() {
		Log.e(TAG, "正在关闭TCP链接----------------");
		try {

			// Closes the reader, the writer and then the socket; an exception from any of them
			// skips the closes after it.
			if (client != null) {
				Log.e(TAG, "close in");
				in.close();

				Log.e(TAG, "close out");
				outByte.close();

				Log.e(TAG, "close client");
				client.close();// 关闭socket连接
			}
		} catch (Exception e) {
			Log.e(TAG, "close err");
			e.printStackTrace();
		}
	}
}
