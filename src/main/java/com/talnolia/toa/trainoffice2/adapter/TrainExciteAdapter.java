/*
 * Shows a JSONArray of train records as rows: train, date with time, a run interval, a level text
 * and a passenger-injury text. The STATUS field shows or hides a bottom bar holding revoke and
 * edit controls. Edit passes the whole record as a JSON string to TrainExciteSubmitActivity.
 * Revoke sends the record's msgid through CommonUtil.http and, on a "0000" result, removes the
 * record from the held array and redraws.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.activity.TrainExciteSubmitActivity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainExciteAdapter extends BaseAdapter{
    private Activity context;
    /**
     * Held by reference. RevokeTrainData removes records from this same JSONArray in place.
     */
    private JSONArray array;
    public TrainExciteAdapter(Activity context, JSONArray array) {
        this.context = context;
        this.array = array;
    }
    @Override
    public int getCount() {
        return array == null?0:array.length();
    }

    @Override
    public Object getItem(int position) {
        // optJSONObject gives null for a position out of range or an element that is not an
        // object, so no exception is thrown here.
        return array.optJSONObject(position);
    }
    public JSONArray getArray() {
        return array;
    }
    public void setArray(JSONArray array) {
        this.array = array != null ? array : new JSONArray();
        notifyDataSetChanged();
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Any exception while binding is only printed, and whatever view exists is returned.
        try{
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.train_excite_item, null);
                holder.txt_excite_train = (TextView) convertView.findViewById(R.id.txt_excite_train);
                holder.txt_excite_time = (TextView) convertView.findViewById(R.id.txt_excite_time);
                holder.txt_train_location = (TextView) convertView.findViewById(R.id.txt_train_location);
                holder.txt_excite_level = (TextView) convertView.findViewById(R.id.txt_excite_level);
                holder.txt_excite_ks = (TextView) convertView.findViewById(R.id.txt_excite_ks);
                holder.txt_excite_revoke = (TextView) convertView.findViewById(R.id.txt_excite_revoke);
                holder.txt_excite_edit = (TextView) convertView.findViewById(R.id.txt_excite_edit);
                holder.ll_excite_bottom = (LinearLayout) convertView.findViewById(R.id.ll_excite_bottom);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final JSONObject object = array.optJSONObject(position);
            // When the element is null, a recycled row keeps the texts and listeners of the record
            // it showed before.
            if (object != null) {
                holder.txt_excite_train.setText(object.optString("train"));
                holder.txt_excite_time.setText(object.optString("date") + " " + object.optString("time"));
                String s_station = object.optString("s_station");
                String e_station = object.optString("e_station");
                String strCity = "运行区间："+s_station;
                // The end station is added only when it is non-empty. Example: s_station "A" and
                // e_station "B" give the label + "A    至    B", while an empty e_station gives
                // only the label + "A".
                if(!TextUtils.isEmpty(e_station)){
                    strCity = "运行区间："+s_station+"    至    "+e_station;
                }
                holder.txt_train_location.setText(strCity);

                // Only the level values "0", "1" and "2" set a text. Any other value leaves the
                // text from the record a recycled row showed before. The keshang and STATUS checks
                // below work the same way.
                if("0".equals(object.optString("level"))){
                    holder.txt_excite_level.setText("冲动情况：一般");
                } else if("1".equals(object.optString("level"))){
                    holder.txt_excite_level.setText("冲动情况：中等");
                } else if("2".equals(object.optString("level"))){
                    holder.txt_excite_level.setText("冲动情况：严重");
                }

                if("0".equals(object.optString("keshang"))){
                    holder.txt_excite_ks.setText("客伤情况：无");
                } else if("1".equals(object.optString("keshang"))){
                    holder.txt_excite_ks.setText("客伤情况：有");
                }

                if("0".equals(object.optString("STATUS"))){
                    holder.ll_excite_bottom.setVisibility(View.GONE);
                } else if("1".equals(object.optString("STATUS"))){
                    holder.ll_excite_bottom.setVisibility(View.VISIBLE);
                }

                // The listener keeps the JSONObject bound on this pass, and its msgid picks the
                // record to revoke.
                holder.txt_excite_revoke.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            // optString returns "" when msgid is missing, so the request is still
                            // sent with an empty id.
                            RevokeTrainData(object.optString("msgid"));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

                holder.txt_excite_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,TrainExciteSubmitActivity.class);
                        // The whole record is passed as a string extra, so the editor gets every
                        // field, not just the id.
                        intent.putExtra("json",object.toString());
                        context.startActivity(intent);
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Asks the server to revoke the record with this msgid. On result "0000" it drops the record
     * with this msgid.
     */
    private void RevokeTrainData(final String msgid) {
        // The request map holds a fixed flag value and the record's msgid.
        Map<String,String> reqParams = new HashMap<String,String>();
        reqParams.put("flag","flag_train_exicting_del");
        reqParams.put("msgid",msgid);
        CommonUtil.http(0, context, reqParams, "", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String strResult) {
                try {
                    // An empty response, or a result other than "0000", leaves the list unchanged
                    // and shows nothing.
                    if (!TextUtils.isEmpty(strResult)) {
                        JSONObject object = new JSONObject(strResult);
                        if ("0000".equals(object.optString("result"))) {
                            // Rows may have shifted since bind time, so the record is
                            // found by msgid. Removal shifts the later entries, so
                            // the list is redrawn to give rows their new positions.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject item = array.optJSONObject(i);
                                // msgid is never null here because it came from optString. When no
                                // record matches, nothing is removed, but the list is still
                                // redrawn and the success toast still shown.
                                if (item != null && msgid.equals(item.optString("msgid"))) {
                                    array.remove(i);
                                    break;
                                }
                            }
                            notifyDataSetChanged();
                            Toast.makeText(context,"撤回成功",Toast.LENGTH_SHORT).show();
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String strResult) {
                // The failure string is shown as-is in a toast.
                CommonUtil.showToast(context,strResult);
            }
        });

    }

    public class ViewHolder{
        TextView txt_excite_train;
        TextView txt_excite_time;
        TextView txt_train_location;
        TextView txt_excite_level;
        TextView txt_excite_ks;
        TextView txt_excite_revoke;
        TextView txt_excite_edit;
        LinearLayout ll_excite_bottom;
    }
}
