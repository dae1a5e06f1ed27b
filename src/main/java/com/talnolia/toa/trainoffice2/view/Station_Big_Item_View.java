/*
 * Lays out one row of up to three station buttons (Station_Item_View) in three slots, joined by
 * left and right connector segments and two horizontal bars that form a route line. Callers record
 * each button's index with setItem, then add the buttons with BigAddItem. BigAddItem places each
 * button according to type and hides connectors at the route's first and last station. SetHui,
 * SetQHui and SetTHui repaint every connector grey and then colour a subset blue based on the
 * recorded indices. SetLeftView, SetRightView and setTopHui adjust single connectors afterwards.
 */
package com.talnolia.toa.trainoffice2.view;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;

/**
 * 一排三个小按钮布局
 */
public class Station_Big_Item_View extends RelativeLayout {

	private Context context;
	private View view;

	/**
	 * Row direction: 1 fills the slots left to right (buju1, buju2, buju3) and picks the left
	 * column in SetHui; any other value fills right to left and uses the right column there.
	 */
	public int type;
	/**
	 * Number of buttons already added by BigAddItem, from 0 to 3; it chooses the slot for the next
	 * button.
	 */
	public int size;
	/**
	 * Total number of stations; an index equal to allsize - 1 is treated as the last station.
	 */
	public int allsize;
	/**
	 * Station indices held by the three slots, -1 while unset; filled by setItem and compared
	 * against in BigAddItem and the Set*Hui methods.
	 */
	public int item1 = -1;
	public int item2 = -1;
	public int item3 = -1;

	private ImageView you_zhong;
	private ImageView you_xia;
	private ImageView you_shang;
	private ImageView zuo_xia;
	private ImageView zuo_zhong;
	private ImageView zuo_shang;
	private ImageView you_hengtiao;
	private ImageView zuo_hengtiao;
	private TextView item_xian_view1;
	private TextView item_xian_view2;
	private LinearLayout station_big_item_buju1;
	private LinearLayout station_big_item_buju2;
	private LinearLayout station_big_item_buju3;

	public Station_Big_Item_View(Context context, int type, int allsize) {
		super(context);
		this.context = context;
		this.type = type;
		this.allsize = allsize;
		init();
	}

	/**
	 * Stores i in the first slot still at -1, so successive calls fill item1, item2 and item3 in
	 * order, and a fourth call changes nothing. Call it before BigAddItem for the same slot,
	 * because BigAddItem reads these values.
	 */
	public void setItem(int i) {
		if (item1 == -1) {
			item1 = i;
			return;
		}
		if (item2 == -1) {
			item2 = i;
			return;
		}
		if (item3 == -1) {
			item3 = i;
			return;
		}
	}

