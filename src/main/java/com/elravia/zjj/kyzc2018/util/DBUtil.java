package com.elravia.zjj.kyzc2018.util;

import android.database.Cursor;
import android.text.TextUtils;

import com.elravia.zjj.kyzc2018.bean.ActivityStandingTime;
import com.elravia.zjj.kyzc2018.bean.BreakFaithBean;
import com.elravia.zjj.kyzc2018.bean.CallReceiveBean;
import com.elravia.zjj.kyzc2018.bean.CheckEticketBean;
import com.elravia.zjj.kyzc2018.bean.CoachnoSeatBean;
import com.elravia.zjj.kyzc2018.bean.DropOffBean;
import com.elravia.zjj.kyzc2018.bean.EticketBean;
import com.elravia.zjj.kyzc2018.bean.GSTicketBean;
import com.elravia.zjj.kyzc2018.bean.GsnBean;
import com.elravia.zjj.kyzc2018.bean.MobClickEvent;
import com.elravia.zjj.kyzc2018.bean.PassInfoBean;
import com.elravia.zjj.kyzc2018.bean.PsrDwonloadBean;
import com.elravia.zjj.kyzc2018.bean.RealNameBean;
import com.elravia.zjj.kyzc2018.bean.RecordBean;
import com.elravia.zjj.kyzc2018.bean.SeatAreaBean;
import com.elravia.zjj.kyzc2018.bean.SeatAreaDiningBean;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.bean.SeatTypeBean;
import com.elravia.zjj.kyzc2018.bean.ServiceStationBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeTaskBean;
import com.elravia.zjj.kyzc2018.bean.TicketTypeBean;
import com.elravia.zjj.kyzc2018.bean.TrainDiningBean;
import com.elravia.zjj.kyzc2018.bean.TrainDirBean;
import com.elravia.zjj.kyzc2018.bean.TrainSeatBean;
import com.elravia.zjj.kyzc2018.bean.TransferServiceBean;
import com.elravia.zjj.kyzc2018.bean.UpdateTicketBean;
import com.elravia.zjj.kyzc2018.bean.VIPInfo;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.bean.jjb.JjbAttentionInfo;
import com.elravia.zjj.kyzc2018.bean.jjb.JjbFocusInfo;
import com.elravia.zjj.kyzc2018.bean.jjb.JjbHardPkeInfo;
import com.elravia.zjj.kyzc2018.bean.jjb.SuccStatistics;
import com.elravia.zjj.kyzc2018.bean.water.WaterRecodeInfo;
import com.elravia.zjj.kyzc2018.db.ActivityStandingTimeDao;
import com.elravia.zjj.kyzc2018.db.BreakFaithBeanDao;
import com.elravia.zjj.kyzc2018.db.CallReceiveBeanDao;
import com.elravia.zjj.kyzc2018.db.CheckEticketBeanDao;
import com.elravia.zjj.kyzc2018.db.DaoSession;
import com.elravia.zjj.kyzc2018.db.DropOffBeanDao;
import com.elravia.zjj.kyzc2018.db.EticketBeanDao;
import com.elravia.zjj.kyzc2018.db.GSTicketBeanDao;
import com.elravia.zjj.kyzc2018.db.GsnBeanDao;
import com.elravia.zjj.kyzc2018.db.JjbAttentionInfoDao;
import com.elravia.zjj.kyzc2018.db.JjbFocusInfoDao;
import com.elravia.zjj.kyzc2018.db.JjbHardPkeInfoDao;
import com.elravia.zjj.kyzc2018.db.MobClickEventDao;
import com.elravia.zjj.kyzc2018.db.PassInfoBeanDao;
import com.elravia.zjj.kyzc2018.db.PsrDwonloadBeanDao;
import com.elravia.zjj.kyzc2018.db.RealNameBeanDao;
import com.elravia.zjj.kyzc2018.db.RecordBeanDao;
import com.elravia.zjj.kyzc2018.db.SeatAreaBeanDao;
import com.elravia.zjj.kyzc2018.db.SeatAreaDiningBeanDao;
import com.elravia.zjj.kyzc2018.db.SeatCheckBeanDao;
import com.elravia.zjj.kyzc2018.db.SeatCheckBeanDao;
import com.elravia.zjj.kyzc2018.db.StopTimeBeanDao;
import com.elravia.zjj.kyzc2018.db.StopTimeTaskBeanDao;
import com.elravia.zjj.kyzc2018.db.SuccStatisticsDao;
import com.elravia.zjj.kyzc2018.db.TrainDiningBeanDao;
import com.elravia.zjj.kyzc2018.db.TrainSeatBeanDao;
import com.elravia.zjj.kyzc2018.db.VIPInfoDao;
import com.elravia.zjj.kyzc2018.db.WaterRecodeInfoDao;
import com.elravia.zjj.kyzc2018.db.ZcPsrBeanDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 本地数据库（greenDAO）的读写。
 * 车站参数除名称中带 Stationname 的方法外均为站序号（如 "03"）；席位区间（SeatAreaBean）票种为 "-1"
 * 表示空闲区间，其余为已售；标志 "5" 表示已被清除的登记。区间 [上车站, 下车站) 覆盖某站，即在该站开车时占用。
 * 字符串参数为空串时表示不按该条件过滤。
 */
public class DBUtil {

    private static DaoSession session() {
        return GreenDaoManager.getInstance().getSession();
    }

    private interface Filter<T> {
        boolean accept(T t);
    }

    private static <T> List<T> filter(List<T> src, Filter<T> f) {
        List<T> out = new ArrayList<>();
        if (src == null) {
            return out;
        }
        for (T t : src) {
            if (f.accept(t)) {
                out.add(t);
            }
        }
        return out;
    }

    private static <T> T first(List<T> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /** 空串或“全部”表示不过滤 */
    private static boolean any(String s) {
        return TextUtils.isEmpty(s) || "全部".equals(s);
    }

    private static boolean eq(String filterValue, String value) {
        return any(filterValue) || TextUtils.equals(filterValue.trim(), value == null ? null : value.trim());
    }

    private static int no(String stationNo) {
        if (stationNo == null) {
            return -1;
        }
        try {
            return Integer.parseInt(stationNo.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** 区间 [board, arrive) 是否覆盖 station（站序号） */
    private static boolean covers(String board, String arrive, String station) {
        if (any(station)) {
            return true;
        }
        int s = no(station);
        return no(board) <= s && s < no(arrive);
    }

    private static boolean isFree(SeatAreaBean bean) {
        return "-1".equals(bean.getTicketType());
    }

    /** 区间的终点：已售区间为下车站，空闲区间（上、下车站相同）为限售站 */
    private static String end(SeatAreaBean bean) {
        return isFree(bean) ? bean.getLimitStation() : bean.getArriveStation();
    }

    private static boolean isCleared(String flag) {
        return "5".equals(flag);
    }

    /** 纯数字且不小于 3000 的席位号为无座 */
    private static boolean isNoSeat(String seatNo) {
        return seatNo != null && seatNo.trim().matches("\\d+") && Integer.parseInt(seatNo.trim()) >= 3000;
    }

    /** 停站表中站序号对应的站名，查不到时返回原值 */
    private static String stationName(String stationNoOrName) {
        if (TextUtils.isEmpty(stationNoOrName)) {
            return stationNoOrName;
        }
        for (StopTimeBean bean : queryAllStopTimes()) {
            if (TextUtils.equals(stationNoOrName.trim(), bean.getStationNo())) {
                return bean.getStationName();
            }
        }
        return stationNoOrName;
    }

    private static String stationNo(String stationNameOrNo) {
        if (TextUtils.isEmpty(stationNameOrNo)) {
            return stationNameOrNo;
        }
        for (StopTimeBean bean : queryAllStopTimes()) {
            if (TextUtils.equals(stationNameOrNo.trim(), bean.getStationName())) {
                return bean.getStationNo();
            }
        }
        return stationNameOrNo;
    }

    private static Map<String, Object> countRow(String keyName, String key, int count) {
        Map<String, Object> map = new HashMap<>();
        map.put(keyName, key);
        map.put("count", count);
        return map;
    }

    /** 按 key 计数，按 key 排序 */
    private static List<Map<String, Object>> countBy(String keyName, List<String> keys) {
        Map<String, Integer> counts = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return a == null ? (b == null ? 0 : -1) : b == null ? 1 : a.compareTo(b);
            }
        });
        for (String key : keys) {
            Integer c = counts.get(key);
            counts.put(key, c == null ? 1 : c + 1);
        }
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            result.add(countRow(keyName, e.getKey(), e.getValue()));
        }
        return result;
    }

    private static final Comparator<SeatAreaBean> SEAT_AREA_ORDER = new Comparator<SeatAreaBean>() {
        @Override
        public int compare(SeatAreaBean a, SeatAreaBean b) {
            int c = String.valueOf(a.getCoachNo()).compareTo(String.valueOf(b.getCoachNo()));
            if (c != 0) {
                return c;
            }
            c = String.valueOf(a.getSeatNo()).compareTo(String.valueOf(b.getSeatNo()));
            if (c != 0) {
                return c;
            }
            return no(a.getBoardStation()) - no(b.getBoardStation());
        }
    };

    private static List<SeatAreaBean> sorted(List<SeatAreaBean> list) {
        Collections.sort(list, SEAT_AREA_ORDER);
        return list;
    }

    // ------------------------------------------------------------------ 停站时刻

    public static List<StopTimeBean> queryAllStopTimes() {
        return session().getStopTimeBeanDao().queryBuilder().orderAsc(StopTimeBeanDao.Properties.Id).list();
    }

    public static List<StopTimeBean> queryStopTimeByAsc() {
        List<StopTimeBean> list = queryAllStopTimes();
        Collections.sort(list, new Comparator<StopTimeBean>() {
            @Override
            public int compare(StopTimeBean a, StopTimeBean b) {
                return no(a.getStationNo()) - no(b.getStationNo());
            }
        });
        return list;
    }

    /** id 大于给定停站 id 的停站（尚未生成任务的停站） */
    public static List<StopTimeBean> queryStopTimeGtid(String id) {
        long last = 0;
        try {
            last = Long.parseLong(id);
        } catch (Exception e) {
            last = 0;
        }
        return session().getStopTimeBeanDao().queryBuilder()
                .where(StopTimeBeanDao.Properties.Id.gt(last))
                .orderAsc(StopTimeBeanDao.Properties.Id).list();
    }

    public static void saveStopTimeLists(List<StopTimeBean> list) {
        session().getStopTimeBeanDao().insertOrReplaceInTx(list);
    }

    public static void updateStopTimes(List<StopTimeBean> list) {
        session().getStopTimeBeanDao().insertOrReplaceInTx(list);
    }

    public static void deleteAllStopTime() {
        session().getStopTimeBeanDao().deleteAll();
    }

