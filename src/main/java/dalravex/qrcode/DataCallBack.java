/*
 * Declares the scan result callbacks and status codes: 0 success, 1 cancel, -1 failure, -2
 * timeout, plus a separate camera-denied callback.
 */
package dalravex.qrcode;

public interface DataCallBack {
    // 识别成功
    int CARD_CODE_SUCCESS = 0;
    // 识别取消
    int CARD_CODE_CANCEL = 1;
    // 识别失败
    int CARD_CODE_FAIL = -1;
    // 识别时超时
    int CARD_CODE_FAIL_TIMEOUT = -2;

    /**
     * 识别成功回调
     */
    void onRecSuccess(int type,String result);

    /**
     * 识别取消回调
     */
    void onRecCanceled(int type);

    /**
     * 识别失败超时回调
     */
    void onRecFailed(int failedCode);

    /**
     * 权限受限回调
     */
    void onCameraDenied();
}
