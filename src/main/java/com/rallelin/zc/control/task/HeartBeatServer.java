/*
 * A background thread with one shared instance that, every ten minutes, asks the callback
 * registered with HeartBeat to fill a command head and tag list, then runs them through
 * Command.execute as command 2309. With no callback registered it only sleeps. Any exception,
 * including the interrupt sent by shutdownHeartBeat, ends the loop; shutdown also clears the
 * instance so getInstance builds a new thread.
 */
package com.rallelin.zc.control.task;

import com.rallelin.zc.dao.iface.IheartBeatInterface;
import com.rallelin.zc.dao.impl.Command;
import com.rallelin.zc.dao.impl.HeartBeat;
import com.rallelin.zc.domain.CommandHead;
import com.rallelin.zc.domain.CommandTag;

import java.util.ArrayList;

public class HeartBeatServer extends Thread {

	private static HeartBeatServer heartBeatServer;

	private HeartBeatServer() {
	}

	public static HeartBeatServer getInstance() {
		synchronized (HeartBeatServer.class) {
			if (heartBeatServer == null)
				heartBeatServer = new HeartBeatServer();
			return heartBeatServer;
		}
	}

	@Override
	public void run() {
		while (!(Thread.currentThread().isInterrupted())) {
			try {
				IheartBeatInterface hBeatCall = HeartBeat.getInstance().getCallBack();
				if (hBeatCall != null) {
					CommandHead head = new CommandHead();
					ArrayList<CommandTag> tagList = new ArrayList<CommandTag>();
					hBeatCall.callBackHeardBeat(head, tagList);
					// Set after the callback so the callback cannot change the command id.
					head.setCommand_id((short) 2309);
					Command myCmd = new Command();
					myCmd.execute(head, tagList);

				}
				sleep(10 * 60 * 1000L);
			} catch (Exception e) {
				Thread.currentThread().interrupt();
			}

		}
		Thread.currentThread().interrupt();
	}

	public void shutdownHeartBeat() {
		new Thread() {
			@Override
			public void run() {
				if (heartBeatServer != null) {
					heartBeatServer.interrupt();
					heartBeatServer = null;
				}
			}
		}.start();
	}
}
