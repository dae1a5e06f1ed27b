/*
 * Keeps video records in tb_WDVideo, mapping Videos objects to the video_* columns. insert writes
 * one record inside a transaction that commits only on a positive row id, and delete removes every
 * row with the given create time. queryAll and getByParams read rows back into Videos objects.
 * insertAll and update do nothing and return 0, and queryAll refills one shared list, so each call
 * replaces the contents the previous call returned.
 */
package com.talnolia.toa.trainoffice2.dao;

import android.content.ContentValues;
import android.content.Context;

import com.talnolia.toa.trainoffice2.wd.entity.Videos;

import java.util.ArrayList;
import java.util.List;

public class WdVedioDAO extends BaseDAO<Videos>{
    /**
     * Scratch field reused by the read methods; getByParams resets it to null so a miss returns
     * null.
     */
    private Videos entity;
    private List<Videos> dbList=new ArrayList<Videos>();
    public WdVedioDAO(Context context) {
        super(context);
        TABLE_NAME="tb_WDVideo";
    }

    @Override
    public long insert(Videos videos) {
        db = helper.getWritableDatabase();
        db.beginTransaction();
        values = new ContentValues();
        values.put("video_create_time", videos.getCreateTime());
        values.put("video_upload_time", videos.getUploadTime());
        values.put("video_file_url",videos.getFileUrl());
        values.put("video_user_id",videos.getUserId());
        values.put("video_upload_percentage",videos.getUploadPercentage());
        values.put("video_upload_id",videos.getUploadID());
        row = db.insert(TABLE_NAME, null, values);
        values = null;
        // A failed insert returns -1, so the transaction is then rolled back by endTransaction.
        if (row > 0) {
            db.setTransactionSuccessful();
        }
        db.endTransaction();
        db.close();
        return row;
    }

    @Override
    public long insertAll(List<Videos> videos) {
        // No batch insert is done; 0 is always returned.
        return 0;
    }

    @Override
    public long delete(Videos videos) {
        db = helper.getReadableDatabase();
        // Rows are matched by create time rather than id, so every row sharing that time value is
        // removed; the return value is the count deleted.
        String[]params={String.valueOf(videos.getCreateTime())};
        return db.delete(TABLE_NAME, "video_create_time=?", params);
    }

    @Override
    public long update(Videos videos) {
        // No update happens; 0 is returned.
        return 0;
    }

    @Override
    public List<Videos> queryAll() {
        dbList.clear();
        db=helper.getReadableDatabase();
        String Sql="SELECT * FROM "+TABLE_NAME;
        mCursor=db.rawQuery(Sql, null);
        while(mCursor!=null&&mCursor.moveToNext())
        {
            entity=new Videos();
            // Unlike getByParams, queryAll does not copy the id column, so this method leaves id
            // unset on the entities in its list.
            entity.setCreateTime(mCursor.getString(mCursor.getColumnIndex("video_create_time")));
            entity.setUploadTime(mCursor.getString(mCursor.getColumnIndex("video_upload_time")));
            entity.setFileUrl(mCursor.getString(mCursor.getColumnIndex("video_file_url")));
            entity.setUserId(mCursor.getInt(mCursor.getColumnIndex("video_user_id")));
            entity.setUploadPercentage(mCursor.getInt(mCursor.getColumnIndex("video_upload_percentage")));
            entity.setUploadID(mCursor.getInt(mCursor.getColumnIndex("video_upload_id")));
            dbList.add(entity);
            entity=null;
        }
        mCursor.close();
        db.close();
        return dbList;
    }

    public Videos getByParams(int id)
    {
        db=helper.getReadableDatabase();
        entity=null;
        // The id is concatenated into the SQL, and only the first matching row is read.
        String Sql="SELECT * FROM "+TABLE_NAME+" WHERE id="+id;
        mCursor=db.rawQuery(Sql, null);
        if(mCursor!=null&&mCursor.moveToNext())
        {
            entity=new Videos();
            entity.setId(mCursor.getInt(mCursor.getColumnIndex("id")));
            entity.setCreateTime(mCursor.getString(mCursor.getColumnIndex("video_create_time")));
            entity.setUploadTime(mCursor.getString(mCursor.getColumnIndex("video_upload_time")));
            entity.setFileUrl(mCursor.getString(mCursor.getColumnIndex("video_file_url")));
            entity.setUserId(mCursor.getInt(mCursor.getColumnIndex("video_user_id")));
            entity.setUploadPercentage(mCursor.getInt(mCursor.getColumnIndex("video_upload_percentage")));
            entity.setUploadID(mCursor.getInt(mCursor.getColumnIndex("video_upload_id")));
        }
        mCursor.close();
        db.close();
        return entity;
    }
}
