/*
 * Maps UpdateTicketBean objects to the UPDATE_TICKET_BEAN table for greenDAO. The table has five
 * text columns that may be NULL and no primary key, hence the Void key type. The Properties
 * ordinals 0 to 4 set the column order that createTable, both bindValues overloads and both
 * readEntity methods follow, binding column i at position i+1 and reading it at cursor index
 * offset+i. With no key column, the key methods return null or false for every entity, so nothing
 * from the insert is written back to the entity.
 */
package com.elravia.zjj.kyzc2018.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elravia.zjj.kyzc2018.bean.UpdateTicketBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "UPDATE_TICKET_BEAN".
*/
public class UpdateTicketBeanDao extends AbstractDao<UpdateTicketBean, Void> {

    public static final String TABLENAME = "UPDATE_TICKET_BEAN";

    /**
     * Properties of entity UpdateTicketBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * None of the five properties is marked as primary key. The ordinals 0 to 4 must stay
         * equal to the column positions in createTable.
         */
        public final static Property NewTicketInfo = new Property(0, String.class, "newTicketInfo", false, "NEW_TICKET_INFO");
        public final static Property OldTicketInfo = new Property(1, String.class, "oldTicketInfo", false, "OLD_TICKET_INFO");
        public final static Property TrainDate = new Property(2, String.class, "trainDate", false, "TRAIN_DATE");
        public final static Property TrainCode = new Property(3, String.class, "trainCode", false, "TRAIN_CODE");
        public final static Property UpdateType = new Property(4, String.class, "updateType", false, "UPDATE_TYPE");
    }


    public UpdateTicketBeanDao(DaoConfig config) {
        super(config);
    }
    
    public UpdateTicketBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists chooses between a plain CREATE TABLE and one that silently skips a table
        // that already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All five columns are TEXT without NOT NULL, which fits the null checks in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"UPDATE_TICKET_BEAN\" (" + //
                "\"NEW_TICKET_INFO\" TEXT," + // 0: newTicketInfo
                "\"OLD_TICKET_INFO\" TEXT," + // 1: oldTicketInfo
                "\"TRAIN_DATE\" TEXT," + // 2: trainDate
                "\"TRAIN_CODE\" TEXT," + // 3: trainCode
                "\"UPDATE_TYPE\" TEXT);"); // 4: updateType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPDATE_TICKET_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UpdateTicketBean entity) {
        // Clears earlier bindings so that any field left null below is written as NULL, not as a
        // value from the previous entity bound to a reused statement.
        stmt.clearBindings();
 
        String newTicketInfo = entity.getNewTicketInfo();
        if (newTicketInfo != null) {
            stmt.bindString(1, newTicketInfo);
        }
 
        String oldTicketInfo = entity.getOldTicketInfo();
        if (oldTicketInfo != null) {
            stmt.bindString(2, oldTicketInfo);
        }
 
        String trainDate = entity.getTrainDate();
        if (trainDate != null) {
            stmt.bindString(3, trainDate);
        }
 
        String trainCode = entity.getTrainCode();
        if (trainCode != null) {
            stmt.bindString(4, trainCode);
        }
 
        // updateType, ordinal 4, is the last column and binds at position 5.
        String updateType = entity.getUpdateType();
        if (updateType != null) {
            stmt.bindString(5, updateType);
        }
    }

    /**
     * Binds the same five values on Android's SQLiteStatement. The positions must stay in step
     * with the other overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UpdateTicketBean entity) {
        stmt.clearBindings();
 
        String newTicketInfo = entity.getNewTicketInfo();
        if (newTicketInfo != null) {
            stmt.bindString(1, newTicketInfo);
        }
 
        String oldTicketInfo = entity.getOldTicketInfo();
        if (oldTicketInfo != null) {
            stmt.bindString(2, oldTicketInfo);
        }
 
        String trainDate = entity.getTrainDate();
        if (trainDate != null) {
            stmt.bindString(3, trainDate);
        }
 
        String trainCode = entity.getTrainCode();
        if (trainCode != null) {
            stmt.bindString(4, trainCode);
        }
 
        String updateType = entity.getUpdateType();
        if (updateType != null) {
            stmt.bindString(5, updateType);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so nothing is read and null is returned.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public UpdateTicketBean readEntity(Cursor cursor, int offset) {
        // Reads five consecutive columns from offset into the constructor, whose parameter order
        // must follow the column order. With offset 2, for example, trainCode (ordinal 3) is read
        // from index 5.
        UpdateTicketBean entity = new UpdateTicketBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // newTicketInfo
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // oldTicketInfo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // trainDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // trainCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // updateType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UpdateTicketBean entity, int offset) {
        // Overwrites every field of the given entity from the same columns, setting null wherever
        // a column is NULL.
        entity.setNewTicketInfo(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOldTicketInfo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTrainDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTrainCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdateType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(UpdateTicketBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(UpdateTicketBean entity) {
        // Every entity reports a null key, since none of its fields is a key.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UpdateTicketBean entity) {
        // Always false. The argument is not read.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
