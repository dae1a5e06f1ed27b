/*
 * Maps EticketBean objects to rows of the ETICKET_BEAN SQLite table through greenDAO's
 * AbstractDao, which calls these hooks during queries, inserts and updates. createTable and
 * dropTable manage the schema. The two bindValues methods copy entity fields into prepared
 * statements, and readKey and the two readEntity methods rebuild data from cursor rows.
 * updateKeyAfterInsert writes the generated row id back into the entity. The column order must
 * agree everywhere: the property with ordinal n is created as the n-th column, bound at statement
 * index n+1 and read from cursor column offset+n.
 */
package com.elravia.zjj.kyzc2018.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elravia.zjj.kyzc2018.bean.EticketBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ETICKET_BEAN".
 */
public class EticketBeanDao extends AbstractDao<EticketBean, Long> {

    /**
     * The name is repeated as a literal in createTable and dropTable, so renaming the table means
     * changing all three places.
     */
    public static final String TABLENAME = "ETICKET_BEAN";

    /**
     * Properties of entity EticketBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag true make this the key property that greenDAO uses
         * for lookups and deletes. It maps to the SQLite column "_id", not to "ID".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinals 1 through 18 are all String properties. Each ordinal is the column's position,
         * so the order here has to match the CREATE TABLE statement and the index arithmetic in
         * the bind and read methods.
         */
        public final static Property EticketState = new Property(1, String.class, "eticketState", false, "ETICKET_STATE");
        public final static Property FromStationName = new Property(2, String.class, "fromStationName", false, "FROM_STATION_NAME");
        public final static Property ToStationName = new Property(3, String.class, "toStationName", false, "TO_STATION_NAME");
        public final static Property TrainDate = new Property(4, String.class, "trainDate", false, "TRAIN_DATE");
        public final static Property StartTraindate = new Property(5, String.class, "startTraindate", false, "START_TRAINDATE");
        public final static Property TrainNo = new Property(6, String.class, "trainNo", false, "TRAIN_NO");
        public final static Property StartTime = new Property(7, String.class, "startTime", false, "START_TIME");
        public final static Property TicketPrice = new Property(8, String.class, "ticketPrice", false, "TICKET_PRICE");
        public final static Property CoachNo = new Property(9, String.class, "coachNo", false, "COACH_NO");
        public final static Property SeatNo = new Property(10, String.class, "seatNo", false, "SEAT_NO");
        public final static Property SeatTypeCode = new Property(11, String.class, "seatTypeCode", false, "SEAT_TYPE_CODE");
        public final static Property TicketType = new Property(12, String.class, "ticketType", false, "TICKET_TYPE");
        public final static Property EticketNo = new Property(13, String.class, "eticketNo", false, "ETICKET_NO");
        public final static Property IdNo = new Property(14, String.class, "idNo", false, "ID_NO");
        public final static Property IdTypeName = new Property(15, String.class, "idTypeName", false, "ID_TYPE_NAME");
        public final static Property IdName = new Property(16, String.class, "idName", false, "ID_NAME");
        public final static Property FileStationNo = new Property(17, String.class, "fileStationNo", false, "FILE_STATION_NO");
        /**
         * This is the last ordinal, 18, so the table has 19 columns. A new field would take
         * ordinal 19 and would need matching edits in createTable, both bindValues methods and
         * both readEntity methods.
         */
        public final static Property FileStationTelecode = new Property(18, String.class, "fileStationTelecode", false, "FILE_STATION_TELECODE");
    }


    /**
     * Builds a DAO without a session, using only the table metadata in config.
     */
    public EticketBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the DaoSession to AbstractDao, which ties this DAO to that session.
     */
    public EticketBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the prefix is "IF NOT EXISTS ", so the statement becomes CREATE
        // TABLE IF NOT EXISTS "ETICKET_BEAN" (...). With false, creating a table that already
        // exists makes SQLite raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows. Every other column is
        // TEXT with no NOT NULL constraint, so any of them may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ETICKET_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ETICKET_STATE\" TEXT," + // 1: eticketState
                "\"FROM_STATION_NAME\" TEXT," + // 2: fromStationName
                "\"TO_STATION_NAME\" TEXT," + // 3: toStationName
                "\"TRAIN_DATE\" TEXT," + // 4: trainDate
                "\"START_TRAINDATE\" TEXT," + // 5: startTraindate
                "\"TRAIN_NO\" TEXT," + // 6: trainNo
                "\"START_TIME\" TEXT," + // 7: startTime
                "\"TICKET_PRICE\" TEXT," + // 8: ticketPrice
                "\"COACH_NO\" TEXT," + // 9: coachNo
                "\"SEAT_NO\" TEXT," + // 10: seatNo
                "\"SEAT_TYPE_CODE\" TEXT," + // 11: seatTypeCode
                "\"TICKET_TYPE\" TEXT," + // 12: ticketType
                "\"ETICKET_NO\" TEXT," + // 13: eticketNo
                "\"ID_NO\" TEXT," + // 14: idNo
                "\"ID_TYPE_NAME\" TEXT," + // 15: idTypeName
                "\"ID_NAME\" TEXT," + // 16: idName
                "\"FILE_STATION_NO\" TEXT," + // 17: fileStationNo
                "\"FILE_STATION_TELECODE\" TEXT);"); // 18: fileStationTelecode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ETICKET_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills the insert or update statement through greenDAO's Database abstraction. It mirrors the
     * SQLiteStatement overload below, and the two must bind the same fields at the same indexes.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EticketBean entity) {
        // Statements are reused between entities, and null fields below are skipped instead of
        // bound. Without this reset, a null field would keep the previous entity's value. After
        // clearing, every unbound parameter is NULL.
        stmt.clearBindings();
 
        // Statement parameters are 1-based, so the id at ordinal 0 goes to index 1.
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the next id itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String eticketState = entity.getEticketState();
        if (eticketState != null) {
            // Index equals ordinal plus one. For example, eticketState has ordinal 1 and is bound
            // at index 2.
            stmt.bindString(2, eticketState);
        }
 
        String fromStationName = entity.getFromStationName();
        if (fromStationName != null) {
            stmt.bindString(3, fromStationName);
        }
 
        String toStationName = entity.getToStationName();
        if (toStationName != null) {
            stmt.bindString(4, toStationName);
        }
 
        String trainDate = entity.getTrainDate();
        if (trainDate != null) {
            stmt.bindString(5, trainDate);
        }
 
        String startTraindate = entity.getStartTraindate();
        if (startTraindate != null) {
            stmt.bindString(6, startTraindate);
        }
 
        String trainNo = entity.getTrainNo();
        if (trainNo != null) {
            stmt.bindString(7, trainNo);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(8, startTime);
        }
 
        String ticketPrice = entity.getTicketPrice();
        if (ticketPrice != null) {
            stmt.bindString(9, ticketPrice);
        }
 
        String coachNo = entity.getCoachNo();
        if (coachNo != null) {
            stmt.bindString(10, coachNo);
        }
 
        String seatNo = entity.getSeatNo();
        if (seatNo != null) {
            stmt.bindString(11, seatNo);
        }
 
        String seatTypeCode = entity.getSeatTypeCode();
        if (seatTypeCode != null) {
            stmt.bindString(12, seatTypeCode);
        }
 
        String ticketType = entity.getTicketType();
        if (ticketType != null) {
            stmt.bindString(13, ticketType);
        }
 
        String eticketNo = entity.getEticketNo();
        if (eticketNo != null) {
            stmt.bindString(14, eticketNo);
        }
 
        String idNo = entity.getIdNo();
        if (idNo != null) {
            stmt.bindString(15, idNo);
        }
 
        String idTypeName = entity.getIdTypeName();
        if (idTypeName != null) {
            stmt.bindString(16, idTypeName);
        }
 
        String idName = entity.getIdName();
        if (idName != null) {
            stmt.bindString(17, idName);
        }
 
        String fileStationNo = entity.getFileStationNo();
        if (fileStationNo != null) {
            stmt.bindString(18, fileStationNo);
        }
 
        String fileStationTelecode = entity.getFileStationTelecode();
        if (fileStationTelecode != null) {
            // Index 19 is the last of the 19 columns, fileStationTelecode at ordinal 18.
            stmt.bindString(19, fileStationTelecode);
        }
    }

    /**
     * Does the same binding for Android's native SQLiteStatement, which greenDAO uses when it
     * works on the platform statement directly. Keep it identical to the Database overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EticketBean entity) {
        // Clears the bindings for the same reason as in the other overload: skipped null fields
        // must not keep values from the previous entity.
        stmt.clearBindings();
 
        // A null id is left unbound here too, which again lets SQLite generate the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String eticketState = entity.getEticketState();
        if (eticketState != null) {
            stmt.bindString(2, eticketState);
        }
 
        String fromStationName = entity.getFromStationName();
        if (fromStationName != null) {
            stmt.bindString(3, fromStationName);
        }
 
        String toStationName = entity.getToStationName();
        if (toStationName != null) {
            stmt.bindString(4, toStationName);
        }
 
        String trainDate = entity.getTrainDate();
        if (trainDate != null) {
            stmt.bindString(5, trainDate);
        }
 
        String startTraindate = entity.getStartTraindate();
        if (startTraindate != null) {
            stmt.bindString(6, startTraindate);
        }
 
        String trainNo = entity.getTrainNo();
        if (trainNo != null) {
            stmt.bindString(7, trainNo);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(8, startTime);
        }
 
        String ticketPrice = entity.getTicketPrice();
        if (ticketPrice != null) {
            stmt.bindString(9, ticketPrice);
        }
 
        String coachNo = entity.getCoachNo();
        if (coachNo != null) {
            stmt.bindString(10, coachNo);
        }
 
        String seatNo = entity.getSeatNo();
        if (seatNo != null) {
            stmt.bindString(11, seatNo);
        }
 
        String seatTypeCode = entity.getSeatTypeCode();
        if (seatTypeCode != null) {
            stmt.bindString(12, seatTypeCode);
        }
 
        String ticketType = entity.getTicketType();
        if (ticketType != null) {
            stmt.bindString(13, ticketType);
        }
 
        String eticketNo = entity.getEticketNo();
        if (eticketNo != null) {
            stmt.bindString(14, eticketNo);
        }
 
        String idNo = entity.getIdNo();
        if (idNo != null) {
            stmt.bindString(15, idNo);
        }
 
        String idTypeName = entity.getIdTypeName();
        if (idTypeName != null) {
            stmt.bindString(16, idTypeName);
        }
 
        String idName = entity.getIdName();
        if (idName != null) {
            stmt.bindString(17, idName);
        }
 
        String fileStationNo = entity.getFileStationNo();
        if (fileStationNo != null) {
            stmt.bindString(18, fileStationNo);
        }
 
        String fileStationTelecode = entity.getFileStationTelecode();
        if (fileStationTelecode != null) {
            stmt.bindString(19, fileStationTelecode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row. It is 0 for a plain
        // query and larger when other columns come first. The isNull check keeps a NULL key as
        // null, because getLong would return 0 for it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EticketBean readEntity(Cursor cursor, int offset) {
        // Arguments go to the constructor in ordinal order, from the id at offset+0 to
        // fileStationTelecode at offset+18. Each isNull check keeps SQL NULL as Java null and
        // avoids the value that getLong or getString would return for a NULL column.
        EticketBean entity = new EticketBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // eticketState
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fromStationName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // toStationName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // trainDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // startTraindate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // trainNo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // startTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ticketPrice
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // coachNo
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // seatNo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // seatTypeCode
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // ticketType
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // eticketNo
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // idNo
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // idTypeName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // idName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // fileStationNo
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // fileStationTelecode
        );
        // The new entity holds all 19 column values read from the current cursor row.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EticketBean entity, int offset) {
        // Overwrites every field of an existing instance in place, a NULL column included, so
        // nothing from the entity's earlier state survives. Each field is read from the same
        // offset arithmetic as the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEticketState(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFromStationName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToStationName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTrainDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStartTraindate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTrainNo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStartTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTicketPrice(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCoachNo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSeatNo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSeatTypeCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTicketType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setEticketNo(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIdNo(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIdTypeName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIdName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFileStationNo(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // The last column read is offset+18, so the cursor must have at least offset+19 columns.
        entity.setFileStationTelecode(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EticketBean entity, long rowId) {
        // The rowid that SQLite reports for the inserted row becomes the entity's id. Later
        // updates and deletes of the same object then reach that row, and a second insert of it
        // would bind this id explicitly.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EticketBean entity) {
        // Returns null for a null entity instead of dereferencing it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(EticketBean entity) {
        // A null id means the entity has not been inserted yet or has had its id cleared.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows update operations on this entity, which find their row through the
        // key.
        return true;
    }
    
}
