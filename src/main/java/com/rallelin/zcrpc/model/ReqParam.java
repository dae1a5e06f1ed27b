/*
 * Request envelope holding a transaction type, raw payload bytes, a charset name, a version code
 * and a type tag; the constructor fills defaults and every field has a plain getter and setter.
 */
package com.rallelin.zcrpc.model;

import java.nio.charset.Charset;

public class ReqParam {
	//请求交易类型
	private int transType;
	//请求报文内容
	private byte[] reqContent;
	//是否进行压缩
	private int compressFlag;
	//报文编码 
	private String encoding;
	//不同版本编号
	private int bmCode;

	private String bmType;


	/**
	 * Stores only the charset's name, so a null charset throws NullPointerException; compressFlag
	 * always starts at 1 whatever the arguments are.
	 */
	public ReqParam(Charset encoding, int transType, byte[] reqContent, int bmCode, String bmType) throws RuntimeException {
		this.encoding = encoding.name();
		this.compressFlag = 1;
		this.transType = transType;
		this.reqContent = reqContent;
		this.bmCode = bmCode;
		// A null or empty bmType becomes "0"; setBmType applies no such default.
		this.bmType = (bmType == null || bmType.equals("")) ? "0": bmType;
	}

	public int getTransType() {
		return transType;
	}

	public void setTransType(int transType) {
		this.transType = transType;
	}

	public byte[] getReqContent() {
		return reqContent;
	}

	public void setReqContent(byte[] reqContent) {
		this.reqContent = reqContent;
	}

	public int getCompressFlag() {
		return compressFlag;
	}

	public void setCompressFlag(int compressFlag) {
		this.compressFlag = compressFlag;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public int getBmCode() {
		return bmCode;
	}

	public void setBmCode(int bmCode) {
		this.bmCode = bmCode;
	}

    public String getBmType() {
        return bmType;
    }

    public void setBmType(String bmType) {
        this.bmType = bmType;
    }
}
