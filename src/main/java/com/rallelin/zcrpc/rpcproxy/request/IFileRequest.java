package com.rallelin.zcrpc.rpcproxy.request;

import com.rallelin.zcrpc.model.StartTrain;
import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.protocol.udpclient.response.IResponse;
import com.rallelin.zcrpc.task.param.FileBody;
import com.rallelin.zcrpc.task.param.InterfaceParam;

import java.util.List;

/**
 * 文件请求器
 * @title IFileRequest
 */
public interface IFileRequest {
    /**
     * 文件配置参数
     * @param fileAttribute 文件类型
     * @param startTrain 起始车次
     * @param stopTime 停止时间
     * @return FileBody 文件配置参数实体
     */
    FileBody initFileBody(InterfaceParam.IFileAttribute fileAttribute,
                          StartTrain startTrain,
                          InterfaceParam.IStopTime stopTime) throws RuntimeException;

    /**
     * 文件配置参数
     * @param result 文件响应实体
     * @return FileBody 文件配置参数实体
     */
    FileBody initFileBody(IResponse result);

    /**
     * 获取HomeDir
     */
    String homeDir();

    /**
     * 初始化BodyList
     * @param fileBody 文件配置参数实体
     * @return BodyList
     */
     List<ICmdBody> initBodys(FileBody fileBody) throws RuntimeException;
}
