/*
 * Keeps a local SQLite copy of car brand, series and model data that ships as a raw resource, and
 * reads and writes rows in it. Every list method first calls getCarBrandDataBase. That call copies
 * the resource into the app's files directory when the file is missing or when the version mark
 * saved in shared preferences differs from BRAND_DB_VERSION. It then opens one database handle,
 * which is kept in a static field and shared by all calls. The query methods map cursor rows into
 * the entity classes, and the insert methods do the reverse one row at a time. Those six methods
 * are static synchronized, so they lock the class and run one at a time.
 */
package com.norrevo.carsourcecompile.common.db.carbrand;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.db.carbrand.model.BrandEntity;
import com.norrevo.carsourcecompile.common.db.carbrand.model.NetModelEntity;
import com.norrevo.carsourcecompile.common.db.carbrand.model.SeriesEntity;
import com.norrevo.carsourcecompile.common.view.brandview.SeriesCompare;
import com.example.zhihuangtongerqi.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CarBrandDataBaseHelper {
	// 手机中数据库的当前版本
	// 可根据数据表的变化更改手机中当前的数据库版本
	private static final String BRAND_DB_VERSION = "1.5";
	/**
	 * The initial value is replaced on every getCarBrandDataBase call by the context's files
	 * directory, so checkDataBase and copyDataBase use the path set by the latest call.
	 */
	private static String DB_PATH = "/data/data/com.example.zhihuangtongerqi/files/";
	private static String DB_NAME = "car_brand.db";
	/**
	 * Opened once on first use and then returned as is; nothing here closes it.
	 */
	private static SQLiteDatabase mDataBase;

	/**
	 * The version test uses the value read before any write. On first run the stored string is
	 * empty, so "1.5" is saved but dbVersion stays "", the equals test fails and the resource is
	 * copied. With "1.4" stored it copies and saves "1.5"; with "1.5" stored and the file present
	 * it skips the copy.
	 */
	public static SQLiteDatabase getCarBrandDataBase(Context context) {
		DB_PATH = context.getFilesDir().getPath() + "/";
		boolean DBExists = checkDataBase();
		SharedPreferences share = CarSourceApplication.getApplication()
				.getShare();
		SharedPreferences.Editor editor = share.edit();
		String dbVersion = share.getString("brand_dbVersion", "");

		if (TextUtils.isEmpty(dbVersion)) {
			editor.putString("brand_dbVersion", BRAND_DB_VERSION);
			editor.commit();
		}

		if (!DBExists || !TextUtils.equals(dbVersion, BRAND_DB_VERSION)) {
			// 只有当数据库文件存在且数据库版本和app版本对应的时候，就不需要copy了
			copyDataBase(context);
			Log.e("sj", "brand_dbVersion 拷贝");

			editor.putString("brand_dbVersion", BRAND_DB_VERSION);
			editor.commit();
		}
		// Later calls return this same handle, including calls that have just recopied the file.
		if (mDataBase == null) {
			mDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
					SQLiteDatabase.OPEN_READWRITE);
		}
		return mDataBase;
	}

	/**
	 * 测试数据库是否存在 返回 true 存在，反之，不存在。
	 */
	private static boolean checkDataBase() {
		boolean checkdb = false;
		try {
			String myPath = DB_PATH + DB_NAME;
			File dbfile = new File(myPath);
			checkdb = dbfile.exists();
		} catch (SQLiteException e) {
			System.out.println("Database doesn't exist");
		}

		return checkdb;
	}

	/**
	 * 复制SQLite数据库到data/data中
	 */
	private static void copyDataBase(Context context) {
		try {
			// The stream and the file are both closed only on the success path; an exception
			// removes the partial file, so the exists check fails and the copy runs again.
			InputStream myInput = context.getResources().openRawResource(
					R.raw.car_brand);
			// 判断目标文件路径是否存在，不存在就建立。
			File file = new File(DB_PATH);
			if (!file.exists()) {
				// mkdir creates only the last directory level, not any missing parents.
				file.mkdir();
			}
			String outFileName = DB_PATH + DB_NAME;
			OutputStream myOutput = new FileOutputStream(outFileName);
			// Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the loop.
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
			myOutput.close();
			myInput.close();
		} catch (Exception e) {
			e.printStackTrace();
			new File(DB_PATH + DB_NAME).delete();
		}

	}

	/**
	 * 获取所有的品牌信息
	 */
	public synchronized static List<BrandEntity> getBrandList(Context context) {
		SQLiteDatabase dataBase = getCarBrandDataBase(context);
		Cursor cursor = null;
		cursor = dataBase.query("brandentity", new String[] { "brand",
				"brand_id", "first_letter", "brand_icon" }, null, null, null,
				null, null);
		List<BrandEntity> entities = new ArrayList<BrandEntity>();
		while (cursor.moveToNext()) {
			BrandEntity entity = new BrandEntity();
			entity.setBrand(cursor.getString(cursor.getColumnIndex("brand")));
			entity.setBrand_id(cursor.getString(cursor
					.getColumnIndex("brand_id")));
			entity.setFirst_letter(cursor.getString(cursor
					.getColumnIndex("first_letter")));

			// Rows whose brand_id is "183" get a fixed remote icon address in place of the stored
			// brand_icon column; every other row uses its column value.
			if (entity.getBrand_id().equals("183")) {
				entity.setBrand_icon("http://images.example/changanqiche.png");
			} else {
				entity.setBrand_icon(cursor.getString(cursor.getColumnIndex("brand_icon")));
			}
			entities.add(entity);
		}
		cursor.close();
		return entities;
	}

	/**
	 * 插入品牌
	 * 
	 * @param entityList
	 */
	public synchronized static void addBrandList(List<BrandEntity> entityList,
                                                 Context context) {
		for (int i = 0; i < entityList.size(); i++) {
			BrandEntity brandEntity = entityList.get(i);
			ContentValues values = new ContentValues();
			values.put("brand", brandEntity.getBrand());
			values.put("brand_id", brandEntity.getBrand_id());
			values.put("first_letter", brandEntity.getFirst_letter());
			values.put("brand_icon", brandEntity.getBrand_icon());
			SQLiteDatabase dataBase = getCarBrandDataBase(context);
			dataBase.insert("brandentity", null, values);
		}
	}

	/**
	 * 获取所有的车系信息
	 */
	public synchronized static List<SeriesEntity> getSeriesEntity(Context context,String brand_id) {
		SQLiteDatabase dataBase = getCarBrandDataBase(context);
		Cursor cursor = null;
		cursor = dataBase.query("seriesentity", new String[] { "series",
				"series_id", "brand", "brand_id" }, "brand_id=?",
				new String[] { brand_id }, null, null, null, null);
		List<SeriesEntity> entities = new ArrayList<SeriesEntity>();
		while (cursor.moveToNext()) {
			SeriesEntity entity = new SeriesEntity();
			entity.setBrand(cursor.getString(cursor.getColumnIndex("brand")));
			entity.setBrand_id(cursor.getString(cursor
					.getColumnIndex("brand_id")));
			entity.setSeries(cursor.getString(cursor.getColumnIndex("series")));
			entity.setSeries_id(cursor.getString(cursor
					.getColumnIndex("series_id")));
			entities.add(entity);
		}
		cursor.close();
		// 对车系信息进行排序
		Collections.sort(entities, new SeriesCompare());
		return entities;
	}

	/**
	 * 插入车系
	 * 
	 * @param entityList
	 */
	public synchronized static void addSeriesEntity(
			List<SeriesEntity> entityList, Context context) {
		for (int i = 0; i < entityList.size(); i++) {
			SeriesEntity brandEntity = entityList.get(i);
			ContentValues values = new ContentValues();
			values.put("brand", brandEntity.getBrand());
			values.put("brand_id", brandEntity.getBrand_id());
			values.put("series", brandEntity.getSeries());
			values.put("series_id", brandEntity.getSeries_id());
			SQLiteDatabase dataBase = getCarBrandDataBase(context);
			dataBase.insert("seriesentity", null, values);
		}
	}

	/**
	 * 获取所有的车型信息
	 */
	public synchronized static List<NetModelEntity> getNetModelEntity(Context context,String series_id) {
		SQLiteDatabase dataBase = getCarBrandDataBase(context);
		Cursor cursor = null;
		cursor = dataBase.query("netmodelentity", new String[] { "model_id",
				"model_name", "series_id" }, "series_id=?",
				new String[] { series_id }, null, null, null, null);
		List<NetModelEntity> entities = new ArrayList<NetModelEntity>();
		while (cursor.moveToNext()) {
			NetModelEntity entity = new NetModelEntity();
			entity.setModel_id(cursor.getString(cursor
					.getColumnIndex("model_id")));
			entity.setModel_name(cursor.getString(cursor
					.getColumnIndex("model_name")));
			entity.setSeries_id(cursor.getString(cursor
					.getColumnIndex("series_id")));
			entities.add(entity);
		}
		cursor.close();
		return entities;
	}

	/**
	 * 插入车型
	 * 
	 * @param entityList
	 */
	public synchronized static void addNetModelEntity(
			List<NetModelEntity> entityList, Context context) {
		for (int i = 0; i < entityList.size(); i++) {
			NetModelEntity brandEntity = entityList.get(i);
			ContentValues values = new ContentValues();
			values.put("model_id", brandEntity.getModel_id());
			values.put("model_name", brandEntity.getModel_name());
			values.put("series_id", brandEntity.getSeries_id());
			SQLiteDatabase dataBase = getCarBrandDataBase(context);
			dataBase.insert("netmodelentity", null, values);
		}
	}
}
