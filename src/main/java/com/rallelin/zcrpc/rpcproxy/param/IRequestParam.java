/*
 * Read access to one request's settings and its editable list of tag bodies. It also carries
 * optional train, stop-time and page context that the file-download path reuses.
 */
package com.rallelin.zcrpc.rpcproxy.param;

import com.rallelin.zcrpc.common.BmType;
import com.rallelin.zcrpc.model.StartTrain;
import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.rpcproxy.format.IFormat;
import com.rallelin.zcrpc.task.param.InterfaceParam;
import com.rallelin.zcrpc.task.param.ReqPage;

import java.util.List;

public interface IRequestParam {
  int getTransType();
  
  BmType.CompressFlag getCompressFlag();
  
  byte[] getReqContent();
  
  String getEncoding();
  
  int getBmCode();
  
  String getBmType();
  
  IFormat format();
  
  List<ICmdBody> cmdBodys();
  
  public void setCmdBodys(List<ICmdBody> cmdBodys);
  
  public void replaceCmdBody(ICmdBody body);
  
  public void delCmdBody(ICmdBody body);
  
  /**
   * These three may be null; FileRequestAs substitutes defaults for the train and the stop time.
   */
  StartTrain startTrain();
  
  InterfaceParam.IStopTime stopTime();
  
  ReqPage reqPage();
  
}
