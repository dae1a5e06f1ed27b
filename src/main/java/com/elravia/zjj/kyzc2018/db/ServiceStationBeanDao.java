package com.elravia.zjj.kyzc2018.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elravia.zjj.kyzc2018.bean.ServiceStationBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SERVICE_STATION_BEAN".
*/
public class ServiceStationBeanDao extends AbstractDao<ServiceStationBean, Long> {

    public static final String TABLENAME = "SERVICE_STATION_BEAN";

    /**
     * Properties of entity ServiceStationBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StationCode = new Property(1, String.class, "stationCode", false, "STATION_CODE");
        public final static Property LimitBookTime = new Property(2, int.class, "limitBookTime", false, "LIMIT_BOOK_TIME");
        public final static Property LimitCancelTime = new Property(3, int.class, "limitCancelTime", false, "LIMIT_CANCEL_TIME");
    }


    public ServiceStationBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ServiceStationBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SERVICE_STATION_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"STATION_CODE\" TEXT," + // 1: stationCode
                "\"LIMIT_BOOK_TIME\" INTEGER NOT NULL ," + // 2: limitBookTime
                "\"LIMIT_CANCEL_TIME\" INTEGER NOT NULL );"); // 3: limitCancelTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SERVICE_STATION_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ServiceStationBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String stationCode = entity.getStationCode();
        if (stationCode != null) {
            stmt.bindString(2, stationCode);
        }
        stmt.bindLong(3, entity.getLimitBookTime());
        stmt.bindLong(4, entity.getLimitCancelTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ServiceStationBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String stationCode = entity.getStationCode();
        if (stationCode != null) {
            stmt.bindString(2, stationCode);
        }
        stmt.bindLong(3, entity.getLimitBookTime());
        stmt.bindLong(4, entity.getLimitCancelTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ServiceStationBean readEntity(Cursor cursor, int offset) {
        ServiceStationBean entity = new ServiceStationBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // stationCode
            cursor.getInt(offset + 2), // limitBookTime
            cursor.getInt(offset + 3) // limitCancelTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ServiceStationBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStationCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLimitBookTime(cursor.getInt(offset + 2));
        entity.setLimitCancelTime(cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ServiceStationBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ServiceStationBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ServiceStationBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
