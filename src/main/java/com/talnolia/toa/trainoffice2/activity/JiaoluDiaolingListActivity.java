/*
 * Lists records from dbFunction for the msgid passed in the intent, filtered by a state of 0 or 1.
 * Two text tabs switch that state, re-run the query and hand the new list to the adapter. Tapping
 * a row opens DiaoLingSignActivity with that row's ids and the current state, and onResume
 * re-queries so changes made there show on return. The list field is replaced on every query, so a
 * tapped position always indexes the rows the adapter was last given.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.adapter.JiaoluDiaolingAdapter;
import com.talnolia.toa.trainoffice2.entity.JiaoluDiaolingEntity;

import java.util.List;

public class JiaoluDiaolingListActivity extends BaseActivity {
    private ListView list_jl_dl;
    private TextView txt_diaodu_unsign,//调度命令未认领
            txt_diaodu_sign;//调度命令已认领
    private int state = 0;//调度命令认领状态，默认0未认领；1已认领
    private List<JiaoluDiaolingEntity> list;
    private JiaoluDiaolingAdapter adapter;
    private String msgid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jiaolu_diaoling_list);
        super.onCreate(savedInstanceState,"交路认领相关调令");
        // Without the extra this is null, and the null is passed straight into every query below.
        msgid = getIntent().getStringExtra("msgid");
        initView();
    }

    private void initView() {
        try {
            btn_main_menu.setVisibility(View.GONE);
            list_jl_dl = (ListView)this.findViewById(R.id.list_jl_dl);
            txt_diaodu_unsign = (TextView)this.findViewById(R.id.txt_diaodu_unsign);
            txt_diaodu_sign = (TextView)this.findViewById(R.id.txt_diaodu_sign);

            // The first query uses the default state 0, so the unclaimed tab's rows show first.
            list = dbFunction.getDiaolingListByMsgidAndState(msgid, String.valueOf(state));
            adapter = new JiaoluDiaolingAdapter(list,JiaoluDiaolingListActivity.this);
            list_jl_dl.setAdapter(adapter);

            txt_diaodu_sign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The guard makes a click on the tab that is already active do nothing, so it
                    // never re-queries or recolours.
                    if (state==0) {
                        state = 1;
                        txt_diaodu_sign.setTextColor(getResources().getColor(R.color.btn_normal));
                        txt_diaodu_unsign.setTextColor(getResources().getColor(R.color.c333333));
                        // The same list object goes to the adapter and into the field, which keeps
                        // onItemClick's position lookup aligned with the rows on screen.
                        list = dbFunction.getDiaolingListByMsgidAndState(msgid, String.valueOf(state));
                        adapter.setList(list);
                    }
                }
            });
            txt_diaodu_unsign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (state==1) {
                        state = 0;
                        txt_diaodu_unsign.setTextColor(getResources().getColor(R.color.btn_normal));
                        txt_diaodu_sign.setTextColor(getResources().getColor(R.color.c333333));
                        list = dbFunction.getDiaolingListByMsgidAndState(msgid, String.valueOf(state));
                        adapter.setList(list);
                    }
                }
            });
            list_jl_dl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(JiaoluDiaolingListActivity.this, DiaoLingSignActivity.class);
                    // position indexes the current list field, which changes on each tab switch
                    // and resume.
                    intent.putExtra("mainMsgid",list.get(position).getMainMsgid());
                    intent.putExtra("msgid",list.get(position).getMsgid());
                    // The int state is sent as is, so the opened screen knows which tab the row
                    // came from.
                    intent.putExtra("state",state);
                    startActivity(intent);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so the first display queries twice. It keeps the
        // current tab's state, so returning from the sign screen refreshes the same tab.
        list = dbFunction.getDiaolingListByMsgidAndState(msgid, String.valueOf(state));
        adapter.setList(list);
    }
}
