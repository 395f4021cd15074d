/*
 * Base activity that opens the shared city database when created and closes it when destroyed, and
 * gives subclasses helpers to list all cities, look one up by name and insert a row. The queries
 * and the insert run on db, so onCreate must have run first. Both query helpers return the cursor
 * already moved to its first row, so an empty result shows up as a count of zero; callers own the
 * cursor and must close it.
 */
package com.brivelin.xichangtruck.database;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import com.brivelin.xichangtruck.database.YYPCDatabase.City;

public class YYPCDatabaseActivity extends Activity{

    /**
     * A separate helper object from the shared instance that supplies db; onDestroy closes both.
     */
    protected YYPCDatabaseHelper mDatabase = null;
    protected SQLiteDatabase db = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDatabase = new YYPCDatabaseHelper(getApplicationContext());
        // The helper opens the database on external storage, or in the app's own directory when
        // external storage is not mounted, so db is never null for the queries below.
        db = YYPCDatabaseHelper.getInstance(YYPCDatabaseActivity.this).getWritableDatabase();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mDatabase != null) {
            mDatabase.close();
            YYPCDatabaseHelper.destoryInstance();
            Log.d("database===========","destroy getWritableDatabase");
        }
    }

    public Cursor queryCityTable() {

        Cursor mCursor = db.rawQuery("select * from t_city", null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public long insertCity(int city_id,String city_name,int pro_id,String zip_code) {

        final ContentValues initialValues = new ContentValues();

        initialValues.put(City.CITY_ID, city_id);
        initialValues.put(City.CITY_NAME, city_name);
        initialValues.put(City.CITY_PRO_ID, pro_id);
        initialValues.put(City.CITY_ZIP_CODE,zip_code);

        // Returns the new row id, or -1 when the insert fails, as SQLiteDatabase.insert does.
        return db.insert(City.CITY_TABLE_NAME, null, initialValues);

    }

    public Cursor queryCityByName(String city_name) {

        Cursor mCursor = db.rawQuery("select * from t_city where name=?",new String[]{city_name});
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

}
