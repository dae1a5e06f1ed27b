package com.zlw.main.recorderlib.dialog;

/**
 * 录音模块对话框的公共接口：按钮与关闭回调都拿到对话框本身。
 */
public interface IDialog {

    void dismiss();

    interface OnClickListener {
        void onClick(IDialog dialog);
    }

    interface OnDismissListener {
        void onDismiss(IDialog dialog);
    }
}
