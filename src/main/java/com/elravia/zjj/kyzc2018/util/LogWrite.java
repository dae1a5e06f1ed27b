/*
 * Provides writeIDinfoLog, whose empty body makes every call do nothing.
 */
package com.elravia.zjj.kyzc2018.util;

public class LogWrite {

    public static void writeIDinfoLog(String funcode, String idtype, String idno) {
    }
}
