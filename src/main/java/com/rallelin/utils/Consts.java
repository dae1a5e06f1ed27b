package com.rallelin.utils;

import java.nio.charset.Charset;

/**
 * 常用字符集
 */
public final class Consts {

    public static final Charset UTF_8 = Charset.forName("UTF-8");

    private Consts() {
        super();
    }
}
