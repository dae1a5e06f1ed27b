/*
 * Persists SeatAreaDiningBean objects in their own SQLite table through greenDAO's AbstractDao,
 * which calls these methods while writing and loading rows. The column set, its order and the code
 * mirror SeatAreaBeanDao; only the table name and entity class differ. Values leave the entity
 * through bindValues and come back through readKey and readEntity, and updateKeyAfterInsert stores
 * the id SQLite generates for a new row. All of these address columns by position, so Properties,
 * the CREATE TABLE text, both binders and both readers must agree on one column order.
 */
package com.elravia.zjj.kyzc2018.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elravia.zjj.kyzc2018.bean.SeatAreaDiningBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SEAT_AREA_DINING_BEAN".
*/
public class SeatAreaDiningBeanDao extends AbstractDao<SeatAreaDiningBean, Long> {

    /**
     * Table name used by callers and greenDAO; the SQL in createTable and dropTable spells it
     * again as a literal, so a rename has to touch all three.
     */
    public static final String TABLENAME = "SEAT_AREA_DINING_BEAN";

    /**
     * Properties of entity SeatAreaDiningBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal, Java type, field name, primary-key flag and column name per column. The ordinal
         * is the cursor index relative to offset, and ordinal + 1 is the bind index: TrainNo,
         * ordinal 10, is read at offset + 10 and bound at 11. Only Id is the key, in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BoardStation = new Property(1, String.class, "boardStation", false, "BOARD_STATION");
        public final static Property ArriveStation = new Property(2, String.class, "arriveStation", false, "ARRIVE_STATION");
        public final static Property LimitStation = new Property(3, String.class, "limitStation", false, "LIMIT_STATION");
        public final static Property CoachNo = new Property(4, String.class, "coachNo", false, "COACH_NO");
        public final static Property SeatNo = new Property(5, String.class, "seatNo", false, "SEAT_NO");
        public final static Property SeatType = new Property(6, String.class, "seatType", false, "SEAT_TYPE");
        public final static Property TicketType = new Property(7, String.class, "ticketType", false, "TICKET_TYPE");
        public final static Property Flag = new Property(8, String.class, "flag", false, "FLAG");
        public final static Property StartTraindate = new Property(9, String.class, "startTraindate", false, "START_TRAINDATE");
        public final static Property TrainNo = new Property(10, String.class, "trainNo", false, "TRAIN_NO");
        public final static Property FileStationNo = new Property(11, String.class, "fileStationNo", false, "FILE_STATION_NO");
        public final static Property FileStationTelecode = new Property(12, String.class, "fileStationTelecode", false, "FILE_STATION_TELECODE");
        public final static Property GmNo = new Property(13, String.class, "gmNo", false, "GM_NO");
        public final static Property NoteInfo = new Property(14, String.class, "noteInfo", false, "NOTE_INFO");
    }


    public SeatAreaDiningBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also passes the DaoSession to the base class; the one-argument constructor
     * omits it.
     */
    public SeatAreaDiningBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so repeated creation on an existing table does nothing
        // instead of failing. In SQLite the AUTOINCREMENT key is generated when none is supplied
        // and is not reused after deletes; the other fourteen columns are nullable TEXT.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEAT_AREA_DINING_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOARD_STATION\" TEXT," + // 1: boardStation
                "\"ARRIVE_STATION\" TEXT," + // 2: arriveStation
                "\"LIMIT_STATION\" TEXT," + // 3: limitStation
                "\"COACH_NO\" TEXT," + // 4: coachNo
                "\"SEAT_NO\" TEXT," + // 5: seatNo
                "\"SEAT_TYPE\" TEXT," + // 6: seatType
                "\"TICKET_TYPE\" TEXT," + // 7: ticketType
                "\"FLAG\" TEXT," + // 8: flag
                "\"START_TRAINDATE\" TEXT," + // 9: startTraindate
                "\"TRAIN_NO\" TEXT," + // 10: trainNo
                "\"FILE_STATION_NO\" TEXT," + // 11: fileStationNo
                "\"FILE_STATION_TELECODE\" TEXT," + // 12: fileStationTelecode
                "\"GM_NO\" TEXT," + // 13: gmNo
                "\"NOTE_INFO\" TEXT);"); // 14: noteInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes execSQL throw; with it nothing
        // happens. All rows are gone after a successful drop.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEAT_AREA_DINING_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity into an insert or update statement through greenDAO's Database abstraction;
     * the SQLiteStatement overload below must be kept identical in indexes and null handling.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SeatAreaDiningBean entity) {
        // Required because the statement is reused and null fields are never bound. Clearing first
        // makes each skipped parameter SQL NULL instead of a value left over from the previous
        // entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When the id is null, parameter 1 stays NULL and SQLite generates the id for the new row;
        // when it is set, that id is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String boardStation = entity.getBoardStation();
        if (boardStation != null) {
            // Parameter numbers start at 1 while ordinals start at 0, hence each field binds one
            // above its ordinal: boardStation, ordinal 1, binds at 2, up to noteInfo at 15.
            stmt.bindString(2, boardStation);
        }
 
        String arriveStation = entity.getArriveStation();
        if (arriveStation != null) {
            stmt.bindString(3, arriveStation);
        }
 
        String limitStation = entity.getLimitStation();
        if (limitStation != null) {
            stmt.bindString(4, limitStation);
        }
 
        String coachNo = entity.getCoachNo();
        if (coachNo != null) {
            stmt.bindString(5, coachNo);
        }
 
        String seatNo = entity.getSeatNo();
        if (seatNo != null) {
            stmt.bindString(6, seatNo);
        }
 
        String seatType = entity.getSeatType();
        if (seatType != null) {
            stmt.bindString(7, seatType);
        }
 
        String ticketType = entity.getTicketType();
        if (ticketType != null) {
            stmt.bindString(8, ticketType);
        }
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(9, flag);
        }
 
        String startTraindate = entity.getStartTraindate();
        if (startTraindate != null) {
            stmt.bindString(10, startTraindate);
        }
 
        String trainNo = entity.getTrainNo();
        if (trainNo != null) {
            stmt.bindString(11, trainNo);
        }
 
        String fileStationNo = entity.getFileStationNo();
        if (fileStationNo != null) {
            stmt.bindString(12, fileStationNo);
        }
 
        String fileStationTelecode = entity.getFileStationTelecode();
        if (fileStationTelecode != null) {
            stmt.bindString(13, fileStationTelecode);
        }
 
        String gmNo = entity.getGmNo();
        if (gmNo != null) {
            stmt.bindString(14, gmNo);
        }
 
        String noteInfo = entity.getNoteInfo();
        if (noteInfo != null) {
            stmt.bindString(15, noteInfo);
        }
    }

    /**
     * Same steps as the Database overload, taking an Android SQLiteStatement directly.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SeatAreaDiningBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String boardStation = entity.getBoardStation();
        if (boardStation != null) {
            stmt.bindString(2, boardStation);
        }
 
        String arriveStation = entity.getArriveStation();
        if (arriveStation != null) {
            stmt.bindString(3, arriveStation);
        }
 
        String limitStation = entity.getLimitStation();
        if (limitStation != null) {
            stmt.bindString(4, limitStation);
        }
 
        String coachNo = entity.getCoachNo();
        if (coachNo != null) {
            stmt.bindString(5, coachNo);
        }
 
        String seatNo = entity.getSeatNo();
        if (seatNo != null) {
            stmt.bindString(6, seatNo);
        }
 
        String seatType = entity.getSeatType();
        if (seatType != null) {
            stmt.bindString(7, seatType);
        }
 
        String ticketType = entity.getTicketType();
        if (ticketType != null) {
            stmt.bindString(8, ticketType);
        }
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(9, flag);
        }
 
        String startTraindate = entity.getStartTraindate();
        if (startTraindate != null) {
            stmt.bindString(10, startTraindate);
        }
 
        String trainNo = entity.getTrainNo();
        if (trainNo != null) {
            stmt.bindString(11, trainNo);
        }
 
        String fileStationNo = entity.getFileStationNo();
        if (fileStationNo != null) {
            stmt.bindString(12, fileStationNo);
        }
 
        String fileStationTelecode = entity.getFileStationTelecode();
        if (fileStationTelecode != null) {
            stmt.bindString(13, fileStationTelecode);
        }
 
        String gmNo = entity.getGmNo();
        if (gmNo != null) {
            stmt.bindString(14, gmNo);
        }
 
        String noteInfo = entity.getNoteInfo();
        if (noteInfo != null) {
            stmt.bindString(15, noteInfo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0; SQL NULL comes back as null, not as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SeatAreaDiningBean readEntity(Cursor cursor, int offset) {
        // Creates a new entity from fifteen consecutive columns starting at offset, so the method
        // also works when these columns follow others in the row. NULL columns become null fields.
        // The argument order is the constructor's and must match the ordinals in Properties.
        SeatAreaDiningBean entity = new SeatAreaDiningBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // boardStation
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // arriveStation
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // limitStation
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // coachNo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // seatNo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // seatType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ticketType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // flag
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // startTraindate
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // trainNo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fileStationNo
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // fileStationTelecode
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // gmNo
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // noteInfo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SeatAreaDiningBean entity, int offset) {
        // Refills an existing object from the same positions. A NULL column clears the field to
        // null instead of keeping its earlier value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBoardStation(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setArriveStation(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLimitStation(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCoachNo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSeatNo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSeatType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTicketType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFlag(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStartTraindate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTrainNo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFileStationNo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFileStationTelecode(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setGmNo(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setNoteInfo(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SeatAreaDiningBean entity, long rowId) {
        // Takes the row id returned by the insert and stores it on the entity, so getKey and
        // hasKey see the new key. The same value is returned as the key for the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SeatAreaDiningBean entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SeatAreaDiningBean entity) {
        // Calls getId on the argument directly, so a null entity is not allowed here. Returns
        // false for an entity with no id yet, such as one never inserted.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Declares that entities accept in-place changes, as relied on by the setters in
        // updateKeyAfterInsert and the three-argument readEntity.
        return true;
    }
    
}
