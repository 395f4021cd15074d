/*
 * Exercises the city table through the activity's own methods under Robolectric. Rows go in with
 * insertCity and come back as a Cursor from queryCityByName or queryCityTable, and each cursor is
 * closed once its count and columns are read. One test runs with external storage mounted. The
 * other removes storage and puts a plain file where the AnTruck folder would go.
 */
package com.brivelin.xichangtruck.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.Environment;

import com.brivelin.xichangtruck.database.YYPCDatabase.City;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * 城市表：存一个城市，按名字找回来。
 */
@RunWith(RobolectricTestRunner.class)
public class YYPCDatabaseActivityTest {

    @Test
    public void storesCityAndFindsItByName() {
        // The storage state is set before setup(), so the activity sees it from its very first
        // lifecycle call.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        YYPCDatabaseActivity activity = Robolectric.buildActivity(YYPCDatabaseActivity.class).setup().get();

        activity.insertCity(5134, "凉山", 51, "615000");
        activity.insertCity(5101, "成都", 51, "610000");

        Cursor found = activity.queryCityByName("凉山");
        assertEquals(1, found.getCount());
        // Columns are read without moving the cursor, so queryCityByName has to return a cursor
        // already sitting on its only row.
        assertEquals(5134, found.getInt(found.getColumnIndex(City.CITY_ID)));
        assertEquals(51, found.getInt(found.getColumnIndex(City.CITY_PRO_ID)));
        assertEquals("615000", found.getString(found.getColumnIndex(City.CITY_ZIP_CODE)));
        found.close();

        // 名字带引号也按参数查，查不到的名字没有行
        Cursor missing = activity.queryCityByName("凉山' or '1'='1");
        assertEquals(0, missing.getCount());
        missing.close();

        Cursor all = activity.queryCityTable();
        // Two inserts give two rows, which shows the two name lookups neither added nor removed
        // rows.
        assertEquals(2, all.getCount());
        all.close();
    }

    /** 没有外部存储、/AnTruck 也建不成文件夹时，城市表放进应用自己的目录，照样能存能找 */
    @Test
    public void storesCityWithoutExternalStorage() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // createNewFile returns true only if nothing named AnTruck existed yet. The plain file it
        // leaves keeps a folder of that name from being made.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "AnTruck").createNewFile());
        ActivityController<YYPCDatabaseActivity> page = Robolectric.buildActivity(YYPCDatabaseActivity.class).setup();
        YYPCDatabaseActivity activity = page.get();

        activity.insertCity(5134, "凉山", 51, "615000");
        Cursor found = activity.queryCityByName("凉山");
        assertEquals(1, found.getCount());
        found.close();
        // The activity is destroyed only after its cursor is closed, which ends the lifecycle that
        // setup() began.
        page.destroy();
    }
}
