package com.rallelin.utils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public final class RepExp {

    /**
     * 手机号（SIM 卡号）：1 开头的 11 位数字。无卡时 DeviceUtil 给出的 "10000000000" 也符合。
     */
    private static final Pattern SIM = Pattern.compile("^1\\d{10}$");

    public static boolean simRepEXP(String sim) {
        return sim != null && SIM.matcher(sim).matches();
    }

    private RepExp() {
        super();
    }
}
