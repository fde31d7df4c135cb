/*
 * Holds one house description for a case (size, style, area, budget, layout, designer and
 * decoration team) and keeps it in the SQLite table houseinfo. An instance is filled either by
 * Gson from JSON or by getLatestOne from the newest row for a case. It is written back through
 * insert, update, updateOrignal or editWebStore. Each database method opens its own
 * AppDataBaseHelper connection and closes it before returning, so calls share no connection state.
 * Text values pass through bindData, which stores empty strings as NULL, while compare and copy
 * work only on in-memory instances.
 */
package com.melvodex.app.ydtcase.entity.editcase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.common.db.AppDataBaseHelper;
import com.melvodex.app.common.util.DebugUtil;
import com.melvodex.app.entity.db.BaseSQLHandler;

import java.io.Serializable;

/**
 * Serializable, so an instance can be passed whole by Java serialization; the handler interface is
 * typed on this class.
 */
public class HouseInfo implements BaseSQLHandler<HouseInfo>,
        Serializable {

	/**
     * decoration_team_id        装修队ID
     decoration_team_name    装修队名字
     */
	@SerializedName("decoration_team_id") private String decorationId;
	@SerializedName("decoration_team_name") private String decorationName;
	
	private String size; //面积
	/**
	 * sizeId, styleId, areaId and expendId pair an int with each text field, default to 0, go to
	 * their own columns and are checked by compare.
	 */
	private int sizeId;
	private String style; //风格
	private int styleId;
	private String area; //地区
	private int areaId;
	private String expend; //预算
	private int expendId;
	/**
	 * Starts as "" rather than null, but bindData still writes "" as NULL, so a fresh instance
	 * stores NULL for huxing.
	 */
	private String huxing = ""; //户型 几房 几厅 几卫
	/**
	 * Stays -1 until setId, copy or getLatestOne sets it; update and updateOrignal match rows on
	 * this value, and insert does not assign it.
	 */
	private long id = -1; //id
	
	private String caseId;
	
	private String designerId;
	private String designerName;
	
	/**
	 * getOriginal turns an empty value into "0", but insert and update bind the raw field, so an
	 * unread null or "" is stored as NULL.
	 */
	private String original;
	
	
	/**
	 * Binds fifteen columns in the order the SQL lists them, so placeholder numbers must stay in
	 * step with that list. Returns the row id from executeInsert (-1 on failure) and leaves the id
	 * field unchanged; a caller that later wants update must setId with the returned value.
	 */
	@Override
    public long insert(Context context) {
	    AppDataBaseHelper dbHelper = new AppDataBaseHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		SQLiteStatement statement = db.compileStatement("insert into houseinfo(size, style, area, expend, huxing, sizeId, styleid, areaId, expendId, caseId, designerId, designerName, original, decorationId, decorationName) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		bindData(statement, 1, size);
		bindData(statement, 2, style);
		bindData(statement, 3, area);
		bindData(statement, 4, expend);
		bindData(statement, 5, huxing);
		statement.bindLong(6, sizeId);
		statement.bindLong(7, styleId);
		statement.bindLong(8, areaId);
		statement.bindLong(9, expendId);
		bindData(statement, 10, caseId);
		bindData(statement, 11, designerId);
		bindData(statement, 12, designerName);
		bindData(statement, 13, original);
		
		bindData(statement, 14, decorationId);
		bindData(statement, 15, decorationName);
		DebugUtil.log("id name " + decorationId + " : " + decorationName);
		
		long ret = statement.executeInsert();
		
		// setTransactionSuccessful must come before endTransaction, or ending the transaction
		// rolls the insert back.
		db.setTransactionSuccessful();
		db.endTransaction();
		statement.close();
		db.close();
	    return ret;
    }
	
	
    /**
     * Rewrites only the original column of the row whose id equals the id field; with the default
     * -1 it changes no row unless one has id -1.
     */
    public void updateOrignal(Context context){
	    AppDataBaseHelper dbHelper = new AppDataBaseHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		SQLiteStatement statement = db.compileStatement("update houseinfo set original = ? where id = ?");
		
		bindData(statement, 1, original);
		statement.bindLong(2, id);
		
		statement.executeUpdateDelete();
		
		db.setTransactionSuccessful();
		db.endTransaction();
		statement.close();
		db.close();
	}
	/**
	 * Overwrites all fifteen columns of the row with this id, in the same order as insert plus id
	 * as parameter 16; any empty text field clears its column to NULL.
	 */
	@Override
    public void update(Context context) {
		AppDataBaseHelper dbHelper = new AppDataBaseHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		SQLiteStatement statement = db.compileStatement("update houseinfo set size = ?, style = ?, area = ?, expend = ?, huxing = ?, sizeId = ?, styleid = ?, areaId = ?, expendId = ?, caseId = ?, designerId = ?, designerName = ?, original = ?, decorationId = ?, decorationName = ? where id = ?");
		
		bindData(statement, 1, size);
		bindData(statement, 2, style);
		bindData(statement, 3, area);
		bindData(statement, 4, expend);
		bindData(statement, 5, huxing);
		statement.bindLong(6, sizeId);
		statement.bindLong(7, styleId);
		statement.bindLong(8, areaId);
		statement.bindLong(9, expendId);
		bindData(statement, 10, caseId);
		bindData(statement, 11, designerId);
		bindData(statement, 12, designerName);
		bindData(statement, 13, original);
		
		bindData(statement, 14, decorationId);
		bindData(statement, 15, decorationName);
		statement.bindLong(16, id);
		
		statement.executeUpdateDelete();
		
		db.setTransactionSuccessful();
		db.endTransaction();
		statement.close();
		db.close();
    }

    /**
     * Replaces every row for caseId with this instance: first the delete, then insert on a fresh
     * connection, each committed on its own, and insert's row id is discarded. caseId must be
     * non-null because bindString rejects null.
     */
    public void editWebStore(Context context) {
    	AppDataBaseHelper dbHelper = new AppDataBaseHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		SQLiteStatement statement = db.compileStatement("delete from houseinfo where caseId = ?");
		statement.bindString(1, caseId);
		statement.executeUpdateDelete();
		statement.close();
		db.close();
		this.insert(context);
    }
    
    /**
     * Returns the row for case_id with the largest id, or null when none exists; String.valueOf
     * turns a null case_id into the text "null", which is then matched literally.
     */
    public static HouseInfo getLatestOne(Context context, String case_id) {
    	String sql = "select * from houseinfo where caseId = ? order by id desc limit 1";
    	
    	AppDataBaseHelper dbHelper = new AppDataBaseHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.beginTransaction();
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(case_id)});
		HouseInfo houseInfo = null;
		// Text columns stored as NULL come back null, so an instance saved with huxing "" reads
		// back with huxing null and no longer matches the saved one in compare.
		if (cursor != null && cursor.moveToFirst()) {
			houseInfo = new HouseInfo();
			houseInfo.setArea(cursor.getString(cursor.getColumnIndex("area")));
			houseInfo.setAreaId(cursor.getInt(cursor.getColumnIndex("areaId")));
			houseInfo.setSize(cursor.getString(cursor.getColumnIndex("size")));
			houseInfo.setSizeId(cursor.getInt(cursor.getColumnIndex("sizeId")));
			houseInfo.setStyle(cursor.getString(cursor.getColumnIndex("style")));
			houseInfo.setStyleId(cursor.getInt(cursor.getColumnIndex("styleid")));
			houseInfo.setExpend(cursor.getString(cursor.getColumnIndex("expend")));
			houseInfo.setExpendId(cursor.getInt(cursor.getColumnIndex("expendId")));
			houseInfo.setHuxing(cursor.getString(cursor.getColumnIndex("huxing")));
			houseInfo.setId(cursor.getLong(cursor.getColumnIndex("id")));
			houseInfo.setCaseId(cursor.getString(cursor.getColumnIndex("caseId")));
			houseInfo.setDesignerId(cursor.getString(cursor.getColumnIndex("designerId")));
			houseInfo.setDesignerName(cursor.getString(cursor.getColumnIndex("designerName")));
			houseInfo.setOriginal(cursor.getString(cursor.getColumnIndex("original")));
			
			houseInfo.setDecorationId(cursor.getString(cursor.getColumnIndex("decorationId")));
			houseInfo.setDecorationName(cursor.getString(cursor.getColumnIndex("decorationName")));
		}
		
		db.setTransactionSuccessful();
		db.endTransaction();
		cursor.close();
		db.close();
	    return houseInfo;
	}
    
	/**
	 * Maps both null and "" to SQL NULL and any other string to text, e.g. size "" and size null
	 * store the same NULL.
	 */
	private void bindData(SQLiteStatement statement, int index, String data) {
		if (TextUtils.isEmpty(data)) {
			statement.bindNull(index);
		} else {
			statement.bindString(index, data);
		}
	}

	/**
	 * Copies case id, row id, huxing and the four text/int pairs from info; designer, decoration
	 * and original fields keep their current values. A null info leaves this instance unchanged.
	 */
	public void copy(HouseInfo info) {
		if (info == null) {
			return;
		}
		
		this.caseId = info.getCaseId();
		this.id = info.getId();
		this.size = info.getSize();
		this.sizeId = info.getSizeId();
		this.style = info.getStyle();
		this.styleId = info.getStyleId();
		this.area = info.getArea();
		this.areaId = info.getAreaId();
		this.expend = info.getExpend();
		this.expendId = info.getExpendId();
		this.huxing = info.getHuxing();
	}

	/**
	 * True when both are null or every listed field matches. Numeric fields compare as decimal
	 * strings, e.g. sizeId 3 and 3 give "3".equals("3"). designerName and decorationName are not
	 * checked. original is read through getOriginal, so null on one side and "0" on the other
	 * count as equal, and each null original is set to "0" as a side effect.
	 */
	public static boolean compare(HouseInfo info1, HouseInfo info2) {
	    if (info1 == null && info2 == null) {
	        return true;
        } else if (null == info1 || null == info2) {
            return false;
        }
	    boolean isSame = compareTwoStr(info1.getCaseId(), info2.getCaseId());
	    isSame = isSame && compareTwoStr("" + info1.getId(), "" + info2.getId());
	    isSame = isSame && compareTwoStr(info1.getSize(), info2.getSize());
	    isSame = isSame && compareTwoStr("" + info1.getSizeId(), "" + info2.getSizeId());
	    isSame = isSame && compareTwoStr(info1.getStyle(), info2.getStyle());
	    isSame = isSame && compareTwoStr("" + info1.getStyleId(), "" + info2.getStyleId());
	    isSame = isSame && compareTwoStr(info1.getArea(), info2.getArea());
	    isSame = isSame && compareTwoStr("" + info1.getAreaId(), "" + info2.getAreaId());
	    isSame = isSame && compareTwoStr(info1.getExpend(), info2.getExpend());
	    isSame = isSame && compareTwoStr("" + info1.getExpendId(), "" + info2.getExpendId());
	    isSame = isSame && compareTwoStr(info1.getHuxing(), info2.getHuxing());
	    
	    isSame = isSame && compareTwoStr(info1.getDesignerId(), info2.getDesignerId());
	    isSame = isSame && compareTwoStr(info1.getDecorationId(), info2.getDecorationId());
	    isSame = isSame && compareTwoStr(info1.getOriginal(), info2.getOriginal());
	    return isSame;
    }

	/**
	 * Two nulls match, exactly one null does not, otherwise String.equals decides; "" and null
	 * therefore differ.
	 */
	public static boolean compareTwoStr(String str1, String str2) {
		if (str1 == null && str2 == null) {
			return true;
		} else if (str1 == null || str2 == null) {
			return false;
		}
		return str1.equals(str2);
	}
	
	/**
	 * True if any one of size, style, area or expend is null or empty; huxing and the int ids are
	 * not checked.
	 */
	public boolean hasNotInput() {
		return TextUtils.isEmpty(size) || TextUtils.isEmpty(style)
				|| TextUtils.isEmpty(area) || TextUtils.isEmpty(expend);
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getStyle() {
		return style;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getExpend() {
		return expend;
	}
	public void setExpend(String expend) {
		this.expend = expend;
	}
	public String getHuxing() {
		return huxing;
	}
	public void setHuxing(String huxing) {
		this.huxing = huxing;
	}

    public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getSizeId() {
		return sizeId;
	}

	public void setSizeId(int sizeId) {
		this.sizeId = sizeId;
	}

	public int getStyleId() {
		return styleId;
	}

	public void setStyleId(int styleId) {
		this.styleId = styleId;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public int getExpendId() {
		return expendId;
	}

	public void setExpendId(int expendId) {
		this.expendId = expendId;
	}

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public String getDesignerId() {
		return designerId;
	}

	public void setDesignerId(String designerId) {
		this.designerId = designerId;
	}

	public String getDesignerName() {
		return designerName;
	}

	public void setDesignerName(String designerName) {
		this.designerName = designerName;
	}

	/**
	 * Writes "0" into the field itself when original is null or empty, so after any getter call
	 * insert or update store "0" instead of NULL.
	 */
	public String getOriginal() {
		if (TextUtils.isEmpty(original)) {
			original = "0";
		}
		return original;
	}

	public void setOriginal(String original) {
		this.original = original;
	}


	public String getDecorationId() {
		return decorationId;
	}


	public void setDecorationId(String decorationId) {
		this.decorationId = decorationId;
	}


	public String getDecorationName() {
		return decorationName;
	}


	public void setDecorationName(String decorationName) {
		this.decorationName = decorationName;
	}
	
	
}
