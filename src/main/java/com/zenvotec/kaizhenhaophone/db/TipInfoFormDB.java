/*
 * Keeps a log of tip messages and their time strings in FormTipInfo. add appends one row.
 * getHistToryData returns a bounded batch of rows inside a time window and below an id, newest
 * time first. deleteData removes rows whose time is below a cutoff. The window and the cutoff are
 * compared against the stored time column using the string arguments passed in.
 */
package com.zenvotec.kaizhenhaophone.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.zenvotec.kaizhenhaophone.util.db.DBTableManager;
import com.zenvotec.kaizhenhaophone.util.db.DBUtils;
import com.zenvotec.kaizhenhaophone.util.db.Database;

import java.util.ArrayList;

public class TipInfoFormDB extends DBTableManager {
    public static final String TABLE_TIPINFOFORM = "FormTipInfo";

    private static TipInfoFormDB mInstance = null;
    public static TipInfoFormDB getInstance() {
        if (null == mInstance) {
            mInstance = new TipInfoFormDB();
        }
        return mInstance;
    }
    /**
     * Always inserts and never checks for duplicates, so adding the same content and time twice
     * stores two rows. Failures are logged, not thrown.
     */
    public void add(String content, String time) {
        try {
            ContentValues values = new ContentValues();
            values.put(TipInfoFormDB.TipInfoFormColumns.TABLE_CONTENT, content);
            values.put(TipInfoFormDB.TipInfoFormColumns.TABLE_TIME, time);

            DBUtils.getInstance().AddData(values, TipInfoFormDB.TABLE_TIPINFOFORM);
        } catch (Exception e) {
            Log.e("TipInfoFormDB", "add failed", e);
        }
    }

    /**
     * Returns at most size rows with time strictly between stime and etime and id strictly below
     * eid, ordered by time descending. For example, size 20 with 50 matches yields the 20 latest.
     * Because the loop is a do-while, a size of 0 or less still returns one row whenever anything
     * matches.
     */
    public ArrayList<FormTipInfo> getHistToryData(String stime, String etime, int eid, int size) {
        Cursor cursor = null;
        ArrayList<FormTipInfo> list = new ArrayList<FormTipInfo>();
        int i = 0;
        try {
            String[] selectionArgs = new String[]{stime, etime, String.valueOf(eid)};
            cursor = mSQLiteDatabase.query(TipInfoFormDB.TABLE_TIPINFOFORM,
                    null,
                    TipInfoFormDB.TipInfoFormColumns.TABLE_TIME + "> ? and " +
                            TipInfoFormDB.TipInfoFormColumns.TABLE_TIME + "< ? and " +
                            TipInfoFormDB.TipInfoFormColumns.TABLE_ID + "< ?",
                    selectionArgs,
                    null,
                    null,
                    TipInfoFormDB.TipInfoFormColumns.TABLE_TIME+" desc");
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    FormTipInfo info = new FormTipInfo();
                    info.setContent(cursor.getString(cursor.getColumnIndex(TipInfoFormDB.TipInfoFormColumns.TABLE_CONTENT)));
                    info.setTime(cursor.getString(cursor.getColumnIndex(TipInfoFormDB.TipInfoFormColumns.TABLE_TIME)));
                    info.setId(cursor.getInt(cursor.getColumnIndex(TipInfoFormDB.TipInfoFormColumns.TABLE_ID)));
                    list.add(info);
                    // i counts rows already added and is checked after moveToNext, which is what
                    // caps the list at size.
                    i++;
                } while (cursor.moveToNext() && i < size);
            }
        } catch (Exception e) {
            if (cursor != null){
                cursor.close();
            }
        }
        if (cursor != null){
            cursor.close();
        }
        return list;
    }

    /**
     * Deletes every row whose time is below stime. Errors are swallowed, so the caller cannot tell
     * whether any rows were removed.
     */
    public void deleteData(String stime) {
        try {
            String sWhereClause = new StringBuilder().append(TipInfoFormDB.TipInfoFormColumns.TABLE_TIME).append("< ?").toString();
            String[] selectionArgs = new String[] { stime };
            mSQLiteDatabase.delete(TipInfoFormDB.TABLE_TIPINFOFORM, sWhereClause, selectionArgs);
        } catch (Exception e) {
        }
    }

    /**
     * Column names of FormTipInfo. id is the upper bound compared against eid in getHistToryData.
     */
    public interface TipInfoFormColumns extends Database.BaseIdColumns {
        String TABLE_CONTENT = "content";
        String TABLE_ID = "id";
        String TABLE_TIME = "time";
    }
}
