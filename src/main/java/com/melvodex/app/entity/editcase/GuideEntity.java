/*
 * Saves the side-bar entries of an edited case in the spacesort table, each with a name, an icon
 * resource, a sort position and the caseId it belongs to. The static methods work on the whole
 * list for one caseId: they replace it, read it back, check for a name or delete one. insert,
 * update and updateName act on a single row found by its generated id. Each method opens and
 * closes its own database. pinned exists only in memory and is never written to or read from the
 * table.
 */
package com.melvodex.app.entity.editcase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.melvodex.app.db.AppDataBaseHelper;
import com.melvodex.app.entity.db.BaseSQLHandler;
import com.melvodex.app.util.DebugUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户保存编辑案例的侧边栏数据库的类
 */
public class GuideEntity implements BaseSQLHandler<GuideEntity>, Serializable {

	public GuideEntity() {
	}
	
	public GuideEntity(String name, int iconRes, int index) {
		this.setTitle(name);
		this.setIconRes(iconRes);
		this.setIndex(index);
	}
	
	/**
	 * Replaces the stored list under the caseId of the first element; the caseIds of later
	 * elements are ignored. Null or empty input returns without touching the table. Each element's
	 * id is set to its new row key.
	 */
	public static void updateData(Context context, List<GuideEntity> data) {
		if(data == null || data.isEmpty()) {
			return;
		} 
		String tempCaesId = data.get(0).getCaseId();
		
		String sqlDel = "delete from spacesort where caseId = ?";
		String sqlInsert = "insert into spacesort(name, iconid, sortpos, caseId) values(?, ?, ?, ?)";
		
		AppDataBaseHelper dbHelper = new AppDataBaseHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The delete is compiled and bound before beginTransaction but runs after it, so the
		// delete and all the inserts commit together.
		SQLiteStatement state = db.compileStatement(sqlDel);
		state.bindString(1, String.valueOf(tempCaesId));
		
		db.beginTransaction();
		
		state.executeUpdateDelete();
		
		state.close();
		state = db.compileStatement(sqlInsert);
		// Each pass rebinds all four indexes, so no value carries over from the previous element.
		// Every title must be non-null, because bindString rejects null.
		for(GuideEntity ge : data) {
			state.bindLong(2, ge.getIconRes());
			state.bindString(1, ge.getTitle());
			state.bindLong(3, ge.getIndex());
			state.bindString(4, String.valueOf(tempCaesId));
			ge.setId(state.executeInsert());
		}
		
		db.setTransactionSuccessful();
		db.endTransaction();
		state.close();
		db.close();
	}
	
	/**
	 * Removes every row with this name under this caseId. A null argument becomes the text "null"
	 * through String.valueOf.
	 */
	public static void delete(Context context, String name, String caseId) {
		AppDataBaseHelper dbHelper = new AppDataBaseHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String del = "delete from spacesort where name = ? and caseId = ?";
		db.execSQL(del, new Object[] { String.valueOf(name), String.valueOf(caseId) });
		db.close();
	}
	
