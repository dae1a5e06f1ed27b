/*
 * Holds remaining-ticket counts for one train at one station, with one int per seat class,
 * separate counts for later stations, and a D/G seat-class block. An instance is filled by the
 * all-args constructor, by the setters, or by one of two getPassInfoBean overloads. These
 * overloads copy data from a split string array or from a PassInfo object into this same instance
 * and return it. getYzAndWzCount then reads the filled counts to add the no-seat count to one
 * chosen seat class. Int fields start at 0 and String fields at null until set.
 */
package com.elravia.zjj.kyzc2018.bean;

import com.rallelin.zcapi.model.PassInfo;

//余票数量实体bean
public class PassInfoBean{
    /**
     * Boxed Long, so it can stay null; neither getPassInfoBean overload ever assigns it.
     */
    private Long id; //行标识
    private String  trainDate; //车次日期
    private String startTraindate; //YYYYMMDD
    private String trainCode; //列车编号
    private String stationName; //车站名
    private String stationNo; //车站号
    private String  stationTelecode; //车站电报码
    
    /**
     * Every count below is a primitive int, so a count the source never supplies reads as 0 on a
     * fresh instance rather than null.
     */
    private int  yz_count; //硬坐余票数量
    private int  rz_count; //软坐余票数量
    private int  wz_count; //无座余票数量
    private int  yw_count; //硬卧余票数量
    private int  rw_count; //软卧余票数量
    private int  by_count; //包厢余票数量
    private int  gr_count; //高软余票数量
    private int  mp_wp; //无票_无票
    private int  mp_other; //无票_其它
    private int  relay_count; //中转标识

    /**
     * The four left_ counts are filled from indexes 14 to 17 of the string array, right after
     * relay_count at index 13.
     */
    private int  left_yz_count;//后续站硬坐余票数量
    private int  left_rz_count;//后续站软坐余票数量
    private int  left_yw_count;//后续站硬卧余票数量
    private int  left_rw_count;//后续站软卧余票数量

    //D/G
    private int  sw_count; //商务座余票数量
    /**
     * sw_count, gg_count and ydb_count come from array indexes 19 to 21, and their left_
     * counterparts from indexes 22 to 24.
     */
    private int  gg_count; //观光座余票数量
    private int  ydb_count; //一等包座余票数量
    private int  left_sw_count; //后续站商务座余票数量
    private int  left_gg_count; //后续站观光座余票数量
    private int  left_ydb_count; //后续站一等包座余票数量
	/**
	 * Only the all-args constructor and setSchj write schj; neither getPassInfoBean overload
	 * touches it, so a parsed instance keeps whatever value it held before.
	 */
	private int schj;//动静车组车票状态  1为动车，2为静车
    
    /**
     * Takes every field in declaration order, so argument positions must match exactly. Many
     * neighbouring parameters are ints, so swapping two of them still compiles and silently stores
     * counts in the wrong fields.
     */
    public PassInfoBean(Long id, String trainDate, String startTraindate, String trainCode, String stationName, String stationNo, String stationTelecode, int yz_count, int rz_count, int wz_count, int yw_count, int rw_count, int by_count, int gr_count, int mp_wp, int mp_other, int relay_count, int left_yz_count, int left_rz_count, int left_yw_count, int left_rw_count, int sw_count, int gg_count, int ydb_count, int left_sw_count, int left_gg_count, int left_ydb_count, int schj) {
        this.id = id;
        this.trainDate = trainDate;
        this.startTraindate = startTraindate;
        this.trainCode = trainCode;
        this.stationName = stationName;
        this.stationNo = stationNo;
        this.stationTelecode = stationTelecode;
        this.yz_count = yz_count;
        this.rz_count = rz_count;
        this.wz_count = wz_count;
        this.yw_count = yw_count;
        this.rw_count = rw_count;
        this.by_count = by_count;
        this.gr_count = gr_count;
        this.mp_wp = mp_wp;
        this.mp_other = mp_other;
        this.relay_count = relay_count;
        this.left_yz_count = left_yz_count;
        this.left_rz_count = left_rz_count;
        this.left_yw_count = left_yw_count;
        this.left_rw_count = left_rw_count;
        this.sw_count = sw_count;
        this.gg_count = gg_count;
        this.ydb_count = ydb_count;
        this.left_sw_count = left_sw_count;
        this.left_gg_count = left_gg_count;
        this.left_ydb_count = left_ydb_count;
        this.schj = schj;
    }

    /**
     * Leaves all counts at 0 and all references null, ready to be filled through setters or a
     * getPassInfoBean overload.
     */
    public PassInfoBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTrainDate() {
        return trainDate;
    }

    public void setTrainDate(String trainDate) {
        this.trainDate = trainDate;
    }

