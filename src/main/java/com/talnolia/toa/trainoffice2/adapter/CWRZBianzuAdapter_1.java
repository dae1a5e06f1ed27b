package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;

import com.talnolia.toa.trainoffice2.entity.CWRZBianzuEntity;

import java.util.List;

/**
 * 乘务日志汇总页中的只读列表：与 CWRZBianzuAdapter 显示相同，但不能编辑、没有下一步
 */
public class CWRZBianzuAdapter_1 extends CWRZBianzuAdapter {

    public CWRZBianzuAdapter_1(List<CWRZBianzuEntity> list, Context context) {
        super(list, context, null, "1");
    }
}
