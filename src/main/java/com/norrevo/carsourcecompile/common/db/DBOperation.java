/*
 * Reads and updates tables of the database handed out by DBHelper. getProjectContent turns the
 * checkitems rows of one page into ChackItem objects and parses each row's extend column as JSON
 * into an Extend. The two updateSelected methods write the selected column of rows matched by tag.
 * The area methods build a province-and-city tree from the Citys table. Rows with an empty parent
 * code become provinces, sorted with ProvinceFirstLetterCompare, and each province gathers the
 * rows whose parent code equals its code. getFirstList and getProvinceList then turn that sorted
 * list into section letters and groups in the same order.
 */
package com.norrevo.carsourcecompile.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.norrevo.carsourcecompile.common.model.ChackItem;
import com.norrevo.carsourcecompile.common.model.Extend;
import com.norrevo.carsourcecompile.main.home.car_res.model.CityEntity;
import com.norrevo.carsourcecompile.main.home.car_res.model.DBAreaEntity;
import com.norrevo.carsourcecompile.main.home.car_res.model.ProvinceEntity;
import com.norrevo.carsourcecompile.main.home.car_res.util.ProvinceFirstLetterCompare;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DBOperation {
	
	private static final String TABLE_NAME = "checkitems";
	private static final String AREA_TABLE = "Citys";
	private static final String ID = "id";
	private static final String TAG = "tag";
	private static final String TITLE = "title";
	private static final String TYPE = "type";
	private static final String PAGE = "page";
	private static final String EXTEND = "extend";
	private static final String SELECTED = "selected";

	public static List<ChackItem> getProjectContent(Context context,String page) {
		List<ChackItem> projectList = new ArrayList<ChackItem>();


		SQLiteDatabase database = DBHelper.getDataBase(context);
		String[] parameters = new String[] { page };
		// page is bound as a query argument, while the table and column names are joined into the
		// SQL text.
		Cursor cursor = database.rawQuery("select * from " + TABLE_NAME  + " where " + PAGE + "=?", parameters);
        while (cursor.moveToNext()) {
        	String tag = cursor.getString(cursor.getColumnIndex(TAG));
        	String title = cursor.getString(cursor.getColumnIndex(TITLE));
        	String extend = cursor.getString(cursor.getColumnIndex(EXTEND));
        	String type = cursor.getString(cursor.getColumnIndex(TYPE));
			// The plain columns are packed into JSON so that Gson can fill the ChackItem. The page
			// argument is used here rather than the stored page column.
			JsonObject jsonObject = new JsonObject();
			ChackItem chackItem = new ChackItem();


			// If the extend text or the built JSON fails to parse, the stack trace is printed and
			// that row is left out of the result.
			try {
				jsonObject.addProperty("tag",tag);
				jsonObject.addProperty("title",title);
				jsonObject.addProperty("type",type);
				jsonObject.addProperty("page",page);

				// Gson returns null for a null extend column, so such an item keeps a null Extend
				// and is still added.
				Extend mExtend = parseResultJson(extend, Extend.class, new Gson());

				chackItem = parseResultJson(jsonObject.toString(), ChackItem.class, new Gson());
				chackItem.setExtend(mExtend);
				projectList.add(chackItem);

			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        cursor.close();
		return projectList;
	}

	private static List<DBAreaEntity> getAreaData(Context context){
		List<DBAreaEntity> mData = new ArrayList<>();
		SQLiteDatabase database = DBHelper.getDataBase(context);
		// The query has no placeholders, so the argument array is empty and every Citys row is
		// read.
		String[] parameters = new String[] {  };
		Cursor cursor = database.rawQuery("select * from " + AREA_TABLE , parameters);
		while (cursor.moveToNext()){
			DBAreaEntity areaEntity = new DBAreaEntity();
			String code = cursor.getString(cursor.getColumnIndex("official_code"));
			String name = cursor.getString(cursor.getColumnIndex("official_name"));
			String first_letter = cursor.getString(cursor.getColumnIndex("first_letter"));
			String parent_code = cursor.getString(cursor.getColumnIndex("parent_official_code"));

			areaEntity.setOfficial_code(code);
			areaEntity.setOfficial_name(name);
			areaEntity.setFirst_letter(first_letter);
			areaEntity.setParent_official_code(parent_code);
			mData.add(areaEntity);
		}
		cursor.close();
		return mData;
	}

	/**
	 * 得到省数据
	 */
	private static List<ProvinceEntity> getProvinces(Context context){
		List<ProvinceEntity> mProvinces = new ArrayList<>();
		// The whole area table is read here, and getProvinceWithCity reads it again for the
		// cities.
		List<DBAreaEntity> mAreaData = getAreaData(context);
		for (DBAreaEntity areaEntity:mAreaData){
			ProvinceEntity mProvince = new ProvinceEntity();
			String parent_code = areaEntity.getParent_official_code();
			// TextUtils.isEmpty counts both null and the empty string as having no parent, so both
			// kinds of row are treated as provinces.
			if (TextUtils.isEmpty(parent_code)){
				mProvince.setProvinceName(areaEntity.getOfficial_name());
				mProvince.setFirst_letter(areaEntity.getFirst_letter());
				mProvince.setProvinceId(areaEntity.getOfficial_code());
				mProvinces.add(mProvince);
			}
		}
		return mProvinces;
	}



	/**
	 * 获取该省对应的城市数据
	 */
	private static List<ProvinceEntity> getProvinceWithCity(Context context,boolean isHasAllCity){
		List<ProvinceEntity> mProvinces = getProvinces(context);
		// Sorting happens before grouping, and getFirstList and getProvinceList rely on this
		// order.
		Collections.sort(mProvinces, new ProvinceFirstLetterCompare());

		List<DBAreaEntity> mDBAreaEntityList = getAreaData(context);
		for (ProvinceEntity provinceEntity:mProvinces){
			String provinceId = provinceEntity.getProvinceId();
			List<CityEntity> cityEntities = new ArrayList<>();
			for (DBAreaEntity areaEntity:mDBAreaEntityList){
				String parentId = areaEntity.getParent_official_code();
				// Only direct children are matched. A row whose parent is a city is not attached
				// to any province here.
				if (TextUtils.equals(provinceId,parentId)){
					CityEntity mCityEntity = new CityEntity();
					mCityEntity.setCityId(areaEntity.getOfficial_code());
					mCityEntity.setCityName(areaEntity.getOfficial_name());
					cityEntities.add(mCityEntity);
				}
			}
			// For a province with cities A and B and isHasAllCity true, the list becomes [全部城市
			// with empty id, A, B]. A province with no cities gets an empty list and no such
			// entry.
			if (cityEntities.size()>0 && isHasAllCity){
				CityEntity mCityEntity = new CityEntity();
				mCityEntity.setCityId("");
				mCityEntity.setCityName("全部城市");
				cityEntities.add(0,mCityEntity);
			}

			provinceEntity.setCityEntities(cityEntities);
		}

		return mProvinces;
	}


	/**
	 * 	顺序排列字母表
	 * @return
	 */
	public static List<String> getFirstList(Context context,boolean isHasAllCity){
		List<String> mFirstLetters = new ArrayList<>();
		List<ProvinceEntity> mProvinces;
		mProvinces = getProvinceWithCity(context,isHasAllCity);

		String fristStr = "";
		// fristStr starts empty, and a letter is added only when it differs from the previous
		// province's letter. For example, A, A, B, C, C gives [A, B, C], so the result has
		// distinct letters only when equal letters are next to each other after sorting.
		for (ProvinceEntity b : mProvinces) {
			String nextStr = b.getFirst_letter();
			if (!TextUtils.equals(fristStr, nextStr)) {
				mFirstLetters.add(nextStr);
			}
			fristStr = nextStr;
		}

		return mFirstLetters;
	}

	/**
	 * 得到分好的省份列表
	 * @param context
	 * @return
	 */
	public static List<List<ProvinceEntity>> getProvinceList(Context context,boolean isHasAllCity){
		List<String> mFirstLists = getFirstList(context,isHasAllCity);
		// The tree is built a second time here, from a fresh read of the table, in the same sorted
		// order as the letters.
		List<ProvinceEntity> mProvinces = getProvinceWithCity(context,isHasAllCity);

		List<List<ProvinceEntity>> mLists = new ArrayList<>();

		// mLists holds one inner list per letter, at the same index. For letters [A, B] the result
		// is [[provinces with A], [provinces with B]].
		for (String firstLetter:mFirstLists){
			List<ProvinceEntity> provinceEntities = new ArrayList<>();
			for (ProvinceEntity mProvince:mProvinces){
				if (TextUtils.equals(firstLetter,mProvince.getFirst_letter())){
					provinceEntities.add(mProvince);
				}
			}
			mLists.add(provinceEntities);
		}

		return mLists;
	}

	private static <T> T parseResultJson(String json, Class<T> tClass, Gson gson) {
		// Gson throws a JsonSyntaxException on malformed JSON, and getProjectContent catches it
		// for each row.
		return gson.fromJson(json, tClass);
	}

	public static void queryAllData(Context context) {

		SQLiteDatabase database = DBHelper.getDataBase(context);
		// Only the column names of checkitems are logged under the tag sj; no row values are read.
		Cursor cursor = database.rawQuery("select * from " + TABLE_NAME, null);
        String [] strings = cursor.getColumnNames();

		for (String str:strings){
			Log.e("sj",str);
		}
		cursor.close();
	}
	
	public static int updateSelected(Context context,String tag,String selectContent){
		SQLiteDatabase database = DBHelper.getDataBase(context);
		ContentValues  values = new ContentValues ();
		values.put(SELECTED, selectContent);
		String where = TAG+"=?";
		String[] whereValues={tag};
		// Returns the number of rows changed, which is 0 when no row has this tag. Every row with
		// an equal tag is updated.
		return database.update(TABLE_NAME, values, where, whereValues);
	}
	
	public static void updateSelected(Context context,List<DBModel> projectsList){
		SQLiteDatabase database = DBHelper.getDataBase(context);
		
		// Runs one update per model, each on its own, and ignores how many rows each update
		// changed. An empty list changes nothing, but DBHelper.getDataBase still runs.
		for(DBModel model : projectsList){
			String tag = model.getTag();
			String  selectContent =  model.getSelected();
			ContentValues  values = new ContentValues ();
			values.put(SELECTED, selectContent);

			String where = TAG+"=?";
			String[] whereValues={tag};
			database.update(TABLE_NAME, values, where, whereValues);
		}

	}
	
}
