/*
 * Shows each party-branch evaluation row in a list and lets the user grade rows that have not been
 * evaluated yet, through an edit dialog whose answers are posted to the server. setModelData turns
 * three model lists into parallel name, id and score lists, and the dialog's pickers read from
 * these. When a picker finds its list empty, get_dangzhibu_model_list fetches the models, refills
 * the lists through setModelData and opens the picker itself. The chosen workId, gradeId, score
 * and performanceId are kept in adapter fields shared by every dialog, and submitDangZhiBuInfo
 * reads score straight from its field. After a successful post the row's entity is updated, so the
 * next bind shows the row as evaluated.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.DangZhiBuModelEntity;
import com.talnolia.toa.trainoffice2.entity.DangzhibuEntity_1;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.DensityUtil;
import com.talnolia.toa.trainoffice2.utils.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * context, inflater, getItem and remove are not declared here, so they come from MyBaseAdapter_1.
 * context must be an Activity, because the pickers and HTTP calls cast it to one.
 */
public class DangzhibuLvAdapter_1 extends MyBaseAdapter_1<DangzhibuEntity_1> {
    /**
     * Performance option names, copied from list3 each time the performance picker opens.
     * chexiangArray_id holds their ids at the same indexes, and the picker's confirm handler reads
     * both arrays.
     */
    String[] chexiangArray;
    /**
     * When true, every row shows its delete icon. setDelete redraws the list so the change appears
     * at once.
     */
    private boolean isDelete = false;
    /**
     * Builder for the edit dialog. It is replaced on each click of an edit label, so it refers
     * only to the most recent dialog.
     */
    AlertDialog.Builder dialog = null;
    /**
     * Model lists as given to setModelData: the first holds work items, the second holds grades
     * with scores, the third holds performance options. get_dangzhibu_model_list creates any that
     * are null and refills them in place.
     */
    List<DangZhiBuModelEntity> listModel_1 = null;
    List<DangZhiBuModelEntity> listModel_2 = null;
    List<DangZhiBuModelEntity> listModel_3 = null;
    /**
     * Display names built by setModelData. list1, list2 and list3 line up index by index with
     * list1_ID, list2_ID plus list_score, and list3_ID, so one picker position can be used in both
     * lists.
     */
    List<String> list1 = new ArrayList<>();
    List<String> list2 = new ArrayList<>();
    List<String> list3 = new ArrayList<>();
    List<String> list4 = new ArrayList<>();

    List<String> list1_ID = new ArrayList<>();
    List<String> list2_ID = new ArrayList<>();
    List<String> list3_ID = new ArrayList<>();
    List<String> list_score = new ArrayList<>();

    /**
     * Selections of the open edit dialog. The pickers and defaults write them and the confirm
     * button sends them. Because all rows share them, a value left by an earlier dialog stays when
     * the matching list is too short to supply a default.
     */
    String workId = "";
    String gradeId = "";
    String performanceId = "";
    String score = "";
    /**
     * Train start date, compared with today in yyyy-MM-dd form, to decide whether a row may still
     * be evaluated.
     */
    String startTrainTime="";
    String[] chexiangArray_id=null;
    int index = 0;
    /**
     * Supplies the current train number and its start date, which are sent with each submission.
     */
    public SharePrefBaseData sharePrefBaseData;
    DBFunction dbFunction;
    /**
     * Creates its own preference and database helpers from the given context. startTrainTime can
     * be replaced later through setStartTrainTime.
     */
    public DangzhibuLvAdapter_1(Context context,String startTrainTime) {
        super(context);
        sharePrefBaseData=new SharePrefBaseData(context);
        this.startTrainTime=startTrainTime;
        dbFunction=new DBFunction(context);
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }

    public boolean isDelete() {
        return isDelete;
    }

    /**
     * Only later edit clicks see the new date; rows are not redrawn.
     */
    public void setStartTrainTime(String startTrainTime) {
        this.startTrainTime = startTrainTime;
    }

