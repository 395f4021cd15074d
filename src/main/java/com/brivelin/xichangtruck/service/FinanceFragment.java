/*
 * Shows a finance service screen with three parts: a picture carousel that advances itself, a grid
 * of service channels, and a list of traffic violation summaries, one per vehicle. onCreateView
 * inflates the layout once, then initView wires the widgets and initData builds the carousel and
 * the grid. onResume starts the carousel timer and calls getData, which asks for violations by
 * user id and token when a user id is stored, or else by plate numbers read from the stored
 * vehicle string. Both the network callbacks and the carousel timer send Messages to MyHandler,
 * which updates the views and opens the login screen when the token has expired. Channel taps and
 * list-adapter callbacks open their screen at once when a user id is present; otherwise they open
 * login with a request code, and onActivityResult maps that code back to the same screen.
 */
package com.brivelin.xichangtruck.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.BuyCarBll;
import com.ixvivel.networkmodule.bll.interfaces.IBuyCarBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.VioIndexByCarnumEntity;
import com.ixvivel.networkmodule.entity.response.RpGetVioIndexListByCarnumEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.MainChannelDrawerListAdapter;
import com.brivelin.xichangtruck.adapter.ViewPagerAdapter;
import com.brivelin.xichangtruck.adapter.ViolationRecordIndexListAdapter;
import com.brivelin.xichangtruck.bean.DrawerTextItem;
import com.brivelin.xichangtruck.util.MyPreference;
import com.brivelin.xichangtruck.view.CustomViewPager;
import com.brivelin.xichangtruck.view.ExpandListView;
import com.brivelin.xichangtruck.view.MorePopWindow;
import com.brivelin.xichangtruck.view.MyGridview;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the carousel's page callback, the channel grid's click listener, and the listener for
 * both the violation list adapter and the popup, so all these events land in this one object.
 */
public class FinanceFragment extends Fragment implements CustomViewPager.ChangeViewCallback, AdapterView.OnItemClickListener, ViolationRecordIndexListAdapter.VioRecIndexListAdapterListener, MorePopWindow.PopListener {

    /**
     * Message codes handled by MyHandler; the two list codes come from the violation query
     * callback.
     */
    private static final int MSG_GET_VIOLATION_RECORD_LIST_OK = 0;
    private static final int MSG_GET_VIOLATION_RECORD_LIST_FAIL = 1;

    /**
     * Delete results come from mDeleteCallBackListener; the loop code is the carousel timer, which
     * posts itself again after each step.
     */
    private static final int MSG_DEL_OK = 10;
    private static final int MSG_DEL_FAIL = 11;
    private static final int MSG_LOOP_SHOW_PIC = 7;
    private List<ImageView> imageViews = new ArrayList<ImageView>();
    private List<View> dots = new ArrayList<View>();
    /**
     * Pager position of the carousel, which counts the extra wrap pages, so the real pictures sit
     * at 1 to count.
     */
    private int currentItem = 0;
    private ViewPagerAdapter adapter;
    private CustomViewPager vpTopPic;
    private LinearLayout llDot;
    private FrameLayout flTop;

    private MyGridview gvChannel;
    private TypedArray mTopPicIconsTypeArray, mMainChannelIconsTypeArray;
    private String[] mMainChannelTitles;
    private List<DrawerTextItem> mMainChannelDrawerItems;
    private MainChannelDrawerListAdapter mAdapter;

    private ListView lvChannelRecommend;

