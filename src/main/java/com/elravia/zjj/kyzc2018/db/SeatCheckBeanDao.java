/*
 * Stores SeatCheckBean objects as rows of the SQLite table SEAT_CHECK_BEAN through greenDAO's
 * AbstractDao, keyed by a Long row id. createTable and dropTable manage the schema. The two
 * bindValues methods write an entity's 31 fields into a prepared insert or update statement.
 * readKey and the two readEntity methods turn a cursor row back into an entity.
 * updateKeyAfterInsert stores the id SQLite assigns. One column order is shared by the CREATE
 * TABLE text, the bind indexes, the cursor indexes and the Properties ordinals, so a column added,
 * removed or moved must change in all of them together.
 */
package com.elravia.zjj.kyzc2018.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
* SeatCheckBean 
*/
public class SeatCheckBeanDao extends AbstractDao<SeatCheckBean, Long> {

    /**
     * Name of the backing table. createTable and dropTable write the same name out again in their
     * SQL instead of using this constant, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "SEAT_CHECK_BEAN";

    /**
     * Builds the DAO from a DaoConfig alone, with no DaoSession attached.
     */
    public SeatCheckBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO with a DaoSession, handing both the config and the session to AbstractDao.
     */
    public SeatCheckBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Runs a single CREATE TABLE for all 31 columns. With ifNotExists true the statement reads
     * "CREATE TABLE IF NOT EXISTS ..." and does nothing when the table is already there. With
     * false, running it against an existing table makes SQLite raise an error. The trailing number
     * on each column is its position: readEntity reads it at cursor index offset plus that number,
     * and bindValues binds it at that number plus one.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " keeps the clause apart from the quoted table name
        // that follows it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that leaves it NULL gets a fresh,
        // never-reused row id from SQLite. DINING_TYPE is the only NOT NULL column; every other
        // column is nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"SEAT_CHECK_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TRAIN_NO\" TEXT," + // 1: trainNo
                "\"TRAIN_DATE\" TEXT," + // 2: trainDate
                "\"BOARD_STATION\" TEXT," + // 3: boardStation
                "\"ARRIVE_STATION\" TEXT," + // 4: arriveStation
                "\"COACH_NO\" TEXT," + // 5: coachNo
                "\"SEAT_NO\" TEXT," + // 6: seatNo
                "\"SEAT_TYPE\" TEXT," + // 7: seatType
                "\"TICKET_TYPE\" TEXT," + // 8: ticketType
                "\"TICKET_NO\" TEXT," + // 9: ticketNo
                "\"PSG_NAME\" TEXT," + // 10: psgName
                "\"PSG_IDNO\" TEXT," + // 11: psgIdno
                "\"PSG_IDTYPE\" TEXT," + // 12: psgIdtype
                "\"PSG_SEX\" TEXT," + // 13: psgSex
                "\"PSG_FOLK\" TEXT," + // 14: psgFolk
                "\"PSG_BIRTH\" TEXT," + // 15: psgBirth
                "\"PSG_ADRS\" TEXT," + // 16: psgAdrs
                "\"PSG_SIGNDEPT\" TEXT," + // 17: psgSigndept
                "\"PSG_VALIDEDATE\" TEXT," + // 18: psgValidedate
                "\"REAL_NAME\" TEXT," + // 19: realName
                "\"FLAG1\" TEXT," + // 20: flag1
                "\"FLAG2\" TEXT," + // 21: flag2
                "\"FLAG3\" TEXT," + // 22: flag3
                "\"GM_NO\" TEXT," + // 23: gmNo
                "\"DINING_TYPE\" INTEGER NOT NULL ," + // 24: diningType
                "\"NOTE_INFO\" TEXT," + // 25: noteInfo
                "\"FLAG4\" TEXT," + // 26: flag4
                "\"FLAG5\" TEXT," + // 27: flag5
                "\"FLAG6\" TEXT," + // 28: flag6
                "\"ADVANCE_STATION\" TEXT," + // 29: advanceStation
                "\"IS_NOTIFY\" TEXT);"); // 30: isNotify
    }

    /**
     * Drops the table and every row in it. With ifExists false, SQLite raises an error when the
     * table is missing; with true, a missing table is a no-op.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEAT_CHECK_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills greenDAO's Database statement from an entity for insert or update. Positions are
     * 1-based and sit one above the column number, so trainNo (column 1) binds at 2 and isNotify
     * (column 30) at 31. A null field is simply not bound, and an unbound parameter is NULL in
     * SQLite.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SeatCheckBean entity) {
        // Clearing first matters because greenDAO reuses prepared statements. Without it, a field
        // that is null now would keep the value bound for the previous entity instead of becoming
        // NULL.
        stmt.clearBindings();
 
        // A null id stays unbound, so an insert lets AUTOINCREMENT pick the row id; a non-null id
        // is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String trainNo = entity.getTrainNo();
        if (trainNo != null) {
            stmt.bindString(2, trainNo);
        }
 
        String trainDate = entity.getTrainDate();
        if (trainDate != null) {
            stmt.bindString(3, trainDate);
        }
 
        String boardStation = entity.getBoardStation();
        if (boardStation != null) {
            stmt.bindString(4, boardStation);
        }
 
        String arriveStation = entity.getArriveStation();
        if (arriveStation != null) {
            stmt.bindString(5, arriveStation);
        }
 
        String coachNo = entity.getCoachNo();
        if (coachNo != null) {
            stmt.bindString(6, coachNo);
        }
 
        String seatNo = entity.getSeatNo();
        if (seatNo != null) {
            stmt.bindString(7, seatNo);
        }
 
        String seatType = entity.getSeatType();
        if (seatType != null) {
            stmt.bindString(8, seatType);
        }
 
        String ticketType = entity.getTicketType();
        if (ticketType != null) {
            stmt.bindString(9, ticketType);
        }
 
        String ticketNo = entity.getTicketNo();
        if (ticketNo != null) {
            stmt.bindString(10, ticketNo);
        }
 
        String psgName = entity.getPsgName();
        if (psgName != null) {
            stmt.bindString(11, psgName);
        }
 
        String psgIdno = entity.getPsgIdno();
        if (psgIdno != null) {
            stmt.bindString(12, psgIdno);
        }
 
        String psgIdtype = entity.getPsgIdtype();
        if (psgIdtype != null) {
            stmt.bindString(13, psgIdtype);
        }
 
        String psgSex = entity.getPsgSex();
        if (psgSex != null) {
            stmt.bindString(14, psgSex);
        }
 
        String psgFolk = entity.getPsgFolk();
        if (psgFolk != null) {
            stmt.bindString(15, psgFolk);
        }
 
        String psgBirth = entity.getPsgBirth();
        if (psgBirth != null) {
            stmt.bindString(16, psgBirth);
        }
 
        String psgAdrs = entity.getPsgAdrs();
        if (psgAdrs != null) {
            stmt.bindString(17, psgAdrs);
        }
 
        String psgSigndept = entity.getPsgSigndept();
        if (psgSigndept != null) {
            stmt.bindString(18, psgSigndept);
        }
 
        String psgValidedate = entity.getPsgValidedate();
        if (psgValidedate != null) {
            stmt.bindString(19, psgValidedate);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(20, realName);
        }
 
        String flag1 = entity.getFlag1();
        if (flag1 != null) {
            stmt.bindString(21, flag1);
        }
 
        String flag2 = entity.getFlag2();
        if (flag2 != null) {
            stmt.bindString(22, flag2);
        }
 
        String flag3 = entity.getFlag3();
        if (flag3 != null) {
            stmt.bindString(23, flag3);
        }
 
        String gmNo = entity.getGmNo();
        if (gmNo != null) {
            stmt.bindString(24, gmNo);
        }
        // diningType is a primitive int and is always bound, with no null check; this matches the
        // NOT NULL DINING_TYPE column at position 24, bind index 25.
        stmt.bindLong(25, entity.getDiningType());
 
        String noteInfo = entity.getNoteInfo();
        if (noteInfo != null) {
            stmt.bindString(26, noteInfo);
        }
 
        String flag4 = entity.getFlag4();
        if (flag4 != null) {
            stmt.bindString(27, flag4);
        }
 
        String flag5 = entity.getFlag5();
        if (flag5 != null) {
            stmt.bindString(28, flag5);
        }
 
        String flag6 = entity.getFlag6();
        if (flag6 != null) {
            stmt.bindString(29, flag6);
        }
 
        String advanceStation = entity.getAdvanceStation();
        if (advanceStation != null) {
            stmt.bindString(30, advanceStation);
        }
 
        // isNotify is the last column; bind index 31 equals the column count, so any new column
        // would continue at 32.
        String isNotify = entity.getIsNotify();
        if (isNotify != null) {
            stmt.bindString(31, isNotify);
        }
    }

    /**
     * Same binding as the Database-statement overload, but for Android's raw SQLiteStatement. The
     * two lists of indexes must stay identical, or rows written through one path would read back
     * shifted when loaded.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SeatCheckBean entity) {
        // Cleared for the same reason as the other overload: so nulls are not filled by values
        // left from an earlier bind on this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String trainNo = entity.getTrainNo();
        if (trainNo != null) {
            stmt.bindString(2, trainNo);
        }
 
        String trainDate = entity.getTrainDate();
        if (trainDate != null) {
            stmt.bindString(3, trainDate);
        }
 
        String boardStation = entity.getBoardStation();
        if (boardStation != null) {
            stmt.bindString(4, boardStation);
        }
 
        String arriveStation = entity.getArriveStation();
        if (arriveStation != null) {
            stmt.bindString(5, arriveStation);
        }
 
        String coachNo = entity.getCoachNo();
        if (coachNo != null) {
            stmt.bindString(6, coachNo);
        }
 
        String seatNo = entity.getSeatNo();
        if (seatNo != null) {
            stmt.bindString(7, seatNo);
        }
 
        String seatType = entity.getSeatType();
        if (seatType != null) {
            stmt.bindString(8, seatType);
        }
 
        String ticketType = entity.getTicketType();
        if (ticketType != null) {
            stmt.bindString(9, ticketType);
        }
 
        String ticketNo = entity.getTicketNo();
        if (ticketNo != null) {
            stmt.bindString(10, ticketNo);
        }
 
        String psgName = entity.getPsgName();
        if (psgName != null) {
            stmt.bindString(11, psgName);
        }
 
        String psgIdno = entity.getPsgIdno();
        if (psgIdno != null) {
            stmt.bindString(12, psgIdno);
        }
 
        String psgIdtype = entity.getPsgIdtype();
        if (psgIdtype != null) {
            stmt.bindString(13, psgIdtype);
        }
 
        String psgSex = entity.getPsgSex();
        if (psgSex != null) {
            stmt.bindString(14, psgSex);
        }
 
        String psgFolk = entity.getPsgFolk();
        if (psgFolk != null) {
            stmt.bindString(15, psgFolk);
        }
 
        String psgBirth = entity.getPsgBirth();
        if (psgBirth != null) {
            stmt.bindString(16, psgBirth);
        }
 
        String psgAdrs = entity.getPsgAdrs();
        if (psgAdrs != null) {
            stmt.bindString(17, psgAdrs);
        }
 
        String psgSigndept = entity.getPsgSigndept();
        if (psgSigndept != null) {
            stmt.bindString(18, psgSigndept);
        }
 
        String psgValidedate = entity.getPsgValidedate();
        if (psgValidedate != null) {
            stmt.bindString(19, psgValidedate);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(20, realName);
        }
 
        String flag1 = entity.getFlag1();
        if (flag1 != null) {
            stmt.bindString(21, flag1);
        }
 
        String flag2 = entity.getFlag2();
        if (flag2 != null) {
            stmt.bindString(22, flag2);
        }
 
        String flag3 = entity.getFlag3();
        if (flag3 != null) {
            stmt.bindString(23, flag3);
        }
 
        String gmNo = entity.getGmNo();
        if (gmNo != null) {
            stmt.bindString(24, gmNo);
        }
        // Always bound, as in the other overload, because the entity holds diningType as an int
        // and the column rejects NULL.
        stmt.bindLong(25, entity.getDiningType());
 
        String noteInfo = entity.getNoteInfo();
        if (noteInfo != null) {
            stmt.bindString(26, noteInfo);
        }
 
        String flag4 = entity.getFlag4();
        if (flag4 != null) {
            stmt.bindString(27, flag4);
        }
 
        String flag5 = entity.getFlag5();
        if (flag5 != null) {
            stmt.bindString(28, flag5);
        }
 
        String flag6 = entity.getFlag6();
        if (flag6 != null) {
            stmt.bindString(29, flag6);
        }
 
        String advanceStation = entity.getAdvanceStation();
        if (advanceStation != null) {
            stmt.bindString(30, advanceStation);
        }
 
        String isNotify = entity.getIsNotify();
        if (isNotify != null) {
            stmt.bindString(31, isNotify);
        }
    }

    /**
     * The key is in the first of this entity's columns, at cursor index offset + 0. It comes back
     * as null when that column is NULL. With offset 0 this reads column 0; a larger offset lets
     * the same code read a row where this entity's columns start later in the result.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one cursor row, reading column k at index offset + k and passing
     * the values positionally. The argument order must therefore match the SeatCheckBean
     * constructor's parameter order exactly. Every text column and the id map NULL to null.
     * diningType uses getInt with no null check, which relies on DINING_TYPE being NOT NULL.
     */
    @Override
    public SeatCheckBean readEntity(Cursor cursor, int offset) {
        SeatCheckBean entity = new SeatCheckBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // trainNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // trainDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // boardStation
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // arriveStation
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // coachNo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // seatNo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // seatType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ticketType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ticketNo
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // psgName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // psgIdno
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // psgIdtype
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // psgSex
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // psgFolk
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // psgBirth
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // psgAdrs
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // psgSigndept
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // psgValidedate
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // realName
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // flag1
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // flag2
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // flag3
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // gmNo
            cursor.getInt(offset + 24), // diningType
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // noteInfo
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // flag4
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // flag5
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // flag6
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // advanceStation
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30) // isNotify
        );
        // Returns a new object each call; unlike the three-argument readEntity, no existing
        // instance is reused.
        return entity;
    }
     
    /**
     * Refills an existing entity from a cursor row, using the same offset + k indexes as the
     * constructing overload. Every setter is called, including with null for NULL columns, so no
     * field keeps a value from the entity's earlier state.
     */
    @Override
    public void readEntity(Cursor cursor, SeatCheckBean entity, int offset) {
        // The id is overwritten as well, so the object now stands for whatever row the cursor is
        // on.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTrainNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTrainDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBoardStation(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setArriveStation(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCoachNo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSeatNo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSeatType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTicketType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTicketNo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPsgName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPsgIdno(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPsgIdtype(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPsgSex(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPsgFolk(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPsgBirth(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPsgAdrs(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPsgSigndept(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPsgValidedate(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setRealName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setFlag1(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setFlag2(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setFlag3(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setGmNo(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        // Read without an isNull check because the column is declared NOT NULL and the entity
        // field is a primitive int.
        entity.setDiningType(cursor.getInt(offset + 24));
        entity.setNoteInfo(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setFlag4(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setFlag5(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setFlag6(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setAdvanceStation(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setIsNotify(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
     }
    
    /**
     * After an insert, copies the row id SQLite returned into the entity so later updates and
     * deletes through hasKey and getKey target that row. For example, inserting an entity with a
     * null id when SQLite assigns row 7 sets id to 7 and returns 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(SeatCheckBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity whose id is still null, for example
     * one never inserted, so a null result cannot tell the two apart.
     */
    @Override
    public Long getKey(SeatCheckBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once the entity has an id, whether set by hand or by updateKeyAfterInsert. Unlike
     * getKey there is no null guard, so the entity passed in must not be null.
     */
    @Override
    public boolean hasKey(SeatCheckBean entity) {
        return entity.getId() != null;
    }

    /**
     * Answers true, telling greenDAO that entities of this type may be changed in place and
     * written back with update.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Properties of entity SeatCheckBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds the column position used by bindValues and readEntity, the Java
         * type, the field name, a primary-key flag and the SQL column name. Id is the only entry
         * flagged as primary key, and its column is named "_id" rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TrainNo = new Property(1, String.class, "trainNo", false, "TRAIN_NO");
        public final static Property TrainDate = new Property(2, String.class, "trainDate", false, "TRAIN_DATE");
        public final static Property BoardStation = new Property(3, String.class, "boardStation", false, "BOARD_STATION");
        public final static Property ArriveStation = new Property(4, String.class, "arriveStation", false, "ARRIVE_STATION");
        public final static Property CoachNo = new Property(5, String.class, "coachNo", false, "COACH_NO");
        public final static Property SeatNo = new Property(6, String.class, "seatNo", false, "SEAT_NO");
        public final static Property SeatType = new Property(7, String.class, "seatType", false, "SEAT_TYPE");
        public final static Property TicketType = new Property(8, String.class, "ticketType", false, "TICKET_TYPE");
        public final static Property TicketNo = new Property(9, String.class, "ticketNo", false, "TICKET_NO");
        public final static Property PsgName = new Property(10, String.class, "psgName", false, "PSG_NAME");
        public final static Property PsgIdno = new Property(11, String.class, "psgIdno", false, "PSG_IDNO");
        public final static Property PsgIdtype = new Property(12, String.class, "psgIdtype", false, "PSG_IDTYPE");
        public final static Property PsgSex = new Property(13, String.class, "psgSex", false, "PSG_SEX");
        public final static Property PsgFolk = new Property(14, String.class, "psgFolk", false, "PSG_FOLK");
        public final static Property PsgBirth = new Property(15, String.class, "psgBirth", false, "PSG_BIRTH");
        public final static Property PsgAdrs = new Property(16, String.class, "psgAdrs", false, "PSG_ADRS");
        public final static Property PsgSigndept = new Property(17, String.class, "psgSigndept", false, "PSG_SIGNDEPT");
        public final static Property PsgValidedate = new Property(18, String.class, "psgValidedate", false, "PSG_VALIDEDATE");
        public final static Property RealName = new Property(19, String.class, "realName", false, "REAL_NAME");
        public final static Property Flag1 = new Property(20, String.class, "flag1", false, "FLAG1");
        public final static Property Flag2 = new Property(21, String.class, "flag2", false, "FLAG2");
        public final static Property Flag3 = new Property(22, String.class, "flag3", false, "FLAG3");
        public final static Property GmNo = new Property(23, String.class, "gmNo", false, "GM_NO");
        /**
         * DiningType alone is declared with int.class instead of a wrapper or String, matching the
         * NOT NULL INTEGER column and the unchecked getInt reads.
         */
        public final static Property DiningType = new Property(24, int.class, "diningType", false, "DINING_TYPE");
        public final static Property NoteInfo = new Property(25, String.class, "noteInfo", false, "NOTE_INFO");
        public final static Property Flag4 = new Property(26, String.class, "flag4", false, "FLAG4");
        public final static Property Flag5 = new Property(27, String.class, "flag5", false, "FLAG5");
        public final static Property Flag6 = new Property(28, String.class, "flag6", false, "FLAG6");
        public final static Property AdvanceStation = new Property(29, String.class, "advanceStation", false, "ADVANCE_STATION");
        /**
         * IsNotify has the highest ordinal, 30, and is the last column in the table and in both
         * bind lists.
         */
        public final static Property IsNotify = new Property(30, String.class, "isNotify", false, "IS_NOTIFY");
    }

}
