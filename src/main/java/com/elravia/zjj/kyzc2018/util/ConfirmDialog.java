/*
 * Shows a modal message dialog with one confirm button, and sends each click on it to a listener
 * the caller supplies. A constructor only stores the text and the two flags, because the views
 * exist only after onCreate inflates the layout, and initViews and setMessage then use them. With
 * the HTML flag set, the text is parsed as HTML and shown as plain characters. With the no-button
 * flag set, the button row is hidden and a touch outside the dialog closes it.
 */
package com.elravia.zjj.kyzc2018.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;

public class ConfirmDialog extends AlertDialog implements View.OnClickListener {


    private TextView Dlg_Content;
    private TextView Dlg_Title;
    private Button Dlg_Yes;
    private LinearLayout ll_yes;
    private String content;
    /**
     * Receives each confirm-button click through onClick.
     */
    CustomDialogListener cdListener;
    private boolean isHtml = false;

    /**
     * When true, initViews hides the button row, centres the text vertically and lets an outside
     * touch cancel the dialog.
     */
    private boolean noYes = false;

    public ConfirmDialog(Context context, String content, CustomDialogListener cdListener) {
        super(context, R.style.AlertDialog);
        this.cdListener = cdListener;
        this.content = content;
        isHtml = false;
    }

    public ConfirmDialog(Context context, boolean noYes, boolean isHtml, CustomDialogListener cdListener) {
        super(context, R.style.AlertDialog);
        this.cdListener = cdListener;
        this.isHtml = isHtml;
        this.noYes = noYes;
    }

    public ConfirmDialog(Context context,boolean noYes,boolean isHtml, String content, CustomDialogListener cdListener) {
        super(context, R.style.AlertDialog);
        this.cdListener = cdListener;
        this.content = content;
        this.isHtml = isHtml;
        this.noYes = noYes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since findViewById only searches the inflated
        // content.
        setContentView(R.layout.confirm_dialog);
        // Outside touches are ignored by default; initViews turns them back on for the no-button
        // case.
        setCanceledOnTouchOutside(false);
         initViews();
    }

    private void initViews() {
        Dlg_Content = findViewById(R.id.Dlg_content);
        Dlg_Title = findViewById(R.id.Dlg_Title);
        Dlg_Yes = findViewById(R.id.Dlg_Yes);
        ll_yes = findViewById(R.id.ll_yes);
        Dlg_Yes.setOnClickListener(this);

        if(!isHtml)
            Dlg_Content.setText(content);
        else {
            Dlg_Title.setText("");

            // Turns the two-character text backslash-n into a real newline, so "a\\nb" becomes a
            // and b on two lines; backslash-r is handled the same way below.
            if(content.contains("\\n"))
            {
                content = content.replace("\\n","\n");
            }
            if(content.contains("\\r"))
            {
                content = content.replace("\\r","\r");
            }

            Spanned spanned;
            // API 24 and later take a mode argument, so below that the one-argument form is used.
            if(Build.VERSION.SDK_INT>=24){ spanned  = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY); }
            else { spanned = Html.fromHtml(content); }

            // toString drops the spans, so tags and entities change only the characters, and no
            // bold text or links appear.
            Dlg_Content.setText(spanned.toString());
        }

        if(noYes){
            ll_yes.setVisibility(View.GONE);
            Dlg_Content.setGravity(Gravity.CENTER_VERTICAL);
            setCanceledOnTouchOutside(true);
        }else{
            ll_yes.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void setMessage(CharSequence message){
        super.setMessage(message);
        // Null or empty messages keep the current text, and Dlg_Content is assigned in initViews,
        // so the view only changes after onCreate has run.
        if (!TextUtils.isEmpty(message)) {
            Dlg_Content.setText(message);
        }
    }

    /**
     * Passes the clicked view on without dismissing the dialog, so the listener decides whether to
     * close it.
     */
    public void onClick(View v) {
        cdListener.OnClick(v);
    }

    public  interface CustomDialogListener {

        void OnClick(View view);
    }
}
