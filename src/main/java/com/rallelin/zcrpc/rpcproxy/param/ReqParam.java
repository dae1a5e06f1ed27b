/*
 * Holds one command request's settings and builds the tag bodies that encode them during
 * construction. The short constructor normalises its input and picks the compress flag from a
 * static switch. It then calls initCommon to append five bodies to cmdBodys. The long constructor
 * adds train, stop-time and page context afterwards. Callers may then edit the list through
 * replaceCmdBody, delCmdBody and setCmdBodys, while cmdBodys() hands out that same list.
 */
package com.rallelin.zcrpc.rpcproxy.param;

import com.talterex.ApiUtil;
import com.rallelin.zcrpc.common.BmType;
import com.rallelin.zcrpc.model.StartTrain;
import com.rallelin.zcrpc.protocol.body.CmdBody;
import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.rpcproxy.format.IFormat;
import com.rallelin.zcrpc.task.param.InterfaceParam;
import com.rallelin.zcrpc.task.param.ReqPage;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class ReqParam implements IRequestParam {
  
  private StartTrain startTrain;
  private InterfaceParam.IStopTime stopTime;
  private ReqPage reqPage;
  
  /**
   * Starts empty and is filled by initCommon; cmdBodys() returns this list itself, so changes made
   * through it affect the request.
   */
  private List<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();
  private String encoding;
  private BmType.CompressFlag compressFlag;
  private int transType;
  private byte[] reqContent;
  private int bmCode;
  private String bmType;
  private IFormat format;
  
  /**
   * encoding must not be null because name() is called on it, and only the charset's name is kept.
   */
  public ReqParam(Charset encoding, int transType, byte[] reqContent, int bmCode, String bmType, IFormat n)
      throws RuntimeException {
    byte[] req = new byte[] {};
    this.encoding = encoding.name();
    // The flag comes from the static ApiUtil.isCompress setting, not from a parameter, so every
    // ReqParam built while that setting holds gets the same flag.
    if (ApiUtil.isCompress) {
      this.compressFlag = BmType.CompressFlag._COMPRESS;
    } else {
      this.compressFlag = BmType.CompressFlag._UN_COMPRESS;// 普通不压缩
    }
    this.transType = transType;
    // A null body becomes an empty array, so tag 10 always receives a non-null value.
    this.reqContent = null == reqContent ? req : reqContent;// 请求内容
    this.bmCode = bmCode;
    // A null or empty bmType falls back to "BM"; for example, passing "" gives tag 3 the value BM.
    this.bmType = null == bmType || bmType.equals("") ? "BM" : bmType;
    this.format = n;
    initCommon();
  }
  
  public ReqParam(StartTrain startTrain, InterfaceParam.IStopTime stopTime, ReqPage reqPage, Charset encoding, int transType,
      byte[] reqContent, int bmCode, String bmType, IFormat n) throws RuntimeException {
    // Delegating first means the tag bodies already exist before the context fields are set; those
    // fields are never encoded as tags.
    this(encoding, transType, reqContent, bmCode, bmType, n);
    this.startTrain = startTrain;
    this.stopTime = stopTime;
    this.reqPage = reqPage;
  }
  
  /**
   * Appends tags in the fixed order 16 (transType), 10 (reqContent), 20 (compress flag id), 13
   * (bmCode) and 3 (bmType). It must run after the fields are assigned, because each call reads
   * them.
   */
  private void initCommon() throws RuntimeException {
    List<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();
    CmdBody.factoryByIn((short) 16, transType, cmdBodys, null);
    CmdBody.factoryByIn((short) 10, reqContent, cmdBodys, null);
    CmdBody.factoryByIn((short) 20, compressFlag.getId(), cmdBodys, null);
    CmdBody.factoryByIn((short) 13, bmCode, cmdBodys, null);
    CmdBody.factoryByIn((short) 3, bmType, cmdBodys, null);
    this.cmdBodys.addAll(cmdBodys);
  }
  
  public int getTransType() {
    return transType;
  }
  
  public BmType.CompressFlag getCompressFlag() {
    return compressFlag;
  }
  
  public byte[] getReqContent() {
    return reqContent;
  }
  
  public String getEncoding() {
    return encoding;
  }
  
  public int getBmCode() {
    return bmCode;
  }
  
  public String getBmType() {
    return bmType;
  }
  
  public IFormat format() {
    return format;
  }
  
  public List<ICmdBody> cmdBodys() {
    return cmdBodys;
  }
  
  /**
   * Removes the first body with the same tag and then always appends the new one, so a replaced
   * tag moves to the end of the list; with no match it simply adds. The break right after remove
   * stops the for-each loop from continuing over the modified list.
   */
  public void replaceCmdBody(ICmdBody cbody) {
    for (ICmdBody bd : cmdBodys) {
      if (bd.getTag() == cbody.getTag()) {
        cmdBodys.remove(bd);
        break;
      }
    }
    cmdBodys.add(cbody);
  }
  
  /**
   * Removes only the first body whose tag matches the argument's tag, whatever its content; if
   * nothing matches, the list is unchanged.
   */
  public void delCmdBody(ICmdBody cbody) {
    for (ICmdBody bd : cmdBodys) {
      if (bd.getTag() == cbody.getTag()) {
        cmdBodys.remove(bd);
        break;
      }
    }
  }
  
  /**
   * Appends to the existing bodies instead of replacing them; a null argument is ignored.
   */
  public void setCmdBodys(List<ICmdBody> cmdBodys) {
    if (null != cmdBodys)
      this.cmdBodys.addAll(cmdBodys);
  }
  
  public StartTrain startTrain() {
    return this.startTrain;
  }
  
  public InterfaceParam.IStopTime stopTime() {
    return this.stopTime;
  }
  
  public ReqPage reqPage() {
    return this.reqPage;
  }
}
