/*
 * Serves train data held by the Train singleton to callers and drives its file-download timers.
 * Most getters pass Train's lists and maps straight through. The station lookups pick an IStopTime
 * either from a key in Train's concur map or from the current entry of the sequence selector. The
 * per-station getters then read Train's per-stop caches for that station, merging the caches of
 * every stop but the last when the station's tele code is "AAA". setAdjust hands adjustment data
 * to a batch or single adjuster on the same Train, while removeBaseTask and runTimerTask edit and
 * walk Train's ordered download-timer list, which loopFileTaskTimer runs on the singleton.
 */
package com.rallelin.zcapi.service;

import com.talterex.LogUtil;
import com.rallelin.zcapi.Sequence;
import com.rallelin.zcapi.Train;
import com.rallelin.zcapi.adjust.AdjustBatch;
import com.rallelin.zcapi.adjust.AdjustSingle;
import com.rallelin.zcapi.filetask.timer.AbstractTimer;
import com.rallelin.zcapi.filetask.timer.GetTimerBase;
import com.rallelin.zcapi.filetask.timer.GetTimerBm;
import com.rallelin.zcapi.model.AdjustInfo;
import com.rallelin.zcapi.model.Eticket;
import com.rallelin.zcapi.model.GsInfo;
import com.rallelin.zcapi.model.PassInfo;
import com.rallelin.zcapi.model.SeatArea;
import com.rallelin.zcapi.model.SeatTickets;
import com.rallelin.zcapi.model.SeatType;
import com.rallelin.zcapi.model.StopTime;
import com.rallelin.zcapi.model.TickeType;
import com.rallelin.zcapi.model.TrainDir;
import com.rallelin.zcapi.model.TrainSeat;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.task.param.InterfaceParam.IStopTime;
import com.rallelin.zcrpc.task.progress.impl.IFileProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DbService {

	private final static String TAG = "DbService";
	
	private Train train;
	/**
	 * Created on the first getInstance call and reused after that; the constructor binds it to
	 * Train.getInstance(), so every caller of DbService works on one Train.
	 */
	private static DbService service;
	
	public static DbService getInstance() {
		if(service == null) {
			service = new DbService();
		}
		return service;
	}
	
	private DbService() {
		train = Train.getInstance();
	}
	
	public TrainDir getTrainDir() {
		return train.getTrainDir();
	}
	
	public List<String> getStationNames() {
		return train.getStationNames();
	}
	
	public List<String> getTelCodes() {
		return train.getTelCodes();
	}
	
	/**
	 * 获取所有停靠站的映射
	 * @return
	 */
	public ConcurrentHashMap<String, String> getMapStopTimes() {
		return train.getMapStopTime();
	}
	
	/**
	 * 获取所有停靠站点
	 * @return
	 */
	public List<IStopTime> getStopTimes() {
		return train.getStopTimes();
	}
	
	public IStopTime getConcurStopTime() {
		return train.getConcurStopTime();
	}
	
	/**
	 * 获取下载对应车站
	 * @param key
	 * @return
	 */
	public IStopTime getDownloadStation(String key) {
		
		// The key names a download, such as "gs_info", and the concur map turns it into a tele
		// code; the first stop whose tele code equals it is returned. A key with no entry leaves
		// code null, so nothing matches and null is returned.
		String code = train.getConcurMap().get(key);
		for(IStopTime st : train.getStopTimes()) {
			if(code != null && code.equals(st.getTeleCode())) {
				return st;
			}
		}
		
		return null;
	}
	
	/**
	 * 获取下载车站
	 * @return
	 */
	public IStopTime getDownloadStation() {
		
		// Null is returned when there is no sequence, no selector or no current selection.
		if(train.getSequence() == null || train.getSequence().getSelector() == null
				|| train.getSequence().getSelector().current() == null) {
			return null;
		} 
		
		Sequence.StationDown sd = (Sequence.StationDown)train.getSequence().getSelector().current();
		
		int num = sd.getStationNo();
		// Scans from the last stop backwards. On a matching stop number, a true status returns
		// that stop and a false status returns the stop before it: with stops numbered 1 to 5 in
		// order and a false status for 3, stop 2 comes back. A false status on the first stop has
		// no predecessor, so the scan ends and null is returned.
		for(int i=train.getStopTimes().size()-1; i>=0; i--) {
			IStopTime st = train.getStopTimes().get(i);
			if(num == Integer.valueOf(st.getNo())) {
				if(sd.isStatus()) {
					return st;
				} else {
					if((i-1) >= 0) {
						return train.getStopTimes().get(i-1);
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * 获取车次座席
	 * @return
	 */
	public List<SeatType> getSeatTypes() {
		return train.getSeatTypes();
	}
	public ConcurrentHashMap<String, String> getMapSeatTypes() {
		return train.getMapSeatType();
	}
	
	/**
	 * 获取车票类型
	 * @return
	 */
	public List<TickeType> getTickeTypes() {
		return train.getTickeTypes();
	}
	public ConcurrentHashMap<String, String> getMapTickeTypes() {
		return train.getMapTicketType();
	}
	
	/**
	 * 空调标识
	 * @return
	 */
	public List<TrainSeat> getTrainSeats() {
		return train.getTrainSeats();
	}
	
	
	/**
	 * Returns a map whose "stopTime" holds the station found for "gs_info", possibly null, and
	 * whose "data" holds that station's cached entries, or an empty list when no station is found.
	 */
	public HashMap<String, Object> getGsInfos() {
		HashMap<String, Object> result = new HashMap<String, Object>();
		List<GsInfo> infos = new ArrayList<GsInfo>();
		IStopTime st = this.getDownloadStation("gs_info");
		if(st == null) {
			infos = new ArrayList<GsInfo>();
		} else {
			infos = this.getGsInfos(st);
		}
		result.put("stopTime", st);
		result.put("data", infos);
		return result;
	}
	
	/**
	 * 获取缓存的挂失信息
	 * @param info
	 * @return
	 */
	public List<GsInfo> getGsInfos(IStopTime info) {
		
		List<GsInfo> lists = new ArrayList<GsInfo>();
		List<GsInfo> infos = null;
		// The "AAA" tele code collects the entries of every stop except the last one into a new
		// list, in stop order, because the loop stops at size-1. Any other code reads only that
		// stop's entry and gives an empty list when it has none.
		if(info.getTeleCode().equals("AAA")) {
			for(int i=0; i<train.getStopTimes().size()-1; i++) {
				IStopTime st = train.getStopTimes().get(i);
				infos = train.getGsInfos().get(st);
				if(infos != null) {
					lists.addAll(infos);
				}
			}
			return lists;
		} 
		infos = train.getGsInfos().get(info);
		if(infos == null) {
			infos = new ArrayList<GsInfo>();
		}
		return infos;
		
	}
	
	/**
	 * 获取缓存的电子票信息
	 * @return
	 */
	public HashMap<String, Object> getEtickets() {
		HashMap<String, Object> result = new HashMap<String, Object>();
		List<Eticket> infos = new ArrayList<Eticket>();
		// Same "stopTime"/"data" shape as getGsInfos(), looked up with the "eticket_seat" key.
		IStopTime st = this.getDownloadStation("eticket_seat");
		if(st == null) {
			infos = new ArrayList<Eticket>();
		} else {
			infos = this.getEtickets(st);
		}
		result.put("stopTime", st);
		result.put("data", infos);
		return result;
	}
	
	/**
	 * 获取缓存的电子票信息
	 * @param info
	 * @return
	 */
	public List<Eticket> getEtickets(IStopTime info) {
		
		List<Eticket> lists = new ArrayList<Eticket>();
		List<Eticket> infos = null;
		// Same merge-or-lookup as getGsInfos(IStopTime), over Train's e-ticket cache.
		if(info.getTeleCode().equals("AAA")) {
			for(int i=0; i<train.getStopTimes().size()-1; i++) {
				IStopTime st = train.getStopTimes().get(i);
				infos = train.getEtickets().get(st);
				if(infos != null) {
					lists.addAll(infos);
				}
			}
			return lists;
		} 
		infos = train.getEtickets().get(info);
		if(infos == null) {
			infos = new ArrayList<Eticket>();
		}
		return infos;
		
	}
	
	public HashMap<String, Object> getPassInfos() {
		HashMap<String, Object> result = new HashMap<String, Object>();
		List<PassInfo> infos = new ArrayList<PassInfo>();
		// Same "stopTime"/"data" shape as getGsInfos(), looked up with the "pass_infor_2011_07"
		// key.
		IStopTime st = this.getDownloadStation("pass_infor_2011_07");
		if(st == null) {
			infos = new ArrayList<PassInfo>();
		} else {
			infos = this.getPassInfos(st);
		}
		result.put("stopTime", st);
		result.put("data", infos);
		return result;
	}
	
	/**
	 * 获取不发旅客信息
	 * @return
	 */
	public List<PassInfo> getPassInfos(IStopTime info) {
		
		List<PassInfo> lists = new ArrayList<PassInfo>();
		List<PassInfo> infos = null;
		// Same merge-or-lookup as getGsInfos(IStopTime), over Train's pass-info cache.
		if(info.getTeleCode().equals("AAA")) {
			for(int i=0; i<train.getStopTimes().size()-1; i++) {
				IStopTime st = train.getStopTimes().get(i);
				infos = train.getPassInfos().get(st);
				if(infos != null) {
					lists.addAll(infos);
				}
			}
			return lists;
		} 
		infos = train.getPassInfos().get(info);
		if(infos == null) {
			infos = new ArrayList<PassInfo>();
		}
		return infos;
		
	}
	
	public HashMap<String, Object> getSeatList() {
		HashMap<String, Object> result = new HashMap<String, Object>();
		List<SeatTickets> infos = new ArrayList<SeatTickets>();
		// Unlike the other map getters, the station comes from the sequence selector, and the data
		// does not depend on it: the whole seat list is returned.
		IStopTime st = this.getDownloadStation();
		infos = train.getSeatList();
		result.put("stopTime", st);
		result.put("data", infos);
		return result;
	}
	
	/**
	 * 上铺区域
	 * @return
	 */
	public List<SeatArea> getUpSeatAreas(IStopTime info) {
		
		List<SeatArea> lists = new ArrayList<SeatArea>();
		List<SeatArea> infos = null;
		// Same merge-or-lookup as getGsInfos(IStopTime), over Train's per-station seat areas.
		if(info.getTeleCode().equals("AAA")) {
			for(int i=0; i<train.getStopTimes().size()-1; i++) {
				IStopTime st = train.getStopTimes().get(i);
				infos = train.getStationSeatAreas().get(st);
				if(infos != null) {
					lists.addAll(infos);
				}
			}
			return lists;
		} 
		infos = train.getStationSeatAreas().get(info);
		if(infos == null) {
			infos = new ArrayList<SeatArea>();
		}
		return infos;
	}
	
	/**
	 * 正晚点调整区域
	 * @return
	 */
	public List<SeatArea> geWhole_seat_area() {
		return train.getSeatAreas();
	}
	
	/**
	 * 获取各个文件下载对象
	 * @param key
	 * @return
	 */
	public IFileProgress getFileDownloadFprog(String key) {
		return train.getFprog().get(key);
	}
	
	/**
	 * 设置正晚点调整参数
	 * @param info
	 */
	public void setAdjust(AdjustInfo info) throws RuntimeException {
		// Type 2 goes to the batch adjuster and type 1 to the single-stop adjuster, each created
		// new and working on the shared Train; any other type throws RpcException.
		if(info.getType() == 2) {
			new AdjustBatch(train).setAdjust(info);
		} else if(info.getType() == 1) {
			new AdjustSingle(train).setAdjust(info);
		} else {
			throw new RpcException("调整参数有误,正晚点调整失败");
		}
	}
	
	/**
	 * 获取正晚点调整的数据
	 * @param info
	 * @return
	 */
	public AdjustInfo getAdjust(IStopTime info) {
		return train.getAdjust(info);
	}
	
	
	/**
	 * 取消定时器
	 */
	public void removeBaseTask() {
		boolean ret = false;
		// Removes only the first GetTimerBase found; ret stays false when the list has none.
		for(int i=0; i<train.getDownloadTimer().size(); i++) {
			AbstractTimer task = train.getDownloadTimer().get(i);
			if(task instanceof GetTimerBase) {
				ret = train.getDownloadTimer().remove(task);
				break;
			}
		}
		
		LogUtil.i(TAG, "removeBaseTask result：" + ret);
		List<AbstractTimer> alts = train.getDownloadTimer();
		// With one timer or none left, relinking is skipped. Otherwise each GetTimerBm gets its
		// previous and next timers in list order, with null at either end: in a list of three, the
		// first gets (null, second) and the middle one gets both neighbours.
		if(alts.size() > 1) {
			// 重新串联剩余的业务定时器
			for(int i=0; i<alts.size(); i++) {
				AbstractTimer task = alts.get(i);
				if(task instanceof GetTimerBm) {
					AbstractTimer pre = null;
					AbstractTimer next = null;
					if((i-1) >= 0) {
						pre = alts.get(i-1);
					} 
					if((i+1) < alts.size()) {
						next = alts.get(i+1);
					}
					alts.get(i).setNextTimer(pre, next);
				}
			}	
			LogUtil.i(TAG, "removeBaseTask 任务串联成功");
		}
	}
	
	/**
	 * 启动定时器任务
	 */
	public void runTimerTask() {
		// Refreshes the last stop time first, so the stop-time check below compares against the
		// current value.
		train.updateLastStopTime();
		for(int j=0; j<train.getDownloadTimer().size(); j++) {
			AbstractTimer task = train.getDownloadTimer().get(j);
			AbstractTimer pre = task.topTimer();
			// Walks the timers in list order and stops at the first one that may not run yet. That
			// is either a timer after the first whose topTimer() reports isRun_status() false, or
			// one for which StopTime.compare(lastStopTime, stopTime()) is positive. The walk also
			// stops after the first timer whose runTimerTask() returns true.
			if((j > 0 && !pre.isRun_status()) || 
					(train.getLastStopTime() != null && 
						StopTime.compare(train.getLastStopTime(), task.stopTime()) > 0)) {
				break;
			} 
			if(task.runTimerTask()) {
				break;
			}
		}
	}
	
	/**
	 * 启动定时器任务
	 */
	public static Runnable loopFileTaskTimer = new Runnable() {
		@Override
		public void run() {
			// Each run performs one timer walk on the singleton through runTimerTask().
			DbService.getInstance().runTimerTask();
		}
	};
}
