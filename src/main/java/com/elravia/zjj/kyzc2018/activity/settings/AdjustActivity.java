/*
 * Lets the user choose and order the quick-access function buttons for one of two pages, picked by
 * the "page" extra, and stores the choice in FinalKit as a JSON array of ItemTouchHelperBean under
 * BUSINESS_LIST or BUSINESS_LIST2. init loads the saved selection into list1, or builds a default
 * of every named function, then derives list2 as the functions not yet chosen. The top grid (rv1)
 * shows list1 and the bottom grid (rv2) shows list2. Adding moves a bean from list2 to list1, up
 * to a cap; deleting in the top grid appends the bean to list2. Drag reordering works only in edit
 * mode. Saving writes the top adapter's data and posts EventAdjust on the default EventBus.
 */
package com.elravia.zjj.kyzc2018.activity.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.talterex.LogUtil;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.ItemTouchHelperAdapter;
import com.elravia.zjj.kyzc2018.bean.ItemTouchHelperBean;
import com.elravia.zjj.kyzc2018.controler.FuctionControler;
import com.elravia.zjj.kyzc2018.event.EventAdjust;
import com.util.FinalKit;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdjustActivity extends AppCompatActivity {
    private static final String TAG = "AdjustActivity";
    public static final String BUSINESS_LIST = "businessList";
    public static final String BUSINESS_LIST2 = "businessList2";

    /**
     * Beans shown in the top grid, in user order; JSON parsing in init can replace this reference,
     * so initRv must run after it is settled.
     */
    private List<ItemTouchHelperBean> list1 = new ArrayList<>();
    /**
     * Beans not in list1, shown in the bottom grid; getData2 clears and refills this same object.
     */
    private List<ItemTouchHelperBean> list2 = new ArrayList<>();
    /**
     * Scratch list of every named function, rebuilt by each getData2 call before it is filtered
     * into list2.
     */
    private List<ItemTouchHelperBean> list = new ArrayList<>();
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.rv1)
    RecyclerView rv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.rv2)
    RecyclerView rv2;
    @BindView(R.id.iv1_t6)
    ImageView iv1T6;
    @BindView(R.id.tv_t6)
    TextView tvT6;
    @BindView(R.id.btn_t3)
    Button btnT3;

    /**
     * 0 for view mode, 1 for edit mode; copied into each bean that getData1 and getData2 build,
     * and checked before a drag starts.
     */
    private int editStatus = 0;
    /**
     * Both caps are read once, when the class is initialised, from the sizes of the two function
     * lists, so later changes to those sizes are not reflected.
     */
    public static final int btnMaxAmount = FuctionControler.fuctionList.size();//快捷按钮的最大可添加数量
    public static final int btnMaxAmount2 = FuctionControler.fuctionList2.size();//快捷按钮的最大可添加数量
    private ItemTouchHelperAdapter adapter1;
    private ItemTouchHelperAdapter adapter2;
    private ItemTouchHelper helper1;
    private ItemTouchHelper helper2;
    /**
     * Selects the page being edited: 0 uses fuctionList and BUSINESS_LIST, and any other value
     * uses fuctionList2 and BUSINESS_LIST2.
     */
    private int mPage;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        context = this;
        iv1T6.setImageResource(R.drawable.ic_back_common);
        tvT6.setText("快捷按钮编辑");
        btnT3.setText("编辑");
        list1.clear();
        list2.clear();
        // The "edit" flag is read before getData1 and getData2 run, because they copy editStatus
        // into every bean they build.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getBoolean("edit")) {
                editStatus = 1;
                btnT3.setText("保存");
            }
        }

        mPage = getIntent().getIntExtra("page", 0);
        String str;
        if (mPage == 0) {
            str = FinalKit.fetchString(BUSINESS_LIST, "");
        } else {
            str = FinalKit.fetchString(BUSINESS_LIST2, "");
        }

        LogUtil.i(TAG, "init: " + str);
        // A saved JSON array replaces list1 with the parsed beans; with nothing saved, the default
        // of every named function is used.
        if (!str.equals("")) {
            list1 = JSON.parseArray(str, ItemTouchHelperBean.class);
            if (null!=list1){
                Log.d("AdjustActivity", "list.size():" + list1.size());
            }
        } else {
            list1 = getData1();
        }

        // list2 is derived by name from list1, so it must be built after list1 is settled.
        list2 = getData2();

        // initRv creates the adapters that initTouchHelper passes to its callbacks, so this order
        // is required.
        initRv();
        initTouchHelper();
    }

    /**
     * Called through the ViewBinding's listeners for the back icon and the action button.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv1_t6:
                finish();
                break;
            case R.id.btn_t3:
                // btnT3's label serves as the mode flag: 编辑 enters edit mode and 保存 saves.
                if (btnT3.getText().equals("编辑")) {
                    btnT3.setText("保存");
                    editStatus = 1;
                    // Marks the chosen beans with editStatus 1 and switched on, keeping the current
                    // selection and order, and rebuilds list2 from the functions not in list1.
                    if (adapter1 != null) {
                        for (ItemTouchHelperBean bn : list1) {
                            bn.setEditStatus(editStatus);
                            bn.setSwitchOn(true);
                        }
                        adapter1.updateData(list1);
                    }
                    if (adapter2 != null) {
                        adapter2.updateData(getData2());
                    }
                } else if (btnT3.getText().equals("保存")) {
                    // Saving takes the top adapter's current data, which includes any reordering
                    // done by drag. If that data is empty, nothing is stored, no event is posted
                    // and the screen stays open.
                    List<ItemTouchHelperBean> newData = new ArrayList<>();
                    if (adapter1 != null) {
                        newData = adapter1.getNewData();
                    }
                    Log.d(TAG, "getNewData-size:" + newData.size());
                    if (newData.size() > 0) {
                        editStatus = 0;
                        String str = JSON.toJSONString(newData);
                        Log.d(TAG, "str:" + str);
                        // The JSON goes under the same key that init reads for this page, so
                        // reopening the screen shows the saved order.
                        if (mPage == 0) {
                            FinalKit.putString(BUSINESS_LIST, str);
                        } else {
                            FinalKit.putString(BUSINESS_LIST2, str);
                        }

                        EventBus.getDefault().post(new EventAdjust());//快捷按钮新数据,send EventBus
                        MessageDialog.show(this, "保存成功", "改动只针对本次登录有效，重新登陆会恢复初始状态")
                                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                        finish();
                                        return false;
                                    }
                                });
                    }
                }
                break;
            default:
                break;
        }
    }

    private void initTouchHelper() {
        // 15 is UP|DOWN|LEFT|RIGHT (1+2+4+8), so grid items can be dragged in any direction; 0
        // turns off swiping.
        MyCallBack callBack1 = new MyCallBack(15, 0);
        callBack1.setAdapter(adapter1);
        helper1 = new ItemTouchHelper(callBack1);
        helper1.attachToRecyclerView(rv1);

        MyCallBack callBack2 = new MyCallBack(15, 0);
        callBack2.setAdapter(adapter2);
        helper2 = new ItemTouchHelper(callBack2);
        helper2.attachToRecyclerView(rv2);
    }

    private void initRv() {
        adapter1 = new ItemTouchHelperAdapter(list1);
        GridLayoutManager layoutManager1 = new GridLayoutManager(this, 4);
        rv1.setLayoutManager(layoutManager1);
        rv1.setAdapter(adapter1);
        // MyCallBack turns off long-press dragging, so this listener is the only way a drag
        // starts, and it starts one only in edit mode.
        adapter1.setOnItemDragListener(new ItemTouchHelperAdapter.OnItemDragListener() {
            @Override
            public void onDrag(ItemTouchHelperAdapter.ItemTouchViewHolder holder) {
                if (editStatus == 1) {
                    helper1.startDrag(holder);
                }
            }
        });
        adapter1.setOnIbtnClickListener(new ItemTouchHelperAdapter.OnIbtnClickListener() {
            @Override
            public void add(int position, ItemTouchHelperBean data) {

            }

            @Override
            public void delete(int position, ItemTouchHelperBean data) {
                // A bean deleted from the top grid is switched off and appended to list2, so it
                // shows at the end of the bottom grid.
                data.setSwitchOn(false);
                list2.add(data);
                adapter2.updateData(list2);
            }
        });

        adapter2 = new ItemTouchHelperAdapter(list2);
        GridLayoutManager layoutManager2 = new GridLayoutManager(this, 4);
        rv2.setLayoutManager(layoutManager2);
        rv2.setAdapter(adapter2);
        adapter2.setOnIbtnClickListener(new ItemTouchHelperAdapter.OnIbtnClickListener() {
            @Override
            public void add(int position, ItemTouchHelperBean data) {
                // Adding is capped by the size of the page's function list. With 8 entries and
                // list1 already holding 8 beans, the check 8 < 8 fails and only the toast shows.
                if (mPage == 0) {
                    if (list1.size() < btnMaxAmount) {
                        data.setSwitchOn(true);
                        list1.add(data);
                        if (adapter1 != null) {
                            adapter1.updateData(list1);
                        }
                        // The tapped position is used to remove the bean, so it must index the
                        // same list2 that the adapter shows.
                        list2.remove(position);
                        if (adapter2 != null) {
                            adapter2.updateData(list2);
                        }
                    } else {
                        Toast.makeText(context, "添加的快捷按钮已达上限.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (list1.size() < btnMaxAmount2) {
                        data.setSwitchOn(true);
                        list1.add (data);
                        if (adapter1 != null) {
                            adapter1.updateData(list1);
                        }
                        list2.remove(position);
                        if (adapter2 != null) {
                            adapter2.updateData(list2);
                        }
                    } else {
                        Toast.makeText(context, "添加的快捷按钮已达上限.", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void delete(int position, ItemTouchHelperBean data) {

            }
        });

    }

    /**
     * Moves items within whichever grid its adapter belongs to. Swiping and long-press drag are
     * both off, so a drag begins only through the explicit startDrag call.
     */
    private class MyCallBack extends ItemTouchHelper.SimpleCallback {
        private ItemTouchHelperAdapter adapter;

        public void setAdapter(ItemTouchHelperAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * @param dragDirs  direction flags in which the items can be dragged
         * @param swipeDirs direction flags in which the items can be swiped
         */
        public MyCallBack(int dragDirs, int swipeDirs) {
            super(dragDirs, swipeDirs);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Each step of a drag calls onMove again with the current adapter positions, so one
            // long drag becomes a chain of single moves. Returning true tells ItemTouchHelper the
            // move took place, after both the adapter's data and the view have been updated.
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            adapter.moveData(fromPosition, toPosition);
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }
    }

    /**
     * Builds the default selection: one switched-on bean per named function, in list order, with
     * id set to the function's index. Null or empty names are skipped, so ids can have gaps; for
     * names [A, null, C] the beans get ids 0 and 2. It clears and fills list1 itself and returns
     * that same list.
     */
    private List<ItemTouchHelperBean> getData1() {
        list1.clear();
        String str;
        if (mPage == 0) {
            for (int i = 0; i < btnMaxAmount; i++) {
                ItemTouchHelperBean itemTouchHelper = new ItemTouchHelperBean();
                itemTouchHelper.setId(i);
                itemTouchHelper.setEditStatus(editStatus);
                if (null == FuctionControler.fuctionList.get(i)) {
                    str = "";
                } else {
                    str = FuctionControler.fuctionList.get(i);
                }
                if (!str.equals("")) {
                    itemTouchHelper.setStr(str);
                    itemTouchHelper.setImgId(FuctionControler.getDrawableByName(str));
                    itemTouchHelper.setSwitchOn(true);
                    list1.add(itemTouchHelper);
                }
            }
        } else {
            for (int i = 0; i < btnMaxAmount2; i++) {
                ItemTouchHelperBean itemTouchHelper = new ItemTouchHelperBean();
                itemTouchHelper.setId(i);
                itemTouchHelper.setEditStatus(editStatus);
                if (null == FuctionControler.fuctionList2.get(i)) {
                    str = "";
                } else {
                    str = FuctionControler.fuctionList2.get(i);
                }
                if (!str.equals("")) {
                    itemTouchHelper.setStr(str);
                    itemTouchHelper.setImgId(FuctionControler.getDrawableByName(str));
                    itemTouchHelper.setSwitchOn(true);
                    list1.add(itemTouchHelper);
                }
            }
        }


        return list1;
    }

    /**
     * Builds one bean per named function into list, switching it on when list1 holds a bean with
     * the same str, then copies only the switched-off beans into list2. For functions [A, B, C]
     * and list1 holding B, list2 becomes [A, C]. Matching is by name, not id, and list2 is cleared
     * and returned as the same object.
     */
    private List<ItemTouchHelperBean> getData2() {
        list.clear();
        list2.clear();
        String str;
        if (mPage == 0) {
            for (int i = 0; i < FuctionControler.fuctionList.size(); i++) {
                ItemTouchHelperBean itemTouchHelper = new ItemTouchHelperBean();
                itemTouchHelper.setId(i);
                itemTouchHelper.setEditStatus(editStatus);
                if (null == FuctionControler.fuctionList.get(i)) {
                    str = "";
                } else {
                    str = FuctionControler.fuctionList.get(i);
                }
                if (!str.equals("")) {
                    itemTouchHelper.setStr(str);
                    itemTouchHelper.setImgId(FuctionControler.getDrawableByName(str));
                    itemTouchHelper.setSwitchOn(false);
                    if (list1.size() > 0) {
                        for (ItemTouchHelperBean bn : list1) {
                            if (str.equals(bn.getStr())) {
                                itemTouchHelper.setSwitchOn(true);
                                break;
                            }
                        }
                    }
                    list.add(itemTouchHelper);
                }
            }

            if (list.size() > 0) {
                for (ItemTouchHelperBean bn : list) {
                    if (!bn.isSwitchOn()) {
                        list2.add(bn);
                    }
                }
            }
        } else {
            for (int i = 0; i < FuctionControler.fuctionList2.size(); i++) {
                ItemTouchHelperBean itemTouchHelper = new ItemTouchHelperBean();
                itemTouchHelper.setId(i);
                itemTouchHelper.setEditStatus(editStatus);
                if (null == FuctionControler.fuctionList2.get(i)) {
                    str = "";
                } else {
                    str = FuctionControler.fuctionList2.get(i);
                }
                if (!str.equals("")) {
                    itemTouchHelper.setStr(str);
                    itemTouchHelper.setImgId(FuctionControler.getDrawableByName(str));
                    itemTouchHelper.setSwitchOn(false);
                    if (list1.size() > 0) {
                        for (ItemTouchHelperBean bn : list1) {
                            if (str.equals(bn.getStr())) {
                                itemTouchHelper.setSwitchOn(true);
                                break;
                            }
                        }
                    }
                    list.add(itemTouchHelper);
                }
            }

            if (list.size() > 0) {
                for (ItemTouchHelperBean bn : list) {
                    if (!bn.isSwitchOn()) {
                        list2.add(bn);
                    }
                }
            }
        }

        return list2;
    }
}
