/*
 * Maps JjbHardPkeInfo objects to rows of an eight-column SQLite table through greenDAO. To store
 * an entity, greenDAO binds its fields with bindValues and then records the assigned row id with
 * updateKeyAfterInsert. To load one, it reads cursor columns at a given offset with readKey and
 * readEntity. Properties ordinals, createTable column order, cursor offsets and bind indices
 * (ordinal plus one) form a single contract that every method relies on.
 * _querySuccStatistics_JjbHardPkeInfos fetches all rows with a given HID through a lazily built,
 * cached query.
 */
package com.elravia.zjj.kyzc2018.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elravia.zjj.kyzc2018.bean.jjb.JjbHardPkeInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "JJB_HARD_PKE_INFO".
*/
public class JjbHardPkeInfoDao extends AbstractDao<JjbHardPkeInfo, Long> {

    /**
     * createTable and dropTable quote this same name in their SQL.
     */
    public static final String TABLENAME = "JJB_HARD_PKE_INFO";

    /**
     * Properties of entity JjbHardPkeInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals give the column position used throughout. HpCount at 5 is bound at index 6 and
         * read from offset+5. Id is the sole primary key and maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Hid = new Property(1, Long.class, "hid", false, "HID");
        public final static Property HpCoachNo = new Property(2, String.class, "hpCoachNo", false, "HP_COACH_NO");
        public final static Property HpSeatNo = new Property(3, String.class, "hpSeatNo", false, "HP_SEAT_NO");
        public final static Property HpArriveStation = new Property(4, String.class, "hpArriveStation", false, "HP_ARRIVE_STATION");
        /**
         * HpCount holds its value as a String, so the column is TEXT.
         */
        public final static Property HpCount = new Property(5, String.class, "hpCount", false, "HP_COUNT");
        public final static Property HpPackageType = new Property(6, String.class, "hpPackageType", false, "HP_PACKAGE_TYPE");
        public final static Property HpRecycleSituation = new Property(7, String.class, "hpRecycleSituation", false, "HP_RECYCLE_SITUATION");
    }

    /**
     * Starts null; the relationship query builds it on the first call and reuses it afterwards.
     */
    private Query<JjbHardPkeInfo> succStatistics_JjbHardPkeInfosQuery;

    public JjbHardPkeInfoDao(DaoConfig config) {
        // Used without a session; the second constructor also passes the DaoSession to greenDAO.
        super(config);
    }
    
    public JjbHardPkeInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every field other than the two ids is a TEXT column. Sorting or comparing HP_COUNT
        // therefore compares strings, so "10" sorts before "9". An unbound _id is assigned by
        // SQLite, and AUTOINCREMENT keeps deleted ids from coming back.
        db.execSQL("CREATE TABLE " + constraint + "\"JJB_HARD_PKE_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HID\" INTEGER," + // 1: hid
                "\"HP_COACH_NO\" TEXT," + // 2: hpCoachNo
                "\"HP_SEAT_NO\" TEXT," + // 3: hpSeatNo
                "\"HP_ARRIVE_STATION\" TEXT," + // 4: hpArriveStation
                "\"HP_COUNT\" TEXT," + // 5: hpCount
                "\"HP_PACKAGE_TYPE\" TEXT," + // 6: hpPackageType
                "\"HP_RECYCLE_SITUATION\" TEXT);"); // 7: hpRecycleSituation
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JJB_HARD_PKE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JjbHardPkeInfo entity) {
        // Removes bindings from the entity last bound to this statement. Without this, a null
        // field here, which is skipped below, would inherit that entity's value instead of being
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Binding an id makes the statement use it; leaving it unbound lets SQLite choose the
            // next _id.
            stmt.bindLong(1, id);
        }
 
        Long hid = entity.getHid();
        if (hid != null) {
            stmt.bindLong(2, hid);
        }
 
        String hpCoachNo = entity.getHpCoachNo();
        if (hpCoachNo != null) {
            stmt.bindString(3, hpCoachNo);
        }
 
        String hpSeatNo = entity.getHpSeatNo();
        if (hpSeatNo != null) {
            stmt.bindString(4, hpSeatNo);
        }
 
        String hpArriveStation = entity.getHpArriveStation();
        if (hpArriveStation != null) {
            stmt.bindString(5, hpArriveStation);
        }
 
        String hpCount = entity.getHpCount();
        if (hpCount != null) {
            // Example: hpCount "3" binds index 6 to "3", while a null hpCount leaves that index
            // NULL.
            stmt.bindString(6, hpCount);
        }
 
        String hpPackageType = entity.getHpPackageType();
        if (hpPackageType != null) {
            stmt.bindString(7, hpPackageType);
        }
 
        String hpRecycleSituation = entity.getHpRecycleSituation();
        if (hpRecycleSituation != null) {
            stmt.bindString(8, hpRecycleSituation);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JjbHardPkeInfo entity) {
        // Binds the same values as the DatabaseStatement overload, but to Android's
        // SQLiteStatement; keep both in step when columns change.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long hid = entity.getHid();
        if (hid != null) {
            stmt.bindLong(2, hid);
        }
 
        String hpCoachNo = entity.getHpCoachNo();
        if (hpCoachNo != null) {
            stmt.bindString(3, hpCoachNo);
        }
 
        String hpSeatNo = entity.getHpSeatNo();
        if (hpSeatNo != null) {
            stmt.bindString(4, hpSeatNo);
        }
 
        String hpArriveStation = entity.getHpArriveStation();
        if (hpArriveStation != null) {
            stmt.bindString(5, hpArriveStation);
        }
 
        String hpCount = entity.getHpCount();
        if (hpCount != null) {
            stmt.bindString(6, hpCount);
        }
 
        String hpPackageType = entity.getHpPackageType();
        if (hpPackageType != null) {
            stmt.bindString(7, hpPackageType);
        }
 
        String hpRecycleSituation = entity.getHpRecycleSituation();
        if (hpRecycleSituation != null) {
            stmt.bindString(8, hpRecycleSituation);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this entity start anywhere in a row. With offset 8, the key comes from
        // column 8.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public JjbHardPkeInfo readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order. For example, with offset 0,
        // hpRecycleSituation comes from column 7, and NULL columns become null fields.
        JjbHardPkeInfo entity = new JjbHardPkeInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // hid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // hpCoachNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // hpSeatNo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // hpArriveStation
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // hpCount
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // hpPackageType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // hpRecycleSituation
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, JjbHardPkeInfo entity, int offset) {
        // Reloads all eight fields of an existing instance, so values changed in memory but not
        // saved are lost.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setHpCoachNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHpSeatNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHpArriveStation(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHpCount(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHpPackageType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHpRecycleSituation(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(JjbHardPkeInfo entity, long rowId) {
        // Stores the id SQLite assigned on insert, which later updates and deletes use to locate
        // the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(JjbHardPkeInfo entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JjbHardPkeInfo entity) {
        // entity must be non-null; false means no id has been assigned yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true; updateKeyAfterInsert and the in-place readEntity rely on changing the
        // entity through its setters.
        return true;
    }
    
    /** Internal query to resolve the "succStatistics_JjbHardPkeInfos" to-many relationship. */
    public List<JjbHardPkeInfo> _querySuccStatistics_JjbHardPkeInfos(Long hid) {
        // Locking the DAO makes the check and the build atomic, so only one query object is ever
        // stored.
        synchronized (this) {
            if (succStatistics_JjbHardPkeInfosQuery == null) {
                QueryBuilder<JjbHardPkeInfo> queryBuilder = queryBuilder();
                // eq(null) creates parameter 0 as a slot; the hid passed to each call replaces it.
                queryBuilder.where(Properties.Hid.eq(null));
                succStatistics_JjbHardPkeInfosQuery = queryBuilder.build();
            }
        }
        // The per-thread copy isolates the parameter, so concurrent callers with different hid
        // values do not overwrite each other.
        Query<JjbHardPkeInfo> query = succStatistics_JjbHardPkeInfosQuery.forCurrentThread();
        query.setParameter(0, hid);
        // Runs the query and returns all rows whose HID matches; if none match, the list is empty.
        return query.list();
    }

}
