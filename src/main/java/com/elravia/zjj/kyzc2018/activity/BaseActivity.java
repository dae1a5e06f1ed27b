package com.elravia.zjj.kyzc2018.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.elravia.zjj.kyzc2018.util.ToastUtils;

/**
 * 本应用部分页面的基类
 */
public class BaseActivity extends AppCompatActivity {

    /** 显示提示，可在任意线程调用 */
    protected void toast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    /** 标题栏的返回按钮（布局中 android:onClick="back"） */
    public void back(View view) {
        finish();
    }
}
