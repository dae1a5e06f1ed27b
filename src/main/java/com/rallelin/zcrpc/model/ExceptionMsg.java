package com.rallelin.zcrpc.model;

/**
 * 业务异常的编码与信息，由 BusinessException 持有。
 */
public class ExceptionMsg {

    private String code;

    private String message;

    public ExceptionMsg(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
