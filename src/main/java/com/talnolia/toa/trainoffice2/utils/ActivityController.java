package com.talnolia.toa.trainoffice2.utils;

import com.talnolia.toa.trainoffice2.entity.ActivityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：Activity跳转列表控制类
 */
public class ActivityController {

    /**
     * Returns a new, empty list on each call.
     */
    public static List<ActivityEntity> activityCon() {
        List<ActivityEntity> activityEntities = new ArrayList<>();
        return  activityEntities;
    }
}
