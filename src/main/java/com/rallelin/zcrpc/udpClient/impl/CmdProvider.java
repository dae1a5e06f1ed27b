/*
 * Turns a decoded command reply (CmdMsg) into a response for the caller, or hands it to a delegate
 * provider. For channel 1, returnData(msg) copies the header state, the reply command id and the
 * tag list into fields, then builds an RpcResponse from returnErrMsg() and returnData(), which
 * read those fields. The parser is chosen by the command number given at construction. Most
 * parsers take a single tag 0x0a, decompress it to GB2312 text, split it into rows on "\n" and
 * fields on "\t", and map the fields onto key arrays from DataFormat, giving a JSONArray of
 * JSONObjects. Each call overwrites the fields, so results depend on the most recent message.
 */
package com.rallelin.zcrpc.udpClient.impl;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.utils.JzlibTools;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.udpClient.BusinessProvider;
import com.rallelin.zcrpc.udpClient.parts.CmdBody;
import com.rallelin.zcrpc.udpClient.parts.CmdMsg;
import com.rallelin.zcrpc.udpClient.parts.ICmdBody;
import com.rallelin.zcrpc.udpClient.utils.DataFormat;

import java.util.List;

/**
 * 对命令包进行解析，返回数据
 *
 */
public class CmdProvider implements BusinessProvider {

	/**
	 * One logger shared by all instances; the parsers log the whole decompressed body through it.
	 */
	static final ILogUtils LOGGER = LogFactory.getLogger(CmdProvider.class);
	/**
	 * Compared against 1 in returnData(msg): 1 means this instance parses the message, and any
	 * other value sends it to the delegate provider.
	 */
	private int bmChannel; 	//业务命令类型
	/**
	 * Set from the message in returnData(msg) and read by every parser and by getJsonString; it
	 * stays null until a channel-1 message has been handled.
	 */
	private List<ICmdBody> cmdBodys;
	/**
	 * Chooses the parser in getCmdBody; the reply's own command number in cmdNoR is not used for
	 * that choice.
	 */
	private short cmdNoS; 	//命令号，小写s：发送命令
	private short cmdNoR; 	//命令号，小写r：返回命令
	/**
	 * Zero means success: returnData() then builds the body and returnErrMsg() returns null; any
	 * other value flips both.
	 */
	private short status; 	//响应状态
	/**
	 * Needed only when bmChannel is not 1; it must be set through setProvider before such a
	 * message arrives, since returnData(msg) calls it without a null check.
	 */
	private BusinessProvider provider;
	
	/**
	 * Picks the branch in univers_command; the default of 0 matches no listed case and so takes
	 * the plain "data" wrapper.
	 */
	private int transType=0;     	//命令塞入的标记
	/**
	 * Read only by the transType 8 branch of univers_command; "1", "2" and "3" pick a key array,
	 * and any other value leaves the result empty.
	 */
	private String bmType = "";   	//VIP查询的类型："1"、"2"、"3"
	/**
	 * Only stores the routing values; status and cmdBodys stay unset until returnData(msg) runs.
	 */
	public CmdProvider(short cmdNO, int bmChannel,int transType,String bmType) {
		this.cmdNoS = cmdNO;
		this.bmChannel = bmChannel;
		this.transType = transType;
		this.bmType = bmType;
	}

	public void setProvider(BusinessProvider provider) {
		this.provider = provider;
	}

	@Override
	public int getBmChannel() {
		return bmChannel;
	}
	
	@Override
	public Object returnData(CmdMsg msg) throws RuntimeException {
		if(this.bmChannel == 1){
			this.status = msg.getDataHead().getState();
			this.cmdNoR = msg.getDataHead().getCmd_id();
			this.cmdBodys = msg.getTagBodys();
			
			RpcResponse response = new RpcResponse();
			response.setRetcode(this.status);
			response.setErrorMsg(returnErrMsg());
			response.setResponseBody(returnData());
			return response;
		}else{
			return provider.returnData(msg);
		}
	}
	
	/**
	 * Returns the parsed body for a zero status; otherwise it returns the literal string "{}", not
	 * a JSON object. Callers therefore receive a String, a JSONObject or a JSONArray, depending on
	 * status and command.
	 */
	Object returnData() throws RuntimeException{
		if(this.status == 0){
			return getCmdBody(cmdNoS);
		}else{
			return "{}";
		}
	}

