/*
 * Stores download records in tb_Files, turning EntityFileUpgradeOnline objects into rows and back.
 * Sizes are written as decimal strings, and setEntity parses them back with Long.parseLong; every
 * read path uses setEntity to fill the shared entity field. queryAll and queryDownloading both
 * refill the one dbList, so a later call replaces what an earlier caller holds. getLastFile picks
 * the newest fully downloaded record, while queryDownloading lists unfinished records that have no
 * error.
 */
package com.talnolia.toa.trainoffice2.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.talnolia.toa.trainoffice2.wd.entity.EntityFileUpgradeOnline;

import java.util.ArrayList;
import java.util.List;

public class WdDownloadFileDAO extends BaseDAO<EntityFileUpgradeOnline>{
	/**
	 * Shared scratch entity. setEntity replaces and fills it, and its callers then read this field
	 * rather than setEntity's return value.
	 */
	private EntityFileUpgradeOnline entity;
	private List<EntityFileUpgradeOnline> dbList=new ArrayList<EntityFileUpgradeOnline>();

	public WdDownloadFileDAO(Context context) {
		super(context);
		TABLE_NAME="tb_Files";
	}

	@Override
	public long insert(EntityFileUpgradeOnline bean) {
		// 得到一个可写的数据库对象
		db = helper.getWritableDatabase();
		// 开启事物
		db.beginTransaction();
		// 创建一个内容对象
		values = new ContentValues();
		// 添加对应的字段和字段值
		values.put("CreateDirURL", bean.getCreateDirURL());
		values.put("NewOfficeURL", bean.getNewOfficeURL());
		values.put("UpdateDateTime", bean.getUpdateDateTime());
		// Sizes are stored as text, so 1048576 becomes "1048576"; setEntity parses them back into
		// longs.
		values.put("TotalSize", String.valueOf(bean.getTotalSize()));
		values.put("DownloadSize", String.valueOf(bean.getDownloadSize()));
		values.put("Error", bean.getError());
		values.put("FileName", bean.getFileName());
		
		// 执行插入并获得新行的ID
		row = db.insert(TABLE_NAME, null, values);
		values = null;
		if (row > 0) {
			db.setTransactionSuccessful();
		}
		db.endTransaction();
		db.close();
		return row;
	}

	@Override
	public long insertAll(List<EntityFileUpgradeOnline> bean) {
		// 得到一个可写的数据库对象
		db = helper.getWritableDatabase();
		// 开启事物
		db.beginTransaction();
		// All inserts share one transaction. Whether it commits depends only on the row id from
		// the last insert in the loop.
		for (EntityFileUpgradeOnline c : bean) {
			// 创建一个内容对象
			values = new ContentValues();
			// 添加对应的字段和字段值
			values.put("CreateDirURL", c.getCreateDirURL());
			values.put("NewOfficeURL", c.getNewOfficeURL());
			values.put("UpdateDateTime", c.getUpdateDateTime());
			values.put("TotalSize", String.valueOf(c.getTotalSize()));
			values.put("DownloadSize", String.valueOf(c.getDownloadSize()));
			values.put("Error", c.getError());
			values.put("FileName", c.getFileName());
			// 执行插入并获得新行的ID
			row = db.insert(TABLE_NAME, null, values);
			values = null;
		}
		if (row > 0) {
			db.setTransactionSuccessful();
		}
		db.endTransaction();
		db.close();
		return row;
	}

	@Override
	public long delete(EntityFileUpgradeOnline bean) {
		db = helper.getReadableDatabase();
		String[]params={String.valueOf(bean.getId())};
		// Matches on the id column and returns the number of rows removed.
		return db.delete(TABLE_NAME, "id=?", params);
	}

