/*
 * Groups one crew row's image view and five text views in public fields for binding crew data.
 */
package com.talnolia.toa.trainoffice2.wd.xlk.suying;

import android.widget.ImageView;
import android.widget.TextView;

public class CrewViewHolder {

    public ImageView CrewImg;
    public TextView CrewName;
    public TextView CrewNum;
    public TextView CrewPosition;
    public TextView CrewList_id;
    public TextView CrewEid;

}
