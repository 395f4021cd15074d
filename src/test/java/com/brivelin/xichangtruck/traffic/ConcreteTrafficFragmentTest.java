/*
 * Covers the concrete-transport job list on the home freight tab. The tests filter by start city
 * and by lease term, open a job's detail, and keep the list to a city stored in preferences,
 * including a city picked on the truck-buying pages. Each page is hosted through Screens.homePage,
 * and its rows are read with Screens.rows on tvAddrStart and compared with the three address
 * constants. The third test adds a temporary job to the shared backend state and removes it again.
 * It also reuses one TruckDetailTest truck page across several city picks, so each of its steps
 * depends on the preferences the steps before it left.
 */
package com.brivelin.xichangtruck.traffic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivelin.xichangtruck.Accounts;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.Regions;
import com.brivelin.xichangtruck.Waits;
import com.brivelin.xichangtruck.WithBackend;
import com.brivelin.xichangtruck.buycar.BuyCarScreens;
import com.brivelin.xichangtruck.buycar.DealerFragment;
import com.brivelin.xichangtruck.buycar.OverviewFragment;
import com.brivelin.xichangtruck.buycar.TruckDetailActivity;
import com.brivelin.xichangtruck.buycar.TruckDetailTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** 混凝土运输: list the jobs of a city, the stored city's jobs, filter by lease, open one. */
@RunWith(RobolectricTestRunner.class)
public class ConcreteTrafficFragmentTest extends WithBackend {

    /**
     * Start addresses of the three open jobs, in the newest-first order the unfiltered list shows
     * them.
     */
    private static final String XICHANG = "西昌市海河片区滨河路安置房工地";
    private static final String WUHOU = "成都市武侯区天府大道北段966号工地";
    private static final String LONGQUAN = "成都市龙泉驿区驿都大道88号工地";

    /** The page with its first list shown: the open jobs, newest first (渝北 is done). */
    private static ConcreteTrafficFragment openPage() {
        // Provinces are loaded before the page is hosted, as the startup screen would load them.
        Regions.load();
        ConcreteTrafficFragment page = Screens.homePage(ConcreteTrafficFragment.class);
        Waits.until(() -> Screens.rows(list(page), R.id.tvAddrStart).equals(Arrays.asList(XICHANG, WUHOU, LONGQUAN)));
        return page;
    }

    private static ListView list(ConcreteTrafficFragment page) {
        return (ListView) page.getView().findViewById(R.id.listview);
    }

