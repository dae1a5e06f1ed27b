package com.talnolia.toa.trainoffice2.wd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 文电首页的文件夹按钮：点击时回调 HomeClickListener
 */
public class HomeButton extends TextView {

    private HomeClickListener homeClickListener;

    public HomeButton(Context context) {
        super(context);
        init();
    }

    public HomeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeClickListener != null) {
                    homeClickListener.onclick();
                }
            }
        });
    }

    public void setOnHomeClick(HomeClickListener listener) {
        this.homeClickListener = listener;
    }
}
