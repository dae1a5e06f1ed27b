package com.elravia.zjj.kyzc2018.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elravia.zjj.kyzc2018.bean.StopTimeTaskBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "STOP_TIME_TASK_BEAN".
*/
public class StopTimeTaskBeanDao extends AbstractDao<StopTimeTaskBean, Long> {

    public static final String TABLENAME = "STOP_TIME_TASK_BEAN";

    /**
     * Properties of entity StopTimeTaskBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TrainNo = new Property(1, String.class, "trainNo", false, "TRAIN_NO");
        public final static Property TrainCode = new Property(2, String.class, "trainCode", false, "TRAIN_CODE");
        public final static Property StationNo = new Property(3, String.class, "stationNo", false, "STATION_NO");
        public final static Property StationName = new Property(4, String.class, "stationName", false, "STATION_NAME");
        public final static Property StartTraindate = new Property(5, String.class, "startTraindate", false, "START_TRAINDATE");
        public final static Property StationCode = new Property(6, String.class, "stationCode", false, "STATION_CODE");
        public final static Property ArriveTime = new Property(7, String.class, "arriveTime", false, "ARRIVE_TIME");
        public final static Property StartTime = new Property(8, String.class, "startTime", false, "START_TIME");
        public final static Property DayDifference = new Property(9, String.class, "dayDifference", false, "DAY_DIFFERENCE");
        public final static Property Flag = new Property(10, String.class, "flag", false, "FLAG");
        public final static Property StopTimeId = new Property(11, Long.class, "stopTimeId", false, "STOP_TIME_ID");
        public final static Property IsVipInfo = new Property(12, String.class, "isVipInfo", false, "IS_VIP_INFO");
        public final static Property IsBreakFaith = new Property(13, String.class, "isBreakFaith", false, "IS_BREAK_FAITH");
        public final static Property RealNameFlag = new Property(14, String.class, "realNameFlag", false, "REAL_NAME_FLAG");
    }


    public StopTimeTaskBeanDao(DaoConfig config) {
        super(config);
    }
    
    public StopTimeTaskBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STOP_TIME_TASK_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TRAIN_NO\" TEXT," + // 1: trainNo
                "\"TRAIN_CODE\" TEXT," + // 2: trainCode
                "\"STATION_NO\" TEXT," + // 3: stationNo
                "\"STATION_NAME\" TEXT," + // 4: stationName
                "\"START_TRAINDATE\" TEXT," + // 5: startTraindate
                "\"STATION_CODE\" TEXT," + // 6: stationCode
                "\"ARRIVE_TIME\" TEXT," + // 7: arriveTime
                "\"START_TIME\" TEXT," + // 8: startTime
                "\"DAY_DIFFERENCE\" TEXT," + // 9: dayDifference
                "\"FLAG\" TEXT," + // 10: flag
                "\"STOP_TIME_ID\" INTEGER," + // 11: stopTimeId
                "\"IS_VIP_INFO\" TEXT," + // 12: isVipInfo
                "\"IS_BREAK_FAITH\" TEXT," + // 13: isBreakFaith
                "\"REAL_NAME_FLAG\" TEXT);"); // 14: realNameFlag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STOP_TIME_TASK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StopTimeTaskBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String trainNo = entity.getTrainNo();
        if (trainNo != null) {
            stmt.bindString(2, trainNo);
        }
 
        String trainCode = entity.getTrainCode();
        if (trainCode != null) {
            stmt.bindString(3, trainCode);
        }
 
        String stationNo = entity.getStationNo();
        if (stationNo != null) {
            stmt.bindString(4, stationNo);
        }
 
        String stationName = entity.getStationName();
        if (stationName != null) {
            stmt.bindString(5, stationName);
        }
 
        String startTraindate = entity.getStartTraindate();
        if (startTraindate != null) {
            stmt.bindString(6, startTraindate);
        }
 
        String stationCode = entity.getStationCode();
        if (stationCode != null) {
            stmt.bindString(7, stationCode);
        }
 
        String arriveTime = entity.getArriveTime();
        if (arriveTime != null) {
            stmt.bindString(8, arriveTime);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(9, startTime);
        }
 
        String dayDifference = entity.getDayDifference();
        if (dayDifference != null) {
            stmt.bindString(10, dayDifference);
        }
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(11, flag);
        }
 
        Long stopTimeId = entity.getStopTimeId();
        if (stopTimeId != null) {
            stmt.bindLong(12, stopTimeId);
        }
 
        String isVipInfo = entity.getIsVipInfo();
        if (isVipInfo != null) {
            stmt.bindString(13, isVipInfo);
        }
 
        String isBreakFaith = entity.getIsBreakFaith();
        if (isBreakFaith != null) {
            stmt.bindString(14, isBreakFaith);
        }
 
        String realNameFlag = entity.getRealNameFlag();
        if (realNameFlag != null) {
            stmt.bindString(15, realNameFlag);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StopTimeTaskBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String trainNo = entity.getTrainNo();
        if (trainNo != null) {
            stmt.bindString(2, trainNo);
        }
 
        String trainCode = entity.getTrainCode();
        if (trainCode != null) {
            stmt.bindString(3, trainCode);
        }
 
        String stationNo = entity.getStationNo();
        if (stationNo != null) {
            stmt.bindString(4, stationNo);
        }
 
        String stationName = entity.getStationName();
        if (stationName != null) {
            stmt.bindString(5, stationName);
        }
 
        String startTraindate = entity.getStartTraindate();
        if (startTraindate != null) {
            stmt.bindString(6, startTraindate);
        }
 
        String stationCode = entity.getStationCode();
        if (stationCode != null) {
            stmt.bindString(7, stationCode);
        }
 
        String arriveTime = entity.getArriveTime();
        if (arriveTime != null) {
            stmt.bindString(8, arriveTime);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(9, startTime);
        }
 
        String dayDifference = entity.getDayDifference();
        if (dayDifference != null) {
            stmt.bindString(10, dayDifference);
        }
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(11, flag);
        }
 
        Long stopTimeId = entity.getStopTimeId();
        if (stopTimeId != null) {
            stmt.bindLong(12, stopTimeId);
        }
 
        String isVipInfo = entity.getIsVipInfo();
        if (isVipInfo != null) {
            stmt.bindString(13, isVipInfo);
        }
 
        String isBreakFaith = entity.getIsBreakFaith();
        if (isBreakFaith != null) {
            stmt.bindString(14, isBreakFaith);
        }
 
        String realNameFlag = entity.getRealNameFlag();
        if (realNameFlag != null) {
            stmt.bindString(15, realNameFlag);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StopTimeTaskBean readEntity(Cursor cursor, int offset) {
        StopTimeTaskBean entity = new StopTimeTaskBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // trainNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // trainCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // stationNo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // stationName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // startTraindate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // stationCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // arriveTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // startTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // dayDifference
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // flag
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // stopTimeId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // isVipInfo
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // isBreakFaith
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // realNameFlag
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StopTimeTaskBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTrainNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTrainCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStationNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStationName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStartTraindate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStationCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setArriveTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStartTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDayDifference(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFlag(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStopTimeId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setIsVipInfo(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsBreakFaith(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRealNameFlag(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StopTimeTaskBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StopTimeTaskBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StopTimeTaskBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
