/*
 * Lets the user pick a person and returns the choice to the calling activity as a result. The
 * intent's flag decides which of three prebuilt pages go into a ViewPager. Two of the pages are
 * grids filled from JSON arrays passed in the intent. The third is a search page whose grid shows
 * records fetched by name through SelectAsync and stored via dbFunction. The title tabs and the
 * pager stay in step through MyOnClickListener and MyOnPageChangeListener, which both rely on the
 * page order chosen in initView, and every pick sets RESULT_OK with ename and eid extras and
 * finishes.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.SelectAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.PersonEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProblemRenYuanActivity extends BaseActivity {

    private TextView txt_banzu_man;
    private TextView txt_cwrz_man;
    private TextView txt_qita_man;
    private ViewPager viewpager;
    private EditText edit_name;
    private EditText edit_eid;
    private Button btn_save;
    private Button btn_search;


    private GridView grid_person_banzu;
    private GridView grid_person_cwrz;
    private GridView grid_person_qita;

    /**
     * Picks the page set in initView and the tab mapping in onPageSelected. onCreate overwrites
     * this default with the intent's flag extra.
     */
    private String flag = "1";
    /**
     * JSON array text from the intent's array extra, listed in the first grid page.
     */
    private String dataBanzu = "";
    /**
     * JSON array text from the intent's trainMans extra, listed in the second grid page.
     */
    private String dateTrainMans = "";
    private LinearLayout ll_title;

    /**
     * The layout is set before the inherited onCreate overload that takes the title. initView runs
     * last, after the extras are read, because it branches on flag.
     */
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_problem_ren_yuan);
        super.onCreate(savedInstanceState, "选择人员");
        try {
            //获取intent对象
            Intent intent = getIntent();
            // getStringExtra returns null for an absent extra, so any of these three fields can
            // become null here despite its default.
            flag = intent.getStringExtra("flag");
            dataBanzu = intent.getStringExtra("array");
            dateTrainMans = intent.getStringExtra("trainMans");

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            //初始化控件
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        try {
            //隐藏首页按钮
            btn_main_menu.setVisibility(View.GONE);
            ll_title = findViewById(R.id.ll_title);

            txt_qita_man = findViewById(R.id.txt_qita_man);
            viewpager = findViewById(R.id.viewpager);

            txt_banzu_man = findViewById(R.id.txt_banzu_man);
            txt_cwrz_man = findViewById(R.id.txt_cwrz_man);
            LayoutInflater inflater = LayoutInflater.from(this);
            // All three pages are inflated up front whatever the flag is. A page not added to
            // views is never shown, though its grid and fields are still looked up below.
            final View person_banzu_layout = inflater.inflate(R.layout.person_banzu_layout, null);
            final View person_cwrz_layout = inflater.inflate(R.layout.person_cwrz_layout, null);
            final View person_qita_layout = inflater.inflate(R.layout.person_qita_layout, null);

            grid_person_banzu = person_banzu_layout.findViewById(R.id.grid_person_banzu);
            grid_person_cwrz = person_cwrz_layout.findViewById(R.id.grid_person_cwrz);
            edit_name = person_qita_layout.findViewById(R.id.edit_name);
            edit_eid = person_qita_layout.findViewById(R.id.edit_eid);

            btn_save = person_qita_layout.findViewById(R.id.btn_save);
            btn_search = person_qita_layout.findViewById(R.id.btn_search);
            grid_person_qita = person_qita_layout.findViewById(R.id.grid_person_qita);


            // Holds the pager pages in display order. A page's position in this list is the index
            // the tab listeners pass to setCurrentItem, so the tab indexes and this order must
            // change together.
            final ArrayList<View> views = new ArrayList<View>();
            // flag 0 shows all three pages. flag 1 drops the first grid page and hides its tab,
            // and flag 2 drops the second grid page and hides its tab. flag 3 keeps only the
            // search page and hides the whole tab bar. Any other value, including a missing extra,
            // leaves views empty and the pager blank.
            if ("0".equals(flag)) {
                txt_banzu_man.setOnClickListener(new MyOnClickListener(0));
                txt_cwrz_man.setOnClickListener(new MyOnClickListener(1));
                txt_qita_man.setOnClickListener(new MyOnClickListener(2));
                txt_banzu_man.setSelected(true);
                views.add(person_banzu_layout);
                views.add(person_cwrz_layout);
                views.add(person_qita_layout);
            } else if ("1".equals(flag)) {
                txt_cwrz_man.setOnClickListener(new MyOnClickListener(0));
                txt_qita_man.setOnClickListener(new MyOnClickListener(1));
                txt_cwrz_man.setSelected(true);
                views.add(person_cwrz_layout);
                views.add(person_qita_layout);
                txt_banzu_man.setVisibility(View.GONE);
            } else if ("2".equals(flag)) {
                txt_banzu_man.setOnClickListener(new MyOnClickListener(0));
                txt_qita_man.setOnClickListener(new MyOnClickListener(1));
                txt_banzu_man.setSelected(true);
                views.add(person_banzu_layout);
                views.add(person_qita_layout);
                txt_cwrz_man.setVisibility(View.GONE);
            } else if ("3".equals(flag)) {
                txt_qita_man.setOnClickListener(new MyOnClickListener(0));
                views.add(person_qita_layout);
                ll_title.setVisibility(View.GONE);
            }

            // Serves the prebuilt views directly. Each page object is the view itself, which is
            // why isViewFromObject compares by identity. instantiateItem and destroyItem only
            // attach and detach that same instance, so the same view comes back every time a page
            // is shown.
            PagerAdapter pagerAdapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    return views.size();
                }

                @Override
                public void destroyItem(View container, int position, Object object) {
                    ((ViewPager) container).removeView(views.get(position));
                }

                @Override
                public Object instantiateItem(View container, int position) {
                    ((ViewPager) container).addView(views.get(position));
                    return views.get(position);
                }

                @Override
                public boolean isViewFromObject(View arg0, Object arg1) {
                    return arg0 == arg1;
                }
            };
            viewpager.setAdapter(pagerAdapter);
            // Keeps the tab highlight in step when the user swipes between pages rather than
            // tapping a tab.
            viewpager.setOnPageChangeListener(new MyOnPageChangeListener());


            // A grid gets an adapter only when its array has at least one element. If the text
            // does not parse as a JSON array, the exception is caught here, that grid keeps no
            // adapter, and the other grids are not affected.
            try {
                JSONArray arr = new JSONArray(dataBanzu);
                if (arr.length() > 0) {
                    PersonAdapter adapter = new PersonAdapter(arr);
                    grid_person_banzu.setAdapter(adapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                JSONArray arr = new JSONArray(dateTrainMans);
                if (arr.length() > 0) {
                    PersonAdapter adapter = new PersonAdapter(arr);
                    grid_person_cwrz.setAdapter(adapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The search grid starts out bound to the still-empty personList. selectRequest
                // later swaps fetched lists in through setArray.
                qitaAdapter = new PersonListAdapter(personList);
                grid_person_qita.setAdapter(qitaAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * index is a pager position, not a fixed page: with flag 1, index 0 opens the second grid
     * page.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        public void onClick(View v) {
            viewpager.setCurrentItem(index);
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {


        /**
         * Works out each tab's position from flag instead of storing it. With flag 1, banzuIndex
         * is -1 and never matches, cwrzIndex is 0, and with two pages the search tab is selected
         * at position 1. With flag 3 only position 0 exists, and it selects the search tab. The
         * search page is taken as the last one, which holds for every flag branch in initView.
         */
        public void onPageSelected(int arg0) {

            int banzuIndex = ("0".equals(flag) || "2".equals(flag)) ? 0 : -1;
            int cwrzIndex = "0".equals(flag) ? 1 : ("1".equals(flag) ? 0 : -1);
            txt_banzu_man.setSelected(arg0 == banzuIndex);
            txt_cwrz_man.setSelected(arg0 == cwrzIndex);
            txt_qita_man.setSelected(arg0 == viewpager.getAdapter().getCount() - 1);

        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageScrollStateChanged(int arg0) {

        }
    }


    /**
     * Returns the typed name with an empty eid, for a person not chosen from any grid. The name
     * must have at least two characters after trimming. Straight double and single quotes are
     * swapped for typographic ones, so an input of a'b comes back as a‘b.
     */
    public void Save(View view) {

        try {
            String ename = edit_name.getText().toString().trim();
            if (isStrNotEmpty(ename) && ename.length() > 1) {
                String eName = ename.replaceAll("\"", "“").replaceAll("'", "‘");
                //要求回传结果
                Intent intent = new Intent();
                //把返回数据存入Intent
                intent.putExtra("ename", eName);
                intent.putExtra("eid", "");
                //设置返回数据
                ProblemRenYuanActivity.this.setResult(RESULT_OK, intent);
                //关闭Activity
                ProblemRenYuanActivity.this.finish();
            } else {
                Toast.makeText(ProblemRenYuanActivity.this, "姓名至少输入两个字", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Backing list of the search grid. It is reassigned on each successful search, so qitaAdapter
     * must be handed the new list through setArray.
     */
    List<PersonEntity> personList = new ArrayList<PersonEntity>();
    private PersonListAdapter qitaAdapter;

    /**
     * Applies the same two-character check and quote substitution as Save, then runs a search
     * instead of returning a result.
     */
    public void Select(View view) {

        try {
            String ename = edit_name.getText().toString().trim();
            if (isStrNotEmpty(ename) && ename.length() > 1) {
                String eName = ename.replaceAll("\"", "“").replaceAll("'", "‘");
                selectRequest(eName);
            } else {
                Toast.makeText(ProblemRenYuanActivity.this, "姓名至少输入两个字", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the broadcast receiver for web models 3, 6 and 7 and clears it for any other model.
     * When webModel is null, the inherited submitReciver keeps whatever it held before. The same
     * code, 506, goes to both SubmitReceiver and SelectAsync.
     */
    private void selectRequest(String eName) {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (null != webModel) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(506, this);
                } else {
                    submitReciver = null;
                }
            }
            SelectAsync selectAsync = new SelectAsync(this, new ResultListener<String>() {
                @Override
                public void success(String s) {
                    try {
                        Log.e("test_data", s);
                        JSONObject obj = new JSONObject(s);
                        // A missing result defaults to 407, so only an explicit 0000 updates the
                        // grid. Any other code is dropped without a message.
                        String result = obj.optString("result", "407");
                        if ("0000".equals(result)) {
                            JSONArray array = obj.optJSONArray("enamelist");
                            if (array != null && array.length() > 0) {
                                // Fetched rows are saved first. The grid then shows what
                                // getPersonListByCls("1") reads back, not the response array
                                // itself.
                                dbFunction.savePersonEntityList(array);
                                personList = dbFunction.getPersonListByCls("1");
                                qitaAdapter.setArray(personList);
                            } else {
                                // An empty or missing enamelist clears the previous results, so
                                // earlier matches do not stay on screen.
                                personList.clear();
                                qitaAdapter.setArray(personList);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(ResultStatus resultStatus) {
                    try {
                        Log.e("test_error", resultStatus.toString());
                        // Shows the failure as result, a colon, then the error text.
                        showDialog(resultStatus.getResult() + ":" + resultStatus.getError());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, submitReciver, 506);

            selectAsync.setParam("P", "姓名", eName);
            selectAsync.execute("正在搜索，请稍等···");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grid adapter over PersonEntity objects for the search results. A null list counts as empty.
     */
    private class PersonListAdapter extends BaseAdapter {

        public List<PersonEntity> list;

        public PersonListAdapter(List<PersonEntity> list) {
            this.list = list;
        }

        public int getCount() {
            return list == null ? 0 : list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        /**
         * Replaces the list reference and redraws. It keeps no copy, so changes made later to the
         * passed list appear on the next redraw.
         */
        public void setArray(List<PersonEntity> array) {
            this.list = array;
            this.notifyDataSetChanged();
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Each cell is a button labelled with the name above the id. Tapping it returns both
         * values as the activity result and finishes, so the first tap ends the screen.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            final PersonEntity obj = list.get(position);
            ViewHolder holder = null;
            if (convertView != null && convertView.getTag() != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ProblemRenYuanActivity.this).inflate(R.layout.grid_person_item_view, null);
                holder.btn_person_info = convertView.findViewById(R.id.btn_person_info);
            }
            try {
                holder.btn_person_info.setText(obj.getEname() + "\n" + obj.getEid());
                holder.btn_person_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        //要求回传结果
                        Intent intent = new Intent();
                        //把返回数据存入Intent
                        intent.putExtra("ename", obj.getEname());
                        intent.putExtra("eid", obj.getEid());
                        //设置返回数据
                        ProblemRenYuanActivity.this.setResult(RESULT_OK, intent);
                        //关闭Activity
                        ProblemRenYuanActivity.this.finish();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        class ViewHolder {
            Button btn_person_info;
        }
    }

    /**
     * Adapter for the two intent-fed grids, reading ename and eid straight from each JSON element.
     * optString yields an empty string for a missing key, so such a person returns an empty eid.
     */
    private class PersonAdapter extends BaseAdapter {

        public JSONArray array;

        public PersonAdapter(JSONArray array) {
            this.array = array;
        }

        public int getCount() {
            return array.length();
        }

        public Object getItem(int position) {
            return array.optJSONObject(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            final JSONObject obj = array.optJSONObject(position);
            ViewHolder holder = null;
            if (convertView != null && convertView.getTag() != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ProblemRenYuanActivity.this).inflate(R.layout.grid_person_item_view, null);
                holder.btn_person_info = convertView.findViewById(R.id.btn_person_info);
            }
            try {
                // An element {"ename":"A","eid":"7"} shows as A, a line break, then 7, and the
                // same two strings go back as extras when tapped.
                holder.btn_person_info.setText(obj.optString("ename") + "\n" + obj.optString("eid"));
                holder.btn_person_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        //要求回传结果
                        Intent intent = new Intent();
                        //把返回数据存入Intent
                        intent.putExtra("ename", obj.optString("ename"));
                        intent.putExtra("eid", obj.optString("eid"));
                        //设置返回数据
                        ProblemRenYuanActivity.this.setResult(RESULT_OK, intent);
                        //关闭Activity
                        ProblemRenYuanActivity.this.finish();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        class ViewHolder {
            Button btn_person_info;
        }
    }


}
