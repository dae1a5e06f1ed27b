/*
 * An EditText that tells a registered listener when the back key is released before the input
 * method sees it. That moment usually coincides with the soft keyboard closing.
 */
package com.elravia.zjj.kyzc2018.views.mater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class TextEditTextView extends EditText {
    public TextEditTextView(Context context) {
        super(context);
    }

    public TextEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    OnKeyBoardHideListener onKeyBoardHideListener;
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        //返回键抬起时通知监听；
            if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_UP){
                // The default pre-IME handling still runs before the listener is told.
                super.onKeyPreIme( keyCode,  event);
                if(onKeyBoardHideListener!=null){
                    onKeyBoardHideListener.onKeyHide(keyCode,event);
                }
                // Returning false leaves the event unconsumed, so the input method still receives
                // the back key and can hide the keyboard.
                return false;
        }
        return super.onKeyPreIme( keyCode,  event);
    }
    public void setOnKeyBoardHideListener(OnKeyBoardHideListener onKeyBoardHideListener) {
        this.onKeyBoardHideListener = onKeyBoardHideListener;
    }
    public static interface OnKeyBoardHideListener {
        void onKeyHide(int keyCode, KeyEvent event);
    }
}