	/**
	 * Inflates the row layout into this view and keeps references to the eight connector images
	 * and the three slot containers. The constructor calls it, so these fields are set before any
	 * other method runs.
	 */
	public void init() {
		view = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.station_big_item_view, Station_Big_Item_View.this);
		you_zhong = (ImageView) view.findViewById(R.id.you_zhong);
		you_xia = (ImageView) view.findViewById(R.id.you_xia);
		you_shang = (ImageView) view.findViewById(R.id.you_shang);
		zuo_zhong = (ImageView) view.findViewById(R.id.zuo_zhong);
		zuo_xia = (ImageView) view.findViewById(R.id.zuo_xia);
		zuo_shang = (ImageView) view.findViewById(R.id.zuo_shang);
		you_hengtiao = (ImageView) view.findViewById(R.id.you_hengtiao);
		zuo_hengtiao = (ImageView) view.findViewById(R.id.zuo_hengtiao);
		station_big_item_buju1 = (LinearLayout) view
				.findViewById(R.id.station_big_item_buju1);
		station_big_item_buju2 = (LinearLayout) view
				.findViewById(R.id.station_big_item_buju2);
		station_big_item_buju3 = (LinearLayout) view
				.findViewById(R.id.station_big_item_buju3);
	}

	/**
	 * Greys every connector, then colours one column blue: the left column for type 1, the right
	 * column otherwise. It also lights the near bar when the second slot matches and both bars
	 * when the third slot matches. Example: with type 1 and item2 == i, zuo_zhong, zuo_xia,
	 * zuo_shang and zuo_hengtiao turn blue. If i matches no slot, everything stays grey.
	 */
	public void SetHui(int i) {
		you_zhong.setBackgroundColor(Color.parseColor("#A3A3A3"));
		you_xia.setBackgroundColor(Color.parseColor("#A3A3A3"));
		you_shang.setBackgroundColor(Color.parseColor("#A3A3A3"));
		zuo_zhong.setBackgroundColor(Color.parseColor("#A3A3A3"));
		zuo_xia.setBackgroundColor(Color.parseColor("#A3A3A3"));
		zuo_shang.setBackgroundColor(Color.parseColor("#A3A3A3"));
		you_hengtiao.setBackgroundColor(Color.parseColor("#A3A3A3"));
		zuo_hengtiao.setBackgroundColor(Color.parseColor("#A3A3A3"));
		// Slots are tested in order, so if two slots hold the same index, only the first match is
		// drawn.
		if (item1 == i) {
			if (type == 1) {
				zuo_zhong.setBackgroundColor(Color.parseColor("#0196FF"));
				zuo_xia.setBackgroundColor(Color.parseColor("#0196FF"));
				zuo_shang.setBackgroundColor(Color.parseColor("#0196FF"));
			} else {
				you_zhong.setBackgroundColor(Color.parseColor("#0196FF"));
				you_xia.setBackgroundColor(Color.parseColor("#0196FF"));
				you_shang.setBackgroundColor(Color.parseColor("#0196FF"));
			}
		} else if (item2 == i) {
			if (type == 1) {
				zuo_zhong.setBackgroundColor(Color.parseColor("#0196FF"));
				zuo_xia.setBackgroundColor(Color.parseColor("#0196FF"));
				zuo_shang.setBackgroundColor(Color.parseColor("#0196FF"));
				zuo_hengtiao.setBackgroundColor(Color.parseColor("#0196FF"));
			} else {
				you_zhong.setBackgroundColor(Color.parseColor("#0196FF"));
				you_xia.setBackgroundColor(Color.parseColor("#0196FF"));
				you_shang.setBackgroundColor(Color.parseColor("#0196FF"));
				you_hengtiao.setBackgroundColor(Color.parseColor("#0196FF"));
			}
		} else if (item3 == i) {
			if (type == 1) {
				zuo_zhong.setBackgroundColor(Color.parseColor("#0196FF"));
				zuo_xia.setBackgroundColor(Color.parseColor("#0196FF"));
				zuo_shang.setBackgroundColor(Color.parseColor("#0196FF"));
				you_hengtiao.setBackgroundColor(Color.parseColor("#0196FF"));
				zuo_hengtiao.setBackgroundColor(Color.parseColor("#0196FF"));
			} else {
				you_zhong.setBackgroundColor(Color.parseColor("#0196FF"));
				you_xia.setBackgroundColor(Color.parseColor("#0196FF"));
				you_shang.setBackgroundColor(Color.parseColor("#0196FF"));
				you_hengtiao.setBackgroundColor(Color.parseColor("#0196FF"));
				zuo_hengtiao.setBackgroundColor(Color.parseColor("#0196FF"));
			}
		}

	}

	/**
	 * Mirrors SetHui. After greying everything, it colours the other column (right for type 1,
	 * left otherwise). A match in the first slot lights both bars, the second slot lights one bar
	 * and the third lights none.
	 */
	public void SetQHui(int i) {
		you_zhong.setBackgroundColor(Color.parseColor("#A3A3A3"));
		you_xia.setBackgroundColor(Color.parseColor("#A3A3A3"));
		you_shang.setBackgroundColor(Color.parseColor("#A3A3A3"));
		zuo_zhong.setBackgroundColor(Color.parseColor("#A3A3A3"));
		zuo_xia.setBackgroundColor(Color.parseColor("#A3A3A3"));
		zuo_shang.setBackgroundColor(Color.parseColor("#A3A3A3"));
		you_hengtiao.setBackgroundColor(Color.parseColor("#A3A3A3"));
		zuo_hengtiao.setBackgroundColor(Color.parseColor("#A3A3A3"));
		if (item1 == i) {
			if (type == 1) {
				you_zhong.setBackgroundColor(Color.parseColor("#0196FF"));
				you_xia.setBackgroundColor(Color.parseColor("#0196FF"));
				you_shang.setBackgroundColor(Color.parseColor("#0196FF"));
				you_hengtiao.setBackgroundColor(Color.parseColor("#0196FF"));
				zuo_hengtiao.setBackgroundColor(Color.parseColor("#0196FF"));
			} else {
				zuo_zhong.setBackgroundColor(Color.parseColor("#0196FF"));
				zuo_xia.setBackgroundColor(Color.parseColor("#0196FF"));
				zuo_shang.setBackgroundColor(Color.parseColor("#0196FF"));
				you_hengtiao.setBackgroundColor(Color.parseColor("#0196FF"));
				zuo_hengtiao.setBackgroundColor(Color.parseColor("#0196FF"));
			}
		} else if (item2 == i) {
			if (type == 1) {
				you_zhong.setBackgroundColor(Color.parseColor("#0196FF"));
				you_xia.setBackgroundColor(Color.parseColor("#0196FF"));
				you_shang.setBackgroundColor(Color.parseColor("#0196FF"));
				you_hengtiao.setBackgroundColor(Color.parseColor("#0196FF"));
			} else {
				zuo_zhong.setBackgroundColor(Color.parseColor("#0196FF"));
				zuo_xia.setBackgroundColor(Color.parseColor("#0196FF"));
				zuo_shang.setBackgroundColor(Color.parseColor("#0196FF"));
				zuo_hengtiao.setBackgroundColor(Color.parseColor("#0196FF"));
			}
		} else if (item3 == i) {
			if (type == 1) {
				Log.e("StationView", "55555555555");
				you_zhong.setBackgroundColor(Color.parseColor("#0196FF"));
				you_xia.setBackgroundColor(Color.parseColor("#0196FF"));
				you_shang.setBackgroundColor(Color.parseColor("#0196FF"));
			} else {
				Log.e("StationView", "66666666666");
				zuo_zhong.setBackgroundColor(Color.parseColor("#0196FF"));
				zuo_xia.setBackgroundColor(Color.parseColor("#0196FF"));
				zuo_shang.setBackgroundColor(Color.parseColor("#0196FF"));
			}
		}

	}

	/**
	 * Greys every connector, then colours only the bars between the slots holding x and y,
	 * whichever order they are given in. Slots 1 and 2 light zuo_hengtiao, slots 2 and 3 light
	 * you_hengtiao, and slots 1 and 3 light both. Example: with item1 4 and item3 6, SetTHui(6, 4)
	 * lights both bars.
	 */
	public void SetTHui(int x, int y) {
		you_zhong.setBackgroundColor(Color.parseColor("#A3A3A3"));
		you_xia.setBackgroundColor(Color.parseColor("#A3A3A3"));
		you_shang.setBackgroundColor(Color.parseColor("#A3A3A3"));
		zuo_zhong.setBackgroundColor(Color.parseColor("#A3A3A3"));
		zuo_xia.setBackgroundColor(Color.parseColor("#A3A3A3"));
		zuo_shang.setBackgroundColor(Color.parseColor("#A3A3A3"));
		you_hengtiao.setBackgroundColor(Color.parseColor("#A3A3A3"));
		zuo_hengtiao.setBackgroundColor(Color.parseColor("#A3A3A3"));
		if (item1 == x && item2 == y) {
			// 划左线
			zuo_hengtiao.setBackgroundColor(Color.parseColor("#0196FF"));
		} else if (item1 == x && item3 == y) {
			// 划左右线
			you_hengtiao.setBackgroundColor(Color.parseColor("#0196FF"));
			zuo_hengtiao.setBackgroundColor(Color.parseColor("#0196FF"));

		} else if (item2 == x && item3 == y) {
			// 侧面
			you_hengtiao.setBackgroundColor(Color.parseColor("#0196FF"));
		} else if (item3 == x && item2 == y) {
			// 侧面
			you_hengtiao.setBackgroundColor(Color.parseColor("#0196FF"));
		} else if (item3 == x && item1 == y) {
			you_hengtiao.setBackgroundColor(Color.parseColor("#0196FF"));
			zuo_hengtiao.setBackgroundColor(Color.parseColor("#0196FF"));
		} else if (item2 == x && item1 == y) {
			// 划左线
			zuo_hengtiao.setBackgroundColor(Color.parseColor("#0196FF"));
		}
	}

	/**
	 * Puts the button into the next free slot according to size, then hides connectors that would
	 * run past the route's ends. For type 1 the slots fill buju1, buju2, buju3; otherwise they
	 * fill buju3, buju2, buju1, so the first button sits on the right. Each branch reads the item
	 * value for the slot being filled, so setItem must already have recorded it.
	 */
	public void BigAddItem(Station_Item_View item) {
		if (type == 1) {

			if (size == 0) {
				station_big_item_buju1.addView(item);
				// Index 0 is the first station, so the whole left column is hidden; for any later
				// station only the lower left segment is hidden.
				if (item1 == 0) {
					zuo_xia.setVisibility(View.INVISIBLE);
					zuo_zhong.setVisibility(View.INVISIBLE);
					zuo_shang.setVisibility(View.INVISIBLE);
				} else {
					zuo_xia.setVisibility(View.INVISIBLE);
				}
				// Example: with allsize 7 and item1 6, 6 + 1 == 7, so the right column and both
				// bars are hidden. Only zuo_shang and zuo_zhong stay visible, because item1 is not
				// 0.
				if ((item1 + 1) == allsize) {
					// 只有最后一个站
					zuo_xia.setVisibility(View.INVISIBLE);
					you_shang.setVisibility(View.INVISIBLE);
					you_zhong.setVisibility(View.INVISIBLE);
					you_xia.setVisibility(View.INVISIBLE);
					zuo_hengtiao.setVisibility(View.INVISIBLE);
					you_hengtiao.setVisibility(View.INVISIBLE);
				}
				size = 1;
			} else if (size == 1) {
				station_big_item_buju2.addView(item);
				size = 2;
				if ((item2 + 1) == allsize) {
					// 只有最后一个站
					you_shang.setVisibility(View.INVISIBLE);
					you_zhong.setVisibility(View.INVISIBLE);
					you_xia.setVisibility(View.INVISIBLE);
					you_hengtiao.setVisibility(View.INVISIBLE);
				}
			} else {
				station_big_item_buju3.addView(item);
				size = 3;
				if ((item3 + 1) == allsize) {
					// 只有最后一个站
					you_shang.setVisibility(View.INVISIBLE);
					you_zhong.setVisibility(View.INVISIBLE);
					you_xia.setVisibility(View.INVISIBLE);
				} else {
					// When the third station is not the last, only the top right segment is
					// hidden, leaving you_zhong and you_xia to carry the line on.
					you_shang.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			// Reverse order: the first button goes in buju3 and the third in buju1. Unlike the
			// type 1 branch, the first slot has no separate case for index 0.
			if (size == 0) {
				station_big_item_buju3.addView(item);
				size = 1;
				if ((item1 + 1) == allsize) {
					// 只有最后一个站
					zuo_shang.setVisibility(View.INVISIBLE);
					zuo_zhong.setVisibility(View.INVISIBLE);
					zuo_xia.setVisibility(View.INVISIBLE);
					you_xia.setVisibility(View.INVISIBLE);
					zuo_hengtiao.setVisibility(View.INVISIBLE);
					you_hengtiao.setVisibility(View.INVISIBLE);
				} else {
					you_xia.setVisibility(View.INVISIBLE);
				}
			} else if (size == 1) {
				station_big_item_buju2.addView(item);
				size = 2;
				if ((item2 + 1) == allsize) {
					// 只有最后一个站
					zuo_shang.setVisibility(View.INVISIBLE);
					zuo_zhong.setVisibility(View.INVISIBLE);
					zuo_xia.setVisibility(View.INVISIBLE);
					zuo_hengtiao.setVisibility(View.INVISIBLE);
				}
			} else {
				station_big_item_buju1.addView(item);
				size = 3;
				if ((item3 + 1) == allsize) {
					// 只有最后一个站
					zuo_shang.setVisibility(View.INVISIBLE);
					zuo_zhong.setVisibility(View.INVISIBLE);
					zuo_xia.setVisibility(View.INVISIBLE);
				} else {
					zuo_shang.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * Shows two right-column segments again after BigAddItem hid them. A value of 3 shows the
	 * middle and lower segments, 4 shows the middle and upper segments, and any other value does
	 * nothing.
	 */
	public void SetRightView(int xx) {
		if (xx == 3) {
			you_xia.setVisibility(View.VISIBLE);
			you_zhong.setVisibility(View.VISIBLE);
		} else if (xx == 4) {
			you_shang.setVisibility(View.VISIBLE);
			you_zhong.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Same as SetRightView, but for the left column.
	 */
	public void SetLeftView(int xx) {
		if (xx == 3) {
			zuo_xia.setVisibility(View.VISIBLE);
			zuo_zhong.setVisibility(View.VISIBLE);
		} else if (xx == 4) {
			zuo_shang.setVisibility(View.VISIBLE);
			zuo_zhong.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sets a drawable resource as the background of the lower and middle segments: the right
	 * column for type 1, the left otherwise. A later SetHui, SetQHui or SetTHui call replaces it
	 * with a plain colour.
	 */
	public void setTopHui() {
		if (type == 1) {
			you_xia.setBackgroundResource(R.drawable.xuanzemudizhan_biankuang_huise);
			you_zhong.setBackgroundResource(R.drawable.xuanzemudizhan_biankuang_huise);
		} else {
			zuo_xia.setBackgroundResource(R.drawable.xuanzemudizhan_biankuang_huise);
			zuo_zhong.setBackgroundResource(R.drawable.xuanzemudizhan_biankuang_huise);
		}

	}

}