    /**
     * All three arguments must be non-null, because each is sized directly. The name, id and score
     * lists are cleared before refilling, so repeated calls, such as the one after a fetch, do not
     * append duplicates. Example: two grade models give a list2 of two names and a list2_ID and
     * list_score of two entries each, at matching indexes.
     */
    public void setModelData(List<DangZhiBuModelEntity> listModel_1, List<DangZhiBuModelEntity> listModel_2, List<DangZhiBuModelEntity> listModel_3) {
        this.listModel_1 = listModel_1;
        this.listModel_2 = listModel_2;
        this.listModel_3 = listModel_3;
        list1.clear();
        list2.clear();
        list3.clear();
        list1_ID.clear();
        list2_ID.clear();
        list3_ID.clear();
        list_score.clear();
        for (int n = 0; n < listModel_1.size(); n++) {
            list1.add(listModel_1.get(n).getWorkName());
            list1_ID.add(listModel_1.get(n).getWorkId());
        }
        for (int m = 0; m < listModel_2.size(); m++) {
            list2.add(listModel_2.get(m).getGradeName());
            list2_ID.add(listModel_2.get(m).getGradeId());
            list_score.add(listModel_2.get(m).getScore());
        }
        for (int k = 0; k < listModel_3.size(); k++) {
            list3.add(listModel_3.get(k).getPerformanceName());
            list3_ID.add(listModel_3.get(k).getGetPerformanceId());
        }
        // Rebuilt on every call so it always holds exactly the four passenger ratings: good,
        // fairly good, average, poor.
        list4.clear();
        list4.add("好");
        list4.add("较好");
        list4.add("一般");
        list4.add("差");

    }

