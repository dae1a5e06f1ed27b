/*
 * Lists the result-packing layouts that CmdRequest.dataFormat switches on to pick a response
 * builder. Each constant pairs a numeric id, equal to its name's suffix, with a description.
 */
package com.rallelin.zcrpc.rpcproxy.format;

public enum FormatType {
  _JSONOBJECT_1(1, "(非压缩格式多个tag或者只有一个tag)只有一个响应数据对象的结果封装"),
  _JSONARRAY_2(2, "(非压缩格式多个tag)有多个响应数据对象的结果封装"),
  _ONE_COMPRESS_3(3, "(压缩格式只有一个tag)有多个响应数据对象的结果封装"),
  _BT_RESPONSE_4(4, "(蓝牙通信多个tag)只有一个响应数据对象的结果封装"),
  ;
  
  private int id;
  private String value;
  
  FormatType(int id, String value) {
    this.id = id;
    this.value = value;
  }
  
  public int getId() {
    return id;
  }
  
  public String getValue() {
    return this.value;
  }
  
}
