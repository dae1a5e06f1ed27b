package com.elravia.zjj.kyzc2018.bean.water;

public class BaseWaterBean {
}
