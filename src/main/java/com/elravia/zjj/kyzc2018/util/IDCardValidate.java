package com.elravia.zjj.kyzc2018.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 身份证号校验：长度、出生日期、18 位校验码
 */
public class IDCardValidate {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 校验身份证号，合法时返回空串，否则返回错误说明
     */
    public static String IDCardValidate(String idCard) {
        if (idCard == null) {
            return "身份证号为空";
        }
        String id = idCard.trim().toUpperCase(Locale.CHINA);
        String birth;
        if (id.length() == 18) {
            if (!id.matches("\\d{17}[\\dX]")) {
                return "18位身份证号前17位应为数字，末位为数字或X";
            }
            birth = id.substring(6, 14);
        } else if (id.length() == 15) {
            if (!id.matches("\\d{15}")) {
                return "15位身份证号应全为数字";
            }
            birth = "19" + id.substring(6, 12);
        } else {
            return "身份证号长度应为15位或18位";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            Date date = format.parse(birth);
            if (date.after(new Date())) {
                return "出生日期晚于今天";
            }
        } catch (ParseException e) {
            return "出生日期无效";
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            if (CHECK_CODES[sum % 11] != id.charAt(17)) {
                return "校验码不正确";
            }
        }
        return "";
    }
}
