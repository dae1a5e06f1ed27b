/*
 * Empty class with no fields or methods, so it carries no behavior.
 */
package com.talnolia.toa.trainoffice2.wd.xlk.zouxing;

public class ZouXingFunction {

}
