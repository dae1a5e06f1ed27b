/*
 * Lists the violation detail entries for a code passed in the starting intent, read from the local
 * database. Typing in the search box rebuilds a filtered list of entries whose name contains the
 * text and hands it to the inner adapter. Tapping a row puts that entry's code, name, amount and
 * score into a result intent and closes the page. `wbDetailData` always holds the unfiltered rows,
 * and filtering only ever builds new lists from it, so clearing the search restores everything.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.entity.LeaderTianchengWbDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class WeiBiaoDetailActivity extends BaseActivity  implements  AdapterView.OnItemClickListener {
    private ListView lv = null;
    private EditText et_search = null;
    private ImageView iv_search_clear = null;

    /**
     * Unfiltered source for every search; it is never modified after `onCreate` reads it.
     */
    List<LeaderTianchengWbDetailEntity> wbDetailData = new ArrayList<>();
    /**
     * Filtered rows, recreated as a new list on each text change and passed to the adapter.
     */
    List<LeaderTianchengWbDetailEntity> showWbDetailData = new ArrayList<>();
    WeiBiaoDetailAdapter adapter = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wei_biao_detail);
        super.onCreate(savedInstanceState,"违标详情页面");
        //接收上个页面的数据  违标代码，通过这个去查找违标详情

        try {
            Intent intent = getIntent();
            // The code arrives under the extra key "violation_sort_id" and selects which detail
            // rows are read.
            String violation_code = intent.getStringExtra("violation_sort_id");
            Log.e("qqq", "---违标详情页面---"+violation_code);
            //查询数据库
            wbDetailData = dbFunction.getLeaderTainChengWbDetailList(violation_code);
            Log.e("0228", "----wbDetailData违标详情的-----"+wbDetailData.toString());

            // With no rows, a dialog is shown, but `init` still runs, so the page opens with an
            // empty list.
            if(wbDetailData.size()>0 && wbDetailData !=null){
               showWbDetailData = wbDetailData;
            }else{
                showDialog("数据库获取异常");
            }
            init();



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        try {
            btn_main_menu.setVisibility(View.GONE);
            lv = (ListView) findViewById(R.id.lv);
            et_search = (EditText) findViewById(R.id.et_search);
            et_search.setHint("请输入检索内容");
            iv_search_clear = (ImageView) findViewById(R.id.iv_search_clear);
            // The adapter receives the original list object itself, the same one
            // `showWbDetailData` points to when rows exist.
            adapter = new WeiBiaoDetailAdapter(this,wbDetailData);
            lv.setAdapter(adapter);
            et_search.addTextChangedListener(new NumFliter());


            lv.setOnItemClickListener(WeiBiaoDetailActivity.this);
        } catch (Exception e) {
            Log.e("0228_test", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The adapter's current list is read, so after filtering the position refers to the
            // filtered rows, not the original order.
            LeaderTianchengWbDetailEntity entity = (LeaderTianchengWbDetailEntity) adapter.getItem(position);
            String code = entity.getCode();
            String name = entity.getName();
            String amount = entity.getAmount();
            String score = entity.getScore();

            // Extras for the result: the detail code, detail name, amount as "money" and score,
            // all strings taken from the tapped entry.
            Intent intent = new Intent();
            intent.putExtra("wbdetilcode",code);
            intent.putExtra("wbdetailname",name);
            intent.putExtra("money",amount);
            intent.putExtra("score",score);

            Log.e("0301", "----onItemClick----");
            // RESULT_OK with these extras goes back to whichever page started this one for a
            // result, and `finish` closes this page.
            setResult(RESULT_OK,intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 适配器
     */
    private  class WeiBiaoDetailAdapter extends BaseAdapter{

        private Context mContext;
        private LayoutInflater inflater;
        /**
         * The empty initial list is always replaced in the constructor, so the `clear` call below
         * has no effect on caller data.
         */
        private List<LeaderTianchengWbDetailEntity> list = new ArrayList<>();
        public WeiBiaoDetailAdapter(Context context, List<LeaderTianchengWbDetailEntity> list) {
            this.mContext = context;
            this.list.clear();

            // A non-empty list is kept as the same object, not copied; null or empty becomes a new
            // empty list, so `getCount` and `getView` never see null.
            if(list!=null && list.size()>0){
                this.list = list;
            }else{
                this.list = new ArrayList<>();
            }

            inflater = LayoutInflater.from(mContext);
        }

        /**
         * Same replace rule as the constructor, followed by a redraw request so the list view
         * shows the new rows at once.
         */
        public void setList(List<LeaderTianchengWbDetailEntity> list) {
            try {
                if(list != null && list.size() >0){
                    this.list = list;
                }else{
                    this.list = new ArrayList<>();
                }
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public List<LeaderTianchengWbDetailEntity> getList() {
            return list;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // The position must lie in the range from 0 to `getCount()` minus 1, or the list
            // throws.
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                ViewHolder viewHolder = null;
                // A recycled row already carries its holder in its tag, so the layout is inflated
                // and the text view is looked up only for new rows.
                if(convertView == null){
                    viewHolder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.weibiao_item,null);
                    viewHolder.msg = (TextView) convertView.findViewById(R.id.msg);
                    convertView.setTag(viewHolder);
                }else{
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                LeaderTianchengWbDetailEntity entity = this.list.get(position);
                // Only the entry's name is displayed; code, amount and score are read only when a
                // row is tapped.
                viewHolder.msg.setText(entity.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }

    private class ViewHolder{
        TextView msg;
    }

    /**
     * Last search text; it stays unchanged if the callback ever gets null.
     */
    private  String fliter;
    /**
     * Filters the list by case-sensitive substring match on entry names after each edit of the
     * search box.
     */
    class NumFliter implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                if (s != null) {
                    fliter = s.toString();
                }
                // The clear icon is shown after every edit and hidden again below when the text is
                // empty.
                iv_search_clear.setVisibility(View.VISIBLE);

                // Clearing the text fires this watcher again with an empty string, which takes the
                // else branch and restores the full list.
                iv_search_clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        et_search.setText("");
                        iv_search_clear.setVisibility(View.GONE);
                    }
                });
                showWbDetailData = new ArrayList<>();
                if (!TextUtils.isEmpty(fliter)) {
                    // 过滤，即从wbDetailData取出原始数据添加进入过滤后的列表中
                    for (LeaderTianchengWbDetailEntity en : wbDetailData) {
                        // A match is any name containing the text, e.g. names "A1" and "B2" with
                        // search "1" leave only "A1".
                        if (en.getName().indexOf(fliter) != -1) {
                            showWbDetailData.add(en);
                        }
                    }
                } else {
                    iv_search_clear.setVisibility(View.GONE);
                    // 如果过滤条件为""，恢复未过滤的原始表（即wbDetailData中的数据）
                    for (LeaderTianchengWbDetailEntity en : wbDetailData) {
                        showWbDetailData.add(en);
                    }
                }
                // The adapter keeps this new list, while `wbDetailData` stays the untouched source
                // for the next edit.
                adapter.setList(showWbDetailData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