    /**
     * 终到日期：开车日期加上最后一站的跨天数，格式与传入的开车日期相同
     */
    public static String getEndDate(String startDate) {
        if (TextUtils.isEmpty(startDate)) {
            return startDate;
        }
        int days = 0;
        for (StopTimeBean bean : queryAllStopTimes()) {
            try {
                days = Math.max(days, Integer.parseInt(bean.getDayDifference().trim()));
            } catch (Exception e) {
                // 跨天数缺失的停站不计
            }
        }
        String pattern = startDate.contains("-") ? "yyyy-MM-dd" : "yyyyMMdd";
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            Date date = format.parse(startDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DAY_OF_MONTH, days);
            return format.format(calendar.getTime());
        } catch (Exception e) {
            return startDate;
        }
    }

    // ------------------------------------------------------------------ 停站任务

    public static List<StopTimeTaskBean> QueryAllStopTimeTask() {
        return session().getStopTimeTaskBeanDao().queryBuilder().orderAsc(StopTimeTaskBeanDao.Properties.Id).list();
    }

    /** 最后一个停站任务对应的停站 id，没有任务时为 "0" */
    public static String QueryStopTimeTaskDescTopTimeId() {
        List<StopTimeTaskBean> list = session().getStopTimeTaskBeanDao().queryBuilder()
                .orderDesc(StopTimeTaskBeanDao.Properties.StopTimeId).limit(1).list();
        if (list.isEmpty() || list.get(0).getStopTimeId() == null) {
            return "0";
        }
        return String.valueOf(list.get(0).getStopTimeId());
    }

    public static StopTimeTaskBean QueryStopTimeTaskStationCode(String stationCode) {
        return first(session().getStopTimeTaskBeanDao().queryBuilder()
                .where(StopTimeTaskBeanDao.Properties.StationCode.eq(stationCode)).list());
    }

    public static StopTimeTaskBean QueryStopTimeTaskTrainNoAndStatCode(String trainNo, String stationCode) {
        return first(session().getStopTimeTaskBeanDao().queryBuilder()
                .where(StopTimeTaskBeanDao.Properties.TrainNo.eq(trainNo),
                        StopTimeTaskBeanDao.Properties.StationCode.eq(stationCode)).list());
    }

    public static void insertStopTimeTask(StopTimeTaskBean bean) {
        session().getStopTimeTaskBeanDao().insert(bean);
    }

    public static void updateStopTimeTask(StopTimeTaskBean bean) {
        session().getStopTimeTaskBeanDao().update(bean);
    }

    public static void deleteAllStopTimeTask() {
        session().getStopTimeTaskBeanDao().deleteAll();
    }

    // ------------------------------------------------------------------ 乘车区段、席别、票种

    public static List<TrainDirBean> queryAllTrainDirs() {
        return session().getTrainDirBeanDao().loadAll();
    }

    public static void saveTrainDirLists(List<TrainDirBean> list) {
        session().getTrainDirBeanDao().insertOrReplaceInTx(list);
    }

    public static void deleteAllTrainDir() {
        session().getTrainDirBeanDao().deleteAll();
    }

    public static List<SeatTypeBean> queryAllSeatTypes() {
        return session().getSeatTypeBeanDao().loadAll();
    }

    public static void saveSeatTypeLists(List<SeatTypeBean> list) {
        session().getSeatTypeBeanDao().insertOrReplaceInTx(list);
    }

    public static void deleteAllSeatType() {
        session().getSeatTypeBeanDao().deleteAll();
    }

    public static List<TicketTypeBean> queryAllTicketTypes() {
        return session().getTicketTypeBeanDao().loadAll();
    }

    public static void saveTicketTypeLists(List<TicketTypeBean> list) {
        session().getTicketTypeBeanDao().insertOrReplaceInTx(list);
    }

    public static void deleteAllTicketType() {
        session().getTicketTypeBeanDao().deleteAll();
    }

    // ------------------------------------------------------------------ 车厢席位（定员）

    public static List<TrainSeatBean> queryTrainSeats(String coachNo) {
        return session().getTrainSeatBeanDao().queryBuilder()
                .where(TrainSeatBeanDao.Properties.CoachNo.eq(coachNo))
                .orderAsc(TrainSeatBeanDao.Properties.SeatNo).list();
    }

    public static void saveTrainSeatLists(List<TrainSeatBean> list) {
        session().getTrainSeatBeanDao().insertOrReplaceInTx(list);
    }

    public static void deleteTrainSeat(TrainSeatBean bean) {
        session().getTrainSeatBeanDao().delete(bean);
    }

    public static void deleteAllTrainSeat() {
        session().getTrainSeatBeanDao().deleteAll();
    }

    private static ArrayList<String> distinctSorted(List<String> values) {
        ArrayList<String> result = new ArrayList<>();
        for (String v : values) {
            if (!TextUtils.isEmpty(v) && !result.contains(v)) {
                result.add(v);
            }
        }
        Collections.sort(result);
        return result;
    }

    /** 本车次所有车厢号（定员表） */
    public static ArrayList<String> queryCoachnos() {
        List<String> coachNos = new ArrayList<>();
        for (TrainSeatBean bean : session().getTrainSeatBeanDao().loadAll()) {
            coachNos.add(bean.getCoachNo());
        }
        return distinctSorted(coachNos);
    }

    public static List<String> querySumByCoachnos() {
        return queryCoachnos();
    }

    /** 车厢的席别，取该车厢第一个席位的席别 */
    public static String querySeatTypeInTrainSeat(String coachNo) {
        TrainSeatBean bean = first(session().getTrainSeatBeanDao().queryBuilder()
                .where(TrainSeatBeanDao.Properties.CoachNo.eq(coachNo)).limit(1).list());
        return bean == null ? "" : bean.getSeatType();
    }

    /** 本车次的所有席别代码 */
    public static ArrayList<String> queryseatTypes() {
        List<String> seatTypes = new ArrayList<>();
        for (TrainSeatBean bean : session().getTrainSeatBeanDao().loadAll()) {
            seatTypes.add(bean.getSeatType());
        }
        return distinctSorted(seatTypes);
    }

    /** 按席别统计定员：seattype, count */
    public static List queryTrainSeatSumBySeattype() {
        List<String> keys = new ArrayList<>();
        for (TrainSeatBean bean : session().getTrainSeatBeanDao().loadAll()) {
            keys.add(bean.getSeatType());
        }
        return countBy("seattype", keys);
    }

    /** 席别及其定员，供选择提醒席别：seattype, count */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> querySeattype() {
        return (List<Map<String, Object>>) queryTrainSeatSumBySeattype();
    }

    /** 按车厢统计定员：coachno, count */
    public static List querySumByCoachno() {
        List<String> keys = new ArrayList<>();
        for (TrainSeatBean bean : session().getTrainSeatBeanDao().loadAll()) {
            keys.add(bean.getCoachNo());
        }
        return countBy("coachno", keys);
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> querySumByCoachnoAndDining() {
        return (List<Map<String, Object>>) querySumByCoachno();
    }

    /** 车厢的席位：coachno 中存放席位号，seattype 为席别 */
    public static List<CoachnoSeatBean> queryCoachnoSeat(String coachNo) {
        List<CoachnoSeatBean> result = new ArrayList<>();
        for (TrainSeatBean bean : queryTrainSeats(coachNo)) {
            CoachnoSeatBean seat = new CoachnoSeatBean();
            seat.setCoachno(bean.getSeatNo());
            seat.setSeattype(bean.getSeatType());
            result.add(seat);
        }
        return result;
    }

    /** 是否为本车次的合法席位（定员表或餐车席位中存在） */
    public static boolean queryIsLegal(String coachNo, String seatNo) {
        long count = session().getTrainSeatBeanDao().queryBuilder()
                .where(TrainSeatBeanDao.Properties.CoachNo.eq(coachNo), TrainSeatBeanDao.Properties.SeatNo.eq(seatNo)).count();
        if (count > 0) {
            return true;
        }
        return session().getTrainDiningBeanDao().queryBuilder()
                .where(TrainDiningBeanDao.Properties.CoachNo.eq(coachNo), TrainDiningBeanDao.Properties.SeatNo.eq(seatNo)).count() > 0;
    }

    /** 是否为自定义（增加的）席位 */
    public static boolean isCustomSeat(String coachNo, String seatNo) {
        TrainSeatBean bean = first(session().getTrainSeatBeanDao().queryBuilder()
                .where(TrainSeatBeanDao.Properties.CoachNo.eq(coachNo), TrainSeatBeanDao.Properties.SeatNo.eq(seatNo)).list());
        return bean != null && bean.getIsCustom();
    }

    /** 车厢最后一个（最大）有座席位号，没有席位时为空串 */
    public static String getLastSeatNo(String coachNo) {
        String last = "";
        for (TrainSeatBean bean : queryTrainSeats(coachNo)) {
            if (!isNoSeat(bean.getSeatNo()) && bean.getSeatNo() != null && bean.getSeatNo().compareTo(last) > 0) {
                last = bean.getSeatNo();
            }
        }
        return last;
    }

    /** 下一个可用的无座席位号：已登记和已售无座号中的最大值加一，从 3001 起（列表只把大于 3000 的号显示为无座） */
    public static String getMaxNoSeatno() {
        int max = 3000;
        for (SeatCheckBean bean : session().getSeatCheckBeanDao().loadAll()) {
            if (isNoSeat(bean.getSeatNo())) {
                max = Math.max(max, Integer.parseInt(bean.getSeatNo().trim()));
            }
        }
        for (SeatAreaBean bean : session().getSeatAreaBeanDao().loadAll()) {
            if (isNoSeat(bean.getSeatNo())) {
                max = Math.max(max, Integer.parseInt(bean.getSeatNo().trim()));
            }
        }
        return String.valueOf(max + 1);
    }

    // ------------------------------------------------------------------ 餐车（自定义车厢）席位

    public static List<TrainDiningBean> queryTrainDiningSeat(String coachNo) {
        return session().getTrainDiningBeanDao().queryBuilder()
                .where(TrainDiningBeanDao.Properties.CoachNo.eq(coachNo))
                .orderAsc(TrainDiningBeanDao.Properties.SeatNo).list();
    }

    public static List<TrainDiningBean> queryTrainDiningSeats(String coachNo) {
        return queryTrainDiningSeat(coachNo);
    }

    public static void saveTrainDiningLists(List<TrainDiningBean> list) {
        session().getTrainDiningBeanDao().insertOrReplaceInTx(list);
    }

    public static void deleteTrainDiningSeat(TrainDiningBean bean) {
        session().getTrainDiningBeanDao().delete(bean);
    }

    public static void deleteAllTrainDining() {
        session().getTrainDiningBeanDao().deleteAll();
    }

    /** 餐车席位按车厢统计：coachno, count */
    public static List<Map<String, Object>> queryAllTrainDiningSeats() {
        List<String> keys = new ArrayList<>();
        for (TrainDiningBean bean : session().getTrainDiningBeanDao().loadAll()) {
            keys.add(bean.getCoachNo());
        }
        return countBy("coachno", keys);
    }

    /** 设为餐车（自定义车厢）的车厢号 */
    public static ArrayList<String> queryDiningCoachnoOne() {
        List<String> coachNos = new ArrayList<>();
        for (TrainDiningBean bean : session().getTrainDiningBeanDao().loadAll()) {
            coachNos.add(bean.getCoachNo());
        }
        return distinctSorted(coachNos);
    }

    /** 含餐车在内的所有车厢号 */
    public static ArrayList<String> queryDiningCoachnos() {
        List<String> coachNos = new ArrayList<>(queryCoachnos());
        coachNos.addAll(queryDiningCoachnoOne());
        return distinctSorted(coachNos);
    }

    public static ArrayList<String> queryDiningSumByCoachnos() {
        return queryDiningCoachnos();
    }

    /** 含餐车在内的所有席别代码 */
    public static ArrayList<String> queryDiningseatTypes() {
        List<String> seatTypes = new ArrayList<>(queryseatTypes());
        for (TrainDiningBean bean : session().getTrainDiningBeanDao().loadAll()) {
            seatTypes.add(bean.getSeatType());
        }
        return distinctSorted(seatTypes);
    }

    /** 车厢的席位（含餐车席位）：coachno 中存放席位号，seattype 为席别 */
    public static List<CoachnoSeatBean> queryDiningCoachnoSeat(String coachNo) {
        List<CoachnoSeatBean> result = queryCoachnoSeat(coachNo);
        for (TrainDiningBean bean : queryTrainDiningSeat(coachNo)) {
            CoachnoSeatBean seat = new CoachnoSeatBean();
            seat.setCoachno(bean.getSeatNo());
            seat.setSeattype(bean.getSeatType());
            result.add(seat);
        }
        return result;
    }

    /** 餐车最后一个（最大）席位号，没有席位时为空串 */
    public static String getLastDiningSeatNo(String coachNo) {
        String last = "";
        for (TrainDiningBean bean : queryTrainDiningSeat(coachNo)) {
            if (bean.getSeatNo() != null && bean.getSeatNo().compareTo(last) > 0) {
                last = bean.getSeatNo();
            }
        }
        return last;
    }

    // ------------------------------------------------------------------ 席位区间（码表）

    /**
     * 读席位区间用：先清空会话对区间的缓存，每次查询都从库中读出新对象，调用方改动自己拿到的区间
     * （如空闲席位把票种 "-1" 换成名称）不会被以后的查询看到
     */
    private static SeatAreaBeanDao seatAreaReader() {
        SeatAreaBeanDao dao = session().getSeatAreaBeanDao();
        dao.detachAll();
        return dao;
    }

    public static List<SeatAreaBean> queryAllSeatAreas() {
        return seatAreaReader().loadAll();
    }

    private static List<SeatAreaBean> seatAreasOfCoach(String coachNo) {
        if (any(coachNo)) {
            return queryAllSeatAreas();
        }
        return seatAreaReader().queryBuilder()
                .where(SeatAreaBeanDao.Properties.CoachNo.eq(coachNo)).list();
    }

    public static List<SeatAreaBean> queryAllSeatAreasByCoach(String coachNo) {
        return sorted(seatAreasOfCoach(coachNo));
    }

    public static List<SeatAreaBean> queryAllSeatAreasByBoardAndCoach(final String coachNo, final String boardStation) {
        return sorted(filter(seatAreasOfCoach(coachNo), new Filter<SeatAreaBean>() {
            @Override
            public boolean accept(SeatAreaBean b) {
                return !isFree(b) && no(b.getBoardStation()) == no(boardStation);
            }
        }));
    }

    public static List<SeatAreaBean> queryAllSeatAreasByArriveAndCoach(final String coachNo, final String arriveStation) {
        return sorted(filter(seatAreasOfCoach(coachNo), new Filter<SeatAreaBean>() {
            @Override
            public boolean accept(SeatAreaBean b) {
                return !isFree(b) && no(b.getArriveStation()) == no(arriveStation);
            }
        }));
    }

    public static List<SeatAreaBean> queryAllSeatAreasByBoardAndArrive(final String boardStation, final String arriveStation) {
        return sorted(filter(queryAllSeatAreas(), new Filter<SeatAreaBean>() {
            @Override
            public boolean accept(SeatAreaBean b) {
                return !isFree(b) && no(b.getBoardStation()) == no(boardStation)
                        && no(b.getArriveStation()) == no(arriveStation);
            }
        }));
    }

    /** 车厢在某站开车时占用席位的区间（已售、未清除） */
    public static List<SeatAreaBean> querySeats(final String station, String coachNo) {
        return sorted(filter(seatAreasOfCoach(coachNo), new Filter<SeatAreaBean>() {
            @Override
            public boolean accept(SeatAreaBean b) {
                return !isFree(b) && !isCleared(b.getFlag()) && covers(b.getBoardStation(), b.getArriveStation(), station);
            }
        }));
    }

    /** 车厢在某站的无座区间：coachno 中存放席位号，seattype 为席别 */
    public static List<CoachnoSeatBean> querySeatss(String station, String coachNo) {
        List<CoachnoSeatBean> result = new ArrayList<>();
        for (SeatAreaBean b : querySeats(station, coachNo)) {
            if (isNoSeat(b.getSeatNo())) {
                CoachnoSeatBean seat = new CoachnoSeatBean();
                seat.setCoachno(b.getSeatNo());
                seat.setSeattype(b.getSeatType());
                result.add(seat);
            }
        }
        return result;
    }

    /** 某站开车时车内的无座旅客区间 */
    public static List queryNoSeatByStationNo(final String stationNo) {
        return filter(querySeats(stationNo, ""), new Filter<SeatAreaBean>() {
            @Override
            public boolean accept(SeatAreaBean b) {
                return isNoSeat(b.getSeatNo());
            }
        });
    }

    /** 空闲席位区间（票种 -1）：覆盖某站且属于某车厢 */
    public static List<SeatAreaBean> queryFreeSeats(final String station, String coachNo) {
        return sorted(filter(seatAreasOfCoach(coachNo), new Filter<SeatAreaBean>() {
            @Override
            public boolean accept(SeatAreaBean b) {
                return isFree(b) && covers(b.getBoardStation(), end(b), station);
            }
        }));
    }

    /** 特殊票种（非普通、非空闲）的已售区间 */
    public static List<SeatAreaBean> querySpecSeats(final String station, String coachNo) {
        return sorted(filter(seatAreasOfCoach(coachNo), new Filter<SeatAreaBean>() {
            @Override
            public boolean accept(SeatAreaBean b) {
                return !isFree(b) && !"1".equals(b.getTicketType()) && !TextUtils.isEmpty(b.getTicketType())
                        && covers(b.getBoardStation(), b.getArriveStation(), station);
            }
        }));
    }

    public static List<SeatAreaBean> querySpecSeatsWithType(final String station, String coachNo, final String ticketType) {
        return filter(querySpecSeats(station, coachNo), new Filter<SeatAreaBean>() {
            @Override
            public boolean accept(SeatAreaBean b) {
                return eq(ticketType, b.getTicketType());
            }
        });
    }

    /** 某席位、上车站的已售区间，票种为空时不限 */
    public static List<SeatAreaBean> querySpecialSeats(final String boardStationName, String coachNo, final String seatNo, final String ticketType) {
        final String board = stationNo(boardStationName);
        return sorted(filter(seatAreasOfCoach(coachNo), new Filter<SeatAreaBean>() {
            @Override
            public boolean accept(SeatAreaBean b) {
                return !isFree(b) && eq(seatNo, b.getSeatNo()) && eq(ticketType, b.getTicketType())
                        && (any(board) || no(board) == no(b.getBoardStation()));
            }
        }));
    }

    /** 到达某站（下车）的已售区间 */
    public static List<SeatAreaBean> querySeatTypeCoachnoAll(final String stationNo) {
        return sorted(filter(queryAllSeatAreas(), new Filter<SeatAreaBean>() {
            @Override
            public boolean accept(SeatAreaBean b) {
                return !isFree(b) && !isCleared(b.getFlag()) && no(b.getArriveStation()) == no(stationNo);
            }
        }));
    }

    public static List<SeatAreaBean> querySeatTypeLists(String stationNo, final String seatType) {
        return filter(querySeatTypeCoachnoAll(stationNo), new Filter<SeatAreaBean>() {
            @Override
            public boolean accept(SeatAreaBean b) {
                return eq(seatType, b.getSeatType());
            }
        });
    }

    public static List<SeatAreaBean> querySeatTypeCoachnoLists(String stationNo, final String seatType, final String coachNo) {
        return filter(querySeatTypeCoachnoAll(stationNo), new Filter<SeatAreaBean>() {
            @Override
            public boolean accept(SeatAreaBean b) {
                return eq(seatType, b.getSeatType()) && eq(coachNo, b.getCoachNo());
            }
        });
    }

    /** 席位在某站所在的区间（含空闲区间），station 为空时为该席位的全部区间 */
    public static List<SeatAreaBean> querySeatDetailLists(final String station, String coachNo, final String seatNo) {
        return sorted(filter(seatAreasOfCoach(coachNo), new Filter<SeatAreaBean>() {
            @Override
            public boolean accept(SeatAreaBean b) {
                return TextUtils.equals(seatNo, b.getSeatNo()) && covers(b.getBoardStation(), end(b), station);
            }
        }));
    }

    /** 席位的某一区间 */
    public static SeatAreaBean querySeatAreaBean1(String coachNo, String seatNo, String boardStation, String arriveStation) {
        return first(seatAreaReader().queryBuilder()
                .where(SeatAreaBeanDao.Properties.CoachNo.eq(coachNo), SeatAreaBeanDao.Properties.SeatNo.eq(seatNo),
                        SeatAreaBeanDao.Properties.BoardStation.eq(boardStation),
                        SeatAreaBeanDao.Properties.ArriveStation.eq(arriveStation)).list());
    }

    /** 换座用：席位在某站所在的区间（空闲或已售） */
    public static SeatAreaBean querySeatAreaBeanWithChange(String coachNo, final String seatNo, final String station) {
        return first(filter(seatAreasOfCoach(coachNo), new Filter<SeatAreaBean>() {
            @Override
            public boolean accept(SeatAreaBean b) {
                return TextUtils.equals(seatNo, b.getSeatNo()) && !isCleared(b.getFlag())
                        && covers(b.getBoardStation(), end(b), station);
            }
        }));
    }

    /** 未核验席位：已售区间中没有登记记录的 */
    public static List<SeatAreaBean> queryUnCheckSeat(String coachNo, String station, String boardStation, String arriveStation, String ticketType) {
        List<SeatAreaBean> result = new ArrayList<>();
        for (SeatAreaBean b : querySeatAreaReal(coachNo, station, boardStation, arriveStation, ticketType, 0)) {
            if (querySeatChecksBean(b.getCoachNo(), b.getSeatNo(), b.getBoardStation(), b.getArriveStation()).isEmpty()) {
                result.add(b);
            }
        }
        return result;
    }

    /**
     * 已售区间按条件筛选：车厢、当前站（覆盖）、上车站、下车站、票种，席位号不小于 minSeatNo（3000 即为无座）
     */
    public static List<SeatAreaBean> querySeatAreaReal(String coachNo, final String station, final String boardStation,
                                                       final String arriveStation, final String ticketType, final int minSeatNo) {
        return sorted(filter(seatAreasOfCoach(coachNo), new Filter<SeatAreaBean>() {
            @Override
            public boolean accept(SeatAreaBean b) {
                if (isFree(b) || isCleared(b.getFlag())) {
                    return false;
                }
                if (minSeatNo > 0 && !(isNoSeat(b.getSeatNo()) && Integer.parseInt(b.getSeatNo().trim()) >= minSeatNo)) {
                    return false;
                }
                return covers(b.getBoardStation(), b.getArriveStation(), station)
                        && (any(boardStation) || no(boardStation) == no(b.getBoardStation()))
                        && (any(arriveStation) || no(arriveStation) == no(b.getArriveStation()))
                        && eq(ticketType, b.getTicketType());
            }
        }));
    }

    /** 特殊票种旅客（非普通票）的已售区间 */
    public static List<SeatAreaBean> querySeatAreaSpecial(String coachNo, String station, String boardStation, String arriveStation, String ticketType) {
        return filter(querySeatAreaReal(coachNo, station, boardStation, arriveStation, ticketType, 0), new Filter<SeatAreaBean>() {
            @Override
            public boolean accept(SeatAreaBean b) {
                return !TextUtils.isEmpty(b.getTicketType()) && !"1".equals(b.getTicketType());
            }
        });
    }

    /**
     * 到站下车的区间加上登记了提前下车（提前站为该站）的区间；提前下车的区间到达站改为该站
     */
    public static List<SeatAreaBean> getArriveCountWithAdavance(String coachNo, String arriveStation, List<SeatAreaBean> seatAreaBeans) {
        List<SeatAreaBean> result = new ArrayList<>();
        if (seatAreaBeans != null) {
            result.addAll(seatAreaBeans);
        }
        for (SeatCheckBean check : querySeatCheck(coachNo)) {
            if (!TextUtils.isEmpty(check.getAdvanceStation()) && no(check.getAdvanceStation()) == no(arriveStation)) {
                SeatAreaBean area = querySeatAreaBean1(check.getCoachNo(), check.getSeatNo(), check.getBoardStation(), check.getArriveStation());
                if (area != null) {
                    boolean present = false;
                    for (SeatAreaBean b : result) {
                        if (TextUtils.equals(b.getCoachNo(), area.getCoachNo()) && TextUtils.equals(b.getSeatNo(), area.getSeatNo())
                                && TextUtils.equals(b.getBoardStation(), area.getBoardStation())) {
                            present = true;
                        }
                    }
                    if (!present) {
                        area.setArriveStation(check.getAdvanceStation());
                        result.add(area);
                    }
                }
            }
        }
        return sorted(result);
    }

    /** 登记了提前下车或换座后在某站下车的区间 */
    public static List<SeatAreaBean> queryAdavanceOrChangeArrSeats(String stationNo) {
        List<SeatAreaBean> result = new ArrayList<>();
        for (SeatCheckBean check : session().getSeatCheckBeanDao().loadAll()) {
            boolean advance = !TextUtils.isEmpty(check.getAdvanceStation()) && no(check.getAdvanceStation()) == no(stationNo);
            boolean changed = "6".equals(check.getFlag1()) && no(check.getArriveStation()) == no(stationNo);
            if (advance || changed) {
                SeatAreaBean area = new SeatAreaBean();
                area.setCoachNo(check.getCoachNo());
                area.setSeatNo(check.getSeatNo());
                area.setSeatType(check.getSeatType());
                area.setTicketType(check.getTicketType());
                area.setBoardStation(check.getBoardStation());
                area.setArriveStation(advance ? check.getAdvanceStation() : check.getArriveStation());
                area.setLimitStation(area.getArriveStation());
                area.setTrainNo(check.getTrainNo());
                area.setStartTraindate(check.getTrainDate());
                area.setNoteInfo(check.getNoteInfo());
                result.add(area);
            }
        }
        return sorted(result);
    }

    /** 餐车（自定义车厢）席位在某站下车的区间 */
    public static List<SeatAreaBean> getDiningArriveSeats(final String stationNo) {
        List<SeatAreaBean> result = new ArrayList<>();
        for (SeatAreaDiningBean b : session().getSeatAreaDiningBeanDao().loadAll()) {
            if (!"-1".equals(b.getTicketType()) && !isCleared(b.getFlag()) && no(b.getArriveStation()) == no(stationNo)) {
                result.add(toSeatArea(b));
            }
        }
        return sorted(result);
    }

    /** 整车席位区间：首站的停靠站更新可能同时入库，故与其一样按车厢、席位、上车站替换 */
    public static void saveSeatAreaLists(List<SeatAreaBean> list) {
        saveupdateSeatAreaLists(list);
    }

    public static void saveSeatAreaBean(SeatAreaBean bean) {
        session().getSeatAreaBeanDao().insertOrReplace(bean);
    }

    public static void deleteSeatArea(SeatAreaBean bean) {
        session().getSeatAreaBeanDao().delete(bean);
    }

    public static void deleteAllSeatArea() {
        session().getSeatAreaBeanDao().deleteAll();
    }

    /** 停靠站更新的区间：同车厢、席位、上车站的旧区间被替换，在一个事务里，两次入库不交错 */
    public static void saveupdateSeatAreaLists(final List<SeatAreaBean> list) {
        if (list == null) {
            return;
        }
        final SeatAreaBeanDao dao = session().getSeatAreaBeanDao();
        session().runInTx(new Runnable() {
            @Override
            public void run() {
                for (SeatAreaBean bean : list) {
                    List<SeatAreaBean> old = dao.queryBuilder()
                            .where(SeatAreaBeanDao.Properties.CoachNo.eq(bean.getCoachNo()), SeatAreaBeanDao.Properties.SeatNo.eq(bean.getSeatNo()),
                                    SeatAreaBeanDao.Properties.BoardStation.eq(bean.getBoardStation())).list();
                    dao.deleteInTx(old);
                }
                dao.insertInTx(list);
            }
        });
    }

    /** 登记产生的区间：同车厢、席位、上下车站的旧区间被替换 */
    public static void saveupdateSeatAreaLists1(List<SeatAreaBean> list) {
        if (list == null) {
            return;
        }
        SeatAreaBeanDao dao = session().getSeatAreaBeanDao();
        for (SeatAreaBean bean : list) {
            SeatAreaBean old = querySeatAreaBean1(bean.getCoachNo(), bean.getSeatNo(), bean.getBoardStation(), bean.getArriveStation());
            if (old != null && old != bean) {
                dao.delete(old);
            }
        }
        dao.insertOrReplaceInTx(list);
    }

    /** 多个车厢的新区间：所涉车厢的旧区间全部替换 */
    public static void updateSeatAreaLists(List<SeatAreaBean> list) {
        if (list == null) {
            return;
        }
        List<String> coachNos = new ArrayList<>();
        for (SeatAreaBean bean : list) {
            if (!coachNos.contains(bean.getCoachNo())) {
                coachNos.add(bean.getCoachNo());
            }
        }
        replaceSeatAreasOfCoaches(coachNos, list);
    }

    /** 一个车厢的新区间：该车厢的旧区间全部替换 */
    public static void updateSeatAreaListsByCoachNo(String coachNo, List<SeatAreaBean> list) {
        replaceSeatAreasOfCoaches(Collections.singletonList(coachNo), list);
    }

    /** 这些车厢的旧区间删去、新区间（可为空）入库，在一个事务里：登录时的轮询更新与整车区间的入库不交错 */
    private static void replaceSeatAreasOfCoaches(final List<String> coachNos, final List<SeatAreaBean> list) {
        final SeatAreaBeanDao dao = session().getSeatAreaBeanDao();
        session().runInTx(new Runnable() {
            @Override
            public void run() {
                for (String coachNo : coachNos) {
                    dao.queryBuilder().where(SeatAreaBeanDao.Properties.CoachNo.eq(coachNo)).buildDelete().executeDeleteWithoutDetachingEntities();
                }
                dao.detachAll();
                if (list != null) {
                    dao.insertInTx(list);
                }
            }
        });
    }

    /** 某站开车时各车厢的已售人数：coachno, count */
    public static List<Map<String, Object>> querySellSumByCoach(String station) {
        List<String> keys = new ArrayList<>();
        for (SeatAreaBean b : querySeats(station, "")) {
            keys.add(b.getCoachNo());
        }
        return countBy("coachno", keys);
    }

    /** 某站开车时各车厢的已售有座人数（不含无座）：coachno, count */
    public static List<Map<String, Object>> querySumByCoach(String station) {
        List<String> keys = new ArrayList<>();
        for (SeatAreaBean b : querySeats(station, "")) {
            if (!isNoSeat(b.getSeatNo())) {
                keys.add(b.getCoachNo());
            }
        }
        return countBy("coachno", keys);
    }

    /** 某站开车时各车厢特殊票种人数：coachno, count */
    public static List<Map<String, Object>> querySpecialSumByCoach(String station) {
        List<String> keys = new ArrayList<>();
        for (SeatAreaBean b : querySpecSeats(station, "")) {
            keys.add(b.getCoachNo());
        }
        return countBy("coachno", keys);
    }

    /** 某站开车时按席别统计的已售人数：seattype, count */
    public static List<Map<String, Object>> querySeatSumBySeattype(String station) {
        List<String> keys = new ArrayList<>();
        for (SeatAreaBean b : querySeats(station, "")) {
            keys.add(b.getSeatType());
        }
        return countBy("seattype", keys);
    }

    // ------------------------------------------------------------------ 餐车（自定义车厢）席位区间

    private static SeatAreaBean toSeatArea(SeatAreaDiningBean d) {
        SeatAreaBean b = new SeatAreaBean();
        b.setBoardStation(d.getBoardStation());
        b.setArriveStation(d.getArriveStation());
        b.setLimitStation(d.getLimitStation());
        b.setCoachNo(d.getCoachNo());
        b.setSeatNo(d.getSeatNo());
        b.setSeatType(d.getSeatType());
        b.setTicketType(d.getTicketType());
        b.setFlag(d.getFlag());
        b.setStartTraindate(d.getStartTraindate());
        b.setTrainNo(d.getTrainNo());
        b.setFileStationNo(d.getFileStationNo());
        b.setFileStationTelecode(d.getFileStationTelecode());
        b.setGmNo(d.getGmNo());
        b.setNoteInfo(d.getNoteInfo());
        return b;
    }

    private static List<SeatAreaDiningBean> diningAreasOfCoach(String coachNo) {
        if (any(coachNo)) {
            return session().getSeatAreaDiningBeanDao().loadAll();
        }
        return session().getSeatAreaDiningBeanDao().queryBuilder()
                .where(SeatAreaDiningBeanDao.Properties.CoachNo.eq(coachNo)).list();
    }

    private static List<SeatAreaDiningBean> diningAreasAt(final String station, String coachNo) {
        return filter(diningAreasOfCoach(coachNo), new Filter<SeatAreaDiningBean>() {
            @Override
            public boolean accept(SeatAreaDiningBean b) {
                return !"-1".equals(b.getTicketType()) && !isCleared(b.getFlag())
                        && covers(b.getBoardStation(), b.getArriveStation(), station);
            }
        });
    }

    /** 车厢在某站占用的席位区间（含餐车席位） */
    public static List<SeatAreaBean> queryDiningSeats(String station, String coachNo) {
        List<SeatAreaBean> result = querySeats(station, coachNo);
        List<String> seats = new ArrayList<>();
        for (SeatAreaBean b : result) {
            seats.add(b.getCoachNo() + "/" + b.getSeatNo());
        }
        // 已有区间（如已售）的席位不再计入登记下载生成的餐席区间：一个席位在一站只占一次
        for (SeatAreaDiningBean d : diningAreasAt(station, coachNo)) {
            if (!seats.contains(d.getCoachNo() + "/" + d.getSeatNo())) {
                seats.add(d.getCoachNo() + "/" + d.getSeatNo());
                result.add(toSeatArea(d));
            }
        }
        return sorted(result);
    }

    /** 车厢在某站的无座区间（含餐车）：coachno 中存放席位号，seattype 为席别 */
    public static List<CoachnoSeatBean> queryDiningSeatss(String station, String coachNo) {
        List<CoachnoSeatBean> result = new ArrayList<>();
        for (SeatAreaBean b : queryDiningSeats(station, coachNo)) {
            if (isNoSeat(b.getSeatNo())) {
                CoachnoSeatBean seat = new CoachnoSeatBean();
                seat.setCoachno(b.getSeatNo());
                seat.setSeattype(b.getSeatType());
                result.add(seat);
            }
        }
        return result;
    }

    public static List<SeatAreaDiningBean> querySeatDiningArea(String coachNo, String seatNo, String boardStation, String arriveStation) {
        return session().getSeatAreaDiningBeanDao().queryBuilder()
                .where(SeatAreaDiningBeanDao.Properties.CoachNo.eq(coachNo), SeatAreaDiningBeanDao.Properties.SeatNo.eq(seatNo),
                        SeatAreaDiningBeanDao.Properties.BoardStation.eq(boardStation),
                        SeatAreaDiningBeanDao.Properties.ArriveStation.eq(arriveStation)).list();
    }

    public static List<SeatAreaDiningBean> querySeatDiningAreaByStation(String coachNo, String seatNo, String boardStation) {
        return session().getSeatAreaDiningBeanDao().queryBuilder()
                .where(SeatAreaDiningBeanDao.Properties.CoachNo.eq(coachNo), SeatAreaDiningBeanDao.Properties.SeatNo.eq(seatNo),
                        SeatAreaDiningBeanDao.Properties.BoardStation.eq(boardStation)).list();
    }

    /** 餐车席位的全部区间（按上车站排序） */
    public static List<SeatAreaDiningBean> queryAllSeatsByNo(String coachNo, String seatNo) {
        return session().getSeatAreaDiningBeanDao().queryBuilder()
                .where(SeatAreaDiningBeanDao.Properties.CoachNo.eq(coachNo), SeatAreaDiningBeanDao.Properties.SeatNo.eq(seatNo))
                .orderAsc(SeatAreaDiningBeanDao.Properties.BoardStation).list();
    }

    /** 换座用：餐车席位在某站所在的区间 */
    public static SeatAreaDiningBean querySeatAreaBeanWithChangeDining(String coachNo, final String seatNo, final String station) {
        return first(filter(diningAreasOfCoach(coachNo), new Filter<SeatAreaDiningBean>() {
            @Override
            public boolean accept(SeatAreaDiningBean b) {
                return TextUtils.equals(seatNo, b.getSeatNo()) && !isCleared(b.getFlag())
                        && covers(b.getBoardStation(), b.getArriveStation(), station);
            }
        }));
    }

    /** 餐车席位在某站所在的区间，station 为空时为该席位的全部区间 */
    public static List<SeatAreaDiningBean> querySeatDiningDetailLists(final String station, String coachNo, final String seatNo) {
        return filter(diningAreasOfCoach(coachNo), new Filter<SeatAreaDiningBean>() {
            @Override
            public boolean accept(SeatAreaDiningBean b) {
                return TextUtils.equals(seatNo, b.getSeatNo()) && covers(b.getBoardStation(), b.getArriveStation(), station);
            }
        });
    }

    public static void saveSeatAreaDiningBean(SeatAreaDiningBean bean) {
        session().getSeatAreaDiningBeanDao().insertOrReplace(bean);
    }

    public static void saveSeatAreaDiningBeans(List<SeatAreaDiningBean> list) {
        session().getSeatAreaDiningBeanDao().insertOrReplaceInTx(list);
    }

    public static void deleteSeatDiningArea(SeatAreaDiningBean bean) {
        session().getSeatAreaDiningBeanDao().delete(bean);
    }

    public static void deleteAllSeatDiningBean() {
        session().getSeatAreaDiningBeanDao().deleteAll();
    }

    /** 某站开车时各车厢（含餐车）的已售人数：coachno, count */
    public static List<Map<String, Object>> querySellDiningSumByCoach(String station) {
        List<String> keys = new ArrayList<>();
        for (SeatAreaBean b : queryDiningSeats(station, "")) {
            keys.add(b.getCoachNo());
        }
        return countBy("coachno", keys);
    }

    /** 某站开车时各车厢（含餐车）的特殊票种人数：coachno, count */
    public static List<Map<String, Object>> querySpecialDiningSumByCoach(String station) {
        List<String> keys = new ArrayList<>();
        for (SeatAreaBean b : queryDiningSeats(station, "")) {
            if (!TextUtils.isEmpty(b.getTicketType()) && !"1".equals(b.getTicketType())) {
                keys.add(b.getCoachNo());
            }
        }
        return countBy("coachno", keys);
    }

    // ------------------------------------------------------------------ 席位登记（核验）

    private static List<SeatCheckBean> checksOfCoach(String coachNo) {
        if (any(coachNo)) {
            return session().getSeatCheckBeanDao().loadAll();
        }
        return session().getSeatCheckBeanDao().queryBuilder()
                .where(SeatCheckBeanDao.Properties.CoachNo.eq(coachNo)).list();
    }

    public static List<SeatCheckBean> querySeatCheck(String coachNo) {
        return checksOfCoach(coachNo);
    }

    /** 席位在某站的登记 */
    public static List<SeatCheckBean> querySeatCheck(String coachNo, final String seatNo, final String station) {
        return filter(checksOfCoach(coachNo), new Filter<SeatCheckBean>() {
            @Override
            public boolean accept(SeatCheckBean b) {
                return TextUtils.equals(seatNo, b.getSeatNo()) && covers(b.getBoardStation(), b.getArriveStation(), station);
            }
        });
    }

    /** 车厢在某站的全部登记 */
    public static List<SeatCheckBean> querySeatCheckBean(final String station, String coachNo) {
        return filter(checksOfCoach(coachNo), new Filter<SeatCheckBean>() {
            @Override
            public boolean accept(SeatCheckBean b) {
                return covers(b.getBoardStation(), b.getArriveStation(), station);
            }
        });
    }

    /** 席位在某站的某种登记（登记状态 flag1） */
    public static SeatCheckBean querySeatCheckBean(String station, String coachNo, String seatNo, final String state) {
        return first(filter(querySeatCheck(coachNo, seatNo, station), new Filter<SeatCheckBean>() {
            @Override
            public boolean accept(SeatCheckBean b) {
                return TextUtils.equals(state, b.getFlag1());
            }
        }));
    }

    public static List<SeatCheckBean> querySeatCheckBeanBySeat(String seatNo, String coachNo, String boardStation) {
        return session().getSeatCheckBeanDao().queryBuilder()
                .where(SeatCheckBeanDao.Properties.SeatNo.eq(seatNo), SeatCheckBeanDao.Properties.CoachNo.eq(coachNo),
                        SeatCheckBeanDao.Properties.BoardStation.eq(boardStation)).list();
    }

    public static List<SeatCheckBean> querySeatCheckBeanBySeatAndBorad(String seatNo, String coachNo, String boardStation) {
        return querySeatCheckBeanBySeat(seatNo, coachNo, boardStation);
    }

    public static List<SeatCheckBean> querySeatCheckBeanbySeat(String coachNo, String seatNo) {
        return session().getSeatCheckBeanDao().queryBuilder()
                .where(SeatCheckBeanDao.Properties.CoachNo.eq(coachNo), SeatCheckBeanDao.Properties.SeatNo.eq(seatNo)).list();
    }

    public static List<SeatCheckBean> querySeatChecksBean(String coachNo, String seatNo, String boardStation, String arriveStation) {
        return session().getSeatCheckBeanDao().queryBuilder()
                .where(SeatCheckBeanDao.Properties.CoachNo.eq(coachNo), SeatCheckBeanDao.Properties.SeatNo.eq(seatNo),
                        SeatCheckBeanDao.Properties.BoardStation.eq(boardStation),
                        SeatCheckBeanDao.Properties.ArriveStation.eq(arriveStation)).list();
    }

    /** 登记查询：车厢、当前站（覆盖）、上车站、下车站、席位号、登记状态 */
    public static List<SeatCheckBean> querySeatAreaCheck(String coachNo, final String station, final String boardStation,
                                                         final String arriveStation, final String seatNo, final String state) {
        return filter(checksOfCoach(coachNo), new Filter<SeatCheckBean>() {
            @Override
            public boolean accept(SeatCheckBean b) {
                return covers(b.getBoardStation(), b.getArriveStation(), station)
                        && (any(boardStation) || no(boardStation) == no(b.getBoardStation()))
                        && (any(arriveStation) || no(arriveStation) == no(b.getArriveStation()))
                        && eq(seatNo, b.getSeatNo()) && eq(state, b.getFlag1());
            }
        });
    }

    /** 重点旅客登记（状态含 2） */
    public static List<SeatCheckBean> queryAllSeatCheckImp() {
        return filter(session().getSeatCheckBeanDao().loadAll(), new Filter<SeatCheckBean>() {
            @Override
            public boolean accept(SeatCheckBean b) {
                return b.getFlag1() != null && b.getFlag1().contains("2");
            }
        });
    }

    /** 旅游团体票核验反馈登记（实名标记第二段为 1） */
    public static List<SeatCheckBean> queryCheckTourFeedback(String coachNo, String station, final String seatNo) {
        final String boardNo = stationNo(station);
        return filter(checksOfCoach(coachNo), new Filter<SeatCheckBean>() {
            @Override
            public boolean accept(SeatCheckBean b) {
                String[] realName = b.getRealName() == null ? new String[0] : b.getRealName().split("#");
                return realName.length > 1 && "1".equals(realName[1]) && eq(seatNo, b.getSeatNo())
                        && (any(boardNo) || no(boardNo) == no(b.getBoardStation()));
            }
        });
    }

    /** 自定义（增加的）席位上的登记 */
    public static List<SeatCheckBean> queryCustomSeatFromSeatCheck(String coachNo) {
        return filter(checksOfCoach(coachNo), new Filter<SeatCheckBean>() {
            @Override
            public boolean accept(SeatCheckBean b) {
                return isCustomSeat(b.getCoachNo(), b.getSeatNo());
            }
        });
    }

    /** 尚未上传（上传标志不为 200）的登记 */
    public static List<SeatCheckBean> queryUnCommitSeatCheck(String coachNo) {
        return filter(checksOfCoach(coachNo), new Filter<SeatCheckBean>() {
            @Override
            public boolean accept(SeatCheckBean b) {
                return !"200".equals(b.getFlag2());
            }
        });
    }

    /** 待上传的登记（含餐车席位），车厢为空时为全部 */
    public static List<SeatCheckBean> queryAllDiningSeatCheckBean(String coachNo) {
        return queryUnCommitSeatCheck(coachNo);
    }

    /**
     * 保存一条登记：先删除同车厢、席位、上车站的原登记，再存入这一条
     */
    public static void deleteSeatCheck(SeatCheckBean bean) {
        SeatCheckBeanDao dao = session().getSeatCheckBeanDao();
        List<SeatCheckBean> old = dao.queryBuilder()
                .where(SeatCheckBeanDao.Properties.CoachNo.eq(String.valueOf(bean.getCoachNo())),
                        SeatCheckBeanDao.Properties.SeatNo.eq(String.valueOf(bean.getSeatNo())),
                        SeatCheckBeanDao.Properties.BoardStation.eq(String.valueOf(bean.getBoardStation()))).list();
        for (SeatCheckBean o : old) {
            dao.delete(o);
        }
        bean.setId(null);
        dao.insert(bean);
    }

    public static void deleteSeatCheckBean(SeatCheckBean bean) {
        session().getSeatCheckBeanDao().delete(bean);
    }

    public static void saveSeatCheck(SeatCheckBean bean) {
        session().getSeatCheckBeanDao().insertOrReplace(bean);
    }

    /** 上传后更新登记，state 为 "1" 时表示已上传 */
    public static void updateSeatCheckBean(SeatCheckBean bean, String state) {
        if ("1".equals(state)) {
            bean.setFlag2("200");
        }
        session().getSeatCheckBeanDao().insertOrReplace(bean);
    }

    /** 下载的登记：替换该车厢（为空时全部）的已上传登记 */
    public static void saveSeatAllCheck(String coachNo, List<SeatCheckBean> list) {
        SeatCheckBeanDao dao = session().getSeatCheckBeanDao();
        List<SeatCheckBean> old = filter(checksOfCoach(coachNo), new Filter<SeatCheckBean>() {
            @Override
            public boolean accept(SeatCheckBean b) {
                return "200".equals(b.getFlag2());
            }
        });
        dao.deleteInTx(old);
        if (list != null) {
            for (SeatCheckBean bean : list) {
                bean.setId(null);
                bean.setFlag2("200");
            }
            dao.insertInTx(list);
        }
    }

    public static void deleteAllSeatCheck() {
        session().getSeatCheckBeanDao().deleteAll();
    }

    public static void deleteAllSeatDiningCheckBean() {
        session().getSeatDiningCheckBeanDao().deleteAll();
    }

    // ------------------------------------------------------------------ 旅客（PSR）

    private static List<ZcPsrBean> psrOfCoach(String coachNo) {
        if (any(coachNo)) {
            return session().getZcPsrBeanDao().loadAll();
        }
        return session().getZcPsrBeanDao().queryBuilder()
                .where(ZcPsrBeanDao.Properties.CoachNo.eq(coachNo)).list();
    }

    /** 旅客在某站（站序号）开车时在车上 */
    private static boolean psrCovers(ZcPsrBean psr, String station) {
        if (any(station)) {
            return true;
        }
        return covers(stationNo(psr.getFromStationName()), stationNo(psr.getToStationName()), station);
    }

    public static ZcPsrBean queryPsrData(String coachNo, final String seatNo, final String station) {
        return first(filter(psrOfCoach(coachNo), new Filter<ZcPsrBean>() {
            @Override
            public boolean accept(ZcPsrBean b) {
                return TextUtils.equals(seatNo, b.getSeatNo()) && psrCovers(b, station);
            }
        }));
    }

    public static ZcPsrBean isHasPsrData(final String seatNo, final String trainCode, String coachNo) {
        return first(filter(psrOfCoach(coachNo), new Filter<ZcPsrBean>() {
            @Override
            public boolean accept(ZcPsrBean b) {
                return TextUtils.equals(seatNo, b.getSeatNo())
                        && (any(trainCode) || TextUtils.equals(trainCode, b.getBoardTrainCode()) || TextUtils.equals(trainCode, b.getTrainNo()));
            }
        }));
    }

    public static ZcPsrBean getPsrBySeatAndStation(final String seatNo, final String station, Integer coachNo) {
        String coach = coachNo == null ? "" : String.format(Locale.CHINA, "%02d", coachNo);
        return first(filter(psrOfCoach(coach), new Filter<ZcPsrBean>() {
            @Override
            public boolean accept(ZcPsrBean b) {
                return TextUtils.equals(seatNo, b.getSeatNo())
                        && (TextUtils.equals(station, b.getFromStationName()) || TextUtils.equals(station, b.getFromStationCode())
                        || TextUtils.equals(stationName(station), b.getFromStationName()));
            }
        }));
    }

    public static List<ZcPsrBean> querySeatDetailPsrList(String coachNo, final String seatNo) {
        return filter(psrOfCoach(coachNo), new Filter<ZcPsrBean>() {
            @Override
            public boolean accept(ZcPsrBean b) {
                return TextUtils.equals(seatNo, b.getSeatNo());
            }
        });
    }

    public static List<ZcPsrBean> queryEticketDetailPsrListsByStationname(final String stationName, String coachNo, final String seatNo) {
        return filter(psrOfCoach(coachNo), new Filter<ZcPsrBean>() {
            @Override
            public boolean accept(ZcPsrBean b) {
                return TextUtils.equals(seatNo, b.getSeatNo()) && eq(stationName, b.getFromStationName());
            }
        });
    }

    /** 旅客查询：下车站（名）、车厢、证件号（或姓名） */
    public static List<ZcPsrBean> queryPsrEtickets(final String toStationName, String coachNo, final String cardNo) {
        return filter(psrOfCoach(coachNo), new Filter<ZcPsrBean>() {
            @Override
            public boolean accept(ZcPsrBean b) {
                return eq(toStationName, b.getToStationName())
                        && (any(cardNo) || (b.getIDNumber() != null && b.getIDNumber().contains(cardNo.trim()))
                        || TextUtils.equals(cardNo.trim(), b.getIDName()));
            }
        });
    }

    public static List<ZcPsrBean> queryPsrIdAndType(String idType, String idNumber, String trainDate) {
        return session().getZcPsrBeanDao().queryBuilder()
                .where(ZcPsrBeanDao.Properties.IDType.eq(idType), ZcPsrBeanDao.Properties.IDNumber.eq(idNumber),
                        ZcPsrBeanDao.Properties.TrainDate.eq(trainDate)).list();
    }

    public static List<ZcPsrBean> queryBusinessPsr(String currentStationName, String lastStationName) {
        final String from = stationNo(currentStationName);
        final String to = stationNo(lastStationName);
        return filter(session().getZcPsrBeanDao().loadAll(), new Filter<ZcPsrBean>() {
            @Override
            public boolean accept(ZcPsrBean b) {
                int arrive = no(stationNo(b.getToStationName()));
                return "1".equals(psrSeatClass(b)) && arrive > no(from) && (any(to) || arrive <= no(to));
            }
        });
    }

    /** 商务座旅客：席别代码 9（商务座）或 P（特等座） */
    private static String psrSeatClass(ZcPsrBean b) {
        return "9".equals(b.getSeatTypeCode()) || "P".equals(b.getSeatTypeCode()) ? "1" : "0";
    }

    public static List<ZcPsrBean> queryPassportPsr() {
        return filter(session().getZcPsrBeanDao().loadAll(), new Filter<ZcPsrBean>() {
            @Override
            public boolean accept(ZcPsrBean b) {
                return b.getIDType() != null && !"1".equals(b.getIDType()) && !"2".equals(b.getIDType());
            }
        });
    }

    public static List<ZcPsrBean> queryZcPsrByTicketType(String ticketType) {
        return session().getZcPsrBeanDao().queryBuilder()
                .where(ZcPsrBeanDao.Properties.TicketTypeCode.eq(ticketType)).list();
    }

    public static List<ZcPsrBean> queryZcPsrByTicketType(final String ticketType, String coachNo, final String seatNo, final String fromStationName) {
        return filter(psrOfCoach(coachNo), new Filter<ZcPsrBean>() {
            @Override
            public boolean accept(ZcPsrBean b) {
                return TextUtils.equals(ticketType, b.getTicketTypeCode()) && eq(seatNo, b.getSeatNo())
                        && eq(fromStationName, b.getFromStationName());
            }
        });
    }

    /** 订单号匹配的旅客，orderId 可带 % 通配 */
    public static List<ZcPsrBean> querySpecialByPsrOderId(String coachNo, String fromStationName, String orderId) {
        List<ZcPsrBean> list = any(coachNo) ? session().getZcPsrBeanDao().queryBuilder()
                .where(ZcPsrBeanDao.Properties.OrderId.like(orderId)).list()
                : session().getZcPsrBeanDao().queryBuilder()
                .where(ZcPsrBeanDao.Properties.OrderId.like(orderId), ZcPsrBeanDao.Properties.CoachNo.eq(coachNo)).list();
        final String from = fromStationName;
        return filter(list, new Filter<ZcPsrBean>() {
            @Override
            public boolean accept(ZcPsrBean b) {
                return eq(from, b.getFromStationName());
            }
        });
    }

    public static ZcPsrBean queryZcPsrEticketNo(String eticketNo) {
        return first(session().getZcPsrBeanDao().queryBuilder()
                .where(ZcPsrBeanDao.Properties.EticketNO.eq(eticketNo)).list());
    }

    public static ZcPsrBean queryZcPsrIdNum(String idNumber) {
        return first(queryZcPsrIdNumList(idNumber));
    }

    public static ZcPsrBean queryZcPsrIdNum(String idNumber, String ticketType, String idName) {
        return first(session().getZcPsrBeanDao().queryBuilder()
                .where(ZcPsrBeanDao.Properties.IDNumber.eq(idNumber), ZcPsrBeanDao.Properties.TicketTypeCode.eq(ticketType),
                        ZcPsrBeanDao.Properties.IDName.eq(idName)).list());
    }

    public static List<ZcPsrBean> queryZcPsrIdNumList(String idNumber) {
        return session().getZcPsrBeanDao().queryBuilder()
                .where(ZcPsrBeanDao.Properties.IDNumber.eq(idNumber)).list();
    }

    /** 证件号后六位匹配 */
    public static List<ZcPsrBean> queryZcPsrIdNumLast6(String last6) {
        return session().getZcPsrBeanDao().queryBuilder()
                .where(ZcPsrBeanDao.Properties.IDNumber.like("%" + last6)).list();
    }

    /** 某站开车时各车厢的旅客数：coachno, count */
    public static List<Map<String, Object>> queryPsrSumByCoachnoStationName(String stationName) {
        final String station = stationNo(stationName);
        List<String> keys = new ArrayList<>();
        for (ZcPsrBean b : session().getZcPsrBeanDao().loadAll()) {
            if (psrCovers(b, station)) {
                keys.add(b.getCoachNo());
            }
        }
        return countBy("coachno", keys);
    }

    public static void saveZcPsr(ZcPsrBean bean) {
        bean.setId(null);
        session().getZcPsrBeanDao().insert(bean);
    }

    public static void updateZcPsrBean(ZcPsrBean bean) {
        session().getZcPsrBeanDao().insertOrReplace(bean);
    }

    public static void deleteZcPsr(ZcPsrBean bean) {
        ZcPsrBeanDao dao = session().getZcPsrBeanDao();
        if (bean.getId() != null) {
            dao.deleteByKey(bean.getId());
        } else if (bean.getEticketNO() != null) {
            deleteZcPsrByEticketNo(bean.getEticketNO());
        }
    }

    public static void deleteZcPsrByEticketNo(String eticketNo) {
        session().getZcPsrBeanDao().queryBuilder().where(ZcPsrBeanDao.Properties.EticketNO.eq(eticketNo))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        session().getZcPsrBeanDao().detachAll();
    }

    /**
     * 下载的旅客：先删除该车厢（为空时不限）、该票种（为空时不限）的原有旅客，再存入
     */
    public static void saveZcPsrBean1(List<?> list, String coachNo, String ticketType) {
        ZcPsrBeanDao dao = session().getZcPsrBeanDao();
        if (!any(coachNo) || !any(ticketType)) {
            List<ZcPsrBean> old = psrOfCoach(coachNo);
            for (ZcPsrBean b : old) {
                if (eq(ticketType, b.getTicketTypeCode())) {
                    dao.delete(b);
                }
            }
        }
        List<ZcPsrBean> beans = new ArrayList<>();
        if (list != null) {
            for (Object o : list) {
                if (o instanceof ZcPsrBean) {
                    ZcPsrBean b = (ZcPsrBean) o;
                    if (b.getEticketNO() != null) {
                        deleteZcPsrByEticketNo(b.getEticketNO());
                    }
                    b.setId(null);
                    beans.add(b);
                }
            }
        }
        dao.insertInTx(beans);
    }

    public static void deleteAllZcPsr() {
        session().getZcPsrBeanDao().deleteAll();
    }

    public static List<PsrDwonloadBean> queryPsrAllDwonloadBean(String station) {
        return session().getPsrDwonloadBeanDao().queryBuilder()
                .where(PsrDwonloadBeanDao.Properties.DownloadStation.eq(station)).list();
    }

    public static PsrDwonloadBean queryPsrDwonloadBean(String coachNo, String station) {
        return first(session().getPsrDwonloadBeanDao().queryBuilder()
                .where(PsrDwonloadBeanDao.Properties.CoachNo.eq(coachNo), PsrDwonloadBeanDao.Properties.DownloadStation.eq(station))
                .orderDesc(PsrDwonloadBeanDao.Properties.DownloadTime).list());
    }

    /** 每个车厢、车站只保留最近一次下载记录 */
    public static void savePsrDwonloadBean(PsrDwonloadBean bean) {
        PsrDwonloadBeanDao dao = session().getPsrDwonloadBeanDao();
        dao.deleteInTx(dao.queryBuilder()
                .where(PsrDwonloadBeanDao.Properties.CoachNo.eq(String.valueOf(bean.getCoachNo())),
                        PsrDwonloadBeanDao.Properties.DownloadStation.eq(String.valueOf(bean.getDownloadStation()))).list());
        dao.insert(bean);
    }

    /** 清除下车旅客：旅客下载记录 */
    public static void deleteAllDownPsr() {
        session().getPsrDwonloadBeanDao().deleteAll();
    }

    // ------------------------------------------------------------------ 电子票

    private static List<EticketBean> eticketsOfCoach(String coachNo) {
        if (any(coachNo)) {
            return session().getEticketBeanDao().loadAll();
        }
        return session().getEticketBeanDao().queryBuilder()
                .where(EticketBeanDao.Properties.CoachNo.eq(coachNo)).list();
    }

    private static boolean eticketCovers(EticketBean b, String station) {
        if (any(station)) {
            return true;
        }
        return covers(stationNo(b.getFromStationName()), stationNo(b.getToStationName()), station);
    }

    public static EticketBean queryEticket(String coachNo, final String seatNo, final String station) {
        return first(filter(eticketsOfCoach(coachNo), new Filter<EticketBean>() {
            @Override
            public boolean accept(EticketBean b) {
                return TextUtils.equals(seatNo, b.getSeatNo()) && eticketCovers(b, station);
            }
        }));
    }

    /** 某站开车时车厢内的电子票；station 为站序号 */
    public static List<EticketBean> queryEtickets(final String station, String coachNo) {
        return filter(eticketsOfCoach(coachNo), new Filter<EticketBean>() {
            @Override
            public boolean accept(EticketBean b) {
                return eticketCovers(b, station);
            }
        });
    }

    /** 某站（站名）开车时车厢内的电子票 */
    public static List<EticketBean> queryEticketByStationname(String stationName, String coachNo) {
        return queryEtickets(stationNo(stationName), coachNo);
    }

    public static List<EticketBean> queryEticketDetailLists(final String station, String coachNo, final String seatNo) {
        return filter(eticketsOfCoach(coachNo), new Filter<EticketBean>() {
            @Override
            public boolean accept(EticketBean b) {
                return TextUtils.equals(seatNo, b.getSeatNo()) && eticketCovers(b, station);
            }
        });
    }

    public static List<EticketBean> queryEticketDetailListsByStationname(final String stationName, String coachNo, final String seatNo) {
        return filter(eticketsOfCoach(coachNo), new Filter<EticketBean>() {
            @Override
            public boolean accept(EticketBean b) {
                return TextUtils.equals(seatNo, b.getSeatNo()) && eq(stationName, b.getFromStationName());
            }
        });
    }

    /** 证件号对应的电子票 */
    public static List queryEticketLists(String idNo) {
        return session().getEticketBeanDao().queryBuilder()
                .where(EticketBeanDao.Properties.IdNo.eq(idNo)).list();
    }

    /** 证件类型（名称）、证件号、乘车日期对应的电子票 */
    public static List<EticketBean> queryEticketLists(final String idTypeName, String idNo, final String trainDate) {
        List<EticketBean> list = session().getEticketBeanDao().queryBuilder()
                .where(EticketBeanDao.Properties.IdNo.eq(idNo)).list();
        return filter(list, new Filter<EticketBean>() {
            @Override
            public boolean accept(EticketBean b) {
                return eq(idTypeName, b.getIdTypeName()) && (any(trainDate)
                        || TextUtils.equals(trainDate.replace("-", ""), String.valueOf(b.getTrainDate()).replace("-", "")));
            }
        });
    }

    /** 证件号后四位匹配 */
    public static List<EticketBean> queryEticketListsLast4(String last4) {
        return session().getEticketBeanDao().queryBuilder()
                .where(EticketBeanDao.Properties.IdNo.like("%" + last4)).list();
    }

    /** 电子票查询：下车站（名）、车厢、证件号（或姓名） */
    public static List<EticketBean> queryEleEtickets(final String toStationName, String coachNo, final String idNo) {
        return filter(eticketsOfCoach(coachNo), new Filter<EticketBean>() {
            @Override
            public boolean accept(EticketBean b) {
                return eq(toStationName, b.getToStationName())
                        && (any(idNo) || (b.getIdNo() != null && b.getIdNo().contains(idNo.trim())) || TextUtils.equals(idNo.trim(), b.getIdName()));
            }
        });
    }

    public static List<EticketBean> queryPassportETicket() {
        return filter(session().getEticketBeanDao().loadAll(), new Filter<EticketBean>() {
            @Override
            public boolean accept(EticketBean b) {
                return b.getIdTypeName() != null && b.getIdTypeName().contains("护照");
            }
        });
    }

    /** 各车厢的电子票数：coachno, count */
    public static List<Map<String, Object>> queryEticketSumByCoachno() {
        List<String> keys = new ArrayList<>();
        for (EticketBean b : session().getEticketBeanDao().loadAll()) {
            keys.add(b.getCoachNo());
        }
        return countBy("coachno", keys);
    }

    /** 某站（站名）开车时各车厢的电子票数：coachno, count */
    public static List<Map<String, Object>> queryEticketSumByCoachnoStationName(String stationName) {
        List<String> keys = new ArrayList<>();
        for (EticketBean b : queryEticketByStationname(stationName, "")) {
            keys.add(b.getCoachNo());
        }
        return countBy("coachno", keys);
    }

    public static void saveEticketLists(List<EticketBean> list) {
        session().getEticketBeanDao().insertOrReplaceInTx(list);
    }

    public static void deleteAllEticket() {
        session().getEticketBeanDao().deleteAll();
    }

    // ------------------------------------------------------------------ 挂失补票

    private static List<GSTicketBean> gsTicketsOfCoach(String coachNo) {
        if (any(coachNo)) {
            return session().getGSTicketBeanDao().loadAll();
        }
        return session().getGSTicketBeanDao().queryBuilder()
                .where(GSTicketBeanDao.Properties.CoachNo.eq(coachNo)).list();
    }

    public static List<GSTicketBean> queryGSTicketsAll() {
        return session().getGSTicketBeanDao().loadAll();
    }

    public static List<GSTicketBean> queryGSTickets(String coachNo) {
        return gsTicketsOfCoach(coachNo);
    }

    /** 某站开车时车厢内的挂失补票 */
    public static List<GSTicketBean> queryGSTickets(final String station, String coachNo) {
        return filter(gsTicketsOfCoach(coachNo), new Filter<GSTicketBean>() {
            @Override
            public boolean accept(GSTicketBean b) {
                return covers(b.getFromstationNo(), b.getTostationNo(), station);
            }
        });
    }

    public static GSTicketBean queryGsTicketInfo(String station, String coachNo, String seatNo) {
        return first(queryGSTicketDetailLists(station, coachNo, seatNo));
    }

    public static List<GSTicketBean> queryGSTicketDetailLists(final String station, String coachNo, final String seatNo) {
        return filter(gsTicketsOfCoach(coachNo), new Filter<GSTicketBean>() {
            @Override
            public boolean accept(GSTicketBean b) {
                return TextUtils.equals(seatNo, b.getSeatNo()) && covers(b.getFromstationNo(), b.getTostationNo(), station);
            }
        });
    }

    /** 各车厢的挂失补票数：coachno, count */
    public static List<Map<String, Object>> queryGSTicketSumByCoachno() {
        List<String> keys = new ArrayList<>();
        for (GSTicketBean b : queryGSTicketsAll()) {
            keys.add(b.getCoachNo());
        }
        return countBy("coachno", keys);
    }

    public static void updateGSTicketDetailLists(Long id, String idTypeName, String idNo, String idName, String trainDate,
                                                 String startTraindate, String trainNo, String coachNo, String seatNo,
                                                 String seatTypeCode, String ticketType, String fromstationNo, String tostationNo,
                                                 String saleofficeNo, String salewindowNo, String salestatisticsDate,
                                                 String ticketNo, String fileStationNo, String fileStationTelecode, boolean isClick) {
        session().getGSTicketBeanDao().insertOrReplace(new GSTicketBean(id, idTypeName, idNo, idName, trainDate, startTraindate,
                trainNo, coachNo, seatNo, seatTypeCode, ticketType, fromstationNo, tostationNo, saleofficeNo, salewindowNo,
                salestatisticsDate, ticketNo, fileStationNo, fileStationTelecode, isClick));
    }

    public static void saveGSTicketLists(List<GSTicketBean> list) {
        session().getGSTicketBeanDao().insertOrReplaceInTx(list);
    }

    public static void deleteAllGSTicket() {
        session().getGSTicketBeanDao().deleteAll();
    }

    // ------------------------------------------------------------------ 乘车人数（通知单）

    public static List<PassInfoBean> queryAllPassInfos() {
        return session().getPassInfoBeanDao().queryBuilder().orderAsc(PassInfoBeanDao.Properties.StationNo).list();
    }

    public static List<PassInfoBean> queryPassInfoByStation(String stationTelecode) {
        return session().getPassInfoBeanDao().queryBuilder()
                .where(PassInfoBeanDao.Properties.StationTelecode.eq(stationTelecode)).list();
    }

    public static void savePassInfoLists(List<PassInfoBean> list) {
        session().getPassInfoBeanDao().insertOrReplaceInTx(list);
    }

    public static void deleteAllPassInfo() {
        session().getPassInfoBeanDao().deleteAll();
    }

    // ------------------------------------------------------------------ 会员（VIP）、失信、实名

    /** 某站开车时在席位上的会员，seatNo 为显示形式 */
    public static VIPInfo queryVipInfo(final String station, final String coachNo, final String seatNo) {
        return first(filter(session().getVIPInfoDao().loadAll(), new Filter<VIPInfo>() {
            @Override
            public boolean accept(VIPInfo b) {
                return TextUtils.equals(coachNo, b.getCoach_no()) && TextUtils.equals(seatNo, b.getSeat_no())
                        && covers(b.getFromStationNo(), b.getToStationNo(), station);
            }
        }));
    }

    public static void insertVIPInfo(VIPInfo info) {
        info.setId(null);
        session().getVIPInfoDao().insert(info);
    }

    /** 删除与之同一乘车日期、证件号、车厢、席位的会员记录 */
    public static void repeatDel(VIPInfo info) {
        VIPInfoDao dao = session().getVIPInfoDao();
        for (VIPInfo old : dao.loadAll()) {
            if (TextUtils.equals(old.getTrain_date(), info.getTrain_date()) && TextUtils.equals(old.getId_no(), info.getId_no())
                    && TextUtils.equals(old.getCoach_no(), info.getCoach_no()) && TextUtils.equals(old.getSeat_no(), info.getSeat_no())) {
                dao.delete(old);
            }
        }
    }

    public static void deleteVIPInfo() {
        session().getVIPInfoDao().deleteAll();
    }

    public static List<BreakFaithBean> queryBreakFaithBean(String idNo) {
        return session().getBreakFaithBeanDao().queryBuilder()
                .where(BreakFaithBeanDao.Properties.PassengerIdNo.eq(idNo)).list();
    }

    /** 某站开车时在席位上的失信旅客 */
    public static List<BreakFaithBean> queryBreakFaithBean(final String station, final String coachNo, final String seatNo) {
        return filter(session().getBreakFaithBeanDao().loadAll(), new Filter<BreakFaithBean>() {
            @Override
            public boolean accept(BreakFaithBean b) {
                return TextUtils.equals(coachNo, b.getCoachNo()) && TextUtils.equals(seatNo, b.getSeatNo())
                        && covers(b.getFromStationNo(), b.getToStationNo(), station);
            }
        });
    }

    public static void insertBreakFait(BreakFaithBean bean) {
        session().getBreakFaithBeanDao().insertOrReplace(bean);
    }

    public static void deleteBreakFait() {
        session().getBreakFaithBeanDao().deleteAll();
    }

    public static RealNameBean queryRealNameBean(String seatNo, String trainCode, String coachNo) {
        return first(session().getRealNameBeanDao().queryBuilder()
                .where(RealNameBeanDao.Properties.SeatNo.eq(seatNo), RealNameBeanDao.Properties.TrainCode.eq(trainCode),
                        RealNameBeanDao.Properties.CoachNo.eq(coachNo)).list());
    }

    /** 保存一条实名记录：先删除同一车厢、席位、证件号的原记录，再存入这一条 */
    public static void deleteRealNameBean(RealNameBean bean) {
        RealNameBeanDao dao = session().getRealNameBeanDao();
        dao.deleteInTx(dao.queryBuilder()
                .where(RealNameBeanDao.Properties.CoachNo.eq(String.valueOf(bean.getCoachNo())),
                        RealNameBeanDao.Properties.SeatNo.eq(String.valueOf(bean.getSeatNo())),
                        RealNameBeanDao.Properties.IdNumber.eq(String.valueOf(bean.getIdNumber()))).list());
        bean.setId(null);
        dao.insert(bean);
    }

    public static void deleteRealName() {
        session().getRealNameBeanDao().deleteAll();
    }

    // ------------------------------------------------------------------ 电子票核验上报

    public static List<CheckEticketBean> CheckEticketQueryFlag(String flag) {
        return session().getCheckEticketBeanDao().queryBuilder()
                .where(CheckEticketBeanDao.Properties.Flag.eq(flag)).list();
    }

    public static void CheckEticketUpdate(CheckEticketBean bean) {
        session().getCheckEticketBeanDao().insertOrReplace(bean);
    }

    public static void insertCheckEticket(CheckEticketBean bean) {
        session().getCheckEticketBeanDao().insert(bean);
    }

    public static void updateCheckEticket(CheckEticketBean bean) {
        session().getCheckEticketBeanDao().insertOrReplace(bean);
    }

    // ------------------------------------------------------------------ 客运记录

    public static List<RecordBean> getRecordList(String recordType, String trainCode) {
        return session().getRecordBeanDao().queryBuilder()
                .where(RecordBeanDao.Properties.Record_type.eq(recordType), RecordBeanDao.Properties.Train_code.eq(trainCode))
                .orderAsc(RecordBeanDao.Properties.Id).list();
    }

    public static void saveRecordLists(List<RecordBean> list) {
        session().getRecordBeanDao().insertOrReplaceInTx(list);
    }

    public static void deleteRecordList(long id, String recordType) {
        session().getRecordBeanDao().queryBuilder()
                .where(RecordBeanDao.Properties.Id.eq(id), RecordBeanDao.Properties.Record_type.eq(recordType))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        session().getRecordBeanDao().detachAll();
    }

    // ------------------------------------------------------------------ 交接班

    public static void addOneAttentionInfo(JjbAttentionInfo info) {
        session().getJjbAttentionInfoDao().insert(info);
    }

    public static void addOneFocusInfo(JjbFocusInfo info) {
        session().getJjbFocusInfoDao().insert(info);
    }

    public static void addOneHardInfo(JjbHardPkeInfo info) {
        session().getJjbHardPkeInfoDao().insert(info);
    }

    public static void saveAttentionInfo(JjbAttentionInfo info) {
        session().getJjbAttentionInfoDao().insertOrReplace(info);
    }

    public static void saveFocusInfo(JjbFocusInfo info) {
        session().getJjbFocusInfoDao().insertOrReplace(info);
    }

    public static void saveHardInfo(JjbHardPkeInfo info) {
        session().getJjbHardPkeInfoDao().insertOrReplace(info);
    }

    /** 注意事项整表替换 */
    public static void saveAtteList(List<JjbAttentionInfo> list) {
        session().getJjbAttentionInfoDao().deleteAll();
        session().getJjbAttentionInfoDao().insertOrReplaceInTx(list);
    }

    /** 重点旅客整表替换 */
    public static void saveFocusList(List<JjbFocusInfo> list) {
        session().getJjbFocusInfoDao().deleteAll();
        session().getJjbFocusInfoDao().insertOrReplaceInTx(list);
    }

    /** 硬件包整表替换 */
    public static void saveHardList(List<JjbHardPkeInfo> list) {
        session().getJjbHardPkeInfoDao().deleteAll();
        session().getJjbHardPkeInfoDao().insertOrReplaceInTx(list);
    }

    public static List<JjbAttentionInfo> getJjbAttentionInfos(String coachNo) {
        return session().getJjbAttentionInfoDao().queryBuilder()
                .where(JjbAttentionInfoDao.Properties.ACoachNo.eq(coachNo)).list();
    }

    public static List<JjbFocusInfo> getJjbFocusInfos(String coachNo) {
        return session().getJjbFocusInfoDao().queryBuilder()
                .where(JjbFocusInfoDao.Properties.FsCoachNo.eq(coachNo)).list();
    }

    public static List<JjbHardPkeInfo> getJjbHardPkeInfos(String coachNo) {
        return session().getJjbHardPkeInfoDao().queryBuilder()
                .where(JjbHardPkeInfoDao.Properties.HpCoachNo.eq(coachNo)).list();
    }

    public static List<JjbFocusInfo> getJjbFocusInfoBySeat(String coachNo, String seatNo, String boardStation, String arriveStation) {
        return session().getJjbFocusInfoDao().queryBuilder()
                .where(JjbFocusInfoDao.Properties.FsCoachNo.eq(coachNo), JjbFocusInfoDao.Properties.FsSeatNo.eq(seatNo),
                        JjbFocusInfoDao.Properties.FsBoardStation.eq(boardStation),
                        JjbFocusInfoDao.Properties.FsArriveStation.eq(arriveStation)).list();
    }

    public static List<JjbHardPkeInfo> getJjbHardInfoByStation(String coachNo, String seatNo, String arriveStation) {
        return session().getJjbHardPkeInfoDao().queryBuilder()
                .where(JjbHardPkeInfoDao.Properties.HpCoachNo.eq(coachNo), JjbHardPkeInfoDao.Properties.HpSeatNo.eq(seatNo),
                        JjbHardPkeInfoDao.Properties.HpArriveStation.eq(arriveStation)).list();
    }

    public static void deleteFocusInfoBean(JjbFocusInfo info) {
        session().getJjbFocusInfoDao().delete(info);
    }

    public static void deleteHardInfoBean(JjbHardPkeInfo info) {
        session().getJjbHardPkeInfoDao().delete(info);
    }

    public static void deleteAllAtte() {
        session().getJjbAttentionInfoDao().deleteAll();
    }

    public static void deleteAllFocus() {
        session().getJjbFocusInfoDao().deleteAll();
    }

    public static void deleteJjbHardAll() {
        session().getJjbHardPkeInfoDao().deleteAll();
    }

    /** 值乘统计，车厢为空时为全部 */
    public static List<SuccStatistics> getSuccStatistics(String coachNo) {
        if (any(coachNo)) {
            return session().getSuccStatisticsDao().queryBuilder().orderAsc(SuccStatisticsDao.Properties.CoachNo).list();
        }
        return session().getSuccStatisticsDao().queryBuilder()
                .where(SuccStatisticsDao.Properties.CoachNo.eq(coachNo)).list();
    }

    /** 值乘统计：所涉车厢的原记录被替换 */
    public static void saveSuccessionBeanList(List<SuccStatistics> list) {
        if (list == null) {
            return;
        }
        SuccStatisticsDao dao = session().getSuccStatisticsDao();
        for (SuccStatistics s : list) {
            dao.deleteInTx(dao.queryBuilder().where(SuccStatisticsDao.Properties.CoachNo.eq(String.valueOf(s.getCoachNo()))).list());
        }
        for (SuccStatistics s : list) {
            s.setId(null);
        }
        dao.insertInTx(list);
    }

    public static void deleteAllSucc() {
        session().getSuccStatisticsDao().deleteAll();
    }

    // ------------------------------------------------------------------ 上水

    public static List<WaterRecodeInfo> getWaterInfoFromCoach(String coachNo) {
        return session().getWaterRecodeInfoDao().queryBuilder()
                .where(WaterRecodeInfoDao.Properties.CoachNo.eq(coachNo)).list();
    }

    public static List<WaterRecodeInfo> getWaterInfoFromCoach(String coachNo, String waterStation) {
        return session().getWaterRecodeInfoDao().queryBuilder()
                .where(WaterRecodeInfoDao.Properties.CoachNo.eq(coachNo), WaterRecodeInfoDao.Properties.WaterStation.eq(waterStation)).list();
    }

    /** 上水记录整表替换 */
    public static void saveWaterInfoList(ArrayList<WaterRecodeInfo> list) {
        session().getWaterRecodeInfoDao().deleteAll();
        if (list != null) {
            session().getWaterRecodeInfoDao().insertOrReplaceInTx(list);
        }
    }

    public static void deleteAllWaters() {
        session().getWaterRecodeInfoDao().deleteAll();
    }

    // ------------------------------------------------------------------ 接送站（引导服务）

    /** 预约记录整表替换 */
    public static void saveDropOffBeans(List<DropOffBean> list) {
        session().getDropOffBeanDao().deleteAll();
        session().getDropOffBeanDao().insertInTx(list);
    }

    public static void deleteAllDropOffs() {
        session().getDropOffBeanDao().deleteAll();
    }

    public static List<DropOffBean> queryDropOffByName(String coachNo, String seatNo, String name, String fromStationName) {
        return session().getDropOffBeanDao().queryBuilder()
                .where(DropOffBeanDao.Properties.CoachNo.eq(coachNo), DropOffBeanDao.Properties.SeatNo.eq(seatNo),
                        DropOffBeanDao.Properties.PassengerName.eq(name),
                        DropOffBeanDao.Properties.FromStationName.eq(fromStationName)).list();
    }

    /** 服务车站整表替换，stations 为 List&lt;ServiceStationBean&gt; */
    @SuppressWarnings("unchecked")
    public static void saveDropStations(Object stations) {
        session().getServiceStationBeanDao().deleteAll();
        if (stations instanceof List) {
            List<ServiceStationBean> list = (List<ServiceStationBean>) stations;
            for (ServiceStationBean bean : list) {
                bean.setId(null);
            }
            session().getServiceStationBeanDao().insertInTx(list);
        }
    }

    public static List<ServiceStationBean> queryDropStations() {
        return session().getServiceStationBeanDao().loadAll();
    }

    public static void deleteDropStations() {
        session().getServiceStationBeanDao().deleteAll();
    }

    // ------------------------------------------------------------------ 呼叫单、服务单

    public static List<CallReceiveBean> getAllCallReceiveBeanList() {
        return session().getCallReceiveBeanDao().queryBuilder().orderDesc(CallReceiveBeanDao.Properties.CreateTime).list();
    }

    public static List<CallReceiveBean> getCallReceiveBeanList(final String coachNo, final String status) {
        return filter(getAllCallReceiveBeanList(), new Filter<CallReceiveBean>() {
            @Override
            public boolean accept(CallReceiveBean b) {
                return eq(coachNo, b.getCoachNo()) && eq(status, b.getStatus());
            }
        });
    }

    public static CallReceiveBean getCallReceiveBeanByCallID(String callId) {
        return session().getCallReceiveBeanDao().load(callId);
    }

    public static void insertCallReceiveBeanList(List<CallReceiveBean> list) {
        session().getCallReceiveBeanDao().insertOrReplaceInTx(list);
    }

    /** 按呼叫单号新增或更新，返回行号 */
    public static long insertOrUpdateCallReceiveBean(CallReceiveBean bean) {
        return session().getCallReceiveBeanDao().insertOrReplace(bean);
    }

    public static void deleteCallReceiveBeanList() {
        session().getCallReceiveBeanDao().deleteAll();
    }

    public static List<TransferServiceBean> getAllTransferServiceBeanList() {
        return session().getTransferServiceBeanDao().loadAll();
    }

    public static void insertTransferServiceBean(TransferServiceBean bean) {
        session().getTransferServiceBeanDao().insert(bean);
    }

    public static void insertTransferServiceBeanList(List<TransferServiceBean> list) {
        session().getTransferServiceBeanDao().insertInTx(list);
    }

    public static void deleteTransferServiceBeanList() {
        session().getTransferServiceBeanDao().deleteAll();
    }

    public static List<UpdateTicketBean> getAllUpdateTicketBeanList() {
        return session().getUpdateTicketBeanDao().loadAll();
    }

    public static void insertUpdateTicketBean(UpdateTicketBean bean) {
        session().getUpdateTicketBeanDao().insert(bean);
    }

    public static void insertUpdateTicketBeanList(List<UpdateTicketBean> list) {
        session().getUpdateTicketBeanDao().insertInTx(list);
    }

    public static void deleteUpdateTicketBeanList() {
        session().getUpdateTicketBeanDao().deleteAll();
    }

    // ------------------------------------------------------------------ 位置与信号、点击事件、页面停留

    public static void insertGsn(GsnBean bean) {
        session().getGsnBeanDao().insert(bean);
    }

    public static List<GsnBean> getGsnList() {
        return session().getGsnBeanDao().queryBuilder().orderAsc(GsnBeanDao.Properties.Id).list();
    }

    /** 上报成功后清除已记录的位置信息 */
    public static void deleteGsn() {
        session().getGsnBeanDao().deleteAll();
    }

    public static void deleteAllGsn() {
        session().getGsnBeanDao().deleteAll();
    }

    /** 记录一次点击事件 */
    public static void addClickCount(String eventId) {
        MobClickEvent event = new MobClickEvent();
        event.setEventId(eventId);
        event.setEventName(eventId);
        event.setEventTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        event.setImei(DeviceUtil.getIMEI());
        session().getMobClickEventDao().insert(event);
    }

    public static List getAllEvent() {
        return session().getMobClickEventDao().loadAll();
    }

    public static void deleteAllEvent() {
        session().getMobClickEventDao().deleteAll();
    }

    public static List getAllActivityStandingTime() {
        return session().getActivityStandingTimeDao().loadAll();
    }

    public static void deleteAllActivityStandingTime() {
        session().getActivityStandingTimeDao().deleteAll();
    }
}
