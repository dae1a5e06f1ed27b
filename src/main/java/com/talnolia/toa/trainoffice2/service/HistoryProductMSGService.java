/*
 * Wraps HistoryProductMSGDAO to store, delete and list EntityHistoryProductMSG records, tagging
 * each saved message with its MsgType's integer value.
 */
package com.talnolia.toa.trainoffice2.service;

import android.content.Context;

import com.talnolia.toa.trainoffice2.dao.HistoryProductMSGDAO;
import com.talnolia.toa.trainoffice2.entity.EntityHistoryProductMSG;

import java.util.List;

public class HistoryProductMSGService {

    HistoryProductMSGDAO dao;

    private Context mContext = null;

    public static enum MsgType {
        /**
         * The stored type is the value field, not the ordinal, so saved rows hold 1 or 2 whatever
         * the order of the constants.
         */
        SPEED_REPORT(1), TRAIN_REPORT(2);

        int value = 0;

        private MsgType(int x) {
            value = x;
        }

        public int getValue() {
           return value;
        }
    }

    public HistoryProductMSGService(Context context) {
        mContext = context;
        dao = new HistoryProductMSGDAO(mContext);
    }

    public int saveMsg(MsgType msgType, String msg) {
        EntityHistoryProductMSG entity = new EntityHistoryProductMSG();
        entity.setType(msgType.getValue());
        entity.setContent(msg);
        // The DAO's long insert result is narrowed to int, so a value above Integer.MAX_VALUE
        // would wrap.
        return (int)dao.insert(entity);
    }

    public int deleteMsg(EntityHistoryProductMSG entity) {
        return (int) dao.delete(entity);

    }

    public List<EntityHistoryProductMSG> queryAll() {
        return dao.queryAll();
    }

}
