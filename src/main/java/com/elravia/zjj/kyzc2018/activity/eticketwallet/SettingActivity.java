/*
 * Hosts SettingsFragment as a full screen, passing it the caller's title and a back-button flag of
 * 1 as arguments, and adds it to contentContainer.
 */
package com.elravia.zjj.kyzc2018.activity.eticketwallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.fragment.SettingsFragment;

public class SettingActivity extends AppCompatActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        String toTitle = "";
        if (intent != null) {
            // getStringExtra returns null when the extra is absent, so the fragment may receive a
            // null title instead of the empty default.
            toTitle = intent.getStringExtra("title_name");
        }
        SettingsFragment settingsFragment = new SettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("backButton", 1);
        bundle.putString("title_name", toTitle);
        settingsFragment.setArguments(bundle);
        // Added under the tag "tab4" on every onCreate. commitAllowingStateLoss lets the commit
        // proceed even after the state has been saved.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.contentContainer, settingsFragment, "tab4").show(settingsFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is set only by ButterKnife.bind in onCreate, which must have run before this
        // call.
        unbinder.unbind();
    }
}
