package com.talnolia.toa.trainoffice2.db;

import android.content.Context;
import android.util.Log;

import com.talnolia.toa.trainoffice2.baseinfo.db.BaseDBFunction;
import com.talnolia.toa.trainoffice2.entity.BaojingTelEntity;
import com.talnolia.toa.trainoffice2.entity.CWRZQingjiaEntity;
import com.talnolia.toa.trainoffice2.entity.JiaoJieLuRuEntity;
import com.talnolia.toa.trainoffice2.entity.LeaderTianchengNatureEntity;
import com.talnolia.toa.trainoffice2.entity.LeaderTianchengWbDetailEntity;
import com.talnolia.toa.trainoffice2.entity.LvZhiQuestionEntity;
import com.talnolia.toa.trainoffice2.entity.LvZhiStartEntity;
import com.talnolia.toa.trainoffice2.entity.NewTongZhiEntity;
import com.talnolia.toa.trainoffice2.entity.TeamEntity;
import com.talnolia.toa.trainoffice2.entity.TianChengHisProEntity;
import com.talnolia.toa.trainoffice2.entity.TrainInfoStationEntity;
import com.talnolia.toa.trainoffice2.entity.ZhpjDetailEntity;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DBFunction extends BaseDBFunction {

	SharePrefBaseData sharePrefBaseData = null;
	private Context contex;

	/**
	 * Replaces the whole leave table with the rows in jsonArr. The return value is the result of
	 * the last insert only, so an earlier failed insert can still yield true.
	 */
	public boolean saveCWRZQingjiaArray(JSONArray jsonArr) {

		boolean success = false;
		InitServer<CWRZQingjiaEntity> server;
		try {
			server = new InitServer<CWRZQingjiaEntity>(contex,CWRZQingjiaEntity.class);
			// Clearing runs before the null and empty checks, so a null or empty array still
			// empties the table and returns false.
			try{
				server.deleteTrain();
			}catch(Exception e){
				e.printStackTrace();
			}
			if(null==jsonArr){
				return success;
			}
			if(jsonArr.length()<=0){
				return success;
			}
			for(int i=0;i<jsonArr.length();i++){
				CWRZQingjiaEntity cwrzQingjiaEntity=new CWRZQingjiaEntity();
				// optJSONObject gives null for an element that is not an object. The optString
				// call below then throws into the outer catch, which ends the loop; rows inserted
				// before it stay.
				JSONObject jsonObject=jsonArr.optJSONObject(i);
				cwrzQingjiaEntity.setQJE_Name(jsonObject.optString("QJE_Name"));
				cwrzQingjiaEntity.setQJE_ID			(jsonObject.optString("QJE_ID"));
				cwrzQingjiaEntity.setQJ_ShiYou		(jsonObject.optString("QJ_ShiYou"));  //请假事由
				// OrderID is padded to three characters so that text ordering on it matches
				// numeric ordering. For example, "7" becomes "007" and "12" becomes "012", so
				// "012" sorts after "009". Empty becomes "000", and values of three or more
				// characters are kept as they are.
				String orderID = jsonObject.optString("OrderID");
				try {
					if(CommonUtil.isStrNotEmpty(orderID)){
						if(orderID.length()==1){
							orderID = "00"+orderID;
						}else if(orderID.length()==2){
							orderID = "0"+orderID;
						}
					}else{
						orderID = "000";
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				cwrzQingjiaEntity.setOrderID(orderID);
				success = server.insertTrainClient(cwrzQingjiaEntity);
				Log.e("ql_flag", "" + success);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	public List<CWRZQingjiaEntity> getCWRZQingjiaList() {
		List<CWRZQingjiaEntity> teamList = null;
		try {
			InitServer<CWRZQingjiaEntity> server = new InitServer<CWRZQingjiaEntity>(contex,CWRZQingjiaEntity.class);

			// Returns every row with no filter, ascending by OrderID. This relies on the zero
			// padding applied when the rows are saved.
			teamList = server.getByParamAndOrderEq("OrderID", true, null,null);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return teamList;
	}

	/**
	 * Returns the result of deleteTrain, or false if creating the server or deleting throws.
	 */
	public boolean delCWRZQingjiaList() {
		boolean success = false;
		try {
			InitServer<CWRZQingjiaEntity> server = new InitServer<CWRZQingjiaEntity>(contex,CWRZQingjiaEntity.class);
			try{
				success = server.deleteTrain();
			}catch(Exception e){
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}


	/**
	 * Same clear-then-insert pattern as the leave table: a null or empty array empties the table,
	 * and the result reflects only the last insert.
	 */
	public boolean saveTeamArray(JSONArray jsonArr) {

		boolean success = false;
		InitServer<TeamEntity> server;
		try {
			server = new InitServer<TeamEntity>(contex,TeamEntity.class);
			try{
				server.deleteTrain();
			}catch(Exception e){
				e.printStackTrace();
			}
			if(null==jsonArr){
				return success;
			}
			if(jsonArr.length()<=0){
				return success;
			}
			for(int i=0;i<jsonArr.length();i++){
				TeamEntity teamEntity=new TeamEntity();
				JSONObject jsonObject=jsonArr.optJSONObject(i);
				teamEntity.setName(jsonObject.optString("name"));
				teamEntity.setId(jsonObject.optString("id"));
				teamEntity.setPartid(jsonObject.optString("partid"));
				teamEntity.setCls(jsonObject.optString("cls"));
				// Every freshly loaded team starts unchecked, so any checked state from before the
				// reload is lost.
				teamEntity.setIsChecked("0");
				success = server.insertTrainClient(teamEntity);
				Log.e("ql_flag", "" + success);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}
	public List<TeamEntity> getTeamList(String cls) {
		List<TeamEntity> teamList = null;
		try {
			InitServer<TeamEntity> server = new InitServer<TeamEntity>(contex,TeamEntity.class);
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("cls", cls);
			teamList = server.getClientInfoList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return teamList;
	}

	public List<TeamEntity> getTeamList(String cls,String partId) {
		List<TeamEntity> teamList = null;
		try {
			InitServer<TeamEntity> server = new InitServer<TeamEntity>(contex,TeamEntity.class);
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("cls",cls);
			paramMap.put("partid",partId);
			teamList = server.getClientInfoList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return teamList;
	}

	/**
	 * The name argument is matched against the id column. Only the first matching row is updated,
	 * and the method returns false when nothing matches or an exception occurs.
	 */
	public boolean updateTeamState(String name ,String isChecked){
		boolean success = false;
		try {
			InitServer<TeamEntity> server = new InitServer<TeamEntity>(contex,TeamEntity.class);
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("id", name);
			List<TeamEntity> teamList = null;
			teamList = server.getClientInfoList(paramMap);

			if (null != teamList && teamList.size()>0){
				TeamEntity teamEntity = teamList.get(0);
				teamEntity.setIsChecked(isChecked);
				success = server.updateObject(teamEntity);
			}

		} catch (Exception e) {
			Log.e("dbf_error",e.getMessage());
			e.printStackTrace();
		}
		return  success;
	}



	/**
	 * A row is identified by date, checi, chexiang, chezhan_id and loc_id together. An existing
	 * match is replaced by delete plus insert rather than updated in place. Only the first match
	 * is deleted, so any further duplicates stay. A null entity does nothing.
	 */
	public void AddOrupdateZHPJEntity(ZhpjDetailEntity vehicleDetailEntity){
		if(vehicleDetailEntity!=null){
			try {
				InitServer<ZhpjDetailEntity> server = new InitServer<ZhpjDetailEntity>(contex,ZhpjDetailEntity.class);
				Map<String, Object> paramMap = new HashMap<String, Object>();
				paramMap.put("date", vehicleDetailEntity.getDate());
				paramMap.put("checi", vehicleDetailEntity.getCheci());
				paramMap.put("chexiang", vehicleDetailEntity.getChexiang());
				paramMap.put("chezhan_id", vehicleDetailEntity.getChezhan_id());
				paramMap.put("loc_id", vehicleDetailEntity.getLoc_id());
				List<ZhpjDetailEntity> caozuolist = new ArrayList<ZhpjDetailEntity>();
				caozuolist = server.getClientInfoList(paramMap);
				if(caozuolist!=null && (caozuolist.size()>0)){
					ZhpjDetailEntity zhpjDetailEntity = caozuolist.get(0);
					server.deleteOneData(zhpjDetailEntity);
					server.insertTrainClient(vehicleDetailEntity);
				}else{
					server.insertTrainClient(vehicleDetailEntity);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public boolean delZhpjDetailEntity(ZhpjDetailEntity vehicleDetailEntity){
		boolean success = false;
		try {
			InitServer<ZhpjDetailEntity> server = new InitServer<ZhpjDetailEntity>(contex,ZhpjDetailEntity.class);
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("date", vehicleDetailEntity.getDate());
			paramMap.put("checi", vehicleDetailEntity.getCheci());
			paramMap.put("chexiang", vehicleDetailEntity.getChexiang());
			paramMap.put("chezhan_id", vehicleDetailEntity.getChezhan_id());
			paramMap.put("loc_id", vehicleDetailEntity.getLoc_id());
			List<ZhpjDetailEntity> caozuolist = new ArrayList<ZhpjDetailEntity>();
			caozuolist = server.getClientInfoList(paramMap);
			if(caozuolist!=null && (caozuolist.size()>0)){
				ZhpjDetailEntity zhpjDetailEntity = caozuolist.get(0);
				server.deleteOneData(zhpjDetailEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}


	public List<ZhpjDetailEntity> getZhpjDetailList(String checi,String date,String chexiang,int chezhan_id) {
		List<ZhpjDetailEntity> vehicleDetailEntities = null;
		try {
			InitServer<ZhpjDetailEntity> server = new InitServer<ZhpjDetailEntity>(contex,ZhpjDetailEntity.class);
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("date", date);
			paramMap.put("checi", checi);
			paramMap.put("chexiang", chexiang);
			paramMap.put("chezhan_id", chezhan_id);
			vehicleDetailEntities = server.getByParamAndOrderEq("loc_id", true, "date",date,
					"checi",checi,"chexiang",chexiang,"chezhan_id",chezhan_id);
			vehicleDetailEntities = server.getClientInfoList(paramMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vehicleDetailEntities;
	}

	/**
	 * When no stored row matches, this returns a new entity carrying only the five key fields.
	 * That entity is not saved; it exists only once passed to AddOrupdateZHPJEntity. Null is
	 * returned only when an exception occurs.
	 */
	public ZhpjDetailEntity getZhpjDetailEntity(String checi,String date,String chexiang,int chezhan_id,int loc_id) {
		ZhpjDetailEntity vehicleDetailEntity = null;
		try {
			InitServer<ZhpjDetailEntity> server = new InitServer<ZhpjDetailEntity>(contex,ZhpjDetailEntity.class);
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("date", date);
			paramMap.put("checi", checi);
			paramMap.put("chexiang", chexiang);
			paramMap.put("chezhan_id", chezhan_id);
			paramMap.put("loc_id", loc_id);
			List<ZhpjDetailEntity> clientInfoList = server.getClientInfoList(paramMap);
			if(clientInfoList!=null && clientInfoList.size()>0){
				vehicleDetailEntity = clientInfoList.get(0);
			}else{
				vehicleDetailEntity = new ZhpjDetailEntity();
				vehicleDetailEntity.setDate(date);
				vehicleDetailEntity.setCheci(checi);
				vehicleDetailEntity.setChexiang(chexiang);
				vehicleDetailEntity.setChezhan_id(chezhan_id);
				vehicleDetailEntity.setLoc_id(loc_id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vehicleDetailEntity;
	}

	/**
	 * Removes every ZhpjDetailEntity row, whatever its train, date or car.
	 */
	public void delZhpjDetailEntity() {
		try {
			InitServer<ZhpjDetailEntity> server = new InitServer<ZhpjDetailEntity>(contex,ZhpjDetailEntity.class);
			server.deleteTrain();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Unlike the other save methods, a null or empty array leaves the existing table untouched,
	 * because the clear only runs inside this check.
	 */
	public boolean saveJiaoJieList(JSONArray array) {
		boolean bool = false;
		if (array != null && array.length() > 0) {
			InitServer<JiaoJieLuRuEntity> server = null;
			server = new InitServer<JiaoJieLuRuEntity>(contex, JiaoJieLuRuEntity.class);

			try {
				server.deleteTrain();
			} catch (Exception e) {
				e.printStackTrace();
			}
			JSONObject jsonObject;
			for (int i = 0; i < array.length(); i++) {
				try {
					jsonObject = array.optJSONObject(i);
					if (jsonObject != null) {

						// A failing element is skipped on its own and the loop goes on. The return
						// value reflects the last insert attempted.
						try {
							JiaoJieLuRuEntity jiaoJieLuRuEntity = new JiaoJieLuRuEntity();
							jiaoJieLuRuEntity.setChexiang(jsonObject.optString("CheXiang")); // 对应接口字段:CheXiang
							jiaoJieLuRuEntity.setGoods(jsonObject.optString("name")); //对应接口字段: name
							jiaoJieLuRuEntity.setDiushi(jsonObject.optString("diushi")); //对应接口字段: diushi
							jiaoJieLuRuEntity.setSunhuai(jsonObject.optString("sunhuai")); //对应接口字段: sunhuai
							bool = server.insertTrainClient(jiaoJieLuRuEntity);
						} catch (Exception e) {
							e.printStackTrace();
						}


					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return bool;
	}


	public List<JiaoJieLuRuEntity> getJiaoJieByCX(String chexiang) {
		List<JiaoJieLuRuEntity> JiaoJieLuRuList = null;
		try {
			InitServer<JiaoJieLuRuEntity> server = new InitServer<JiaoJieLuRuEntity>(contex,JiaoJieLuRuEntity.class);
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("chexiang", chexiang);
			JiaoJieLuRuList = server.getClientInfoList(paramMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return JiaoJieLuRuList;
	}

	/**
	 * 故障报警电话
	 */
	public void AddBaoJingTel(JSONArray jsonArray){


		// Clears the table before checking the input, so a null or empty array leaves it empty.
		try {
			InitServer<BaojingTelEntity> server = new InitServer<BaojingTelEntity>(contex,BaojingTelEntity.class);
			server.deleteTrain();
			if(jsonArray==null || (!(jsonArray.length()>0))){
				return;
			}
			for(int i = 0;i<jsonArray.length();i++){
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				BaojingTelEntity baojingTelEntity = new BaojingTelEntity();
				baojingTelEntity.setbCode(jsonObject.optString("bCode"));
				baojingTelEntity.setName(jsonObject.optString("name"));
				String OrderID = jsonObject.optString("orderID");
				// optString never returns null, so this branch always runs. A missing orderID
				// stays an empty string, which sorts before any padded value. The padding follows
				// the same three-character rule as the leave table, for example "5" becomes "005".
				if (OrderID != null) {
					if (OrderID.length()==1) {
						OrderID = "00"+OrderID;
					} else if (OrderID.length()==2) {
						OrderID = "0"+OrderID;
					}
					baojingTelEntity.setOrderID(OrderID);
				}
				baojingTelEntity.setLuDian01(jsonObject.optString("LuDian01"));
				baojingTelEntity.setLuDian02(jsonObject.optString("LuDian02"));
				baojingTelEntity.setShiDian01(jsonObject.optString("ShiDian01"));
				baojingTelEntity.setShiDian02(jsonObject.optString("ShiDian02"));
				server.insertTrainClient(baojingTelEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void qingkongBaoJingTel(){
		try {
			InitServer<BaojingTelEntity> server = new InitServer<BaojingTelEntity>(contex,BaojingTelEntity.class);
			server.deleteTrain();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<BaojingTelEntity> getBaoJingTelList(String bCode){
		List<BaojingTelEntity> baojingTelEntities = null;
		try {
			InitServer<BaojingTelEntity> server = new InitServer<BaojingTelEntity>(contex,BaojingTelEntity.class);
			// Filtered by bCode and sorted ascending by the padded orderID text.
			baojingTelEntities = server.getByParamAndOrderEq("orderID", true, "bCode",bCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baojingTelEntities;
	}

	/**
	 * 添加天窗里的类型
	 */
	public void SaveLeaderTianchengNature(JSONArray jsonArray){
		// Clear-then-insert: a null or empty array leaves the table empty.
		try {
			InitServer<LeaderTianchengNatureEntity> server = new InitServer<LeaderTianchengNatureEntity>(contex,LeaderTianchengNatureEntity.class);
			server.deleteTrain();
			if(jsonArray==null || (!(jsonArray.length()>0))){
				return;
			}
			for(int i = 0;i<jsonArray.length();i++){
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				LeaderTianchengNatureEntity leaderTianchengNatureEntity = new LeaderTianchengNatureEntity();
				leaderTianchengNatureEntity.setLevelCode(jsonObject.optString("levelCode"));
				leaderTianchengNatureEntity.setCode(jsonObject.optString("code"));
				leaderTianchengNatureEntity.setName(jsonObject.optString("name"));
				server.insertTrainClient(leaderTianchengNatureEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void delLeaderTianchengNature(){
		try {
			InitServer<LeaderTianchengNatureEntity> server = new InitServer<LeaderTianchengNatureEntity>(contex,LeaderTianchengNatureEntity.class);
			server.deleteTrain();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Filters on the levelCode column only.
	 */
	public List<LeaderTianchengNatureEntity> getLeaderTianchengNatureByCode(String levelCode){
		List<LeaderTianchengNatureEntity> leaderTianchengNatureEntities = null;
		try {
			InitServer<LeaderTianchengNatureEntity> server = new InitServer<LeaderTianchengNatureEntity>(contex,LeaderTianchengNatureEntity.class);
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("levelCode", levelCode);
			leaderTianchengNatureEntities = server.getClientInfoList(paramMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return leaderTianchengNatureEntities;
	}


	public boolean saveNewTongZhiEntityList(JSONArray jsonArr) {
		boolean bool = false;
		// A null or empty array leaves the stored notices untouched. Otherwise the table is fully
		// replaced.
		if(null!=jsonArr&&jsonArr.length()>0){
			InitServer<NewTongZhiEntity> server  = new InitServer<NewTongZhiEntity>(contex,NewTongZhiEntity.class);
			try {
				server.deleteTrain();
			} catch (Exception e) {
				e.printStackTrace();
			}
			JSONObject jsonObject;
			for (int i = 0; i < jsonArr.length(); i++) {
				try {
					// getJSONObject throws for a non-object element. The per-element catch skips
					// just that element.
					jsonObject = jsonArr.getJSONObject(i);
					if(null != jsonObject){
						try {
							NewTongZhiEntity newTongZhiEntity = new NewTongZhiEntity();
							// Every stored notice is tagged with the current employee, which
							// getNewTongZhiList later filters on through eid.
							newTongZhiEntity.setEid(sharePrefBaseData.getCurrentEmployee());
							newTongZhiEntity.setEname(sharePrefBaseData.getCurrentEmployeeName());
							newTongZhiEntity.setMid(jsonObject.optString("mid"));
							newTongZhiEntity.setMsg(jsonObject.optString("msg"));
							newTongZhiEntity.setTime(jsonObject.optString("time"));
							newTongZhiEntity.setType(jsonObject.optString("type"));
							newTongZhiEntity.setTitle(jsonObject.optString("title"));
							newTongZhiEntity.setFromename(jsonObject.optString("fromename"));
							newTongZhiEntity.setSigntime(jsonObject.optString("signtime"));
							// Only notices with issign equal to "0" are stored, and all others are
							// dropped. If none qualify, the table ends up empty and the method
							// returns false.
							if(jsonObject.optString("issign").equals("0")){
								newTongZhiEntity.setIssign(jsonObject.optString("issign"));
								bool = server.insertTrainClient(newTongZhiEntity);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return bool;
	}

	public List<NewTongZhiEntity> getNewTongZhiList(String workNum){
		List<NewTongZhiEntity> newTongZhiEntities = null;
		try {
			InitServer<NewTongZhiEntity> server = new InitServer<NewTongZhiEntity>(contex,NewTongZhiEntity.class);
			Map<String, Object> paramMap = new HashMap<String, Object>();
			// workNum is matched against eid, the employee number stored with each notice.
			paramMap.put("eid", workNum);
			newTongZhiEntities = server.getClientInfoList(paramMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newTongZhiEntities;
	}

	public void saveTrainOfStationInfo(JSONArray jsonArray, String trainNum) {
		try {
			InitServer<TrainInfoStationEntity> server = new InitServer<TrainInfoStationEntity>(contex,TrainInfoStationEntity.class);
			// The whole table is cleared, not just the rows for trainNum, so only one train's
			// stops are kept at a time. A null or empty array leaves it empty.
			server.deleteTrain();
			if(jsonArray==null || (!(jsonArray.length()>0))){
				return;
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				TrainInfoStationEntity trainOfStation = new TrainInfoStationEntity();
				trainOfStation.setStationID(jsonObject.optString("StationID"));
				trainOfStation.setStationName(jsonObject.optString("StationName"));
				trainOfStation.setArriveTime(jsonObject.optString("ArriveTime"));
				trainOfStation.setStartTime(jsonObject.optString("StartTime"));
				trainOfStation.setArriveDate(jsonObject.optString("ArriveDate"));
				trainOfStation.setStartDate(jsonObject.optString("StartDate"));
				trainOfStation.setDays(jsonObject.optString("days"));
				// A missing or empty distance is stored as "0".
				trainOfStation.setDistance(CommonUtil.isStrNotEmpty(jsonObject.optString("distance"))?jsonObject.optString("distance"):String.valueOf(0));
				trainOfStation.setTrain(trainNum);
				server.insertTrainClient(trainOfStation);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<TrainInfoStationEntity> getTrainInfoStationByTrain(String train){
		List<TrainInfoStationEntity> trainInfoStationEntityList = null;
		try {
			InitServer<TrainInfoStationEntity> server = new InitServer<TrainInfoStationEntity>(contex,TrainInfoStationEntity.class);
			// Returns the stops of one train in ascending StationID order.
			trainInfoStationEntityList = server.getByParamAndOrder("StationID", true, "train", train);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return trainInfoStationEntityList;
	}

	/**
	 * Keeps at most one row: any previous entity is removed before the new one is inserted.
	 */
	public void saveLvZhiStartEntity(LvZhiStartEntity lvZhiStartEntity){
		try {
			InitServer<LvZhiStartEntity> server = new InitServer<LvZhiStartEntity>(contex, LvZhiStartEntity.class);
			server.deleteTrain();
			server.insertTrainClient(lvZhiStartEntity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void delLvZhiEntity(){
		try {
			InitServer<LvZhiStartEntity> server = new InitServer<LvZhiStartEntity>(contex, LvZhiStartEntity.class);
			server.deleteTrain();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the single stored row, or null when none is stored or the query fails.
	 */
	public LvZhiStartEntity getLvZhiStartEntity(){
		LvZhiStartEntity lvZhiStartEntity = null;
		try {
			InitServer<LvZhiStartEntity> server = new InitServer<LvZhiStartEntity>(contex, LvZhiStartEntity.class);
			List<LvZhiStartEntity> clientInfoList = server.getClientInfoList();
			if(null!=clientInfoList&&clientInfoList.size()>0){
				lvZhiStartEntity = clientInfoList.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lvZhiStartEntity;
	}

	/**
	 * typeID is matched against the levelCode column.
	 */
	public List<LeaderTianchengWbDetailEntity> getLeaderTainChengWbDetailList(String typeID){
		List<LeaderTianchengWbDetailEntity> leaderTianchengWbDetailList = null;
		try {
			InitServer<LeaderTianchengWbDetailEntity> server = new InitServer<LeaderTianchengWbDetailEntity>(contex, LeaderTianchengWbDetailEntity.class);
			Map<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("levelCode", typeID);
			leaderTianchengWbDetailList = server.getClientInfoList(paramMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return leaderTianchengWbDetailList;
	}

	public void saveAsyncQuestionTianBao(JSONArray questionArr,String parentid){
		try {
			InitServer<LvZhiQuestionEntity> server = new InitServer<LvZhiQuestionEntity>(contex, LvZhiQuestionEntity.class);
			// Clears all questions, whatever their parent, before the null and empty checks run.
			server.deleteTrain();
			if (questionArr == null || (!(questionArr.length() > 0))) {
				return;
			}
			for (int i = 0; i < questionArr.length(); i++) {
				JSONObject jsonObject = questionArr.optJSONObject(i);
				LvZhiQuestionEntity questionEntity = new LvZhiQuestionEntity();
				questionEntity.setParentid(jsonObject.optString("parentid"));
				// The JSON field msgid is stored as proid, which is the column
				// getQuestionEntityById filters on. Likewise, msg goes to content and pos goes to
				// posName.
				questionEntity.setProid(jsonObject.optString("msgid"));
				questionEntity.setContent(jsonObject.optString("msg"));
				questionEntity.setName(jsonObject.optString("name"));
				questionEntity.setIsWb(jsonObject.optString("isWb"));
				questionEntity.setTypeName(jsonObject.optString("typeName"));
				questionEntity.setTypeid(jsonObject.optString("typeid"));
				questionEntity.setPosName(jsonObject.optString("pos"));
				questionEntity.setTime(jsonObject.optString("time"));
				questionEntity.setIsNight(jsonObject.optString("isNight"));
				questionEntity.setIsDif(jsonObject.optString("isDif"));
				questionEntity.setSeriousid(jsonObject.optString("seriousid"));
				server.insertTrainClient(questionEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The argument is matched against the parentid column.
	 */
	public List<LvZhiQuestionEntity> getQuestionListById(String parentID){
		List<LvZhiQuestionEntity> questionEntityList = null;
		try {
			InitServer<LvZhiQuestionEntity> server = new InitServer<LvZhiQuestionEntity>(contex,LvZhiQuestionEntity.class);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("parentid",parentID);
			questionEntityList = server.getClientInfoList(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return questionEntityList;
	}

	/**
	 * Returns the first row matching both parentid and proid, or null when none matches or the
	 * query fails.
	 */
	public LvZhiQuestionEntity getQuestionEntityById(String parentID,String proID){
		LvZhiQuestionEntity questionEntityList = null;
		try {
			InitServer<LvZhiQuestionEntity> server = new InitServer<LvZhiQuestionEntity>(contex,LvZhiQuestionEntity.class);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("parentid",parentID);
			map.put("proid",proID);
			List<LvZhiQuestionEntity> clientInfoList = server.getClientInfoList(map);
			if(clientInfoList!=null&&clientInfoList.size()>0){
				questionEntityList = clientInfoList.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return questionEntityList;
	}

	/**
	 * 将天窗历史问题表的数据insert到本地
	 */
	public boolean saveLeaderTianchengProblemArray(JSONArray jsonArr) {

		// Clear-then-insert: a null or empty array still empties the table and returns false. The
		// result reflects only the last insert.
		boolean success = false;
		InitServer<TianChengHisProEntity> server;
		try {
			server = new InitServer<TianChengHisProEntity>(contex,TianChengHisProEntity.class);
			try{
				server.deleteTrain();
			}catch(Exception e){
				e.printStackTrace();
			}
			if(null==jsonArr){
				return success;
			}
			if(jsonArr.length()<=0){
				return success;
			}
			for(int i=0;i<jsonArr.length();i++){
				TianChengHisProEntity leaderTianchengProblemEntity=new TianChengHisProEntity();
				// A non-object element makes the optString calls below throw into the outer catch.
				// That ends the loop and leaves the rows already inserted.
				JSONObject jsonObject=jsonArr.optJSONObject(i);
				leaderTianchengProblemEntity.setMsg(jsonObject.optString("msg"));
				leaderTianchengProblemEntity.setMsgid			(jsonObject.optString("msgid"));
				leaderTianchengProblemEntity.setTcMsgid		(jsonObject.optString("tcMsgid"));  //问题id
				leaderTianchengProblemEntity.setTime		(jsonObject.optString("time"));

				success = server.insertTrainClient(leaderTianchengProblemEntity);
				Log.e("ql_flag", "" + success);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}
}
