/*
 * Searches a knowledge base by title, lists the matching titles, and opens a tapped title's
 * content in a dialog. Recent search terms persist through FinalKit as a JSON array under
 * "history_records" and appear as tappable chips. Both the search button and a history chip lead
 * to queryTitle. A successful search saves the term, reloads the chips and fills the result list.
 * Tapping a result calls queryBody with that entry's tid. setMag switches the screen between a
 * message line and the result list, and all callbacks report through it.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.talterex.ApiUtil;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.HistoryNameAdapter;
import com.elravia.zjj.kyzc2018.adapter.KonwledgeBaseAdapter;
import com.elravia.zjj.kyzc2018.bean.KnowledgeBaseBean;
import com.elravia.zjj.kyzc2018.net.KGApiUtil;
import com.elravia.zjj.kyzc2018.util.DialogUtils;
import com.util.FinalKit;
import com.elravia.zjj.kyzc2018.util.MyItemDecoration;
import com.elravia.zjj.kyzc2018.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识库查询
 */
public class KnowledgeBaseActivity extends AppCompatActivity {
    @BindView(R.id.iv_t0)
    ImageView imgBack;//返回按钮
    @BindView(R.id.tv_t0)
    TextView tvTitle;//标题
    @BindView(R.id.tv_msg)
    TextView tvMsg;//提示
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.rv_history_records)
    RecyclerView rvHistoryRecords;//历史搜索记录
    @BindView(R.id.rv_infos)
    RecyclerView rvInfos;//查询返回的信息
    /**
     * Adapter for the result titles; its item listener starts the content lookup for a tapped
     * title.
     */
    private KonwledgeBaseAdapter mAdapter;
    private HistoryNameAdapter historyNameAdapter;//联想历史

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_base);
        ButterKnife.bind(this);

        // These setup steps use the bound view fields, so they must run after ButterKnife.bind.
        initUI();
        initRecycleView();
        initRecycleViewHistroy();
    }

    private void initUI() {
        tvTitle.setText("常见问题查询");
    }

    private void initRecycleView() {
        mAdapter = new KonwledgeBaseAdapter();
        rvInfos.setLayoutManager(new LinearLayoutManager(this));
        rvInfos.setAdapter(mAdapter);
        rvInfos.addItemDecoration(new MyItemDecoration());
        mAdapter.setOnItemClicklicener(new KonwledgeBaseAdapter.OnItemClicklicener() {
            @Override
            public void OnItemClick(KnowledgeBaseBean.TitleList list) {
                queryBody(list.getTid());
            }
        });
    }

    /**
     * 初始化历史搜索数据
     */
    private void initRecycleViewHistroy() {
        // Lays history chips five per row.
        rvHistoryRecords.setLayoutManager(new GridLayoutManager(KnowledgeBaseActivity.this, 5));
        historyNameAdapter = new HistoryNameAdapter(KnowledgeBaseActivity.this);
        rvHistoryRecords.setAdapter(historyNameAdapter);
        getHistory();
    }

    /**
     * 获取历史记录
     */
    private void getHistory() {
        // Read fresh from storage on every call, so chips always reflect what saveHistroy last
        // wrote.
        final List<String> tcHistoryList = JSON.parseArray(FinalKit.fetchString("history_records", ""), String.class);
        // A null or empty list hides both the chip grid and its tips label.
        if (tcHistoryList == null || tcHistoryList.size() < 1) {
            rvHistoryRecords.setVisibility(View.GONE);
            tvTips.setVisibility(View.GONE);
        } else {
            rvHistoryRecords.setVisibility(View.VISIBLE);
            tvTips.setVisibility(View.VISIBLE);
        }
        // Passed even when null, so the adapter receives the same list that the click handler
        // below indexes into.
        historyNameAdapter.setData(tcHistoryList);
        // Re-registered on every reload so the captured list matches the data just given to the
        // adapter; a stale list would map positions to the wrong term.
        historyNameAdapter.setOnNameItemClickListener(new HistoryNameAdapter.onNameItemClickListener() {
            @Override
            public void onNameItemClick(View v, int position, RecyclerView.ViewHolder holder) {
                // Stored terms come only from searches that already passed the empty check, so
                // this path searches directly without validating.
                edtSearch.setText(tcHistoryList.get(position));
                queryTitle(tcHistoryList.get(position));
            }
        });
    }

    /**
     * 页面点击事件
     */
    public void onClick(View v) {
        // Public because the view binding's click listeners call it for the back image and the
        // search button.
        switch (v.getId()) {
            case R.id.iv_t0:
                finish();
                break;
            case R.id.btn_search:
                // Hides any earlier message before validating, so an old error does not stay
                // beside new results.
                setMag(false,null);
                String title = edtSearch.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.showToast(this,"标题不能为空");
                    return;
                }
                queryTitle(title);
                break;
        }
    }

    /**
     * 知识库查询
     */
    private void queryTitle(final String title) {
        // Only a toast marks the request in progress; no dialog blocks further input.
        ToastUtils.showToast(this,"正在搜索，请稍后……");
        KGApiUtil.getInstance().knowledgeBaseTitle(title, new ApiUtil.OnCallBack() {
            @Override
            public void onSucceed(String json) {
                KnowledgeBaseBean knowledgeBaseBean = JSON.parseObject(json, KnowledgeBaseBean.class);
                if (knowledgeBaseBean != null) {
                    // A retFlag of "0" means success; TextUtils.equals treats a null retFlag as a
                    // mismatch instead of throwing.
                    if (TextUtils.equals(knowledgeBaseBean.getRetFlag(),"0")){//code = 0   成功
                        if (knowledgeBaseBean.getTitleList() != null && knowledgeBaseBean.getTitleList().size() > 0) {
                            mAdapter.setData(knowledgeBaseBean.getTitleList());
                            // A term is remembered only when its search returned at least one
                            // title, so queries with no results never become chips.
                            saveHistroy(title);
                            // Reloads right after saving so the new term appears as a chip
                            // immediately.
                            getHistory();
                            setMag(false,null);
                        } else {
                            setMag(true, "暂无数据");
                        }
                    } else {
                        // Any non-zero retFlag shows the generic no-data text rather than the
                        // server's retMsg, unlike queryBody.
                        setMag(true, "暂无数据");
                    }
                }else {
                    // Reached when the response body parses to null.
                    setMag(true,"请求失败，请稍后重试");
                }
            }

            @Override
            public void onFailed(Exception exception, String msg) {
                setMag(true,msg);
            }
        });

    }

    /**
     * Fetches one entry's body by its tid and shows it in an info dialog on success. Every error
     * path goes through setMag(true, ...), which hides the result list, so a failed detail lookup
     * also hides the titles until the next successful search.
     */
    private void queryBody(int tid) {
        KGApiUtil.getInstance().knowledgeBaseBody(tid, new ApiUtil.OnCallBack() {
            @Override
            public void onSucceed(String json) {
                KnowledgeBaseBean knowledgeBaseBean = JSON.parseObject(json, KnowledgeBaseBean.class);
                if (knowledgeBaseBean != null) {
                    if (TextUtils.equals(knowledgeBaseBean.getRetFlag(),"0")) {
                        DialogUtils.getInstance().alertInfo(KnowledgeBaseActivity.this,true,knowledgeBaseBean.getContent());
                    } else {
                        setMag(true,knowledgeBaseBean.getRetMsg());
                    }
                } else {
                    setMag(true,"请求失败，请稍后重试");
                }
            }

            @Override
            public void onFailed(Exception exception, String msg) {
                setMag(true,msg);
            }
        });
    }

    /**
     * 信息展示
     */
    public void setMag(boolean isError,String msg) {
        if (isError) {
            tvMsg.setVisibility(View.VISIBLE);
            rvInfos.setVisibility(View.GONE);
            tvMsg.setText(String.format("%s",msg));
        } else {
            tvMsg.setVisibility(View.GONE);
            rvInfos.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 保存历史记录
     */
    public void saveHistroy(String name) {
        List<String> list = JSON.parseArray(FinalKit.fetchString("history_records", ""), String.class);
        if (list == null) {
            list = new ArrayList<>();
        }
        if (!list.contains(name)) {//去重
            list.add(name);
        }
        // At most one term is added per call, so one removal is enough to restore the cap.
        if (list.size() > 10) {//保留10条访问记录
            list.remove(0);
        }
        FinalKit.putString("history_records",JSON.toJSONString(list));
    }
}
