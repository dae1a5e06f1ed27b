/*
 * Downloads the real-name records for one stop of a train, one page at a time, and stores each
 * page into "table_realname". startTask fills the train's per-stop task map and then runs it. For
 * each page, serviceQuery builds the request text with queryString, sends it through
 * CommandService.web_exec and hands the parsed body to insertDb. insertDb checks the business
 * result, sets the page totals on page 1, stores the rows through Table.callData and marks the
 * page finished. progressShow reads the same per-stop map to report how far each stop has got.
 */
package com.rallelin.zcapi.filetask.timer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rallelin.register.bus.Table;
import com.rallelin.zcapi.Train;
import com.rallelin.zcapi.service.CommandService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.model.StartTrain;
import com.rallelin.zcrpc.task.param.InterfaceParam;
import com.rallelin.zcrpc.task.param.ReqPage;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RealName extends AbstractService {
	
	/**
	 * Used as the row count of the first page request, so each page asks for up to 1000 rows.
	 */
	private static final int MAX_NUM_PAGE = 1000;
	
	/**
	 * A stop with no registered task reports the not-downloaded text with st_concur false;
	 * otherwise the task's current progress text and flag are returned.
	 */
	public static Map<String, Object> progressShow(Train train, InterfaceParam.IStopTime stopTime) {
		AbstractService service = train.getRealNameTasks().get(stopTime);
		Map<String, Object> map = new HashMap<>();
		if (service == null) {
			map.put("show", "未下载");
			map.put("st_concur", false);
		} else {
			map.put("show", service.progressShow);
			map.put("st_concur", service.st_concur);
		}
		return map;
	}
	
	/**
	 * 开始取数据.
	 */
	public static void startTask(Train train, String verDate) {
		ConcurrentHashMap<InterfaceParam.IStopTime, AbstractService> list = train.getRealNameTasks();
		// The map must be filled for this table and verDate before runTask, which works through
		// the same map.
		initRealNameTasks(train, list, "table_realname", verDate);
		runTask(train, list);
	}
	
	public RealName(StartTrain startTrain, InterfaceParam.IStopTime stopTime, String verDate) {
		super(startTrain, stopTime, verDate);
		// Page requests start from this page: 1000 rows, text return type.
		this.firstPage = new ReqPage(false, MAX_NUM_PAGE, ReqPage.DataType._TXT);
		this.tableName = "table_realname";
	}

	@Override
	public String queryString(ReqPage pageInfo) {
		StringBuffer queryString = new StringBuffer();
		queryString.append("query={");
		queryString.append("\"startDate\":\""+startTrain.getStartDate()+"\",");
		queryString.append("\"trainCode\":\""+startTrain.getTrainCode() +"\",");
		queryString.append("\"stationCode\":\""+stopTime.getTeleCode() +"\",");
		// coachNo is always sent as an empty string, so the query is not narrowed to a coach.
		queryString.append("\"coachNo\":\"\",");
		queryString.append("\"returnDataType\":\""+pageInfo.getfExtension().getfType()+"\",");
		queryString.append("\"pageNo\":"+pageInfo.getPageNo()+",");
		queryString.append("\"rowsNum\":"+pageInfo.getRowsNum()+",");
		// Strips the comma left after rowsNum so the object closes cleanly, e.g.
		// `..."rowsNum":1000,` becomes `..."rowsNum":1000}`; the length test always passes because
		// "query={" is already present.
		queryString = queryString.length() > 1 ? queryString.deleteCharAt(queryString.toString().length() - 1) : queryString;
		queryString.append("}");
		return queryString.toString();
	}

	@Override
	public void serviceQuery(ReqPage pageInfo) {
		String queryString = queryString(pageInfo);
		try {
			byte[] requestParams = queryString.getBytes("UTF-8");
			// The UTF-8 bytes of the query go out with this train, stop, page and verDate; the
			// reply carries a return code and a body.
			RpcResponse resp = (new CommandService()).web_exec(startTrain, stopTime, pageInfo, 18, requestParams, "2", this.verDate);
			
			// A non-zero return code marks the page as failed and ends the task with a
			// BusinessException.
			if (resp.getRetcode() != 0) {
				pageInfo.setState(ReqPage.PageState._EXCEPTION);
				throw new BusinessException(stopTime.getName()+"."+tableName+pageInfo.pageInfo(), "[服务状态错误结束任务 ]" + resp.getErrorMsg());
			}
			LOGGER.debug("返回的数据"+resp.getResponseBody().toString());
			insertDb(pageInfo,getData((JSONArray)resp.getResponseBody()));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (RpcException e) {
			LOGGER.error(stopTime.getName()+"."+tableName+pageInfo.pageInfo()+e.getMessage());
			// A network/IP check failure ends the task; any other RPC failure only increments
			// countTimes and leaves the page state unchanged.
			if (RpcMsg.RPC_CHECK_NET_IP_ERR.getCode()==e.getCode()) {
				throw new BusinessException(stopTime.getName()+"."+tableName+pageInfo.pageInfo(),e.getMessage());
			} else {
				countTimes++;
			}
		} catch (NullPointerException e) {
			pageInfo.setState(ReqPage.PageState._EXCEPTION);
			throw new BusinessException(stopTime.getName()+"."+tableName+pageInfo.pageInfo(), "[null 错误结束任务 ]");
		}
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public void insertDb(ReqPage pageInfo, JSONObject data) {
		// Any resultCode other than "0" marks the page failed and ends the task with the server's
		// resultMsg.
		if (!data.getString("resultCode").equals("0")) {
			String msg = data.getString("resultMsg");
			pageInfo.setState(ReqPage.PageState._EXCEPTION);
			throw new BusinessException(stopTime.getName()+"."+tableName+pageInfo.pageInfo(), "[业务接口状态错误结束任务 ]" + msg);
		}
		String total = data.getString("total");
		String ticketlist = data.getString("realNameList");
		// total has the form "pages#rows", e.g. "3#2500" gives totalPage 3 and totalNum 2500.
		int totalPage = Integer.parseInt(total.split("#")[0]);
		int totalNum = Integer.parseInt(total.split("#")[1]);
		// Only page 1 sets the remaining totals, so later pages do not reset them.
		if (pageInfo.getPageNo() == 1) {
			this.initLeftPage(totalPage, totalNum);
		}
		Object obj = Table.callData(tableName, "data", ticketlist, stopTime, pageInfo);
		// The stored rows returned by callData are cast to a List for the progress update.
		updateProgressShow((List) obj);
		// The page is marked finished only after its rows have been stored.
		pageInfo.setState(ReqPage.PageState._FINISHED);
	}
}
