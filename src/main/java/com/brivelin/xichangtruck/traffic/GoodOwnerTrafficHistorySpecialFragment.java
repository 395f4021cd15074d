/*
 * Shows a goods owner's special-line transport history as a list, fetched with the owner id from
 * the host activity's intent extras and the stored access token. initView sets up the list and
 * starts the request. The callback listener forwards success or failure to MyHandler, which
 * installs a new adapter or shows the error text. An "invalid_token" error opens the login screen
 * for a result, and onActivityResult reads the token again and repeats the request. Tapping a row
 * opens the detail screen for that row's id.
 */
package com.brivelin.xichangtruck.traffic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.ixvivel.networkmodule.bll.impl.TrafficBll;
import com.ixvivel.networkmodule.bll.interfaces.ITrafficBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.SpecialTrafficHistoryListInfoEntity;
import com.ixvivel.networkmodule.entity.response.RpGetSpecialHisListEntity;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.SpecialHisListAdapter;

import java.util.ArrayList;
import java.util.List;

public class GoodOwnerTrafficHistorySpecialFragment extends Fragment implements AdapterView.OnItemClickListener{

    private View rootView;
    private ListView lvSpecialTraffic;
    private ITrafficBll trafficBll;
    /**
     * Starts empty and is replaced, not appended to, by each successful response; onItemClick
     * indexes into it, so it must stay the same list the current adapter shows.
     */
    private List<SpecialTrafficHistoryListInfoEntity> list = new ArrayList<SpecialTrafficHistoryListInfoEntity>();
    private SpecialHisListAdapter adapter;
    private BrivelinApplication app;
    private String mUserID = "";
    private String mToken = "";
    /**
     * Both callbacks post through this handler, so the list and view updates run on the looper of
     * the thread that created the fragment.
     */
    private MyHandler handler = new MyHandler();

    /**
     * Message codes that MyHandler switches on to tell a loaded list from a failed request.
     */
    private static final int MSG_GET_SPECIAL_HIS_LIST_OK = 0;
    private static final int MSG_GET_SPECIAL_HIS_LIST_FAIL = 1;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated, and initView runs, only once per fragment instance, so a recreated
        // view reuses rootView without sending the request again.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_goodowner_history_special, null);
            initView(rootView);
        }
        // The cached view may still be attached to an earlier container; a view can have only one
        // parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);

        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is passed to onPageEnd in onPause so the analytics can pair the two
        // calls.
        MobclickAgent.onPageStart("货主专线运输历史页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("货主专线运输历史页面");
    }

    private void initView(View view){
        lvSpecialTraffic = (ListView) view.findViewById(R.id.lvSpecialTraffic);
        lvSpecialTraffic.setOnItemClickListener(this);
        app = (BrivelinApplication) getActivity().getApplication();
        RequestQueue requestQueue = BrivelinApplication.requestQueue;
        trafficBll = new TrafficBll(requestQueue);

        // With no extras, no request is sent and the list stays empty.
        Bundle bd = getActivity().getIntent().getExtras();
        if(bd != null){
            mUserID = bd.getString("good_owner_id");
            mToken = app.getStringValue("access_token");
            getSpecialHisLit(mUserID, mToken);
        }
    }

    /**
     * The business layer takes the token before the user id, the reverse of this method's
     * parameter order.
     */
    private void getSpecialHisLit(String user_id, String token){
        trafficBll.getSpecialHisList(token, user_id, mGetSpecialHisListCallBackListener);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        int special_traffic_id = list.get(position).getId();
        Bundle bd = new Bundle();
        Intent intent = new Intent(getActivity(), SpecialGoodsDetailActivity.class);
        bd.putInt("special_traffic_id", special_traffic_id);
        intent.putExtras(bd);
        // If the detail activity is already in the task, the activities above it are cleared and
        // it receives this intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_SPECIAL_HIS_LIST_OK:
                    RpGetSpecialHisListEntity specialHisListEntity = (RpGetSpecialHisListEntity) msg.obj;
                    if (specialHisListEntity != null) {
                        // A null response skips this block and leaves the previous list and
                        // adapter in place.
                        list = specialHisListEntity.getSpecialTrafficHistoryListInfoEntityList();
                        adapter = new SpecialHisListAdapter(getActivity(), list);
                        lvSpecialTraffic.setAdapter(adapter);
                        lvSpecialTraffic.setDividerHeight(0);
                    }
                    break;
                case MSG_GET_SPECIAL_HIS_LIST_FAIL:
                    FailedEntity failedEntity = (FailedEntity) msg.obj;
                    // The fragment may be detached by the time the failure arrives; without an
                    // activity, both the toast and the login redirect are skipped.
                    if (getActivity() == null) {
                        break;
                    }
                    Toast.makeText(getActivity(), failedEntity.getError(), Toast.LENGTH_SHORT).show();
                    // An expired token sends the user to log in again; the list is reloaded in onActivityResult
                    if (failedEntity.getError().equals("invalid_token")) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        // Request code 0 is the only case onActivityResult handles.
                        startActivityForResult(intent, 0);
                    }
                    break;
                default:
                    break;
            }
        }
    }
    private CallBackListener mGetSpecialHisListCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            // The cast assumes the success callback delivers this response type; a different type
            // would throw a ClassCastException here.
            RpGetSpecialHisListEntity getSpecialHisListEntity = (RpGetSpecialHisListEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_SPECIAL_HIS_LIST_OK;
            msg.obj = getSpecialHisListEntity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_SPECIAL_HIS_LIST_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // Only a RESULT_OK from login triggers the reload, reusing the mUserID saved in
                // initView; a cancelled login leaves the list unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    mToken = app.getStringValue("access_token");
                    getSpecialHisLit(mUserID, mToken);
                }
                break;
            default:
                break;
        }
    }
}
