/*
 * Shows the dealers that sell one truck in the user's chosen province and city. The truck comes
 * from the host activity's intent extras, and the city comes from values kept in the application
 * object. A request goes through IBuyCarBll, and its callback posts a message to MyHandler.
 * MyHandler stores the result in the DealerListData singleton and calls updateDealerListView,
 * which redraws the count and the list from that singleton. The city can be changed in an address
 * dialog, which writes the new city back to the application store and requests again. Dealer rows
 * call back into callDealer and askMinPrice to open the dialer or the lowest-price inquiry screen.
 */
package com.brivelin.xichangtruck.buycar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.BuyCarBll;
import com.ixvivel.networkmodule.bll.interfaces.IBuyCarBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.DealerInfoEntity;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.response.RpGetDealerListEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.DealerListAdapter;
import com.brivelin.xichangtruck.bean.DealerListData;
import com.brivelin.xichangtruck.config.OneTruckEnum;
import com.brivelin.xichangtruck.view.XsAddressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's listener so that the call and price buttons of each dealer row report
 * back to this fragment.
 */
public class DealerFragment extends Fragment implements DealerListAdapter.DealerListAdapterListener {

    private View rootView;
    private TextView tvDealerNum;//经销店数量
    private TextView tvCityName;//当前城市
    private Button btnChangeCity;//更改城市按钮
    private ListView lvDealer;//经销商列表
    private LinearLayout llDealer;//有经销商的情况
    private LinearLayout llNoDealer;//没有经销商的情况

    private IBuyCarBll buyCarBll;
    private int truck_id;
    private String title;
    private String mLogo;
    private String price;
    private int mBrandID;

    private BrivelinApplication app;
    /**
     * These three mirror the province, city and province id held in the application store;
     * onResume compares them with the store to decide whether to redraw.
     */
    private String province_name = "";
    private String city_name = "";
    private String province_id = "";
    private List<DealerInfoEntity> dealer_list = new ArrayList<>();
    /**
     * Built with the fragment, so it is bound to the Looper of the thread that creates the
     * fragment; the network callbacks reach the views only through this handler.
     */
    private MyHandler handler = new MyHandler();
    /**
     * Message codes shared by the callback listener and MyHandler; each result gets its own code.
     */
    private static final int MSG_GET_TRUCK_INFO_OVERVIEW_DEALER_OK = 0;
    private static final int MSG_GET_TRUCK_INFO_OVERVIEW_DEALER_FAIL = 1;

    /*
    * fragment初始化创建View
    * */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view destruction, so initView and initData run only on
        // the first call; later calls reuse the same view, its listeners and the truck data read
        // from the intent.
        if (rootView == null) {
            //加载fragment布局
            rootView = inflater.inflate(R.layout.fragment_truck_detail_dealer, null);
            initView(rootView);
            initData();
        }
        //缓存的rootView需要判断是否已经被加过parent
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A cached view can still be attached to the container it was last added to; returning it
        // with a parent would make adding it to the new container throw IllegalStateException.
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("车辆详情经销商页面"); //统计页面
        //当在本地存储的城市与当前城市不同时，重新刷新数据列表。（例如：在本页面先不改变城市，而是选择了别的车型，再次回到本页面时，读取本地数据的城市就还是原来的，就不应该重新刷新数据列表）
        if (!province_name.equals(app.getStringValue("prince")) || !city_name.equals(app.getStringValue("city"))) {
            province_name = app.getStringValue("prince");
            province_id = app.getStringValue("province_id");
            city_name = app.getStringValue("city");
            tvCityName.setText(province_name + " " + city_name);
            // Redraws from whatever DealerListData holds at this moment; this path sends no new
            // request.
            updateDealerListView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("车辆详情经销商页面");
    }

    /*
    * 回调拨打电话经销商电话，优先使用固定电话
    * */
    @Override
    public void callDealer(String gddh, String mobile) {
        // Rows and the overview screen share the same number-choosing logic in dial.
        dial(this, gddh, mobile);
    }

    /*
    * 拨打经销商电话，优先使用固定电话（概况页的经销商一行也由此拨打）
    * */
    static void dial(Fragment fragment, String gddh, String mobile) {
        String mPhone;
        if (StringUtils.isNotEmpty(gddh) && StringUtils.isNotEmpty(mobile)) {
            mPhone = gddh;
        } else if (!StringUtils.isNotEmpty(gddh) && !StringUtils.isNotEmpty(mobile)) {
            mPhone = "";
        } else if (StringUtils.isNotEmpty(gddh)) {
            mPhone = gddh;
        } else {
            mPhone = mobile;
        }
        // Empty only when both inputs were empty, as the branches above guarantee.
        if (mPhone.equals("")) {
            Toast.makeText(fragment.getActivity(), "抱歉，经销商的号码我们正在完善", Toast.LENGTH_SHORT).show();
        } else {

            // The dialer needs no permission, so it opens with or without the CALL_PHONE grant.
            callPhone(fragment, mPhone);
        }
    }

