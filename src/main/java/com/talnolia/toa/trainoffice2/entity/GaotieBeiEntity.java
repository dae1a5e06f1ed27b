/*
 * Plain scoring row with seven string fields: a project id, project, store, carriage, added score,
 * deducted score and remark. Unlike most entities here it has no base class and no ORM mapping. It
 * adds a constructor that takes every field and a toString that renders all of them.
 */
package com.talnolia.toa.trainoffice2.entity;

public class GaotieBeiEntity {
	private String projectid;//项目ID
	private String project;//项目
	private String store;
	private String chexiang;//车厢
	private String addscore;//加分
	private String reduce;//扣分
	private String remark;//备注

	/**
	 * Arguments are assigned in declaration order, and all seven are Strings, so swapping two at a
	 * call site still compiles and silently stores values in the wrong fields.
	 */
	public GaotieBeiEntity(String projectid, String project, String store, String chexiang, String addscore, String reduce, String remark) {
		this.projectid = projectid;
		this.project = project;
		this.store = store;
		this.chexiang = chexiang;
		this.addscore = addscore;
		this.reduce = reduce;
		this.remark = remark;
	}

	/**
	 * Leaves every field null until setters run.
	 */
	public GaotieBeiEntity() {
	}

	public String getProjectid() {
		return projectid;
	}

	public void setProjectid(String projectid) {
		this.projectid = projectid;
	}

	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public String getStore() {
		return store;
	}

	public void setStore(String store) {
		this.store = store;
	}

	public String getChexiang() {
		return chexiang;
	}

	public void setChexiang(String chexiang) {
		this.chexiang = chexiang;
	}

	public String getAddscore() {
		return addscore;
	}

	public void setAddscore(String addscore) {
		this.addscore = addscore;
	}

	public String getReduce() {
		return reduce;
	}

	public void setReduce(String reduce) {
		this.reduce = reduce;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Override
	public String toString() {
		// Builds one line listing all seven fields in declaration order, each in single quotes; a
		// null field prints as the text null inside its quotes, for example project='null', and a
		// score of 5 prints as addscore='5'.
		return "GaotieBeiEntity{" +
				"projectid='" + projectid + '\'' +
				", project='" + project + '\'' +
				", store='" + store + '\'' +
				", chexiang='" + chexiang + '\'' +
				", addscore='" + addscore + '\'' +
				", reduce='" + reduce + '\'' +
				", remark='" + remark + '\'' +
				'}';
	}
}
