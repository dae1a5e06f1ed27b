package com.kongzue.dialog.v3;

import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.InputInfo;

/**
 * Stand-in for Kongzue DialogV3's InputDialog (com.kongzue.dialog.v3), which no registry serves,
 * with the app's own setUpperCase. Written from the app's callers: a MessageDialog with one input
 * box; the ok and cancel listeners receive the typed text and return true to keep the dialog
 * open. setUpperCase(true) turns typed letters into capitals.
 */
public class InputDialog extends MessageDialog {

    private String inputText = "";
    private InputInfo inputInfo;
    private boolean upperCase;
    private OnInputDialogButtonClickListener onInputOkButtonClickListener;
    private OnInputDialogButtonClickListener onInputCancelButtonClickListener;

    private EditText txtInput;

    protected InputDialog(AppCompatActivity context) {
        super(context);
    }

    public static InputDialog show(AppCompatActivity context, String title, String message,
                                   String okButton, String cancelButton) {
        InputDialog inputDialog = new InputDialog(context);
        inputDialog.setTexts(title, message, okButton, cancelButton, null);
        inputDialog.show();
        return inputDialog;
    }

    @Override
    public InputDialog setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    public InputDialog setOnOkButtonClickListener(OnInputDialogButtonClickListener onOkButtonClickListener) {
        this.onInputOkButtonClickListener = onOkButtonClickListener;
        return this;
    }

    public InputDialog setOnCancelButtonClickListener(OnInputDialogButtonClickListener onCancelButtonClickListener) {
        this.onInputCancelButtonClickListener = onCancelButtonClickListener;
        return this;
    }

    public InputDialog setInputText(String inputText) {
        this.inputText = inputText == null ? "" : inputText;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (txtInput != null) {
                    txtInput.setText(InputDialog.this.inputText);
                    txtInput.setSelection(txtInput.getText().length());
                }
            }
        });
        return this;
    }

    public InputDialog setInputInfo(InputInfo inputInfo) {
        this.inputInfo = inputInfo;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applyInputSettings();
            }
        });
        return this;
    }

    public InputDialog setUpperCase(boolean upperCase) {
        this.upperCase = upperCase;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applyInputSettings();
            }
        });
        return this;
    }

    @Override
    protected void addInputViews(LinearLayout root) {
        txtInput = new EditText(context);
        txtInput.setSingleLine(true);
        txtInput.setText(inputText);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dip2px(10);
        root.addView(txtInput, params);
        applyInputSettings();
    }

    private void applyInputSettings() {
        if (txtInput == null) {
            return;
        }
        if (inputInfo != null && inputInfo.getInputType() != 0) {
            txtInput.setInputType(inputInfo.getInputType());
        }
        txtInput.setFilters(upperCase ? new InputFilter[]{new InputFilter.AllCaps()} : new InputFilter[0]);
        if (upperCase) {
            // Text already in the box is capitalised too.
            txtInput.setText(txtInput.getText().toString().toUpperCase());
        }
    }

    private String getInputText() {
        if (txtInput != null) {
            inputText = txtInput.getText().toString();
        }
        return inputText;
    }

    @Override
    protected boolean onButtonClick(int which, View v) {
        if (which == BUTTON_OK && onInputOkButtonClickListener != null) {
            return onInputOkButtonClickListener.onClick(this, v, getInputText());
        }
        if (which == BUTTON_CANCEL && onInputCancelButtonClickListener != null) {
            return onInputCancelButtonClickListener.onClick(this, v, getInputText());
        }
        return super.onButtonClick(which, v);
    }
}
