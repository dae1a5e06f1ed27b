/*
 * Shows one station as an icon plus a labelled text box, inflated from a layout and given its name
 * and number when constructed. Each of the four style methods sets the icon, label background,
 * text colour and name together. init applies AfterStation, so a new button starts in the plain
 * style.
 */
package com.talnolia.toa.trainoffice2.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;

/**
 * 路径的一个小按钮布局
 */
public class Station_Item_View extends RelativeLayout {

	public Context context;
	private View view;
	private ImageView station_item_img;
	private TextView station_item_text;
	public LinearLayout station_item_button;
	private String station_name;
	public int number;

	public int postion;

	public Station_Item_View(Context context, String station_name, int number) {
		super(context);
		this.context = context;
		this.station_name = station_name;
		this.number = number;
		init();
	}

	/**
	 * Must run before any style method, because those methods use station_item_img and
	 * station_item_text. The constructor calls it after storing station_name, so AfterStation can
	 * show the name.
	 */
	public void init() {
		view = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.station_item_view, Station_Item_View.this);
		station_item_img = (ImageView) view.findViewById(R.id.station_item_img);
		station_item_text = (TextView) view
				.findViewById(R.id.station_item_text);
		station_item_button = (LinearLayout) view
				.findViewById(R.id.station_item_button);
		AfterStation();
	}

	/**
	 * StartStation and EndStation show the icon with white text on a coloured background; they
	 * differ only in the icon and the background drawable.
	 */
	public void StartStation() {
		station_item_img.setImageResource(R.drawable.ico_way_originating2x);
		station_item_img.setVisibility(View.VISIBLE);
		station_item_text
				.setBackgroundResource(R.drawable.xuanzemudizhan_blue_color);
		station_item_text.setTextColor(Color.parseColor("#ffffff"));
		station_item_text.setText(station_name);
	}

	public void EndStation() {
		station_item_img.setImageResource(R.drawable.ico_way_destiny2x);
		station_item_img.setVisibility(View.VISIBLE);
		station_item_text
				.setBackgroundResource(R.drawable.xuanzemudizhan_style_color);
		station_item_text.setTextColor(Color.parseColor("#ffffff"));
		station_item_text.setText(station_name);
	}

	/**
	 * AfterStation and MoreStation make the icon INVISIBLE rather than GONE, so its space is kept.
	 * They differ in text colour (black versus white) and border drawable.
	 */
	public void AfterStation() {
		station_item_img.setVisibility(View.INVISIBLE);
		station_item_text
				.setBackgroundResource(R.drawable.xuanzemudizhan_biankuang);
		station_item_text.setTextColor(Color.parseColor("#000000"));
		station_item_text.setText(station_name);
	}

	public void MoreStation() {
		station_item_img.setVisibility(View.INVISIBLE);
		station_item_text
				.setBackgroundResource(R.drawable.xuanzemudizhan_biankuang_huise2);
		station_item_text.setTextColor(Color.parseColor("#ffffff"));
		station_item_text.setText(station_name);
	}
}
