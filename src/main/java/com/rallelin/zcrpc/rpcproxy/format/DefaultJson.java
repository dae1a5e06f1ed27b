/*
 * Format for the _JSONOBJECT_1 layout with GB2312 encoding; its conversion hooks return new empty
 * results rather than null.
 */
package com.rallelin.zcrpc.rpcproxy.format;

import com.alibaba.fastjson.JSONArray;

public class DefaultJson implements IFormat {
  /**
   * Shared instance; the class has no fields, so one object can serve every caller.
   */
  public static final DefaultJson DEFAULT_FORMAT = new DefaultJson();
  
  @Override
  public FormatType formatType() {
    return FormatType._JSONOBJECT_1;
  }
  
  @Override
  public <T> JSONArray formatJsonArray(String jsonContext, T man) throws RuntimeException {
    return new JSONArray();
  }
  
  @Override
  public String[] formatArray() {
    return new String[0];
  }
  
  @Override
  public String getEncoding() {
    return "GB2312";
  }
}