    public String getStartTraindate() {
        return startTraindate;
    }

    public void setStartTraindate(String startTraindate) {
        this.startTraindate = startTraindate;
    }

    public String getTrainCode() {
        return trainCode;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationNo() {
        return stationNo;
    }

    public void setStationNo(String stationNo) {
        this.stationNo = stationNo;
    }

    public String getStationTelecode() {
        return stationTelecode;
    }

    public void setStationTelecode(String stationTelecode) {
        this.stationTelecode = stationTelecode;
    }

    public int getYz_count() {
        return yz_count;
    }

    public void setYz_count(int yz_count) {
        this.yz_count = yz_count;
    }

    public int getRz_count() {
        return rz_count;
    }

    public void setRz_count(int rz_count) {
        this.rz_count = rz_count;
    }

    public int getWz_count() {
        return wz_count;
    }

    public void setWz_count(int wz_count) {
        this.wz_count = wz_count;
    }

    public int getYw_count() {
        return yw_count;
    }

    public void setYw_count(int yw_count) {
        this.yw_count = yw_count;
    }

    public int getRw_count() {
        return rw_count;
    }

    public void setRw_count(int rw_count) {
        this.rw_count = rw_count;
    }

    public int getBy_count() {
        return by_count;
    }

    public void setBy_count(int by_count) {
        this.by_count = by_count;
    }

    public int getGr_count() {
        return gr_count;
    }

    public void setGr_count(int gr_count) {
        this.gr_count = gr_count;
    }

    public int getMp_wp() {
        return mp_wp;
    }

    public void setMp_wp(int mp_wp) {
        this.mp_wp = mp_wp;
    }

    public int getMp_other() {
        return mp_other;
    }

    public void setMp_other(int mp_other) {
        this.mp_other = mp_other;
    }

    public int getRelay_count() {
        return relay_count;
    }

    public void setRelay_count(int relay_count) {
        this.relay_count = relay_count;
    }

    public int getLeft_yz_count() {
        return left_yz_count;
    }

    public void setLeft_yz_count(int left_yz_count) {
        this.left_yz_count = left_yz_count;
    }

    public int getLeft_rz_count() {
        return left_rz_count;
    }

    public void setLeft_rz_count(int left_rz_count) {
        this.left_rz_count = left_rz_count;
    }

    public int getLeft_yw_count() {
        return left_yw_count;
    }

    public void setLeft_yw_count(int left_yw_count) {
        this.left_yw_count = left_yw_count;
    }

    public int getLeft_rw_count() {
        return left_rw_count;
    }

    public void setLeft_rw_count(int left_rw_count) {
        this.left_rw_count = left_rw_count;
    }

    public int getSw_count() {
        return sw_count;
    }

    public void setSw_count(int sw_count) {
        this.sw_count = sw_count;
    }

    public int getGg_count() {
        return gg_count;
    }

    public void setGg_count(int gg_count) {
        this.gg_count = gg_count;
    }

    public int getYdb_count() {
        return ydb_count;
    }

    public void setYdb_count(int ydb_count) {
        this.ydb_count = ydb_count;
    }

    public int getLeft_sw_count() {
        return left_sw_count;
    }

    public void setLeft_sw_count(int left_sw_count) {
        this.left_sw_count = left_sw_count;
    }

    public int getLeft_gg_count() {
        return left_gg_count;
    }

    public void setLeft_gg_count(int left_gg_count) {
        this.left_gg_count = left_gg_count;
    }

    public int getLeft_ydb_count() {
        return left_ydb_count;
    }

    public void setLeft_ydb_count(int left_ydb_count) {
        this.left_ydb_count = left_ydb_count;
    }

    public int getSchj() {
        return schj;
    }

    public void setSchj(int schj) {
        this.schj = schj;
    }

    /**
     * Parses one split record by fixed position into this instance and returns this, not a copy.
     * The array needs at least 25 non-null elements: a shorter array throws
     * ArrayIndexOutOfBoundsException, and a null element throws NullPointerException on length().
     * An empty element is skipped, so its field keeps its previous value, for example 0 for a
     * count on a new instance. id, startTraindate and schj are never set here.
     */
    public PassInfoBean getPassInfoBean(String[] response){

        //002 解析
        if (response[0].length() > 0) {
            setTrainDate(response[0]);
        }

        if (response[1].length() > 0) {
            setTrainCode(response[1]);
        }

        if (response[2].length() > 0) {
            setStationTelecode(response[2]);
        }

        if (response[3].length() > 0) {
            setStationName(response[3]);
        }

        if (response[4].length() > 0) {
            // Numeric fields go through Integer.parseInt, so text such as " 5" or "5.0" throws
            // NumberFormatException. Fields already assigned from earlier indexes stay changed,
            // because nothing is rolled back.
            setYz_count(Integer.parseInt(response[4]));
        }
        if (response[5].length() > 0) {
            setRz_count(Integer.parseInt(response[5]));
        }
        if (response[6].length() > 0) {
            setWz_count(Integer.parseInt(response[6]));
        }
        if (response[7].length() > 0) {
            setYw_count(Integer.parseInt(response[7]));
        }
        if (response[8].length() > 0) {
            setRw_count(Integer.parseInt(response[8]));
        }
        if (response[9].length() > 0) {
            setBy_count(Integer.parseInt(response[9]));
        }
        if (response[10].length() > 0) {
            setGr_count(Integer.parseInt(response[10]));
        }
        if (response[11].length() > 0) {
            setMp_wp(Integer.parseInt(response[11]));
        }
        if (response[12].length() > 0) {
            setMp_other(Integer.parseInt(response[12]));
        }
        if (response[13].length() > 0) {
            setRelay_count(Integer.parseInt(response[13]));
        }
        if (response[14].length() > 0) {
            setLeft_yz_count(Integer.parseInt(response[14]));
        }
        if (response[15].length() > 0) {
            setLeft_rz_count(Integer.parseInt(response[15]));
        }
        if (response[16].length() > 0) {
            setLeft_yw_count(Integer.parseInt(response[16]));
        }
        if (response[17].length() > 0) {
            setLeft_rw_count(Integer.parseInt(response[17]));
        }
        // stationNo sits at index 18, between the later-station counts and the D/G block, so the
        // array order differs from the field order.
        if (response[18].length() > 0) {
            setStationNo(response[18]);
        }

        //D/G
        if (response[19].length() > 0) {
            setSw_count(Integer.parseInt(response[19]));
        }
        if (response[20].length() > 0) {
            setGg_count(Integer.parseInt(response[20]));
        }
        if (response[21].length() > 0) {
            setYdb_count(Integer.parseInt(response[21]));
        }

        if (response[22].length() > 0) {
            setLeft_sw_count(Integer.parseInt(response[22]));
        }
        if (response[23].length() > 0) {
            setLeft_gg_count(Integer.parseInt(response[23]));
        }
        if (response[24].length() > 0) {
            setLeft_ydb_count(Integer.parseInt(response[24]));
        }

        // Returning this lets a caller build and fill an instance in one expression, such as new
        // PassInfoBean().getPassInfoBean(parts).
        return this;
    }

    /**
     * Copies every mapped value from passInfo unconditionally, unlike the array overload, which
     * skips empty strings. Whatever passInfo returns, including an empty or null string, replaces
     * the current field. A null passInfo throws NullPointerException at the first getter call. As
     * in the array overload, id, startTraindate and schj are left unchanged, and this instance is
     * returned.
     */
    public PassInfoBean getPassInfoBean(PassInfo passInfo){
        //002 解析
        setTrainDate(passInfo.getTrainDate());
        setTrainCode(passInfo.getTrainCode());
        setStationTelecode(passInfo.getTeleCode());
        setStationName(passInfo.getStationName());
        setYz_count(passInfo.getYz());
        setRz_count(passInfo.getRz());
        setWz_count(passInfo.getWz());
        setYw_count(passInfo.getYw());
        setRw_count(passInfo.getRw());
        setBy_count(passInfo.getBy());
        setGr_count(passInfo.getGr());
        setMp_wp(passInfo.getMp_wp());
        setMp_other(passInfo.getMp_other());
        setRelay_count(passInfo.getRelay());
        setLeft_yz_count(passInfo.getLeft_yz());
        setLeft_rz_count(passInfo.getLeft_rz());
        setLeft_yw_count(passInfo.getLeft_yw());
        setLeft_rw_count(passInfo.getLeft_rw());
        setStationNo(passInfo.getStationNo());

        //D/G
        setSw_count(passInfo.getSw());
        setGg_count(passInfo.getGg());
        setYdb_count(passInfo.getYdb());

        setLeft_sw_count(passInfo.getLeft_sw());
        setLeft_gg_count(passInfo.getLeft_gg());
        setLeft_ydb_count(passInfo.getLeft_ydb());
        return this;
    }

    /**
     * Returns the no-seat count plus one seat class: seatType 2 adds yz_count, and any other value
     * adds rz_count. For example, with yz_count 5, rz_count 4 and wz_count 3, seatType 2 gives 8
     * and seatType 1 gives 7. The result is a plain int sum of the stored values.
     */
    public int getYzAndWzCount(int seatType){
        int yzOrrzCount;
        String trainCode = getTrainCode();
        int wzCount =getWz_count();
        if(seatType == 2) {
            yzOrrzCount=getYz_count();
        } else {
            yzOrrzCount=getRz_count();
        }
        return wzCount + yzOrrzCount;
    }
}
