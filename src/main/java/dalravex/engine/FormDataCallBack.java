/*
 * Callback contract for recognition results, either as a type and cropped image or as a list of
 * maps, and for camera failure.
 */
package dalravex.engine;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Map;

public interface FormDataCallBack {

    /**
     * 识别正确时，回调
     */
    void onCardDetected(String ftype, Bitmap cardImg);

    /**
     * 识别正确时 (使用示例)
     */
    void onCardDetected(List<Map<String, Object>> list);

    /**
     * 相机获取失败时，有可能没有权限、或者被占用
     */
    void onCameraDenied();

}
