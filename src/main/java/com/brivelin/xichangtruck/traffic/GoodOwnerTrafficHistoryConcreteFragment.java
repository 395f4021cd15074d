/*
 * Lists a goods owner's concrete-transport history and opens the detail page for a tapped entry.
 * On the first onCreateView, initView reads the owner id from the host activity's intent and the
 * token from the application, then requests the list. The callback posts to MyHandler, which
 * replaces the list field and builds a new adapter over it; onItemClick indexes that same list. An
 * "invalid_token" failure opens login, and a successful login reloads the list for the same owner.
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

import com.ixvivel.networkmodule.bll.impl.TrafficBll;
import com.ixvivel.networkmodule.bll.interfaces.ITrafficBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.ConcreteTrafficListInfoEntity;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.response.RpGetConcreteTrafficHisListEntity;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.ConcreteHisListAdapter;

import java.util.ArrayList;
import java.util.List;

public class GoodOwnerTrafficHistoryConcreteFragment extends Fragment implements AdapterView.OnItemClickListener {
    private View rootView;
    private ListView lvConcreteHis;
    private ConcreteHisListAdapter adapter;
    /**
     * Starts empty and is replaced wholesale on each successful response. It must stay the same
     * object the adapter shows, because onItemClick indexes it by position.
     */
    private List<ConcreteTrafficListInfoEntity> list = new ArrayList<>();
    private BrivelinApplication app;

    private String mUserID;
    private String mToken;

    private MyHandler handler = new MyHandler();
    private static final int MSG_GET_CONCRETE_HIS_LIST_OK = 0;
    private static final int MSG_GET_CONCRETE_HIS_LIST_FAIL = 1;

    private ITrafficBll trafficBll;

    /**
     * Empty-string defaults keep both values non-null when the host intent carries no extras.
     */
    public GoodOwnerTrafficHistoryConcreteFragment() {
        mUserID = "";
        mToken = "";
    }

    /**
     * Forwards the response to the handler instead of touching the ListView from the callback.
     */
    private CallBackListener mGetConcreteHisListCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            RpGetConcreteTrafficHisListEntity getConcreteTrafficHisListEntity = (RpGetConcreteTrafficHisListEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_CONCRETE_HIS_LIST_OK;
            msg.obj = getConcreteTrafficHisListEntity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_CONCRETE_HIS_LIST_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    private void getConcreteHisLit(String user_id, String token) {
        trafficBll.getConcreteHisList(token, user_id, mGetConcreteHisListCallBackListener);
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // A response can arrive after the fragment is detached. Without an activity there is
            // no context for the adapter or the toast, so the message is dropped.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_GET_CONCRETE_HIS_LIST_OK:
                    RpGetConcreteTrafficHisListEntity concreteTrafficHisListEntity = (RpGetConcreteTrafficHisListEntity) msg.obj;
                    // A null response leaves the previous list and adapter in place.
                    if (concreteTrafficHisListEntity != null) {
                        list = concreteTrafficHisListEntity.getConcreteTrafficListInfoEntities();
                        adapter = new ConcreteHisListAdapter(getActivity(), list);
                        lvConcreteHis.setAdapter(adapter);
                        lvConcreteHis.setDividerHeight(0);
                    }
                    break;
                case MSG_GET_CONCRETE_HIS_LIST_FAIL:
                    FailedEntity failedEntity = (FailedEntity) msg.obj;
                    Toast.makeText(getActivity(), failedEntity.getError(), Toast.LENGTH_SHORT).show();
                    if (failedEntity.getError().equals("invalid_token")) {
                        Intent intent = new Intent(getActivity(),LoginActivity.class);
                        // Started from the fragment, so the result comes back to this fragment's
                        // onActivityResult with code 0.
                        startActivityForResult(intent,0);
                    }
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached. Inflation, initView and the first request therefore happen once per
        // fragment instance, not each time the view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_goodowner_history_concrete, null);
            initView(rootView);
        }
        // A View can have only one parent. The cached view is detached from its old container so
        // that returning it again does not throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("货主混凝土运输历史页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("货主混凝土运输历史页面");
    }

    private void initView(View view) {
        lvConcreteHis = (ListView) view.findViewById(R.id.lvConcreteTraffic);
        lvConcreteHis.setOnItemClickListener(this);
        // initView needs the fragment attached, because it reads the application and the intent
        // extras through getActivity().
        app = (BrivelinApplication) getActivity().getApplication();
        trafficBll = new TrafficBll(BrivelinApplication.requestQueue);
        Bundle bd = getActivity().getIntent().getExtras();
        if (bd != null) {
            mUserID = bd.getString("good_owner_id");
            mToken = app.getStringValue("access_token");
            getConcreteHisLit(mUserID,mToken);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position maps straight into list; for example, tapping the third row opens the item
        // whose id is list.get(2).getId().
        int concrete_traffic_id = list.get(i).getId();
        Bundle bd = new Bundle();
        Intent intent = new Intent(getActivity(), ConcreteGoodsDetailActivity.class);
        bd.putInt("concrete_traffic_id",concrete_traffic_id);
        intent.putExtras(bd);
        // If a ConcreteGoodsDetailActivity is already in the task, the activities above it are
        // cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // Only a successful login triggers a reload, with the new token and the owner id
                // kept from before. A cancelled login leaves the fragment as it is.
                if (resultCode == Activity.RESULT_OK) {
                    mToken = app.getStringValue("access_token");
                    getConcreteHisLit(mUserID,mToken);
                }
                break;
        }
    }
}
