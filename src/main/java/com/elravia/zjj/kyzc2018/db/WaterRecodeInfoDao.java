/*
 * Maps WaterRecodeInfo objects to rows of the WATER_RECODE_INFO SQLite table, keyed by a Long
 * auto-increment _id. Unlike the other table, the key is the last column: ordinal 8, bind slot 9
 * and cursor column offset + 8. The eight other fields are all stored as TEXT. The Properties
 * ordinals, the createTable column order, the bind slots and the cursor offsets must change
 * together. Insert and load pass through bindValues, updateKeyAfterInsert, readKey and readEntity
 * in the same way as any AbstractDao.
 */
package com.elravia.zjj.kyzc2018.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elravia.zjj.kyzc2018.bean.water.WaterRecodeInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WaterRecodeInfoDao extends AbstractDao<WaterRecodeInfo, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "WATER_RECODE_INFO";

    /**
     * The ordinal of each descriptor is its column position, starting with WaterStation at 0. Id
     * is the only primary key and sits at position 8.
     */
    public static class Properties {
        public final static Property WaterStation = new Property(0, String.class,
                "waterStation", false, "WATER_STATION");
        public final static Property CoachNo = new Property(1, String.class,
                "coachNo", false, "COACH_NO");
        public final static Property IsFillWater = new Property(2, String.class,
                "isFillWater", false, "IS_FILL_WATER");
        public final static Property BeforeWater = new Property(3, String.class,
                "beforeWater", false, "BEFORE_WATER");
        public final static Property AfterWater = new Property(4, String.class,
                "afterWater", false, "AFTER_WATER");
        public final static Property UserName = new Property(5, String.class,
                "userName", false, "USER_NAME");
        public final static Property TrainNo = new Property(6, String.class,
                "trainNo", false, "TRAIN_NO");
        public final static Property TrainDate = new Property(7, String.class,
                "trainDate", false, "TRAIN_DATE");
        public final static Property Id = new Property(8, Long.class,
                "id", true, "_id");
    }

    public WaterRecodeInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Session variant; the config-only constructor above leaves the DAO without a DaoSession.
     */
    public WaterRecodeInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        StringBuilder sql = new StringBuilder();
        // With ifNotExists true, an existing table is left unchanged; with false, execSQL fails if
        // the table is already there.
        sql.append("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "");
        sql.append("\"WATER_RECODE_INFO\" (");
        sql.append("\"WATER_STATION\" TEXT,"); // 0: waterStation
        sql.append("\"COACH_NO\" TEXT,"); // 1: coachNo
        sql.append("\"IS_FILL_WATER\" TEXT,"); // 2: isFillWater
        sql.append("\"BEFORE_WATER\" TEXT,"); // 3: beforeWater
        sql.append("\"AFTER_WATER\" TEXT,"); // 4: afterWater
        sql.append("\"USER_NAME\" TEXT,"); // 5: userName
        sql.append("\"TRAIN_NO\" TEXT,"); // 6: trainNo
        sql.append("\"TRAIN_DATE\" TEXT,"); // 7: trainDate
        // The key column comes last and closes the statement. A new field inserted before it would
        // shift _id to position 9, so readKey, both bindValues overloads and both readEntity
        // methods would all need the new index.
        sql.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 8: id
        db.execSQL(sql.toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WATER_RECODE_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WaterRecodeInfo entity) {
        // Clearing first ensures a null field stays NULL instead of keeping the previous entity's
        // value when the statement is reused.
        stmt.clearBindings();
 
        // String fields are bound only when non-null, each at its ordinal plus one. For example,
        // waterStation has ordinal 0 and goes to slot 1.
        String waterStation = entity.getWaterStation();
        if (waterStation != null) {
            stmt.bindString(1, waterStation);
        }
 
        String coachNo = entity.getCoachNo();
        if (coachNo != null) {
            stmt.bindString(2, coachNo);
        }
 
        String isFillWater = entity.getIsFillWater();
        if (isFillWater != null) {
            stmt.bindString(3, isFillWater);
        }
 
        String beforeWater = entity.getBeforeWater();
        if (beforeWater != null) {
            stmt.bindString(4, beforeWater);
        }
 
        String afterWater = entity.getAfterWater();
        if (afterWater != null) {
            stmt.bindString(5, afterWater);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(6, userName);
        }
 
        String trainNo = entity.getTrainNo();
        if (trainNo != null) {
            stmt.bindString(7, trainNo);
        }
 
        String trainDate = entity.getTrainDate();
        if (trainDate != null) {
            stmt.bindString(8, trainDate);
        }
 
        // The id goes to slot 9, after all eight text fields. If it is null, the slot stays NULL
        // and SQLite assigns the next auto-increment id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(9, id);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WaterRecodeInfo entity) {
        // Same binding as the DatabaseStatement overload, applied directly to an Android
        // SQLiteStatement. Slot numbers must stay identical in both.
        stmt.clearBindings();
 
        String waterStation = entity.getWaterStation();
        if (waterStation != null) {
            stmt.bindString(1, waterStation);
        }
 
        String coachNo = entity.getCoachNo();
        if (coachNo != null) {
            stmt.bindString(2, coachNo);
        }
 
        String isFillWater = entity.getIsFillWater();
        if (isFillWater != null) {
            stmt.bindString(3, isFillWater);
        }
 
        String beforeWater = entity.getBeforeWater();
        if (beforeWater != null) {
            stmt.bindString(4, beforeWater);
        }
 
        String afterWater = entity.getAfterWater();
        if (afterWater != null) {
            stmt.bindString(5, afterWater);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(6, userName);
        }
 
        String trainNo = entity.getTrainNo();
        if (trainNo != null) {
            stmt.bindString(7, trainNo);
        }
 
        String trainDate = entity.getTrainDate();
        if (trainDate != null) {
            stmt.bindString(8, trainDate);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(9, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from offset + 8, not offset + 0, because _id is the ninth column here.
        // Reading column 0 would return the WATER_STATION text.
        return cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8);
    }    

    /** @inheritdoc */
    @Override
    public WaterRecodeInfo readEntity(Cursor cursor, int offset) {
        // Arguments are positional and end with the id, matching the WaterRecodeInfo constructor
        // order, in which the id is the last parameter.
        WaterRecodeInfo entity = new WaterRecodeInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // waterStation
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // coachNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // isFillWater
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // beforeWater
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // afterWater
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // trainNo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // trainDate
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WaterRecodeInfo entity, int offset) {
        // Overwrites every field of an existing instance, including id, so NULL columns clear
        // values the object held before.
        entity.setWaterStation(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCoachNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsFillWater(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBeforeWater(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAfterWater(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTrainNo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTrainDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WaterRecodeInfo entity, long rowId) {
        // Stores the row id SQLite assigned on insert into the entity and also returns it as the
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WaterRecodeInfo entity) {
        // Null-safe: returns null for a null entity or an entity that has not been inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(WaterRecodeInfo entity) {
        // Dereferences the entity directly, so the caller must pass a non-null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class refresh existing instances through the setter-based readEntity.
        return true;
    }
    
}
