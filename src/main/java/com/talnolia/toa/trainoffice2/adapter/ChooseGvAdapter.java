/*
 * Shows strings in a grid of item_persondialog_gv cells and keeps a chosen flag for each item in
 * chooseList. The flag is shown by enabling or disabling the cell's text. Each add, addAll,
 * addFirstItem, clear and onlyClear override also updates chooseList, so it stays aligned by index
 * with the items held by MyBaseAdapter. isChoose is the flag given to newly added items, and
 * setAllChoose updates it.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;

import java.util.LinkedList;
import java.util.List;

public class ChooseGvAdapter extends MyBaseAdapter<String> {

    /**
     * The flag for items added later. setAllChoose changes it together with all existing flags.
     */
    private boolean isChoose;
    /**
     * Holds one flag per item at the same index. The instance is never replaced, so a reference
     * from getChooseList stays current.
     */
    private LinkedList<Boolean> chooseList = new LinkedList<>();


    public ChooseGvAdapter(Context context) {
        super(context);
    }

    /**
     * Sets every existing flag and the default for future items, then refreshes.
     */
    public void setAllChoose(boolean isChoose) {
        this.isChoose = isChoose;
        if (chooseList != null) {
            for (int i = 0; i < chooseList.size(); i++) {
                chooseList.set(i, isChoose);
            }
            this.notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list, so changes made through it show in getView on the next refresh.
     */
    public LinkedList<Boolean> getChooseList() {
        return chooseList;
    }

    /**
     * Copies the given flags into the existing list instead of keeping the argument. getView reads
     * a flag at each position, so the count should match the item count.
     */
    public void setChooseList(LinkedList<Boolean> chooseList) {
        this.chooseList.clear();
        this.chooseList.addAll(chooseList);
        this.notifyDataSetChanged();
    }

    /**
     * position must be below chooseList's size, or LinkedList.set throws
     * IndexOutOfBoundsException.
     */
    public void setItemChoose(int position, boolean isChoose) {
        this.chooseList.set(position, isChoose);
        this.notifyDataSetChanged();
    }

    public boolean getItemChoose(int position) {
        return this.chooseList.get(position);
    }

    class ViewHolder {
        private TextView item_pd_tv;

        public ViewHolder(View view) {
            item_pd_tv = (TextView) view.findViewById(R.id.item_pd_tv);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder vh = null;
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_persondialog_gv, null);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            view = convertView;
            vh = (ViewHolder) view.getTag();
        }
        String imgBean = getItem(position);
        if(imgBean!=null){
            vh.item_pd_tv.setText(imgBean);
        }
        // An empty flag list leaves the cell's enabled state as it was.
        if (chooseList != null && chooseList.size() != 0) {
            boolean isChoosed = chooseList.get(position);
            vh.item_pd_tv.setEnabled(isChoosed);
        }
        return view;
    }

    @Override
    public void addAll(List<String> list) {
        super.addAll(list);
        // Adds one default flag for each new string to keep indexes aligned: 3 strings appended
        // after 2 items get flags at 2, 3 and 4.
        for (String s : list) {
            chooseList.add(isChoose);
        }
    }

    @Override
    public void clear() {
        super.clear();
        // Both clearing paths also empty the flags, so a later add starts again at index 0.
        chooseList.clear();
    }

    @Override
    public void onlyClear() {
        super.onlyClear();
        chooseList.clear();
    }

    @Override
    public void add(String s) {
        super.add(s);
        chooseList.add(isChoose);
    }

    @Override
    public void addFirstItem(String s) {
        super.addFirstItem(s);
        // Puts the new flag at index 0, shifting the others, to mirror the item added by
        // addFirstItem.
        chooseList.addFirst(isChoose);
    }
}
