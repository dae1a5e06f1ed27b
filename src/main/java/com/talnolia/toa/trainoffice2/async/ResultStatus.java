package com.talnolia.toa.trainoffice2.async;

/**
 * 公用的结果集，其中包含resultCode(result)和resultMessage(error)
 */
public class ResultStatus {
    // 服务器返回的结果码
    private String result;
    // 错误信息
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
