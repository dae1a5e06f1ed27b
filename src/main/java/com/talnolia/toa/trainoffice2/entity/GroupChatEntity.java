/*
 * Describes the ORMLite table GroupChatEntity: a generated int key, twelve String columns that all
 * default to an empty string, and a boolean isMeSend that defaults to false. The class declares
 * fields only and has no getters or setters.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.suying.entity.BaseEntity;

import java.io.Serializable;

/**
 * 群组聊天记录
 */
@DatabaseTable(tableName = "GroupChatEntity")
public class GroupChatEntity extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Filled in by the database on insert; 0 before that.
	 */
	@DatabaseField(generatedId = true)
	private int _id;

	@DatabaseField
	private String eid = "";
	
	@DatabaseField
	private String title = "";

	@DatabaseField
	private String chatMessage = "";

	@DatabaseField
	private String time = "";

	@DatabaseField
	private String sendDate = "";

	@DatabaseField
	private String sendTime = "";

	@DatabaseField
	private String orderTime = "";

	@DatabaseField
	private String isdel = "";

	@DatabaseField
	private String msgType = "";

	@DatabaseField
	private String msgid = "";

	@DatabaseField
	private String parentid = "";

	@DatabaseField
	private String fileName = "";

	@DatabaseField
	private boolean isMeSend;

}
