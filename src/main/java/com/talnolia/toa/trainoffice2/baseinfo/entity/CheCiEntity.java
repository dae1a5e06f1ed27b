package com.talnolia.toa.trainoffice2.baseinfo.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName="CheCiEntity")
public class CheCiEntity extends BaseEntity {
	private static final long
	serialVersionUID = 1L;
	@DatabaseField(generatedId=true)
	private int id;
	@DatabaseField
	private String name;
	@DatabaseField
	private String checi;
	@DatabaseField
	private String start;
	@DatabaseField
	private String end;
	@DatabaseField
	private String shifa;
	@DatabaseField
	private String zhongdao;
	@DatabaseField
	private String teamcode;
	@DatabaseField
	private String groupcode;
	@DatabaseField
	private String mileage;
	@DatabaseField
	private String uptime;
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
	public String getCheci() {
		return checi;
	}
	public void setCheci(String checi) {
		this.checi = checi;
	}
	public String getStart() {
		return start;
	}
	public void setStart(String start) {
		this.start = start;
	}
	public String getEnd() {
		return end;
	}
	public void setEnd(String end) {
		this.end = end;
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
	public String getShifa() {
		return shifa;
	}
	public void setShifa(String shifa) {
		this.shifa = shifa;
	}
	public String getZhongdao() {
		return zhongdao;
	}
	public void setZhongdao(String zhongdao) {
		this.zhongdao = zhongdao;
	}
	public String getTeamcode()
	{
		return teamcode;
	}
	public void setTeamcode(
			String teamcode)
	{
		this.teamcode = teamcode;
	}
	public String getGroupcode()
	{
		return groupcode;
	}
	public void setGroupcode(
			String groupcode)
	{
		this.groupcode = groupcode;
	}
	public String getMileage()
	{
		return mileage;
	}
	public void setMileage(String mileage)
	{
		this.mileage = mileage;
	}
	public String getUptime()
	{
		return uptime;
	}
	public void setUptime(String uptime)
	{
		this.uptime = uptime;
	}
}
