/*
 * Holds the state of one file transfer task: a FileDef with the file's declaration and progress, a
 * RandomAccessFile handle, a map of CommandSessions keyed by integer, a bounded queue of sessions
 * to add, a map of byte arrays keyed by integer, error counters, timeouts and a batch size. The
 * two maps are ConcurrentHashMaps and the queue is an ArrayBlockingQueue, so several threads can
 * put and take entries without outside locking. The scalar fields have no such guard, and
 * fileSessionLock is only a per-instance object available for synchronizing on. Getters return the
 * live collections, so work is done on them in place.
 */
package com.rallelin.zc.domain;

import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.Date;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;

public class FileSession implements Serializable{


	private static final long serialVersionUID = 314363520284877511L;
	private int taskId ;		
	private short fileTaskState ;	    //文件任务状态
			                            //0:终端命令连接成功但，文件尚未发送
			                            //1:已发送查询命令，终端已连接,
			                            //2:已完成遗漏未下载帧的发送但，文件下载不完整，
			                            //一定时间之后，继续查询。
			                            //10:文件下载完成，可以启动对文件进行保存的线程。
			                            //20:该文件任务结束，可以删除该任务。
			                            //21:该文件任务在访问终端时，发生了IO异常
	private String fileSessionLock = new String();
	private short fileErrorNumber;      // 文件错误次数
	private int tag_compress_flag_times = 0;   //校验错误次数
	private int verFileWriteState  = 0;         //校验文件写入状态
	/**
	 * ConcurrentHashMap rejects null keys and values, and putting an existing key replaces the
	 * earlier session.
	 */
	private ConcurrentHashMap<Integer,CommandSession> cmdSessionMap =new ConcurrentHashMap<Integer, CommandSession>();      //该表的重装子线程列表
	/**
	 * Capacity is set to 100 in the instance initializer, which runs on every construction; once
	 * 100 sessions wait, put blocks and offer returns false until one is taken.
	 */
	private ArrayBlockingQueue<CommandSession> addCmdSeesionQueue ;
	/**
	 * Maps an integer key to a byte array; as with cmdSessionMap, a put on an existing key
	 * overwrites the stored array, and a null key or value throws.
	 */
	private ConcurrentHashMap <Integer,byte []>byteArrayMap = new ConcurrentHashMap<Integer,byte []>();
	private Date timeBorn = new Date();	
	private Date timeState = new Date();
	private int cmdTimeOut   ;
	private int fileTimeOut ;
	private int packageBatch ;  //每一批处理的文件帧个数
	/**
	 * Null until setRf is called; nothing here opens or closes it.
	 */
	private RandomAccessFile rf ;  //每一个表的文件，都有一个对应的随即存取文件
	/**
	 * Created eagerly, so getFileDef() returns a usable FileDef with empty strings and zero
	 * counters.
	 */
	private FileDef fileDef =new FileDef();
	
	{
		//设置队列长度
		addCmdSeesionQueue = new ArrayBlockingQueue<CommandSession>(100);  
	}
	
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public ArrayBlockingQueue<CommandSession> getAddCmdSeesionQueue() {
		return addCmdSeesionQueue;
	}
	public ConcurrentHashMap<Integer,byte[]> getByteArrayMap() {
		return byteArrayMap;
	}
	public ConcurrentHashMap<Integer,CommandSession> getCmdSessionMap() {
		return cmdSessionMap;
	}
	public int getCmdTimeOut() {
		return cmdTimeOut;
	}
	public FileDef getFileDef() {
		return fileDef;
	}
	public short getFileErrorNumber() {
		return fileErrorNumber;
	}
	public String getFileSessionLock() {
		return fileSessionLock;
	}
	public short getFileTaskState() {
		return fileTaskState;
	}
	public int getFileTimeOut() {
		return fileTimeOut;
	}
	public int getPackageBatch() {
		return packageBatch;
	}
	public RandomAccessFile getRf() {
		return rf;
	}
	public int getTag_compress_flag_times() {
		return tag_compress_flag_times;
	}
	public int getTaskId() {
		return taskId;
	}
	public Date getTimeBorn() {
		return timeBorn;
	}
	public Date getTimeState() {
		return timeState;
	}
	public int getVerFileWriteState() {
		return verFileWriteState;
	}
	public void setAddCmdSeesionQueue(ArrayBlockingQueue<CommandSession> addCmdSeesionQueue) {
		this.addCmdSeesionQueue = addCmdSeesionQueue;
	}
	public void setByteArrayMap(ConcurrentHashMap<Integer,byte[]> byteArrayMap) {
		this.byteArrayMap = byteArrayMap;
	}
	public void setCmdSessionMap(ConcurrentHashMap<Integer,CommandSession> cmdSessionMap) {
		this.cmdSessionMap = cmdSessionMap;
	}
	public void setCmdTimeOut(int cmdTimeOut) {
		this.cmdTimeOut = cmdTimeOut;
	}
	public void setFileDef(FileDef fileDef) {
		this.fileDef = fileDef;
	}
	public void setFileErrorNumber(short fileErrorNumber) {
		this.fileErrorNumber = fileErrorNumber;
	}
	public void setFileSessionLock(String fileSessionLock) {
		this.fileSessionLock = fileSessionLock;
	}
	public void setFileTaskState(short fileTaskState) {
		this.fileTaskState = fileTaskState;
	}
	public void setFileTimeOut(int fileTimeOut) {
		this.fileTimeOut = fileTimeOut;
	}
	public void setPackageBatch(int packageBatch) {
		this.packageBatch = packageBatch;
	}
	public void setRf(RandomAccessFile rf) {
		this.rf = rf;
	}
	public void setTag_compress_flag_times(int tag_compress_flag_times) {
		this.tag_compress_flag_times = tag_compress_flag_times;
	}
	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}
	public void setTimeBorn(Date timeBorn) {
		this.timeBorn = timeBorn;
	}
	public void setTimeState(Date timeState) {
		this.timeState = timeState;
	}
	public void setVerFileWriteState(int verFileWriteState) {
		this.verFileWriteState = verFileWriteState;
	}
}
