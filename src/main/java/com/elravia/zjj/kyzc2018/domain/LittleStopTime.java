package com.elravia.zjj.kyzc2018.domain;

public class LittleStopTime {
}