	/**
	 * Returns the names in whatever order the query yields, since it has no order by clause, or an
	 * empty list when nothing matches.
	 */
	public static List<String> getSort(Context context, String caseId) {
		List<String> result = new ArrayList<String>();
		AppDataBaseHelper dbHelper = new AppDataBaseHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		String sqlFind = "select * from spacesort where caseId = ?";

		db.beginTransaction();
		Cursor c = db.rawQuery(sqlFind, new String[] { String.valueOf(caseId) });
		if(c != null) {
			while(c.moveToNext()) {
				result.add(c.getString(c.getColumnIndex("name")));
			}
			c.close();
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		return result;
	}
	
	/**
	 * Builds an entry from each row. If several rows are named 自定义, only the last one read is
	 * kept, because tempCustomer is overwritten each time.
	 */
	public static List<GuideEntity> getData(Context context, String caseId) {
		List<GuideEntity> result = new ArrayList<GuideEntity>();
		
		AppDataBaseHelper dbHelper = new AppDataBaseHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sqlFind = "select * from spacesort where caseId = ?";

		db.beginTransaction();
		Cursor c = db.rawQuery(sqlFind, new String[] { String.valueOf(caseId) });
		GuideEntity tempCustomer = null;
		if(c != null) {
			while(c.moveToNext()) {
				GuideEntity ge = new GuideEntity();
				String name = c.getString(c.getColumnIndex("name"));
				ge.setTitle(name);
				ge.setIconRes(c.getInt(c.getColumnIndex("iconid")));
				ge.setIndex(c.getInt(c.getColumnIndex("sortpos")));
				ge.setCaseId(c.getString(c.getColumnIndex("caseId")));
				// the custom entry is always moved to the end of the list
				if("自定义".equals(name)) {
					tempCustomer = ge;
				} else {
					result.add(ge);
				}
				// The id is set after the branch, so the held-back entry gets it too; it is the
				// same object that is added at the end.
				ge.setId(c.getLong(c.getColumnIndex("id")));
			}
			
			if(tempCustomer != null) {
				result.add(tempCustomer);
			}
			c.close();
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		return result;
	}
	
	/**
	 * Deletes by the caseId argument, which must be non-null for bindString, but each entry is
	 * inserted with its own caseId, or NULL when that is empty. Entries whose caseId differs from
	 * the argument are therefore stored outside the set that was just cleared. Each entry's id is
	 * set to its new key.
	 */
	public static void insertDatas(Context context, List<GuideEntity> guides, String caseId) {
		String sqlDel = "delete from spacesort where caseId = ?";
		String sqlInsert = "insert into spacesort(name, iconid, sortpos, caseId) values(?, ?, ?, ?)";
		
		AppDataBaseHelper dbHelper = new AppDataBaseHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		
		SQLiteStatement state = db.compileStatement(sqlDel);
		
		state.bindString(1, caseId);
		
		state.executeUpdateDelete();
		
		state.close();
		state = db.compileStatement(sqlInsert);
		for(GuideEntity ge : guides) {
			state.bindLong(2, ge.getIconRes());
			state.bindString(1, ge.getTitle());
			state.bindLong(3, ge.getIndex());
			if(TextUtils.isEmpty(ge.getCaseId())) {
				state.bindNull(4);
			} else {
				state.bindString(4, ge.getCaseId());
			}
			long id = state.executeInsert();
			ge.setId(id);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		state.close();
		db.close();
	}
	

	/**
	 * Adds this entry as a new row and stores the key in id, but always returns 0, so callers must
	 * read getId for the key. title must be non-null for bindString.
	 */
	@Override
	public long insert(Context context) {
		String sqlInsert = "insert into spacesort(name, iconid, sortpos, caseId) values(?, ?, ?, ?)";
		AppDataBaseHelper dbHelper = new AppDataBaseHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		SQLiteStatement state = db.compileStatement(sqlInsert);
		
		db.beginTransaction();
		state.bindString(1, title);
		state.bindLong(2, iconRes);
		state.bindLong(3, index);
		if (TextUtils.isEmpty(caseId)) {
			state.bindNull(4);
		} else {
			state.bindString(4, caseId);
		}
		long id = state.executeInsert();
		this.id = id;
		db.setTransactionSuccessful();
		db.endTransaction();
		state.close();
		db.close();
		return 0;
	}

	/**
	 * Deletes the row by id and inserts the current fields in one transaction, so the entry gets a
	 * new id and the old key no longer exists.
	 */
	@Override
	public void update(Context context) {
		AppDataBaseHelper dbHelper = new AppDataBaseHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		String sqlDel = "delete from spacesort where id = " + id;
		SQLiteStatement state = db.compileStatement(sqlDel);
		db.beginTransaction();
		state.execute();
		
		String sqlInsert = "insert into spacesort(name, iconid, sortpos, caseId) values(?, ?, ?, ?)";
		state.close();
		state = db.compileStatement(sqlInsert);
		
		state.bindString(1, title);
		state.bindLong(2, iconRes);
		state.bindLong(3, index);
		if (TextUtils.isEmpty(caseId)) {
			state.bindNull(4);
		} else {
			state.bindString(4, caseId);
		}
		long id = state.executeInsert();
		this.id = id;
		db.setTransactionSuccessful();
		db.endTransaction();
		state.close();
		db.close();
		
	}
	
	/**
	 * Returns true at the first matching row. The cursor and the database are closed on both
	 * paths.
	 */
	public static boolean isHasTheName(Context context, String caseId, String name) {
		AppDataBaseHelper dbHelper = new AppDataBaseHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sqlFind = "select * from spacesort where caseId = ? and name = ?";

		DebugUtil.log("查找是否已经存在名称了 --> " + sqlFind);
		Cursor c = db.rawQuery(sqlFind, new String[] { String.valueOf(caseId), String.valueOf(name) });
		if(c != null) {
			if(c.moveToNext()) {
				c.close();
				db.close();
				return true;
			}
		}
		c.close();
		db.close();
		return false;
	}
	
	/**
	 * Does nothing when title is empty. Otherwise it renames the row only if both id and caseId
	 * match, then logs whether any row changed. caseId must be non-null for bindString.
	 */
	public void updateName(Context context) {
		if(!TextUtils.isEmpty(title)) {
			AppDataBaseHelper dbHelper = new AppDataBaseHelper(context);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String sql = "update spacesort set name = ? where id = " + id + " and caseId = ?";
			DebugUtil.log("update sql --> " + sql);
			SQLiteStatement state = db.compileStatement(sql);
			state.bindString(1, title);
			state.bindString(2, caseId);
			if(state.executeUpdateDelete() > 0) {
				DebugUtil.log("成功");
			} else {
				DebugUtil.log("失败");
			}
			
			state.close();
			db.close();
		}
	}
	
	private int iconRes;

	private String title;

	private boolean pinned;

	private int index;

	private String caseId; // 服务器返回

	private long id; // 数据库自生成的主键

	public int getIconRes() {
		return iconRes;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isPinned() {
		return pinned;
	}

	public void setPinned(boolean pinned) {
		this.pinned = pinned;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
