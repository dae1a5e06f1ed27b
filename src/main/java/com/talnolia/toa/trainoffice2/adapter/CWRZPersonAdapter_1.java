package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;

import com.talnolia.toa.trainoffice2.entity.CWRZPersonEntity;

import java.util.List;

/**
 * 乘务日志汇总页中的只读列表：与 CWRZPersonAdapter 显示相同，但不能编辑、没有下一步
 */
public class CWRZPersonAdapter_1 extends CWRZPersonAdapter {

    public CWRZPersonAdapter_1(List<CWRZPersonEntity> list, Context context) {
        super(list, context, null, "1");
    }
}
