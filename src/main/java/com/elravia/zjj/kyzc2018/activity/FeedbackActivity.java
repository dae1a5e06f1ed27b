/*
 * A screen with one text box for feedback: save only rejects blank text, and leaving with text
 * still in the box first asks whether to submit it.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kongzue.dialog.v3.MessageDialog;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.util.ToastUtils;

public class FeedbackActivity extends AppCompatActivity {
    private static final String TAG="FeedbackActivity";
    private String content="";

    private String noteId;
    TextView tv_delete;
    EditText tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Fills tv_content and tv_delete through FeedbackActivity_ViewBinding; both stay null
        // until this line.
        ButterKnife.bind(this);

    }
    /**
     * Trims the text and shows a toast if nothing but whitespace remains. The view argument is
     * never read, which is why back can pass null.
     */
    public void save(View view) {
        content = tv_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this, "不能上传空内容");
            return;
        }
    }

    public void back(View view) {
        content = tv_content.getText().toString().trim();
        // Closes without asking when noteId is set or the trimmed text is empty, e.g. a box
        // holding only spaces.
        if (!TextUtils.isEmpty(noteId) || TextUtils.isEmpty(content)){
            finish();
            return;
        }
        // Cancel closes the screen, while OK runs save and leaves it open; setCancelable(false)
        // means one of the two buttons must be chosen.
        MessageDialog.show(this,"提示","您编辑的内容尚未提交，是否提交？","确定","取消")
                .setOnOkButtonClickListener((baseDialog, v) -> {
                    save(null);
                    return false;
                }).setOnCancelButtonClickListener((baseDialog, v) -> {
                    finish();
                    return false;
                }).setCancelable(false);

    }
    @Override
    public void onBackPressed() {
        back(null);
    }
}
