package com.elravia.zjj.kyzc2018.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elravia.zjj.kyzc2018.bean.SeatTypeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEAT_TYPE_BEAN".
*/
public class SeatTypeBeanDao extends AbstractDao<SeatTypeBean, Long> {

    public static final String TABLENAME = "SEAT_TYPE_BEAN";

    /**
     * Properties of entity SeatTypeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SeatTypeCode = new Property(1, String.class, "seatTypeCode", false, "SEAT_TYPE_CODE");
        public final static Property SeatTypeName = new Property(2, String.class, "seatTypeName", false, "SEAT_TYPE_NAME");
        public final static Property BelongseatTypeCode = new Property(3, String.class, "belongseatTypeCode", false, "BELONGSEAT_TYPE_CODE");
        public final static Property BelongseatTypeName = new Property(4, String.class, "belongseatTypeName", false, "BELONGSEAT_TYPE_NAME");
        public final static Property PrintseatTypeName = new Property(5, String.class, "printseatTypeName", false, "PRINTSEAT_TYPE_NAME");
        public final static Property DisplayseatTypeName = new Property(6, String.class, "displayseatTypeName", false, "DISPLAYSEAT_TYPE_NAME");
    }


    public SeatTypeBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SeatTypeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEAT_TYPE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SEAT_TYPE_CODE\" TEXT," + // 1: seatTypeCode
                "\"SEAT_TYPE_NAME\" TEXT," + // 2: seatTypeName
                "\"BELONGSEAT_TYPE_CODE\" TEXT," + // 3: belongseatTypeCode
                "\"BELONGSEAT_TYPE_NAME\" TEXT," + // 4: belongseatTypeName
                "\"PRINTSEAT_TYPE_NAME\" TEXT," + // 5: printseatTypeName
                "\"DISPLAYSEAT_TYPE_NAME\" TEXT);"); // 6: displayseatTypeName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEAT_TYPE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SeatTypeBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String seatTypeCode = entity.getSeatTypeCode();
        if (seatTypeCode != null) {
            stmt.bindString(2, seatTypeCode);
        }
 
        String seatTypeName = entity.getSeatTypeName();
        if (seatTypeName != null) {
            stmt.bindString(3, seatTypeName);
        }
 
        String belongseatTypeCode = entity.getBelongseatTypeCode();
        if (belongseatTypeCode != null) {
            stmt.bindString(4, belongseatTypeCode);
        }
 
        String belongseatTypeName = entity.getBelongseatTypeName();
        if (belongseatTypeName != null) {
            stmt.bindString(5, belongseatTypeName);
        }
 
        String printseatTypeName = entity.getPrintseatTypeName();
        if (printseatTypeName != null) {
            stmt.bindString(6, printseatTypeName);
        }
 
        String displayseatTypeName = entity.getDisplayseatTypeName();
        if (displayseatTypeName != null) {
            stmt.bindString(7, displayseatTypeName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SeatTypeBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String seatTypeCode = entity.getSeatTypeCode();
        if (seatTypeCode != null) {
            stmt.bindString(2, seatTypeCode);
        }
 
        String seatTypeName = entity.getSeatTypeName();
        if (seatTypeName != null) {
            stmt.bindString(3, seatTypeName);
        }
 
        String belongseatTypeCode = entity.getBelongseatTypeCode();
        if (belongseatTypeCode != null) {
            stmt.bindString(4, belongseatTypeCode);
        }
 
        String belongseatTypeName = entity.getBelongseatTypeName();
        if (belongseatTypeName != null) {
            stmt.bindString(5, belongseatTypeName);
        }
 
        String printseatTypeName = entity.getPrintseatTypeName();
        if (printseatTypeName != null) {
            stmt.bindString(6, printseatTypeName);
        }
 
        String displayseatTypeName = entity.getDisplayseatTypeName();
        if (displayseatTypeName != null) {
            stmt.bindString(7, displayseatTypeName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SeatTypeBean readEntity(Cursor cursor, int offset) {
        SeatTypeBean entity = new SeatTypeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // seatTypeCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // seatTypeName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // belongseatTypeCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // belongseatTypeName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // printseatTypeName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // displayseatTypeName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SeatTypeBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeatTypeCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSeatTypeName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBelongseatTypeCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBelongseatTypeName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPrintseatTypeName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDisplayseatTypeName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SeatTypeBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SeatTypeBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SeatTypeBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
