/*
 * Holds a seat ticket type as read-only strings: its own code and name, the code and name of the
 * type it belongs to, and the names used for printing and display. Values are set only by the
 * constructor.
 */
package com.rallelin.zcapi.model;

/**
 * 座席信息.
 *
 */
public class SeatType {
	/**
	 * 座席票类型代码.
	 */
	private String code;
	/**
	 * 座席票类型名称.
	 */
	private String name;
	/**
	 * 所属座席票代码.
	 */
	private String belongCode;
	/**
	 * 所属座席票名称.
	 */
	private String belongName;
	/**
	 * 打印客票箱显示名称.
	 */
	private String printName;
	/**
	 * 显示名称.
	 */
	private String displayName;
	
	/**
	 * All six arguments are Strings, so they must be passed in exactly this order; a swap compiles
	 * and is not detected.
	 */
	public SeatType(String code, String name, String belongCode, String belongName,
			String printName, String displayName) {
		this.code = code;
		this.name = name;
		this.belongCode = belongCode;
		this.belongName = belongName;
		this.printName = printName;
		this.displayName = displayName;
	}
	
	/**
	 * 座席票类型代码.
	 */
	public String getCode() {
		return code;
	}
	/**
	 * 座席票类型名称.
	 */
	public String getName() {
		return name;
	}
	/**
	 * 所属座席票代码.
	 */
	public String getBelongCode() {
		return belongCode;
	}
	/**
	 * 所属座席票名称.
	 */
	public String getBelongName() {
		return belongName;
	}
	/**
	 * 打印客票箱显示名称.
	 */
	public String getPrintName() {
		return printName;
	}
	/**
	 * 显示名称.
	 */
	public String getDisplayName() {
		return displayName;
	}

}
