/*
 * Abstract table adapter that turns each cell's display text, text colour and background into a
 * view, with the values supplied by a subclass as a string array. getView reuses or inflates the
 * layout chosen by getLayoutResource and asks getCellStringValueColor for the cell's array. It
 * then hands that array to setTextValueColor, which writes index 0 into the text1 view and applies
 * the parsed colour and background. Row -1 is treated as the header row by the text helpers.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter;

/**
 * A simple Table adapter, to adapt any given data into a table with a text in each cell.
 * 数据表格适配器
 */
public abstract class SampleTableAdapter extends BaseTableAdapter {

    private final Context context;
    /**
     * Created once from the constructor's context and used for every cell inflation in getView.
     */
    private final LayoutInflater inflater;

    private SharedPreferences sharedPreferences = null;
    private View.OnClickListener onClickListener;

    public SampleTableAdapter(final Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    @Override
    public View getView(int row, int column, View convertView, ViewGroup parent) {
        final View view;
        // A recycled cell is reused as is; otherwise the layout is inflated with parent supplying
        // layout parameters but not attached, leaving the table to add it.
        if (convertView == null) {
            view = inflater.inflate(getLayoutResource(row, column), parent, false);
        } else {
            view = convertView;
        }

        // 在需要适配颜色时执行此方法
        final String[] valueColor = getCellStringValueColor(view, row, column);
        setTextValueColor(view, valueColor, row, column);

        return view;
    }


    private void setText(View view, String text, int row, int column) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(text);
        // 排除表头
        if (row > -1) {
            ((TextView) view.findViewById(android.R.id.text2)).setText(row + "," + column);
        }
    }

    private void setText(View view, String text) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(text);
        ((TextView) view.findViewById(android.R.id.text2)).setText(text);
    }

    private void setText(View view, String text1, String text2, int row, int column) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(text1);
        // 排除表头
        if (row > -1) {
            ((TextView) view.findViewById(android.R.id.text2)).setText(text2);
        }
    }

    private void setText(View view, String[] text, int row, int column) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(text[0]);
        // 排除表头
        if (row > -1) {
            ((TextView) view.findViewById(android.R.id.text2)).setText(text[1]);
        }
    }

    // text: [0] 显示值, [2] 字体颜色, [3] 背景资源
    private void setTextValueColor(View view, String[] text, int row, int column) {
        // Arrays shorter than four entries return here without touching the view, so a recycled
        // cell keeps whatever text and colours it last showed.
        if (text.length < 4) {
            return;
        }
        int[] colors = {-1, -1};
        // Entries 2 and 3 are parsed as decimal ints; a null or non-numeric entry throws and both
        // fall back to -1, giving black text and no background change.
        try {
            colors[0] = Integer.valueOf(text[2]);
            colors[1] = Integer.valueOf(text[3]);
        } catch (Exception e) {
            e.printStackTrace();
            // 默认 -1 为不需要改色
            colors[0] = -1;
            colors[1] = -1;
        }

        ((TextView) view.findViewById(android.R.id.text1)).setText(text[0]);

        // 设置字体颜色, -16777216
        if (colors[0] < -1) {
            ((TextView) view.findViewById(android.R.id.text1)).setTextColor(colors[0]);
        } else {
            ((TextView) view.findViewById(android.R.id.text1)).setTextColor(Color.BLACK);
        }

        // 设置背景资源
        if (colors[1] >= 0) {
            // A non-negative value is taken as a drawable resource id. The text colour is used
            // only when below -1, meaning an ARGB int with its top bit set, such as Color.BLACK.
            // Color.WHITE is -1 and falls to the black default, so the pair "-1","-1" gives black
            // text and an untouched background.
            view.setBackgroundResource(colors[1]);
        }
    }

    /**
     * Applies the same rules as setTextValueColor to an already parsed pair: index 0 becomes the
     * text colour when below -1, and index 1 the background resource when non-negative.
     */
    private void setTextColor(View view, int[] color) {
        // 设置字体颜色, -16777216
        if (color[0] < -1) {
            ((TextView) view.findViewById(android.R.id.text1)).setTextColor(color[0]);
        } else {
            ((TextView) view.findViewById(android.R.id.text1)).setTextColor(Color.BLACK);
        }

        // 设置背景资源
        if (color[1] >= 0) {
            view.setBackgroundResource(color[1]);
        }

    }

    public void setOnclick(View.OnClickListener onClickListener) {

        this.onClickListener = onClickListener;
    }

    //用于设置layoutID
    public abstract int getLayoutResource(int row, int column);

    //用于设置值 字体颜色 背景色
    public abstract String[] getCellStringValueColor(View convertView, int row, int column);

    public abstract String getCellString(int row, int column);

}