	/**
	 * Error text is built from the same tag list that would have held the body, through
	 * CmdBody.errorTagListToJson.
	 */
	String returnErrMsg(){
		if(this.status != 0){
			return CmdBody.errorTagListToJson(cmdBodys);
		}else{
			return null;
		}
	}
	
	/**
	 * Renders every tag through CmdBody.tagListToJson; callers parse the string again with
	 * JSON.parseObject to get a JSONObject.
	 */
	String getJsonString() throws RuntimeException{
		return CmdBody.tagListToJson(cmdBodys).toString();
	}
	
	/**
	 * Commands 257, 259, 261, 513, 1043, 1283, 1299 and any unlisted number all take the generic
	 * tag-to-JSON path, 0 gives the string "{}", and the rest go to dedicated row parsers.
	 */
	Object getCmdBody(short cmdNO) throws RuntimeException{
		switch (cmdNO) {
		case 0:
			return "{}";
		case 1041: //查询余票
			return remain_ticket_query(cmdBodys);
		case 257:
		case 259:
		case 261:
		case 513:
		case 1043:
			return JSON.parseObject(getJsonString());
		case 1301://实名制乘车人查询
			return realname_query(cmdBodys);
		case 1303://查询订单号对应的订票结果
			return orderid_query(cmdBodys);
		case 1329:		//WEB通道
			return web_exec(cmdBodys);
		case 1281://订单核验到站
			return check_get_order(cmdBodys);
		case 1285://查询中停优站验证
			return ztyt_check(cmdBodys);
		case 1283:
			return JSON.parseObject(getJsonString());
		case 1287://罗口拉餐查询
			return lklc_check(cmdBodys);
		case 1297://乘车人投诉查询
			return accuse_query(cmdBodys);
		case 1299:
			return JSON.parseObject(getJsonString());
		case 1315://查询特产优站信息
			return specials_query(cmdBodys);
		case 1317://保险查询
			return insurance_query(cmdBodys);
		case 1319://改签
			return change_train_query(cmdBodys);
		case 1425://万能命令
			return univers_command(cmdBodys);
		case 1313://ccz查询
			return ccz_query(cmdBodys);	
		default:
			return JSON.parseObject(getJsonString());
		}
	}
	
	/**   返回解析的CMD_REMAIN_TICKET_QUERY 
	 *  CMD_REMAIN_TICKET_QUERY_ARRAY : 查询余票
	 *  
	 * @param cmdBodys
	 * @return
	 */
	JSONArray remain_ticket_query(List<ICmdBody> cmdBodys) {
		// Gives an empty array unless the list holds exactly one tag, that tag is 0x0a and the
		// decompressed text is non-empty. Each row must split into at least as many fields as
		// CMD_REMAIN_TICKET_QUERY_ARRAY has keys.
		JSONArray arrJs = new JSONArray();
		if (null != cmdBodys && cmdBodys.size() == 1) {
			if (cmdBodys.get(0).getTag() == 0x0a) {
				String bodyStr = JzlibTools.unjzlibCompress(cmdBodys.get(0).getTagByte(), "GB2312");
				LOGGER.info("[realname_query]" + bodyStr);
				if (null != bodyStr && !bodyStr.equals("")) {
					// Splitting with no limit drops trailing empty strings, so a body ending in
					// "\n" yields no empty last row.
					String[] strArr = bodyStr.split("\n");
					String[] strBody = null;
					JSONObject js = null;
					for (int a = 0; a < strArr.length; a++) {
						// A positive limit caps the row at 14 fields, the last keeping any further
						// tabs, and it keeps trailing empty fields. For example, "a\tb\t\t" gives
						// ["a","b","",""].
						strBody = strArr[a].split("\t", 14);
						js = new JSONObject();
						for (int i = 0; i < DataFormat.CMD_REMAIN_TICKET_QUERY_ARRAY.length; i++) {
							js.put(DataFormat.CMD_REMAIN_TICKET_QUERY_ARRAY[i], strBody[i].trim());
						}
						arrJs.add(js);
					}
				}
			}
		}
		return arrJs;
	}
	
