/*
 * Builds and upgrades the app's local SQLite schema through SQLiteOpenHelper. onCreate makes ten
 * tables in whichever file the helper was given, and onUpgrade replaces only userinfo and adds
 * datacollection if it is absent. Rows of the case tables are tied together only by a caseId text
 * column; no foreign keys are declared.
 */
package com.melvodex.app.common.db;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local tables of the case editor (houseinfo, masterinfo, caseinfo, spaceinfo, spacesort,
 * usercase, questions, answered), the signed-in user (userinfo) and datacollection. The
 * one-argument constructor opens "yidoutangdata"; YDTUserInfo keeps the user in its own
 * "ydtuserdata" file through the two-argument one.
 */
public class AppDataBaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "yidoutangdata";

    /**
     * Raising this makes every existing file run onUpgrade on its next open; lowering it makes the
     * open fail, since the default onDowngrade throws.
     */
    private static final int DB_VERSION = 6;

    /**
     * YDTUserInfo keeps this table to at most one row by deleting before every insert. The
     * refresh token is kept in loginStatusChange.
     */
    private static final String SQL_CREATE_USER_INFO = "create table userinfo(id INTEGER PRIMARY KEY AUTOINCREMENT"
            + ", userId string(20), token text, userName text, userPic text,role string(20), roletitle text,rolerio text"
            + ", mobile text, source text, gender text, bio text, loginStatusChange text, followernum int, follownum int)";

    /**
     * With "if not exists" this statement can run from both onCreate and onUpgrade without
     * failing, and an existing table keeps its rows across upgrades.
     */
    private static final String SQL_CREATE_COLLECTION = "create table if not exists datacollection(id INTEGER PRIMARY KEY AUTOINCREMENT, type int, data string(100))";

    public AppDataBaseHelper(Context context) {
        this(context, DB_NAME);
    }

    /**
     * Any name gets the same full schema, so a file opened under another name, such as the user
     * file, also gets every case table.
     */
    public AppDataBaseHelper(Context context, String name) {
        // This empty handler replaces the platform default, which deletes a corrupt database file;
        // here the file is left in place.
        super(context, name, null, DB_VERSION, new DatabaseErrorHandler() {
            @Override
            public void onCorruption(SQLiteDatabase dbObj) {}
        });
    }

    /**
     * Runs only when the file has no schema yet. SQLiteOpenHelper wraps it in a transaction, so if
     * any statement throws nothing is kept and it runs again on the next open.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite does not enforce the length in string(20), and gives that declared type NUMERIC
        // affinity, so text that reads as a number, such as "123", is stored as the integer 123.
        String sqlCreateHaseInfo = "create table houseinfo(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ",size string(20)" +
                ",sizeId int" +
                ",style string(20)" +
                ",styleid int" +
                ",area string(20)" +
                ",areaId int" +
                ",expend string(20)" +
                ",expendId int" +
                ",huxing text" +
                ",caseId string(20)" +
                ",designerId text" +
                ",designerName text" +
                ",original text" +
                ",decorationId text" +
                ",decorationName text" +
                ") ";
        String sqlCreateMasterOfHouseInfo = "create table masterinfo(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ",career text" +
                ",age string(12)" +
                ",address string(20)" +
                ",intro text" +
                ",caseId string(20)" +
                ")";
        String sqlCreateCaseInfo = "create table caseinfo(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ",title text" +
                ",pre text" +
                ",cover text" +
                ",caseId string(20)" +
                ")";
        String sqlCreateSpaceInfo = "create table spaceinfo(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ",content text" +
                ",picture text" +
                ",matchinfo text" +
                ",sharings text" +
                ",spacename text" +
                ",spaceid text" +
                ",sectionId text" +
                ",question text" +
                ",questionId string(20)" +
                ",matchId string(20)" +
                ",caseId string(20)" +
                ")";
        String sqlSpaceSortInfo = "create table spacesort(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ",name text" +
                ", iconid long" +
                ", sortpos int" +
                ", caseId string(20)" +
                ")";
        String sqlUserCaseInfo = "create table usercase(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ",caseId string(20)" +
                ",userId string(20)" +
                ",step int" +
                ", web int" +
                ",lastedit text" +
                ",drafted int" +
                ")";
        String sqlQuestions = "create table questions(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ",questionId text" +
                ",question text" +
                ",space text" +
                ",starttime long" +
                ")";
        String sqlAnswered = "create table answered(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT" +
                ",space text" +
                ",caseId string(20)" +
                ",ids text" +
                ")";
        // The create order is free because no table refers to another; all ten must succeed for
        // the transaction around onCreate to commit.
        db.execSQL(sqlCreateHaseInfo);
        db.execSQL(sqlCreateMasterOfHouseInfo);
        db.execSQL(sqlCreateCaseInfo);
        db.execSQL(sqlCreateSpaceInfo);
        db.execSQL(sqlSpaceSortInfo);
        db.execSQL(sqlUserCaseInfo);
        db.execSQL(sqlQuestions);
        db.execSQL(sqlAnswered);
        db.execSQL(SQL_CREATE_USER_INFO);
        db.execSQL(SQL_CREATE_COLLECTION);
    }

    /**
     * Only the user table is rebuilt (the stored user is signed out); the editor drafts are kept.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // oldVersion is not checked, so every upgrade step drops the stored user row alike, and it
        // stays empty until it is written again.
        db.execSQL("drop table if exists userinfo");
        db.execSQL(SQL_CREATE_USER_INFO);
        // Adds datacollection only where it is missing; its rows and all case tables are kept.
        db.execSQL(SQL_CREATE_COLLECTION);
    }
}
