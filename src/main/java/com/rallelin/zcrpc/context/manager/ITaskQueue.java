/*
 * Contract for a bounded queue of one file type: it reports running and timed-out counts, checks
 * existence and capacity by task name, finds a session by name, and builds a new session from a
 * callback and file body.
 */
package com.rallelin.zcrpc.context.manager;

import com.rallelin.zcrpc.common.BmType;
import com.rallelin.zcrpc.task.param.FileBody;

public interface ITaskQueue<T, C> {

	/*
	 * 当前任务的类型
	 */
	BmType.FileType fileType();

	/*
	 * 当前队列是否有正在进行的文件传输任务
	 */
	boolean isHasRuningTask();

	/*
	 * 当前队列中正在进行的任务
	 */
	int currentRuningTaskNum();

	/*
	 * 当前队列中超时的任务
	 */
	int currentTimeoutedTaskNUm();

	/*
	 * 此任务在队列中是否存在
	 */
	boolean existTask(String taskName);

	/*
	 * 检查当前队列是否满
	 */
	boolean isFulled(String taskName);

	/*
	 * 返回队列中正在运行的会话
	 */
	T getTask(String filetaskname);

	/*
	 * 设置队列长度
	 */
	void setQueueLength(int length);

	/*
	 * 新生成一个任务task
	 */

	T getTask(C callback, FileBody file) throws RuntimeException;

}
