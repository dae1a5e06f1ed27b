/*
 * Searches certificate records by type, name, card number and person number. The type is picked
 * from a list dialog, and its index in typeArr is sent as a string. click_search reads the inputs,
 * rejects a search with all fields empty, clears the adapter, shows a progress dialog, and starts
 * GetBigDataHttp1. Its callbacks either add the rows to the adapter or offer a retry that repeats
 * the request with the same stored values.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.adapter.CardQueryAdapter;
import com.talnolia.toa.trainoffice2.entity.CardQuery;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DialogUtils;
import com.talnolia.toa.trainoffice2.utils.GetBigDataHttp1;

import java.util.Arrays;
import java.util.List;

/**
 * 证件查询
 */
public class CardQueryActivity extends BaseActivity {

    /**
     * 列表
     */
    private ListView cardQ_lv;
    /**
     * 证件适配器
     */
    private CardQueryAdapter cardQueryAdapter;
    /**
     * 下拉框
     */
    private TextView cardQ_tv_cardType;
    /**
     * 姓名
     */
    private EditText cardQ_tv_name;
    /**
     * 证件编号
     */
    private EditText cardQ_tv_cardNum;
    /**
     * 驾驶证编号 || 身份证号
     */
    private TextView cardQ_tv_personNum;
    /**
     * Paired with the cardQ_tv_personNum label; both are hidden together for type index 3.
     */
    private EditText cardQ_et_personNum;
    /**
     * 证件类型数组
     */
    private String[] typeArr = {"铁路检测工作证", "客运监察证", "外宾乘车证", "中铁快运乘车证", "广深港高速铁路跨境公务乘车证"};
    /**
     * 证件类型id
     */
    private int typeId = 0;
    /**
     * 姓名
     */
    private String name = "";
    /**
     * 证件编号
     */
    private String cardNum = "";
    /**
     * 驾驶证编号 || 身份证号
     */
    private String personNum = "";
    /**
     * Kept in a field so the retry button in the failure dialog can call the same instance again.
     */
    private GetBigDataHttp1 http;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_card_query);
        super.onCreate(savedInstanceState, "证件查询");
        try {
            initView();
            // The adapter is created after initView because cardQ_lv must be found first.
            cardQueryAdapter = new CardQueryAdapter(this);
            cardQ_lv.setAdapter(cardQueryAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 点击证件类型
     */
    public void click_cardType(View view) {
        try {
            DialogUtils.showListDialog(this, Arrays.asList(typeArr), new DialogUtils.OnListDialogClick() {
                @Override
                public void itemClick(int position, String value) {
                    cardQ_tv_cardType.setText(typeArr[position]);
                    typeId = position;
                    // INVISIBLE rather than GONE keeps the row's space, so the layout does not
                    // shift when the type changes.
                    if (typeId==3){
                        cardQ_tv_personNum.setVisibility(View.INVISIBLE);
                        cardQ_et_personNum.setVisibility(View.INVISIBLE);
                    }else {
                        cardQ_tv_personNum.setVisibility(View.VISIBLE);
                        cardQ_et_personNum.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 点击查询
     */
    public void click_search(View view) {
        try {
            name = cardQ_tv_name.getText().toString();
            cardNum = cardQ_tv_cardNum.getText().toString();
            // The person number is ignored while hidden, so text entered before switching to
            // type 3 is not sent.
            personNum = typeId == 3 ? "" : cardQ_et_personNum.getText().toString();

            // Nothing is trimmed, so a field holding only spaces counts as filled; the toast
            // leaves out the person number for type 3 because that field is hidden.
            if (TextUtils.isEmpty(name) && TextUtils.isEmpty(cardNum) && TextUtils.isEmpty(personNum)) {
                if (typeId==3){
                    showToastMsg("姓名、证件编号不可全部为空");
                }else {
                    showToastMsg("姓名、证件编号、证件号不可全部为空");
                }

            } else {
                // Old rows are cleared before the request so failed or new searches never show
                // stale results.
                cardQueryAdapter.clear();
                showProgressNotCancelable("正在查询，请稍后。。");
                http = new GetBigDataHttp1(this, new GetBigDataHttp1.OnDataCallback() {
                    @Override
                    public void success(List<CardQuery.DataBean> list) {
                        dismessProgress();
                        // The progress dialog is dismissed before the rows are added, in both
                        // callbacks.
                        cardQueryAdapter.addAll(list);
                    }

                    @Override
                    public void fail(String msg) {
                        dismessProgress();
                        CommonUtil.showDialog(CardQueryActivity.this, msg, false, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cardQueryAdapter.clear();
                                showProgressNotCancelable("正在查询，请稍后。。");
                                // Retry reuses the type, name and numbers stored by the last
                                // click_search, not what the text boxes hold now.
                                http.getTotalDate(String.valueOf(typeId), name, cardNum, personNum);
                                dialog.dismiss();
                            }
                        }, "提示");
                    }
                });
                http.getTotalDate(String.valueOf(typeId), name, cardNum, personNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        btn_main_menu.setVisibility(View.GONE);
        cardQ_tv_personNum = (TextView) findViewById(R.id.cardQ_tv_personNum);
        cardQ_tv_cardType = (TextView) findViewById(R.id.cardQ_tv_cardType);
        cardQ_tv_name = (EditText) findViewById(R.id.cardQ_tv_name);
        cardQ_tv_cardNum = (EditText) findViewById(R.id.cardQ_tv_cardNum);
        cardQ_et_personNum = (EditText) findViewById(R.id.cardQ_et_personNum);
        cardQ_lv = (ListView) findViewById(R.id.cardQ_lv);
        // The label starts on the first type so that it matches the default typeId of 0.
        cardQ_tv_cardType.setText(typeArr[0]);
    }
}
