/*
 * Static helpers that build Android dialogs: a string picker, a meal-person selection grid, a
 * tag-editing input, a single-field edit box, two medicine-quantity dialogs and a multi-select
 * grid. Each helper inflates a layout, wires listeners on its views, and reports the outcome
 * through a small callback interface declared beside it. showListDialog, addListDialog,
 * editDialog, useMedDialog and chooseChexiang show their dialog themselves, while getPersonDialog
 * and addMedDialog return it unshown for the caller to show. Selection state is kept partly in
 * static fields (chooseAll, medPosition, medicineId, batchName, maxNum, cxAllChoose), so two open
 * dialogs of the same kind write to the same values. addMedDialog reuses showListDialog as its
 * medicine picker.
 */
package com.talnolia.toa.trainoffice2.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.adapter.ChooseGvAdapter;
import com.talnolia.toa.trainoffice2.adapter.PersonDialogGvAdapter;
import com.talnolia.toa.trainoffice2.entity.RangBean;
import com.talnolia.toa.trainoffice2.entity.TrainMansBean;
import com.talnolia.toa.trainoffice2.entity.lvfu.MealBean;
import com.talnolia.toa.trainoffice2.entity.medicine.ApplyMedicinesBean;
import com.talnolia.toa.trainoffice2.entity.medicine.MedCanApplyBean;
import com.talnolia.toa.trainoffice2.entity.medicine.MedicinesBean;
import com.talnolia.toa.trainoffice2.view.EditableTextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DialogUtils {

    /**
     * Batch picked in the most recent useMedDialog; a batch radio click sets it, and that dialog's
     * confirm button reads it.
     */
    private static String medicineId;
    private static String batchName;
    /**
     * Stock of the picked batch. useMedDialog's add and subtract buttons treat 0 as "no batch
     * chosen yet", so a batch whose count is 0 also reads as not chosen.
     */
    private static int maxNum;

    /**
     * Shows a tappable list of strings. Tapping a row dismisses the dialog and passes that row's
     * index and text to click, and the bottom button only dismisses. Any exception during setup is
     * caught and printed, so the dialog may simply not appear.
     */
    public static void showListDialog(final Activity context, final List<String> list, final OnListDialogClick click){
        try {
            final Dialog dialog = new Dialog(context, R.style.BottomDialog);
            View view = context.getLayoutInflater()
                    .inflate(R.layout.dialog_content_circle_listview,null);
            ListView listView = (ListView) view.findViewById(R.id.dialog_lv);
            dialog.setContentView(view);
            // This must come after setContentView, because the inflated view has no layout params
            // until the dialog adds it to its content container.
            ViewGroup.MarginLayoutParams params= (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // The height is half the screen, e.g. 960 px on a 1920 px tall display. The width is
            // the full screen width minus 16 dp.
            params.height = context.getResources().getDisplayMetrics().heightPixels/2;
            params.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(context, 16);
            params.bottomMargin = DensityUtil.dp2px(context, 8);
            view.setLayoutParams(params);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, list);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        dialog.dismiss();
                        // The position indexes the caller's list directly, because the
                        // ArrayAdapter wraps that same list.
                        String name = list.get(position);
                        if(click!=null){
                            click.itemClick(position, name);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setGravity(Gravity.CENTER); //此处可以设置dialog显示的位置
            dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            dialog.show();
            // The button is found only after show(); if the layout lacks dialog_btn, the
            // NullPointerException falls into the outer catch once the dialog is already on
            // screen.
            Button button = (Button) dialog.findViewById(R.id.dialog_btn);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //伙食人员配餐

    private static boolean chooseAll;

    /**
     * Builds a dialog for choosing which TrainMansBean entries are included in mealBean and at
     * which time label. When print is true, no listeners are attached, so the selection cannot
     * change. Otherwise confirm writes the chosen count and list back into mealBean and passes it
     * to click. The dialog is returned unshown.
     */
    public static Dialog getPersonDialog(final Activity context, final MealBean mealBean, boolean print, final OnChoosePersonClick click){

        final Dialog dialog = new Dialog(context);
        View view = context.getLayoutInflater().inflate(R.layout.dialog_meal_person,null);
        dialog.setContentView(view);
        LinearLayout parentLayout = (LinearLayout) view.findViewById(R.id.dialog_mp_ll);
        TextView cancel = (TextView) view.findViewById(R.id.dialog_mp_tv_cancel);
        TextView ensure_tv = (TextView) view.findViewById(R.id.dialog_mp_tv_ensure);
        GridView gridView = (GridView) view.findViewById(R.id.dialog_mp_gv_mealPerson);
        RadioButton rb_morning = (RadioButton) view.findViewById(R.id.dialog_mp_rb_morning);
        RadioButton rb_noon = (RadioButton) view.findViewById(R.id.dialog_mp_rb_noon);
        RadioButton rb_night = (RadioButton) view.findViewById(R.id.dialog_mp_rb_night);
        RadioButton rb_xiao = (RadioButton) view.findViewById(R.id.dialog_mp_rb_xiao);
        final CheckBox cb_chooseAll = (CheckBox) view.findViewById(R.id.dialog_mp_cb_chooseAll);
        String time = mealBean.getTime();
        // If time matches none of the four labels, no radio button starts checked.
        if(time.equals("早"))
            rb_morning.setChecked(true);
        else if(time.equals("午"))
            rb_noon.setChecked(true);
        else if(time.equals("晚"))
            rb_night.setChecked(true);
        else if(time.equals("宵"))
            rb_xiao.setChecked(true);

        // chooseAll starts true and becomes false if any person is unchosen, so an empty list
        // leaves it true and the select-all box checked.
        chooseAll = true;
        List<TrainMansBean> trainMansList = mealBean.getTrainMansList();
        for (TrainMansBean bean : trainMansList){
            if(!bean.isChoose()){
                chooseAll = false;
            }
        }
        cb_chooseAll.setChecked(chooseAll);
        final PersonDialogGvAdapter adapter = new PersonDialogGvAdapter(context);
        gridView.setAdapter(adapter);
        adapter.addAll(trainMansList);
        dialog.setCanceledOnTouchOutside(false);

        // Read-only mode returns before any listener is attached. It disables the time buttons,
        // hides parentLayout and allows closing by touching outside.
        if(print){
            rb_morning.setEnabled(false);
            rb_noon.setEnabled(false);
            rb_night.setEnabled(false);
            rb_xiao.setEnabled(false);
            parentLayout.setVisibility(View.GONE);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        // The time listeners write into mealBean as soon as a button is checked, not on confirm,
        // so a changed time stays in mealBean even if Cancel is pressed.
        rb_morning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mealBean.setTime("早");
                }
            }
        });
        rb_noon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mealBean.setTime("午");
                }
            }
        });
        rb_night.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mealBean.setTime("晚");
                }
            }
        });
        rb_xiao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mealBean.setTime("宵");
                }
            }
        });

        // The select-all click flips every person to the opposite of the static chooseAll, not to
        // the checkbox's own state. For example, with 3 of 4 chosen, chooseAll is false, so all 4
        // become chosen and the flag turns true.
        cb_chooseAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkedList<TrainMansBean> list = adapter.getList();
                for(int i=0; i<list.size(); i++){
                    TrainMansBean bean = list.get(i);
                    bean.setChoose(!chooseAll);
                    adapter.setItem(i,bean);
                }
                chooseAll = !chooseAll;
            }
        });


        // Tapping a cell toggles that person, then rescans the whole list to keep chooseAll and
        // the checkbox in step. setChecked here does not fire the checkbox's click listener, so
        // the select-all loop is not triggered.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TrainMansBean bean = adapter.getList().get(position);
                bean.setChoose(!bean.isChoose());
                adapter.setItem(position,bean);
                chooseAll = true;
                for (TrainMansBean b2 : adapter.getList()){
                    if(!b2.isChoose()){
                        chooseAll = false;
                    }
                }
                cb_chooseAll.setChecked(chooseAll);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ensure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count of chosen entries is stored as a string, e.g. 5 chosen out of 8 gives
                // "5". The list given to setTrainMansList is the adapter's list, not the original
                // one.
                LinkedList<TrainMansBean> list = adapter.getList();
                int total=0;
                for(TrainMansBean bean : list){
                    if(bean.isChoose()){
                        total ++;
                    }
                }
                mealBean.setTotal(""+total);
                mealBean.setTrainMansList(list);
                if(click!=null){
                    click.enSure(mealBean);
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }

    public interface OnChoosePersonClick{
        void enSure(MealBean bean);
    }


    /**
     * Shows an EditableTextView initialised from clssId. Tag taps are forwarded together with the
     * view, so the callback can edit that view while the dialog stays open. Confirm passes the
     * view's full text only when isAllFill() is true; otherwise a toast appears and the dialog
     * stays open.
     */
    public static void addListDialog(final Activity context, String clssId, final OnAddListClick click){
        try {
            final Dialog dialog = new Dialog(context, R.style.NoBgColorDialog);
            final View view = context.getLayoutInflater().inflate(R.layout.dialog_keyun_addlist, null);
            final EditableTextView dialog_et_content = (EditableTextView) view.findViewById(R.id.dialog_et_content);
            TextView tv_cancel = (TextView) view.findViewById(R.id.dialog_tv_cancel);
            TextView tv_ensure = (TextView) view.findViewById(R.id.dialog_tv_ensure);
            dialog_et_content.initData(clssId);
            dialog_et_content.setOnEditListener(new EditableTextView.OnEditListener() {
                @Override
                public void add() {

                }

                @Override
                public void onTagClick(RangBean bean, String tag, int position) {
                    if(click!=null){
                        click.onTagClick(bean, tag, position, dialog_et_content);
                    }
                }
            });
            tv_ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean allFill = dialog_et_content.isAllFill();
                    if(allFill){
                        String result = dialog_et_content.getText().toString();
                        if(click!=null){
                            click.onEnsure(result);
                        }
                        dialog.dismiss();
                    }else {
                        Toast.makeText(context, "空内不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public interface OnAddListClick{
        void onEnsure(String result);
        void onTagClick(RangBean bean, String tag, int position, EditableTextView view);
    }


    /**
     * Shows a single EditText prefilled with hint as real text, not as a placeholder. Confirm
     * rejects an empty string with a toast; otherwise it passes the text to click and dismisses.
     */
    public static void editDialog(final Activity context,String hint,String type, final OnEnsureDialogClick click){
        try {
            final Dialog dialogEt = new Dialog(context, R.style.NoBgColorDialog);
            View viewEt = context.getLayoutInflater().inflate(R.layout.dialog_edit, null);
            final EditText et_content = (EditText) viewEt.findViewById(R.id.dialogEt_et_content);

            TextView cannel = (TextView) viewEt.findViewById(R.id.dialogEt_tv_cancel);
            TextView ensure = (TextView) viewEt.findViewById(R.id.dialogEt_tv_ensure);
            // For "<tel>", input is numeric and limited to 11 characters, and any other type keeps
            // the layout's defaults. A null type throws here, the outer catch absorbs it, and no
            // dialog is shown.
            if(type.equals("<tel>")){
                et_content.setInputType(InputType.TYPE_CLASS_NUMBER);
                et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            }else if(type.equals("<edit>")){

            }
            et_content.setText(hint);
            cannel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogEt.dismiss();
                }
            });
            ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String string = et_content.getText().toString();
                    if(TextUtils.isEmpty(string)){
                        Toast.makeText(context,"空不能为空",Toast.LENGTH_SHORT).show();
                    }else {
                        if(click!=null){
                            click.onEnsure(string);
                        }
                        dialogEt.dismiss();
                    }
                }
            });

            dialogEt.setContentView(viewEt);
            dialogEt.setCanceledOnTouchOutside(true);
            dialogEt.getWindow().setGravity(Gravity.CENTER);
            dialogEt.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public interface OnEnsureDialogClick{
        void onEnsure(String string);
    }

    public interface OnListDialogClick{
        void itemClick(int position, String name);
    }

    /**
     * Builds a dialog for picking one not-yet-chosen medicine batch and a quantity, returned
     * unshown. Confirm marks the picked ListBean as chosen in the caller's list, so the next call
     * with the same list leaves it out. A null list shows a toast and returns a dialog with no
     * content set.
     */
    public static Dialog addMedDialog(final Activity context, final List<MedCanApplyBean.ListBean> list, final OnMedClick onMedClick){
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        View view = context.getLayoutInflater().inflate(R.layout.dialog_addmedicine, null);
        final TextView tv_name = (TextView) view.findViewById(R.id.dialog_addmed_tv_name);
        TextView cancel = (TextView) view.findViewById(R.id.dialog_addmed_tv_cancel);
        TextView ensure = (TextView) view.findViewById(R.id.dialog_addmed_tv_ensure);
        final TextView tv_total = (TextView) view.findViewById(R.id.dialog_addmed_tv_total);
        final EditText et_num = (EditText) view.findViewById(R.id.dialog_addmed_et_num);
        ImageView sub = (ImageView) view.findViewById(R.id.dialog_addmed_iv_sub);
        ImageView add = (ImageView) view.findViewById(R.id.dialog_addmed_iv_add);

        // Until a medicine is picked, the quantity field is filtered with bounds 0 and 0; picking
        // a medicine replaces the filter with bounds 0 and that batch's stock.
        et_num.setFilters(new InputFilter[]{new InputFilterMinMax(0, 0)});

        final List<String> stringList = new ArrayList<>();
        if(list==null){
            Toast.makeText(context, "列表数据为空", Toast.LENGTH_SHORT).show();
            return dialog;
        }
        // stringList and showList are filled in the same order, so an index chosen in the text
        // picker is also an index into showList.
        final List<MedCanApplyBean.ListBean> showList = new ArrayList<>();
        for (MedCanApplyBean.ListBean listBean : list){
            if(!listBean.isChoose()){
                // Each label is the medicine name followed by its batch number in parentheses.
                stringList.add(listBean.getMedicineName()+ "(" +listBean.getBitchNum()+ ")");
                showList.add(listBean);
            }
        }

        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(stringList.size()==0){
                    Toast.makeText(context, "暂无可申领药品", Toast.LENGTH_SHORT).show();
                    return;
                }
                DialogUtils.showListDialog(context, stringList, new DialogUtils.OnListDialogClick() {
                    @Override
                    public void itemClick(int position, String name) {
                        tv_name.setText(name);
                        // The pick is stored in the static medPosition, which the add and confirm
                        // handlers read later.
                        medPosition = position;
                        tv_total.setVisibility(View.VISIBLE);
                        MedCanApplyBean.ListBean listBean = showList.get(position);
                        int surNumber = listBean.getSurNumber();
                        tv_total.setText("库存数量："+surNumber+listBean.getUnit());
                        et_num.setFilters(new InputFilter[]{new InputFilterMinMax(0,surNumber)});
                    }
                });
            }
        });

        // An empty field becomes "1". Otherwise the value rises by one while it stays below the
        // stock, e.g. with stock 5, "4" becomes "5" and a further tap only shows a toast.
        // Non-numeric text throws inside the try and is ignored.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String string = et_num.getText().toString();
                    if(TextUtils.isEmpty(string)){
                        et_num.setText("1");
                        return;
                    }
                    int num = Integer.parseInt(string);
                    if(num<showList.get(medPosition).getSurNumber()){
                        et_num.setText(""+(++num));
                    }else {
                        Toast.makeText(context, "数量不能大于库存数量！", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });


        // An empty field becomes "0". Otherwise the value drops by one down to 0, and at 0 a toast
        // is shown instead.
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String string = et_num.getText().toString();
                    if(TextUtils.isEmpty(string)){
                        et_num.setText("0");
                        return;
                    }
                    int num = Integer.parseInt(string);
                    if(num>0){
                        et_num.setText(""+(--num));
                    }else {
                        Toast.makeText(context, "数量不能小于0！", Toast.LENGTH_SHORT).show();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Only the literal "0" is rejected by a toast. An empty field makes parseInt throw, which
        // the catch absorbs, leaving the dialog open. With a null onMedClick, the dialog just
        // dismisses without marking anything.
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               try {
                   if(onMedClick!=null){
                       String numString = et_num.getText().toString();
                       if("0".equals(numString)){
                           Toast.makeText(context, "数量不能为0！", Toast.LENGTH_SHORT).show();
                           return;
                       }
                       int num = Integer.parseInt(numString);
                       MedCanApplyBean.ListBean listBean = showList.get(medPosition);
                       listBean.setChoose(true);
                       String medName = listBean.getMedicineName();
                       ApplyMedicinesBean returnBean = new ApplyMedicinesBean();
                       returnBean.setName(medName);
                       returnBean.setMedicineId(listBean.getMsgID());
                       returnBean.setBitchNum(listBean.getBitchNum());
                       returnBean.setNum(num);
                       returnBean.setUnit(listBean.getUnit());

                       onMedClick.onEnsure(returnBean);
                   }
                   dialog.dismiss();
               }catch (Exception e){
                   e.printStackTrace();
               }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // The width is a fixed 560 pixels, not dp, so the dialog's on-screen size varies with
        // screen density.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = 560;
        dialog.getWindow().setAttributes(layoutParams);
        return dialog;
    }
    public interface OnMedClick{
        void onEnsure(ApplyMedicinesBean bean);
    }
    /**
     * Index into showList of the medicine last picked in addMedDialog. It is static and not reset
     * at the start of a new dialog.
     */
    private static int medPosition;

    /**
     * Shows a dialog with one radio button per batch. Clicking a batch records its count, id and
     * name in the static fields and bounds the quantity field from 0 to that count. Confirm
     * requires a batch and a non-empty quantity, then passes the id, batch name and raw quantity
     * text to click. A null or empty list adds no buttons, so confirm can only show the "choose a
     * batch" toast.
     */
    public static Dialog useMedDialog(final Activity context, String name, List<MedicinesBean.BatchsBean> list, final OnUseMedClick click){
        // clear the batch chosen in a previous dialog
        maxNum = 0;
        medicineId = null;
        batchName = null;
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        View view = context.getLayoutInflater().inflate(R.layout.dialog_usemedicine, null);
        RadioGroup rg_group = (RadioGroup) view.findViewById(R.id.dialog_useMed_rg_batchs);
        final EditText et_num = (EditText) view.findViewById(R.id.dialog_useMed_et_num);
        ImageView sub = (ImageView) view.findViewById(R.id.dialog_useMed_iv_sub);
        ImageView add = (ImageView) view.findViewById(R.id.dialog_useMed_iv_add);
        TextView cancel = (TextView) view.findViewById(R.id.dialog_useMed_tv_cancel);
        TextView ensure = (TextView) view.findViewById(R.id.dialog_useMed_tv_ensure);
        TextView tv_title = (TextView) view.findViewById(R.id.dialog_useMed_tv_title);
        tv_title.setText("药名："+name);
        et_num.setFilters(new InputFilter[]{new InputFilterMinMax(0, 0)});
        if(list==null||list.size()==0){

        }else {
            for (int i=0;i<list.size();i++){
                final MedicinesBean.BatchsBean bean = list.get(i);
                // The label combines the batch name and its count, for example a batch of 12 shows
                // its name, two spaces and the count label with 12.
                RadioButton rb_batch = new RadioButton(context);
                rb_batch.setText(bean.getBatchName()+"  "+"数量："+bean.getNum());
                rb_batch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        maxNum = bean.getNum();
                        et_num.setFilters(new InputFilter[]{new InputFilterMinMax(0, maxNum)});
                        medicineId = bean.getMedicineId();
                        batchName = bean.getBatchName();
                    }
                });
                rg_group.addView(rb_batch);
            }
        }
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(maxNum==0){
                        Toast.makeText(context, "请先选择批次！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // An empty field makes parseInt throw; the catch absorbs it and the value is
                    // unchanged.
                    int i = Integer.parseInt(et_num.getText().toString());
                    if(i<maxNum){
                        et_num.setText(""+(++i));
                    }else {
                        Toast.makeText(context, "使用数量不能超过本批次最大数量！", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(maxNum==0){
                        Toast.makeText(context, "请先选择批次！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    int i = Integer.parseInt(et_num.getText().toString());
                    if(i>0){
                        et_num.setText(""+(--i));
                    }else {
                        Toast.makeText(context, "数量不能小于0！", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(click!=null){
                        String numS = et_num.getText().toString();

                        // The check uses medicineId rather than maxNum, so a batch with a count of
                        // 0 can still be confirmed. The quantity is passed as text without
                        // parsing, so "0" is accepted.
                        if(TextUtils.isEmpty(medicineId)){
                            Toast.makeText(context, "请选择批次", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if(TextUtils.isEmpty(numS)){
                            Toast.makeText(context, "请输入数量", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        click.useMed(medicineId, batchName, numS);
                    }
                    dialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = 560;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
        return dialog;
    }

    public interface OnUseMedClick{
        void useMed(String medId, String batchName, String num);
    }


    /**
     * True while every flag in the chooseChexiang adapter is set. It is static and carries over
     * between calls when no chooseList is supplied.
     */
    private static boolean cxAllChoose;
    /**
     * Shows a grid of the given strings with a selected flag for each, optionally seeded from
     * chooseList. Confirm gathers the strings whose flag is true and passes both the flag list and
     * those names to listener. For example, items A, B, C with flags true, false, true give A and
     * C.
     */
    public static Dialog chooseChexiang(final Activity context, String hint, final List<String> list, final LinkedList<Boolean> chooseList, final OnCxEnsureListener listener) {
        final Dialog dialog = new Dialog(context);
        View view = context.getLayoutInflater().inflate(R.layout.dialog_choose_chexiang, null);
        dialog.setContentView(view);
        GridView gridView = (GridView) view.findViewById(R.id.dialog_chexiang_gv);
        TextView tv_hint = (TextView) view.findViewById(R.id.dialog_chexiang_tv_hint);
        TextView cancel = (TextView) view.findViewById(R.id.dialog_chexiang_tv_cancel);
        TextView ensure = (TextView) view.findViewById(R.id.dialog_chexiang_tv_ensure);
        final CheckBox cb_allChoose = (CheckBox) view.findViewById(R.id.dialog_chexiang_cb_chooseAll);
        // An empty or null hint hides the hint text entirely instead of showing a blank line.
        if(TextUtils.isEmpty(hint)){
            tv_hint.setVisibility(View.GONE);
        }else {
            tv_hint.setVisibility(View.VISIBLE);
            tv_hint.setText(hint);
        }
        final ChooseGvAdapter adapter = new ChooseGvAdapter(context);
        gridView.setAdapter(adapter);
        adapter.addAll(list);
        // Without a seed list, the select-all box keeps the layout's default state and cxAllChoose
        // keeps its previous value.
        if(chooseList!=null&&chooseList.size()!=0){
            adapter.setChooseList(chooseList);
            cxAllChoose = true;
            for (boolean choose : chooseList){
                if(!choose){
                    cxAllChoose = false;
                    break;
                }
            }
            cb_allChoose.setChecked(cxAllChoose);
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item's flag is inverted in the adapter. The scan then stops at the
                // first false flag, since a single unselected item is enough to clear select-all.
                adapter.setItemChoose(position, !adapter.getItemChoose(position));
                final LinkedList<Boolean> chooseList = adapter.getChooseList();
                if(chooseList==null||chooseList.size()==0){
                }else {
                    cxAllChoose = true;
                    for (boolean choose : chooseList){
                        if(!choose){
                            cxAllChoose = false;
                            break;
                        }
                    }
                    cb_allChoose.setChecked(cxAllChoose);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkedList<Boolean> chooseList = adapter.getChooseList();
                List<String> returnList = new ArrayList<>();
                // The loop runs over the flag list and indexes the adapter's string list at the
                // same positions, so both lists must have the same length.
                for (int i=0;i<chooseList.size();i++){
                    if(chooseList.get(i)){
                        String cxName = adapter.getList().get(i);
                        returnList.add(cxName);
                    }
                }
                if(listener!=null){
                    listener.ensure(chooseList,returnList);
                }
                dialog.dismiss();
            }
        });

        // Unlike the person dialog, select-all here follows the checkbox's own checked state, so
        // it always sets every flag to match what the box shows.
        cb_allChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.setAllChoose(cb_allChoose.isChecked());
            }
        });

        dialog.show();
        return dialog;
    }

    public interface OnCxEnsureListener{
        void ensure(LinkedList<Boolean> chooseList,List<String> chooseCxName);
    }
}
