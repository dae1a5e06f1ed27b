/*
 * Carries the state of one RPC call as named entries in a concurrent map, with typed setters and
 * getters over fixed keys. The constructor stamps the start time and command, setTaskCmd then
 * derives or assigns a task ID and attaches the session, and initFile and initFileDef add
 * file-transfer state. Task IDs pack command, group and a rolling context counter into one decimal
 * int with a random sign, and getFileTaskIdByID reads the group back out. The constructor and the
 * generic attribute methods first call RpcFilter.checkContext with the user name.
 */
package com.rallelin.zcrpc.context;

import com.rallelin.zcrpc.RpcFilter;
import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.protocol.constant.CommCmd;
import com.rallelin.zcrpc.protocol.udpclient.CmdSession;
import com.rallelin.zcrpc.task.InterfaceTask;
import com.rallelin.zcrpc.task.ResWindows;
import com.rallelin.zcrpc.task.param.FileBody;

import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class RpcContext implements Cloneable {
	private static final String START_DATE = "start_date";
	private static final String TASK_ID = "task_id";
	private static final String CMD_NO = "cmd_no";
	private static final String CMD_SESSION = "cmd_session";

	private static final String SEND_BODY_LOG = "send_body_log";
	private static final String RECIEVE_BODY_LOG = "recieve_body_log";
	private static final String TAG_BODYS = "tag_bodys";
	private static final String BLOCK_DATA_WINDOWS = "block_data_windows";
    private static final String FILE_TASK_ID = "file_task_id";
    private static final String FILE_TASK_NAME = "file_task_name";

	private static final String FILE_BODY ="file_body";
	private static final String RES_WINDOWS ="res_windows";
	private static final String FILE_BODY_LOG ="file_body_log";
	
	/**
	 * Decimal place values for task IDs: 100,000 per group and 100,000,000 per command.
	 */
	private static final int MODE_GROUP = 100000;
	private static final int MODE_CMD = MODE_GROUP*1000;
	private static final RpcFilter FILTER = RpcFilter.RPCFILTER;
	/**
	 * Shared by every context and changed only under ID_LOCK; starts at a random value in 1..9996.
	 */
	private static Integer id = new Random().nextInt(9996)+1;   //标记流程ID
	private static final Object ID_LOCK = new Object();
	
	/**
	 * ConcurrentHashMap rejects null keys and values, so passing null to any setter throws
	 * NullPointerException.
	 */
	private ConcurrentHashMap<String, Object> context = new ConcurrentHashMap<String, Object>();

	private AtomicInteger taskTimes = new AtomicInteger(0); //连接次数

	public RpcContext(CommCmd.Cmd cmdNo,String userName ) {
		context.put(START_DATE, System.currentTimeMillis());
		FILTER.checkContext(userName);
		setCmdNo(cmdNo);
	}

	public void addAttribute(String key,Object value,String userName)throws RuntimeException{
		FILTER.checkContext(userName);
		context.put(key, value);
	}
	public Object getAttribute(String key,String userName)throws RuntimeException{
		FILTER.checkContext(userName);
		return context.get(key);
	}

	/**
	 * The ID comes from createTaskId using the type of the stored command, so the constructor's
	 * setCmdNo must already have run.
	 */
	public void setTaskCmd(int group, CmdSession cmdSession) {
		setTaskId(createTaskId(getCmdNo().getCmdType(), group));
		setCmdSession(cmdSession);
	}

	public void setTaskCmd(CmdSession cmdSession, int taskId) {
		setTaskId(taskId);
		setCmdSession(cmdSession);
	}
	
	/**
	 * fileBody must be non-null because its log text is read here; that log is stored as a String
	 * taken at this moment.
	 */
	public void initFile(int fileTaskId,String fileTaskName,FileBody fileBody,List<ICmdBody> tagBodys){
		setFileTaskID(fileTaskId);
		setFileTaskName(fileTaskName);
		setFileBody(fileBody);
		setFileBodyLog(fileBody.fileBodyLog().toString());
		setTagBodys(tagBodys);
	}

	public void initFileDef(ResWindows resWindows, InterfaceTask.IBlockWindows blockWindows) {
		setResWindows(resWindows);
		setBlockWindows(blockWindows);
	}

	@Override
	public Object clone() {
		RpcContext o = null;
		try {
			// super.clone copies fields shallowly, so the clone shares the taskTimes counter with
			// the original; only the map is replaced.
			o = (RpcContext) super.clone();
			o.context = new ConcurrentHashMap<String, Object>();
			// The clone gets a fresh start time and copies only the command, task ID and file
			// entries; the session, windows and body logs are not carried over, and a missing file
			// task ID turns into a new random one.
			o.context.put(START_DATE, System.currentTimeMillis());
			o.setCmdNo(getCmdNo());
			o.setTaskId(getTaskId());
	    	o.initFile(getFileTaskId(),getFileTaskName(),getFileBody(),getTagBodys());
	    	
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}
	
	public void setTaskId(int taskId) {
		context.put(TASK_ID, taskId);
	}

	public void setCmdNo(CommCmd.Cmd cmdNo) {
		context.put(CMD_NO, cmdNo);
	}

	public void setCmdSession(CmdSession cmdSession) {
		context.put(CMD_SESSION, cmdSession);
		cmdSession.createTime();
	}
	
	public void setTagBodys(List<ICmdBody> tagBodys){
		context.put(TAG_BODYS, tagBodys);
	}
	
	public void setBlockWindows(InterfaceTask.IBlockWindows blockDataWindows){
		context.put(BLOCK_DATA_WINDOWS, blockDataWindows);
	}
	
	public void countTaskTimes() {
		taskTimes.incrementAndGet();
	}
	
	public void setFileTaskID(int fileTaskId){
		context.put(FILE_TASK_ID, fileTaskId);
	}
	
	public void setFileTaskName(String fileTaskName){
		context.put(FILE_TASK_NAME,fileTaskName);
	}
	
	public void setFileBody(FileBody fileBody){
		context.put(FILE_BODY,fileBody);
	}
	
	public void setResWindows(ResWindows resWindows){
		context.put(RES_WINDOWS,resWindows);
	}
	
	public void setFileBodyLog(String fileBodyLog){
		context.put(FILE_BODY_LOG,fileBodyLog);
	}
	
	public void setSendBodyLog(String bodyLog){
		context.put(SEND_BODY_LOG,bodyLog);
	}
	
	public void setRecieveBodyLog(String bodyLog){
		context.put(RECIEVE_BODY_LOG,bodyLog);
	}


	public long getStartDate() {
		return (long) context.get(START_DATE);
	}
	
	public int getTaskId() {
		return (int)context.get(TASK_ID);
	}
	
	public CommCmd.Cmd getCmdNo() {
		return (CommCmd.Cmd) context.get(CMD_NO);
	}
	
	public CmdSession getCmdSession() {
		return (CmdSession) context.get(CMD_SESSION);
	}
	@SuppressWarnings("unchecked")
	public List<ICmdBody> getTagBodys(){
		return (List<ICmdBody>) context.get(TAG_BODYS);
	}
	
	/**
	 * A linear scan returning the first body whose tag matches, or null; the tag bodies must
	 * already be set or the loop throws NullPointerException.
	 */
	public ICmdBody getCmdBodyByTagValue(short tagValue){
	        ICmdBody temp_Body = null;
	        for (ICmdBody iCmdBody : getTagBodys()) {
	        	if(tagValue == iCmdBody.getTag()){
	        		temp_Body = iCmdBody;
	        		break;
	        	}
			}
	        return temp_Body;
	}
	
	public InterfaceTask.IBlockWindows getBlockWindows(){
		return (InterfaceTask.IBlockWindows) context.get(BLOCK_DATA_WINDOWS);
	}

	public int getTaskTimes(){
		return taskTimes.intValue();
	}
	
	public int getFileTaskId(){
		// Without a stored ID, each call draws a fresh value in 2..996 and does not store it, so
		// two calls can differ.
		if(context.get(FILE_TASK_ID) == null){
			return (new Random().nextInt(995)+2);// 随机区间：[2~996]
		}else{
			return (int) context.get(FILE_TASK_ID);
		}
	}

	public String getFileTaskName(){
		return (String) context.get(FILE_TASK_NAME);
	}
	
	public FileBody getFileBody(){
		return (FileBody) context.get(FILE_BODY);
	}
	
	public ResWindows getResWindows(){
		return (ResWindows) context.get(RES_WINDOWS);
	}
	
	public int getTermWaitTime(){
		ResWindows resWindows = getResWindows();
		// With no response window, both the wait time and the window count are zero.
		if (resWindows == null) return 0;
		return resWindows.waitTime();
	}
	
	public int getTermWindowsNum(){
		ResWindows resWindows = getResWindows();
		if (resWindows == null) return 0;
		return resWindows.windowsNum();
	}
	
	public String getFileBodyLog(){
		return (String) context.get(FILE_BODY_LOG);
	}
	
	public String getSendBodyLog(){
		return (String) context.get(SEND_BODY_LOG);
	}
	
	public String getRecieveBodyLog(){
		return (String) context.get(RECIEVE_BODY_LOG);
	}
	/**
	 * Steps the shared counter down by 3..9 and restarts at a random value in 1..9996 at zero. randomFlag
	 * then adds 0..9 ten-thousands, e.g. 9,996 - 5 + 30,000 = 39,991.
	 */
	private static int nextContextId() {
		int contextId = 0;
		synchronized (ID_LOCK) {
			int orderRandom = new Random().nextInt(7) + 3;
			id -= orderRandom;
			if (id <= 0)
				id = new Random().nextInt(9996) + 1;
			contextId = id;
		}
//		过程ID随机
		return randomFlag(contextId);
	}
	
	private final static int randomFlag(int contextId) {
		return new Random().nextInt(10) * 10000 + contextId;
	}
	
	/**
	 * Task IDs pack fields in decimal: command × 100,000,000, plus group × 100,000, plus a context
	 * ID that stays below 100,000. For example, type 2, group 5 and
	 * context 39,991 give 200,539,991.
	 */
	int createTaskId(int cmdType, int groupId) {
		// Type 3 draws -20..21: values 1..20 give a positive ID with that multiple of 100,000,000,
		// 21 gives a positive ID with no command part, and -20..0 give a negative one; for example
		// -4, group 2 and context 39,991 yield -400,239,991.
		if (cmdType == 3) {
			int cmdRandom = randomInt(-20, 42);
			return (cmdRandom >= 1 ? 1 : -1)
					* (MODE_CMD * Math.abs(cmdRandom == 21 ? 0 : cmdRandom)
						+ groupId * MODE_GROUP + nextContextId());
		}
		
		// signRandom is -2..1: 0 and -2 keep the plain command part with signs +1 and -1, while -1
		// and 1 add 10 to the command type and act as the sign themselves; for example type 2,
		// value -1, group 5 and context 39,991 give -1,200,539,991.
		int signRandom = randomInt(-2, 4);
		int sign = signRandom == 0 ? 1 : (signRandom == -2 ? -1 : signRandom);
		if (signRandom != -1 && signRandom != 1)
			return sign * (cmdType * MODE_CMD + groupId * MODE_GROUP + nextContextId());
		
		return signRandom
				* ((cmdType + 10) * MODE_CMD + groupId * MODE_GROUP
					+ nextContextId());
	}

	/**
	 * Drops the context part and keeps three digits of group: 200,539,991 gives 2005 % 1000 = 5; a
	 * negative ID gives a negative group because Java integer division truncates toward zero.
	 */
	public int getFileTaskIdByID(int id) {
		return id / MODE_GROUP % 1000;
	}

	private final int randomInt(int bound, int range) {
		return new Random().nextInt(range) + bound;
	}
	
}
