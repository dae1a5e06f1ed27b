/*
 * Shows the details of one pass record, found by the "idcard" extra of the launching Intent.
 * onCreate sets the layout, initView binds the text fields and photo view, and then initIntent
 * queries DBFunction and fills those views from the first matching TrainPassEntity. The photo is
 * chosen in two steps: a bundled drawable for three fixed ID values, then a bitmap decoded from
 * the entity's imgUrl when that file exists, which replaces the drawable. Any exception is
 * printed, and views not yet filled keep their layout content.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.TrainPassEntity;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class TrainPassMainActivity extends BaseActivity {
	
	Intent getIntent = null;
	
	String idcard = "";
	
	JSONObject obj = null;
	
	TextView pass_name = null;
	
	TextView pass_sex = null;
	
	TextView pass_age = null;
	
	TextView pass_danwei = null;
	
	TextView pass_zhiwu = null;
	
	TextView pass_qujian = null;
	
	TextView pass_qijian = null;
	
	TextView pass_card = null;
	
	TextView pass_id = null;
	
	TextView pass_tianfa = null;
	
	TextView pass_tfRen = null;
	
	ImageView id_img = null;
	
	DBFunction dbf = null;
	
	List<TrainPassEntity> list = null;
	
	TrainPassEntity entity = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base onCreate, and initView runs after both, because
		// findViewById only finds views once the layout is set.
		setContentView(R.layout.activity_train_pass_main);
		super.onCreate(savedInstanceState,"乘车证详情页");
		
		initView();
		
		initIntent();
	}
	
	private void initView() {
		try {
			id_img = (ImageView) findViewById(R.id.id_img);
			pass_name = (TextView) findViewById(R.id.pass_name);
			pass_sex = (TextView) findViewById(R.id.pass_sex);
			pass_age = (TextView) findViewById(R.id.pass_age);
			pass_danwei = (TextView) findViewById(R.id.pass_danwei);
			pass_zhiwu = (TextView) findViewById(R.id.pass_zhiwu);
			pass_qujian = (TextView) findViewById(R.id.pass_qujian);
			pass_qijian = (TextView) findViewById(R.id.pass_qijian);
			pass_card = (TextView) findViewById(R.id.pass_card);
			pass_id = (TextView) findViewById(R.id.pass_id);
			pass_tianfa = (TextView) findViewById(R.id.pass_tianfa);
			pass_tfRen = (TextView) findViewById(R.id.pass_tfRen);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initIntent() {
		try {
			dbf = new DBFunction(getApplicationContext());
			
			getIntent = getIntent();
			if(getIntent != null) {
				// getStringExtra returns null when the extra is absent; the check below then skips
				// the lookup and the screen stays as laid out.
				idcard = getIntent.getStringExtra("idcard");
				if(idcard != null && idcard.length() > 0) {
					Log.e(tag,"TrainPassMainActivity-idcard:" + idcard);
					
					// Only the first record of the result is shown, and any further matches are
					// ignored.
					list = dbf.getTrainPassEntity(idcard, null);
					if(list != null && list.size() > 0) {
						entity = list.get(0);
						if(entity != null) {
							String name = entity.getName();
							String sex = entity.getSex();
							String age = entity.getAge();
							String unit = entity.getUnit();
							String position = entity.getPosition();
							String qujian = entity.getQujian();
							String qijian = entity.getQijian();
							String workID = entity.getWorkID();
							String idcardStr = entity.getIdcard();
							String fillunit = entity.getFillunit();
							String writename = entity.getWritename();
							String imgUrl = entity.getImgUrl();
							entity.getImgPath();
							
							pass_name.setText(name);
							pass_sex.setText(sex);
							pass_age.setText(age);
							pass_danwei.setText(unit);
							pass_zhiwu.setText(position);
							pass_qujian.setText(qujian);
							pass_qijian.setText(qijian);
							pass_card.setText(workID);
							pass_id.setText(idcardStr);
							pass_tianfa.setText(fillunit);
							pass_tfRen.setText(writename);
							
							// Three fixed ID values each select one bundled drawable; any other
							// value keeps the layout's image.
							if(idcardStr != null) {
								if(idcardStr.equals("123456789123456789")) {
									id_img.setImageResource(R.drawable.m001);
								}else if(idcardStr.equals("123456789987654321")) {
									id_img.setImageResource(R.drawable.m002);
								}else if(idcardStr.equals("112233445566778899")) {
									id_img.setImageResource(R.drawable.m003);
								}
							}
							// imgUrl is used as a local file path. If the file exists, its bitmap
							// replaces the drawable set above, and if decoding fails decodeFile
							// yields null, which clears the image.
							if(imgUrl != null && imgUrl.length() > 0){
								try {
									File idImgFile = new File(imgUrl);
									if(idImgFile.exists()) {
										Bitmap img_bitmap = BitmapFactory.decodeFile(imgUrl);
										id_img.setImageBitmap(img_bitmap);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}else {
							Log.e(tag,"IDQueryDetailActivity-entity=null");
						}
					}else {
						Log.e(tag,"IDQueryDetailActivity-list=null");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
