package com.elravia.zjj.kyzc2018.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elravia.zjj.kyzc2018.bean.CheckEticketBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHECK_ETICKET_BEAN".
*/
public class CheckEticketBeanDao extends AbstractDao<CheckEticketBean, Long> {

    public static final String TABLENAME = "CHECK_ETICKET_BEAN";

    /**
     * Properties of entity CheckEticketBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property In_modify_type = new Property(1, String.class, "in_modify_type", false, "IN_MODIFY_TYPE");
        public final static Property In_operate_time = new Property(2, String.class, "in_operate_time", false, "IN_OPERATE_TIME");
        public final static Property Ext_ticket_no = new Property(3, String.class, "ext_ticket_no", false, "EXT_TICKET_NO");
        public final static Property Train_date = new Property(4, String.class, "train_date", false, "TRAIN_DATE");
        public final static Property Train_no = new Property(5, String.class, "train_no", false, "TRAIN_NO");
        public final static Property Node_code = new Property(6, String.class, "node_code", false, "NODE_CODE");
        public final static Property Db_name = new Property(7, String.class, "db_name", false, "DB_NAME");
        public final static Property Operater_msg = new Property(8, String.class, "operater_msg", false, "OPERATER_MSG");
        public final static Property Flag = new Property(9, String.class, "flag", false, "FLAG");
        public final static Property Mobile = new Property(10, String.class, "mobile", false, "MOBILE");
    }


    public CheckEticketBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CheckEticketBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHECK_ETICKET_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IN_MODIFY_TYPE\" TEXT," + // 1: in_modify_type
                "\"IN_OPERATE_TIME\" TEXT," + // 2: in_operate_time
                "\"EXT_TICKET_NO\" TEXT," + // 3: ext_ticket_no
                "\"TRAIN_DATE\" TEXT," + // 4: train_date
                "\"TRAIN_NO\" TEXT," + // 5: train_no
                "\"NODE_CODE\" TEXT," + // 6: node_code
                "\"DB_NAME\" TEXT," + // 7: db_name
                "\"OPERATER_MSG\" TEXT," + // 8: operater_msg
                "\"FLAG\" TEXT," + // 9: flag
                "\"MOBILE\" TEXT);"); // 10: mobile
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHECK_ETICKET_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CheckEticketBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String in_modify_type = entity.getIn_modify_type();
        if (in_modify_type != null) {
            stmt.bindString(2, in_modify_type);
        }
 
        String in_operate_time = entity.getIn_operate_time();
        if (in_operate_time != null) {
            stmt.bindString(3, in_operate_time);
        }
 
        String ext_ticket_no = entity.getExt_ticket_no();
        if (ext_ticket_no != null) {
            stmt.bindString(4, ext_ticket_no);
        }
 
        String train_date = entity.getTrain_date();
        if (train_date != null) {
            stmt.bindString(5, train_date);
        }
 
        String train_no = entity.getTrain_no();
        if (train_no != null) {
            stmt.bindString(6, train_no);
        }
 
        String node_code = entity.getNode_code();
        if (node_code != null) {
            stmt.bindString(7, node_code);
        }
 
        String db_name = entity.getDb_name();
        if (db_name != null) {
            stmt.bindString(8, db_name);
        }
 
        String operater_msg = entity.getOperater_msg();
        if (operater_msg != null) {
            stmt.bindString(9, operater_msg);
        }
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(10, flag);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(11, mobile);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CheckEticketBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String in_modify_type = entity.getIn_modify_type();
        if (in_modify_type != null) {
            stmt.bindString(2, in_modify_type);
        }
 
        String in_operate_time = entity.getIn_operate_time();
        if (in_operate_time != null) {
            stmt.bindString(3, in_operate_time);
        }
 
        String ext_ticket_no = entity.getExt_ticket_no();
        if (ext_ticket_no != null) {
            stmt.bindString(4, ext_ticket_no);
        }
 
        String train_date = entity.getTrain_date();
        if (train_date != null) {
            stmt.bindString(5, train_date);
        }
 
        String train_no = entity.getTrain_no();
        if (train_no != null) {
            stmt.bindString(6, train_no);
        }
 
        String node_code = entity.getNode_code();
        if (node_code != null) {
            stmt.bindString(7, node_code);
        }
 
        String db_name = entity.getDb_name();
        if (db_name != null) {
            stmt.bindString(8, db_name);
        }
 
        String operater_msg = entity.getOperater_msg();
        if (operater_msg != null) {
            stmt.bindString(9, operater_msg);
        }
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(10, flag);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(11, mobile);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CheckEticketBean readEntity(Cursor cursor, int offset) {
        CheckEticketBean entity = new CheckEticketBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // in_modify_type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // in_operate_time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ext_ticket_no
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // train_date
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // train_no
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // node_code
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // db_name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // operater_msg
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // flag
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // mobile
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CheckEticketBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIn_modify_type(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIn_operate_time(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExt_ticket_no(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTrain_date(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTrain_no(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNode_code(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDb_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOperater_msg(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFlag(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMobile(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CheckEticketBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CheckEticketBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CheckEticketBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
