/*
 * Reads and switches the mobile data channel and the preferred APN. It calls ConnectivityManager
 * methods looked up by reflection and uses the telephony carriers content provider. The boolean
 * checks first ask whether mobile data is enabled, and only then scan the preferred-APN rows for
 * given APN names; they return false when reflection throws. getSimCount uses the setters to turn
 * data off, request data on SIM index 1, poll getApnWebDataState, and turn data off again.
 * getNetApnId and updateCurrentAPN look up the _id of the carriers row whose apn matches and whose
 * current column is 1.
 */
package com.talnolia.toa.trainoffice2.service;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * @ClassName: ChangeWebChannel
 * @Function: 切换数据通道
 */
public class ChangeWebChannel {
	static String tag = "ChangeWebChannel";

	/**
	 * Calls setMobileDataEnabled(boolean) on the ConnectivityManager by reflection; if the method
	 * is absent or the call fails, the exception is printed and the caller gets no signal.
	 */
	public static void changeNormalWeb(Context context, boolean enabled) {
		try {
			ConnectivityManager telephonyService = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			Method setMobileDataEnabledGemini = telephonyService.getClass()
					.getMethod("setMobileDataEnabled", boolean.class);
			setMobileDataEnabledGemini.invoke(telephonyService, enabled);

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	/**
	 * Same reflective pattern with setMobileDataEnabledGemini(int), passing simid as the only
	 * argument; getSimCount passes 1.
	 */
	public static void changeWebToApn(Context context, int simid) {
		try {
			ConnectivityManager telephonyService = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			Method setMobileDataEnabledGemini = telephonyService.getClass()
					.getMethod("setMobileDataEnabledGemini", new Class[] { int.class});
			setMobileDataEnabledGemini.invoke(telephonyService, simid);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}


	public static boolean getApnWebDataState(Context context, Object[] obj) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			Class localobj = cm.getClass();
			Class[] arrayOfClass;
			if (obj != null) {
				arrayOfClass = new Class[] { obj.getClass() };
			}
			Method methodGetCanDialUp = localobj.getMethod("getMobileDataEnabledGemini", int.class);

			// The data state is read with the fixed argument 1; if it is false, the APN table is
			// never queried and false is returned.
			boolean nNetUsage = ((Boolean) methodGetCanDialUp.invoke(cm, 1)).booleanValue();
			if(nNetUsage) {
				// 获取首选的apn
				Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
				Cursor mCursor = context.getContentResolver().query(
						PREFERRED_APN_URI, null, null, null, null);
				try {
				// Stops at the first row whose apn equals TDBKYZC or kyzc.nc ignoring case, or
				// contains KYZC or kyzc as written. Each non-matching row sets the result to
				// false, and an empty cursor keeps the true from the data check. For example,
				// kyzc.nc gives true, but Kyzc.net matches no test and gives false.
				while (mCursor.moveToNext()) {
					String name = mCursor.getString(mCursor.getColumnIndex("name"));
					String apn = mCursor.getString(mCursor.getColumnIndex("apn"));
					Log.e(tag, "getApnWebDataState;name:" + name + "  type:" + apn);
					if (apn.equalsIgnoreCase("TDBKYZC")||apn.equalsIgnoreCase("kyzc.nc")) {
						nNetUsage =  true;
						Log.e(tag, "getApnWebDataState;001");
						break;
					}

					if(apn.indexOf("KYZC")!=-1){
						Log.e(tag, "getApnWebDataState;002");
						nNetUsage =  true;
						break;
					}

					if(apn.indexOf("kyzc")!=-1){
						Log.e(tag, "getApnWebDataState;003");
						nNetUsage =  true;
						break;
					}
					nNetUsage = false;
				}
				} finally {
				// The cursor is closed even when reading a row throws; that exception then reaches
				// the outer catch, which returns false.
				mCursor.close();
				}
			}

			return nNetUsage;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/****
	 * 取得系统默认数据通道
	 */
	public static boolean getWebState(Context cx, Object[] obj) {
		boolean mobileDataEnabled = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) cx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
			Class<?> cmClass =cm.getClass();
			// With obj null, getMethod gets a null type array and finds the no-argument
			// getMobileDataEnabled, and invoke with null args calls it without arguments; a
			// non-null obj selects an overload taking obj's array class.
			Method method = cmClass
				.getMethod("getMobileDataEnabled", obj!=null ? new Class[]{obj.getClass()} :null);
            //获得移动数据通道状态
			mobileDataEnabled = (Boolean) method.invoke(cm, obj);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("得到移动数据状态出错");
			// Any reflection failure, including a missing method, reports data as off.
			return false;
		}
		return mobileDataEnabled;
	}


	/****
	 * 取得系统默认apn通道
	 *
	 * @param flag 1 检查KYZC专网apn，2 检查cmwap
	 */
	public static boolean getNormalWebState(Context cx, int flag) {
		boolean isWebSet = false;
		 //得到当前apn
        isWebSet=getWebState(cx,null);
        // If mobile data is off, the APN table is not consulted.
        if(!isWebSet){
        	return isWebSet;
        }
        //得到当前apn属性
		try {
			Uri PREFERRED_APN_URI = Uri
					.parse("content://telephony/carriers/preferapn");
			ContentResolver resolver = cx.getContentResolver();
			if (resolver != null) {
				try {
					Cursor cursor = resolver.query(PREFERRED_APN_URI, null,
						null, null, null);
					try {
					while (cursor.moveToNext()) {
						String name = cursor.getString(cursor
								.getColumnIndex("name"));
						String apn = cursor.getString(cursor
								.getColumnIndex("apn"));
						// Flag 1 accepts apn tdbkyzc ignoring case, or any apn containing
						// upper-case KYZC; flag values other than 1 and 2 leave isWebSet at true
						// from the data check.
						if (flag == 1) {
							if (apn.equalsIgnoreCase("tdbkyzc")
								|| apn.indexOf("KYZC")!=-1) {
								isWebSet = true;
								break;
							} else {
								isWebSet = false;

							}
						} else if (flag == 2) {
							// Because && binds before ||, any row whose apn equals cmwap ignoring
							// case matches, whatever its name.
							if (name.equalsIgnoreCase("cmwap")
								&& apn.equalsIgnoreCase("cmwap")
								|| apn.equalsIgnoreCase("cmwap")) {
								isWebSet = true;
								break;
							} else {
								isWebSet = false;

							}
						}

					}
					} finally {
					cursor.close();
					}
				} catch (Exception e) {
					// Query or cursor failures are printed, and the value reached so far is
					// returned.
					e.printStackTrace();
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return isWebSet;
	}

	/**
	 * Same data check as getApnWebDataState, but the preferred APN must equal TDBKYZC ignoring
	 * case; substring matches do not count here.
	 */
	public static boolean checkApnIsWeb(Context context,Object obj[]) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			Class localObj = cm.getClass();
			Class[] arrayOfClass;
			if (obj != null) {
				arrayOfClass = new Class[] { obj.getClass() };
			}
			Method methodGetCanDialUp = localObj.getMethod("getMobileDataEnabledGemini", int.class);

			boolean nNetUsage = ((Boolean) methodGetCanDialUp.invoke(cm, 1)).booleanValue();

			Log.e(tag, "changeToZCApn;");
			if (nNetUsage) {
				Log.e(tag, "changeToZCApn;open;");
				// 获取首选的apn
				Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
				Cursor mCursor = context.getContentResolver().query(
                    PREFERRED_APN_URI, null, null, null, null);
				try {
				while (mCursor.moveToNext()) {
					String name = mCursor.getString(mCursor.getColumnIndex("name"));
					String apn = mCursor.getString(mCursor.getColumnIndex("apn"));

					Log.e(tag, "changeToZCApn;type:" + apn + "   name:" + name);

					if (apn.equalsIgnoreCase("TDBKYZC")) {
						nNetUsage = true;
						break;
					} else {
						nNetUsage = false;
					}
				}
				} finally {
				mCursor.close();
				}
			}
			return nNetUsage;
		} catch (Exception e1) {
			e1.printStackTrace();
			return false;
		}
	}


	public static String getNetApnId(Context cx, String apnStr) {
		Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
		Uri APN_TABLE_URI = Uri.parse("content://telephony/carriers");

		String[] projection = { "_id", // 0
				"apn", // 1
				"type", // 2
				"current", // 3
				"proxy", // 4
				"port" // 5
		};

		// Only a row that is both current and named apnStr yields an id; no match or a null cursor
		// returns null.
		Cursor c = cx.getContentResolver().query(APN_TABLE_URI, projection,
				"apn = ? and current = 1", new String[] { String.valueOf(apnStr) }, null);
		if (null != c && c.moveToFirst()) {
			Log.e(tag,"apnStr is " + apnStr);
			String id = c.getString(c.getColumnIndex("_id"));
			c.close();
			return id;
		} else {
			if (c != null) {
				c.close();
			}
			return null;

		}
	}

	/***
	 * 获取数据卡数量
	 *
	 * @return 数据卡数量或0
	 */
	public static int getSimCardNum(Context cx) {
		int sim_card_count = 0;
		try {
			// Any exception from getSimCount also leaves the count at 0.
			sim_card_count = getSimCount(cx);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e(tag, "sim count is " + sim_card_count);
		return sim_card_count;
	}

	/**
	 * 获取sim ka 的数量
	 *
	 * @return　sim卡的数　或者0
	 */
	public static int getSimCount(Context context) {
		int count = 0;
		boolean simstate = false;
		int waitTime = 0;
		try {
			changeNormalWeb(context, false);
			try {
				Thread thd = new Thread();
				thd.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			// Reaching this point counts one card; a second is counted only if data on SIM index 1
			// comes up within the wait.
			count = 1;
			changeWebToApn(context, 1);
			// 最多等待20秒，直到数据通道打开
			while (!simstate&&waitTime<20) {
				Thread d = new Thread();
				// sleep is static, so this pauses the calling thread and not d; the whole method
				// blocks its caller for up to about 22 seconds.
				d.sleep(1000);
				simstate = ChangeWebChannel.getApnWebDataState(context, null);
				waitTime++;
			}
			if (simstate) {
				count++;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		try {
			// After the probe, data is switched off again whatever the outcome; if the probe
			// threw, 0 was already returned and this step is skipped.
			changeNormalWeb(context, false);
			Thread thd = new Thread();
			thd.sleep(1000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		return count;
	}

	 /**
	  * Copies the _id of the matching current carriers row into the preferred-APN row as apn_id.
	  * Returns true only when an id was found and the update threw no SQLException.
	  */
	 public static boolean updateCurrentAPN(ContentResolver resolver, String newAPN) 
	 {
		 Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
		 Uri APN_TABLE_URI = Uri.parse("content://telephony/carriers");
		 String[] projection = new String[] { "_id", "apn", "type", 
				 "current", "proxy", "port" };
		 Cursor cursor1 = null;
		boolean success = false;
		try {
			cursor1 = resolver.query(APN_TABLE_URI, projection, "apn = ? and current = 1",
					new String[] { String.valueOf(newAPN) }, null);
			 Log.e(tag, "newAPN:"+newAPN);
			String apnIdStr = null;
			if (cursor1 != null && cursor1.moveToFirst()) {
				apnIdStr = cursor1.getString(cursor1.getColumnIndex("_id"));
				Log.e(tag, "apnId:"+apnIdStr);
			}else{
				Log.e(tag, "apnId:null");
			}
			if (cursor1 != null) {
				cursor1.close();
			}
			// Setting cursor1 to null after closing it keeps the finally block from closing it a
			// second time.
			cursor1 = null;
			
			if (apnIdStr != null) {
				ContentValues values = new ContentValues();
				values.put("apn_id", apnIdStr);
				resolver.update(PREFERRED_APN_URI, values, null, null);
				success = true;
			} 
		} catch (SQLException e) {
			e.printStackTrace();
			Log.e(tag, "apnId:err");

		} finally {
			Log.e(tag, "apnId:finall");
			if (cursor1 != null) {
				cursor1.close();
			}
		}
		return success;
	} 
}
