/*
 * Loads each kind of base data parsed from the init files and replaces the matching database table
 * with it, one kind at a time. initialDB calls insertDatatoDatabase in a fixed order: bureau,
 * group, employee, dept, team, time. Each call reads a list through the shared InitFileBaseData,
 * picks the DAO for that type, empties the table and inserts the list. The && chain stops at the
 * first type that yields no list or reports zero inserted rows, so the types after it are not read
 * and their tables are left as they were.
 */
package com.talnolia.toa.trainoffice2.data;

import android.content.Context;

import com.talnolia.toa.trainoffice2.dao.BaseDAO;
import com.talnolia.toa.trainoffice2.dao.BureauDAO;
import com.talnolia.toa.trainoffice2.dao.DeptDAO;
import com.talnolia.toa.trainoffice2.dao.EmployeeDAO;
import com.talnolia.toa.trainoffice2.dao.GroupDAO;
import com.talnolia.toa.trainoffice2.dao.TeamDAO;
import com.talnolia.toa.trainoffice2.dao.TimeDAO;
import com.talnolia.toa.trainoffice2.entity.EntityBase;

import java.util.List;

public class InitDBBaseData {
    private Context context;
    List<EntityBase> datas;
    InitFileBaseData fileBaseData;
    BaseDAO dao;

    public InitDBBaseData(Context context) {
        this.context = context;
        fileBaseData = new InitFileBaseData();
    }

    public boolean initialDB(){
        // Short-circuit order matters: if bureau returns 0, the group through time files are never
        // read, so they stay on disk because getInitObject deletes only the file it reads.
        return  insertDatatoDatabase(InitFileBaseData.DataType.JC_BUREAU) > 0
                && insertDatatoDatabase(InitFileBaseData.DataType.JC_GROUP) > 0
                && insertDatatoDatabase(InitFileBaseData.DataType.JC_EMPLOYEE) > 0
                && insertDatatoDatabase(InitFileBaseData.DataType.JC_DEPT) > 0
                && insertDatatoDatabase(InitFileBaseData.DataType.JC_TEAM) > 0
                && insertDatatoDatabase(InitFileBaseData.DataType.JC_TIME) > 0;
    }


    /**
     * Returns the count reported by insertAll, or 0 when the file gave a null list.
     */
    private long insertDatatoDatabase(InitFileBaseData.DataType dataType) {
        datas = fileBaseData.getInitObject(dataType);
        if (datas == null) {
            return 0;
        }
        // The six cases cover every DataType constant, so dao is assigned before use; dao is a
        // field that is replaced on each call.
        switch (dataType){
            case JC_TIME:
                dao = new TimeDAO(context);
                break;
            case JC_TEAM:
                dao = new TeamDAO(context);
                break;
            case JC_GROUP:
                dao = new GroupDAO(context);
                break;
            case JC_EMPLOYEE:
                dao = new EmployeeDAO(context);
                break;
            case JC_DEPT:
                dao = new DeptDAO(context);
                break;
            case JC_BUREAU:
                dao = new BureauDAO(context);
                break;
        }

        //操作数据表
        dao.deleteAll();
        // deleteAll ran just before, so the table ends up holding only this file's rows.
        long effectLines = dao.insertAll(datas);

        //释放内存
        datas.clear();
        // datas is a field, so it is nulled here to keep the parsed list from being held between
        // calls.
        datas = null;

        return effectLines;
    }
}
