/*
 * Lets the user change their home address: a region (province, city and zone) picked in an address
 * dialog, plus a free-text detail line, which is saved to the server and returned to the caller.
 * initData loads the starting IDs, names and texts from the launching Intent. The dialog callbacks
 * and the text watcher then update the shared fields, and the right title button sends them
 * through updateUserAddr. The network callback posts its result to MyHandler. On status 10000 it
 * returns every field as the activity result and finishes. On an "invalid_token" failure it opens
 * the login screen, and a successful login repeats the save.
 */
package com.brivelin.xichangtruck.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.UserInfoBll;
import com.ixvivel.networkmodule.bll.interfaces.IUserInfoBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.SuccessfulEntity;
import com.ixvivel.networkmodule.entity.request.RqUpdateUserinfoEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.view.NavigationTitleView;
import com.brivelin.xichangtruck.view.XsAddressDialog;

public class ModUserAddrActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener {

    private NavigationTitleView navigation_title;

    /**
     * Reused request object. When the Intent carries extras, initData replaces it with the
     * serializable stored under "reqeust_entity", so fields set before launch travel along with
     * the address fields that updateUserAddr writes.
     */
    private RqUpdateUserinfoEntity updateUserinfoEntity = new RqUpdateUserinfoEntity();
    private IUserInfoBll userInfoBll;
    private BrivelinApplication app;
    private LinearLayout llAddrBig, llAddrDetail;
    private TextView tvAddrBig;

    /**
     * mAddrBig is the concatenated region text shown in tvAddrBig, and saving is refused while it
     * is empty. mAddrDetail is the trimmed detail text taken at save time.
     */
    private String mAddrBig = "", mAddrDetail = "";
    private EditText etAddrDetail;
    private static final int MSG_UPDATE_USER_ADDR_OK = 0;
    private static final int MSG_UPDATE_USER_ADDR_FAIL = 1;
    /**
     * Request code for the login screen. It shares the value 0 with MSG_UPDATE_USER_ADDR_OK
     * without clashing, because one is a request code and the other a message code.
     */
    private static final int REQUEST_CODE_LOGIN = 0;

    private String userID = "", token = "";
    /**
     * Region IDs sent with the update. They come from the extras first, then from
     * onZooListItemClick or the llAddrBig result branch, and getInt leaves them at 0 when a key is
     * absent.
     */
    private int province_ID, city_ID, zone_ID;


    /**
     * Holds the region text as it was just before each change, so afterTextChanged can tell
     * whether the text really changed.
     */
    private String strAddrBigBefore = "";
    /**
     * Region names passed to the dialog as its starting selection and copied into the result
     * bundle.
     */
    private String selProvince = "", selCity = "", selZoo = "";

