/*
 * Keeps one shared instance that shows confirmation dialogs in two slots. Before building a new
 * dialog, each alertInfo dismisses any dialog still held in its slot, so each slot holds at most
 * one dialog. The two-argument overload uses the first slot. The boolean overload and the callback
 * overload both use the second slot, so opening either one closes the other. A click on the
 * Dlg_Yes view dismisses the dialog and clears its slot, and in the callback overload it then runs
 * the caller's code.
 */
package com.elravia.zjj.kyzc2018.util;

import android.content.Context;
import android.view.View;

import com.elravia.zjj.kyzc2018.R;

public class DialogUtils {

    /**
     * Created once when the class loads. Because the constructor is private, getInstance always
     * returns this object.
     */
    private static DialogUtils dialogUtils = new DialogUtils();
    /**
     * Slot used only by the two-argument alertInfo.
     */
    private com.elravia.zjj.kyzc2018.util.ConfirmDialog confirmDialog;
    /**
     * Slot shared by the boolean and callback overloads.
     */
    private com.elravia.zjj.kyzc2018.util.ConfirmDialog confirmDialog2;

    private DialogUtils() {
    }

    public static DialogUtils getInstance() {
        return dialogUtils;
    }

    public void alertInfo(final Context context, String str) {
        // Any exception thrown while building or showing the dialog is printed and not passed to
        // the caller.
        try {
            if (null != confirmDialog) {
                confirmDialog.dismiss();
                confirmDialog = null;
            }
            confirmDialog = new com.elravia.zjj.kyzc2018.util.ConfirmDialog(
                    context, str, new com.elravia.zjj.kyzc2018.util.ConfirmDialog.CustomDialogListener() {
                @Override
                public void OnClick(View v) {
                    switch (v.getId()) {
                        // Only the Dlg_Yes id is handled. A click on any other id leaves the
                        // dialog open.
                        case R.id.Dlg_Yes:

                            confirmDialog.dismiss();
                            confirmDialog = null;
                            break;
                    }
                }
            });
            // Not cancelable, so the back key does not close it and only Dlg_Yes can.
            confirmDialog.setCancelable(false);
            confirmDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void alertInfo(final Context context, boolean Color,String str) {
        if (null != confirmDialog2) {
            confirmDialog2.dismiss();
            confirmDialog2 = null;
        }
        // Uses a different ConfirmDialog constructor, passing true and the caller's Color flag.
        confirmDialog2 = new com.elravia.zjj.kyzc2018.util.ConfirmDialog(
                context,true, Color,str, new com.elravia.zjj.kyzc2018.util.ConfirmDialog.CustomDialogListener() {
            @Override
            public void OnClick(View v) {
                switch (v.getId()) {
                    case R.id.Dlg_Yes:

                        confirmDialog2.dismiss();
                        confirmDialog2 = null;
                        break;
                }
            }
        });
        confirmDialog2.setTitle("内容");
        // Cancelable, unlike the other two overloads. If the user cancels it, the slot keeps the
        // dismissed dialog until the next call dismisses it again.
        confirmDialog2.setCancelable(true);
        confirmDialog2.show();
    }

    /**
     * 回调函数
     */
    public void alertInfo(final Context context, String msg,final CallBackFunction callBackFunction) {
        if (null != confirmDialog2) {
            confirmDialog2.dismiss();
            confirmDialog2 = null;
        }
        confirmDialog2 = new com.elravia.zjj.kyzc2018.util.ConfirmDialog(
                context, msg, new com.elravia.zjj.kyzc2018.util.ConfirmDialog.CustomDialogListener() {
            @Override
            public void OnClick(View v) {
                switch (v.getId()) {
                    case R.id.Dlg_Yes:

                        confirmDialog2.dismiss();
                        confirmDialog2 = null;
                        // Runs after the slot is cleared, so a callback that opens another dialog
                        // through this class finds an empty slot.
                        callBackFunction.call();
                        break;
                }
            }
        });
        confirmDialog2.setCancelable(false);
        confirmDialog2.show();
    }

    /**
     * Callback for the third overload. It runs only when Dlg_Yes is clicked.
     */
    public interface CallBackFunction
    {
       public void call();
    }
}
