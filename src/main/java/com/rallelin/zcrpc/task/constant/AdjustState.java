package com.rallelin.zcrpc.task.constant;

/**
 * 调图后时刻表状态
 * */
public enum AdjustState {
	/* 正点 */
	_ON_TIME,
	/* 提前（早点） */
	_BEFORE_TIME,
	/* 推后（晚点） */
	_BEHIND_TIME
}
