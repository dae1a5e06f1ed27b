/*
 * Builds form screens from line-based config files in the app's assets. Each field is filled with
 * a default from a saved upload file or, failing that, from a downloaded file, and fields of some
 * types get tap handlers that open single-choice or date/time pickers. Subclasses supply the
 * layout through getContentViewID, load elements with setTextElementByAssets (or getTextElement,
 * setTextElement and setUploadFilePath), then call notifyElementsetChanged once the views can be
 * found from the activity. submit reads the bound TextViews back, regroups numbered keys into a
 * "checi" array for type codes "013", "007" and "001", writes the JSON to the upload file and
 * sends it with ProductInfoUpdate.
 */
package com.talnolia.toa.trainoffice2.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.async.ProductInfoUpdate;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.data.TrainReportData;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.FileUtil;
import com.talnolia.toa.trainoffice2.utils.LogUtil;
import com.talnolia.toa.trainoffice2.view.DateTimePicker;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe fragment基类  主要功能：解析assets中的配置文件，初始化并提交表单控件
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 控件类型
     */
    public static enum ViewElementType{
        /**
         * getType maps config type strings "0" to "4" to these constants in declaration order; an
         * empty or unknown string gives TYPE_TEXT.
         */
        TYPE_TEXT,//原样保存文本
        TYPE_SINGLECHOICE,//配置的第三个字段为choices数组的资源名称
        TYPE_DATE,//格式是yyyy-MM-dd
        TYPE_TIME,//格式是HH:mm
        TYPE_DATETIME//格式是yyyy-MM-dd HH:mm
    }

    /**
     * Root view inflated with a null parent, so the layout root's own layout attributes are not
     * resolved against any container.
     */
    protected View mContentView;
    /**
     * Element descriptions in config order; null until setTextElement or a successful
     * setTextElementByAssets, and the source refreshTextView binds from.
     */
    private List<ViewElement> mTextElementData;
    /**
     * Views actually found for the elements, in element order with missing IDs skipped;
     * getTextJsonString reads values only from this list.
     */
    private List<TextView> mTextViews;
    /**
     * File that submit overwrites with the outgoing JSON; setTextElementByAssets also reads it as
     * the saved source of defaults.
     */
    private String mUploadFilePath;
    /**
     * Selects the key regrouping in parseData and getTextJsonString; both call equals on it, so it
     * must be set before either runs.
     */
    private String mUploadTypeCode;

    String tag="BaseFragment";
    /**
     * Upload task from the latest submit; each submit replaces it.
     */
    ProductInfoUpdate task;
    /**
     * Passed to the upload task; non-null only when the web model is "3", "6" or "7".
     */
    SubmitReceiver submitReciver=null;

    /**
     * Created in onCreateView, so it is null for calls made before the view exists.
     */
    public  SharePrefBaseData   sharePrefBaseData=null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getContentViewID is the subclass's only required hook; its layout must hold views whose
        // ID names match the config IDs.
        mContentView = inflater.inflate(getContentViewID(), null);

        sharePrefBaseData=new SharePrefBaseData(getActivity());
        // downPath is static, so it holds the employee and report ID of whichever instance ran
        // onCreateView last; parseData reads it when no saved file exists, so loading must come
        // after this line.
        downPath=ConstantsUtil.FilePath.PATH_DOANLOAD_FILE+ File.separator+sharePrefBaseData.getCurrentEmployee()+ File.separator+sharePrefBaseData.getreportid()+ConstantsUtil.FilePath.TrainReportBase;
        return mContentView;
    }

    /**
     * 通过初始化好的 ViewElement数组
     * @param list
     */
    protected void setTextElement(List<ViewElement> list) {
        // Stores the list without binding; call notifyElementsetChanged afterwards to show it.
        mTextElementData = list;
    }

    /**
     * 从asset文件目录读取 指定的配置文件,并进行解析
     */
    protected void setTextElementByAssets(String assetsFile,String uploadFilePath,String typeCode) {
        BufferedReader in = null;

        // An empty asset name or upload path returns early and leaves the path, type code and
        // element list as they were.
        if(TextUtils.isEmpty(assetsFile) || TextUtils.isEmpty(uploadFilePath)) {
            return;
        } else {
            mUploadFilePath = uploadFilePath;
            mUploadTypeCode=typeCode;
        }

        try {
            // Config files live under the assets folder report_cfg; an IOException, such as a
            // missing file, is printed and leaves mTextElementData unchanged.
            InputStream inputStream = getResources().getAssets().open("report_cfg/" + assetsFile);
            InputStreamReader isr = new InputStreamReader(inputStream);
            in = new BufferedReader(isr);
            String line = null;
            List<String> data = new ArrayList<String>();
            while((line = in.readLine()) != null) {
                // Only lines starting with "/" are skipped; a blank line is kept and makes
                // parseData throw, because splitting it yields one field.
                if(line.startsWith("/")){//备注信息
                    continue;
                }
                data.add(line);
            }
            // A file holding only remark lines leaves the previous element list in place.
            if(!data.isEmpty()) {
                Log.e(tag,"uploadFilePath:"+uploadFilePath);
                // getFileJson returns null when the upload file is missing, empty or not a JSON
                // object, which sends parseData to the downloaded file at downPath.
                mTextElementData = parseData(data, getFileJson(uploadFilePath));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 解析配置行,默认值取自已保存的文件,没有时取自下载的文件
     */
    private List<ViewElement> parseData(List<String> data, JSONObject fileJason) {
        // Pairs each config line with a default taken from the saved JSON if given, otherwise from
        // the downloaded file. For three type codes the "checi" array is first spread into
        // numbered keys so that config IDs like "checi1" can find their values.
        List<ViewElement> list;
        if(data == null || data.isEmpty()) {
            return null;
        } else {
            list = new ArrayList<ViewElement>();
        }
        String temp[];
        // Defaults are read from jsonObject; it begins as the saved object and the "007" and "001"
        // branches replace it with a new object of numbered keys.
        JSONObject jsonObject = fileJason;
        int size = data.size();
        ViewElement element = null;
        Resources res = getResources();
        String pkgName = getActivity().getPackageName();
        // Non-null only when the downloaded file was read and parsed; the fallback lookup below
        // checks it before reading.
        JSONObject json = null;
        if (fileJason!=null) {
            try {

                // "013" spreads entries into the saved object itself, so its other keys stay
                // available as defaults. Entry 0 {"checi2":"A","wandian":"5","orderid":"9"} adds
                // "checi1":"A", "wandian1":"5" and "orderid1":"9".
                if (mUploadTypeCode.equals("013")) {
                    // getJSONArray throws when "checi" is absent or not an array; the catch below
                    // then keeps whatever keys were already written.
                    JSONArray jsonArray = fileJason.getJSONArray("checi");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            fileJason.put("checi" + (i + 1), jsonArray.getJSONObject(i).get("checi2"));
                            fileJason.put("wandian" + (i + 1), jsonArray.getJSONObject(i).get("wandian"));
                            fileJason.put("orderid" + (i + 1), jsonArray.getJSONObject(i).get("orderid"));
                        }
                        fileJason.put("anquankaishitime", fileJason.getString("anquankaishitime"));
                        fileJason.put("anquanjieshutime", fileJason.getString("anquanjieshutime"));

                    }
                } else if (mUploadTypeCode.equals("007")) {
                    // "007" builds a fresh object, so only the numbered keys, plus the six counts
                    // in the reportType 0 case, can serve as defaults.
                    JSONArray jsonArray = fileJason.getJSONArray("checi");
                    if (jsonArray != null && jsonArray.length() > 0) {

                        jsonObject = new JSONObject();

                        // reportType 0 uses seven fields per entry and six top-level counts;
                        // reportType 1 uses eight fields per entry and no counts.
                        // getTextJsonString divides by these same numbers, so the config must
                        // match.
                        if (BaseFragment.reportType() == 0) {
                            Log.e(tag,"orderid----000");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject.put("yunsongrenshu" + (i + 1), jsonArray.getJSONObject(i).get("yunsongrenshu"));
                                jsonObject.put("jinkuan" + (i + 1), jsonArray.getJSONObject(i).get("jinkuan"));
                                jsonObject.put("xingbao" + (i + 1), jsonArray.getJSONObject(i).get("xingbao"));
                                jsonObject.put("gongwen" + (i + 1), jsonArray.getJSONObject(i).get("gongwen"));
                                jsonObject.put("canying" + (i + 1), jsonArray.getJSONObject(i).get("canying"));
                                jsonObject.put("xiaoying" + (i + 1), jsonArray.getJSONObject(i).get("xiaoying"));
                                jsonObject.put("orderid" + (i + 1), jsonArray.getJSONObject(i).get("orderid"));

                            }
                            // Count keys are copied as spelled here; the config IDs and the
                            // outgoing JSON in getTextJsonString use the same spellings.
                            jsonObject.put("xiaoyingcount", fileJason.getString("xiaoyingcount"));
                            jsonObject.put("canyingcount", fileJason.getString("canyingcount"));
                            jsonObject.put("gognwencount", fileJason.getString("gognwencount"));
                            jsonObject.put("xinbaocount", fileJason.getString("xinbaocount"));
                            jsonObject.put("keyuncount", fileJason.getString("keyuncount"));
                            jsonObject.put("yunsongcount", fileJason.getString("yunsongcount"));

                        } else {
                            Log.e(tag,"orderid----0001");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                        jsonObject.put("yunsongrenshu" + (i + 1), jsonArray.getJSONObject(i).get("yunsongrenshu"));
                                        jsonObject.put("shifarenshu" + (i + 1), jsonArray.getJSONObject(i).get("shifarenshu"));
                                        jsonObject.put("shusongrenshu" + (i + 1), jsonArray.getJSONObject(i).get("shusongrenshu"));
                                        jsonObject.put("chadu" + (i + 1), jsonArray.getJSONObject(i).get("chadu"));
                                        jsonObject.put("canying" + (i + 1), jsonArray.getJSONObject(i).get("canying"));
                                        jsonObject.put("keyun" + (i + 1), jsonArray.getJSONObject(i).get("keyun"));
                                        jsonObject.put("checi" + (i + 1), jsonArray.getJSONObject(i).get("checi"));
                                        jsonObject.put("orderid" + (i + 1), jsonArray.getJSONObject(i).get("orderid"));

                                Log.e(tag,"orderid"+(i+1)+"        "+jsonArray.getJSONObject(i).get("orderid"));
                            }
                        }


                    }

                } else if (mUploadTypeCode.equals("001")) {
                    // "001" takes six fields per entry into a fresh object; entry i becomes
                    // "zhangdao(i+1)", "checi(i+1)" and so on.
                    JSONArray jsonArray = fileJason.getJSONArray("checi");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        jsonObject = new JSONObject();
                        for (int i = 0; i < jsonArray.length(); i++) {

                            jsonObject.put("zhangdao" + (i + 1), jsonArray.getJSONObject(i).get("zhangdao"));
                            jsonObject.put("checi" + (i + 1), jsonArray.getJSONObject(i).get("checi"));
                            jsonObject.put("shifa" + (i + 1), jsonArray.getJSONObject(i).get("shifa"));
                            jsonObject.put("shifatime" + (i + 1), jsonArray.getJSONObject(i).get("shifatime"));
                            jsonObject.put("zhangdaotime" + (i + 1), jsonArray.getJSONObject(i).get("zhangdaotime"));
                            jsonObject.put("orderid" + (i + 1), jsonArray.getJSONObject(i).get("orderid"));

                        }

                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            // With no downloaded file either, json stays null and every element's default becomes
            // "".
            String jsonString = FileUtil.readFile(downPath);
            if (jsonString!=null) {
                try {
                    json = new JSONObject(jsonString);
                    // If the type code matches no branch or the array is empty, the whole
                    // downloaded object is used as-is.
                    jsonObject = json;
                    // Unlike the saved-file branch, "013" here builds a new object, so only the
                    // numbered keys and the two time keys are defaults.
                    if (mUploadTypeCode.equals("013")) {
                        JSONArray jsonArray=json.getJSONArray("checi");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            jsonObject = new JSONObject();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject.put("checi" + (i + 1), jsonArray.getJSONObject(i).get("checi2"));
                                jsonObject.put("wandian" + (i + 1), jsonArray.getJSONObject(i).get("wandian"));
                                jsonObject.put("orderid" + (i + 1), jsonArray.getJSONObject(i).get("orderid"));
                            }
                            jsonObject.put("anquankaishitime", json.getString("anquankaishitime"));
                            jsonObject.put("anquanjieshutime", json.getString("anquanjieshutime"));

                        }
                    } else if (mUploadTypeCode.equals("007")){
                        JSONArray jsonArray=json.getJSONArray("checi");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            jsonObject = new JSONObject();
                            if (BaseFragment.reportType() == 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObject.put("yunsongrenshu" + (i + 1), jsonArray.getJSONObject(i).get("yunsongrenshu"));
                                    jsonObject.put("jinkuan" + (i + 1), jsonArray.getJSONObject(i).get("jinkuan"));
                                    jsonObject.put("xingbao" + (i + 1), jsonArray.getJSONObject(i).get("xingbao"));
                                    jsonObject.put("gongwen" + (i + 1), jsonArray.getJSONObject(i).get("gongwen"));
                                    jsonObject.put("canying" + (i + 1), jsonArray.getJSONObject(i).get("canying"));
                                    jsonObject.put("xiaoying" + (i + 1), jsonArray.getJSONObject(i).get("xiaoying"));
                                    jsonObject.put("orderid" + (i + 1), jsonArray.getJSONObject(i).get("orderid"));

                                }
                                jsonObject.put("xiaoyingcount", json.getString("xiaoyingcount"));
                                jsonObject.put("canyingcount", json.getString("canyingcount"));
                                jsonObject.put("gognwencount", json.getString("gognwencount"));
                                jsonObject.put("xinbaocount", json.getString("xinbaocount"));
                                jsonObject.put("keyuncount", json.getString("keyuncount"));
                                jsonObject.put("yunsongcount", json.getString("yunsongcount"));

                            } else {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObject.put("yunsongrenshu" + (i + 1), jsonArray.getJSONObject(i).get("yunsongrenshu"));
                                    jsonObject.put("shifarenshu" + (i + 1), jsonArray.getJSONObject(i).get("shifarenshu"));
                                    jsonObject.put("shusongrenshu" + (i + 1), jsonArray.getJSONObject(i).get("shusongrenshu"));
                                    jsonObject.put("chadu" + (i + 1), jsonArray.getJSONObject(i).get("chadu"));
                                    jsonObject.put("canying" + (i + 1), jsonArray.getJSONObject(i).get("canying"));
                                    jsonObject.put("keyun" + (i + 1), jsonArray.getJSONObject(i).get("keyun"));
                                    jsonObject.put("checi" + (i + 1), jsonArray.getJSONObject(i).get("checi"));
                                    jsonObject.put("orderid" + (i + 1), jsonArray.getJSONObject(i).get("orderid"));
                                }
                            }


                        }

                    }else if (mUploadTypeCode.equals("001")){
                        JSONArray jsonArray=json.getJSONArray("checi");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            jsonObject = new JSONObject();
                            for (int i = 0; i < jsonArray.length(); i++) {

                                jsonObject.put("zhangdao" + (i + 1), jsonArray.getJSONObject(i).get("zhangdao"));
                                jsonObject.put("checi" + (i + 1), jsonArray.getJSONObject(i).get("checi"));
                                jsonObject.put("shifa" + (i + 1), jsonArray.getJSONObject(i).get("shifa"));
                                jsonObject.put("shifatime" + (i + 1), jsonArray.getJSONObject(i).get("shifatime"));
                                jsonObject.put("zhangdaotime" + (i + 1), jsonArray.getJSONObject(i).get("zhangdaotime"));
                                jsonObject.put("orderid" + (i + 1), jsonArray.getJSONObject(i).get("orderid"));

                            }

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Each line is "id;type" or "id;type;arrayName"; for example "x;1;opts" gives a
        // TYPE_SINGLECHOICE element bound to view ID x, with choices from string array resource
        // opts.
        for(int pos = 0; pos < size; pos++) {
            temp = data.get(pos).split(";");
            int len = temp.length;
            // Not caught here or in setTextElementByAssets, so one short line aborts the whole
            // load.
            if(len < 2) {
                throw new IllegalArgumentException();//保证数据合法
            }
            element = new ViewElement();
            element.id = temp[0];
            element.type = getType(temp[1]);
            // getIdentifier returns 0 when no view ID has this name; refreshTextView then finds no
            // view and skips the element.
            element.resourceID = res.getIdentifier(element.id, "id", pkgName);
            if (len >= 3) {
                // An unknown array name resolves to 0, and getStringArray throws
                // Resources.NotFoundException for it.
                element.choices = Arrays.asList(res.getStringArray(res.getIdentifier(temp[2], "array", pkgName)));
            }
            if (fileJason!=null){
                // optString yields "" for any config ID the saved JSON lacks.
                element.defaultValue = jsonObject.optString(element.id, "");
            }else{
                String string=null;
                try {
                    // A missing key makes getString throw; the catch prints it and the default
                    // falls back to "" below.
                    if (json!=null&&jsonObject.getString(element.id)!=null){
                        string=jsonObject.getString(element.id);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (string != null) {
                    element.defaultValue = string;
                } else {
                    element.defaultValue = "";
                }
            }
            list.add(element);
        }
        return list;
    }

    /**
     * 根据类型字符串得到类型标识  默认是TYPE_TEXT
     * @param cs
     * @return
     */
    private ViewElementType getType(String cs) {
        // The field is split on ";" without trimming, so " 1" with a space matches nothing and
        // becomes TYPE_TEXT.
        if(!TextUtils.isEmpty(cs)) {
            if(cs.equals("0")) {//字符串
                return ViewElementType.TYPE_TEXT;
            } else if(cs.equals("1")) {//单选
                return ViewElementType.TYPE_SINGLECHOICE;
            } else if(cs.equals("2")) {
                return ViewElementType.TYPE_DATE;
            } else if(cs.equals("3")) {
                return ViewElementType.TYPE_TIME;
            } else if(cs.equals("4")) {
                return ViewElementType.TYPE_DATETIME;
            }
        }
        return ViewElementType.TYPE_TEXT;//默认情况
    }

    /**
     * @desc 设置上传文件路径和类型码
     * @param uploadFile
     */
    protected void setUploadFilePath(String uploadFile,String typeCode) {
        // Needed when elements come from setTextElement or getTextElement, because submit needs
        // the path and getTextJsonString needs a non-null type code.
        mUploadFilePath = uploadFile;
        mUploadTypeCode=typeCode;
    }

    /**
     * TextElement列表发生改变
     */
    protected void notifyElementsetChanged() {
        // With nothing to bind, the previous mTextViews list is kept, so submit still reads the
        // old views.
        if(mTextElementData == null || mTextElementData.isEmpty()) {
            return;
        }
        refreshTextView();
    }

    /**
     * 根据ViewElement刷新TextView并绑定点击事件
     */
    private void refreshTextView() {
        if(mTextViews!=null){
            // The old list is emptied in place before being replaced, so any other holder of it
            // also sees it empty.
            mTextViews.clear();
        }
        mTextViews = new ArrayList<TextView>();
        if(mTextElementData == null || mTextElementData.isEmpty()){
            return;
        }
        TextView tv = null;
        int size = mTextElementData.size();
        ViewElement element = null;
        for(int index = 0; index < size; index++) {
            element = mTextElementData.get(index);
            // The search goes through the activity's view tree, so the fragment's views must
            // already be attached; a view not found is logged, skipped and never submitted.
            tv = (TextView) getActivity().findViewById(element.resourceID);
            if(tv == null) {
                LogUtil.logDebug(getClass(), "refreshTextView() !!!view id 不存在-->" + element.id);
                continue;
            }
            tv.setText(element.defaultValue);
            // The tag carries the config ID, which getTextJsonString uses as the JSON key.
            tv.setTag(element.id);
            final ViewElement fElement = element;
            final TextView fTv = tv;
            // TYPE_TEXT elements, and elements from getTextElement whose type is null, get no
            // click listener here.
            if(element.type == ViewElementType.TYPE_SINGLECHOICE) {
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initSingleChoiceView(fTv, fElement.choices);
                    }
                });
            } else if(element.type == ViewElementType.TYPE_DATE) {
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDatePickerDialog(fTv);
                    }
                });
            } else if(element.type == ViewElementType.TYPE_TIME) {
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showTimePickerDialog(fTv);
                    }
                });
            } else if(element.type == ViewElementType.TYPE_DATETIME) {
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDateTimePickerDialog(fTv);
                    }
                });
            }
            mTextViews.add(tv);
        }
    }

    /**
     * 显示日期对话框
     * @param tv
     */
    protected void showDatePickerDialog(final TextView tv) {
        DateTimePicker picker = new DateTimePicker(getActivity());
        picker.showDatePickerDialog();
        picker.setTimeSetListener(new DateTimePicker.ITimeSetListener() {
            @Override
            public void timeset(Calendar calendar) {
                // Formats in the default locale; the text is what is later submitted.
                tv.setText(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()));
            }
        });
        picker.show();
    }

    /**
     * 显示时间对话框
     * @param tv
     */
    protected void showTimePickerDialog(final TextView tv) {
        DateTimePicker picker = new DateTimePicker(getActivity());
        picker.showTimePickerDialog();
        picker.setTimeSetListener(new DateTimePicker.ITimeSetListener() {
            @Override
            public void timeset(Calendar calendar) {
                // Only hours and minutes in 24-hour form are kept from the picked calendar.
                tv.setText(new SimpleDateFormat("HH:mm").format(calendar.getTime()));
            }
        });
        picker.show();
    }

    /**
     * 显示日期 时间对话框
     * @param tv
     */
    protected void showDateTimePickerDialog(final TextView tv) {
        DateTimePicker picker = new DateTimePicker(getActivity());
        picker.showDateTimePickerDialog();
        picker.setTimeSetListener(new DateTimePicker.ITimeSetListener() {
            @Override
            public void timeset(Calendar calendar) {
                // Date and time are joined by one space, matching TYPE_DATETIME in the enum.
                tv.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.getTime()));
            }
        });
        picker.show();
    }

    /**
     * 初始化单选弹窗
     */
    private void initSingleChoiceView(final TextView tv, final List<String> data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("请选择");

        // data is the element's choices, which stay null when the config line had no third field.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.item_check, R.id.item_tv_check, data);
        // -1 leaves no item preselected; picking an item closes the dialog and writes the chosen
        // string into the field.
        builder.setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                tv.setText(data.get(i));
            }
        });
        // Not cancelable, so the back key does not close it; the user must pick an item.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 加载已知信息
     * @param ids
     * @param filePath
     * @return
     */
    protected List<ViewElement> getTextElement(String[] ids, String filePath) {
        // Builds elements from bare IDs with no type, so refreshTextView attaches no pickers to
        // them. Defaults come from the JSON at filePath, and stay null when it cannot be read. The
        // result is not stored; pass it to setTextElement.
        ArrayList<ViewElement> list;
        if(ids == null || ids.length <= 0 || TextUtils.isEmpty(filePath)) {
            return null;
        } else {
            list = new ArrayList<ViewElement>();
        }
        ViewElement element = null;
        String id = null;
        String pkgName = getActivity().getPackageName();
        Resources res = getResources();
        int len = ids.length;
        JSONObject json = getFileJson(filePath);
        for(int index = 0; index < len; index++) {
            element = new ViewElement();
            id = ids[index];
            element.id = id;
            element.resourceID = res.getIdentifier(id, "id", pkgName);
            if(json != null) {
                element.defaultValue = json.optString(id, "");
            }
            list.add(element);
        }
        return list;
    }

    /**
     * Returns null when the file is missing, empty or not a JSON object; the file contents are
     * written to the debug log before parsing.
     */
    private JSONObject getFileJson(String filePath) {
        String fileMsg = "";
        JSONObject json = null;
        File file = new File(filePath);
        if(file.exists()){
            fileMsg = FileUtil.readFile(filePath);
        }
        if(!TextUtils.isEmpty(fileMsg)) {
            try {
                LogUtil.logDebug(BaseFragment.class, "getFileJson()  fileMsg:" + fileMsg);
                json = new JSONObject(fileMsg);
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.logException(BaseFragment.class, e);
            }
        } else {
            LogUtil.logDebug(BaseFragment.class, "getFileJson() " + filePath + ": has no data.");
        }
        return json;
    }

    /**
     * 收集TextView的值,按类型码转换为提交用的json字符串
     */
    private String getTextJsonString() {
        // An empty result makes submit ask the user for input instead of writing anything.
        if(mTextViews == null || mTextViews.isEmpty()) {
            return "";
        }
        Map<String,Object> map = new HashMap<String,Object>();
        TextView tv = null;
        String value = "";
        int size = mTextViews.size();

        for(int index = 0; index < size; index++) {
            tv = mTextViews.get(index);
            String valueOld=tv.getText().toString();
            Log.e("valueOld1",""+valueOld);
            if (valueOld!=null){
                // Straight double and single quotes are swapped for ” and ‘ before the value goes
                // into the JSON.
                valueOld=valueOld.replace("\"", "”").replace("'", "‘");
                Log.e("valueOld1","value："+valueOld);
            }

            //013和007的空值按"0"提交
            if ((mUploadTypeCode.equals("013")||mUploadTypeCode.equals("007"))&&valueOld.equals("")){
                value="0";
            }else {
                value=valueOld;
            }

            if(value!=null) {
                if (mUploadTypeCode.equals("001")){
                    // For "001" the AddTime field is left out of the map, but it still counts in
                    // size when entries are counted below.
                    if (!"AddTime".equals(String.valueOf(tv.getTag()))) {
                        map.put(String.valueOf(tv.getTag()), value);
                    }
                }else{
                    // Two views with the same tag give one key; the later view's value wins.
                    map.put(String.valueOf(tv.getTag()), value);

                }

            }

        }

        if(!map.isEmpty()) {
            // A missing report ID is sent as "0"; showDialogMessage treats "0" the same as null.
            String s=TrainReportData.getInstance(getActivity()).getReportId();
            if (s==null)
                map.put("Reportid",  "0");
            else
                map.put("Reportid",  s);
            map.put("report_type", TrainReportData.getInstance(getActivity()).getReportType());
            Gson g = new Gson();
            // For type codes other than the three below, this flat map of tag to value is the
            // payload.
            String jsonBase=g.toJson(map);
            if (mUploadTypeCode.equals("013")){
                if (jsonBase!=null) {
                    try {
                        JSONObject jSon_Base = new JSONObject(jsonBase);
                        JSONArray jsonArray = new JSONArray();
                        // size counts every bound view, including the two time fields, so 8 views
                        // give (8-2)/3 = 2 entries read from checi1..2, wandian1..2 and
                        // orderid1..2; leftover views are dropped by integer division.
                        for (int i = 0; i < (size-2)/3; i++) {
                            JSONObject jobj = new JSONObject();
                            // checiN goes back under "checi2", the reverse of parseData's mapping.
                            jobj.put("checi2", jSon_Base.get("checi" + (i + 1)));
                            jobj.put("wandian", jSon_Base.get("wandian" + (i + 1)));
                            jobj.put("orderid", jSon_Base.get("orderid" + (i + 1)));
                            jsonArray.put(i, jobj);
                        }
                        JSONObject json2 = new JSONObject();
                        json2.put("anquankaishitime", jSon_Base.getString("anquankaishitime"));
                        json2.put("anquanjieshutime", jSon_Base.getString("anquanjieshutime"));
                        json2.put("checi", jsonArray);
                        if (s==null)
                            json2.put("Reportid",  "0");
                        else
                            json2.put("Reportid",  s);
                        json2.put("report_type", TrainReportData.getInstance(getActivity()).getReportType());
                        return json2.toString();
                    } catch (JSONException e) {
                        // A missing numbered key lands here, and the method falls through to
                        // return the flat jsonBase instead of the grouped form.
                        e.printStackTrace();
                    }
                }

            }else if (mUploadTypeCode.equals("007")){
                if (jsonBase!=null) {
                    try {
                        JSONObject jSon_Base = new JSONObject(jsonBase);
                        JSONArray jsonArray = new JSONArray();

                       JSONObject json2 = new JSONObject();

                        if (reportType() == 0) {
                            // Six count views are taken off first, so 20 views give (20-6)/7 = 2
                            // entries.
                            for (int i = 0; i < (size-6)/7; i++) {
                                JSONObject jobj = new JSONObject();
                                jobj.put("canying", jSon_Base.get("canying" + (i + 1)));
                                jobj.put("xiaoying", jSon_Base.get("xiaoying" + (i + 1)));
                                jobj.put("gongwen", jSon_Base.get("gongwen" + (i + 1)));
                                jobj.put("jinkuan", jSon_Base.get("jinkuan" + (i + 1)));
                                jobj.put("yunsongrenshu", jSon_Base.get("yunsongrenshu" + (i + 1)));
                                jobj.put("xingbao", jSon_Base.get("xingbao" + (i + 1)));
                                jobj.put("orderid",jSon_Base.get("orderid"+(i+1)));

                                jsonArray.put(i, jobj);
                            }
                             json2 = new JSONObject();
                            json2.put("checi", jsonArray);
                            json2.put("xiaoyingcount", jSon_Base.getString("xiaoyingcount"));
                            json2.put("canyingcount", jSon_Base.getString("canyingcount"));
                            json2.put("gognwencount", jSon_Base.getString("gognwencount"));
                            json2.put("xinbaocount", jSon_Base.getString("xinbaocount"));
                            json2.put("keyuncount", jSon_Base.getString("keyuncount"));
                            json2.put("yunsongcount", jSon_Base.getString("yunsongcount"));

                        } else {
                            // With no count fields, 16 views give 16/8 = 2 entries.
                            for (int i = 0; i < size/8; i++) {
                                JSONObject jobj = new JSONObject();
                                jobj.put("yunsongrenshu", jSon_Base.get("yunsongrenshu" + (i + 1)));
                                jobj.put("shifarenshu", jSon_Base.get("shifarenshu" + (i + 1)));
                                jobj.put("shusongrenshu", jSon_Base.get("shusongrenshu" + (i + 1)));
                                jobj.put("chadu", jSon_Base.get("chadu" + (i + 1)));
                                jobj.put("canying", jSon_Base.get("canying" + (i + 1)));
                                jobj.put("keyun", jSon_Base.get("keyun" + (i + 1)));
                                jobj.put("checi", jSon_Base.get("checi" + (i + 1)));
                                jobj.put("orderid",jSon_Base.get("orderid"+(i+1)));

                                jsonArray.put(i, jobj);
                            }
                            json2 = new JSONObject();
                            json2.put("checi", jsonArray);


                        }
                        if (s==null)
                            json2.put("Reportid",  "0");
                        else
                            json2.put("Reportid",  s);
                        json2.put("report_type", TrainReportData.getInstance(getActivity()).getReportType());

                        return json2.toString();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }else if (mUploadTypeCode.equals("001")){
                if (jsonBase!=null) {
                    try {
                        JSONObject jSon_Base = new JSONObject(jsonBase);
                        JSONArray jsonArray = new JSONArray();
                        // size still includes the AddTime view if present, so 13 views give 13/6 =
                        // 2 entries.
                        for (int i = 0; i < size/6; i++) {
                            JSONObject jobj = new JSONObject();
                            jobj.put("zhangdao", jSon_Base.get("zhangdao" + (i + 1)));
                            jobj.put("checi", jSon_Base.get("checi" + (i + 1)));
                            jobj.put("shifa", jSon_Base.get("shifa" + (i + 1)));
                            jobj.put("shifatime", jSon_Base.get("shifatime" + (i + 1)));
                            jobj.put("zhangdaotime", jSon_Base.get("zhangdaotime" + (i + 1)));
                            jobj.put("orderid",jSon_Base.get("orderid"+(i+1)));

                            jsonArray.put(i, jobj);
                        }
                        JSONObject json2 = new JSONObject();
                        json2.put("checi", jsonArray);
                        if (s==null)
                            json2.put("Reportid",  "0");
                        else
                            json2.put("Reportid",  s);
                        json2.put("report_type", TrainReportData.getInstance(getActivity()).getReportType());
                        return json2.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
            // Reached for other type codes and after any JSONException above.
            return jsonBase;
        }
        return "";
    }

    /**
     * 提交文件
     * @desc 写文件并提交
     */
    public void submit() {
        // The local file is overwritten before the upload starts, so parseData shows the submitted
        // values next time even if the upload fails.
        String jsonString = getTextJsonString();
        if(TextUtils.isEmpty(jsonString)) {
            Toast.makeText(getActivity(), "请输入信息后在提交", Toast.LENGTH_SHORT).show();
            return;
        }
        if(!TextUtils.isEmpty(mUploadFilePath)) {
            // The upload starts only if the write succeeded; a failed write shows a toast and
            // sends nothing.
            if(FileUtil.write(new File(mUploadFilePath), jsonString, false)) {
                uploadMsg(jsonString);
            } else {
                Toast.makeText(getActivity(), "写文件失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "文件路径未设置", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the payload only when a web model is stored; if it is null, nothing is sent and no
     * message is shown. Any exception is printed and swallowed.
     */
    private void uploadMsg( String msg) {
        try {
            if (!TextUtils.isEmpty(msg)) {
                String webModel = sharePrefBaseData.getWebModel();
                if (webModel!=null) {
                    if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {

                        submitReciver = new SubmitReceiver(0,getActivity());

                    } else {

                        submitReciver = null;

                    }


                    // Success and failure both report through showDialogMessage, which may close
                    // the activity.
                    task = new ProductInfoUpdate(getActivity(), new ResultListener<String>() {
                        @Override
                        public void success(String msg) {
                            showDialogMessage("提交成功");

                        }

                        @Override
                        public void failure(ResultStatus status) {
                            showDialogMessage("提交失败,请稍候重试!\n"+status.getError());
                        }
                    },submitReciver, 124);

                    // Sends device ID, department code, current employee, the JSON payload and the
                    // type code that chose its shape.
                    task.setParem(sharePrefBaseData.getdevID(), new SharePrefBaseData(getActivity()).getDeptCode(), new SharePrefBaseData(getActivity()).getCurrentEmployee(), msg, mUploadTypeCode);
                    task.execute();
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Pressing OK finishes the host activity when the report ID is null or "0"; otherwise the form
     * stays open for further edits.
     */
    private void showDialogMessage(String message) {
        new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String reportId = TrainReportData.getInstance(getActivity()).getReportId();
                if (reportId == null || reportId.equals("0")){
                    getActivity().finish();
                }
            }
        }).create().show();

    }


    /**
     * Its fields are private, so only code inside BaseFragment reads them; subclasses can only
     * pass instances along. choices is null without a third config field, and type is null for
     * elements from getTextElement.
     */
    protected static final class ViewElement {
        private int resourceID;
        private String id;
        private ViewElementType type;
        private String defaultValue;
        private List<String> choices;
    }

    /**
     * 必须重写的方法 布局文件的id
     * @return
     */
    protected abstract int getContentViewID();

    /**
     * 0 普速 1高铁
     * @return
     */
    public static  int reportType(){
        // Read on every call, so ConstantsUtil.isPs must not change between loading a "007" form
        // and submitting it, or the field counts will not line up.
        if (ConstantsUtil.isPs){
            return 0;
        }else{
            return 1;
        }
    }

    /**
     * 下载文件路径
     */
    static String downPath="";
}
