/*
 * Shows an editable list of JSON rows, each holding a level, a set of car numbers, a car type and
 * a price. The rows are the objects in array, and every edit dialog writes straight into that
 * row's JSONObject and then calls notifyDataSetChanged, so the list redraws from the changed data.
 * The choices come from levelArray. Picking a level fills levelName, levelid and percent and
 * blanks cx_type and price. Picking a type then copies cx_type and price from that level's chexing
 * entries. When edit is false, no click handlers are set and the delete control is hidden.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PSZhengbeiAdapter extends BaseAdapter {
    private JSONArray array;
    private Activity context;
    private JSONArray levelArray;
    private JSONArray cxArray;
    /**
     * Holds each level's levelName in levelArray order, so the index picked in the level dialog is
     * also the index of the matching object in levelArray. It stays null when levelArray is null
     * or empty, and then tapping the level field does nothing.
     */
    private String[] levelArr;
    /**
     * The fixed car numbers offered in the multi-choice dialog. The chosen ones are stored in the
     * row's chexiang in this order, joined by commas.
     */
    private String[] chexiangArray = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "加1", "加2", "加3", "加4"};
    /**
     * Shared by all rows: cxArray and cxTypeList hold the car types of one level, reloaded from
     * the row's own level before the type dialog opens. The type dialog indexes cxArray by
     * position in this list, so both must always be filled from the same level.
     */
    private List<String> cxTypeList = new ArrayList<>();

    /**
     * Finds the first level whose levelid equals the given id and fills cxArray and cxTypeList
     * from its chexing array. If no level matches, or the match has no chexing, cxArray is null
     * and the list is empty, so the type dialog shows a toast instead. A null entry in chexing
     * still adds "", which keeps list positions aligned with cxArray.
     */
    private void loadCxTypes(String levelid) {
        // Both are cleared before the search, so a failed lookup never leaves another level's
        // types behind.
        cxArray = null;
        cxTypeList.clear();
        for (int i = 0; levelArray != null && i < levelArray.length(); i++) {
            JSONObject level = levelArray.optJSONObject(i);
            if (level != null && levelid.equals(level.optString("levelid"))) {
                cxArray = level.optJSONArray("chexing");
                break;
            }
        }
        if (cxArray != null) {
            for (int i = 0; i < cxArray.length(); i++) {
                JSONObject cxType = cxArray.optJSONObject(i);
                cxTypeList.add(cxType == null ? "" : cxType.optString("cx_type"));
            }
        }
    }

    public JSONArray getArray() {
        return array;
    }

    public void setArray(JSONArray array) {
        this.array = array;
    }

    private boolean edit;

    public PSZhengbeiAdapter(JSONArray array, Activity context, JSONArray levelArray, boolean edit) {
        this.array = array;
        this.context = context;
        this.levelArray = levelArray;
        this.edit = edit;
        // Names are copied only when at least one level exists. A null or empty levelArray leaves
        // levelArr null.
        if (levelArray != null && levelArray.length() > 0) {
            levelArr = new String[levelArray.length()];
            for (int i = 0; i < levelArray.length(); i++) {
                JSONObject json = levelArray.optJSONObject(i);
                levelArr[i] = json.optString("levelName");
            }
        }
    }

    /**
     * Replaces the rows and the level list together, rebuilds the level names the same way the
     * constructor does, and redraws.
     */
    public void setLevleArray(JSONArray array, JSONArray levelArray) {
        this.array = array;
        this.levelArray = levelArray;
        if (levelArray != null && levelArray.length() > 0) {
            levelArr = new String[levelArray.length()];
            for (int i = 0; i < levelArray.length(); i++) {
                JSONObject json = levelArray.optJSONObject(i);
                levelArr[i] = json.optString("levelName");
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null row array shows as an empty list instead of throwing.
        return array == null ? 0 : array.length();
    }

    @Override
    public Object getItem(int i) {
        return array;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        try {
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.ps_zb_item, null);
                holder.txt_zj_content = view.findViewById(R.id.txt_zj_content);
                holder.txt_cx_content = view.findViewById(R.id.txt_cx_content);
                holder.txt_zb_delete = view.findViewById(R.id.txt_zb_delete);
                holder.txt_cx_type_content = view.findViewById(R.id.txt_cx_type_content);
                holder.txt_zb_price = view.findViewById(R.id.txt_zb_price);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // This row object is captured by every listener below, so each dialog edits the row
            // bound at this moment.
            final JSONObject json = array.optJSONObject(position);
            holder.txt_zj_content.setText(json.optString("levelName"));
            holder.txt_cx_content.setText(json.optString("chexiang"));
            holder.txt_cx_type_content.setText(json.optString("cx_type"));
            holder.txt_zb_price.setText(json.optString("price"));
            if (edit) {
                holder.txt_zj_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (levelArr != null) {
                            new AlertDialog.Builder(context).setTitle("请选择整备类型").setItems(levelArr, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // which indexes levelArr, and levelArr was built in
                                        // levelArray order, so this is the level whose name was
                                        // tapped.
                                        JSONObject levelJson = levelArray.optJSONObject(which);
                                        json.put("levelName", levelJson.optString("levelName"));
                                        json.put("levelid", levelJson.optString("levelid"));
                                        json.put("percent", levelJson.optString("percent"));
                                        // Price and type came from the previous level's types, so
                                        // they are blanked until a type of the new level is
                                        // picked.
                                        json.put("price", "");
                                        json.put("cx_type", "");
                                        cxArray = levelJson.optJSONArray("chexing");
                                        cxTypeList.clear();
                                        if (cxArray != null && cxArray.length() > 0) {
                                            for (int i = 0; i < cxArray.length(); i++) {
                                                JSONObject cxType = cxArray.optJSONObject(i);
                                                cxTypeList.add(cxType.optString("cx_type"));
                                            }
                                        }
                                        notifyDataSetChanged();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).show();
                        }

                    }
                });
                // A new array is made on every bind, so the dialog opens with nothing ticked each
                // time the row is redrawn. It does not read the row's current chexiang.
                final boolean[] checked = new boolean[chexiangArray.length];
                holder.txt_cx_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new AlertDialog.Builder(context).setTitle("请选择车厢").setMultiChoiceItems(chexiangArray, checked,
                                new DialogInterface.OnMultiChoiceClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which,
                                                        boolean isChecked) {
                                        // A tick is only recorded here. The row itself changes
                                        // only when the positive button is pressed.
                                        checked[which] = isChecked;
                                    }
                                })
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog, int id) {
                                                try {
                                                    StringBuffer sb = new StringBuffer();
                                                    // Example: ticking 3, 12 and 加1 builds "3,12,加1,",
                                                    // and the substring below drops the last comma to
                                                    // give "3,12,加1".
                                                    for (int j = 0; j < chexiangArray.length; j++) {
                                                        if (checked[j]) {
                                                            sb.append(chexiangArray[j])
                                                                    .append(",");
                                                        }
                                                    }
                                                    String chexiangArrStr = sb.toString();
                                                    // When nothing is ticked, chexiang keeps its old
                                                    // value instead of being cleared.
                                                    if (!TextUtils.isEmpty(chexiangArrStr)) {
                                                        String finalChexiangArrStr = chexiangArrStr.substring(0, chexiangArrStr.length() - 1);
                                                        json.put("chexiang", finalChexiangArrStr);
                                                        notifyDataSetChanged();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).show();
                    }
                });

                holder.txt_cx_type_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Empty unless this row's level has at least one entry under "chexing".
                        loadCxTypes(json.optString("levelid"));
                        if (cxTypeList.size() > 0) {
                            DialogUtils.showListDialog(context, cxTypeList, new DialogUtils.OnListDialogClick() {
                                @Override
                                public void itemClick(int position, String name) {
                                    try {
                                        // Here position is the index of the dialog item, not the
                                        // row. It lines up with cxArray because loadCxTypes built
                                        // cxTypeList from that same array, in order, just before
                                        // the dialog opened.
                                        json.put("price", cxArray.optJSONObject(position).optString("price"));
                                        json.put("cx_type", cxArray.optJSONObject(position).optString("cx_type"));
                                        notifyDataSetChanged();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(context, "请先选择整备类型", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                holder.txt_zb_delete.setVisibility(View.VISIBLE);
                holder.txt_zb_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {

                            // JSONArray.remove exists only from API 19, so on older devices this
                            // click removes nothing.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                // position is the row index captured at bind time.
                                // notifyDataSetChanged rebinds every visible view, so the rows
                                // after it get their new indexes in their listeners.
                                array.remove(position);
                                notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                holder.txt_zb_delete.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public class ViewHolder {
        TextView txt_zj_content;
        TextView txt_cx_content;
        TextView txt_cx_type_content;
        TextView txt_zb_price;
        TextView txt_zb_delete;
    }
}
