/*
 * Stores download records in the SQLite table downloadinfo through a DBOpenHelper, keyed by the
 * pair of user ID and task ID. Every method opens a writable database, runs one query or change,
 * and closes it again before returning. The db field only holds the handle for the current call,
 * so no connection stays open between calls. saveDownLoadInfo inserts a record or updates the
 * existing one, the read methods rebuild SQLDownLoadFileInfo objects column by column, and the
 * delete methods remove one record, one user's records or the whole table.
 */
package com.talvoria.utils.downloadfile.downvideo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvoria.sqlite.DBOpenHelper;
import com.talvoria.sqlite.bean.SQLDownLoadFileInfo;

import java.util.ArrayList;

/**
 * 文件信息保存器
 */
public class VideoDataKeeper 
{
	
	/**
	 * Supplies the database handle; it is created once and asked for a writable database at the
	 * start of every method.
	 */
	private DBOpenHelper dbhelper;
	/**
	 * Each method overwrites this handle and closes it before returning, so no method can rely on
	 * a handle left by an earlier call.
	 */
	private SQLiteDatabase db;
	/**
	 * Used for update, insert and delete; the SELECT statements spell the same table name inline.
	 */
	public static final String TABLE_NAME="downloadinfo";
	/**
	 * Counts the failed attempts of the current save; saveDownLoadInfo raises it on each exception
	 * and sets it back to zero when it gives up or finishes.
	 */
	private int doSaveTimes=0;
	
	
	public VideoDataKeeper(Context context)
	{
		this.dbhelper = new DBOpenHelper(context);
	}
	
	
	/**
	 * 保存下载信息
	 * @param downloadinfo 下载信息
	 */
	public void saveDownLoadInfo(SQLDownLoadFileInfo downloadinfo) 
	{
		// One set of column values serves both the update and the insert branch below.
		ContentValues values = new ContentValues();
		values.put("userID", downloadinfo.getUserID());
		values.put("taskID", downloadinfo.getTaskID());
		values.put("downLoadSize", downloadinfo.getDownloadSize());
		values.put("fileName", downloadinfo.getFileName());
		values.put("filePath", downloadinfo.getFilePath());
		values.put("fileSize", downloadinfo.getFileSize());
		values.put("url", downloadinfo.getUrl());
		values.put("downState",downloadinfo.getDownState());
		
		Cursor  c=null;
		try
		{
			db = dbhelper.getWritableDatabase();
			String sql="SELECT * from downloadinfo WHERE userID = ? AND taskID = ?";
			c = db.rawQuery(sql, new String[]
				{ String.valueOf(downloadinfo.getUserID()), String.valueOf(downloadinfo.getTaskID()) });
			// An existing row for this user and task means the record is updated in place, so this
			// method never adds a second row for the same pair; otherwise a new row is inserted.
			if (c.moveToNext()) 
			{
				String where = "userID = ? AND taskID = ? ";
				String[] whereValue = { downloadinfo.getUserID(),downloadinfo.getTaskID() };
				db.update(TABLE_NAME, values, where, whereValue);
			}
			else
			{
				db.insert(TABLE_NAME, null, values);
			}
			
			c.close();
			db.close();
		}
		catch(Exception e)
		{
			// 保存失败时重试,最多5次
			doSaveTimes++;
			// Retries by calling itself with the same record. Starting at zero, failures one to
			// four each trigger another call and the fifth failure resets the counter, so one save
			// makes at most five attempts.
			if(doSaveTimes<5)
			{
				saveDownLoadInfo(downloadinfo);
			}
			else
			{
				doSaveTimes=0;
			}
			
			if(c!=null)
			{
				c.close();
			}
			if(db!=null)
			{
				db.close();
			}
		}
		// Runs after every call, including each nested retry, so the next save starts counting
		// from zero.
		doSaveTimes=0;
	}
	
	
	/**
	 * 获取下载信息
	 * @param userID  用户id
	 * @param taskID  任务ID
	 * @return 下载信息,不存在时返回null
	 */
	public SQLDownLoadFileInfo getDownLoadInfo(String userID,String taskID) 
	{
		// Only the first matching row is read, and null is returned when no row matches the user
		// and task pair.
		db = dbhelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT * from downloadinfo " + "WHERE userID = ? AND taskID = ?", new String[]
			{ userID,taskID });
		SQLDownLoadFileInfo downloadinfo=null;
		if (cursor.moveToNext()) 
		{
			downloadinfo=new SQLDownLoadFileInfo();
			// Columns are looked up by name, so the mapping does not depend on the column order of
			// the table.
			downloadinfo.setDownloadSize(cursor.getLong(cursor.getColumnIndex("downLoadSize")));
			downloadinfo.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
			downloadinfo.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
			downloadinfo.setFileSize(cursor.getLong(cursor.getColumnIndex("fileSize")));
			downloadinfo.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			downloadinfo.setTaskID(cursor.getString(cursor.getColumnIndex("taskID")));
			downloadinfo.setUserID(cursor.getString(cursor.getColumnIndex("userID")));
			downloadinfo.setDownState(cursor.getString(cursor.getColumnIndex("downState")));
		}
		cursor.close();
		db.close();
		return downloadinfo;
	}
	

	/**
	 * 获取所有下载信息
	 * @return 所有下载信息
	 */
	public ArrayList<SQLDownLoadFileInfo> getAllDownLoadInfo() 
	{
		// The list comes back empty, not null, when the table has no rows.
		ArrayList<SQLDownLoadFileInfo> downloadinfolist=new ArrayList<SQLDownLoadFileInfo>();
		db = dbhelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT * from downloadinfo", null);
		SQLDownLoadFileInfo downloadinfo=null;
		while (cursor.moveToNext()) 
		{
			downloadinfo=new SQLDownLoadFileInfo();
			downloadinfo.setDownloadSize(cursor.getLong(cursor.getColumnIndex("downLoadSize")));
			downloadinfo.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
			downloadinfo.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
			downloadinfo.setFileSize(cursor.getLong(cursor.getColumnIndex("fileSize")));
			downloadinfo.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			downloadinfo.setTaskID(cursor.getString(cursor.getColumnIndex("taskID")));
			downloadinfo.setUserID(cursor.getString(cursor.getColumnIndex("userID")));	
			downloadinfo.setDownState(cursor.getString(cursor.getColumnIndex("downState")));
			downloadinfolist.add(downloadinfo);
		}
		cursor.close();
		db.close();
		return downloadinfolist;
	}
	
	
	/**
	 * 获取用户的下载信息
	 * @param userID 用户id
	 * @return 用户下载信息列表
	 */
	public ArrayList<SQLDownLoadFileInfo> getUserDownLoadInfo(String userID) 
	{
		ArrayList<SQLDownLoadFileInfo> downloadinfolist=new ArrayList<SQLDownLoadFileInfo>();
		db = dbhelper.getWritableDatabase();
		// An exception while querying or reading is printed and swallowed; the caller gets the
		// rows collected before the failure, and the database is still closed below.
		try
		{
			Cursor cursor = db.rawQuery("SELECT * from downloadinfo WHERE userID = ?", new String[]
				{ String.valueOf(userID) });
			SQLDownLoadFileInfo downloadinfo=null;
			while (cursor.moveToNext()) 
			{
				downloadinfo=new SQLDownLoadFileInfo();
				downloadinfo.setDownloadSize(cursor.getLong(cursor.getColumnIndex("downLoadSize")));
				downloadinfo.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
				downloadinfo.setFilePath(cursor.getString(cursor.getColumnIndex("filePath")));
				downloadinfo.setFileSize(cursor.getLong(cursor.getColumnIndex("fileSize")));
				downloadinfo.setUrl(cursor.getString(cursor.getColumnIndex("url")));
				downloadinfo.setTaskID(cursor.getString(cursor.getColumnIndex("taskID")));
				downloadinfo.setUserID(cursor.getString(cursor.getColumnIndex("userID")));		
				downloadinfo.setDownState(cursor.getString(cursor.getColumnIndex("downState")));
				downloadinfolist.add(downloadinfo);
			}
			cursor.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		db.close();
		return downloadinfolist;
	}

	
	
	public void deleteDownLoadInfo(String userID,String taskID) 
	{
		db = dbhelper.getWritableDatabase();
		String where = "userID = ? AND taskID = ? ";
		String[] whereValue = { userID, taskID };
		// Removes the single record for this user and task pair; nothing changes if no such record
		// exists.
		db.delete(TABLE_NAME, where, whereValue);
		db.close();
	}
	
	
	/**
	 * 删除用户的下载信息
	 * @param userID 用户id
	 */
	public void deleteUserDownLoadInfo(String userID) 
	{
		db = dbhelper.getWritableDatabase();
		String where = "userID = ? ";
		String[] whereValue = { userID};
		// Removes every record of this user, whatever the task.
		db.delete(TABLE_NAME, where, whereValue);
		db.close();
	}
	

	public void deleteAllDownLoadInfo() 
	{
		db = dbhelper.getWritableDatabase();
		// A null where clause makes SQLiteDatabase.delete remove every row of the table, for all
		// users.
		db.delete(TABLE_NAME, null, null);
		db.close();
	}
	
}
