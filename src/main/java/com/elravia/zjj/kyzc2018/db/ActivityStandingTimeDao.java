package com.elravia.zjj.kyzc2018.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elravia.zjj.kyzc2018.bean.ActivityStandingTime;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ACTIVITY_STANDING_TIME".
*/
public class ActivityStandingTimeDao extends AbstractDao<ActivityStandingTime, Long> {

    public static final String TABLENAME = "ACTIVITY_STANDING_TIME";

    /**
     * Properties of entity ActivityStandingTime.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ActivityName = new Property(1, String.class, "activityName", false, "ACTIVITY_NAME");
        public final static Property Imei = new Property(2, String.class, "imei", false, "IMEI");
        public final static Property StandingTime = new Property(3, long.class, "standingTime", false, "STANDING_TIME");
    }


    public ActivityStandingTimeDao(DaoConfig config) {
        super(config);
    }
    
    public ActivityStandingTimeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ACTIVITY_STANDING_TIME\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACTIVITY_NAME\" TEXT," + // 1: activityName
                "\"IMEI\" TEXT," + // 2: imei
                "\"STANDING_TIME\" INTEGER NOT NULL );"); // 3: standingTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTIVITY_STANDING_TIME\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ActivityStandingTime entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String activityName = entity.getActivityName();
        if (activityName != null) {
            stmt.bindString(2, activityName);
        }
 
        String imei = entity.getImei();
        if (imei != null) {
            stmt.bindString(3, imei);
        }
        stmt.bindLong(4, entity.getStandingTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ActivityStandingTime entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String activityName = entity.getActivityName();
        if (activityName != null) {
            stmt.bindString(2, activityName);
        }
 
        String imei = entity.getImei();
        if (imei != null) {
            stmt.bindString(3, imei);
        }
        stmt.bindLong(4, entity.getStandingTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ActivityStandingTime readEntity(Cursor cursor, int offset) {
        ActivityStandingTime entity = new ActivityStandingTime( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // activityName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // imei
            cursor.getLong(offset + 3) // standingTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ActivityStandingTime entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActivityName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImei(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStandingTime(cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ActivityStandingTime entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ActivityStandingTime entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ActivityStandingTime entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
