package com.elravia.zjj.kyzc2018.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elravia.zjj.kyzc2018.bean.jjb.SuccStatistics;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SUCC_STATISTICS".
*/
public class SuccStatisticsDao extends AbstractDao<SuccStatistics, Long> {

    public static final String TABLENAME = "SUCC_STATISTICS";

    /**
     * Properties of entity SuccStatistics.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CoachNo = new Property(1, String.class, "coachNo", false, "COACH_NO");
        public final static Property DutyName = new Property(2, String.class, "dutyName", false, "DUTY_NAME");
        public final static Property DutyBoard = new Property(3, String.class, "dutyBoard", false, "DUTY_BOARD");
        public final static Property DutyArrive = new Property(4, String.class, "dutyArrive", false, "DUTY_ARRIVE");
        public final static Property DutyTime = new Property(5, String.class, "dutyTime", false, "DUTY_TIME");
    }


    public SuccStatisticsDao(DaoConfig config) {
        super(config);
    }
    
    public SuccStatisticsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SUCC_STATISTICS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COACH_NO\" TEXT," + // 1: coachNo
                "\"DUTY_NAME\" TEXT," + // 2: dutyName
                "\"DUTY_BOARD\" TEXT," + // 3: dutyBoard
                "\"DUTY_ARRIVE\" TEXT," + // 4: dutyArrive
                "\"DUTY_TIME\" TEXT);"); // 5: dutyTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUCC_STATISTICS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SuccStatistics entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String coachNo = entity.getCoachNo();
        if (coachNo != null) {
            stmt.bindString(2, coachNo);
        }
 
        String dutyName = entity.getDutyName();
        if (dutyName != null) {
            stmt.bindString(3, dutyName);
        }
 
        String dutyBoard = entity.getDutyBoard();
        if (dutyBoard != null) {
            stmt.bindString(4, dutyBoard);
        }
 
        String dutyArrive = entity.getDutyArrive();
        if (dutyArrive != null) {
            stmt.bindString(5, dutyArrive);
        }
 
        String dutyTime = entity.getDutyTime();
        if (dutyTime != null) {
            stmt.bindString(6, dutyTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SuccStatistics entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String coachNo = entity.getCoachNo();
        if (coachNo != null) {
            stmt.bindString(2, coachNo);
        }
 
        String dutyName = entity.getDutyName();
        if (dutyName != null) {
            stmt.bindString(3, dutyName);
        }
 
        String dutyBoard = entity.getDutyBoard();
        if (dutyBoard != null) {
            stmt.bindString(4, dutyBoard);
        }
 
        String dutyArrive = entity.getDutyArrive();
        if (dutyArrive != null) {
            stmt.bindString(5, dutyArrive);
        }
 
        String dutyTime = entity.getDutyTime();
        if (dutyTime != null) {
            stmt.bindString(6, dutyTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SuccStatistics readEntity(Cursor cursor, int offset) {
        SuccStatistics entity = new SuccStatistics( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // coachNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dutyName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dutyBoard
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // dutyArrive
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // dutyTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SuccStatistics entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCoachNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDutyName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDutyBoard(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDutyArrive(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDutyTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SuccStatistics entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SuccStatistics entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SuccStatistics entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
