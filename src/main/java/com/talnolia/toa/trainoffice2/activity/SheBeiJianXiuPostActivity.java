/*
 * Collects a report form (check date and time, a clh entry, a chain of up to five gnfl levels,
 * free text and uploaded media) and submits it through SheBeiJianCeSaveAsync. The fixed base
 * fields come from a cached preference string that initView splits on "#@". The gnfl levels are
 * picked either through cascading dialogs fed by dbFunction or from a dictionary screen that
 * returns under request code 15. Media follows the path picker → onActivityResult → handler
 * message 210 → PostImgHttp upload → message 202 or 201, and each returned URL is mirrored as a
 * JSON array into imgPathText, which sendBtn reads. Most state lives in fields shared by these
 * callbacks, so the order in which they fire decides what gets sent.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.adapter.HorizontalListViewAdapter;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.SheBeiJianCeGetDicAsync;
import com.talnolia.toa.trainoffice2.async.SheBeiJianCeGetDisDicAsync;
import com.talnolia.toa.trainoffice2.async.SheBeiJianCeSaveAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.MeadiaInformation;
import com.talnolia.toa.trainoffice2.entity.SheBeiJianXiuCheLiangHaoEntity;
import com.talnolia.toa.trainoffice2.entity.SheBeiJianXiuGongNengFenLeiEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.PostImgHttp;
import com.talnolia.toa.trainoffice2.view.HorizontalListView;
import com.talnolia.toa.trainoffice2.wd.unit.Uuid;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form screen whose buttons, dialog callbacks, async listeners and mHandler all read and write the
 * same fields. A value chosen in one callback, such as fileName, infor or a gnfl id, is consumed
 * later by another callback rather than passed along as an argument.
 */
public class SheBeiJianXiuPostActivity extends BaseActivity {

    TextView she_bei_jian_xiu_post_jcrq=null;
    TextView she_bei_jian_xiu_post_jctime=null;
    TextView she_bei_jian_xiu_post_clh=null;
    /**
     * gnfl01 shows the whole selected path joined with "/", not only the first level, and sendBtn
     * checks its text to decide whether a gnfl choice exists. Views 02 to 05 hold the name of
     * their own level and are cleared whenever a level above them is picked again.
     */
    TextView she_bei_jian_xiu_post_gnfl01=null,
            she_bei_jian_xiu_post_gnfl02=null,
            she_bei_jian_xiu_post_gnfl03=null,
            she_bei_jian_xiu_post_gnfl04=null,
            she_bei_jian_xiu_post_gnfl05=null;
    /**
     * The name and id of the chosen entry at each level, index for index. Picking a level in the
     * dialogs resets every deeper pair to "", so deeper values never outlive a change of their
     * parent. All ten values are sent by sendBtn, empty ones included.
     */
    String gnflStr01="",gnflStr02="",gnflStr03="",gnflStr04="",gnflStr05="";
    String gnflID01="",gnflID02="",gnflID03="",gnflID04="",gnflID05="";
    /**
     * Filled from fields 9 and 10 of the cached base string. chediID also keys the lookup in
     * setCheLiangHaoBtn.
     */
    String chediID="",jxsName="";
    EditText she_bei_jian_xiu_post_msg=null;
    /**
     * Filled from fields 0 to 8 of the cached base string in initView. They are passed unchanged
     * as the first nine arguments of the save request.
     */
    String checiStr="",sfdateStr="",chezhanStr="",chediStr="",chexingStr="",zttypeStr="",yxfxStr="",deptStr="",deptidStr="";
    /**
     * Set only by the setCheLiangHaoBtn dialog and sent as the last save argument, apart from the
     * text of the clh view.
     */
    String chexiangNo="";

