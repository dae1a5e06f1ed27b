/*
 * Keeps a time-stamped log of train speed text through TrainSpeedDAO. save stamps each string with
 * the current time, and deleteOld trims the stored rows to the newest ALLHISTLINES by time.
 */
package com.talnolia.toa.trainoffice2.service;

import android.content.Context;

import com.talnolia.toa.trainoffice2.dao.TrainSpeedDAO;
import com.talnolia.toa.trainoffice2.entity.EntityTrainSpeed;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class TrainSpeedService {
    static int ALLHISTLINES = 50;
    TrainSpeedDAO dao;
    EntityTrainSpeed mEntityTrainSpeed;
    private Context mContext = null;

    public TrainSpeedService(Context context) {
        mContext = context;
        dao = new TrainSpeedDAO(mContext);
    }

    public long save(String str) {
        // A null string inserts nothing and returns -1; otherwise the DAO's insert result is
        // returned.
        if (str == null) {
            return -1;
        }
        mEntityTrainSpeed = new EntityTrainSpeed();
        mEntityTrainSpeed.setConent(str);
        mEntityTrainSpeed.setTime(new Date());
        long result = dao.insert(mEntityTrainSpeed);
        // The entity field is cleared after insert, so it holds no record between calls.
        mEntityTrainSpeed = null;
        return result;
    }

    public List<EntityTrainSpeed> queryTrainSpeeds() {
        return dao.queryAll();
    }

    public void deleteAll() {
        dao.deleteAll();;

    }

    public void deleteOld() {
        List<EntityTrainSpeed> listHist = queryTrainSpeeds();
        if (listHist.size() > ALLHISTLINES) {
            // Sorting newest first keeps indexes 0 to 49; with 53 rows, the three oldest at
            // indexes 50 to 52 are deleted.
            Collections.sort(listHist, new Comparator<EntityTrainSpeed>() {
                @Override
                public int compare(EntityTrainSpeed horder1, EntityTrainSpeed horder2) {
                    return (horder2.getTime().compareTo(horder1.getTime()));
                }
            });
            for (int i = ALLHISTLINES; i < listHist.size(); i++) {
                dao.delete(listHist.get(i));
            }
        }
    }

}
