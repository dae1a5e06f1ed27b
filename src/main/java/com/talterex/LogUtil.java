/*
 * Wraps android.util.Log behind a fixed level: v and d discard their messages, w passes through,
 * and i and e split text longer than 3000 characters into several log lines.
 */
package com.talterex;

import android.util.Log;

public class LogUtil {
	/**
	 * At 3, i (needs above 1) and w and e (need above 2) are all enabled.
	 */
	private static final int ENABLE_DEBUG_LEVEL = 3;// 日志启用级别
	// 私有的构造方法 使的该类无法被实例化 也可以说是把该类变成了一个实用工具类
	@SuppressWarnings("UnusedDeclaration")
	private LogUtil() {
		throw new UnsupportedOperationException("L cannot instantiated!");
	}

	public static void v(String tag, String str) {
	}

	public static void d(String tag, String str) {
	}

	public static void i(String tag, String str) {
		if (ENABLE_DEBUG_LEVEL > 1) {
			int max_str_length = 3000;
			//大于3000时分段输出
			if (str.length() > max_str_length) {
				int pi =0;
				while (pi < str.length()){
					if (pi+max_str_length < str.length()) {
						Log.i(tag, str.substring(pi, pi+max_str_length));
					} else {
						Log.i(tag, str.substring(pi));
					}
					pi=pi+max_str_length;
				}
			} else {
				Log.i(tag, str);
			}
		}
	}

	public static void w(String tag, String str) {
		if (ENABLE_DEBUG_LEVEL > 2) {
			Log.w(tag, str);
		}
	}

	public static void e(String tag, String str) {
		if (ENABLE_DEBUG_LEVEL > 2) {
			int max_str_length = 3000;
			//大于3000时分段输出
			if (str.length() > max_str_length) {
				int pi =0;
				while (pi < str.length()){
					if (pi+max_str_length < str.length()) {
						Log.e(tag, str.substring(pi, pi+max_str_length));
					} else {
						Log.e(tag, str.substring(pi));
					}
					pi=pi+max_str_length;
				}
			} else {
				Log.e(tag, str);
			}
		}
	}
}
