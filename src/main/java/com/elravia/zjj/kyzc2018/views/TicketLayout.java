/*
 * A form row control that stacks a tag label, a read-only data text, an editable data field and a
 * tip icon, configured from XML attributes. The two-argument constructor inflates the child views
 * first, then reads every attribute into fields, then calls setTypes to pick which data views are
 * shown, and then setView to push text, hints, colors, gravity, input limits and the icon into the
 * children. Because setTypes and setView touch the children, initUI must run before them. A shared
 * need flag is set by setTagName and by making the row visible, and cleared by setDataText and by
 * hiding the row.
 */
package com.elravia.zjj.kyzc2018.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;

/**
 * 标识 + 数据文本/数据输入 + 图标 组成的自定义控件
 */
public class TicketLayout extends LinearLayout {
    //----------仅显示数据文本----------
    public static final String TYPE_TEXT = "1";
    //--------仅显示数据输入----------
    public static final String TYPE_EDIT = "2";
    //--------数据文本与数据输入都显示----------
    public static final String TYPE_EDIT_TEXT = "3";
    //----------左对齐----------
    public static final String DATA_GRAVITY_LEFT = "1";
    //----------右对齐----------
    public static final String DATA_GRAVITY_RIGHT = "2";

    //标识颜色
    private static final int TAG_COLOR = Color.argb(255, 102, 102, 102);
    //数据颜色
    private static final int DATA_COLOR = Color.argb(255, 51, 51, 51);
    //控件类型
    private String type = TYPE_TEXT;

    //标识文字颜色
    private int tagColor;
    //数据输入 背景颜色
    private int editBackgroundColor;
    //数据文本 颜色
    private int textColor;
    //数据文本 对齐方式
    private String dataGravity;
    //数据输入 颜色
    private int editColor;
    //数据输入 最大长度
    private int editMaxLength;
    //数据输入 文本内容
    private String editName;
    //文本内容
    private String textName;
    //是否需要
    private boolean need;
    //标识内容
    private String tagName;
    //控键对应值
    private int tags;
    //控件输入类型
    private String editInputType;
    //数据输入 可输入数据 如只能输入数字 添加数字
    private String editDigits;
    //图标ID
    private int img;
    //数据默认提示值
    private String dataHind;
    //图标是否显示
    private boolean imgShow;

    private TextView tvTag;
    private TextView tvDataText;
    private EditText tvDataEdit;
    private ImageView imgTips;

    public TicketLayout(Context context) {
        super(context, null);
    }

    public TicketLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initUI(context);

        // The numeric indexes are positions in the R.styleable.TicketLayout array, so adding or
        // reordering attributes in that styleable shifts which value each line reads.
        TypedArray type1 = context.obtainStyledAttributes(attrs, R.styleable.TicketLayout);
        tags = type1.getInteger(12, 0);
        // getString returns null when the attribute is absent, so type then becomes null instead
        // of TYPE_TEXT, and getTagType returns null.
        type = type1.getString(15);

        tagName = type1.getString(14);
        tagColor = type1.getColor(13, TAG_COLOR);

        textName = type1.getString(6);

        textColor = type1.getColor(5, DATA_COLOR);

        editName = type1.getString(2);
        editColor = type1.getColor(1, DATA_COLOR);
        editInputType = type1.getString(8);
        // -1 means no length limit; setView only installs a LengthFilter for other values.
        editMaxLength = type1.getInteger(9, -1);
        editDigits = type1.getString(7);
        editBackgroundColor = type1.getColor(0, -1);

        img = type1.getResourceId(11, R.mipmap.icon_right_operation);
        imgShow = type1.getBoolean(10, true);

        dataHind = type1.getString(4);
        dataGravity = type1.getString(3);
        // The TypedArray must be recycled only after all values are copied into fields, because it
        // is not readable afterwards.
        type1.recycle();

