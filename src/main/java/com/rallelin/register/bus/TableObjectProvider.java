/*
 * Pluggable store behind TableManager that registers table objects and finds them by key.
 */
package com.rallelin.register.bus;

public interface TableObjectProvider {

    boolean register(TableObject tableObject);

    TableObject findTableObject(String tableKey);

}
