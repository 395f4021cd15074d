/*
 * Walks the region picker through three activities. ProvinceListActivity is opened with show_area
 * true; a province tap starts CityListActivity, and a city tap starts AreaListActivity. Each page
 * is built on its own from the intent its parent started. The test therefore hands every result
 * back up by hand, deepest first, and then reads the names and the area_id that the province page
 * returns.
 */
package com.brivelin.xichangtruck.buycar;

import static com.brivelin.xichangtruck.buycar.BuyCarScreens.children;
import static com.brivelin.xichangtruck.buycar.BuyCarScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.Waits;
import com.brivelin.xichangtruck.WithBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** 选择地区: province → city → area lists the city's areas and hands the one tapped back. */
@RunWith(RobolectricTestRunner.class)
public class AreaPickerTest extends WithBackend {

    @Test
    public void listsTheAreasOfThePickedCityAndReturnsTheOneTapped() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProvinceListActivity.class);
        intent.putExtra("show_area", true);
        ProvinceListActivity provinces = Robolectric.buildActivity(ProvinceListActivity.class, intent).setup().get();
        ExpandableListView provinceList = (ExpandableListView) provinces.findViewById(R.id.truck_brand_list);
        // Three child rows across all groups, one for each province the backend lists.
        Waits.until(() -> children(provinceList, R.id.tvProvinceName).size() == 3);
        assertEquals(Arrays.asList("C: 重庆", "G: 贵州", "S: 四川"), children(provinceList, R.id.tvProvinceName));
        // With every group expanded, flat positions count headers too: C header 0, 重庆 1, G header
        // 2, 贵州 3, then the S header and 四川 as noted.
        provinceList.performItemClick(null, 5, 5); // S 组：组头在 4，四川在 5

        Intent toCities = shadowOf(provinces).getNextStartedActivity();
        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, toCities).setup().get();
        ListView cityList = (ListView) cities.findViewById(R.id.lvCity);
        Waits.until(() -> rows(cityList, R.id.tvCityName).contains("凉山"));
        // The row's index is used as the click position, so the tap lands on 凉山 wherever the
        // backend puts it in the list.
        cityList.performItemClick(null, rows(cityList, R.id.tvCityName).indexOf("凉山"), 0);

        Intent toAreas = shadowOf(cities).getNextStartedActivity();
        AreaListActivity areas = Robolectric.buildActivity(AreaListActivity.class, toAreas).setup().get();
        ListView areaList = (ListView) areas.findViewById(R.id.lvArea);
        Waits.until(() -> areaList.getAdapter() != null);
        assertEquals(Arrays.asList("西昌市", "德昌县"), rows(areaList, R.id.tvAreaName));
        // Position 1 is 德昌县, the second of the two areas asserted just above.
        areaList.performItemClick(null, 1, 1);

        // The area result goes to the city page first; only after receiving it does the city page
        // hold a result of its own, which the next line passes to the province page.
        shadowOf(cities).receiveResult(toAreas, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        shadowOf(provinces).receiveResult(toCities, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        Bundle picked = shadowOf(provinces).getResultIntent().getExtras();
        assertEquals("四川 凉山 德昌县", picked.getString("province_name") + " " + picked.getString("city_name")
                + " " + picked.getString("area_name"));
        // Bundle.getInt gives 0 when the key is missing or holds another type, so this also checks
        // that area_id is stored as an int.
        assertEquals(513424, picked.getInt("area_id"));
    }
}
