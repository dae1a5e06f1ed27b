/*
 * Backs a list of train numbers, each with an on/off switch and two check boxes, and keeps an
 * ordered list of the switched-on entries that can be read back as a slash-separated string.
 * `pase` turns the incoming string into `list_open`. `getView` matches each shown entry by name
 * against `list_open` to draw its switch, order number and check boxes. The touch and click
 * listeners then change `list_open` in place. Every entry's id must equal its index in
 * `list_open`, because the check box listeners write back by id and removal renumbers the entries
 * that follow.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.BaseActivity;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.CheciNameEntity;
import com.talnolia.toa.trainoffice2.view.SwitchView;

import java.util.ArrayList;
import java.util.List;

public class JiaoLuPlanCheciSwitchAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Entries shown as rows; `getCount` and `getView` index into this list by position.
     */
    private List<CheciNameEntity> list = new ArrayList<CheciNameEntity>();
    private List<CheciNameEntity> data = new ArrayList<CheciNameEntity>();
    /**
     * Switched-on entries in the order they were chosen; each entry's id is its index here.
     */
    private List<CheciNameEntity> list_open = new ArrayList<CheciNameEntity>();
    private String string = "休";
    private boolean isEditable = false;

    // 赋值数据
    public JiaoLuPlanCheciSwitchAdapter(Context context, List<CheciNameEntity> list, List<CheciNameEntity> data, String string) {
        // `pase` fills `list_open` before the first message is sent, so the message reflects the
        // parsed selection.
        mContext = context;
        this.list = list;
        this.data = data;
        pase(string);
        inflater = LayoutInflater.from(mContext);
        // Sends 4128 when the parsed string gave at least one entry, otherwise 4130; the same two
        // codes are sent when the switches change.
        if (list_open.size() > 0) {
            BaseActivity.mHandler.sendEmptyMessage(4128);
        } else {
            BaseActivity.mHandler.sendEmptyMessage(4130);
        }
    }

    /**
     * Joins the open entries in order, prefixing 出 and suffixing 退 where flagged; for example
     * {chu, "K101"} and {tui, "T22"} give "出K101/T22退". An empty selection, or any exception,
     * gives "休".
     */
    public String getString() {
        String string = "休";
        try {
            if (list_open != null && list_open.size() > 0) {
                string = "";
                for (int i = 0; i < list_open.size(); i++) {
                    if (i > 0) {
                        string += "/";
                    }
                    CheciNameEntity checiNameEntity = list_open.get(i);
                    String name = "";
                    if (checiNameEntity.isChu()) {
                        name += "出";
                    }
                    name += checiNameEntity.getName();
                    if (checiNameEntity.isTui()) {
                        name += "退";
                    }
                    string += name;
                }
            }
            return string;
        } catch (Exception e) {
            e.printStackTrace();
            return "休";
        }
    }

    /**
     * 点击全选按钮
     */
    public void isAll(boolean isOpen) {
        // Selecting all keeps the current order of `list_open` and appends only the shown entries
        // it lacks; deselecting empties it.
        try {
            // A copy is taken so that each name already in `list_open` can be matched only once: a
            // matched entry is removed from the copy.
            List<CheciNameEntity> listTemp = new ArrayList<CheciNameEntity>();
            if (isOpen) {
                for (int i = 0; i < list_open.size(); i++) {
                    CheciNameEntity weiNameEntity = list_open.get(i);
                    listTemp.add(weiNameEntity);
                }

                for (CheciNameEntity checiNameEntity : list) {
                    boolean isAdd = false;
                    for (CheciNameEntity checiNameEntity2 : listTemp) {
                        if (checiNameEntity.getName().equals(checiNameEntity2.getName())) {
                            listTemp.remove(checiNameEntity2);
                            isAdd = true;
                            break;
                        }
                    }
                    // 未选中的车次追加到末尾
                    if (!isAdd) {
                        checiNameEntity.setOpen(true);
                        // The new id is the current size, which is exactly the index the entry
                        // gets when it is appended, so ids stay equal to positions.
                        checiNameEntity.setId(list_open.size());
                        list_open.add(checiNameEntity);
                    }
                }
            } else {
                list_open.clear();
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取数据
     */
    public List<CheciNameEntity> getData() {
        // Returns the live list rather than a copy, so callers see, and can affect, later switch
        // changes.
        return list_open;
    }

    public void setShowList(List<CheciNameEntity> list2) {
        try {
            // Null empties the current row list instead of replacing it, so `getCount` drops to 0.
            if (list2 != null) {
                list = list2;
            } else {
                list.clear();
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null arguments keep the previous lists, but the selection string is always re-parsed, and
     * that rebuilds `list_open` from scratch.
     */
    public void setList(List<CheciNameEntity> list, List<CheciNameEntity> data, String str) {
        try {
            // 数据
            if (list != null) {
                this.list = list;
            }
            // 原始数据
            if (data != null) {
                this.data = data;
            }
            pase(str);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 解析车次字符串
    public void pase(String str) {
        // Parses strings in the form produced by `getString`; for example "出K101/T22退" becomes two
        // open entries with ids 0 and 1, the first flagged chu and the second flagged tui.
        try {
            // Null or empty input is treated as "休", so `list_open` ends up empty.
            if (str != null && str.length() > 0)
                string = str;
            else
                str = "休";

            list_open.clear();
            // A string that contains 休 anywhere yields no entries.
            if (!str.contains("休")) {
                String array[] = str.split("/");
                for (int i = 0; i < array.length; i++) {
                    str = array[i];
                    CheciNameEntity checiNameEntity = new CheciNameEntity();
                    checiNameEntity.setOpen(true);
                    checiNameEntity.setId(i);
                    if (str.contains("出")) {
                        checiNameEntity.setChu(true);
                        // Drops the first character, so 出 is handled as a leading marker.
                        str = str.substring(1);
                    }
                    if (str.contains("退")) {
                        checiNameEntity.setTui(true);
                        // Drops the last character, so 退 is handled as a trailing marker.
                        str = str.substring(0, str.length() - 1);
                    }
                    checiNameEntity.setName(str);
                    list_open.add(checiNameEntity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = inflater.inflate(R.layout.jiaoluplan_checi_switch_item, null);
                holder.name_tv = (TextView) convertView.findViewById(R.id.right_name);
                holder.id_tv = (TextView) convertView.findViewById(R.id.orderid_tv);
                holder.chu = (CheckBox) convertView.findViewById(R.id.chu);
                holder.tui = (CheckBox) convertView.findViewById(R.id.tui);
                holder.switch_view = (SwitchView) convertView.findViewById(R.id.switch_view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The entity's open state, flags and id are recomputed on each bind from `list_open`,
            // so `list_open` is what defines the selection.
            CheciNameEntity checiNameEntity = list.get(position);// 当前需要显示的数据
            holder.name_tv.setText(checiNameEntity.getName());

            // The switch is reset first because recycled rows still hold the previous row's state.
            holder.switch_view.setOpenState(false);
            holder.switch_view.setTag(position);

            holder.chu.setTag(position);
            holder.tui.setTag(position);

            // Rows are matched to the selection by name only, and the first match wins.
            checiNameEntity.setOpen(false);
            // 遍历当前选中的数据
            if (list_open.size() > 0) {
                for (CheciNameEntity entity : list_open) {
                    if (checiNameEntity.getName().equals(entity.getName())) {
                        checiNameEntity.setOpen(true);
                        checiNameEntity.setTui(entity.isTui());
                        checiNameEntity.setChu(entity.isChu());
                        holder.switch_view.setOpenState(true);
                        checiNameEntity.setId(entity.getId());
                        break;
                    }
                }
            }

            if (checiNameEntity.getIsOpen()) {
                // Shows the one-based order as at least two digits: id 0 gives "01", id 9 gives
                // "10", id 14 gives "15".
                int i = checiNameEntity.getId() + 1;
                String str = "";
                if (i > 9)
                    str += i;
                else
                    str += "0" + i;

                holder.id_tv.setText(str);

                holder.chu.setChecked(checiNameEntity.isChu());
                holder.tui.setChecked(checiNameEntity.isTui());
                holder.chu.setVisibility(View.VISIBLE);
                holder.tui.setVisibility(View.VISIBLE);
            } else {
                holder.chu.setVisibility(View.GONE);
                holder.tui.setVisibility(View.GONE);
                // A closed row clears both flags, so reopening it starts with both boxes
                // unchecked.
                checiNameEntity.setChu(false);
                checiNameEntity.setTui(false);
                holder.id_tv.setText("");
            }

            holder.chu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row position comes from the tag set during bind, so a recycled view acts
                    // on the row it currently shows.
                    int position = Integer.parseInt(v.getTag().toString());
                    CheciNameEntity checiNameEntity = list.get(position);
                    checiNameEntity.setChu(!checiNameEntity.isChu());
                    // Writes back to the index equal to the entity's id, which relies on ids
                    // matching positions in `list_open`.
                    list_open.set(checiNameEntity.getId(), checiNameEntity);
                }
            });

            holder.tui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = Integer.parseInt(v.getTag().toString());
                    CheciNameEntity checiNameEntity = list.get(position);
                    checiNameEntity.setTui(!checiNameEntity.isTui());
                    list_open.set(checiNameEntity.getId(), checiNameEntity);
                }
            });

            holder.switch_view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent arg1) {
                    int position = Integer.parseInt(v.getTag().toString());
                    CheciNameEntity checiNameEntity = list.get(position);
                    switch (arg1.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Only ACTION_DOWN toggles the state; other actions fall through with
                            // no change.
                            checiNameEntity.setOpen(!(list.get(position).getIsOpen()));
                            if (!checiNameEntity.getIsOpen()) {// 关闭状态
                                // While closing, the entry's id is used as its index for removal,
                                // and the entries after it are renumbered so ids stay contiguous;
                                // for example, removing id 1 from ids 0,1,2 turns the old id 2
                                // into id 1.
                                int existOrderNo = 0;
                                for (int i = 0; i < list_open.size(); i++) {
                                    CheciNameEntity weiNameEntity = list_open.get(i);
                                    if (weiNameEntity.getName().equals(checiNameEntity.getName())) {
                                        existOrderNo = weiNameEntity.getId();
                                        break;
                                    }
                                }
                                list_open.remove(existOrderNo);
                                if (list_open == null || list_open.size() <= 0) {
                                    BaseActivity.mHandler.sendEmptyMessage(4130);
                                } else {
                                    // 重新编排后续序号
                                    for (int i = existOrderNo; i < list_open.size(); i++) {
                                        CheciNameEntity weiNameEntity2 = list_open.get(i);
                                        weiNameEntity2.setId(i);
                                        list_open.set(i, weiNameEntity2);
                                    }
                                    // 4129 is sent when entries remain after a removal, and 4130
                                    // when the last one was removed.
                                    BaseActivity.mHandler.sendEmptyMessage(4129);
                                }
                            } else {//开启状态
                                // Opening appends at the end, so the new entry's order number is
                                // one past the current last.
                                checiNameEntity.setId(list_open.size());
                                list_open.add(checiNameEntity);
                                BaseActivity.mHandler.sendEmptyMessage(4128);
                            }
                            // Rebinds every row, which refreshes the order numbers shown after the
                            // renumbering.
                            setShowList(list);
                            BaseActivity.mHandler.sendEmptyMessage(4389);
                            break;
                        default:
                            break;
                    }
                    // Returning false leaves the event to the SwitchView's own touch handling.
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView name_tv;
        TextView id_tv;
        SwitchView switch_view;
        CheckBox chu;
        CheckBox tui;
    }
}
