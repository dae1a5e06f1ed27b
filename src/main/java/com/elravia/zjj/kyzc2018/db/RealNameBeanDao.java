/*
 * Maps RealNameBean objects to rows of the SQLite table REAL_NAME_BEAN through greenDAO's
 * AbstractDao, keyed by a nullable Long id with thirteen nullable text columns. createTable and
 * dropTable manage the schema; the two bindValues overloads write each field into a prepared
 * statement at parameter index column + 1, and readKey and the two readEntity methods read them
 * back at cursor index offset + column. The order of the Properties ordinals, the CREATE TABLE
 * columns, the bind indexes and the cursor reads must match exactly, or values land in the wrong
 * column. After an insert, the SQLite row id is stored back into the entity as its id.
 */
package com.elravia.zjj.kyzc2018.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elravia.zjj.kyzc2018.bean.RealNameBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "REAL_NAME_BEAN".
*/
public class RealNameBeanDao extends AbstractDao<RealNameBean, Long> {

    /**
     * Table name used by the base class when it builds its SQL; it must equal the name in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "REAL_NAME_BEAN";

    /**
     * Properties of entity RealNameBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key in "_id"; every other property is a String stored as a
         * nullable TEXT column, with its ordinal equal to its column index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CoachNo = new Property(1, String.class, "coachNo", false, "COACH_NO");
        public final static Property FromStationNo = new Property(2, String.class, "fromStationNo", false, "FROM_STATION_NO");
        public final static Property FromStationTelecode = new Property(3, String.class, "fromStationTelecode", false, "FROM_STATION_TELECODE");
        public final static Property IdNumber = new Property(4, String.class, "idNumber", false, "ID_NUMBER");
        public final static Property IdType = new Property(5, String.class, "idType", false, "ID_TYPE");
        public final static Property PassengerName = new Property(6, String.class, "passengerName", false, "PASSENGER_NAME");
        public final static Property SeatNo = new Property(7, String.class, "seatNo", false, "SEAT_NO");
        public final static Property SeatTypeCode = new Property(8, String.class, "seatTypeCode", false, "SEAT_TYPE_CODE");
        public final static Property StartTrainDate = new Property(9, String.class, "startTrainDate", false, "START_TRAIN_DATE");
        public final static Property ToStationNo = new Property(10, String.class, "toStationNo", false, "TO_STATION_NO");
        public final static Property ToStationTelecode = new Property(11, String.class, "toStationTelecode", false, "TO_STATION_TELECODE");
        public final static Property TrainCode = new Property(12, String.class, "trainCode", false, "TRAIN_CODE");
        /**
         * Last ordinal is 13, so the table has fourteen columns and the bind indexes run from 1 to
         * 14.
         */
        public final static Property TrainNo = new Property(13, String.class, "trainNo", false, "TRAIN_NO");
    }


    public RealNameBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session-aware constructor; the plain one above passes no session to the base class.
     */
    public RealNameBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS, letting the call run on a database
        // that already holds the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite generate ids for rows inserted with a NULL id; no text column
        // has a NOT NULL constraint, so any field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"REAL_NAME_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COACH_NO\" TEXT," + // 1: coachNo
                "\"FROM_STATION_NO\" TEXT," + // 2: fromStationNo
                "\"FROM_STATION_TELECODE\" TEXT," + // 3: fromStationTelecode
                "\"ID_NUMBER\" TEXT," + // 4: idNumber
                "\"ID_TYPE\" TEXT," + // 5: idType
                "\"PASSENGER_NAME\" TEXT," + // 6: passengerName
                "\"SEAT_NO\" TEXT," + // 7: seatNo
                "\"SEAT_TYPE_CODE\" TEXT," + // 8: seatTypeCode
                "\"START_TRAIN_DATE\" TEXT," + // 9: startTrainDate
                "\"TO_STATION_NO\" TEXT," + // 10: toStationNo
                "\"TO_STATION_TELECODE\" TEXT," + // 11: toStationTelecode
                "\"TRAIN_CODE\" TEXT," + // 12: trainCode
                "\"TRAIN_NO\" TEXT);"); // 13: trainNo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REAL_NAME_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RealNameBean entity) {
        // Statements are reused, and null fields below are skipped instead of bound, so clearing
        // first resets every parameter to NULL; without it a field that is null now would keep the
        // previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, letting SQLite assign the key on insert.
            stmt.bindLong(1, id);
        }
 
        String coachNo = entity.getCoachNo();
        if (coachNo != null) {
            // Each nullable field is bound only when present; e.g. a null coachNo leaves parameter
            // 2 NULL after clearBindings.
            stmt.bindString(2, coachNo);
        }
 
        String fromStationNo = entity.getFromStationNo();
        if (fromStationNo != null) {
            stmt.bindString(3, fromStationNo);
        }
 
        String fromStationTelecode = entity.getFromStationTelecode();
        if (fromStationTelecode != null) {
            stmt.bindString(4, fromStationTelecode);
        }
 
        String idNumber = entity.getIdNumber();
        if (idNumber != null) {
            // Bind index is the property ordinal plus one: idNumber has ordinal 4 and is bound at
            // 5.
            stmt.bindString(5, idNumber);
        }
 
        String idType = entity.getIdType();
        if (idType != null) {
            stmt.bindString(6, idType);
        }
 
        String passengerName = entity.getPassengerName();
        if (passengerName != null) {
            stmt.bindString(7, passengerName);
        }
 
        String seatNo = entity.getSeatNo();
        if (seatNo != null) {
            stmt.bindString(8, seatNo);
        }
 
        String seatTypeCode = entity.getSeatTypeCode();
        if (seatTypeCode != null) {
            stmt.bindString(9, seatTypeCode);
        }
 
        String startTrainDate = entity.getStartTrainDate();
        if (startTrainDate != null) {
            stmt.bindString(10, startTrainDate);
        }
 
        String toStationNo = entity.getToStationNo();
        if (toStationNo != null) {
            stmt.bindString(11, toStationNo);
        }
 
        String toStationTelecode = entity.getToStationTelecode();
        if (toStationTelecode != null) {
            stmt.bindString(12, toStationTelecode);
        }
 
        String trainCode = entity.getTrainCode();
        if (trainCode != null) {
            stmt.bindString(13, trainCode);
        }
 
        String trainNo = entity.getTrainNo();
        if (trainNo != null) {
            // trainNo, ordinal 13, takes the final parameter 14, matching the fourteen columns of
            // the table.
            stmt.bindString(14, trainNo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RealNameBean entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; any column change
        // must be made in both overloads and in the reads below.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String coachNo = entity.getCoachNo();
        if (coachNo != null) {
            stmt.bindString(2, coachNo);
        }
 
        String fromStationNo = entity.getFromStationNo();
        if (fromStationNo != null) {
            stmt.bindString(3, fromStationNo);
        }
 
        String fromStationTelecode = entity.getFromStationTelecode();
        if (fromStationTelecode != null) {
            stmt.bindString(4, fromStationTelecode);
        }
 
        String idNumber = entity.getIdNumber();
        if (idNumber != null) {
            stmt.bindString(5, idNumber);
        }
 
        String idType = entity.getIdType();
        if (idType != null) {
            stmt.bindString(6, idType);
        }
 
        String passengerName = entity.getPassengerName();
        if (passengerName != null) {
            stmt.bindString(7, passengerName);
        }
 
        String seatNo = entity.getSeatNo();
        if (seatNo != null) {
            stmt.bindString(8, seatNo);
        }
 
        String seatTypeCode = entity.getSeatTypeCode();
        if (seatTypeCode != null) {
            stmt.bindString(9, seatTypeCode);
        }
 
        String startTrainDate = entity.getStartTrainDate();
        if (startTrainDate != null) {
            stmt.bindString(10, startTrainDate);
        }
 
        String toStationNo = entity.getToStationNo();
        if (toStationNo != null) {
            stmt.bindString(11, toStationNo);
        }
 
        String toStationTelecode = entity.getToStationTelecode();
        if (toStationTelecode != null) {
            stmt.bindString(12, toStationTelecode);
        }
 
        String trainCode = entity.getTrainCode();
        if (trainCode != null) {
            stmt.bindString(13, trainCode);
        }
 
        String trainNo = entity.getTrainNo();
        if (trainNo != null) {
            stmt.bindString(14, trainNo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from column offset + 0 so the entity's columns can start mid-row; a NULL
        // column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RealNameBean readEntity(Cursor cursor, int offset) {
        // Every column is nullable, so each one is tested with isNull before being read; e.g. with
        // offset 0 and NULL in column 6, passengerName becomes null.
        RealNameBean entity = new RealNameBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // coachNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fromStationNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fromStationTelecode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // idNumber
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // idType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // passengerName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // seatNo
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // seatTypeCode
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // startTrainDate
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // toStationNo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // toStationTelecode
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // trainCode
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // trainNo
        );
        // Arguments follow the constructor's parameter order, which must match the column order 0
        // to 13.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RealNameBean entity, int offset) {
        // Overwrites every field of an existing instance from the cursor, including fields whose
        // column is NULL, which become null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCoachNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFromStationNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFromStationTelecode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIdNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIdType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPassengerName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSeatNo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSeatTypeCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStartTrainDate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setToStationNo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setToStationTelecode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTrainCode(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTrainNo(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RealNameBean entity, long rowId) {
        // Copies the row id from the insert, e.g. 7, into the entity so later updates and deletes
        // match that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RealNameBean entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RealNameBean entity) {
        // An entity with a null id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update stored rows of this entity.
        return true;
    }
    
}
