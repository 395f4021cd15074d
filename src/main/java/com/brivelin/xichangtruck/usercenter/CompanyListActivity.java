/*
 * Shows the list of companies fetched for the stored access token and hands the one the user taps
 * back to the screen that started it. onCreate wires the views, builds the user-info service over
 * the application's shared request queue and starts the fetch. The callback forwards the response
 * or failure as a Message to MyHandler, which fills the ListView or reacts to the error. An
 * invalid_token failure opens the login screen with request code 0, and onActivityResult repeats
 * the fetch once login reports RESULT_OK.
 */
package com.brivelin.xichangtruck.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.UserInfoBll;
import com.ixvivel.networkmodule.bll.interfaces.IUserInfoBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.CompanyInfoEntity;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.response.RpGetCompanyListEntity;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.CompanyListAdapter;
import com.brivelin.xichangtruck.view.NavigationTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 挂靠公司列表页
 */
public class CompanyListActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener, AdapterView.OnItemClickListener {

    /**
     * Message codes that let MyHandler tell a delivered company list apart from a failure; the
     * callback puts one of them in Message.what.
     */
    private static final int MSG_GET_COMPANY_LIST_OK=0;
    private static final int MSG_GET_COMPANY_LIST_FAIL=1;

    private NavigationTitleView navigation_title;

    private ListView lvCompany;


    /**
     * Holds the rows last given to the adapter; onItemClick reads it by position, so it must stay
     * the same list the adapter shows.
     */
    private List<CompanyInfoEntity> companyInfoEntities=new ArrayList<CompanyInfoEntity>();

    private CompanyListAdapter adapter;

    /***********************get company list task********************************/

    private IUserInfoBll userInfoBll;

    /**
     * The result arrives later through mGetCompanyListCallBackListener, not as a return value.
     */
    private void getCompanyList(String in_token){
        userInfoBll.getCompanyList(in_token, mGetCompanyListCallBackListener);
    }

    /**
     * Created as a field while the activity is constructed, so it is bound to the main thread's
     * Looper and its handleMessage can touch views.
     */
    private MyHandler handler = new MyHandler();//获取公司列表Handler

    /**
     * 公司列表回调
     */
    private CallBackListener mGetCompanyListCallBackListener = new CallBackListener(){

        @Override
        public <T> void requestSuccess(T entity){
            // The cast assumes the service passes an RpGetCompanyListEntity on success; the
            // response is handed to the handler instead of being used here, so view updates run on
            // the handler's thread.
            RpGetCompanyListEntity getCompanyListEntity = (RpGetCompanyListEntity) entity;

            Message msg = new Message();
            msg.what = MSG_GET_COMPANY_LIST_OK;
            msg.obj = getCompanyListEntity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity){
            FailedEntity failedEntity = (FailedEntity) entity;

            Message msg = new Message();
            msg.what = MSG_GET_COMPANY_LIST_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    /***********************get company list end********************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_list);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("显示挂靠公司列表页面"); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("显示挂靠公司列表页面"); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }

    private void initView() {

        navigation_title=(NavigationTitleView)findViewById(R.id.navigator_tv);
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
        navigation_title.setTitle("挂靠公司");
        navigation_title.showLeftButton(true);
        navigation_title.registerNavigationTitleListener(this);

        lvCompany=(ListView)findViewById(R.id.lvCompany);
        lvCompany.setOnItemClickListener(this);
    }

    private void initData(){

        // Kept in a field because onActivityResult reads the refreshed token from it.
        app = (BrivelinApplication) getApplication();

        userInfoBll = new UserInfoBll(BrivelinApplication.requestQueue);

        getCompanyList(app.getStringValue("access_token"));
    }

    @Override
    public void onTitleLeftButtonClick() {
        onBackPressed();
    }

    @Override
    public void OnTitleRightButtonClick() {

    }

    private BrivelinApplication app;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the login screen that MyHandler starts when the token was rejected.
        switch (requestCode){
            case 0:
                if(resultCode==RESULT_OK){//如果重新登录成功
                    //重新请求信息
                    getCompanyList(app.getStringValue("access_token"));

                }
                break;
        }
    }

    class MyHandler extends Handler {

        public void handleMessage(Message msg){

            switch(msg.what) {
                case MSG_GET_COMPANY_LIST_OK://获取列表成功
                    RpGetCompanyListEntity getCompanyEntity = (RpGetCompanyListEntity)msg.obj;
                    // Replaces the list reference and builds a new adapter on it, so each
                    // successful fetch replaces the shown rows rather than appending to them.
                    companyInfoEntities = getCompanyEntity.getCompanyInfoEntities();
                    adapter = new CompanyListAdapter(CompanyListActivity.this, companyInfoEntities);
                    lvCompany.setAdapter(adapter);
                    lvCompany.setDividerHeight(0);

                    break;
                case MSG_GET_COMPANY_LIST_FAIL://获取列表失败
                    FailedEntity failedEntity = (FailedEntity)msg.obj;
                    // Only the exact error text invalid_token sends the user to log in; any other
                    // error text is shown as a short toast, and nothing is retried.
                    if(failedEntity.getError().equals("invalid_token")){//判断是否是access_token过期
                        Intent intent=new Intent(CompanyListActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 0);
                    } else{
                        Toast.makeText(CompanyListActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes companyInfoEntities, the same list handed to the adapter, so the fourth
        // row on screen (position 3) maps to element 3.
        int companyID =  companyInfoEntities.get(position).getCompanyID();
        String name = companyInfoEntities.get(position).getName();

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("company_id", companyID);
        bundle.putString("company_name", name);
        intent.putExtras(bundle);
        // The chosen id and name travel back under company_id and company_name in the result
        // Intent, and finish returns control to the caller.
        setResult(RESULT_OK, intent);
        finish();
    }

}
