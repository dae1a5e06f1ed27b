package com.elravia.zjj.kyzc2018.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elravia.zjj.kyzc2018.bean.BreakFaithBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BREAK_FAITH_BEAN".
*/
public class BreakFaithBeanDao extends AbstractDao<BreakFaithBean, Long> {

    public static final String TABLENAME = "BREAK_FAITH_BEAN";

    /**
     * Properties of entity BreakFaithBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CoachNo = new Property(1, String.class, "coachNo", false, "COACH_NO");
        public final static Property FromStationTelecode = new Property(2, String.class, "fromStationTelecode", false, "FROM_STATION_TELECODE");
        public final static Property ToStationTelecode = new Property(3, String.class, "toStationTelecode", false, "TO_STATION_TELECODE");
        public final static Property PassengerIdNo = new Property(4, String.class, "passengerIdNo", false, "PASSENGER_ID_NO");
        public final static Property PassengerIdType = new Property(5, String.class, "passengerIdType", false, "PASSENGER_ID_TYPE");
        public final static Property PassengerName = new Property(6, String.class, "passengerName", false, "PASSENGER_NAME");
        public final static Property FromStationNo = new Property(7, String.class, "fromStationNo", false, "FROM_STATION_NO");
        public final static Property ToStationNo = new Property(8, String.class, "toStationNo", false, "TO_STATION_NO");
        public final static Property PromptMsg = new Property(9, String.class, "promptMsg", false, "PROMPT_MSG");
        public final static Property SeatNo = new Property(10, String.class, "seatNo", false, "SEAT_NO");
    }


    public BreakFaithBeanDao(DaoConfig config) {
        super(config);
    }
    
    public BreakFaithBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BREAK_FAITH_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COACH_NO\" TEXT," + // 1: coachNo
                "\"FROM_STATION_TELECODE\" TEXT," + // 2: fromStationTelecode
                "\"TO_STATION_TELECODE\" TEXT," + // 3: toStationTelecode
                "\"PASSENGER_ID_NO\" TEXT," + // 4: passengerIdNo
                "\"PASSENGER_ID_TYPE\" TEXT," + // 5: passengerIdType
                "\"PASSENGER_NAME\" TEXT," + // 6: passengerName
                "\"FROM_STATION_NO\" TEXT," + // 7: fromStationNo
                "\"TO_STATION_NO\" TEXT," + // 8: toStationNo
                "\"PROMPT_MSG\" TEXT," + // 9: promptMsg
                "\"SEAT_NO\" TEXT);"); // 10: seatNo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BREAK_FAITH_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BreakFaithBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String coachNo = entity.getCoachNo();
        if (coachNo != null) {
            stmt.bindString(2, coachNo);
        }
 
        String fromStationTelecode = entity.getFromStationTelecode();
        if (fromStationTelecode != null) {
            stmt.bindString(3, fromStationTelecode);
        }
 
        String toStationTelecode = entity.getToStationTelecode();
        if (toStationTelecode != null) {
            stmt.bindString(4, toStationTelecode);
        }
 
        String passengerIdNo = entity.getPassengerIdNo();
        if (passengerIdNo != null) {
            stmt.bindString(5, passengerIdNo);
        }
 
        String passengerIdType = entity.getPassengerIdType();
        if (passengerIdType != null) {
            stmt.bindString(6, passengerIdType);
        }
 
        String passengerName = entity.getPassengerName();
        if (passengerName != null) {
            stmt.bindString(7, passengerName);
        }
 
        String fromStationNo = entity.getFromStationNo();
        if (fromStationNo != null) {
            stmt.bindString(8, fromStationNo);
        }
 
        String toStationNo = entity.getToStationNo();
        if (toStationNo != null) {
            stmt.bindString(9, toStationNo);
        }
 
        String promptMsg = entity.getPromptMsg();
        if (promptMsg != null) {
            stmt.bindString(10, promptMsg);
        }
 
        String seatNo = entity.getSeatNo();
        if (seatNo != null) {
            stmt.bindString(11, seatNo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BreakFaithBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String coachNo = entity.getCoachNo();
        if (coachNo != null) {
            stmt.bindString(2, coachNo);
        }
 
        String fromStationTelecode = entity.getFromStationTelecode();
        if (fromStationTelecode != null) {
            stmt.bindString(3, fromStationTelecode);
        }
 
        String toStationTelecode = entity.getToStationTelecode();
        if (toStationTelecode != null) {
            stmt.bindString(4, toStationTelecode);
        }
 
        String passengerIdNo = entity.getPassengerIdNo();
        if (passengerIdNo != null) {
            stmt.bindString(5, passengerIdNo);
        }
 
        String passengerIdType = entity.getPassengerIdType();
        if (passengerIdType != null) {
            stmt.bindString(6, passengerIdType);
        }
 
        String passengerName = entity.getPassengerName();
        if (passengerName != null) {
            stmt.bindString(7, passengerName);
        }
 
        String fromStationNo = entity.getFromStationNo();
        if (fromStationNo != null) {
            stmt.bindString(8, fromStationNo);
        }
 
        String toStationNo = entity.getToStationNo();
        if (toStationNo != null) {
            stmt.bindString(9, toStationNo);
        }
 
        String promptMsg = entity.getPromptMsg();
        if (promptMsg != null) {
            stmt.bindString(10, promptMsg);
        }
 
        String seatNo = entity.getSeatNo();
        if (seatNo != null) {
            stmt.bindString(11, seatNo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BreakFaithBean readEntity(Cursor cursor, int offset) {
        BreakFaithBean entity = new BreakFaithBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // coachNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fromStationTelecode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // toStationTelecode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // passengerIdNo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // passengerIdType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // passengerName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fromStationNo
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // toStationNo
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // promptMsg
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // seatNo
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BreakFaithBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCoachNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFromStationTelecode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToStationTelecode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPassengerIdNo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPassengerIdType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPassengerName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFromStationNo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setToStationNo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPromptMsg(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSeatNo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BreakFaithBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BreakFaithBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BreakFaithBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
