package com.elravia.zjj.kyzc2018.activity.queryinfos;

public class QueryUnionPayActivity extends android.support.v7.app.AppCompatActivity {
}