    /*
    * 访问电话
    * */
    private static void callPhone(Fragment fragment, String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL); //调用拨号程序
        // The number is appended to "tel:" as it stands, so spaces or dashes stored with it go
        // into the URI too.
        Uri data = Uri.parse("tel:" + phoneNum); //加载要拨打的电话号码
        intent.setData(data);
        // ACTION_DIAL only opens the dialer with the number filled in, so it needs no
        // CALL_PHONE grant.
        fragment.startActivity(intent);
    }

    /*
    * 询问经销商最低价
    * */
    @Override
    public void askMinPrice(DealerInfoEntity dealer_info) {
        // Passes the truck fields read in initData together with the chosen dealer. The source
        // value is an enum ordinal, so its number changes if the enum constants are reordered.
        Intent it = new Intent(getActivity(), AskMinPriceActivity.class);
        Bundle bd = new Bundle();
        bd.putInt("truck_info_id", truck_id);
        bd.putString("logo", mLogo);
        bd.putString("name", title);
        bd.putString("price", price);
        bd.putSerializable("dealer_info", dealer_info);
        bd.putInt("source", OneTruckEnum.OTE_ASK_MIN_PRICE.OTE_ASK_MIN_PRICE_DEALER_LIST_ITEM.ordinal());//从经销商列表进入经销商页面
        it.putExtras(bd);
        startActivity(it);
    }

    /*
    * 初始化view
    * */
    private void initView(View view) {
        tvDealerNum = (TextView) view.findViewById(R.id.tvDealerNum);
        tvCityName = (TextView) view.findViewById(R.id.tvCity);
        lvDealer = (ListView) view.findViewById(R.id.lvDealer);
        llDealer = (LinearLayout) view.findViewById(R.id.llDealer);
        llNoDealer = (LinearLayout) view.findViewById(R.id.llnodealer);
        btnChangeCity = (Button) view.findViewById(R.id.btnChangeCity);
        tvCityName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(province_name, city_name, "");
            }
        });
        btnChangeCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(province_name, city_name, "");
            }
        });
    }

    /*
    * 初始化数据
    * */
    private void initData() {
        // Needs the fragment attached, because it reads the activity's application and intent. It
        // must run after initView, because it writes the city label.
        app = (BrivelinApplication)getActivity().getApplication();
        buyCarBll = new BuyCarBll(BrivelinApplication.requestQueue);
        //读取城市信息，显示
        province_name = app.getStringValue("prince");
        province_id = app.getStringValue("province_id");
        city_name = app.getStringValue("city");
        tvCityName.setText(province_name + " " + city_name);
        //从intent中获取TruckDetailActivity传来的数据
        Bundle bd = getActivity().getIntent().getExtras();
        // Without extras, no request is sent and truck_id stays 0.
        if (bd != null) {
            truck_id = bd.getInt("truck_info_id");
            title = bd.getString("title");
            mLogo = bd.getString("logo");
            price = bd.getString("price");
            mBrandID = bd.getInt("brand_id");
            //获取城市经销商列表
            getDealerList(truck_id, city_name);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /*
    * 访问接口请求经销商数据
    */
    private void getDealerList(int truck_info_id, String cityname) {
        // The result arrives in mGetDealerListCallBackListener, which passes it to the handler and
        // does not touch any view itself.
        buyCarBll.getDealerList(truck_info_id, cityname, mGetDealerListCallBackListener);
    }

    /*
     * 获取经销商列表
     * */
    private CallBackListener mGetDealerListCallBackListener = new CallBackListener() {
        // Wraps the response in a message so that MyHandler handles it on the handler's own
        // thread.
        public <T> void requestSuccess(T result) {
            RpGetDealerListEntity rgdl = (RpGetDealerListEntity) result;
            Message msg = new Message();
            msg.what = MSG_GET_TRUCK_INFO_OVERVIEW_DEALER_OK;
            msg.obj = rgdl;
            handler.sendMessage(msg);
        }

        public <T> void requestFailed(T result) {
            FailedEntity fe = (FailedEntity) result;
            Message msg = new Message();
            msg.what = MSG_GET_TRUCK_INFO_OVERVIEW_DEALER_FAIL;
            msg.obj = fe;
            handler.sendMessage(msg);
        }
    };

    /*
     * 显示地址对话框
     * */
    private void showDialog(String in_prince_name, String in_city_name, final String in_zoo_name) {
        //自己显示这个Dialog
        final XsAddressDialog dialog = new XsAddressDialog(getActivity(), in_prince_name, in_city_name, in_zoo_name, R.style.mycustom_dialog, false, false);
        dialog.show();
        dialog.setCancelable(true);
        Window win = dialog.getWindow();
        //取消默认的padding
        win.getDecorView().setPadding(0, 0, 0, 0);
        //获取窗口属性
        WindowManager.LayoutParams layoutParams = win.getAttributes();
        // Window layout params are in pixels, so the dialog's physical height changes with screen
        // density.
        int height = 500;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = height;
        win.setGravity(Gravity.BOTTOM);
        win.setAttributes(layoutParams);
        // Only the two list-item callbacks do any work; the other callbacks are left empty.
        dialog.setTextBackListener(new XsAddressDialog.TextBack() {
            @Override
            public void textback(String prince_name, String city_name, String zoo_name) {
            }

            @Override
            public void onProHeadClick() {
            }

            @Override
            public void onCityHeadClick() {
            }

            @Override
            public void onZooHeadClick() {
            }

            // Choosing a province only updates the fields. Nothing is stored or requested until a
            // city is chosen.
            @Override
            public void onProvinceListItemClick(int province_id, String province_name, int city_id,
                                                String city_name) {
                //获取城市数据，等待用户点击确定。
                DealerFragment.this.province_name = province_name;
                DealerFragment.this.city_name = city_name;
                DealerFragment.this.province_id = String.valueOf(province_id);
            }

            // Choosing a city is the final step. It closes the dialog, stores the province, city,
            // province id and city id under the keys that onResume reads, and requests dealers for
            // the new city. The fields now match the store, so the next onResume does not redraw.
            @Override
            public void onCityListItemClick(int city_id, String city_name) {
                //在最后一级目录直接返回，并写入本地文件
                dialog.dismiss();
                DealerFragment.this.city_name = city_name;
                tvCityName.setText(province_name + " " + city_name);
                app.setStringValue("prince", DealerFragment.this.province_name);
                app.setStringValue("city", DealerFragment.this.city_name);
                app.setStringValue("province_id", province_id);
                app.setStringValue("city_id", String.valueOf(city_id));
                getDealerList(truck_id, DealerFragment.this.city_name);
            }

            @Override
            public void onZooListItemClick(int zoo_id, String zoo_name) {
            }
        });
    }

    /*
    * 请求城市信息回调
    * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 0:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Bundle bd = data.getExtras();
                        if (bd != null) {
                            String province_name = bd.getString("province_name");
                            String city_name = bd.getString("city_name");
                            tvCityName.setText(province_name + " " + city_name);

                            app.setStringValue("prince", province_name);
                            app.setStringValue("city", city_name);

                            getDealerList(truck_id, city_name);
                        }
                        break;
                }
                break;
        }
    }

    /*
    * UI刷新
    * */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_TRUCK_INFO_OVERVIEW_DEALER_OK:
                    RpGetDealerListEntity rpgte = (RpGetDealerListEntity) msg.obj;
                    // An empty result empties the shared list too; the count then reads 0 over
                    // the empty layout.
                    DealerListData.getSigleton().setDealerList(rpgte.getDealerInfoEntities());
                    updateDealerListView();
                    break;
                case MSG_GET_TRUCK_INFO_OVERVIEW_DEALER_FAIL:
                    // A failed request empties the shared list, so the old city's dealers are not shown.
                    DealerListData.getSigleton().setDealerList(new ArrayList<DealerInfoEntity>());
                    updateDealerListView();
                    // The response can arrive after the fragment has detached, and then
                    // getActivity returns null.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "获取经销商列表失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /*
    * 更新经销商列表，对应上面的Handler
    * */
    private void updateDealerListView() {
        List<DealerInfoEntity> dealer_list = DealerListData.getSigleton().getDealerList();
        int count = dealer_list.size();
        tvDealerNum.setText(String.valueOf(count));
        if (count > 0) {
            llNoDealer.setVisibility(View.GONE);
            llDealer.setVisibility(View.VISIBLE);
            DealerListAdapter dla = new DealerListAdapter(getContext(), dealer_list,this);
            lvDealer.setAdapter(dla);
            lvDealer.setDividerHeight(0);
        } else {
            llDealer.setVisibility(View.GONE);
            llNoDealer.setVisibility(View.VISIBLE);
        }
    }
}
