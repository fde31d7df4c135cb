/*
 * Maps rows of the spaceinfo table to SpaceInfo objects and back, and each method opens its own
 * AppDataBaseHelper connection and closes it before it returns. The writers use compiled
 * statements and pass their text through bindData, so a null or empty string is stored as SQL NULL
 * rather than as empty text. The bulk writers replace a group of rows by deleting by caseId, or by
 * spacename and caseId, and then inserting each item. The delete and the inserts are committed
 * together by a single setTransactionSuccessful. The readers copy each column by name into a new
 * object and fill both image and originImage from the picture column.
 */
package com.melvodex.app.ydtcase.entity.editcase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.melvodex.app.common.db.AppDataBaseHelper;
import com.melvodex.app.common.util.DebugUtil;
import com.melvodex.app.entity.db.BaseSQLHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Each instance stands for one spaceinfo row. The id field is the row key that update and delete
 * match on, and it stays 0 until insert or a reader fills it.
 */
public class SpaceInfo implements Serializable, BaseSQLHandler<SpaceInfo> {

	private long id;
	private String content;
	private String image;
	/**
	 * Held only in memory: no write binds it, and every reader sets it to the same picture value
	 * as image, so the two are equal after a load until a setter changes one of them.
	 */
	private String originImage;
	private String caseId;

	private String matchInfo;
	private String spaceName;
	private String spaceId;
	private String sectionId;
	private String question;
	private String questionId;
	private String matchId;

	/**
	 * This is not a column of spaceinfo, and no method here reads or writes it, so it is false on
	 * every loaded object.
	 */
	private boolean isPinned;

	public SpaceInfo() {}

	@Override
	public long insert(Context context) {
		AppDataBaseHelper helper = new AppDataBaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "insert into spaceinfo(content, picture, matchinfo, spacename, spaceid, sectionId, question, "
				+ "questionId, matchId, caseId) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		SQLiteStatement stmt = db.compileStatement(sql);
		bindData(stmt, 1, content);
		bindData(stmt, 2, image);
		bindData(stmt, 3, matchInfo);
		bindData(stmt, 4, spaceName);
		bindData(stmt, 5, spaceId);
		bindData(stmt, 6, sectionId);
		bindData(stmt, 7, question);
		bindData(stmt, 8, questionId);
		bindData(stmt, 9, matchId);
		bindData(stmt, 10, caseId);
		db.beginTransaction();
		id = stmt.executeInsert();
		db.setTransactionSuccessful();
		db.endTransaction();
		stmt.close();
		db.close();
		return id;
	}

