package com.elravia.zjj.kyzc2018.util;

import java.util.regex.Pattern;

/**
 * 查询关键字的格式判断
 */
public class RegexUtil {

    /** 含有汉字 */
    public static boolean containChinese(String str) {
        return str != null && Pattern.compile("[\\u4e00-\\u9fa5]").matcher(str).find();
    }

    /** 11 位手机号 */
    public static boolean checkPhone(String str) {
        return str != null && str.matches("1[3-9]\\d{9}");
    }

    /** 15 位或 18 位身份证号（18 位末位可为 X） */
    public static boolean checkIdCard(String str) {
        return str != null && (str.matches("\\d{15}") || str.matches("\\d{17}[\\dXx]"));
    }

    /** 身份证号的尾部：数字，末位可为 X */
    public static boolean checkIdCardLast(String str) {
        return str != null && str.matches("\\d*[\\dXx]");
    }

    /** 席位号末位为字母（如 012A），为特殊席位号 */
    public static boolean checkSpecilaSeatNo(String str) {
        return str != null && str.matches("[A-Za-z]");
    }
}
