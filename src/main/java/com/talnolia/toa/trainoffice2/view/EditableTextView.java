package com.talnolia.toa.trainoffice2.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.KeYunModelEntity;
import com.talnolia.toa.trainoffice2.entity.RangBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 填空式文本：按客运记录模板（“#@”分段，每段开头为一个空）显示文字，空显示为可点击的下划线，
 * 点击空时回调 onTagClick（该空、空的标记、空的序号）。所有空都被替换后 isAllFill 为 true
 */
public class EditableTextView extends TextView {

    /**
     * 未填写的空
     */
    public static final String BLANK = "______";

    public interface OnEditListener {
        void add();

        void onTagClick(RangBean bean, String tag, int position);
    }

    private OnEditListener onEditListener;
    private final List<RangBean> blanks = new ArrayList<RangBean>();

    public EditableTextView(Context context) {
        super(context);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public EditableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnEditListener(OnEditListener listener) {
        this.onEditListener = listener;
    }

    /**
     * 按模板编号从本地客运记录模板中取正文并显示
     */
    public void initData(String clssId) {
        String content = "";
        try {
            KeYunModelEntity model = new DBFunction(getContext()).getKeYunModelEntityById(Integer.parseInt(clssId));
            if (model != null && model.getD_Content() != null) {
                content = model.getD_Content();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        blanks.clear();
        SpannableStringBuilder sb = new SpannableStringBuilder();
        String[] parts = content.split("#@");
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i];
            if (i == 0) {
                sb.append(part);
                continue;
            }
            final String tag = markOf(part);
            final RangBean bean = new RangBean();
            final int position = blanks.size();
            blanks.add(bean);
            int start = sb.length();
            sb.append(BLANK);
            sb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (onEditListener != null) {
                        onEditListener.onTagClick(bean, tag, position);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.rgb(255, 140, 0));
                    ds.setUnderlineText(true);
                }
            }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(part.substring(tag.length()));
        }
        setText(sb);
    }

    /**
     * 空的标记：段首的非文字说明部分（如“年月日”、“站”），没有时为空串
     */
    private String markOf(String part) {
        String[] marks = {"年月日", "次列车", "站"};
        for (String mark : marks) {
            if (part.startsWith(mark)) {
                return mark;
            }
        }
        return "";
    }

    /**
     * 是否所有空都已填写
     */
    public boolean isAllFill() {
        return !getText().toString().contains(BLANK);
    }
}