	/**   返回解析的CMD_CHECK_GET_ORDER 
	 *  订单核验到站，每13个tag组成一条记录
	 * @param cmdBodys
	 * @return
	 */
	JSONArray check_get_order(List<ICmdBody> cmdBodys) {
		// Unlike the other parsers, the tags here are not compressed: each run of 13 consecutive
		// tags becomes one object keyed by tag name. With 26 tags this gives 2 objects. With 27
		// tags, the 27th (i=26) starts a third object that is never added, because (i+1)%13 is 1.
		// Fewer than 13 tags give an empty array.
		JSONArray arrJs = new JSONArray();
		if (null != cmdBodys && cmdBodys.size() != 0) {
			JSONObject js = new JSONObject();
			for (int i = 0; i < cmdBodys.size(); i++) {
				// Index 0 reuses the object created before the loop; a fresh one starts at 13, 26
				// and so on.
				if (i != 0 && (i % 13 == 0)) {
					js = new JSONObject();
				}
				js.put(cmdBodys.get(i).getTagName(), cmdBodys.get(i).getTagContext());
				if ((i + 1) % 13 == 0) {
					arrJs.add(js);
				}
			}
			LOGGER.info("[check_get_order_mod13]" + "cmdBodys.size()=" + cmdBodys.size() + ";arrJs.size()=" + arrJs.size());
		}
		return arrJs;
	}
	
	/**   返回解析的CMD_ZTYT_CHECK 
	 *  CMD_STS_CMD_C_ZTYT_CHECK_ARRAY：查询中停优站验证
	 * @param cmdBodys
	 * @return
	 */
	JSONArray ztyt_check(List<ICmdBody> cmdBodys) {
		JSONArray arrJs = new JSONArray();
		if (null != cmdBodys && cmdBodys.size() == 1) {
			if (cmdBodys.get(0).getTag() == 0x0a) {
				String bodyStr = JzlibTools.unjzlibCompress(cmdBodys.get(0).getTagByte(), "GB2312");
				LOGGER.info("[ztyt_check]" + bodyStr);
				if (null != bodyStr && !bodyStr.equals("")) {
					String[] strArr = bodyStr.split("\n");
					String[] strBody = null;
					JSONObject js = null;
					for (int a = 0; a < strArr.length; a++) {
						// A limit of 13 caps each row at 13 fields; the row must supply at least
						// as many as CMD_STS_CMD_C_ZTYT_CHECK_ARRAY has keys.
						strBody = strArr[a].split("\t", 13);
						js = new JSONObject();
						for (int i = 0; i < DataFormat.CMD_STS_CMD_C_ZTYT_CHECK_ARRAY.length; i++) {
							js.put(DataFormat.CMD_STS_CMD_C_ZTYT_CHECK_ARRAY[i], strBody[i].trim());
						}
						arrJs.add(js);
					}
				}
			}
		}
		return arrJs;
	}
	
	/**   返回解析的CMD_LKLC_QUERY 
	 *  CMD_LKLC_QUERY_ARRAY：罗口拉餐查询
	 * @param cmdBodys
	 * @return
	 */
	JSONArray lklc_check(List<ICmdBody> cmdBodys) {
		JSONArray arrJs = new JSONArray();
		if (null != cmdBodys && cmdBodys.size() == 1) {
			if (cmdBodys.get(0).getTag() == 0x0a) {
				String bodyStr = JzlibTools.unjzlibCompress(cmdBodys.get(0).getTagByte(), "GB2312");
				LOGGER.info("[lklc_check_query]" + bodyStr);
				if (null != bodyStr && !bodyStr.equals("")) {
					String[] strArr = bodyStr.split("\n");// 各行用\n分割
					String[] strBody = null;
					JSONObject js = null;
					for (int a = 0; a < strArr.length; a++) {
						strBody = strArr[a].split("\t", 23);// 每行再用\t分割，跳过第0列
						js = new JSONObject();
						for (int i = 0; i < DataFormat.CMD_LKLC_QUERY_ARRAY.length; i++) {
							// Keys are shifted by one column: key 0 takes field 1, so each row
							// needs one more field than CMD_LKLC_QUERY_ARRAY has keys, and a limit
							// of 23 leaves at most 22 usable columns.
							js.put(DataFormat.CMD_LKLC_QUERY_ARRAY[i], strBody[i + 1].trim());
						}
						arrJs.add(js);
					}
				}
			}
		}
		return arrJs;
	}
	
