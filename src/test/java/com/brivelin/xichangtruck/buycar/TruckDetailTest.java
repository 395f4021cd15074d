/*
 * Reads the four pages of the detail screen for truck 101. openTruck stores the user's province
 * and city under "prince" and "city" and starts counting requests. It then builds the activity
 * with the extras the truck list would pass. pageView moves the ViewPager and waits until the
 * wanted fragment has a view. One test reads the overview, configuration, photos and dealers. The
 * other checks that a city without dealers shows the no-dealer views. AskMinPriceTest reuses both
 * helpers.
 */
package com.brivelin.xichangtruck.buycar;

import static com.brivelin.xichangtruck.buycar.BuyCarScreens.rows;
import static com.brivelin.xichangtruck.buycar.BuyCarScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.Waits;
import com.brivelin.xichangtruck.WithBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** 车型详情: the overview, the configuration, the photos and the dealers of one truck. */
@RunWith(RobolectricTestRunner.class)
public class TruckDetailTest extends WithBackend {

    /** The detail page of 东风天龙KL as the truck list opens it, with the user located in city. */
    public static TruckDetailActivity openTruck(String province, String city) {
        BrivelinApplication app = (BrivelinApplication) RuntimeEnvironment.getApplication();
        // The keys are used as they stand; the detail page's dealer lookups follow these two
        // values.
        app.setStringValue("prince", province);
        app.setStringValue("city", city);
        // Called before the activity is built, so its first requests are counted too; each call
        // resets the count to zero.
        BuyCarScreens.watchRequests();
        Intent intent = new Intent(app, TruckDetailActivity.class);
        intent.putExtra("truck_info_id", 101);
        intent.putExtra("title", "东风天龙KL 465马力 6X4牵引车");
        intent.putExtra("brand_id", 1);
        intent.putExtra("logo", "http://api.vehicle-service.example/images/trucks/101/logo.jpg");
        intent.putExtra("price", "38.5");
        intent.putExtra("source", 0);
        return Robolectric.buildActivity(TruckDetailActivity.class, intent).setup().get();
    }

