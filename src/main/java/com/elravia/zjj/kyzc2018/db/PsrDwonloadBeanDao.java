/*
 * Maps PsrDwonloadBean objects to rows of the SQLite table PSR_DWONLOAD_BEAN through greenDAO's
 * AbstractDao, keyed by a nullable Long id. createTable and dropTable manage the schema, the two
 * bindValues methods write an entity into a prepared statement by 1-based parameter index, and
 * readKey and the readEntity methods rebuild it from a cursor by 0-based column index plus an
 * offset. The column order in Properties, the CREATE TABLE text, the bind positions and the cursor
 * reads must all stay in the same five-column order. After an insert, the row id SQLite assigned
 * is copied back into the entity.
 */
package com.elravia.zjj.kyzc2018.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elravia.zjj.kyzc2018.bean.PsrDwonloadBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PSR_DWONLOAD_BEAN".
*/
public class PsrDwonloadBeanDao extends AbstractDao<PsrDwonloadBean, Long> {

    public static final String TABLENAME = "PSR_DWONLOAD_BEAN";

    /**
     * Properties of entity PsrDwonloadBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 must match cursor column offset + 0 and bind parameter 1; the true flag marks
         * it as the primary key stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CoachNo = new Property(1, String.class, "coachNo", false, "COACH_NO");
        /**
         * A primitive int, so the column is declared NOT NULL and the value is always bound, never
         * left null.
         */
        public final static Property DownloadState = new Property(2, int.class, "downloadState", false, "DOWNLOAD_STATE");
        public final static Property DownloadStation = new Property(3, String.class, "downloadStation", false, "DOWNLOAD_STATION");
        public final static Property DownloadTime = new Property(4, long.class, "downloadTime", false, "DOWNLOAD_TIME");
    }


    public PsrDwonloadBeanDao(DaoConfig config) {
        super(config);
    }
    
    public PsrDwonloadBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it can run
        // against a database that already has the table without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PSR_DWONLOAD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COACH_NO\" TEXT," + // 1: coachNo
                "\"DOWNLOAD_STATE\" INTEGER NOT NULL ," + // 2: downloadState
                "\"DOWNLOAD_STATION\" TEXT," + // 3: downloadStation
                "\"DOWNLOAD_TIME\" INTEGER NOT NULL );"); // 4: downloadTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PSR_DWONLOAD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PsrDwonloadBean entity) {
        // Statements are reused across entities and null fields are simply not bound, so clearing
        // first keeps a previous entity's value from leaking into a null column.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Left unbound when id is null, so the parameter stays NULL and SQLite's AUTOINCREMENT
            // assigns the next row id.
            stmt.bindLong(1, id);
        }
 
        String coachNo = entity.getCoachNo();
        if (coachNo != null) {
            stmt.bindString(2, coachNo);
        }
        // Primitive fields have no null case and are bound unconditionally.
        stmt.bindLong(3, entity.getDownloadState());
 
        String downloadStation = entity.getDownloadStation();
        if (downloadStation != null) {
            stmt.bindString(4, downloadStation);
        }
        stmt.bindLong(5, entity.getDownloadTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PsrDwonloadBean entity) {
        // Same binding as the DatabaseStatement overload, for Android's own SQLiteStatement; the
        // two must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String coachNo = entity.getCoachNo();
        if (coachNo != null) {
            stmt.bindString(2, coachNo);
        }
        stmt.bindLong(3, entity.getDownloadState());
 
        String downloadStation = entity.getDownloadStation();
        if (downloadStation != null) {
            stmt.bindString(4, downloadStation);
        }
        stmt.bindLong(5, entity.getDownloadTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns start mid-row, e.g. with offset 3 the id is read
        // from column 3; a NULL yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PsrDwonloadBean readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first; downloadState and downloadTime are read
        // directly because their columns are NOT NULL.
        PsrDwonloadBean entity = new PsrDwonloadBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // coachNo
            cursor.getInt(offset + 2), // downloadState
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // downloadStation
            cursor.getLong(offset + 4) // downloadTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PsrDwonloadBean entity, int offset) {
        // Refills an existing instance in place instead of allocating a new one, using the same
        // column order as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCoachNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDownloadState(cursor.getInt(offset + 2));
        entity.setDownloadStation(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDownloadTime(cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PsrDwonloadBean entity, long rowId) {
        // The row id from the insert, e.g. 42, becomes the entity's id so later updates and
        // deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PsrDwonloadBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PsrDwonloadBean entity) {
        // An entity without an id is treated as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows for this entity.
        return true;
    }
    
}
