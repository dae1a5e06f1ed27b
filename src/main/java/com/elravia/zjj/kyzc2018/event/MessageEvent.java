package com.elravia.zjj.kyzc2018.event;

/**
 * 通用刷新事件：mTag 区分用途（1 刷新席位，100 登记完成，200 ...），mMessage 为附带文字
 */
public class MessageEvent {

    private int mTag;
    private String mMessage;

    public MessageEvent(int tag) {
        this.mTag = tag;
    }

    public MessageEvent(int tag, String message) {
        this.mTag = tag;
        this.mMessage = message;
    }

    public int getmTag() {
        return mTag;
    }
}
