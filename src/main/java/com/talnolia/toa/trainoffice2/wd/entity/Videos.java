/*
 * Maps a video record to the ORMLite table Videos, with each annotated field as a column. The
 * accessors use shorter names than the columns, so getUploadTime reads video_upload_time. Times
 * and the file location are strings, while upload progress and upload ID are integers.
 */
package com.talnolia.toa.trainoffice2.wd.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

//@DatabaseTable:类注解，该类是要持久化到数据库的实体类
@DatabaseTable(tableName = "Videos") 
public class Videos extends BaseEntity{
	private static final long serialVersionUID = 1L;
	/**
	 * id = true makes this the primary key without generating it, so each row's id must be set by
	 * the caller before the row is stored.
	 */
	@DatabaseField(id = true)
	private int id;
	//创建时间
	@DatabaseField
	private String video_create_time;
	
	//修改上传状态 
	@DatabaseField
	private int video_upload_percentage = 0;
	//上传ID 
	@DatabaseField
	private int video_upload_id = -1;
	
	//上传时间
	@DatabaseField
	private String video_upload_time;
	//用户id
	@DatabaseField
	private int video_user_id;
	//文件路径 
	@DatabaseField
	private String video_file_url;
	
	public int getId() {
		return id;
	}
	
	
	public void setId(int id) {
		this.id = id;
	}
	
	public String getCreateTime() {
		return video_create_time;
	}
	
	public String getUploadTime(){
		return video_upload_time;
	}
	
	public String getFileUrl(){
		return video_file_url;
	}
	public int getUserId(){
		return video_user_id;
	}
	public int getUploadPercentage(){
		return video_upload_percentage;
	}
	
	/**
	 * Returns -1 until setUploadID is called.
	 */
	public int getUploadID(){
		return video_upload_id;
	}
	
	
	public void setCreateTime(String time) {
		this.video_create_time = time;
	}
	public void setUploadTime(String time) {
		this.video_upload_time = time;
	}
	
	public void setUserId(int id){
		this.video_user_id = id;
	}
	
	public void setFileUrl(String url){
		this.video_file_url = url;
	}
	public void setUploadPercentage(int percentage){
		this.video_upload_percentage = percentage;
	}
	
	public void setUploadID(int id){
		this.video_upload_id = id;
	}
	
}
