/*
 * Shows a list of strings, each row with a text and a delete button, and reports taps by posting
 * Messages to a Handler. Each bind stores the row position as a tag on both views; a text tap
 * sends message 0x1023 with that position under sel_id, and a button tap sends 0x1123 with the
 * row's string under del_IDName. The adapter never changes mDtatList itself.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;

import java.util.List;

public class LoginUserAdapter extends BaseAdapter {

    private Context mContext;//上下文
    private List<String> mDtatList;
    private Handler mHandler;


    public LoginUserAdapter(Context mContext, List<String> mDtatList, Handler mHandler) {
        this.mContext = mContext;
        this.mDtatList = mDtatList;
        this.mHandler = mHandler;
    }


    @Override
    public int getCount() {
        // mDtatList must not be null; there is no null check here.
        return mDtatList.size();
    }


    @Override
    public Object getItem(int position) {
        return mDtatList.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.login_id_item, null);
            holder.textView = (TextView) convertView.findViewById(R.id.tv);
            holder.button = (Button) convertView.findViewById(R.id.del_but);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Positions are stored on each bind so the click handlers read the row the recycled view
        // now shows, not the one it was made for.
        holder.textView.setTag(position);
        holder.button.setTag(position);

        holder.textView.setText(mDtatList.get(position));
        holder.textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Message mess = new Message();
                Bundle b = new Bundle();
                // The tag holds an Integer; toString and parseInt turn it back into an int.
                int pos = Integer.parseInt(v.getTag().toString());
                b.putInt("sel_id", pos);
                mess.setData(b);
                mess.what = 0x1023;
                // The message is queued on the Handler's thread rather than handled inline.
                mHandler.sendMessage(mess);

            }
        });

        holder.button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Message mess = new Message();
                Bundle b = new Bundle();
                int pos = Integer.parseInt(v.getTag().toString());
                // The string is read at tap time, so if the list changed without a rebind,
                // whatever now sits at that index is sent.
                b.putString("del_IDName", mDtatList.get(pos));
                mess.setData(b);
                mess.what = 0x1123;
                mHandler.sendMessage(mess);

            }
        });

        return convertView;
    }

    /**
     * Caches the row's text and delete button.
     */
    public class ViewHolder {
        TextView textView;
        Button button;
    }
}
