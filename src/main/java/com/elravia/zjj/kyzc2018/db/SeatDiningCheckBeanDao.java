/*
 * Maps SeatDiningCheckBean objects to rows of one SQLite table through greenDAO's AbstractDao,
 * with a Long primary key. Properties lists the 26 columns with ordinals 0 to 25, and createTable,
 * both bindValues overloads and both readEntity overloads use that same order. A write copies the
 * bean's fields into a prepared statement at index ordinal+1, and a read copies cursor columns at
 * offset+ordinal back into a bean. After an insert, updateKeyAfterInsert stores the row id SQLite
 * assigned back into the bean. Adding, removing or reordering a column means changing Properties,
 * the CREATE TABLE text, both binders and both readers together.
 */
package com.elravia.zjj.kyzc2018.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elravia.zjj.kyzc2018.bean.SeatDiningCheckBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SEAT_DINING_CHECK_BEAN".
*/
public class SeatDiningCheckBeanDao extends AbstractDao<SeatDiningCheckBean, Long> {

    /**
     * The CREATE TABLE and DROP TABLE strings below write this table name out again instead of
     * using the constant, so a rename must change all three places.
     */
    public static final String TABLENAME = "SEAT_DINING_CHECK_BEAN";

    /**
     * Properties of entity SeatDiningCheckBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds an ordinal, a Java type, the bean field name, a primary-key flag and
         * the SQL column name. Only Id sets the key flag, and it maps to "_id" rather than an
         * upper-case field name. The ordinal is the cursor column used by readEntity
         * (offset+ordinal) and one less than the statement index used by bindValues.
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
         * DiningType is the only primitive, non-nullable field, so its column is declared NOT
         * NULL. It is bound without a null check and read with getInt without an isNull test.
         */
        public final static Property DiningType = new Property(24, int.class, "diningType", false, "DINING_TYPE");
        public final static Property NoteInfo = new Property(25, String.class, "noteInfo", false, "NOTE_INFO");
    };


    /**
     * Builds the DAO from a DaoConfig alone, with no DaoSession.
     */
    public SeatDiningCheckBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument constructor, but it also hands the DaoSession to AbstractDao.
     */
    public SeatDiningCheckBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists. With
        // false, SQLite raises an error in that case, so only pass false when the table is known
        // to be absent.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The _id column is INTEGER PRIMARY KEY, so it is SQLite's rowid. When index 1 is left
        // NULL, SQLite picks the id itself, and AUTOINCREMENT stops ids of deleted rows from being
        // used again. Only DINING_TYPE has a NOT NULL constraint; every TEXT column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SEAT_DINING_CHECK_BEAN\" (" + //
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
                "\"NOTE_INFO\" TEXT);"); // 25: noteInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Works like createTable's flag: ifExists true skips a missing table, and false makes
        // SQLite raise an error if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEAT_DINING_CHECK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SeatDiningCheckBean entity) {
        // The statement can be reused for many entities, and null fields below are skipped rather
        // than bound. Clearing first resets every parameter to NULL, so a skipped field is written
        // as NULL. Without this step, a skipped field would keep the value bound for the previous
        // entity.
        stmt.clearBindings();
 
        // A bean with a null id leaves index 1 NULL, and SQLite assigns the next id. For example,
        // if the largest id ever used is 6, the new row gets 7, which updateKeyAfterInsert then
        // writes back into the bean.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each String field follows the same rule: bind it at ordinal+1 when it is non-null,
        // otherwise leave the NULL set by clearBindings. For example, trainNo has ordinal 1 and
        // goes to index 2.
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
        // diningType is an int, so it can never be null and is always bound. Its ordinal is 24, so
        // it goes to index 25.
        stmt.bindLong(25, entity.getDiningType());
 
        // noteInfo is the last column, ordinal 25, so it goes to index 26, the highest index used.
        String noteInfo = entity.getNoteInfo();
        if (noteInfo != null) {
            stmt.bindString(26, noteInfo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SeatDiningCheckBean entity) {
        // Does the same binding as the DatabaseStatement overload, but on Android's
        // SQLiteStatement. The two must stay identical, field by field, or rows would be written
        // differently depending on which statement type is used.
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
        stmt.bindLong(25, entity.getDiningType());
 
        String noteInfo = entity.getNoteInfo();
        if (noteInfo != null) {
            stmt.bindString(26, noteInfo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. offset is the index of this entity's first column in the
        // cursor, so rows whose columns come after others in a wider result set still read
        // correctly. A NULL _id gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SeatDiningCheckBean readEntity(Cursor cursor, int offset) {
        // Builds a new bean by passing all 26 columns to its constructor by position, in ordinal
        // order. Each value is read at offset+ordinal; with offset 3, for example, id comes from
        // column 3 and noteInfo from column 28. Every nullable column is checked with isNull so
        // that SQL NULL becomes Java null. diningType is read with getInt and no null check, which
        // relies on the column's NOT NULL constraint.
        SeatDiningCheckBean entity = new SeatDiningCheckBean( //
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
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // noteInfo
        );
        // The bean is returned as it was just built, with every field taken from the cursor row.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SeatDiningCheckBean entity, int offset) {
        // Overwrites an existing bean in place from the cursor, using the same offset+ordinal
        // positions as the other readEntity. Every field is assigned, including the id, so any
        // value already in the bean is replaced and a NULL column sets the field to null.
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
        entity.setDiningType(cursor.getInt(offset + 24));
        entity.setNoteInfo(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SeatDiningCheckBean entity, long rowId) {
        // Because _id is the rowid, the rowId returned by the insert is the new primary key. It is
        // stored in the bean and also returned, so the bean and the DAO hold the same key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SeatDiningCheckBean entity) {
        // A null entity gives a null key instead of throwing. Otherwise this returns the bean's
        // id, which is null until the bean is inserted or loaded.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SeatDiningCheckBean entity) {
        // Returns true exactly when the bean's id is non-null. Unlike getKey, it calls a method on
        // entity with no null check, so the caller must pass a non-null bean.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Always returns true, telling AbstractDao that beans of this type may be updated in
        // place. That matches the single Long key column, which lets an update find its row by id.
        return true;
    }
    
}
