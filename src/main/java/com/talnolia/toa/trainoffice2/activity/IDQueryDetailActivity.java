/*
 * Shows the stored details of one ID card, whose number arrives as the "idcard" extra sent by
 * IDQueryActivity. initView binds the text and image views, then initIntent looks the number up
 * through DBFunction.getIDCardsEntity, takes the first match and writes its fields into those
 * views, so initView has to run first. The photo comes first from a bundled drawable chosen by an
 * exact number match, then from a decoded file at the entity's image path if that file exists. A
 * missing extra or no match leaves the views as the layout defines them.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.IDCardsEntity;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class IDQueryDetailActivity extends BaseActivity {

    Intent getIntent = null;
    String idcard = "";
    JSONObject obj = null;
    List<IDCardsEntity> list = null;
    IDCardsEntity entity = null;
    DBFunction dbf = null;

    /**
     * Each view shows one IDCardsEntity field: id_youxiao gets getDatatime and id_tianfa gets
     * getCreateTime.
     */
    TextView
            id_bianhao = null,
            id_name = null,
            id_zhiwu = null,
            id_danwei = null,
            id_card = null,
            id_qujian = null,
            id_youxiao = null,
            id_tianfa = null;
    ImageView id_img = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_idquery_detail);
        super.onCreate(savedInstanceState,"证件查询详情页");
        // initIntent writes into the views bound here, so this order must be kept.
        initView();
        initIntent();
    }

    private void initView(){
        try {

            id_img = (ImageView) findViewById(R.id.id_img);
            id_bianhao = (TextView) findViewById(R.id.id_bianhao);
            id_name = (TextView) findViewById(R.id.id_name);
            id_zhiwu = (TextView) findViewById(R.id.id_zhiwu);
            id_danwei = (TextView) findViewById(R.id.id_danwei);
            id_card = (TextView) findViewById(R.id.id_card);
            id_qujian = (TextView) findViewById(R.id.id_qujian);
            id_youxiao = (TextView) findViewById(R.id.id_youxiao);
            id_tianfa = (TextView) findViewById(R.id.id_tianfa);




        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initIntent(){
        try {

            dbf = new DBFunction(getApplicationContext());
            getIntent = getIntent();
            if (getIntent != null){
                idcard = getIntent.getStringExtra("idcard");
                // A null or empty extra skips the lookup entirely, with no log entry.
                if (idcard != null && idcard.length() > 0){
                    Log.e(tag,"IDQueryDetailActivity-idcard:"+idcard);
                    list = dbf.getIDCardsEntity(idcard,null);
                    if (list != null && list.size() > 0){
                        // Only the first match is shown, the same row IDQueryActivity.showList
                        // used for its list entry.
                        entity = list.get(0);
                        if (entity != null){

                            String bianhao = entity.getBianhao();
                            String name = entity.getName();
                            String zhiwu = entity.getZhiwu();
                            String danwei = entity.getDanwei();
                            String idCard = entity.getIdCard();
                            String qujian = entity.getQujian();
                            String datatime = entity.getDatatime();
                            String createTime = entity.getCreateTime();
                            String imgUrl = entity.getImgUrl();

                            id_bianhao.setText(bianhao);
                            id_name.setText(name);
                            id_zhiwu.setText(zhiwu);
                            id_danwei.setText(danwei);
                            id_card.setText(idCard);
                            id_qujian.setText(qujian);
                            id_youxiao.setText(datatime);
                            id_tianfa.setText(createTime);

                            // Exact string comparisons; any other number keeps whatever image the
                            // layout sets.
                            if (idCard != null){
                                if (idCard.equals("123456789123456789")){
                                    id_img.setImageResource(R.drawable.m001);
                                } else if (idCard.equals("123456789987654321")){
                                    id_img.setImageResource(R.drawable.m002);
                                } else if (idCard.equals("112233445566778899")){
                                    id_img.setImageResource(R.drawable.m003);
                                }
                            }

                            // Runs after the drawable choice, so an existing image file replaces
                            // the bundled picture.
                            if (imgUrl != null && imgUrl.length() > 0){
                                // The inner try keeps an image failure from reaching the outer
                                // handler; the text fields are already filled by this point.
                                try {
                                    File file = new File(imgUrl);
                                    if (file.exists()){
                                        Bitmap bm = BitmapFactory.decodeFile(imgUrl);
                                        id_img.setImageBitmap(bm);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            Log.e(tag,"IDQueryDetailActivity-entity=null");
                        }
                    } else {
                        Log.e(tag,"IDQueryDetailActivity-list=null");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadImg(View view){
    }


}