    /**
     * Reuses convertView through the ViewHolder stored in its tag. A recycled view keeps the
     * listeners, visibility and enabled states of the row it last showed, so all of them are set
     * again on every bind.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder =null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_dangzhibu_lv_1, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder= (ViewHolder) convertView.getTag();
        }
        final DangzhibuEntity_1 item = getItem(position);
        String d_zhiwei = item.getD_zhiwei();
        holder.item_dzb_tv_dangDuty.setText(d_zhiwei);
        holder.item_dzb_tv_name.setText(item.getName());
        holder.item_dzb_tv_position.setText(item.getPosition());
        holder.item_dzb_tv_level.setText(item.getGradeName());
        if (isDelete) {
            holder.item_iv_delete.setVisibility(View.VISIBLE);
        } else {
            holder.item_iv_delete.setVisibility(View.GONE);
        }
        // remove gets the position captured at this bind, which is why the listener is replaced
        // each time the view is reused.
        holder.item_iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remove(position);
            }
        });
        // A party branch secretary row has its duty label disabled. Every other row enables it
        // again, because the recycled view may have come from a secretary row.
        if ("党支部书记".equals(d_zhiwei)) {
            holder.item_dzb_tv_dangDuty.setEnabled(false);
        } else {
            holder.item_dzb_tv_dangDuty.setEnabled(true);
        }

        // An empty grade name marks the row as not evaluated: the edit label then reads 待评价 in red
        // and accepts clicks. Otherwise it reads 已评价 in grey and is disabled. The success path of
        // submitDangZhiBuInfo sets the grade name, so the row flips state on its next bind.
        if (TextUtils.isEmpty(item.getGradeName())) {
            holder.item_dzb_tv_bianji.setTextColor(Color.RED);
            holder.item_dzb_tv_bianji.setClickable(true);
            holder.item_dzb_tv_bianji.setEnabled(true);
            holder.item_dzb_tv_bianji.setText("待评价");
        } else {
            holder.item_dzb_tv_bianji.setTextColor(Color.GRAY);
            holder.item_dzb_tv_bianji.setClickable(false);
            holder.item_dzb_tv_bianji.setEnabled(false);
            holder.item_dzb_tv_bianji.setText("已评价");
        }
        // A final copy, so the anonymous listener can hand this row's edit label to
        // submitDangZhiBuInfo.
        final ViewHolder finalHolder = holder;
        holder.item_dzb_tv_bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("ql_0301","-----1111"+dbFunction.getDateCount(startTrainTime,DateUtil.getToday(), "yyyy-MM-dd"));
                // Editing opens only while getDateCount, for the train start date and today,
                // returns 1 or less. Otherwise the out-of-time notice is shown instead of the
                // dialog.
                if(dbFunction.getDateCount(startTrainTime,DateUtil.getToday(), "yyyy-MM-dd")<=1){
                    View dialog_bianji = LayoutInflater.from(context).inflate(R.layout.dialog_dangzhibu_bianji_item, null);
                    dialog = new AlertDialog.Builder(context).setView(dialog_bianji);

                    final EditText work_name = (EditText) dialog_bianji.findViewById(R.id.work_name);
                    final EditText eara_one = (EditText) dialog_bianji.findViewById(R.id.eara_one);
                    final EditText eara_two = (EditText) dialog_bianji.findViewById(R.id.eara_two);
                    final TextView grade_name = (TextView) dialog_bianji.findViewById(R.id.grade_name);
                    final TextView performance_name = (TextView) dialog_bianji.findViewById(R.id.performance_name);
                    final EditText evaluate = (EditText) dialog_bianji.findViewById(R.id.evaluate);
                    final EditText public_evaluate = (EditText) dialog_bianji.findViewById(R.id.public_evaluate);
                    final TextView lvke_base_tv = (TextView) dialog_bianji.findViewById(R.id.lvke_base_tv);
                    TextView pjType = (TextView) dialog_bianji.findViewById(R.id.pj_type);
                    // DZBType "0" labels the field as branch evaluation. "1" and any other value,
                    // null included, label it as specific performance.
                    if("1".equals(item.getDZBType())){
                        pjType.setText("具体表现");
                    }else if("0".equals(item.getDZBType())){
                        pjType.setText("支部评价");
                    }else {
                        pjType.setText("具体表现");
                    }
                // Defaults are the first work item, the fourth grade with its id and score, the
                // first performance option and the first passenger rating. The grade default is
                // applied only when list2 has at least four entries; with fewer, the grade box
                // keeps its layout text and gradeId and score keep their previous values.
                if (list1 != null && list1.size() > 0) {
                    work_name.setText(list1.get(0));
                    workId = list1_ID.get(0);
                }
                if (list2 != null && list2.size() > 3) {
                    grade_name.setText(list2.get(3));
                    gradeId = list2_ID.get(3);
                    score = list_score.get(3);
                }
                if (list3 != null && list3.size() > 0) {
                    performance_name.setText(list3.get(0));
                    performanceId = list3_ID.get(0);
                }

                if (list4 != null && list4.size() > 0) {
                    lvke_base_tv.setText(list4.get(0));
                }
                // The work box is then overwritten with the row's position text. So the list1
                // default above leaves only its effect on workId.
                work_name.setText(item.getPosition());

                // With grades loaded, this opens the list picker and stores the id and score found
                // at the chosen index. With none loaded, it fetches the models in mode 2, and the
                // fetch opens the picker itself.
                grade_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (list2 != null && list2.size() > 0) {
                            showListDialog((Activity) context, list2, new DialogUtils.OnListDialogClick() {
                                @Override
                                public void itemClick(int potion, String dataEntity) {
                                    grade_name.setText(list2.get(potion));
                                    gradeId = list2_ID.get(potion);
                                    score = list_score.get(potion);
                                }
                            });
                        } else {
                            Log.e("0225", "---list2----" + list2.toString());
                            get_dangzhibu_model_list(2, work_name, grade_name, performance_name);
                        }
                    }
                });

                // A multi-select picker over list3. When no options are loaded, the fetch path
                // (mode 3) shows a single-choice list instead, which sets one id without a comma.
                performance_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chexiangArray = new String[list3.size()];
                        chexiangArray_id = new String[list3.size()];
                        if (list3 != null && list3.size() > 0) {
                            for (int n = 0; n < list3.size(); n++) {
                                chexiangArray[n] = list3.get(n);
                                chexiangArray_id[n] = list3_ID.get(n);
                            }

                            if (chexiangArray != null) {
                                // checked starts all false on every opening, so earlier choices
                                // are not preselected.
                                final boolean[] checked = new boolean[chexiangArray.length];
                                if (chexiangArray != null) {
                                    AlertDialog.Builder multiChoiceDialog = new AlertDialog.Builder(context);
                                    multiChoiceDialog.setTitle("请选择评价选项");
                                    multiChoiceDialog.setMultiChoiceItems(chexiangArray, checked,
                                            new DialogInterface.OnMultiChoiceClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                                    //参数isChecked为真则说明添加，否则数组的响应元素置为false
                                                    checked[which] = isChecked;
                                                }
                                            });
                                    // Joins the checked names and ids with commas, in list order.
                                    // Example: with options A, B and C, checking B and C builds
                                    // "B,C," for the names and the two ids each followed by a
                                    // comma. performanceId keeps the id string exactly as built.
                                    multiChoiceDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            StringBuffer sb = new StringBuffer();
                                            StringBuffer sb1 = new StringBuffer();

                                            String s_result = "";

                                            String s1_result = "";
                                            for (int n = 0; n < chexiangArray.length; n++) {
                                                index = 0;
                                                if (checked[n]) {
                                                    //显示选项
                                                    sb.append(chexiangArray[n]);
                                                    //以逗号间隔，在最后一个必须去除这个逗号
                                                    sb.append(",");
                                                    sb1.append(chexiangArray_id[n]);
                                                    //以逗号间隔，在最后一个必须去除这个逗号
                                                    sb1.append(",");
                                                    index = index + 1;
                                                }
                                                s_result = sb.toString();
                                                s1_result = sb1.toString();
                                            }
                                            // The last comma is dropped only for the displayed
                                            // text. With nothing checked both strings stay empty,
                                            // so the field is cleared and performanceId becomes
                                            // empty.
                                            performance_name.setText(s_result.length() > 0 ? s_result.substring(0, s_result.length() - 1) : s_result);
                                            performanceId = s1_result;
                                            notifyDataSetChanged();
                                        }
                                    }).show();

                                }
                            }
                        } else {
                            get_dangzhibu_model_list(3, work_name, grade_name, performance_name);
                        }
                    }
                });

                // The passenger rating lives only in this text view; confirm reads it from there.
                // There is no fetch fallback, only a toast when the list is empty.
                lvke_base_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (list4 != null && list4.size() > 0) {
                            showListDialog((Activity) context, list4, new DialogUtils.OnListDialogClick() {
                                @Override
                                public void itemClick(int potion, String dataEntity) {
                                    lvke_base_tv.setText(list4.get(potion));
                                }
                            });
                        } else {
                            Toast.makeText(context, "旅客评价基础数据为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                dialog.setTitle("编辑项目内容");
                // Collects the row's identity from item and the answers from the dialog views.
                // Shared fields supply the ids.
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        String name = item.getName();
                        String id = item.getId();
                        String MsgID = item.getMsgID();
                        String DzbID = item.getDzbID();
                        String zhiweu = item.getPosition();
                        // The area range is the two boxes joined by a tilde; 3 and 8 give "3~8".
                        String eara = eara_one.getText().toString() + "~" + eara_two.getText().toString();
                        String workName = work_name.getText().toString();
                        String gradeName = grade_name.getText().toString();
                        String performanceName = performance_name.getText().toString();
                        // Straight double and single quotes are replaced with curly full-width
                        // quotes before sending; a"b becomes a“b. The same is done for the public
                        // evaluation.
                        String evaluate_str = evaluate.getText().toString().replaceAll("\"", "“").replaceAll("'", "‘");

                        String publicEvaluate_base = lvke_base_tv.getText().toString();
                        String publicEvaluate_str = public_evaluate.getText().toString().replaceAll("\"", "“").replaceAll("'", "‘");

                        // canCloseDialog receives false first and is switched to true only on the
                        // path that submits. The cancel button always passes true.
                        CommonUtil.canCloseDialog(di, false);
                        // Both area boxes are required; every other field may be sent empty.
                        if (!TextUtils.isEmpty(eara_one.getText().toString()) && !TextUtils.isEmpty(eara_two.getText().toString()) ) {
                            submitDangZhiBuInfo(name, id, workName, workId, eara, gradeName,
                                    gradeId, performanceName, performanceId, evaluate_str,publicEvaluate_str,MsgID, DzbID, finalHolder.item_dzb_tv_bianji, di, item,eara_one,eara_two,zhiweu,publicEvaluate_base);
                            CommonUtil.canCloseDialog(di, true);
                        } else {
                            showDialog("责任区未填写完整");
                        }
                    }
                });
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        CommonUtil.canCloseDialog(di, true);
                    }
                });

                dialog.show();
                }else{
                    showDialog("已超出评价时效");
                }
            }
        });
        return convertView;
    }


    /**
     * Static, so it needs only an Activity and a list. Tapping an item dismisses the dialog and
     * passes the position and text to the callback. Any exception while building the dialog is
     * printed, and the picker may then not appear.
     */
    public static void showListDialog(Activity activity, List<String> list, final DialogUtils.OnListDialogClick onListDialogClick) {
        try {
            final Dialog dialog = new Dialog(activity, R.style.BottomDialog);
            View areaView = activity.getLayoutInflater().inflate(R.layout.dialog_content_circle_listview, null);
            ListView listView = (ListView) areaView.findViewById(R.id.dialog_lv);
            dialog.setContentView(areaView);
            // The cast must come after setContentView: the root was inflated with a null parent,
            // so it has no layout params until it is placed in the dialog's content. It gets half
            // the screen height and the screen width less 8 dp, with an 8 dp bottom margin. On a
            // 1920-pixel-high screen that gives 960 pixels.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) areaView.getLayoutParams();
            params.height = activity.getResources().getDisplayMetrics().heightPixels / 2;
            params.width = activity.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(activity, 8);
            params.bottomMargin = DensityUtil.dp2px(activity, 8);
            areaView.setLayoutParams(params);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, list);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        dialog.dismiss();
                        String s = list.get(position);
                        if (onListDialogClick != null) {
                            onListDialogClick.itemClick(position, s);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            dialog.show();

            // dialog_btn closes the picker without calling the callback.
            Button btn = (Button) dialog.findViewById(R.id.dialog_btn);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Posts one row's evaluation with the flag flag_update_dangzhibu_info, plus the current train
     * number and start date. score is read from the shared field, not from a parameter, so it
     * holds whatever the last grade pick or default set. Any non-empty response is handled as
     * success.
     */
    private void submitDangZhiBuInfo(final String name, final String id, final String workName, final String workId, final String eara,
                                     final String gradeName, final String gradeId, final String performanceName, final String performanceId, final String evaluate_str,final String publicEvaluate_str,
                                     final String MsgID, final String DzbID, final TextView bianji, final DialogInterface di, final DangzhibuEntity_1 item, final EditText eara_one, final EditText eara_two, final String zhiwu,final String publicEvaluate_base) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("sf_checi", sharePrefBaseData.getCurrentTrain());
            map.put("sf_date", sharePrefBaseData.getCurrentTrainStartDate());
            map.put("zhiwu", zhiwu);
            map.put("name", name);
            map.put("id", id);

            map.put("workName", workName);
            map.put("workId", workId);
            map.put("eara", eara);
            map.put("gradeName", gradeName);
            map.put("gradeId", gradeId);
            // The shared field, last set by the grade default, a grade pick or a fetch picker.
            map.put("score", score);
            map.put("performanceName", performanceName);
            map.put("performanceId", performanceId);
            map.put("evaluate", evaluate_str);
            map.put("publicEvaluateBase", publicEvaluate_base);
            map.put("publicEvaluate", publicEvaluate_str);
            map.put("MsgID", MsgID);
            map.put("DzbID", DzbID);
            map.put("flag", "flag_update_dangzhibu_info");

            CommonUtil.http(1, (Activity) context, map, "正在加载信息，请稍后", new CommonUtil.OnHttpCallBack() {
                @Override
                public void success(String result) {
                    // When the response is null or empty, no notice is shown and the row stays
                    // editable.
                    if (result != null && result.length() > 0) {
                        try {
                            // The row is marked only when the success notice is confirmed.
                            CommonUtil.showDialog(context, "提交成功", false, "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    bianji.setClickable(false);
                                    bianji.setEnabled(false);
                                    bianji.setTextColor(Color.GRAY);
                                    bianji.setText("已评价");
                                    // Copying the answers into item lets the next bind show the
                                    // row as evaluated. publicEvaluate_base is sent but not stored
                                    // on the item.
                                    item.setWorkName(workName);
                                    item.setWorkId(workId);
                                    item.setEaraOne(eara_one.getText().toString());
                                    item.setEaraTwo(eara_two.getText().toString());
                                    item.setGradeName(gradeName);
                                    item.setGradeId(gradeId);
                                    item.setPerformanceName(performanceName);
                                    item.setPerformanceId(performanceId);
                                    item.setEvaluate(evaluate_str);
                                    item.setPublicEvaluate(publicEvaluate_str);
                                    notifyDataSetChanged();

                                }
                            }, null, null, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void failure(String error) {
                    // A failure offers close or retry. Retry calls this method again with the same
                    // values, passing the error dialog as di.
                    CommonUtil.showDialog(context, error, false, "关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }, "重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            submitDangZhiBuInfo(name, id, workName, workId, eara, gradeName,
                                    gradeId, performanceName, performanceId, evaluate_str,publicEvaluate_str,MsgID, DzbID, bianji, dialogInterface, item,eara_one,eara_two,zhiwu,publicEvaluate_base);
                            dialogInterface.dismiss();
                        }
                    }, "提示");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows a one-button notice titled 提示 whose button only dismisses it. The edit flow uses it
     * for the incomplete-area and out-of-time messages.
     */
    public void showDialog(String msg){
        CommonUtil.showDialog(context, msg, false, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        },null,null,"提示");
    }

    /**
     * i selects which picker opens after loading: 1 for work items, 2 for grades, 3 for
     * performance options. Missing model lists are created first, then the models are requested
     * with the flag flag_get_dangzhibu_model_list.
     */
    private void get_dangzhibu_model_list(final int i, final TextView work_name, final TextView grade_name, final TextView performance_name) {
        try {
            if (listModel_1 == null) {
                listModel_1 = new ArrayList<>();
            }
            if (listModel_2 == null) {
                listModel_2 = new ArrayList<>();
            }
            if (listModel_3 == null) {
                listModel_3 = new ArrayList<>();
            }
            Map<String, String> map = new HashMap<>();
            map.put("flag", "flag_get_dangzhibu_model_list");

            CommonUtil.http(1, (Activity) context, map, "正在加载信息，请稍后", new CommonUtil.OnHttpCallBack() {
                @Override
                public void success(String result) {
                    if (result != null && result.length() > 0) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(result);
                            // A response without a result code falls back to "407". Only "0000"
                            // rebuilds the lists; any other code changes nothing and shows
                            // nothing.
                            String result_code = jsonObject1.optString("result", "407");
                            if (!TextUtils.isEmpty(result_code)) {
                                if ("0000".equals(result_code)) {
                                    JSONObject jsonObject = new JSONObject(result);
                                    JSONArray jsonArray1 = jsonObject.optJSONArray("list1");
                                    JSONArray jsonArray2 = jsonObject.optJSONArray("list2");
                                    JSONArray jsonArray3 = jsonObject.optJSONArray("list3");

                                    // clear empties the same list objects that were passed in
                                    // through setModelData, so those lists are refilled too.
                                    listModel_1.clear();
                                    listModel_2.clear();
                                    listModel_3.clear();

                                    for (int n = 0; n < jsonArray1.length(); n++) {
                                        JSONObject object = jsonArray1.getJSONObject(n);
                                        DangZhiBuModelEntity entity = new DangZhiBuModelEntity();
                                        entity.setWorkName(object.optString("workName"));
                                        entity.setWorkId(object.optString("workId"));
                                        listModel_1.add(entity);
                                    }

                                    for (int n = 0; n < jsonArray2.length(); n++) {
                                        JSONObject object = jsonArray2.getJSONObject(n);
                                        DangZhiBuModelEntity entity = new DangZhiBuModelEntity();
                                        entity.setGradeName(object.optString("gradeName"));
                                        entity.setGradeId(object.optString("gradeId"));
                                        entity.setScore(object.optString("score"));
                                        listModel_2.add(entity);
                                    }

                                    for (int n = 0; n < jsonArray3.length(); n++) {
                                        JSONObject object = jsonArray3.getJSONObject(n);
                                        DangZhiBuModelEntity entity = new DangZhiBuModelEntity();
                                        entity.setPerformanceName(object.optString("performanceName"));
                                        entity.setGetPerformanceId(object.optString("performanceId"));
                                        listModel_3.add(entity);

                                    }
                                    // Refreshes the string lists so that positions in list1, list2
                                    // and list3 match listModel_1, listModel_2 and listModel_3,
                                    // which the callbacks below index. Later clicks in the open
                                    // dialog then find data and skip the fetch.
                                    setModelData(listModel_1, listModel_2, listModel_3);
                                    // The first entry is shown in the box before the picker opens.
                                    // The matching id field changes only when an item is chosen,
                                    // so dismissing the picker leaves the displayed text and the
                                    // stored id out of step.
                                    if (i == 1 && list1.size() > 0) {
                                        work_name.setText(list1.get(0));
                                        showListDialog((Activity) context, list1, new DialogUtils.OnListDialogClick() {
                                            @Override
                                            public void itemClick(int potion, String dataEntity) {
                                                work_name.setText(list1.get(potion));
                                                workId = listModel_1.get(potion).getWorkId();
                                            }
                                        });
                                    } else if (i == 2 && list2.size() > 0) {
                                        grade_name.setText(list2.get(0));
                                        showListDialog((Activity) context, list2, new DialogUtils.OnListDialogClick() {
                                            @Override
                                            public void itemClick(int potion, String dataEntity) {
                                                grade_name.setText(list2.get(potion));
                                                gradeId = listModel_2.get(potion).getGradeId();
                                                score = listModel_2.get(potion).getScore();
                                            }
                                        });
                                    } else if (i == 3 && list3.size() > 0) {
                                        performance_name.setText(list3.get(0));
                                        showListDialog((Activity) context, list3, new DialogUtils.OnListDialogClick() {
                                            @Override
                                            public void itemClick(int potion, String dataEntity) {
                                                performance_name.setText(list3.get(potion));
                                                // Unlike the multi-select picker, this path stores a
                                                // single id with no trailing comma.
                                                performanceId = listModel_3.get(potion).getGetPerformanceId();
                                            }
                                        });
                                    }

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void failure(String error) {
                    CommonUtil.showDialog(context, error, false, "关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    }, "重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Retry repeats the fetch in the same mode with the same dialog views.
                            get_dangzhibu_model_list(i, work_name, grade_name, performance_name);
                            dialogInterface.dismiss();
                        }
                    }, "提示");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the child views of one inflated row, so getView looks them up only once per view.
     */
    class ViewHolder {
        private TextView item_dzb_tv_dangDuty, item_dzb_tv_level, item_dzb_tv_name, item_dzb_tv_position, item_dzb_tv_bianji;
        private ImageView item_iv_delete;

        public ViewHolder(View view) {
            item_dzb_tv_dangDuty = (TextView) view.findViewById(R.id.item_dzb_tv_dangDuty);
            item_dzb_tv_level = (TextView) view.findViewById(R.id.item_dzb_tv_level);
            item_dzb_tv_name = (TextView) view.findViewById(R.id.item_dzb_tv_name);
            item_dzb_tv_position = (TextView) view.findViewById(R.id.item_dzb_tv_position);
            item_dzb_tv_bianji = (TextView) view.findViewById(R.id.item_dzb_tv_bianji);
            item_iv_delete = (ImageView) view.findViewById(R.id.item_iv_delete);
        }
    }
}
