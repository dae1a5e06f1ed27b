/*
 * Single entry point for data calls: callData derives a table key from the method name and
 * optional user id, looks up the matching TableObject through TableManager, and runs its
 * doDataJob, turning a missing object or a runtime failure into null.
 */
package com.rallelin.register.bus;

public class Table{
    /**
     * 注册实例
     */
    public static synchronized boolean register(TableObject tableObject) {
        return TableManager.register(tableObject);
    }

    /**
     * 调用数据方法
     *
     * @param method 调用方式 table/method
     * @param args   调用方法参数
     * @return
     */
    public static Object callData(String method, Object... args) {
        String userId = null;
        // Only a String first argument counts as the user id; any other first argument leaves it
        // null.
        if (args != null && args.length >= 1) {
            if (args[0] instanceof String) {
                userId = (String) args[0];
            }
        }

        String tableKey = TableManager.parseBizNameTable(method, userId);
        TableObject tableObject = TableManager.findTableObject(tableKey);
        if (tableObject == null) {
            return null;
        }
        try {
            return tableObject.doDataJob(method, args);
        } catch (RuntimeException e) {
            // 这里只是写日志，不对外throw exception，返回结果的处理交给调用者处理
            e.printStackTrace();

        }
        return null;
    }

}
