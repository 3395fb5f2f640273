/*
 * Gives callers one shared read-write SQLiteDatabase, opened from a file in the app's files
 * directory that is filled from the bundled raw database resource. getDataBase first sets DB_PATH
 * from the context, because checkDataBase and copyDataBase both build their paths from it. It then
 * compares the dbVersion stored in the application's SharedPreferences with DB_VERSION and copies
 * the resource over the file when the file is missing or the versions differ. The opened handle is
 * cached in mDataBase and returned by later calls.
 */
package com.norrevo.carsourcecompile.common.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.example.zhihuangtongerqi.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class DBHelper {

	private final static String DB_VERSION = "1.1";
	private static String DB_NAME = "database.db";// 保存的数据库文件名
	private static String DB_PATH = "/data/data/com.example.zhihuangtongerqi/files/";
	private static SQLiteDatabase mDataBase;

	/**
	 * @Title: getDataBase
	 * @Description: 得到数据库实例
	 * @param @param context
	 * @param @return
	 * @return SQLiteDatabase
	 */
	public static SQLiteDatabase getDataBase(Context context) {
		DB_PATH = context.getFilesDir().getPath() + "/";
		boolean dbExist = checkDataBase();   //false 不存在  true 存在
		SharedPreferences share = CarSourceApplication.getApplication().getShare();
		SharedPreferences.Editor editor = share.edit();
		String versionName = share.getString("dbVersion","");

		// The local versionName stays empty here. So on a first run the check below still differs
		// ("" versus "1.1") and the copy runs, even though the version was just saved.
		if (TextUtils.isEmpty(versionName)) {
			editor.putString("dbVersion",DB_VERSION);
			editor.commit();
		}

		// 数据库不存在或版本号不一致时重新拷贝数据库
		if (!dbExist || !TextUtils.equals(versionName, DB_VERSION)) {
			copyDataBase(context);
			Log.e("sj", "dbVersion"+" 拷贝");
			// The version is saved again only if the file exists after copying. A failed copy
			// deletes the file, so the next call finds it missing and copies again.
			if (checkDataBase()) {
				editor.putString("dbVersion",DB_VERSION);
				editor.commit();
			}
		}
		// The database is opened on the first call only. Later calls reuse this handle, even on
		// calls that copied the file again.
		if (null == mDataBase){
			mDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
					SQLiteDatabase.OPEN_READWRITE);
		}
		return mDataBase;
	}

	/**
	 * @Title: copyDataBase
	 * @Description: 拷贝数据库
	 * @param @param context
	 * @return void
	 */
	private static void copyDataBase(Context context) {
		// 通过IO流的方式，将raw目录下的数据库文件，写入到应用的files目录中。
		InputStream database = context.getResources().openRawResource(
				R.raw.database);
		File file = new File(DB_PATH);
		// mkdir creates only the last directory level, so the parent of DB_PATH must already
		// exist.
		if (!file.exists()) {
			file.mkdir();
		}
		String filename = DB_PATH + DB_NAME;

		FileOutputStream fileOutputStream;
		try {
			fileOutputStream = new FileOutputStream(filename);
			byte[] buffer = new byte[1024];
			int count = 0;

			// 开始复制db文件
			while ((count = database.read(buffer)) > 0) {
				fileOutputStream.write(buffer, 0, count);
			}
			fileOutputStream.flush();
			fileOutputStream.close();
			database.close();
		} catch (Exception e) {
			 e.printStackTrace();
			 // On any failure the partly written file is removed, so checkDataBase reports it
			 // missing.
			 new File(filename).delete();
		}
	}

	/**
	 * @Title: checkDataBase
	 * @Description: 检查数据库是否存在
	 * @param @return
	 * @return boolean
	 */
	private static boolean checkDataBase() {
		boolean checkdb = false;
		try {
			String myPath = DB_PATH + DB_NAME;
			File dbfile = new File(myPath);
			// Only the file's existence is checked, not whether its contents form a readable
			// database.
			checkdb = dbfile.exists();
		} catch (SQLiteException e) {
			System.out.println("Database doesn't exist");
		}
		return checkdb;
	}
}
