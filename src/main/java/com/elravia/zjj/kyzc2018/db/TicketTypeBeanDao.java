package com.elravia.zjj.kyzc2018.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elravia.zjj.kyzc2018.bean.TicketTypeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TICKET_TYPE_BEAN".
*/
public class TicketTypeBeanDao extends AbstractDao<TicketTypeBean, Long> {

    public static final String TABLENAME = "TICKET_TYPE_BEAN";

    /**
     * Properties of entity TicketTypeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TicketTypeCode = new Property(1, String.class, "ticketTypeCode", false, "TICKET_TYPE_CODE");
        public final static Property TicketTypeName = new Property(2, String.class, "ticketTypeName", false, "TICKET_TYPE_NAME");
        public final static Property Print = new Property(3, String.class, "print", false, "PRINT");
        public final static Property CanRelay = new Property(4, String.class, "canRelay", false, "CAN_RELAY");
    }


    public TicketTypeBeanDao(DaoConfig config) {
        super(config);
    }
    
    public TicketTypeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TICKET_TYPE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TICKET_TYPE_CODE\" TEXT," + // 1: ticketTypeCode
                "\"TICKET_TYPE_NAME\" TEXT," + // 2: ticketTypeName
                "\"PRINT\" TEXT," + // 3: print
                "\"CAN_RELAY\" TEXT);"); // 4: canRelay
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TICKET_TYPE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TicketTypeBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ticketTypeCode = entity.getTicketTypeCode();
        if (ticketTypeCode != null) {
            stmt.bindString(2, ticketTypeCode);
        }
 
        String ticketTypeName = entity.getTicketTypeName();
        if (ticketTypeName != null) {
            stmt.bindString(3, ticketTypeName);
        }
 
        String print = entity.getPrint();
        if (print != null) {
            stmt.bindString(4, print);
        }
 
        String canRelay = entity.getCanRelay();
        if (canRelay != null) {
            stmt.bindString(5, canRelay);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TicketTypeBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ticketTypeCode = entity.getTicketTypeCode();
        if (ticketTypeCode != null) {
            stmt.bindString(2, ticketTypeCode);
        }
 
        String ticketTypeName = entity.getTicketTypeName();
        if (ticketTypeName != null) {
            stmt.bindString(3, ticketTypeName);
        }
 
        String print = entity.getPrint();
        if (print != null) {
            stmt.bindString(4, print);
        }
 
        String canRelay = entity.getCanRelay();
        if (canRelay != null) {
            stmt.bindString(5, canRelay);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TicketTypeBean readEntity(Cursor cursor, int offset) {
        TicketTypeBean entity = new TicketTypeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ticketTypeCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ticketTypeName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // print
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // canRelay
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TicketTypeBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTicketTypeCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTicketTypeName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPrint(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCanRelay(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TicketTypeBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TicketTypeBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TicketTypeBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
