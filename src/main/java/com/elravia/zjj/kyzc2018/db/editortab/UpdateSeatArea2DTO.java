/*
 * Turns edited, tab-separated seat lines for one coach into seat area beans, and passes them to
 * DBUtil to update the seat areas of that coach.
 */
package com.elravia.zjj.kyzc2018.db.editortab;

import com.elravia.zjj.kyzc2018.bean.SeatAreaBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.register.bus.TableObject;
import com.rallelin.zcapi.model.StopTime;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新座位：编辑后提交的座位
 *
 */
public class UpdateSeatArea2DTO extends TableObject {

	 ILogUtils logger= LogFactory.getLogger(UpdateSeatArea2DTO.class);
	 
	 List<StopTime>stopTimes=null;
	 
	public UpdateSeatArea2DTO(String table) {
		super(table);
	}

	@Override
	public Object doDataJob(String table, Object... param) {
		long start = System.currentTimeMillis();
		// param[0] holds the lines and param[1] the coach number; the table argument is not read.
		String[] seatAreas = (String[]) param[0];
		logger.info("[UpdateSeatArea2DTO\u5165\u5e93\u64cd\u4f5c\u5f00\u59cb\uff1a]");
		String coachNo=(String) param[1];
		List<SeatAreaBean> list = new ArrayList<SeatAreaBean>();
		for (String s : seatAreas) {
			// 每行以制表符分隔的席位字段
			String[] seaArea = s.split("\t");
			SeatAreaBean mb = new SeatAreaBean();
			mb.setCoachNo(seaArea[1].trim());
			mb.setSeatNo(seaArea[2].trim());
			mb.setSeatType(seaArea[3].trim());
			mb.setBoardStation(seaArea[4].trim());
			mb.setArriveStation(seaArea[6].trim());
			mb.setLimitStation(seaArea[5].trim());
			String ticketType= seaArea[7].trim();
			if("0".equals(ticketType)){
				mb.setTicketType("-1");
			}else {
				mb.setTicketType(ticketType);
			}
			// A "0J" flag overrides the earlier values: with field 5 "X", field 6 "Y" and field 7
			// "0", the bean ends with arrival "X" and ticket type "1", not "Y" and "-1".
			if("0J".equals(seaArea[8].trim())){
				mb.setArriveStation(seaArea[5].trim());
				mb.setTicketType("1");
			}
			list.add(mb);
			
		}
		DBUtil.updateSeatAreaListsByCoachNo(coachNo,list);
		logger.info("[UpdateSeatArea2DTO\u5165\u5e93\u64cd\u4f5c\u7ed3\u675f\uff1a]");
		return null;
	}

}
