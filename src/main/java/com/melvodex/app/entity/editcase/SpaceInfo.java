/*
 * Stores and loads rows of the spaceinfo SQLite table, one row per SpaceInfo, each tied to a case
 * by caseId and grouped by space name. The instance methods insert a new row or update the row
 * that this object's id points to. The static methods read lists or single rows back into new
 * objects, replace a case's or a space's rows wholesale, rename spaces, and delete rows. Each
 * database method either opens its own database through AppDataBaseHelper and closes it before
 * returning, or delegates to one that does, so no connection or statement is shared between calls.
 * Written values go through bindData, which stores empty strings as NULL, and string values that
 * the class places into SQL text go through escape.
 */
package com.melvodex.app.entity.editcase;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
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
 * Serializable, so isPinned and originImage travel with a serialized object even though neither is
 * stored in the table.
 */
public class SpaceInfo implements Serializable, BaseSQLHandler<SpaceInfo>{
    /**
     * Row id of this object's spaceinfo row. It is set by insert from the new rowid, or by the
     * readers from the id column, and update uses it as its only match key; it stays 0 on a fresh
     * object.
     */
    private long id;
    private String content;
    private String image;
    private String sharings;
    private String spaceName;
    private String spaceId;
    private String sectionId;
    private String question;
    private String questionId;
    /**
     * Filled from the picture column by every reader, alongside image, but never written back, so
     * image may change while this keeps the loaded value.
     */
    private String originImage;
    private String matchId;
    private String caseId;

    /**
     * Writes the fields as a new row and stores the returned rowid in id, so a later update
     * targets the same row. originImage and isPinned are not stored, and executeInsert returns -1
     * when the insert fails.
     */
    public long insert(Context context) {
        String sql = "insert into spaceinfo(content, picture, sharings, spacename, spaceid, sectionId, question, questionId, matchId, caseId) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        AppDataBaseHelper helper = new AppDataBaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        SQLiteStatement statement = db.compileStatement(sql);
        bindData(statement, 1, content);
        bindData(statement, 2, image);
        bindData(statement, 3, sharings);
        bindData(statement, 4, spaceName);
        bindData(statement, 5, spaceId);
        bindData(statement, 6, sectionId);
        bindData(statement, 7, question);
        bindData(statement, 8, questionId);
        bindData(statement, 9, matchId);
        bindData(statement, 10, caseId);
        // The transaction must be marked successful before endTransaction, otherwise the insert is
        // rolled back.
        db.beginTransaction();
        id = statement.executeInsert();
        db.setTransactionSuccessful();
        db.endTransaction();
        statement.close();
        db.close();
        return id;
    }

