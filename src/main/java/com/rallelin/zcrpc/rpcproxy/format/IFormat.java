/*
 * Contract for a result format: its layout type, which selects the response builder in
 * CmdRequest.dataFormat, its character encoding and two conversion hooks.
 */
package com.rallelin.zcrpc.rpcproxy.format;

import com.alibaba.fastjson.JSONArray;

public interface IFormat {
  FormatType formatType();
  
  <T> JSONArray formatJsonArray(String jsonContext, T man) throws RuntimeException;
  
  String[] formatArray();
  
  String getEncoding();
}
