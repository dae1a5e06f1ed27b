/*
 * Declares an empty class with no fields or methods.
 */
package com.talnolia.toa.trainoffice2.baseinfo.db;

public class BaseInitServer {
}
