/*
 * Maps CallReceiveBean objects to and from rows of the SQLite table CALL_RECEIVE_BEAN through
 * greenDAO's AbstractDao, keyed by the String callId. Properties fixes one ordinal per column, and
 * that ordinal is shared everywhere: it is the column's place in createTable, its 1-based bind
 * slot minus one in both bindValues overloads, and its cursor offset in readKey and both
 * readEntity overloads. Every column is TEXT, and every bean field is a String that may be null,
 * except the primary key CALL_ID. The base class drives the order of calls: bindValues fills
 * insert and update statements, readEntity builds beans from query cursors, and the key methods
 * let it identify rows.
 */
package com.elravia.zjj.kyzc2018.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elravia.zjj.kyzc2018.bean.CallReceiveBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CALL_RECEIVE_BEAN".
*/
public class CallReceiveBeanDao extends AbstractDao<CallReceiveBean, String> {

    /**
     * Must stay equal to the quoted table name written into createTable and dropTable, because
     * those statements use the literal text rather than this constant.
     */
    public static final String TABLENAME = "CALL_RECEIVE_BEAN";

    /**
     * Properties of entity CallReceiveBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, bean field name, primary-key flag and column
         * name. The ordinals 0 to 22 must match the column order in createTable, so inserting a
         * column in the middle means renumbering everything after it here and in every bind and
         * cursor index below.
         */
        public final static Property StartTrainDate = new Property(0, String.class, "startTrainDate", false, "START_TRAIN_DATE");
        public final static Property StartTrainTime = new Property(1, String.class, "startTrainTime", false, "START_TRAIN_TIME");
        public final static Property TrainCode = new Property(2, String.class, "trainCode", false, "TRAIN_CODE");
        public final static Property SalesChannels = new Property(3, String.class, "salesChannels", false, "SALES_CHANNELS");
        public final static Property CoachNo = new Property(4, String.class, "coachNo", false, "COACH_NO");
        public final static Property SeatNo = new Property(5, String.class, "seatNo", false, "SEAT_NO");
        public final static Property SeatTypeCode = new Property(6, String.class, "seatTypeCode", false, "SEAT_TYPE_CODE");
        public final static Property CallRemark = new Property(7, String.class, "callRemark", false, "CALL_REMARK");
        public final static Property OpenId = new Property(8, String.class, "openId", false, "OPEN_ID");
        /**
         * This is the only property whose primary-key flag is true, so callId is the single key
         * that readKey, getKey and hasKey work on.
         */
        public final static Property CallId = new Property(9, String.class, "callId", true, "CALL_ID");
        public final static Property Status = new Property(10, String.class, "status", false, "STATUS");
        public final static Property ResponseDate = new Property(11, String.class, "responseDate", false, "RESPONSE_DATE");
        public final static Property ResponseTime = new Property(12, String.class, "responseTime", false, "RESPONSE_TIME");
        public final static Property ResponseContent = new Property(13, String.class, "responseContent", false, "RESPONSE_CONTENT");
        public final static Property ResponseSalesChannels = new Property(14, String.class, "responseSalesChannels", false, "RESPONSE_SALES_CHANNELS");
        public final static Property ResponseName = new Property(15, String.class, "responseName", false, "RESPONSE_NAME");
        public final static Property Flag1 = new Property(16, String.class, "flag1", false, "FLAG1");
        public final static Property Flag2 = new Property(17, String.class, "flag2", false, "FLAG2");
        public final static Property Flag3 = new Property(18, String.class, "flag3", false, "FLAG3");
        public final static Property Flag4 = new Property(19, String.class, "flag4", false, "FLAG4");
        public final static Property Flag5 = new Property(20, String.class, "flag5", false, "FLAG5");
        public final static Property CreateTime = new Property(21, String.class, "createTime", false, "CREATE_TIME");
        /**
         * Ordinal 22 is the last one, so a row spans 23 columns, read from cursor offset+0 to
         * offset+22 and bound to slots 1 to 23.
         */
        public final static Property UpdateTime = new Property(22, String.class, "updateTime", false, "UPDATE_TIME");
    }


    /**
     * Creates the DAO without a session. Table name and columns come from the DaoConfig, which the
     * base class uses to build its statements.
     */
    public CallReceiveBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This form also hands a DaoSession to the base class, so entities read here are tied to that
     * session.
     */
    public CallReceiveBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement starts "CREATE TABLE IF NOT EXISTS ", so running it
        // on a database that already has the table changes nothing. With false, an existing table
        // makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns are listed in ordinal order. Only CALL_ID carries PRIMARY KEY NOT NULL
        // UNIQUE, and the other 22 columns are plain TEXT that accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CALL_RECEIVE_BEAN\" (" +
                "\"START_TRAIN_DATE\" TEXT," + // 0: startTrainDate
                "\"START_TRAIN_TIME\" TEXT," + // 1: startTrainTime
                "\"TRAIN_CODE\" TEXT," + // 2: trainCode
                "\"SALES_CHANNELS\" TEXT," + // 3: salesChannels
                "\"COACH_NO\" TEXT," + // 4: coachNo
                "\"SEAT_NO\" TEXT," + // 5: seatNo
                "\"SEAT_TYPE_CODE\" TEXT," + // 6: seatTypeCode
                "\"CALL_REMARK\" TEXT," + // 7: callRemark
                "\"OPEN_ID\" TEXT," + // 8: openId
                "\"CALL_ID\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 9: callId
                "\"STATUS\" TEXT," + // 10: status
                "\"RESPONSE_DATE\" TEXT," + // 11: responseDate
                "\"RESPONSE_TIME\" TEXT," + // 12: responseTime
                "\"RESPONSE_CONTENT\" TEXT," + // 13: responseContent
                "\"RESPONSE_SALES_CHANNELS\" TEXT," + // 14: responseSalesChannels
                "\"RESPONSE_NAME\" TEXT," + // 15: responseName
                "\"FLAG1\" TEXT," + // 16: flag1
                "\"FLAG2\" TEXT," + // 17: flag2
                "\"FLAG3\" TEXT," + // 18: flag3
                "\"FLAG4\" TEXT," + // 19: flag4
                "\"FLAG5\" TEXT," + // 20: flag5
                "\"CREATE_TIME\" TEXT," + // 21: createTime
                "\"UPDATE_TIME\" TEXT);"); // 22: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false this builds DROP TABLE "CALL_RECEIVE_BEAN" with no guard, so SQLite
        // raises an error when the table is absent. With true, a missing table is ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALL_RECEIVE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CallReceiveBean entity) {
        // The base class reuses prepared statements, so clearing them first matters. A null field
        // is simply not bound below and stays NULL only because of this clear; without it, a null
        // field would keep the value bound for the previous entity.
        stmt.clearBindings();
 
        String startTrainDate = entity.getStartTrainDate();
        if (startTrainDate != null) {
            // Bind slots are 1-based, so each slot is the property ordinal plus one. For example,
            // startTrainDate with ordinal 0 goes to slot 1.
            stmt.bindString(1, startTrainDate);
        }
 
        String startTrainTime = entity.getStartTrainTime();
        if (startTrainTime != null) {
            stmt.bindString(2, startTrainTime);
        }
 
        String trainCode = entity.getTrainCode();
        if (trainCode != null) {
            stmt.bindString(3, trainCode);
        }
 
        String salesChannels = entity.getSalesChannels();
        if (salesChannels != null) {
            stmt.bindString(4, salesChannels);
        }
 
        String coachNo = entity.getCoachNo();
        if (coachNo != null) {
            stmt.bindString(5, coachNo);
        }
 
        String seatNo = entity.getSeatNo();
        if (seatNo != null) {
            stmt.bindString(6, seatNo);
        }
 
        String seatTypeCode = entity.getSeatTypeCode();
        if (seatTypeCode != null) {
            stmt.bindString(7, seatTypeCode);
        }
 
        String callRemark = entity.getCallRemark();
        if (callRemark != null) {
            stmt.bindString(8, callRemark);
        }
 
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(9, openId);
        }
 
        // callId (ordinal 9) binds to slot 10. A null callId leaves that slot NULL after
        // clearBindings, and the NOT NULL constraint on CALL_ID then rejects the insert.
        String callId = entity.getCallId();
        if (callId != null) {
            stmt.bindString(10, callId);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(11, status);
        }
 
        String responseDate = entity.getResponseDate();
        if (responseDate != null) {
            stmt.bindString(12, responseDate);
        }
 
        String responseTime = entity.getResponseTime();
        if (responseTime != null) {
            stmt.bindString(13, responseTime);
        }
 
        String responseContent = entity.getResponseContent();
        if (responseContent != null) {
            stmt.bindString(14, responseContent);
        }
 
        String responseSalesChannels = entity.getResponseSalesChannels();
        if (responseSalesChannels != null) {
            stmt.bindString(15, responseSalesChannels);
        }
 
        String responseName = entity.getResponseName();
        if (responseName != null) {
            stmt.bindString(16, responseName);
        }
 
        String flag1 = entity.getFlag1();
        if (flag1 != null) {
            stmt.bindString(17, flag1);
        }
 
        String flag2 = entity.getFlag2();
        if (flag2 != null) {
            stmt.bindString(18, flag2);
        }
 
        String flag3 = entity.getFlag3();
        if (flag3 != null) {
            stmt.bindString(19, flag3);
        }
 
        String flag4 = entity.getFlag4();
        if (flag4 != null) {
            stmt.bindString(20, flag4);
        }
 
        String flag5 = entity.getFlag5();
        if (flag5 != null) {
            stmt.bindString(21, flag5);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(22, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            // updateTime (ordinal 22) fills the last slot, 23. The statement is expected to list
            // columns in the same order as createTable.
            stmt.bindString(23, updateTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CallReceiveBean entity) {
        // Same mapping as the DatabaseStatement overload, but for Android's SQLiteStatement. Both
        // overloads must be edited together so the two paths write identical rows.
        stmt.clearBindings();
 
        String startTrainDate = entity.getStartTrainDate();
        if (startTrainDate != null) {
            stmt.bindString(1, startTrainDate);
        }
 
        String startTrainTime = entity.getStartTrainTime();
        if (startTrainTime != null) {
            stmt.bindString(2, startTrainTime);
        }
 
        String trainCode = entity.getTrainCode();
        if (trainCode != null) {
            stmt.bindString(3, trainCode);
        }
 
        String salesChannels = entity.getSalesChannels();
        if (salesChannels != null) {
            stmt.bindString(4, salesChannels);
        }
 
        String coachNo = entity.getCoachNo();
        if (coachNo != null) {
            stmt.bindString(5, coachNo);
        }
 
        String seatNo = entity.getSeatNo();
        if (seatNo != null) {
            stmt.bindString(6, seatNo);
        }
 
        String seatTypeCode = entity.getSeatTypeCode();
        if (seatTypeCode != null) {
            stmt.bindString(7, seatTypeCode);
        }
 
        String callRemark = entity.getCallRemark();
        if (callRemark != null) {
            stmt.bindString(8, callRemark);
        }
 
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(9, openId);
        }
 
        String callId = entity.getCallId();
        if (callId != null) {
            // Slot 10 again carries the key, matching the DatabaseStatement path.
            stmt.bindString(10, callId);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(11, status);
        }
 
        String responseDate = entity.getResponseDate();
        if (responseDate != null) {
            stmt.bindString(12, responseDate);
        }
 
        String responseTime = entity.getResponseTime();
        if (responseTime != null) {
            stmt.bindString(13, responseTime);
        }
 
        String responseContent = entity.getResponseContent();
        if (responseContent != null) {
            stmt.bindString(14, responseContent);
        }
 
        String responseSalesChannels = entity.getResponseSalesChannels();
        if (responseSalesChannels != null) {
            stmt.bindString(15, responseSalesChannels);
        }
 
        String responseName = entity.getResponseName();
        if (responseName != null) {
            stmt.bindString(16, responseName);
        }
 
        String flag1 = entity.getFlag1();
        if (flag1 != null) {
            stmt.bindString(17, flag1);
        }
 
        String flag2 = entity.getFlag2();
        if (flag2 != null) {
            stmt.bindString(18, flag2);
        }
 
        String flag3 = entity.getFlag3();
        if (flag3 != null) {
            stmt.bindString(19, flag3);
        }
 
        String flag4 = entity.getFlag4();
        if (flag4 != null) {
            stmt.bindString(20, flag4);
        }
 
        String flag5 = entity.getFlag5();
        if (flag5 != null) {
            stmt.bindString(21, flag5);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(22, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            // Slot 23 is the last one, as in the other overload.
            stmt.bindString(23, updateTime);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read at offset+9, the CALL_ID ordinal. offset is the column where this
        // entity's columns start in the cursor, so in a cursor that begins with this table's
        // columns, offset 0 reads column 9. A NULL column gives null instead of calling getString.
        return cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
    }    

    /** @inheritdoc */
    @Override
    public CallReceiveBean readEntity(Cursor cursor, int offset) {
        // Builds a new bean from 23 cursor columns in ordinal order. The argument order must match
        // the bean constructor's parameter order exactly, because all parameters are Strings and a
        // swap would compile but put data in the wrong fields. Each NULL column becomes a null
        // field.
        CallReceiveBean entity = new CallReceiveBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // startTrainDate
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // startTrainTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // trainCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // salesChannels
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // coachNo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // seatNo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // seatTypeCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // callRemark
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // openId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // callId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // status
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // responseDate
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // responseTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // responseContent
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // responseSalesChannels
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // responseName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // flag1
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // flag2
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // flag3
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // flag4
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // flag5
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // createTime
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // updateTime
        );
        // The fresh bean is returned to the base class, which decides whether to attach or cache
        // it.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CallReceiveBean entity, int offset) {
        // This in-place overload fills an existing bean through its setters instead of
        // constructing one. It overwrites all 23 fields, the key included, so any unsaved change
        // on the bean is lost.
        entity.setStartTrainDate(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStartTrainTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTrainCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSalesChannels(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCoachNo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSeatNo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSeatTypeCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCallRemark(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOpenId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // The key is set from offset+9, the same column readKey reads, so the bean's key and the
        // key the base class read stay consistent.
        entity.setCallId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStatus(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setResponseDate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setResponseTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setResponseContent(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setResponseSalesChannels(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setResponseName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFlag1(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFlag2(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFlag3(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFlag4(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setFlag5(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCreateTime(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // The last column, offset+22, completes the row. A column added to the table needs a
        // matching setter call here and a constructor argument above.
        entity.setUpdateTime(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(CallReceiveBean entity, long rowId) {
        // The SQLite rowId is ignored because the key is the String callId, not a row number. The
        // key the caller put on the bean before inserting is returned unchanged.
        return entity.getCallId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CallReceiveBean entity) {
        // Null-safe, so a null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getCallId();
        } else {
            // A null key is the same result a bean with no callId would give through the branch
            // above.
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CallReceiveBean entity) {
        // An entity has a key only when callId is non-null. An empty string still counts as a key
        // here.
        return entity.getCallId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Always true. The bean exposes a setter for every column, as the in-place readEntity
        // overload shows.
        return true;
    }
    
}
