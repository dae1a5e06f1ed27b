package com.kongzue.dialog.v3;

import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.kongzue.dialog.util.BaseDialog;

/**
 * Stand-in for TwoInputDialog, the app's own addition to Kongzue DialogV3 (com.kongzue.dialog.v3);
 * no registry serves the library. Written from the app's callers (emergency login: name and ID
 * number; passenger-management login: ID and password): a MessageDialog with two input boxes.
 * The boolean of show() marks the second box as a password box. The ok listener receives both
 * texts and returns true to keep the dialog open.
 */
public class TwoInputDialog extends MessageDialog {

    /** Ok listener of a TwoInputDialog: gets the texts of both boxes. */
    public interface OnTwoInputDialogButtonClickListener {
        boolean onClick(BaseDialog baseDialog, View v, String inputText, String inputText2);
    }

    private final boolean secondInputIsPassword;
    private String inputText = "";
    private String hintText;
    private String hintText2;
    private OnTwoInputDialogButtonClickListener onTwoInputOkButtonClickListener;

    private EditText txtInput;
    private EditText txtInput2;

    protected TwoInputDialog(AppCompatActivity context, boolean secondInputIsPassword) {
        super(context);
        this.secondInputIsPassword = secondInputIsPassword;
    }

    public static TwoInputDialog show(AppCompatActivity context, boolean secondInputIsPassword,
                                      String title, String message, String okButton, String cancelButton) {
        TwoInputDialog twoInputDialog = new TwoInputDialog(context, secondInputIsPassword);
        twoInputDialog.setTexts(title, message, okButton, cancelButton, null);
        twoInputDialog.show();
        return twoInputDialog;
    }

    @Override
    public TwoInputDialog setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    public TwoInputDialog setHintText(String hintText, String hintText2) {
        this.hintText = hintText;
        this.hintText2 = hintText2;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (txtInput != null) {
                    txtInput.setHint(TwoInputDialog.this.hintText);
                    txtInput2.setHint(TwoInputDialog.this.hintText2);
                }
            }
        });
        return this;
    }

    /** Fills the first box. */
    public TwoInputDialog setInputText(String inputText) {
        this.inputText = inputText == null ? "" : inputText;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (txtInput != null) {
                    txtInput.setText(TwoInputDialog.this.inputText);
                }
            }
        });
        return this;
    }

    public TwoInputDialog setOkButton(OnTwoInputDialogButtonClickListener onOkButtonClickListener) {
        this.onTwoInputOkButtonClickListener = onOkButtonClickListener;
        return this;
    }

    @Override
    protected void addInputViews(LinearLayout root) {
        txtInput = new EditText(context);
        txtInput.setSingleLine(true);
        txtInput.setHint(hintText);
        txtInput.setText(inputText);
        txtInput2 = new EditText(context);
        txtInput2.setSingleLine(true);
        txtInput2.setHint(hintText2);
        if (secondInputIsPassword) {
            txtInput2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dip2px(10);
        root.addView(txtInput, params);
        root.addView(txtInput2, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected boolean onButtonClick(int which, View v) {
        if (which == BUTTON_OK && onTwoInputOkButtonClickListener != null) {
            return onTwoInputOkButtonClickListener.onClick(this, v,
                    txtInput.getText().toString(), txtInput2.getText().toString());
        }
        return super.onButtonClick(which, v);
    }
}
