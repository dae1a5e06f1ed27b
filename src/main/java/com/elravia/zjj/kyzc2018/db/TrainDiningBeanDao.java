package com.elravia.zjj.kyzc2018.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elravia.zjj.kyzc2018.bean.TrainDiningBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TRAIN_DINING_BEAN".
*/
public class TrainDiningBeanDao extends AbstractDao<TrainDiningBean, Long> {

    public static final String TABLENAME = "TRAIN_DINING_BEAN";

    /**
     * Properties of entity TrainDiningBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StartTraindate = new Property(1, String.class, "startTraindate", false, "START_TRAINDATE");
        public final static Property TrainNo = new Property(2, String.class, "trainNo", false, "TRAIN_NO");
        public final static Property CoachNo = new Property(3, String.class, "coachNo", false, "COACH_NO");
        public final static Property SeatNo = new Property(4, String.class, "seatNo", false, "SEAT_NO");
        public final static Property SeatType = new Property(5, String.class, "seatType", false, "SEAT_TYPE");
        public final static Property IsCheck = new Property(6, boolean.class, "isCheck", false, "IS_CHECK");
    }


    public TrainDiningBeanDao(DaoConfig config) {
        super(config);
    }
    
    public TrainDiningBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TRAIN_DINING_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"START_TRAINDATE\" TEXT," + // 1: startTraindate
                "\"TRAIN_NO\" TEXT," + // 2: trainNo
                "\"COACH_NO\" TEXT," + // 3: coachNo
                "\"SEAT_NO\" TEXT," + // 4: seatNo
                "\"SEAT_TYPE\" TEXT," + // 5: seatType
                "\"IS_CHECK\" INTEGER NOT NULL );"); // 6: isCheck
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRAIN_DINING_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TrainDiningBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String startTraindate = entity.getStartTraindate();
        if (startTraindate != null) {
            stmt.bindString(2, startTraindate);
        }
 
        String trainNo = entity.getTrainNo();
        if (trainNo != null) {
            stmt.bindString(3, trainNo);
        }
 
        String coachNo = entity.getCoachNo();
        if (coachNo != null) {
            stmt.bindString(4, coachNo);
        }
 
        String seatNo = entity.getSeatNo();
        if (seatNo != null) {
            stmt.bindString(5, seatNo);
        }
 
        String seatType = entity.getSeatType();
        if (seatType != null) {
            stmt.bindString(6, seatType);
        }
        stmt.bindLong(7, entity.getIsCheck() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TrainDiningBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String startTraindate = entity.getStartTraindate();
        if (startTraindate != null) {
            stmt.bindString(2, startTraindate);
        }
 
        String trainNo = entity.getTrainNo();
        if (trainNo != null) {
            stmt.bindString(3, trainNo);
        }
 
        String coachNo = entity.getCoachNo();
        if (coachNo != null) {
            stmt.bindString(4, coachNo);
        }
 
        String seatNo = entity.getSeatNo();
        if (seatNo != null) {
            stmt.bindString(5, seatNo);
        }
 
        String seatType = entity.getSeatType();
        if (seatType != null) {
            stmt.bindString(6, seatType);
        }
        stmt.bindLong(7, entity.getIsCheck() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TrainDiningBean readEntity(Cursor cursor, int offset) {
        TrainDiningBean entity = new TrainDiningBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // startTraindate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // trainNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // coachNo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // seatNo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // seatType
            cursor.getShort(offset + 6) != 0 // isCheck
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TrainDiningBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStartTraindate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTrainNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCoachNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSeatNo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSeatType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsCheck(cursor.getShort(offset + 6) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TrainDiningBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TrainDiningBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TrainDiningBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
