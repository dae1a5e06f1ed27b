package com.elravia.zjj.kyzc2018.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * 界面尺寸与弹窗背景
 */
public class ViewUtil {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 设置窗口背景透明度（弹出 PopupWindow 时变暗，关闭时恢复 1f）
     */
    public static void setBackgroundAlpha(float alpha, Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }
}
