/*
 * Runs a search screen: each edit of the search box queues a delayed message whose handling calls
 * startSearch, which rebuilds keyMap from SearchControler and passes it to the ListAdapter behind
 * the ListView. That adapter shows function shortcut grids or a passenger ticket card built from a
 * ZcPsrBean or EticketBean, chosen by keyMap's keys, isDefaultSearch and
 * VersonConfig.PASSENGER_INFO_TYPE. Search history lives in the data list and is stored as JSON
 * under searchhistory through FinalKit, and each add keeps it at HISTORYCOUNT entries or fewer.
 * Tapping a card opens a registration popup, which for some PSR tickets leads to an ID check and
 * then to insertPsrData's remote query.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.v3.MessageDialog;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.CheckEticketBean;
import com.elravia.zjj.kyzc2018.bean.EticketBean;
import com.elravia.zjj.kyzc2018.bean.SeatTypeBean;
import com.elravia.zjj.kyzc2018.bean.TicketTypeBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.controler.FuctionControler;
import com.elravia.zjj.kyzc2018.controler.SearchControler;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.event.MessageEvent;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.DataUtil;
import com.util.FinalKit;
import com.elravia.zjj.kyzc2018.util.MyItemDecoration;
import com.elravia.zjj.kyzc2018.util.RegisterUtils;
import com.elravia.zjj.kyzc2018.util.ToastUtils;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.elravia.zjj.kyzc2018.util.UpperCaseTransform;
import com.elravia.zjj.kyzc2018.util.VersonConfig;
import com.elravia.zjj.kyzc2018.util.ZcPsrUtils;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.RpcResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends FragmentActivity {
    /**
     * Set to this in init. Adapters and popups use it to inflate layouts and to show toasts; the
     * inner adapters declare their own context fields, which hide this one inside them.
     */
    private Context context;
    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    @BindView(R.id.ibtn_delete)
    ImageButton ibtn_delete;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.historyblock)
    LinearLayout historyblock;
    @BindView(R.id.btn_deleteHis)
    Button btn_deleteHis;
    @BindView(R.id.rv_his)
    RecyclerView rvHis;
    /**
     * Holds the saved search strings. init parses the stored JSON before it creates HisAdapter, so
     * the adapter and this field share one list. The search button's handler changes that list in
     * place and then notifies the adapter, and the span lookup in init reads it by position.
     */
    private List<Object> data = new ArrayList<>();
    private HisAdapter adapter = null;
    private static final int HISTORYCOUNT = 10;// 搜索历史最大计数

    @BindView(R.id.lv)
    ListView lv;
    /**
     * Created by the first startSearch call and reused after that; each later search hands it the
     * new map through updateData.
     */
    private ListAdapter listAdapter = null;

    /**
     * Holds the most recent function popup so that its option handlers can dismiss it; each
     * showPopupWindow call replaces both this and popupWindowView.
     */
    private PopupWindow popupWindow;
    private View popupWindowView;

    private List<String> keyList = new ArrayList<>();
    /**
     * Search results keyed by SearchControler type constants: KEY_TYPE_FUCTION maps to function
     * names and KEY_TYPE_TICKET to passenger records. startSearch replaces this map on every call
     * and passes it to listAdapter.
     */
    private Map<Integer, List<Object>> keyMap = new HashMap<>();

    /**
     * Read once in init. getView uses its train code as the card's default train code, and
     * insertPsrData checks its user name before writing anything, so it must be non-null by then.
     */
    private User loginUser = null;
    /**
     * Copy of the search box text that the grid click handlers set just before they save history.
     * The startSearch parameter and the onTextChanged local of the same name hide this field.
     */
    private String searchStr = "";
    /**
     * True after a search with empty text. getView then shows the suggestion grid instead of the
     * icon grid, even when function results exist; a query of 1 to 3 characters leaves the flag
     * unchanged.
     */
    private boolean isDefaultSearch = false;
    // 点击旅客卡片时记录的证件号码
    private String IDno = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search2);
        // Binding must come after setContentView so that the @BindView fields resolve against this
        // layout, and init relies on them being non-null.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Loads the saved history, sets up the history grid and the search box watcher, then runs an
     * empty search so that the default function suggestions show as soon as the screen opens.
     */
    private void init() {
        loginUser = SharedPCache.getInstance().readLoginUser_init();
        context = this;
        data.clear();
        // An empty stored string means no history has been saved, so data stays as the empty list
        // cleared above.
        String SearchHistory = FinalKit.fetchString("searchhistory", "");
        if (!SearchHistory.equals("")) {
            Gson gson = new Gson();
            // Gson returns a new list, so data no longer points at the instance from the field
            // initializer; the HisAdapter created below receives this new list.
            data = gson.fromJson(SearchHistory,
                    new TypeToken<List<String>>() {
                    }.getType());
        }
        // This linear layout manager is replaced by the grid manager set further down, so the grid
        // decides the final layout.
        LinearLayoutManager ll = new LinearLayoutManager(context);
        rvHis.setLayoutManager(ll);
        if (adapter == null) {
            adapter = new HisAdapter(data);
        }
        rvHis.setAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        // Longer history entries span more of the 5 columns. Lengths 10 to 18 take 2, 19 to 27
        // take 3, 28 to 36 take 4, 37 or more take all 5, and shorter or null entries take 1. For
        // example, a 12-character entry spans 2 columns and a 19-character one spans 3.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int count = data.get(position) == null ? 0 : data.get(position)
                        .toString().length();
                if (9 < count && count < 19) {
                    return 2;
                } else if (18 < count && count < 28) {
                    return 3;

                } else if (27 < count && count < 37) {
                    return 4;

                } else if (36 < count) {
                    return 5;
                } else {
                    return 1;
                }
            }
        });
        rvHis.setLayoutManager(gridLayoutManager);

        rvHis.addItemDecoration(new MyItemDecoration());

        // The history block is visible only when at least one entry is saved.
        if (data.size() > 0) {
            historyblock.setVisibility(View.VISIBLE);
        } else {
            historyblock.setVisibility(View.GONE);
        }

        // 将英文小写变大写
        et_search.setTransformationMethod(new UpperCaseTransform());
        // Asks for a numeric soft keyboard. The upper-case transformation above only changes how
        // the text is displayed, not the text itself, so startSearch upper-cases the query on its
        // own.
        et_search.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        // Each text change updates the buttons and queues a search. The search itself runs one
        // second later, when handler processes the message.
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // With empty text the right-hand button becomes a cancel button (取消), otherwise a
                // search button (搜索). onClick chooses what to do by comparing this label.
                if (s.length() == 0) {
                    historyblock.setVisibility(View.GONE);
                    btn_cancel.setText("取消");
                } else {
                    ibtn_delete.setVisibility(View.VISIBLE);
                    btn_cancel.setText("搜索");
                }
                String searchStr = s.toString();
                if (!TextUtils.isEmpty(searchStr)) {
                    // Keeps the cursor at the end of the text after every change.
                    et_search.setSelection(searchStr.length());
                }

                // Earlier queued messages are not removed, so every keystroke leads to its own
                // search one second later. Typing ABCD quickly runs four searches in order, and
                // the last one uses ABCD.
                Message message = Message.obtain();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("searchmsg", searchStr);
                message.setData(bundle);
                handler.sendMessageDelayed(message, 1000);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after onTextChanged. Whatever onTextChanged did to the history block, its
                // final visibility here depends only on whether data has entries.
                if (s.length() == 0) {
                    ibtn_delete.setVisibility(View.GONE);
                }
                if (data.size() > 0) {
                    historyblock.setVisibility(View.VISIBLE);
                } else {
                    historyblock.setVisibility(View.GONE);
                }
            }
        });

        // Marks the opening search as a default one; startSearch sets the same flag again for
        // empty text.
        isDefaultSearch = true;
        startSearch("");
    }

    /**
     * Rebuilds keyMap from SearchControler for the given text and hands it to listAdapter. Empty
     * text loads the default map, and text of 4 or more characters loads matching results. Text of
     * 1 to 3 characters leaves keyMap as the empty map just cleared, so the list shows no rows:
     * G12 shows nothing, while G123 runs a keyword search.
     */
    private void startSearch(String searchStr) {
        // The text is upper-cased before the length checks, so g123 and G123 search the same way.
        searchStr = searchStr.toUpperCase();
        keyList.clear();
        keyMap.clear();
        if (searchStr == null || TextUtils.isEmpty(searchStr)) {
            isDefaultSearch = true;
            keyMap = SearchControler.getSearchMapDefault();
        } else if (searchStr.length() >= 4) {// 关键字至少输入4个字符
            isDefaultSearch = false;
            keyMap = SearchControler.getSearchMap(searchStr);
        }
        // The ListView gets its adapter only once; later calls swap in the new map, which also
        // refreshes the list.
        if (listAdapter == null) {
            listAdapter = new ListAdapter(context, keyMap);
            lv.setAdapter(listAdapter);
        } else {
            listAdapter.updateData(keyMap);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.ibtn_delete, R.id.btn_cancel, R.id.btn_deleteHis})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_delete://清空键
                // Clearing the text also fires the watcher, which queues another empty search one
                // second later, on top of the direct startSearch call below.
                et_search.setText("");
                ibtn_delete.setVisibility(View.GONE);
                if (data.size() > 0) {
                    historyblock.setVisibility(View.VISIBLE);
                } else {
                    historyblock.setVisibility(View.GONE);
                }
                startSearch("");
                break;
            case R.id.btn_cancel://取消键
                // 取消 means the box is empty, so the screen closes; 搜索 means there is a query to
                // run and save.
                if (btn_cancel.getText().equals("取消")) {
                    finish();
                } else if (btn_cancel.getText().equals("搜索")) {
                    String searchstr = (et_search.getText() == null) ? ""
                            : et_search.getText().toString();
                    if (!searchstr.equals("")) {
                        startSearch(searchstr);
                        // Duplicates are skipped. With 10 entries, index 0 (the oldest) is
                        // removed before the new text is appended, so the list never exceeds 10.
                        if (!data.contains(searchstr)) {
                            if (data.size() >= HISTORYCOUNT) {
                                data.remove(0);
                            }
                            data.add(searchstr);
                            adapter.notifyDataSetChanged();
                        }
                        // History is written back after every search, even when the text was
                        // already in the list.
                        Gson gson = new Gson();
                        FinalKit.putString("searchhistory", gson.toJson(data));
                    } else {
                        Toast.makeText(SearchActivity.this, "无关键词", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any other label resets the button to 取消 without running a search.
                    btn_cancel.setText("取消");
                }
                break;
            case R.id.btn_deleteHis://历史清空快捷键
                // Clearing the list in place keeps HisAdapter on the same, now empty, list. The
                // stored value becomes an empty string, which init reads as no history.
                data.clear();
                FinalKit.putString("searchhistory", "");
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
                historyblock.setVisibility(View.GONE);
                break;
            default:

                break;
        }

    }

    @SuppressWarnings("unused")
    class HisAdapter extends RecyclerView.Adapter {
        private List<Object> items = new ArrayList<>();
        private Context mContext;

        public HisAdapter(List<Object> items) {
            // Keeps the list it is given rather than a copy, so changes made to data appear after
            // notifyDataSetChanged.
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            mContext = parent.getContext();
            // The item is inflated without a parent, so layout parameters set on the item's root
            // in XML are not applied.
            View retView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.i_recycler_body_4, null);
            return new HisViewHolder(retView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            HisViewHolder realHolder = (HisViewHolder) holder;
            realHolder.tv.setText(items.get(position).toString());
            String text = items.get(position).toString();
            // The icon is hidden for every history entry; only the text shows.
            realHolder.iv.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            if (items.size() > 0) {
                return items.size();
            } else {
                return 0;
            }
        }

        class HisViewHolder extends RecyclerView.ViewHolder {
            ImageView iv;
            TextView tv;

            public HisViewHolder(View itemView) {
                super(itemView);
                // ButterKnife.bind uses SearchActivity$HisAdapter$HisViewHolder_ViewBinding, which
                // fills iv and tv and sends taps on tv to onClick below.
                ButterKnife.bind(this, itemView);
            }

            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_recycler_4:
                        String text = (tv.getText() == null) ? ""
                                : tv.getText().toString();
                        // Setting the text fires the search box watcher, which queues a search for
                        // this entry one second later.
                        et_search.setText(text);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Shows function results as a 4-column grid of labels with icons. It backs the list's function
     * row and the grid in the ticket popup; tapping an item opens the matching screen and closes
     * this one.
     */
    class IRVAdapter extends RecyclerView.Adapter {
        private List<Object> items;

        private Context context;

        public IRVAdapter(List<Object> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            // Set only when a holder is created; the holder's click handler needs it to build the
            // intent and show toasts.
            context = parent.getContext();
            View retView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.i_recycler_body_5_ticket, null);

            return new IRVViewHolder(retView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                     int position) {
            // Spaces are removed before display. The click handler later passes this displayed
            // text to getFuctionByName, so names are looked up without spaces.
            String text = items.get(position) == null ? "" : items.get(
                    position).toString().replace(" ", "");
            IRVViewHolder realHolder = (IRVViewHolder) holder;
            realHolder.tv.setText(text);
            // A result of -1 means there is no drawable for this name, and the image is then left
            // as it was.
            int resId = FuctionControler.getDrawableByName(text);
            realHolder.iv.setVisibility(View.VISIBLE);
            if (resId != -1) {
                realHolder.iv.setImageResource(resId);
            }
        }

        @Override
        public int getItemCount() {
            if (items.size() > 0) {
                return items.size();
            } else {
                return 0;
            }

        }

        class IRVViewHolder extends RecyclerView.ViewHolder {
            ImageView iv;
            TextView tv;

            public IRVViewHolder(View itemView) {
                super(itemView);
                // The matching binding class sends taps on both tv and iv to onClick below.
                ButterKnife.bind(this, itemView);
            }

            /**
             * Both views lead to the same action. It looks up an intent for the label; if there is
             * one, it saves the box text to history, adds extras, starts the intent and finishes
             * this activity. A null intent only shows a toast.
             */
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_recycler:
                    case R.id.iv_recycler:
                        Intent intent = FuctionControler.getFuctionByName(
                                tv.getText().toString(), context);
                        if (intent != null) {
                            searchStr = (et_search.getText() == null) ? ""
                                    : et_search.getText().toString();
                            // History is reloaded from storage rather than taken from data, so
                            // this write starts from the last saved state.
                            data.clear();
                            String SearchHistory = FinalKit.fetchString("searchhistory", "");
                            if (!SearchHistory.equals("")) {
                                Gson gson = new Gson();
                                data = gson.fromJson(SearchHistory,
                                        new TypeToken<List<String>>() {
                                        }.getType());
                            }

                            // There is no empty check here, so with an empty box an empty string
                            // is added to history unless one is already there.
                            if (!data.contains(searchStr)) {
                                if (data.size() >= HISTORYCOUNT) {
                                    data.remove(0);
                                }
                                data.add(searchStr);
                            }
                            Gson gson = new Gson();
                            FinalKit.putString("searchhistory", gson.toJson(data));
                            // Extras are added whenever the box has any text. idno carries IDno,
                            // the full ID number saved when a ticket card was last tapped, not the
                            // box text.
                            if (searchStr.length() > 0) {
                                intent.putExtra("from", "search");
                                intent.putExtra("idno", "" + IDno);
                            }
                            // finish runs right after startActivity, so this screen closes once
                            // the target screen starts.
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(context, "无法跳转该功能.",
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Shows function suggestions as plain text labels. getView uses it only when isDefaultSearch
     * is true, because the other branch takes every case where function results exist and the
     * search is not a default one.
     */
    class IRVAdapterDefault extends RecyclerView.Adapter {
        private List<Object> items;

        private Context context;

        public IRVAdapterDefault(List<Object> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            context = parent.getContext();
            View retView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.i_recycler_body_search_default, null);

            return new IRVViewHolder(retView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                     int position) {
            // Spaces are removed as in IRVAdapter, and the label text is also the name that a tap
            // looks up.
            String text = items.get(position) == null ? "" : items.get(
                    position).toString().replace(" ", "");
            IRVViewHolder realHolder = (IRVViewHolder) holder;
            realHolder.tv.setText(text);
        }

        @Override
        public int getItemCount() {
            if (items.size() > 0) {
                return items.size();
            } else {
                return 0;
            }

        }

        class IRVViewHolder extends RecyclerView.ViewHolder {
            TextView tv;

            public IRVViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * Follows the same steps as IRVAdapter's handler with two differences: an empty box is
             * never added to history, and extras are added only when the box text has exactly 18
             * characters, with idno set to that text.
             */
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_recycler:
                        Log.i("cyz", "---------------- onClick: -------------------");
                        Intent intent = FuctionControler.getFuctionByName(
                                tv.getText().toString(), context);

                        if (intent != null) {
                            searchStr = (et_search.getText() == null) ? ""
                                    : et_search.getText().toString();
                            data.clear();
                            String SearchHistory = FinalKit.fetchString(
                                    "searchhistory", "");
                            if (!SearchHistory.equals("")) {
                                Gson gson = new Gson();
                                data = gson.fromJson(SearchHistory,
                                        new TypeToken<List<String>>() {
                                        }.getType());

                            }

                            if (!data.contains(searchStr) && !searchStr.equals("")) {
                                if (data.size() >= HISTORYCOUNT) {
                                    data.remove(0);
                                }
                                data.add(searchStr);
                            }

                            Gson gson = new Gson();
                            FinalKit.putString("searchhistory", gson.toJson(data));

                            // 18 is the length that getView treats as a full ID number when it
                            // masks one, so only a query of that length is passed on as idno.
                            if (searchStr.length() == 18) {
                                intent.putExtra("from", "search");
                                intent.putExtra("idno", "" + searchStr);
                            }
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(context, "无法跳转该功能.",
                                    Toast.LENGTH_SHORT).show();
                        }

                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Shows keyMap in the ListView using one row layout with two sections: function results in
     * layout1 and a ticket card in layout2. getView picks the section from the map's keys,
     * isDefaultSearch and the type of each ticket record.
     */
    class ListAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        private List<String> mList = new ArrayList<String>();
        private Map<Integer, List<Object>> mMap = new HashMap<>();

        public ListAdapter(Context context, Map<Integer, List<Object>> map) {
            super();
            this.mInflater = LayoutInflater.from(context);
            this.mMap = map;
        }

        /**
         * Replaces the map and refreshes the list. startSearch calls it for every search after the
         * first.
         */
        public void updateData(Map<Integer, List<Object>> map) {
            this.mMap = map;
            notifyDataSetChanged();
        }

        /**
         * Returns one row per ticket record when the ticket list is non-empty, otherwise one row
         * per map key, and 0 for an empty map. For example, a function list with 3 tickets gives 3
         * rows, and a function list alone gives 1.
         */
        @Override
        public int getCount() {
            if (mMap.size() > 0) {
                if (mMap.containsKey(SearchControler.KEY_TYPE_TICKET)) {
                    List<Object> list = mMap.get(SearchControler.KEY_TYPE_TICKET);
                    if (list != null && list.size() > 0) {
                        return list.size();
                    } else {
                        return mMap.size();
                    }
                } else {
                    return mMap.size();
                }

            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int arg0) {
            return mMap.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * Every row uses the same layout. When tickets exist, each row shows the ticket card for
         * the record at position and hides the function section; otherwise each row shows the
         * function section.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            ListViewHolder1 listViewHolder1 = null;
            // Views are looked up once for each new row and kept in its tag, so recycled rows
            // reuse the same holder.
            if (convertView == null) {
                listViewHolder1 = new ListViewHolder1();
                convertView = mInflater.inflate(
                        R.layout.i_cell_search_ticket, null);
                listViewHolder1.layout1 = (LinearLayout) convertView
                        .findViewById(R.id.layout1);
                listViewHolder1.tv = (TextView) convertView
                        .findViewById(R.id.item_title);
                listViewHolder1.i_rv = (RecyclerView) convertView.findViewById(R.id.item_rv);
                listViewHolder1.i_rv_default = (RecyclerView) convertView.findViewById(R.id.item_rv_default);

                listViewHolder1.layout2 = (LinearLayout) convertView
                        .findViewById(R.id.layout2);
                listViewHolder1.layoutCard = (LinearLayout) convertView.findViewById(R.id.layout_card);
                listViewHolder1.tv2 = (TextView) convertView.findViewById(R.id.item_title2);

                listViewHolder1.tv_traincode = (TextView) convertView.findViewById(R.id.tv_traincode);
                listViewHolder1.tv_from = (TextView) convertView.findViewById(R.id.tv_from);
                listViewHolder1.tv_to = (TextView) convertView.findViewById(R.id.tv_to);
                listViewHolder1.tv_traindate = (TextView) convertView.findViewById(R.id.tv_traindate);
                listViewHolder1.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                listViewHolder1.tv_coach = (TextView) convertView.findViewById(R.id.tv_coach);
                listViewHolder1.tv_seat = (TextView) convertView.findViewById(R.id.tv_seat);
                listViewHolder1.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                listViewHolder1.tv_idno = (TextView) convertView.findViewById(R.id.tv_idno);
                listViewHolder1.tv_seattype = (TextView) convertView.findViewById(R.id.tv_seattype);
                listViewHolder1.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                listViewHolder1.tv_idtype = (TextView) convertView.findViewById(R.id.tv_idtype);
                listViewHolder1.tv_tickettype = (TextView) convertView.findViewById(R.id.tv_tickettype);
                listViewHolder1.tv_eticketno = (TextView) convertView.findViewById(R.id.tv_eticketno);
                convertView.setTag(listViewHolder1);
            } else {
                listViewHolder1 = (ListViewHolder1) convertView.getTag();
            }

            // Both sections are hidden first so that a recycled row does not keep the visibility
            // from its last use.
            listViewHolder1.layout1.setVisibility(View.GONE);
            listViewHolder1.layout2.setVisibility(View.GONE);
            // Function results from a real query: the header is 功能 and the icon grid i_rv uses
            // IRVAdapter.
            if (mMap.containsKey(SearchControler.KEY_TYPE_FUCTION) && !isDefaultSearch) {
                listViewHolder1.layout1.setVisibility(View.VISIBLE);
                listViewHolder1.tv.setText("功能");
                List<Object> fuctionList = mMap.get(SearchControler.KEY_TYPE_FUCTION);
                if (fuctionList.size()>0) {
                    // Each item takes one of the 4 columns.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(SearchActivity.this.context,4);
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            return 1;

                        }
                    });
                    listViewHolder1.i_rv.setVisibility(View.VISIBLE);
                    listViewHolder1.i_rv_default.setVisibility(View.GONE);
                    listViewHolder1.i_rv.setLayoutManager(gridLayoutManager);
                    // A recycled row keeps its decorations, and adding another one would stack the
                    // spacing, so one is added only the first time.
                    if (listViewHolder1.i_rv.getItemDecorationCount() == 0) {
                        listViewHolder1.i_rv.addItemDecoration(new SpacesItemDecoration(2));

                    }
                    // A new adapter is created every time the row is drawn.
                    IRVAdapter adapter = new IRVAdapter(fuctionList);
                    listViewHolder1.i_rv.setAdapter(adapter);
                }

            } else {
                // 功能
                if (mMap.containsKey(SearchControler.KEY_TYPE_FUCTION)) {
                    listViewHolder1.layout1.setVisibility(View.VISIBLE);
                }

                // This branch runs when there are no function results or when the search is a
                // default one. The header is set in both cases, but layout1 is shown only when
                // function results exist.
                listViewHolder1.tv.setText("功能建议");
                List<Object> fuctionList = mMap.get(SearchControler.KEY_TYPE_FUCTION);
                // The value is null when the key is absent, so it is checked here; the branch
                // above already knows the key exists.
                if (fuctionList != null && fuctionList.size()>0) {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(SearchActivity.this.context,4);
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            return 1;

                        }
                    });
                    listViewHolder1.i_rv_default.setVisibility(View.VISIBLE);
                    listViewHolder1.i_rv.setVisibility(View.GONE);
                    listViewHolder1.i_rv_default.setLayoutManager(gridLayoutManager);
                    // The suggestion grid gets no spacing decoration, unlike i_rv.
                    IRVAdapterDefault irvad = new IRVAdapterDefault(fuctionList);
                    listViewHolder1.i_rv_default.setAdapter(irvad);
                }
            }

            // Ticket results take priority: a non-empty ticket list hides layout1 again even if a
            // branch above showed it.
            if (mMap.containsKey(SearchControler.KEY_TYPE_TICKET)) {
                List<Object> list = mMap.get(SearchControler.KEY_TYPE_TICKET);
                if (list.size() > 0) {
                    listViewHolder1.layout2.setVisibility(View.VISIBLE);
                    listViewHolder1.layout1.setVisibility(View.GONE);

                    //初始化数据字典
                    List<SeatTypeBean> seatListSp = DBUtil.queryAllSeatTypes();
                    // Maps seat type codes to display names. It is rebuilt from the database each
                    // time getView runs, as is the ticket type map below.
                    Map<String, String> seatMap = new HashMap<String, String>();
                    if (seatListSp.size() > 0) {
                        for (SeatTypeBean seatTypeBean : seatListSp) {
                            seatMap.put(seatTypeBean.getSeatTypeCode(),
                                    seatTypeBean.getSeatTypeName());
                        }
                    }

                    List<TicketTypeBean> ticketListSp = DBUtil.queryAllTicketTypes();
                    Map<String, String> ticketMap = new HashMap<String,String>();
                    if (ticketListSp.size() > 0) {
                        for (TicketTypeBean ticketTypeBean : ticketListSp) {
                            ticketMap.put(ticketTypeBean.getTicketTypeCode(),
                                    ticketTypeBean.getTicketTypeName());
                        }
                    }

                    // The section header follows the configured record type: 1 shows PSR, 2 shows
                    // 电子票 and 3 shows 实名制. Any other value leaves the header as it was.
                    if (VersonConfig.PASSENGER_INFO_TYPE == 1) {
                        listViewHolder1.tv2.setText("PSR");
                    } else if (VersonConfig.PASSENGER_INFO_TYPE == 2) {
                        listViewHolder1.tv2.setText("电子票");
                    } else if (VersonConfig.PASSENGER_INFO_TYPE == 3) {
                        listViewHolder1.tv2.setText("实名制");
                    }
                    // The login user's train code is the default; only a ZcPsrBean record replaces
                    // it, with its boarding train code.
                    String trainCode = loginUser.getTrainCode();
                    String trainNo = "";
                    String fromStation = "";
                    String toStation = "";
                    String startTime = "";
                    String coachNo = "";
                    String seatNo = "";
                    String idName = "";
                    String idNo = "";
                    String seatType = "";
                    String price = "";
                    String localIdType = "";
                    String localTicketType = "";
                    String trainDate = "";
                    String eticketNo = "";

                    // Under type 1 a row may hold a ZcPsrBean or an EticketBean. Any other object
                    // leaves every field except the train code empty and sets no card listener.
                    if (VersonConfig.PASSENGER_INFO_TYPE == 1) {
                        if (list.get(position) instanceof ZcPsrBean) {
                            ZcPsrBean bean = (ZcPsrBean) list.get(position);

                            trainNo = bean.getTrainNo();
                            trainCode = bean.getBoardTrainCode();
                            fromStation = bean.getFromStationName() == null ? ""
                                    : bean.getFromStationName().replace(" ", "");
                            toStation = bean.getToStationName() == null ? ""
                                    : bean.getToStationName().replace(" ", "");
                            trainDate = bean.getTrainDate() == null ? "" : bean
                                    .getTrainDate().replace(" ", "");
                            // An 8-character date in yyyyMMdd form becomes yyyy年MM月dd日; dates of
                            // any other length are shown as they are.
                            if (!trainDate.equals("") && trainDate.length() == 8) {
                                trainDate = trainDate.substring(0, 4)
                                        + "年"
                                        + trainDate.substring(4, 6) + "月"
                                        + trainDate.substring(6,
                                        trainDate.length())
                                        + "日";
                            }

                            startTime = bean.getStartTime() == null ? ""
                                    : bean.getStartTime().replace(" ", "");

                            // 要使开车时间显示出:号
                            if (startTime.length() == 4) {
                                // 0830 becomes 08:30; times of other lengths are shown as they
                                // are.
                                startTime = startTime.substring(0, 2) + ":"
                                        + startTime.substring(2, 4);
                            }
                            coachNo = bean.getCoachNo() == null ? "" : bean
                                    .getCoachNo().replace(" ", "");
                            seatNo = bean.getSeatNo() == null ? "" : bean
                                    .getSeatNo().replace(" ", "");
                            // 预处理座位号
                            seatNo = TrainUtil.fixSeatNo(seatNo,
                                    bean.getSeatTypeCode());

                            idName = bean.getIDName() == null ? "" : bean
                                    .getIDName().replace(" ", "");
                            String fullIdNo = bean.getIDNumber() == null ? "" : bean
                                    .getIDNumber().replace(" ", "");
                            // The card shows a masked copy, while fullIdNo goes to the card
                            // listener. An 18-character number keeps characters 0 to 9 and 14 to
                            // 17 with **** between them, so the displayed value is still 18
                            // characters long.
                            idNo = fullIdNo;
                            if (idNo.length() == 18) {
                                idNo = idNo.substring(0, 10) + "****"
                                        + idNo.substring(14, 18);
                            }
                            seatType = bean.getSeatTypeCode() == null ? ""
                                    : bean.getSeatTypeCode().replace(" ", "");

                            //通过数据字典显示
                            if (seatMap.size() > 0) {
                                // Once the dictionary has entries, a code missing from it gives
                                // null, which the "" + concatenation below shows as the text null.
                                seatType = seatMap.get(seatType);
                            }
                            price = bean.getTicketPrice() == null ? "" : bean
                                    .getTicketPrice().replace(" ", "");

                            // The price is read as tenths, with the decimal point placed before
                            // the last digit: 5 becomes 0.5元 and 125 becomes 12.5元. An empty price
                            // stays empty.
                            if (price.length() == 1) {
                                price = "0." + price + "元";
                            } else if (price.length() > 1) {
                                price = price.substring(0, price.length() - 1) + "."
                                        + price.substring(price.length() - 1, price.length()) + "元";
                            }
                            String localIdTypeTemp = bean.getIDType() == null ? "" : bean
                                    .getIDType().replace(" ", "");
                            // A ZcPsrBean carries an ID type code that has to be mapped to a
                            // display name, while an EticketBean already carries the name.
                            localIdType = StaticCode.getPaperDisplayNameById(localIdTypeTemp);

                            localTicketType = bean.getTicketTypeCode() == null ? "" :
                                    bean.getTicketTypeCode().replace(" ", "");
                            //通过字典显示
                            if (ticketMap.size() > 0) {
                                localTicketType = ticketMap.get(localTicketType);
                            }
                            //截取电子客票号中的7位
                            eticketNo = bean.getEticketNO();
                            if (!TextUtils.isEmpty(eticketNo) && eticketNo.length() == 25) {
                                // A 25-character number keeps indices 14 to 20, the 7 characters
                                // that end 4 before the last one; numbers of other lengths are
                                // shown whole.
                                eticketNo = eticketNo.substring(eticketNo.length() - 11, eticketNo.length() - 4);
                            }
                            // The listener below captures these values, so the full ID is copied
                            // into a final local.
                            final String idno = fullIdNo;

                            // Each bind replaces the card's listener, so a recycled row opens the
                            // popup for the record it now shows. The tap saves the full ID in IDno
                            // and passes the PSR record to the popup.
                            listViewHolder1.layoutCard.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SearchActivity.this.IDno = idno;
                                    showPopupWindow(v, bean, mMap, null);
                                }
                            });

                        } else if (list.get(position) instanceof EticketBean) {
                            // An EticketBean under type 1 changes this row's header to 电子票.
                            listViewHolder1.tv2.setText("电子票");
                            EticketBean bean = (EticketBean) list.get(position);

                            trainNo = bean.getTrainNo();
                            fromStation = bean.getFromStationName() == null ? ""
                                    : bean.getFromStationName().replace(" ", "");
                            toStation = bean.getToStationName() == null ? ""
                                    : bean.getToStationName().replace(" ", "");
                            trainDate = bean.getTrainDate() == null ? "" : bean
                                    .getTrainDate().replace(" ", "");
                            if (!trainDate.equals("")
                                    && trainDate.length() == 8) {
                                trainDate = trainDate.substring(0, 4)
                                        + "年"
                                        + trainDate.substring(4, 6) + "月"
                                        + trainDate.substring(6,
                                        trainDate.length())
                                        + "日";
                            }
                            startTime = bean.getStartTime() == null ? "" : bean
                                    .getStartTime().replace(" ", "");
                            // 要使开车时间显示出:号
                            if (startTime.length() == 4) {
                                startTime = startTime.substring(0, 2) + ":"
                                        + startTime.substring(2, 4);
                            }
                            coachNo = bean.getCoachNo() == null ? "" : bean
                                    .getCoachNo().replace(" ", "");
                            seatNo = bean.getSeatNo() == null ? "" : bean
                                    .getSeatNo().replace(" ", "");
                            idName = bean.getIdName() == null ? "" : bean
                                    .getIdName().replace(" ", "");

                            String fullIdNo = bean.getIdNo() == null ? "" : bean.getIdNo()
                                    .replace(" ", "");
                            idNo = fullIdNo;
                            if (idNo.length() == 18) {
                                idNo = idNo.substring(0, 10) + "****"
                                        + idNo.substring(14, 18);
                            }

                            seatType = bean.getSeatTypeCode() == null ? ""
                                    : bean.getSeatTypeCode().replace(" ", "");
                            if (seatMap.size() > 0) {
                                seatType = seatMap.get(seatType);
                            }
                            price = bean.getTicketPrice() == null ? "" : bean
                                    .getTicketPrice().replace(" ", "");

                            if (price.length() == 1) {
                                price = "0." + price + "元";
                            } else if (price.length() > 1) {
                                price = price.substring(0, price.length() - 1) + "."
                                        + price.substring(price.length() - 1, price.length()) + "元";
                            }

                            //通过本地证件类别码显示
                            localIdType = bean.getIdTypeName() == null ? ""
                                    : bean.getIdTypeName().replace(" ", "");

                            localTicketType = bean.getTicketType() == null ? ""
                                    : bean.getTicketType().replace(" ", "");
                            if (ticketMap.size() > 0) {
                                localTicketType = ticketMap.get(localTicketType);
                            }

                            // The electronic ticket number is shown whole, without the 7-character
                            // cut applied to PSR records.
                            eticketNo = bean.getEticketNo();

                            final String idno = fullIdNo;

                            listViewHolder1.layoutCard.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SearchActivity.this.IDno = idno;
                                    showPopupWindow(v, null, mMap, bean);
                                }
                            });

                        }
                    } else if (VersonConfig.PASSENGER_INFO_TYPE == 2) {
                        // Type 2 requires every ticket record to be an EticketBean, because this
                        // cast has no type check.
                        EticketBean bean = (EticketBean) list.get(position);

                        trainNo = bean.getTrainNo();
                        fromStation = bean.getFromStationName() == null ? ""
                                : bean.getFromStationName().replace(" ", "");
                        toStation = bean.getToStationName() == null ? ""
                                : bean.getToStationName().replace(" ", "");
                        trainDate = bean.getTrainDate() == null ? "" : bean
                                .getTrainDate().replace(" ", "");
                        if (!trainDate.equals("") && trainDate.length() == 8) {
                            trainDate = trainDate.substring(0, 4)
                                    + "年"
                                    + trainDate.substring(4, 6) + "月"
                                    + trainDate.substring(6, trainDate.length())
                                    + "日";
                        }
                        startTime = bean.getStartTime() == null ? "" : bean
                                .getStartTime().replace(" ", "");
                        // 要使开车时间显示出:号
                        if (startTime.length() == 4) {
                            startTime = startTime.substring(0, 2) + ":"
                                    + startTime.substring(2, 4);
                        }
                        coachNo = bean.getCoachNo() == null ? "" : bean
                                .getCoachNo().replace(" ", "");
                        seatNo = bean.getSeatNo() == null ? "" : bean
                                .getSeatNo().replace(" ", "");
                        idName = bean.getIdName() == null ? "" : bean
                                .getIdName().replace(" ", "");

                        String fullIdNo = bean.getIdNo() == null ? "" : bean.getIdNo()
                                .replace(" ", "");
                        idNo = fullIdNo;
                        if (idNo.length() == 18) {
                            idNo = idNo.substring(0, 10) + "****"
                                    + idNo.substring(14, 18);
                        }

                        seatType = bean.getSeatTypeCode() == null ? "" : bean
                                .getSeatTypeCode().replace(" ", "");
                        if (seatMap.size() > 0) {
                            seatType = seatMap.get(seatType);
                        }
                        price = bean.getTicketPrice() == null ? "" : bean
                                .getTicketPrice().replace(" ", "");

                        if (price.length() == 1) {
                            price = "0." + price + "元";
                        } else if (price.length() > 1) {
                            price = price.substring(0, price.length() - 1) + "."
                                    + price.substring(price.length() - 1, price.length()) + "元";
                        }

                        //通过本地证件类别码显示
                        localIdType = bean.getIdTypeName() == null ? "" : bean
                                .getIdTypeName().replace(" ", "");

                        localTicketType = bean.getTicketType() == null ? "" : bean
                                .getTicketType().replace(" ", "");
                        if (ticketMap.size() > 0) {
                            localTicketType = ticketMap.get(localTicketType);
                        }

                        eticketNo = bean.getEticketNo();
                        final String idno = fullIdNo;

                        listViewHolder1.layoutCard.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SearchActivity.this.IDno = idno;
                                showPopupWindow(v, null, mMap, bean);
                            }
                        });

                    }

                    // All branches share this display step. The "" + prefix turns each value into
                    // a string, so a null value shows as the text null.
                    listViewHolder1.tv_traincode.setText("" + trainCode);
                    listViewHolder1.tv_from.setText("" + fromStation);
                    listViewHolder1.tv_to.setText("" + toStation);
                    // Shows only the last 6 characters, e.g. "yyyy年MM月dd日" becomes "MM月dd日".
                    String displayTrainDate = trainDate;
                    if (!TextUtils.isEmpty(displayTrainDate)) {
                        if (displayTrainDate.length() > 5) {
                            displayTrainDate = displayTrainDate.substring(displayTrainDate.length() - 6);
                        }
                    }
                    listViewHolder1.tv_traindate.setText("" + displayTrainDate);
                    listViewHolder1.tv_time.setText("" + startTime);
                    // An empty coach number clears the view's text.
                    if (!TextUtils.isEmpty(coachNo)) {
                        listViewHolder1.tv_coach.setText(TrainUtil.fixCoachNo(coachNo));
                    } else {
                        listViewHolder1.tv_coach.setText("");
                    }
                    listViewHolder1.tv_seat.setText("" + seatNo);
                    listViewHolder1.tv_name.setText(DataUtil.getDisplayName(idName));
                    listViewHolder1.tv_idno.setText("" + idNo);
                    listViewHolder1.tv_seattype.setText("" + seatType);
                    listViewHolder1.tv_price.setText("" + price);
                    listViewHolder1.tv_idtype.setText("" + localIdType);
                    listViewHolder1.tv_tickettype.setText("" + localTicketType);
                    listViewHolder1.tv_eticketno.setText("" + eticketNo);
                }
            }

            return convertView;
        }

        class ListViewHolder1 {
            /**
             * i_rv and i_rv_default are alternative grids for the function section; each bind
             * makes at most one of them visible.
             */
            RecyclerView i_rv,i_rv_default;
            LinearLayout layout1;
            TextView tv;
            LinearLayout layout2;
            TextView tv2, tv_traincode, tv_from, tv_to, tv_traindate, tv_time, tv_coach, tv_seat, tv_name, tv_idno,
                    tv_seattype, tv_price, tv_idtype, tv_tickettype, tv_eticketno;
            LinearLayout layoutCard;
        }
    }

    @SuppressWarnings("deprecation")
    class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space * 5;

        }

    }

    /**
     * Created while the activity is built, so its messages run on the main thread. what 1 runs the
     * delayed search with the text in searchmsg; what 2 shows the responseMsg text that
     * insertPsrData's worker thread sends.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String searchMsg = msg.getData().getString("searchmsg");
                    startSearch(searchMsg);
                    break;
                case 2:
                    String responseMsg = msg.getData().getString("responseMsg");
                    // 0 is the value of Toast.LENGTH_SHORT.
                    Toast.makeText(SearchActivity.this, "" + responseMsg, 0).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Also runs on the main thread. insertPsrData's worker thread and the ID check post their UI
     * work through it.
     */
    Handler mHandler = new Handler();

    /**
     * 显示功能弹框
     */
    private void showPopupWindow(final View v, final ZcPsrBean zcPsrBean, final Map<Integer, List<Object>> map, final EticketBean eticketBean) {
        // The card listeners pass exactly one non-null record, either zcPsrBean or eticketBean,
        // and map supplies the popup's function grid.
        popupWindowView = LayoutInflater.from(context).inflate(
                R.layout.ticket_search_popwindow, null);
        popupWindow = new PopupWindow(popupWindowView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        TextView tv_normal = (TextView) popupWindowView.findViewById(R.id.tv_normal);
        TextView tv_focus = (TextView) popupWindowView.findViewById(R.id.tv_focus);
        TextView tv_ticket = (TextView) popupWindowView.findViewById(R.id.tv_ticket);
        TextView tv_new = (TextView) popupWindowView.findViewById(R.id.tv_new);
        TextView tv_uncheck = (TextView) popupWindowView.findViewById(R.id.tv_uncheck);

        // 功能
        List<Object> fuctionList = map.get(SearchControler.KEY_TYPE_FUCTION);
        // The popup grid uses IRVAdapter, so tapping a function here saves history and passes the
        // IDno just saved from the card as the idno extra.
        if (fuctionList != null && fuctionList.size() > 0) {
            RecyclerView item_rv = (RecyclerView) popupWindowView.findViewById(R.id.item_rv);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(SearchActivity.this.context,4);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;

                }
            });
            item_rv.setLayoutManager(gridLayoutManager);
            if (item_rv.getItemDecorationCount() == 0) {
                item_rv.addItemDecoration(new SpacesItemDecoration(2));

            }
            IRVAdapter adapter = new IRVAdapter(fuctionList);
            item_rv.setAdapter(adapter);
        }

        // The three options differ only in the code passed to insertSeatCheckBean: 1 for
        // tv_normal, 2 for tv_focus and 3 for tv_ticket. Each then dismisses the popup and posts
        // MessageEvent(1, "1"). For a PSR record under type 1 whose eticket flag is "1" and whose
        // ticket state is "0" or "B", it also opens the ID check popup.
        tv_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (zcPsrBean != null) {
                    RegisterUtils.insertSeatCheckBean(zcPsrBean, null, null, "1");
                } else if (eticketBean != null) {
                    RegisterUtils.insertSeatCheckBean(null, eticketBean, null, "1");
                }
                popupWindow.dismiss();
                EventBus.getDefault().post(new MessageEvent(1, "1"));
                if (VersonConfig.PASSENGER_INFO_TYPE == 1) {
                    if (zcPsrBean != null) {
                        // equals is called on these getters directly, so they must not return null
                        // for a PSR record.
                        if (zcPsrBean.getEticketTrainFlag().equals("1")) {
                            if (zcPsrBean.getTicketState().equals("0") || zcPsrBean.getTicketState().equals("B")) {
                                showPsrCheckPopupWindow(v, zcPsrBean);
                            }
                        }
                    }
                }
                Toast.makeText(SearchActivity.this, "登记成功", Toast.LENGTH_LONG).show();
            }
        });
        tv_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (zcPsrBean != null) {
                    RegisterUtils.insertSeatCheckBean(zcPsrBean, null, null, "2");
                } else if (eticketBean != null) {
                    RegisterUtils.insertSeatCheckBean(null, eticketBean, null, "2");
                }
                popupWindow.dismiss();
                EventBus.getDefault().post(new MessageEvent(1, "1"));
                if (VersonConfig.PASSENGER_INFO_TYPE == 1) {
                    if (zcPsrBean != null) {
                        if (zcPsrBean.getEticketTrainFlag().equals("1")) {
                            if (zcPsrBean.getTicketState().equals("0") || zcPsrBean.getTicketState().equals("B")) {
                                showPsrCheckPopupWindow(v, zcPsrBean);
                            }
                        }
                    }
                }
                Toast.makeText(SearchActivity.this, "登记成功", Toast.LENGTH_LONG).show();
            }
        });
        tv_ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (zcPsrBean != null) {
                    RegisterUtils.insertSeatCheckBean(zcPsrBean, null, null, "3");
                } else if (eticketBean != null) {
                    RegisterUtils.insertSeatCheckBean(null, eticketBean, null, "3");
                }
                popupWindow.dismiss();
                EventBus.getDefault().post(new MessageEvent(1, "1"));
                if (VersonConfig.PASSENGER_INFO_TYPE == 1) {
                    if (zcPsrBean != null) {
                        if (zcPsrBean.getEticketTrainFlag().equals("1")) {
                            if (zcPsrBean.getTicketState().equals("0") || zcPsrBean.getTicketState().equals("B")) {
                                showPsrCheckPopupWindow(v, zcPsrBean);
                            }
                        }
                    }
                }
                Toast.makeText(SearchActivity.this, "登记成功", Toast.LENGTH_LONG).show();
            }
        });

        // Setting a background lets the popup receive touches outside it and the back key, so it
        // can dismiss itself.
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        int[] viewPos = new int[2]; // 保存位置的数组，viewPos[0]为x坐标，viewPos[1]为y坐标
        v.getLocationInWindow(viewPos);
        int viewX = viewPos[0];
        int viewY = viewPos[1];
        // The inflated view has not been measured yet, so height is 0 here and the y offset works
        // out to viewY - 70; a card at y 500 gives 430. With CENTER_HORIZONTAL, the x value shifts
        // the popup from the horizontal centre.
        int width = popupWindowView.getWidth();
        int height = popupWindowView.getHeight();

        popupWindow.showAtLocation(v, Gravity.TOP | Gravity.CENTER_HORIZONTAL, viewX - 30, viewY - height - 70);
    }

    /**
     * Records a re-check for a PSR ticket. It saves a CheckEticketBean with flag 0, then a worker
     * thread queries the remote service and sets flag 1 when the reply says the ticket has no PSR
     * record, or when it confirms this ticket number with code 0. In the confirming case the
     * ticket is also saved again with state Y. The method returns without doing anything when the
     * user name is empty or the node code is Ay or AY.
     */
    private void insertPsrData(final ZcPsrBean zcPsrBean) {
        if (TextUtils.isEmpty(loginUser.getUserNanme())) {
            Toast.makeText(context, "对不起，您还未登录。请您登录后再进行此操作!", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.equals("Ay", zcPsrBean.getNodeCode()) || TextUtils.equals("AY", zcPsrBean.getNodeCode())) {
            return;
        }
        final CheckEticketBean ceBean = new CheckEticketBean();
        ceBean.setTrain_date(zcPsrBean.getTrainDate());
        ceBean.setTrain_no(zcPsrBean.getTrainNo());
        ceBean.setExt_ticket_no(zcPsrBean.getEticketNO());
        ceBean.setNode_code(zcPsrBean.getNodeCode());
        ceBean.setDb_name(zcPsrBean.getDbName());
        ceBean.setFlag("0");
        ceBean.setIn_modify_type("C");
        ceBean.setIn_operate_time("");
        ceBean.setOperater_msg(ZcPsrUtils.PSR_OPERATER_MSG);
        // The local record is written before the remote call, so it stays with flag 0 if the call
        // fails or throws.
        DBUtil.insertCheckEticket(ceBean);
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                RpcResponse response = new RpcResponse();
                try {
                    ZcService zcService = new ZcService();
                    // The remote call runs on this worker thread; every UI update from here goes
                    // through mHandler or handler.
                    response = zcService.univers_command_query_loc(16, ceBean.queryString(),
                            "16", ceBean.getNode_code(), "V2.002.00");
                    String return_msg = response.getResponseBody().toString();
                    if (return_msg.contains("该票没有PSR记录！")) {
                        ceBean.setFlag("1");
                        DBUtil.updateCheckEticket(ceBean);
                    } else {
                        if (!TextUtils.isEmpty(return_msg)) {
                            // Any other reply should be a JSON array whose first object has
                            // return_code and return_msg. parseArray throws on text that is not an
                            // array; the catch below logs it, and no toast is sent.
                            JSONArray resJson = JSONArray.parseArray(return_msg);
                            if (resJson != null && resJson.size() > 0) {
                                JSONObject resObj = (JSONObject) resJson.get(0);
                                final String return_code = resObj.getString("return_code");
                                final String return_msg1 = resObj.getString("return_msg");
                                // Success needs code 0 and a return message equal to this ticket's
                                // number. The record is then deleted and saved again so that the
                                // stored state becomes Y.
                                if (TextUtils.equals("0", return_code) && TextUtils.equals(ceBean.getExt_ticket_no(), return_msg1)) {
                                    ceBean.setFlag("1");
                                    DBUtil.updateCheckEticket(ceBean);
                                    //查询信息重新检票成功后，修改车票状态
                                    zcPsrBean.setTicketState("Y");
                                    DBUtil.deleteZcPsr(zcPsrBean);
                                    DBUtil.saveZcPsr(zcPsrBean);
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showToast(context, return_code + "：" +
                                                    return_msg1);
                                        }
                                    });
                                } else {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    });
                                }
                            }
                        }
                    }
                    // Every reply that gets this far, whether it matched or not, is also shown as
                    // a toast through handler's what 2 case.
                    Message message = Message.obtain();
                    message.what = 2;
                    Bundle bundle = new Bundle();
                    bundle.putString("responseMsg", response.getResponseBody()
                            .toString());
                    message.setData(bundle);
                    handler.sendMessage(message);
                } catch (Exception e) {
                    // Any exception is only printed, and the user sees no message.
                    e.printStackTrace();
                }

            }
        });
        thread.start();
    }

    private void showPopup(View v, EticketBean bean) {
        // Shows a full-width drop-down below v with a horizontal row of the keys in
        // SearchControler.idcardKeyList, handled by AdapterRv; iv_close dismisses it.
        View popupView = LayoutInflater.from(context).inflate(
                R.layout.popup_search_eticket, null);
        RecyclerView rv = (RecyclerView) popupView.findViewById(R.id.rv);
        ImageView iv_close = (ImageView) popupView.findViewById(R.id.iv_close);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(linearLayoutManager);
        List<String> idcardKeyList = SearchControler.idcardKeyList;
        rv.setAdapter(new AdapterRv(idcardKeyList));
        final PopupWindow popup = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setFocusable(true);
        popup.setOutsideTouchable(false);
        popup.setBackgroundDrawable(null);
        popup.showAsDropDown(v);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
            }
        });
    }

    /**
     * Lists text keys in a horizontal row. Tapping one opens the function named by that key, but
     * only when the search box is not empty.
     */
    class AdapterRv extends RecyclerView.Adapter {
        private List<String> items;
        private Context context;

        public AdapterRv(List<String> items) {
            this.items = items;
        }

        public void updateData(List<String> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            context = parent.getContext();
            View retView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.i_recycler_body_6, null);

            return new BodyViewHolder(retView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String str = items.get(position) == null ? "" : items.get(position);
            BodyViewHolder itemHolder = (BodyViewHolder) holder;
            itemHolder.tv.setText("" + str);
            // The raw key is kept on the holder because onClick looks up the function by this
            // value rather than by the displayed text.
            itemHolder.str = str;

        }

        @Override
        public int getItemCount() {
            if (items.size() > 0) {
                return items.size();
            } else {
                return 0;
            }
        }

        class BodyViewHolder extends RecyclerView.ViewHolder {
            TextView tv;
            String str;

            public BodyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * Looks up the intent first. An empty search box then returns before any history
             * write, start or finish, so the tap does nothing. Extras follow the same 18-character
             * rule as IRVAdapterDefault.
             */
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_recycler_6:
                        Intent intent = FuctionControler.getFuctionByName(
                                str, context);
                        if (intent != null) {
                            searchStr = (et_search.getText() == null) ? ""
                                    : et_search.getText().toString();
                            if (searchStr.equals("")) {
                                return;
                            }
                            data.clear();
                            String SearchHistory = FinalKit.fetchString("searchhistory", "");
                            if (!SearchHistory.equals("")) {
                                Gson gson = new Gson();
                                data = gson.fromJson(SearchHistory,
                                        new TypeToken<List<String>>() {
                                        }.getType());
                            }

                            if (!data.contains(searchStr)) {
                                if (data.size() >= HISTORYCOUNT) {
                                    data.remove(0);
                                }
                                data.add(searchStr);
                            }
                            Gson gson = new Gson();
                            FinalKit.putString("searchhistory", gson.toJson(data));
                            if (searchStr.length() == 18) {
                                intent.putExtra("from", "search");
                                intent.putExtra("idno", "" + searchStr);
                            }
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(context, "无法跳转该功能.",
                                    Toast.LENGTH_SHORT).show();
                        }

                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Asks for the last 6 characters of the passenger's ID number. A match closes the popup and
     * calls insertPsrData; a mismatch shows a toast. For an ID ending in 23456X, typing 23456x
     * also matches, an ID of 6 characters or fewer must be typed in full, and a missing ID never
     * matches.
     */
    private void showPsrCheckPopupWindow(View v, final ZcPsrBean zcPsrBean) {
        View psrView = LayoutInflater.from(context).inflate(
                R.layout.psr_checkout_popwindow, null);
        final PopupWindow popupWindowPsr = new PopupWindow(psrView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        TextView checkout_ok = (TextView) psrView.findViewById(R.id.checkout_ok);
        final EditText check_et = (EditText) psrView.findViewById(R.id.et_check_id);
        // 将英文小写变大写
        check_et.setTransformationMethod(new UpperCaseTransform());
        String idNo = zcPsrBean.getIDNumber();
        String idInput = "";
        if (!TextUtils.isEmpty(idNo)) {
            if (idNo.length() > 6) {
                idInput = idNo.substring(idNo.length() - 6, idNo.length());
            } else {
                idInput = idNo;
            }
        }
        final String idToCheck = idInput;
        checkout_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is upper-cased before the comparison, because the transformation
                // above only changes how it is displayed.
                String check_str = check_et.getText().toString().toUpperCase();
                if (!TextUtils.isEmpty(idToCheck)
                        && idToCheck.equals(check_str)) {
                    popupWindowPsr.dismiss();
                    //查询信息重新检票
                    insertPsrData(zcPsrBean);
                } else {
                    // The click already runs on the main thread, so posting just runs the toast on
                    // the next pass of the message loop.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "输入证件与旅客证件不符", 0).show();
                        }
                    });

                }
            }
        });

        popupWindowPsr.setBackgroundDrawable(new ColorDrawable());
        // Touches outside the window dismiss it.
        popupWindowPsr.setOutsideTouchable(true);

        int[] viewPos = new int[2]; // 保存位置的数组，viewPos[0]为x坐标，viewPos[1]为y坐标
        v.getLocationInWindow(viewPos);
        int viewX = viewPos[0];
        int viewY = viewPos[1];
        int width = psrView.getWidth();
        int height = psrView.getHeight();
        // As in showPopupWindow, height is 0 here, so the popup opens 200 pixels above the card's
        // top edge, at the card's left x: a card at y 500 gives y 300.
        popupWindowPsr.showAtLocation(v, Gravity.TOP | Gravity.LEFT, viewX, viewY - height - 200);
    }

}
