package com.talnolia.toa.trainoffice2.db;

import android.content.Context;

import com.talnolia.toa.trainoffice2.baseinfo.db.BaseDBFunction;
import com.talnolia.toa.trainoffice2.entity.BeiPinAllEntity;
import com.talnolia.toa.trainoffice2.entity.BeiPinJJDEntity;
import com.talnolia.toa.trainoffice2.entity.ChuChengGaoZhiEntity;
import com.talnolia.toa.trainoffice2.entity.DeptShengChanAddressEntity;
import com.talnolia.toa.trainoffice2.entity.DeptShengChanFunctionEntity;
import com.talnolia.toa.trainoffice2.entity.DeptShengChanQuyuEntity;
import com.talnolia.toa.trainoffice2.entity.EntityCwrzList;
import com.talnolia.toa.trainoffice2.entity.GWCLWeiChuLiEntity;
import com.talnolia.toa.trainoffice2.entity.GanBuTianChengEntity;
import com.talnolia.toa.trainoffice2.entity.JDQueryEntity;
import com.talnolia.toa.trainoffice2.entity.LCXunGengEntity;
import com.talnolia.toa.trainoffice2.entity.LieCheXunShiEntity;
import com.talnolia.toa.trainoffice2.entity.LieCheXunShiLRXXEntity;
import com.talnolia.toa.trainoffice2.entity.WSMainOneEntity;
import com.talnolia.toa.trainoffice2.entity.WSMainTwoEntity;
import com.talnolia.toa.trainoffice2.entity.WenTiLuRuEntity;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Local table access for the train office screens. Every method builds a new InitServer for one
 * entity class from contex. The JSON save methods replace a whole table with the server's list.
 * The query methods return null, not an empty list, when the lookup throws, so callers must handle
 * both.
 */
public class DBFunction extends BaseDBFunction{
	
