/*
 * Maps TrainSeatBean objects to rows of the TRAIN_SEAT_BEAN SQLite table for greenDAO, keyed by an
 * auto-incremented Long id. The Properties ordinals fix one column order that createTable, both
 * bindValues overloads and both readEntity methods follow: column i is bound at statement position
 * i+1 and read at cursor index offset+i. Six columns are text or the id and may be NULL, while the
 * two flags are stored as non-null 0/1 integers. After an insert the base class passes the new row
 * id to updateKeyAfterInsert, which copies it into the entity so later getKey calls return it.
 */
package com.elravia.zjj.kyzc2018.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elravia.zjj.kyzc2018.bean.TrainSeatBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TRAIN_SEAT_BEAN".
*/
public class TrainSeatBeanDao extends AbstractDao<TrainSeatBean, Long> {

    public static final String TABLENAME = "TRAIN_SEAT_BEAN";

    /**
     * Properties of entity TrainSeatBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id passes true as the primary-key flag, the fourth argument. It maps to the column
         * "_id", not ID, and the ordinals 0 to 7 must equal the column positions in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CoachNo = new Property(1, String.class, "coachNo", false, "COACH_NO");
        public final static Property SeatNo = new Property(2, String.class, "seatNo", false, "SEAT_NO");
        public final static Property SeatType = new Property(3, String.class, "seatType", false, "SEAT_TYPE");
        public final static Property StartTraindate = new Property(4, String.class, "startTraindate", false, "START_TRAINDATE");
        public final static Property TrainNo = new Property(5, String.class, "trainNo", false, "TRAIN_NO");
        /**
         * The two boolean properties use the primitive type, so they cannot be null. This matches
         * their NOT NULL columns and the unconditional binds at positions 7 and 8.
         */
        public final static Property IsCheck = new Property(6, boolean.class, "isCheck", false, "IS_CHECK");
        public final static Property IsCustom = new Property(7, boolean.class, "isCustom", false, "IS_CUSTOM");
    }


    public TrainSeatBeanDao(DaoConfig config) {
        super(config);
    }
    
    public TrainSeatBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "TRAIN_SEAT_BEAN",
        // so calling this on an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT lets SQLite choose the id when position 1 is left unbound, and it stops
        // SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"TRAIN_SEAT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COACH_NO\" TEXT," + // 1: coachNo
                "\"SEAT_NO\" TEXT," + // 2: seatNo
                "\"SEAT_TYPE\" TEXT," + // 3: seatType
                "\"START_TRAINDATE\" TEXT," + // 4: startTraindate
                "\"TRAIN_NO\" TEXT," + // 5: trainNo
                "\"IS_CHECK\" INTEGER NOT NULL ," + // 6: isCheck
                "\"IS_CUSTOM\" INTEGER NOT NULL );"); // 7: isCustom
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the IF EXISTS clause lets dropping an absent table pass without an
        // SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRAIN_SEAT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TrainSeatBean entity) {
        // Clearing first matters when a compiled statement is reused. Null fields are skipped
        // below, so without this step they would keep the previous entity's values instead of
        // being stored as NULL.
        stmt.clearBindings();
 
        // A null id leaves position 1 unbound, so on insert SQLite generates the key. An id that
        // is set is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String coachNo = entity.getCoachNo();
        if (coachNo != null) {
            stmt.bindString(2, coachNo);
        }
 
        String seatNo = entity.getSeatNo();
        if (seatNo != null) {
            stmt.bindString(3, seatNo);
        }
 
        String seatType = entity.getSeatType();
        if (seatType != null) {
            stmt.bindString(4, seatType);
        }
 
        String startTraindate = entity.getStartTraindate();
        if (startTraindate != null) {
            stmt.bindString(5, startTraindate);
        }
 
        String trainNo = entity.getTrainNo();
        if (trainNo != null) {
            stmt.bindString(6, trainNo);
        }
        // Booleans are stored as 1 or 0. For example, isCheck true binds 1L at position 7, the
        // column of ordinal 6.
        stmt.bindLong(7, entity.getIsCheck() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsCustom() ? 1L: 0L);
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but on Android's SQLiteStatement.
     * Both overloads must keep identical positions, or rows written through the two paths would
     * differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TrainSeatBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String coachNo = entity.getCoachNo();
        if (coachNo != null) {
            stmt.bindString(2, coachNo);
        }
 
        String seatNo = entity.getSeatNo();
        if (seatNo != null) {
            stmt.bindString(3, seatNo);
        }
 
        String seatType = entity.getSeatType();
        if (seatType != null) {
            stmt.bindString(4, seatType);
        }
 
        String startTraindate = entity.getStartTraindate();
        if (startTraindate != null) {
            stmt.bindString(5, startTraindate);
        }
 
        String trainNo = entity.getTrainNo();
        if (trainNo != null) {
            stmt.bindString(6, trainNo);
        }
        stmt.bindLong(7, entity.getIsCheck() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsCustom() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it is read at offset + 0. A NULL there
        // gives a null key instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TrainSeatBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the eight-argument constructor, whose argument order must
        // match the column order. With offset 3, for example, seatType (ordinal 3) is read from
        // cursor index 6.
        TrainSeatBean entity = new TrainSeatBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // coachNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // seatNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // seatType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // startTraindate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // trainNo
            cursor.getShort(offset + 6) != 0, // isCheck
            cursor.getShort(offset + 7) != 0 // isCustom
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TrainSeatBean entity, int offset) {
        // Fills an existing entity instead of creating one. It reads the same columns at the same
        // offsets as the constructor form and overwrites all eight fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCoachNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSeatNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSeatType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStartTraindate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTrainNo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
        entity.setIsCheck(cursor.getShort(offset + 6) != 0);
        entity.setIsCustom(cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TrainSeatBean entity, long rowId) {
        // rowId comes from the insert. Because _id is an INTEGER PRIMARY KEY, rowId equals the id
        // column, so after this the entity carries its stored key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TrainSeatBean entity) {
        // A null entity gives a null key here. hasKey below calls getId on its argument directly,
        // so it needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TrainSeatBean entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
