package com.rallelin.zcrpc.model;

import java.io.Serializable;

/**
 * 指令应答结果：retcode 为 0 表示成功，非 0 时 errorMsg 为错误信息，responseBody 为应答内容。
 */
public class RpcResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private int retcode;

    private String errorMsg;

    private Object responseBody;

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    /**
     * RpcMsg 的编码是数字字符串，如 "-990"。
     */
    public void setRetcode(String retcode) {
        this.retcode = Integer.parseInt(retcode);
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Object getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(Object responseBody) {
        this.responseBody = responseBody;
    }
}
