package com.zenvotec.kaizhenhaophone.util.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenvotec.kaizhenhaophone.App;

/**
 * Row helpers shared by the table classes. Column values always go in as query parameters.
 */
public class DBUtils {

    private static DBUtils sInstance;

    private final SQLiteDatabase mDb;

    public static synchronized DBUtils getInstance() {
        if (sInstance == null) {
            sInstance = new DBUtils();
        }
        return sInstance;
    }

    private DBUtils() {
        mDb = Database.getInstance(App.getContext()).getWritableDatabase();
    }

    /** Inserts one row; returns its row id, or -1 on failure. */
    public long AddData(ContentValues values, String table) {
        return mDb.insert(table, null, values);
    }

    public boolean isExistbyId(String table, String idColumn, int id) {
        return exists(table, idColumn + "=?", new String[]{String.valueOf(id)});
    }

    public boolean isExistbyIdAndStr(String table, String idColumn, int id, String strColumn, String str) {
        return exists(table, idColumn + "=? and " + strColumn + "=?", new String[]{String.valueOf(id), str});
    }

    /** Updates the rows whose idColumn is id; returns how many changed. */
    public int updateTable(String table, ContentValues values, String idColumn, int id) {
        return mDb.update(table, values, idColumn + "=?", new String[]{String.valueOf(id)});
    }

    public int updateTable(String table, ContentValues values, String idColumn, int id, String strColumn, String str) {
        return mDb.update(table, values, idColumn + "=? and " + strColumn + "=?",
                new String[]{String.valueOf(id), str});
    }

    private boolean exists(String table, String where, String[] args) {
        Cursor cursor = mDb.query(table, null, where, args, null, null, null, "1");
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }
}
