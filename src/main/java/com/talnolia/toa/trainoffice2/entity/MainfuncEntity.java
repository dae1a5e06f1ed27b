/*
 * Plain holder for one function entry, not mapped to a table. It carries a functionName, a
 * functionValue, a roleValue, a useTag and a nested list of FuncEntity items, and it extends
 * EntityBase.
 */
package com.talnolia.toa.trainoffice2.entity;

import java.util.List;

public class MainfuncEntity extends EntityBase {
   private String  functionName;
    private String  functionValue;
    private String roleValue;

    private String useTag;
    /**
     * setList stores the list reference it is given, so changes to that list made through either
     * side are seen by both. It stays null until set.
     */
    private List<FuncEntity> list;

    public String getRoleValue() {
        return roleValue;
    }

    public void setRoleValue(String roleValue) {
        this.roleValue = roleValue;
    }

    public String getUseTag() {
        return useTag;
    }

    public void setUseTag(String useTag) {
        this.useTag = useTag;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getFunctionValue() {
        return functionValue;
    }

    public void setFunctionValue(String functionValue) {
        this.functionValue = functionValue;
    }

    public List<FuncEntity> getList() {
        return list;
    }

    public void setList(List<FuncEntity> list) {
        this.list = list;
    }
}
