/*
 * Maps JjbFocusInfo objects to rows of an eight-column SQLite table through greenDAO. greenDAO
 * writes an entity's fields into statements with bindValues, builds or refreshes entities from
 * cursor rows with readEntity, and copies the new row id back with updateKeyAfterInsert. One
 * column order is shared by Properties, createTable, the cursor offsets and the bind indices, with
 * each bind index one more than the ordinal. _querySuccStatistics_JjbFocusInfos lists every row
 * with a given FID, using a compiled query that is built once and kept in a field.
 */
package com.elravia.zjj.kyzc2018.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elravia.zjj.kyzc2018.bean.jjb.JjbFocusInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "JJB_FOCUS_INFO".
*/
public class JjbFocusInfoDao extends AbstractDao<JjbFocusInfo, Long> {

    /**
     * createTable and dropTable quote this same name in their SQL.
     */
    public static final String TABLENAME = "JJB_FOCUS_INFO";

    /**
     * Properties of entity JjbFocusInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is a column position shared by all methods here. For example, FsSeatNo at 4
         * is bound at index 5 and read from offset+4. Adding or moving a property means updating
         * createTable, both bindValues overloads and both readEntity methods to match. Only Id is
         * flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Fid = new Property(1, Long.class, "fid", false, "FID");
        public final static Property FsType = new Property(2, String.class, "fsType", false, "FS_TYPE");
        public final static Property FsCoachNo = new Property(3, String.class, "fsCoachNo", false, "FS_COACH_NO");
        /**
         * Like every property after Fid, this is stored as TEXT and stays null when absent.
         */
        public final static Property FsSeatNo = new Property(4, String.class, "fsSeatNo", false, "FS_SEAT_NO");
        public final static Property FsBoardStation = new Property(5, String.class, "fsBoardStation", false, "FS_BOARD_STATION");
        public final static Property FsArriveStation = new Property(6, String.class, "fsArriveStation", false, "FS_ARRIVE_STATION");
        public final static Property FsName = new Property(7, String.class, "fsName", false, "FS_NAME");
    }

    /**
     * Created lazily by the relationship query and shared across calls and threads after that.
     */
    private Query<JjbFocusInfo> succStatistics_JjbFocusInfosQuery;

    public JjbFocusInfoDao(DaoConfig config) {
        // Used without a session; the second constructor also passes the DaoSession to greenDAO.
        super(config);
    }
    
    public JjbFocusInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here defines the positions that readEntity reads and bindValues writes.
        // An unbound _id lets SQLite assign one, and AUTOINCREMENT never reuses ids of deleted
        // rows.
        db.execSQL("CREATE TABLE " + constraint + "\"JJB_FOCUS_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FID\" INTEGER," + // 1: fid
                "\"FS_TYPE\" TEXT," + // 2: fsType
                "\"FS_COACH_NO\" TEXT," + // 3: fsCoachNo
                "\"FS_SEAT_NO\" TEXT," + // 4: fsSeatNo
                "\"FS_BOARD_STATION\" TEXT," + // 5: fsBoardStation
                "\"FS_ARRIVE_STATION\" TEXT," + // 6: fsArriveStation
                "\"FS_NAME\" TEXT);"); // 7: fsName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JJB_FOCUS_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JjbFocusInfo entity) {
        // The statement is reused for many entities, and null fields are left unbound. Clearing
        // first makes those fields NULL instead of keeping the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves index 1 unbound, so on insert SQLite picks the next _id. A non-null id
        // is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long fid = entity.getFid();
        if (fid != null) {
            stmt.bindLong(2, fid);
        }
 
        String fsType = entity.getFsType();
        if (fsType != null) {
            stmt.bindString(3, fsType);
        }
 
        String fsCoachNo = entity.getFsCoachNo();
        if (fsCoachNo != null) {
            stmt.bindString(4, fsCoachNo);
        }
 
        String fsSeatNo = entity.getFsSeatNo();
        if (fsSeatNo != null) {
            stmt.bindString(5, fsSeatNo);
        }
 
        String fsBoardStation = entity.getFsBoardStation();
        if (fsBoardStation != null) {
            stmt.bindString(6, fsBoardStation);
        }
 
        String fsArriveStation = entity.getFsArriveStation();
        if (fsArriveStation != null) {
            // Example: fsArriveStation "B" with fsName null binds index 7 to "B" and leaves index
            // 8 NULL.
            stmt.bindString(7, fsArriveStation);
        }
 
        String fsName = entity.getFsName();
        if (fsName != null) {
            stmt.bindString(8, fsName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JjbFocusInfo entity) {
        // Binds the same indices as the DatabaseStatement overload, but to Android's
        // SQLiteStatement; the two must be kept identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long fid = entity.getFid();
        if (fid != null) {
            stmt.bindLong(2, fid);
        }
 
        String fsType = entity.getFsType();
        if (fsType != null) {
            stmt.bindString(3, fsType);
        }
 
        String fsCoachNo = entity.getFsCoachNo();
        if (fsCoachNo != null) {
            stmt.bindString(4, fsCoachNo);
        }
 
        String fsSeatNo = entity.getFsSeatNo();
        if (fsSeatNo != null) {
            stmt.bindString(5, fsSeatNo);
        }
 
        String fsBoardStation = entity.getFsBoardStation();
        if (fsBoardStation != null) {
            stmt.bindString(6, fsBoardStation);
        }
 
        String fsArriveStation = entity.getFsArriveStation();
        if (fsArriveStation != null) {
            stmt.bindString(7, fsArriveStation);
        }
 
        String fsName = entity.getFsName();
        if (fsName != null) {
            stmt.bindString(8, fsName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so readKey works even when the entity
        // sits after other tables' columns in a joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public JjbFocusInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the constructor, whose arguments must follow the column
        // order. With offset 0, column 7 gives fsName. With offset 3, fsName is read from column
        // 10.
        JjbFocusInfo entity = new JjbFocusInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // fid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fsType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fsCoachNo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fsSeatNo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fsBoardStation
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fsArriveStation
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // fsName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, JjbFocusInfo entity, int offset) {
        // Refreshes an existing instance in place; any column that is NULL sets its field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFsType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFsCoachNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFsSeatNo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFsBoardStation(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFsArriveStation(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFsName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(JjbFocusInfo entity, long rowId) {
        // Writes the id SQLite assigned into the entity so it can later be updated or deleted by
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(JjbFocusInfo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JjbFocusInfo entity) {
        // entity must not be null here; a null id means the entity has never been given a key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true; this entity is changed in place through its setters, as
        // updateKeyAfterInsert and the second readEntity do.
        return true;
    }
    
    /** Internal query to resolve the "succStatistics_JjbFocusInfos" to-many relationship. */
    public List<JjbFocusInfo> _querySuccStatistics_JjbFocusInfos(Long fid) {
        // Synchronizing on the DAO stops two threads from both seeing null and building separate
        // queries.
        synchronized (this) {
            if (succStatistics_JjbFocusInfosQuery == null) {
                QueryBuilder<JjbFocusInfo> queryBuilder = queryBuilder();
                // The null passed to eq only reserves parameter 0; each call then sets the actual
                // fid.
                queryBuilder.where(Properties.Fid.eq(null));
                succStatistics_JjbFocusInfosQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own copy of the query, so one thread's fid cannot replace another's
        // before list runs.
        Query<JjbFocusInfo> query = succStatistics_JjbFocusInfosQuery.forCurrentThread();
        query.setParameter(0, fid);
        // Returns every matching row; the list is empty when no row has this FID.
        return query.list();
    }

}
