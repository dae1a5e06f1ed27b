package com.talnolia.toa.trainoffice2.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.nfc.NfcReadFunction;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * NFC 识别：等待标签靠近，读到标签编号后存入基础数据（NfcUUID）并关闭，
 * 由打开它的界面在 onResume 中取走；设备不支持或未开启 NFC 时提示后关闭
 */
public class NfcReaderMainActivity extends Activity {

    private NfcReadFunction nfcFunction;
    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;
    private boolean nfcUsable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("NFC识别");
        TextView tip = new TextView(this);
        tip.setGravity(Gravity.CENTER);
        tip.setTextSize(18);
        tip.setText("请将NFC标签靠近手机背面···");
        setContentView(tip);

        nfcFunction = new NfcReadFunction(this);
        nfcUsable = nfcFunction.initNfc(true);
        if (nfcUsable) {
            nfcAdapter = NfcAdapter.getDefaultAdapter(this);
            Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nfcUsable && nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
        }
        readTag();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcUsable && nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readTag();
    }

    /**
     * 当前 Intent 带有 NFC 标签时读出其编号，保存后关闭
     */
    private void readTag() {
        String action = getIntent().getAction();
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action) || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            getIntent().setAction(NfcAdapter.ACTION_TECH_DISCOVERED);
        }
        String id = nfcFunction.onResume(1);
        if (id != null && id.length() > 0) {
            new SharePrefBaseData(this).setNfcUUID(id);
            finish();
        }
    }
}
