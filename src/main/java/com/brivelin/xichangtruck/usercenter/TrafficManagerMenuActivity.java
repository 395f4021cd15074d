/*
 * Shows the transport-management menu with four entries and sends each tap one of two ways,
 * depending on whether a user id is stored. With an id it opens the matching screen. Without one
 * it opens login for a result, so onActivityResult can resume the same entry after a successful
 * login. The route entry works differently: it asks the user-info object for the user's route
 * list. The callback then passes the response to MyHandler as a Message, and the handler chooses
 * between the route-list screen and the add-route screen. userID and token are cached once at
 * startup and read again after each successful result.
 */
package com.brivelin.xichangtruck.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.ixvivel.networkmodule.bll.impl.UserInfoBll;
import com.ixvivel.networkmodule.bll.interfaces.IUserInfoBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.OftenRouteEntity;
import com.ixvivel.networkmodule.entity.response.RpGetOftenRouteList;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.view.NavigationTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 运输管理页面,包括专项运输,水泥运输,我的常跑路线,我的常运品种
 */
public class TrafficManagerMenuActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener {

    private NavigationTitleView navigation_title;
    private LinearLayout special_traffic_lay,concrete_traffic_lay,often_route_lay,often_goods_lay;
    private IUserInfoBll userInfoBll;
    /**
     * The application object holds the stored user_id and access_token, which are read into the
     * two fields below.
     */
    private BrivelinApplication app;
    /**
     * An empty value means no login, and every entry checks it with StringUtils.isNotEmpty before
     * anything else.
     */
    private String userID = "";
    private String token = "";
    /**
     * Replaced by the list from the last route response that is not null; a null response leaves
     * the old value here.
     */
    private List<OftenRouteEntity> oftenRouteEntities= new ArrayList<OftenRouteEntity>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_manager_menu);
        initView();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page label.
        MobclickAgent.onPageStart("运输管理页面");
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("运输管理页面");
        MobclickAgent.onPause(this);
    }
    /**
     * Called once from onCreate. It wires the title bar and the four entry rows, builds the
     * user-info object on the application's shared Volley queue and caches the stored login
     * values. Those cached values go stale after any later login unless they are read again.
     */
    private void initView() {
        navigation_title = (NavigationTitleView)findViewById(R.id.navigator_tv);
        navigation_title.setTitle("运输管理");
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
        navigation_title.showLeftButton(true);
        navigation_title.registerNavigationTitleListener(this);

        special_traffic_lay = (LinearLayout)findViewById(R.id.special_traffic_lay);
        concrete_traffic_lay = (LinearLayout)findViewById(R.id.concrete_traffic_lay);
        often_route_lay = (LinearLayout)findViewById(R.id.often_route_lay);
        often_goods_lay = (LinearLayout)findViewById(R.id.often_goods_lay);
        special_traffic_lay.setOnClickListener(onclick_handler);
        concrete_traffic_lay.setOnClickListener(onclick_handler);
        often_route_lay.setOnClickListener(onclick_handler);
        often_goods_lay.setOnClickListener(onclick_handler);
        app = (BrivelinApplication) getApplication();
        RequestQueue requestQueue = BrivelinApplication.requestQueue;
        userInfoBll = new UserInfoBll(requestQueue);
        userID = app.getStringValue("user_id");
        token = app.getStringValue("access_token");
    }

    //获取常跑路线返回
    private CallBackListener mGetMyOftenRouteCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            // Assumes the success entity is a route-list response; any other type fails this cast.
            RpGetOftenRouteList oftenRouteList = (RpGetOftenRouteList)entity;
            Message msg = new Message();
            msg.what = MSG_GET_MY_OFTEN_ROUTE_OK;
            msg.obj = oftenRouteList;
            handler.sendMessage(msg);
        }
        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity)entity;
            Message msg = new Message();
            msg.what = MSG_GET_MY_OFTEN_ROUTE_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };
    /**
     * Each entry applies the same rule. A stored user id lets it proceed at once. An empty one
     * opens login for a result, and the request code passed there is the only thing that tells
     * onActivityResult which entry to resume.
     */
    View.OnClickListener onclick_handler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //专项运输
                case R.id.special_traffic_lay:
                    if (StringUtils.isNotEmpty(userID)) {

                        Intent intent = new Intent(TrafficManagerMenuActivity.this, SpecialOrderListActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(TrafficManagerMenuActivity.this, LoginActivity.class);
                        startActivityForResult(intent,0);
                    }
                    break;
                //水泥运输
                case R.id.concrete_traffic_lay:
                    if (StringUtils.isNotEmpty(userID)) {
                        Intent intent = new Intent(TrafficManagerMenuActivity.this, ConcreteOrderListActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(TrafficManagerMenuActivity.this, LoginActivity.class);
                        startActivityForResult(intent,1);
                    }
                    break;
                //常跑路线
                case R.id.often_route_lay:
                    if (StringUtils.isNotEmpty(userID)) {
                        // No screen opens here; MyHandler picks the next screen once the route
                        // list arrives.
                        getMyOftenRouteList(token,userID);
                    } else {
                        Intent intent = new Intent(TrafficManagerMenuActivity.this, LoginActivity.class);
                        startActivityForResult(intent,2);
                    }
                    break;
                //常运品种
                case R.id.often_goods_lay:
                    if (StringUtils.isNotEmpty(userID)) {
                        Intent intent = new Intent(TrafficManagerMenuActivity.this, OftenGoodsActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(TrafficManagerMenuActivity.this, LoginActivity.class);
                        startActivityForResult(intent,3);
                    }
                    break;

            }
        }
    };
    /**
     * Message codes that tell MyHandler whether msg.obj holds a route-list response or a
     * FailedEntity.
     */
    private static final int MSG_GET_MY_OFTEN_ROUTE_OK = 0;
    private static final int MSG_GET_MY_OFTEN_ROUTE_FAIL = 1;

    /**
     * Created together with the activity and given no Looper, so it binds to the constructing
     * thread, and handleMessage runs there.
     */
    private MyHandler handler = new MyHandler();
    /**
     * 获取个人常跑路线list
      */
    private void getMyOftenRouteList(String token,String userID) {
        // The result never comes back as a return value, only through
        // mGetMyOftenRouteCallBackListener.
        userInfoBll.getMyOftenRoute(token,userID,mGetMyOftenRouteCallBackListener);
    }
    @Override
    public void onTitleLeftButtonClick() {
        // The back arrow behaves like the system back key.
        onBackPressed();
    }

    @Override
    public void OnTitleRightButtonClick() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 0 to 3 return from login for special, concrete, routes and goods. Code 4
        // returns after adding a route, and code 5 after re-login on an expired token. A result
        // other than RESULT_OK leaves the screen as it is. RESULT_OK re-reads user_id and
        // access_token first, because the fields were cached in initView before the login or
        // token refresh.
        if (resultCode==RESULT_OK) {
            userID = app.getStringValue("user_id");
            token = app.getStringValue("access_token");
        }
        // Example: a logged-out user taps routes, and login returns RESULT_OK with code 2, so the
        // ids are read again and the list is fetched. If the list is empty, AddOftenRouteActivity
        // opens with code 4. When that returns RESULT_OK the list is fetched again, and now that
        // it is not empty it opens the list screen.
        switch (requestCode) {
            case 0://专项运输登录后回返
                if (resultCode==RESULT_OK) {

                    Intent intent = new Intent(TrafficManagerMenuActivity.this, SpecialOrderListActivity.class);
                    startActivity(intent);
                }
                break;
            case 1://水泥运输登录后回返
                if (resultCode==RESULT_OK) {

                    Intent intent = new Intent(TrafficManagerMenuActivity.this, ConcreteOrderListActivity.class);
                    startActivity(intent);
                }
                break;
            // Codes 2, 4 and 5 fetch the route list again.
            case 2://常跑路线登录后回返
                if (resultCode==RESULT_OK) {
                    getMyOftenRouteList(token,userID);
                }
                break;
            case 3://常运品种登录后回返
                if (resultCode==RESULT_OK) {
                    Intent intent = new Intent(TrafficManagerMenuActivity.this, OftenGoodsActivity.class);
                    startActivity(intent);
                }
                break;
            case 4://添加常跑路线后回返
                if (resultCode==RESULT_OK) {
                    getMyOftenRouteList(token,userID);
                }
                break;
            case 5://token 过期重新登录后回返
                if (resultCode==RESULT_OK) {
                    getMyOftenRouteList(token,userID);
                }
                break;

        }
    }

    /**
     * An inner class that reaches the activity's fields and starts activities on its behalf for
     * the two fetch outcomes.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_MY_OFTEN_ROUTE_OK:
                    RpGetOftenRouteList oftenRouteList = (RpGetOftenRouteList)msg.obj;
                    // A null response skips this update, but the check below still sends the user
                    // to the add-route screen.
                    if (oftenRouteList!=null) {
                        oftenRouteEntities = oftenRouteList.getOftenRouteEntities();
                    }
                    // Only a response and list that are both present with a size above 0 open the
                    // list screen. A null response, a null list or size 0 all open
                    // AddOftenRouteActivity with code 4, and a RESULT_OK from it triggers a fresh
                    // fetch.
                    if (oftenRouteList!=null&&oftenRouteEntities!=null&&oftenRouteEntities.size()>0) {
                        Intent intent = new Intent(TrafficManagerMenuActivity.this,MyOftenRouteListActivity.class);
                        Bundle bd = new Bundle();
                        // The whole list travels to the list screen as one Serializable extra
                        // under the key route_list.
                        bd.putSerializable("route_list",(ArrayList)oftenRouteEntities);
                        intent.putExtras(bd);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(TrafficManagerMenuActivity.this,AddOftenRouteActivity.class);
                        startActivityForResult(intent,4);
                    }
                    break;
                case MSG_GET_MY_OFTEN_ROUTE_FAIL:
                    FailedEntity failedEntity1 = (FailedEntity)msg.obj;
                    // Every failure shows its error text, including the expired-token case handled
                    // next.
                    Toast.makeText(TrafficManagerMenuActivity.this,failedEntity1.getError(), Toast.LENGTH_SHORT).show();
                    // Only the exact string invalid_token sends the user to log in again. Code 5
                    // then fetches with the token that onActivityResult read again.
                    if (failedEntity1.getError().equals("invalid_token")) {//token 过期
                        Intent intent = new Intent(TrafficManagerMenuActivity.this, LoginActivity.class);
                        startActivityForResult(intent,5);
                    }
                    break;

            }

        }
    }
}
