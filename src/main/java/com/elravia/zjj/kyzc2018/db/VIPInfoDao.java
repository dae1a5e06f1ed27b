/*
 * Maps VIPInfo objects to rows of the VIPINFO SQLite table and back, keyed by a Long
 * auto-increment _id. The Properties ordinals, the column order in createTable, the 1-based bind
 * slots in both bindValues overloads and the 0-based cursor offsets in both readEntity methods all
 * follow one fixed field order, so adding, removing or moving a field means changing every one of
 * them together. On insert, the AbstractDao base fills a statement through bindValues and then
 * passes the new SQLite row id to updateKeyAfterInsert. On load, it reads rows through readKey and
 * readEntity. A null field is written as SQL NULL and read back as null.
 */
package com.elravia.zjj.kyzc2018.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elravia.zjj.kyzc2018.bean.VIPInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class VIPInfoDao extends AbstractDao<VIPInfo, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable, which repeat the literal
     * instead of using this constant.
     */
    public static final String TABLENAME = "VIPINFO";

    /**
     * Column descriptors used to build queries on this table; each passes ordinal, Java type,
     * field name, primary-key flag and column name. The ordinal is also the column position, so
     * Name (ordinal 11) is read from cursor column offset + 11 and bound to statement slot 12.
     */
    public static class Properties {
        /**
         * Id is the only descriptor flagged as primary key, and its column is named "_id" rather
         * than following the upper-case naming of the other columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Train_date = new Property(1, String.class,
                "train_date", false, "TRAIN_DATE");
        public final static Property Train_code = new Property(2, String.class,
                "train_code", false, "TRAIN_CODE");
        public final static Property Coach_no = new Property(3, String.class,
                "coach_no", false, "COACH_NO");
        public final static Property Seat_no = new Property(4, String.class,
                "seat_no", false, "SEAT_NO");
        public final static Property Seat_type = new Property(5, String.class,
                "seat_type", false, "SEAT_TYPE");
        public final static Property Ticket_type = new Property(6, String.class,
                "ticket_type", false, "TICKET_TYPE");
        public final static Property From_telecode = new Property(7, String.class,
                "from_telecode", false, "FROM_TELECODE");
        public final static Property FromStationNo = new Property(8, String.class,
                "fromStationNo", false, "FROM_STATION_NO");
        public final static Property To_telecode = new Property(9, String.class,
                "to_telecode", false, "TO_TELECODE");
        public final static Property ToStationNo = new Property(10, String.class,
                "toStationNo", false, "TO_STATION_NO");
        public final static Property Name = new Property(11, String.class,
                "name", false, "NAME");
        public final static Property Id_no = new Property(12, String.class,
                "id_no", false, "ID_NO");
        public final static Property Id_type = new Property(13, String.class,
                "id_type", false, "ID_TYPE");
        public final static Property Id_type_name = new Property(14, String.class,
                "id_type_name", false, "ID_TYPE_NAME");
        public final static Property Ember_level = new Property(15, String.class,
                "ember_level", false, "EMBER_LEVEL");
        public final static Property Flag2 = new Property(16, String.class,
                "flag2", false, "FLAG2");
    }

    public VIPInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Takes the session as well as the config, so the base class can keep a link to the DaoSession
     * that owns this DAO.
     */
    public VIPInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        StringBuilder sql = new StringBuilder();
        // With ifNotExists true, running this against an existing table does nothing; with false,
        // SQLite rejects the statement and execSQL fails.
        sql.append("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "");
        sql.append("\"VIPINFO\" (");
        // Because _id is INTEGER PRIMARY KEY, it is the SQLite rowid. AUTOINCREMENT makes an
        // insert with a NULL id get a new id larger than any used before, so ids of deleted rows
        // are not handed out again.
        sql.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"); // 0: id
        sql.append("\"TRAIN_DATE\" TEXT,"); // 1: train_date
        sql.append("\"TRAIN_CODE\" TEXT,"); // 2: train_code
        sql.append("\"COACH_NO\" TEXT,"); // 3: coach_no
        sql.append("\"SEAT_NO\" TEXT,"); // 4: seat_no
        sql.append("\"SEAT_TYPE\" TEXT,"); // 5: seat_type
        sql.append("\"TICKET_TYPE\" TEXT,"); // 6: ticket_type
        sql.append("\"FROM_TELECODE\" TEXT,"); // 7: from_telecode
        sql.append("\"FROM_STATION_NO\" TEXT,"); // 8: fromStationNo
        sql.append("\"TO_TELECODE\" TEXT,"); // 9: to_telecode
        sql.append("\"TO_STATION_NO\" TEXT,"); // 10: toStationNo
        sql.append("\"NAME\" TEXT,"); // 11: name
        sql.append("\"ID_NO\" TEXT,"); // 12: id_no
        sql.append("\"ID_TYPE\" TEXT,"); // 13: id_type
        sql.append("\"ID_TYPE_NAME\" TEXT,"); // 14: id_type_name
        sql.append("\"EMBER_LEVEL\" TEXT,"); // 15: ember_level
        // The last column closes the parenthesis and the statement. A new column added after FLAG2
        // must move the ");" to itself and get the next ordinal, 17.
        sql.append("\"FLAG2\" TEXT);"); // 16: flag2
        db.execSQL(sql.toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIPINFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, VIPInfo entity) {
        // Bindings are cleared first, so any field skipped below stays NULL. Without this, a
        // reused statement would keep the previous entity's value in that slot and write it into
        // this row.
        stmt.clearBindings();
 
        // A null id is left unbound, so the _id slot stays NULL and SQLite assigns the next id on
        // insert. A non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each string field follows the same pattern: it is bound only when non-null, and its slot
        // is its Properties ordinal plus one. For example, train_date has ordinal 1 and goes to
        // slot 2.
        String train_date = entity.getTrain_date();
        if (train_date != null) {
            stmt.bindString(2, train_date);
        }
 
        String train_code = entity.getTrain_code();
        if (train_code != null) {
            stmt.bindString(3, train_code);
        }
 
        String coach_no = entity.getCoach_no();
        if (coach_no != null) {
            stmt.bindString(4, coach_no);
        }
 
        String seat_no = entity.getSeat_no();
        if (seat_no != null) {
            stmt.bindString(5, seat_no);
        }
 
        String seat_type = entity.getSeat_type();
        if (seat_type != null) {
            stmt.bindString(6, seat_type);
        }
 
        String ticket_type = entity.getTicket_type();
        if (ticket_type != null) {
            stmt.bindString(7, ticket_type);
        }
 
        String from_telecode = entity.getFrom_telecode();
        if (from_telecode != null) {
            stmt.bindString(8, from_telecode);
        }
 
        String fromStationNo = entity.getFromStationNo();
        if (fromStationNo != null) {
            stmt.bindString(9, fromStationNo);
        }
 
        String to_telecode = entity.getTo_telecode();
        if (to_telecode != null) {
            stmt.bindString(10, to_telecode);
        }
 
        String toStationNo = entity.getToStationNo();
        if (toStationNo != null) {
            stmt.bindString(11, toStationNo);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(12, name);
        }
 
        String id_no = entity.getId_no();
        if (id_no != null) {
            stmt.bindString(13, id_no);
        }
 
        String id_type = entity.getId_type();
        if (id_type != null) {
            stmt.bindString(14, id_type);
        }
 
        String id_type_name = entity.getId_type_name();
        if (id_type_name != null) {
            stmt.bindString(15, id_type_name);
        }
 
        String ember_level = entity.getEmber_level();
        if (ember_level != null) {
            stmt.bindString(16, ember_level);
        }
 
        // flag2 takes the highest slot, 17, which equals the column count, so the statement this
        // is bound to must have 17 parameters in the createTable column order.
        String flag2 = entity.getFlag2();
        if (flag2 != null) {
            stmt.bindString(17, flag2);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VIPInfo entity) {
        // Same binding as the DatabaseStatement overload, applied directly to an Android
        // SQLiteStatement. The two bodies must stay identical in slot numbers and null handling.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String train_date = entity.getTrain_date();
        if (train_date != null) {
            stmt.bindString(2, train_date);
        }
 
        String train_code = entity.getTrain_code();
        if (train_code != null) {
            stmt.bindString(3, train_code);
        }
 
        String coach_no = entity.getCoach_no();
        if (coach_no != null) {
            stmt.bindString(4, coach_no);
        }
 
        String seat_no = entity.getSeat_no();
        if (seat_no != null) {
            stmt.bindString(5, seat_no);
        }
 
        String seat_type = entity.getSeat_type();
        if (seat_type != null) {
            stmt.bindString(6, seat_type);
        }
 
        String ticket_type = entity.getTicket_type();
        if (ticket_type != null) {
            stmt.bindString(7, ticket_type);
        }
 
        String from_telecode = entity.getFrom_telecode();
        if (from_telecode != null) {
            stmt.bindString(8, from_telecode);
        }
 
        String fromStationNo = entity.getFromStationNo();
        if (fromStationNo != null) {
            stmt.bindString(9, fromStationNo);
        }
 
        String to_telecode = entity.getTo_telecode();
        if (to_telecode != null) {
            stmt.bindString(10, to_telecode);
        }
 
        String toStationNo = entity.getToStationNo();
        if (toStationNo != null) {
            stmt.bindString(11, toStationNo);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(12, name);
        }
 
        String id_no = entity.getId_no();
        if (id_no != null) {
            stmt.bindString(13, id_no);
        }
 
        String id_type = entity.getId_type();
        if (id_type != null) {
            stmt.bindString(14, id_type);
        }
 
        String id_type_name = entity.getId_type_name();
        if (id_type_name != null) {
            stmt.bindString(15, id_type_name);
        }
 
        String ember_level = entity.getEmber_level();
        if (ember_level != null) {
            stmt.bindString(16, ember_level);
        }
 
        String flag2 = entity.getFlag2();
        if (flag2 != null) {
            stmt.bindString(17, flag2);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset + 0 because _id is the first column. The offset lets the caller
        // read this entity from a cursor whose columns start further right, as happens when
        // several tables are joined into one row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VIPInfo readEntity(Cursor cursor, int offset) {
        // Cursor columns are passed positionally, so their order must match the VIPInfo
        // constructor's parameter order. A mismatch between two String parameters would still
        // compile but put values into the wrong fields.
        VIPInfo entity = new VIPInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // train_date
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // train_code
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // coach_no
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // seat_no
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // seat_type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ticket_type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // from_telecode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fromStationNo
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // to_telecode
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // toStationNo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // name
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // id_no
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // id_type
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // id_type_name
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // ember_level
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // flag2
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VIPInfo entity, int offset) {
        // Refreshes an existing instance instead of creating one. Every field, id included, is
        // overwritten, so a NULL column clears any value the object held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTrain_date(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTrain_code(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCoach_no(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSeat_no(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSeat_type(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTicket_type(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFrom_telecode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFromStationNo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTo_telecode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setToStationNo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setId_no(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setId_type(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setId_type_name(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setEmber_level(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFlag2(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(VIPInfo entity, long rowId) {
        // After an insert, the row id SQLite returns is written back into the entity, so a caller
        // that inserted with a null id now holds the assigned key. For example, inserting into an
        // empty table sets id to 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VIPInfo entity) {
        // Returns null both for a null entity and for an entity that has not been inserted yet
        // (null id).
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(VIPInfo entity) {
        // Unlike getKey, this reads the id directly, so the entity must not be null. It returns
        // false for an entity whose id is still unset.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class load rows into existing instances through the setter-based
        // readEntity.
        return true;
    }
    
}
