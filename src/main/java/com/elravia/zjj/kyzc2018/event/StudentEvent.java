/*
 * Wraps one TUnStuInfo instance in a public field set by the constructor.
 */
package com.elravia.zjj.kyzc2018.event;

import com.elravia.zjj.kyzc2018.bluetooth.TUnStuInfo;

public class StudentEvent {
    public TUnStuInfo info;

    public StudentEvent(TUnStuInfo info) {
        this.info = info;
    }
}
