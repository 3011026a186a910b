/*
 * Saves chat group members into FormGroupMember with one row per groupid and account pair, and
 * looks a single member up by that pair. The three saveGroupMember overloads take a
 * ChatGroupMemberBean with the group ids passed alongside, a list of such beans, or a ready
 * FormGroupMember. Each builds the same seven column values, asks DBUtils whether the pair exists,
 * and then updates that row or inserts a new one. getGroupMember reads the inherited
 * mSQLiteDatabase directly and maps the first matching row back onto a FormGroupMember. All
 * callers share the instance from getInstance.
 */
package com.zenvotec.kaizhenhaophone.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupMemberBean;
import com.zenvotec.kaizhenhaophone.util.db.DBTableManager;
import com.zenvotec.kaizhenhaophone.util.db.DBUtils;
import com.zenvotec.kaizhenhaophone.util.db.Database;

import java.util.List;

public class GroupMemberFormDB extends DBTableManager {
    public static final String TABLE_GROUPMEMBERFORM = "FormGroupMember";

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static GroupMemberFormDB mInstance = null;
    public static GroupMemberFormDB getInstance() {
        if (null == mInstance) {
            mInstance = new GroupMemberFormDB();
        }
        return mInstance;
    }

    /**
     * Returns silently when groupId is 0, wfGroupId is null or empty, or bean is null. The bean's
     * own account is not checked before it is used as the match key. Exceptions are swallowed, so
     * a failed write is invisible to the caller.
     */
    public void saveGroupMember(int groupId, String wfGroupId, ChatGroupMemberBean bean) {
        if (groupId == 0 || TextUtils.isEmpty(wfGroupId) || bean == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(GroupMemberFormDB.GroupMemberFormColumns.TABLE_GROUPID, groupId);
            values.put(GroupMemberFormDB.GroupMemberFormColumns.TABLE_WFGROUPID, wfGroupId);
            values.put(GroupMemberFormDB.GroupMemberFormColumns.TABLE_UID, bean.getUid());
            values.put(GroupMemberFormDB.GroupMemberFormColumns.TABLE_ACCOUNT, bean.getAccount());
            values.put(GroupMemberFormDB.GroupMemberFormColumns.TABLE_NAME, bean.getName());
            values.put(GroupMemberFormDB.GroupMemberFormColumns.TABLE_IMGURL, bean.getImgUrl());
            values.put(GroupMemberFormDB.GroupMemberFormColumns.TABLE_ISOWNER, bean.getIsOwner());

            // The key is groupid plus account, not uid or wfgroupid. A bean with a known uid but a
            // different account adds a new row. Saving an existing pair with another wfGroupId
            // overwrites the stored wfgroupid.
            if (DBUtils.getInstance().isExistbyIdAndStr(GroupMemberFormDB.TABLE_GROUPMEMBERFORM,
                    GroupMemberFormDB.GroupMemberFormColumns.TABLE_GROUPID,
                    groupId,
                    GroupMemberFormDB.GroupMemberFormColumns.TABLE_ACCOUNT,
                    bean.getAccount())) {
                DBUtils.getInstance().updateTable(GroupMemberFormDB.TABLE_GROUPMEMBERFORM,
                        values,
                        GroupMemberFormDB.GroupMemberFormColumns.TABLE_GROUPID,
                        groupId,
                        GroupMemberFormDB.GroupMemberFormColumns.TABLE_ACCOUNT,
                        bean.getAccount());
            } else {
                DBUtils.getInstance().AddData(values, GroupMemberFormDB.TABLE_GROUPMEMBERFORM);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same guards as the single-bean overload, plus an early return on an empty list. Beans are
     * upserted one at a time inside a single try around the whole loop. A null element throws at
     * getUid, which stops the loop; beans before it stay saved and the rest are skipped.
     */
    public void saveGroupMember(int groupId, String wfGroupId, List<ChatGroupMemberBean> list) {
        if (groupId == 0 || TextUtils.isEmpty(wfGroupId) || list == null || list.size() < 1) {
            return;
        }
        try {
            for (int i=0; i<list.size(); i++) {
                ChatGroupMemberBean bean = list.get(i);
                // A fresh ContentValues for each bean keeps one member's values from leaking into
                // the next row.
                ContentValues values = new ContentValues();
                values.put(GroupMemberFormDB.GroupMemberFormColumns.TABLE_GROUPID, groupId);
                values.put(GroupMemberFormDB.GroupMemberFormColumns.TABLE_WFGROUPID, wfGroupId);
                values.put(GroupMemberFormDB.GroupMemberFormColumns.TABLE_UID, bean.getUid());
                values.put(GroupMemberFormDB.GroupMemberFormColumns.TABLE_ACCOUNT, bean.getAccount());
                values.put(GroupMemberFormDB.GroupMemberFormColumns.TABLE_NAME, bean.getName());
                values.put(GroupMemberFormDB.GroupMemberFormColumns.TABLE_IMGURL, bean.getImgUrl());
                values.put(GroupMemberFormDB.GroupMemberFormColumns.TABLE_ISOWNER, bean.getIsOwner());

                if (DBUtils.getInstance().isExistbyIdAndStr(GroupMemberFormDB.TABLE_GROUPMEMBERFORM,
                        GroupMemberFormDB.GroupMemberFormColumns.TABLE_GROUPID,
                        groupId,
                        GroupMemberFormDB.GroupMemberFormColumns.TABLE_ACCOUNT,
                        bean.getAccount())) {
                    DBUtils.getInstance().updateTable(GroupMemberFormDB.TABLE_GROUPMEMBERFORM,
                            values,
                            GroupMemberFormDB.GroupMemberFormColumns.TABLE_GROUPID,
                            groupId,
                            GroupMemberFormDB.GroupMemberFormColumns.TABLE_ACCOUNT,
                            bean.getAccount());
                } else {
                    DBUtils.getInstance().AddData(values, GroupMemberFormDB.TABLE_GROUPMEMBERFORM);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only null is rejected here. Unlike the bean overloads, a groupid of 0 or an empty wfgroupid
     * is stored as given.
     */
    public void saveGroupMember(FormGroupMember formGroupMember) {
        if (formGroupMember == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(GroupMemberFormDB.GroupMemberFormColumns.TABLE_GROUPID, formGroupMember.getGroupid());
            values.put(GroupMemberFormDB.GroupMemberFormColumns.TABLE_WFGROUPID, formGroupMember.getWfgroupid());
            values.put(GroupMemberFormDB.GroupMemberFormColumns.TABLE_UID, formGroupMember.getUid());
            values.put(GroupMemberFormDB.GroupMemberFormColumns.TABLE_ACCOUNT, formGroupMember.getAccount());
            values.put(GroupMemberFormDB.GroupMemberFormColumns.TABLE_NAME, formGroupMember.getName());
            values.put(GroupMemberFormDB.GroupMemberFormColumns.TABLE_IMGURL, formGroupMember.getImgurl());
            values.put(GroupMemberFormDB.GroupMemberFormColumns.TABLE_ISOWNER, formGroupMember.getIsowner());

            // The same groupid and account key as the other overloads, so a row written by any
            // overload is updated, not duplicated, by the others.
            if (DBUtils.getInstance().isExistbyIdAndStr(GroupMemberFormDB.TABLE_GROUPMEMBERFORM,
                    GroupMemberFormDB.GroupMemberFormColumns.TABLE_GROUPID,
                    formGroupMember.getGroupid(),
                    GroupMemberFormDB.GroupMemberFormColumns.TABLE_ACCOUNT,
                    formGroupMember.getAccount())) {
                DBUtils.getInstance().updateTable(GroupMemberFormDB.TABLE_GROUPMEMBERFORM,
                        values,
                        GroupMemberFormDB.GroupMemberFormColumns.TABLE_GROUPID,
                        formGroupMember.getGroupid(),
                        GroupMemberFormDB.GroupMemberFormColumns.TABLE_ACCOUNT,
                        formGroupMember.getAccount());
            } else {
                DBUtils.getInstance().AddData(values, GroupMemberFormDB.TABLE_GROUPMEMBERFORM);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns null when account is null, when no row has this groupid and account, or when the
     * query throws. If several rows share the pair, only the first one the cursor yields is
     * returned.
     */
    public FormGroupMember getGroupMember(int groupId, String account) {
        if (account == null) {
            return null;
        }
        Cursor cursor = null;
        FormGroupMember formGroupMember = null;
        try {
            String[] selectionArgs = new String[]{String.valueOf(groupId), account};
            cursor = mSQLiteDatabase.query(GroupMemberFormDB.TABLE_GROUPMEMBERFORM,
                    null,
                    GroupMemberFormDB.GroupMemberFormColumns.TABLE_GROUPID + "=? " + "and " +
                    GroupMemberFormDB.GroupMemberFormColumns.TABLE_ACCOUNT + "=?",
                    selectionArgs,
                    null,
                    null,
                    null);
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // The object is created only after a row is found, so null reliably means not
                // found or failed.
                formGroupMember = new FormGroupMember();
                formGroupMember.setGroupid(cursor.getInt(cursor.getColumnIndex(GroupMemberFormDB.GroupMemberFormColumns.TABLE_GROUPID)));
                formGroupMember.setWfgroupid(cursor.getString(cursor.getColumnIndex(GroupMemberFormDB.GroupMemberFormColumns.TABLE_WFGROUPID)));
                formGroupMember.setUid(cursor.getInt(cursor.getColumnIndex(GroupMemberFormDB.GroupMemberFormColumns.TABLE_UID)));
                formGroupMember.setAccount(cursor.getString(cursor.getColumnIndex(GroupMemberFormDB.GroupMemberFormColumns.TABLE_ACCOUNT)));
                formGroupMember.setName(cursor.getString(cursor.getColumnIndex(GroupMemberFormDB.GroupMemberFormColumns.TABLE_NAME)));
                formGroupMember.setImgurl(cursor.getString(cursor.getColumnIndex(GroupMemberFormDB.GroupMemberFormColumns.TABLE_IMGURL)));
                formGroupMember.setIsowner(cursor.getInt(cursor.getColumnIndex(GroupMemberFormDB.GroupMemberFormColumns.TABLE_ISOWNER)));
            }
        } catch (Exception e) {
        }
        // This runs after both normal completion and a swallowed exception. If the query itself
        // threw, cursor is still null and nothing is closed.
        if (cursor != null) {
            cursor.close();
        }
        return formGroupMember;
    }


    /**
     * Column names of FormGroupMember. groupid and account together form the key used by every
     * save and by the lookup.
     */
    public interface GroupMemberFormColumns extends Database.BaseIdColumns {
        String TABLE_GROUPID = "groupid";
        String TABLE_WFGROUPID = "wfgroupid";
        String TABLE_UID = "uid";
        String TABLE_ACCOUNT = "account";
        String TABLE_NAME = "name";
        String TABLE_IMGURL = "imgurl";
        String TABLE_ISOWNER = "isowner";
    }
}
