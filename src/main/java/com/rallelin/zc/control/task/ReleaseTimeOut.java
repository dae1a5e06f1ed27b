/*
 * Runs a background sweep every five seconds that reports timed-out sessions held by
 * SessionManager. Each pass first turns the command sessions returned for the current slot into
 * error-11 results for MessageInform listeners and the log. It then only logs the timed-out file
 * command sessions, and finally asks SessionManager for the timed-out file sessions of the same
 * slot. The single instance comes from getInstance and, being a Thread, runs once start is called.
 * shutdownReleaseTimeOut interrupts it and clears the static field, so the next getInstance builds
 * a new instance.
 */
package com.rallelin.zc.control.task;

import com.rallelin.zc.control.param.ErrorMessage;
import com.rallelin.zc.control.session.MessageInform;
import com.rallelin.zc.control.session.SessionManager;
import com.rallelin.zc.domain.CommandResult;
import com.rallelin.zc.domain.CommandSession;
import com.rallelin.zc.log.LogWrite;

import java.util.ArrayList;
import java.util.List;

public class ReleaseTimeOut extends Thread {
	private static ReleaseTimeOut releaseTimeOut = null;

	private static String packageName = ReleaseTimeOut.class.toString();
	/**
	 * Pause between sweeps, in milliseconds: 5000.
	 */
	private static int sleepLong =  1000 * 5;

	private ReleaseTimeOut() {
	}

	// 唯一实例（单例模式）
	public static ReleaseTimeOut getInstance() {
		synchronized (ReleaseTimeOut.class) {
			if (releaseTimeOut == null)
				releaseTimeOut = new ReleaseTimeOut();
			return releaseTimeOut;
		}
	}

	@Override
	public void run() {
		MessageInform msgInform = MessageInform.getInstance();
		
		List<CommandSession> cmdList=new ArrayList<CommandSession>();
		// The slot index runs 1, 2, ... 6. It reaches 7 after the sixth sleep and is reset, so the
		// seventh pass uses slot 1 again.
		int index=0;
		while (!Thread.currentThread().isInterrupted()) {
			try {
				//处理命令处理超时
				try {
					Thread.sleep(sleepLong);
					index++;
					if(index==7)
						index=1;
				} catch (InterruptedException e1) {
					// Restores the interrupt flag that sleep cleared, then leaves the loop at
					// once.
					e1.printStackTrace();
					Thread.currentThread().interrupt();
					break;
				}
				//命令状态，命令分段
				cmdList=SessionManager.getReceiveTimeOutCmdSession(index);
				for(CommandSession cmd:cmdList){
					CommandResult cmdResult = new CommandResult();
					// Error 11 is always reported to listeners here, while the log line below uses
					// the session's own error number.
					cmdResult.setLocalErrorNo(11);
					cmdResult.setLocalErrorMsg(ErrorMessage.ERROR_INFO_MAP.get(11));
					cmdResult.setLocalState(cmd.getTaskState());
					cmdResult.setRemoteState(cmd.getReceiveMsgHead().getState());
					cmdResult.setTaskId( cmd.getTaskId());
					cmdResult.setCommandId(cmd.getSendMsgHead().getCommand_id());
					cmdResult.setRespCommandId(cmd.getReceiveMsgHead().getCommand_id());
					msgInform.notify(cmdResult);
					String msg = "TaskId=" + cmd.getTaskId()+
					";"+"表名="+ cmd.getTableName()+
					";"+"文件名=" + cmd.getFileName()+
					";"+"CommandId=" + cmd.getSendMsgHead().getCommand_id() +
					";"+"ERROR_INFO" + ErrorMessage.ERROR_INFO_MAP.get((int) cmd.getErrorNumber()) + 
					";"+"cmd.getTaskTimes()=" + cmd.getTaskTimes() +
					"().";
					LogWrite.writeLog("udp",1, packageName,
							"getReceiveTimeOutCmdSession",
							cmd.getErrorNumber(), msg);
				}
				//文件处理命令超时
				cmdList=SessionManager.getReceiveTimeOutFileCmdSession();
				for(CommandSession cmd:cmdList){
					String msg = "TaskId=" + cmd.getTaskId()+
					";"+"表名="+ cmd.getTableName()+
					";"+"CommandId=" + cmd.getSendMsgHead().getCommand_id() +
					";"+"ERROR_INFO" + ErrorMessage.ERROR_INFO_MAP.get((int) cmd.getErrorNumber()) + 
					";"+"cmd.getTaskTimes()=" + cmd.getTaskTimes() +
					"().";
					LogWrite.writeLog("udp",1, packageName,
							"getReceiveTimeOutFileCmdSession",
							cmd.getErrorNumber(), msg);
				}
				// The returned value is not used here.
				SessionManager.getReceiveTimeOutFileSession(index);
			} catch (Exception ex) {
				// Any other failure sets the interrupt flag, so the while test ends the loop
				// before the next sweep.
				Thread.currentThread().interrupt();
			}
		}
		Thread.currentThread().interrupt();
	}
	
	public void shutdownReleaseTimeOut()
	{
		new Thread() {
			public void run() {			
				// Runs on a separate thread. After the static field is cleared, getInstance
				// returns a fresh, unstarted instance.
				if(releaseTimeOut!=null){
					releaseTimeOut.interrupt();
					releaseTimeOut=null;
				}
			}		
		}.start();
	}

}
