package com.kongzue.dialog.v3;

import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Kongzue DialogV3's BottomMenu (com.kongzue.dialog.v3), which no registry serves.
 * Written from the app's callers: a menu at the bottom of the screen with an optional title, the
 * items (a list of texts, or the caller's own adapter) and a cancel button. Choosing an item
 * closes the menu and calls the listener with the item's text and position.
 */
public class BottomMenu extends BaseDialog {

    private static final String CANCEL_BUTTON = "取消";

    private final String title;
    private final ListAdapter adapter;
    private final OnMenuItemClickListener onMenuItemClickListener;

    private BottomMenu(AppCompatActivity context, String title, ListAdapter adapter,
                       OnMenuItemClickListener onMenuItemClickListener) {
        super(context);
        this.title = title;
        this.adapter = adapter;
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public static BottomMenu show(AppCompatActivity context, List<String> menuTextList,
                                  OnMenuItemClickListener onMenuItemClickListener) {
        return show(context, null, menuTextList, onMenuItemClickListener);
    }

    public static BottomMenu show(AppCompatActivity context, String[] menuTexts,
                                  OnMenuItemClickListener onMenuItemClickListener) {
        return show(context, null, Arrays.asList(menuTexts), onMenuItemClickListener);
    }

    public static BottomMenu show(AppCompatActivity context, String title, List<String> menuTextList,
                                  OnMenuItemClickListener onMenuItemClickListener) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_list_item_1, menuTextList);
        return showMenu(context, title, adapter, onMenuItemClickListener);
    }

    public static BottomMenu show(AppCompatActivity context, String title, BaseAdapter adapter,
                                  OnMenuItemClickListener onMenuItemClickListener) {
        return showMenu(context, title, adapter, onMenuItemClickListener);
    }

    private static BottomMenu showMenu(AppCompatActivity context, String title, ListAdapter adapter,
                                       OnMenuItemClickListener onMenuItemClickListener) {
        BottomMenu bottomMenu = new BottomMenu(context, title, adapter, onMenuItemClickListener);
        bottomMenu.showDialog();
        return bottomMenu;
    }

    @Override
    protected void layoutWindow(Window window) {
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected View createView() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        if (!TextUtils.isEmpty(title)) {
            TextView txtTitle = new TextView(context);
            txtTitle.setText(title);
            txtTitle.setTextSize(16);
            txtTitle.setTypeface(Typeface.DEFAULT_BOLD);
            txtTitle.setGravity(Gravity.CENTER);
            txtTitle.setPadding(0, dip2px(12), 0, dip2px(12));
            root.addView(txtTitle, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                doDismiss();
                if (onMenuItemClickListener != null) {
                    onMenuItemClickListener.onClick(itemText(view, position), position);
                }
            }
        });
        // At most about 60% of the screen height; longer menus scroll.
        int maxHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6f);
        int itemsHeight = adapter.getCount() * dip2px(48);
        root.addView(listView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                itemsHeight > maxHeight ? maxHeight : LinearLayout.LayoutParams.WRAP_CONTENT));

        Button btnCancel = new Button(context);
        btnCancel.setText(CANCEL_BUTTON);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDismiss();
            }
        });
        root.addView(btnCancel, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /** The text the row shows; for a row without text, the adapter's item as text. */
    private String itemText(View view, int position) {
        TextView textView = findTextView(view);
        if (textView != null) {
            return textView.getText().toString();
        }
        return String.valueOf(adapter.getItem(position));
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