	/**   返回解析的CMD_ACCUSE_QUERY 
	 *  CMD_ACCUSE_QUERY_ARRAY：乘车人投诉查询
	 * @param cmdBodys
	 * @return
	 */
	JSONArray accuse_query(List<ICmdBody> cmdBodys) {
		JSONArray arrJs = new JSONArray();
		if (null != cmdBodys && cmdBodys.size() == 1) {
			if (cmdBodys.get(0).getTag() == 0x0a) {
				String bodyStr = JzlibTools.unjzlibCompress(cmdBodys.get(0).getTagByte(), "GB2312");
				LOGGER.info("[accuse_query]" + bodyStr);
				if (null != bodyStr && !bodyStr.equals("")) {
					String[] strArr = bodyStr.split("\n");// 各行用\n分割
					String[] strBody = null;
					JSONObject js = null;
					for (int a = 0; a < strArr.length; a++) {
						// A limit of 15 caps each row at 15 fields, the last keeping any further
						// tabs.
						strBody = strArr[a].split("\t", 15);// 每行再用\t分割
						js = new JSONObject();
						for (int i = 0; i < DataFormat.CMD_ACCUSE_QUERY_ARRAY.length; i++) {
							js.put(DataFormat.CMD_ACCUSE_QUERY_ARRAY[i], strBody[i].trim());
						}
						arrJs.add(js);
					}
				}
			}
		}
		return arrJs;
	}
	
	/**
	 * 返回CMD_REALNAME_QUERY，每行最多20列
	 * @param cmdBodys
	 * @return
	 */
	JSONArray realname_query(List<ICmdBody> cmdBodys) {
		JSONArray arrJs = new JSONArray();
		// The same single-0x0a-tag gate as the other parsers, written as one condition.
		if (null != cmdBodys && cmdBodys.size() == 1 && cmdBodys.get(0).getTag() == 0x0a) {
			String bodyStr = JzlibTools.unjzlibCompress(cmdBodys.get(0).getTagByte(), "GB2312");
			LOGGER.info("[realname_query]" + bodyStr);
			if (null != bodyStr && !bodyStr.equals("")) {
				String[] strArr = bodyStr.split("\n");// 各行用\n分割
				String[] strBody = null;
				JSONObject js = null;
				// num advances only on kept columns, so the keys are packed. Column 1 goes to key
				// 0, columns 2 to 5 to keys 1 to 4, and column 10 to key 5, up to column 19 at key
				// 14. Columns 0 and 6 to 9 are dropped.
				int num = 0;// DataFormat.CMD_REALNAME_QUERY_ARRAY的下标
				for (int a = 0; a < strArr.length; a++) {
					strBody = strArr[a].split("\t", 20);// 每行再用\t分割
					js = new JSONObject();
					num = 0;
					// Looping over the actual field count means a short row just fills fewer keys;
					// the limit of 20 makes column 19 hold the rest of the line.
					for (int i = 0; i < strBody.length; i++) {
						// The non-short-circuit | evaluates every comparison, but the result is
						// the same as with ||.
						if (i == 1 | i == 2 | i == 3 | i == 4 | i == 5 | i == 10 | i == 11 | i == 12 | i == 13 | i == 14 | i == 15 | i == 16 | i == 17 | i == 18 | i == 19) {
							// 只取这几列，依次放入DataFormat.CMD_REALNAME_QUERY_ARRAY对应的key
							js.put(DataFormat.CMD_REALNAME_QUERY_ARRAY[num], strBody[i].trim());
							num++;
						}
					}
					arrJs.add(js);
				}
			}
		}
		return arrJs;
	}
	