    private View rootView;
    private int oldPosition = 0;//记录上一次点的位置
    /**
     * Pager position the next timer step moves to, worked out in MSG_LOOP_SHOW_PIC.
     */
    private int nextPage = 0;
    /**
     * Delay in milliseconds between carousel steps, used both to start the loop and to post each
     * next step.
     */
    private int TIME = 5000;
    private LinearLayout lyContent, lyShowmore;
    TextView tvShowmoretips;
    ImageView ivArrow;
    /**
     * Shared by the show-more row and showMore(), and passed to each new list adapter so a rebuilt
     * list keeps the current expanded state.
     */
    boolean isShowMore = false;
    Button btnAdd;
    private MyHandler handler = new MyHandler();
    private BrivelinApplication app;
    private IBuyCarBll buyCarBll;
    /**
     * Set while a login opened by an expired token is pending, and cleared when request code 6
     * returns.
     */
    private boolean isGotoLogin;
    private String userID = "";
    String carnum1 = "";
    private ExpandListView lvViolation;
    /**
     * Whole stored vehicle entries kept by getData when no user is logged in, so a list click can
     * later look up the frame and engine numbers.
     */
    List<String> listcarnum;
    String token;
    ViolationRecordIndexListAdapter violationRecordIndexListAdapter;
    /**
     * Casts the result and hands it to the handler in a Message, so the list is built in
     * handleMessage on the handler's thread and not inside the network callback.
     */
    private CallBackListener mGetViolationListCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            RpGetVioIndexListByCarnumEntity violationRecordList = (RpGetVioIndexListByCarnumEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_VIOLATION_RECORD_LIST_OK;
            msg.obj = violationRecordList;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_GET_VIOLATION_RECORD_LIST_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };
    /**
     * Holds whatever list the last successful query returned; the item click listener reads it by
     * position.
     */
    List<VioIndexByCarnumEntity> violationRecordListEntities = new ArrayList<VioIndexByCarnumEntity>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and set up only once, so returning to this fragment keeps the
        // carousel, the grid and the list it already built.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_service_finance, null);
            initView(rootView);
            initData();
        }
        // A reused view may still be attached to the container it had before, and a view can have
        // only one parent, so it is detached before it is returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);//该view已添加过界面中
        }
        return rootView;
    }

    //启动handler轮播
    private void startTask(int what) {
        // Skips the post if a step is already queued, so repeated onResume calls don't start a
        // second loop that would speed up the carousel.
        if (!handler.hasMessages(what)) {
            handler.sendEmptyMessageDelayed(what, TIME);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 启动轮播
        startTask(MSG_LOOP_SHOW_PIC);
        // The list is queried again on each resume, so vehicles added in ViolationInputActivity,
        // or a login done elsewhere, show up on return.
        getData();
    }

    @Override
    public void onPause() {
        // The timer message is removed here so the carousel doesn't advance while the screen is
        // hidden.
        super.onPause();
        // 停止轮播，onResume 时重新启动
        handler.removeMessages(MSG_LOOP_SHOW_PIC);
    }

    /**
     * 获取数据
     */
    void getData() {
        // The id and token are read again on each call, so a login or logout since the last call
        // decides which query is used.
        userID = app.getStringValue("user_id");
        token = app.getStringValue("access_token");
        if (StringUtils.isNotEmpty(userID)) {
            buyCarBll.getVioIndexListByUserId(userID, token, mGetViolationListCallBackListener);
        } else {
            // Stored format as this code parses it: entries split by ";" and fields by ",", with
            // field 0 the plate, and fields 2 and 3 read later as frame and engine number.
            carnum1 = "";
            String carnum = MyPreference.getInstance(getActivity()).getCarnum();
            listcarnum = new ArrayList<String>();
            if (StringUtils.isNotEmpty(carnum)) {
                // Example: "P1,t,f1,e1;P2,t,f2,e2;" splits into two entries, because String.split
                // drops the trailing empty piece, so carnum1 becomes "P1,P2," with a trailing
                // comma.
                String[] car = carnum.split(";");
                if (car.length > 0) {
                    for (int i = 0; i < car.length; i++) {
                        carnum1 = carnum1 + car[i].split(",")[0] + ",";
                        listcarnum.add(car[i]);
                    }
                }
            }
            // With nothing stored, an empty plate string is still sent, so the query runs for
            // anonymous users in every case.
            buyCarBll.getVioIndexListByPlatenumber(carnum1, mGetViolationListCallBackListener);
        }
    }

    private void initView(View view) {
        flTop = (FrameLayout) view.findViewById(R.id.flTop);
        vpTopPic = (CustomViewPager) view.findViewById(R.id.vpPic);
        llDot = (LinearLayout) view.findViewById(R.id.llDot);
        gvChannel = (MyGridview) view.findViewById(R.id.gvChannel);
        gvChannel.setOnItemClickListener(this);
        vpTopPic.setChangeViewCallback(this);
        vpTopPic.setmPager(vpTopPic);
        btnAdd = (Button) view.findViewById(R.id.btn_add);
        lvViolation = (ExpandListView) view.findViewById(R.id.lvViolation);
        lyContent = (LinearLayout) view.findViewById(R.id.ly_content);
        lyShowmore = (LinearLayout) view.findViewById(R.id.ly_showmore);
        tvShowmoretips = (TextView) view.findViewById(R.id.tv_tips);
        ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
        // 添加车辆
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ViolationInputActivity.class);
                startActivity(intent);
            }
        });
        // Toggles the expanded state and updates the tip text and arrow; the adapter must already
        // exist, which only happens after a non-empty list has arrived.
        lyShowmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowMore) {
                    tvShowmoretips.setText("显示更多");
                    ivArrow.setImageResource(R.drawable.arrow_down_gray);
                    isShowMore = false;
                } else {
                    tvShowmoretips.setText("收起更多");
                    ivArrow.setImageResource(R.drawable.arrow_up_gray);
                    isShowMore = true;
                }
                violationRecordIndexListAdapter.setShowMore(isShowMore);
                violationRecordIndexListAdapter.notifyDataSetChanged();
            }

        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Must run after initView because it sets adapters on the grid and the pager that initView
        // looked up, and it needs the fragment attached so getActivity() is not null.
        app = (BrivelinApplication) getActivity().getApplication();
        userID = app.getStringValue("user_id");
        token = app.getStringValue("access_token");
        // The same BuyCarBll is used for both the list queries and the deletes.
        buyCarBll = new BuyCarBll(BrivelinApplication.requestQueue);

        // top
        mTopPicIconsTypeArray = getResources().obtainTypedArray(R.array.finance_top_pic_icons);
        // The top-picture TypedArray is not recycled, because the adapter, getCurrentPageIndex and
        // the timer keep reading its length.
        initTopActivityData();

        // channel
        mMainChannelTitles = getResources().getStringArray(R.array.finance_channel_items);
        mMainChannelIconsTypeArray = getResources().obtainTypedArray(
                R.array.finance_channel_item_icons);
        mMainChannelDrawerItems = new ArrayList<DrawerTextItem>();
        // Each channel title is paired with the icon at the same index; a missing icon gives
        // resource id -1.
        for (int i = 0; i < mMainChannelTitles.length; i++) {
            mMainChannelDrawerItems
                    .add(new DrawerTextItem(mMainChannelTitles[i], mMainChannelIconsTypeArray
                            .getResourceId(i, -1)));
        }
        // The icon array is no longer needed once the items hold their resource ids, so it is
        // recycled here.
        mMainChannelIconsTypeArray.recycle();
        mAdapter = new MainChannelDrawerListAdapter(getActivity(), mMainChannelDrawerItems);
        gvChannel.setAdapter(mAdapter);
    }

    private void initTopActivityData() {
        ImageView imageview;
        FrameLayout.LayoutParams param;
        // Builds one ImageView per pager page and one dot per real picture.
        int count = mTopPicIconsTypeArray.length();
        int tmp_count = count;
        if (count > 1) {
            tmp_count += 2;//加多两个图片用于两头循环显示
        }
        for (int i = 0; i < tmp_count; i++) {
            imageview = new ImageView(getActivity());
            imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            param = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            imageview.setLayoutParams(param);
            imageViews.add(imageview);
        }
        // The adapter gets both the views and the icon array; with count 3 there are 5 views,
        // where page 0 stands for the last picture and page 4 for the first.
        adapter = new ViewPagerAdapter(getActivity(), imageViews, mTopPicIconsTypeArray);
        vpTopPic.setAdapter(adapter);
        vpTopPic.setCurrentItem(1);//默认为第一张图

        LinearLayout.LayoutParams params;
        // With zero pictures the loop runs no times, so no dots are made either; the first dot
        // starts orange to match pager position 1.
        if (count != 1) {//有多张图时才显示导航点
            for (int i = 0; i < count; i++) {
                View view = new View(getActivity());
                params = new LinearLayout.LayoutParams(16, 16);
                params.rightMargin = 15;
                if (i == 0) {
                    view.setBackgroundResource(R.drawable.shape_circle_solid_ff7700);
                } else {
                    view.setBackgroundResource(R.drawable.shape_circle_solid_ffffff);
                }
                dots.add(view);
                llDot.addView(view, params);
            }
        }
    }

    @Override
    public void getCurrentPageIndex(int index) {
        // Maps the wrap pages onto real ones: with 3 pictures, page 0 jumps to 3 and page 4 jumps
        // to 1, both with smoothScroll false so the jump is not seen.
        try {
            currentItem = index;
            // Any other index is a real picture and is used as it stands.
            if (index == 0) {
                currentItem = mTopPicIconsTypeArray.length();
            } else if (index == mTopPicIconsTypeArray.length() + 1) {
                currentItem = 1;
            }
            // On a wrap page, only the pager is moved; the dots are updated only when the index is
            // already a real picture.
            if (index != currentItem) {
                vpTopPic.setCurrentItem(currentItem, false);
            } else {
                // Dot i stands for pager page i+1, so the old dot turns white, the dot at
                // currentItem-1 turns orange, and oldPosition records that dot index.
                dots.get(oldPosition).setBackgroundResource(R.drawable.shape_circle_solid_ffffff);
                dots.get(currentItem - 1).setBackgroundResource(R.drawable.shape_circle_solid_ff7700);
                oldPosition = --index;
            }
        } catch (Exception e) {
            // If a dot lookup throws, for example when there is a single picture and so no dots,
            // the error is caught and oldPosition is still set to index minus one.
            oldPosition = --index;
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid positions follow the order of finance_channel_items; positions 0 to 4 reuse their
        // own position as the login request code, so onActivityResult can reopen the same screen.
        switch (position) {
            case 0://保险贷款
                if (StringUtils.isNotEmpty(userID)) {
                    Intent intent = new Intent(getActivity(), BaoxianLoanActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 0);
                }

                break;
            case 1:
                // 精银贷款
                if (StringUtils.isNotEmpty(userID)) {
                    Intent intent = new Intent(getActivity(), JingyinLoanActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 1);
                }
                break;
            case 2:
                // 购车贷款
                if (StringUtils.isNotEmpty(userID)) {
                    Intent intent = new Intent(getActivity(), BuyCarLoanActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 2);
                }
                break;
            case 3:
                // 年检上牌
                if (StringUtils.isNotEmpty(userID)) {
                    Intent intent = new Intent(getActivity(), NianjianShangpaiActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 3);
                }
                break;
            case 4:
                // 车务办理
                if (StringUtils.isNotEmpty(userID)) {
                    Intent intent = new Intent(getActivity(), ChewuActivity.class);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 4);
                }
                break;
            // Position 5 shows a toast with no login check; any other position does nothing.
            case 5:
                //敬请期待
                Toast.makeText(getActivity(), "暂未开放", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 0 to 4 come from the channel grid, 5 from order(), and 6 from an expired
        // or rejected token; each target opens only when login returned RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    Intent intent = new Intent(getActivity(), BaoxianLoanActivity.class);
                    startActivity(intent);
                }
                break;
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    Intent intent = new Intent(getActivity(), JingyinLoanActivity.class);
                    startActivity(intent);
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    Intent intent = new Intent(getActivity(), BuyCarLoanActivity.class);
                    startActivity(intent);
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {

                    Intent intent = new Intent(getActivity(), NianjianShangpaiActivity.class);
                    startActivity(intent);
                }
                break;
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    Intent intent = new Intent(getActivity(), ChewuActivity.class);
                    startActivity(intent);

                }
                break;
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    Intent intent = new Intent(getActivity(), VioOrderListActivity.class);
                    startActivity(intent);
                }
                break;
            // The flag is cleared whatever the result, so a later invalid_token failure can open
            // the login screen again.
            case 6:
                isGotoLogin = false;
                if (resultCode == Activity.RESULT_OK) {
                    // The refresh re-reads the stored user id and token, so it picks up whatever
                    // the login stored.
                    getData();
                }
                break;
            default:
                break;
        }
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // A null activity means the fragment is detached, so the message is dropped; a dropped
            // loop message is not posted again, which ends the carousel loop.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {

                case MSG_GET_VIOLATION_RECORD_LIST_OK:
                    RpGetVioIndexListByCarnumEntity getViolationRecordList = (RpGetVioIndexListByCarnumEntity) msg.obj;
                    // A new adapter is built for each response, using the current isShowMore, and
                    // a new item listener is set each time.
                    if (getViolationRecordList != null) {
                        violationRecordListEntities = getViolationRecordList.getProvinceinfoListEntities();
                        // An empty or missing list hides the section, as does a missing response.
                        if (violationRecordListEntities != null && violationRecordListEntities.size() > 0) {
                            // The show-more row appears only when there is more than one vehicle
                            // to hide or show.
                            if (violationRecordListEntities.size() > 1) {
                                lyShowmore.setVisibility(View.VISIBLE);
                            } else {
                                lyShowmore.setVisibility(View.GONE);
                            }
                            lyContent.setVisibility(View.VISIBLE);
                            violationRecordIndexListAdapter = new ViolationRecordIndexListAdapter(getActivity(), violationRecordListEntities, isShowMore, FinanceFragment.this);
                            lvViolation.setAdapter(violationRecordIndexListAdapter);
                            lvViolation.setDividerHeight(0);
                            lvViolation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // A click at the position equal to the entry count is ignored,
                                    // so only positions that index an entry open the record
                                    // screen.
                                    if (position != violationRecordListEntities.size()) {
                                        // When logged in, the plate is sent URL-encoded as UTF-8
                                        // with the car type, and the frame and engine numbers are
                                        // sent empty.
                                        if (StringUtils.isNotEmpty(userID)) {
                                            Intent intent = new Intent(getActivity(), ViolationRecordListActivity.class);
                                            Bundle bd = new Bundle();
                                            try {
                                                bd.putString("car_num", URLEncoder.encode(violationRecordListEntities.get(position).getPlateNumber(), "utf-8"));
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }
                                            bd.putString("car_num_type", violationRecordListEntities.get(position).getCarType());
                                            bd.putString("engine_num", "");
                                            bd.putString("frame_num", "");
                                            intent.putExtras(bd);
                                            startActivity(intent);
                                        } else {
                                            // When anonymous, the frame and engine numbers come
                                            // from the stored entry that matches the plate.
                                            Intent intent = new Intent(getActivity(), ViolationRecordListActivity.class);
                                            Bundle bd = new Bundle();
                                            String engine_num = "";
                                            String frame_num = "";
                                            // An entry matches only when its field 0 equals the
                                            // UTF-8 URL-encoded plate from the response; if more
                                            // than one entry matches, the last one wins, and with
                                            // no match both numbers stay empty.
                                            for (int i = 0; i < listcarnum.size(); i++) {
                                                try {
                                                    if (listcarnum.get(i).split(",")[0].equals(URLEncoder.encode(violationRecordListEntities.get(position).getPlateNumber(), "utf-8"))) {
                                                        String s = listcarnum.get(i).split(",")[1];
                                                        frame_num = listcarnum.get(i).split(",")[2];
                                                        engine_num = listcarnum.get(i).split(",")[3];
                                                    }
                                                } catch (UnsupportedEncodingException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            // The plate passed on is URL-encoded in the same way
                                            // as the logged-in path does it.
                                            try {
                                                bd.putString("car_num", URLEncoder.encode(violationRecordListEntities.get(position).getPlateNumber(), "utf-8"));
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }
                                            bd.putString("car_num_type", violationRecordListEntities.get(position).getCarType());
                                            bd.putString("engine_num", engine_num);
                                            bd.putString("frame_num", frame_num);
                                            intent.putExtras(bd);
                                            startActivity(intent);
                                        }


                                    }
                                }
                            });
                        } else {
                            lyContent.setVisibility(View.GONE);
                        }
                    } else {
                        lyContent.setVisibility(View.GONE);
                    }

                    break;
                case MSG_GET_VIOLATION_RECORD_LIST_FAIL:
                    // Only an invalid_token error does anything here; other failures leave the
                    // list as it was and show nothing.
                    FailedEntity failedEntity11 = (FailedEntity) msg.obj;
                    // The flag keeps later invalid_token failures from opening the login screen
                    // again while that login is open.
                    if ("invalid_token".equals(failedEntity11.getError()) && !isGotoLogin) {
                        Toast.makeText(getActivity(), "您的登录已经过期，请重新登录", Toast.LENGTH_SHORT).show();
                        isGotoLogin = true;
                        app.setStringValue("user_id", "");
                        app.setStringValue("access_token", "");
                        startActivityForResult(new Intent(getActivity(), LoginActivity.class), 6);
                    }
                    break;
                // A server-side delete has succeeded, so the list is fetched again to drop the
                // removed vehicle.
                case MSG_DEL_OK:

                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                    getData();
                    break;
                // 删除失败
                case MSG_DEL_FAIL:
                    // For invalid_token this opens login with code 6 but leaves the stored id and
                    // token as they are; any other error shows a generic server-error toast.
                    FailedEntity failedEntity = (FailedEntity) msg.obj;
                    if (failedEntity.getError().equals("invalid_token")) {
                        Toast.makeText(getActivity(), "删除失败，请重新登录", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 6);
                    } else {
                        Toast.makeText(getActivity(), "服务器异常,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case MSG_LOOP_SHOW_PIC://轮播显示
                    // With 3 pictures, currentItem 3 goes to page 1, and currentItem 1 or 2 goes
                    // forward by one.
                    if (currentItem == mTopPicIconsTypeArray.length()) {
                        nextPage = 1;
                    } else {
                        nextPage = currentItem + 1;
                    }
                    vpTopPic.setCurrentItem(nextPage);
                    // Each step queues the next one, so the loop runs until onPause removes the
                    // message or the fragment detaches.
                    sendEmptyMessageDelayed(MSG_LOOP_SHOW_PIC, TIME);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Like the list callback, this forwards to the handler; success carries no entity, since
     * MSG_DEL_OK only shows a toast and refreshes.
     */
    private CallBackListener mDeleteCallBackListener = new CallBackListener() {
        @Override
        public <T> void requestSuccess(T entity) {
            Message msg = new Message();
            msg.what = MSG_DEL_OK;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity) {
            FailedEntity failedEntity = (FailedEntity) entity;
            Message msg = new Message();
            msg.what = MSG_DEL_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    /**
     * Called by the list adapter; it flips the same flag as the show-more row but updates only the
     * adapter, not the tip text or the arrow.
     */
    @Override
    public void showMore() {
        // 修改数据状态时调用
        if (isShowMore) {
            isShowMore = false;
        } else {
            isShowMore = true;
        }
        violationRecordIndexListAdapter.setShowMore(isShowMore);
        violationRecordIndexListAdapter.notifyDataSetChanged();
    }

    /**
     * Without a user id this opens login with request code 5, which onActivityResult maps to
     * VioOrderListActivity.
     */
    @Override
    public void order() {
        if (StringUtils.isNotEmpty(userID)) {

            Intent intent = new Intent(getActivity(), VioOrderListActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, 5);
        }
    }

    /**
     * Asks for confirmation first; cancel does nothing, and confirm deletes either on the server
     * or in the stored vehicle string.
     */
    @Override
    public void del(final String carnum, final String cartype) {
        new AlertDialog.Builder(getActivity())
                .setTitle("删除提醒")
                .setMessage("确定要删除该车辆吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加"确定"按钮

                    @Override
                    public void onClick(DialogInterface dialog, int which) {//响应事件
                        // When logged in, the server delete reports back through
                        // mDeleteCallBackListener, and MSG_DEL_OK then refreshes the list.
                        if (StringUtils.isNotEmpty(userID)) {
                            buyCarBll.delVioCar(userID, token, carnum, cartype, mDeleteCallBackListener);
                        } else {
                            // The stored field 0 is compared to the URL-encoded plate, so the
                            // plate is encoded in the same UTF-8 form before matching.
                            String encodeCarnum = null;
                            try {
                                encodeCarnum = URLEncoder.encode(carnum, "utf-8");
                            } catch (Exception e) {
                            }
                            // When anonymous, the stored string is rebuilt without the matching
                            // entries and saved, and the list is refreshed right away with no
                            // network call.
                            String carnuml = MyPreference.getInstance(getActivity()).getCarnum();
                            List<String> listc = new ArrayList<String>();
                            // With no stored string, nothing is removed and no toast is shown.
                            if (StringUtils.isNotEmpty(carnuml)) {
                                String[] car = carnuml.split(";");
                                if (car.length > 0) {
                                    for (int i = 0; i < car.length; i++) {
                                        // Every entry whose plate matches is left out, not just
                                        // the first one.
                                        if (car[i].split(",")[0].equals(encodeCarnum)) {
                                        } else {
                                            listc.add(car[i]);
                                        }
                                    }
                                    // The kept entries are joined with a trailing ";" in the same
                                    // format getData parses, so "P1,...;P2,...;" without P1
                                    // becomes "P2,...;".
                                    String newdata = "";
                                    for (String item : listc) {
                                        newdata = newdata + item + ";";
                                    }
                                    // This saves the string even when nothing matched, and the
                                    // success toast is shown in either case.
                                    MyPreference.getInstance(getActivity()).setCarnum(newdata);
                                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                                    getData();
                                }
                            }
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加取消
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }
}
