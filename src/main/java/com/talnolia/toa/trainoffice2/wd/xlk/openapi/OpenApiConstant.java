/*
 * Holds one mutable public static string, apiKey, set to its own name.
 */
package com.talnolia.toa.trainoffice2.wd.xlk.openapi;

public class OpenApiConstant {

    public static String apiKey="apiKey";

}
