package com.rallelin.register.bundle;

/**
 * One registry entry: the module (table) name, its package, and the TableObject class built for
 * it by reflection.
 */
public class BundleConfigModel {

    /**
     * 加载方式
     */
    public enum BundleLoadType {
        AutoLoad
    }

    public String moduleName;
    public String packageName;
    public String tableObjectName;
    public BundleLoadType loadType;

    public BundleConfigModel(String moduleName, String packageName, String tableObjectName, BundleLoadType loadType) {
        this.moduleName = moduleName;
        this.packageName = packageName;
        this.tableObjectName = tableObjectName;
        this.loadType = loadType;
    }
}
