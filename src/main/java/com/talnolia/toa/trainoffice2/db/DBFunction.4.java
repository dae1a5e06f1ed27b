package com.talnolia.toa.trainoffice2.db;

import android.content.Context;
import android.util.Log;

import com.talnolia.toa.trainoffice2.baseinfo.db.BaseDBFunction;
import com.talnolia.toa.trainoffice2.entity.DianbaoEntity;
import com.talnolia.toa.trainoffice2.entity.DirectShiFaEntity;
import com.talnolia.toa.trainoffice2.entity.DirectTuZhongEntity;
import com.talnolia.toa.trainoffice2.entity.DutyCallsEntity;
import com.talnolia.toa.trainoffice2.entity.TimeOnlineEntity;
import com.talnolia.toa.trainoffice2.entity.TrainNumEntity;
import com.talnolia.toa.trainoffice2.entity.WaterTrainNumEntity;
import com.talnolia.toa.trainoffice2.entity.ZhengXinEntity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Local storage helpers for train data. Every method catches its own exceptions, so a failure
 * shows up as null, false or a partial write rather than an exception.
 */
public class DBFunction extends BaseDBFunction{

	private Context contex;

	private String tag = "DBFunction";

	/**
	 * Clears the whole water-train table and then reloads it, tagging every row with typeName.
	 * Returns the result of the last insert only. With null or empty data nothing is deleted and
	 * false is returned.
	 */
	public boolean saveWaterTrains(JSONArray datas, String typeName){
		boolean mark = false;
		try {
			if(datas != null && datas.length() > 0){
				InitServer<WaterTrainNumEntity> is = new InitServer<WaterTrainNumEntity>(contex, WaterTrainNumEntity.class);
				mark = false;
				// The per-row delete below runs after the bulk delete and removes anything still
				// left. Its failure is caught on its own so the inserts still happen.
				is.deleteTrain();
				try {
					List<WaterTrainNumEntity> mList = is.getClientInfoList();
					if(mList != null && mList.size() > 0){
						for(int j = 0; j < mList.size(); j++){
							WaterTrainNumEntity mEntity = mList.get(j);
							if(mEntity != null){
								is.deleteOneData(mEntity);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				for(int i = 0; i < datas.length(); i++){
					JSONObject object = datas.optJSONObject(i);
					if(object != null){
						WaterTrainNumEntity mWaterTrainNumEntity = new WaterTrainNumEntity();
						mWaterTrainNumEntity.setCdName(typeName);
						mWaterTrainNumEntity.setTrainNum(object.optString("train", ""));
						mark = is.insertTrainClient(mWaterTrainNumEntity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mark;
	}

	/**
	 * Returns only the rows saved under typeName; null if the query throws.
	 */
	public List<WaterTrainNumEntity> getWaterTrains(String typeName){
		List<WaterTrainNumEntity> mList = null;
		try {
			InitServer<WaterTrainNumEntity> is = new InitServer<WaterTrainNumEntity>(contex, WaterTrainNumEntity.class);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("cdName", typeName);
			mList = is.getClientInfoList(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mList;
	}

	/**
	 * Replaces all duty rows for trainNum with the server data. The station number is looked up in
	 * the timetable by train and station name, so the timetable must be saved first or station_no
	 * stays empty. The result is always false and carries no meaning.
	 */
	public boolean saveDutyCalls(JSONArray data, String trainNum, String trainNo){
		InitServer<DutyCallsEntity> is = new InitServer<DutyCallsEntity>(contex, DutyCallsEntity.class);
		try {
			if(data != null && data.length() > 0){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("station_train_code", trainNum);
				List<DutyCallsEntity> lists = is.getClientInfoList(map);
				if(lists != null && lists.size() > 0){
					for(int j = 0; j < lists.size(); j++){
						DutyCallsEntity entity = lists.get(j);
						if(entity != null){
							is.deleteOneData(entity);
						}
					}
				}
				// Any key missing in a JSON object is stored as an empty string.
				for(int i = 0; i < data.length(); i++){
					JSONObject object = data.optJSONObject(i);
					if(object != null){
						String stationName = object.optString("dname", "");
						String stationID = "";
						if(stationName != null && stationName.length() > 0){
							TimeOnlineEntity entity = getTrainStationOnly(trainNum, stationName);
							if(entity != null){
								stationID = entity.getStationID();
							}
						}
						String ZBName = object.optString("zb", "");
						String ZBTel = object.optString("epber", "");
						String LDTel = object.optString("lpber", "");
						String SDTel = object.optString("spber", "");
						String FZName = object.optString("fzr", "");
						String ZWName = object.optString("zw", "");
						String FZLDTel = object.optString("flpber", "");
						String FZSDTel = object.optString("fspber", "");
						String FZTel = object.optString("fepber", "");
						String SSFZName = object.optString("ssw", "");
						String SSLDTel = object.optString("slpber", "");
						String SSSDTel = object.optString("sspber", "");
						String SSTel = object.optString("sepber", "");
						String KsName = object.optString("ks", "");
						String KsTel = object.optString("kepber", "");
						String KsLDTel = object.optString("klpber", "");
						String KsSDTel = object.optString("kspber", "");

						DutyCallsEntity mEntity = new DutyCallsEntity();
						mEntity.setTrain_no(trainNo);
						mEntity.setStation_name(stationName);
						mEntity.setStation_train_code(trainNum);
						mEntity.setZBNAME(ZBName);
						mEntity.setZBTEL(ZBTel);
						mEntity.setLDTEL(LDTel);
						mEntity.setFZNAME(FZName);
						mEntity.setFZTEL(FZTel);
						mEntity.setSSFZNAME(SSFZName);
						mEntity.setSSLD(SSLDTel);
						mEntity.setSSSD(SSSDTel);
						mEntity.setSstel(SSTel);
						mEntity.setFZzw(ZWName);
						mEntity.setSDTEL(SDTel);
						mEntity.setFZld(FZLDTel);
						mEntity.setFZsd(FZSDTel);
						mEntity.setStation_no(stationID);
						mEntity.setKs(KsName);
						mEntity.setKstel(KsTel);
						mEntity.setKsld(KsLDTel);
						mEntity.setKssd(KsSDTel);
						is.insertTrainClient(mEntity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Rows are ordered by station_no. An empty or null trainNum gives null without querying.
	 */
	public List<DutyCallsEntity> getDutyCallsList(String trainNum){
		List<DutyCallsEntity> list = null;
		try {
			if(trainNum != null && trainNum.length() > 0){
				InitServer<DutyCallsEntity> is = new InitServer<DutyCallsEntity>(contex, DutyCallsEntity.class);
				list = is.getByParamAndOrderEq("station_no", true, "station_train_code", trainNum);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Inserts or updates by bianhao: the first stored row with that bianhao is overwritten,
	 * otherwise a new row is added. Missing JSON fields are stored as "无". Returns the outcome of
	 * the last entry only.
	 */
	public boolean saveZhengXin(JSONArray datas){
		boolean mark = false;
		InitServer<ZhengXinEntity> is = new InitServer<ZhengXinEntity>(contex, ZhengXinEntity.class);
		try {
			if(datas != null && datas.length() > 0){
				mark = false;
				for(int i = 0; i < datas.length(); i++){
					JSONObject mWaterTrainNumEntity = datas.optJSONObject(i);
					if(mWaterTrainNumEntity != null){
						String bianhao = mWaterTrainNumEntity.optString("bianhao", "无");
						String name = mWaterTrainNumEntity.optString("name", "无");
						String type = mWaterTrainNumEntity.optString("type", "无");
						String cls = mWaterTrainNumEntity.optString("cls", "无");
						String time = mWaterTrainNumEntity.optString("time", "无");
						String address = mWaterTrainNumEntity.optString("address", "无");
						String idcard = mWaterTrainNumEntity.optString("id", "无");
						boolean isHasData = false;
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("bianhao", bianhao);
						List<ZhengXinEntity> list = is.getClientInfoList(map);
						ZhengXinEntity entity = null;
						if(list != null && list.size() > 0){
							isHasData = true;
							entity = list.get(0);
						}else{
							isHasData = false;
							entity = new ZhengXinEntity();
						}
						entity.setBianhao(bianhao);
						entity.setName(name);
						entity.setCls(cls);
						entity.setType(type);
						entity.setTime(time);
						entity.setAddress(address);
						entity.setIdcard(idcard);
						if(isHasData){
							mark = is.updateObject(entity);
						}else{
							mark = is.insertTrainClient(entity);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mark;
	}

	/**
	 * The id card number takes precedence; the name is used only when cartNum is null or empty.
	 * With both empty the result is null, not an empty list.
	 */
	public List<ZhengXinEntity> getZhengXinList(String cartNum, String name){
		List<ZhengXinEntity> mList = null;
		try {
			InitServer<ZhengXinEntity> is = new InitServer<ZhengXinEntity>(contex, ZhengXinEntity.class);
			Map<String, Object> map = new HashMap<String, Object>();
			if(cartNum != null && cartNum.length() > 0){
				map.put("idcard", cartNum);
				mList = is.getClientInfoList(map);
			}else{
				if(name != null && name.length() > 0){
					map.put("name", name);
					mList = is.getClientInfoList(map);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mList;
	}

	/**
	 * Clears the timetable table and the train table before inserting, so stations from the
	 * previous train list never outlive it. Returns true only if every element was non-null; a
	 * null or empty list also gives true, since both counters stay 0.
	 */
	public boolean saveTrainNums(List<TrainNumEntity> mListTrainNum){
		boolean mark = false;
		InitServer<TrainNumEntity> is = new InitServer<TrainNumEntity>(contex, TrainNumEntity.class);
		int markSuccess = 0;
		int markFail = 0;
		try {
			deleteTimeOnlineEntity();
			is.deleteTrain();
			if(mListTrainNum != null && mListTrainNum.size() > 0){
				markFail = mListTrainNum.size();
				for(int i = 0; i < mListTrainNum.size(); i++){
					TrainNumEntity mEntity = mListTrainNum.get(i);
					if(mEntity != null){
						markSuccess++;
						is.insertTrainClient(mEntity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(markSuccess == markFail){
			mark = true;
		}
		return mark;
	}

	/**
	 * 更新TrainNumEntity表
	 * @param mEntity
	 * @return
	 */
	public boolean saveTrainNumsEntity(TrainNumEntity mEntity){
		boolean mark = false;
		InitServer<TrainNumEntity> is = new InitServer<TrainNumEntity>(contex, TrainNumEntity.class);
		try {
			mark = is.updateObject(mEntity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mark;
	}

	public List<TrainNumEntity> getTrainNumList(){
		List<TrainNumEntity> list = null;
		try {
			InitServer<TrainNumEntity> is = new InitServer<TrainNumEntity>(contex, TrainNumEntity.class);
			list = is.getClientInfoList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Returns the first train row whose TrainName matches, or null if there is none or the query
	 * fails.
	 */
	public TrainNumEntity getTimeByNum(String TrainNum){
		TrainNumEntity mEntity = null;
		try {
			InitServer<TrainNumEntity> is = new InitServer<TrainNumEntity>(contex, TrainNumEntity.class);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("TrainName", TrainNum);
			List<TrainNumEntity> list = is.getClientInfoList(map);
			if(list != null && list.size() > 0){
				mEntity = list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mEntity;
	}
	/**
	 * The whole timetable table is cleared first in its own try block, so a failed clear does not
	 * stop the reload. Returns the result of the last insert, and false when the list is null or
	 * empty.
	 */
	public boolean saveTimeOnlineEntity(List<TimeOnlineEntity> list, String TrainNum){
		boolean mark = false;
		InitServer<TimeOnlineEntity> is = new InitServer<TimeOnlineEntity>(contex, TimeOnlineEntity.class);
		try {
			is.deleteTrain();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			if(TrainNum != null && TrainNum.length() > 0){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("TrainName", TrainNum);
				List<TimeOnlineEntity> timeList = is.getClientInfoList(map);
				if(timeList != null && timeList.size() > 0){
					Log.e(tag, "TrainNum-list:is not null");
					for(int j = 0; j < timeList.size(); j++){
						TimeOnlineEntity entity = timeList.get(j);
						is.deleteOneData(entity);
					}
				}
			}
			Log.e(tag, "TrainNum:"+TrainNum);
			if(list != null && list.size() > 0){
				Log.e(tag, "TrainNum-web-list:is not null");
				mark = false;
				for(int i = 0; i < list.size(); i++){
					TimeOnlineEntity entity = list.get(i);
					if(entity != null){
						mark = is.insertTrainClient(entity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mark;
	}
	public void deleteTimeOnlineEntity(){
		try {
			InitServer<TimeOnlineEntity> is = new InitServer<TimeOnlineEntity>(contex, TimeOnlineEntity.class);
			is.deleteTrain();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Entries for the train are returned ordered by StationID.
	 */
	public List<TimeOnlineEntity> getTrainStationsList(String TrainNum){
		List<TimeOnlineEntity> listTimes = null;
		try {
			InitServer<TimeOnlineEntity> is = new InitServer<TimeOnlineEntity>(contex, TimeOnlineEntity.class);
			listTimes = is.getByParamAndOrderEq("StationID", true, "TrainName", TrainNum);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listTimes;
	}
	
	/**
	 * Returns the first timetable row matching both train and station name, or null.
	 */
	public TimeOnlineEntity getTrainStationOnly(String trainNum, String stationName){
		TimeOnlineEntity mEntity = null;
		try {
			InitServer<TimeOnlineEntity> is = new InitServer<TimeOnlineEntity>(contex, TimeOnlineEntity.class);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("TrainName", trainNum);
			map.put("StationName", stationName);
			List<TimeOnlineEntity> listTimes = is.getClientInfoList(map);
			if(listTimes != null && listTimes.size() > 0){
				mEntity = listTimes.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mEntity;
	}
	
	/**
	 * Returns station names in StationID order, or null when the train has no stations with a
	 * name.
	 */
	public String[] getTrainStations(String trainNum){
		String[] stations = null;
		try {
			List<String> mlistStation = new ArrayList<String>();
			List<TimeOnlineEntity> listTimes = getTrainStationsList(trainNum);
			if(listTimes != null && listTimes.size() > 0){
				int siz = listTimes.size();
				for(int i = 0; i < siz; i++){
					TimeOnlineEntity mEntity = listTimes.get(i);
					if(mEntity != null){
						String stationName = mEntity.getStationName();
						if(stationName != null && stationName.length() > 0){
							boolean mark = true;
							for(int j = i; j < siz; j++){
								TimeOnlineEntity mmEntity = listTimes.get(j);
								if(mmEntity != null){
									String mStationName = mmEntity.getStationName();
									if(mStationName != null && mStationName.equals(stationName)){
										mark = false;
										break;
									}
								}
							}
							if(mark){
								continue;
							}
							mlistStation.add(stationName);
						}
					}
				}
				if(mlistStation.size() > 0){
					stations = new String[mlistStation.size()];
					for(int i = 0; i < mlistStation.size(); i++){
						String tt = mlistStation.get(i);
						stations[i] = tt;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stations;
	}
	/**
	 * 根据车站名查询车站
	 * @param StationName
	 * @return
	 */
	public TimeOnlineEntity getTimeByStationName(String StationName){
		TimeOnlineEntity mEntity = null;
		try {
			InitServer<TimeOnlineEntity> is = new InitServer<TimeOnlineEntity>(contex, TimeOnlineEntity.class);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("StationName", StationName);
			List<TimeOnlineEntity> listTimes = is.getClientInfoList(map);
			if(listTimes != null && listTimes.size() > 0){
				mEntity = listTimes.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mEntity;
	}
	/**
	 * 保存加开车站施发表
	 * @param mDirectShiFaEntity
	 * @return
	 */
	public boolean saveDirectShiFa(DirectShiFaEntity mDirectShiFaEntity){
		boolean mark = true;
		InitServer<DirectShiFaEntity> is = new InitServer<DirectShiFaEntity>(contex, DirectShiFaEntity.class);
		try {
			if(mDirectShiFaEntity != null){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("TrainNum", mDirectShiFaEntity.getTrainNum());
				map.put("sfrq", mDirectShiFaEntity.getSfrq());
				List<DirectShiFaEntity> list = is.getClientInfoList(map);
				if(list != null && list.size() > 0){
					DirectShiFaEntity entity = list.get(0);
						if(mDirectShiFaEntity.getState() == 1){
							return false;
						}
						for(int i = 0; i < list.size(); i++){
							is.deleteOneData(list.get(i));
						}
				}
				is.insertTrainClient(mDirectShiFaEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mark;
	}
	/**
	 * 查询本地表中的关联加开车站施发表
	 * @param TrainNum
	 * @param sdRQ
	 * @return
	 */
	public List<DirectShiFaEntity> getDirectShiFa(String TrainNum, String sdRQ){
		InitServer<DirectShiFaEntity> is = new InitServer<DirectShiFaEntity>(contex, DirectShiFaEntity.class);
		List<DirectShiFaEntity> list = null;
		try {
			if(TrainNum != null && TrainNum.length() >= 0 && sdRQ != null && sdRQ.length() >= 0){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("TrainNum", TrainNum);
				map.put("sfrq", sdRQ);
				list = is.getClientInfoList(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 保存吐重
	 * @param mDirectTuZhongEntity
	 * @return
	 */
	public boolean saveDirectTuZhong(DirectTuZhongEntity mDirectTuZhongEntity){
		boolean mark = true;
		InitServer<DirectTuZhongEntity> is = new InitServer<DirectTuZhongEntity>(contex, DirectTuZhongEntity.class);
		try {
			if(mDirectTuZhongEntity != null){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("TrainNum", mDirectTuZhongEntity.getTrainNum());
				map.put("hgz", mDirectTuZhongEntity.getHgz());
				map.put("sfrq", mDirectTuZhongEntity.getSfrq());
				List<DirectTuZhongEntity> list = is.getClientInfoList(map);
				if(list != null && list.size() > 0){
					DirectTuZhongEntity entity = list.get(0);
						if(mDirectTuZhongEntity.getState() == 1){
							return false;
						}
						for(int i = 0; i < list.size(); i++){
							is.deleteOneData(list.get(i));
						}
				}
				is.insertTrainClient(mDirectTuZhongEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mark;
	}
	/**
	 * 更新加开车站吐重条目
	 * @param mDirectTuZhongEntity
	 * @return
	 */
	public boolean updateDirectTuZhong(DirectTuZhongEntity mDirectTuZhongEntity){
		boolean mark = false;
		InitServer<DirectTuZhongEntity> is = new InitServer<DirectTuZhongEntity>(contex, DirectTuZhongEntity.class);
		try {
			if(mDirectTuZhongEntity != null){
				// State is forced to 1 before the update. A later saveDirectTuZhong of this same
				// entity that finds a matching row will therefore return false without writing.
				mDirectTuZhongEntity.setState(1);
				mark = is.updateObject(mDirectTuZhongEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mark;
	}
	/**
	 * 查询本地表中的关联车站加开吐重
	 * @param TrainNum
	 * @param sdRQ
	 * @return
	 */
	public List<DirectTuZhongEntity> getDirectTuZhong(String TrainNum, String sdRQ){
		InitServer<DirectTuZhongEntity> is = new InitServer<DirectTuZhongEntity>(contex, DirectTuZhongEntity.class);
		List<DirectTuZhongEntity> list = null;
		try {
			if(TrainNum != null && TrainNum.length() >= 0 && sdRQ != null && sdRQ.length() >= 0){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("TrainNum", TrainNum);
				map.put("sfrq", sdRQ);
				list = is.getClientInfoList(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 查询本地表中的关联车站加开吐重的某一个车站
	 * @param TrainNum
	 * @param sdRQ
	 * @param HGZ
	 * @return
	 */
	public DirectTuZhongEntity getDirectTuZhongEntity(String TrainNum, String sdRQ, String HGZ){
		InitServer<DirectTuZhongEntity> is = new InitServer<DirectTuZhongEntity>(contex, DirectTuZhongEntity.class);
		DirectTuZhongEntity mEntity = null;
		try {
			if(TrainNum != null && TrainNum.length() >= 0 && sdRQ != null && sdRQ.length() >= 0 && HGZ != null && HGZ.length() >= 0){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("TrainNum", TrainNum);
				map.put("sfrq", sdRQ);
				map.put("hgz", HGZ);
				List<DirectTuZhongEntity> list = is.getClientInfoList(map);
				if(list != null && list.size() > 0){
					mEntity = list.get(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mEntity;
	}


	/**
	 * 新增点报情况并保存
	 */
	public boolean saveDianbaoEntity(DianbaoEntity mDianbaoEntity, long mTime){
		boolean mark = true;
		InitServer<DianbaoEntity> is = new InitServer<DianbaoEntity>(contex, DianbaoEntity.class);
		try {
			if(mDianbaoEntity != null){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("D_Key", mDianbaoEntity.getD_Key());
				List<DianbaoEntity> list = is.getClientInfoList(map);
				if(list != null && list.size() > 0){
					DianbaoEntity mEntity = list.get(0);
					if(mEntity.getD_State() == 1){
						return false;
					}
					for(int i = 0; i < list.size(); i++){
						is.deleteOneData(list.get(i));
					}
				}
				// The receive time is stamped only on entries arriving with D_State 1, so entries
				// in any other state keep whatever getTime they already carry.
				if(mDianbaoEntity.getD_State() == 1){
					mDianbaoEntity.setGetTime(mTime);
				}
				is.insertTrainClient(mDianbaoEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mark;
	}
	
	/**
	 * 按状态删除点报
	 * @param STATE
	 */
	public void deleteDianBao(int STATE){
		try {
			InitServer<DianbaoEntity> is = new InitServer<DianbaoEntity>(contex, DianbaoEntity.class);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("D_State", STATE);
			List<DianbaoEntity> list = is.getClientInfoList(map);
			if(list != null && list.size() > 0){
				for(int i = 0; i < list.size(); i++){
					DianbaoEntity mEntity = list.get(i);
					if(mEntity != null){
						is.deleteOneData(mEntity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 根据条件查询点报
	 * @param mEID
	 * @param mType
	 * @return
	 */
	public List<DianbaoEntity> getDianbaoEntityList(String mEID, int mType){
		List<DianbaoEntity> mlist = null;
		InitServer<DianbaoEntity> is = new InitServer<DianbaoEntity>(contex, DianbaoEntity.class);
		try {
			if(mEID != null && mEID.length() >= 0){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("D_EID", mEID);
				if(mType != -1){
					map.put("D_State", mType);
				}
				mlist = is.getClientInfoList(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mlist;
	}
	/**
	 * 查询一条点报
	 * @param mID
	 * @param mKey
	 * @return
	 */
	public DianbaoEntity getDianbaoEntity(int mID, String mKey){
		InitServer<DianbaoEntity> is = new InitServer<DianbaoEntity>(contex, DianbaoEntity.class);
		DianbaoEntity mEntity = null;
		try {
			Map<String, Object> map = new HashMap<String, Object>();
			if(mID >= 0){
				map.put("_id", mID);
			}else if(mKey != null){
				map.put("D_Key", mKey);
			}else{
				return null;
			}
			List<DianbaoEntity> mlist = is.getClientInfoList(map);
			if(mlist != null && mlist.size() > 0){
				mEntity = mlist.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mEntity;
	}
}
