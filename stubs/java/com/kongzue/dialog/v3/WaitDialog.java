package com.kongzue.dialog.v3;

import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kongzue.dialog.util.BaseDialog;

/**
 * Stand-in for Kongzue DialogV3's WaitDialog (com.kongzue.dialog.v3), which no registry serves.
 * Written from the app's callers: one progress dialog at a time with a spinning indicator and a
 * message. show() opens it (or changes the message of the one on screen of the same activity);
 * the static dismiss() closes it. A touch outside does not close it.
 */
public class WaitDialog extends BaseDialog {

    private static WaitDialog waitDialog;

    private String message;
    private TextView txtMessage;

    private WaitDialog(AppCompatActivity context) {
        super(context);
    }

    public static WaitDialog show(AppCompatActivity context, String message) {
        synchronized (WaitDialog.class) {
            if (waitDialog != null && waitDialog.context == context && waitDialog.isShow()) {
                waitDialog.setMessage(message);
                return waitDialog;
            }
            if (waitDialog != null) {
                waitDialog.doDismiss();
            }
            waitDialog = new WaitDialog(context);
            waitDialog.message = message;
            waitDialog.showDialog();
            return waitDialog;
        }
    }

    public static void dismiss() {
        synchronized (WaitDialog.class) {
            if (waitDialog != null) {
                waitDialog.doDismiss();
                waitDialog = null;
            }
        }
    }

    private void setMessage(String message) {
        this.message = message;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (txtMessage != null) {
                    txtMessage.setText(WaitDialog.this.message);
                }
            }
        });
    }

    @Override
    protected void applyCancelable() {
        if (dialog != null) {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    protected void layoutWindow(Window window) {
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected View createView() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(dip2px(24), dip2px(20), dip2px(24), dip2px(20));
        root.setMinimumWidth(dip2px(120));
        root.addView(new ProgressBar(context));
        txtMessage = new TextView(context);
        txtMessage.setText(message);
        txtMessage.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dip2px(12);
        root.addView(txtMessage, params);
        return root;
    }
}
