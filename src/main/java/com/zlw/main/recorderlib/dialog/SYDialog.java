package com.zlw.main.recorderlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordHelper;

/**
 * 录音对话框：开始、暂停、结束、取消四个按钮，上方显示 RecordManager 的当前录音状态。
 * 按钮不会自动关闭对话框，由回调决定；对话框关闭时回调 OnDismissListener。
 */
public class SYDialog implements IDialog {

    private final Dialog dialog;
    private final TextView stateView;
    private final RecordManager recordManager;

    private SYDialog(final Builder builder) {
        Context context = builder.context;
        recordManager = builder.recordManager;
        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(builder.cancelableOutSide);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = TipsDialog.dp(context, 16);
        root.setPadding(padding, padding, padding, padding);

        stateView = new TextView(context);
        stateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        stateView.setGravity(Gravity.CENTER);
        stateView.setPadding(0, 0, 0, padding);
        root.addView(stateView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        addButton(buttons, "开始", builder.positiveListener);
        addButton(buttons, "暂停", builder.pauseListener);
        addButton(buttons, "结束", builder.negativeListener);
        addButton(buttons, builder.cancelText, builder.cancelListener);
        root.addView(buttons);

        dialog.setContentView(root);
        if (builder.dismissListener != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    builder.dismissListener.onDismiss(SYDialog.this);
                }
            });
        }
        showState();
    }

    private void addButton(LinearLayout parent, String text, final OnClickListener listener) {
        if (listener == null) {
            return;
        }
        Button button = new Button(parent.getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(SYDialog.this);
                showState();
            }
        });
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    private void showState() {
        if (recordManager == null) {
            stateView.setText("录音");
            return;
        }
        RecordHelper.RecordState state = recordManager.getState();
        if (state == RecordHelper.RecordState.RECORDING) {
            stateView.setText("正在录音…");
        } else if (state == RecordHelper.RecordState.PAUSE) {
            stateView.setText("录音已暂停");
        } else {
            stateView.setText("点击开始录音");
        }
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private boolean cancelableOutSide = true;
        private RecordManager recordManager;
        private OnClickListener positiveListener;
        private OnClickListener pauseListener;
        private OnClickListener negativeListener;
        private String cancelText;
        private OnClickListener cancelListener;
        private OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelableOutSide(boolean cancelableOutSide) {
            this.cancelableOutSide = cancelableOutSide;
            return this;
        }

        public Builder setRecord(RecordManager recordManager) {
            this.recordManager = recordManager;
            return this;
        }

        /** 开始录音 */
        public Builder setPositiveButton(OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        /** 暂停录音 */
        public Builder setPauseButton(OnClickListener listener) {
            this.pauseListener = listener;
            return this;
        }

        /** 结束录音 */
        public Builder setNegativeButton(OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public Builder setCancelButton(String text, OnClickListener listener) {
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public SYDialog show() {
            SYDialog syDialog = new SYDialog(this);
            syDialog.dialog.show();
            return syDialog;
        }
    }
}
