package com.elravia.zjj.kyzc2018.activity;

public class QrCodeActivity extends android.support.v7.app.AppCompatActivity {
}