        initLayout();
        setTypes(type);
        setView(context);
    }

    /**
     * Inflating with this as the root attaches the layout's children directly to this
     * LinearLayout, so findViewById on the returned view finds them.
     */
    private void initUI(Context context) {
        View view = inflate(context, R.layout.view_ticket_layout, this);//此处将控件与布局连接

        tvTag = (TextView) view.findViewById(R.id.tv_tag);
        tvDataText = (TextView) view.findViewById(R.id.tv_data_text);
        tvDataEdit = (EditText) view.findViewById(R.id.tv_data_edit);
        imgTips = (ImageView) view.findViewById(R.id.img_tips);

    }

    public void setImgOnClickListener(OnClickListener l) {
        imgTips.setOnClickListener(l);
    }

    private void setView(Context context) {
        tvTag.setText(tagName);
        tvTag.setTextColor(tagColor);
        // With no preset text, the data text shows a red hint, which is the custom hint or "请选择"
        // by default; otherwise the preset text is shown in textColor.
        if (TextUtils.isEmpty(textName)) {
            if (TextUtils.isEmpty(dataHind)) {
                tvDataText.setHint("请选择");
            } else {
                tvDataText.setHint(dataHind);
            }
            tvDataText.setHintTextColor(context.getResources().getColor(R.color.red));
        } else {
            tvDataText.setText(textName);
            tvDataText.setTextColor(textColor);
        }
        // Only DATA_GRAVITY_RIGHT ("2") aligns right; null, empty, "1" or any other value aligns
        // left.
        if (!TextUtils.isEmpty(dataGravity)) {
            if (TextUtils.equals(dataGravity, DATA_GRAVITY_RIGHT)) {
                tvDataText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            } else {
                tvDataText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }
        } else {
            tvDataText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        if (editMaxLength != -1) {
            tvDataEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(editMaxLength)});
        }
        // DigitsKeyListener limits the characters the edit field accepts to those in editDigits.
        if (!TextUtils.isEmpty(editDigits)) {
            tvDataEdit.setKeyListener(DigitsKeyListener.getInstance(editDigits));
        }

        // Same rule as the data text: the edit field gets a red hint, which is dataHind or "请输入",
        // unless a preset editName is given.
        if (TextUtils.isEmpty(editName)) {
            if (TextUtils.isEmpty(dataHind)) {
                tvDataEdit.setHint("请输入");
            } else {
                tvDataEdit.setHint(dataHind);
            }
            tvDataEdit.setHintTextColor(context.getResources().getColor(R.color.red));
        } else {
            tvDataEdit.setText(editName);
            tvDataEdit.setTextColor(editColor);
        }
        if (imgShow) {
            imgTips.setVisibility(VISIBLE);
        } else {
            imgTips.setVisibility(GONE);
        }
        imgTips.setImageResource(img);
    }

    private void initLayout() {
        setOrientation(VERTICAL);
    }

    /**
     * A null or empty value changes nothing, so the views keep their current visibility. An
     * unknown value such as "9" is stored in type but displayed like TYPE_TEXT.
     */
    public void setTypes(String types) {
        if (!TextUtils.isEmpty(types)) {
            type = types;
            switch (type) {
                case TYPE_EDIT:
                    tvDataText.setVisibility(GONE);
                    tvDataEdit.setVisibility(VISIBLE);
                    break;
                case TYPE_TEXT:
                    tvDataText.setVisibility(VISIBLE);
                    tvDataEdit.setVisibility(GONE);
                    break;
                case TYPE_EDIT_TEXT:
                    tvDataText.setVisibility(VISIBLE);
                    tvDataEdit.setVisibility(VISIBLE);
                    break;
                default:
                    tvDataText.setVisibility(VISIBLE);
                    tvDataEdit.setVisibility(GONE);
                    break;
            }
        }
    }

    public String getTagType() {
        return type;
    }

    /**
     * Unboxes the Integer returned by the overridden getTag below.
     */
    public int getTags() {
        return (int) getTag();
    }

    /**
     * Returns the integer read from attribute index 12 (0 when absent) instead of View's own tag,
     * so values passed to setTag are never returned here.
     */
    @Override
    public Object getTag() {
        return tags;
    }

    public void setTagName(String name) {
        tvTag.setText(name);
        need();
    }


    public boolean isNeed() {
        return need;
    }

    /**
     * Hiding the row also resets it: need is cleared, the data text is emptied, and the edit field
     * goes back to its preset editName (or empty) and is re-enabled. Showing the row only sets
     * need. super.setVisibility runs last in both cases.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE) {
            this.need();
        } else {
            this.notNeed();
            tvDataText.setText("");
            if (TextUtils.isEmpty(editName)) {
                tvDataEdit.setText("");
                tvDataEdit.setEnabled(true);
            } else {
                tvDataEdit.setText(editName);
                tvDataEdit.setEnabled(true);
            }
            // The icon is hidden again only when the XML said not to show it, undoing any
            // setImgTipsVisibility(true).
            if (!imgShow) {
                imgTips.setVisibility(GONE);
            }
        }
        super.setVisibility(visibility);
    }

    public void need() {
        need = true;
    }

    public void notNeed() {
        need = false;
    }

    public void setIsEidt(boolean isEdit) {
        tvDataText.setEnabled(isEdit);
        tvDataEdit.setEnabled(isEdit);
    }

    /**
     * Setting a value also restores textColor, replacing the red hint look, and clears need.
     */
    public void setDataText(String dataText) {
        tvDataText.setText(dataText);
        tvDataText.setTextColor(textColor);
        notNeed();
    }

    public void setDataTextHind(String dataText) {
        tvDataText.setHint(dataText);
    }

    public void setDataTextVisibility(boolean visibality) {
        if (visibality) {
            tvDataText.setVisibility(VISIBLE);
        } else {
            tvDataText.setVisibility(GONE);
        }
    }

    public TextView getDataTextView() {
        return tvDataText;
    }

    /**
     * Both getters return trimmed text, so a field holding only spaces reads as "".
     */
    public String getDataText() {
        return tvDataText.getText().toString().trim();
    }

    public int getDataTextVisibility() {
        return tvDataText.getVisibility();
    }

    public void setDataEdit(String dataText) {
        tvDataEdit.setText(dataText);
    }

    public void setDataEditHind(String dataText) {
        tvDataEdit.setHint(dataText);
    }

    public String getDataEdit() {
        return tvDataEdit.getText().toString().trim();
    }

    public EditText getDataEditView() {
        return tvDataEdit;
    }

    public void setTagColor(int color) {
        tvTag.setTextColor(color);
    }

    public void setDataTextColor(int color) {
        tvDataText.setTextColor(color);
    }

    public void setDataEditColor(int color) {
        tvDataEdit.setTextColor(color);
    }

    public void setImgTipsVisibility(boolean isShow) {
        if (isShow) {
            imgTips.setVisibility(VISIBLE);
        } else {
            imgTips.setVisibility(GONE);
        }
    }
}
