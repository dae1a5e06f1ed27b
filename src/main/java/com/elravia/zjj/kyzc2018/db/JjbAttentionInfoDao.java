/*
 * Maps JjbAttentionInfo objects to rows of a four-column SQLite table through greenDAO. The
 * framework calls bindValues to copy an entity's fields into insert or update statements. It calls
 * readKey and readEntity to turn cursor rows back into objects, and updateKeyAfterInsert to store
 * the new row id in the entity. Four things must stay aligned: the Properties ordinals, the column
 * order in createTable, the cursor offsets and the bind indices, which are the ordinal plus one.
 * _querySuccStatistics_JjbAttentionInfos returns every row whose AID equals a given value and
 * caches its compiled query in a field.
 */
package com.elravia.zjj.kyzc2018.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elravia.zjj.kyzc2018.bean.jjb.JjbAttentionInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "JJB_ATTENTION_INFO".
*/
public class JjbAttentionInfoDao extends AbstractDao<JjbAttentionInfo, Long> {

    /**
     * createTable and dropTable quote this same name in their SQL.
     */
    public static final String TABLENAME = "JJB_ATTENTION_INFO";

    /**
     * Properties of entity JjbAttentionInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its column position. Id at 0 is read from cursor
         * column offset+0 and bound at statement index 1. Reordering these without also changing
         * createTable, bindValues and readEntity would shift every field. Id is the only property
         * flagged as the primary key, and it maps to SQLite's _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Aid = new Property(1, Long.class, "aid", false, "AID");
        public final static Property NeedAttention = new Property(2, String.class, "needAttention", false, "NEED_ATTENTION");
        public final static Property ACoachNo = new Property(3, String.class, "aCoachNo", false, "A_COACH_NO");
    }

    /**
     * Built on the first call to the relationship query and reused after that; building it is
     * guarded by synchronizing on this DAO.
     */
    private Query<JjbAttentionInfo> succStatistics_JjbAttentionInfosQuery;

    public JjbAttentionInfoDao(DaoConfig config) {
        super(config);
    }
    
    public JjbAttentionInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // If no id is bound, the INTEGER PRIMARY KEY lets SQLite choose one, and AUTOINCREMENT
        // stops ids of deleted rows from being used again.
        db.execSQL("CREATE TABLE " + constraint + "\"JJB_ATTENTION_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AID\" INTEGER," + // 1: aid
                "\"NEED_ATTENTION\" TEXT," + // 2: needAttention
                "\"A_COACH_NO\" TEXT);"); // 3: aCoachNo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JJB_ATTENTION_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JjbAttentionInfo entity) {
        // The statement is reused, and null fields below are skipped, so without clearing they
        // would keep the previous entity's values instead of becoming NULL. Example: id null, aid
        // 7, needAttention "1", aCoachNo null binds only index 2 to 7 and index 3 to "1". Indices
        // 1 and 4 stay NULL, so SQLite assigns _id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long aid = entity.getAid();
        if (aid != null) {
            stmt.bindLong(2, aid);
        }
 
        String needAttention = entity.getNeedAttention();
        if (needAttention != null) {
            stmt.bindString(3, needAttention);
        }
 
        String aCoachNo = entity.getACoachNo();
        if (aCoachNo != null) {
            stmt.bindString(4, aCoachNo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JjbAttentionInfo entity) {
        // Binds the same values as the DatabaseStatement overload, but to Android's
        // SQLiteStatement; the two must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long aid = entity.getAid();
        if (aid != null) {
            stmt.bindLong(2, aid);
        }
 
        String needAttention = entity.getNeedAttention();
        if (needAttention != null) {
            stmt.bindString(3, needAttention);
        }
 
        String aCoachNo = entity.getACoachNo();
        if (aCoachNo != null) {
            stmt.bindString(4, aCoachNo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity starts, so an entity read after other
        // columns still lines up. With offset 4, _id is column 4 and AID is column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public JjbAttentionInfo readEntity(Cursor cursor, int offset) {
        JjbAttentionInfo entity = new JjbAttentionInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // aid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // needAttention
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // aCoachNo
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, JjbAttentionInfo entity, int offset) {
        // Overwrites every field of an existing instance, setting a field to null wherever the row
        // holds NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setNeedAttention(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setACoachNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(JjbAttentionInfo entity, long rowId) {
        // rowId is the id SQLite assigned on insert; storing it lets later updates and deletes
        // find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(JjbAttentionInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JjbAttentionInfo entity) {
        // Unlike getKey, this dereferences entity, so it must not be null; false means the entity
        // has no id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true; updateKeyAfterInsert and the in-place readEntity both change the entity
        // through its setters.
        return true;
    }
    
    /** Internal query to resolve the "succStatistics_JjbAttentionInfos" to-many relationship. */
    public List<JjbAttentionInfo> _querySuccStatistics_JjbAttentionInfos(Long aid) {
        // The lock makes the null check and the build one step, so two threads cannot both build
        // and assign the query.
        synchronized (this) {
            if (succStatistics_JjbAttentionInfosQuery == null) {
                QueryBuilder<JjbAttentionInfo> queryBuilder = queryBuilder();
                // eq(null) only creates parameter slot 0; each call fills in the real aid with
                // setParameter.
                queryBuilder.where(Properties.Aid.eq(null));
                succStatistics_JjbAttentionInfosQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting parameter 0 here cannot
        // change a query another thread is running.
        Query<JjbAttentionInfo> query = succStatistics_JjbAttentionInfosQuery.forCurrentThread();
        query.setParameter(0, aid);
        return query.list();
    }

}