	@Override
	public long update(EntityFileUpgradeOnline bean) {
		// 得到一个可写的数据库对象
		db = helper.getWritableDatabase();
		// 开启事物
		db.beginTransaction();
		// 创建一个内容对象
        values = new ContentValues();
        // 添加对应的字段和字段值
        values.put("CreateDirURL", bean.getCreateDirURL());
        values.put("NewOfficeURL", bean.getNewOfficeURL());
        values.put("UpdateDateTime", bean.getUpdateDateTime());
        values.put("TotalSize", String.valueOf(bean.getTotalSize()));
        values.put("DownloadSize", String.valueOf(bean.getDownloadSize()));
        values.put("Error", bean.getError());
        values.put("FileName", bean.getFileName());
        // id is written back with its own value, so the matched row keeps its key.
        values.put("id", bean.getId());
        String[] params = { String.valueOf(bean.getId()) };

        // update returns the number of rows changed. 0 means no row had this id, and the
        // transaction is then rolled back.
        row = db.update(TABLE_NAME, values, "id=?", params);
        values = null;
        if (row > 0) {
            db.setTransactionSuccessful();
        }
        db.endTransaction();
        db.close();
		return row;
	}

	@Override
	public List<EntityFileUpgradeOnline> queryAll() {
		dbList.clear();
		db=helper.getReadableDatabase();
		String Sql="SELECT * FROM "+TABLE_NAME;
		mCursor=db.rawQuery(Sql, null);
		while(mCursor!=null&&mCursor.moveToNext())
		{
			entity=new EntityFileUpgradeOnline();
			// setEntity assigns a freshly filled object to entity, replacing the one created on
			// the line above; the add below stores that filled object.
			setEntity(mCursor);
			dbList.add(entity);
			entity=null;
		}
		mCursor.close();
		db.close();
		return dbList;
	}
	
	private EntityFileUpgradeOnline setEntity(Cursor c)
	{
		// A new object is made here, so each row gets its own instance even when the caller has
		// already allocated one.
		entity=new EntityFileUpgradeOnline();
		entity.setId(c.getInt(c.getColumnIndex("id")));
		entity.setCreateDirURL(c.getString(c.getColumnIndex("CreateDirURL")));
		entity.setNewOfficeURL(c.getString(c.getColumnIndex("NewOfficeURL")));
		entity.setUpdateDateTime(c.getString(c.getColumnIndex("UpdateDateTime")));
		// Long.parseLong throws NumberFormatException if the stored text is null or not a number.
		entity.setDownloadSize(Long.parseLong(c.getString(c.getColumnIndex("DownloadSize"))));
		entity.setTotalSize(Long.parseLong(c.getString(c.getColumnIndex("TotalSize"))));
		entity.setId(c.getInt(c.getColumnIndex("id")));
		entity.setFileName(c.getString(c.getColumnIndex("FileName")));

		return entity;
	}
	
	public EntityFileUpgradeOnline getByParams(int id)
	{
		db=helper.getReadableDatabase();
		entity=null;
		// The int id is concatenated into the SQL, and only the first matching row is read.
		String Sql="SELECT * FROM "+TABLE_NAME+" WHERE id="+id;
		mCursor=db.rawQuery(Sql, null);
		if(mCursor!=null&&mCursor.moveToNext())
		{
			entity=new EntityFileUpgradeOnline();
			setEntity(mCursor);
		}
		mCursor.close();
		db.close();
		return entity;
	}
	
	public EntityFileUpgradeOnline getLastFile()
	{
		db=helper.getReadableDatabase();
		entity=null;
		// A record counts as complete when its TotalSize equals its DownloadSize. Among complete
		// records the highest UpdateDateTime wins, and limit 1 keeps a single row; the method
		// returns null when no record is complete.
		String Sql="SELECT * FROM "+TABLE_NAME+" where TotalSize = DownloadSize order by UpdateDateTime desc limit 1";
		mCursor=db.rawQuery(Sql, null);
		if(mCursor!=null&&mCursor.moveToNext())
		{
			entity=new EntityFileUpgradeOnline();
			setEntity(mCursor);
		}
		mCursor.close();
		db.close();
		return entity;
	}
	
	public List<EntityFileUpgradeOnline> queryDownloading()
	{
		dbList.clear();
		db=helper.getReadableDatabase();
		// Selects unfinished records: those with no Error value and fewer bytes downloaded than
		// the total.
		String Sql="SELECT * FROM "+TABLE_NAME+" where Error is null and DownloadSize < TotalSize";
		mCursor=db.rawQuery(Sql, null);
		while(mCursor!=null&&mCursor.moveToNext())
		{
			entity=new EntityFileUpgradeOnline();
			setEntity(mCursor);
			dbList.add(entity);
			entity=null;
		}
		mCursor.close();
		db.close();
		return dbList;
	}
}
