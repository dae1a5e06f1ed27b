/*
 * Regex checks on strings: signed decimal numbers, all-CJK text and password composition.
 */
package com.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternUtil {
    /**
     * 判断字符是否是纯数字 boolean
     */
    public static boolean isNumeric(String str) {
        // Accepts an optional minus sign, digits and an optional fraction. "-12.5" matches, while
        // "+3", ".5", "1." and "" do not.
        Pattern pattern = Pattern.compile("^-?\\d+(\\.\\d+)?$");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 判断是否是纯汉字 boolean
     */
    public static boolean isChinese(String str) {
        // This check is needed because the pattern uses *, which would accept an empty string.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        Pattern pattern = Pattern.compile("^[\\u4e00-\\u9fa5]*$");
        Matcher matcher = pattern.matcher(str);
        if (!matcher.matches()) {
            return false;
        }
        return true;
    }

    // 判断字符串必须同时包含大写字母、小写字母、数字和特殊字符，且长度至少8位
    public static boolean passwordRules(String password) {
        // Each lookahead rejects a string missing one class: upper case, lower case, digit, or one
        // of !@#$%^&_+-. For example, "Abcdef1!" passes and "Abcdefg1" fails, and any other
        // character, such as a space, also fails.
        Pattern pattern = Pattern
                .compile("^(?![A-Za-z0-9]+$)(?![a-z0-9!@#$%^&_+-]+$)(?![A-Za-z!@#$%^&_+-]+$)(?![A-Z0-9!@#$%^&_+-]+$)[a-zA-Z0-9!@#$%^&_+-]{8,}$");
        Matcher matcher = pattern.matcher(password);
        if (!matcher.matches()) {
            return false;
        }
        return true;
    }

}
