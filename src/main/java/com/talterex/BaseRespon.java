package com.talterex;

/**
 * 客管接口应答：result 为 "0000" 表示成功，否则 error 为错误信息。
 */
public class BaseRespon {

    private String result;

    private String error;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