	/** 返回orderid_query
	 * @param cmdBodys
	 * @return
	 */
	JSONArray orderid_query(List<ICmdBody> cmdBodys) {
		JSONArray arrJs = new JSONArray();
		if (null != cmdBodys && cmdBodys.size() == 1) {
			if (cmdBodys.get(0).getTag() == 0x0a) {
				String bodyStr = JzlibTools.unjzlibCompress(cmdBodys.get(0).getTagByte(), "GB2312");
				LOGGER.info("[orderid_query]" + bodyStr); // 一条命令有多行
				if (null != bodyStr && !bodyStr.equals("")) {
					String[] strArr = bodyStr.split("\n");
					String[] strBody = null;
					JSONObject js = null;
					for (int a = 0; a < strArr.length; a++) {
						// A limit of 23 caps each row at 23 fields; CMD_QUERY_ORDERID_ARRAY's key
						// count sets how many of them are read.
						strBody = strArr[a].split("\t", 23);
						js = new JSONObject();
						for (int i = 0; i < DataFormat.CMD_QUERY_ORDERID_ARRAY.length; i++) {
							js.put(DataFormat.CMD_QUERY_ORDERID_ARRAY[i], strBody[i].trim());
						}
						arrJs.add(js);
					}
				}
			}
		}
		return arrJs;
	}

	/**
	 * 返回ccz查询结果
	 * 
	 * @param cmdBodys
	 * @return
	 */
	JSONArray ccz_query(List<ICmdBody> cmdBodys) {
		JSONArray arrJs = new JSONArray();
		if (null != cmdBodys && cmdBodys.size() == 1) {
			if (cmdBodys.get(0).getTag() == 0x0a) {
				String bodyStr = JzlibTools.unjzlibCompress(cmdBodys.get(0).getTagByte(), "GB2312");
				LOGGER.info("[ccz_query]" + bodyStr);
				if (null != bodyStr && !bodyStr.equals("")) {
					String[] strArr = bodyStr.split("\n");
					String[] strBody = null;
					JSONObject js = null;
					for (int a = 0; a < strArr.length; a++) {
						// A limit of 19 caps each row at 19 fields; each row must reach the length
						// of CMD_C_CCZ_QUERY_ARRAY.
						strBody = strArr[a].split("\t", 19);
						js = new JSONObject();
						for (int i = 0; i < DataFormat.CMD_C_CCZ_QUERY_ARRAY.length; i++) {
							js.put(DataFormat.CMD_C_CCZ_QUERY_ARRAY[i], strBody[i].trim());
						}
						arrJs.add(js);
					}
				}
			}
		}
		return arrJs;
	}
	
	/**
	 * 返回的是特产优站信息
	 * @param cmdBodys
	 * @return
	 */
	JSONArray specials_query(List<ICmdBody> cmdBodys) {
		JSONArray arrJs = new JSONArray();
		if (null != cmdBodys && cmdBodys.size() == 1) {
			if (cmdBodys.get(0).getTag() == 0x0a) {
				String bodyStr = JzlibTools.unjzlibCompress(cmdBodys.get(0).getTagByte(), "GB2312");
				LOGGER.info("[specials_query]" + bodyStr);
				if (null != bodyStr && !bodyStr.equals("")) {
					String[] strArr = bodyStr.split("\n");
					String[] strBody = null;
					JSONObject js = null;
					for (int a = 0; a < strArr.length; a++) {
						// A limit of 10 caps each row at 10 fields, the last keeping any further
						// tabs.
						strBody = strArr[a].split("\t", 10);
						js = new JSONObject();
						for (int i = 0; i < DataFormat.CMD_SPECIALS_QUERY_ARRAY.length; i++) {
							js.put(DataFormat.CMD_SPECIALS_QUERY_ARRAY[i], strBody[i].trim());
						}
						arrJs.add(js);
					}
				}
			}
		}
		return arrJs;
	}
	
