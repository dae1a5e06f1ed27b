package com.rallelin.zcrpc.udpClient;

import com.rallelin.zcrpc.udpClient.parts.CmdMsg;

/**
 * @Package com.rallelin.zcrpc.udpClient
 * @Description: 业务数据 交易 和 查询 中间控制类
 */
public interface BusinessProvider {
    /**
     * 根据请求包，响应相应的数据包
     * @param requestCmdMsg
     * @return
     * @throws RuntimeException
     */
    public Object returnData(CmdMsg requestCmdMsg) throws RuntimeException;
    /**
     * 返回当前业务类使用的通道
     * @return
     */
    public int getBmChannel();
}
