package com.elravia.zjj.kyzc2018.util;

public class ForegroundCallbacks implements android.app.Application.ActivityLifecycleCallbacks {
}
