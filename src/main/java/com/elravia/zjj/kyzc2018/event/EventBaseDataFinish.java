package com.elravia.zjj.kyzc2018.event;

/**基础数据下载完成
 */

public class EventBaseDataFinish {
}
