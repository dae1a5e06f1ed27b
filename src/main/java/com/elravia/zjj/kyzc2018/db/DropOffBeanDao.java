/*
 * Maps DropOffBean objects to and from the DROP_OFF_BEAN SQLite table through greenDAO's
 * AbstractDao, which calls the overridden hooks here when it writes or loads rows. createTable and
 * dropTable manage the schema. The two bindValues overloads copy the 33 string fields of a bean
 * into a prepared statement. The two readEntity overloads copy one cursor row back into a new or
 * an existing bean. Everything relies on one shared column order: Property ordinal n is column n
 * in the CREATE statement, bind index n+1 and cursor position offset+n; the table has no primary
 * key, so every key hook returns null or false.
 */
package com.elravia.zjj.kyzc2018.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elravia.zjj.kyzc2018.bean.DropOffBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DROP_OFF_BEAN".
 */
public class DropOffBeanDao extends AbstractDao<DropOffBean, Void> {

    /**
     * The same name is also written out as a literal inside createTable and dropTable, so renaming
     * the table means changing all three places together.
     */
    public static final String TABLENAME = "DROP_OFF_BEAN";

    /**
     * Properties of entity DropOffBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds ordinal, Java type, bean field name, primary-key flag and column
         * name. The false flag here and on every other entry is why the DAO is typed with Void as
         * its key. Ordinal 0 makes TRAIN_NO the first column, bound at index 1 and read from
         * cursor offset+0.
         */
        public final static Property TrainNo = new Property(0, String.class, "trainNo", false, "TRAIN_NO");
        public final static Property CoachNo = new Property(1, String.class, "coachNo", false, "COACH_NO");
        public final static Property SeatNo = new Property(2, String.class, "seatNo", false, "SEAT_NO");
        public final static Property IdName = new Property(3, String.class, "idName", false, "ID_NAME");
        public final static Property IdNo = new Property(4, String.class, "idNo", false, "ID_NO");
        /**
         * The spelling boradStation / BORAD_STATION is shared by the getter, the setter, this
         * Property and the CREATE TABLE column, so it can only be changed in all of them at once.
         */
        public final static Property BoradStation = new Property(5, String.class, "boradStation", false, "BORAD_STATION");
        public final static Property ArriveStation = new Property(6, String.class, "arriveStation", false, "ARRIVE_STATION");
        public final static Property SeatTypeCode = new Property(7, String.class, "seatTypeCode", false, "SEAT_TYPE_CODE");
        public final static Property TicketType = new Property(8, String.class, "ticketType", false, "TICKET_TYPE");
        public final static Property TicketNo = new Property(9, String.class, "ticketNo", false, "TICKET_NO");
        /**
         * CheckTicketNo and TicketNo are separate columns, ordinals 10 and 9, bound at 11 and 10
         * respectively.
         */
        public final static Property CheckTicketNo = new Property(10, String.class, "checkTicketNo", false, "CHECK_TICKET_NO");
        public final static Property PassengerName = new Property(11, String.class, "passengerName", false, "PASSENGER_NAME");
        public final static Property PassengerPhone = new Property(12, String.class, "passengerPhone", false, "PASSENGER_PHONE");
        public final static Property IdcardType = new Property(13, String.class, "idcardType", false, "IDCARD_TYPE");
        public final static Property IdcardNo = new Property(14, String.class, "idcardNo", false, "IDCARD_NO");
        /**
         * Dates and times such as START_TRAIN_DATE are stored as TEXT, so QueryBuilder comparisons
         * or ordering on them follow string order, not calendar order.
         */
        public final static Property StartTrainDate = new Property(15, String.class, "startTrainDate", false, "START_TRAIN_DATE");
        public final static Property TrainCode = new Property(16, String.class, "trainCode", false, "TRAIN_CODE");
        public final static Property BoardTrainCode = new Property(17, String.class, "boardTrainCode", false, "BOARD_TRAIN_CODE");
        public final static Property FromTeleCode = new Property(18, String.class, "fromTeleCode", false, "FROM_TELE_CODE");
        public final static Property FromStationName = new Property(19, String.class, "fromStationName", false, "FROM_STATION_NAME");
        public final static Property TrainDate = new Property(20, String.class, "trainDate", false, "TRAIN_DATE");
        public final static Property StartTime = new Property(21, String.class, "startTime", false, "START_TIME");
        public final static Property ToTeleCode = new Property(22, String.class, "toTeleCode", false, "TO_TELE_CODE");
        public final static Property ToStationName = new Property(23, String.class, "toStationName", false, "TO_STATION_NAME");
        public final static Property ArriveDate = new Property(24, String.class, "arriveDate", false, "ARRIVE_DATE");
        public final static Property ArriveTime = new Property(25, String.class, "arriveTime", false, "ARRIVE_TIME");
        /**
         * Ordinal 26 maps to bind index 27 and cursor offset+26 in the methods below.
         */
        public final static Property SalesChannels = new Property(26, String.class, "salesChannels", false, "SALES_CHANNELS");
        public final static Property UserName = new Property(27, String.class, "userName", false, "USER_NAME");
        public final static Property BuyTicketFlag = new Property(28, String.class, "buyTicketFlag", false, "BUY_TICKET_FLAG");
        public final static Property ReceptionId = new Property(29, String.class, "receptionId", false, "RECEPTION_ID");
        public final static Property CreateDate = new Property(30, String.class, "createDate", false, "CREATE_DATE");
        public final static Property ReceptionState = new Property(31, String.class, "receptionState", false, "RECEPTION_STATE");
        /**
         * The last of the 33 properties. Adding a field means appending ordinal 33 here and
         * extending createTable, both bindValues methods (index 34) and both readEntity methods
         * (offset+33) in step.
         */
        public final static Property State = new Property(32, String.class, "state", false, "STATE");
    }


    /**
     * Passes only the table configuration to AbstractDao, with no owning session attached.
     */
    public DropOffBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands AbstractDao the owning DaoSession together with the configuration.
     */
    public DropOffBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the clause apart from the table name. With ifNotExists true the
        // statement starts CREATE TABLE IF NOT EXISTS "DROP_OFF_BEAN"; with false it starts CREATE
        // TABLE "DROP_OFF_BEAN" and fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All 33 columns are plain TEXT with no primary key and no NOT NULL or UNIQUE constraint,
        // so any column accepts NULL and identical rows can coexist. The order written here is the
        // order that the bind indices and cursor offsets below depend on.
        db.execSQL("CREATE TABLE " + constraint + "\"DROP_OFF_BEAN\" (" + //
                "\"TRAIN_NO\" TEXT," + // 0: trainNo
                "\"COACH_NO\" TEXT," + // 1: coachNo
                "\"SEAT_NO\" TEXT," + // 2: seatNo
                "\"ID_NAME\" TEXT," + // 3: idName
                "\"ID_NO\" TEXT," + // 4: idNo
                "\"BORAD_STATION\" TEXT," + // 5: boradStation
                "\"ARRIVE_STATION\" TEXT," + // 6: arriveStation
                "\"SEAT_TYPE_CODE\" TEXT," + // 7: seatTypeCode
                "\"TICKET_TYPE\" TEXT," + // 8: ticketType
                "\"TICKET_NO\" TEXT," + // 9: ticketNo
                "\"CHECK_TICKET_NO\" TEXT," + // 10: checkTicketNo
                "\"PASSENGER_NAME\" TEXT," + // 11: passengerName
                "\"PASSENGER_PHONE\" TEXT," + // 12: passengerPhone
                "\"IDCARD_TYPE\" TEXT," + // 13: idcardType
                "\"IDCARD_NO\" TEXT," + // 14: idcardNo
                "\"START_TRAIN_DATE\" TEXT," + // 15: startTrainDate
                "\"TRAIN_CODE\" TEXT," + // 16: trainCode
                "\"BOARD_TRAIN_CODE\" TEXT," + // 17: boardTrainCode
                "\"FROM_TELE_CODE\" TEXT," + // 18: fromTeleCode
                "\"FROM_STATION_NAME\" TEXT," + // 19: fromStationName
                "\"TRAIN_DATE\" TEXT," + // 20: trainDate
                "\"START_TIME\" TEXT," + // 21: startTime
                "\"TO_TELE_CODE\" TEXT," + // 22: toTeleCode
                "\"TO_STATION_NAME\" TEXT," + // 23: toStationName
                "\"ARRIVE_DATE\" TEXT," + // 24: arriveDate
                "\"ARRIVE_TIME\" TEXT," + // 25: arriveTime
                "\"SALES_CHANNELS\" TEXT," + // 26: salesChannels
                "\"USER_NAME\" TEXT," + // 27: userName
                "\"BUY_TICKET_FLAG\" TEXT," + // 28: buyTicketFlag
                "\"RECEPTION_ID\" TEXT," + // 29: receptionId
                "\"CREATE_DATE\" TEXT," + // 30: createDate
                "\"RECEPTION_STATE\" TEXT," + // 31: receptionState
                "\"STATE\" TEXT);"); // 32: state
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error; with true
        // the statement does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DROP_OFF_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binding for greenDAO's DatabaseStatement wrapper. Its body must match the SQLiteStatement
     * overload below index for index, because AbstractDao may hand either kind of statement to the
     * DAO.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DropOffBean entity) {
        // Statements are reused from one entity to the next, so old bindings are cleared first. A
        // null field is then simply left unbound, which SQLite treats as NULL, instead of keeping
        // the previous entity's value.
        stmt.clearBindings();
 
        String trainNo = entity.getTrainNo();
        if (trainNo != null) {
            // Index 1 because SQLite parameters are 1-based while Property ordinals start at 0.
            stmt.bindString(1, trainNo);
        }
 
        String coachNo = entity.getCoachNo();
        if (coachNo != null) {
            stmt.bindString(2, coachNo);
        }
 
        String seatNo = entity.getSeatNo();
        if (seatNo != null) {
            stmt.bindString(3, seatNo);
        }
 
        String idName = entity.getIdName();
        if (idName != null) {
            // ID_NAME is ordinal 3, so it binds at parameter 4.
            stmt.bindString(4, idName);
        }
 
        String idNo = entity.getIdNo();
        if (idNo != null) {
            stmt.bindString(5, idNo);
        }
 
        String boradStation = entity.getBoradStation();
        if (boradStation != null) {
            stmt.bindString(6, boradStation);
        }
 
        String arriveStation = entity.getArriveStation();
        if (arriveStation != null) {
            stmt.bindString(7, arriveStation);
        }
 
        String seatTypeCode = entity.getSeatTypeCode();
        if (seatTypeCode != null) {
            stmt.bindString(8, seatTypeCode);
        }
 
        String ticketType = entity.getTicketType();
        if (ticketType != null) {
            stmt.bindString(9, ticketType);
        }
 
        String ticketNo = entity.getTicketNo();
        if (ticketNo != null) {
            // Example: ticketNo is Property ordinal 9, so it goes to parameter 10 and is read back
            // from cursor offset+9.
            stmt.bindString(10, ticketNo);
        }
 
        String checkTicketNo = entity.getCheckTicketNo();
        if (checkTicketNo != null) {
            stmt.bindString(11, checkTicketNo);
        }
 
        String passengerName = entity.getPassengerName();
        if (passengerName != null) {
            stmt.bindString(12, passengerName);
        }
 
        String passengerPhone = entity.getPassengerPhone();
        if (passengerPhone != null) {
            stmt.bindString(13, passengerPhone);
        }
 
        String idcardType = entity.getIdcardType();
        if (idcardType != null) {
            stmt.bindString(14, idcardType);
        }
 
        String idcardNo = entity.getIdcardNo();
        if (idcardNo != null) {
            // Only null skips the bind. An empty string is still bound and stored as an empty TEXT
            // value, not as NULL.
            stmt.bindString(15, idcardNo);
        }
 
        String startTrainDate = entity.getStartTrainDate();
        if (startTrainDate != null) {
            stmt.bindString(16, startTrainDate);
        }
 
        String trainCode = entity.getTrainCode();
        if (trainCode != null) {
            stmt.bindString(17, trainCode);
        }
 
        String boardTrainCode = entity.getBoardTrainCode();
        if (boardTrainCode != null) {
            stmt.bindString(18, boardTrainCode);
        }
 
        String fromTeleCode = entity.getFromTeleCode();
        if (fromTeleCode != null) {
            stmt.bindString(19, fromTeleCode);
        }
 
        String fromStationName = entity.getFromStationName();
        if (fromStationName != null) {
            stmt.bindString(20, fromStationName);
        }
 
        String trainDate = entity.getTrainDate();
        if (trainDate != null) {
            // trainDate and startTrainDate are distinct columns (parameters 21 and 16), and both
            // are written as given with no format check.
            stmt.bindString(21, trainDate);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(22, startTime);
        }
 
        String toTeleCode = entity.getToTeleCode();
        if (toTeleCode != null) {
            stmt.bindString(23, toTeleCode);
        }
 
        String toStationName = entity.getToStationName();
        if (toStationName != null) {
            stmt.bindString(24, toStationName);
        }
 
        String arriveDate = entity.getArriveDate();
        if (arriveDate != null) {
            stmt.bindString(25, arriveDate);
        }
 
        String arriveTime = entity.getArriveTime();
        if (arriveTime != null) {
            stmt.bindString(26, arriveTime);
        }
 
        String salesChannels = entity.getSalesChannels();
        if (salesChannels != null) {
            stmt.bindString(27, salesChannels);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            // Parameter 28 pairs with Property ordinal 27, USER_NAME.
            stmt.bindString(28, userName);
        }
 
        String buyTicketFlag = entity.getBuyTicketFlag();
        if (buyTicketFlag != null) {
            stmt.bindString(29, buyTicketFlag);
        }
 
        String receptionId = entity.getReceptionId();
        if (receptionId != null) {
            stmt.bindString(30, receptionId);
        }
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(31, createDate);
        }
 
        String receptionState = entity.getReceptionState();
        if (receptionState != null) {
            stmt.bindString(32, receptionState);
        }
 
        String state = entity.getState();
        if (state != null) {
            // Final parameter 33 matches the 33th column, STATE. The statement being bound
            // therefore needs 33 placeholders in column order.
            stmt.bindString(33, state);
        }
    }

    /**
     * The same mapping for a raw Android SQLiteStatement. Any change to one overload has to be
     * repeated field for field in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DropOffBean entity) {
        // Clearing matters here too: without it, a bean with a null passengerPhone would be stored
        // with the phone of whichever bean was bound before it.
        stmt.clearBindings();
 
        String trainNo = entity.getTrainNo();
        if (trainNo != null) {
            stmt.bindString(1, trainNo);
        }
 
        String coachNo = entity.getCoachNo();
        if (coachNo != null) {
            stmt.bindString(2, coachNo);
        }
 
        String seatNo = entity.getSeatNo();
        if (seatNo != null) {
            stmt.bindString(3, seatNo);
        }
 
        String idName = entity.getIdName();
        if (idName != null) {
            stmt.bindString(4, idName);
        }
 
        String idNo = entity.getIdNo();
        if (idNo != null) {
            // idNo at parameter 5 and idcardNo at parameter 15 are separate columns, even though
            // both are bound the same way.
            stmt.bindString(5, idNo);
        }
 
        String boradStation = entity.getBoradStation();
        if (boradStation != null) {
            stmt.bindString(6, boradStation);
        }
 
        String arriveStation = entity.getArriveStation();
        if (arriveStation != null) {
            stmt.bindString(7, arriveStation);
        }
 
        String seatTypeCode = entity.getSeatTypeCode();
        if (seatTypeCode != null) {
            stmt.bindString(8, seatTypeCode);
        }
 
        String ticketType = entity.getTicketType();
        if (ticketType != null) {
            stmt.bindString(9, ticketType);
        }
 
        String ticketNo = entity.getTicketNo();
        if (ticketNo != null) {
            stmt.bindString(10, ticketNo);
        }
 
        String checkTicketNo = entity.getCheckTicketNo();
        if (checkTicketNo != null) {
            stmt.bindString(11, checkTicketNo);
        }
 
        String passengerName = entity.getPassengerName();
        if (passengerName != null) {
            stmt.bindString(12, passengerName);
        }
 
        String passengerPhone = entity.getPassengerPhone();
        if (passengerPhone != null) {
            // PASSENGER_PHONE is ordinal 12, so it binds at 13.
            stmt.bindString(13, passengerPhone);
        }
 
        String idcardType = entity.getIdcardType();
        if (idcardType != null) {
            stmt.bindString(14, idcardType);
        }
 
        String idcardNo = entity.getIdcardNo();
        if (idcardNo != null) {
            stmt.bindString(15, idcardNo);
        }
 
        String startTrainDate = entity.getStartTrainDate();
        if (startTrainDate != null) {
            stmt.bindString(16, startTrainDate);
        }
 
        String trainCode = entity.getTrainCode();
        if (trainCode != null) {
            stmt.bindString(17, trainCode);
        }
 
        String boardTrainCode = entity.getBoardTrainCode();
        if (boardTrainCode != null) {
            stmt.bindString(18, boardTrainCode);
        }
 
        String fromTeleCode = entity.getFromTeleCode();
        if (fromTeleCode != null) {
            stmt.bindString(19, fromTeleCode);
        }
 
        String fromStationName = entity.getFromStationName();
        if (fromStationName != null) {
            stmt.bindString(20, fromStationName);
        }
 
        String trainDate = entity.getTrainDate();
        if (trainDate != null) {
            stmt.bindString(21, trainDate);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            // Parameter 22 pairs with Property ordinal 21, START_TIME.
            stmt.bindString(22, startTime);
        }
 
        String toTeleCode = entity.getToTeleCode();
        if (toTeleCode != null) {
            stmt.bindString(23, toTeleCode);
        }
 
        String toStationName = entity.getToStationName();
        if (toStationName != null) {
            stmt.bindString(24, toStationName);
        }
 
        String arriveDate = entity.getArriveDate();
        if (arriveDate != null) {
            stmt.bindString(25, arriveDate);
        }
 
        String arriveTime = entity.getArriveTime();
        if (arriveTime != null) {
            stmt.bindString(26, arriveTime);
        }
 
        String salesChannels = entity.getSalesChannels();
        if (salesChannels != null) {
            stmt.bindString(27, salesChannels);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(28, userName);
        }
 
        String buyTicketFlag = entity.getBuyTicketFlag();
        if (buyTicketFlag != null) {
            stmt.bindString(29, buyTicketFlag);
        }
 
        String receptionId = entity.getReceptionId();
        if (receptionId != null) {
            // Parameter 30 pairs with Property ordinal 29, RECEPTION_ID.
            stmt.bindString(30, receptionId);
        }
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(31, createDate);
        }
 
        String receptionState = entity.getReceptionState();
        if (receptionState != null) {
            stmt.bindString(32, receptionState);
        }
 
        String state = entity.getState();
        if (state != null) {
            // Parameter 33 is the last placeholder, matching the DatabaseStatement overload.
            stmt.bindString(33, state);
        }
    }

    /**
     * With no primary key there is nothing to read as an identity, so every row yields null and no
     * entity can be looked up by key.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public DropOffBean readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order 0 to 32, so the bean's constructor has to take its
        // 33 String parameters in that same order. A swap would not fail to compile, because every
        // parameter has the same type; the values would just land in the wrong fields. offset is
        // the cursor index of this entity's first column: with offset 5, trainNo comes from column
        // 5 and state from column 37.
        DropOffBean entity = new DropOffBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // trainNo
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // coachNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // seatNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // idName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // idNo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // boradStation
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // arriveStation
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // seatTypeCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ticketType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ticketNo
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // checkTicketNo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // passengerName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // passengerPhone
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // idcardType
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // idcardNo
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // startTrainDate
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // trainCode
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // boardTrainCode
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // fromTeleCode
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // fromStationName
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // trainDate
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // startTime
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // toTeleCode
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // toStationName
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // arriveDate
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // arriveTime
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // salesChannels
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // userName
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // buyTicketFlag
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // receptionId
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // createDate
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // receptionState
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32) // state
        );
        // A new bean is built on every call, since no key exists that could be used to reuse an
        // already loaded instance.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DropOffBean entity, int offset) {
        // Refills an existing bean instead of creating one, using the same 33 offsets as the
        // constructor path above. Every field is assigned, and a NULL column sets the field to
        // null, so nothing the bean held before survives.
        entity.setTrainNo(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCoachNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSeatNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIdName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIdNo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBoradStation(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setArriveStation(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSeatTypeCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTicketType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTicketNo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCheckTicketNo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPassengerName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPassengerPhone(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIdcardType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIdcardNo(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // offset+15 is START_TRAIN_DATE, the same position the constructor path reads for
        // startTrainDate.
        entity.setStartTrainDate(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTrainCode(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBoardTrainCode(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFromTeleCode(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFromStationName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTrainDate(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setStartTime(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setToTeleCode(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setToStationName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setArriveDate(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // offset+25 is ARRIVE_TIME, bound at parameter 26 on the write side.
        entity.setArriveTime(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setSalesChannels(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setUserName(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setBuyTicketFlag(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setReceptionId(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        // offset+30 is CREATE_DATE. Like every other column it is read back as the stored string,
        // with no parsing.
        entity.setCreateDate(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setReceptionState(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        // offset+32 is the last column, STATE, completing the 33 columns the CREATE statement
        // defines.
        entity.setState(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(DropOffBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(DropOffBean entity) {
        // Always null, as in readKey: the bean carries no key value for AbstractDao to extract.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DropOffBean entity) {
        // Reports every bean as keyless, even right after an insert, because updateKeyAfterInsert
        // stores no row id into it.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that this entity type is writable rather than
        // read-only.
        return true;
    }
    
}