    /**
     * Holds the uploaded URLs as a JSON array of {"url": ...} objects, or "" when there are none.
     * sendBtn sends this text as imgpath.
     */
    private EditText imgPathText=null;
    /**
     * Shows how many entries the JSON array in imgPathText has.
     */
    TextView imgCountText=null;
    /**
     * URLs returned by successful uploads, in the order they arrived. The long-press delete
     * removes the same index from this list and from mediaList, then rebuilds imgPathText from
     * what remains.
     */
    List<String> imgPathUrlList=null;
    List<MeadiaInformation> mediaList;//多媒体
    private HorizontalListView horizontalListView;
    private HorizontalListViewAdapter listViewAdapter;
    private DisplayMetrics metrics;
    /**
     * Describes the media item currently being handled. onActivityResult creates a new one and
     * sets its type, message 210 sets srcPath, and getBitmapFromFile sets its bitmap and adds it
     * to mediaList.
     */
    private MeadiaInformation infor;
    /**
     * fileName is the path that message 210 uploads: the camera output path built in
     * choosePhotoOrVideo, the resolved album path, or the path returned by the video screen.
     */
    private String imgname="",fileName="";
    /**
     * Passed to SendFileThread as the message type. It is 1 for camera and album photos and 2 for
     * video, and it is set to 0 when a failed upload is cancelled.
     */
    private int thisMyMsgType=1;
    public PostImgHttp postImg=null;
    /**
     * Response caches for the two dictionary requests. Once one of them is non-empty, later
     * presses go straight to the picker screen without a network call.
     */
    String arrayStr="",arrayAllStr="";
    Uuid uuid=null;
    /**
     * One id per submission. initView creates it, and it is replaced after a successful send when
     * the user chooses to keep entering, so the next report goes out under a fresh id.
     */
    String msgid="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_she_bei_jian_xiu_post);
        super.onCreate(savedInstanceState,"上报设备问题");
        // Used by getBitmapFromFile to size the thumbnails at 100 density-independent pixels.
        metrics = getResources().getDisplayMetrics();
        // The handler is created before the views. The dialog, upload and dictionary callbacks set
        // up afterwards post their what codes to mHandler.
        initHandler();
        initView();
        // Must run after initView, because horizontalListView is only looked up there and
        // setAdapter would otherwise be called on null.
        initAdapter();
    }


    /**
     * Opens the full dictionary list. After the first successful fetch the cached arrayAllStr is
     * reused and no request is made.
     */
    public void testBtn(View view){
        try {
            getAllDicFromWeb();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Reads the base data cache, binds the views, prefills the check date and time, and wires tap
     * and long-press handling for the media strip.
     */
    private void initView() {
        uuid=new Uuid();
        postImg=new PostImgHttp(thisContext);
        // The id is generated once per screen here. It changes only in the "continue" branch of a
        // successful send.
        msgid=uuid.creatNewCode_uuid();
        imgPathUrlList=new ArrayList<String>();
        she_bei_jian_xiu_post_jcrq= (TextView) findViewById(R.id.she_bei_jian_xiu_post_jcrq);
        // dateNow and timeNow are inherited fields. They give the initial display values, and
        // dateNow also keys every dbFunction lookup below.
        she_bei_jian_xiu_post_jcrq.setText(dateNow);
        she_bei_jian_xiu_post_jctime= (TextView) findViewById(R.id.she_bei_jian_xiu_post_jctime);
        she_bei_jian_xiu_post_jctime.setText(timeNow);
        she_bei_jian_xiu_post_clh= (TextView) findViewById(R.id.she_bei_jian_xiu_post_clh);
        she_bei_jian_xiu_post_gnfl01=(TextView)findViewById(R.id.she_bei_jian_xiu_post_gnfl01);
        she_bei_jian_xiu_post_gnfl02=(TextView)findViewById(R.id.she_bei_jian_xiu_post_gnfl02);
        she_bei_jian_xiu_post_gnfl03=(TextView)findViewById(R.id.she_bei_jian_xiu_post_gnfl03);
        she_bei_jian_xiu_post_gnfl04=(TextView)findViewById(R.id.she_bei_jian_xiu_post_gnfl04);
        she_bei_jian_xiu_post_gnfl05=(TextView)findViewById(R.id.she_bei_jian_xiu_post_gnfl05);
        she_bei_jian_xiu_post_msg= (EditText) findViewById(R.id.she_bei_jian_xiu_post_msg);
        // Base data must exist before the form can be used. An empty cache shows the finishing
        // dialog instead of filling the fields.
        if(isStrNotEmpty(sharePrefBaseData.getSheBeiJianXiu())){
            String[] str= sharePrefBaseData.getSheBeiJianXiu().split("#@");
            // The cache must split into exactly 11 parts. For example,
            // "a#@b#@c#@d#@e#@f#@g#@h#@i#@j#@k" gives checiStr=a up to jxsName=k. Because
            // String.split drops trailing empty strings, a cache ending in empty fields yields
            // fewer than 11 parts and takes the error branch.
            if(str!=null&&str.length==11){
                 checiStr=str[0];
                 sfdateStr=str[1];
                 chezhanStr=str[2];
                 chediStr=str[3];
                 chexingStr=str[4];
                 zttypeStr=str[5];
                 yxfxStr=str[6];
                 deptStr=str[7];
                 deptidStr=str[8];
                 chediID=str[9];
                 jxsName=str[10];
            }else {
                // The raw cached text is appended to the message so that the malformed value is
                // visible in the dialog.
                showDialogFinish("基础信息缓存数据缺失，请重试···"+sharePrefBaseData.getSheBeiJianXiu());
            }
        }else {
            showDialogFinish("基础信息缓存丢失，请重试···");
        }



        imgPathText = (EditText) findViewById(R.id.imgPathText);
        imgCountText = (TextView) findViewById(R.id.imgCountText);
        //图片展示列表
        horizontalListView = (HorizontalListView) findViewById(R.id.horizontalListView);
        // A tap only moves the adapter's highlight. It does not open or delete the item.
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listViewAdapter.setSelectIndex(position);
                listViewAdapter.notifyDataSetChanged();
            }
        });
        // A long press asks for confirmation, then removes position i from both mediaList and
        // imgPathUrlList and rebuilds the JSON text and the count from the remaining URLs.
        horizontalListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {

                try {

                    CommonUtil.showDialog(SheBeiJianXiuPostActivity.this, "删除当前文件？", false, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            try {
                                // i is the int position captured from the long press, so
                                // List.remove(int) removes by index, not by value.
                                mediaList.remove(i);
                                listViewAdapter.notifyDataSetChanged();
                                //同时删除图片链接
                                imgPathUrlList.remove(i);
                                // The array is rebuilt from scratch so that imgPathText always
                                // matches the list exactly. For example, with [u1, u2, u3] and
                                // i=1, the text becomes [{"url":"u1"},{"url":"u3"}] and the count
                                // becomes 2.
                                JSONArray array = new JSONArray();
                                if (imgPathUrlList != null && imgPathUrlList.size() > 0) {
                                    for (int j = 0; j < imgPathUrlList.size(); j++) {
                                        try {
                                            JSONObject object = new JSONObject();
                                            object.put("url", imgPathUrlList.get(j));
                                            array.put(object);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    imgPathText.setText(array.toString());
                                } else {
                                    // With no URLs left, the text becomes "" rather than "[]",
                                    // while the count still reads 0 from the empty array.
                                    imgPathText.setText("");
                                }

                                imgCountText.setText(array.length() + "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    }, "提示");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }


    /**
     * changeDate is inherited. The chosen date comes back through mHandler as DATE_NOW with the
     * text in msg.obj, and the handler writes it into the date view.
     */
    public void setDateNow(View view){
        try {
            changeDate(WhatHandler.DATE_NOW,3);
        }catch (Exception e){e.printStackTrace();}
    }
    /**
     * The chosen time comes back through mHandler as TIME_NOW with the text in msg.obj, and the
     * handler writes it into the time view.
     */
    public void setTimeNow(View view){
        try {
            changeTime(WhatHandler.TIME_NOW,1);
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Lists the rows stored for chediID on dateNow. Each row's getNum value is shown and written
     * into the clh view, while chexiangNo keeps the getClh value of the same row. sendBtn sends
     * both values as separate arguments.
     */
    public void setCheLiangHaoBtn(View view){
        try {
            List<SheBeiJianXiuCheLiangHaoEntity> list =dbFunction.getSheBeiJianXiuCheLiangHaoEntityList(chediID,dateNow);
            // A null or empty result is treated as lost base data and ends in the finishing
            // dialog.
            if(list!=null&&list.size()>0) {
                final String[] names = new String[list.size()];
                final String[] ids=new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    SheBeiJianXiuCheLiangHaoEntity temp = list.get(i);
                    names[i] = temp.getClh();
                    ids[i] = temp.getNum();
                }
                AlertDialog.Builder AlertDialogBuilder = new AlertDialog.Builder(this);//类型选择
                AlertDialogBuilder.setIcon(android.R.drawable.ic_menu_more);
                AlertDialogBuilder.setTitle("请选择车厢号");
                AlertDialogBuilder.setItems(ids, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        she_bei_jian_xiu_post_clh.setText(ids[which]);
                        chexiangNo=names[which];
                        dialog.dismiss();
                    }
                });
                AlertDialogBuilder.create();
                AlertDialogBuilder.show();
            }else{
                showDialogFinish("基础数据丢失，请重试···");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * First level of the cascade: the query uses an empty parent id and level "0". Each pick
     * clears every deeper level and immediately opens the next level's dialog, so a user normally
     * walks down the chain without pressing the other buttons.
     */
    public void setGongNengBtn1(View view){
        try {
            List<SheBeiJianXiuGongNengFenLeiEntity> list =dbFunction.getSheBeiJianXiuGongNengFenLeiEntityList(dateNow,"","0");
            if(list!=null&&list.size()>0) {
                final String[] names = new String[list.size()];
                final String[] ids=new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    SheBeiJianXiuGongNengFenLeiEntity temp = list.get(i);
                    names[i] = temp.getGnflName();
                    ids[i] = temp.getGnflID();
                }
                AlertDialog.Builder AlertDialogBuilder = new AlertDialog.Builder(this);//类型选择
                AlertDialogBuilder.setIcon(android.R.drawable.ic_menu_more);
                AlertDialogBuilder.setTitle("请选择第一级");
                AlertDialogBuilder.setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        she_bei_jian_xiu_post_gnfl01.setText(names[which]);
                        gnflStr01=names[which];
                        // names and ids are filled from the same row at the same index, so which
                        // gives a matching name/id pair.
                        gnflID01=ids[which];
                        she_bei_jian_xiu_post_gnfl02.setText("");
                        she_bei_jian_xiu_post_gnfl03.setText("");
                        she_bei_jian_xiu_post_gnfl04.setText("");
                        she_bei_jian_xiu_post_gnfl05.setText("");
                        // Clearing the deeper ids matters because setGongNengBtn2 to 5 each check
                        // the id of the level above. A stale deeper id would otherwise let a level
                        // open under the wrong parent.
                        gnflID02=gnflID03=gnflID04=gnflID05="";
                        gnflStr02=gnflStr03=gnflStr04=gnflStr05="";
                        dialog.dismiss();
                        // null is accepted because the View argument is never read. The same
                        // pattern chains every level to the next one.
                        setGongNengBtn2(null);
                    }
                });
                AlertDialogBuilder.create();
                AlertDialogBuilder.show();
            }else{
                showDialogFinish("基础数据丢失，请重试···");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Second level: requires gnflID01, and queries children of that id with level "1". The level
     * string passed to the query is always one less than the level shown in the title.
     */
    public void setGongNengBtn2(View view){
        try {
            if (isStrNotEmpty(gnflID01)) {
                List<SheBeiJianXiuGongNengFenLeiEntity> list =dbFunction.getSheBeiJianXiuGongNengFenLeiEntityList(dateNow,gnflID01,"1");
                if(list!=null&&list.size()>0) {
                    final String[] names = new String[list.size()];
                    final String[] ids=new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        SheBeiJianXiuGongNengFenLeiEntity temp = list.get(i);
                        names[i] = temp.getGnflName();
                        ids[i] = temp.getGnflID();
                    }
                    AlertDialog.Builder AlertDialogBuilder = new AlertDialog.Builder(this);//类型选择
                    AlertDialogBuilder.setIcon(android.R.drawable.ic_menu_more);
                    AlertDialogBuilder.setTitle("请选择第二级");
                    AlertDialogBuilder.setItems(names, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            she_bei_jian_xiu_post_gnfl02.setText(names[which]);
                            gnflStr02=names[which];
                            gnflID02=ids[which];
                            // The summary view shows the joined path, for example "A" and then "B"
                            // gives "A/B". Deeper picks extend this string in the same way.
                            she_bei_jian_xiu_post_gnfl01.setText(gnflStr01+"/"+gnflStr02);
                            dialog.dismiss();
                            she_bei_jian_xiu_post_gnfl03.setText("");
                            she_bei_jian_xiu_post_gnfl04.setText("");
                            she_bei_jian_xiu_post_gnfl05.setText("");
                            gnflID03=gnflID04=gnflID05="";
                            gnflStr03=gnflStr04=gnflStr05="";
                            setGongNengBtn3(null);
                        }
                    });
                    AlertDialogBuilder.create();
                    AlertDialogBuilder.show();
                }else{
                    // For levels two and three, an empty child list is treated as lost base data
                    // and ends in the finishing dialog. Levels four and five handle an empty list
                    // differently.
                    showDialogFinish("基础数据丢失，请重试···");
                }
            } else {
                showDialog("请选择1级分类");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Third level: requires gnflID02 and queries its children with level "2". A pick leads on to
     * the optional fourth level.
     */
    public void setGongNengBtn3(View view){
        try {
            if(isStrNotEmpty(gnflID02)) {
                List<SheBeiJianXiuGongNengFenLeiEntity> list =dbFunction.getSheBeiJianXiuGongNengFenLeiEntityList(dateNow,gnflID02,"2");
                if(list!=null&&list.size()>0) {
                    final String[] names = new String[list.size()];
                    final String[] ids=new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        SheBeiJianXiuGongNengFenLeiEntity temp = list.get(i);
                        names[i] = temp.getGnflName();
                        ids[i] = temp.getGnflID();
                    }
                    AlertDialog.Builder AlertDialogBuilder = new AlertDialog.Builder(this);//类型选择
                    AlertDialogBuilder.setIcon(android.R.drawable.ic_menu_more);
                    AlertDialogBuilder.setTitle("请选择第三级");
                    AlertDialogBuilder.setItems(names, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            she_bei_jian_xiu_post_gnfl03.setText(names[which]);
                            gnflStr03=names[which];
                            gnflID03=ids[which];
                            // For example, with A, B and C picked, the summary becomes "A/B/C".
                            // Levels four and five are reset so that the summary and the sent ids
                            // stay consistent.
                            she_bei_jian_xiu_post_gnfl01.setText(gnflStr01+"/"+gnflStr02+"/"+gnflStr03);
                            dialog.dismiss();
                            she_bei_jian_xiu_post_gnfl04.setText("");
                            she_bei_jian_xiu_post_gnfl05.setText("");
                            gnflID04=gnflID05="";
                            gnflStr04=gnflStr05="";
                            setGongNengBtn4(null);
                        }
                    });
                    AlertDialogBuilder.create();
                    AlertDialogBuilder.show();
                }else{
                    // The parent id is appended to the message, which shows which level-two entry
                    // had no children.
                    showDialogFinish("基础数据丢失，请重试···"+gnflID02);
                }
            } else {
                showDialog("请选择2级分类");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Fourth level, optional: with no children of gnflID03 nothing is shown and the chain simply
     * stops, leaving levels four and five empty.
     */
    public void setGongNengBtn4(View view){
        try {
            if(isStrNotEmpty(gnflID03)) {
                List<SheBeiJianXiuGongNengFenLeiEntity> list =dbFunction.getSheBeiJianXiuGongNengFenLeiEntityList(dateNow,gnflID03,"3");
                if(list!=null&&list.size()>0) {
                    final String[] names = new String[list.size()];
                    final String[] ids=new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        SheBeiJianXiuGongNengFenLeiEntity temp = list.get(i);
                        names[i] = temp.getGnflName();
                        ids[i] = temp.getGnflID();
                    }
                    AlertDialog.Builder AlertDialogBuilder = new AlertDialog.Builder(this);//类型选择
                    AlertDialogBuilder.setIcon(android.R.drawable.ic_menu_more);
                    AlertDialogBuilder.setTitle("非必选类别");
                    AlertDialogBuilder.setItems(names, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            she_bei_jian_xiu_post_gnfl04.setText(names[which]);
                            gnflStr04=names[which];
                            gnflID04=ids[which];
                            she_bei_jian_xiu_post_gnfl01.setText(gnflStr01+"/"+gnflStr02+"/"+gnflStr03+"/"+gnflStr04);
                            dialog.dismiss();
                            she_bei_jian_xiu_post_gnfl05.setText("");
                            gnflID05="";
                            gnflStr05="";
                            setGongNengBtn5(null);
                        }
                    });
                    // Lets the user stop at level three. Levels four and five were already cleared
                    // by the level-three pick, so they are sent as empty strings.
                    AlertDialogBuilder.setNegativeButton("结束功能选择", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialogBuilder.create();
                    AlertDialogBuilder.show();
                }
            }else{
                showDialog("请选择3级分类");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Fifth and last level, optional in the same way as level four. A pick here only updates the
     * summary and does not open anything further.
     */
    public void setGongNengBtn5(View view){
        try {
            if(isStrNotEmpty(gnflID04)) {
                List<SheBeiJianXiuGongNengFenLeiEntity> list =dbFunction.getSheBeiJianXiuGongNengFenLeiEntityList(dateNow,gnflID04,"4");
                if(list!=null&&list.size()>0) {
                    final String[] names = new String[list.size()];
                    final String[] ids=new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        SheBeiJianXiuGongNengFenLeiEntity temp = list.get(i);
                        names[i] = temp.getGnflName();
                        ids[i] = temp.getGnflID();
                    }
                    AlertDialog.Builder AlertDialogBuilder = new AlertDialog.Builder(this);//类型选择
                    AlertDialogBuilder.setIcon(android.R.drawable.ic_menu_more);
                    AlertDialogBuilder.setTitle("非必选类别");
                    AlertDialogBuilder.setItems(names, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            she_bei_jian_xiu_post_gnfl05.setText(names[which]);
                            gnflStr05=names[which];
                            gnflID05=ids[which];
                            // For example, the full path "A/B/C/D/E" ends up in gnfl01 once all
                            // five levels are chosen.
                            she_bei_jian_xiu_post_gnfl01.setText(gnflStr01+"/"+gnflStr02+"/"+gnflStr03+"/"+gnflStr04+"/"+gnflStr05);
                            dialog.dismiss();
                        }
                    });
                    AlertDialogBuilder.setNegativeButton("结束功能选择", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialogBuilder.create();
                    AlertDialogBuilder.show();
                }
            }else{
                showDialog("请选择4级分类");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * mediaList is created here and handed to the adapter. The rest of the class mutates mediaList
     * and then calls notifyDataSetChanged so the strip redraws.
     */
    private void initAdapter() {
        mediaList = new ArrayList<>();
        listViewAdapter = new HorizontalListViewAdapter(this, mediaList);
        horizontalListView.setAdapter(listViewAdapter);
    }
    /**
     * 构造预览的图片
     *
     */
    private void getBitmapFromFile() {
        // Called from message 202 after a successful upload. It builds a thumbnail from
        // infor.srcPath: type 0 decodes the image file, and type 1 takes the MINI_KIND video
        // frame. The result is cropped and scaled to a square of 100 density-independent pixels,
        // so with density 2.0 that is 200×200 px. If decoding yields null, the app launcher icon
        // is used instead.
        Bitmap bitmap=null;
        try {
            if (infor.type == 0) {
                bitmap = BitmapFactory.decodeFile(infor.srcPath);
            } else if (infor.type == 1) {
                bitmap = ThumbnailUtils.createVideoThumbnail(infor.srcPath,
                        MediaStore.Images.Thumbnails.MINI_KIND);
            }
            if(bitmap!=null) {
                infor.bitmap = ThumbnailUtils.extractThumbnail(
                        bitmap, (int) (100 * metrics.density), (int) (100 * metrics.density));
            }else{
                infor.bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
            }
            if (infor != null && infor.bitmap != null) {
                mediaList.add(infor);
                listViewAdapter.notifyDataSetChanged();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }




    public void cancelBtn(View view){
        try{
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Checks the fields in a fixed order, and the first empty one shows its own prompt and stops:
     * date, time, clh, gnfl summary, then text. The gnfl check reads the summary view, so a
     * level-one pick alone is enough to pass. Media is not required, and an empty imgpath is sent
     * as "".
     */
    public void sendBtn(View view){
        try{
            String jcrqStr=she_bei_jian_xiu_post_jcrq.getText().toString();
            String jctimeStr=she_bei_jian_xiu_post_jctime.getText().toString();
            String clhStr=she_bei_jian_xiu_post_clh.getText().toString();
            String imgpath=imgPathText.getText().toString();
            String msg=she_bei_jian_xiu_post_msg.getText().toString();
            String gnlbStr=she_bei_jian_xiu_post_gnfl01.getText().toString();
            if(!isStrNotEmpty(jcrqStr)) {
                showDialog("请选择检查日期···");
            }else if(!isStrNotEmpty(jctimeStr)){
                showDialog("请选择检查时间···");
            }else if(!isStrNotEmpty(clhStr)){
                showDialog("请选择车辆号···");
            }else if(!isStrNotEmpty(gnlbStr)){
                showDialog("请选择功能分类");
            }else if(!isStrNotEmpty(msg)){
                showDialog("请输入详细信息···");
            }else {
                // When getWebModel returns null, nothing is sent and no message is shown.
                String webString = sharePrefBaseData.getWebModel();
                if (webString != null) {
                    // Only modes "3", "6" and "7" get a SubmitReceiver built with 506. In other
                    // modes the async task receives null for it.
                    if (webString.equals("3")||
                            webString.equals("6")||
                            webString.equals("7")) {
                        //这些网络模式下需要准备广播接收器
                        submitReciver = new SubmitReceiver(506, this);
                    } else {
                        submitReciver = null;
                    }
                    // Success offers two choices: exit, or keep entering a new report on the same
                    // screen.
                    SheBeiJianCeSaveAsync async= new SheBeiJianCeSaveAsync(this, new ResultListener<String>() {
                        @Override
                        public void success(String data) {
                            try{
                                CommonUtil.showDialog(SheBeiJianXiuPostActivity.this, "数据发送成功，请继续操作···", false, "退出", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Clears the stored NFC UUID preference before leaving the
                                        // screen.
                                        sharePrefBaseData.setNfcUUID(null);
                                        finish();
                                    }
                                }, "继续录入", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        //更换mesgid
                                        msgid = uuid.creatNewCode_uuid();
                                        she_bei_jian_xiu_post_msg.setText("");
                                        imgPathUrlList.clear();
                                        downLoadImgPath = "";
                                        imgCountText.setText("0");
                                        imgPathText.setText(downLoadImgPath);
                                        mediaList.clear();
                                        listViewAdapter.notifyDataSetChanged();
                                    }
                                }, "提示");
                            }catch (Exception ee){
                                ee.printStackTrace();
                            }
                        }
                        @Override
                        public void failure(ResultStatus status) {
                            try {
                                // A failure shows the status result and error joined by ":", and
                                // leaves the form unchanged so it can be sent again.
                                showDialog(status.getResult() + ":" + status.getError());
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }, submitReciver, 506);
                    // All 28 arguments are Strings passed by position. Their order must match
                    // setNewParam exactly, because swapping two of them still compiles and
                    // silently sends the values in the wrong slots.
                    async.setNewParam(checiStr,sfdateStr,chezhanStr,chediStr,chexingStr,zttypeStr,yxfxStr,deptStr,deptidStr,jcrqStr,jctimeStr,clhStr,imgpath,msg,gnflStr01,gnflID01,gnflStr02,gnflID02,gnflStr03,gnflID03,gnflStr04,gnflID04,gnflStr05,gnflID05,chediID,msgid,jxsName,chexiangNo);
                    async.execute("正在提交数据，请稍等···");
                }
            }


        }catch (Exception e){
            e.printStackTrace();
        }
    }






    /**
     * Despite the name, this only launches the camera. The output path is the current employee
     * plus timePub.getDateOfLong() plus ".jpg" under IMG_FOLDER_PATH. The path is kept in fileName
     * because the camera writes to EXTRA_OUTPUT, and request 1 then uploads that file.
     */
    public void choosePhotoOrVideo(View view) {
        try {
            Intent i = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            File file = new File(
                    ConstantsUtil.IMG_FOLDER_PATH);
            // The folder must exist before the camera can write into it. The mkdirs result is not
            // checked.
            file.mkdirs();// 创建文件夹
            imgname=sharePrefBaseData.getCurrentEmployee()+timePub.getDateOfLong();
            fileName = ConstantsUtil.IMG_FOLDER_PATH+imgname+".jpg";
            Uri uri =Uri.fromFile(new File(fileName));
            i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(i, 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens an image picker through ACTION_GET_CONTENT. Request 11 later resolves the returned URI
     * to a file path with getRealPath.
     */
    public void choosePhoto(View view) {
        try {
            Intent getAlbum = new Intent();
            getAlbum.addCategory(Intent.CATEGORY_OPENABLE);
            getAlbum.setType("image/*");
            getAlbum.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(getAlbum,11);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens VideoMainActivity, whose result under request 12 carries the file path in the "path"
     * extra.
     */
    public void chooseVideo(View view) {
        try {
            Intent intent = new Intent();
            intent.setClass(this, VideoMainActivity.class);
            startActivityForResult(intent,12);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * mHandler is the hub for uploads (210 starts, 202 succeeded, 201 failed), dictionary
     * navigation and date/time results. Every branch catches its own exceptions, so one failing
     * message does not stop later ones.
     */
    private void initHandler() {
        try{
            // Created from onCreate, so it is bound to the main thread's Looper, and its branches
            // may touch views directly.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // The upload reported success. Its "DownToken" value is the URL to store.
                        // The thumbnail is built and added to the strip before the URL is
                        // appended, then the JSON text and the count are rebuilt from the whole
                        // list.
                        case 202:
                            //多媒体上传成功
                            try {
                                dismessProgress();
                                downLoadImgPath = msg.getData()
                                        .getString("DownToken").trim();
                                if (downLoadImgPath != null && downLoadImgPath.length() > 0) {
                                    //显示多媒体图片
                                    getBitmapFromFile();
                                    imgPathUrlList.add(downLoadImgPath);
                                    JSONArray array = new JSONArray();

                                    if (imgPathUrlList != null && imgPathUrlList.size() > 0) {
                                        for (int i = 0; i < imgPathUrlList.size(); i++) {
                                            try {
                                                JSONObject object = new JSONObject();
                                                object.put("url", imgPathUrlList.get(i));
                                                array.put(object);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        imgPathText.setText(array.toString());
                                    } else {
                                        imgPathText.setText("");
                                    }
                                    imgCountText.setText(array.length() + "");
                                    showDialog("多媒体上传成功···");
                                    Log.e(tag, "多媒体上传成功：:imgUrl:"
                                            + downLoadImgPath);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        // Starts an upload of fileName. Setting infor.srcPath here is what later
                        // lets getBitmapFromFile find the same file. SendFileThread is given 202
                        // and 201 as the codes that come back here for success and failure.
                        case 210:
                            //开始上传多媒体
                            try {
                                showProgress("开始上传多媒体文件···");
                                infor.srcPath = fileName;
                                postImg.SendFileThread(fileName, thisMyMsgType, mHandler, sharePrefBaseData.getDeptCode(), sharePrefBaseData.getBureauCode(), sharePrefBaseData.getCurrentEmployee(), sharePrefBaseData.getServerUrl(), 202, 201, "XunShi");
                            }catch (Exception e){e.printStackTrace();}
                            break;
                        // On failure, "retry" posts 210 again with the same fileName and infor.
                        // "Cancel" clears fileName and sets the message type to 0.
                        case 201:
                            //多媒体上传失败
                            try {
                                dismessProgress();
                                CommonUtil.showDialog(SheBeiJianXiuPostActivity.this, "发送失败，是否重新发送···", false, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        fileName = null;
                                        thisMyMsgType = 0;
                                    }
                                }, "重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mHandler.sendEmptyMessage(210);
                                        dialog.dismiss();
                                    }
                                }, "提示");
                            }catch (Exception e){e.printStackTrace();}
                            break;
                        // Posted by the retry button of a failed getDicFromWeb, so the new request
                        // starts from a fresh handler turn.
                        case WhatHandler.WHAT_MODEL_REFERSH:
                            try {
                                getDicFromWeb();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        // Opens SheBeiJianXiuDicActivity with the cached arrayStr. Its choice
                        // returns through request 15 in onActivityResult.
                        case WhatHandler.WHAT_MODEL_JUMP:
                            try {
                                //如果有值，直接跳转
                                Intent intent=new Intent();
                                intent.putExtra("array",arrayStr);
                                intent.setClass(SheBeiJianXiuPostActivity.this,SheBeiJianXiuDicActivity.class);
                                startActivityForResult(intent,15);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case WhatHandler.DATE_NOW:
                            try {
                                String dateNowStr=msg.obj.toString();
                                she_bei_jian_xiu_post_jcrq.setText(dateNowStr);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            break;
                        case WhatHandler.TIME_NOW:
                            try {
                                String timeNowStr=msg.obj.toString();
                                she_bei_jian_xiu_post_jctime.setText(timeNowStr);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case WhatHandler.LIST:
                            try {
                                String timeNowStr=msg.obj.toString();
                                she_bei_jian_xiu_post_jctime.setText(timeNowStr);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        // Opens SorLlistMainActivity with arrayAllStr. It also uses request 15, so
                        // both pickers return through the same onActivityResult branch.
                        case WhatHandler.WHAT_MODEL_JUMP_ALL:
                            try {
                                //如果有值，直接跳转
                                Intent intent=new Intent();
                                intent.putExtra("array",arrayAllStr);
                                intent.setClass(SheBeiJianXiuPostActivity.this,SorLlistMainActivity.class);
                                startActivityForResult(intent,15);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
        }catch (Exception e){e.printStackTrace();}
    }


    /**
     * infor is replaced on every result, request 15 included, so it always describes the most
     * recent pick. The type set below decides how getBitmapFromFile builds its thumbnail.
     */
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent intent){
        super.onActivityResult(requestCode, resultCode, intent);
        infor = new MeadiaInformation();
        switch (requestCode) {

            // Copies all five name/id pairs from the "value1".."value5" and "name1".."name5"
            // extras. The summary view then shows only the deepest non-empty level name from three
            // to five. For example, with value3 and value4 set and value5 empty, it shows name4.
            // When none of value3..value5 is set, the summary view text is left unchanged.
            case 15:
                try{
                    gnflID01=intent.getStringExtra("value1");
                    gnflStr01=intent.getStringExtra("name1");
                    gnflID02=intent.getStringExtra("value2");
                    gnflStr02=intent.getStringExtra("name2");
                    gnflID03=intent.getStringExtra("value3");
                    gnflStr03=intent.getStringExtra("name3");
                    gnflID04=intent.getStringExtra("value4");
                    gnflStr04=intent.getStringExtra("name4");
                    gnflID05=intent.getStringExtra("value5");
                    gnflStr05=intent.getStringExtra("name5");
                    if(isStrNotEmpty(gnflID03)){
                        she_bei_jian_xiu_post_gnfl01.setText(gnflStr03);
                    }
                    if(isStrNotEmpty(gnflID04)){
                        she_bei_jian_xiu_post_gnfl01.setText(gnflStr04);
                    }
                    if(isStrNotEmpty(gnflID05)){
                        she_bei_jian_xiu_post_gnfl01.setText(gnflStr05);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            // The camera result carries no path, so the upload relies on the fileName set in
            // choosePhotoOrVideo. Nothing is uploaded unless resultCode is RESULT_OK.
            case 1:
                try {
                    if (resultCode == RESULT_OK) {
                        infor.type = 0;
                        thisMyMsgType = 1;
                        mHandler.sendEmptyMessage(210);
                    }
                }catch (Exception e){e.printStackTrace();}
                break;
            // Album pick: the content URI is turned into a file path. A null URI or an unresolved
            // path leaves fileName unchanged and starts no upload.
            case 11:
                try {
                    if (intent != null) {
                        infor.type = 0;
                        Uri uri = intent.getData();
                        String path = null;
                        if (uri != null) {
                            path = getRealPath(uri);
                        }
                        if (path != null) {
                            fileName = path;
                            thisMyMsgType = 1;
                            mHandler.sendEmptyMessage(210);
                        }
                    }
                }catch (Exception e){e.printStackTrace();}
                break;
            // Video pick: the upload starts only if the returned path exists on disk, and it uses
            // message type 2 and a video-frame thumbnail.
            case 12:
                try {
                    infor.type = 1;
                    fileName = intent.getStringExtra("path");
                    if (fileName != null) {
                        if (new File(fileName).exists()) {
                            thisMyMsgType = 2;
                            mHandler.sendEmptyMessage(210);
                        }
                    }
                }catch (Exception e){e.printStackTrace();}
                break;
            default:
                break;
        }
    }

    /**
     * what codes for mHandler. None of them equals the literal 201, 202 or 210 used for uploads,
     * so the switch branches cannot collide.
     */
    private static class WhatHandler {
        public static final int DATE_NOW=60;
        public static final int TIME_NOW=61;
        public static final int LIST=62;
        public static final int WHAT_MODEL_JUMP = 58;
        public static final int WHAT_MODEL_REFERSH = 59;
        public static final int WHAT_MODEL_JUMP_ALL = 158;
    }

    /**
     * Opens the common-entry dictionary, fetching it only when arrayStr is still empty.
     */
    public void getDicBtn(View view){
        try{
            //如果之前没请求过 ，更新字典
            getDicFromWeb();
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * With a cached arrayStr, goes straight to the picker. Otherwise it fetches the list, caches
     * it, and then posts WHAT_MODEL_JUMP. The receiver setup mirrors sendBtn, and a null web mode
     * does nothing.
     */
    private void getDicFromWeb() {
        try{
            if(isStrNotEmpty(arrayStr)){
                mHandler.sendEmptyMessage(WhatHandler.WHAT_MODEL_JUMP);
            }else {
                String webString = sharePrefBaseData.getWebModel();
                if (webString != null) {
                    if (webString.equals("3")||
                            webString.equals("6")||
                            webString.equals("7")) {
                        //这些网络模式下需要准备广播接收器
                        submitReciver = new SubmitReceiver(506, this);
                    } else {
                        submitReciver = null;
                    }
                    SheBeiJianCeGetDicAsync async= new SheBeiJianCeGetDicAsync(this, new ResultListener<String>() {
                        @Override
                        public void success(String data) {
                            try{
                                JSONObject jsonObject=new JSONObject(data);
                                JSONArray dataArr=jsonObject.optJSONArray("data");
                                // An empty array is stored as "", so no cache is kept and the next
                                // press fetches again. For example, {"data":[]} leads to the
                                // prompt, while {"data":[{...}]} is cached and opens the picker.
                                arrayStr=dataArr.length()>0?dataArr.toString():"";
                                if(isStrNotEmpty(arrayStr)){
                                    //如果有值，直接跳转
                                    mHandler.sendEmptyMessage(WhatHandler.WHAT_MODEL_JUMP);
                                }else{
                                    showDialog("未找到常用分类数据，请使用左侧选择框功能···");
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void failure(ResultStatus status) {
                            try{
                                String msg=status.getResult()+":"+status.getError();
                                CommonUtil.showDialog(SheBeiJianXiuPostActivity.this,msg,false,"取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                },"重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Retrying goes through the handler's WHAT_MODEL_REFERSH
                                        // branch, which calls getDicFromWeb again after this
                                        // dialog is dismissed.
                                        mHandler.sendEmptyMessage(WhatHandler.WHAT_MODEL_REFERSH);
                                    }
                                },"提示");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }, submitReciver,506);
                    async.setNewParam();
                    async.execute("正在获取常用列表，请稍等···");
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }
    /**
     * Same flow as getDicFromWeb for the full list, with cache arrayAllStr and target
     * WHAT_MODEL_JUMP_ALL. The retry button calls this method directly instead of posting a
     * message.
     */
    private void getAllDicFromWeb() {
        try{
            if(isStrNotEmpty(arrayAllStr)){
                mHandler.sendEmptyMessage(WhatHandler.WHAT_MODEL_JUMP_ALL);
            }else {
                String webString = sharePrefBaseData.getWebModel();
                if (webString != null) {
                    if (webString.equals("3")||
                            webString.equals("6")||
                            webString.equals("7")) {
                        //这些网络模式下需要准备广播接收器
                        submitReciver = new SubmitReceiver(506, this);
                    } else {
                        submitReciver = null;
                    }
                    SheBeiJianCeGetDisDicAsync async= new SheBeiJianCeGetDisDicAsync(this, new ResultListener<String>() {
                        @Override
                        public void success(String data) {
                            try{
                                JSONObject jsonObject=new JSONObject(data);
                                // Unlike getDicFromWeb, the array text is cached as it is, so an
                                // empty "data" array is stored as "[]" rather than "".
                                arrayAllStr=jsonObject.optJSONArray("data").toString();
                                if(isStrNotEmpty(arrayAllStr)){
                                    //如果有值，直接跳转
                                    mHandler.sendEmptyMessage(WhatHandler.WHAT_MODEL_JUMP_ALL);
                                }else{
                                    showDialog("未找到常用分类数据，请使用左侧选择框功能···");
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void failure(ResultStatus status) {
                            try{
                                String msg=status.getResult()+":"+status.getError();
                                CommonUtil.showDialog(SheBeiJianXiuPostActivity.this,msg,false,"取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                },"重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        getAllDicFromWeb();
                                    }
                                },"提示");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }, submitReciver,506);
                    // This request takes no parameters, and the setNewParam call still comes
                    // before execute, as in the other two requests.
                    async.setNewParam();
                    async.execute("正在获取列表，请稍等···");
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }


}
