/*
 * Wraps one int update type given at construction; the class gives the value no meaning or range,
 * so any int is accepted.
 */
package com.elravia.zjj.kyzc2018.event;

public class StadingBookEvent {
    private int updateType;

    public StadingBookEvent(int updateType) {
        this.updateType = updateType;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }
}
