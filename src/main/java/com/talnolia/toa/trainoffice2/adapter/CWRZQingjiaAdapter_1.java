package com.talnolia.toa.trainoffice2.adapter;

import android.content.Context;

import com.talnolia.toa.trainoffice2.entity.CWRZQingjiaEntity;

import java.util.List;

/**
 * 乘务日志汇总页中的只读列表：与 CWRZQingjiaAdapter 显示相同，但不能编辑、没有下一步
 */
public class CWRZQingjiaAdapter_1 extends CWRZQingjiaAdapter {

    public CWRZQingjiaAdapter_1(List<CWRZQingjiaEntity> list, Context context) {
        super(list, context, null, "1");
    }
}
