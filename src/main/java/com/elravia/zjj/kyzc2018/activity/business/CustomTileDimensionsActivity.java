package com.elravia.zjj.kyzc2018.activity.business;

public class CustomTileDimensionsActivity extends android.support.v7.app.AppCompatActivity {
}
