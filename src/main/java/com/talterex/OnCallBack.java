package com.talterex;

/**
 * 回调
 */
public interface OnCallBack {
    /**
     * 接收
     * @param apicode
     * @param message
     * @param source
     */
    public void onResult(String apicode, String message, String source);

}
