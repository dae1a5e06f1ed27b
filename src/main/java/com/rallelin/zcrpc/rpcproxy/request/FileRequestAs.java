/*
 * Prepares an asynchronous download from a command reply that names a file instead of carrying
 * data. initFileBody(IResponse) collects the path, name and size tags, logs them as a JSON-like
 * string and requires all three. It then builds a download attribute from the stored request's
 * page and transfer type and fills in a missing train or stop with defaults. Finally it hands
 * everything to the three-argument initFileBody.
 */
package com.rallelin.zcrpc.rpcproxy.request;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcapi.model.StopTime;
import com.rallelin.zcrpc.common.BmType;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.model.StartTrain;
import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.protocol.udpclient.response.IResponse;
import com.rallelin.zcrpc.rpcproxy.param.IRequestParam;
import com.rallelin.zcrpc.task.param.BaseParam;
import com.rallelin.zcrpc.task.param.FileAttribute;
import com.rallelin.zcrpc.task.param.FileBody;
import com.rallelin.zcrpc.task.param.InterfaceParam;
import com.rallelin.zcrpc.task.param.ParamCallback;

import java.util.List;

public class FileRequestAs extends FileRequest {
  private static ILogUtils LOGGER = LogFactory.getLogger(FileRequestAs.class);
  /**
   * The request this reply answers; it supplies the page, transfer type, train and stop for the
   * download.
   */
  private IRequestParam reqParam;
  
  public FileRequestAs(IRequestParam reqParam) {
    this.reqParam = reqParam;
  }
  
  @Override
  public FileBody initFileBody(InterfaceParam.IFileAttribute fa, StartTrain train, InterfaceParam.IStopTime stopTime) throws RuntimeException {
    if (null == train || null == stopTime) {
      String msg = "始发车次、停靠站数据不能为空";
      LOGGER.error(msg);
      throw new RpcException(msg);
    }
    fa.createFilePath(homeDir(), train, stopTime);
    fa.createTaskName(train, stopTime);
    fa.createFileName(train, stopTime);
    return new FileBody(fa, train, stopTime);
  }
  
  public FileBody initFileBody(IResponse response) {
    List<ICmdBody> cmdBodys = response.cmdBodys();
    StringBuffer sb = new StringBuffer();
    sb.append("{");
    boolean isPath = false, isName = false, isSize = false;
    String sFileName = "";
    int fileSize = 0;
    String sFileDir = "";
    // If a tag repeats, the last value wins and its flag is simply set again.
    for (ICmdBody c : cmdBodys) {
      switch (c.getTag()) {
        case 15:// 文件路径
          isPath = true;
          sFileDir = (String) c.getTagContext();
          sb.append("\"" + c.getTagName() + "\":\"" + sFileDir + "\",");
          break;
        case 12:// 文件名
          isName = true;
          sFileName = (String) c.getTagContext();
          sb.append("\"" + c.getTagName() + "\":\"" + sFileName + "\",");
          break;
        case 7:// 文件大小
          isSize = true;
          // The tag 7 content is cast straight to int, so it must hold an Integer.
          fileSize = (int) c.getTagContext();
          sb.append("\"" + c.getTagName() + "\":" + fileSize + ",");
          break;
      }
    }
    // for content
    sb = sb.length() > 1 ? sb.deleteCharAt(sb.toString().length() - 1) : sb;
    sb.append("}");
    LOGGER.debug("[cmd common response export ]" + sb.toString());
    // res counts which of the three tags were seen; a reply with only a path and a name gives 2
    // and is rejected.
    int pathCode = 3;// 文件路径、文件名、文件大小三个TAG
    int res = 0;
    if (isPath)
      res += 1;
    if (isName)
      res += 1;
    if (isSize)
      res += 1;
    if (res != 3) {
      String msg = "协议通用大数据传输消息[协议约定文件路径、文件名、文件大小]格式错误, length!=" + pathCode + cmdBodys.toString();
      LOGGER.error(msg);
      throw new RpcException("大数据传输(ERROR DATA!=" + pathCode + ")", RpcMsg.RPC_PROTOCOL_FORMER_ERR);
    }
    // The attribute is fixed to async download, _NO_CREATE_DATE_2 transfer, no compression and the
    // _CMD_DOWNLOAD table whatever the request's own flags were; only the page and transfer type
    // come from reqParam.
    ParamCallback callback = new ParamCallback(reqParam.reqPage(), reqParam.getTransType());
    InterfaceParam.IFileAttribute fa = new FileAttribute(new BaseParam(BmType.FileType._ASYNC_FILE_DOWNLOAD,
        BmType.TransType._NO_CREATE_DATE_2, BmType.CompressFlag._UN_COMPRESS, BmType.BmTable._CMD_DOWNLOAD), // 所以这个是异步下载
        callback, sFileName);
    // A missing train or stop falls back to StartTrain.DEFAULT or StopTime.DEFAULT instead of
    // reaching initFileBody as null.
    StartTrain train = null != reqParam.startTrain() ? reqParam.startTrain() : StartTrain.DEFAULT;
    InterfaceParam.IStopTime stopTime = null != reqParam.stopTime() ? reqParam.stopTime() : StopTime.DEFAULT;
    FileBody file = initFileBody(fa, train, stopTime);
    // Only fileSize comes from the reply; the other arguments are constants.
    file.fileContext().setFileAttribute(new byte[16], 100, 500, fileSize);
    return file;
  }
}
