/*
 * Stores plain text strings in a single-column SQLite table named playback and offers insert,
 * update, query and delete on it. Each operation opens the database through getWritableDatabase
 * and closes it when finished, so no connection is held between calls. onCreate builds the table
 * the first time the database file is created.
 */
package com.telletia.adviser.iadviser.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class MySQLiteHelper extends SQLiteOpenHelper {
    /**
     * Create statement run by onCreate. The table has one text column, video_playback, which every
     * other method reads or writes by that name.
     */
    public static final String NEW_TABLE = "create table playback(video_playback text)";
    private static final String TABLE_NAME = "playback";

    public MySQLiteHelper(Context context, String name, android.database.sqlite.SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(NEW_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * 添加数据
     */
    public void insert(String info) {
        // The value is bound through the placeholder rather than joined into the SQL, so quotes
        // inside info do not change the statement.
        String message = "INSERT INTO " + TABLE_NAME + "(video_playback) VALUES (?)";
        this.getWritableDatabase().execSQL(message, new Object[]{info});
        this.getWritableDatabase().close();

    }

    /**
     * 更新数据
     */
    public void upDate(String info, String oldinfo) {
        ContentValues values = new ContentValues();
        values.put("video_playback", info);
        // Every row whose value equals oldinfo is rewritten, so duplicates all change at once.
        this.getWritableDatabase().update(TABLE_NAME, values, " video_playback = ? ", new String[]{oldinfo});
        this.getWritableDatabase().close();
    }

    /**
     * 查询数据
     */
    public List<String> selete() {
        Cursor cursor = this.getWritableDatabase().query(TABLE_NAME, null, null, null, null, null, null);
        List<String> data = new ArrayList<>();
        if (cursor != null) {
            // An empty table gives an empty list rather than null.
            while (cursor.moveToNext()) {
                String info = cursor.getString(cursor.getColumnIndex("video_playback"));
                data.add(info);
            }
            cursor.close();
            this.getWritableDatabase().close();

        } else {
            return null;
        }
        return data;
    }

    /**
     * 删除数据
     */
    public void delete(String info) {
        // Removes every row equal to info, and does nothing if none matches.
        this.getWritableDatabase().delete(TABLE_NAME, " video_playback = ? ", new String[]{info});
        this.getWritableDatabase().close();
    }
}
