package com.elravia.zjj.kyzc2018.blue.utils;

public class FileUtils {
}
