/*
 * Persists team records (TeamID, DeptCode, TeamName) in tb_JcTeam and reads them all back. insert
 * writes one row and insertAll writes a batch, each inside a transaction that commits only on a
 * positive row id. queryAll rebuilds every row into the one shared list.
 */
package com.talnolia.toa.trainoffice2.dao;

import android.content.ContentValues;
import android.content.Context;

import com.talnolia.toa.trainoffice2.entity.EntityTeam;

import java.util.ArrayList;
import java.util.List;

public class TeamDAO extends BaseDAO<EntityTeam> {
	
	/**
	 * Shared result of queryAll: it is cleared on each call and returned itself, so callers get
	 * the same instance every time.
	 */
	List<EntityTeam> teams = new ArrayList<EntityTeam>();
	EntityTeam team;
	
	public TeamDAO(Context context) {
		super(context);
		TABLE_NAME="tb_JcTeam";
	}

	@Override
	public long insert(EntityTeam entity) {
		db = helper.getWritableDatabase();
		db.beginTransaction();
		values = new ContentValues();
		values.put("TeamID", entity.getTeamID());
		values.put("DeptCode", entity.getDeptCode());
		values.put("TeamName", entity.getTeamName());
		row = db.insert(TABLE_NAME, null, values);
		values=null;
		if(row>0){
			db.setTransactionSuccessful();
		}
		db.endTransaction();
		db.close();
		return row;
	}

	@Override
	public long insertAll(List<EntityTeam> entities) {
		db = helper.getWritableDatabase();
		db.beginTransaction();
		// Starting at -1 means an empty list commits nothing and returns -1; otherwise the result
		// is the last inserted row id.
		row = -1;
		for (EntityTeam e : entities) {
			values = new ContentValues();
			values.put("TeamID", e.getTeamID());
			values.put("DeptCode", e.getDeptCode());
			values.put("TeamName", e.getTeamName());
			row = db.insert(TABLE_NAME, null, values);
			values=null;
			if(row<=0){
				break;
			}
		}
		// The loop stops at the first failed insert, so the batch commits only if every insert
		// succeeded.
		if(row>0){
			db.setTransactionSuccessful();
		}
		db.endTransaction();
		db.close();
		return row;
	}

	@Override
	public List<EntityTeam> queryAll() {
		teams.clear();
		db = helper.getReadableDatabase();
		mCursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
		while (mCursor != null && mCursor.moveToNext()) {
			team = new EntityTeam();
			// Only the three data columns are read; no row id is set on the entities.
			team.setDeptCode(mCursor.getString(mCursor.getColumnIndex("DeptCode")));
			team.setTeamID(mCursor.getString(mCursor.getColumnIndex("TeamID")));
			team.setTeamName(mCursor.getString(mCursor.getColumnIndex("TeamName")));
			teams.add(team);
			team=null;
		}
		mCursor.close();
		db.close();
		return teams;
	}

	@Override
	public long delete(EntityTeam entity) {
		return 0;
	}

	@Override
	public long update(EntityTeam entity) {
		return 0;
	}
}