	private Context contex ;
	public boolean saveBeiPinJJDEntity(JSONArray array){
		try {
			// A null or empty array skips the delete, so the old rows stay in place. Only a
			// non-empty array replaces the table's contents.
			if(array != null && array.length() > 0){
				// The table is emptied before the loop. If an insert throws partway, the old rows
				// are already gone and only the entries stored before the failure remain.
				InitServer<BeiPinJJDEntity> is = new InitServer<BeiPinJJDEntity>(contex, BeiPinJJDEntity.class);
				//先清楚表内数据
				is.deleteTrain();
				BeiPinJJDEntity entity = null;
				JSONObject json = null;
				for(int i=0 ; i<array.length() ; i++){
					// optJSONObject gives null for elements that are not objects, and those
					// elements are skipped. optString stores "" for any missing key.
					json = array.optJSONObject(i);
					if(json != null){
						entity = new BeiPinJJDEntity();
						entity.setName(json.optString("name"));
						entity.setValue(json.optString("value"));
						entity.setDanwei(json.optString("danwei"));
						entity.setNum(json.optString("num"));
						entity.setCls1(json.optString("cls1"));
						entity.setCls2(json.optString("cls2"));
						is.insertTrainClient(entity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean saveLCXunGengEntity(String checi,String date,String time,
			String local,String uuid){
		try {
			// The table is emptied on every call, so it holds at most the one record written here.
			InitServer<LCXunGengEntity> is = new InitServer<LCXunGengEntity>(contex, LCXunGengEntity.class);
			//先清楚表内数据
			is.deleteTrain();
			LCXunGengEntity entity = new LCXunGengEntity();
			entity.setCheci(checi);
			entity.setDate(date);
			entity.setTime(time);
			entity.setLocal(local);
			entity.setUuid(uuid);
			is.insertTrainClient(entity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public List<LCXunGengEntity> getLCXunGengEntityList(){
		InitServer<LCXunGengEntity> is = null;
		List<LCXunGengEntity> list = null;
		try {
			is = new InitServer<LCXunGengEntity>(contex, LCXunGengEntity.class);
			list = is.getClientInfoList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 保存基本信息数据
	 * @param array
	 * @return
	 */
	public boolean saveWSMainOneEntity(JSONArray array){
		try {
			if(array != null && array.length() > 0){
				InitServer<WSMainOneEntity> is = new InitServer<WSMainOneEntity>(contex, WSMainOneEntity.class);
				//先清楚表内数据
				is.deleteTrain();
				WSMainOneEntity entity = null;
				JSONObject json = null;
				for(int i=0 ; i<array.length() ; i++){
					json = array.optJSONObject(i);
					if(json != null){
						entity = new WSMainOneEntity();
						// num is the element's 1-based position in the source array, and skipped
						// elements still count. If element 1 is not an object, the stored rows get
						// num "1" and "3".
						entity.setNum(i+1+"");
						entity.setValue(json.optString("value"));
						entity.setQy(json.optString("qy"));
						entity.setBz(json.optString("bz"));
						entity.setSj(json.optString("bz"));
						is.insertTrainClient(entity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 获取基本信息对象集合
	 * @return
	 */
	public List<WSMainOneEntity> getWSMainOneEntityList(){
		InitServer<WSMainOneEntity> is = null;
		List<WSMainOneEntity> list = null;
		try {
			is = new InitServer<WSMainOneEntity>(contex, WSMainOneEntity.class);
			list = is.getClientInfoList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 根据 value 修改对应的实际值
	 * @param value
	 * @param sj
	 * @return
	 */
	public boolean updateWSMainOneEntity(String value,String sj){
		boolean flag = false;
		try {
			//1.根据 value 查询对象
			InitServer<WSMainOneEntity> is = new InitServer<WSMainOneEntity>(contex, WSMainOneEntity.class);
			Map<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("value", value);
			// Only the first row whose value matches is changed. Any further matches keep their
			// old sj.
			List<WSMainOneEntity> list = is.getClientInfoList(hashMap);
			//2.有对象 修改 SJ 值   更新到数据库
			if(list != null && list.size() > 0){
				WSMainOneEntity entity = null;
				entity = list.get(0);
				if(entity != null){
					entity.setSj(sj);
					// flag carries the result of updateObject. It stays false when nothing
					// matches, when the first match is null, or when a call throws.
					flag = is.updateObject(entity);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	
	public boolean saveWSMainTwoEntity(JSONArray array){
		try {
			if(array != null && array.length() > 0){
				InitServer<WSMainTwoEntity> is = new InitServer<WSMainTwoEntity>(contex, WSMainTwoEntity.class);
				//先清楚表内数据
				is.deleteTrain();
				WSMainTwoEntity entity = null;
				JSONObject json = null;
				for(int i=0 ; i<array.length() ; i++){
					json = array.optJSONObject(i);
					if(json != null){
						entity = new WSMainTwoEntity();
						entity.setNum(i+1+"");
						entity.setValue(json.optString("value"));
						entity.setName(json.optString("name"));
						entity.setSj(json.optString("bz"));
						entity.setBz(json.optString("bz"));
						entity.setValue2(json.optString("value2"));
						is.insertTrainClient(entity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 获取基本信息对象集合
	 * @return
	 */
	public List<WSMainTwoEntity> getWSMainTwoEntityList(String value2){
		InitServer<WSMainTwoEntity> is = null;
		List<WSMainTwoEntity> list = null;
		try {
			is = new InitServer<WSMainTwoEntity>(contex, WSMainTwoEntity.class);
			Map<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("value", value2);
			list = is.getClientInfoList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public boolean updateWSMainTwoEntity(WSMainTwoEntity entity){
		boolean flag = false;
		try {
			//1.根据entity 编辑  更新到数据库
			if(entity != null){
				InitServer<WSMainTwoEntity> is = new InitServer<WSMainTwoEntity>(contex, WSMainTwoEntity.class);
				flag = is.updateObject(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	
	public boolean saveJDQueryEntity(JSONArray array){
		try {
			if(array != null && array.length() > 0){
				InitServer<JDQueryEntity> is = new InitServer<JDQueryEntity>(contex, JDQueryEntity.class);
				//先清楚表内数据
				is.deleteTrain();
				JDQueryEntity entity = null;
				JSONObject json = null;
				for(int i=0 ; i<array.length() ; i++){
					json = array.optJSONObject(i);
					if(json != null){
						entity = new JDQueryEntity();
						entity.setNum(i+1+"");
						entity.setCls(json.optString("cls"));
						entity.setContent(json.optString("content"));
						entity.setJstime(json.optString("jstime"));
						entity.setMsgid(json.optString("msgid"));
						// Every freshly loaded row starts with sign "0".
						entity.setSign("0");
						is.insertTrainClient(entity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 获取详情 查询 对象集合
	 * @return
	 */
	public List<JDQueryEntity> getJDQueryEntityList(){
		InitServer<JDQueryEntity> is = null;
		List<JDQueryEntity> list = null;
		try {
			is = new InitServer<JDQueryEntity>(contex, JDQueryEntity.class);
			list = is.getClientInfoList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 删除查询详情集合
	 */
	public void deleteJDQueryEntityList(){
		InitServer<JDQueryEntity> is = null;
		is = new InitServer<JDQueryEntity>(contex, JDQueryEntity.class);
		// Unlike the other methods, this call is not wrapped in try, so a failure in InitServer
		// reaches the caller.
		is.deleteTrain();
	}
	/**
	 * 获取问题录入对象集合
	 * @return
	 */
	public List<WenTiLuRuEntity> getWenTiLuRuEntityList(String cls){
		InitServer<WenTiLuRuEntity> is = null;
		List<WenTiLuRuEntity> list = null;
		try {
			is = new InitServer<WenTiLuRuEntity>(contex, WenTiLuRuEntity.class);
			Map<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("cls", cls);
			list = is.getClientInfoList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 乘务记录信息 新增一条数据
	 * @param checi
	 * @param cxh
	 * @param squjian
	 * @param esqujian
	 * @param time
	 * @param bumen
	 * @param banzu
	 * @param content
	 * @param fen
	 * @param koue
	 * @param img
	 * @param wenti
	 * @param bufen
	 * @param wtcls
	 * @param wtdian
	 * @param wtmsg
	 * @param ceng
	 * @param jcfs
	 * @param lcz
	 * @param savetime
	 * @return
	 */
	public boolean saveGanBuTianChengEntity(String checi, String cxh,
			String squjian, String esqujian, String time, String bumen,
			String banzu, String content, String fen, String koue,
			String img, String wenti, String bufen, String wtcls,
			String wtdian, String wtmsg,String ceng, String jcfs, String lcz,String savetime){
		try {
			// The table is emptied on every call, so it holds at most the one record written here.
			InitServer<GanBuTianChengEntity> is = new InitServer<GanBuTianChengEntity>(contex, GanBuTianChengEntity.class);
			//先清楚表内数据
			is.deleteTrain();
			GanBuTianChengEntity entity = new GanBuTianChengEntity();
			entity.setCheci(checi);
			entity.setCxh(cxh);
			entity.setSqujian(squjian);
			entity.setEsqujian(esqujian);
			entity.setTime(time);
			entity.setBumen(bumen);
			entity.setBanzu(banzu);
			entity.setContent(content);
			entity.setFen(fen);
			entity.setKoue(koue);
			entity.setImg(img);
			entity.setWenti(wenti);
			entity.setBufen(bufen);
			entity.setWtcls(wtcls);
			entity.setWtdian(wtdian);
			entity.setWtmsg(wtmsg);
			entity.setCeng(ceng);
			entity.setJcfs(jcfs);
			entity.setLcz(lcz);
			entity.setSavetime(savetime);
			is.insertTrainClient(entity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 保存备品查询达 本地
	 * @param checi
	 * @param sdate
	 * @param stime
	 * @param ck
	 * @param value
	 * @param name
	 * @return
	 */
	public boolean saveBeiPinAllEntity(String checi, String sdate,
			String stime, String ck, String value, String name){
		try {
			// The table is emptied on every call, so it holds at most the one record written here.
			InitServer<BeiPinAllEntity> is = new InitServer<BeiPinAllEntity>(contex, BeiPinAllEntity.class);
			//先清楚表内数据
			is.deleteTrain();
			BeiPinAllEntity entity = new BeiPinAllEntity();
			entity.setCheci(checi);
			entity.setSdate(sdate);
			entity.setStime(stime);
			entity.setCk(ck);
			entity.setValue(value);
			entity.setName(name);
			is.insertTrainClient(entity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 录入信息 到本Table
	 * @param checi
	 * @param date
	 * @param time
	 * @param nfcid
	 * @param cxh
	 * @param cm
	 * @param zd
	 * @param ks
	 * @param cy
	 * @param ws
	 * @param bp
	 * @param dsl
	 * @param qs
	 * @param other
	 * @param uuid
	 * @param local
	 * @param lruuid
	 * @return
	 */
	public boolean saveLieCheXunShiEntity(String checi, String date,String time, String nfcid, String cxh, String cm,
			String zd, String ks, String cy, String ws, String bp, String dsl,
			String qs, String other, String uuid, String local,String lruuid){
		try {
			// The table is emptied on every call, so the lookups by uuid, lruuid, or
			// checi/date/time/local can only find the record from the latest call.
			InitServer<LieCheXunShiEntity> is = new InitServer<LieCheXunShiEntity>(contex, LieCheXunShiEntity.class);
			//先清楚表内数据
			is.deleteTrain();
			LieCheXunShiEntity entity = new LieCheXunShiEntity();
			entity.setCheci(checi);
			entity.setDate(date);
			entity.setTime(time);
			entity.setNfcid(nfcid);
			entity.setCxh(cxh);
			entity.setCm(cm);
			entity.setZd(zd);
			entity.setKs(ks);
			entity.setCy(cy);
			entity.setWs(ws);
			entity.setBp(bp);
			entity.setDsl(dsl);
			entity.setQs(qs);
			entity.setOther(other);
			entity.setUuid(uuid);
			entity.setLocal(local);
			entity.setLruuid(lruuid);
			is.insertTrainClient(entity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public List<LieCheXunShiEntity> getLeiCheXunShiEntityList(){
		InitServer<LieCheXunShiEntity> is = null;
		List<LieCheXunShiEntity> list = null;
		try {
			is = new InitServer<LieCheXunShiEntity>(contex, LieCheXunShiEntity.class);
			list = is.getClientInfoList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public List<LieCheXunShiEntity> getLieCheXunShiEntityList(String uuid){
		InitServer<LieCheXunShiEntity> is = null;
		List<LieCheXunShiEntity> list = null;
		try {
			is = new InitServer<LieCheXunShiEntity>(contex, LieCheXunShiEntity.class);
			Map<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("uuid", uuid);
			// Matches rows on uuid only. Because saving empties the table, this finds at most the
			// latest record.
			list = is.getClientInfoList(hashMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 根据条件获取当前车次当前UUID 结果集合
	 * @return
	 */
	public List<LieCheXunShiEntity> getLieCheXunShiEntity(String lruuid){
		InitServer<LieCheXunShiEntity> is = null;
		List<LieCheXunShiEntity> list = null;
		try {
			is = new InitServer<LieCheXunShiEntity>(contex, LieCheXunShiEntity.class);
			Map<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("lruuid", lruuid);
			list = is.getClientInfoList(hashMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public List<LieCheXunShiEntity> getLieCheXunShiEntityList(String checi,String date,
			String time,String local){
		InitServer<LieCheXunShiEntity> is = null;
		List<LieCheXunShiEntity> list = null;
		try {
			is = new InitServer<LieCheXunShiEntity>(contex, LieCheXunShiEntity.class);
			Map<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("checi", checi);
			hashMap.put("date", date);
			hashMap.put("time", time);
			hashMap.put("local", local);
			list = is.getClientInfoList(hashMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public List<LieCheXunShiLRXXEntity> getLieCheXunShiLRXXEntityList(){
		InitServer<LieCheXunShiLRXXEntity> is = null;
		List<LieCheXunShiLRXXEntity> list = null;
		try {
			is = new InitServer<LieCheXunShiLRXXEntity>(contex, LieCheXunShiLRXXEntity.class);
			list = is.getClientInfoList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public boolean updateLieCheXunShiLRXXEntity(String checi,String date
			,String time,String endtime){
		InitServer<LieCheXunShiLRXXEntity> is = null;
		List<LieCheXunShiLRXXEntity> list = null;
		try {
			is = new InitServer<LieCheXunShiLRXXEntity>(contex, LieCheXunShiLRXXEntity.class);
			Map<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("checi", checi);
			hashMap.put("date", date);
			hashMap.put("time", time);
			list = is.getClientInfoList(hashMap);
			// Only the first row matching checi, date and time gets the new endtime.
			if(list != null && list.size() > 0)
			{
				//可编辑
				LieCheXunShiLRXXEntity entity = list.get(0);
				entity.setEndtime(endtime);
				is.updateObject(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 保存列车信询信息负持的 具体主题项目
	 * @param checi
	 * @param date
	 * @param time
	 * @param local
	 * @param cls
	 * @param endtime
	 * @param uuid
	 * @return
	 */
	public boolean saveLieCheXunShiTJXXEntity(String checi, String date,String time, String local,
			String cls,String endtime,String uuid){
		try {
			// There is no deleteTrain here, so each call adds a row beside the earlier ones.
			InitServer<LieCheXunShiLRXXEntity> is = new InitServer<LieCheXunShiLRXXEntity>(contex, LieCheXunShiLRXXEntity.class);
			LieCheXunShiLRXXEntity entity = new LieCheXunShiLRXXEntity();
			entity.setCheci(checi);
			entity.setDate(date);
			entity.setTime(time);
			entity.setLocal(local);
			entity.setCls(cls);
			entity.setEndtime(endtime);
			entity.setUuid(uuid);
			is.insertTrainClient(entity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 清空表
	 */
	public void delAllCwList(){
		try {
			// Exceptions are caught and printed here, so the caller does not learn that a clear
			// failed.
			InitServer<EntityCwrzList> is = new InitServer<EntityCwrzList>(contex, EntityCwrzList.class);
			is.deleteTrain();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 专用语句存储
	 * @param array
	 * @return
	 */
	public boolean saveWGWCLWeiChuLiEntity(JSONArray array){
		try {
			if(array != null && array.length() > 0){
				InitServer<GWCLWeiChuLiEntity> is = new InitServer<GWCLWeiChuLiEntity>(contex, GWCLWeiChuLiEntity.class);
				//先清楚表内数据
				is.deleteTrain();
				GWCLWeiChuLiEntity entity = null;
				JSONObject json = null;
				for(int i=0 ; i<array.length() ; i++){
					json = array.optJSONObject(i);
					if(json != null){
						entity = new GWCLWeiChuLiEntity();
						// num follows the same 1-based array position, and skipped elements still
						// count.
						entity.setNum(i+1+"");
						entity.setName(json.optString("name"));
						entity.setJstime(json.optString("jstime"));
						entity.setMsgid(json.optString("msgid"));
						entity.setCls(json.optString("cls"));
						is.insertTrainClient(entity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 根据条件查询列表
	 * @param num
	 * @param name
	 * @param jstime
	 * @param msgid
	 * @param cls
	 * @return
	 */
	public List<GWCLWeiChuLiEntity> getGWCLWeiChuLiEntityList(String num,String name,
			String jstime,String msgid,String cls){
		InitServer<GWCLWeiChuLiEntity> is = null;
		List<GWCLWeiChuLiEntity> list = null;
		try {
			is = new InitServer<GWCLWeiChuLiEntity>(contex, GWCLWeiChuLiEntity.class);
			Map<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("num", num);
			hashMap.put("name", name);
			hashMap.put("jstime", jstime);
			hashMap.put("msgid", msgid);
			hashMap.put("cls", cls);
			list = is.getClientInfoList(hashMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/*********************************出乘告知 *************************************/
	public boolean saveChuChengGaoZhiEntity(JSONArray array){
		try {
			if(array != null && array.length() > 0){
				InitServer<ChuChengGaoZhiEntity> is = new InitServer<ChuChengGaoZhiEntity>(contex, ChuChengGaoZhiEntity.class);
				//先清楚表内数据
				is.deleteTrain();
				ChuChengGaoZhiEntity entity = null;
				JSONObject json = null;
				for(int i=0 ; i<array.length() ; i++){
					json = array.optJSONObject(i);
					if(json != null){
						entity = new ChuChengGaoZhiEntity();
						// num follows the same 1-based array position, and skipped elements still
						// count.
						entity.setNum(i+1+"");
						entity.setGzdid(json.optString("gzdid"));
						entity.setCheci(json.optString("checi"));
						entity.setBz(json.optString("bz"));
						entity.setPb(json.optString("pb"));
						entity.setKl(json.optString("kl"));
						entity.setBp(json.optString("bp"));
						entity.setClbj(json.optString("clbj"));
						entity.setZdrw(json.optString("zdrw"));
						is.insertTrainClient(entity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 获取集合
	 * @return
	 */
	public List<ChuChengGaoZhiEntity> getChuChengGaoZhiEntityList(){
		InitServer<ChuChengGaoZhiEntity> is = null;
		List<ChuChengGaoZhiEntity> list = null;
		try {
			is = new InitServer<ChuChengGaoZhiEntity>(contex, ChuChengGaoZhiEntity.class);
			list = is.getClientInfoList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public ChuChengGaoZhiEntity getChuChengGaoZhiEntity(String gzdid){
		InitServer<ChuChengGaoZhiEntity> is = null;
		ChuChengGaoZhiEntity entity = null;
		try {
			is = new InitServer<ChuChengGaoZhiEntity>(contex, ChuChengGaoZhiEntity.class);
			Map<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("gzdid", gzdid);
			List<ChuChengGaoZhiEntity> list = is.getClientInfoList(hashMap);
			// Returns the first row for gzdid, or null when there is none or the query throws.
			if(list != null && list.size() > 0){
				entity = list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}
	public boolean saveDeptShengChanFunctionEntity(JSONArray array){
		try {
			if(array != null && array.length() > 0){
				InitServer<DeptShengChanFunctionEntity> is = new InitServer<DeptShengChanFunctionEntity>(contex, DeptShengChanFunctionEntity.class);
				//先清楚表内数据
				is.deleteTrain();
				DeptShengChanFunctionEntity entity = null;
				JSONObject json = null;
				for(int i=0 ; i<array.length() ; i++){
					json = array.optJSONObject(i);
					if(json != null){
						entity = new DeptShengChanFunctionEntity();
						entity.setValue(json.optString("value"));
						entity.setName(json.optString("name"));
						entity.setType(json.optString("type"));
						// The server key "iscd" is stored as isChedi.
						entity.setIsChedi(json.optString("iscd"));
						is.insertTrainClient(entity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 获取功能类别集合
	 * @return
	 */
	public List<DeptShengChanFunctionEntity> getDeptShengChanFunctionEntityList(){
		InitServer<DeptShengChanFunctionEntity> is = null;
		List<DeptShengChanFunctionEntity> list = null;
		try {
			is = new InitServer<DeptShengChanFunctionEntity>(contex, DeptShengChanFunctionEntity.class);
			list = is.getClientInfoList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public boolean saveDeptShengChanQuyuEntity(JSONArray array){
		try {
			if(array != null && array.length() > 0){
				InitServer<DeptShengChanQuyuEntity> is = new InitServer<DeptShengChanQuyuEntity>(contex, DeptShengChanQuyuEntity.class);
				//先清楚表内数据
				is.deleteTrain();
				DeptShengChanQuyuEntity entity = null;
				JSONObject json = null;
				for(int i=0 ; i<array.length() ; i++){
					json = array.optJSONObject(i);
					if(json != null){
						entity = new DeptShengChanQuyuEntity();
						entity.setValue(json.optString("value"));
						entity.setName(json.optString("name"));
						// The server's "root" value is stored as functionValue, which is the
						// column getDeptShengChanQuyuEntityList filters on.
						entity.setFunctionValue(json.optString("root"));
						is.insertTrainClient(entity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 获取生产区域集合
	 * @return
	 */
	public List<DeptShengChanQuyuEntity> getDeptShengChanQuyuEntityList(String functionValue){
		InitServer<DeptShengChanQuyuEntity> is = null;
		List<DeptShengChanQuyuEntity> list = null;
		try {
			is = new InitServer<DeptShengChanQuyuEntity>(contex, DeptShengChanQuyuEntity.class);
			Map<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("functionValue", functionValue);
			list = is.getClientInfoList(hashMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	
	public boolean saveDeptShengChanAddressEntity(JSONArray array){
		try {
			if(array != null && array.length() > 0){
				InitServer<DeptShengChanAddressEntity> is = new InitServer<DeptShengChanAddressEntity>(contex, DeptShengChanAddressEntity.class);
				//先清楚表内数据
				is.deleteTrain();
				DeptShengChanAddressEntity entity = null;
				JSONObject json = null;
				for(int i=0 ; i<array.length() ; i++){
					json = array.optJSONObject(i);
					if(json != null){
						entity = new DeptShengChanAddressEntity();
						entity.setValue(json.optString("value"));
						entity.setName(json.optString("name"));
						// The server's "root" value is stored as quyuValue, which is the column
						// getDeptShengChanAddressEntityList filters on.
						entity.setQuyuValue(json.optString("root"));
						entity.setBiaozhun(json.optString("biaozhun"));
						is.insertTrainClient(entity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 获取生产地址集合
	 * @return
	 */
	public List<DeptShengChanAddressEntity> getDeptShengChanAddressEntityList(String quyuValue){
		InitServer<DeptShengChanAddressEntity> is = null;
		List<DeptShengChanAddressEntity> list = null;
		try {
			is = new InitServer<DeptShengChanAddressEntity>(contex, DeptShengChanAddressEntity.class);
			Map<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("quyuValue", quyuValue);
			list = is.getClientInfoList(hashMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
