/*
 * Shows a searchable list of names, sorted by pinyin, taken from a JSON array passed in the
 * "array" intent extra, where each object has "name", "value" and "level". filledData turns the
 * names into SortModel items and tags each one with its JSON index and a first-letter group. The
 * side bar jumps to a group, and the text box filters through filterData. A tap returns that
 * entry's value and name under level-specific keys with result code 15 and closes the screen.
 * shownDateList always points at the list the adapter is showing, so tap positions resolve against
 * the right list.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.sortlistview.CharacterParser;
import com.talnolia.toa.trainoffice2.sortlistview.ClearEditText;
import com.talnolia.toa.trainoffice2.sortlistview.PinyinComparator;
import com.talnolia.toa.trainoffice2.sortlistview.SideBar;
import com.talnolia.toa.trainoffice2.sortlistview.SortAdapter;
import com.talnolia.toa.trainoffice2.sortlistview.SortModel;
import com.talnolia.toa.trainoffice2.view.PopMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SorLlistMainActivity extends BaseActivity {

    private CharacterParser characterParser;
    /**
     * Full sorted list built once in initViews; filtering builds new lists and never changes this
     * one.
     */
    private List<SortModel> SourceDateList;
    // list currently shown in the adapter (full or filtered)
    private List<SortModel> shownDateList;

    private PinyinComparator pinyinComparator;

    private SideBar sideBar;
    private ListView sortListView;

    private ClearEditText mClearEditText;
    private TextView dialog;
    private SortAdapter adapter;

    /**
     * Names in JSON order; index i matches array index i, which SortModel.getPosition later uses
     * to find the tapped entry.
     */
    String[]  dataArray =null;

    JSONArray array =null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sor_llist_main);
        super.onCreate(savedInstanceState, "检索分类信息");
        initViews();

    }

    private void initViews() {
        try {
            Intent intent =getIntent();
            String arrayStr =intent.getStringExtra("array");

            Log.e("arrayStr",arrayStr);
           // If the extra cannot be parsed, the outer catch skips the rest of setup, so the list,
           // side bar and filter are never wired.
           array =new JSONArray(arrayStr);
             dataArray =new String[array.length()];
            for (int i = 0; i <array.length() ; i++) {
                JSONObject object =array.getJSONObject(i);
                String  name =object.optString("name");
                dataArray[i]=name;

            }


            characterParser = CharacterParser.getInstance();

            pinyinComparator = new PinyinComparator();

            sideBar = (SideBar) this.findViewById(R.id.sidrbar);
            dialog = (TextView) this.findViewById(R.id.dialog);
            sideBar.setTextView(dialog);

            sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

                @Override
                public void onTouchingLetterChanged(String s) {
                    // The group letter's first character is looked up in the adapter; -1 means no
                    // shown item is in that group, so the list stays where it is.
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        sortListView.setSelection(position);
                    }

                }
            });

            sortListView = (ListView) this.findViewById(R.id.country_lvcountry);
            sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                    try {
                        // position indexes shownDateList, which matches what is on screen even
                        // after filtering; getPosition then maps back to the unsorted JSON array,
                        // because sorting changes the order.
                        SortModel model =shownDateList.get(position);
                        String name =model.getName();

                        int possitionn =model.getPosition();
                        JSONObject object =array.getJSONObject(possitionn);
                        String  value =object.optString("value");
                        String  level =object.optString("level");
                        Toast.makeText(getApplication(), name, Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent();
                        // Slots 1 and 2 are always sent empty; only the slot that matches the
                        // level gets the value and name. For example, level "4" fills value4 and
                        // name4 and sends 3 and 5 empty. Any level other than 3, 4 or 5, or an
                        // empty level, leaves all slots empty.
                        intent.putExtra("value1", "");
                        intent.putExtra("name1", "");


                        intent.putExtra("value2", "");
                        intent.putExtra("name2", "");

                        if(isStrNotEmpty(level)){
                            if(level.equals("3")){
                                intent.putExtra("value3", value);
                                intent.putExtra("name3", name);
                            }else{
                                intent.putExtra("value3", "");
                                intent.putExtra("name3", "");
                            }

                            if(level.equals("4")){
                                intent.putExtra("value4", value);
                                intent.putExtra("name4", name);
                            }else{
                                intent.putExtra("value4", "");
                                intent.putExtra("name4", "");
                            }


                            if(level.equals("5")){
                                intent.putExtra("value5", value);
                                intent.putExtra("name5", name);
                            }else{
                                intent.putExtra("value5", "");
                                intent.putExtra("name5", "");
                            }
                        }else{
                            intent.putExtra("value3", "");
                            intent.putExtra("name3", "");

                            intent.putExtra("value4", "");
                            intent.putExtra("name4", "");

                            intent.putExtra("value5", "");
                            intent.putExtra("name5", "");
                        }

                        // The caller gets result code 15 with all ten extras set, so it never sees
                        // a missing key.
                        setResult(15, intent);
                        finish();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            SourceDateList = filledData(dataArray);


            Collections.sort(SourceDateList, pinyinComparator);
            // At first the shown list is the same object as the full list, so taps index the full
            // sorted list until a filter runs.
            shownDateList = SourceDateList;
            adapter = new SortAdapter(this, SourceDateList);
            sortListView.setAdapter(adapter);

            mClearEditText = (ClearEditText) this.findViewById(R.id.filter_edit);

            mClearEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    filterData(s.toString());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            btn_main_menu.setVisibility(View.GONE);
            getResources().getIdentifier("", "id",
                    getPackageName());
            btn_main_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    showMenu(arg0);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Builds a one-item pop-up menu under the given view; choosing the item only dismisses the
     * menu and prints its index.
     */
    public void showMenu(View view) {
        menu = new PopMenu(this);
        String[] items = { "分类名称补充" };
        menu.addItems(items);
        menu.showAsDropDown(view);

        menu.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int itemId, long id) {
                menu.dismiss();
                System.out.println(itemId);
            }

        });
    }

    /**
     * Each name gets its original index and a group letter taken from the first character of its
     * pinyin, upper-cased; only A to Z are kept. For example, pinyin starting with "b" gives "B",
     * and pinyin starting with a digit gives "#".
     */
    private List<SortModel> filledData(String[] date) {
        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (int i = 0; i < date.length; i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date[i]);
            sortModel.setPosition(i);
            String pinyin = characterParser.getSelling(date[i]);
            // An empty pinyin string is grouped under "#".
            String sortString = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();

            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * An empty filter restores the full list. Otherwise a name matches if it contains the text, or
     * if its pinyin starts with it. Both tests are case-sensitive, so with pinyin in lower case,
     * an upper-case query matches only by name.
     */
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<SortModel>();

        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                if (name.indexOf(filterStr) != -1
                        || characterParser.getSelling(name).startsWith(
                        filterStr)) {
                    filterDateList.add(sortModel);
                }
            }
        }

        Collections.sort(filterDateList, pinyinComparator);
        // shownDateList is updated before the adapter so that a tap's position is looked up in the
        // list now on screen.
        shownDateList = filterDateList;
        adapter.updateListView(filterDateList);
    }
}
