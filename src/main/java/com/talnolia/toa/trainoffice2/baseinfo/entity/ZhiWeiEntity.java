package com.talnolia.toa.trainoffice2.baseinfo.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName="ZhiWeiEntity")
public class ZhiWeiEntity extends BaseEntity {
	private static final long
	serialVersionUID = 1L;
	@DatabaseField(generatedId=true)
	private int id;
	@DatabaseField
	private String name;
	@DatabaseField
	private String point;
	@DatabaseField
	private String other01;
	@DatabaseField
	private String other02;
	@DatabaseField
	private String other03;
	@DatabaseField
	private String other04;
	@DatabaseField
	private String other05;
	@DatabaseField
	private String other06;
	@DatabaseField
	private String other07;
	@DatabaseField
	private String other08;
	@DatabaseField
	private String other09;
	@DatabaseField
	private String other10;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPoint() {
		return point;
	}
	public void setPoint(String point) {
		this.point = point;
	}
	public String getOther01() {
		return other01;
	}
	public void setOther01(String other01) {
		this.other01 = other01;
	}
	public String getOther02() {
		return other02;
	}
	public void setOther02(String other02) {
		this.other02 = other02;
	}
	public String getOther03() {
		return other03;
	}
	public void setOther03(String other03) {
		this.other03 = other03;
	}
	public String getOther04() {
		return other04;
	}
	public void setOther04(String other04) {
		this.other04 = other04;
	}
	public String getOther05() {
		return other05;
	}
	public void setOther05(String other05) {
		this.other05 = other05;
	}
	public String getOther06() {
		return other06;
	}
	public void setOther06(String other06) {
		this.other06 = other06;
	}
	public String getOther07() {
		return other07;
	}
	public void setOther07(String other07) {
		this.other07 = other07;
	}
	public String getOther08() {
		return other08;
	}
	public void setOther08(String other08) {
		this.other08 = other08;
	}
	public String getOther09() {
		return other09;
	}
	public void setOther09(String other09) {
		this.other09 = other09;
	}
	public String getOther10() {
		return other10;
	}
	public void setOther10(String other10) {
		this.other10 = other10;
	}
}
