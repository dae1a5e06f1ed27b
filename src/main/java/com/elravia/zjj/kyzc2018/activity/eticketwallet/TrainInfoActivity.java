/*
 * Hosts a drawer and a content area. The drawer's RecyclerView shows the first function list from
 * WalletUtils.getFunctionData in a four-column grid, and the content area gets an InfoFragment
 * with "backButton" set to true. ButterKnife binds the views after setContentView, and the binder
 * is released in onDestroy. The drawer entries close the drawer and then open the settings or
 * download screens; the train-info entry only closes it.
 */
package com.elravia.zjj.kyzc2018.activity.eticketwallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.gotoregister.GoToSetting2Activity;
import com.elravia.zjj.kyzc2018.adapter.AdapterRvMain;
import com.elravia.zjj.kyzc2018.fragment.InfoFragment;
import com.elravia.zjj.kyzc2018.util.MyItemDecoration;

import java.util.List;

/**
 * 车次信息
 */
public class TrainInfoActivity extends AppCompatActivity {


    @BindView(R.id.download_drawer)
    DrawerLayout ly_drawer;
    @BindView(R.id.nv_rv)
    RecyclerView nv_rv;
    /**
     * Held so onDestroy can clear the bound views and detach their click listeners.
     */
    private Unbinder mBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_info);
        // Binding must follow setContentView so that the layout's views exist to be found.
        mBind = ButterKnife.bind(this);
        init();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mBind!=null)
        mBind.unbind();
    }

    private void init(){
        setFuctionView();

        // After recreation the fragment manager already holds the "tab4" fragment, so adding it
        // again would stack a duplicate.
        if (getSupportFragmentManager().findFragmentByTag("tab4") != null) return;
        InfoFragment fragment = new InfoFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("backButton",true);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the add go through even after the state has been saved, at
        // the cost of losing it on a later restore.
        getSupportFragmentManager().beginTransaction().add(R.id.contentContainer,fragment,"tab4").show(fragment).commitAllowingStateLoss();

    }

    private void setFuctionView() {
        //设置数据
        List<List> functionData = WalletUtils.getFunctionData();
        // An empty or failed function list leaves the RecyclerView with no layout manager and no
        // adapter.
        if(functionData!=null && functionData.size()>0){
            //设置布局
            GridLayoutManager mgr = new GridLayoutManager(this, 4);
            // Each item takes one of the four spans, so items fill rows of four.
            mgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            nv_rv.setLayoutManager(mgr);
            nv_rv.addItemDecoration(new MyItemDecoration());
            //设置适配器（数据 Home类型）
            AdapterRvMain adapterRvMain = new AdapterRvMain(functionData.get(0),0);
            //这里通过接口回调，关闭Drawer
            adapterRvMain.setCloseDrawerLister(new AdapterRvMain.CloseDrawerListener() {
                @Override
                public void closeDrawer() {
                    ly_drawer.closeDrawer(GravityCompat.START);
                }
            });
            // Only the first inner list is shown. The adapter's callback lets tapping an item
            // close the drawer.
            nv_rv.setAdapter(adapterRvMain);
        }
    }

    /**
     * Opens from the start edge, the same edge the click handlers close.
     */
    public void openDrawer() {
        ly_drawer.openDrawer(GravityCompat.START);
    }


    /**
     * Each drawer entry closes the drawer before it opens its screen.
     */
    @OnClick({R.id.ll_wallet, R.id.ll_mine, R.id.ll_download,  R.id.ll_traininfo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_wallet:
                ly_drawer.closeDrawer(GravityCompat.START);
                //设置
                Intent intent = new Intent(this, GoToSetting2Activity.class);
                startActivity(intent);
                break;
            case R.id.ll_mine:
                ly_drawer.closeDrawer(GravityCompat.START);
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.ll_download:
                ly_drawer.closeDrawer(GravityCompat.START);
                //下载
                startActivity(new Intent(this, DownloadActivity.class));
                break;
            case R.id.ll_traininfo:
                ly_drawer.closeDrawer(GravityCompat.START);
                //车次信息
                break;
            default:
                break;
        }
    }
}
