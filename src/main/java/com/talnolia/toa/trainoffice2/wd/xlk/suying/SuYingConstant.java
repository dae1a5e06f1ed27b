/*
 * Holds the database file name and version, plus two public static fields that any class can
 * change.
 */
package com.talnolia.toa.trainoffice2.wd.xlk.suying;

public class SuYingConstant {
    //db
    public static final String DB_NAME = "sy2.db";// db名称
    public static final int DB_VERSION = 1;

    public static String danWei = "";// 现单位
    public static int imgDbId=0;// img在db的行号

}
