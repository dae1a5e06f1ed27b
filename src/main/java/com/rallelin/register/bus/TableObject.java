/*
 * Base for handlers kept by table name; the constructor's name becomes the registry key and
 * doDataJob serves each routed call.
 */
package com.rallelin.register.bus;

public abstract class TableObject {

    private String table;

    public TableObject(String table) {
        this.table = table;
    }

    public String getTable() {
        return table;
    }

    /**
     * @param method
     * @param args 调用方法参数
     * @return
     */
    public abstract Object doDataJob(String method, Object... args);
}