    public static <T extends android.support.v4.app.Fragment> View pageView(TruckDetailActivity detail,
            int index, Class<T> type) {
        ((ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(index);
        // page gives null until the fragment has a view, so the second call below returns non-null
        // after the wait.
        Waits.until(() -> BuyCarScreens.page(detail.getSupportFragmentManager(), type) != null);
        return BuyCarScreens.page(detail.getSupportFragmentManager(), type).getView();
    }

    @Test
    public void readsOverviewConfigurationPhotosAndDealers() {
        TruckDetailActivity detail = openTruck("四川", "成都");

        View overview = pageView(detail, 0, OverviewFragment.class);
        ListView dealers = (ListView) overview.findViewById(R.id.lvDealer);
        // Dealers come in a separate answer; waiting for them also means the parameters asserted
        // next are bound.
        Waits.until(() -> !rows(dealers, R.id.tvCompanyName).isEmpty());
        ListView params = (ListView) overview.findViewById(R.id.lvParam);
        assertEquals(Arrays.asList("驱动形式", "整车重量", "最大马力", "排放标准"), rows(params, R.id.tvParamName));
        assertEquals(Arrays.asList("6X4", "9.2吨", "465马力", "国五"), rows(params, R.id.tvParamValue));
        assertEquals(Arrays.asList("成都东风商用车销售有限公司"), rows(dealers, R.id.tvCompanyName));
        assertEquals(Arrays.asList("37.8万起"), rows(dealers, R.id.tvPrice));
        // Shows the province and city stored by openTruck, joined by a space.
        assertEquals("四川 成都", text(overview.findViewById(R.id.tvCity)));
        // 经销商一行的电话：优先座机
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The tap's intent is a dial intent with the dealer's landline, per the comment above.
        dealers.getAdapter().getView(0, null, dealers).findViewById(R.id.llCall).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:028-83451234"), dial.getData());

        View configure = pageView(detail, 1, ConfigureFragment.class);
        // The configuration is filled from its own answer, so the wait is on the truck name it
        // shows.
        Waits.until(() -> text(configure.findViewById(R.id.tvTruckName1)).equals("东风天龙KL 465马力 6X4牵引车"));
        ListView basic = (ListView) configure.findViewById(R.id.lvBasicInfo);
        assertEquals(Arrays.asList("驱动形式", "轴距", "整车重量"), rows(basic, R.id.tvParamName));
        assertEquals(Arrays.asList("6X4", "3800+1350mm", "9.2吨"), rows(basic, R.id.tvParamValueL));
        assertEquals(Arrays.asList("法士特12JSD200TA", "12挡"),
                rows((ListView) configure.findViewById(R.id.lvGearbox), R.id.tvParamValueL));
        assertEquals(Arrays.asList("平顶高地板"), rows((ListView) configure.findViewById(R.id.lvCab), R.id.tvParamValueL));

        View photos = pageView(detail, 2, PhotoFragment.class);
        GridView cab = (GridView) photos.findViewById(R.id.gvCabPhotos);
        Waits.until(() -> cab.getAdapter() != null);
        // Six cab photo cells: cell 1 has a photo, so its no-photo view is hidden, and cell 2 has
        // none.
        assertEquals(6, cab.getAdapter().getCount());
        assertEquals(View.GONE, cab.getAdapter().getView(1, null, cab).findViewById(R.id.llNoPhoto).getVisibility());
        assertEquals(View.VISIBLE, cab.getAdapter().getView(2, null, cab).findViewById(R.id.llNoPhoto).getVisibility());
        cab.performItemClick(null, 1, 1);
        Intent big = shadowOf(detail).getNextStartedActivity();
        assertEquals(TruckinfoPhotosActivity.class.getName(), big.getComponent().getClassName());
        TruckinfoPhotosActivity viewer = Robolectric.buildActivity(TruckinfoPhotosActivity.class, big).setup().get();
        ViewPager pictures = (ViewPager) viewer.findViewById(R.id.vpPic);
        assertEquals(8, pictures.getAdapter().getCount()); // 6 and one more at each end
        // The tapped cell 1, shifted by the extra page at the front, gives item 2.
        assertEquals(2, pictures.getCurrentItem());
        // One dot for each of the six real pictures, not the eight pager pages.
        assertEquals(6, ((LinearLayout) viewer.findViewById(R.id.llDot)).getChildCount());
        assertEquals("驾驶室", text(viewer.findViewById(R.id.tvPositionName)));

        View dealer = pageView(detail, 3, DealerFragment.class);
        ListView dealerList = (ListView) dealer.findViewById(R.id.lvDealer);
        // The dealer count is shown as text, "1" for the single 成都 dealer.
        Waits.until(() -> text(dealer.findViewById(R.id.tvDealerNum)).equals("1"));
        assertEquals(Arrays.asList("成都东风商用车销售有限公司"), rows(dealerList, R.id.tvCompanyName));
        assertEquals(View.VISIBLE, dealer.findViewById(R.id.llDealer).getVisibility());
    }

    /** After a truck with a dealer in 成都, one with none in 重庆 shows and offers no dealer. */
    @Test
    public void aCityWithoutDealersShowsNone() {
        TruckDetailActivity before = openTruck("四川", "成都");
        ListView found = (ListView) pageView(before, 0, OverviewFragment.class).findViewById(R.id.lvDealer);
        Waits.until(() -> !rows(found, R.id.tvCompanyName).isEmpty());
        // The next openTruck resets the count to zero, so every answer for the first page must be
        // handled first; otherwise their finishing would push the new count below zero.
        BuyCarScreens.waitForAnswers();

        TruckDetailActivity detail = openTruck("重庆", "重庆");
        View overview = pageView(detail, 0, OverviewFragment.class);
        // The parameters load whether or not there are dealers, so their adapter marks the page as
        // answered; the wait below then covers the dealer answer.
        Waits.until(() -> ((ListView) overview.findViewById(R.id.lvParam)).getAdapter() != null);
        BuyCarScreens.waitForAnswers();
        assertEquals(View.VISIBLE, overview.findViewById(R.id.llnodealer).getVisibility());
        assertEquals(View.GONE, overview.findViewById(R.id.lvDealer).getVisibility());

        View dealer = pageView(detail, 3, DealerFragment.class);
        BuyCarScreens.waitForAnswers();
        // The dealer page also falls back to its no-dealer view and shows a count of "0".
        assertEquals(View.VISIBLE, dealer.findViewById(R.id.llnodealer).getVisibility());
        assertEquals(View.GONE, dealer.findViewById(R.id.llDealer).getVisibility());
        assertEquals("0", text(dealer.findViewById(R.id.tvDealerNum)));

        detail.findViewById(R.id.btnAskMinPrice).performClick();
        AskMinPriceActivity ask = Robolectric.buildActivity(AskMinPriceActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // With no dealers in 重庆, the form lists none, so rows returns an empty list.
        assertEquals(Arrays.asList(), rows((ListView) ask.findViewById(R.id.lvDealer), R.id.tvCompanyName));
    }
}
