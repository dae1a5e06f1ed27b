/*
 * Contract for sending a command and reading its reply. It covers the header and business tag
 * builders, two send overloads, and reply helpers for formatting and for telling inline data from
 * file downloads.
 */
package com.rallelin.zcrpc.rpcproxy.request;

import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.protocol.constant.CommCmd;
import com.rallelin.zcrpc.protocol.udpclient.response.IResponse;
import com.rallelin.zcrpc.rpcproxy.format.IFormat;
import com.rallelin.zcrpc.rpcproxy.param.IBodyList;
import com.rallelin.zcrpc.rpcproxy.param.IRequestParam;

import java.util.List;

public interface ICmdRequest {
  /** 公共请求头TAG */
  List<ICmdBody> initHead() throws RuntimeException;
  
  /** 业务层TAG */
  List<ICmdBody> bmBodys(IBodyList n, IRequestParam r) throws RuntimeException;
  
  /**
   * In CmdRequest, builds the business tags from p through n and appends them after initHead's
   * tags.
   */
  IResponse cmdRequest(CommCmd.Cmd cmd, IBodyList n, IRequestParam p);
  
  IResponse cmdRequest(CommCmd.Cmd cmd, List<ICmdBody> cmdBodys);
  
  /** 同步响应请求：响应结果封装自定义对象之间的格式转换 */
  RpcResponse dataFormat(IFormat n, IResponse r);
  
  /** [常规]命令协议之文件下载命令判断 */
  boolean isCmdOnly(IResponse response) throws RuntimeException;
  
}
