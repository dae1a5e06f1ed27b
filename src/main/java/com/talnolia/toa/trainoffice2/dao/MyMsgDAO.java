/*
 * Saves and reads message rows in tb_MyMessages, each with its text, send time, a ToSMsgID link, a
 * user id and a type. Writes go through insert for one row or insertAll for a batch in one
 * transaction. Reads rebuild entities from the cursor by column name, including the _id key.
 * queryAll and querySmsgList share one list field, getByID uses the message field, and every
 * method opens and closes the inherited database handle itself.
 */
package com.talnolia.toa.trainoffice2.dao;

import android.content.ContentValues;
import android.content.Context;

import com.talnolia.toa.trainoffice2.entity.EntityMyMsg;

import java.util.ArrayList;
import java.util.List;

public class MyMsgDAO extends BaseDAO<EntityMyMsg> {
	private EntityMyMsg msg;
	/**
	 * queryAll and querySmsgList clear and refill this list and return it as is, so both hand out
	 * the same object and a later call changes what an earlier caller holds.
	 */
	private List<EntityMyMsg> list = new ArrayList<>();

	public MyMsgDAO(Context context) {
		super(context);
		TABLE_NAME = "tb_MyMessages";
	}

	public long insert(EntityMyMsg entity) {
		db = helper.getWritableDatabase();
		values = new ContentValues();
		values.put("MsgContext", entity.getMsgContext());
		values.put("SendTime", entity.getSendTime());
		values.put("ToSMsgID", entity.getToSMsgID());
		values.put("UserID", entity.getUserID());
		values.put("MsgType", entity.getMsgType());
		// Unlike the batch path, this runs without an explicit transaction; the result is the new
		// row id, or -1 if the insert failed.
		row = db.insert(TABLE_NAME, null, values);
		values = null;
		db.close();
		return row;
	}

	public long insertAll(List<EntityMyMsg> entitys) {
		db = helper.getWritableDatabase();
		db.beginTransaction();
		// Starting at -1 makes an empty list return -1 and commit nothing. With three messages
		// where the second insert returns -1, the loop stops there, nothing is committed and -1 is
		// returned.
		row = -1;
		for (EntityMyMsg e : entitys) {
			values = new ContentValues();
			values.put("MsgContext", e.getMsgContext());
			values.put("SendTime", e.getSendTime());
			values.put("ToSMsgID", e.getToSMsgID());
			values.put("UserID", e.getUserID());
			values.put("MsgType", e.getMsgType());
			row = db.insert(TABLE_NAME, null, values);
			values = null;
			if (row <= 0)
				break;
		}
		// row holds the first failed insert's result, or else the last insert's result, so that
		// one value decides whether the whole batch commits.
		if(row> 0)
			db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		return row;
	}

	public List<EntityMyMsg> queryAll() {
		list.clear();
		db = helper.getReadableDatabase();
		mCursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
		while (mCursor != null && mCursor.moveToNext()) {
			msg = new EntityMyMsg();
			msg.setId(mCursor.getInt(mCursor.getColumnIndex("_id")));
			msg.setMsgContext(mCursor.getString(mCursor
					.getColumnIndex("MsgContext")));
			msg.setId(mCursor.getInt(mCursor.getColumnIndex("_id")));
			msg.setSendTime(mCursor.getString(mCursor
					.getColumnIndex("SendTime")));
			msg.setToSMsgID(mCursor.getInt(mCursor.getColumnIndex("ToSMsgID")));
			msg.setUserID(mCursor.getString(mCursor.getColumnIndex("UserID")));
			msg.setMsgType(mCursor.getInt(mCursor.getColumnIndex("MsgType")));
			list.add(msg);
			msg = null;
		}
		mCursor.close();
		db.close();
		return list;
	}

	public EntityMyMsg getByID(int id) {
		db = helper.getReadableDatabase();
		// Reset first so that a missing id yields null rather than a message left from an earlier
		// call.
		msg = null;
		mCursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE _id="+id, null);
		if (mCursor != null && mCursor.moveToNext()) {
			msg = new EntityMyMsg();
			msg.setId(mCursor.getInt(mCursor.getColumnIndex("_id")));
			msg.setMsgContext(mCursor.getString(mCursor
					.getColumnIndex("MsgContext")));
			msg.setId(mCursor.getInt(mCursor.getColumnIndex("_id")));
			msg.setSendTime(mCursor.getString(mCursor
					.getColumnIndex("SendTime")));
			msg.setToSMsgID(mCursor.getInt(mCursor.getColumnIndex("ToSMsgID")));
			msg.setUserID(mCursor.getString(mCursor.getColumnIndex("UserID")));
			msg.setMsgType(mCursor.getInt(mCursor.getColumnIndex("MsgType")));			
		}
		mCursor.close();
		db.close();
		return msg;
	}
	
	public List<EntityMyMsg> querySmsgList(int smsgId,String userId) {
		list.clear();
		db = helper.getReadableDatabase();
		// ToSMsgID is joined into the SQL as a number while the user id is bound as a parameter;
		// matching rows come back in ascending SendTime order.
		mCursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " where ToSMsgID="+smsgId+" and UserID=? order by SendTime asc", new String[]{userId});
		while (mCursor != null && mCursor.moveToNext()) {
			msg = new EntityMyMsg();
			msg.setId(mCursor.getInt(mCursor.getColumnIndex("_id")));
			msg.setMsgContext(mCursor.getString(mCursor
					.getColumnIndex("MsgContext")));
			msg.setId(mCursor.getInt(mCursor.getColumnIndex("_id")));
			msg.setSendTime(mCursor.getString(mCursor
					.getColumnIndex("SendTime")));
			msg.setToSMsgID(mCursor.getInt(mCursor.getColumnIndex("ToSMsgID")));
			msg.setUserID(mCursor.getString(mCursor.getColumnIndex("UserID")));
			msg.setMsgType(mCursor.getInt(mCursor.getColumnIndex("MsgType")));
			list.add(msg);
			msg = null;
		}
		mCursor.close();
		db.close();
		return list;
	}

	public long delete(EntityMyMsg entity) {
		return 0;
	}

	public long update(EntityMyMsg entity) {
		return 0;
	}
}