    /**
     * Replaces every row of a case with the given list in one transaction, so the delete and all
     * inserts commit together. A null or empty list does nothing and the case's existing rows
     * stay. Each inserted row takes caseId from its own item, not from the caseId argument, so an
     * item with a different caseId lands under that other case.
     */
    public static void insertData(Context context, List<SpaceInfo> datas, String caseId) {
        if (null != datas && datas.size() > 0) {
            String delSql = "delete from spaceinfo where caseId = ?";
            String sql = "insert into spaceinfo(content, picture, sharings, spacename, spaceid, sectionId, question, questionId, matchId, caseId) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            AppDataBaseHelper helper = new AppDataBaseHelper(context);
            SQLiteDatabase db = helper.getWritableDatabase();
            SQLiteStatement statement = db.compileStatement(delSql);
            db.beginTransaction();
            bindData(statement, 1, caseId);
            statement.executeUpdateDelete();
            statement.close();
            // One compiled insert is reused for all items; all ten slots are rebound for each
            // item, so no value carries over from the previous row.
            statement = db.compileStatement(sql);
            for (SpaceInfo spaceInfo : datas) {
                bindData(statement, 1, spaceInfo.getContent());
                bindData(statement, 2, spaceInfo.getImage());
                bindData(statement, 3, spaceInfo.getSharings());
                bindData(statement, 4, spaceInfo.getSpaceName());
                bindData(statement, 5, spaceInfo.getSpaceId());
                bindData(statement, 6, spaceInfo.getSectionId());
                bindData(statement, 7, spaceInfo.getQuestion());
                bindData(statement, 8, spaceInfo.getQuestionId());
                bindData(statement, 9, spaceInfo.getMatchId());
                bindData(statement, 10, spaceInfo.getCaseId());
                statement.executeInsert();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            statement.close();
            db.close();
        }
    }

    /**
     * Binds NULL for both null and empty strings, so an empty value is stored as NULL; for
     * example, content "" makes hasContent treat that row as having no content.
     */
    private static void bindData(SQLiteStatement statement, int index, String value) {
        if (TextUtils.isEmpty(value)) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * Quotes a value as an SQL string literal; null becomes the text 'null'.
     */
    private static String escape(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Overwrites the row whose id equals this object's id with the current fields; spaceid is not
     * in the set list and keeps its stored value. id must come from insert or a reader for a row
     * to match.
     */
    public void update(Context context) {
        String sql = "update spaceinfo set content = ?, sharings = ?, picture = ?, spacename = ?, sectionId = ?, question = ?, questionId = ?, matchId = ?, caseId = ? where id = ?";
        AppDataBaseHelper helper = new AppDataBaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        SQLiteStatement statement = db.compileStatement(sql);
        // Bind positions follow this statement's column order, which differs from insert: sharings
        // is slot 2 and picture is slot 3 here.
        bindData(statement, 1, content);
        bindData(statement, 2, sharings);
        bindData(statement, 3, image);
        bindData(statement, 4, spaceName);
        bindData(statement, 5, sectionId);
        bindData(statement, 6, question);
        bindData(statement, 7, questionId);
        bindData(statement, 8, matchId);
        bindData(statement, 9, caseId);
        statement.bindLong(10, id);
        statement.executeUpdateDelete();
        statement.close();
        db.close();
    }

    /**
     * Builds the same name-and-case query as getSpaceItemsWithName(context, name, caseId) and
     * returns its rows.
     */
    public static List<SpaceInfo> getSpaceItemsWithNameForGuide(Context context, String name,
        String caseId) {
        String sql = "select * from spaceinfo where spacename = " + escape(name)
            + " and caseId = " + escape(caseId);
        return getSpaceItemsWithName(context, sql);
    }

    /**
     * Counts the rows of one space in one case whose content is not NULL and returns true when at
     * least one exists. Because bindData stores empty content as NULL, a row saved with content ""
     * does not count.
     */
    public static boolean hasContent(Context context, String name, String caseId) {
        String sql = "select count(*) from spaceinfo where spacename = " + escape(name)
            + " and caseId = " + escape(caseId) + " and content is not null";
        boolean hasContent = false;
        DebugUtil.log("hasContent --> " + sql);
        AppDataBaseHelper helper = new AppDataBaseHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        int count = 0;
        if (null != cursor && cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        if (count > 0) {
            hasContent = true;
        }
        return hasContent;
    }

    /**
     * Quotes both values with escape and hands the finished query to the SQL overload below.
     */
    public static List<SpaceInfo> getSpaceItemsWithName(Context context, String name,
        String caseId) {
        String sql = "select * from spaceinfo where spacename = " + escape(name)
            + " and caseId = " + escape(caseId);
        return getSpaceItemsWithName(context, sql);
    }

    /**
     * Runs the given SQL and maps every result row to a new SpaceInfo, returning an empty list
     * when nothing matches. Columns are looked up by name, so the query must return content,
     * sharings, picture, id, spaceid, spacename, sectionId, question, questionId, matchId and
     * caseId, as select * on spaceinfo does. A missing column makes getColumnIndex return -1 and
     * the read fail.
     */
    public static List<SpaceInfo> getSpaceItemsWithName(Context context, String sql) {
        List<SpaceInfo> spaceInfos = new ArrayList<SpaceInfo>();
        AppDataBaseHelper helper = new AppDataBaseHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(sql, null);
        if (null != cursor) {
            while (cursor.moveToNext()) {
                SpaceInfo spaceInfo = new SpaceInfo();
                spaceInfo.setContent(cursor.getString(cursor.getColumnIndex("content")));
                spaceInfo.setSharings(cursor.getString(cursor.getColumnIndex("sharings")));
                spaceInfo.setImage(cursor.getString(cursor.getColumnIndex("picture")));
                // image and originImage both start as the stored picture value.
                spaceInfo.setOriginImage(cursor.getString(cursor.getColumnIndex("picture")));
                spaceInfo.setId(cursor.getLong(cursor.getColumnIndex("id")));
                spaceInfo.setSpaceId(cursor.getString(cursor.getColumnIndex("spaceid")));
                spaceInfo.setSpaceName(cursor.getString(cursor.getColumnIndex("spacename")));
                spaceInfo.setSectionId(cursor.getString(cursor.getColumnIndex("sectionId")));
                spaceInfo.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
                spaceInfo.setQuestionId(cursor.getString(cursor.getColumnIndex("questionId")));
                spaceInfo.setMatchId(cursor.getString(cursor.getColumnIndex("matchId")));
                spaceInfo.setCaseId(cursor.getString(cursor.getColumnIndex("caseId")));
                spaceInfos.add(spaceInfo);
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        db.close();
        return spaceInfos;
    }

    /**
     * Renames a space and sets its spaceid in every row with the old name, across all cases, since
     * the statement has no caseId filter. An empty or null oldSpaceName is bound as NULL, and
     * spacename = NULL matches no row in SQL, so nothing changes.
     */
    public static void updateSpaceName(Context context, String spaceName, String spaceId,
        String oldSpaceName) {
        AppDataBaseHelper helper = new AppDataBaseHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        db.beginTransaction();
        String sql = "update spaceinfo set spacename = ?, spaceid = ? where spacename = ?";
        SQLiteStatement statement = db.compileStatement(sql);
        bindData(statement, 1, spaceName);
        bindData(statement, 2, spaceId);
        bindData(statement, 3, oldSpaceName);
        statement.executeUpdateDelete();
        db.setTransactionSuccessful();
        db.endTransaction();
        statement.close();
        db.close();
    }

    /**
     * Loads all rows of one case regardless of space name, mapping columns the same way as
     * getSpaceItemsWithName.
     */
    public static List<SpaceInfo> getSpaceItems(Context context, String caseId) {
        List<SpaceInfo> spaceInfos = new ArrayList<SpaceInfo>();
        String sql = "select * from spaceinfo where caseId = " + escape(caseId);
        AppDataBaseHelper helper = new AppDataBaseHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(sql, null);
        if (null != cursor) {
            while (cursor.moveToNext()) {
                SpaceInfo spaceInfo = new SpaceInfo();
                spaceInfo.setContent(cursor.getString(cursor.getColumnIndex("content")));
                spaceInfo.setSharings(cursor.getString(cursor.getColumnIndex("sharings")));
                spaceInfo.setImage(cursor.getString(cursor.getColumnIndex("picture")));
                spaceInfo.setId(cursor.getLong(cursor.getColumnIndex("id")));
                spaceInfo.setSpaceName(cursor.getString(cursor.getColumnIndex("spacename")));
                spaceInfo.setSectionId(cursor.getString(cursor.getColumnIndex("sectionId")));
                spaceInfo.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
                spaceInfo.setQuestionId(cursor.getString(cursor.getColumnIndex("questionId")));
                spaceInfo.setSpaceId(cursor.getString(cursor.getColumnIndex("spaceid")));
                spaceInfo.setOriginImage(cursor.getString(cursor.getColumnIndex("picture")));
                spaceInfo.setMatchId(cursor.getString(cursor.getColumnIndex("matchId")));
                spaceInfo.setCaseId(cursor.getString(cursor.getColumnIndex("caseId")));
                spaceInfos.add(spaceInfo);
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        db.close();
        return spaceInfos;
    }

    /**
     * 修改数据
     * 
     * @param context
     * @param spaceInfos 需要更新的数据
     * @param spaceName 需要更新的数据名称
     * @param caseId 需要更新的案例Id
     */
    public static void updateData(Context context, List<SpaceInfo> spaceInfos, String spaceName,
        String caseId) {
        AppDataBaseHelper helper = new AppDataBaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Deletes every row of this space in this case and then inserts the list, with the delete
        // and the inserts committed together in one transaction. Inserted rows take spaceName and
        // caseId from each item, not from the arguments, and an empty list leaves the space with
        // no rows.
        String sqlDel = "delete from spaceinfo where spaceName = " + escape(spaceName)
            + " and caseId = " + escape(caseId);
        SQLiteStatement statement = db.compileStatement(sqlDel);
        db.beginTransaction();
        statement.executeUpdateDelete();
        statement.close();

        String sqlInsert = "insert into spaceinfo(content, picture, sharings, spacename, spaceid, sectionId, question, questionId, matchId, caseId) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        statement = db.compileStatement(sqlInsert);
        for (SpaceInfo spaceInfo : spaceInfos) {
            bindData(statement, 1, spaceInfo.getContent());
            bindData(statement, 2, spaceInfo.getImage());
            bindData(statement, 3, spaceInfo.getSharings());
            bindData(statement, 4, spaceInfo.getSpaceName());
            bindData(statement, 5, spaceInfo.getSpaceId());
            bindData(statement, 6, spaceInfo.getSectionId());
            bindData(statement, 7, spaceInfo.getQuestion());
            bindData(statement, 8, spaceInfo.getQuestionId());
            bindData(statement, 9, spaceInfo.getMatchId());
            bindData(statement, 10, spaceInfo.getCaseId());
            statement.executeInsert();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        statement.close();
        db.close();
    }

    /**
     * Removes the single row with this id; an id that has no row changes nothing.
     */
    public static void delete(Context context, long id) {
        AppDataBaseHelper helper = new AppDataBaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        String sqlDel = "delete from spaceinfo where id = ?";
        SQLiteStatement statement = db.compileStatement(sqlDel);
        db.beginTransaction();
        statement.bindLong(1, id);
        statement.execute();
        db.setTransactionSuccessful();
        db.endTransaction();
        statement.close();
        db.close();
    }

    /**
     * Deletes one space's rows within one case; an empty name or case id binds NULL and matches
     * nothing.
     */
    public static void deleteBySpaceName(Context context, String spaceName, String caseId) {
        AppDataBaseHelper helper = new AppDataBaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        String sqlDel = "delete from spaceinfo where spacename = ? and caseId = ?";
        SQLiteStatement statement = db.compileStatement(sqlDel);
        db.beginTransaction();
        bindData(statement, 1, spaceName);
        bindData(statement, 2, caseId);
        statement.execute();
        db.setTransactionSuccessful();
        db.endTransaction();
        statement.close();
        db.close();
    }

    /**
     * Returns the case's row with the largest id, or null when the case has no rows.
     */
    public static SpaceInfo getLatestOne(Context context, String caseId) {
        SpaceInfo spaceInfo = null;
        String sql = "select * from spaceinfo where caseId = " + escape(caseId)
            + " order by id desc limit 1";
        AppDataBaseHelper helper = new AppDataBaseHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(sql, null);
        if (null != cursor && cursor.moveToFirst()) {
            spaceInfo = new SpaceInfo();
            spaceInfo.setSpaceId(cursor.getString(cursor.getColumnIndex("spaceid")));
            spaceInfo.setContent(cursor.getString(cursor.getColumnIndex("content")));
            spaceInfo.setSharings(cursor.getString(cursor.getColumnIndex("sharings")));
            spaceInfo.setImage(cursor.getString(cursor.getColumnIndex("picture")));
            spaceInfo.setId(cursor.getLong(cursor.getColumnIndex("id")));
            spaceInfo.setSpaceName(cursor.getString(cursor.getColumnIndex("spacename")));
            spaceInfo.setSectionId(cursor.getString(cursor.getColumnIndex("sectionId")));
            spaceInfo.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
            spaceInfo.setQuestionId(cursor.getString(cursor.getColumnIndex("questionId")));
            spaceInfo.setOriginImage(cursor.getString(cursor.getColumnIndex("picture")));
            spaceInfo.setMatchId(cursor.getString(cursor.getColumnIndex("matchId")));
            spaceInfo.setCaseId(cursor.getString(cursor.getColumnIndex("caseId")));
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        db.close();
        return spaceInfo;
    }

    /**
     * Looks up one row by id; the long is appended as a number, so it needs no quoting. Returns
     * null when no row has that id.
     */
    public static SpaceInfo getById(Context context, long id) {
        SpaceInfo spaceInfo = null;
        String sql = "select * from spaceinfo where id = " + id;
        AppDataBaseHelper helper = new AppDataBaseHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(sql, null);
        if (null != cursor && cursor.moveToFirst()) {
            spaceInfo = new SpaceInfo();
            spaceInfo.setSpaceId(cursor.getString(cursor.getColumnIndex("spaceid")));
            spaceInfo.setContent(cursor.getString(cursor.getColumnIndex("content")));
            spaceInfo.setSharings(cursor.getString(cursor.getColumnIndex("sharings")));
            spaceInfo.setImage(cursor.getString(cursor.getColumnIndex("picture")));
            spaceInfo.setId(cursor.getLong(cursor.getColumnIndex("id")));
            spaceInfo.setSpaceName(cursor.getString(cursor.getColumnIndex("spacename")));
            spaceInfo.setSectionId(cursor.getString(cursor.getColumnIndex("sectionId")));
            spaceInfo.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
            spaceInfo.setQuestionId(cursor.getString(cursor.getColumnIndex("questionId")));
            spaceInfo.setOriginImage(cursor.getString(cursor.getColumnIndex("picture")));
            spaceInfo.setMatchId(cursor.getString(cursor.getColumnIndex("matchId")));
            spaceInfo.setCaseId(cursor.getString(cursor.getColumnIndex("caseId")));
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        db.close();
        return spaceInfo;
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

    public String getSharings() {
        return sharings;
    }

    public void setSharings(String sharings) {
        this.sharings = sharings;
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

    /**
     * Kept only in memory: no insert, update or reader touches it, so it is false on every object
     * loaded from the table.
     */
    private boolean isPinned;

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
