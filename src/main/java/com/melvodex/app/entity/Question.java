package com.melvodex.app.entity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.melvodex.app.common.db.AppDataBaseHelper;
import com.melvodex.app.common.util.DebugUtil;
import com.melvodex.app.entity.db.BaseSQLHandler;
import com.melvodex.app.ydtcase.entity.editcase.Answer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Row model for the local "questions" table. Rows are grouped by space and starttime.
 */
public class Question implements Serializable, BaseSQLHandler<Question> {
    private int id;
    private String qId;
    private String question;
    private String space;
    private long starttime;

    /**
     * Writes every question under the given space and starttime. The items' own space and
     * starttime fields are not used.
     */
    public static void insertList(Context context,
            List<Question> list, String space, long starttime) {
        // A null or empty list returns before any database is opened.
        if (list == null || list.size() == 0)
            return;

        SQLiteDatabase db = new AppDataBaseHelper(context).getWritableDatabase();
        // All inserts run in one transaction, so the batch is committed together by
        // setTransactionSuccessful and endTransaction.
        db.beginTransaction();
        SQLiteStatement stat = db
                .compileStatement("insert into questions"
                        + "(questionId, question, space, starttime)"
                        + " values(?, ?, ?, ?)");
        for (int i = 0; i < list.size(); i++) {
            Question q = list.get(i);

            // Concatenating before bindData means a null id is stored as the text "null", not as
            // SQL NULL.
            bindData(stat, 1, "" + q.getqId());
            bindData(stat, 2, q.getQuestion());
            bindData(stat, 3, space);
            stat.bindLong(4, starttime);

            // The one compiled statement is reused for every row. Each bind overwrites the
            // previous row's value at that index, so all four indexes must be bound on every pass.
            stat.executeInsert();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        stat.close();
        db.close();
    }

    /**
     * Returns the questions in a space, leaving out every id listed in the answer ids. Returns an
     * empty list when nothing matches.
     */
    public static List<Question> getQuestion(Context context, String userId,
            String space) {
        List<Question> list = new ArrayList<Question>();

        String answerIds = Answer.getAnswerIds(context, space, userId);
        String sqlFormat = "";
        String[] selectionArgs;
        if (TextUtils.isEmpty(answerIds)) {
            sqlFormat = "select * from questions where space = ?";
            selectionArgs = new String[] { String.valueOf(space) };
        } else {
            // The answer ids are joined by "&". For "3&7" the query gets " and qId != ? and qId !=
            // ?" and the args become {space, "3", "7"}.
            String[] ids = answerIds.split("&");
            StringBuilder sb = new StringBuilder();
            // Slot 0 holds space, so each id goes one slot higher than its position in ids.
            selectionArgs = new String[ids.length + 1];
            selectionArgs[0] = String.valueOf(space);
            for (int i = 0; i < ids.length; i++) {
                sb.append(" and qId != ?");
                selectionArgs[i + 1] = ids[i];
            }
            // Only "?" placeholders are formatted into the SQL. The ids themselves travel as bind
            // arguments.
            sqlFormat = String.format(
                    "select * from questions where space = ?%s",
                    sb.toString());
        }

        DebugUtil.logSupper("查询问题 --> " + sqlFormat);

        SQLiteDatabase db = new AppDataBaseHelper(context).getWritableDatabase();
        Cursor cur = db.rawQuery(sqlFormat, selectionArgs);
        if (cur != null) {
            while (cur.moveToNext()) {
                Question q = new Question();
                // Columns are looked up by name. Only these four fields are filled, and id stays
                // 0.
                q.setqId(cur.getString(cur.getColumnIndex("questionId")));
                q.setQuestion(cur.getString(cur.getColumnIndex("question")));
                q.setSpace(cur.getString(cur.getColumnIndex("space")));
                q.setStarttime(cur.getLong(cur.getColumnIndex("starttime")));
                list.add(q);
            }
        }

        cur.close();
        db.close();

        return list;
    }

    /**
     * Null or empty strings are stored as SQL NULL rather than as "".
     */
    private static void bindData(SQLiteStatement stat, int index, String data) {
        if (TextUtils.isEmpty(data)) {
            stat.bindNull(index);
        } else {
            stat.bindString(index, data);
        }
    }

    /**
     * @return the qId
     */
    public String getqId() {
        return qId;
    }

    /**
     * @param qId
     *            the qId to set
     */
    public void setqId(String qId) {
        this.qId = qId;
    }

    /**
     * @return the question
     */
    public String getQuestion() {
        return question;
    }

    /**
     * @param question
     *            the question to set
     */
    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * @return the space
     */
    public String getSpace() {
        return space;
    }

    /**
     * @param space
     *            the space to set
     */
    public void setSpace(String space) {
        this.space = space;
    }

    /**
     * @return the starttime
     */
    public long getStarttime() {
        return starttime;
    }

    /**
     * @param starttime
     *            the starttime to set
     */
    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    @Override
    public long insert(Context context) {
        return 0;
    }

    @Override
    public void update(Context context) {

    }

}