	/**
	 * Replaces the rows of caseId with items. The delete uses the caseId argument, but each
	 * inserted row takes its own getCaseId(), so an item carrying a different caseId is written
	 * under that case. A null or empty list returns at once and leaves the stored rows untouched.
	 */
	public static void insertData(Context context, List<SpaceInfo> items, String caseId) {
		if (items != null && items.size() > 0) {
			AppDataBaseHelper helper = new AppDataBaseHelper(context);
			SQLiteDatabase db = helper.getWritableDatabase();
			String sql = "delete from spaceinfo where caseId = ?";
			SQLiteStatement stmt = db.compileStatement(sql);
			// The transaction is opened before the delete so that the delete and every insert
			// commit together at the single setTransactionSuccessful below.
			db.beginTransaction();
			bindData(stmt, 1, caseId);
			stmt.executeUpdateDelete();
			stmt.close();

			sql = "insert into spaceinfo(content, picture, matchinfo, spacename, spaceid, sectionId, "
					+ "question, questionId, matchId, caseId) values"
					+ "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			// One compiled statement is reused for every item. Each bindData call overwrites the
			// previous binding at its index before executeInsert runs.
			stmt = db.compileStatement(sql);
			for (SpaceInfo spaceInfo : items) {
				bindData(stmt, 1, spaceInfo.getContent());
				bindData(stmt, 2, spaceInfo.getImage());
				bindData(stmt, 3, spaceInfo.getMatchInfo());
				bindData(stmt, 4, spaceInfo.getSpaceName());
				bindData(stmt, 5, spaceInfo.getSpaceId());
				bindData(stmt, 6, spaceInfo.getSectionId());
				bindData(stmt, 7, spaceInfo.getQuestion());
				bindData(stmt, 8, spaceInfo.getQuestionId());
				bindData(stmt, 9, spaceInfo.getMatchId());
				bindData(stmt, 10, spaceInfo.getCaseId());
				stmt.executeInsert();
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			stmt.close();
			db.close();
		}
	}
	
	/**
	 * Binds NULL for null or empty text and the string otherwise, so "" is stored as NULL and "A"
	 * as A. This is why hasContent's content is not null test also leaves out content that was
	 * written as an empty string through these writers.
	 */
	private static void bindData(SQLiteStatement stmt, int position, String data) {
    	if (TextUtils.isEmpty(data)) {
    		stmt.bindNull(position);
    	} else {
    		stmt.bindString(position, data);
    	}
    }

	/**
	 * 获得引导ＳＰＡＣＥ信息
	 */
	public static List<SpaceInfo> getSpaceItemsWithNameForGuide(Context context, String spaceName, String caseId) {
		// Runs the same query as getSpaceItemsWithName(context, spaceName, caseId) through the
		// shared reader, which returns an empty list when nothing matches.
		String sql = "select * from spaceinfo where spacename = ? and caseId = ?";
		return getSpaceItemsWithName(context, sql,
				new String[] { String.valueOf(spaceName), String.valueOf(caseId) });
	}

	/**
	 * 标点上内容存在
	 */
	public static boolean hasContent(Context context, String spaceName, String caseId) {
		// count(*) always yields one row, so count takes that row's value. Rows whose content was
		// empty text were stored as NULL through bindData and are not counted.
		String sql = "select count(*) from spaceinfo where spacename = ? and caseId = ? and content is not null";
		DebugUtil.log("hasContent --> " + sql);
		AppDataBaseHelper helper = new AppDataBaseHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		int count = 0;
		// String.valueOf turns a null argument into the text null, so a null spaceName or caseId
		// is compared with that four-letter text and does not match rows holding SQL NULL.
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(spaceName), String.valueOf(caseId) });
		if (cursor != null && cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		db.close();
		return count > 0;
	}
	
	public static List<SpaceInfo> getSpaceItemsWithName(Context context, String spaceName, String caseId) {
		String sql = "select * from spaceinfo where spacename = ? and caseId = ?";
		return getSpaceItemsWithName(context, sql,
				new String[] { String.valueOf(spaceName), String.valueOf(caseId) });
	}
	
