/*
 * Reads a whole text file from the app's assets and returns it as one string. Lines are joined
 * with no separators, and on IOException the method logs the stack trace and returns whatever was
 * read before the failure, possibly an empty string.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {
    public String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            try {
                String line;
                while ((line = bf.readLine()) != null) {
                    // readLine strips line breaks, so the lines "a" and "b" become "ab". The
                    // result is only usable where line breaks carry no meaning.
                    stringBuilder.append(line);
                }
            } finally {
                bf.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
