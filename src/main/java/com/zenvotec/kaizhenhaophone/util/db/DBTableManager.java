package com.zenvotec.kaizhenhaophone.util.db;

import android.database.sqlite.SQLiteDatabase;

import com.zenvotec.kaizhenhaophone.App;

/**
 * Base of the table classes: gives them the open, writable app database.
 */
public abstract class DBTableManager {

    protected SQLiteDatabase mSQLiteDatabase;

    protected DBTableManager() {
        mSQLiteDatabase = Database.getInstance(App.getContext()).getWritableDatabase();
    }
}
