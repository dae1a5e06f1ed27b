package com.kongzue.dialog.v3;

import android.support.v7.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;

/**
 * Stand-in for MessageDialog_NewProduct_Success, the app's own addition to Kongzue DialogV3
 * (com.kongzue.dialog.v3); no registry serves the library. Written from its caller (a filled-in
 * new-product order shows "&lt;seat and passenger lines&gt;-&lt;order number&gt;"): the same
 * success dialog as MessageDialog_Success, the lines as details and the order number under them.
 */
public class MessageDialog_NewProduct_Success extends MessageDialog_Success {

    protected MessageDialog_NewProduct_Success(AppCompatActivity context) {
        super(context);
    }

    public static MessageDialog_NewProduct_Success show(AppCompatActivity context, String title, String message) {
        MessageDialog_NewProduct_Success messageDialog = new MessageDialog_NewProduct_Success(context);
        messageDialog.setTexts(title, message, null, null, null);
        messageDialog.show();
        return messageDialog;
    }

    @Override
    public MessageDialog_NewProduct_Success setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    @Override
    public MessageDialog_NewProduct_Success setOnOkButtonClickListener(OnDialogButtonClickListener onOkButtonClickListener) {
        super.setOnOkButtonClickListener(onOkButtonClickListener);
        return this;
    }
}
