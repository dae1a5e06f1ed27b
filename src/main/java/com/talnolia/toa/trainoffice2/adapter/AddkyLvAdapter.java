/*
 * Shows a list of strings one per row, each in the single text view of the text_item layout, and
 * keeps that text view as the row's tag so recycled rows skip the lookup.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;

public class AddkyLvAdapter extends MyBaseAdapter<String> {
    public AddkyLvAdapter(Context context) {
        super(context);
    }
    private TextView content_item_text ;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled row is given.
        if (convertView==null){
            convertView=inflater.inflate(R.layout.text_item,null);
            content_item_text = (TextView) convertView.findViewById(R.id.content_item_text);
            convertView.setTag(content_item_text);
        }else {
            content_item_text= (TextView)convertView.getTag();
        }
        content_item_text.setText(getItem(position));
        return convertView;
    }
}
