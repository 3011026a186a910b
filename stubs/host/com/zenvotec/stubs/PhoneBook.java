// Host-side stand-in for the phone's contacts app (Robolectric ships no contacts provider): the
// com.android.contacts authority answers what a test or try puts in, one row per name and number.
package com.zenvotec.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class PhoneBook extends ContentProvider {

    private static final List<String[]> ROWS = new ArrayList<>();

    /** Replaces the phone's contacts with these name, number pairs. */
    public static void fill(String... nameNumber) {
        ROWS.clear();
        for (int i = 0; i < nameNumber.length; i += 2) ROWS.add(new String[]{nameNumber[i], nameNumber[i + 1]});
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor c = new MatrixCursor(projection);
        for (int i = 0; i < ROWS.size(); i++) {
            Object[] row = new Object[projection.length];
            for (int k = 0; k < projection.length; k++) {
                String col = projection[k];
                row[k] = col.equals("_id") ? (Object) i
                        : col.equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? ROWS.get(i)[1] : ROWS.get(i)[0];
            }
            c.addRow(row);
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String s, String[] a) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues v, String s, String[] a) {
        return 0;
    }
}
