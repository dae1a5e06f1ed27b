package com.elravia.zjj.kyzc2018.util;

public class SearchUtil {
}
