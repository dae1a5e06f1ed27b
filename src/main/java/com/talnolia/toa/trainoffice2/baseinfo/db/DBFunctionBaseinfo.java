/*
 * Subclass of BaseDBFunction that adds no members of its own.
 */
package com.talnolia.toa.trainoffice2.baseinfo.db;

public class DBFunctionBaseinfo extends BaseDBFunction {
}
