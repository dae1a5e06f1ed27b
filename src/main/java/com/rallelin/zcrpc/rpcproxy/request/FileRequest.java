/*
 * Prepares a file download tied to a train and a stop. initFileBody derives the path, file name
 * and task name from the download directory, train and stop, then wraps them in a FileBody.
 * initBodys reads that FileBody back into request tags.
 */
package com.rallelin.zcrpc.rpcproxy.request;

import com.rallelin.zcrpc.common.BmType;
import com.rallelin.zcrpc.config.AbstractBase;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.StartTrain;
import com.rallelin.zcrpc.protocol.body.CmdBody;
import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.protocol.udpclient.response.IResponse;
import com.rallelin.zcrpc.task.param.FileBody;
import com.rallelin.zcrpc.task.param.InterfaceParam;

import java.util.ArrayList;
import java.util.List;

public class FileRequest extends AbstractBase implements IFileRequest {
  
  /**
   * The download directory comes from the inherited configuration and serves as the base of each
   * file path built here.
   */
  public String homeDir() {
    return getDownload_dir();
  }
  
  /**
   * Rejects a null train or stop before touching fa. The three create calls are chained, so each
   * must return the attribute that the next one builds on.
   */
  public FileBody initFileBody(InterfaceParam.IFileAttribute fa, StartTrain train, InterfaceParam.IStopTime stopTime) throws RuntimeException {
    if (null == train || null == stopTime) {
      throw new RpcException("始发车次、停靠站数据不能为空");
    }
    InterfaceParam.IFileAttribute attr = fa.createFilePath(homeDir(), train, stopTime).createFileName(train, stopTime).createTaskName(train, stopTime);
    return new FileBody(attr, train, stopTime);
  }
  
  /**
   * Tags go out in the order 16, 15, 20, 12, 5, 37. Tag 37 carries the start train's code when the
   * table is _TRAIN_DIR, and the FileBody's train number otherwise.
   */
  public final List<ICmdBody> initBodys(FileBody fileBody) throws RuntimeException {
    InterfaceParam.IFileAttribute fileAttr = fileBody.fileAttribute();
    List<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();
    CmdBody.factoryByIn((short) 16, fileAttr.fileParam().transType().getId(), cmdBodys, null);// 传输类型
    CmdBody.factoryByIn((short) 15, fileAttr.fileParam().table().getName(), cmdBodys, null);
    CmdBody.factoryByIn((short) 20, fileAttr.fileParam().compressFlag().getId(), cmdBodys, null);// 压缩标志
    CmdBody.factoryByIn((short) 12, fileBody.sFileName(), cmdBodys, null);
    CmdBody.factoryByIn((short) 5, fileBody.getTrainDate(), cmdBodys, null);
    String trainNo = fileBody.getTrainNo();
    CmdBody.factoryByIn((short) 37, fileAttr.fileParam().table() == BmType.BmTable._TRAIN_DIR ? fileBody.startTrain().getTrainCode() : trainNo, cmdBodys, null);
    return cmdBodys;
  }
  
  /**
   * Returns null here; FileRequestAs overrides this to build a FileBody from a reply.
   */
  public FileBody initFileBody(IResponse response) {
    return null;
  }
}
