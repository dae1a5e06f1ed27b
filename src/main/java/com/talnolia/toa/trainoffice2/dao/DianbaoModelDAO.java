/*
 * Stores and reads EntityDianbaoModel rows in tb_DianbaoModel. insert writes one row with no
 * transaction, insertAll writes a batch that commits only if every insert gets a positive row id,
 * and the query methods rebuild entities including the stored _id. queryAll and queryDianBaoList
 * both clear and return the same list field, so a list obtained from one is refilled by the next
 * call to either. Each call opens and closes its own connection.
 */
package com.talnolia.toa.trainoffice2.dao;

import android.content.ContentValues;
import android.content.Context;

import com.talnolia.toa.trainoffice2.entity.EntityDianbaoModel;

import java.util.ArrayList;
import java.util.List;

public class DianbaoModelDAO extends BaseDAO<EntityDianbaoModel> {

	public DianbaoModelDAO(Context context) {
		super(context);
		TABLE_NAME = "tb_DianbaoModel";
	}

	@Override
	public long insert(EntityDianbaoModel t) {
		db = helper.getWritableDatabase();

		values = new ContentValues();
		values.put("D_title", t.getD_title());
		values.put("D_Main", t.getD_Main());
		values.put("D_Other", t.getD_Other());
		values.put("D_Content", t.getD_Content());
		// Without a transaction the row is written as soon as insert succeeds; the return is the
		// new row id, or -1 on failure.
		row = db.insert("tb_DianbaoModel", null, values);

		values = null;
		db.close();

		return row;
	}

	@Override
	public long delete(EntityDianbaoModel t) {
		// TODO Auto-generated method stub
		return 0;
	}

	@Override
	public long update(EntityDianbaoModel t) {
		// TODO Auto-generated method stub
		return 0;
	}

	@Override
	public long insertAll(List<EntityDianbaoModel> t) {
		db = helper.getWritableDatabase();
		db.beginTransaction();

		// Starting at -1 makes an empty list return -1 without committing; the first failing
		// insert breaks the loop and endTransaction discards rows already inserted.
		row = -1;
		for (EntityDianbaoModel model : t) {
			values = new ContentValues();
			values.put("D_title", model.getD_title());
			values.put("D_Main", model.getD_Main());
			values.put("D_Other", model.getD_Other());
			values.put("D_Content", model.getD_Content());
			row = db.insert("tb_DianbaoModel", null, values);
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

	/**
	 * msg is set to a fresh entity for each row and nulled after it is added, so each list element
	 * is a separate object.
	 */
	private List<EntityDianbaoModel> list = new ArrayList<>();
	private EntityDianbaoModel msg;

	@Override
	public List<EntityDianbaoModel> queryAll() {
		list.clear();
		db = helper.getReadableDatabase();
		mCursor = db.rawQuery("SELECT * FROM tb_DianbaoModel", null);
		while (mCursor != null && mCursor.moveToNext()) {
			msg = new EntityDianbaoModel();
			msg.set_id(mCursor.getInt(mCursor.getColumnIndex("_id")));
			msg.setD_title(mCursor.getString(mCursor.getColumnIndex("D_title")));
			msg.setD_Main(mCursor.getString(mCursor.getColumnIndex("D_Main")));
			msg.setD_Other(mCursor.getString(mCursor.getColumnIndex("D_Other")));
			msg.setD_Content(mCursor.getString(mCursor
					.getColumnIndex("D_Content")));

			list.add(msg);
			msg = null;

		}
		mCursor.close();
		db.close();
		return list;
	}

	public EntityDianbaoModel getByID(int id) {
		db = helper.getReadableDatabase();
		msg = null;
		// The int id is concatenated into the SQL; when no row matches, msg stays null and that is
		// returned.
		mCursor = db.rawQuery("SELECT * FROM tb_DianbaoModel"
				+ " WHERE _id=" + id, null);
		if (mCursor != null && mCursor.moveToNext()) {

			msg = new EntityDianbaoModel();
			msg.set_id(mCursor.getInt(mCursor.getColumnIndex("_id")));
			msg.setD_title(mCursor.getString(mCursor.getColumnIndex("D_title")));
			msg.setD_Main(mCursor.getString(mCursor.getColumnIndex("D_Main")));
			msg.setD_Other(mCursor.getString(mCursor.getColumnIndex("D_Other")));
			msg.setD_Content(mCursor.getString(mCursor
					.getColumnIndex("D_Content")));

		}
		mCursor.close();
		db.close();
		return msg;
	}

	public List<EntityDianbaoModel> queryDianBaoList(int toSMsgId, String userId) {
		list.clear();
		db = helper.getReadableDatabase();
		// toSMsgId is concatenated as a number while userId is bound as a parameter, and rows are
		// ordered by SendTime ascending.
		mCursor = db.rawQuery("SELECT * FROM tb_DianbaoModel"
				+ " where ToSMsgID="
				+ toSMsgId
				+ " and UserID=?"
				+ " order by SendTime asc", new String[] { String.valueOf(userId) });
		while (mCursor != null && mCursor.moveToNext()) {
			msg = new EntityDianbaoModel();
			msg.set_id(mCursor.getInt(mCursor.getColumnIndex("_id")));
			msg.setD_title(mCursor.getString(mCursor.getColumnIndex("D_title")));
			msg.setD_Main(mCursor.getString(mCursor.getColumnIndex("D_Main")));
			msg.setD_Other(mCursor.getString(mCursor.getColumnIndex("D_Other")));
			msg.setD_Content(mCursor.getString(mCursor
					.getColumnIndex("D_Content")));

			list.add(msg);
			msg = null;

		}
		mCursor.close();
		db.close();
		return list;
	}

	public boolean isHaveModel() {
		db = helper.getReadableDatabase();
		// Every row is selected only so getCount can report how many there are; any count above
		// zero means true.
		mCursor = db.rawQuery("SELECT * FROM tb_DianbaoModel",
				null);
		int count = 0;
		if (mCursor != null) {
			count = mCursor.getCount();
		}
		mCursor.close();
		db.close();
		if (count > 0) {
			return true;
		} else
			return false;
	}
}
