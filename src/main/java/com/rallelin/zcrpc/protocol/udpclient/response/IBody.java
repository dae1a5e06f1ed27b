package com.rallelin.zcrpc.protocol.udpclient.response;

/**
 * Common to requests and responses. T is the body type, a List of ICmdBody in both.
 */
public interface IBody<T> {

	/**
	 * 返回状态码
	 * 
	 * @return
	 */
	short state();

	/**
	 * cmd内容body
	 * 
	 * @return
	 */
	public T cmdBodys();
}
