package com.talnolia.toa.trainoffice2.entity;

/**
 * EditableTextView 里一个待填的区段，由 onTagClick 回传给 DialogUtils.addListDialog 的调用方。
 * 调用方不读它的成员。
 */
public class RangBean {
}
