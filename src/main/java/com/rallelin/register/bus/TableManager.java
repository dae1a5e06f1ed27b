/*
 * Static facade over one pluggable TableObjectProvider, plus the rule that maps a method name to a
 * table key.
 */
package com.rallelin.register.bus;

import com.rallelin.register.bundle.BaseLibsInit;
import com.rallelin.register.bundle.BundleConfigFactory;
import com.rallelin.zcrpc.common.BmType;

public class TableManager {
    /**
     * Set by init; register uses it without a null check, so init must run before any register
     * call.
     */
    private static TableObjectProvider tableObjectProvider;

    public static void init(TableObjectProvider p) {
        tableObjectProvider = p;
    }

    public static boolean register(TableObject tableObject) {
        return tableObjectProvider.register(tableObject);
    }

    public static TableObject findTableObject(String tableKey) {
        // 如果没有初始化、或者初始化但是没有module，则进行baseLibs初始化
        if (tableObjectProvider == null || BundleConfigFactory.getBundleConfigModels().size() == 0) {
            BaseLibsInit.init();
        }
        return tableObjectProvider.findTableObject(tableKey);
    }


    /**
     * 找出需要调用的table
     *
     * @param method    业务编号_方法名
     * @param accountId 用户ID
     * @return
     */
    public static String parseBizNameTable(String method, String accountId) {
        // Returns the method itself for the fixed names and for anything BmType accepts as a
        // table. For rpc-train_info, a user id that BmType accepts takes its place. Every other
        // method gives null, which findTableObject turns into a null lookup result.
        String table = null;
        if (method.equals("rpc-aesencrypt")) {
            table = method;
        } else if (method.equals("rpc-train_cache") || method.equals("table_realname")) {
            table = method;
        } else if (method.equals("rpc-train_info")) {
            // 这里如果接受到的是table,就用table
            // 否则使用method
            table = accountId == null ? method : (BmType.isTable(accountId) ? accountId : method);
        } else if (BmType.isTable(method)) {
            table = method;
        }

        return table;
    }
}
