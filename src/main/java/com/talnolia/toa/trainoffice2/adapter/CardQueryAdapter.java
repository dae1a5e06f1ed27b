/*
 * Binds a list of card records to one of five row layouts, chosen per row from the record's
 * numeric type id. getItemViewType turns the type id into a layout index, and getViewTypeCount
 * tells the list how many indexes exist. getView inflates a row or reuses one, takes its holder of
 * cached child views from the row's tag, and fills the text fields and the photo. Every layout
 * follows the same photo rule: empty text or one of two marker strings shows a placeholder, and
 * anything else is decoded as base64. Rows of the fifth layout have an expandable section whose
 * open state is stored on the record itself and flipped by a click that redraws the list.
 */
package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.entity.CardQuery;
import com.talnolia.toa.trainoffice2.utils.ImageUtils;

/**
 * Row items come from the base adapter, which also supplies the inflater and getItem used below;
 * each item is one CardQuery.DataBean.
 */
public class CardQueryAdapter extends MyBaseAdapter<CardQuery.DataBean> {
    /**
     * Hands the context to the base adapter and keeps no state of its own, since every row's state
     * is read from its item at bind time.
     */
    public CardQueryAdapter(Context context) {
        super(context);
    }

    /**
     * Must equal the number of distinct values getItemViewType can return, here 0 through 4; the
     * list keeps a separate pool of recycled rows for each value, and a value at or above this
     * count makes the list fail.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // The type id arrives as text and is parsed here, so a null, blank or non-numeric id
        // throws NumberFormatException before any layout is chosen; for example "3" gives 3, and
        // "03" also parses to 3.
        int positionType = Integer.parseInt(getItem(position).getType_id());
        // The switch only clamps the parsed number into the range 0 to 4 so the result stays valid
        // for getViewTypeCount; for instance 2 stays 2, while 7 or -1 fall through to the default.
        switch (positionType) {
            case 0:
                positionType = 0;
                break;
            case 1:
                positionType = 1;
                break;
            case 2:
                positionType = 2;
                break;
            case 3:
                positionType = 3;
                break;
            case 4:
                positionType = 4;
                break;
            default:
                // unknown card types fall back to the first layout
                positionType = 0;
                break;
        }
        return positionType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The row type is computed again from the same item, so it matches the type the list used
        // when it picked convertView from its recycle pool; that match is what lets the holder
        // casts below succeed.
        int postype = getItemViewType(position);
        // Only the holder for the chosen case gets assigned; the other four stay null for this
        // call.
        TljcHolder tljcHolder = null;
        KyjcHolder kyjcHolder = null;
        WbccHolder wbccHolder = null;
        ZtkyccHolder ztkyccHolder = null;
        GsggsHolder gsggsHolder = null;
        // Declared final so the click listener in the fifth case can capture it; it is the same
        // item that getItemViewType examined.
        final CardQuery.DataBean item = getItem(position);
        // Photo text shared by all five cases; it is read once here and tested in each case with
        // the same three-way rule.
        String pathStr = item.getPicture();
        switch (postype) {
            case 0:
                // A null convertView means no recycled row is available, so the layout is inflated
                // and its holder is created once and stored as the tag; later binds of a reused
                // row only read the tag back and skip the findViewById lookups.
                if (convertView == null) {
                    // Inflating with a null root means the layout's own root layout parameters are
                    // not resolved against the list.
                    convertView = inflater.inflate(R.layout.item_cardquery_tljc_lv, null);
                    tljcHolder = new TljcHolder(convertView);
                    convertView.setTag(tljcHolder);
                } else {
                    tljcHolder = (TljcHolder) convertView.getTag();
                }
                // Every text is overwritten on each bind, because a recycled row keeps showing the
                // previous item's values until they are replaced.
                tljcHolder.item_cardtljc_tv_title.setText(item.getType_name());
                tljcHolder.item_cardtljc_tv_name.setText("姓　　名：" + item.getName());
                tljcHolder.item_cardtljc_tv_personId.setText("身份证号：" + item.getID_Card());
                tljcHolder.item_cardtljc_tv_num.setText("编　　号：" + item.getID_Number());
                tljcHolder.item_cardtljc_tv_range.setText("使用区间：" + item.getS_qujian());
                // The validity text is expected in the form A_B, and each underscore is replaced
                // by the joining character, so A_B becomes A至B; a null value throws
                // NullPointerException here.
                tljcHolder.item_cardtljc_tv_date.setText("有效期限：" + item.getDatatime().replace("_", "至"));

                //头像处理
                if (!TextUtils.isEmpty(pathStr) && !"pic_null".equals(pathStr)) {
                    if ("url_null".equals(pathStr)) {
                        tljcHolder.item_cardtljc_iv_photo.setImageResource(R.drawable.nopic);
                    } else {
                        tljcHolder.item_cardtljc_iv_photo.setImageBitmap(ImageUtils.base64ToBitmap(pathStr));
                    }
                } else {
                    tljcHolder.item_cardtljc_iv_photo.setImageResource(R.drawable.nopic);
                }
                break;
            case 1:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_cardquery_kyjc_lv, null);
                    kyjcHolder = new KyjcHolder(convertView);
                    convertView.setTag(kyjcHolder);
                } else {
                    kyjcHolder = (KyjcHolder) convertView.getTag();
                }

                // In this layout the number is shown bare, without a label prefix, and the range
                // is split over two views, one for the start and one for the end.
                kyjcHolder.item_cardkyjc_tv_name.setText("姓　　名：" + item.getName());
                kyjcHolder.item_cardkyjc_tv_bianhao.setText(item.getID_Number());
                kyjcHolder.item_cardkyjc_tv_zhiwu.setText("职　　务：" + item.getZhiwu());
                kyjcHolder.item_cardkyjc_tv_danwei.setText("单　　位：" + item.getDanwei());
                kyjcHolder.item_cardkyjc_tv_personId.setText("身份证号：" + item.getID_Card());
                kyjcHolder.item_cardkyjc_tv_ranges.setText("使用区间：" + item.getS_qujian());
                kyjcHolder.item_cardkyjc_tv_rangee.setText("　　　至：" + item.getE_qujian());
                // Only the part before the first underscore is shown: A_B splits into [A, B] and
                // shows A, text with no underscore yields a one-element array holding the whole
                // text, and an empty string yields one empty element.
                String[] kyjcDatetime = item.getDatatime().split("_");
                // A single text view holds both the first part of the validity text and the item's
                // creation time.
                kyjcHolder.item_cardkyjc_tv_date.setText("有效期：" + kyjcDatetime[0] + "止     填发日期：" + item.getCreateTime());
                //头像处理
                if (!TextUtils.isEmpty(pathStr) && !"pic_null".equals(pathStr)) {
                    if ("url_null".equals(pathStr)) {
                        // Only this layout logs, with a fixed tag, before it sets the placeholder.
                        Log.i("ruin--http--", "url_null");
                        kyjcHolder.item_cardkyjc_iv_photo.setImageResource(R.drawable.nopic);
                    } else {
                        kyjcHolder.item_cardkyjc_iv_photo.setImageBitmap(ImageUtils.base64ToBitmap(pathStr));
                    }
                } else {
                    kyjcHolder.item_cardkyjc_iv_photo.setImageResource(R.drawable.nopic);
                }
                break;
            case 2:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_cardquery_wbcc_lv, null);
                    wbccHolder = new WbccHolder(convertView);
                    convertView.setTag(wbccHolder);
                } else {
                    wbccHolder = (WbccHolder) convertView.getTag();
                }

                // The top field of this layout shows the item's other value rather than its ID
                // number, and the range joins start and end in a single view.
                wbccHolder.item_cardwbcc_tv_bianhao.setText(item.getOther());
                wbccHolder.item_cardwbcc_tv_name.setText("姓　　名：" + item.getName());
                wbccHolder.item_cardwbcc_tv_danwei.setText("单　　位：" + item.getDanwei());
                wbccHolder.item_cardwbcc_tv_type.setText("证件类型：" + item.getID_Card_Name());
                wbccHolder.item_cardwbcc_tv_cardNum.setText("证件号码：" + item.getID_Card());
                wbccHolder.item_cardwbcc_tv_sign.setText("签发人：" + item.getKaipiao_name());
                wbccHolder.item_cardwbcc_tv_range.setText("使用区间：" + item.getS_qujian() + " 至 " + item.getE_qujian());
                wbccHolder.item_cardwbcc_tv_date.setText("有效期限：" + item.getDatatime().replace("_", "至"));

                //头像处理
                if (!TextUtils.isEmpty(pathStr) && !"pic_null".equals(pathStr)) {
                    if ("url_null".equals(pathStr)) {
                        wbccHolder.item_cardwbcc_iv_photo.setImageResource(R.drawable.nopic);
                    } else {
                        wbccHolder.item_cardwbcc_iv_photo.setImageBitmap(ImageUtils.base64ToBitmap(pathStr));
                    }
                } else {
                    wbccHolder.item_cardwbcc_iv_photo.setImageResource(R.drawable.nopic);
                }
                break;
            case 3:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_cardquery_ztky_lv, null);
                    ztkyccHolder = new ZtkyccHolder(convertView);
                    convertView.setTag(ztkyccHolder);
                } else {
                    ztkyccHolder = (ZtkyccHolder) convertView.getTag();
                }

                // This layout shows both the type name as a title and the bare ID number, and it
                // adds company and group fields that have no label prefix.
                ztkyccHolder.item_cardztky_tv_title.setText(item.getType_name());
                ztkyccHolder.item_cardztky_tv_bianhao.setText(item.getID_Number());
                ztkyccHolder.item_cardztky_tv_name.setText("姓　　名：" + item.getName());
                ztkyccHolder.item_cardztky_tv_zhiwu.setText("职　　务：" + item.getZhiwu());
                ztkyccHolder.item_cardztky_tv_station.setText("车　　站：" + item.getStation());
                ztkyccHolder.item_cardztky_tv_ranges.setText("使用区间：" + item.getS_qujian());
                ztkyccHolder.item_cardztky_tv_rangee.setText("　　　至：" + item.getE_qujian());
                ztkyccHolder.item_cardztky_tv_company.setText(item.getCompany());
                ztkyccHolder.item_cardztky_tv_department.setText(item.getGroup());

                //头像处理
                if (!TextUtils.isEmpty(pathStr) && !"pic_null".equals(pathStr)) {
                    if ("url_null".equals(pathStr)) {
                        ztkyccHolder.item_cardztky_iv_photo.setImageResource(R.drawable.nopic);
                    } else {
                        ztkyccHolder.item_cardztky_iv_photo.setImageBitmap(ImageUtils.base64ToBitmap(pathStr));
                    }
                } else {
                    ztkyccHolder.item_cardztky_iv_photo.setImageResource(R.drawable.nopic);
                }
                break;
            case 4:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_cardquery_gsggs_lv, null);
                    gsggsHolder = new GsggsHolder(convertView);
                    convertView.setTag(gsggsHolder);
                } else {
                    gsggsHolder = (GsggsHolder) convertView.getTag();
                }
                // Fourteen text views are filled here, and like the other layouts each one is
                // overwritten on every bind.
                gsggsHolder.item_cardgsggs_tv_title.setText(item.getType_name());

                gsggsHolder.item_cardgsggs_tv_name.setText("姓　　名：" + item.getName());
                gsggsHolder.item_cardgsggs_tv_bianhao.setText("证件编号：" + item.getID_Number());
                gsggsHolder.item_cardgsggs_tv_cardName.setText("证件名称：" + item.getID_Name());
                gsggsHolder.item_cardgsggs_tv_cardNum.setText("证件号码：" + item.getID_Card());
                gsggsHolder.item_cardgsggs_tv_signDate.setText("发证日期：" + item.getCreateTime());
                gsggsHolder.item_cardgsggs_tv_jigou.setText("铁路机构：" + item.getJigou());
                gsggsHolder.item_cardgsggs_tv_range.setText("乘车区间：" + item.getS_qujian() + "  至  " + item.getE_qujian());
                // This uses the same A_B to A至B replacement as the first layout, so a null
                // validity text throws here as well.
                gsggsHolder.item_cardgsggs_tv_dateRange.setText("乘车期间：" + item.getDatatime().replace("_", "至"));
                gsggsHolder.item_cardgsggs_tv_cprdanwei.setText("持证人单位：" + item.getDanwei());
                gsggsHolder.item_cardgsggs_tv_signDanwei.setText("签发单位：" + item.getStation());
                gsggsHolder.item_cardgsggs_tv_cause.setText("开具事由：" + item.getReason());
                gsggsHolder.item_cardgsggs_tv_kpPerson.setText("开   票  人：" + item.getKaipiao_name());
                gsggsHolder.item_cardgsggs_tv_beizhu.setText("备　　注：" + item.getRemark());
                //头像处理
                if (!TextUtils.isEmpty(pathStr) && !"pic_null".equals(pathStr)) {
                    if ("url_null".equals(pathStr)) {
                        gsggsHolder.item_cardgsggs_iv_photo.setImageResource(R.drawable.nopic);
                    } else {
                        gsggsHolder.item_cardgsggs_iv_photo.setImageBitmap(ImageUtils.base64ToBitmap(pathStr));
                    }
                } else {
                    gsggsHolder.item_cardgsggs_iv_photo.setImageResource(R.drawable.nopic);
                }
                // expandable extra section, toggled by tapping its header
                if (item.isShow()) {
                    gsggsHolder.item_cardgsggs_iv_arrows.setImageResource(R.drawable.back_up);
                    gsggsHolder.item_cardgsggs_ll_buchongContent.setVisibility(View.VISIBLE);
                } else {
                    gsggsHolder.item_cardgsggs_iv_arrows.setImageResource(R.drawable.back_down);
                    gsggsHolder.item_cardgsggs_ll_buchongContent.setVisibility(View.GONE);
                }
                // A new listener is set on every bind and replaces the one left from the row's
                // previous item, so a click toggles the item currently shown in the row.
                gsggsHolder.item_cardgsggs_ll_buchong.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the flag on the data item, and notifyDataSetChanged then asks the
                        // list to rebind its rows, which runs the branch above and swaps both the
                        // arrow drawable and the section visibility; without the notify, the flag
                        // would change but the row would keep its old look until it is next bound.
                        item.setShow(!item.isShow());
                        notifyDataSetChanged();
                    }
                });
                break;

        }

        // Each of the five cases assigns convertView when it is null, and getItemViewType only
        // returns 0 to 4, so the returned row is never null.
        return convertView;
    }

    /**
     * Holder for the first layout: it looks up each child view once, when the row is inflated, and
     * is kept in the row's tag for reuse.
     */
    class TljcHolder {
        private ImageView item_cardtljc_iv_photo;
        private TextView item_cardtljc_tv_title;
        private TextView item_cardtljc_tv_name;
        private TextView item_cardtljc_tv_personId;
        private TextView item_cardtljc_tv_num;
        private TextView item_cardtljc_tv_range;
        private TextView item_cardtljc_tv_date;

