/*
 * Maps TransferServiceBean objects to the TRANSFER_SERVICE_BEAN table for greenDAO. The table has
 * ten text columns that may be NULL and no primary key, hence the Void key type. The Properties
 * ordinals 0 to 9 fix the column order shared by createTable, both bindValues overloads and both
 * readEntity methods: column i is bound at statement position i+1 and read at cursor index
 * offset+i. With no key column, readKey, getKey and updateKeyAfterInsert return null and hasKey
 * returns false, so the row id SQLite assigns on insert is never copied into the entity.
 */
package com.elravia.zjj.kyzc2018.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elravia.zjj.kyzc2018.bean.TransferServiceBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TRANSFER_SERVICE_BEAN".
*/
public class TransferServiceBeanDao extends AbstractDao<TransferServiceBean, Void> {

    public static final String TABLENAME = "TRANSFER_SERVICE_BEAN";

    /**
     * Properties of entity TransferServiceBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Every property passes false as the primary-key flag, so none of the ten columns
         * identifies a row. The table still has SQLite's hidden rowid, but no property maps to it.
         */
        public final static Property PassengerName = new Property(0, String.class, "passengerName", false, "PASSENGER_NAME");
        public final static Property SalesChannels = new Property(1, String.class, "salesChannels", false, "SALES_CHANNELS");
        public final static Property CoachNo = new Property(2, String.class, "coachNo", false, "COACH_NO");
        public final static Property ToStationCode = new Property(3, String.class, "toStationCode", false, "TO_STATION_CODE");
        public final static Property IdcardNo = new Property(4, String.class, "idcardNo", false, "IDCARD_NO");
        public final static Property TrainCode = new Property(5, String.class, "trainCode", false, "TRAIN_CODE");
        public final static Property SeatTypeCode = new Property(6, String.class, "seatTypeCode", false, "SEAT_TYPE_CODE");
        public final static Property ToStationName = new Property(7, String.class, "toStationName", false, "TO_STATION_NAME");
        public final static Property TrainDate = new Property(8, String.class, "trainDate", false, "TRAIN_DATE");
        public final static Property SeatNo = new Property(9, String.class, "seatNo", false, "SEAT_NO");
    }


    public TransferServiceBeanDao(DaoConfig config) {
        super(config);
    }
    
    public TransferServiceBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table already exists.
        // "IF NOT EXISTS " ends in a space so that the quoted table name stays separate from it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Property ordinals. Every column is TEXT without NOT
        // NULL, so any field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TRANSFER_SERVICE_BEAN\" (" + //
                "\"PASSENGER_NAME\" TEXT," + // 0: passengerName
                "\"SALES_CHANNELS\" TEXT," + // 1: salesChannels
                "\"COACH_NO\" TEXT," + // 2: coachNo
                "\"TO_STATION_CODE\" TEXT," + // 3: toStationCode
                "\"IDCARD_NO\" TEXT," + // 4: idcardNo
                "\"TRAIN_CODE\" TEXT," + // 5: trainCode
                "\"SEAT_TYPE_CODE\" TEXT," + // 6: seatTypeCode
                "\"TO_STATION_NAME\" TEXT," + // 7: toStationName
                "\"TRAIN_DATE\" TEXT," + // 8: trainDate
                "\"SEAT_NO\" TEXT);"); // 9: seatNo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The table name is quoted the same way as in createTable, so both statements refer to the
        // same table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRANSFER_SERVICE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Writes the ten fields into the statement in column order. All of them are strings, so each
     * one is bound only when it is non-null.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TransferServiceBean entity) {
        // Resetting all ten positions to NULL first means a null field skipped below is stored as
        // NULL. Without it, a reused statement would carry over the value bound for an earlier
        // entity.
        stmt.clearBindings();
 
        // Positions start at 1 while ordinals start at 0. So passengerName, ordinal 0, goes to
        // position 1, and seatNo, ordinal 9, goes to position 10.
        String passengerName = entity.getPassengerName();
        if (passengerName != null) {
            stmt.bindString(1, passengerName);
        }
 
        String salesChannels = entity.getSalesChannels();
        if (salesChannels != null) {
            stmt.bindString(2, salesChannels);
        }
 
        String coachNo = entity.getCoachNo();
        if (coachNo != null) {
            stmt.bindString(3, coachNo);
        }
 
        String toStationCode = entity.getToStationCode();
        if (toStationCode != null) {
            stmt.bindString(4, toStationCode);
        }
 
        String idcardNo = entity.getIdcardNo();
        if (idcardNo != null) {
            stmt.bindString(5, idcardNo);
        }
 
        String trainCode = entity.getTrainCode();
        if (trainCode != null) {
            stmt.bindString(6, trainCode);
        }
 
        String seatTypeCode = entity.getSeatTypeCode();
        if (seatTypeCode != null) {
            stmt.bindString(7, seatTypeCode);
        }
 
        String toStationName = entity.getToStationName();
        if (toStationName != null) {
            stmt.bindString(8, toStationName);
        }
 
        String trainDate = entity.getTrainDate();
        if (trainDate != null) {
            stmt.bindString(9, trainDate);
        }
 
        String seatNo = entity.getSeatNo();
        if (seatNo != null) {
            stmt.bindString(10, seatNo);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement. A change to any
     * column's position must be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TransferServiceBean entity) {
        stmt.clearBindings();
 
        String passengerName = entity.getPassengerName();
        if (passengerName != null) {
            stmt.bindString(1, passengerName);
        }
 
        String salesChannels = entity.getSalesChannels();
        if (salesChannels != null) {
            stmt.bindString(2, salesChannels);
        }
 
        String coachNo = entity.getCoachNo();
        if (coachNo != null) {
            stmt.bindString(3, coachNo);
        }
 
        String toStationCode = entity.getToStationCode();
        if (toStationCode != null) {
            stmt.bindString(4, toStationCode);
        }
 
        String idcardNo = entity.getIdcardNo();
        if (idcardNo != null) {
            stmt.bindString(5, idcardNo);
        }
 
        String trainCode = entity.getTrainCode();
        if (trainCode != null) {
            stmt.bindString(6, trainCode);
        }
 
        String seatTypeCode = entity.getSeatTypeCode();
        if (seatTypeCode != null) {
            stmt.bindString(7, seatTypeCode);
        }
 
        String toStationName = entity.getToStationName();
        if (toStationName != null) {
            stmt.bindString(8, toStationName);
        }
 
        String trainDate = entity.getTrainDate();
        if (trainDate != null) {
            stmt.bindString(9, trainDate);
        }
 
        String seatNo = entity.getSeatNo();
        if (seatNo != null) {
            stmt.bindString(10, seatNo);
        }
    }

    /**
     * There is no key column to read, so this returns null whatever the cursor holds.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public TransferServiceBean readEntity(Cursor cursor, int offset) {
        // Creates a new entity from ten consecutive cursor columns starting at offset. With offset
        // 0, for example, trainDate (ordinal 8) is read from index 8, and a NULL column gives a
        // null field.
        TransferServiceBean entity = new TransferServiceBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // passengerName
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // salesChannels
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // coachNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // toStationCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // idcardNo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // trainCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // seatTypeCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // toStationName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // trainDate
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // seatNo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TransferServiceBean entity, int offset) {
        // Refills an existing entity from the same columns and offsets as the constructor form. It
        // overwrites all ten fields, setting null wherever the column is NULL.
        entity.setPassengerName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSalesChannels(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCoachNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToStationCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIdcardNo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTrainCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSeatTypeCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setToStationName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTrainDate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSeatNo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(TransferServiceBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(TransferServiceBean entity) {
        // No field serves as the key, so every entity, saved or not, reports a null key.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TransferServiceBean entity) {
        // Always false, because no entity of this type carries a key. The argument is never read,
        // so null is accepted as well.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
