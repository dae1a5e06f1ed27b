/*
 * Maps PassInfoBean objects to and from rows of the 28-column PASS_INFO_BEAN SQLite table for
 * greenDAO's AbstractDao, which drives inserts, loads and updates through the methods below. The
 * Properties ordinals set one column order that createTable, both bindValues overloads, readKey
 * and both readEntity methods must follow exactly. The key and six String fields may be null and
 * are stored as nullable TEXT. The 21 int counters are primitives, stored as INTEGER NOT NULL, and
 * are always bound and read with no null handling. On insert a null id lets SQLite assign _id, and
 * updateKeyAfterInsert copies that row id back into the entity.
 */
package com.elravia.zjj.kyzc2018.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elravia.zjj.kyzc2018.bean.PassInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * <b>application:</b> PassInfoBean的DAO辅助类. 
 * <p>
 * <b>description:</b> 用于插入数据、数据查询等操作
 */
public class PassInfoBeanDao extends AbstractDao<PassInfoBean, Long> {

    /**
     * createTable and dropTable repeat this name inline, so renaming the table means editing all
     * three.
     */
    public static final String TABLENAME = "PASS_INFO_BEAN";

    /**
     * Properties of entity PassInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries its ordinal, Java type, field name, primary-key flag and column
         * name. Ordinal n is read from cursor column offset + n and bound at statement index n +
         * 1, so StationTelecode (ordinal 6) is bound at index 7 and read at offset + 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TrainDate = new Property(1, String.class, "trainDate", false, "TRAIN_DATE");
        public final static Property StartTraindate = new Property(2, String.class, "startTraindate", false, "START_TRAINDATE");
        public final static Property TrainCode = new Property(3, String.class, "trainCode", false, "TRAIN_CODE");
        public final static Property StationName = new Property(4, String.class, "stationName", false, "STATION_NAME");
        public final static Property StationNo = new Property(5, String.class, "stationNo", false, "STATION_NO");
        public final static Property StationTelecode = new Property(6, String.class, "stationTelecode", false, "STATION_TELECODE");
        /**
         * Ordinals 7 to 27 are int fields, so unlike ordinals 1 to 6 they always hold a value and
         * map to NOT NULL columns.
         */
        public final static Property Yz_count = new Property(7, int.class, "yz_count", false, "YZ_COUNT");
        public final static Property Rz_count = new Property(8, int.class, "rz_count", false, "RZ_COUNT");
        public final static Property Wz_count = new Property(9, int.class, "wz_count", false, "WZ_COUNT");
        public final static Property Yw_count = new Property(10, int.class, "yw_count", false, "YW_COUNT");
        public final static Property Rw_count = new Property(11, int.class, "rw_count", false, "RW_COUNT");
        public final static Property By_count = new Property(12, int.class, "by_count", false, "BY_COUNT");
        public final static Property Gr_count = new Property(13, int.class, "gr_count", false, "GR_COUNT");
        public final static Property Mp_wp = new Property(14, int.class, "mp_wp", false, "MP_WP");
        public final static Property Mp_other = new Property(15, int.class, "mp_other", false, "MP_OTHER");
        public final static Property Relay_count = new Property(16, int.class, "relay_count", false, "RELAY_COUNT");
        public final static Property Left_yz_count = new Property(17, int.class, "left_yz_count", false, "LEFT_YZ_COUNT");
        public final static Property Left_rz_count = new Property(18, int.class, "left_rz_count", false, "LEFT_RZ_COUNT");
        public final static Property Left_yw_count = new Property(19, int.class, "left_yw_count", false, "LEFT_YW_COUNT");
        public final static Property Left_rw_count = new Property(20, int.class, "left_rw_count", false, "LEFT_RW_COUNT");
        public final static Property Sw_count = new Property(21, int.class, "sw_count", false, "SW_COUNT");
        public final static Property Gg_count = new Property(22, int.class, "gg_count", false, "GG_COUNT");
        public final static Property Ydb_count = new Property(23, int.class, "ydb_count", false, "YDB_COUNT");
        public final static Property Left_sw_count = new Property(24, int.class, "left_sw_count", false, "LEFT_SW_COUNT");
        public final static Property Left_gg_count = new Property(25, int.class, "left_gg_count", false, "LEFT_GG_COUNT");
        public final static Property Left_ydb_count = new Property(26, int.class, "left_ydb_count", false, "LEFT_YDB_COUNT");
        /**
         * Schj is the last ordinal, so there are 28 columns in all, bound at indexes 1 to 28 and
         * read from offset through offset + 27.
         */
        public final static Property Schj = new Property(27, int.class, "schj", false, "SCHJ");
    }

    public PassInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public PassInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, calling this on an existing table does nothing; with false the CREATE fails
        // if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key and the six TEXT columns accept NULL. From YZ_COUNT on every column is INTEGER
        // NOT NULL, matching the int fields, so these must be bound on every insert or the
        // constraint rejects the row.
        db.execSQL("CREATE TABLE " + constraint + "\"PASS_INFO_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TRAIN_DATE\" TEXT," + // 1: trainDate
                "\"START_TRAINDATE\" TEXT," + // 2: startTraindate
                "\"TRAIN_CODE\" TEXT," + // 3: trainCode
                "\"STATION_NAME\" TEXT," + // 4: stationName
                "\"STATION_NO\" TEXT," + // 5: stationNo
                "\"STATION_TELECODE\" TEXT," + // 6: stationTelecode
                "\"YZ_COUNT\" INTEGER NOT NULL ," + // 7: yz_count
                "\"RZ_COUNT\" INTEGER NOT NULL ," + // 8: rz_count
                "\"WZ_COUNT\" INTEGER NOT NULL ," + // 9: wz_count
                "\"YW_COUNT\" INTEGER NOT NULL ," + // 10: yw_count
                "\"RW_COUNT\" INTEGER NOT NULL ," + // 11: rw_count
                "\"BY_COUNT\" INTEGER NOT NULL ," + // 12: by_count
                "\"GR_COUNT\" INTEGER NOT NULL ," + // 13: gr_count
                "\"MP_WP\" INTEGER NOT NULL ," + // 14: mp_wp
                "\"MP_OTHER\" INTEGER NOT NULL ," + // 15: mp_other
                "\"RELAY_COUNT\" INTEGER NOT NULL ," + // 16: relay_count
                "\"LEFT_YZ_COUNT\" INTEGER NOT NULL ," + // 17: left_yz_count
                "\"LEFT_RZ_COUNT\" INTEGER NOT NULL ," + // 18: left_rz_count
                "\"LEFT_YW_COUNT\" INTEGER NOT NULL ," + // 19: left_yw_count
                "\"LEFT_RW_COUNT\" INTEGER NOT NULL ," + // 20: left_rw_count
                "\"SW_COUNT\" INTEGER NOT NULL ," + // 21: sw_count
                "\"GG_COUNT\" INTEGER NOT NULL ," + // 22: gg_count
                "\"YDB_COUNT\" INTEGER NOT NULL ," + // 23: ydb_count
                "\"LEFT_SW_COUNT\" INTEGER NOT NULL ," + // 24: left_sw_count
                "\"LEFT_GG_COUNT\" INTEGER NOT NULL ," + // 25: left_gg_count
                "\"LEFT_YDB_COUNT\" INTEGER NOT NULL ," + // 26: left_ydb_count
                "\"SCHJ\" INTEGER NOT NULL );"); // 27: schj
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With false, dropping a table that does not exist fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PASS_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PassInfoBean entity) {
        // A statement can be reused for several entities, so clearing first keeps a null String
        // field from carrying over the value bound for the previous entity; left unbound, it is
        // written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves index 1 unbound, so the INTEGER PRIMARY KEY AUTOINCREMENT column takes
        // a new row id from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String trainDate = entity.getTrainDate();
        // Each String field is bound only when non-null, which keeps nulls as SQL NULL in the
        // nullable TEXT columns.
        if (trainDate != null) {
            stmt.bindString(2, trainDate);
        }
 
        String startTraindate = entity.getStartTraindate();
        if (startTraindate != null) {
            stmt.bindString(3, startTraindate);
        }
 
        String trainCode = entity.getTrainCode();
        if (trainCode != null) {
            stmt.bindString(4, trainCode);
        }
 
        String stationName = entity.getStationName();
        if (stationName != null) {
            stmt.bindString(5, stationName);
        }
 
        String stationNo = entity.getStationNo();
        if (stationNo != null) {
            stmt.bindString(6, stationNo);
        }
 
        String stationTelecode = entity.getStationTelecode();
        if (stationTelecode != null) {
            stmt.bindString(7, stationTelecode);
        }
        // The counters are bound with no null check because an int always has a value. Each widens
        // to long for bindLong at index ordinal + 1, e.g. yz_count (ordinal 7) at 8 and
        // left_yz_count (ordinal 17) at 18.
        stmt.bindLong(8, entity.getYz_count());
        stmt.bindLong(9, entity.getRz_count());
        stmt.bindLong(10, entity.getWz_count());
        stmt.bindLong(11, entity.getYw_count());
        stmt.bindLong(12, entity.getRw_count());
        stmt.bindLong(13, entity.getBy_count());
        stmt.bindLong(14, entity.getGr_count());
        stmt.bindLong(15, entity.getMp_wp());
        stmt.bindLong(16, entity.getMp_other());
        stmt.bindLong(17, entity.getRelay_count());
        stmt.bindLong(18, entity.getLeft_yz_count());
        stmt.bindLong(19, entity.getLeft_rz_count());
        stmt.bindLong(20, entity.getLeft_yw_count());
        stmt.bindLong(21, entity.getLeft_rw_count());
        stmt.bindLong(22, entity.getSw_count());
        stmt.bindLong(23, entity.getGg_count());
        stmt.bindLong(24, entity.getYdb_count());
        stmt.bindLong(25, entity.getLeft_sw_count());
        stmt.bindLong(26, entity.getLeft_gg_count());
        stmt.bindLong(27, entity.getLeft_ydb_count());
        // Index 28 is the last placeholder. A new column needs a property, a CREATE entry, a bind
        // at index 29 in both overloads and a read at offset + 28 in both readEntity methods.
        stmt.bindLong(28, entity.getSchj());
    }

    /**
     * Same bindings for Android's SQLiteStatement; the indexes and order must match the
     * DatabaseStatement overload one for one, or the two insert paths would write different
     * columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PassInfoBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String trainDate = entity.getTrainDate();
        if (trainDate != null) {
            stmt.bindString(2, trainDate);
        }
 
        String startTraindate = entity.getStartTraindate();
        if (startTraindate != null) {
            stmt.bindString(3, startTraindate);
        }
 
        String trainCode = entity.getTrainCode();
        if (trainCode != null) {
            stmt.bindString(4, trainCode);
        }
 
        String stationName = entity.getStationName();
        if (stationName != null) {
            stmt.bindString(5, stationName);
        }
 
        String stationNo = entity.getStationNo();
        if (stationNo != null) {
            stmt.bindString(6, stationNo);
        }
 
        String stationTelecode = entity.getStationTelecode();
        if (stationTelecode != null) {
            stmt.bindString(7, stationTelecode);
        }
        // Counters again bound unconditionally at ordinal + 1, as in the other overload.
        stmt.bindLong(8, entity.getYz_count());
        stmt.bindLong(9, entity.getRz_count());
        stmt.bindLong(10, entity.getWz_count());
        stmt.bindLong(11, entity.getYw_count());
        stmt.bindLong(12, entity.getRw_count());
        stmt.bindLong(13, entity.getBy_count());
        stmt.bindLong(14, entity.getGr_count());
        stmt.bindLong(15, entity.getMp_wp());
        stmt.bindLong(16, entity.getMp_other());
        stmt.bindLong(17, entity.getRelay_count());
        stmt.bindLong(18, entity.getLeft_yz_count());
        stmt.bindLong(19, entity.getLeft_rz_count());
        stmt.bindLong(20, entity.getLeft_yw_count());
        stmt.bindLong(21, entity.getLeft_rw_count());
        stmt.bindLong(22, entity.getSw_count());
        stmt.bindLong(23, entity.getGg_count());
        stmt.bindLong(24, entity.getYdb_count());
        stmt.bindLong(25, entity.getLeft_sw_count());
        stmt.bindLong(26, entity.getLeft_gg_count());
        stmt.bindLong(27, entity.getLeft_ydb_count());
        stmt.bindLong(28, entity.getSchj());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at offset + 0, matching Id's ordinal; a NULL key column yields null rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    @Override
    public PassInfoBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 28 consecutive columns starting at offset. With offset 2, for
        // example, id comes from column 2, yz_count from 9 and schj from 29. The String columns
        // are guarded by isNull, but the counters are read straight with getInt because their
        // columns are NOT NULL.
        PassInfoBean entity = new PassInfoBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // trainDate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // startTraindate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // trainCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // stationName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // stationNo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // stationTelecode
            cursor.getInt(offset + 7), // yz_count
            cursor.getInt(offset + 8), // rz_count
            cursor.getInt(offset + 9), // wz_count
            cursor.getInt(offset + 10), // yw_count
            cursor.getInt(offset + 11), // rw_count
            cursor.getInt(offset + 12), // by_count
            cursor.getInt(offset + 13), // gr_count
            cursor.getInt(offset + 14), // mp_wp
            cursor.getInt(offset + 15), // mp_other
            cursor.getInt(offset + 16), // relay_count
            cursor.getInt(offset + 17), // left_yz_count
            cursor.getInt(offset + 18), // left_rz_count
            cursor.getInt(offset + 19), // left_yw_count
            cursor.getInt(offset + 20), // left_rw_count
            cursor.getInt(offset + 21), // sw_count
            cursor.getInt(offset + 22), // gg_count
            cursor.getInt(offset + 23), // ydb_count
            cursor.getInt(offset + 24), // left_sw_count
            cursor.getInt(offset + 25), // left_gg_count
            cursor.getInt(offset + 26), // left_ydb_count
            cursor.getInt(offset + 27) // schj
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PassInfoBean entity, int offset) {
        // Overwrites every field of the given entity in the same column order as the constructor
        // form. The key and String fields become null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTrainDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartTraindate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTrainCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStationName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStationNo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStationTelecode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Counters are read without isNull checks, relying on the NOT NULL constraint on these
        // columns.
        entity.setYz_count(cursor.getInt(offset + 7));
        entity.setRz_count(cursor.getInt(offset + 8));
        entity.setWz_count(cursor.getInt(offset + 9));
        entity.setYw_count(cursor.getInt(offset + 10));
        entity.setRw_count(cursor.getInt(offset + 11));
        entity.setBy_count(cursor.getInt(offset + 12));
        entity.setGr_count(cursor.getInt(offset + 13));
        entity.setMp_wp(cursor.getInt(offset + 14));
        entity.setMp_other(cursor.getInt(offset + 15));
        entity.setRelay_count(cursor.getInt(offset + 16));
        entity.setLeft_yz_count(cursor.getInt(offset + 17));
        entity.setLeft_rz_count(cursor.getInt(offset + 18));
        entity.setLeft_yw_count(cursor.getInt(offset + 19));
        entity.setLeft_rw_count(cursor.getInt(offset + 20));
        entity.setSw_count(cursor.getInt(offset + 21));
        entity.setGg_count(cursor.getInt(offset + 22));
        entity.setYdb_count(cursor.getInt(offset + 23));
        entity.setLeft_sw_count(cursor.getInt(offset + 24));
        entity.setLeft_gg_count(cursor.getInt(offset + 25));
        entity.setLeft_ydb_count(cursor.getInt(offset + 26));
        entity.setSchj(cursor.getInt(offset + 27));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PassInfoBean entity, long rowId) {
        // rowId is the _id SQLite assigned to the new row. Storing it lets later hasKey and getKey
        // calls treat the entity as saved.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PassInfoBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PassInfoBean entity) {
        // A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // The entity has setters for every column, which updateKeyAfterInsert and the in-place
        // readEntity use to change an existing object.
        return true;
    }
    
}