        /**
         * These ids must exist in the matching layout, because findViewById returns null for an id
         * the inflated layout does not contain, and the first setText on that field would then
         * throw.
         */
        public TljcHolder(View view) {
            item_cardtljc_iv_photo = (ImageView) view.findViewById(R.id.item_cardtljc_iv_photo);
            item_cardtljc_tv_title = (TextView) view.findViewById(R.id.item_cardtljc_tv_title);
            item_cardtljc_tv_name = (TextView) view.findViewById(R.id.item_cardtljc_tv_name);
            item_cardtljc_tv_personId = (TextView) view.findViewById(R.id.item_cardtljc_tv_personId);
            item_cardtljc_tv_num = (TextView) view.findViewById(R.id.item_cardtljc_tv_num);
            item_cardtljc_tv_range = (TextView) view.findViewById(R.id.item_cardtljc_tv_range);
            item_cardtljc_tv_date = (TextView) view.findViewById(R.id.item_cardtljc_tv_date);
        }
    }

    /**
     * Holder for the second layout; it is built once per inflated row and read back from the tag
     * when the row is reused.
     */
    class KyjcHolder {
        private ImageView item_cardkyjc_iv_photo;
        private TextView item_cardkyjc_tv_title;
        private TextView item_cardkyjc_tv_bianhao;
        private TextView item_cardkyjc_tv_name;
        private TextView item_cardkyjc_tv_zhiwu;
        private TextView item_cardkyjc_tv_danwei;
        private TextView item_cardkyjc_tv_personId;
        private TextView item_cardkyjc_tv_ranges;
        private TextView item_cardkyjc_tv_rangee;
        private TextView item_cardkyjc_tv_date;

