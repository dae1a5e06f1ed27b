package com.talnolia.toa.trainoffice2.db;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.talnolia.toa.trainoffice2.baseinfo.db.BaseDBFunction;
import com.talnolia.toa.trainoffice2.baseinfo.entity.ZcJsonMsgEntity;
import com.talnolia.toa.trainoffice2.entity.IDCardsEntity;
import com.talnolia.toa.trainoffice2.entity.TrainPassEntity;
import com.talnolia.toa.trainoffice2.entity.WaterInfoEntity;
import com.talnolia.toa.trainoffice2.entity.WaterPlanEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Maps server JSON replies to locally stored entities through InitServer. Every method catches its
 * own exceptions and then returns false, null, or whatever it had built so far.
 */
public class DBFunction extends BaseDBFunction {
	
	private String tag = DBFunction.class.getSimpleName();
	private Context contex;
	
	/*****
	 * 保存字符串
	 * 
	 * @param json
	 * @return
	 */
	public boolean saveZcJson(String json) {
		InitServer<ZcJsonMsgEntity> server = new InitServer<ZcJsonMsgEntity>(contex,ZcJsonMsgEntity.class);
		boolean flag = false;
		// A null or empty json returns false with nothing stored.
		if (json != null && json.length() > 0) {
			try {
				JSONObject jsonobj = new JSONObject(json);
				String mid = jsonobj.optString("mid", "");
				String tag = jsonobj.optString("tag", "");
				String jsons = jsonobj.optString("js", "");
				String Uptime = getTimeNow(0);
				ZcJsonMsgEntity entity = null;
				Map<String, Object> maps = new HashMap<String, Object>();
				maps.put("mid", mid);
				List<ZcJsonMsgEntity> entities = server.getClientInfoList(maps);
				if (entities != null && entities.size() > 0) {
					entity = entities.get(0);
					// Each call with the same mid appends its "js" text to what is already stored,
					// so one mid collects a message sent in several parts.
					entity.setMsg_byte(entity.getMsg_byte() + jsons);
					entity.setUptime(Uptime);
					entity.setTag(tag);
					flag = server.updateObject(entity);
				} else {
					entity = new ZcJsonMsgEntity();
					entity.setMid(mid);
					entity.setMsg_byte(jsons);
					entity.setUptime(Uptime);
					entity.setTag(tag);
					flag = server.insertTrainClient(entity);
				}
				// 如果 tag=-1，表示数据全已经取完了，这时就把字符串转码存储
				if (tag != null && tag.equals("-1") && entity != null) {
					String msgByte = entity.getMsg_byte();
					if (msgByte != null) {
						byte[] bts = Base64.decode(msgByte,
								Base64.DEFAULT);
						String jsonstr = new String(bts, "GB2312");
						entity.setMsg_json(new String(jsonstr));
						flag = server.updateObject(entity);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return flag;
	}

	public ZcJsonMsgEntity getZcJsonMsgEntity(String mid) {
		ZcJsonMsgEntity entity = null;
		if (mid != null&&mid.length()>0) {
			try {
				InitServer<ZcJsonMsgEntity> server = new InitServer<ZcJsonMsgEntity>(
						contex,ZcJsonMsgEntity.class);
				Map<String, Object> maps = new HashMap<String, Object>();
				maps.put("mid", mid);
				List<ZcJsonMsgEntity> entities = server.getClientInfoList(maps);
				if (entities != null && entities.size() > 0) {
					entity = entities.get(0);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return entity;
	}

	/**
	 * 保存身份证查询结果
	 * @param json
	 * @param imgPathPrex
	 * @return
	 */
	public boolean saveIDQueryJson(String json, String imgPathPrex) {
		InitServer<IDCardsEntity> server = new InitServer<IDCardsEntity>(contex,IDCardsEntity.class);
		String imgPath;
		boolean flag = false;
		if (json != null && json.length() > 0) {
			try {
				JSONObject jsons = new JSONObject(json);
				// The whole table is cleared before the reply is examined, so a reply with no data
				// still leaves it empty.
				server.deleteTrain();
				JSONArray resultArray = jsons.optJSONArray("data");
				if (resultArray != null&&resultArray.length()>0) {
					// Only the first element of "data" is stored.
					JSONObject result = resultArray.optJSONObject(0);
					if (result != null) {
						imgPath = "";
						try {
							if (imgPathPrex != null&&imgPathPrex.length()>0) {
								String img = result.optString("img", "");
								Log.e(tag, "decoderBase64File-img:"+ img);
								String imgName = result.optString("imgname", null);
								// The extension is the text after the last dot of imgname,
								// defaulting to jpg. For example, "a.b.png" gives ".png", and
								// "photo" or a missing name gives ".jpg".
								String pref = "jpg";
								if (imgName != null && imgName.length() > 0) {
									String[] imgs = imgName.split("\\.");
									if (imgs != null && imgs.length > 1) {
										pref = imgs[imgs.length - 1];
									}
								}
								pref = "." + pref;
								Log.e(tag,"decoderBase64File-imgPath");
								if (img != null && img.length() > 0) {
									Log.e(tag,"decoderBase64File-imgPath-img");
									imgPath = decoderBase64File(img,imgPathPrex, pref, contex);
								}
							}
						} catch (Exception e2) {
							e2.printStackTrace();
						}
						Log.e(tag, "decoderBase64File-imgPath-:"+ imgPath);
						String bianhao = result.optString("cernum", "无");
						String name = result.optString("name", "无");
						String zhiwu = result.optString("position", "无");
						String danwei = result.optString("deptname", "无");
						String idCard = result.optString("idcard", "无");
						String qujian = result.optString("usingregion", "无");
						String datatime = result.optString("validateto","无");
						String createTime = result.optString("writedate","无");
						String imgUrl = result.optString("imgPath", "无");
						Map<String, Object> maps = new HashMap<String, Object>();
						maps.put("idCard", idCard);
						maps.put("datatime", datatime);
						IDCardsEntity entity = null;
						List<IDCardsEntity> entitys = server.getClientInfoList(maps);
						if (entitys != null && entitys.size() > 0) {
							entity = entitys.get(0);
							flag = true;
						} else {
							entity = new IDCardsEntity();
						}
						entity.setBianhao(bianhao);
						entity.setName(name);
						entity.setZhiwu(zhiwu);
						entity.setDanwei(danwei);
						entity.setIdCard(idCard);
						entity.setQujian(qujian);
						entity.setDatatime(datatime);
						entity.setCreateTime(createTime);
						// The local decoded file path goes into ImgUrl and the reply's "imgPath"
						// goes into ImgPath. Readers of these fields depend on this mapping.
						entity.setImgUrl(imgPath);
						entity.setImgPath(imgUrl);
						flag = server.insertTrainClient(entity);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	}
	
	public List<IDCardsEntity> getIDCardsEntity(String idCard,String datetime){
		List<IDCardsEntity> entitys = null;
		// Returns null when idCard is empty or the lookup throws.
		if (idCard != null&&idCard.length()>0) {
			try {
				InitServer<IDCardsEntity> server = new InitServer<IDCardsEntity>(contex,IDCardsEntity.class);
				Map<String, Object> maps = new HashMap<String, Object>();
				maps.put("idCard", idCard);
				// An empty datetime widens the search to every record for the ID card.
				if(datetime!=null&&datetime.length()>0){
					maps.put("datatime", datetime);
				}
				entitys = server.getClientInfoList(maps);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return entitys;
	}
	
	public boolean saveTrainPassJson(String json,String imgPathPrex){
		InitServer<TrainPassEntity> server = new InitServer<TrainPassEntity>(contex,TrainPassEntity.class);
		boolean flag = false;
		String imgPath;
		if (json != null && json.length() > 0) {
			try {
				JSONObject jsons = new JSONObject(json);
				JSONArray resultArray = jsons.optJSONArray("pass");
				if (resultArray != null&&resultArray.length()>0) {
					// Only the first element of "pass" is stored. Nothing is deleted or matched
					// first, so repeated calls add new rows.
					JSONObject result = resultArray.optJSONObject(0);
					if (result != null) {
						imgPath = "";
						try {
							if (imgPathPrex != null&&imgPathPrex.length()>0) {
								String img = result.optString("img", "");
								Log.e(tag, "decoderBase64File-img:"+ img);
								String imgName = result.optString("imgname", null);
								String pref = "jpg";
								if (imgName != null && imgName.length() > 0) {
									String[] imgs = imgName.split("\\.");
									if (imgs != null && imgs.length > 1) {
										pref = imgs[imgs.length - 1];
									}
								}
								pref = "." + pref;
								Log.e(tag,"decoderBase64File-imgPath");
								if (img != null && img.length() > 0) {
									Log.e(tag,"decoderBase64File-imgPath-img");
									imgPath = decoderBase64File(img,imgPathPrex, pref, contex);
								}
							}
						} catch (Exception e2) {
							e2.printStackTrace();
						}
						String name = result.optString("name", "无");
						String sex = result.optString("sex", "无");
						String age = result.optString("age", "无");
						String unit = result.optString("unit", "无");
						String position = result.optString("position", "无");
						String qujian = result.optString("qujian", "无");
						String qijian = result.optString("qijian", "无");
						String workID = result.optString("workID", "无");
						String idcard = result.optString("idcard", "无");
						String fillunit = result.optString("fillunit", "无");
						String writename = result.optString("writename", "无");
						String imgUrl = result.optString("imgPath", "无");
						TrainPassEntity entity = new TrainPassEntity();
						entity.setName(name);
						entity.setSex(sex);
						entity.setAge(age);
						entity.setUnit(unit);
						entity.setPosition(position);
						entity.setQujian(qujian);
						entity.setQijian(qijian);
						entity.setWorkID(workID);
						entity.setIdcard(idcard);
						entity.setFillunit(fillunit);
						entity.setWritename(writename);
						entity.setImgUrl(imgPath);
						entity.setImgPath(imgUrl);
						flag = server.insertTrainClient(entity);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	}
	
	public List<TrainPassEntity> getTrainPassEntity(String idcard,String datatime){
		List<TrainPassEntity> entities = null;
		if (idcard != null&&idcard.length()>0) {
			try {
				InitServer<TrainPassEntity> server = new InitServer<TrainPassEntity>(contex,TrainPassEntity.class);
				Map<String, Object> maps = new HashMap<String, Object>();
				maps.put("idcard", idcard);
				// An empty datatime widens the search to every record for the ID card.
				if(datatime!=null&&datatime.length()>0){
					maps.put("datatime", datatime);
				}
				entities = server.getClientInfoList(maps);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return entities;
	}
	

	public boolean saveWaterArray(JSONArray resultArray, String checi,
			String time, String userID) {
		InitServer<WaterInfoEntity> server = new InitServer<WaterInfoEntity>(contex,
				WaterInfoEntity.class);
		boolean flag = false;
		WaterInfoEntity entity = null;
		if (resultArray != null) {
			try {
				if (resultArray != null&&resultArray.length()>0) {
					for (int i = 0; i < resultArray.length(); i++) {
						JSONObject jsonObject = resultArray
								.optJSONObject(i);
						if (jsonObject != null) {
							String num = jsonObject.optString("num",
									"无");
							Log.e(tag, "num:" + num);
							String jishui = jsonObject.optString(
									"jishui", "无");
							String sf_time = jsonObject.optString(
									"time", "无");
							String sbCount = jsonObject.optString(
									"sbNum", "无");
							String yWater = jsonObject.optString(
									"yNum", "无");
							String sjWater = jsonObject.optString(
									"sjNum", "无");
							String other = jsonObject.optString(
									"other", "无");
							Map<String, Object> maps = new HashMap<String, Object>();
							maps.put("num", num);
							// Rows are matched by "num": an existing one is updated and a new one
							// is inserted. The train, time and user arguments are written onto
							// every row.
							boolean isUp = true;
							List<WaterInfoEntity> entitys = server
									.getClientInfoList(maps);
							if (entitys != null && entitys.size() > 0) {
								isUp = true;
								entity = entitys.get(0);
								Log.e(tag,
										"entity.num:"
												+ entity.getNum());
							} else {
								isUp = false;
								Log.e(tag, "num: WaterInfoEntity()");
								entity = new WaterInfoEntity();
							}
							entity.setNum(num);
							entity.setJsZhan(jishui);
							entity.setJsTime(sf_time);
							entity.setOther(other);
							entity.setSf_checi(checi);
							entity.setSf_time(time);
							entity.setSj_count(sbCount);
							entity.setSj_water(sjWater);
							entity.setUser_id(userID);
							entity.setY_water(yWater);
							if (isUp) {
								Log.e(tag,
										"entity.num:---updateObject");
								flag = server.updateObject(entity);
							} else {
								Log.e(tag,
										"entity.num:---insertTrainClient");
								flag = server.insertTrainClient(entity);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The returned flag only reflects the write of the last row processed.
		return flag;
	}
	
	/*
	 *保存上供水数据
	 */
	public boolean saveWaterList(List<WaterInfoEntity> waters, String sf_checi,String sf_time) {
		InitServer<WaterInfoEntity> server = new InitServer<WaterInfoEntity>(
				contex,WaterInfoEntity.class);
		boolean flag = false;
		try {
			List<WaterInfoEntity> waterInfos = getWaterInfoList(sf_checi, sf_time);
			// 删除已有数据
			if (waterInfos != null && waterInfos.size() > 0) {
				for (int i = 0; i < waterInfos.size(); i++) {
					server.deleteOneData(waterInfos.get(i));
				}
			}
			// 保存新添加的值
			if (waters != null && waters.size() > 0) {
				for (int i = 0; i < waters.size(); i++) {
					WaterInfoEntity entity = waters.get(i);
					if (entity != null) {
						// Null list entries are skipped. flag reflects only the last insert.
						flag = server.insertTrainClient(entity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	public WaterInfoEntity updateWaterList(
			JSONArray array,String sf_checi) {
		InitServer<WaterInfoEntity> server = new InitServer<WaterInfoEntity>(
				contex,WaterInfoEntity.class);
		Map<String, Object> refUpWaters = new HashMap<String, Object>();
		WaterInfoEntity entity = null;
		if (array != null) {
			try {
				if (array != null&&array.length()>0) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObject = array.getJSONObject(i);
						if (jsonObject != null) {
							String localNum = jsonObject.optString("id",null);
							Log.e(tag, "updateWaterList-localNum:" + localNum);
							String num = jsonObject.optString("num",null);
							Log.e(tag, "updateWaterList-num:" + num);
							String error = jsonObject.optString("error","未知错误");
							
							// Rows are found by local id within the given train. An entry without
							// "id" is skipped.
							if (localNum != null&&localNum.length()>0) {
								Map<String, Object> maps = new HashMap<String, Object>();
								maps.put("localNum", localNum);
								maps.put("sf_checi", sf_checi);
								List<WaterInfoEntity> entitys = server.getClientInfoList(maps);
								if (entitys != null && entitys.size() > 0) {
									Log.e(tag,"updateWaterList-:01");
									entity = entitys.get(0);
									if(entity!=null){
										Log.e(tag,"updateWaterList-:02");
										// A non-empty server num marks the row accepted ("1") and
										// clears its error. Otherwise the row is marked "0" with
										// the reply's error text, or "未知错误" if none is given.
										if(num!=null&&num.length()>0){
											entity.setState("1");
											entity.setError("");
											entity.setNum(num);
										}else{
											entity.setState("0");
											entity.setError(error);
										}
										server.updateObject(entity);
									}
									
								}else{
									Log.e(tag,"updateWaterList-:03");
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Returns the last matched row, which may come from an earlier entry if later ones matched
		// nothing. Returns null if nothing matched. The update results are not checked.
		return entity;
	}
	
	public WaterInfoEntity updateWaterEntity(WaterInfoEntity water){
		InitServer<WaterInfoEntity> server = new InitServer<WaterInfoEntity>(
				contex,WaterInfoEntity.class);
		try {
			// Returns the same object that was passed in, whether or not the update succeeded.
			server.updateObject(water);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return water;
	}
	
	/**
	 * 获取上供水列表list
	 * @param checi	车次
	 * @param time	时间
	 * @return
	 */
	public List<WaterInfoEntity> getWaterInfoList(String checi,String time){
		List<WaterInfoEntity> waterInfoList = null;
		if(checi!=null&&checi.length()>0){
			try {
				InitServer<WaterInfoEntity> server = new InitServer<WaterInfoEntity>(
						contex,WaterInfoEntity.class);
				Map<String, Object> maps = new HashMap<String, Object>();
				maps.put("sf_checi", checi);
				// An empty time returns the train's rows for all dates.
				if (time != null && time.length() > 0) {
					maps.put("sf_time", time);
				}
				waterInfoList = server.getClientInfoList(maps);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return waterInfoList;
	}
	
	/**
	 * 获取上供水信息实体类
	 * @param num
	 * @return
	 */
	public WaterInfoEntity getWaterInfoEntity(String num){
		WaterInfoEntity waterInfoEntity = null;
		if(num!=null&&num.length()>0){
			try {
				InitServer<WaterInfoEntity> server = new InitServer<WaterInfoEntity>(
						contex,WaterInfoEntity.class);
				Map<String, Object> maps = new HashMap<String, Object>();
				maps.put("num", num);
				List<WaterInfoEntity> waterInfoList = server.getClientInfoList(maps);
				// Only the first row with this num is returned.
				if(waterInfoList!=null&&waterInfoList.size()>0){
					waterInfoEntity = waterInfoList.get(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return waterInfoEntity;
	}
	
	
	public boolean saveWaterInfoEntity(WaterInfoEntity waterInfoEntity){
		boolean flag = false;
		if(waterInfoEntity!=null){
			try {
				InitServer<WaterInfoEntity> server = new InitServer<WaterInfoEntity>(
						contex,WaterInfoEntity.class);
				// This only updates an existing row and never inserts.
				flag = server.updateObject(waterInfoEntity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	}

	/**
	 * 缓存上供水计划
	 * @param resultArray 
	 * @param checi 车次
	 * @param uId 用户id
	 * @param time 时间
	 * @param cid
	 * @return
	 */
	public boolean saveWaterPlan(JSONArray resultArray, String checi,
			String uId, String time, String cid) {
		List<WaterInfoEntity> waters = new ArrayList<WaterInfoEntity>();
		InitServer<WaterPlanEntity> server = new InitServer<WaterPlanEntity>(contex,
				WaterPlanEntity.class);
		boolean flag = false;
		Map<String, Object> mapsdlete = new HashMap<String, Object>();
		// 首先删除数据
		mapsdlete.put("sf_checi", checi);
		List<WaterPlanEntity> waterPlanEntities = server.getClientInfoList(mapsdlete);
		if (waterPlanEntities != null && waterPlanEntities.size() > 0) {
			// 首先删除上一次查询的存表中的数据
			try {
				for (int i = 0; i < waterPlanEntities.size(); i++) {
					server.deleteOneData(waterPlanEntities.get(i));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (resultArray != null) {
			try {
				if (resultArray != null&&resultArray.length()>0) {
					for (int i = 0; i < resultArray.length(); i++) {
						JSONObject jsonObject = resultArray.optJSONObject(i);
						if (jsonObject != null) {
							WaterInfoEntity waterTemp =new WaterInfoEntity(); 
							String id = jsonObject.optString("id","无");						//本地数据库Id
							String jsName = jsonObject.optString("name","无");					//接水站名称
							String jsClass=jsonObject.optString("jsCls", "无");
							String jsKN=jsonObject.optString("isKu", "无");              //是否库内
							String jsTD=jsonObject.optString("isTu", "无");
							String jsChexiang=jsonObject.optString("jsnum", "无");
							
							String bianzu = jsonObject.optString("bz","无");			//编组
							String yWater = jsonObject.optString("jh","无");				//计划用水
							String zhixing = jsonObject.optString("start","无");			//执行
							String jieshu = jsonObject.optString("end","无");			//结束
							String other = jsonObject.optString("other","无");
							String jsTime = jsonObject.optString("sjtime","无");				//接水时间
							String sjWater=jsonObject.optString("sj");			    //实际用水数量
							//添加接水站信息
							WaterPlanEntity waterPlanEntity = new WaterPlanEntity();  //构建供水计划表
							//1、保存上供水数据准备(WaterInfoEntity)
							waterTemp.setLocalNum(id);
							waterTemp.setY_water(yWater);
							waterTemp.setUser_id(uId);
							//对实际用水数量进行判断，默认是0
							String stateStr="0";
							if(CommonUtil.isStrNotEmpty(sjWater)) {
								stateStr="1";
							}
							waterTemp.setState(stateStr);
							if(!CommonUtil.isStrNotEmpty(sjWater)) {
								sjWater = "0";
							}
							waterTemp.setSj_water(sjWater);
							waterTemp.setSj_count(bianzu);
							waterTemp.setSf_time(time);
							waterTemp.setSf_checi(checi);
							waterTemp.setOther("");
							// Num starts empty and is filled only when updateWaterList receives a
							// server num for this row.
							waterTemp.setNum("");
							waterTemp.setJsZhan(jsName);
							waterTemp.setJsTime(jsTime);
							waterTemp.setCid(cid);
							waters.add(waterTemp);
							
							//2、缓存上供水计划数据
							waterPlanEntity.setNum(id);
							waterPlanEntity.setSf_date(time);
							waterPlanEntity.setJsZhan(jsName);
							waterPlanEntity.setOther(other);
							waterPlanEntity.setSf_checi(checi);
							waterPlanEntity.setUser_id(uId);
							waterPlanEntity.setJs_class(jsClass);
							waterPlanEntity.setIsKunei(jsKN);
							waterPlanEntity.setIsTuding(jsTD);
							waterPlanEntity.setJs_chexiang(jsChexiang);
							waterPlanEntity.setBianzu(bianzu);
							waterPlanEntity.setyWater(yWater);
							waterPlanEntity.setZhixing(zhixing);
							waterPlanEntity.setJieshu(jieshu);
							waterPlanEntity.setOther(other);
							waterPlanEntity.setCid(cid);
							// flag reflects only the last plan insert.
							flag = server.insertTrainClient(waterPlanEntity);
						}
					}
					// 存储一份保存的上供水数据
					if(waters.size()>0){
						// A null time makes saveWaterList delete every water row for this train on
						// any date before inserting these rows. Its result is not reflected in
						// flag.
						saveWaterList(waters, checi, null);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	}
	
	
	/**
	 * 获取上供水计划list列表
	 * @param checi 车次
	 * @return
	 */
	public List<WaterPlanEntity> getWaterPlanList(String checi){
		List<WaterPlanEntity> waterPlanList = null;
		if(checi!=null&&checi.length()>0){
			try {
				InitServer<WaterPlanEntity> server = new InitServer<WaterPlanEntity>(
						contex,WaterPlanEntity.class);
				Map<String, Object> maps = new HashMap<String, Object>();
				maps.put("sf_checi", checi);
				waterPlanList = server.getClientInfoList(maps);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return waterPlanList;
	}
	
	/**
	 * 获取上供水计划实体类
	 * @param num
	 * @return
	 */
	public WaterPlanEntity getWaterPlanEntity(String num){
		WaterPlanEntity waterPlanEntity = null;
		if(num!=null&&num.length()>0){
			try {
				InitServer<WaterPlanEntity> server = new InitServer<WaterPlanEntity>(
						contex,WaterPlanEntity.class);
				Map<String, Object> maps = new HashMap<String, Object>();
				maps.put("num", num);
				List<WaterPlanEntity> waterPlanList = server.getClientInfoList(maps);
				if(waterPlanList!=null&&waterPlanList.size()>0){
					waterPlanEntity = waterPlanList.get(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return waterPlanEntity;
	}
	
	
	public boolean saveWaterPlanEntity(WaterPlanEntity waterPlanEntity){
		boolean flag = false;
		if(waterPlanEntity!=null){
			try {
				InitServer<WaterPlanEntity> server = new InitServer<WaterPlanEntity>(
						contex,WaterPlanEntity.class);
				// This only updates an existing row and never inserts.
				flag = server.updateObject(waterPlanEntity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	}
	
}
