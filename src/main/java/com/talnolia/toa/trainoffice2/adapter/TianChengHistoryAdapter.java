/*
 * Shows a list of TianChengHisEntity records as rows, each with the entry's id, time and message
 * and a nested ChildListView of its questions. Taps on a row open TianChengWenTiFanKuiActivity to
 * add or edit a question, or AddLeaderTianchengActivity to edit the entry, or start a server
 * delete of the entry or of one question. deleteData and deleteChildData work the same way: they
 * read the web model from SharePrefBaseData, choose a SubmitReceiver in the shared submitReciver
 * field, run an async task, and on a "0000" result remove the match from the shared array and
 * redraw. When an entry's issign is "1" its row hides the add control and the edit/delete bar.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.activity.AddLeaderTianchengActivity;
import com.talnolia.toa.trainoffice2.activity.BaseActivity;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.activity.TianChengWenTiFanKuiActivity;
import com.talnolia.toa.trainoffice2.async.DeleteLeaderTianChengAsync;
import com.talnolia.toa.trainoffice2.async.DeleteTianChengProblemAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.TianChengHisEntity;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.view.ChildListView;
import com.talnolia.toa.trainoffice2.view.PopupList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TianChengHistoryAdapter extends BaseAdapter{
    /**
     * Each delete call overwrites this field and hands it to its async task. It holds a
     * SubmitReceiver built with code 10 when the web model is one of three listed codes, and is
     * null otherwise.
     */
    public SubmitReceiver submitReciver = null;
    private Activity context;
    /**
     * The adapter keeps the list reference it is given, so the deletes' in-place removals change
     * that same list object.
     */
    private List<TianChengHisEntity> array;
    private SharePrefBaseData sharePrefBaseData;

    public TianChengHistoryAdapter(List<TianChengHisEntity> array, Activity context) {
        this.array = array;
        this.context = context;
        popupMenuItemList = new ArrayList();
        popupMenuItemList.add("编辑");
        popupMenuItemList.add("删除");
        popupList = new PopupList(context);
        sharePrefBaseData = new SharePrefBaseData(context);
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView draws no rows instead of failing on size().
        return array == null?0:array.size();
    }

    @Override
    public Object getItem(int position) {
        return array.get(position);
    }
    public void setArray(List<TianChengHisEntity> array) {
        // A null argument is replaced by an empty list, so later size() calls and the delete loops
        // always have a list to work on.
        this.array = array != null ? array : new ArrayList<TianChengHisEntity>();
        notifyDataSetChanged();
    }
    public List<TianChengHisEntity> getArray() {
        return array;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated only once. Their child views are cached in a ViewHolder stored as the
        // tag, and recycled rows reuse that tag instead of calling findViewById again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.tiancheng_his_item, null);
            holder.tiancheng_id = (TextView) convertView.findViewById(R.id.tiancheng_id);
            holder.tiancheng_time = (TextView) convertView.findViewById(R.id.tiancheng_time);
            holder.tiancheng_title = (TextView) convertView.findViewById(R.id.tiancheng_title);
            holder.tiancheng_msg = (TextView) convertView.findViewById(R.id.tiancheng_msg);
            holder.add_problem=(TextView) convertView.findViewById(R.id.add_problem);
            holder.item_tc_tv_edit=(TextView) convertView.findViewById(R.id.item_tc_tv_edit);
            holder.item_tc_tv_delete=(TextView) convertView.findViewById(R.id.item_tc_tv_delete);
            holder.ll_btn=(LinearLayout) convertView.findViewById(R.id.ll_btn);
            holder.child_list = (ChildListView) convertView.findViewById(R.id.child_list);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Any exception while binding is only printed and the view is still returned. A recycled
        // row may then keep text and listeners from the item it showed before.
        try {
            final TianChengHisEntity item = array.get(position);

            // The entry's own equals call is used, so a null issign throws here and the outer
            // catch skips the rest of the bind. The same check at the ll_btn step is null-safe.
            if(item.getIssign().equals("1")){

                holder.add_problem.setVisibility(View.INVISIBLE);
            }else{
                holder.add_problem.setVisibility(View.VISIBLE);
            }

            holder.tiancheng_id.setText(item.getMsgid());
            holder.tiancheng_time.setText(item.getTime());
            holder.tiancheng_title.setText(item.getMsg());
            item.getQuestionList();
            // A new child adapter is built on every bind around the entry's own question list.
            // This is the list deleteChildData removes from, so the redraw after a delete rebuilds
            // it with the question gone.
            holder.child_list.setAdapter(new TianChengChildProblemAdapter(context,array.get(position).getQuestionList()));
            // The click handler keeps the item bound on this pass. position1 indexes into that
            // item's question list, not into the outer array.
            holder.child_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position1, long id) {
                    new AlertDialog.Builder(context)
                            .setItems(new String[]{"编辑","删除"}, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Index 0 is the first dialog entry, which opens the question
                                    // editor for that question. Index 1 is the second, which
                                    // deletes it through the server.
                                    switch (which) {
                                        case 0:
                                            Intent i = new Intent(context, TianChengWenTiFanKuiActivity.class);
                                            i.putExtra("tcMsgID", item.getMsgid());
                                            // When editing, the question's msgid is sent next to
                                            // the parent tcMsgID. The add button sends an empty
                                            // msgid here instead.
                                            i.putExtra("msgid",item.getQuestionList().get(position1).getMsgid());
                                            context.startActivity(i);
                                            break;
                                        // The delete needs both msgids so the question can be
                                        // removed locally once the server confirms.
                                        case 1:
                                        //删除
                                            deleteChildData(item.getQuestionList().get(position1).getMsgid(),item.getMsgid());
                                        break;
                                    }
                                }
                        }).create().show();
                }
            });

            if("1".equals(item.getIssign())){
                holder.ll_btn.setVisibility(View.GONE);
            }else {
                holder.ll_btn.setVisibility(View.VISIBLE);
            }

            holder.add_problem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is read from the array again when the click happens, using the
                    // position from bind time, not the captured item.
                    TianChengHisEntity data = array.get(position);
                    Intent i = new Intent(context, TianChengWenTiFanKuiActivity.class);
                    // Only the add path sends the entry's job stream code, name and MainMsgID
                    // along with the parent id.
                    i.putExtra("JobStreamCode",data.getJobStreamCode());
                    i.putExtra("JobStreamName",data.getJobStreamName());
                    i.putExtra("MainMsgID",data.getMainMsgID());
                    i.putExtra("tcMsgID", data.getMsgid());
                    i.putExtra("msgid", "");
                    Log.e("1227","-----------tcMsgID----------"+data.getMsgid());
                    context.startActivity(i);
                }
            });

            holder.item_tc_tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // tag "1" is passed together with the entry's msgid. The stream code and name
                    // come from BaseActivity's static fields, not from the entry.
                    Intent i = new Intent(context,AddLeaderTianchengActivity.class);
                    i.putExtra("msgid",item.getMsgid());
                    i.putExtra("tag","1");
                    i.putExtra("code", BaseActivity.streamCode);
                    i.putExtra("name", BaseActivity.streamName);
                    context.startActivity(i);
                }
            });



            holder.item_tc_tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete runs only from the confirm button. Cancel just closes the dialog,
                    // and the last argument is the dialog title.
                    CommonUtil.showDialog(context, "是否确认删除",
                            false,
                            "确认",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface arg0,
                                        int arg1) {
                                    deleteData(item.getMsgid());
                                    arg0.dismiss();
                                }
                            },
                            "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    dialog.dismiss();
                                }
                            }, "提示");
                }
            });
        } catch(Exception e){
            e.printStackTrace();
        }
        return convertView;
    }

    private List<String> popupMenuItemList;
    private PopupList popupList;

    public class ViewHolder {
        TextView tiancheng_id;
        TextView tiancheng_time;
        TextView tiancheng_title;
        TextView tiancheng_msg;
        TextView add_problem;
        TextView item_tc_tv_edit;
        TextView item_tc_tv_delete;
        LinearLayout ll_btn;
        ChildListView child_list;
    }

    //删除我的发布数据
    private void deleteData(final String msgid) {

        String model = sharePrefBaseData.getWebModel();

        if(model != null) {
            if (model.equals("3") || model.equals("6") || model.equals("7")) {
                submitReciver=new SubmitReceiver(10,context);
            }else {
                submitReciver=null;
            }
            DeleteLeaderTianChengAsync async = new DeleteLeaderTianChengAsync(context, new ResultListener<String>() {
                @Override
                public void success(final String result) {
                    //result:{"result":"0000"} 0000:成功
                    try {
                        // A result that is empty or not "0000" changes nothing and shows no
                        // message. JSON without a "result" key throws and is only printed.
                        if (result != null && result.length() > 0) {
                            JSONObject json = new JSONObject(result);
                            String status = json.getString("result");
                            if ("0000".equals(status)) {
                                if (array != null && array.size() > 0) {
                                    // The entry is looked up by its msgid when the reply arrives.
                                    for (int k = 0; k < array.size(); k++) {
                                        // TextUtils.equals handles null ids, and the break means
                                        // only the first entry with this msgid is removed.
                                        if (TextUtils.equals(msgid, array.get(k).getMsgid())) {
                                            array.remove(k);
                                            break;
                                        }
                                    }
                                    // The qualified this is needed because a plain call here would
                                    // resolve inside the anonymous listener. The redraw moves
                                    // later rows into their new positions.
                                    TianChengHistoryAdapter.this.notifyDataSetChanged();
                                }
                                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                @Override
                public void failure(ResultStatus status) {
                    try {
                        // Failures show a dialog of the form "result:error" taken from the
                        // returned ResultStatus.
                        new AlertDialog.Builder(context)
                                .setMessage(status.getResult()+":"+status.getError())
                                .create().show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, submitReciver, 10);
            async.setParam(msgid);
            async.execute("正在删除···");
        }
    }
    /**
     * Removes one question under one entry. The server gets both ids, and on success the local
     * removal finds the entry by tcMsgID and then the question by msgid.
     */
    private void deleteChildData(final String msgid,final String tcMsgID) {

        String model = sharePrefBaseData.getWebModel();

        if(model != null) {
            if (model.equals("3") || model.equals("6") || model.equals("7")) {
                submitReciver=new SubmitReceiver(10,context);
            }else {
                submitReciver=null;
            }
            DeleteTianChengProblemAsync async = new DeleteTianChengProblemAsync(context, new ResultListener<String>() {
                @Override
                public void success(final String result) {
                    //result:{"result":"0000"} 0000:成功
                    try {
                        if (result != null && result.length() > 0) {
                            JSONObject json = new JSONObject(result);
                            String status = json.getString("result");
                            if ("0000".equals(status)) {
                                if (array != null && array.size() > 0) {
                                    // Looks up the entry by tcMsgID and the question by msgid
                                    // when the reply arrives.
                                    for (TianChengHisEntity entry : array) {
                                        if (TextUtils.equals(tcMsgID, entry.getMsgid())) {
                                            // Example: entry "a1" holds questions [q1, q2].
                                            // Deleting q2 with tcMsgID "a1" removes index 1 and
                                            // leaves [q1]. Only the first matching question is
                                            // removed, and the outer loop stops at the first
                                            // matching entry.
                                            for (int j = 0; j < entry.getQuestionList().size(); j++) {
                                                if (TextUtils.equals(msgid, entry.getQuestionList().get(j).getMsgid())) {
                                                    entry.getQuestionList().remove(j);
                                                    break;
                                                }
                                            }
                                            break;
                                        }
                                    }
                                    // The redraw rebinds every row, so the changed entry gets a
                                    // fresh child adapter that no longer has the question.
                                    TianChengHistoryAdapter.this.notifyDataSetChanged();
                                }
                                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                @Override
                public void failure(ResultStatus status) {
                    try {
                        new AlertDialog.Builder(context)
                                .setMessage(status.getResult()+":"+status.getError())
                                .create().show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, submitReciver, 10);
            // The question's msgid is passed first and the parent entry's id second.
            async.setParam(msgid,tcMsgID);
            async.execute("正在删除···");
        }
    }
}
