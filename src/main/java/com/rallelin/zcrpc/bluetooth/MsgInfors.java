package com.rallelin.zcrpc.bluetooth;

import com.rallelin.zcrpc.protocol.body.ICmdBody;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain holder for a Bluetooth message's frame fields: start and end markers, data length, status,
 * command number and body list. The two-argument constructor sets only the markers and keeps an
 * empty body list; the three-argument one fills status, command and bodies and uses markers 0x1002
 * and 0x1003. Neither constructor sets dataLength, so it stays 0 until setDataLength is called.
 */
public class MsgInfors {
    private short begin;

    private short dataLength;

    private short status;

    private short cmdNo;

    private short end;

    private List<ICmdBody> data = new ArrayList();

    public MsgInfors(short begin, short end) {
        this.begin = begin;
        this.end = end;
    }

    /**
     * Keeps the given list reference itself, so later changes made through that list show up here.
     */
    public MsgInfors(short status, short cmdNo, List<ICmdBody> data) {
        this.status = status;
        this.cmdNo = cmdNo;
        this.data = data;
        this.begin = 0x1002;
        this.end = 0x1003;
    }

    public short getBegin() {
        return begin;
    }

    public void setBegin(short begin) {
        this.begin = begin;
    }

    public short getDataLength() {
        return dataLength;
    }

    public void setDataLength(short dataLength) {
        this.dataLength = dataLength;
    }

    public short getStatus() {
        return status;
    }

    public void setStatus(short status) {
        this.status = status;
    }

    public short getCmdNo() {
        return cmdNo;
    }

    public void setCmdNo(short cmdNo) {
        this.cmdNo = cmdNo;
    }

    public short getEnd() {
        return end;
    }

    public void setEnd(short end) {
        this.end = end;
    }

    public List<ICmdBody> getData() {
        return data;
    }

    public void setData(List<ICmdBody> data) {
        this.data = data;
    }
}
