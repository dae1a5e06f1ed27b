package com.elravia.zjj.kyzc2018.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elravia.zjj.kyzc2018.bean.GSTicketBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GSTICKET_BEAN".
*/
public class GSTicketBeanDao extends AbstractDao<GSTicketBean, Long> {

    public static final String TABLENAME = "GSTICKET_BEAN";

    /**
     * Properties of entity GSTicketBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IdTypeName = new Property(1, String.class, "idTypeName", false, "ID_TYPE_NAME");
        public final static Property IdNo = new Property(2, String.class, "idNo", false, "ID_NO");
        public final static Property IdName = new Property(3, String.class, "idName", false, "ID_NAME");
        public final static Property TrainDate = new Property(4, String.class, "trainDate", false, "TRAIN_DATE");
        public final static Property StartTraindate = new Property(5, String.class, "startTraindate", false, "START_TRAINDATE");
        public final static Property TrainNo = new Property(6, String.class, "trainNo", false, "TRAIN_NO");
        public final static Property CoachNo = new Property(7, String.class, "coachNo", false, "COACH_NO");
        public final static Property SeatNo = new Property(8, String.class, "seatNo", false, "SEAT_NO");
        public final static Property SeatTypeCode = new Property(9, String.class, "seatTypeCode", false, "SEAT_TYPE_CODE");
        public final static Property TicketType = new Property(10, String.class, "ticketType", false, "TICKET_TYPE");
        public final static Property FromstationNo = new Property(11, String.class, "fromstationNo", false, "FROMSTATION_NO");
        public final static Property TostationNo = new Property(12, String.class, "tostationNo", false, "TOSTATION_NO");
        public final static Property SaleofficeNo = new Property(13, String.class, "saleofficeNo", false, "SALEOFFICE_NO");
        public final static Property SalewindowNo = new Property(14, String.class, "salewindowNo", false, "SALEWINDOW_NO");
        public final static Property SalestatisticsDate = new Property(15, String.class, "salestatisticsDate", false, "SALESTATISTICS_DATE");
        public final static Property TicketNo = new Property(16, String.class, "ticketNo", false, "TICKET_NO");
        public final static Property FileStationNo = new Property(17, String.class, "fileStationNo", false, "FILE_STATION_NO");
        public final static Property FileStationTelecode = new Property(18, String.class, "fileStationTelecode", false, "FILE_STATION_TELECODE");
        public final static Property IsClick = new Property(19, boolean.class, "isClick", false, "IS_CLICK");
    }


    public GSTicketBeanDao(DaoConfig config) {
        super(config);
    }
    
    public GSTicketBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GSTICKET_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ID_TYPE_NAME\" TEXT," + // 1: idTypeName
                "\"ID_NO\" TEXT," + // 2: idNo
                "\"ID_NAME\" TEXT," + // 3: idName
                "\"TRAIN_DATE\" TEXT," + // 4: trainDate
                "\"START_TRAINDATE\" TEXT," + // 5: startTraindate
                "\"TRAIN_NO\" TEXT," + // 6: trainNo
                "\"COACH_NO\" TEXT," + // 7: coachNo
                "\"SEAT_NO\" TEXT," + // 8: seatNo
                "\"SEAT_TYPE_CODE\" TEXT," + // 9: seatTypeCode
                "\"TICKET_TYPE\" TEXT," + // 10: ticketType
                "\"FROMSTATION_NO\" TEXT," + // 11: fromstationNo
                "\"TOSTATION_NO\" TEXT," + // 12: tostationNo
                "\"SALEOFFICE_NO\" TEXT," + // 13: saleofficeNo
                "\"SALEWINDOW_NO\" TEXT," + // 14: salewindowNo
                "\"SALESTATISTICS_DATE\" TEXT," + // 15: salestatisticsDate
                "\"TICKET_NO\" TEXT," + // 16: ticketNo
                "\"FILE_STATION_NO\" TEXT," + // 17: fileStationNo
                "\"FILE_STATION_TELECODE\" TEXT," + // 18: fileStationTelecode
                "\"IS_CLICK\" INTEGER NOT NULL );"); // 19: isClick
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GSTICKET_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GSTicketBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String idTypeName = entity.getIdTypeName();
        if (idTypeName != null) {
            stmt.bindString(2, idTypeName);
        }
 
        String idNo = entity.getIdNo();
        if (idNo != null) {
            stmt.bindString(3, idNo);
        }
 
        String idName = entity.getIdName();
        if (idName != null) {
            stmt.bindString(4, idName);
        }
 
        String trainDate = entity.getTrainDate();
        if (trainDate != null) {
            stmt.bindString(5, trainDate);
        }
 
        String startTraindate = entity.getStartTraindate();
        if (startTraindate != null) {
            stmt.bindString(6, startTraindate);
        }
 
        String trainNo = entity.getTrainNo();
        if (trainNo != null) {
            stmt.bindString(7, trainNo);
        }
 
        String coachNo = entity.getCoachNo();
        if (coachNo != null) {
            stmt.bindString(8, coachNo);
        }
 
        String seatNo = entity.getSeatNo();
        if (seatNo != null) {
            stmt.bindString(9, seatNo);
        }
 
        String seatTypeCode = entity.getSeatTypeCode();
        if (seatTypeCode != null) {
            stmt.bindString(10, seatTypeCode);
        }
 
        String ticketType = entity.getTicketType();
        if (ticketType != null) {
            stmt.bindString(11, ticketType);
        }
 
        String fromstationNo = entity.getFromstationNo();
        if (fromstationNo != null) {
            stmt.bindString(12, fromstationNo);
        }
 
        String tostationNo = entity.getTostationNo();
        if (tostationNo != null) {
            stmt.bindString(13, tostationNo);
        }
 
        String saleofficeNo = entity.getSaleofficeNo();
        if (saleofficeNo != null) {
            stmt.bindString(14, saleofficeNo);
        }
 
        String salewindowNo = entity.getSalewindowNo();
        if (salewindowNo != null) {
            stmt.bindString(15, salewindowNo);
        }
 
        String salestatisticsDate = entity.getSalestatisticsDate();
        if (salestatisticsDate != null) {
            stmt.bindString(16, salestatisticsDate);
        }
 
        String ticketNo = entity.getTicketNo();
        if (ticketNo != null) {
            stmt.bindString(17, ticketNo);
        }
 
        String fileStationNo = entity.getFileStationNo();
        if (fileStationNo != null) {
            stmt.bindString(18, fileStationNo);
        }
 
        String fileStationTelecode = entity.getFileStationTelecode();
        if (fileStationTelecode != null) {
            stmt.bindString(19, fileStationTelecode);
        }
        stmt.bindLong(20, entity.getIsClick() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GSTicketBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String idTypeName = entity.getIdTypeName();
        if (idTypeName != null) {
            stmt.bindString(2, idTypeName);
        }
 
        String idNo = entity.getIdNo();
        if (idNo != null) {
            stmt.bindString(3, idNo);
        }
 
        String idName = entity.getIdName();
        if (idName != null) {
            stmt.bindString(4, idName);
        }
 
        String trainDate = entity.getTrainDate();
        if (trainDate != null) {
            stmt.bindString(5, trainDate);
        }
 
        String startTraindate = entity.getStartTraindate();
        if (startTraindate != null) {
            stmt.bindString(6, startTraindate);
        }
 
        String trainNo = entity.getTrainNo();
        if (trainNo != null) {
            stmt.bindString(7, trainNo);
        }
 
        String coachNo = entity.getCoachNo();
        if (coachNo != null) {
            stmt.bindString(8, coachNo);
        }
 
        String seatNo = entity.getSeatNo();
        if (seatNo != null) {
            stmt.bindString(9, seatNo);
        }
 
        String seatTypeCode = entity.getSeatTypeCode();
        if (seatTypeCode != null) {
            stmt.bindString(10, seatTypeCode);
        }
 
        String ticketType = entity.getTicketType();
        if (ticketType != null) {
            stmt.bindString(11, ticketType);
        }
 
        String fromstationNo = entity.getFromstationNo();
        if (fromstationNo != null) {
            stmt.bindString(12, fromstationNo);
        }
 
        String tostationNo = entity.getTostationNo();
        if (tostationNo != null) {
            stmt.bindString(13, tostationNo);
        }
 
        String saleofficeNo = entity.getSaleofficeNo();
        if (saleofficeNo != null) {
            stmt.bindString(14, saleofficeNo);
        }
 
        String salewindowNo = entity.getSalewindowNo();
        if (salewindowNo != null) {
            stmt.bindString(15, salewindowNo);
        }
 
        String salestatisticsDate = entity.getSalestatisticsDate();
        if (salestatisticsDate != null) {
            stmt.bindString(16, salestatisticsDate);
        }
 
        String ticketNo = entity.getTicketNo();
        if (ticketNo != null) {
            stmt.bindString(17, ticketNo);
        }
 
        String fileStationNo = entity.getFileStationNo();
        if (fileStationNo != null) {
            stmt.bindString(18, fileStationNo);
        }
 
        String fileStationTelecode = entity.getFileStationTelecode();
        if (fileStationTelecode != null) {
            stmt.bindString(19, fileStationTelecode);
        }
        stmt.bindLong(20, entity.getIsClick() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GSTicketBean readEntity(Cursor cursor, int offset) {
        GSTicketBean entity = new GSTicketBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // idTypeName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // idNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // idName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // trainDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // startTraindate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // trainNo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // coachNo
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // seatNo
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // seatTypeCode
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // ticketType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fromstationNo
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // tostationNo
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // saleofficeNo
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // salewindowNo
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // salestatisticsDate
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // ticketNo
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // fileStationNo
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // fileStationTelecode
            cursor.getShort(offset + 19) != 0 // isClick
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GSTicketBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdTypeName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIdNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIdName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTrainDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStartTraindate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTrainNo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCoachNo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSeatNo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSeatTypeCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTicketType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFromstationNo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTostationNo(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSaleofficeNo(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSalewindowNo(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSalestatisticsDate(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTicketNo(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFileStationNo(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFileStationTelecode(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIsClick(cursor.getShort(offset + 19) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GSTicketBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GSTicketBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GSTicketBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
