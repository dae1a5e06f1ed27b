/*
 * Reads one of several JSON array files into a static JSONArray that getSpareValue returns. Both
 * getSpareInstance overloads reuse one lazily created instance and replace its content and the
 * static array on every call, so callers see whatever the most recent call loaded. Because the
 * methods are static synchronized, loads from different threads run one at a time. The int
 * overload picks a fixed file by a type code from 0 to 4. The other overload picks a per-employee
 * file from gonghao and falls back to SPARE_COACH when that file does not exist. getValue reads a
 * separate static JSONObject.
 */
package com.talnolia.toa.trainoffice2.data;

import android.content.Context;

import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.FileUtil;
import com.talnolia.toa.trainoffice2.utils.LogUtil;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpareData {

    static JSONObject obj;
    static JSONArray dataObj;
    String content;
    private Context mContext;
    private static SpareData mInstance;

    /**
     * Only the context from the first getSpareInstance call is kept, because later calls reuse the
     * instance.
     */
    SpareData(Context context){
        this.mContext = context;
    }

    public static synchronized SpareData getSpareInstance(Context context, int type){

        if (mInstance == null) {
            mInstance = new SpareData(context);
        }
        // Reset before the switch so a type outside 0 to 4 leaves both content and dataObj null
        // instead of the previous file's data.
        mInstance.content = null;
        dataObj = null;
        switch (type){
            case 0:
                mInstance.content = FileUtil.readFile(ConstantsUtil.FilePath.TRAINLEVEL);
                break;
            case 1:
                mInstance.content = FileUtil.readFile(ConstantsUtil.FilePath.SPARE);
                break;
            case 2:
                mInstance.content = FileUtil.readFile(ConstantsUtil.FilePath.FOOD_NAME);
                break;
            case 3:
                mInstance.content = FileUtil.readFile(ConstantsUtil.FilePath.FOOD_NEED);
                break;
            case 4:
                mInstance.content = FileUtil.readFile(ConstantsUtil.FilePath.ZHIWEI);
                break;

        }

        LogUtil.logDebug(mInstance.getClass(), "SpareData(Context context) content: "+mInstance.content);


        // dataObj stays null when the file gave no content or the content is not a valid JSON
        // array.
        try {
            if(mInstance.content!=null) {
                dataObj=new JSONArray(mInstance.content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInstance;
    }

    public static synchronized SpareData getSpareInstance(Context context, String gonghao, boolean initalized){

        if (mInstance == null) {
            mInstance = new SpareData(context);
        }

        // gonghao is appended directly to the directory constant with no separator added;
        // initalized true switches the prefix from SPARE_NEED to SPARE_HISTORY.
        String filepath=ConstantsUtil.FilePath.SPARE_NEED+gonghao;
        if(initalized){
            filepath=ConstantsUtil.FilePath.SPARE_HISTORY+gonghao;
        }

        // A missing per-employee file falls back to the shared SPARE_COACH file.
        if(new File(filepath).exists()){
            mInstance.content = FileUtil.readFile(filepath);
        }else {
            mInstance.content = FileUtil.readFile(ConstantsUtil.FilePath.SPARE_COACH);
        }

        LogUtil.logDebug(mInstance.getClass(), "SpareData(Context context) content: "+mInstance.content);
        try {
            // Cleared first so a parse failure leaves null rather than the previously loaded
            // array.
            dataObj=null;
            dataObj=new JSONArray(mInstance.content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInstance;
    }


    public String getTrainLevel() {
        return getValue("level", "0");
    }

    /**
     * Returns defaultValue when obj is null or the key is missing, because getString throws in
     * that case and the exception is only logged.
     */
    public String getValue(String key,String defaultValue){
        if(obj!=null) {
            try {
                defaultValue = obj.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * Returns the shared static array, which reflects the last load by either overload.
     */
    public JSONArray getSpareValue(){
        return dataObj;
    }
}
