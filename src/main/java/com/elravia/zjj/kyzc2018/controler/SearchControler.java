/*
 * Answers a search query with a map from result type to hits: KEY_TYPE_FUCTION lists matching
 * function labels and KEY_TYPE_TICKET lists passenger or e-ticket beans from DBUtil. getSearchMap
 * picks a branch by the query's length and whether it has Chinese: an 11-character phone number, a
 * 15- or 18-character ID card number, a 4 to 17 character ID tail, or else a substring match over
 * each label's full spelling, short spelling and text. The label lists are static state built once
 * at class load, and the two private helpers add e-ticket hits into the map passed to them.
 */
package com.elravia.zjj.kyzc2018.controler;

import android.text.TextUtils;
import android.util.Log;

import com.elravia.zjj.kyzc2018.bean.EticketBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.RegexUtil;
import com.elravia.zjj.kyzc2018.util.SearchUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.elravia.zjj.kyzc2018.util.VersonConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchControler {

    /**
     * Function labels searched by text and spelling; it is public and getFunctionList returns it
     * live, so any change to it alters later search results.
     */
    public static List<String> keyList = new ArrayList<String>();
    public static List<String> phoneKeyList = new ArrayList<String>();
    /**
     * Labels offered when the query looks like an ID card number or its tail; whether the list
     * ends with the 计次·定期票 entry is fixed when the class first loads.
     */
    public static List<String> idcardKeyList = new ArrayList<String>();
    public static Map<String, Integer> keyMap = new HashMap<>();

    /**
     * Keys of the maps built by getSearchMap and the helpers: the FUCTION list holds label
     * Strings, the TICKET list holds ZcPsrBean or EticketBean objects.
     */
    public static int KEY_TYPE_FUCTION = 100;
    public static int KEY_TYPE_TICKET = 101;
    public static int KEY_TYPE_LOGIN = 102;

    public static List<String> getSearchList(String queryKey) {
        List<String> cacheList = new ArrayList<String>();
        // A null or empty query yields a new empty list; otherwise each label that contains the
        // query as a substring is kept, in keyList order.
        if (TextUtils.isEmpty(queryKey) || queryKey == null) {
            return cacheList;
        } else {
            for (String key : keyList) {
                if (key.contains(queryKey))
                    cacheList.add(key);
            }
            return cacheList;
        }
    }

    /**
     * Builds the same spelling index as the last branch of getSearchMap but tests each entry with
     * contains(""), which is true for any string, so no label is filtered out; the contains check
     * on functionList keeps each label at most once.
     */
    public static Map<Integer, List<Object>> getSearchMapDefault() {
        Map<Integer, List<Object>> returnMap = new HashMap<>();
        List<Object> functionList = new ArrayList<>();
        List<String> readyKeyList = new ArrayList<String>();
        Map<String, String> readyKeyTidyMap = new HashMap<>();

        for (String key : keyList) {
            String allSpelling = SearchUtil.getSpelling(key);
            String shortSpelling = SearchUtil.getSellingShort(key);
            readyKeyTidyMap.put(allSpelling, key);
            readyKeyTidyMap.put(shortSpelling, key);
            readyKeyTidyMap.put(key, key);

            readyKeyList.add(allSpelling);
            readyKeyList.add(shortSpelling);
            readyKeyList.add(key);
        }

        for (String thisKey : readyKeyList) {
            if (thisKey.contains("")) {
                String matchKey = readyKeyTidyMap.get(thisKey) == null ? ""
                        : readyKeyTidyMap.get(thisKey);
                if (!matchKey.equals("") && !functionList.contains(matchKey))
                    functionList.add(matchKey);
            }
        }

        if (functionList.size() > 0)
            returnMap.put(KEY_TYPE_FUCTION, functionList);
        return returnMap;
    }

    public static Map<Integer, List<Object>> getSearchMap(String queryKey) {
        Map<Integer, List<Object>> returnMap = new HashMap<>();
        List<Object> functionList = new ArrayList<>();
        Map<String, String> readyKeyTidyMap;

        if (TextUtils.isEmpty(queryKey) || queryKey == null) {
            return returnMap;
        } else {
            boolean containChinese = RegexUtil.containChinese(queryKey);
            // An 11-character non-Chinese query is handled only here, so if checkPhone rejects it
            // the map comes back empty rather than falling through to the spelling match.
            if (queryKey.length() == 11 && !containChinese) {
                if (RegexUtil.checkPhone(queryKey)) {
                    //添加通用功能列表
                    for (String key : keyList) {
                        if (!functionList.contains(key))
                            functionList.add(key);
                    }
                    if (functionList.size() > 0)
                        returnMap.put(KEY_TYPE_FUCTION, functionList);
                }
            } else if ((queryKey.length() == 15 || queryKey.length() == 18) && !containChinese) {
                // An invalid 15- or 18-character number returns at once with an empty map, without
                // even the ID card labels.
                if (!RegexUtil.checkIdCard(queryKey)) {
                    return returnMap;
                }
                //添加通用功能列表
                for (String key : idcardKeyList) {
                    if (!functionList.contains(key))
                        functionList.add(key);
                }
                if (functionList.size() > 0)
                    returnMap.put(KEY_TYPE_FUCTION, functionList);
                //查询本地数据
                if (VersonConfig.PASSENGER_INFO_TYPE == 1) {
                    ZcPsrBean passengerInfo = DBUtil.queryZcPsrIdNum(queryKey);
                    if (passengerInfo != null) {
                        List<Object> passengerInfoList = new ArrayList<>();
                        passengerInfoList.add(passengerInfo);
                        returnMap.put(KEY_TYPE_TICKET, passengerInfoList);
                    } else {
                        returnMap = searchETicketInfo(queryKey, returnMap);
                    }
                } else if (VersonConfig.PASSENGER_INFO_TYPE == 2) {
                    returnMap = searchETicketInfo(queryKey, returnMap);
                }
            } else if (queryKey.length() < 18 && queryKey.length() >= 4 && !containChinese) {
                if (RegexUtil.checkIdCardLast(queryKey)) {
                    Log.i("cyz", "模糊查询身份证后四位");

                    //添加通用功能列表
                    for (String key : idcardKeyList) {
                        if (!functionList.contains(key))
                            functionList.add(key);
                    }
                    if (functionList.size() > 0)
                        returnMap.put(KEY_TYPE_FUCTION, functionList);

                    // Queries of 4 or 5 characters stop at the labels; from 6 characters on, the
                    // whole query goes to the lookups, searchETicketInfoLast4 included.
                    if (queryKey.length() >= 6) {
                        //查询本地数据
                        if (VersonConfig.PASSENGER_INFO_TYPE == 1) {
                            List<ZcPsrBean> passengerInfoList = DBUtil.queryZcPsrIdNumLast6(queryKey);
                            if (passengerInfoList.size() > 0) {
                                List<Object> passengerInfoObjectList = new ArrayList<>();
                                for (int i = 0; i < passengerInfoList.size(); i++) {
                                    passengerInfoObjectList.add(passengerInfoList.get(i));
                                }
                                returnMap.put(KEY_TYPE_TICKET, passengerInfoObjectList);
                            } else {
                                returnMap = searchETicketInfoLast4(queryKey, returnMap);
                            }
                        } else if (VersonConfig.PASSENGER_INFO_TYPE == 2) {
                            returnMap = searchETicketInfoLast4(queryKey, returnMap);
                        }
                    }
                }
            } else {
                //按拼音、简拼或名称匹配功能列表
                List<String> readyKeyList = new ArrayList<String>();
                readyKeyTidyMap = new HashMap<>();

                for (String key : keyList) {
                    String allSpelling = SearchUtil.getSpelling(key);
                    String shortSpelling = SearchUtil.getSellingShort(key);
                    // Each form points back to its label, so a hit on a spelling is reported as
                    // the label; if two labels share a spelling, the later label overwrites the
                    // earlier one in this map.
                    readyKeyTidyMap.put(allSpelling, key);
                    readyKeyTidyMap.put(shortSpelling, key);
                    readyKeyTidyMap.put(key, key);

                    readyKeyList.add(allSpelling);
                    readyKeyList.add(shortSpelling);
                    readyKeyList.add(key);
                }

                for (String thisKey : readyKeyList) {
                    if (thisKey.contains(queryKey)) {
                        String matchKey = readyKeyTidyMap.get(thisKey) == null ? ""
                                : readyKeyTidyMap.get(thisKey);
                        // Several forms of one label can match, so the contains check on
                        // functionList keeps each label once, in the order it was first matched.
                        if (!matchKey.equals("") && !functionList.contains(matchKey))
                            functionList.add(matchKey);
                    }
                }
                if (functionList.size() > 0)
                    returnMap.put(KEY_TYPE_FUCTION, functionList);
            }
            return returnMap;
        }
    }

    /**
     * Adds each e-ticket found by DBUtil.queryEticketListsLast4 under KEY_TYPE_TICKET in the map
     * it was given and returns that same map; when nothing is found the map comes back unchanged,
     * with no TICKET key.
     */
    private static Map<Integer, List<Object>> searchETicketInfoLast4(String queryKey, Map<Integer, List<Object>> returnMap) {
        List<EticketBean> eticketList = DBUtil.queryEticketListsLast4(queryKey);
        if (eticketList.size() > 0) {
            List<Object> eticketObjectList = new ArrayList<>();
            for (int i = 0; i < eticketList.size(); i++) {
                EticketBean eticketBean = eticketList.get(i);
                String userIDString = String.valueOf(eticketBean.getId());
                eticketObjectList.add(eticketBean);
            }
            returnMap.put(KEY_TYPE_TICKET, eticketObjectList);
        }
        return returnMap;
    }

    /**
     * Same contract as searchETicketInfoLast4, but the lookup goes through
     * DBUtil.queryEticketLists with the full query.
     */
    private static Map<Integer, List<Object>> searchETicketInfo(String queryKey, Map<Integer, List<Object>> returnMap) {
        List<EticketBean> eticketList = DBUtil.queryEticketLists(queryKey);
        if (eticketList.size() > 0) {
            List<Object> eticketObjectList = new ArrayList<>();
            for (int i = 0; i < eticketList.size(); i++) {
                eticketObjectList.add(eticketList.get(i));
            }
            returnMap.put(KEY_TYPE_TICKET, eticketObjectList);
        }
        return returnMap;
    }

    public static List<String> getFunctionList() {
        return keyList;
    }

    static {
        // Runs once at class load, after the list and map field initializers above, so the lists
        // already exist; the train code test below is evaluated only at that moment.
        keyList.add("席位统计");
        keyList.add("席位管理");
        keyList.add("信息查询");
        keyList.add("业务操作");
        keyList.add("车次信息");
        keyList.add("会员信息");
        keyList.add("重点人员");
        keyList.add("保险查询");
        keyList.add("席位置换");
        keyList.add("中转查询");
        keyList.add("行程冲突");
        keyList.add("余票查询");
        keyList.add("特殊票种");
        keyList.add("空闲席位");
        keyList.add("挂失票");
        keyList.add("电子票");
        keyList.add("乘车证");
        keyList.add("电子票查询");
        keyList.add("银通卡");
        keyList.add("乘意险");
        keyList.add("在线补签");

        phoneKeyList.add("购票信息");

        idcardKeyList.add("会员信息");
        idcardKeyList.add("重点人员");
        idcardKeyList.add("保险查询");
        idcardKeyList.add("乘车证");
        idcardKeyList.add("银通卡");
        idcardKeyList.add("乘意险");
        idcardKeyList.add("实名制查询");
        idcardKeyList.add("购票信息");
        idcardKeyList.add("遗失物品");
        idcardKeyList.add("接续旅客");
        //G、D、C字头车次才添加计次·定期票
        if (TrainUtil.isGDC(PreferenceUtils.getInstance().getTrainCode()))
            idcardKeyList.add("计次·定期票");

        // Every label put here maps to KEY_TYPE_FUCTION.
        keyMap.put("席位统计", KEY_TYPE_FUCTION);
        keyMap.put("席位管理", KEY_TYPE_FUCTION);
        keyMap.put("车次信息", KEY_TYPE_FUCTION);
        keyMap.put("会员信息查询", KEY_TYPE_FUCTION);
        keyMap.put("重点人员", KEY_TYPE_FUCTION);
        keyMap.put("保险查询", KEY_TYPE_FUCTION);
        keyMap.put("席位置换", KEY_TYPE_FUCTION);
        keyMap.put("中转查询", KEY_TYPE_FUCTION);
        keyMap.put("行程冲突", KEY_TYPE_FUCTION);
        keyMap.put("余票查询", KEY_TYPE_FUCTION);
        keyMap.put("特殊票种", KEY_TYPE_FUCTION);
        keyMap.put("空闲席位", KEY_TYPE_FUCTION);
        keyMap.put("挂失票", KEY_TYPE_FUCTION);
        keyMap.put("电子票", KEY_TYPE_FUCTION);

        keyMap.put("购票信息", KEY_TYPE_FUCTION);
        keyMap.put("乘车证", KEY_TYPE_FUCTION);
        keyMap.put("电子票查询", KEY_TYPE_FUCTION);
        keyMap.put("银通卡", KEY_TYPE_FUCTION);
        keyMap.put("乘意险", KEY_TYPE_FUCTION);
        keyMap.put("在线补签", KEY_TYPE_FUCTION);
    }

}
