package com.kongzue.dialog.util;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Stand-in for Kongzue DialogV3's BaseDialog (com.kongzue.dialog.util), which no registry serves.
 * Written from the app's callers: the common base of MessageDialog, InputDialog, WaitDialog and
 * BottomMenu. Each dialog is an android.app.Dialog whose content a subclass builds in code. The
 * dialog is created and shown on the activity's UI thread, so callers may show or dismiss it
 * from any thread.
 */
public abstract class BaseDialog {

    protected final AppCompatActivity context;
    protected Dialog dialog;
    protected boolean cancelable = true;
    private boolean dismissed;

    protected BaseDialog(AppCompatActivity context) {
        this.context = context;
    }

    /** Builds the content view of the dialog; called on the UI thread when it is shown. */
    protected abstract View createView();

    /** Size and place the window once it is shown: by default 85% of the screen width. */
    protected void layoutWindow(Window window) {
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void showDialog() {
        dismissed = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dismissed) {
                    return;
                }
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(createView());
                applyCancelable();
                dialog.show();
                Window window = dialog.getWindow();
                if (window != null) {
                    layoutWindow(window);
                }
            }
        });
    }

    protected void applyCancelable() {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    public void doDismiss() {
        dismissed = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    protected boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    protected void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            context.runOnUiThread(runnable);
        }
    }

    protected int dip2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
