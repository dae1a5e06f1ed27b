package com.talnolia.toa.trainoffice2.sortlistview;

/**
 * 可按拼音首字母排序的一项
 */
public class SortModel {

    /**
     * 显示的名称
     */
    private String name;
    /**
     * 拼音首字母（A–Z，其他为 #）
     */
    private String sortLetters;
    /**
     * 在原始数据中的序号
     */
    private int position;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
