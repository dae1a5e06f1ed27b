package com.elravia.zjj.kyzc2018.util.hotfix;

public class TinkerManager {
}
