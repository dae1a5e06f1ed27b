package com.elravia.zjj.kyzc2018.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elravia.zjj.kyzc2018.bean.GsnBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GSN_BEAN".
*/
public class GsnBeanDao extends AbstractDao<GsnBean, Long> {

    public static final String TABLENAME = "GSN_BEAN";

    /**
     * Properties of entity GsnBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TrainCode = new Property(1, String.class, "trainCode", false, "TRAIN_CODE");
        public final static Property StartDate = new Property(2, String.class, "startDate", false, "START_DATE");
        public final static Property LocationStop = new Property(3, String.class, "locationStop", false, "LOCATION_STOP");
        public final static Property Location = new Property(4, String.class, "location", false, "LOCATION");
        public final static Property DateTime = new Property(5, String.class, "dateTime", false, "DATE_TIME");
        public final static Property Longitude = new Property(6, String.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(7, String.class, "latitude", false, "LATITUDE");
        public final static Property NetType = new Property(8, String.class, "netType", false, "NET_TYPE");
        public final static Property Name = new Property(9, String.class, "name", false, "NAME");
        public final static Property Signal = new Property(10, int.class, "signal", false, "SIGNAL");
        public final static Property Lac_cid = new Property(11, String.class, "lac_cid", false, "LAC_CID");
    }


    public GsnBeanDao(DaoConfig config) {
        super(config);
    }
    
    public GsnBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GSN_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TRAIN_CODE\" TEXT," + // 1: trainCode
                "\"START_DATE\" TEXT," + // 2: startDate
                "\"LOCATION_STOP\" TEXT," + // 3: locationStop
                "\"LOCATION\" TEXT," + // 4: location
                "\"DATE_TIME\" TEXT," + // 5: dateTime
                "\"LONGITUDE\" TEXT," + // 6: longitude
                "\"LATITUDE\" TEXT," + // 7: latitude
                "\"NET_TYPE\" TEXT," + // 8: netType
                "\"NAME\" TEXT," + // 9: name
                "\"SIGNAL\" INTEGER NOT NULL ," + // 10: signal
                "\"LAC_CID\" TEXT);"); // 11: lac_cid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GSN_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GsnBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String trainCode = entity.getTrainCode();
        if (trainCode != null) {
            stmt.bindString(2, trainCode);
        }
 
        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(3, startDate);
        }
 
        String locationStop = entity.getLocationStop();
        if (locationStop != null) {
            stmt.bindString(4, locationStop);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(5, location);
        }
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(6, dateTime);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(7, longitude);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(8, latitude);
        }
 
        String netType = entity.getNetType();
        if (netType != null) {
            stmt.bindString(9, netType);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }
        stmt.bindLong(11, entity.getSignal());
 
        String lac_cid = entity.getLac_cid();
        if (lac_cid != null) {
            stmt.bindString(12, lac_cid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GsnBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String trainCode = entity.getTrainCode();
        if (trainCode != null) {
            stmt.bindString(2, trainCode);
        }
 
        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(3, startDate);
        }
 
        String locationStop = entity.getLocationStop();
        if (locationStop != null) {
            stmt.bindString(4, locationStop);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(5, location);
        }
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(6, dateTime);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(7, longitude);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(8, latitude);
        }
 
        String netType = entity.getNetType();
        if (netType != null) {
            stmt.bindString(9, netType);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }
        stmt.bindLong(11, entity.getSignal());
 
        String lac_cid = entity.getLac_cid();
        if (lac_cid != null) {
            stmt.bindString(12, lac_cid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GsnBean readEntity(Cursor cursor, int offset) {
        GsnBean entity = new GsnBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // trainCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // startDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // locationStop
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // location
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dateTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // longitude
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // latitude
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // netType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // name
            cursor.getInt(offset + 10), // signal
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // lac_cid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GsnBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTrainCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocationStop(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocation(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLongitude(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLatitude(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNetType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSignal(cursor.getInt(offset + 10));
        entity.setLac_cid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GsnBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GsnBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GsnBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
