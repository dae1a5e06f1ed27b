package com.elravia.zjj.kyzc2018.bean.jjb;

public class SuccStatistics {
}
