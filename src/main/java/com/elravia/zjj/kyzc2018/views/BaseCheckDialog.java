package com.elravia.zjj.kyzc2018.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;

/**
 * 单选对话框：标题，可选项，当前选中项；选中后回调并关闭
 */
public class BaseCheckDialog<T> {

    public interface OnCheckChangeListener<T> {
        void onItemClick(T item, int position);

        /** 选项显示的文字 */
        String getItemText(T item);
    }

    private final String mTitle;
    private final OnCheckChangeListener<T> mListener;

    public BaseCheckDialog(String title, OnCheckChangeListener<T> listener) {
        mTitle = title;
        mListener = listener;
    }

    public void show(Activity activity, int checkedPosition, final List<T> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            texts[i] = mListener.getItemText(items.get(i));
        }
        new AlertDialog.Builder(activity)
                .setTitle(mTitle)
                .setSingleChoiceItems(texts, checkedPosition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onItemClick(items.get(which), which);
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
