package com.brivelin.xichangtruck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brivelin.xichangtruck.util.MyPreference;
import com.ixvivel.networkmodule.entity.CityInfoEntity;
import com.ixvivel.networkmodule.entity.ProvinceInfoEntity;
import com.ixvivel.networkmodule.entity.VioSupportProvinceinfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页：从后台载入省、市、区和违章省份存入 MyPreference，然后打开主页面。
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends WithBackend {

    @Test
    public void storesRegionsAndOpensMain() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MyPreference pref = MyPreference.getInstance(activity);

        Waits.until(() -> pref.getProvince().size() == 3 && pref.getCity().size() == 6
                && pref.getArea().size() == 13 && pref.getVioProvince().size() == 3
                && pref.getVioProvinceBig().size() == 2);

        List<String> provinces = new ArrayList<String>();
        for (ProvinceInfoEntity p : pref.getProvince()) {
            provinces.add(p.getProvinceID() + p.getProvinceName());
        }
        assertTrue(provinces.toString(), provinces.containsAll(List.of("51四川", "50重庆", "52贵州")));
        CityInfoEntity liangshan = null;
        for (CityInfoEntity c : pref.getCity()) {
            if (c.getCityID() == 5134) liangshan = c;
        }
        assertEquals("凉山", liangshan.getCityName());
        assertEquals(51, liangshan.getProvinceID());
        // 小车(02)支持三省，大车(01)只有川、渝：两次请求各存各的
        assertEquals(List.of("川", "渝", "贵"), prefixes(pref.getVioProvince()));
        assertEquals(List.of("川", "渝"), prefixes(pref.getVioProvinceBig()));

        Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static List<String> prefixes(List<VioSupportProvinceinfoEntity> list) {
        List<String> out = new ArrayList<String>();
        for (VioSupportProvinceinfoEntity e : list) {
            out.add(e.getProvincePrefix());
        }
        out.sort((a, b) -> "川渝贵".indexOf(a) - "川渝贵".indexOf(b));
        return out;
    }
}