    @Test
    public void listsTheJobsOfACityAndOpensOne() {
        Accounts.login(backend);
        ConcreteTrafficFragment page = openPage();
        ListView list = list(page);
        // The start city is picked in three steps from the same filter popup: province, city, then
        // 不限.
        page.getView().findViewById(R.id.ly_startcity).performClick();
        Screens.pick("四川");
        Screens.pick("成都");
        Screens.pick("不限");
        // Only the two 成都 jobs remain, still newest first.
        Waits.until(() -> Screens.rows(list, R.id.tvAddrStart).equals(Arrays.asList(WUHOU, LONGQUAN)));

        // List position 1 opens WUHOU, which is index 0 in Screens.rows, so list positions here
        // run one ahead of the rows that method returns.
        list.performItemClick(null, 1, 1);
        // The started Intent is read without a wait, so the tap starts the detail page at once.
        Intent intent = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(ConcreteGoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        ConcreteGoodsDetailActivity detail = Robolectric.buildActivity(ConcreteGoodsDetailActivity.class, intent).setup().get();
        TextView owner = (TextView) detail.findViewById(R.id.tvOwnerName);
        Waits.until(() -> owner.getText().toString().equals("王志强"));
        assertEquals(WUHOU, text(detail.findViewById(R.id.tvTrafficAddr)));
        // The time line joins the start and end dates with two spaces, a dash and two spaces.
        assertEquals("2017-07-20  -  2017-07-25", text(detail.findViewById(R.id.tvTrafficTime)));
        assertEquals("搅拌车：3/泵车：1", text(detail.findViewById(R.id.tvTruckNum)));
        assertEquals("长租", text(detail.findViewById(R.id.tvLeaseTerm)));
        assertEquals("成都华西混凝土有限公司", text(detail.findViewById(R.id.tvCompanyName)));
    }

    @Test
    public void filtersByLease() {
        ConcreteTrafficFragment page = openPage();
        page.getView().findViewById(R.id.ly_cartype).performClick();
        // 临租 leaves only the 龙泉驿 job, and the top label shows the picked term.
        Screens.pick("临租");
        Waits.until(() -> Screens.rows(list(page), R.id.tvAddrStart).equals(Arrays.asList(LONGQUAN)));
        assertEquals("临租", text(page.getView().findViewById(R.id.tv_top_cartype)));
    }

    /** Once the city is located (凉山), the 专线 page stores its id and this list keeps to 凉山, on a later start too; so with a city picked in 买车. */
    @Test
    public void listsOnlyTheStoredCitysJobs() {
        ConcreteTrafficFragment page = openPage();
        // Only the city name is stored; the id check below shows it is resolved to city_id 5134
        // and the list is filtered to match.
        Accounts.prefs().edit().putString("city", "凉山").commit();
        Waits.until(() -> Screens.rows(list(page), R.id.tvAddrStart).equals(Arrays.asList(XICHANG)));
        assertEquals("5134", Accounts.prefs().getString("city_id", ""));

        // A later start with 凉山 stored: the first list and a refresh keep to 凉山
        ConcreteTrafficFragment later = Screens.homePage(ConcreteTrafficFragment.class);
        Waits.until(() -> Screens.rows(list(later), R.id.tvAddrStart).equals(Arrays.asList(XICHANG)));
        String added = "西昌市安宁镇新区工地";
        Map<String, Object> job;
        synchronized (backend.state()) {
            // The new job copies job 3's fields, then gets its own id, address and a later entry
            // date, which puts it first in the list.
            job = new HashMap<String, Object>(backend.state().find("concrete_jobs", "id", 3));
            job.put("id", 5);
            job.put("address", added);
            job.put("entry_date", "2017-12-01 08:00:00");
            backend.state().add("concrete_jobs", job);
        }
        // The refresh brings back only 凉山 jobs, the added one ahead of XICHANG.
        later.onRefresh();
        Waits.until(() -> Screens.rows(list(later), R.id.tvAddrStart).contains(added));
        assertEquals(Arrays.asList(added, XICHANG), Screens.rows(list(later), R.id.tvAddrStart));
        // The added job is removed again, so the steps that follow see only the original jobs.
        synchronized (backend.state()) {
            backend.state().list("concrete_jobs").remove(job);
        }

        // 成都 picked in 买车's overview, then 凉山 on its dealer page: each next start and its refresh keep to it
        TruckDetailActivity truck = TruckDetailTest.openTruck("四川", "凉山");
        pickCity(TruckDetailTest.pageView(truck, 0, OverviewFragment.class), "四川", "成都");
        ConcreteTrafficFragment chengdu = Screens.homePage(ConcreteTrafficFragment.class);
        Waits.until(() -> Screens.rows(list(chengdu), R.id.tvAddrStart).equals(Arrays.asList(WUHOU, LONGQUAN)));
        chengdu.onRefresh();
        // The rows expected after the refresh are the same as before it, so the test waits on
        // BuyCarScreens.waitForAnswers rather than on a change in the list.
        BuyCarScreens.waitForAnswers();
        assertEquals(Arrays.asList(WUHOU, LONGQUAN), Screens.rows(list(chengdu), R.id.tvAddrStart));
        pickCity(TruckDetailTest.pageView(truck, 3, DealerFragment.class), "四川", "凉山");
        ConcreteTrafficFragment liangshan = Screens.homePage(ConcreteTrafficFragment.class);
        Waits.until(() -> Screens.rows(list(liangshan), R.id.tvAddrStart).equals(Arrays.asList(XICHANG)));

        // A province tapped and closed with back, then a city on the reopened 城市 tab: the ids follow the shown province
        pickCityAfterClosedProvince(TruckDetailTest.pageView(truck, 3, DealerFragment.class), "贵州", "贵阳");
        // Province 52 and city 5201 are stored together, so the ids follow the province shown on
        // the reopened tab, not the one closed with back.
        assertEquals("52/5201", Accounts.prefs().getString("province_id", "") + "/" + Accounts.prefs().getString("city_id", ""));
        pickCityAfterClosedProvince(TruckDetailTest.pageView(truck, 0, OverviewFragment.class), "四川", "成都");
        ConcreteTrafficFragment shown = Screens.homePage(ConcreteTrafficFragment.class);
        Waits.until(() -> Screens.rows(list(shown), R.id.tvAddrStart).equals(Arrays.asList(WUHOU, LONGQUAN)));
    }

    /**
     * Taps the province, closes the dialog with back, then reopens the dialog from the page,
     * switches it to its city list with its own tvCity, and picks the city by its tvName text.
     */
    private static void pickCityAfterClosedProvince(View page, String province, String city) {
        tapProvince(page, province);
        ShadowDialog.getLatestDialog().onBackPressed();
        page.findViewById(R.id.tvCity).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCity).performClick();
        ListView cities = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvAddress);
        cities.performItemClick(null, Screens.rows(cities, R.id.tvName).indexOf(city), 0);
    }

    /** Taps the page's city and picks the province and city in the address dialog. */
    private static void pickCity(View page, String province, String city) {
        // Uses the list that the province tap returned, which by then shows that province's
        // cities.
        ListView places = tapProvince(page, province);
        places.performItemClick(null, Screens.rows(places, R.id.tvName).indexOf(city), 0);
    }

    /** Taps the page's city and the province in the address dialog; answers the dialog's list. */
    private static ListView tapProvince(View page, String province) {
        page.findViewById(R.id.tvCity).performClick();
        // The address dialog is the latest Dialog shown, found through ShadowDialog.
        ListView places = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvAddress);
        places.performItemClick(null, Screens.rows(places, R.id.tvName).indexOf(province), 0);
        return places;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