        public KyjcHolder(View view) {
            item_cardkyjc_iv_photo = (ImageView) view.findViewById(R.id.item_cardkyjc_iv_photo);
            item_cardkyjc_tv_title = (TextView) view.findViewById(R.id.item_cardkyjc_tv_title);
            item_cardkyjc_tv_bianhao = (TextView) view.findViewById(R.id.item_cardkyjc_tv_bianhao);
            item_cardkyjc_tv_name = (TextView) view.findViewById(R.id.item_cardkyjc_tv_name);
            item_cardkyjc_tv_zhiwu = (TextView) view.findViewById(R.id.item_cardkyjc_tv_zhiwu);
            item_cardkyjc_tv_danwei = (TextView) view.findViewById(R.id.item_cardkyjc_tv_danwei);
            item_cardkyjc_tv_personId = (TextView) view.findViewById(R.id.item_cardkyjc_tv_personId);
            item_cardkyjc_tv_ranges = (TextView) view.findViewById(R.id.item_cardkyjc_tv_ranges);
            item_cardkyjc_tv_rangee = (TextView) view.findViewById(R.id.item_cardkyjc_tv_rangee);
            item_cardkyjc_tv_date = (TextView) view.findViewById(R.id.item_cardkyjc_tv_date);
        }
    }

