/*
 * Each public method builds a request for one remote command and returns the client's RpcResponse.
 * Most methods collect numbered tag/value pairs into a fresh list with CmdBody.factoryByIn, add a
 * sign string under tag 51, and pass the list to the shared static TaskProxy with a CommCmd.Cmd
 * constant and a response format. The pt_ and web_exec paths instead wrap the bodies in a ReqParam
 * carrying charset, compression and payload settings. Device identifiers come from ZtcUtil statics
 * or from getters inherited from FileDownloadService. Most methods turn a NullPointerException
 * raised while building or executing into an RpcException with RPC_CMD_PARAM_NULL_ERR, so callers
 * see one error type for missing arguments.
 */
package com.rallelin.zcrpc;

import android.text.TextUtils;

import com.ZtcUtil;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.util.ServerInfoUtil;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.protocol.body.CmdBody;
import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.protocol.constant.CommCmd;
import com.rallelin.zcrpc.rpcproxy.TaskProxy;
import com.rallelin.zcrpc.rpcproxy.format.DefaultJson;
import com.rallelin.zcrpc.rpcproxy.format.FormatType;
import com.rallelin.zcrpc.rpcproxy.format.IFormat;
import com.rallelin.zcrpc.rpcproxy.param.IRequestParam;
import com.rallelin.zcrpc.rpcproxy.param.ReqParam;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class BmService extends FileDownloadService {
	/**
	 * Class-level logger, used here by reportLocation's RpcException handler and by the 13-field
	 * grouping format in check_get_order.
	 */
	static final ILogUtils LOGGER=LogFactory.getLogger(BmService.class);
	
	/**
	 * 默认客户端
	 */
	private static final TaskProxy client = TaskProxy.getDefaultRpcClient();

	/**
	 * 
	 * 登录底层
	 * @param userName
	 * @param password
	 * @param idNo
	 * @param idType
	 * @param mobile
	 * @param remember
	 * @param sign
	 * @return
	 * @throws RuntimeException
	 */
	public RpcResponse login(String userName, String password, String idNo,String idType,String mobile,boolean remember,String sign) throws RuntimeException {
		// A null userName fails at toUpperCase, and a null static device id fails if factoryByIn
		// rejects null values. Either NullPointerException reaches the catch below and surfaces as
		// RpcException, so the login command is never sent.
		try {
			ArrayList<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();

			// The three device identifiers (tags 1, 2 and 19) come from ZtcUtil static fields, not
			// from getters. They must already be filled in before login runs.
			CmdBody.factoryByIn((short) 1,ZtcUtil.mDevID,cmdBodys, null);
			CmdBody.factoryByIn((short) 2,ZtcUtil.mSimID,cmdBodys, null);
			CmdBody.factoryByIn((short) 19,ZtcUtil.mSdID,cmdBodys, null);
			// 混淆串
			CmdBody.factoryByIn((short) 51, sign, cmdBodys, null);
			// 返回类型
			CmdBody.factoryByIn((short) 3, "0", cmdBodys, null);

			// 用户名 手机号或邮箱
			CmdBody.factoryByIn((short) 4, userName.toUpperCase(), cmdBodys, null);
			// 密码
			CmdBody.factoryByIn((short) 17, password, cmdBodys, null);
			// When remember is false, tags 23, 24 and 48 are left out, and idType, idNo and mobile
			// are ignored even if they are non-null. When it is true, all three are added in that
			// order.
			if (remember) {
				// 证件类型
				CmdBody.factoryByIn((short) 23, idType, cmdBodys, null);
				// 证件号
				CmdBody.factoryByIn((short) 24, idNo, cmdBodys, null);
				// 电话
				CmdBody.factoryByIn((short) 48,mobile, cmdBodys, null);
			}
			// The command id and body list go to the default client, and
			// DefaultJson.DEFAULT_FORMAT shapes the response. Any RpcException from the call
			// passes straight to the caller, because only NullPointerException is caught.
			return client.cmdExecute(CommCmd.Cmd.USER_LOGIN, cmdBodys,DefaultJson.DEFAULT_FORMAT);
		} catch (NullPointerException e) {
			// The stack trace is printed before the exception is replaced, because the
			// RpcException thrown next does not chain the original cause.
			e.printStackTrace();
			throw new RpcException(RpcMsg.RPC_CMD_PARAM_NULL_ERR);
		}
	}

	/**
	 * 退出登录
	 * @throws RuntimeException 
	 */
	public RpcResponse logout(String userName, String password,String sign) throws RuntimeException{
		// Logout differs from login in two ways: the device ids come from the inherited getSdID
		// and getSimID, and the return-type tag 3 is "1" instead of "0". Tag 1 is not sent.
		try {
			ArrayList<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();
			// Tag 19 is added before tag 2 here, the reverse of login. The list keeps insertion
			// order, so the bodies go out in this order.
			CmdBody.factoryByIn((short) 19, getSdID(), cmdBodys, null);
			CmdBody.factoryByIn((short) 2,getSimID(), cmdBodys, null);
			CmdBody.factoryByIn((short) 51, sign, cmdBodys, null);
			// 返回类型
			CmdBody.factoryByIn((short) 3, "1", cmdBodys, null);
			// 用户名 手机号或邮箱
			CmdBody.factoryByIn((short) 4, userName.toUpperCase(), cmdBodys, null);
			// 密码
			CmdBody.factoryByIn((short) 17, password, cmdBodys, null);
			
			// Returns the client's response unchanged. The response is not checked here, so the
			// caller must read success or failure from it.
			return client.cmdExecute(CommCmd.Cmd.USER_LOGOUT, cmdBodys,DefaultJson.DEFAULT_FORMAT);
		} catch (NullPointerException e) {
			e.printStackTrace();
			throw new RpcException(RpcMsg.RPC_CMD_PARAM_NULL_ERR);
		}
	}
	
	/**
	 * 登录底层
	 * @param userName
	 * @param password
	 * @param idNo
	 * @param idType
	 * @param mobile
	 * @param sign
	 * @return
	 * @throws RuntimeException
	 */
	public RpcResponse dbczLogin(String userName, String password, String idNo,String idType,String mobile,String sign) throws RuntimeException {
		// Sends the same fields as login with remember set to true, except that the device tags 1,
		// 2 and 19 are added last instead of first. The command is DBCZ_LOGIN, not USER_LOGIN.
		try {
			ArrayList<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();
			// 混淆串
			CmdBody.factoryByIn((short) 51, sign, cmdBodys, null);
			// 返回类型
			CmdBody.factoryByIn((short) 3, "0", cmdBodys, null);
			// 用户名 手机号或邮箱
			CmdBody.factoryByIn((short) 4, userName.toUpperCase(), cmdBodys, null);
			// 密码
			CmdBody.factoryByIn((short) 17, password, cmdBodys, null);
			// 证件类型
			CmdBody.factoryByIn((short) 23, idType, cmdBodys, null);
			// 证件号
			CmdBody.factoryByIn((short) 24, idNo, cmdBodys, null);
			// 电话
			CmdBody.factoryByIn((short) 48,mobile, cmdBodys, null);
			// Reads the same ZtcUtil statics as login, so they must already be populated when this
			// runs.
			CmdBody.factoryByIn((short) 1,ZtcUtil.mDevID,cmdBodys, null);
			CmdBody.factoryByIn((short) 2,ZtcUtil.mSimID,cmdBodys, null);
			CmdBody.factoryByIn((short) 19,ZtcUtil.mSdID,cmdBodys, null);
			return client.cmdExecute(CommCmd.Cmd.DBCZ_LOGIN, cmdBodys, DefaultJson.DEFAULT_FORMAT);
		} catch (NullPointerException e) {
			e.printStackTrace();
			throw new RpcException(RpcMsg.RPC_CMD_PARAM_NULL_ERR);
		}
	}
	
	public RpcResponse reportLocation(String userName, String password, String lat,String lng,String sign) throws RuntimeException {
		// The client's response is discarded, and a fresh empty RpcResponse is always returned, so
		// callers cannot read any server data from this call. Latitude goes under tag 35 and
		// longitude under tag 38.
		try {
			ArrayList<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();
			CmdBody.factoryByIn((short) 51, sign, cmdBodys, null);
			// 用户名 手机号或邮箱
			CmdBody.factoryByIn((short) 4, userName.toUpperCase(), cmdBodys, null);
			// 密码
			CmdBody.factoryByIn((short) 17, password, cmdBodys, null);
			CmdBody.factoryByIn((short) 35, lat, cmdBodys, null);
			CmdBody.factoryByIn((short) 38, lng, cmdBodys, null);
			// An RpcException thrown by cmdExecute is caught by the second handler, logged, and
			// then suppressed.
			client.cmdExecute(CommCmd.Cmd.ZC_HEARTBEAT, cmdBodys, DefaultJson.DEFAULT_FORMAT);
		} catch (NullPointerException e) {
			e.printStackTrace();
			throw new RpcException(RpcMsg.RPC_CMD_PARAM_NULL_ERR);
		} catch (RpcException e) {
			e.printStackTrace();
			LOGGER.error(e.getMessage());
		}
		// The empty response is returned both on success and after a logged RpcException, so it
		// never tells the two cases apart.
		return new RpcResponse();
	}
	public RpcResponse getServerTime(String sign) throws RuntimeException{
		// The only body sent is the sign string. A null sign is the one input that can reach the
		// NullPointerException handler, and only if factoryByIn rejects null.
		try {
			ArrayList<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();
			CmdBody.factoryByIn((short) 51, sign, cmdBodys, null);
			return client.cmdExecute(CommCmd.Cmd.GET_TIME, cmdBodys, DefaultJson.DEFAULT_FORMAT);
		} catch (NullPointerException e) {
			e.printStackTrace();
			throw new RpcException(RpcMsg.RPC_CMD_PARAM_NULL_ERR);
		}
	}
	
	/**
	 * Tag 20 carries the integer 1, not a string, through the factoryByIn overload that takes a
	 * number. The parsing is supplied by the caller through requestTicketFormat, not by a fixed
	 * default.
	 */
	public RpcResponse remain_ticket_query(String userName, String password,String lat, String lng,String trainDate,
			 String sign, IFormat requestTicketFormat) throws RuntimeException{
		try {
			ArrayList<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();
			CmdBody.factoryByIn((short) 51, sign, cmdBodys, null);
			// 返回类型
			CmdBody.factoryByIn((short) 20, 1, cmdBodys, null);
			// 用户名 手机号或邮箱
			CmdBody.factoryByIn((short) 4, userName.toUpperCase(), cmdBodys, null);
			// 密码
			CmdBody.factoryByIn((short) 17, password, cmdBodys, null);
			// 纬度
			CmdBody.factoryByIn((short) 35, lat, cmdBodys, null);
			// 经度
			CmdBody.factoryByIn((short) 36, lng, cmdBodys, null);
			// 发车日期
			CmdBody.factoryByIn((short) 5, trainDate, cmdBodys, null);
			return client.cmdExecute(CommCmd.Cmd.LEFT_TICKET, cmdBodys, requestTicketFormat);
		} catch (NullPointerException e) {
			e.printStackTrace();
			throw new RpcException(RpcMsg.RPC_CMD_PARAM_NULL_ERR);
		}
	}
	/**
	 * 换票
	 */
	public RpcResponse ticket_change(String trainDate, String fromStationCode,String lat, 
			String lng, String trainCode,String fromCity, String toCity, int seatClass, String createTime,
			String users, String drivCode, String ticketType,String driveType,String userName, String password, String sign, String devID, IFormat ticketChangeFormat)throws RuntimeException {
		// A null devID is replaced by the inherited getDevID() before anything is built, so tag 55
		// always carries some device id. An explicit empty string is kept as given.
		try {
			if (devID == null) {
				devID = getDevID();
			}
			ArrayList<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();
			CmdBody.factoryByIn((short) 51, sign, cmdBodys, null);
			// 出发日期
			CmdBody.factoryByIn((short) 5, trainDate, cmdBodys, null);
			// Only fromStationCode is upper-cased here. userName and password are passed through
			// unchanged under tags 37 and 23, unlike in login. A null fromStationCode throws at
			// this line and becomes RpcException.
			CmdBody.factoryByIn((short) 4, fromStationCode.toUpperCase(), cmdBodys, null);
			// 纬度
			CmdBody.factoryByIn((short) 35, lat, cmdBodys, null);
			// 经度
			CmdBody.factoryByIn((short) 36, lng, cmdBodys, null);
			CmdBody.factoryByIn((short) 30, trainCode, cmdBodys, null);
			CmdBody.factoryByIn((short) 28, fromCity, cmdBodys, null);
			CmdBody.factoryByIn((short) 29, toCity, cmdBodys, null);
			// 席别
			CmdBody.factoryByIn((short) 31, seatClass, cmdBodys, null);
			CmdBody.factoryByIn((short) 50, createTime, cmdBodys, null);
			CmdBody.factoryByIn((short) 44, users, cmdBodys, null);
			CmdBody.factoryByIn((short) 45, drivCode, cmdBodys, null);
			CmdBody.factoryByIn((short) 54, ticketType, cmdBodys, null);
			// Tag 17 holds driveType in this command, while login uses tag 17 for the password.
			// The same tag number carries different fields in different commands, so always check
			// the command before reusing a tag.
			CmdBody.factoryByIn((short) 17, driveType, cmdBodys, null);
			CmdBody.factoryByIn((short) 37, userName, cmdBodys, null);
			CmdBody.factoryByIn((short) 23, password, cmdBodys, null);
			// 设备标识
			CmdBody.factoryByIn((short) 55, devID, cmdBodys, null);
			return client.cmdExecute(CommCmd.Cmd.TICKET_CHANGE, cmdBodys, ticketChangeFormat);
		} catch (NullPointerException e) {
			e.printStackTrace();
			throw new RpcException(RpcMsg.RPC_CMD_PARAM_NULL_ERR);
		}
	}

	/**
	 * 站站查询
	 * @throws RuntimeException 
	 */
	public RpcResponse check_get_order(String trainCode, String fromStationCode,String sign)throws RuntimeException {
		// Tag 5 carries trainCode and tag 27 carries fromStationCode. The response is parsed by
		// the inline format below, not by DefaultJson.
		try {
			ArrayList<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();
			CmdBody.factoryByIn((short) 51, sign, cmdBodys, null);
			CmdBody.factoryByIn((short) 5, trainCode, cmdBodys, null);
			CmdBody.factoryByIn((short) 27, fromStationCode, cmdBodys, null);
			return client.cmdExecute(CommCmd.Cmd.CHECK_GET_ORDER, cmdBodys, new IFormat() {

				// 每 13 个字段组成一条记录
				@Override
				public <T> JSONArray formatJsonArray(String url, T cmdBodys)throws RuntimeException {
					// The cast assumes the client passes the decoded response as a List of
					// ICmdBody for this format type. Any other type fails here with
					// ClassCastException, which the outer NullPointerException handler does not
					// catch.
					List<ICmdBody> cmdBdyList = (List<ICmdBody>) cmdBodys;
					JSONArray arrJs = new JSONArray();

					// A null or empty list gives an empty JSONArray, and nothing is logged.
					if (cmdBdyList != null && cmdBdyList.size() != 0) {
						JSONObject js = new JSONObject();

						for (int i = 0; i < cmdBdyList.size(); i++) {

							// A new record starts at each index that is a nonzero multiple of 13
							// (13, 26, ...). Index 0 uses the object created above, so the first
							// record is not replaced before it is used.
							if (i != 0 && i % 13 == 0) {
								js = new JSONObject();
							}
							// Keys come from each body's tag name. If two bodies in the same group
							// share a tag name, the later value overwrites the earlier one.
							js.put(cmdBdyList.get(i).getTagName(),cmdBdyList.get(i).getTagContext());

							// A record is added only after its 13th field. Example: 30 bodies fill
							// indexes 0–12 and 13–25, which are added at i=12 and i=25. Indexes
							// 26–29 start a third object that is never added, so the result holds
							// 2 records.
							if ((i + 1) % 13 == 0) {
								arrJs.add(js);
							}
						}
						// The log line compares the input count with the record count, which shows
						// any trailing fields that did not fill a group of 13.
						LOGGER.info("[check_get_order_mod13]cmdBodys.size()=" + cmdBdyList.size() + ";arrJs.size()="+ arrJs.size());
					}
					return arrJs;
				}

				@Override
				public String[] formatArray() {
					// Returns null because this format only produces JSON arrays, so the client is
					// expected not to call formatArray for _JSONARRAY_2.
					return null;
				}

				@Override
				public FormatType formatType() {
					return FormatType._JSONARRAY_2;
				}

				@Override
				public String getEncoding() {
					// The response bytes for this command are decoded as GB2312. Every other
					// inline format in this class uses UTF-8.
					return "GB2312";
				}

			});
		} catch (NullPointerException e) {
			e.printStackTrace();
			throw new RpcException(RpcMsg.RPC_CMD_PARAM_NULL_ERR);
		}
	}

	/**
	 * 人工检票
	 * @throws RuntimeException 
	 */
	public RpcResponse check_ticket_check(String status, String userName,String requestid, String passTime, String vtrainCode,
			String fromDate, String fromTime,String shuachuResult, String sign)throws RuntimeException {
		// Tag 2 comes from the inherited getSimID() and is not a parameter. The other nine tags
		// are taken from the arguments in the order they are given.
		try {
			ArrayList<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();
			CmdBody.factoryByIn((short) 51, sign, cmdBodys, null);
			CmdBody.factoryByIn((short) 5, status, cmdBodys, null);
			CmdBody.factoryByIn((short) 4, userName, cmdBodys, null);
			CmdBody.factoryByIn((short) 28, requestid, cmdBodys, null);
			CmdBody.factoryByIn((short) 29, passTime, cmdBodys, null);
			CmdBody.factoryByIn((short) 47, vtrainCode, cmdBodys, null);
			CmdBody.factoryByIn((short) 44, fromDate, cmdBodys, null);
			CmdBody.factoryByIn((short) 45, fromTime, cmdBodys, null);
			CmdBody.factoryByIn((short) 2, getSimID(), cmdBodys, null);
			CmdBody.factoryByIn((short) 23, shuachuResult, cmdBodys, null);
			return client.cmdExecute(CommCmd.Cmd.CHECK_TICKET_CHECK, cmdBodys, DefaultJson.DEFAULT_FORMAT);
		} catch (NullPointerException e) {
			e.printStackTrace();
			throw new RpcException(RpcMsg.RPC_CMD_PARAM_NULL_ERR);
		}
	}

	/**
	 * @throws RuntimeException
	 */
	public RpcResponse ztyt_check(String trainCode, String userName,String lat, String lng, String sign,IFormat requestTicketFormat)throws RuntimeException {
		// Longitude goes under tag 50 here, while reportLocation sends longitude under tag 38 and
		// remain_ticket_query under tag 36. Keep these tag numbers as they are for this command.
		try {
			ArrayList<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();
			CmdBody.factoryByIn((short) 51, sign, cmdBodys, null);
			CmdBody.factoryByIn((short) 5, trainCode, cmdBodys, null);
			CmdBody.factoryByIn((short) 4, userName, cmdBodys, null);
			CmdBody.factoryByIn((short) 35, lat, cmdBodys, null);
			CmdBody.factoryByIn((short) 50, lng, cmdBodys, null);
			CmdBody.factoryByIn((short) 20, 1, cmdBodys, null);
			return client.cmdExecute(CommCmd.Cmd.ZTYT_CHECK, cmdBodys, requestTicketFormat);
		} catch (NullPointerException e) {
			e.printStackTrace();
			throw new RpcException(RpcMsg.RPC_CMD_PARAM_NULL_ERR);
		}
	}

	/**
	 * @throws RuntimeException 
	 */
	public RpcResponse lklc_check(String driveDate, String fromCity,String toCity, String trainCode, String sign,IFormat requestTicketFormat) throws RuntimeException {
		try {
			ArrayList<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();
			CmdBody.factoryByIn((short) 51, sign, cmdBodys, null);

			CmdBody.factoryByIn((short) 5, driveDate, cmdBodys, null);
			CmdBody.factoryByIn((short) 37, fromCity, cmdBodys, null);
			CmdBody.factoryByIn((short) 36, toCity, cmdBodys, null);

			// trainCode is sent as an integer. For example, "123" becomes 123. A non-numeric
			// value, or null, throws NumberFormatException, which the NullPointerException handler
			// does not catch, so it reaches the caller as is.
			CmdBody.factoryByIn((short) 49, Integer.valueOf(trainCode), cmdBodys, null);

			// 返回类型
			CmdBody.factoryByIn((short) 20, 1, cmdBodys, null);

			return client.cmdExecute(CommCmd.Cmd.LKLC_CHECK, cmdBodys, requestTicketFormat);
		} catch (NullPointerException e) {
			e.printStackTrace();
			throw new RpcException(RpcMsg.RPC_CMD_PARAM_NULL_ERR);
		}
	}

	/**
	 * 举报查询
	 * @throws RuntimeException 
	 */
	public RpcResponse accuse_query(String userName, String toCity,String fromCity, String trainDate, String trainNo,String sign, IFormat requestTicketFormat)throws RuntimeException {
		// The trainNo parameter is not sent. Tag 47 is fixed to "0", and the caller's format
		// parses the result.
		try {
			ArrayList<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();
			CmdBody.factoryByIn((short) 51, sign, cmdBodys, null);
			CmdBody.factoryByIn((short) 47, "0", cmdBodys, null); 
			CmdBody.factoryByIn((short) 17, userName, cmdBodys, null);
			CmdBody.factoryByIn((short) 37, toCity, cmdBodys, null);
			CmdBody.factoryByIn((short) 26, fromCity, cmdBodys, null);
			CmdBody.factoryByIn((short) 27, trainDate, cmdBodys, null);
			CmdBody.factoryByIn((short) 20, 1, cmdBodys, null);
			return client.cmdExecute(CommCmd.Cmd.ACCUSE_QUERY, cmdBodys, requestTicketFormat);
		} catch (NullPointerException e) {
			e.printStackTrace();
			throw new RpcException(RpcMsg.RPC_CMD_PARAM_NULL_ERR);
		}
	}

	
	/**
	 * 举报提交
	 * @throws RuntimeException 
	 */
	public RpcResponse accuse_feedback(String userName, String toCity,String fromCity, String content, String image, String fromDate,String top, String seats,String trainNo, String accuseType, String sign)throws RuntimeException {
		// Sends eleven tags in argument order. image and content go out as plain strings, so any
		// encoding of the image must be done by the caller.
		try {
			ArrayList<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();
			CmdBody.factoryByIn((short) 51, sign, cmdBodys, null);
			CmdBody.factoryByIn((short) 17, userName, cmdBodys, null);
			CmdBody.factoryByIn((short) 37, toCity, cmdBodys, null);
			CmdBody.factoryByIn((short) 35, fromCity, cmdBodys, null);
			CmdBody.factoryByIn((short) 36, content, cmdBodys, null);
			CmdBody.factoryByIn((short) 26, image, cmdBodys, null);
			CmdBody.factoryByIn((short) 27, fromDate, cmdBodys, null);
			CmdBody.factoryByIn((short) 28, top, cmdBodys, null);
			CmdBody.factoryByIn((short) 29, seats, cmdBodys, null);
			CmdBody.factoryByIn((short) 47, trainNo, cmdBodys, null);
			CmdBody.factoryByIn((short) 53, accuseType, cmdBodys, null);
			return client.cmdExecute(CommCmd.Cmd.ACCUSE_FEEDBACK, cmdBodys, DefaultJson.DEFAULT_FORMAT);
		} catch (NullPointerException e) {
			e.printStackTrace();
			throw new RpcException(RpcMsg.RPC_CMD_PARAM_NULL_ERR);
		}
	}

	/**
	 * 实名制查询
	 * @throws RuntimeException 
	 */
	public RpcResponse realname_query(String userName, String passTime,String fromStationCode, String sign, IFormat requestTicketFormat)throws RuntimeException {
		try {
			ArrayList<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();
			CmdBody.factoryByIn((short) 51, sign, cmdBodys, null);
			CmdBody.factoryByIn((short) 37, userName, cmdBodys, null);
			CmdBody.factoryByIn((short) 5, passTime, cmdBodys, null);
			CmdBody.factoryByIn((short) 27, fromStationCode, cmdBodys, null);
			CmdBody.factoryByIn((short) 20, 1, cmdBodys, null);
			return client.cmdExecute(CommCmd.Cmd.REALNAME_QUERY, cmdBodys, requestTicketFormat);
		} catch (NullPointerException e) {
			e.printStackTrace();
			throw new RpcException(RpcMsg.RPC_CMD_PARAM_NULL_ERR);
		}
	}

	/**
	 * 查询订单ID
	 * @throws RuntimeException 
	 */
	public RpcResponse query_orderid(String cardCodes, String orderNo,String pass, String crailNo, String sign,IFormat requestTicketFormat)throws RuntimeException {
		try {
			ArrayList<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();

			CmdBody.factoryByIn((short) 51, sign, cmdBodys, null);
			// Only cardCodes is upper-cased. A null cardCodes throws at this line, and that
			// becomes RpcException.
			CmdBody.factoryByIn((short) 4, cardCodes.toUpperCase(), cmdBodys, null);
			CmdBody.factoryByIn((short) 5, orderNo, cmdBodys, null);
			CmdBody.factoryByIn((short) 26, pass, cmdBodys, null);
			CmdBody.factoryByIn((short) 27, crailNo, cmdBodys, null);
			CmdBody.factoryByIn((short) 20, 1, cmdBodys, null);
			return client.cmdExecute(CommCmd.Cmd.QUERY_ORDERID, cmdBodys, requestTicketFormat);
		} catch (NullPointerException e) {
			e.printStackTrace();
			throw new RpcException(RpcMsg.RPC_CMD_PARAM_NULL_ERR);
		}
	}


	/**
	 * C_ccz_query
	 * @throws RuntimeException 
	 */
	public RpcResponse c_ccz_query(String sign, String drivCode,String startTime, String endTime, IFormat requestTicketFormat)throws RuntimeException {
		try {
			ArrayList<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();
			CmdBody.factoryByIn((short) 51, sign, cmdBodys, null);
			CmdBody.factoryByIn((short) 23, drivCode, cmdBodys, null);
			CmdBody.factoryByIn((short) 26, startTime, cmdBodys, null);
			CmdBody.factoryByIn((short) 27, endTime, cmdBodys, null);
			CmdBody.factoryByIn((short) 20, 1, cmdBodys, null);
			return client.cmdExecute(CommCmd.Cmd.C_CCZ_QUERY, cmdBodys, requestTicketFormat);
		} catch (NullPointerException e) {
			e.printStackTrace();
			throw new RpcException(RpcMsg.RPC_CMD_PARAM_NULL_ERR);
		}
	}


	

	/**
	 * 特列判断检测
	 * @throws RuntimeException 
	 */
	public RpcResponse specials_query(String drivCode, String userName,String sdCode, String sign, IFormat requestTicketFormat)throws RuntimeException {
		try {
			ArrayList<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();
			CmdBody.factoryByIn((short) 51, sign, cmdBodys, null);
			CmdBody.factoryByIn((short) 40, drivCode, cmdBodys, null);
			CmdBody.factoryByIn((short) 17, userName, cmdBodys, null);
			CmdBody.factoryByIn((short) 37, sdCode, cmdBodys, null);
			// Tags 35 and 36 are fixed to "000" and are not taken from any parameter.
			CmdBody.factoryByIn((short) 35, "000", cmdBodys, null);
			CmdBody.factoryByIn((short) 36, "000", cmdBodys, null);
			CmdBody.factoryByIn((short) 20, 1, cmdBodys, null);
			return client.cmdExecute(CommCmd.Cmd.SPECIALS_QUERY, cmdBodys, requestTicketFormat);
		} catch (NullPointerException e) {
			e.printStackTrace();
			throw new RpcException(RpcMsg.RPC_CMD_PARAM_NULL_ERR);
		}
	}

	/**
	 * 保险产品检测
	 * @throws RuntimeException 
	 */
	public RpcResponse insurance_query(String sign, String orderNo,String recieveTime, String detailNo, String creatTime,IFormat requestTicketFormat)throws RuntimeException {
		try {
			ArrayList<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();
			CmdBody.factoryByIn((short) 51, sign, cmdBodys, null);
			CmdBody.factoryByIn((short) 23, orderNo, cmdBodys, null);
			CmdBody.factoryByIn((short) 26, recieveTime, cmdBodys, null);
			CmdBody.factoryByIn((short) 27, detailNo, cmdBodys, null);
			CmdBody.factoryByIn((short) 5, creatTime, cmdBodys, null);
			CmdBody.factoryByIn((short) 20, 1, cmdBodys, null);
			return client.cmdExecute(CommCmd.Cmd.INSURANCE_QUERY, cmdBodys,requestTicketFormat);
		} catch (NullPointerException e) {
			e.printStackTrace();
			throw new RpcException(RpcMsg.RPC_CMD_PARAM_NULL_ERR);
		}
	}

	public RpcResponse change_train_query(String sign, String userName,String repassDate, String returnDate, IFormat requestTicketFormat) throws RuntimeException {
		try {
			ArrayList<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();
			CmdBody.factoryByIn((short) 51, sign, cmdBodys, null);
			// userName is upper-cased, as in login, so it is required to be non-null. The dates
			// are passed as given.
			CmdBody.factoryByIn((short) 4, userName.toUpperCase(), cmdBodys, null);
			CmdBody.factoryByIn((short) 17, repassDate, cmdBodys, null);
			CmdBody.factoryByIn((short) 6, returnDate, cmdBodys, null);
			CmdBody.factoryByIn((short) 20, 1, cmdBodys, null);
			return client.cmdExecute(CommCmd.Cmd.CHANGE_TRAIN_QUERY, cmdBodys,requestTicketFormat);
		} catch (NullPointerException e) {
			e.printStackTrace();
			throw new RpcException(RpcMsg.RPC_CMD_PARAM_NULL_ERR);
		}
	}

	/**
	 * 申请选座
	 */
	public RpcResponse cmd_apply_seat(String channel, String trainCode, String completed,
			String operator, String app, String fromStationCode, String h_trainCode,
			String t_trainCode, String seatClass, String end_date, String index,
			String to_station_code, String to_stationName, String from_stationName, String sd_id, 
			String train_date,String from_back, String sign, IFormat requestTicketFormat) throws RuntimeException {
		// No fixed tag 20 return-type body is sent, unlike the other query commands. The sign is
		// added in the middle of the list, after tag 54, and not first.
		try {
			ArrayList<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();
			CmdBody.factoryByIn((short) 40, channel, cmdBodys, null);
			CmdBody.factoryByIn((short) 34, trainCode, cmdBodys, null);
			CmdBody.factoryByIn((short) 32, completed, cmdBodys, null);
			CmdBody.factoryByIn((short) 4, operator, cmdBodys, null);
			CmdBody.factoryByIn((short) 5, app, cmdBodys, null);
			CmdBody.factoryByIn((short) 35, fromStationCode, cmdBodys, null);
			CmdBody.factoryByIn((short) 36, h_trainCode, cmdBodys, null);
			CmdBody.factoryByIn((short) 28, t_trainCode, cmdBodys, null);
			CmdBody.factoryByIn((short) 29, seatClass, cmdBodys, null);
			CmdBody.factoryByIn((short) 30, end_date, cmdBodys, null);
			CmdBody.factoryByIn((short) 38, index, cmdBodys, null);
			CmdBody.factoryByIn((short) 39, to_station_code, cmdBodys, null);
			CmdBody.factoryByIn((short) 54, to_stationName, cmdBodys, null);
			CmdBody.factoryByIn((short) 51, sign, cmdBodys, null);
			CmdBody.factoryByIn((short) 12, from_stationName, cmdBodys, null);
			CmdBody.factoryByIn((short) 17, sd_id, cmdBodys, null);
			CmdBody.factoryByIn((short) 48, train_date, cmdBodys, null);
			CmdBody.factoryByIn((short) 55, from_back, cmdBodys, null);
			return client.cmdExecute(CommCmd.Cmd.APPLY_SEAT, cmdBodys, requestTicketFormat);
		} catch (NullPointerException e) {
			e.printStackTrace();
			throw new RpcException(RpcMsg.RPC_CMD_PARAM_NULL_ERR);
		}
	}

	/**
	 * 申请订单验证
	 */
	public RpcResponse cmd_seat_validate(String train_no, String train_code,String cwccst, String fsccst, String end_data,
			String start_data, String trainCode,String create_time, String expired, String order_type,
			String status, String train_date, String user_sdid, String nonsupport_seattype, String decision, 
			String target, String sign, IFormat requestTicketFormat)throws RuntimeException {
		// end_data and start_data go under tags 5 and 35. The other seventeen arguments are mapped
		// one-to-one in the order shown, and the sign is again placed after tag 54.
		try {
			ArrayList<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();
			CmdBody.factoryByIn((short) 40, train_no, cmdBodys, null);
			CmdBody.factoryByIn((short) 34, train_code, cmdBodys, null);
			CmdBody.factoryByIn((short) 32, cwccst, cmdBodys, null);
			CmdBody.factoryByIn((short) 4, fsccst, cmdBodys, null);
			CmdBody.factoryByIn((short) 5, end_data, cmdBodys, null);
			CmdBody.factoryByIn((short) 35, start_data, cmdBodys, null);
			CmdBody.factoryByIn((short) 36, trainCode, cmdBodys, null);
			CmdBody.factoryByIn((short) 28, create_time, cmdBodys, null);
			CmdBody.factoryByIn((short) 29, expired, cmdBodys, null);
			CmdBody.factoryByIn((short) 30, order_type, cmdBodys, null);
			CmdBody.factoryByIn((short) 57, status, cmdBodys, null);
			CmdBody.factoryByIn((short) 54, train_date, cmdBodys, null);
			CmdBody.factoryByIn((short) 51, sign, cmdBodys, null);
			CmdBody.factoryByIn((short) 12, user_sdid, cmdBodys, null);
			CmdBody.factoryByIn((short) 17, nonsupport_seattype, cmdBodys, null);
			CmdBody.factoryByIn((short) 48, decision, cmdBodys, null);
			CmdBody.factoryByIn((short) 55, target, cmdBodys, null);
			return client.cmdExecute(CommCmd.Cmd.SEAT_VALIDATE, cmdBodys, requestTicketFormat);
		} catch (NullPointerException e) {
			e.printStackTrace();
			throw new RpcException(RpcMsg.RPC_CMD_PARAM_NULL_ERR);
		}
	}

	public RpcResponse cmd_cancel_seat(String targetno, String trainno, String trainCode,String trainexpired, String fromstation,
			String trancode, String cabinclass, String cabinno, String token, String refuseTimes, 
			String freezeperoid, String begintime, String channel, String traincode_second, 
			String ticketType, String sign, IFormat requestTicketFormat)throws RuntimeException {
		// Follows the same tag layout as cmd_seat_validate (40, 34, 32, 4, 5, 35, 36, 28, 29, 30,
		// 54, 51, 12, 17, 48, 55), with this command's own fields in each slot.
		try {
			ArrayList<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();
			CmdBody.factoryByIn((short) 40, targetno, cmdBodys, null);
			CmdBody.factoryByIn((short) 34, trainno, cmdBodys, null);
			CmdBody.factoryByIn((short) 32, trainCode, cmdBodys, null);
			CmdBody.factoryByIn((short) 4, trainexpired, cmdBodys, null);
			CmdBody.factoryByIn((short) 5, fromstation, cmdBodys, null);
			CmdBody.factoryByIn((short) 35, trancode, cmdBodys, null);
			CmdBody.factoryByIn((short) 36, cabinclass, cmdBodys, null);
			CmdBody.factoryByIn((short) 28, cabinno, cmdBodys, null);
			CmdBody.factoryByIn((short) 29, token, cmdBodys, null);
			CmdBody.factoryByIn((short) 30, refuseTimes, cmdBodys, null);
			CmdBody.factoryByIn((short) 54, freezeperoid, cmdBodys, null);
			CmdBody.factoryByIn((short) 51, sign, cmdBodys, null);
			CmdBody.factoryByIn((short) 12, begintime, cmdBodys, null);
			CmdBody.factoryByIn((short) 17, channel, cmdBodys, null);
			CmdBody.factoryByIn((short) 48, traincode_second, cmdBodys, null);
			CmdBody.factoryByIn((short) 55, ticketType, cmdBodys, null);
			return client.cmdExecute(CommCmd.Cmd.CANCEL_SEAT, cmdBodys, requestTicketFormat);
		} catch (NullPointerException e) {
			e.printStackTrace();
			throw new RpcException(RpcMsg.RPC_CMD_PARAM_NULL_ERR);
		}
	}

	public RpcResponse web_exec(int cmd, byte[] data,String sign)throws RuntimeException {
		// Checks the payload before any server lookup. A null or zero-length data array throws
		// BusinessException with BM_SERVICE_PARAM_ERR, not the RpcException used elsewhere.
		if (data == null || data.length == 0) {
			throw new BusinessException(RpcMsg.BM_SERVICE_PARAM_ERR);
		}
		// 指定开票服务器上命令 14 改用命令 28
		if (cmd == 14 && ServerInfoUtil.getCurrentServerConfig().getKpIp().endsWith("11.31")) {
			// Command 14 is rewritten to 28 only when the current server config's getKpIp() ends
			// with the text "11.31". Every other command number, and every other IP, is left
			// unchanged. A null server config or IP throws here and is not caught in this method.
			cmd = 28;
		}
		
		// The raw bytes are passed as the payload with UTF-8 charset, a zero flag and no url. The
		// inline format marks the request as _ONE_COMPRESS_3, which controls how the client
		// packages it.
		IRequestParam reqParam = new ReqParam(null,null,null,Charset.forName("UTF-8"),cmd,data,0,null,new IFormat() {
			@Override
			public FormatType formatType() {
				return FormatType._ONE_COMPRESS_3;
			}

			@Override
			public <T> JSONArray formatJsonArray(String url, T cmdBodys) throws RuntimeException {
			    // For this format the client passes the response as a String. The cast fails with
			    // ClassCastException for any other type.
			    String requestStr = (String) cmdBodys;
			    JSONArray arrJs = new JSONArray();
				// An empty or null string gives an empty array. Anything else is wrapped whole as
				// a single object, for example "abc" becomes [{"data":"abc"}].
				if (TextUtils.isEmpty(requestStr))
				    return arrJs;
				
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("data", requestStr);
                arrJs.add(jsonObj);
				
				return arrJs;
			}

			@Override
			public String[] formatArray() {
				return null;
			}

			@Override
			public String getEncoding() {
				return "UTF-8";
			}
		});
		ArrayList<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();
		// Only the sign body goes in the body list. The command data travels in the ReqParam
		// payload, not as tagged bodies.
		CmdBody.factoryByIn((short) 51, sign, cmdBodys, null);
		reqParam.setCmdBodys(cmdBodys);
		
		// Delegates to the overload below with the format read back from reqParam. A
		// NullPointerException thrown during execution is turned into RpcException there.
		return web_exec(reqParam,reqParam.format());
	}
	
	public RpcResponse web_exec(IRequestParam reqParam, IFormat requestFormat)throws RuntimeException {
		try {
			// Passes the caller-built request through unchanged. This method adds no sign or
			// device body, so those must already be set on reqParam.
			return client.webExecute(reqParam, requestFormat);
		} catch (NullPointerException e) {
			e.printStackTrace();
			throw new RpcException(RpcMsg.RPC_CMD_PARAM_NULL_ERR);
		}
	}
	
	/**
	 * 普通的交互请求
	 */
	public RpcResponse command_query(IRequestParam reqParam, IFormat requestFormat) throws RuntimeException{
		try {
			// Passes the caller's request and format through to commonExecute without adding any
			// bodies.
			return client.commonExecute(reqParam, requestFormat);
		} catch (NullPointerException e) {
			e.printStackTrace();
			throw new RpcException(RpcMsg.RPC_CMD_PARAM_NULL_ERR);
		}
	}
	public RpcResponse pt_login(Charset encoding,byte[] limitValues,String sign,String devID) throws RuntimeException{
		try {
			
			// Builds the request with the caller's charset and limitValues, zip flag 0, type 0 and
			// an empty url. Tag 15 carries the device id here, while tag 55 carries it in
			// ticket_change.
			IRequestParam reqParam = new ReqParam(encoding,0,limitValues,0,"",DefaultJson.DEFAULT_FORMAT);
			
			ArrayList<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();
		
			// 设备码
			CmdBody.factoryByIn((short) 15, devID, cmdBodys, null);
			
			CmdBody.factoryByIn((short) 51, sign, cmdBodys, null);
			reqParam.setCmdBodys(cmdBodys);
			// Login uses the dedicated ptLogin entry on the client, not cmdExecute, so no
			// CommCmd.Cmd constant is involved.
			return client.ptLogin(reqParam, DefaultJson.DEFAULT_FORMAT);
		} catch (NullPointerException e) {
			e.printStackTrace();
			throw new RpcException(RpcMsg.RPC_CMD_PARAM_NULL_ERR);
		}
	}
	public RpcResponse pt_logout(Charset encoding,byte[] limitValues,String sign,String devID) throws RuntimeException{
		try {
			// Builds the same request shape as pt_login, with the same body order (15, then 51),
			// and sends it through ptLogout.
			IRequestParam reqParam = new ReqParam(encoding,0,limitValues,0,"",DefaultJson.DEFAULT_FORMAT);
			
			ArrayList<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();
			// 设备码
			CmdBody.factoryByIn((short) 15, devID, cmdBodys, null);
			
			CmdBody.factoryByIn((short) 51, sign, cmdBodys, null);
			reqParam.setCmdBodys(cmdBodys);
			return client.ptLogout(reqParam, DefaultJson.DEFAULT_FORMAT);
			
		} catch (NullPointerException e) {
			e.printStackTrace();
			throw new RpcException(RpcMsg.RPC_CMD_PARAM_NULL_ERR);
		}
	}
	public RpcResponse pt_bm_heartbeat(String lat, String lng, String availible,
			String sign, String devID) throws RuntimeException{
		try {
			// The charset is fixed to UTF-8 and no limit values are sent. Latitude, longitude and
			// availability go under tags 38, 32 and 39.
			IRequestParam reqParam = new ReqParam(Charset.forName("utf-8"),0,null,0,"",DefaultJson.DEFAULT_FORMAT);
			ArrayList<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();
			
			CmdBody.factoryByIn((short) 51, sign, cmdBodys, null);
			
			CmdBody.factoryByIn((short) 15, devID, cmdBodys, null);

			CmdBody.factoryByIn((short) 38, lat, cmdBodys, null);
			CmdBody.factoryByIn((short) 32,lng, cmdBodys, null);
			CmdBody.factoryByIn((short) 39,availible, cmdBodys, null);
			
			reqParam.setCmdBodys(cmdBodys);
			
			// The heartbeat result is discarded, and an empty RpcResponse is returned below. Only
			// NullPointerException is handled, so an RpcException from ptHeartbeat reaches the
			// caller, unlike in reportLocation.
			client.ptHeartbeat(reqParam, DefaultJson.DEFAULT_FORMAT);
			
		} catch (NullPointerException e) {
			e.printStackTrace();
			throw new RpcException(RpcMsg.RPC_CMD_PARAM_NULL_ERR);
		} 
		return new RpcResponse();
	}

	public RpcResponse pt_bm_transmit(Charset encoding, int zipFlag,
			byte[] limitValues, String sign, String devID, int type,
			String url, IFormat requestInfoFormat) throws RuntimeException{
		try {
			// Every transport setting comes from the caller, and requestInfoFormat serves both
			// inside the ReqParam and as the response format passed to ptSubmit.
			IRequestParam reqParam = new ReqParam(encoding,zipFlag,limitValues,type,url,requestInfoFormat);
			
			ArrayList<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();
			
			CmdBody.factoryByIn((short) 15, devID, cmdBodys, null);
			
			CmdBody.factoryByIn((short) 51, sign, cmdBodys, null);
			reqParam.setCmdBodys(cmdBodys);
			
			return client.ptSubmit(reqParam, requestInfoFormat);
		} catch (NullPointerException e) {
			e.printStackTrace();
			throw new RpcException(RpcMsg.RPC_CMD_PARAM_NULL_ERR);
		}
	}
	public RpcResponse getLocalIp() throws RuntimeException {
		// Returns a new response whose body is the inherited getLocalHostIP() value. No remote
		// call is made, and nothing is caught here.
		RpcResponse resp=new RpcResponse();
		resp.setResponseBody(getLocalHostIP());
		return resp;
	}
}
