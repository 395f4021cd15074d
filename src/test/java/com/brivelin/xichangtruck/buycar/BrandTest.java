/*
 * Drives the brand page of the 买车 tab. The test first waits for five brands, then taps 解放 in the
 * full list and reads its series in the drawer. A tap on the recommended 东风 and its series 天龙
 * starts BrandTruckListActivity. A row there starts TruckDetailActivity with the truck's id. Each
 * drawer is reached as the application's latest popup window, so every lookup follows the tap that
 * opened it.
 */
package com.brivelin.xichangtruck.buycar;

import static com.brivelin.xichangtruck.buycar.BuyCarScreens.children;
import static com.brivelin.xichangtruck.buycar.BuyCarScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.Waits;
import com.brivelin.xichangtruck.WithBackend;
import com.brivelin.xichangtruck.fragment.BuyCarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** 品牌: pick a brand, see its series in the drawer, open a series and see its trucks. */
@RunWith(RobolectricTestRunner.class)
public class BrandTest extends WithBackend {

    @Test
    public void picksABrandAndSeesItsSeriesAndTrucks() {
        // buyCarTab hosts the tab and returns once its pager has put its pages up.
        BuyCarFragment tab = BuyCarScreens.buyCarTab();
        BrandFragment page = BuyCarScreens.page(tab.getChildFragmentManager(), BrandFragment.class);
        GridView recommended = (GridView) page.getView().findViewById(R.id.gvRecommend);
        ExpandableListView brands = (ExpandableListView) page.getView().findViewById(R.id.truck_brand_list);
        // Five child rows across all letter groups; until then the backend's answer has not been
        // handled.
        Waits.until(() -> children(brands, R.id.tvBrandName).size() == 5);
        assertEquals(Arrays.asList("东风", "解放", "重汽"), rows(recommended, R.id.tvName));
        assertEquals(Arrays.asList("D: 东风", "F: 福田", "J: 解放", "S: 陕汽", "Z: 重汽"),
                children(brands, R.id.tvBrandName));

        // 全部品牌里的 解放（J 组：组头在 4，解放在 5）
        brands.performItemClick(null, 5, 5);
        // The drawer is a popup window outside the page's view tree, so it is reached through the
        // application's shadow.
        View drawer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ExpandableListView series = (ExpandableListView) drawer.findViewById(R.id.truck_brand_list);
        Waits.until(() -> series.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("解放: J6P", "解放: 虎V"), children(series, R.id.tvName));
        assertEquals(Arrays.asList("解放: 36~39.5万元", "解放: 10.5~12万元"), children(series, R.id.tvTags));
        // With series found, the no-data view is hidden.
        assertEquals(View.GONE, drawer.findViewById(R.id.ly_nodata).getVisibility());

        // 推荐品牌 东风，车系 天龙
        recommended.performItemClick(null, 0, 0);
        // Looked up again after the second tap, so this is whichever popup window is latest now.
        View drawer2 = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ExpandableListView series2 = (ExpandableListView) drawer2.findViewById(R.id.truck_brand_list);
        Waits.until(() -> children(series2, R.id.tvName).equals(Arrays.asList("东风: 天龙", "东风: 多利卡")));
        // Position 0 is the 东风 group header, so 1 is 天龙.
        series2.performItemClick(null, 1, 1);
        Intent intent = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(BrandTruckListActivity.class.getName(), intent.getComponent().getClassName());

        BrandTruckListActivity trucks = Robolectric.buildActivity(BrandTruckListActivity.class, intent).setup().get();
        ExpandableListView list = (ExpandableListView) trucks.findViewById(R.id.truck_brand_list);
        Waits.until(() -> !children(list, R.id.tvName).isEmpty());
        assertEquals(Arrays.asList("牵引车: 东风天龙KL 465马力 6X4牵引车"), children(list, R.id.tvName));
        assertEquals(Arrays.asList("牵引车: 38.5"), children(list, R.id.tvMinPrice));
        // The list page's title is the series name.
        assertEquals("天龙", BuyCarScreens.text(trucks.findViewById(R.id.sqa_navigation_title)));

        // 车型一行打开车型详情
        list.performItemClick(null, 1, 1);
        // Position 0 is the 牵引车 header, so 1 is the only truck under it.
        Intent detail = shadowOf(trucks).getNextStartedActivity();
        assertEquals(TruckDetailActivity.class.getName(), detail.getComponent().getClassName());
        // 101 is the same truck id that TruckDetailTest.openTruck uses.
        assertEquals(101, detail.getIntExtra("truck_info_id", 0));
    }
}