    /**
     * Holder for the third layout; its top field takes the item's other value, not the ID number,
     * as bound in getView.
     */
    class WbccHolder {
        private ImageView item_cardwbcc_iv_photo;
        private TextView item_cardwbcc_tv_bianhao;
        private TextView item_cardwbcc_tv_name;
        private TextView item_cardwbcc_tv_danwei;
        private TextView item_cardwbcc_tv_type;
        private TextView item_cardwbcc_tv_cardNum;
        private TextView item_cardwbcc_tv_sign;
        private TextView item_cardwbcc_tv_range;
        private TextView item_cardwbcc_tv_date;

        public WbccHolder(View view) {
            item_cardwbcc_iv_photo = (ImageView) view.findViewById(R.id.item_cardwbcc_iv_photo);
            item_cardwbcc_tv_bianhao = (TextView) view.findViewById(R.id.item_cardwbcc_tv_bianhao);
            item_cardwbcc_tv_name = (TextView) view.findViewById(R.id.item_cardwbcc_tv_name);
            item_cardwbcc_tv_danwei = (TextView) view.findViewById(R.id.item_cardwbcc_tv_danwei);
            item_cardwbcc_tv_type = (TextView) view.findViewById(R.id.item_cardwbcc_tv_type);
            item_cardwbcc_tv_cardNum = (TextView) view.findViewById(R.id.item_cardwbcc_tv_cardNum);
            item_cardwbcc_tv_sign = (TextView) view.findViewById(R.id.item_cardwbcc_tv_sign);
            item_cardwbcc_tv_range = (TextView) view.findViewById(R.id.item_cardwbcc_tv_range);
            item_cardwbcc_tv_date = (TextView) view.findViewById(R.id.item_cardwbcc_tv_date);
        }
    }

