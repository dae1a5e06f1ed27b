package com.talnolia.toa.trainoffice2.share_pre;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * describe :SharedPreferences 的通用存取（字符串、布尔、整数），所有基础数据存于同一个文件
 */
public class SharePreferencesCommon {

    /**
     * 基础数据所用的 SharedPreferences 文件名
     */
    public static final String PREFERENCE_NAME = "trainoffice_base_data";

    private final Context context;
    private SharedPreferences preferences;

    /**
     * The file is opened on first use: activities build their SharePrefBaseData in a field
     * initializer, before Android has attached their base context.
     */
    public SharePreferencesCommon(Context context) {
        this.context = context;
    }

    private SharedPreferences preferences() {
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public boolean setShareStringValue(String key, String value) {
        return preferences().edit().putString(key, value).commit();
    }

    public String getShareStringValue(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public boolean setShareBooleanValue(String key, boolean value) {
        return preferences().edit().putBoolean(key, value).commit();
    }

    public boolean getShareBooleanValue(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public boolean setShareIntValue(String key, int value) {
        return preferences().edit().putInt(key, value).commit();
    }

    public int getShareIntValue(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }
}
