/*
 * Plain holder, with no persistence mapping, for four values: an int, a name string, a Class
 * reference and a boolean flag. Values come from one of four constructors or the setters and are
 * read back unchanged by the getters.
 */
package com.talnolia.toa.trainoffice2.entity;

public class ActivityEntity {

    /**
     * Defaults to false, so the no-arg constructor and the two constructors without a tips
     * argument all leave it false.
     */
    private boolean tips = false;
    private int res;
    private String activityName;
    private Class<?> cls;

    public ActivityEntity() {
    }

    public ActivityEntity(int res, String activityName, Class<?> cls) {
        this.activityName = activityName;
        this.cls = cls;
        this.res = res;
    }

    public ActivityEntity(int res, String activityName, Class<?> cls,boolean tips) {
        this.res=res;
        this.activityName = activityName;
        this.cls = cls;
        this.tips=tips;
    }
    /**
     * Leaves res at the int default 0, so an object built here cannot be told apart from one given
     * an explicit 0.
     */
    public ActivityEntity(String activityName, Class<?> cls) {
        this.activityName = activityName;
        this.cls = cls;

    }
    public boolean isTips() {
        return tips;
    }

    public void setTips(boolean tips) {
        this.tips = tips;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public Class<?> getCls() {
        return cls;
    }

    public void setCls(Class<?> cls) {
        this.cls = cls;
    }
}
