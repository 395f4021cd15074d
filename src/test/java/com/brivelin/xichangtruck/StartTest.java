package com.brivelin.xichangtruck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brivelin.xichangtruck.util.MyPreference;
import com.brivelin.xichangtruck.view.ExpandListView;
import com.brivelin.xichangtruck.view.xlistview.XListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, as its users start it: the splash loads the regions and opens the main screen,
 * whose four tabs show their first pages from the backend for a user who logged in before. Writes a PNG of each tab under target/
 * (the README's start command runs this class).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends WithBackend {

    @Test
    public void splashOpensMainWithFourTabsFromTheBackend() throws IOException {
        Accounts.login(backend);   // a returning user: the tabs show this user's data too
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MyPreference pref = MyPreference.getInstance(splash);
        Waits.until(() -> shadowOf(splash).peekNextStartedActivity() != null
                && !pref.getProvince().isEmpty() && !pref.getCity().isEmpty() && !pref.getArea().isEmpty()
                && !pref.getVioProvince().isEmpty() && !pref.getVioProvinceBig().isEmpty());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // the regions the splash stored: the seed's 3 provinces, 6 cities, 13 zones, and the violation
        // provinces of small (02: 川渝贵) and big (01: 川渝) trucks, each stored apart
        assertEquals(3, pref.getProvince().size());
        assertEquals(6, pref.getCity().size());
        assertEquals(13, pref.getArea().size());
        assertEquals(3, pref.getVioProvince().size());
        assertEquals(2, pref.getVioProvinceBig().size());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        XListView special = (XListView) main.findViewById(R.id.listview);
        Waits.until(() -> special.getAdapter() != null && special.getAdapter().getCount() > 2);
        save(main, "tab-1-freight");
        // the backend offers a newer version: the main screen opens the update prompt
        Waits.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(SoftwareUpdateActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ((RadioButton) main.findViewById(R.id.rbBuyCar)).performClick();
        ExpandableListView brands = (ExpandableListView) shown(main, R.id.truck_brand_list);
        Waits.until(() -> brands.getExpandableListAdapter() != null
                && brands.getExpandableListAdapter().getGroupCount() > 0);
        save(main, "tab-2-buycar");

        ((RadioButton) main.findViewById(R.id.rbService)).performClick();
        ExpandListView violations = (ExpandListView) shown(main, R.id.lvViolation);
        Waits.until(() -> violations.getAdapter() != null && violations.getAdapter().getCount() > 0);
        save(main, "tab-3-service");

        ((RadioButton) main.findViewById(R.id.rbUserCenter)).performClick();
        TextView name = (TextView) shown(main, R.id.name_tv);
        assertEquals("张明", name.getText().toString());
        save(main, "tab-4-usercenter");
    }

    /** The view once the tab's fragments have put it on screen. */
    private static View shown(MainActivity activity, int id) {
        Waits.until(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown());
        return activity.findViewById(id);
    }

    /** Draws the window into a PNG under target/. */
    private static void save(MainActivity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Waits.until(() -> decor.getWidth() > 0);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }
}