    /**
     * Holder for the fourth layout, with separate start and end range views like the second
     * layout.
     */
    class ZtkyccHolder {
        private ImageView item_cardztky_iv_photo;
        private TextView item_cardztky_tv_title;
        private TextView item_cardztky_tv_bianhao;
        private TextView item_cardztky_tv_name;
        private TextView item_cardztky_tv_zhiwu;
        private TextView item_cardztky_tv_station;
        private TextView item_cardztky_tv_ranges;
        private TextView item_cardztky_tv_rangee;
        private TextView item_cardztky_tv_company;
        private TextView item_cardztky_tv_department;

        public ZtkyccHolder(View view) {
            item_cardztky_iv_photo = (ImageView) view.findViewById(R.id.item_cardztky_iv_photo);
            item_cardztky_tv_title = (TextView) view.findViewById(R.id.item_cardztky_tv_title);
            item_cardztky_tv_bianhao = (TextView) view.findViewById(R.id.item_cardztky_tv_bianhao);
            item_cardztky_tv_name = (TextView) view.findViewById(R.id.item_cardztky_tv_name);
            item_cardztky_tv_zhiwu = (TextView) view.findViewById(R.id.item_cardztky_tv_zhiwu);
            item_cardztky_tv_station = (TextView) view.findViewById(R.id.item_cardztky_tv_station);
            item_cardztky_tv_ranges = (TextView) view.findViewById(R.id.item_cardztky_tv_ranges);
            item_cardztky_tv_rangee = (TextView) view.findViewById(R.id.item_cardztky_tv_rangee);
            item_cardztky_tv_company = (TextView) view.findViewById(R.id.item_cardztky_tv_company);
            item_cardztky_tv_department = (TextView) view.findViewById(R.id.item_cardztky_tv_department);
        }
    }

