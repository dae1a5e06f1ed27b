/*
 * Maps RecordBean objects to rows of the SQLite table RECORD_BEAN through greenDAO's AbstractDao,
 * which calls the hooks defined here when it writes and loads entities. createTable and dropTable
 * build and remove the table: an auto-incremented long key followed by 34 text columns, 35 columns
 * in all, lined up one-for-one with the ordinals in Properties. On the way in, both bindValues
 * overloads copy each getter into a prepared statement at ordinal plus one. On the way out,
 * readKey and the readEntity overloads read the cursor at offset plus ordinal. The column order in
 * the CREATE statement, the Properties ordinals, the bind indices and the constructor argument
 * order must all change together, because every access here goes by position and none by column
 * name.
 */
package com.elravia.zjj.kyzc2018.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elravia.zjj.kyzc2018.bean.RecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RECORD_BEAN".
*/
public class RecordBeanDao extends AbstractDao<RecordBean, Long> {

    /**
     * Table name constant; createTable and dropTable spell the same quoted name out literally
     * rather than using this field, so renaming the table means editing all three places.
     */
    public static final String TABLENAME = "RECORD_BEAN";

    /**
     * Properties of entity RecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, the field name, a primary-key flag and the
         * column name. The ordinal doubles as the cursor column position relative to offset and,
         * plus one, as the statement bind index. Id is the only property flagged as primary key,
         * and it maps to the column "_id", not "ID".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * record_id is a plain TEXT column separate from the numeric _id key; nothing in this
         * class requires it to be unique or non-null.
         */
        public final static Property Record_id = new Property(1, String.class, "record_id", false, "RECORD_ID");
        public final static Property Depart_date = new Property(2, String.class, "depart_date", false, "DEPART_DATE");
        public final static Property Start_time = new Property(3, String.class, "start_time", false, "START_TIME");
        public final static Property Train_code = new Property(4, String.class, "train_code", false, "TRAIN_CODE");
        public final static Property Train_no = new Property(5, String.class, "train_no", false, "TRAIN_NO");
        public final static Property Start_station_name = new Property(6, String.class, "start_station_name", false, "START_STATION_NAME");
        public final static Property End_station_name = new Property(7, String.class, "end_station_name", false, "END_STATION_NAME");
        public final static Property Bureau_name = new Property(8, String.class, "bureau_name", false, "BUREAU_NAME");
        public final static Property Bureau_code = new Property(9, String.class, "bureau_code", false, "BUREAU_CODE");
        public final static Property Dept_name = new Property(10, String.class, "dept_name", false, "DEPT_NAME");
        public final static Property Dept_code = new Property(11, String.class, "dept_code", false, "DEPT_CODE");
        public final static Property Team_name = new Property(12, String.class, "team_name", false, "TEAM_NAME");
        public final static Property Group_name = new Property(13, String.class, "group_name", false, "GROUP_NAME");
        public final static Property E_name = new Property(14, String.class, "e_name", false, "E_NAME");
        public final static Property Phone_no = new Property(15, String.class, "phone_no", false, "PHONE_NO");
        public final static Property Coach_no = new Property(16, String.class, "coach_no", false, "COACH_NO");
        public final static Property Start_seat_no = new Property(17, String.class, "start_seat_no", false, "START_SEAT_NO");
        public final static Property End_seat_no = new Property(18, String.class, "end_seat_no", false, "END_SEAT_NO");
        public final static Property Station_range_begin = new Property(19, String.class, "station_range_begin", false, "STATION_RANGE_BEGIN");
        public final static Property Station_range_end = new Property(20, String.class, "station_range_end", false, "STATION_RANGE_END");
        public final static Property A_stations = new Property(21, String.class, "a_stations", false, "A_STATIONS");
        public final static Property Old_seat_type = new Property(22, String.class, "old_seat_type", false, "OLD_SEAT_TYPE");
        public final static Property New_seat_type = new Property(23, String.class, "new_seat_type", false, "NEW_SEAT_TYPE");
        public final static Property Record_type_code = new Property(24, String.class, "record_type_code", false, "RECORD_TYPE_CODE");
        public final static Property Record_type_name = new Property(25, String.class, "record_type_name", false, "RECORD_TYPE_NAME");
        public final static Property Ticket_no = new Property(26, String.class, "ticket_no", false, "TICKET_NO");
        public final static Property Other = new Property(27, String.class, "other", false, "OTHER");
        /**
         * The five FLAG columns are stored and read exactly like the other text columns, with no
         * conversion or default values.
         */
        public final static Property Flag1 = new Property(28, String.class, "flag1", false, "FLAG1");
        public final static Property Flag2 = new Property(29, String.class, "flag2", false, "FLAG2");
        public final static Property Flag3 = new Property(30, String.class, "flag3", false, "FLAG3");
        public final static Property Flag4 = new Property(31, String.class, "flag4", false, "FLAG4");
        public final static Property Flag5 = new Property(32, String.class, "flag5", false, "FLAG5");
        public final static Property Operate_type = new Property(33, String.class, "operate_type", false, "OPERATE_TYPE");
        /**
         * Record_type holds ordinal 34, the last one, so a full entity spans 35 cursor columns
         * starting at offset.
         */
        public final static Property Record_type = new Property(34, String.class, "record_type", false, "RECORD_TYPE");
    }


    /**
     * Constructor without a session; the DaoConfig carries the table and column metadata that the
     * base class works from.
     */
    public RecordBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning DaoSession up to AbstractDao as well, so the base class can reach the
     * session this DAO belongs to.
     */
    public RecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of raising an SQL
        // error; with false a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column list must stay in Properties ordinal order: the column at position n is read
        // as cursor column offset + n and bound at index n + 1. No column is declared NOT NULL, so
        // any field may be stored as NULL. AUTOINCREMENT makes SQLite hand out new ids that are
        // not reused after rows are deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"RECORD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RECORD_ID\" TEXT," + // 1: record_id
                "\"DEPART_DATE\" TEXT," + // 2: depart_date
                "\"START_TIME\" TEXT," + // 3: start_time
                "\"TRAIN_CODE\" TEXT," + // 4: train_code
                "\"TRAIN_NO\" TEXT," + // 5: train_no
                "\"START_STATION_NAME\" TEXT," + // 6: start_station_name
                "\"END_STATION_NAME\" TEXT," + // 7: end_station_name
                "\"BUREAU_NAME\" TEXT," + // 8: bureau_name
                "\"BUREAU_CODE\" TEXT," + // 9: bureau_code
                "\"DEPT_NAME\" TEXT," + // 10: dept_name
                "\"DEPT_CODE\" TEXT," + // 11: dept_code
                "\"TEAM_NAME\" TEXT," + // 12: team_name
                "\"GROUP_NAME\" TEXT," + // 13: group_name
                "\"E_NAME\" TEXT," + // 14: e_name
                "\"PHONE_NO\" TEXT," + // 15: phone_no
                "\"COACH_NO\" TEXT," + // 16: coach_no
                "\"START_SEAT_NO\" TEXT," + // 17: start_seat_no
                "\"END_SEAT_NO\" TEXT," + // 18: end_seat_no
                "\"STATION_RANGE_BEGIN\" TEXT," + // 19: station_range_begin
                "\"STATION_RANGE_END\" TEXT," + // 20: station_range_end
                "\"A_STATIONS\" TEXT," + // 21: a_stations
                "\"OLD_SEAT_TYPE\" TEXT," + // 22: old_seat_type
                "\"NEW_SEAT_TYPE\" TEXT," + // 23: new_seat_type
                "\"RECORD_TYPE_CODE\" TEXT," + // 24: record_type_code
                "\"RECORD_TYPE_NAME\" TEXT," + // 25: record_type_name
                "\"TICKET_NO\" TEXT," + // 26: ticket_no
                "\"OTHER\" TEXT," + // 27: other
                "\"FLAG1\" TEXT," + // 28: flag1
                "\"FLAG2\" TEXT," + // 29: flag2
                "\"FLAG3\" TEXT," + // 30: flag3
                "\"FLAG4\" TEXT," + // 31: flag4
                "\"FLAG5\" TEXT," + // 32: flag5
                "\"OPERATE_TYPE\" TEXT," + // 33: operate_type
                "\"RECORD_TYPE\" TEXT);"); // 34: record_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so the drop succeeds silently when the table is absent;
        // dropping removes every stored row along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECORD_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Writes one entity into a prepared statement through greenDAO's Database abstraction. The
     * SQLiteStatement overload below does the same against the raw Android statement, so any field
     * change must be mirrored in both.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RecordBean entity) {
        // Clearing first resets every parameter to NULL. Null fields are simply skipped below, so
        // without this step a reused statement would carry a previous entity's values into this
        // row.
        stmt.clearBindings();
 
        // Bind indices are one-based, so the field with ordinal n goes to index n + 1: id (ordinal
        // 0) binds at 1. When id is null nothing is bound, the parameter stays NULL, and on insert
        // SQLite assigns the next AUTOINCREMENT value.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // record_id, ordinal 1, binds at index 2; the same skip-if-null pattern repeats for each
        // text field through record_type at index 35.
        String record_id = entity.getRecord_id();
        if (record_id != null) {
            stmt.bindString(2, record_id);
        }
 
        String depart_date = entity.getDepart_date();
        if (depart_date != null) {
            stmt.bindString(3, depart_date);
        }
 
        String start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindString(4, start_time);
        }
 
        String train_code = entity.getTrain_code();
        if (train_code != null) {
            stmt.bindString(5, train_code);
        }
 
        String train_no = entity.getTrain_no();
        if (train_no != null) {
            stmt.bindString(6, train_no);
        }
 
        String start_station_name = entity.getStart_station_name();
        if (start_station_name != null) {
            stmt.bindString(7, start_station_name);
        }
 
        String end_station_name = entity.getEnd_station_name();
        if (end_station_name != null) {
            stmt.bindString(8, end_station_name);
        }
 
        String bureau_name = entity.getBureau_name();
        if (bureau_name != null) {
            stmt.bindString(9, bureau_name);
        }
 
        String bureau_code = entity.getBureau_code();
        if (bureau_code != null) {
            stmt.bindString(10, bureau_code);
        }
 
        String dept_name = entity.getDept_name();
        if (dept_name != null) {
            stmt.bindString(11, dept_name);
        }
 
        String dept_code = entity.getDept_code();
        if (dept_code != null) {
            stmt.bindString(12, dept_code);
        }
 
        String team_name = entity.getTeam_name();
        if (team_name != null) {
            stmt.bindString(13, team_name);
        }
 
        String group_name = entity.getGroup_name();
        if (group_name != null) {
            stmt.bindString(14, group_name);
        }
 
        String e_name = entity.getE_name();
        if (e_name != null) {
            stmt.bindString(15, e_name);
        }
 
        // Worked index: phone_no has ordinal 15 in Properties and therefore binds at 16.
        String phone_no = entity.getPhone_no();
        if (phone_no != null) {
            stmt.bindString(16, phone_no);
        }
 
        String coach_no = entity.getCoach_no();
        if (coach_no != null) {
            stmt.bindString(17, coach_no);
        }
 
        String start_seat_no = entity.getStart_seat_no();
        if (start_seat_no != null) {
            stmt.bindString(18, start_seat_no);
        }
 
        String end_seat_no = entity.getEnd_seat_no();
        if (end_seat_no != null) {
            stmt.bindString(19, end_seat_no);
        }
 
        String station_range_begin = entity.getStation_range_begin();
        if (station_range_begin != null) {
            stmt.bindString(20, station_range_begin);
        }
 
        String station_range_end = entity.getStation_range_end();
        if (station_range_end != null) {
            stmt.bindString(21, station_range_end);
        }
 
        String a_stations = entity.getA_stations();
        if (a_stations != null) {
            stmt.bindString(22, a_stations);
        }
 
        String old_seat_type = entity.getOld_seat_type();
        if (old_seat_type != null) {
            stmt.bindString(23, old_seat_type);
        }
 
        String new_seat_type = entity.getNew_seat_type();
        if (new_seat_type != null) {
            stmt.bindString(24, new_seat_type);
        }
 
        String record_type_code = entity.getRecord_type_code();
        if (record_type_code != null) {
            stmt.bindString(25, record_type_code);
        }
 
        String record_type_name = entity.getRecord_type_name();
        if (record_type_name != null) {
            stmt.bindString(26, record_type_name);
        }
 
        String ticket_no = entity.getTicket_no();
        if (ticket_no != null) {
            stmt.bindString(27, ticket_no);
        }
 
        String other = entity.getOther();
        if (other != null) {
            stmt.bindString(28, other);
        }
 
        // flag1 to flag5 occupy ordinals 28 to 32 and so bind at indices 29 to 33.
        String flag1 = entity.getFlag1();
        if (flag1 != null) {
            stmt.bindString(29, flag1);
        }
 
        String flag2 = entity.getFlag2();
        if (flag2 != null) {
            stmt.bindString(30, flag2);
        }
 
        String flag3 = entity.getFlag3();
        if (flag3 != null) {
            stmt.bindString(31, flag3);
        }
 
        String flag4 = entity.getFlag4();
        if (flag4 != null) {
            stmt.bindString(32, flag4);
        }
 
        String flag5 = entity.getFlag5();
        if (flag5 != null) {
            stmt.bindString(33, flag5);
        }
 
        String operate_type = entity.getOperate_type();
        if (operate_type != null) {
            stmt.bindString(34, operate_type);
        }
 
        // record_type takes the last parameter, index 35, matching the 35 columns created in
        // createTable.
        String record_type = entity.getRecord_type();
        if (record_type != null) {
            stmt.bindString(35, record_type);
        }
    }

    /**
     * Same binding as the Database overload, but for the Android SQLiteStatement type; the index
     * for every field is identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecordBean entity) {
        // Same reason as in the other overload: skipped null fields must end up as NULL, not as
        // leftovers from an earlier bind.
        stmt.clearBindings();
 
        // As above, a null id leaves parameter 1 as NULL so that SQLite generates the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String record_id = entity.getRecord_id();
        if (record_id != null) {
            stmt.bindString(2, record_id);
        }
 
        String depart_date = entity.getDepart_date();
        if (depart_date != null) {
            stmt.bindString(3, depart_date);
        }
 
        String start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindString(4, start_time);
        }
 
        String train_code = entity.getTrain_code();
        if (train_code != null) {
            stmt.bindString(5, train_code);
        }
 
        String train_no = entity.getTrain_no();
        if (train_no != null) {
            stmt.bindString(6, train_no);
        }
 
        String start_station_name = entity.getStart_station_name();
        if (start_station_name != null) {
            stmt.bindString(7, start_station_name);
        }
 
        String end_station_name = entity.getEnd_station_name();
        if (end_station_name != null) {
            stmt.bindString(8, end_station_name);
        }
 
        String bureau_name = entity.getBureau_name();
        if (bureau_name != null) {
            stmt.bindString(9, bureau_name);
        }
 
        String bureau_code = entity.getBureau_code();
        if (bureau_code != null) {
            stmt.bindString(10, bureau_code);
        }
 
        String dept_name = entity.getDept_name();
        if (dept_name != null) {
            stmt.bindString(11, dept_name);
        }
 
        String dept_code = entity.getDept_code();
        if (dept_code != null) {
            stmt.bindString(12, dept_code);
        }
 
        String team_name = entity.getTeam_name();
        if (team_name != null) {
            stmt.bindString(13, team_name);
        }
 
        String group_name = entity.getGroup_name();
        if (group_name != null) {
            stmt.bindString(14, group_name);
        }
 
        String e_name = entity.getE_name();
        if (e_name != null) {
            stmt.bindString(15, e_name);
        }
 
        String phone_no = entity.getPhone_no();
        if (phone_no != null) {
            stmt.bindString(16, phone_no);
        }
 
        String coach_no = entity.getCoach_no();
        if (coach_no != null) {
            stmt.bindString(17, coach_no);
        }
 
        String start_seat_no = entity.getStart_seat_no();
        if (start_seat_no != null) {
            stmt.bindString(18, start_seat_no);
        }
 
        String end_seat_no = entity.getEnd_seat_no();
        if (end_seat_no != null) {
            stmt.bindString(19, end_seat_no);
        }
 
        String station_range_begin = entity.getStation_range_begin();
        if (station_range_begin != null) {
            stmt.bindString(20, station_range_begin);
        }
 
        String station_range_end = entity.getStation_range_end();
        if (station_range_end != null) {
            stmt.bindString(21, station_range_end);
        }
 
        // a_stations, ordinal 21, binds at 22, one above the column offset + 21 that readEntity
        // reads it back from.
        String a_stations = entity.getA_stations();
        if (a_stations != null) {
            stmt.bindString(22, a_stations);
        }
 
        String old_seat_type = entity.getOld_seat_type();
        if (old_seat_type != null) {
            stmt.bindString(23, old_seat_type);
        }
 
        String new_seat_type = entity.getNew_seat_type();
        if (new_seat_type != null) {
            stmt.bindString(24, new_seat_type);
        }
 
        String record_type_code = entity.getRecord_type_code();
        if (record_type_code != null) {
            stmt.bindString(25, record_type_code);
        }
 
        String record_type_name = entity.getRecord_type_name();
        if (record_type_name != null) {
            stmt.bindString(26, record_type_name);
        }
 
        String ticket_no = entity.getTicket_no();
        if (ticket_no != null) {
            stmt.bindString(27, ticket_no);
        }
 
        String other = entity.getOther();
        if (other != null) {
            stmt.bindString(28, other);
        }
 
        String flag1 = entity.getFlag1();
        if (flag1 != null) {
            stmt.bindString(29, flag1);
        }
 
        String flag2 = entity.getFlag2();
        if (flag2 != null) {
            stmt.bindString(30, flag2);
        }
 
        String flag3 = entity.getFlag3();
        if (flag3 != null) {
            stmt.bindString(31, flag3);
        }
 
        String flag4 = entity.getFlag4();
        if (flag4 != null) {
            stmt.bindString(32, flag4);
        }
 
        String flag5 = entity.getFlag5();
        if (flag5 != null) {
            stmt.bindString(33, flag5);
        }
 
        String operate_type = entity.getOperate_type();
        if (operate_type != null) {
            stmt.bindString(34, operate_type);
        }
 
        // Index 35 closes the list, one past the last ordinal 34.
        String record_type = entity.getRecord_type();
        if (record_type != null) {
            stmt.bindString(35, record_type);
        }
    }

    /**
     * Reads only the primary key from a row, without building an entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is NULL. With offset 0 it reads column 0; with offset 10, where
        // the entity's columns follow ten others in a joined row, it reads column 10.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RecordBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 35 consecutive cursor columns starting at offset, in ordinal
        // order, turning each NULL into Java null rather than a default such as 0 or an empty
        // string. The constructor arguments are positional and all but the first are Strings, so
        // reordering columns or constructor parameters swaps fields silently instead of failing to
        // compile. Example: with offset 3, record_id comes from column 4 and record_type from
        // column 37.
        RecordBean entity = new RecordBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // record_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // depart_date
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // start_time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // train_code
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // train_no
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // start_station_name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // end_station_name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // bureau_name
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // bureau_code
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // dept_name
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // dept_code
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // team_name
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // group_name
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // e_name
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // phone_no
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // coach_no
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // start_seat_no
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // end_seat_no
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // station_range_begin
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // station_range_end
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // a_stations
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // old_seat_type
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // new_seat_type
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // record_type_code
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // record_type_name
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // ticket_no
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // other
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // flag1
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // flag2
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // flag3
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // flag4
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // flag5
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // operate_type
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34) // record_type
        );
        // Returns the newly built object; this method keeps no reference to it.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RecordBean entity, int offset) {
        // Refills an existing entity in place from the same column layout and overwrites every
        // field, including id. A NULL column clears the matching field rather than keeping its old
        // value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecord_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDepart_date(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStart_time(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTrain_code(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTrain_no(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStart_station_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEnd_station_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBureau_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBureau_code(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDept_name(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDept_code(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTeam_name(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setGroup_name(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setE_name(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPhone_no(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCoach_no(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setStart_seat_no(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setEnd_seat_no(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setStation_range_begin(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setStation_range_end(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setA_stations(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setOld_seat_type(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setNew_seat_type(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setRecord_type_code(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setRecord_type_name(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setTicket_no(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setOther(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setFlag1(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setFlag2(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setFlag3(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setFlag4(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setFlag5(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setOperate_type(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        // Column offset + 34 is the last one read; any further cursor columns are ignored here.
        entity.setRecord_type(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RecordBean entity, long rowId) {
        // After an insert, copies the row id that SQLite returned into the entity, so later
        // updates and deletes address the same row. Because _id is an INTEGER PRIMARY KEY it is
        // the rowid, so the two values agree: an insert that SQLite gives rowId 42 sets id to 42
        // and returns 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RecordBean entity) {
        // A null entity yields null rather than an exception, and so does an entity that was never
        // inserted and still has no id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(RecordBean entity) {
        // Unlike getKey, this calls getId on entity directly, so it needs a non-null argument. A
        // new entity whose id is still null reports false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type may be updated in place,
        // matched by their _id key.
        return true;
    }
    
}
