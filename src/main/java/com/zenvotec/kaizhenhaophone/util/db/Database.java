package com.zenvotec.kaizhenhaophone.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenvotec.kaizhenhaophone.db.AreaAlertFormDB;
import com.zenvotec.kaizhenhaophone.db.GroupMemberFormDB;
import com.zenvotec.kaizhenhaophone.db.TipInfoFormDB;

/**
 * The app's SQLite database and its tables (see the *FormDB classes for their columns).
 */
public class Database extends SQLiteOpenHelper {

    private static final String DB_NAME = "kaizhenhao.db";
    private static final int DB_VERSION = 1;

    private static Database sInstance;

    /** The row id of tables whose rows have no key of their own (group members). */
    public interface BaseIdColumns {
        String _ID = "_id";
    }

    public static synchronized Database getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Database(context.getApplicationContext());
        }
        return sInstance;
    }

    private Database(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Alert points are keyed by the server's id; tips number themselves.
        db.execSQL("CREATE TABLE " + AreaAlertFormDB.TABLE_AREAALERTFORM + " ("
                + AreaAlertFormDB.AreaAlertFormColumns.TABLE_ID + " INTEGER PRIMARY KEY, "
                + AreaAlertFormDB.AreaAlertFormColumns.TABLE_TYPE + " INTEGER, "
                + AreaAlertFormDB.AreaAlertFormColumns.TABLE_TAG + " INTEGER, "
                + AreaAlertFormDB.AreaAlertFormColumns.TABLE_POILON + " INTEGER, "
                + AreaAlertFormDB.AreaAlertFormColumns.TABLE_POILAT + " INTEGER, "
                + AreaAlertFormDB.AreaAlertFormColumns.TABLE_TIME + " TEXT)");
        db.execSQL("CREATE INDEX idx_area_alert_pos ON " + AreaAlertFormDB.TABLE_AREAALERTFORM + " ("
                + AreaAlertFormDB.AreaAlertFormColumns.TABLE_POILON + ", "
                + AreaAlertFormDB.AreaAlertFormColumns.TABLE_POILAT + ")");
        db.execSQL("CREATE TABLE " + GroupMemberFormDB.TABLE_GROUPMEMBERFORM + " ("
                + GroupMemberFormDB.GroupMemberFormColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + GroupMemberFormDB.GroupMemberFormColumns.TABLE_GROUPID + " INTEGER, "
                + GroupMemberFormDB.GroupMemberFormColumns.TABLE_WFGROUPID + " TEXT, "
                + GroupMemberFormDB.GroupMemberFormColumns.TABLE_UID + " INTEGER, "
                + GroupMemberFormDB.GroupMemberFormColumns.TABLE_ACCOUNT + " TEXT, "
                + GroupMemberFormDB.GroupMemberFormColumns.TABLE_NAME + " TEXT, "
                + GroupMemberFormDB.GroupMemberFormColumns.TABLE_IMGURL + " TEXT, "
                + GroupMemberFormDB.GroupMemberFormColumns.TABLE_ISOWNER + " INTEGER)");
        db.execSQL("CREATE INDEX idx_group_member ON " + GroupMemberFormDB.TABLE_GROUPMEMBERFORM + " ("
                + GroupMemberFormDB.GroupMemberFormColumns.TABLE_GROUPID + ", "
                + GroupMemberFormDB.GroupMemberFormColumns.TABLE_ACCOUNT + ")");
        db.execSQL("CREATE TABLE " + TipInfoFormDB.TABLE_TIPINFOFORM + " ("
                + TipInfoFormDB.TipInfoFormColumns.TABLE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + TipInfoFormDB.TipInfoFormColumns.TABLE_CONTENT + " TEXT, "
                + TipInfoFormDB.TipInfoFormColumns.TABLE_TIME + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is a cache of server data or of recent tips, so it is rebuilt.
        db.execSQL("DROP TABLE IF EXISTS " + AreaAlertFormDB.TABLE_AREAALERTFORM);
        db.execSQL("DROP TABLE IF EXISTS " + GroupMemberFormDB.TABLE_GROUPMEMBERFORM);
        db.execSQL("DROP TABLE IF EXISTS " + TipInfoFormDB.TABLE_TIPINFOFORM);
        onCreate(db);
    }
}
