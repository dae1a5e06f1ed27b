/*
 * Declares no fields or methods, so its instances carry no state.
 */
package com.talnolia.toa.trainoffice2.entity;

public class ZhongdianEntity {

}
