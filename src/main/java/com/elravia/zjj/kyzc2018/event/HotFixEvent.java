/*
 * Pairs an int code with a message in public fields.
 */
package com.elravia.zjj.kyzc2018.event;

/**
 * Description:热修复事件
 */

public class HotFixEvent {
    public int code;
    public String msg;

    public HotFixEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
