package com.talnolia.toa.trainoffice2.view;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 长按列表项弹出的操作菜单（如“删除”）：bind 后长按列表项，在该项下方弹出菜单，
 * 点击菜单项回调 onPopupListClick（列表项位置、菜单项位置）
 */
public class PopupList {

    public interface PopupListListener {
        /**
         * 长按某一列表项时是否弹出菜单
         */
        boolean showPopupList(View adapterView, View contextView, int contextPosition);

        void onPopupListClick(View contextView, int contextPosition, int position);
    }

    private final Context context;

    public PopupList(Context context) {
        this.context = context;
    }

    public void bind(final AbsListView listView, List<String> popupItemList, final PopupListListener listener) {
        final List<String> items = new ArrayList<String>(popupItemList);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int contextPosition, long id) {
                if (listener != null && !listener.showPopupList(parent, view, contextPosition)) {
                    return false;
                }
                final ListPopupWindow popup = new ListPopupWindow(context);
                popup.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
                popup.setAnchorView(view);
                popup.setModal(true);
                popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> p, View v, int position, long i) {
                        popup.dismiss();
                        if (listener != null) {
                            listener.onPopupListClick(view, contextPosition, position);
                        }
                    }
                });
                popup.show();
                return true;
            }
        });
    }
}