    /**
     * Holder for the fifth layout; besides the text views and photo, it keeps the clickable
     * header, the arrow image and the collapsible content container that the expand toggle uses.
     */
    class GsggsHolder {
        private ImageView item_cardgsggs_iv_photo;
        private ImageView item_cardgsggs_iv_arrows;
        private LinearLayout item_cardgsggs_ll_buchong;
        private LinearLayout item_cardgsggs_ll_buchongContent;
        private TextView item_cardgsggs_tv_title;
        private TextView item_cardgsggs_tv_name;
        private TextView item_cardgsggs_tv_bianhao;
        private TextView item_cardgsggs_tv_cardName;
        private TextView item_cardgsggs_tv_cardNum;
        private TextView item_cardgsggs_tv_signDate;
        private TextView item_cardgsggs_tv_jigou;
        private TextView item_cardgsggs_tv_range;
        private TextView item_cardgsggs_tv_dateRange;
        private TextView item_cardgsggs_tv_cprdanwei;
        private TextView item_cardgsggs_tv_signDanwei;
        private TextView item_cardgsggs_tv_cause;
        private TextView item_cardgsggs_tv_kpPerson;
        private TextView item_cardgsggs_tv_beizhu;

        /**
         * Each lookup is cast to the type its field declares, so if the view with that id has
         * another type, inflating the row fails here with ClassCastException.
         */
        public GsggsHolder(View view) {
            item_cardgsggs_iv_photo = (ImageView) view.findViewById(R.id.item_cardgsggs_iv_photo);
            item_cardgsggs_iv_arrows = (ImageView) view.findViewById(R.id.item_cardgsggs_iv_arrows);
            item_cardgsggs_ll_buchong = (LinearLayout) view.findViewById(R.id.item_cardgsggs_ll_buchong);
            item_cardgsggs_ll_buchongContent = (LinearLayout) view.findViewById(R.id.item_cardgsggs_ll_buchongContent);
            item_cardgsggs_tv_title = (TextView) view.findViewById(R.id.item_cardgsggs_tv_title);
            item_cardgsggs_tv_name = (TextView) view.findViewById(R.id.item_cardgsggs_tv_name);
            item_cardgsggs_tv_bianhao = (TextView) view.findViewById(R.id.item_cardgsggs_tv_bianhao);
            item_cardgsggs_tv_cardName = (TextView) view.findViewById(R.id.item_cardgsggs_tv_cardName);
            item_cardgsggs_tv_cardNum = (TextView) view.findViewById(R.id.item_cardgsggs_tv_cardNum);
            item_cardgsggs_tv_signDate = (TextView) view.findViewById(R.id.item_cardgsggs_tv_signDate);
            item_cardgsggs_tv_jigou = (TextView) view.findViewById(R.id.item_cardgsggs_tv_jigou);
            item_cardgsggs_tv_range = (TextView) view.findViewById(R.id.item_cardgsggs_tv_range);
            item_cardgsggs_tv_dateRange = (TextView) view.findViewById(R.id.item_cardgsggs_tv_dateRange);
            item_cardgsggs_tv_cprdanwei = (TextView) view.findViewById(R.id.item_cardgsggs_tv_cprdanwei);
            item_cardgsggs_tv_signDanwei = (TextView) view.findViewById(R.id.item_cardgsggs_tv_signDanwei);
            item_cardgsggs_tv_cause = (TextView) view.findViewById(R.id.item_cardgsggs_tv_cause);
            item_cardgsggs_tv_kpPerson = (TextView) view.findViewById(R.id.item_cardgsggs_tv_kpPerson);
            item_cardgsggs_tv_beizhu = (TextView) view.findViewById(R.id.item_cardgsggs_tv_beizhu);
        }
    }
}
