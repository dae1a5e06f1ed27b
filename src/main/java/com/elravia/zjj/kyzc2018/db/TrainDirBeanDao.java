package com.elravia.zjj.kyzc2018.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elravia.zjj.kyzc2018.bean.TrainDirBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TRAIN_DIR_BEAN".
*/
public class TrainDirBeanDao extends AbstractDao<TrainDirBean, Long> {

    public static final String TABLENAME = "TRAIN_DIR_BEAN";

    /**
     * Properties of entity TrainDirBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TrainCode = new Property(1, String.class, "trainCode", false, "TRAIN_CODE");
        public final static Property StartStationName = new Property(2, String.class, "startStationName", false, "START_STATION_NAME");
        public final static Property EndStationName = new Property(3, String.class, "endStationName", false, "END_STATION_NAME");
        public final static Property SubBureauCode = new Property(4, String.class, "subBureauCode", false, "SUB_BUREAU_CODE");
        public final static Property DoubleId = new Property(5, String.class, "doubleId", false, "DOUBLE_ID");
        public final static Property SchemaId = new Property(6, String.class, "schemaId", false, "SCHEMA_ID");
        public final static Property StartDay = new Property(7, String.class, "startDay", false, "START_DAY");
        public final static Property StopDay = new Property(8, String.class, "stopDay", false, "STOP_DAY");
        public final static Property StartTraindate = new Property(9, String.class, "startTraindate", false, "START_TRAINDATE");
        public final static Property DownTime = new Property(10, String.class, "downTime", false, "DOWN_TIME");
    }


    public TrainDirBeanDao(DaoConfig config) {
        super(config);
    }
    
    public TrainDirBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TRAIN_DIR_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TRAIN_CODE\" TEXT," + // 1: trainCode
                "\"START_STATION_NAME\" TEXT," + // 2: startStationName
                "\"END_STATION_NAME\" TEXT," + // 3: endStationName
                "\"SUB_BUREAU_CODE\" TEXT," + // 4: subBureauCode
                "\"DOUBLE_ID\" TEXT," + // 5: doubleId
                "\"SCHEMA_ID\" TEXT," + // 6: schemaId
                "\"START_DAY\" TEXT," + // 7: startDay
                "\"STOP_DAY\" TEXT," + // 8: stopDay
                "\"START_TRAINDATE\" TEXT," + // 9: startTraindate
                "\"DOWN_TIME\" TEXT);"); // 10: downTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRAIN_DIR_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TrainDirBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String trainCode = entity.getTrainCode();
        if (trainCode != null) {
            stmt.bindString(2, trainCode);
        }
 
        String startStationName = entity.getStartStationName();
        if (startStationName != null) {
            stmt.bindString(3, startStationName);
        }
 
        String endStationName = entity.getEndStationName();
        if (endStationName != null) {
            stmt.bindString(4, endStationName);
        }
 
        String subBureauCode = entity.getSubBureauCode();
        if (subBureauCode != null) {
            stmt.bindString(5, subBureauCode);
        }
 
        String doubleId = entity.getDoubleId();
        if (doubleId != null) {
            stmt.bindString(6, doubleId);
        }
 
        String schemaId = entity.getSchemaId();
        if (schemaId != null) {
            stmt.bindString(7, schemaId);
        }
 
        String startDay = entity.getStartDay();
        if (startDay != null) {
            stmt.bindString(8, startDay);
        }
 
        String stopDay = entity.getStopDay();
        if (stopDay != null) {
            stmt.bindString(9, stopDay);
        }
 
        String startTraindate = entity.getStartTraindate();
        if (startTraindate != null) {
            stmt.bindString(10, startTraindate);
        }
 
        String downTime = entity.getDownTime();
        if (downTime != null) {
            stmt.bindString(11, downTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TrainDirBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String trainCode = entity.getTrainCode();
        if (trainCode != null) {
            stmt.bindString(2, trainCode);
        }
 
        String startStationName = entity.getStartStationName();
        if (startStationName != null) {
            stmt.bindString(3, startStationName);
        }
 
        String endStationName = entity.getEndStationName();
        if (endStationName != null) {
            stmt.bindString(4, endStationName);
        }
 
        String subBureauCode = entity.getSubBureauCode();
        if (subBureauCode != null) {
            stmt.bindString(5, subBureauCode);
        }
 
        String doubleId = entity.getDoubleId();
        if (doubleId != null) {
            stmt.bindString(6, doubleId);
        }
 
        String schemaId = entity.getSchemaId();
        if (schemaId != null) {
            stmt.bindString(7, schemaId);
        }
 
        String startDay = entity.getStartDay();
        if (startDay != null) {
            stmt.bindString(8, startDay);
        }
 
        String stopDay = entity.getStopDay();
        if (stopDay != null) {
            stmt.bindString(9, stopDay);
        }
 
        String startTraindate = entity.getStartTraindate();
        if (startTraindate != null) {
            stmt.bindString(10, startTraindate);
        }
 
        String downTime = entity.getDownTime();
        if (downTime != null) {
            stmt.bindString(11, downTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TrainDirBean readEntity(Cursor cursor, int offset) {
        TrainDirBean entity = new TrainDirBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // trainCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // startStationName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // endStationName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // subBureauCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // doubleId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // schemaId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // startDay
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // stopDay
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // startTraindate
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // downTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TrainDirBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTrainCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartStationName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEndStationName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubBureauCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDoubleId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSchemaId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStartDay(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStopDay(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStartTraindate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDownTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TrainDirBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TrainDirBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TrainDirBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
