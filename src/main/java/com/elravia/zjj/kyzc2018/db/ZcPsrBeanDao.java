/*
 * Maps ZcPsrBean objects to rows of the ZC_PSR_BEAN SQLite table and back, supplying the
 * table-specific hooks that greenDAO's AbstractDao calls during insert, update, load and refresh.
 * Properties gives each of the 50 fields an ordinal from 0 to 49. That one ordering fixes three
 * things: the column order in createTable, the 1-based parameter index in both bindValues
 * overloads (ordinal plus one), and the cursor column read by both readEntity overloads (offset
 * plus ordinal). On insert the base class binds the entity's values, runs the statement and passes
 * the new row id to updateKeyAfterInsert, which writes it back into the entity. Every one of these
 * places relies on the shared ordering, so adding, removing or reordering a column means changing
 * all of them together.
 */
package com.elravia.zjj.kyzc2018.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long type argument is the key type. Each entity is identified by its nullable id field,
 * stored in the _id column, and the key methods at the end of the class all read or write that
 * field.
 */
public class ZcPsrBeanDao extends AbstractDao<ZcPsrBean, Long> {

    /**
     * The SQL strings in createTable and dropTable spell the table name out literally rather than
     * reading this constant, so renaming the table means changing those strings as well as this
     * value.
     */
    public static final String TABLENAME = "ZC_PSR_BEAN";

