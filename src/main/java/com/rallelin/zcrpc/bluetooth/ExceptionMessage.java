package com.rallelin.zcrpc.bluetooth;

import com.rallelin.zcrpc.protocol.body.CmdBody;
import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.protocol.constant.CommCmd;
import com.rallelin.zcrpc.protocol.udpclient.response.IResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Response carrying only an error text back over Bluetooth: task id 0, state 0x31, and a single
 * body built with tag 0x12 holding the message. checkCmd accepts any command, and cmdBodys builds
 * a fresh list on each call.
 */
public class ExceptionMessage implements IResponse {

    private String errMessage;

    public ExceptionMessage(String ex) {
        this.errMessage = ex;
    }

    @Override
    public int taskId() {
        return 0;
    }

    @Override
    public List<ICmdBody> cmdBodys() {
        List<ICmdBody> bodys = new ArrayList<>();
        CmdBody.factoryByIn((short) 0x12, errMessage, bodys, null);
        return bodys;
    }

    @Override
    public void checkCmd(CommCmd.Cmd cmd) {

    }

    @Override
    public short state() {
        return 0x31;
    }
}
