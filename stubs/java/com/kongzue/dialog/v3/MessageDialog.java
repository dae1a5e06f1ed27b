package com.kongzue.dialog.v3;

import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * Stand-in for Kongzue DialogV3's MessageDialog (com.kongzue.dialog.v3), which no registry serves.
 * Written from the app's callers: a dialog built in code that shows a title, a message and up to
 * three buttons (ok, cancel, other). The ok button is always there ("确定" unless a text is
 * given); cancel and other appear only when they have a text. A button's listener that returns
 * true keeps the dialog open; returning false, or no listener, closes it. Every setter may be
 * called before or after show(): a dialog on screen is updated.
 */
public class MessageDialog extends BaseDialog {

    protected static final String DEFAULT_OK_BUTTON = "确定";

    protected static final int BUTTON_OK = 0;
    protected static final int BUTTON_CANCEL = 1;
    protected static final int BUTTON_OTHER = 2;

    protected String title;
    protected String message;
    protected String okButton = DEFAULT_OK_BUTTON;
    protected String cancelButton;
    protected String otherButton;
    protected OnDialogButtonClickListener onOkButtonClickListener;
    protected OnDialogButtonClickListener onCancelButtonClickListener;
    protected OnDialogButtonClickListener onOtherButtonClickListener;

    private TextView txtTitle;
    private TextView txtMessage;
    private Button btnOk;
    private Button btnCancel;
    private Button btnOther;

    protected MessageDialog(AppCompatActivity context) {
        super(context);
    }

    public static MessageDialog build(AppCompatActivity context) {
        return new MessageDialog(context);
    }

    public static MessageDialog show(AppCompatActivity context, String title, String message) {
        return show(context, title, message, null, null, null);
    }

    public static MessageDialog show(AppCompatActivity context, String title, String message,
                                     String okButton) {
        return show(context, title, message, okButton, null, null);
    }

    public static MessageDialog show(AppCompatActivity context, String title, String message,
                                     String okButton, String cancelButton) {
        return show(context, title, message, okButton, cancelButton, null);
    }

    public static MessageDialog show(AppCompatActivity context, String title, String message,
                                     String okButton, String cancelButton, String otherButton) {
        MessageDialog messageDialog = new MessageDialog(context);
        messageDialog.setTexts(title, message, okButton, cancelButton, otherButton);
        messageDialog.show();
        return messageDialog;
    }

    protected void setTexts(String title, String message, String okButton, String cancelButton,
                            String otherButton) {
        this.title = title;
        this.message = message;
        if (!TextUtils.isEmpty(okButton)) {
            this.okButton = okButton;
        }
        this.cancelButton = cancelButton;
        this.otherButton = otherButton;
    }

    public MessageDialog show() {
        showDialog();
        return this;
    }

    public MessageDialog setTitle(String title) {
        this.title = title;
        refreshView();
        return this;
    }

    public MessageDialog setMessage(String message) {
        this.message = message;
        refreshView();
        return this;
    }

    public MessageDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applyCancelable();
            }
        });
        return this;
    }

    public MessageDialog setOkButton(String okButton) {
        this.okButton = TextUtils.isEmpty(okButton) ? DEFAULT_OK_BUTTON : okButton;
        refreshView();
        return this;
    }

    public MessageDialog setOkButton(OnDialogButtonClickListener onOkButtonClickListener) {
        this.onOkButtonClickListener = onOkButtonClickListener;
        return this;
    }

    public MessageDialog setOkButton(String okButton, OnDialogButtonClickListener onOkButtonClickListener) {
        this.onOkButtonClickListener = onOkButtonClickListener;
        return setOkButton(okButton);
    }

    public MessageDialog setCancelButton(String cancelButton) {
        this.cancelButton = cancelButton;
        refreshView();
        return this;
    }

    public MessageDialog setCancelButton(OnDialogButtonClickListener onCancelButtonClickListener) {
        this.onCancelButtonClickListener = onCancelButtonClickListener;
        return this;
    }

    public MessageDialog setCancelButton(String cancelButton, OnDialogButtonClickListener onCancelButtonClickListener) {
        this.onCancelButtonClickListener = onCancelButtonClickListener;
        return setCancelButton(cancelButton);
    }

    public MessageDialog setOtherButton(String otherButton) {
        this.otherButton = otherButton;
        refreshView();
        return this;
    }

    public MessageDialog setOtherButton(String otherButton, OnDialogButtonClickListener onOtherButtonClickListener) {
        this.onOtherButtonClickListener = onOtherButtonClickListener;
        return setOtherButton(otherButton);
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener onOkButtonClickListener) {
        this.onOkButtonClickListener = onOkButtonClickListener;
        return this;
    }

    public MessageDialog setOnCancelButtonClickListener(OnDialogButtonClickListener onCancelButtonClickListener) {
        this.onCancelButtonClickListener = onCancelButtonClickListener;
        return this;
    }

    public MessageDialog setOnOtherButtonClickListener(OnDialogButtonClickListener onOtherButtonClickListener) {
        this.onOtherButtonClickListener = onOtherButtonClickListener;
        return this;
    }

    /**
     * Calls the listener of the clicked button.
     *
     * @return true to keep the dialog open
     */
    protected boolean onButtonClick(int which, View v) {
        OnDialogButtonClickListener listener;
        switch (which) {
            case BUTTON_OK:
                listener = onOkButtonClickListener;
                break;
            case BUTTON_CANCEL:
                listener = onCancelButtonClickListener;
                break;
            default:
                listener = onOtherButtonClickListener;
                break;
        }
        return listener != null && listener.onClick(this, v);
    }

    @Override
    protected View createView() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dip2px(20), dip2px(18), dip2px(20), dip2px(8));

        txtTitle = new TextView(context);
        txtTitle.setTextSize(18);
        txtTitle.setTypeface(Typeface.DEFAULT_BOLD);
        txtTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(txtTitle, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        View messageView = createMessageView();
        if (messageView != null) {
            LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            messageParams.topMargin = dip2px(10);
            root.addView(messageView, messageParams);
        }

        addInputViews(root);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        btnOther = createButton(BUTTON_OTHER);
        buttons.addView(btnOther);
        View space = new View(context);
        buttons.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        btnCancel = createButton(BUTTON_CANCEL);
        buttons.addView(btnCancel);
        btnOk = createButton(BUTTON_OK);
        buttons.addView(btnOk);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = dip2px(12);
        root.addView(buttons, buttonsParams);

        bindTexts();
        return root;
    }

    /** The view under the title that shows the message; subclasses may lay it out their own way. */
    protected View createMessageView() {
        txtMessage = new TextView(context);
        txtMessage.setTextSize(15);
        txtMessage.setGravity(Gravity.CENTER_HORIZONTAL);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(txtMessage);
        return scrollView;
    }

    /** Input dialogs add their input boxes here, between the message and the buttons. */
    protected void addInputViews(LinearLayout root) {
    }

    private Button createButton(final int which) {
        Button button = new Button(context);
        button.setAllCaps(false);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!onButtonClick(which, v)) {
                    doDismiss();
                }
            }
        });
        return button;
    }

    private void refreshView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bindTexts();
            }
        });
    }

    private void bindTexts() {
        if (txtTitle == null) {
            return;
        }
        txtTitle.setText(title);
        txtTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        if (txtMessage != null) {
            txtMessage.setText(message);
            txtMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
        btnOk.setText(okButton);
        bindButton(btnCancel, cancelButton);
        bindButton(btnOther, otherButton);
    }

    private static void bindButton(Button button, String text) {
        button.setText(text);
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
