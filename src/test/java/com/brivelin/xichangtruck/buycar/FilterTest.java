/*
 * Checks the filter page of the 买车 tab. Each tap on a grid cell changes the criteria, and the
 * search button shows the matching count as "查看结果(共N个车型)". After every tap the tests wait for that
 * text, because the count comes from the backend. One test narrows seven trucks to five and then
 * four, and opens the result list. The other reaches zero, which disables the button, then brings
 * all seven back by tapping again and by reset.
 */
package com.brivelin.xichangtruck.buycar;

import static com.brivelin.xichangtruck.buycar.BuyCarScreens.rows;
import static com.brivelin.xichangtruck.buycar.BuyCarScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.Waits;
import com.brivelin.xichangtruck.WithBackend;
import com.brivelin.xichangtruck.fragment.BuyCarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** 筛选: a price range and a type give the count, then the list of only those trucks. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest extends WithBackend {

    /** The filter page with its grids filled and the count of all trucks shown. */
    private static FilterFragment openFilter() {
        BuyCarFragment tab = BuyCarScreens.buyCarTab();
        FilterFragment page = BuyCarScreens.page(tab.getChildFragmentManager(), FilterFragment.class);
        Button search = (Button) page.getView().findViewById(R.id.btnSearch);
        // Waits for both the total count and the three brands, so the grids are filled before any
        // tap.
        Waits.until(() -> text(search).equals("查看结果(共7个车型)")
                && rows(grid(page, R.id.gvBrand), R.id.tvName).size() == 3);
        assertEquals(Arrays.asList("牵引车", "载货车", "自卸车", "其他"), rows(grid(page, R.id.gvType), R.id.tvName));
        return page;
    }

    /**
     * The grids are looked up on the page's view each time, by id.
     */
    private static GridView grid(FilterFragment page, int id) {
        return (GridView) page.getView().findViewById(id);
    }

    @Test
    public void filtersByPriceAndTypeThenListsOnlyThose() {
        FilterFragment page = openFilter();
        Button search = (Button) page.getView().findViewById(R.id.btnSearch);

        grid(page, R.id.gvPrice).performItemClick(null, 8, 8); // 35-45万
        Waits.until(() -> text(search).equals("查看结果(共5个车型)"));
        // Adding the type on top of the price narrows 5 to 4; the choices combine rather than
        // replace each other.
        grid(page, R.id.gvType).performItemClick(null, 0, 0); // 牵引车
        Waits.until(() -> text(search).equals("查看结果(共4个车型)"));
        assertTrue(search.isEnabled());

        search.performClick();
        // The result screen is started from the activity hosting the tab.
        Intent intent = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(FilterSearchTruckListActivity.class.getName(), intent.getComponent().getClassName());
        FilterSearchTruckListActivity result = Robolectric.buildActivity(FilterSearchTruckListActivity.class, intent)
                .setup().get();
        ListView list = (ListView) result.findViewById(R.id.listview);
        Waits.until(() -> !rows(list, R.id.tvName).isEmpty());
        assertEquals(Arrays.asList("东风天龙KL 465马力 6X4牵引车", "解放J6P 460马力 6X4牵引车",
                "德龙X3000 430马力 6X4牵引车", "欧曼EST 430马力 6X4 LNG牵引车"), rows(list, R.id.tvName));
        // The title joins the price label and the type label.
        assertEquals("35-45万牵引车标准报价", text(result.findViewById(R.id.sqa_navigation_title)));
    }

    @Test
    public void noMatchDisablesTheSearchAndDeselectOrResetBringsTheTrucksBack() {
        FilterFragment page = openFilter();
        Button search = (Button) page.getView().findViewById(R.id.btnSearch);

        grid(page, R.id.gvPrice).performItemClick(null, 0, 0); // 5万以下：没有
        Waits.until(() -> text(search).equals("查看结果(共0个车型)"));
        // A count of 0 disables the button, so an empty result list cannot be opened.
        assertFalse(search.isEnabled());
        // Tapping the selected cell again clears it, which restores the count of 7.
        grid(page, R.id.gvPrice).performItemClick(null, 0, 0); // 再点一次取消
        Waits.until(() -> text(search).equals("查看结果(共7个车型)"));
        assertTrue(search.isEnabled());

        grid(page, R.id.gvBrand).performItemClick(null, 1, 1); // 解放
        Waits.until(() -> text(search).equals("查看结果(共2个车型)"));
        grid(page, R.id.gvEmissionStandard).performItemClick(null, 0, 0); // 国四
        // Brand and emission combine: 2 trucks of 解放, 1 of them 国四.
        Waits.until(() -> text(search).equals("查看结果(共1个车型)"));
        // Reset clears both choices at once, back to all 7.
        page.getView().findViewById(R.id.btnReset).performClick();
        Waits.until(() -> text(search).equals("查看结果(共7个车型)"));
    }
}
