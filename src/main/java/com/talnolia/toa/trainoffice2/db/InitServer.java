package com.talnolia.toa.trainoffice2.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个实体类（一张表）的增删改查，表在客运管理主数据库（DatabaseHelperOrmite）中。
 * 数据库出错时抛出 RuntimeException，由调用处的 catch 处理。
 */
public class InitServer<T> {

    private final Dao<T, ?> dao;
    private final OrmLiteSqliteOpenHelper helper;

    public InitServer(Context context, Class<T> clazz) {
        this(DatabaseHelperOrmite.getDBHelperInstances(context), clazz);
    }

    protected InitServer(OrmLiteSqliteOpenHelper helper, Class<T> clazz) {
        this.helper = helper;
        Dao<T, ?> d;
        try {
            d = helper.getDao(clazz);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (d == null) {
            throw new RuntimeException("no dao for " + clazz.getName());
        }
        this.dao = d;
    }

    /**
     * 全部记录
     */
    public List<T> getClientInfoList() {
        try {
            return dao.queryForAll();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 字段等于给定值的记录（多个条件同时满足）
     */
    public List<T> getClientInfoList(Map<String, ?> params) {
        try {
            Map<String, Object> args = new HashMap<String, Object>();
            if (params != null) {
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    args.put(entry.getKey(), entry.getValue());
                }
            }
            if (args.isEmpty()) {
                return dao.queryForAll();
            }
            return dao.queryForFieldValuesArgs(args);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 按 keyValues（字段名、值交替给出，字段名为 null 时不加条件）查询，并按 orderBy 排序
     */
    public List<T> getByParamAndOrderEq(String orderBy, boolean ascending, Object... keyValues) {
        try {
            QueryBuilder<T, ?> qb = dao.queryBuilder();
            Where<T, ?> where = null;
            if (keyValues != null) {
                for (int i = 0; i + 1 < keyValues.length; i += 2) {
                    if (keyValues[i] == null) {
                        continue;
                    }
                    where = where == null ? qb.where() : where.and();
                    where.eq(String.valueOf(keyValues[i]), new SelectArg(keyValues[i + 1]));
                }
            }
            if (orderBy != null) {
                qb.orderBy(orderBy, ascending);
            }
            return qb.query();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 字段 key 等于 value 的记录（key 为 null 时为全部记录），按 orderBy 排序
     */
    public List<T> getByParamAndOrder(String orderBy, boolean ascending, String key, Object value) {
        return getByParamAndOrderEq(orderBy, ascending, key, value);
    }

    /**
     * 字段 key 等于 value 的记录（key 为 null 时为全部记录），先按 orderBy1、再按 orderBy2 排序
     */
    public List<T> getByParamAndOrder2(String orderBy1, boolean ascending1, String orderBy2, boolean ascending2,
                                       String key, Object value) {
        try {
            QueryBuilder<T, ?> qb = dao.queryBuilder();
            if (key != null) {
                qb.where().eq(key, new SelectArg(value));
            }
            qb.orderBy(orderBy1, ascending1).orderBy(orderBy2, ascending2);
            return qb.query();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 字段值在 [from, to] 之间的记录
     */
    public List<T> getInfoListQuality(String field, String from, String to) {
        try {
            return dao.queryBuilder().where().between(field, new SelectArg(from), new SelectArg(to)).query();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 字段值包含 value 的记录（模糊查询）
     */
    public List<T> getInfoListFoggy(String field, String value) {
        try {
            return dao.queryBuilder().where().like(field, new SelectArg("%" + value + "%")).query();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public boolean insertTrainClient(T entity) {
        try {
            return dao.create(entity) == 1;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public boolean insertTrainClientList(List<T> entities) {
        try {
            if (entities == null) {
                return false;
            }
            return dao.create(entities) == entities.size();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public boolean updateObject(T entity) {
        try {
            return dao.update(entity) == 1;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int deleteOneData(T entity) {
        try {
            return dao.delete(entity);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 清空表
     */
    public boolean deleteTrain() {
        try {
            DeleteBuilder<T, ?> db = dao.deleteBuilder();
            db.delete();
            return true;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 重置表的自增编号
     */
    public void initID(String tableName) {
        try {
            helper.getWritableDatabase().execSQL("DELETE FROM sqlite_sequence WHERE name = ?",
                    new Object[]{tableName});
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
