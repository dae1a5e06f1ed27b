/*
 * Sends protocol commands and interprets their replies. Each cmdRequest builds the common header
 * bodies with initHead and appends the business bodies. It then sets the read timeout per command
 * and sends through a new ClientRequest, waiting for a reply only when the command expects one.
 * dataFormat turns a reply into an RpcResponse according to the format's layout type. isCmdOnly
 * tells a reply carrying command data apart from one that points to a file.
 */
package com.rallelin.zcrpc.rpcproxy.request;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.async.CmdListener;
import com.rallelin.zcrpc.config.AbstractBase;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.protocol.ClientRequest;
import com.rallelin.zcrpc.protocol.body.CmdBody;
import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.protocol.constant.CommCmd;
import com.rallelin.zcrpc.protocol.udpclient.response.IResponse;
import com.rallelin.zcrpc.rpcproxy.format.IFormat;
import com.rallelin.zcrpc.rpcproxy.param.IBodyList;
import com.rallelin.zcrpc.rpcproxy.param.IRequestParam;
import com.rallelin.zcrpc.rpcproxy.response.BtResponse;
import com.rallelin.zcrpc.rpcproxy.response.JsonArrayResponse;
import com.rallelin.zcrpc.rpcproxy.response.JsonResponse;
import com.rallelin.zcrpc.rpcproxy.response.OneResponse;

import java.util.ArrayList;
import java.util.List;

public class CmdRequest extends AbstractBase implements ICmdRequest {
  private static ILogUtils LOGGER = LogFactory.getLogger(CmdRequest.class);
  
  /**
   * Puts the version and client string into tag 59 first, then lets the inherited initClientParam
   * add the client settings; callers append their bodies to the returned list.
   */
  public List<ICmdBody> initHead() throws RuntimeException {
    List<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();
    String version = versionAndClientString();
    CmdBody.factoryByIn((short) 59, version, cmdBodys, null);
    List<ICmdBody> bodys = initClientParam(cmdBodys);// 发送命令请求：默认设置客户端设置走这里
    LOGGER.debug("[default initHead: ]" + version);
    return bodys;
  }
  
  /**
   * Delegates entirely to the strategy, so the business tags depend on which IBodyList is passed.
   */
  public List<ICmdBody> bmBodys(IBodyList n, IRequestParam r) throws RuntimeException {
    return n.transBodys(r);
  }
  
