/*
 * Exposes fields of one report's base JSON file as strings with defaults. The parsed JSONObject
 * lives in a static field next to a single lazily created instance. getValue and the two named
 * getters read that field, so they return values from whatever the most recent getInstance call
 * loaded.
 */
package com.talnolia.toa.trainoffice2.data;

import android.content.Context;

import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.FileUtil;
import com.talnolia.toa.trainoffice2.utils.LogUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainReportData {

    static JSONObject obj;
    String content;
    private Context mContext;
    private static TrainReportData mInstance;

    TrainReportData(Context context){
        this.mContext = context;
    }

    /**
     * Rereads on every call from download dir / current employee / report id + TrainReportBase. A
     * missing or unparsable file clears obj, so getters return their default values.
     */
    public static synchronized TrainReportData getInstance(Context context){

        // Only the first caller's context is stored, because later calls reuse the instance.
        if (mInstance == null) {
            mInstance = new TrainReportData(context);
        }
        SharePrefBaseData sharePrefBaseData=new SharePrefBaseData(context);//获取当前的乘务员信息
        // The report id and TrainReportBase are joined with no separator, so the file name begins
        // with the report id. For example, reportid "R1" gives employee dir + "/R1" +
        // TrainReportBase.
        String tagPath=ConstantsUtil.FilePath.PATH_DOANLOAD_FILE+File.separator+sharePrefBaseData.getCurrentEmployee()+File.separator+sharePrefBaseData.getreportid()+ ConstantsUtil.FilePath.TrainReportBase;
        mInstance.content = FileUtil.readFile(tagPath);
        LogUtil.logDebug(mInstance.getClass(),"TrainReportData(Context context) content: "+mInstance.content);
        try {
            // Any exception, not only JSONException, is caught here.
            obj = new JSONObject(mInstance.content);
        } catch (Exception e) {
            obj = null;
            e.printStackTrace();
        }
        return mInstance;
    }

    /**
     * Keys are case-sensitive and follow the file's own spelling: "Reportid" and "report_type".
     * Both fall back to "0".
     */
    public String getReportId() {
        return getValue("Reportid", "0");
    }
    public String getReportType() {
        return getValue("report_type", "0");
    }


    public String getValue(String key,String defaultValue){
        if(obj==null){
            return defaultValue;
        }
        // A missing key makes getString throw; the exception is logged and the default is returned
        // unchanged.
        try {
            defaultValue=obj.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }
}