	/**
	 * Returns one object whether several rows match or none. The loop overwrites the same instance
	 * for each row, so the result holds the last row read. With no match it is a fresh SpaceInfo
	 * with every field unset and id 0.
	 */
	public static SpaceInfo getSpaceItemsBySectionId(Context context, String spaceName, String caseId, String sectionId) {
		String sql = "select * from spaceinfo where spacename = ? and caseId = ? and sectionId = ?";
		AppDataBaseHelper helper = new AppDataBaseHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		db.beginTransaction();
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(spaceName), String.valueOf(caseId),
				String.valueOf(sectionId) });
		SpaceInfo infoItem = new SpaceInfo();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				infoItem.setContent(cursor.getString(cursor
						.getColumnIndex("content")));
				infoItem.setMatchInfo(cursor.getString(cursor
						.getColumnIndex("matchinfo")));
				infoItem.setImage(cursor.getString(cursor
						.getColumnIndex("picture")));
				infoItem.setOriginImage(cursor.getString(cursor
						.getColumnIndex("picture")));
				infoItem.setId(cursor.getLong(cursor
						.getColumnIndex("id")));
				infoItem.setSpaceName(cursor.getString(cursor
						.getColumnIndex("spacename")));
				infoItem.setSpaceId(cursor.getString(cursor
						.getColumnIndex("spaceid")));
				infoItem.setSectionId(cursor.getString(cursor
						.getColumnIndex("sectionId")));
				infoItem.setQuestion(cursor.getString(cursor
						.getColumnIndex("question")));
				infoItem.setQuestionId(cursor.getString(cursor
						.getColumnIndex("questionId")));
				infoItem.setMatchId(cursor.getString(cursor
						.getColumnIndex("matchId")));
				infoItem.setCaseId(cursor.getString(cursor
						.getColumnIndex("caseId")));
			}
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		cursor.close();
		db.close();
		return infoItem;
	}

	/**
	 * Runs caller-built SQL with no arguments. The query must return the columns that the shared
	 * reader asks for by name, which select * on spaceinfo does.
	 */
	public static List<SpaceInfo> getSpaceItemsWithName(Context context, String sql) {
		return getSpaceItemsWithName(context, sql, (String[]) null);
	}

	/**
	 * Builds one new SpaceInfo per cursor row, in cursor order. Columns are read by name, so their
	 * order in the query does not matter. No match gives an empty list, never null.
	 */
	private static List<SpaceInfo> getSpaceItemsWithName(Context context, String sql, String[] selectionArgs) {
		List<SpaceInfo> spaceInfos = new ArrayList<SpaceInfo>();

		AppDataBaseHelper helper = new AppDataBaseHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		db.beginTransaction();
		SpaceInfo infoItem = null;
		Cursor cursor = db.rawQuery(sql, selectionArgs);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				infoItem = new SpaceInfo();
				infoItem.setContent(cursor.getString(cursor
						.getColumnIndex("content")));
				infoItem.setMatchInfo(cursor.getString(cursor
						.getColumnIndex("matchinfo")));
				infoItem.setImage(cursor.getString(cursor
						.getColumnIndex("picture")));
				infoItem.setOriginImage(cursor.getString(cursor
						.getColumnIndex("picture")));
				infoItem.setId(cursor.getLong(cursor
						.getColumnIndex("id")));
				infoItem.setSpaceName(cursor.getString(cursor
						.getColumnIndex("spacename")));
				infoItem.setSpaceId(cursor.getString(cursor
						.getColumnIndex("spaceid")));
				infoItem.setSectionId(cursor.getString(cursor
						.getColumnIndex("sectionId")));
				infoItem.setQuestion(cursor.getString(cursor
						.getColumnIndex("question")));
				infoItem.setQuestionId(cursor.getString(cursor
						.getColumnIndex("questionId")));
				infoItem.setMatchId(cursor.getString(cursor
						.getColumnIndex("matchId")));
				infoItem.setCaseId(cursor.getString(cursor
						.getColumnIndex("caseId")));
				spaceInfos.add(infoItem);
			}
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		cursor.close();
		db.close();
		return spaceInfos;
	}

	/**
	 * update all space's spacename to new value when space name changed
	 *
	 * @param context
	 * @param newSpaceName
	 * @param spaceId
	 * @param oldSpaceName
	 */
	public static void updateSpaceName(Context context, String newSpaceName,
									   String spaceId, String oldSpaceName) {
		// Matches on the old name only, with no caseId filter, so rows of every case that carry
		// oldSpaceName get the new name and spaceId.
		AppDataBaseHelper helper = new AppDataBaseHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		db.beginTransaction();
		String sql = "update spaceinfo set spacename = ?, spaceid = ? where spacename = ?";
		SQLiteStatement stmt = db.compileStatement(sql);
		bindData(stmt, 1, newSpaceName);
		bindData(stmt, 2, spaceId);
		bindData(stmt, 3, oldSpaceName);
		stmt.executeUpdateDelete();
		db.setTransactionSuccessful();
		db.endTransaction();
		stmt.close();
		db.close();
	}

	/**
	 * Loads every row of the given case. No ORDER BY is given, so the list follows whatever order
	 * the query returns.
	 */
	public static List<SpaceInfo> getSpaceItems(Context context, String caseId) {
		List<SpaceInfo> infoItems = new ArrayList<SpaceInfo>();

		String sql = "select * from spaceinfo where caseId = ?";
		AppDataBaseHelper helper = new AppDataBaseHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		db.beginTransaction();
		SpaceInfo infoItem = null;
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(caseId) });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				infoItem = new SpaceInfo();
				infoItem.setContent(cursor.getString(cursor
						.getColumnIndex("content")));
				infoItem.setMatchInfo(cursor.getString(cursor
						.getColumnIndex("matchinfo")));
				infoItem.setImage(cursor.getString(cursor
						.getColumnIndex("picture")));
				infoItem.setId(cursor.getLong(cursor
						.getColumnIndex("id")));
				infoItem.setSpaceName(cursor.getString(cursor
						.getColumnIndex("spacename")));
				infoItem.setSpaceId(cursor.getString(cursor
						.getColumnIndex("spaceid")));
				infoItem.setSectionId(cursor.getString(cursor
						.getColumnIndex("sectionId")));
				infoItem.setQuestion(cursor.getString(cursor
						.getColumnIndex("question")));
				infoItem.setQuestionId(cursor.getString(cursor
						.getColumnIndex("questionId")));
				infoItem.setOriginImage(cursor.getString(cursor
						.getColumnIndex("picture")));
				infoItem.setMatchId(cursor.getString(cursor
						.getColumnIndex("matchId")));
				infoItem.setCaseId(cursor.getString(cursor
						.getColumnIndex("caseId")));

				infoItems.add(infoItem);
			}
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		cursor.close();
		db.close();
		return infoItems;
	}

	/**
	 * Replaces the rows for one spaceName in one case with infoItems. The delete runs even when
	 * infoItems is empty, which leaves that space with no rows.
	 */
	public static void updateData(Context context, List<SpaceInfo> infoItems,
								  String spaceName, String caseId) {
		AppDataBaseHelper helper = new AppDataBaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "delete from spaceinfo where spaceName = ? and caseId = ?";
		SQLiteStatement stmt = db.compileStatement(sql);
		// These are bound with bindString through String.valueOf, not bindData, so an empty name
		// is matched as empty text and a null one as the text null.
		stmt.bindString(1, String.valueOf(spaceName));
		stmt.bindString(2, String.valueOf(caseId));
		// The transaction begins after compiling and binding but before the delete runs, so the
		// delete and the inserts below still commit together.
		db.beginTransaction();
		stmt.executeUpdateDelete();
		stmt.close();

		sql = "insert into spaceinfo(content, picture, matchinfo, spacename, spaceid, sectionId, "
				+ "question, questionId, matchId, caseId) values"
				+ "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
		stmt = db.compileStatement(sql);
		for (SpaceInfo spaceInfo : infoItems) {
			bindData(stmt, 1, spaceInfo.getContent());
			bindData(stmt, 2, spaceInfo.getImage());
			bindData(stmt, 3, spaceInfo.getMatchInfo());
			bindData(stmt, 4, spaceInfo.getSpaceName());
			bindData(stmt, 5, spaceInfo.getSpaceId());
			bindData(stmt, 6, spaceInfo.getSectionId());
			bindData(stmt, 7, spaceInfo.getQuestion());
			bindData(stmt, 8, spaceInfo.getQuestionId());
			bindData(stmt, 9, spaceInfo.getMatchId());
			bindData(stmt, 10, spaceInfo.getCaseId());
			stmt.executeInsert();
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		stmt.close();
		db.close();
	}

	/**
	 * Removes only the row whose key is spaceInfoId; an id that matches no row changes nothing.
	 */
	public static void delete(Context context, long spaceInfoId) {
		AppDataBaseHelper helper = new AppDataBaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "delete from spaceinfo where id = ?";
		SQLiteStatement stmt = db.compileStatement(sql);
		db.beginTransaction();
		stmt.bindLong(1, spaceInfoId);
		stmt.execute();
		db.setTransactionSuccessful();
		db.endTransaction();
		stmt.close();
		db.close();
	}

	/**
	 * Unlike updateData, this uses bindData, so an empty or null spaceName binds NULL and the =
	 * comparison then matches no row.
	 */
	public static void deleteBySpaceName(Context context, String spaceName, String caseId) {
		AppDataBaseHelper helper = new AppDataBaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "delete from spaceinfo where spacename = ? and caseId = ?";
		SQLiteStatement stmt = db.compileStatement(sql);
		db.beginTransaction();
		bindData(stmt, 1, spaceName);
		bindData(stmt, 2, caseId);
		stmt.execute();
		db.setTransactionSuccessful();
		db.endTransaction();
		stmt.close();
		db.close();
	}

	/**
	 * Picks the row with the largest id for the case through order by id desc limit 1, and returns
	 * null when the case has no rows.
	 */
	public static SpaceInfo getLatestOne(Context context, String caseId) {
		SpaceInfo info = null;
		String sql = "select * from spaceinfo where caseId = ? order by id desc limit 1";
		AppDataBaseHelper helper = new AppDataBaseHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		db.beginTransaction();
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(caseId) });
		if (cursor != null && cursor.moveToFirst()) {
			info = new SpaceInfo();
			info.setContent(cursor.getString(cursor
					.getColumnIndex("content")));
			info.setMatchInfo(cursor.getString(cursor
					.getColumnIndex("matchinfo")));
			info.setImage(cursor.getString(cursor
					.getColumnIndex("picture")));
			info.setId(cursor.getLong(cursor
					.getColumnIndex("id")));
			info.setSpaceName(cursor.getString(cursor
					.getColumnIndex("spacename")));
			info.setSpaceId(cursor.getString(cursor
					.getColumnIndex("spaceid")));
			info.setSectionId(cursor.getString(cursor
					.getColumnIndex("sectionId")));
			info.setQuestion(cursor.getString(cursor
					.getColumnIndex("question")));
			info.setQuestionId(cursor.getString(cursor
					.getColumnIndex("questionId")));
			info.setOriginImage(cursor.getString(cursor
					.getColumnIndex("picture")));
			info.setMatchId(cursor.getString(cursor
					.getColumnIndex("matchId")));
			info.setCaseId(cursor.getString(cursor
					.getColumnIndex("caseId")));
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		cursor.close();
		db.close();
		return info;
	}

	/**
	 * Returns the single row with that key, or null when no such row exists.
	 */
	public static SpaceInfo getById(Context context, long id) {
		SpaceInfo info = null;
		// id is a long, so the concatenated text holds only digits and an optional minus sign; for
		// example, 42 gives where id = 42.
		String sql = "select * from spaceinfo where id = " + id;
		AppDataBaseHelper helper = new AppDataBaseHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		db.beginTransaction();
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null && cursor.moveToFirst()) {
			info = new SpaceInfo();
			info.setContent(cursor.getString(cursor
					.getColumnIndex("content")));
			info.setMatchInfo(cursor.getString(cursor
					.getColumnIndex("matchinfo")));
			info.setImage(cursor.getString(cursor
					.getColumnIndex("picture")));
			info.setId(cursor.getLong(cursor
					.getColumnIndex("id")));
			info.setSpaceName(cursor.getString(cursor
					.getColumnIndex("spacename")));
			info.setSpaceId(cursor.getString(cursor
					.getColumnIndex("spaceid")));
			info.setSectionId(cursor.getString(cursor
					.getColumnIndex("sectionId")));
			info.setQuestion(cursor.getString(cursor
					.getColumnIndex("question")));
			info.setQuestionId(cursor.getString(cursor
					.getColumnIndex("questionId")));
			info.setOriginImage(cursor.getString(cursor
					.getColumnIndex("picture")));
			info.setMatchId(cursor.getString(cursor
					.getColumnIndex("matchId")));
			info.setCaseId(cursor.getString(cursor
					.getColumnIndex("caseId")));
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		cursor.close();
		db.close();
		return info;
	}


	/**
	 * Writes the fields back to the row with this id. spaceid is not among the set columns, so its
	 * stored value stays as it was, and originImage and isPinned are not stored. Unlike insert, no
	 * transaction is opened here.
	 */
	@Override
	public void update(Context context) {
		AppDataBaseHelper helper = new AppDataBaseHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "update spaceinfo set "
				+ "content = ?, "
				+ "matchinfo = ?, "
				+ "picture = ?, "
				+ "spacename = ?, "
				+ "sectionId = ?, "
				+ "question = ?, "
				+ "questionId = ?, "
				+ "matchId = ?, "
				+ "caseId = ?"
				+ " where id = ?";
		SQLiteStatement stmt = db.compileStatement(sql);
		bindData(stmt, 1, content);
		bindData(stmt, 2, matchInfo);
		bindData(stmt, 3, image);
		bindData(stmt, 4, spaceName);
		bindData(stmt, 5, sectionId);
		bindData(stmt, 6, question);
		bindData(stmt, 7, questionId);
		bindData(stmt, 8, matchId);
		bindData(stmt, 9, caseId);
		stmt.bindLong(10, id);
		stmt.executeUpdateDelete();
		stmt.close();
		db.close();
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getMatchInfo() {
		return matchInfo;
	}

	public void setMatchInfo(String matchInfo) {
		this.matchInfo = matchInfo;
	}

	public String getSpaceName() {
		return spaceName;
	}

	public void setSpaceName(String spaceName) {
		this.spaceName = spaceName;
	}

	public String getSpaceId() {
		return spaceId;
	}

	public void setSpaceId(String spaceId) {
		this.spaceId = spaceId;
	}

	public String getSectionId() {
		return sectionId;
	}

	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}

	public boolean isPinned() {
		return isPinned;
	}

	public void setPinned(boolean isPinned) {
		this.isPinned = isPinned;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getOriginImage() {
		return originImage;
	}

	public void setOriginImage(String originImage) {
		this.originImage = originImage;
	}

	public String getMatchId() {
		return matchId;
	}

	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

}
