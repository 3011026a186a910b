/*
 * Stores area alert records in the FormAreaAlert table and reads back the ones of a given type and
 * tag whose integer coordinates fall inside a square box around a point. updateOrAdd asks DBUtils
 * whether the id already exists, then updates that row or inserts a new one. getAreaAlert queries
 * the inherited mSQLiteDatabase directly and maps each row onto a FormAreaAlert. Both calls go
 * through the one instance that getInstance hands out.
 */
package com.zenvotec.kaizhenhaophone.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenvotec.kaizhenhaophone.util.db.DBTableManager;
import com.zenvotec.kaizhenhaophone.util.db.DBUtils;
import com.zenvotec.kaizhenhaophone.util.db.Database;

import java.util.ArrayList;
import java.util.List;

public class AreaAlertFormDB extends DBTableManager {
    public static final String TABLE_AREAALERTFORM = "FormAreaAlert";

    /**
     * Created on the first getInstance call; every later call returns this same object.
     */
    private static AreaAlertFormDB mInstance = null;
    public static AreaAlertFormDB getInstance() {
        if (null == mInstance) {
            mInstance = new AreaAlertFormDB();
        }
        return mInstance;
    }
    /**
     * Upsert keyed only on the id column. If a row with this id exists, all six values overwrite
     * it; otherwise a new row is added. Any exception is swallowed, so the caller gets no sign
     * that the write failed.
     */
    public void updateOrAdd(int id, int type, int tag, int poi_lon, int poi_lat, String time) {
        try {
            ContentValues values = new ContentValues();
            values.put(AreaAlertFormDB.AreaAlertFormColumns.TABLE_ID, id);
            values.put(AreaAlertFormDB.AreaAlertFormColumns.TABLE_TYPE, type);
            values.put(AreaAlertFormDB.AreaAlertFormColumns.TABLE_TAG, tag);
            values.put(AreaAlertFormDB.AreaAlertFormColumns.TABLE_POILON, poi_lon);
            values.put(AreaAlertFormDB.AreaAlertFormColumns.TABLE_POILAT, poi_lat);
            values.put(AreaAlertFormDB.AreaAlertFormColumns.TABLE_TIME, time);

            if (DBUtils.getInstance().isExistbyId(AreaAlertFormDB.TABLE_AREAALERTFORM,
                    AreaAlertFormDB.AreaAlertFormColumns.TABLE_ID,
                    id)) {
                DBUtils.getInstance().updateTable(AreaAlertFormDB.TABLE_AREAALERTFORM,
                        values,
                        AreaAlertFormDB.AreaAlertFormColumns.TABLE_ID,
                        id);
            } else {
                DBUtils.getInstance().AddData(values, AreaAlertFormDB.TABLE_AREAALERTFORM);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns alerts with exactly this type and tag whose poi_lon and poi_lat each lie strictly
     * within range * 1000000 of poilon and poilat. For example, poilon 113000000 with range 2
     * gives exclusive bounds 111000000 and 115000000. The result is an empty list when nothing
     * matches or the query throws.
     */
    public List<FormAreaAlert> getAreaAlert(int type, int tag, int poilon, int poilat, int range) {
        List<FormAreaAlert> list = new ArrayList<>();
        Cursor cursor = null;
        // The bounds are computed in int before being turned into strings, so a range of 2148 or
        // more overflows 1000000 * range and produces wrong bounds. The order of these six values
        // must match the order of the placeholders in the selection below.
        String[] selectionArgs = new String[]{String.valueOf(type),
                                              String.valueOf(tag),
                                              String.valueOf(poilon - (1000000 * range)),
                                              String.valueOf(poilon + (1000000 * range)),
                                              String.valueOf(poilat - (1000000 * range)),
                                              String.valueOf(poilat + (1000000 * range))
        };
        try {
            cursor = mSQLiteDatabase.query(AreaAlertFormDB.TABLE_AREAALERTFORM,
                    null,
                    AreaAlertFormDB.AreaAlertFormColumns.TABLE_TYPE + "=? " + "and " +
                            AreaAlertFormDB.AreaAlertFormColumns.TABLE_TAG + "=? " + "and " +
                            AreaAlertFormDB.AreaAlertFormColumns.TABLE_POILON + "> ? and " +
                            AreaAlertFormDB.AreaAlertFormColumns.TABLE_POILON + "< ? and " +
                            AreaAlertFormDB.AreaAlertFormColumns.TABLE_POILAT + "> ? and " +
                            AreaAlertFormDB.AreaAlertFormColumns.TABLE_POILAT + "< ?",
                    selectionArgs,
                    null,
                    null,
                    null);
            // No orderBy is passed, so rows arrive in whatever order SQLite returns them.
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    FormAreaAlert areaAlert = new FormAreaAlert();
                    areaAlert.setId(cursor.getInt(cursor.getColumnIndex(AreaAlertFormDB.AreaAlertFormColumns.TABLE_ID)));
                    areaAlert.setType(cursor.getInt(cursor.getColumnIndex(AreaAlertFormDB.AreaAlertFormColumns.TABLE_TYPE)));
                    areaAlert.setTag(cursor.getInt(cursor.getColumnIndex(AreaAlertFormDB.AreaAlertFormColumns.TABLE_TAG)));
                    areaAlert.setPoi_lon(cursor.getInt(cursor.getColumnIndex(AreaAlertFormDB.AreaAlertFormColumns.TABLE_POILON)));
                    areaAlert.setPoi_lat(cursor.getInt(cursor.getColumnIndex(AreaAlertFormDB.AreaAlertFormColumns.TABLE_POILAT)));
                    areaAlert.setTime(cursor.getString(cursor.getColumnIndex(AreaAlertFormDB.AreaAlertFormColumns.TABLE_TIME)));
                    list.add(areaAlert);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // On failure the list still holds the rows mapped before the exception, and that
            // partial list is what gets returned.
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
     * Column names of FormAreaAlert. TABLE_ID is the key that updateOrAdd matches on.
     */
    public interface AreaAlertFormColumns extends Database.BaseIdColumns {
        String TABLE_ID = "id";
        String TABLE_TYPE = "type";
        String TABLE_TAG = "tag";
        String TABLE_POILON = "poi_lon";
        String TABLE_POILAT = "poi_lat";
        String TABLE_TIME = "time";
    }
}
