/*
 * Opens one shared SQLite database for the app through a lazily built singleton, placing the file
 * on external storage when it can and creating the city table on every open rather than in
 * onCreate. getWritableDatabase caches the open database, so later calls reuse it until
 * destoryInstance closes it and drops the singleton; the next getInstance then builds a new
 * helper.
 */
package com.brivelin.xichangtruck.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Keeps the database file on external storage under /AnTruck. getWritableDatabase is overridden to
 * open it there, and in the app's private directory only when that file can't be made.
 */
public class YYPCDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "antruck.db";

    private static final int DATABASE_VERSION = 1;

    /**
     * Built once when the class loads, so it reflects the external storage path at that moment.
     */
    private static final String DATABASE_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/AnTruck";

    private SQLiteDatabase db = null;

    private static  YYPCDatabaseHelper mInstance = null;
    public YYPCDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public  static synchronized  YYPCDatabaseHelper getInstance(Context context)
    {
        // The context is used only when the first instance is built; later calls ignore it.
        if (mInstance==null)
        {
            mInstance  = new YYPCDatabaseHelper(context);
        }
        return mInstance;
    }

    public static synchronized  void  destoryInstance()
    {
        if (mInstance!=null)
        {
            if (mInstance.db != null && mInstance.db.isOpen())
            {
                mInstance.db.close();
            }
            mInstance.close();
            mInstance = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {

    }

    /** @overrider 覆盖父类方法，支持多线程 **/
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        Log.d("database===========", "in getWritableDatabase");

        // Returning the cached database keeps every caller on one connection; synchronized stops
        // two threads from opening it twice.
        if (db!=null&&db.isOpen())
        {
            return db;
        }
        Log.d("database===========", "start getWritableDatabase");


        File dbp = new File(DATABASE_PATH);
        File dbf = new File(DATABASE_PATH + "/" + DATABASE_NAME);
        boolean isFileCreateSuccess = false;
        // mkdir's result is not checked; if the folder can't be made, createNewFile throws
        // IOException and the fallback below is taken.
        if (!dbp.exists()) {
            dbp.mkdir();
        }
        if (!dbf.exists()) {
            try {
                isFileCreateSuccess = dbf.createNewFile();
            } catch (IOException ioex) {
                ioex.printStackTrace();
            }
        } else {
            isFileCreateSuccess = true;
        }

        // Without the file on external storage, the database is kept in the app's own directory.
        if (isFileCreateSuccess) {
            db = SQLiteDatabase.openOrCreateDatabase(dbf, null);
        } else {
            db = super.getWritableDatabase();
        }
        // IF NOT EXISTS lets this run on every open without error; _id is the row key while id
        // holds the city's own number.
        db.execSQL("CREATE TABLE  IF NOT EXISTS  t_city (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "id INTEGER,"  + "name TEXT,"
                + "pro_id INTEGER,"  + "zip_code TEXT" + ");");

        return db;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        if (!db.isOpen()) {
            super.onOpen(db);
            Log.d("database===========","open getWritableDatabase");
        }
    }
}