    /**
     * Properties of entity ZcPsrBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name. Only
         * Id has the primary-key flag set, and it maps to the _id column rather than to a name
         * built from the property.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * RetCode is the one property typed as primitive int, matching the NOT NULL INTEGER
         * column; every other property except the key is a nullable String stored as TEXT.
         */
        public final static Property RetCode = new Property(1, int.class, "RetCode", false, "RET_CODE");
        public final static Property RetInfo = new Property(2, String.class, "RetInfo", false, "RET_INFO");
        public final static Property EticketNO = new Property(3, String.class, "EticketNO", false, "ETICKET_NO");
        public final static Property TrainNo = new Property(4, String.class, "TrainNo", false, "TRAIN_NO");
        public final static Property TrainDate = new Property(5, String.class, "TrainDate", false, "TRAIN_DATE");
        public final static Property StartDate = new Property(6, String.class, "StartDate", false, "START_DATE");
        public final static Property BoardTrainCode = new Property(7, String.class, "BoardTrainCode", false, "BOARD_TRAIN_CODE");
        public final static Property StartTime = new Property(8, String.class, "StartTime", false, "START_TIME");
        public final static Property FromStationCode = new Property(9, String.class, "FromStationCode", false, "FROM_STATION_CODE");
        public final static Property FromStationName = new Property(10, String.class, "FromStationName", false, "FROM_STATION_NAME");
        public final static Property ArriveDate = new Property(11, String.class, "ArriveDate", false, "ARRIVE_DATE");
        public final static Property ArriveTime = new Property(12, String.class, "ArriveTime", false, "ARRIVE_TIME");
        public final static Property ToStationCode = new Property(13, String.class, "ToStationCode", false, "TO_STATION_CODE");
        public final static Property ToStationName = new Property(14, String.class, "ToStationName", false, "TO_STATION_NAME");
        public final static Property CoachNo = new Property(15, String.class, "CoachNo", false, "COACH_NO");
        public final static Property SeatNo = new Property(16, String.class, "SeatNo", false, "SEAT_NO");
        public final static Property SeatTypeCode = new Property(17, String.class, "SeatTypeCode", false, "SEAT_TYPE_CODE");
        public final static Property TicketTypeCode = new Property(18, String.class, "TicketTypeCode", false, "TICKET_TYPE_CODE");
        public final static Property TicketPrice = new Property(19, String.class, "TicketPrice", false, "TICKET_PRICE");
        public final static Property OrderId = new Property(20, String.class, "OrderId", false, "ORDER_ID");
        /**
         * Ordinal 21 here means bind index 22 and cursor column offset + 21. The column names
         * IDTYPE, IDNUMBER and IDNAME carry no underscore, unlike the other multi-word names, so
         * hand-written queries must use them exactly as listed.
         */
        public final static Property IDType = new Property(21, String.class, "IDType", false, "IDTYPE");
        public final static Property IDNumber = new Property(22, String.class, "IDNumber", false, "IDNUMBER");
        public final static Property IDName = new Property(23, String.class, "IDName", false, "IDNAME");
        public final static Property Mobile = new Property(24, String.class, "Mobile", false, "MOBILE");
        public final static Property NodeCode = new Property(25, String.class, "NodeCode", false, "NODE_CODE");
        public final static Property DbName = new Property(26, String.class, "DbName", false, "DB_NAME");
        public final static Property TicketState = new Property(27, String.class, "TicketState", false, "TICKET_STATE");
        public final static Property InCheckState = new Property(28, String.class, "InCheckState", false, "IN_CHECK_STATE");
        public final static Property InCheckTime = new Property(29, String.class, "InCheckTime", false, "IN_CHECK_TIME");
        public final static Property OutCheckState = new Property(30, String.class, "OutCheckState", false, "OUT_CHECK_STATE");
        public final static Property OutCheckTime = new Property(31, String.class, "OutCheckTime", false, "OUT_CHECK_TIME");
        public final static Property IdentifyState = new Property(32, String.class, "IdentifyState", false, "IDENTIFY_STATE");
        public final static Property IdentifyTime = new Property(33, String.class, "IdentifyTime", false, "IDENTIFY_TIME");
        public final static Property StationType = new Property(34, String.class, "StationType", false, "STATION_TYPE");
        public final static Property StationJudge = new Property(35, String.class, "StationJudge", false, "STATION_JUDGE");
        public final static Property StartStationno = new Property(36, String.class, "StartStationno", false, "START_STATIONNO");
        public final static Property EndStationno = new Property(37, String.class, "EndStationno", false, "END_STATIONNO");
        public final static Property Falg1 = new Property(38, String.class, "Falg1", false, "FALG1");
        public final static Property Falg2 = new Property(39, String.class, "Falg2", false, "FALG2");
        public final static Property Falg3 = new Property(40, String.class, "Falg3", false, "FALG3");
        public final static Property Falg4 = new Property(41, String.class, "Falg4", false, "FALG4");
        public final static Property Falg5 = new Property(42, String.class, "Falg5", false, "FALG5");
        public final static Property EticketTrainFlag = new Property(43, String.class, "EticketTrainFlag", false, "ETICKET_TRAIN_FLAG");
        public final static Property InvoiceState = new Property(44, String.class, "InvoiceState", false, "INVOICE_STATE");
        public final static Property PlatformNo = new Property(45, String.class, "PlatformNo", false, "PLATFORM_NO");
        public final static Property StudentValidFlag = new Property(46, String.class, "StudentValidFlag", false, "STUDENT_VALID_FLAG");
        public final static Property TransferFlag = new Property(47, String.class, "TransferFlag", false, "TRANSFER_FLAG");
        public final static Property TransferInfo = new Property(48, String.class, "TransferInfo", false, "TRANSFER_INFO");
        /**
         * Ordinal 49 is the last one. The property count, 50, must equal the number of columns in
         * createTable, the highest bind index in bindValues and the number of columns read in
         * readEntity.
         */
        public final static Property InvoiceType = new Property(49, String.class, "InvoiceType", false, "INVOICE_TYPE");
    }


    /**
     * Passes only the table configuration to the base class; the two-argument form below also
     * hands over the owning session.
     */
    public ZcPsrBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used when the DAO is created as part of a DaoSession, which is passed to the base class
     * together with the configuration.
     */
    public ZcPsrBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the clause becomes "IF NOT EXISTS ", with a trailing space so the
        // quoted table name stays separate. Calling this on a database that already has the table
        // then does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in ordinal order, as the trailing comments record. Declaring _id as
        // INTEGER PRIMARY KEY AUTOINCREMENT makes SQLite assign the row id when an insert leaves
        // it NULL, and it never reuses the ids of deleted rows. RET_CODE is the only NOT NULL
        // column, matching its primitive int field.
        db.execSQL("CREATE TABLE " + constraint + "\"ZC_PSR_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RET_CODE\" INTEGER NOT NULL ," + // 1: RetCode
                "\"RET_INFO\" TEXT," + // 2: RetInfo
                "\"ETICKET_NO\" TEXT," + // 3: EticketNO
                "\"TRAIN_NO\" TEXT," + // 4: TrainNo
                "\"TRAIN_DATE\" TEXT," + // 5: TrainDate
                "\"START_DATE\" TEXT," + // 6: StartDate
                "\"BOARD_TRAIN_CODE\" TEXT," + // 7: BoardTrainCode
                "\"START_TIME\" TEXT," + // 8: StartTime
                "\"FROM_STATION_CODE\" TEXT," + // 9: FromStationCode
                "\"FROM_STATION_NAME\" TEXT," + // 10: FromStationName
                "\"ARRIVE_DATE\" TEXT," + // 11: ArriveDate
                "\"ARRIVE_TIME\" TEXT," + // 12: ArriveTime
                "\"TO_STATION_CODE\" TEXT," + // 13: ToStationCode
                "\"TO_STATION_NAME\" TEXT," + // 14: ToStationName
                "\"COACH_NO\" TEXT," + // 15: CoachNo
                "\"SEAT_NO\" TEXT," + // 16: SeatNo
                "\"SEAT_TYPE_CODE\" TEXT," + // 17: SeatTypeCode
                "\"TICKET_TYPE_CODE\" TEXT," + // 18: TicketTypeCode
                "\"TICKET_PRICE\" TEXT," + // 19: TicketPrice
                "\"ORDER_ID\" TEXT," + // 20: OrderId
                "\"IDTYPE\" TEXT," + // 21: IDType
                "\"IDNUMBER\" TEXT," + // 22: IDNumber
                "\"IDNAME\" TEXT," + // 23: IDName
                "\"MOBILE\" TEXT," + // 24: Mobile
                "\"NODE_CODE\" TEXT," + // 25: NodeCode
                "\"DB_NAME\" TEXT," + // 26: DbName
                "\"TICKET_STATE\" TEXT," + // 27: TicketState
                "\"IN_CHECK_STATE\" TEXT," + // 28: InCheckState
                "\"IN_CHECK_TIME\" TEXT," + // 29: InCheckTime
                "\"OUT_CHECK_STATE\" TEXT," + // 30: OutCheckState
                "\"OUT_CHECK_TIME\" TEXT," + // 31: OutCheckTime
                "\"IDENTIFY_STATE\" TEXT," + // 32: IdentifyState
                "\"IDENTIFY_TIME\" TEXT," + // 33: IdentifyTime
                "\"STATION_TYPE\" TEXT," + // 34: StationType
                "\"STATION_JUDGE\" TEXT," + // 35: StationJudge
                "\"START_STATIONNO\" TEXT," + // 36: StartStationno
                "\"END_STATIONNO\" TEXT," + // 37: EndStationno
                "\"FALG1\" TEXT," + // 38: Falg1
                "\"FALG2\" TEXT," + // 39: Falg2
                "\"FALG3\" TEXT," + // 40: Falg3
                "\"FALG4\" TEXT," + // 41: Falg4
                "\"FALG5\" TEXT," + // 42: Falg5
                "\"ETICKET_TRAIN_FLAG\" TEXT," + // 43: EticketTrainFlag
                "\"INVOICE_STATE\" TEXT," + // 44: InvoiceState
                "\"PLATFORM_NO\" TEXT," + // 45: PlatformNo
                "\"STUDENT_VALID_FLAG\" TEXT," + // 46: StudentValidFlag
                "\"TRANSFER_FLAG\" TEXT," + // 47: TransferFlag
                "\"TRANSFER_INFO\" TEXT," + // 48: TransferInfo
                "\"INVOICE_TYPE\" TEXT);"); // 49: InvoiceType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: dropTable(db, true) builds DROP TABLE IF EXISTS "ZC_PSR_BEAN", which succeeds
        // even when the table is absent. With false the statement fails on a database that lacks
        // the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ZC_PSR_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Works with greenDAO's Database statement wrapper. It and the SQLiteStatement overload below
     * must bind identical indexes, since either can be the one that writes a row. Parameter
     * indexes are 1-based, so each property's index is its ordinal plus one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ZcPsrBean entity) {
        // Null fields are skipped rather than bound, so clearing first is what leaves their
        // parameters NULL. Without it, a reused statement would keep the value bound for the
        // previous entity in any parameter whose field is now null.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 cleared, so the insert receives NULL and SQLite generates
        // the row id. A set id is written as given, and an id that already exists in the table
        // collides on the primary key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The field is an int and cannot be null, so there is no null check and this parameter is
        // bound on every call.
        stmt.bindLong(2, entity.getRetCode());
 
        // Each String field from here on follows the same pattern: bind it when non-null,
        // otherwise leave the parameter cleared so the TEXT column stores NULL. An empty string is
        // not null and is stored as an empty string.
        String RetInfo = entity.getRetInfo();
        if (RetInfo != null) {
            stmt.bindString(3, RetInfo);
        }
 
        String EticketNO = entity.getEticketNO();
        if (EticketNO != null) {
            stmt.bindString(4, EticketNO);
        }
 
        String TrainNo = entity.getTrainNo();
        if (TrainNo != null) {
            stmt.bindString(5, TrainNo);
        }
 
        // Date and time fields are bound as text exactly as the entity holds them. The stored
        // format, and therefore any sorting or range query on these columns, follows whatever
        // string format the entity uses.
        String TrainDate = entity.getTrainDate();
        if (TrainDate != null) {
            stmt.bindString(6, TrainDate);
        }
 
        String StartDate = entity.getStartDate();
        if (StartDate != null) {
            stmt.bindString(7, StartDate);
        }
 
        String BoardTrainCode = entity.getBoardTrainCode();
        if (BoardTrainCode != null) {
            stmt.bindString(8, BoardTrainCode);
        }
 
        String StartTime = entity.getStartTime();
        if (StartTime != null) {
            stmt.bindString(9, StartTime);
        }
 
        String FromStationCode = entity.getFromStationCode();
        if (FromStationCode != null) {
            stmt.bindString(10, FromStationCode);
        }
 
        String FromStationName = entity.getFromStationName();
        if (FromStationName != null) {
            stmt.bindString(11, FromStationName);
        }
 
        String ArriveDate = entity.getArriveDate();
        if (ArriveDate != null) {
            stmt.bindString(12, ArriveDate);
        }
 
        String ArriveTime = entity.getArriveTime();
        if (ArriveTime != null) {
            stmt.bindString(13, ArriveTime);
        }
 
        String ToStationCode = entity.getToStationCode();
        if (ToStationCode != null) {
            stmt.bindString(14, ToStationCode);
        }
 
        String ToStationName = entity.getToStationName();
        if (ToStationName != null) {
            stmt.bindString(15, ToStationName);
        }
 
        String CoachNo = entity.getCoachNo();
        if (CoachNo != null) {
            stmt.bindString(16, CoachNo);
        }
 
        String SeatNo = entity.getSeatNo();
        if (SeatNo != null) {
            stmt.bindString(17, SeatNo);
        }
 
        String SeatTypeCode = entity.getSeatTypeCode();
        if (SeatTypeCode != null) {
            stmt.bindString(18, SeatTypeCode);
        }
 
        String TicketTypeCode = entity.getTicketTypeCode();
        if (TicketTypeCode != null) {
            stmt.bindString(19, TicketTypeCode);
        }
 
        String TicketPrice = entity.getTicketPrice();
        if (TicketPrice != null) {
            // Worked example of the index rule: TicketPrice has ordinal 19, so it binds to
            // parameter 20 here and is read back from cursor column offset + 19 in readEntity. The
            // price stays text, so no numeric conversion or rounding happens on the way in or out.
            stmt.bindString(20, TicketPrice);
        }
 
        String OrderId = entity.getOrderId();
        if (OrderId != null) {
            stmt.bindString(21, OrderId);
        }
 
        String IDType = entity.getIDType();
        if (IDType != null) {
            stmt.bindString(22, IDType);
        }
 
        String IDNumber = entity.getIDNumber();
        if (IDNumber != null) {
            // IDNumber, IDName and Mobile are stored as plain TEXT with no change made in this
            // class; whatever string the entity holds is what lands in the row.
            stmt.bindString(23, IDNumber);
        }
 
        String IDName = entity.getIDName();
        if (IDName != null) {
            stmt.bindString(24, IDName);
        }
 
        String Mobile = entity.getMobile();
        if (Mobile != null) {
            stmt.bindString(25, Mobile);
        }
 
        String NodeCode = entity.getNodeCode();
        if (NodeCode != null) {
            stmt.bindString(26, NodeCode);
        }
 
        String DbName = entity.getDbName();
        if (DbName != null) {
            stmt.bindString(27, DbName);
        }
 
        String TicketState = entity.getTicketState();
        if (TicketState != null) {
            stmt.bindString(28, TicketState);
        }
 
        String InCheckState = entity.getInCheckState();
        if (InCheckState != null) {
            stmt.bindString(29, InCheckState);
        }
 
        String InCheckTime = entity.getInCheckTime();
        if (InCheckTime != null) {
            stmt.bindString(30, InCheckTime);
        }
 
        String OutCheckState = entity.getOutCheckState();
        if (OutCheckState != null) {
            stmt.bindString(31, OutCheckState);
        }
 
        String OutCheckTime = entity.getOutCheckTime();
        if (OutCheckTime != null) {
            stmt.bindString(32, OutCheckTime);
        }
 
        String IdentifyState = entity.getIdentifyState();
        if (IdentifyState != null) {
            stmt.bindString(33, IdentifyState);
        }
 
        String IdentifyTime = entity.getIdentifyTime();
        if (IdentifyTime != null) {
            stmt.bindString(34, IdentifyTime);
        }
 
        String StationType = entity.getStationType();
        if (StationType != null) {
            stmt.bindString(35, StationType);
        }
 
        String StationJudge = entity.getStationJudge();
        if (StationJudge != null) {
            stmt.bindString(36, StationJudge);
        }
 
        String StartStationno = entity.getStartStationno();
        if (StartStationno != null) {
            stmt.bindString(37, StartStationno);
        }
 
        String EndStationno = entity.getEndStationno();
        if (EndStationno != null) {
            stmt.bindString(38, EndStationno);
        }
 
        String Falg1 = entity.getFalg1();
        if (Falg1 != null) {
            // Falg1 to Falg5 take parameters 39 to 43 in sequence; this class passes their
            // contents through unchanged without reading them.
            stmt.bindString(39, Falg1);
        }
 
        String Falg2 = entity.getFalg2();
        if (Falg2 != null) {
            stmt.bindString(40, Falg2);
        }
 
        String Falg3 = entity.getFalg3();
        if (Falg3 != null) {
            stmt.bindString(41, Falg3);
        }
 
        String Falg4 = entity.getFalg4();
        if (Falg4 != null) {
            stmt.bindString(42, Falg4);
        }
 
        String Falg5 = entity.getFalg5();
        if (Falg5 != null) {
            stmt.bindString(43, Falg5);
        }
 
        String EticketTrainFlag = entity.getEticketTrainFlag();
        if (EticketTrainFlag != null) {
            stmt.bindString(44, EticketTrainFlag);
        }
 
        String InvoiceState = entity.getInvoiceState();
        if (InvoiceState != null) {
            stmt.bindString(45, InvoiceState);
        }
 
        String PlatformNo = entity.getPlatformNo();
        if (PlatformNo != null) {
            stmt.bindString(46, PlatformNo);
        }
 
        String StudentValidFlag = entity.getStudentValidFlag();
        if (StudentValidFlag != null) {
            stmt.bindString(47, StudentValidFlag);
        }
 
        String TransferFlag = entity.getTransferFlag();
        if (TransferFlag != null) {
            stmt.bindString(48, TransferFlag);
        }
 
        String TransferInfo = entity.getTransferInfo();
        if (TransferInfo != null) {
            stmt.bindString(49, TransferInfo);
        }
 
        String InvoiceType = entity.getInvoiceType();
        if (InvoiceType != null) {
            // Parameter 50 is the last placeholder. The statement has one placeholder per property
            // column, so the highest index here must stay equal to the property count.
            stmt.bindString(50, InvoiceType);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, written directly against Android's
     * SQLiteStatement. A change to one overload must be mirrored in the other, or the two paths
     * will store different rows for the same entity.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ZcPsrBean entity) {
        // Cleared for the same reason as in the other overload: fields skipped as null must not
        // inherit values bound for an earlier entity.
        stmt.clearBindings();
 
        // When id is null it stays unbound, so the insert receives NULL and SQLite supplies the
        // key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRetCode());
 
        String RetInfo = entity.getRetInfo();
        if (RetInfo != null) {
            stmt.bindString(3, RetInfo);
        }
 
        String EticketNO = entity.getEticketNO();
        if (EticketNO != null) {
            stmt.bindString(4, EticketNO);
        }
 
        String TrainNo = entity.getTrainNo();
        if (TrainNo != null) {
            stmt.bindString(5, TrainNo);
        }
 
        String TrainDate = entity.getTrainDate();
        if (TrainDate != null) {
            stmt.bindString(6, TrainDate);
        }
 
        String StartDate = entity.getStartDate();
        if (StartDate != null) {
            stmt.bindString(7, StartDate);
        }
 
        String BoardTrainCode = entity.getBoardTrainCode();
        if (BoardTrainCode != null) {
            stmt.bindString(8, BoardTrainCode);
        }
 
        String StartTime = entity.getStartTime();
        if (StartTime != null) {
            stmt.bindString(9, StartTime);
        }
 
        String FromStationCode = entity.getFromStationCode();
        if (FromStationCode != null) {
            stmt.bindString(10, FromStationCode);
        }
 
        String FromStationName = entity.getFromStationName();
        if (FromStationName != null) {
            stmt.bindString(11, FromStationName);
        }
 
        String ArriveDate = entity.getArriveDate();
        if (ArriveDate != null) {
            stmt.bindString(12, ArriveDate);
        }
 
        String ArriveTime = entity.getArriveTime();
        if (ArriveTime != null) {
            stmt.bindString(13, ArriveTime);
        }
 
        String ToStationCode = entity.getToStationCode();
        if (ToStationCode != null) {
            stmt.bindString(14, ToStationCode);
        }
 
        String ToStationName = entity.getToStationName();
        if (ToStationName != null) {
            stmt.bindString(15, ToStationName);
        }
 
        String CoachNo = entity.getCoachNo();
        if (CoachNo != null) {
            stmt.bindString(16, CoachNo);
        }
 
        String SeatNo = entity.getSeatNo();
        if (SeatNo != null) {
            stmt.bindString(17, SeatNo);
        }
 
        String SeatTypeCode = entity.getSeatTypeCode();
        if (SeatTypeCode != null) {
            stmt.bindString(18, SeatTypeCode);
        }
 
        String TicketTypeCode = entity.getTicketTypeCode();
        if (TicketTypeCode != null) {
            stmt.bindString(19, TicketTypeCode);
        }
 
        String TicketPrice = entity.getTicketPrice();
        if (TicketPrice != null) {
            stmt.bindString(20, TicketPrice);
        }
 
        String OrderId = entity.getOrderId();
        if (OrderId != null) {
            stmt.bindString(21, OrderId);
        }
 
        String IDType = entity.getIDType();
        if (IDType != null) {
            stmt.bindString(22, IDType);
        }
 
        String IDNumber = entity.getIDNumber();
        if (IDNumber != null) {
            stmt.bindString(23, IDNumber);
        }
 
        String IDName = entity.getIDName();
        if (IDName != null) {
            stmt.bindString(24, IDName);
        }
 
        String Mobile = entity.getMobile();
        if (Mobile != null) {
            stmt.bindString(25, Mobile);
        }
 
        String NodeCode = entity.getNodeCode();
        if (NodeCode != null) {
            stmt.bindString(26, NodeCode);
        }
 
        String DbName = entity.getDbName();
        if (DbName != null) {
            stmt.bindString(27, DbName);
        }
 
        String TicketState = entity.getTicketState();
        if (TicketState != null) {
            stmt.bindString(28, TicketState);
        }
 
        String InCheckState = entity.getInCheckState();
        if (InCheckState != null) {
            stmt.bindString(29, InCheckState);
        }
 
        String InCheckTime = entity.getInCheckTime();
        if (InCheckTime != null) {
            stmt.bindString(30, InCheckTime);
        }
 
        String OutCheckState = entity.getOutCheckState();
        if (OutCheckState != null) {
            stmt.bindString(31, OutCheckState);
        }
 
        String OutCheckTime = entity.getOutCheckTime();
        if (OutCheckTime != null) {
            stmt.bindString(32, OutCheckTime);
        }
 
        String IdentifyState = entity.getIdentifyState();
        if (IdentifyState != null) {
            stmt.bindString(33, IdentifyState);
        }
 
        String IdentifyTime = entity.getIdentifyTime();
        if (IdentifyTime != null) {
            stmt.bindString(34, IdentifyTime);
        }
 
        String StationType = entity.getStationType();
        if (StationType != null) {
            stmt.bindString(35, StationType);
        }
 
        String StationJudge = entity.getStationJudge();
        if (StationJudge != null) {
            stmt.bindString(36, StationJudge);
        }
 
        String StartStationno = entity.getStartStationno();
        if (StartStationno != null) {
            stmt.bindString(37, StartStationno);
        }
 
        String EndStationno = entity.getEndStationno();
        if (EndStationno != null) {
            stmt.bindString(38, EndStationno);
        }
 
        String Falg1 = entity.getFalg1();
        if (Falg1 != null) {
            stmt.bindString(39, Falg1);
        }
 
        String Falg2 = entity.getFalg2();
        if (Falg2 != null) {
            stmt.bindString(40, Falg2);
        }
 
        String Falg3 = entity.getFalg3();
        if (Falg3 != null) {
            stmt.bindString(41, Falg3);
        }
 
        String Falg4 = entity.getFalg4();
        if (Falg4 != null) {
            stmt.bindString(42, Falg4);
        }
 
        String Falg5 = entity.getFalg5();
        if (Falg5 != null) {
            stmt.bindString(43, Falg5);
        }
 
        String EticketTrainFlag = entity.getEticketTrainFlag();
        if (EticketTrainFlag != null) {
            stmt.bindString(44, EticketTrainFlag);
        }
 
        String InvoiceState = entity.getInvoiceState();
        if (InvoiceState != null) {
            stmt.bindString(45, InvoiceState);
        }
 
        String PlatformNo = entity.getPlatformNo();
        if (PlatformNo != null) {
            stmt.bindString(46, PlatformNo);
        }
 
        String StudentValidFlag = entity.getStudentValidFlag();
        if (StudentValidFlag != null) {
            stmt.bindString(47, StudentValidFlag);
        }
 
        String TransferFlag = entity.getTransferFlag();
        if (TransferFlag != null) {
            stmt.bindString(48, TransferFlag);
        }
 
        String TransferInfo = entity.getTransferInfo();
        if (TransferInfo != null) {
            stmt.bindString(49, TransferInfo);
        }
 
        String InvoiceType = entity.getInvoiceType();
        if (InvoiceType != null) {
            // Must use the same index, 50, as the matching call in the DatabaseStatement overload.
            stmt.bindString(50, InvoiceType);
        }
    }

    /**
     * Reads only the key column, at position offset + 0, so a row can be identified without
     * building the whole entity. The isNull test turns a NULL there into a null key instead of
     * passing it to getLong.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the row, reading 50 consecutive columns starting at offset. The
     * offset is 0 for a plain query on this table and larger when this entity's columns follow
     * other columns in the same cursor. Arguments must follow the order of the entity's all-fields
     * constructor, which is the ordinal order of Properties.
     */
    @Override
    public ZcPsrBean readEntity(Cursor cursor, int offset) {
        // Every String column and the id are tested with isNull first, so a NULL column becomes a
        // Java null. RetCode alone is read with getInt and no test, relying on its NOT NULL
        // column. Example with offset 3: TrainNo, ordinal 4, is read from cursor column 7.
        ZcPsrBean entity = new ZcPsrBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // RetCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // RetInfo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // EticketNO
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // TrainNo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // TrainDate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // StartDate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // BoardTrainCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // StartTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // FromStationCode
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // FromStationName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ArriveDate
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // ArriveTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // ToStationCode
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // ToStationName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // CoachNo
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // SeatNo
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // SeatTypeCode
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // TicketTypeCode
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // TicketPrice
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // OrderId
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // IDType
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // IDNumber
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // IDName
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // Mobile
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // NodeCode
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // DbName
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // TicketState
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // InCheckState
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // InCheckTime
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // OutCheckState
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // OutCheckTime
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // IdentifyState
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // IdentifyTime
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // StationType
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // StationJudge
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // StartStationno
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // EndStationno
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // Falg1
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // Falg2
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // Falg3
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // Falg4
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // Falg5
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // EticketTrainFlag
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // InvoiceState
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // PlatformNo
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // StudentValidFlag
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // TransferFlag
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // TransferInfo
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49) // InvoiceType
        );
        return entity;
    }
     
    /**
     * Refreshes an existing entity in place, using the same column positions as the constructor
     * form. Every field is overwritten, including id, so a column that is NULL in the row makes
     * that field null rather than keeping its old value.
     */
    @Override
    public void readEntity(Cursor cursor, ZcPsrBean entity, int offset) {
        // The id is assigned like any other field, so after a refresh the entity carries whatever
        // key the row has.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Read without an isNull test, as in the constructor form; the NOT NULL column guarantees
        // a value.
        entity.setRetCode(cursor.getInt(offset + 1));
        entity.setRetInfo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEticketNO(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTrainNo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTrainDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStartDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBoardTrainCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStartTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFromStationCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFromStationName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setArriveDate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setArriveTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setToStationCode(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setToStationName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCoachNo(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSeatNo(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSeatTypeCode(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTicketTypeCode(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTicketPrice(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setOrderId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setIDType(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setIDNumber(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setIDName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setMobile(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setNodeCode(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setDbName(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setTicketState(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setInCheckState(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setInCheckTime(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setOutCheckState(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setOutCheckTime(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setIdentifyState(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setIdentifyTime(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setStationType(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setStationJudge(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setStartStationno(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setEndStationno(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setFalg1(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setFalg2(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setFalg3(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setFalg4(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setFalg5(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setEticketTrainFlag(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setInvoiceState(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setPlatformNo(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setStudentValidFlag(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setTransferFlag(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setTransferInfo(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        // The last setter reads column offset + 49. The order of the setters does not matter, but
        // each column index must match its property's ordinal.
        entity.setInvoiceType(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
     }
    
    /**
     * The base class calls this after an insert with the row id SQLite assigned. Writing it into
     * the entity lets later updates and deletes find the row. Example: the first insert into a
     * newly created table with a null id gets rowId 1, so the entity's id becomes 1 and 1 is
     * returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(ZcPsrBean entity, long rowId) {
        // The long is boxed into the Long id field, so the entity's key is non-null from here on
        // and hasKey reports true.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity whose id was never set, so the result
     * alone does not tell the two cases apart.
     */
    @Override
    public Long getKey(ZcPsrBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity. It returns true once an id is present, whether the caller set it
     * or updateKeyAfterInsert wrote it back after an insert.
     */
    @Override
    public boolean hasKey(ZcPsrBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returns a constant true to the AbstractDao base class, marking entities of this type as
     * updatable through bindValues and refreshable through the in-place readEntity overload.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
