/*
 * A background thread with one shared instance that blocks on UdpClient.receive and sorts each
 * datagram. A first byte of -1 is reported as local error 4. At least 46 bytes (30-byte GPRS
 * header plus 16-byte packet head) goes to a RunnableReceiveMain on the RELEASE-POOL. Shorter data
 * is reported as error 5. Reports go through MessageInform.notify, reusing one CommandResult. Any
 * exception, such as an empty array, ends the loop.
 */
package com.rallelin.zc.control.task;

import com.rallelin.zc.control.session.ControlManage;
import com.rallelin.zc.control.session.MessageInform;
import com.rallelin.zc.control.socket.UdpClient;
import com.rallelin.zc.domain.CommandResult;

public class ReleaseReceive extends Thread {

	private static ReleaseReceive releaseReceive;

	private ReleaseReceive() {
	}

	public static ReleaseReceive getInstance() {
		synchronized (ReleaseReceive.class) {
			if (releaseReceive == null)
				releaseReceive = new ReleaseReceive();
			return releaseReceive;
		}
	}

	@Override
	public void run() {
		CommandResult commandResult = new CommandResult();
		MessageInform messageInform = MessageInform.getInstance();
		while (!(Thread.currentThread().isInterrupted())) {
			try {
				byte[] receiveByte = UdpClient.getInstance().receive();
				boolean isNotify = true;
				if (receiveByte[0] == -1) {
					commandResult.setLocalErrorNo(4);
				} else if (receiveByte.length >= 46) {
					RunnableReceiveMain runnableReceiveMain = new RunnableReceiveMain();
					runnableReceiveMain.setReceiveByte(receiveByte);
					ControlManage.poolMap.get("RELEASE-POOL").threadPool
							.execute(runnableReceiveMain);
					isNotify = false;
				} else {
					isNotify = true;
					commandResult.setLocalErrorNo(5);
				}
				// 通知
				if (isNotify)
					messageInform.notify(commandResult);
			} catch (Exception e) {
				Thread.currentThread().interrupt();
			}
		}
		Thread.currentThread().interrupt();
	}

	public void shutdownReleasReceive() {
		new Thread() {
			@Override
			public void run() {
				if (releaseReceive != null) {
					releaseReceive.interrupt();
					releaseReceive = null;
				}
			}
		}.start();
	}
}