    /**
     * The handler is created with the activity on the main thread, so handleMessage runs there and
     * may touch views, show toasts and finish the activity.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_USER_ADDR_OK:
                    SuccessfulEntity successfulEntity = (SuccessfulEntity) msg.obj;
                    // Only status 10000 closes the screen. Any other status just shows the server
                    // message and leaves the edits in place for another try.
                    if (successfulEntity.getStatus() == 10000) {
                        Intent intent = new Intent();
                        Bundle bd = new Bundle();
                        // These keys are the same ones initData reads, so the caller can pass the
                        // returned bundle back in on the next launch.
                        bd.putString("update_addr_big", mAddrBig);
                        bd.putString("update_addr_detail", mAddrDetail);

                        bd.putInt("user_province_id", province_ID);
                        bd.putInt("user_city_id", city_ID);
                        bd.putInt("user_zoo_id", zone_ID);

                        bd.putString("user_province", selProvince);
                        bd.putString("user_city", selCity);
                        bd.putString("user_zoo", selZoo);

                        intent.putExtras(bd);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Toast.makeText(ModUserAddrActivity.this, successfulEntity.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case MSG_UPDATE_USER_ADDR_FAIL:
                    FailedEntity failedEntity = (FailedEntity) msg.obj;
                    Toast.makeText(ModUserAddrActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT).show();
                    // The error toast is shown first. On "invalid_token" the login screen opens,
                    // and its RESULT_OK in onActivityResult resends the same address with the
                    // fresh token.
                    if (failedEntity.getError().equals("invalid_token")) {
                        Intent intent = new Intent(ModUserAddrActivity.this, LoginActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_LOGIN);
                    }
                    break;
            }
        }


    }

    private MyHandler handler = new MyHandler();

    /**
     * Both callbacks cast the entity to the type the handler expects and forward it as a message,
     * so every UI reaction happens in handleMessage.
     */
    private CallBackListener mUpdateUserAddrCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            SuccessfulEntity successfulEntity = (SuccessfulEntity) entity;
            Message msg = new Message();
            msg.what = MSG_UPDATE_USER_ADDR_OK;
            msg.obj = successfulEntity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_UPDATE_USER_ADDR_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };


    /**
     * Writes the IDs and detail text into the shared request entity and sends it with the token
     * passed in. The outcome arrives asynchronously through mUpdateUserAddrCallBackListener.
     */
    private void updateUserAddr(String token, String user_id, int province_id, int city_id, int zoo_id,
                                String addr_detail) {
        updateUserinfoEntity.setUserID(user_id);
        updateUserinfoEntity.setProvinceID(province_id);
        updateUserinfoEntity.setCityID(city_id);
        updateUserinfoEntity.setZoneID(zoo_id);
        updateUserinfoEntity.setArea(addr_detail);

        userInfoBll.updateUserinfo(token, updateUserinfoEntity, mUpdateUserAddrCallBackListener);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData writes into tvAddrBig and
        // etAddrDetail, which initView looks up and wires.
        setContentView(R.layout.activity_mod_addr);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name has to match the one passed to onPageEnd in onPause so the analytics page
        // start and end pair up.
        MobclickAgent.onPageStart("修改用户住址页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("修改用户住址页面");
        MobclickAgent.onPause(this);
    }

    private void initView() {

        navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
        navigation_title.setRightButtonParams("保存", 0, 45);
        navigation_title.setTitle("居住地");
        navigation_title.showLeftButton(true);
        navigation_title.showRightButton(true);
        navigation_title.registerNavigationTitleListener(this);

        llAddrBig = (LinearLayout) findViewById(R.id.llAddrBig);
        tvAddrBig = (TextView) findViewById(R.id.tvAddrBig);
        etAddrDetail = (EditText) findViewById(R.id.etAddrDetail);

        // The dialog opens on the currently selected names, so reopening it starts from the
        // present region.
        llAddrBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(selProvince, selCity, selZoo);
            }
        });
        //判断大地址的text是否被改变，修改后详细地址默认置空
        tvAddrBig.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
                strAddrBigBefore = cs.toString();
            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The detail is cleared only when the region text actually differs. Picking the
                // same region keeps the detail; picking a new one empties it, because an old
                // detail would not fit the new region.
                if (!editable.toString().equals(strAddrBigBefore)) {
                    etAddrDetail.setText("");
                }
            }
        });
    }


    private void initData() {
        app = (BrivelinApplication) getApplication();
        userInfoBll = new UserInfoBll(BrivelinApplication.requestQueue);

        Bundle bd = this.getIntent().getExtras();
        if (bd != null) {
            updateUserinfoEntity = (RqUpdateUserinfoEntity) bd.getSerializable("reqeust_entity");
            mAddrBig = bd.getString("update_addr_big");
            mAddrDetail = bd.getString("update_addr_detail");
            userID = bd.getString("user_id");
            token = bd.getString("token");

            province_ID = bd.getInt("user_province_id");
            city_ID = bd.getInt("user_city_id");
            zone_ID = bd.getInt("user_zoo_id");

            selProvince = bd.getString("user_province");
            selCity = bd.getString("user_city");
            selZoo = bd.getString("user_zoo");

            // The order matters. Setting the region text fires the watcher, which clears the
            // detail when the text changed from "". The next line then restores the detail, so a
            // launch with both values keeps both.
            tvAddrBig.setText(mAddrBig);
            etAddrDetail.setText(mAddrDetail);
        }

    }

    @Override
    public void onTitleLeftButtonClick() {
        onBackPressed();//相当于点击了返回键
    }

    @Override
    public void OnTitleRightButtonClick() {
        // A region is required, but the detail may be empty. mAddrDetail is updated before the
        // request so the result bundle and any retry after login carry the trimmed text.
        if (StringUtils.isNotEmpty(mAddrBig)) {
            mAddrDetail = etAddrDetail.getText().toString().trim();
            updateUserAddr(token, userID, province_ID, city_ID, zone_ID, mAddrDetail);
        } else {
            Toast.makeText(ModUserAddrActivity.this, "请选择所在地区", Toast.LENGTH_SHORT).show();
        }
    }

    private void showDialog(String pro, String city, String zoo) {
        final XsAddressDialog dialog;

        dialog = new XsAddressDialog(ModUserAddrActivity.this, pro, city, zoo,
                R.style.mycustom_dialog, true,
                false);
        dialog.show();
        dialog.setCancelable(true);
        // 设置宽高
        Window win = dialog.getWindow();
        // The window attributes are changed after show(). The width wraps the content, the height
        // is a fixed 500 pixels and the dialog sits at the bottom.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
        lp.height = 500; // 高度
        win.setGravity(Gravity.BOTTOM); //显示在底部
        win.setAttributes(lp);
        // One-element slots in final arrays let the anonymous callbacks change the values. They
        // start from the current selection, so picking only a city and then a zone keeps the
        // current province.
        final int[] pendingIds = {province_ID, city_ID};
        final String[] pendingNames = {selProvince, selCity};
        dialog.setTextBackListener(new XsAddressDialog.TextBack() {
            @Override
            public void onProHeadClick() {

            }

            @Override
            public void onProvinceListItemClick(int provinceId,
                                                String provinceName, int cityId, String cityName) {
                // Picking a province or a city holds the IDs and names until a zone is picked; they,
                // mAddrBig and the shown text change only then.
                pendingIds[0] = provinceId;
                pendingNames[0] = provinceName;
                pendingIds[1] = cityId;
                pendingNames[1] = cityName;
            }

            @Override
            public void onCityHeadClick() {

            }

            @Override
            public void onCityListItemClick(int cityId, String cityName) {
                pendingIds[1] = cityId;
                pendingNames[1] = cityName;
            }

            @Override
            public void onZooHeadClick() {

            }

            @Override
            public void onZooListItemClick(int zooId, String zooName) {
                // The zone pick completes the selection: the pending province and city are
                // committed along with the zone.
                dialog.dismiss();

                province_ID = pendingIds[0];
                selProvince = pendingNames[0];
                city_ID = pendingIds[1];
                selCity = pendingNames[1];
                zone_ID = zooId;
                selZoo = zooName;
                // The names are joined without separators, for example "A" + "B" + "C" gives
                // "ABC". Setting the text fires the watcher, which clears the detail if the region
                // changed.
                mAddrBig = selProvince + selCity + selZoo;
                tvAddrBig.setText(mAddrBig);
            }

            @Override
            public void textback(String msg1, String msg2, String msg3) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two result paths. The llAddrBig branch takes IDs and names from the returned extras; it
        // sets only the IDs and the combined text and leaves selProvince, selCity and selZoo as
        // they were.
        switch (requestCode) {

        case R.id.llAddrBig:
            if (resultCode == RESULT_OK) {
                Bundle bd = data.getExtras();
                if (bd != null) {
                    province_ID = bd.getInt("province_id");
                    String province_name = bd.getString("province_name");
                    city_ID = bd.getInt("city_id");
                    String city_name = bd.getString("city_name");
                    zone_ID = bd.getInt("area_id");
                    String area_name = bd.getString("area_name");
                    mAddrBig = province_name + city_name + area_name;
                    tvAddrBig.setText(mAddrBig);
                }
            }
            break;
        case REQUEST_CODE_LOGIN:
            if(resultCode == RESULT_OK) {
                // Fresh credentials are read from the application store after login. The save is
                // then repeated with the mAddrDetail trimmed by the last save press.
                userID = app.getStringValue("user_id");
                token = app.getStringValue("access_token");
                updateUserAddr(token, userID, province_ID, city_ID, zone_ID, mAddrDetail);
            }
            break;
        default:
            break;
        }
    }
}
