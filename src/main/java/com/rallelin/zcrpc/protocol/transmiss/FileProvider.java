package com.rallelin.zcrpc.protocol.transmiss;

import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.protocol.constant.CommCmd;
import com.rallelin.zcrpc.protocol.udpclient.response.IResponse;

import java.util.List;

/**
 * 传输文件处理--数据 命令 转换
 * 
 */
public interface FileProvider {
    /**
     * 传输数据
     * @param cmd Cmd
     * @param response IResponse
     */
    void fileTransmiss(CommCmd.Cmd cmd, IResponse response);

    /**
     * 是否为数据体，并解析
     * @param iCmd Cmd
     * @param iBodys BM_TAGS
     * @return boolean true为数据体
     */
    boolean isFileData(CommCmd.Cmd iCmd, List<ICmdBody> iBodys);
}