  /**
   * Header bodies always come before business bodies in the sent list. The timeout rules run in
   * sequence and later ones override earlier ones; for example, WEB_EXEC with transType 87 gets 10
   * and any other WEB_EXEC gets 30. Commands not listed keep whatever timeout ClientRequest starts
   * with.
   */
  public final IResponse cmdRequest(CommCmd.Cmd cmd, IBodyList n, IRequestParam r) {
    try {
      List<ICmdBody> bodys = initHead();
      bodys.addAll(bmBodys(n, r));
      ClientRequest transfer = new ClientRequest();
      if (cmd == CommCmd.Cmd.WEB_EXEC) {
        transfer.setReadTimeout(r.getTransType() == 87 ? 10 : 30);
      }
      try {
        // An exception thrown while reading bmType here is printed and ignored, so the request
        // still goes out with the timeout already set.
        if (cmd == CommCmd.Cmd.UNIVERS_COMMAND && "18".equals(r.getBmType())) {
          transfer.setReadTimeout(30);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Seat and ticket commands get 20 whatever was set above.
      if (cmd == CommCmd.Cmd.APPLY_SEAT || cmd == CommCmd.Cmd.CANCEL_SEAT || cmd == CommCmd.Cmd.SEAT_VALIDATE
          || cmd == CommCmd.Cmd.LEFT_TICKET || cmd == CommCmd.Cmd.TICKET_CHANGE) {
        transfer.setReadTimeout(20);
      }
      // Commands that expect a reply block on a CmdListener and return the result cast to
      // IResponse; the others are sent without waiting and return null, which dataFormat turns
      // into a null result.
      if (cmd.isResponse()) {
        return (IResponse) transfer.request(cmd, bodys, new CmdListener());
      } else {
        transfer.request(cmd, bodys);
        return null;
      }
    } catch (InterruptedException e) {
      e.printStackTrace();
      throw new RpcException("请求网络异常中断通知");
    }
  }
  
  /**
   * Follows the same flow as the strategy overload but takes ready-made business bodies and uses
   * its own timeout table: 30 for SPECIALS_QUERY, 10 for CHANGE_TRAIN_QUERY, and 20 for the seat
   * and ticket commands.
   */
  public IResponse cmdRequest(CommCmd.Cmd cmd, List<ICmdBody> cmdBodys) {
    try {
      List<ICmdBody> bodys = initHead();
      bodys.addAll(cmdBodys);
      ClientRequest transfer = new ClientRequest();
      if (cmd == CommCmd.Cmd.SPECIALS_QUERY) {
        transfer.setReadTimeout(30);
      }
      if (cmd == CommCmd.Cmd.CHANGE_TRAIN_QUERY) {
        transfer.setReadTimeout(10);
      }
      if (cmd == CommCmd.Cmd.APPLY_SEAT || cmd == CommCmd.Cmd.CANCEL_SEAT || cmd == CommCmd.Cmd.SEAT_VALIDATE
          || cmd == CommCmd.Cmd.LEFT_TICKET || cmd == CommCmd.Cmd.TICKET_CHANGE) {
        transfer.setReadTimeout(20);
      }
      if (cmd.isResponse()) {
        return (IResponse) transfer.request(cmd, bodys, new CmdListener());
      } else {
        transfer.request(cmd, bodys);
        return null;
      }
    } catch (InterruptedException e) {
      e.printStackTrace();
      throw new RpcException("请求网络异常中断通知");
    }
  }
  
  /**
   * Returns null for a null response. Each layout type gets a fresh builder that receives the
   * response state, the format and the response; the default branch leaves the result null.
   */
  public final RpcResponse dataFormat(IFormat format, IResponse response) {
    if (null == response)
      return null;
    RpcResponse rpcMsg = null;
    switch (format.formatType()) {
      case _BT_RESPONSE_4:// 蓝牙通信
        rpcMsg = new BtResponse().getResponse(response.state(), format, response);
        break;
      case _JSONOBJECT_1:
        rpcMsg = new JsonResponse().getResponse(response.state(), format, response);
        break;
      case _JSONARRAY_2:
        rpcMsg = new JsonArrayResponse().getResponse(response.state(), format, response);
        break;
      case _ONE_COMPRESS_3:
        rpcMsg = new OneResponse().getResponse(response.state(), format, response);
        break;
      default:
        break;
    }
    return rpcMsg;
  }
  
  /**
   * Throws when the reply has no bodies at all. A non-zero state counts as a command reply
   * straight away; otherwise the first body tagged 10 (command data) gives true, and the first
   * tagged 15, 12 or 7 (file path, name, size) gives false.
   */
  public final boolean isCmdOnly(IResponse response) throws RuntimeException {
    List<ICmdBody> cmdBodys = response.cmdBodys();
    if (null == cmdBodys || cmdBodys.size() == 0) {
      LOGGER.error("协议通用命令传输数据格式错误, cmdBodys.size() = 0.");
      throw new RpcException("((ERROR!=TAG)", RpcMsg.RPC_PROTOCOL_FORMER_ERR);
    }
    
    if (response.state() != 0) {
      return true;
    }
    // 10: 命令数据; 15、12、7: 文件路径、文件名、文件大小
    for (ICmdBody c : cmdBodys) {
      // Order decides the result: for bodies tagged [12, 10], tag 12 is met first, so the method
      // returns false.
      if (c.getTag() == 10) {
        return true;
      } else if (c.getTag() == 15 || c.getTag() == 12 || c.getTag() == 7) {
        return false;
      }
    }
    // Reached only when no body carries tag 10, 15, 12 or 7.
    LOGGER.error("协议通用命令传输数据[协议约定TAG_FILE_DATA不能为空]格式错误, length!=1." + cmdBodys.toString());
    throw new RpcException("大数据传输(ERROR DATA!=1)", RpcMsg.RPC_PROTOCOL_FORMER_ERR);
  }
}
