package com.elravia.zjj.kyzc2018.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elravia.zjj.kyzc2018.bean.TrainNoteBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TRAIN_NOTE_BEAN".
*/
public class TrainNoteBeanDao extends AbstractDao<TrainNoteBean, Void> {

    public static final String TABLENAME = "TRAIN_NOTE_BEAN";

    /**
     * Properties of entity TrainNoteBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property NoteId = new Property(0, String.class, "noteId", false, "NOTE_ID");
        public final static Property NoteContent = new Property(1, String.class, "noteContent", false, "NOTE_CONTENT");
        public final static Property TrainCode = new Property(2, String.class, "trainCode", false, "TRAIN_CODE");
        public final static Property StartDate = new Property(3, String.class, "startDate", false, "START_DATE");
        public final static Property Imei = new Property(4, String.class, "imei", false, "IMEI");
        public final static Property CreateName = new Property(5, String.class, "createName", false, "CREATE_NAME");
        public final static Property CreateTime = new Property(6, String.class, "createTime", false, "CREATE_TIME");
        public final static Property ModifyName = new Property(7, String.class, "modifyName", false, "MODIFY_NAME");
        public final static Property ModifyTime = new Property(8, String.class, "modifyTime", false, "MODIFY_TIME");
    }


    public TrainNoteBeanDao(DaoConfig config) {
        super(config);
    }
    
    public TrainNoteBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TRAIN_NOTE_BEAN\" (" + //
                "\"NOTE_ID\" TEXT," + // 0: noteId
                "\"NOTE_CONTENT\" TEXT," + // 1: noteContent
                "\"TRAIN_CODE\" TEXT," + // 2: trainCode
                "\"START_DATE\" TEXT," + // 3: startDate
                "\"IMEI\" TEXT," + // 4: imei
                "\"CREATE_NAME\" TEXT," + // 5: createName
                "\"CREATE_TIME\" TEXT," + // 6: createTime
                "\"MODIFY_NAME\" TEXT," + // 7: modifyName
                "\"MODIFY_TIME\" TEXT);"); // 8: modifyTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRAIN_NOTE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TrainNoteBean entity) {
        stmt.clearBindings();
 
        String noteId = entity.getNoteId();
        if (noteId != null) {
            stmt.bindString(1, noteId);
        }
 
        String noteContent = entity.getNoteContent();
        if (noteContent != null) {
            stmt.bindString(2, noteContent);
        }
 
        String trainCode = entity.getTrainCode();
        if (trainCode != null) {
            stmt.bindString(3, trainCode);
        }
 
        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(4, startDate);
        }
 
        String imei = entity.getImei();
        if (imei != null) {
            stmt.bindString(5, imei);
        }
 
        String createName = entity.getCreateName();
        if (createName != null) {
            stmt.bindString(6, createName);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTime);
        }
 
        String modifyName = entity.getModifyName();
        if (modifyName != null) {
            stmt.bindString(8, modifyName);
        }
 
        String modifyTime = entity.getModifyTime();
        if (modifyTime != null) {
            stmt.bindString(9, modifyTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TrainNoteBean entity) {
        stmt.clearBindings();
 
        String noteId = entity.getNoteId();
        if (noteId != null) {
            stmt.bindString(1, noteId);
        }
 
        String noteContent = entity.getNoteContent();
        if (noteContent != null) {
            stmt.bindString(2, noteContent);
        }
 
        String trainCode = entity.getTrainCode();
        if (trainCode != null) {
            stmt.bindString(3, trainCode);
        }
 
        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(4, startDate);
        }
 
        String imei = entity.getImei();
        if (imei != null) {
            stmt.bindString(5, imei);
        }
 
        String createName = entity.getCreateName();
        if (createName != null) {
            stmt.bindString(6, createName);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTime);
        }
 
        String modifyName = entity.getModifyName();
        if (modifyName != null) {
            stmt.bindString(8, modifyName);
        }
 
        String modifyTime = entity.getModifyTime();
        if (modifyTime != null) {
            stmt.bindString(9, modifyTime);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public TrainNoteBean readEntity(Cursor cursor, int offset) {
        TrainNoteBean entity = new TrainNoteBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // noteId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // noteContent
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // trainCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // startDate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imei
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // createTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // modifyName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // modifyTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TrainNoteBean entity, int offset) {
        entity.setNoteId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNoteContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTrainCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImei(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setModifyName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setModifyTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(TrainNoteBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(TrainNoteBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(TrainNoteBean entity) {
        // TODO
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
