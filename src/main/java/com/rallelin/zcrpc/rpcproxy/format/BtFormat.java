/*
 * Format for the _BT_RESPONSE_4 layout: it reports GB2312 as its encoding and returns null from
 * both conversion hooks, so only its type and encoding carry information.
 */
package com.rallelin.zcrpc.rpcproxy.format;

import com.alibaba.fastjson.JSONArray;

public class BtFormat implements IFormat {
  @Override
  public FormatType formatType() {
    return FormatType._BT_RESPONSE_4;
  }
  
  @Override
  public String[] formatArray() {
    return null;
  }
  
  @Override
  public <T> JSONArray formatJsonArray(String context, T man) throws RuntimeException {
    return null;
  }
  
  @Override
  public String getEncoding() {
    return "GB2312";
  }
}
