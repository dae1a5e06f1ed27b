/*
 * Holds the one process-wide logged-in user as a lazily created singleton, seeded from the
 * registered rpc-train_info data or else from placeholder values. userLogin calls the remote login
 * and rejects a terminal clock more than three minutes off the server. On the first success it
 * records the train, writes the user cache file, loads the timetable and starts the DbService
 * timer tasks. userLogout and dbczLogin require an active login and change the shared user only
 * after a zero return code; the static helpers read that same user through getInstance.
 */
package com.rallelin.zcapi;

import com.alibaba.fastjson.JSONObject;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.register.bus.Table;
import com.rallelin.utils.DateHelper;
import com.rallelin.zcapi.filetask.timer.GetTimerBase;
import com.rallelin.zcapi.model.StopTime;
import com.rallelin.zcapi.model.TrainDir;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.DbService;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.model.StartTrain;

import java.util.Date;

public class LoginUser {

	public static final String TRAIN_INIT_CLEAR = "train-init-clear";
	//前置用户登录标识
	public static final String LOGIN_USER_INIT = "login-user-init";
	//TRAIN缓存KEY
	public static final String API_TRAIN="api-train";
	/**
	 * Compared against the absolute terminal-to-server skew; 3*60*1000 = 180000 ms.
	 */
	private static final int ERROR_VALUE=3*60*1000;
	public final static String LOGIN_USER_NAME_DEF="虚拟用户Admin";
	public final static String LOGIN_USER_LJ_DEF="虚拟路局X";
	public final static String TRAIN_NO_DEF="1234567890ab";
	public final static String LOGIN_USER_NO_DEF="19012345678";
	public final static String LOGIN_USER_KYD_DEF="虚拟客运段KYD";
	static ILogUtils LOGGER = LogFactory.getLogger(LoginUser.class);
	private static volatile LoginUser loginU;
	/**
	 * Placeholder identity, the same values setDefaultUser restores; it stays in use when no
	 * stored user is found at startup.
	 */
	private User user = new User("虚拟车次W000", "19700101",
			LOGIN_USER_NAME_DEF, LOGIN_USER_NO_DEF, LOGIN_USER_KYD_DEF, LOGIN_USER_LJ_DEF, TRAIN_NO_DEF);

	private Train train() {
		return Train.getInstance() ;
	}
	private LoginUser(){}
	/**
	 * Double-checked locking: the volatile field publishes the instance only after its stored
	 * user, if any, has been set, so other threads never see a half-built one.
	 */
	public static LoginUser getInstance()  {
		if (loginU == null) {
			synchronized (LoginUser.class) {
				if (loginU == null) {
					LoginUser lu= new LoginUser();
					Object obj = Table.callData("rpc-train_info", LOGIN_USER_INIT);
					if(obj!=null)
						lu.setUser((User)obj);
					LOGGER.info("init loginUser info default.....");
					loginU=lu;
				}
			}
		}
		return loginU;
	}


	/**
	 * @return the user
	 */
	public User getUser() {
		return this.user;
	}

	/**
	 * @param user the user to set
	 */
	private void setUser(User user) {
		this.user = user;
	}
	/*判断终端机器时间与服务器时间偏差是否超过3分钟*/
	private final void deviationTime(int timeDeviation,Date serverDate) throws RuntimeException{
		// The caller clamps the skew to plus or minus Integer.MAX_VALUE, so Math.abs cannot
		// overflow here; the user is reset before the exception leaves.
		if (Math.abs(timeDeviation)>ERROR_VALUE){
			loginU.setDefaultUser();
			String logTime= DateHelper.getNowDate();//日志时间
			String logTime2= DateHelper.getStringByDate("yyyy-MM-dd HH:mm:ss", serverDate);
			throw new BusinessException(RpcMsg.BM_SERVER_TIME_CHECK_ERR.getCode(),
					RpcMsg.BM_SERVER_TIME_CHECK_ERR.getMessage()+"\n终端机时间:"+logTime+"\n服务器时间:"+logTime2);
		}
	}
	
	/*登陆验证*/
	public RpcResponse userLogin(User u, boolean dbcz,String token) throws  RuntimeException {
		 String msg = null;
		 Train train = train();

	     long reqDate=System.currentTimeMillis(); 
	     RpcResponse res = new ZcService().login(u, dbcz, token);
	     //计算用户登录请求服务器花费时间
	     long costTime=(System.currentTimeMillis()-reqDate)/2;
	     if (res.getRetcode() == 0) {
			JSONObject json = (JSONObject)res.getResponseBody();
			int time_t = json.getInteger("time_t");
			Date loginDate=new Date(reqDate+costTime);//开始登陆时间点
			// time_t is in seconds; it is widened to long before multiplying by 1000 so the
			// product cannot overflow an int.
			Date serverDate=new Date((long)time_t*1000);//服务器时间
			// Positive when the terminal is ahead of the server, and clamped so that even a very
			// large gap fits in an int.
			int timeDeviation=(int)Math.max(-Integer.MAX_VALUE, Math.min(Integer.MAX_VALUE, loginDate.getTime()-serverDate.getTime())); //  获取时间偏差值
			// Throws before any session field is written, so a rejected clock leaves only the
			// placeholder user.
			deviationTime(timeDeviation,serverDate);
			
			// Only the first successful login fills in the session; a repeat login while already
			// logged in keeps the existing train and start date and does not start the timers
			// again.
			if (!loginU.getUser().isLogin()) {
				loginU.getUser().setTrainCode(u.getTrainCode());
				loginU.getUser().setStartDate(u.getStartDate());
				loginU.getUser().setLogin(true);
				loginU.getUser().setDbczLogin(dbcz);
				loginU.getUser().setLoginDate(loginDate);
				loginU.getUser().setServerDate(serverDate);
				loginU.getUser().userToCacheFile(API_TRAIN, null);
				train.setStartTrain(new StartTrain(loginU.getUser().getTrainCode(), loginU.getUser().getStartDate()));
				//加载前置时刻表信息,开启DbService定时任务
				GetTimerBase timer = new GetTimerBase(train, StopTime.DEFAULT);
				timer.loginOnload();
				DbService.getInstance().runTimerTask();
			} 

			msg = "[login train info:]" + train.getTrainInfoLog();
			LOGGER.info(msg);
		} else {
			// Any non-zero return code drops back to the placeholder user, even if a login was
			// active.
			loginU.setDefaultUser();
		}

		return res;
	}

