/*
 * Tests of the profile page. Each sub-page (name, address, the sex and birthday pickers,
 * often-carried goods) is built from the intent the profile started and driven through its
 * controls. Its result is then handed back with receiveResult. stored() reads the demo user's
 * record straight from backend state, under its lock, to check what was saved. The avatar test
 * feeds image bytes through the shadow content resolver. The @Before method logs in and waits
 * until the mobile number has loaded, so every test starts from the demo user's data.
 */
package com.brivelin.xichangtruck.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivelin.xichangtruck.Accounts;
import com.brivelin.xichangtruck.MainActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.Waits;
import com.brivelin.xichangtruck.WithBackend;
import com.brivelin.xichangtruck.util.MyPreference;
import com.ixvivel.networkmodule.entity.AreaInfoEntity;
import com.ixvivel.networkmodule.entity.CityInfoEntity;
import com.ixvivel.networkmodule.entity.ProvinceInfoEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import antistatic.spinnerwheel.WheelVerticalView;
import backend.Images;
import backend.State;

@RunWith(RobolectricTestRunner.class)
public class UpdateUserinfoActivityTest extends WithBackend {

    /**
     * Rebuilt before each test by openProfile.
     */
    private UpdateUserinfoActivity profile;

    /** Logged in, the profile page (as the 我的 tab opens it) showing the demo user. */
    @Before
    public void openProfile() {
        Accounts.login(backend);
        profile = Robolectric.buildActivity(UpdateUserinfoActivity.class).setup().get();
        // The page fills in asynchronously. The mobile number showing means the user's data has
        // arrived.
        Waits.until(() -> text(profile, R.id.tvMobile).equals(Accounts.DEMO_MOBILE));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String stored(String key) {
        synchronized (backend.state()) {
            // The lock is held because the backend changes this same state while it answers
            // requests.
            return State.str(backend.state().user(Accounts.DEMO_USER_ID), key);
        }
    }

    /** Taps a row and opens the screen it starts, with the intent it sent. */
    private <T extends Activity> T open(int row, Class<T> screen, Intent[] sent) {
        // The sent intent goes out through the one-element array, because the method already
        // returns the screen. giveBack needs that intent later.
        profile.findViewById(row).performClick();
        sent[0] = shadowOf(profile).getNextStartedActivity();
        assertEquals(screen.getName(), sent[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, sent[0]).setup().get();
    }

    private void giveBack(Intent sent, Activity screen) {
        // Replays the sub-screen's setResult values as the profile's result, keyed by the intent
        // the profile sent, so the request code the profile used is matched.
        shadowOf(profile).receiveResult(sent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** A name saved on its sub-page survives the address and sex saves after it and shows in 我的. */
    @Test
    public void editsTheNameThenTheAddressThenTheSex() {
        Intent[] sent = new Intent[1];
        UpdateUserinfoSubActivitiy sub = open(R.id.llName, UpdateUserinfoSubActivitiy.class, sent);
        assertEquals("张明", text(sub, R.id.etText));
        ((EditText) sub.findViewById(R.id.etText)).setText("李师傅");
        sub.findViewById(R.id.sqa_navigation_right_button).performClick();
        // The save reaches the backend asynchronously, so the test waits for the sub-page to
        // finish before reading the stored name.
        Waits.until(sub::isFinishing);
        assertEquals("李师傅", stored("username"));
        giveBack(sent[0], sub);
        assertEquals("李师傅", text(profile, R.id.tvName));

        // Fixes the region lists the address dialog shows. List positions follow these orders:
        // provinces 51 then 50, and under city 5001 the areas 500103 then 500112.
        MyPreference regions = MyPreference.getInstance(profile);
        regions.setProvince(Arrays.asList(province(51, "四川"), province(50, "重庆")));
        regions.setCity(Arrays.asList(city(5134, "凉山", 51), city(5001, "重庆", 50)));
        regions.setArea(Arrays.asList(area(513401, "西昌市", 5134), area(500103, "渝中区", 5001),
                area(500112, "渝北区", 5001)));
        // 只点了省份就关掉对话框再保存：存的还是原来的省市区
        ModUserAddrActivity kept = open(R.id.llAddr, ModUserAddrActivity.class, sent);
        kept.findViewById(R.id.llAddrBig).performClick();
        Dialog closed = ShadowDialog.getLatestDialog();
        ((ListView) closed.findViewById(R.id.lvAddress)).performItemClick(null, 1, 0); // 重庆
        closed.dismiss();
        kept.findViewById(R.id.sqa_navigation_right_button).performClick();
        Waits.until(kept::isFinishing);
        // Dismissing after choosing only a province leaves the saved ids at 51 and 5134.
        assertEquals("51", stored("province_id"));
        assertEquals("5134", stored("city_id"));
        giveBack(sent[0], kept);
        ModUserAddrActivity addr = open(R.id.llAddr, ModUserAddrActivity.class, sent);
        assertEquals("四川凉山西昌市", text(addr, R.id.tvAddrBig));
        addr.findViewById(R.id.llAddrBig).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.lvAddress);
        // Positions 1, 0 and 1 pick province 50, its only city 5001, and its second area 500112,
        // which are the ids asserted after saving.
        list.performItemClick(null, 1, 0); // 重庆
        list.performItemClick(null, 0, 0); // 重庆
        list.performItemClick(null, 1, 0); // 渝北区
        // The dialog closes by itself once an area is picked.
        assertFalse(dialog.isShowing());
        assertEquals("", text(addr, R.id.etAddrDetail));
        ((EditText) addr.findViewById(R.id.etAddrDetail)).setText("金开大道1号");
        addr.findViewById(R.id.sqa_navigation_right_button).performClick();
        Waits.until(addr::isFinishing);
        assertEquals("500112", stored("zone_id"));
        assertEquals("5001", stored("city_id"));
        assertEquals("金开大道1号", stored("area"));
        giveBack(sent[0], addr);
        // The profile shows province, city and area names followed by the detail text.
        assertEquals("重庆重庆渝北区金开大道1号", text(profile, R.id.tvAddr));
        assertEquals("李师傅", text(profile, R.id.tvName));

        SelectPicPopupWindow picker = open(R.id.llSex, SelectPicPopupWindow.class, sent);
        ((WheelVerticalView) picker.findViewById(R.id.wheelView)).setCurrentItem(1);
        picker.findViewById(R.id.tvConfirm).performClick();
        assertEquals(1, shadowOf(picker).getResultCode());
        giveBack(sent[0], picker);
        Waits.until(() -> "女".equals(stored("gender")) && text(profile, R.id.tvSex).equals("女"));
        // Saving the sex must not blank the other fields of the record.
        assertEquals("513401198506120019", stored("id_num"));
        assertEquals("李师傅", stored("username"));
        assertEquals("李师傅", text(profile, R.id.tvName));

        // 生日滚轮不动就确定：交回的还是原来的生日
        SelectPicPopupWindow birthday = open(R.id.llBirthday, SelectPicPopupWindow.class, sent);
        birthday.findViewById(R.id.tvConfirm).performClick();
        // Confirming without moving the wheel returns the stored birthday in the pv_select_value
        // extra.
        assertEquals("1985-06-12", shadowOf(birthday).getResultIntent().getStringExtra("pv_select_value"));

        // A fresh MainActivity reads the name again, showing the change reached the user-center
        // tab and not only the profile page.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rbUserCenter).performClick();
        Waits.until(() -> main.findViewById(R.id.llLoginedView).isShown());
        assertEquals("李师傅", text(main, R.id.name_tv));
    }

    @Test
    public void editsTheOftenCarriedGoods() {
        Intent[] sent = new Intent[1];
        OftenGoodsActivity goods = open(R.id.llOftenGoods, OftenGoodsActivity.class, sent);
        // The goods page loads the current value asynchronously, so the test waits for it before
        // overwriting it.
        Waits.until(() -> text(goods, R.id.etGoodInfo).equals("钢材"));
        ((EditText) goods.findViewById(R.id.etGoodInfo)).setText("水泥");
        goods.findViewById(R.id.btnSubmit).performClick();
        Waits.until(goods::isFinishing);
        assertEquals("水泥", stored("shipment"));
        giveBack(sent[0], goods);
        Waits.until(() -> text(profile, R.id.tvOftenGoods).equals("水泥"));
    }

    @Test
    public void changesTheAvatar() {
        profile.findViewById(R.id.llAvatar).performClick();
        // Tapping the avatar row starts a picker with ACTION_PICK. The test registers image bytes
        // under a content Uri and returns that Uri as the pick result.
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(profile.getContentResolver()).registerInputStream(photo,
                new ByteArrayInputStream(Images.png("/avatar.png")));
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // Ends only when the stored avatar is not an http address and equals the trimmed
        // user_avatar preference, so the backend and the local prefs must hold the same new value.
        Waits.until(() -> !stored("avatar").startsWith("http")
                && stored("avatar").equals(Accounts.prefs().getString("user_avatar", "").trim()));
    }

    /**
     * Builds the region entities put into MyPreference. city and area also carry their parent id,
     * which links each level to the one above it.
     */
    static ProvinceInfoEntity province(int id, String name) {
        ProvinceInfoEntity entity = new ProvinceInfoEntity();
        entity.setProvinceID(id);
        entity.setProvinceName(name);
        return entity;
    }

    static CityInfoEntity city(int id, String name, int provinceId) {
        CityInfoEntity entity = new CityInfoEntity();
        entity.setCityID(id);
        entity.setCityName(name);
        entity.setProvinceID(provinceId);
        return entity;
    }

    static AreaInfoEntity area(int id, String name, int cityId) {
        AreaInfoEntity entity = new AreaInfoEntity();
        entity.setAreaID(id);
        entity.setAreaName(name);
        entity.setCityID(cityId);
        return entity;
    }
}
