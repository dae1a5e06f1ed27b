/*
 * Maps EntityGroup objects to rows of tb_JcGroup, inserting one or many inside a transaction that
 * commits only on positive row ids and reading all rows back into a shared list. Each method opens
 * and closes its own connection through the inherited helper.
 */
package com.talnolia.toa.trainoffice2.dao;

import android.content.ContentValues;
import android.content.Context;

import com.talnolia.toa.trainoffice2.entity.EntityGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员组信息
 * 
 */
public class GroupDAO extends BaseDAO<EntityGroup> {

	public GroupDAO(Context context) {
		super(context);
		TABLE_NAME = "tb_JcGroup";
	}

	@Override
	public long delete(EntityGroup t) {

		return 0;
	}

	@Override
	public long insert(EntityGroup t) {

		db = helper.getWritableDatabase();
		db.beginTransaction();

		values = new ContentValues();
		values.put("GroupID", t.getGroupID());
		values.put("GroupName", t.getGroupName());
		values.put("TeamName", t.getTeamName());
		row = db.insert(TABLE_NAME, null, values);

		values = null;
		if (row > 0) {
			db.setTransactionSuccessful();
		}

		db.endTransaction();
		db.close();

		return row;
	}

	/**
	 * queryAll clears and returns this same list, so a previously returned list is refilled by the
	 * next call.
	 */
	private List<EntityGroup> groups = new ArrayList<EntityGroup>();
	EntityGroup group;

	@Override
	public List<EntityGroup> queryAll() {
		groups.clear();
		db = helper.getReadableDatabase();
		mCursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
		while (mCursor != null && mCursor.moveToNext()) {

			group = new EntityGroup();
			group.setGroupID(mCursor.getString(mCursor.getColumnIndex("GroupID")));
			group.setGroupName(mCursor.getString(mCursor.getColumnIndex("GroupName")));
			group.setTeamName(mCursor.getString(mCursor.getColumnIndex("TeamName")));

			groups.add(group);
			group = null;

		}
		mCursor.close();
		db.close();
		return groups;
	}

	@Override
	public long update(EntityGroup t) {

		return 0;
	}

	@Override
	public long insertAll(List<EntityGroup> t) {
		db = helper.getWritableDatabase();
		db.beginTransaction();

		// An empty list leaves -1, so nothing commits; the first insert returning -1 stops the
		// loop and the transaction discards earlier rows of the batch.
		row = -1;
		for (EntityGroup model : t) {
			values = new ContentValues();
			values.put("GroupID", model.getGroupID());
			values.put("GroupName", model.getGroupName());
			values.put("TeamName", model.getTeamName());
			row = db.insert(TABLE_NAME, null, values);
			values = null;
			if (row <= 0) {
				break;
			}
		}

		if (row > 0) {
			db.setTransactionSuccessful();
		}

		db.endTransaction();
		db.close();

		return row;
	}
}
