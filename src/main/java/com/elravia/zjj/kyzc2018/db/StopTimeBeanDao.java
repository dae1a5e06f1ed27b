package com.elravia.zjj.kyzc2018.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elravia.zjj.kyzc2018.bean.StopTimeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "STOP_TIME_BEAN".
*/
public class StopTimeBeanDao extends AbstractDao<StopTimeBean, Long> {

    public static final String TABLENAME = "STOP_TIME_BEAN";

    /**
     * Properties of entity StopTimeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StartTraindate = new Property(1, String.class, "startTraindate", false, "START_TRAINDATE");
        public final static Property TrainNo = new Property(2, String.class, "trainNo", false, "TRAIN_NO");
        public final static Property TrainCode = new Property(3, String.class, "trainCode", false, "TRAIN_CODE");
        public final static Property StationNo = new Property(4, String.class, "stationNo", false, "STATION_NO");
        public final static Property StationName = new Property(5, String.class, "stationName", false, "STATION_NAME");
        public final static Property StationCode = new Property(6, String.class, "stationCode", false, "STATION_CODE");
        public final static Property ArriveTime = new Property(7, String.class, "arriveTime", false, "ARRIVE_TIME");
        public final static Property StartTime = new Property(8, String.class, "startTime", false, "START_TIME");
        public final static Property DayDifference = new Property(9, String.class, "dayDifference", false, "DAY_DIFFERENCE");
        public final static Property AdjustTime = new Property(10, int.class, "adjustTime", false, "ADJUST_TIME");
    }


    public StopTimeBeanDao(DaoConfig config) {
        super(config);
    }
    
    public StopTimeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STOP_TIME_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"START_TRAINDATE\" TEXT," + // 1: startTraindate
                "\"TRAIN_NO\" TEXT," + // 2: trainNo
                "\"TRAIN_CODE\" TEXT," + // 3: trainCode
                "\"STATION_NO\" TEXT," + // 4: stationNo
                "\"STATION_NAME\" TEXT," + // 5: stationName
                "\"STATION_CODE\" TEXT," + // 6: stationCode
                "\"ARRIVE_TIME\" TEXT," + // 7: arriveTime
                "\"START_TIME\" TEXT," + // 8: startTime
                "\"DAY_DIFFERENCE\" TEXT," + // 9: dayDifference
                "\"ADJUST_TIME\" INTEGER NOT NULL );"); // 10: adjustTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STOP_TIME_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StopTimeBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String startTraindate = entity.getStartTraindate();
        if (startTraindate != null) {
            stmt.bindString(2, startTraindate);
        }
 
        String trainNo = entity.getTrainNo();
        if (trainNo != null) {
            stmt.bindString(3, trainNo);
        }
 
        String trainCode = entity.getTrainCode();
        if (trainCode != null) {
            stmt.bindString(4, trainCode);
        }
 
        String stationNo = entity.getStationNo();
        if (stationNo != null) {
            stmt.bindString(5, stationNo);
        }
 
        String stationName = entity.getStationName();
        if (stationName != null) {
            stmt.bindString(6, stationName);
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
        stmt.bindLong(11, entity.getAdjustTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StopTimeBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String startTraindate = entity.getStartTraindate();
        if (startTraindate != null) {
            stmt.bindString(2, startTraindate);
        }
 
        String trainNo = entity.getTrainNo();
        if (trainNo != null) {
            stmt.bindString(3, trainNo);
        }
 
        String trainCode = entity.getTrainCode();
        if (trainCode != null) {
            stmt.bindString(4, trainCode);
        }
 
        String stationNo = entity.getStationNo();
        if (stationNo != null) {
            stmt.bindString(5, stationNo);
        }
 
        String stationName = entity.getStationName();
        if (stationName != null) {
            stmt.bindString(6, stationName);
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
        stmt.bindLong(11, entity.getAdjustTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StopTimeBean readEntity(Cursor cursor, int offset) {
        StopTimeBean entity = new StopTimeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // startTraindate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // trainNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // trainCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // stationNo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // stationName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // stationCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // arriveTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // startTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // dayDifference
            cursor.getInt(offset + 10) // adjustTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StopTimeBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStartTraindate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTrainNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTrainCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStationNo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStationName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStationCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setArriveTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStartTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDayDifference(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAdjustTime(cursor.getInt(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StopTimeBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StopTimeBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StopTimeBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
