package com.kongzue.dialog.v3;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;

/**
 * Stand-in for MessageDialog_Success, the app's own addition to Kongzue DialogV3
 * (com.kongzue.dialog.v3); no registry serves the library. Written from its caller (a successful
 * fare-difference refund shows "交易流水：&lt;batch&gt;-&lt;amount&gt;"): a MessageDialog with a
 * success mark whose message is split at its last "-": the part before it is shown as the details,
 * the part after it large and bold under them. It has only the ok button.
 */
public class MessageDialog_Success extends MessageDialog {

    protected MessageDialog_Success(AppCompatActivity context) {
        super(context);
    }

    public static MessageDialog_Success show(AppCompatActivity context, String title, String message) {
        MessageDialog_Success messageDialog = new MessageDialog_Success(context);
        messageDialog.setTexts(title, message, null, null, null);
        messageDialog.show();
        return messageDialog;
    }

    @Override
    public MessageDialog_Success setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    @Override
    public MessageDialog_Success setOnOkButtonClickListener(OnDialogButtonClickListener onOkButtonClickListener) {
        super.setOnOkButtonClickListener(onOkButtonClickListener);
        return this;
    }

    @Override
    protected View createMessageView() {
        String details = message == null ? "" : message;
        String highlight = "";
        int split = details.lastIndexOf('-');
        if (split >= 0) {
            highlight = details.substring(split + 1);
            details = details.substring(0, split);
        }

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView mark = new TextView(context);
        mark.setText("\u2714");
        mark.setTextSize(40);
        mark.setTextColor(Color.rgb(0x4C, 0xAF, 0x50));
        mark.setGravity(Gravity.CENTER);
        layout.addView(mark, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView txtDetails = new TextView(context);
        txtDetails.setText(details);
        txtDetails.setTextSize(15);
        txtDetails.setGravity(details.indexOf('\n') >= 0 ? Gravity.START : Gravity.CENTER_HORIZONTAL);
        layout.addView(txtDetails, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        if (!TextUtils.isEmpty(highlight)) {
            TextView txtHighlight = new TextView(context);
            txtHighlight.setText(highlight);
            txtHighlight.setTextSize(22);
            txtHighlight.setTypeface(Typeface.DEFAULT_BOLD);
            txtHighlight.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = dip2px(8);
            layout.addView(txtHighlight, params);
        }
        return layout;
    }
}
