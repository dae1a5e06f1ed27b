/*
 * Holds a telegram template as a serializable value object with a local id. It stores the title,
 * main recipients, copy recipients and body text, each through a plain getter and setter.
 */
package com.talnolia.toa.trainoffice2.entity;

/**
* @summary 电报 模板
*/
public class EntityDianbaoModel  extends EntityBase{
	private static final long serialVersionUID = -3891369850337213575L;

	/**
	 * This is a primitive int, so an instance that never had it set reports 0 rather than null.
	 */
	private int _id;  //自增长
	private String D_title;//电报标题 供电报使用
	private String D_Main;//主送信息
	private String D_Other;//抄送信息和预留内容
	private String D_Content;//电报内容
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public String getD_title() {
		return D_title;
	}
	public void setD_title(String d_title) {
		D_title = d_title;
	}
	
	public String getD_Main() {
		return D_Main;
	}
	public void setD_Main(String d_Main) {
		D_Main = d_Main;
	}
	public String getD_Other() {
		return D_Other;
	}
	public void setD_Other(String d_Other) {
		D_Other = d_Other;
	}
	public String getD_Content() {
		return D_Content;
	}
	public void setD_Content(String d_Content) {
		D_Content = d_Content;
	}
}
