/*
 * Maps MobClickEvent objects to and from rows of the MOB_CLICK_EVENT SQLite table for greenDAO's
 * AbstractDao, which runs inserts, loads and updates through the methods below. The Properties
 * ordinals fix one column order that bindValues, readKey and readEntity all share. On insert a
 * null id lets SQLite pick the _id, and updateKeyAfterInsert writes that row id back into the
 * entity.
 */
package com.elravia.zjj.kyzc2018.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elravia.zjj.kyzc2018.bean.MobClickEvent;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * <b>application:</b> MobClickEvent的DAO辅助类. 
 * <p>
 * <b>description:</b> 用于插入数据、数据查询等操作
 */  
public class MobClickEventDao extends AbstractDao<MobClickEvent, Long> {

    /**
     * createTable and dropTable spell this name inline, so a rename must change all three places.
     */
    public static final String TABLENAME = "MOB_CLICK_EVENT";

    /**
     * Properties of entity MobClickEvent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is read at cursor column offset + n and bound at statement index n + 1, so
         * Imei (ordinal 4) is bound at index 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EventId = new Property(1, String.class, "eventId", false, "EVENT_ID");
        public final static Property EventTime = new Property(2, String.class, "eventTime", false, "EVENT_TIME");
        public final static Property EventName = new Property(3, String.class, "eventName", false, "EVENT_NAME");
        public final static Property Imei = new Property(4, String.class, "imei", false, "IMEI");
    }


    public MobClickEventDao(DaoConfig config) {
        super(config);
    }
    
    public MobClickEventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true the call is a no-op on an existing table; with false it fails if the table
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MOB_CLICK_EVENT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EVENT_ID\" TEXT," + // 1: eventId
                "\"EVENT_TIME\" TEXT," + // 2: eventTime
                "\"EVENT_NAME\" TEXT," + // 3: eventName
                "\"IMEI\" TEXT);"); // 4: imei
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MOB_CLICK_EVENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MobClickEvent entity) {
        // The statement may be reused across entities, so clearing stops a null field from keeping
        // the previous entity's value; it stays unbound and is stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves index 1 unbound, so the AUTOINCREMENT primary key gets a new row id
        // from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindString(2, eventId);
        }
 
        String eventTime = entity.getEventTime();
        if (eventTime != null) {
            stmt.bindString(3, eventTime);
        }
 
        String eventName = entity.getEventName();
        if (eventName != null) {
            stmt.bindString(4, eventName);
        }
 
        String imei = entity.getImei();
        if (imei != null) {
            stmt.bindString(5, imei);
        }
    }

    /**
     * Must keep the same indexes and order as the DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MobClickEvent entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindString(2, eventId);
        }
 
        String eventTime = entity.getEventTime();
        if (eventTime != null) {
            stmt.bindString(3, eventTime);
        }
 
        String eventName = entity.getEventName();
        if (eventName != null) {
            stmt.bindString(4, eventName);
        }
 
        String imei = entity.getImei();
        if (imei != null) {
            stmt.bindString(5, imei);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    @Override
    public MobClickEvent readEntity(Cursor cursor, int offset) {
        // Reads five consecutive columns from offset, so with offset 3 id comes from column 3 and
        // imei from column 7.
        MobClickEvent entity = new MobClickEvent(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // eventId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // eventTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // eventName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // imei
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MobClickEvent entity, int offset) {
        // Overwrites every field of the given entity, setting it to null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEventTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEventName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImei(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MobClickEvent entity, long rowId) {
        // rowId is the _id SQLite assigned, so hasKey and getKey now see the entity as stored.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MobClickEvent entity) {
        // A null entity gives a null key, not an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MobClickEvent entity) {
        // A null id means the entity has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // The entity has a setter for each column, which updateKeyAfterInsert and the in-place
        // readEntity use.
        return true;
    }
    
}
