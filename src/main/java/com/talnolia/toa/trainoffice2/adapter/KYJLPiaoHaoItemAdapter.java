/*
 * Shows a numbered list of strings, each with a delete button. Confirming a delete removes the
 * entry, stores the remaining entries in SharePrefBaseData as one "@"-joined string, and refreshes
 * the list. context and sharePrefBaseData are assigned here but declared in AdapterBase. The list
 * passed in is kept by reference and shrinks on each delete, so getData and the caller see the
 * same list.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import java.util.List;

public class KYJLPiaoHaoItemAdapter extends AdapterBase implements ListAdapter {

    /**
     * This holder field is overwritten on every getView call. The delete listener captures
     * position, not the holder, so later binds don't change earlier rows' behaviour.
     */
    ViewHolder viewHolder;

    SubmitReceiver submitReciver = null;

    private LayoutInflater inflater;
    private List<String> infoList;

    String tag = "KYJLPiaoHaoItemAdapter";

    DBFunction dbf = null;

    String data = "";

    String sfTime = "";
    String cid = "";
    String date_Str = "";

    public KYJLPiaoHaoItemAdapter(Activity context, List<String> infoList) {
        this.infoList = infoList;
        this.context = context;
        inflater = LayoutInflater.from(context);
        dbf = new DBFunction(context);
        sharePrefBaseData = new SharePrefBaseData(context);

    }

    @Override
    public int getCount() {
        // Precondition: infoList is non-null, since its size is read without a check.
        return infoList.size();
    }

    @Override
    public Object getItem(int position) {
        return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.e(tag, "position:" + position);
        // A recycled view without a tag is inflated again, so the cast in the else branch always
        // meets a ViewHolder.
        if ((convertView == null) || (convertView.getTag() == null)) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.kyjl_ph_item, null);
            viewHolder.num = convertView.findViewById(R.id.kyjl_ph_itemnum);
            viewHolder.value = convertView.findViewById(R.id.kyjl_ph_itemvalue);
            viewHolder.del = convertView.findViewById(R.id.kyjl_ph_itembtn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        try {
            if ((infoList != null) && (infoList.size() > 0)) {
                Log.e(tag, "infoList.get(position):" + infoList.get(position));
                // Numbers are 1-based, so position 0 shows "1".
                viewHolder.num.setText((position + 1) + "");
                viewHolder.value.setText(infoList.get(position));
                viewHolder.del.setText("删除");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener is set on every bind, so its captured position matches the row's current
        // entry.
        viewHolder.del.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    new AlertDialog.Builder(context).setTitle("是否确定删除当前信息")
                            .setIcon(android.R.drawable.ic_menu_info_details).setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // position is the index captured when this row was last
                                        // bound. notifyDataSetChanged below rebinds the rows, so
                                        // the remaining buttons pick up the shifted indices.
                                        infoList.remove(position);
                                        if (infoList != null) {
                                            // join the remaining numbers with "@"
                                            String ph = "";
                                            // For example, removing "B" from ["A","B","C"] makes
                                            // the loop build "A" and then "A@C", which is stored.
                                            // Removing the only entry stores the empty string.
                                            for (int i = 0; i < infoList.size(); i++) {
                                                if ((ph == null) || (ph.length() <= 0)) {
                                                    ph = infoList.get(i);
                                                } else {
                                                    ph = ph + "@" + infoList.get(i);
                                                }
                                            }
                                            // The stored value replaces the previous one and
                                            // mirrors the list after removal.
                                            sharePrefBaseData.setKYJLPiaoHao(ph);
                                        }
                                        notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).setNegativeButton("取消", null).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        return convertView;
    }

    /**
     * Returns the live list, including any deletions made through the dialog.
     */
    public List<String> getData() {
        return infoList;
    }

    class ViewHolder {
        TextView value;
        TextView num;
        TextView del;
    }

}