	/*签退*/
	public RpcResponse userLogout(String logoutreason) throws RuntimeException {
		String msg = null;
		
		// Fails before any remote call when there is no session to sign out.
		if (!loginU.getUser().isLogin()) {
			throw new BusinessException(RpcMsg.BM_LOGOUTUSER_CHECK_ERR);
		}
		RpcResponse res = new ZcService().logout(loginU.getUser().getTrainCode(),
				loginU.getUser().getStartDate(), logoutreason);
		if (res.getRetcode() == 0) {
			msg = "[logout susess train info:]" + train().getTrainInfoLog();
			LOGGER.info(msg);
			// On success the registered train info is cleared and the user reset to placeholders
			// before the train cache is cleared, so an exception from that last step cannot undo
			// the logout.
			Table.callData("rpc-train_info", TRAIN_INIT_CLEAR);
			loginU.setDefaultUser();
			try {
				//清空车次信息失败时忽略
				train().trainClear(API_TRAIN);
			}catch(Exception ex){}
		}
		return res;
	}

	/*动车所登陆*/
	public RpcResponse dbczLogin(String txid, String serialno,
			String eventId, String password) throws RuntimeException {
		String msg = null;
		// Needs an existing train login, whose train code and start date are sent with the depot
		// credentials.
		if (!loginU.getUser().isLogin()) {
			throw new BusinessException(RpcMsg.BM_DBCZ_LOGINUSER_CHECK_ERR);
		}
		RpcResponse res = new ZcService().dbczLogin(loginU.getUser().getTrainCode(),
				loginU.getUser().getStartDate(), txid, serialno, eventId, password);
		if (res.getRetcode() == 0) {
			// On success the depot values replace the user's name, number and kyd code, and the
			// cache file is rewritten with them.
			loginU.getUser().setUserNanme(txid);
			loginU.getUser().setUserNo(serialno);
			loginU.getUser().setKydCode(eventId);
			loginU.getUser().setDbczLogin(true);
			loginU.getUser().userToCacheFile(API_TRAIN, null);
			msg = "[login susess train info:]" + train().getTrainInfoLog();
			LOGGER.info(msg);
		}
		return res;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		User other = (User) obj;
        return loginU.getUser().getTrainCode().equals(other.getTrainCode()) && loginU.getUser().getStartDate().equals(other.getStartDate());
	}

    /*设置缺省用户*/
	public void setDefaultUser() {
        // Clears both login flags; loginDate and serverDate keep their last values.
        loginU.getUser().setTrainCode( "虚拟车次W000");
        loginU.getUser().setStartDate("19700101");
        loginU.getUser().setUserNanme(LOGIN_USER_NAME_DEF);
        loginU.getUser().setUserNo(LOGIN_USER_NO_DEF);
        loginU.getUser().setKydCode(LOGIN_USER_KYD_DEF);
        loginU.getUser().setBrCode(LOGIN_USER_LJ_DEF);
        loginU.getUser().setTrainNo(TRAIN_NO_DEF);
        loginU.getUser().setLogin(false);
        loginU.getUser().setDbczLogin(false);
	}
	/*是否用户登录验证*/
	public static boolean isLogin(){
		// Goes through getInstance, so it works even before anything else has created the
		// singleton.
		return getInstance().getUser().isLogin();
	}
	/*起始车次验证*/
	public static void checkStartTrain(String trainc,String startd){
		// Train code is checked before start date, so a wrong train is reported even when the date
		// also differs; a null argument fails equals and throws.
		User luser = getInstance().getUser();
		if (!luser.getTrainCode().equals(trainc)) {
			LOGGER.error("[当前登乘车次不一致 traincode =]" + luser.getTrainCode());
			throw new BusinessException("[始发车次不一致,请重新登乘车次]");
		}
		if (!luser.getStartDate().equals(startd)) {
			LOGGER.error("[当前登乘日期不一致 startdate =]" + luser.getStartDate());
			throw new BusinessException("[始发日期不一致,请重新登乘车次]");
		}
	}

	/*动车所登陆验证*/
	public  static void checkDbcz()throws RuntimeException{
		/*无须动车所验证*/
	}

    /*更新用户缓存文件*/
    public static void updateUserCache(String type,TrainDir trainDir) {
		// The type and trainDir go straight to the user's own cache writer.
		getInstance().getUser().userToCacheFile(type, trainDir);
	}
	/*后台用户是否登录成功*/
	public static boolean isBackLoginUser(Train outtrain){
		// The session's train code and start date are copied into the given train only when logged
		// in; the returned flag tells the caller whether that happened.
		User user = getInstance().getUser();
		if (user.isLogin())
			outtrain.setStartTrain(new StartTrain(user.getTrainCode(),user.getStartDate()));
		return user.isLogin();
	}
	
}
