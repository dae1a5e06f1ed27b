/*
 * Lists entries passed in as a JSON string and lets the user narrow them by name. onCreate reads
 * the mode and the JSON from the starting intent, then initView parses the JSON into modelList,
 * binds it through ModelAdapter with the mode, and wires the search box so each edit rebuilds
 * showList from modelList and hands it to the adapter.
 */
package com.talnolia.toa.trainoffice2.hangzhou;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.talnolia.toa.trainoffice2.activity.BaseActivity;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.adapter.ModelAdapter;
import com.talnolia.toa.trainoffice2.entity.ModelEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class HZYingJiActivity extends BaseActivity {

    int type = 0; // 0一键启动1一键上报
    private List<ModelEntity> modelList = new ArrayList<>();
    private List<ModelEntity> showList = new ArrayList<>();
    private ModelAdapter adapter;
    private EditText et_search;
    private ImageView iv_search_clear;
    private ListView list_yj_model;
    private JSONArray array;
    private String json="";
    private String lat="";
    private String lng="";
    private String address="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate, and btn_main_menu and tv_Head are used right
        // after that call, so both must be available once it returns.
        setContentView(R.layout.activity_h_z_ying_ji);
        super.onCreate(savedInstanceState,"应急处置");
        btn_main_menu.setVisibility(View.GONE);
        Intent intent = getIntent();
        // Any value other than 0, including an unexpected one, selects the second heading; a
        // missing extra defaults to 0.
        type = intent.getIntExtra("tag",0);
        if (type==0){
            tv_Head.setText("一键启动");
        }else {
            tv_Head.setText("一键上报");
        }
        json = intent.getStringExtra("json");
        initView();
    }

    private void initView() {
        try {
            list_yj_model = (ListView) findViewById(R.id.list_yj_model);

            // The adapter is created only inside this branch, so when the extra is absent or
            // rejected by isStrNotEmpty the list view gets no adapter.
            if (isStrNotEmpty(json)){
                array = new JSONArray(json);
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        ModelEntity entity = new ModelEntity();
                        // optString gives an empty string when the key is absent, so entries
                        // without a name or type are still added.
                        entity.setName(array.optJSONObject(i).optString("name"));
                        entity.setType(array.optJSONObject(i).optString("type"));
                        modelList.add(entity);
                    }
                }

                adapter = new ModelAdapter(this, modelList,type);
                list_yj_model.setAdapter(adapter);
            }

            iv_search_clear = (ImageView) findViewById(R.id.iv_search_clear);
            // This listener refers to et_search before it is assigned below, which works because
            // the click only runs after initView finishes. Clearing the text also fires
            // afterTextChanged, which restores the full list.
            iv_search_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    et_search.setText("");
                    iv_search_clear.setVisibility(View.GONE);
                }
            });
            et_search = (EditText) findViewById(R.id.et_search);
            et_search.setHint("请输入搜索内容");

            et_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The same showList object is cleared and refilled on every edit rather than
                    // replaced.
                    showList.clear();
                    String filterStr = editable.toString();
                    if (isStrNotEmpty(filterStr)) {
                        iv_search_clear.setVisibility(View.VISIBLE);
                        for (int i = 0; i < modelList.size(); i++) {
                            // Only the query is upper-cased, not the name, so matching compares
                            // against upper case: typing "ab" searches for "AB", matching "XABY"
                            // but not "xaby".
                            if (modelList.get(i).getName().contains(filterStr.toUpperCase())) {
                                showList.add(modelList.get(i));
                            }
                        }
                        adapter.setArray(showList);
                    } else {
                        iv_search_clear.setVisibility(View.GONE);
                        adapter.setArray(modelList);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
