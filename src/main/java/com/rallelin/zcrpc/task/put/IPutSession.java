/*
 * A file session on the upload side. It adds window planning and tracking, plus a blocking
 * response call, to the base file-session contract.
 */
package com.rallelin.zcrpc.task.put;

import com.rallelin.zcrpc.task.InterfaceTask;
import com.rallelin.zcrpc.task.ResWindows;

public interface IPutSession extends InterfaceTask.IFileSession {
	/*
	 * 开窗策略
	 */
	ResWindows strategyWindows(int actionNum, int taskBlkNum);

	String asynResponse() throws RuntimeException;
	
	boolean isWindowsListFinished();
	
	boolean isContainInWindowsList(int actionNum);
}
