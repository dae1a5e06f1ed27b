/*
 * Defines the app's local SQLite schema through SQLiteOpenHelper. The constructors fall through to
 * the full one, filling in the default file name, version 4 and the default cursor factory. When
 * the file is first opened, onCreate issues one CREATE TABLE per table, twenty in all, each
 * reusing the sql field. When the stored version is older than the requested one, onUpgrade drops
 * those same twenty tables and calls onCreate, so every stored row is discarded.
 */
package com.talnolia.toa.trainoffice2.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper{

	/** 数据库名称 */
	public final static String DBNAME = "tkyDB.db";
	
	/**
	 * 主键字段名
	 */
	public final static String ID = "_id";
	/**
	 * 数据库版本
	 */
		
	private static final int VERSION = 4;

	
	/**
	 * Scratch holder for the statement being built; each assignment in onCreate overwrites the
	 * previous one, so every string is executed before the next is built.
	 */
	private String sql;
	/**
	 * Opens tkyDB.db at VERSION; e.g. new DatabaseHelper(ctx) becomes (ctx, "tkyDB.db", 4) and
	 * then (ctx, "tkyDB.db", null, 4).
	 */
	public DatabaseHelper(Context context) {
		this(context,DBNAME);
	}

	public DatabaseHelper(Context context,String dbname) {
		this(context, dbname,VERSION);
	}

	/**
	 * A version above the one stored in the file triggers onUpgrade; a lower one reaches
	 * SQLiteOpenHelper's default onDowngrade, which throws.
	 */
	public DatabaseHelper(Context context, String name, int version) {
		this(context, name, null, version);
	}

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
						  int version) {
		// The file is not opened here; the framework opens it, and runs onCreate or onUpgrade, on
		// the first getWritableDatabase or getReadableDatabase call.
		super(context, name, factory, version);
	}

	/**
	 * Called by the framework inside a transaction for a new file, and called again from
	 * onUpgrade; IF NOT EXISTS makes a repeat call skip tables that are already present instead of
	 * failing.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {
		//部局信息
		sql = "CREATE TABLE IF NOT EXISTS 'tb_JcBureau' ("
				+"'BureauCode' VARCHAR , "
				+"'BureauName' VARCHAR , "
				+"'OrderID' VARCHAR , "
				+"'ID' INTEGER , '_id' INTEGER PRIMARY KEY AUTOINCREMENT ) ";
		// Here 'ID' is an ordinary column; row identity comes from the autoincrement '_id'.
		database.execSQL(sql);

		//部门信息
		sql = "CREATE TABLE IF NOT EXISTS 'tb_JcDept' ("
				+"'BureauCode' VARCHAR , "
				+"'DeptCode' VARCHAR , "
				+"'DeptName' VARCHAR , "
				+"'ID' INTEGER , "
				+"'_id' INTEGER PRIMARY KEY AUTOINCREMENT )";
		database.execSQL(sql);
		
		//人员信息
		sql = "CREATE TABLE IF NOT EXISTS 'tb_JcEmployee' ("
				+"'DeptName' VARCHAR , "
				+"'E_ID' VARCHAR , "
				+"'E_Name' VARCHAR , "
				+"'E_PNumber' VARCHAR , "
				+"'E_Position' VARCHAR , "
				+"'GroupNameOut' VARCHAR , "
				+"'Password' VARCHAR , "
				+"'TeamNameOut' VARCHAR , "
				+"'TrainSign' VARCHAR , "
				+"'_id' INTEGER PRIMARY KEY AUTOINCREMENT )";
		database.execSQL(sql);
		
		//车组信息
		sql = "CREATE TABLE IF NOT EXISTS 'tb_JcTeam' ("
				+"'DeptCode' VARCHAR , "
				+"'TeamID' VARCHAR , "
				+"'TeamName' VARCHAR , "
				+"'_id' INTEGER PRIMARY KEY AUTOINCREMENT )";
		database.execSQL(sql);
		
		//车次信息
		sql = "CREATE TABLE IF NOT EXISTS 'tb_JcTime' ('BureauCode' VARCHAR,"
				+"'ArriveTime' VARCHAR , "
				+"'Days' VARCHAR , "
				+"'StartTime' VARCHAR , "
				+"'StationID' VARCHAR , "
				+"'StationName' VARCHAR , "
				+"'TrainName' VARCHAR , "
				+"'TrainSign' VARCHAR , "
				+"'_id' INTEGER PRIMARY KEY AUTOINCREMENT )";
		database.execSQL(sql);
		
		//分组
		sql = "CREATE TABLE IF NOT EXISTS 'tb_JcGroup' ("
				+"'GroupID' VARCHAR , "
				+"'GroupName' VARCHAR , "
				+"'TeamName' VARCHAR , "
				+"'_id' INTEGER PRIMARY KEY AUTOINCREMENT ) ";
		database.execSQL(sql);
		
		//列车速度
		sql = "CREATE TABLE IF NOT EXISTS 'tb_TrainSpeed' ("
				+ "'_id' INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "'content' VARCHAR , " + "'time' BIGINT) ";
		// SQLite gives BIGINT INTEGER affinity, so 'time' stores whole numbers up to eight bytes.
		database.execSQL(sql);

		// 基站定位表
		sql = "CREATE TABLE IF NOT EXISTS 'tb_location' ("
				+ "'_id' INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "'LNG' DOUBLE PRECISION,'LAT' DOUBLE PRECISION,"
				+ "'LAC' INTEGER, " + "'CID' INTEGER, " + "'MCC' INTEGER,"
				+ "'MNC' INTEGER)";
		// DOUBLE PRECISION gives REAL affinity to LNG and LAT; the other four columns are
		// integers.
		database.execSQL(sql);

		//tb_Messages
		sql = "CREATE TABLE IF NOT EXISTS 'tb_Messages' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT,'MsgContext' VARCHAR,'MsgReceiveTime' VARCHAR,'MsgSendTime' VARCHAR,'from_peopleid' VARCHAR,'MsgToUserID' VARCHAR,'from_people_deptcode' VARCHAR,'from_people_name' VARCHAR,'from_people_position' VARCHAR,'MsgState' INTEGER)";
		database.execSQL(sql);
		//tb_MyMessages
		sql = "CREATE TABLE IF NOT EXISTS 'tb_MyMessages' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT,'MsgContext' VARCHAR,'SendTime' VARCHAR,'UserID' VARCHAR,'ToSMsgID' INTEGER,'MsgType' INTEGER)";
		database.execSQL(sql);

		//在线车次信息
		sql = "CREATE TABLE IF NOT EXISTS 'tb_JcTimeOnline' ("
				+"'BureauCode' VARCHAR, "
				+"'eid' VARCHAR , "
				+"'StationID' VARCHAR , "
				+"'StationName' VARCHAR , "
				+"'TrainName' VARCHAR ,  "
				+"'_id' INTEGER PRIMARY KEY AUTOINCREMENT )";
		database.execSQL(sql);

		//个性化选项的数据表
		sql = "CREATE TABLE IF NOT EXISTS 'tb_HistoryProductMSG' ( "
				+"'content' VARCHAR , "
				+"'type' Integer , '_id' INTEGER PRIMARY KEY AUTOINCREMENT )";
		database.execSQL(sql);

		//视频上传记录表
		sql = "CREATE TABLE IF NOT EXISTS 'tb_WDVideo' ( "
			+"'video_create_time' VARCHAR,"
			+"'video_upload_time' VARCHAR ,"
			+"'video_file_url' VARCHAR ,"
			+ "'video_user_id' Integer,"
			+ "'video_upload_percentage' Integer,"
			+ "'video_upload_id' Integer, "
			+ "'id' INTEGER PRIMARY KEY AUTOINCREMENT )";

		// This table, CrewBreaksEntity and tb_Files name their key 'id', so the ID constant "_id"
		// does not match them.
		database.execSQL(sql);

		//乘务员休息时间量化表
		sql = "CREATE TABLE IF NOT EXISTS 'CrewBreaksEntity' ( "
				+"'E_ID' VARCHAR,"
				+"'E_Name' VARCHAR ,"
				+"'imgUrl' VARCHAR ,"
				+"'zhiwei' VARCHAR,"
				+"'nianling' danwei,"
				+"'danwei' danwei, "
				+ "'id' INTEGER PRIMARY KEY AUTOINCREMENT )";
		// SQLite accepts any type name; 'danwei' contains none of INT, CHAR, CLOB, TEXT, BLOB,
		// REAL, FLOA or DOUB, so these two columns get NUMERIC affinity.
		database.execSQL(sql);

		//文件下载表
		sql = "CREATE TABLE IF NOT EXISTS 'tb_Files' ( "
				+"'FolderType' VARCHAR,"
				+"'FileName' VARCHAR,"
				+"'CreateDirURL' VARCHAR,"
				+"'NewOfficeURL' VARCHAR ,"
				+"'UpdateDateTime' VARCHAR ,"
				+"'TotalSize' VARCHAR,"
				+"'DownloadSize' VARCHAR,"
				+"'Error' VARCHAR, "
				+ "'id' INTEGER PRIMARY KEY AUTOINCREMENT )";

		database.execSQL(sql);

		//电报模板表
		sql = "CREATE TABLE IF NOT EXISTS 'tb_DianbaoModel' ('D_title' VARCHAR,'D_Main' VARCHAR,'D_Other' VARCHAR,'D_Content' VARCHAR,'_id' INTEGER PRIMARY KEY AUTOINCREMENT)";
		database.execSQL(sql);
		//电报单位表
		sql = "CREATE TABLE IF NOT EXISTS 'tb_Units' ('U_Name' varchar,'U_FatherCode' varchar,'U_ShortName' varchar,'U_Code' varchar,'_id' integer primary key autoincrement)";
		database.execSQL(sql);
		//电报表，收发都在一个表中
		sql = "CREATE TABLE IF NOT EXISTS 'tb_Dianbao' ('D_TrainNum' VARCHAR,'D_ETeamName' VARCHAR,'D_title' VARCHAR,'D_Main' VARCHAR,'D_Other' VARCHAR,'D_Content' VARCHAR,'D_User' VARCHAR,'D_Date' VARCHAR,'D_Key' VARCHAR,'D_EID' VARCHAR,'D_Fromstation' VARCHAR,'D_Tostation' VARCHAR,'D_dbstation' VARCHAR,'D_State' INTEGER,'_id' INTEGER PRIMARY KEY AUTOINCREMENT)";
		database.execSQL(sql);
		//电报相关单位表
		sql = "CREATE TABLE IF NOT EXISTS 'tb_DianbaoRefer' ('D_Key' VARCHAR,'D_UnitName' VARCHAR,'D_PS' VARCHAR,'D_Date' VARCHAR,'_id' INTEGER PRIMARY KEY AUTOINCREMENT)";
		database.execSQL(sql);
		//车次车组表
		sql = "CREATE TABLE IF NOT EXISTS 'tb_TrainNum'('TrainNum' VARCHAR,'State' Integer,'_id' integer primary key autoincrement)";
		database.execSQL(sql);
	}


	/**
	 * Ignores oldVersion and newVersion: any upgrade, e.g. from 3 to 4, drops every table this
	 * class creates and rebuilds them empty, so all stored rows are lost.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The framework runs this in a transaction and records the new version only after it
		// returns, so a failing statement leaves the old version and data in place.
		db.execSQL("DROP TABLE IF EXISTS tb_JcBureau");
		db.execSQL("DROP TABLE IF EXISTS tb_JcDept");
		db.execSQL("DROP TABLE IF EXISTS tb_JcEmployee");
		db.execSQL("DROP TABLE IF EXISTS tb_JcTeam");
		db.execSQL("DROP TABLE IF EXISTS tb_JcTime");
		db.execSQL("DROP TABLE IF EXISTS tb_JcGroup");
		db.execSQL("DROP TABLE IF EXISTS tb_TrainSpeed");
		db.execSQL("DROP TABLE IF EXISTS tb_Messages");
		db.execSQL("DROP TABLE IF EXISTS tb_location");
		db.execSQL("DROP TABLE IF EXISTS tb_MyMessages");

		db.execSQL("DROP TABLE IF EXISTS tb_JcTimeOnline");
		db.execSQL("DROP TABLE IF EXISTS tb_HistoryProductMSG");
		db.execSQL("DROP TABLE IF EXISTS tb_WDVideo");
		//乘务员休息时间量化表
		db.execSQL("DROP TABLE IF EXISTS CrewBreaksEntity");
		//文件下载表
		db.execSQL("DROP TABLE IF EXISTS tb_Files");

		//电报相关表
		db.execSQL("DROP TABLE IF EXISTS tb_Dianbao");
		db.execSQL("DROP TABLE IF EXISTS tb_Units");
		db.execSQL("DROP TABLE IF EXISTS tb_DianbaoModel");
		db.execSQL("DROP TABLE IF EXISTS tb_DianbaoRefer");
		db.execSQL("DROP TABLE IF EXISTS tb_TrainNum");
		// Recreation relies on the drops above; a table added to onCreate but not dropped here
		// keeps its old schema across upgrades, because IF NOT EXISTS skips it.
		onCreate(db);
	}
}
