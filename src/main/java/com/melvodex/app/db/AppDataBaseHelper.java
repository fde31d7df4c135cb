/*
 * Opens the app's local SQLite database and defines its schema. On first open, onCreate builds all
 * eight tables, each with an autoincrement id and most tied to a case through a caseId column.
 * onUpgrade runs when an existing database has an older version; it rebuilds only userinfo and
 * adds datacollection if missing, leaving the other tables untouched.
 */
package com.melvodex.app.db;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppDataBaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "yidoutangdata";

    /**
     * Raising this makes existing databases run onUpgrade on their next open, which empties
     * userinfo.
     */
    private static final int DB_VERSION = 6;

    public AppDataBaseHelper(Context context) {
        this(context, DB_NAME, null, DB_VERSION);
    }

    public AppDataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // This empty onCorruption replaces the platform's default handler, which deletes the
        // corrupt database file, so nothing is done here on corruption.
        this(context, name, factory, version, new DatabaseErrorHandler() {
            @Override
            public void onCorruption(SQLiteDatabase dbObj) {}
        });
    }

    public AppDataBaseHelper(Context context, String name,
                             SQLiteDatabase.CursorFactory factory, int version,
                             DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Types such as string(20) follow SQLite's affinity rules. The length is not enforced, and
        // because "string" matches none of the type keywords the column gets NUMERIC affinity, so
        // numeric-looking text can be stored as a number.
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
                ") ";
        String sqlCreateMasterOfHouseInfo = "create table masterinfo(" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT" +
                        ",career text" +
                        ",age string(12)" +
                        ",address string(20)" +
                        ",intro text" +
                        ",caseId string(20)" +
                ")";
        String sqlCreateCaseInfo =  "create table caseinfo(" +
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
        // userinfo holds the columns that YDTUserInfo reads and writes. onUpgrade repeats this
        // statement, and the two must match or fresh and upgraded databases end up with different
        // columns.
        String sqlCreateUserInfo = "create table userinfo(id INTEGER PRIMARY KEY AUTOINCREMENT, userId string(20), token text, userName text, userPic text,role string(20), roletitle text,rolerio text)";
        // datacollection receives the rows written by Collection.save.
        String sqlCreateCollection = "create table datacollection(id INTEGER PRIMARY KEY AUTOINCREMENT, type int, data string(100))";
        db.execSQL(sqlCreateHaseInfo);
        db.execSQL(sqlCreateMasterOfHouseInfo);
        db.execSQL(sqlCreateCaseInfo);
        db.execSQL(sqlCreateSpaceInfo);
        db.execSQL(sqlSpaceSortInfo);
        db.execSQL(sqlUserCaseInfo);
        db.execSQL(sqlCreateUserInfo);
        db.execSQL(sqlCreateCollection);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs on every upgrade whatever oldVersion is, so the stored userinfo rows are discarded
        // each time DB_VERSION rises.
        String sqlDropUserToken = "drop table if exists userinfo";
        db.execSQL(sqlDropUserToken);
        String sqlCreateUserInfo = "create table userinfo(id INTEGER PRIMARY KEY AUTOINCREMENT, userId string(20), token text, userName text, userPic text,role string(20), roletitle text,rolerio text)";
        db.execSQL(sqlCreateUserInfo);
        // "if not exists" keeps an existing datacollection with its rows and creates the table
        // only where it is missing. The other six tables are not touched, so schema changes to
        // them in onCreate reach only new databases.
        String sqlCreateCollection = "create table if not exists datacollection(id INTEGER PRIMARY KEY AUTOINCREMENT, type int, data string(100))";
        db.execSQL(sqlCreateCollection);
    }
}