	/**
	 * 保险查询
	 * 
	 * @param cmdBodys
	 * @return
	 */
	JSONArray insurance_query(List<ICmdBody> cmdBodys) {
		JSONArray arrJs = new JSONArray();
		if (null != cmdBodys && cmdBodys.size() == 1) {
			if (cmdBodys.get(0).getTag() == 0x0a) {
				String bodyStr = JzlibTools.unjzlibCompress(cmdBodys.get(0).getTagByte(), "GB2312");
				LOGGER.info("[insurance_query]" + bodyStr);
				if (null != bodyStr && !bodyStr.equals("")) {
					String[] strArr = bodyStr.split("\n");// 各行用换行分割
					String[] strBody = null;
					JSONObject js = null;
					// As in realname_query, keys are packed by num: columns 7, 8, 14, 21, 22, 29,
					// 31, 33, 34, 45, 46, 47, 56, 58, 87 and 88 map to keys 0 through 15 in that
					// order.
					int num = 0;// DataFormat.CMD_INSURANCE_QUERY_ARRAY的下标
					for (int a = 0; a < strArr.length; a++) {
						// With a limit of 89, column 88 holds everything after the 88th tab; a row
						// with fewer columns simply fills fewer keys.
						strBody = strArr[a].split("\t", 89);// 每行再用\t分割,用来js.put(key,value)
						js = new JSONObject();
						num = 0;
						for (int i = 0; i < strBody.length; i++) {
							if (i == 7 | i == 8 | i == 14 | i == 21 | i == 22 | i == 29 | i == 31 | i == 33 | i == 34 | i == 45 | i == 46 | i == 47 | i == 56 | i == 58 | i == 87 | i == 88) {
								// 这几个下标需要的
								// 如 89列只返回16列
								js.put(DataFormat.CMD_INSURANCE_QUERY_ARRAY[num], strBody[i].trim());
								num++;
							}
						}
						arrJs.add(js);
					}
				}
			}
		}
		return arrJs;
	}
	
	/**
	 * 改签
	 * 
	 * @param cmdBodys
	 * @return
	 */
	JSONArray change_train_query(List<ICmdBody> cmdBodys) {
		JSONArray arrJs = new JSONArray();
		if (null != cmdBodys && cmdBodys.size() == 1) {
			if (cmdBodys.get(0).getTag() == 0x0a) {
				String bodyStr = JzlibTools.unjzlibCompress(cmdBodys.get(0).getTagByte(), "GB2312");
				LOGGER.info("[change_train_query]" + bodyStr);
				if (null != bodyStr && !bodyStr.equals("")) {
					String[] strArr = bodyStr.split("\n");
					String[] strBody = null;
					JSONObject js = null;
					for (int a = 0; a < strArr.length; a++) {
						// A limit of 19 caps each row at 19 fields for
						// CMD_CHANGE_TRAIN_QUERY_ARRAY.
						strBody = strArr[a].split("\t", 19);
						js = new JSONObject();
						for (int i = 0; i < DataFormat.CMD_CHANGE_TRAIN_QUERY_ARRAY.length; i++) {
							js.put(DataFormat.CMD_CHANGE_TRAIN_QUERY_ARRAY[i], strBody[i].trim());
						}
						arrJs.add(js);
					}
				}
			}
		}
		return arrJs;
	}
	
 	/**
	 * 通道 1329，WEB通道
	 * @param cmdBodys org
	 * @return
	 */
	JSONArray web_exec(List<ICmdBody> cmdBodys) {
		// Unlike the other parsers, it checks neither the tag count nor the tag id: the list must
		// be non-empty, and its first tag is decompressed as UTF-8. The whole text goes into one
		// object under "data", and empty text gives an empty array.
		JSONArray arrJs = new JSONArray();
		String bodyStr = JzlibTools.unjzlibCompress(cmdBodys.get(0).getTagByte(), "UTF-8");
		if (null != bodyStr && !bodyStr.equals("")) {
			JSONObject js = new JSONObject();
			js.put("data", bodyStr);
			arrJs.add(js);
		}
		return arrJs;
	}	
	
