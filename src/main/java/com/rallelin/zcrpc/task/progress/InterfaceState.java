package com.rallelin.zcrpc.task.progress;

import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.task.InterfaceTask;
import com.rallelin.zcrpc.task.constant.JobState;
import com.rallelin.zcrpc.task.constant.ProgressState;
import com.rallelin.zcrpc.task.param.InterfaceParam;
import com.rallelin.zcrpc.task.progress.view.IViewProgress;

import java.util.Date;

/**
 * 上传阶段视图进度百分比
 */
public class InterfaceState {

	/**
	 * 进度百分比属性
	 */
	public interface IPercent {

		/**
		 * 
		 * @return 当前任务的进度状态
		 */
		ProgressState taskStatus();

		/**
		 * 
		 * @return 是否已经超时
		 */
		boolean hasTimeouted();

		/**
		 * 
		 * @return 超时阀值，如果已经拥有该属性可以提前判定
		 */
		int timeoutTime();

		/**
		 * 
		 * 获取已完成的文件片数量
		 */
		int completedNum();

		/**
		 * 总共的文件片数量
		 */
		int sumBlkNum();

		/**
		 * 获取指定流水号的块是否已经传输完成
		 * 
		 * @param index 块流水号
		 * @return true表示该位下面的文件片已经传输完成
		 */
		boolean isBlkFinished(int index);

		/**
		 * 更新文件管理
		 * 
		 * @param index 块流水号
		 */
		void updatePercent(int index);

		/**
		 * 剩余多少块没有传输完成
		 */
		int leftBlockNum();

		/**
		 * 
		 * @return true已经完成
		 */
		boolean isFinished();
	}

	/**
	 * 断点续传的Epoint属性
	 * 
	 */
	public interface IBreakpoint {

		/**
		 * 创建EPoint文件
		 */
		byte[] createEpointByteArrayUpdate();

		/**
		 * 创建EPoint文件头文件
		 */
		void createHeadByteArray(final InterfaceParam.IFileContext fileContext, int dataLength, int windowSize);

		/**
		 * 初始化epoint文件
		 * 
		 * @param fileContext
		 */
		void initEpoint(InterfaceParam.IFileContext fileContext);

		/**
		 * 回溯断点文件进度，并执行校验
		 * @param data
		 * @param fileContext
		 * @param windows
		 * @param validate
		 * @throws RpcException
		 */
		void validatePoint(byte[] data, InterfaceParam.IFileContext fileContext, InterfaceTask.CallbackWindows windows,
				IValidate validate) throws RpcException;

		/**
		 * 
		 * @param head
		 * @param lackSequenceIds
		 * @param completedNum
		 * @param sumBlkNum 应该传输的对象数量
		 */
		void backEpoint(byte[] head, byte[] lackSequenceIds, int completedNum, int sumBlkNum);

		/**
		 * 断点续传接口，校验断点文件与本次续传内容是否一致
		 */
		interface IValidate {
			/**
			 * 
			 * @param data 调用的实际参跟断点文件内容校验
			 * @param fileContext 
			 * @return true表示校验通过
			 */
			boolean isCheckPass(byte[] data, InterfaceParam.IFileContext fileContext);
		}

	}

	/**
	 * 同步百分比以及任务进度的接口函数
	 */
	public interface ISyncState {
		/**
		 * 
		 * @param taskSize 最大执行任务数量
		 * @param fileAttribute 文件属性
		 * @param viewProgress 进度包装
		 * @param stopTime 停止时间
		 */
		void initTask(int taskSize, InterfaceParam.IFileAttribute fileAttribute, IViewProgress viewProgress,
				InterfaceParam.IStopTime stopTime);

		/**
		 * 
		 * @param actionDate 作业开始执行时间
		 */
		void setActionDate(Date actionDate);

		/**
		 * 
		 * @param fileSize 将要操作的文件大小
		 */
		void setFileSize(int fileSize);

		/**
		 * 
		 * @param aveRate
		 */
		void setAveRate(float aveRate);

		/**
		 * 
		 * @param jobState 任务状态
		 * @param state 当前进度
		 * @param errCode 错误代码
		 * @param viewProgress 进度包装
		 */
		void synTaskState(JobState jobState, ProgressState state, int errCode, IViewProgress viewProgress);
		
		/**
		 * 
		 * @return 将文件状态信息转换为字符串
		 */
		public String fileProgressToString();
	}
	
	/**
	 * 超时判定
	 *
	 */
	public interface ITimeout {

		/**
		 * 判断是否发生超时
		 * @return true则表示超时了
		 */
		boolean hasTimeouted(TaskState taskState);

		/**
		 * 根据文件块数量计算超时阀值，每20块增加1分钟
		 * 
		 * @param fileBlkNum 文件块数量
		 * @return 当前对象
		 */
		ITimeout setTimeoutTime(int fileBlkNum);

		/**
		 * 超时阀值(毫秒)
		 */
		int timeoutTime();

	}
}
