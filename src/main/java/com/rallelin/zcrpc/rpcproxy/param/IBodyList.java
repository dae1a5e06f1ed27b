/*
 * Strategy that turns a request parameter into the business-layer tag bodies that CmdRequest
 * appends after the common header.
 */
package com.rallelin.zcrpc.rpcproxy.param;

import com.rallelin.zcrpc.protocol.body.ICmdBody;

import java.util.List;

public interface IBodyList {
  List<ICmdBody> transBodys(IRequestParam param) throws RuntimeException;
  
}