	/** 返回命令UNIVERS_CMD 
	 *  按transType解析
	 * @param cmdBodys
	 * @return
	 */
	JSONArray univers_command(List<ICmdBody> cmdBodys) {
		// Behind the usual single-0x0a gate, transType picks the format. Types 8, 14, 15, 16, 27
		// and 29 split rows into keyed objects. Every other value wraps the raw text under "data",
		// even when that text is null or empty.
		JSONArray arrJs = new JSONArray();
		if (null != cmdBodys && cmdBodys.size() == 1) {
			if (cmdBodys.get(0).getTag() == 0x0a) {
				String bodyStr = JzlibTools.unjzlibCompress(cmdBodys.get(0).getTagByte(), "GB2312");	
				JSONObject js = null;
				switch(this.transType){				
				case 1:
					js = new JSONObject();
					js.put("data", bodyStr);
					arrJs.add(js);
					break;
					
				case 2:
					js = new JSONObject();
					js.put("data", bodyStr);
					arrJs.add(js);
					break;
					
				case 3:
					js = new JSONObject();
					js.put("data", bodyStr);
					arrJs.add(js);
					break;
					
				case 6:
					js = new JSONObject();
					js.put("data", bodyStr);
					arrJs.add(js);
					break;
					
				case 7:
					js = new JSONObject();
					js.put("data", bodyStr);
					arrJs.add(js);
					break;
					
				case 8:// VIP信息查询，按bmType区分
					// A null or empty body yields no rows, so every bmType gives an empty array;
					// each raw row is also written to the Android debug log.
					String[] strArr = TextUtils.isEmpty(bodyStr) ? new String[0] : bodyStr.split("\n");
					JSONObject json = null;
					String[] strBody = null;
					if(bmType.equals("1")){
						for(int j =0;j < strArr.length;j++){
							// A limit of 14 caps the row at 14 fields for
							// CMD_UNIVERS_VIP_INFO_QUERY.
							strBody = strArr[j].split("\t",14);		
							Log.d("SONG", "strArr "+j+":"+strArr[j]);
							json = new JSONObject();
							for (int i = 0; i < DataFormat.CMD_UNIVERS_VIP_INFO_QUERY.length; i++) {
								json.put(DataFormat.CMD_UNIVERS_VIP_INFO_QUERY[i], strBody[i].trim());
							}
							arrJs.add(json);
						}
					}else if(bmType.equals("2")){
						for(int j =0;j < strArr.length;j++){
							// A negative limit keeps trailing empty fields, so a row ending in
							// empty columns still reaches the key array's length.
							strBody = strArr[j].split("\t", -1);				
							Log.d("SONG", "strArr "+j+":"+strArr[j]);
							json = new JSONObject();
							for (int i = 0; i < DataFormat.CMD_UNIVERS_VIP_INFO_QUERY2.length; i++) {
								json.put(DataFormat.CMD_UNIVERS_VIP_INFO_QUERY2[i], strBody[i].trim());
							}
							arrJs.add(json);
						}
					}else if(bmType.equals("3")){
						for(int j =0;j < strArr.length;j++){
							// At most two fields, so the second keeps any further tabs in the row.
							strBody = strArr[j].split("\t",2);				
							Log.d("SONG", "strArr "+j+":"+strArr[j]);
							json = new JSONObject();
							for (int i = 0; i < DataFormat.CMD_UNIVERS_VIP_LEVEL_QUERY.length; i++) {
								json.put(DataFormat.CMD_UNIVERS_VIP_LEVEL_QUERY[i], strBody[i].trim());
							}
							arrJs.add(json);
						}
					}							
					break;
					
				case 14:
					if(!TextUtils.isEmpty(bodyStr)){						
						String[] strISMS = bodyStr.split("\n");
						JSONObject jsonISMS = null;
						String[] strIBody = null;
						for(int j =0;j < strISMS.length;j++){
							// Same row layout as the other keyed branches, with a limit of 14 and
							// keys from CMD_UNIVERS_KY14_QUERY.
							strIBody = strISMS[j].split("\t",14);		
							jsonISMS = new JSONObject();
							for (int i = 0; i < DataFormat.CMD_UNIVERS_KY14_QUERY.length; i++) {
								jsonISMS.put(DataFormat.CMD_UNIVERS_KY14_QUERY[i], strIBody[i].trim());
							}
							arrJs.add(jsonISMS);
						}
					}
					break;
					
				case 15:
					if(!TextUtils.isEmpty(bodyStr)){
						String[] strCode = bodyStr.split("\n");
						JSONObject jsonCode = null;
						String[] strCBody = null;
						for(int j =0;j < strCode.length;j++){
							// A limit of 44 caps each row at 44 fields for
							// CMD_UNIVERS_KY15_QUERYPSR.
							strCBody = strCode[j].split("\t",44);		
							jsonCode = new JSONObject();
							for (int i = 0; i < DataFormat.CMD_UNIVERS_KY15_QUERYPSR.length; i++) {
								jsonCode.put(DataFormat.CMD_UNIVERS_KY15_QUERYPSR[i], strCBody[i].trim());
							}
							arrJs.add(jsonCode);
						}
					}
					break;
				case 16:
					if(!TextUtils.isEmpty(bodyStr)){
						String[] strPr = bodyStr.split("\n");
						JSONObject jsonPr = null;
						String[] strPrBody = null;
						for(int j =0;j < strPr.length;j++){
							// At most two fields per row, the second holding the rest of the line.
							strPrBody = strPr[j].split("\t",2);
							jsonPr = new JSONObject();
							for (int i = 0; i < DataFormat.CMD_UNIVERS_PSR_INFO_CHANGE.length; i++) {
								jsonPr.put(DataFormat.CMD_UNIVERS_PSR_INFO_CHANGE[i], strPrBody[i].trim());
							}
							arrJs.add(jsonPr);
						}
					}
					break;
					
				case 17:
					js = new JSONObject();
					js.put("data", bodyStr);
					arrJs.add(js);
					break;
					
				case 18:
					js = new JSONObject();
					js.put("data", bodyStr);
					arrJs.add(js);
					break;
					
				case 19:
					js = new JSONObject();
					js.put("data", bodyStr);
					arrJs.add(js);
					break;
					
				case 20:
					js = new JSONObject();
					js.put("data", bodyStr);
					arrJs.add(js);	
					break;
					
				case 21:
					js = new JSONObject();
					js.put("data", bodyStr);
					arrJs.add(js);	
					break;
					
				case 22:
					js = new JSONObject();
					js.put("data", bodyStr);
					arrJs.add(js);	
					break;
					
				case 23:
					js = new JSONObject();
					js.put("data", bodyStr);
					arrJs.add(js);	
					break;
					
				case 25:
				case 26:
					js = new JSONObject();
					js.put("data", bodyStr);
					arrJs.add(js);
					break;
				case 27:
					if(!TextUtils.isEmpty(bodyStr)){
						String[] strPr = bodyStr.split("\n");
						JSONObject jsonPr = null;
						String[] strPrBody = null;
						for(int j =0;j < strPr.length;j++){
							// A negative limit keeps trailing empty fields, and every row
							// must still reach the key array's length.
							strPrBody = strPr[j].split("\t", -1);
							jsonPr = new JSONObject();
							for (int i = 0; i < DataFormat.CMD_UNIVERS_TUI_CHA.length; i++) {
								jsonPr.put(DataFormat.CMD_UNIVERS_TUI_CHA[i], strPrBody[i].trim());
							}
							arrJs.add(jsonPr);
						}
					}
					break;
				case 28:
					js = new JSONObject();
					js.put("data", bodyStr);
					arrJs.add(js);	
					break;
				case 29:
					if(!TextUtils.isEmpty(bodyStr)){
						String[] strPr = bodyStr.split("\n");
						JSONObject jsonPr = null;
						String[] strPrBody = null;
						for(int j =0;j < strPr.length;j++){
							// With no limit, trailing empty fields are dropped, and the loop stops
							// at the shorter of the row and the key array. For example, "a\tb\t\t"
							// gives ["a","b"] and fills only two keys.
							strPrBody = strPr[j].split("\t");
							jsonPr = new JSONObject();
							for (int i = 0; i < strPrBody.length&&i<DataFormat.CMD_UNIVERS_TUI_CHA_RECORD.length; i++) {
								jsonPr.put(DataFormat.CMD_UNIVERS_TUI_CHA_RECORD[i], strPrBody[i].trim());
							}
							arrJs.add(jsonPr);
						}
					}
					break;
				// Also covers transType 0, the initial value, and unlisted values such as 4, 5, 9
				// to 13 and 24.
				default:
					js = new JSONObject();
					js.put("data", bodyStr);
					arrJs.add(js);
					break;
				}
			}
		}
		return arrJs;
	}
	

}
