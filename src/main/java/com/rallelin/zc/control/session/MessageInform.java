/*
 * Holds process-wide session state as a singleton: outgoing and incoming command sessions,
 * file-transfer sessions keyed by task id with a matching vector of task ids, two bounded
 * verification queues, a verification map, and the current network and train info. As an
 * Observable, it broadcasts each command result to registered observers through notify. clear
 * resets the command and file-transfer state but carries over file transfers for the "mobile"
 * table. Other classes read the network info from here when building sockets.
 */
package com.rallelin.zc.control.session;

import com.rallelin.zc.domain.CommandResult;
import com.rallelin.zc.domain.CommandSession;
import com.rallelin.zc.domain.FileSession;
import com.rallelin.zc.domain.NetInfo;
import com.rallelin.zc.domain.TrainInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;

public class MessageInform extends Observable {

	/** 单例实现的类的静态实例 */
	private static MessageInform sender = null;
	// 默认服务数据等级
	public static int MSG_GRADE = 1;
	// 默认从主系统服务
	public static int MSG_RUN = 0;

	/**
	 * 传输文件任务ID
	 */
	private Vector<Integer> fileSessionTaskIdVector = new Vector<Integer>();

	/**
	 * 获得单例
	 * 
	 * @return
	 */
	public static MessageInform getInstance() {
		// Locking on the class makes creation happen once even under concurrent first calls.
		synchronized (MessageInform.class) {
			if (sender == null)
				sender = new MessageInform();
			return sender;
		}
	}

	/**
	 * 清空所有表、列表（保留表名为mobile的文件传送任务）
	 */
	public void clear() {
		// Works through the singleton; because the constructor is private, this is the same object
		// as this.
		MessageInform ms = getInstance();
		// The mobile sessions are copied out before the maps are cleared so they can be put back.
		// Keying by task id collapses any duplicates.
		Map<Integer, FileSession> temp = new HashMap<Integer, FileSession>();
		for (FileSession fileSession : sendFileSessionMap.values())
			if (fileSession.getFileDef().getTable_name().equals("mobile"))
				temp.put(fileSession.getTaskId(), fileSession);
		ms.getSendCommandSessionMap().clear();// 主动发送的真实命令请求的信息列表
		ms.getReceiveCommandSessionMap().clear();// 被动接收请求的信息列表
		ms.getSendFileSessionMap().clear();// 文件传送的信息列表
		ms.getFileSessionTaskIdVector().clear();// 传输文件任务ID
		// Each kept session goes back into both the map and the task-id vector, so the two stay in
		// step. The verification queues and map, the net info and the train info are left
		// untouched.
		for (FileSession fileSession : temp.values()) {
			ms.getSendFileSessionMap().put(fileSession.getTaskId(), fileSession);
			ms.getFileSessionTaskIdVector().add(fileSession.getTaskId());
		}
	}

	public Vector<Integer> getFileSessionTaskIdVector() {
		return fileSessionTaskIdVector;
	}

	public NetInfo getNetInfo() {
		return netInfo;
	}

	public ConcurrentHashMap<Integer, CommandSession> getReceiveCommandSessionMap() {
		return receiveCommandSessionMap;
	}

	public ConcurrentHashMap<Integer, CommandSession> getSendCommandSessionMap() {
		return sendCommandSessionMap;
	}

	public ConcurrentHashMap<Integer, FileSession> getSendFileSessionMap() {
		return sendFileSessionMap;
	}

	public TrainInfo getTrainInfo() {
		return trainInfo;
	}

	public ConcurrentHashMap<String, FileSession> getVerFileSessionMap() {
		return verFileSessionMap;
	}

	/**
	 * Capacity is 300: offer returns false and put blocks once it is full.
	 */
	public ArrayBlockingQueue<FileSession> getVerFileSessionQueue() {
		return verFileSessionQueue;
	}

	public ArrayBlockingQueue<FileSession> getVerFileSessionQueueWriteFile() {
		return verFileSessionQueueWriteFile;
	}

	// 通知
	public void notify(CommandResult commandResult) {
		// notifyObservers does nothing unless setChanged was called first. Holding the monitor
		// keeps the pair together when several threads report results.
		synchronized (this) {
			setChanged();
			notifyObservers(commandResult);
		}
	}

	/**
	 * These setters swap the whole object; callers that fetched the old map, vector or queue
	 * through a getter keep working on the old one.
	 */
	public void setFileSessionTaskIdVector(Vector<Integer> fileSessionTaskIdVector) {
		this.fileSessionTaskIdVector = fileSessionTaskIdVector;
	}

	public void setNetInfo(NetInfo netInfo) {
		this.netInfo = netInfo;
	}

	public void setReceiveCommandSessionMap(ConcurrentHashMap<Integer, CommandSession> receiveCommandSessionMap) {
		this.receiveCommandSessionMap = receiveCommandSessionMap;
	}

	public void setSendCommandSessionMap(ConcurrentHashMap<Integer, CommandSession> sendCommandSessionMap) {
		this.sendCommandSessionMap = sendCommandSessionMap;
	}

	public void setSendFileSessionMap(ConcurrentHashMap<Integer, FileSession> sendFileSessionMap) {
		this.sendFileSessionMap = sendFileSessionMap;
	}

	public void setTrainInfo(TrainInfo trainInfo) {
		this.trainInfo = trainInfo;
	}

	public void setVerFileSessionMap(ConcurrentHashMap<String, FileSession> verFileSessionMap) {
		this.verFileSessionMap = verFileSessionMap;
	}

	public void setVerFileSessionQueue(ArrayBlockingQueue<FileSession> verFileSessionQueue) {
		this.verFileSessionQueue = verFileSessionQueue;
	}

	public void setVerFileSessionQueueWriteFile(ArrayBlockingQueue<FileSession> verFileSessionQueueWriteFile) {
		this.verFileSessionQueueWriteFile = verFileSessionQueueWriteFile;
	}

	/**
	 * 主动发送的真实命令请求的信息列表
	 */
	private ConcurrentHashMap<Integer, CommandSession> sendCommandSessionMap = new ConcurrentHashMap<Integer, CommandSession>();

	/**
	 * 被动接收请求的信息列表
	 */
	private ConcurrentHashMap<Integer, CommandSession> receiveCommandSessionMap = new ConcurrentHashMap<Integer, CommandSession>();

	/**
	 * 文件传送的信息列表
	 */
	private ConcurrentHashMap<Integer, FileSession> sendFileSessionMap = new ConcurrentHashMap<Integer, FileSession>();

	/**
	 * 文件验证队列
	 */
	private ArrayBlockingQueue<FileSession> verFileSessionQueue = new ArrayBlockingQueue<FileSession>(300);

	/**
	 * 文件验证队列(此队列用来处理需要保存到硬盘的文件)
	 */
	private ArrayBlockingQueue<FileSession> verFileSessionQueueWriteFile = new ArrayBlockingQueue<FileSession>(300);

	/** 网络信息 */
	private NetInfo netInfo = new NetInfo();

	/** 车次信息 */
	private TrainInfo trainInfo = new TrainInfo();

	/**
	 * 文件验证列表
	 */
	private ConcurrentHashMap<String, FileSession> verFileSessionMap = new ConcurrentHashMap<String, FileSession>();

	/**
	 * Instance fields declared below the methods are still initialised before this constructor
	 * body runs. As a result, every map, queue and info object is non-null from the first
	 * getInstance.
	 */
	private MessageInform() {
	}
}
