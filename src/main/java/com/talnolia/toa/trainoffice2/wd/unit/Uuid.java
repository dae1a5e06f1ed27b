/*
 * Makes a random code from a random UUID's 36-character text with its four dashes removed, leaving
 * 32 hex digits.
 */
package com.talnolia.toa.trainoffice2.wd.unit;

import java.util.UUID;

public class Uuid {
	
	public String creatNewCode_uuid(){
		/* 获取uuid */
		String Uuid = UUID.randomUUID().toString();
		/* 去除uuid中的- */
		Uuid = Uuid.replace("-", "");
		return Uuid;
	}
}
