/*
 * Reads region rows from a SQLite database shipped as an asset. DBManager must run first: when no
 * file exists yet, it copies the asset into the app's databases directory, then returns an open
 * database. query and queryCity take that database and map rows of the regions table to City
 * objects. The constructor's Context is used only to find the database path and the assets.
 */
package com.quaviza.ljbc.shop.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quaviza.ljbc.shop.model.City;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CityDbUtils {
    /**
     * One name serves as both the asset file name and the on-device database file name, so
     * renaming it changes both.
     */
    private String DB_NAME = "ChinaCity.db";
    private Context mContext;

    public CityDbUtils(Context context) {
        this.mContext = context;
    }

    // Copies the bundled city database from assets on first use, then opens it
    public SQLiteDatabase DBManager(String applicationId){
        // The file is written under this application's own databases directory.
        File filepath = mContext.getDatabasePath(DB_NAME);
        String path = filepath.getPath();
        // Existence is the only check: a file already present is never replaced, so an existing
        // install does not pick up a changed asset.
        if(!filepath.exists()){
            try {
                filepath.getParentFile().mkdirs();
                FileOutputStream fos = new FileOutputStream(path);
                InputStream is = mContext.getAssets().open(DB_NAME);
                // The copy runs in 1024-byte chunks. read returns -1 at end of stream, and count
                // limits each write to the bytes actually read, so the last partial chunk is not
                // padded.
                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                }
                is.close();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                // a part-written copy would pass the exists() check above for good: remove it, so the next open copies again
                filepath.delete();
            }
        }
        // If the copy failed and the file was removed, openOrCreateDatabase makes a new empty
        // database here; later queries on regions then fail inside query and return no rows.
        return SQLiteDatabase.openOrCreateDatabase(path,null);
    }

    /**
     * Queries the regions table; selection uses ? placeholders filled in order from selectionArgs,
     * and null columns selects all columns. columns must include id, regionName and parentId,
     * because getColumnIndex gives -1 for a missing one and the read then throws. Any exception is
     * printed and swallowed, so the result is never null: either all rows, or only those mapped
     * before the failure.
     */
    public List<City> query(SQLiteDatabase database,String[] columns,String selection,String[] selectionArgs){
        List<City> citys = new ArrayList<>();
        Cursor cursor = null;
        try {
                cursor = database.query("regions", columns, selection, selectionArgs, null, null, null);
                // moveToFirst is false on an empty result, so the do-while body, which reads a row
                // before advancing, runs only when at least one row exists.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        City city = new City();
                        city.setId(cursor.getString((cursor.getColumnIndex("id"))));
                        city.setRegionName(cursor.getString(cursor.getColumnIndex("regionName")));
                        city.setParentId(cursor.getString(cursor.getColumnIndex("parentId")));
                        citys.add(city);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing in finally frees the cursor on both the normal and the failing path.
                if (cursor != null) {
                    cursor.close();
                }
            }
        return citys;
    }
    /**
     * Same query and mapping as query, but it returns only the first row's City, or null when
     * nothing matched or the query failed before any row was mapped. Every matching row is still
     * read and mapped before the first one is picked.
     */
    public City queryCity(SQLiteDatabase database,String[] columns,String selection,String[] selectionArgs){
        List<City> citys = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("regions", columns, selection, selectionArgs, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    City city = new City();
                    city.setId(cursor.getString((cursor.getColumnIndex("id"))));
                    city.setRegionName(cursor.getString(cursor.getColumnIndex("regionName")));
                    city.setParentId(cursor.getString(cursor.getColumnIndex("parentId")));
                    citys.add(city);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if(citys.size() == 0){
            return null;
        }
        return citys.get(0);
    }
}
