/*
 * Shows the detail of one special-line freight listing and lets the user open the owner's profile
 * or dial the owner. onCreate binds views, then initData reads the listing id from the launching
 * intent and requests the detail through ITrafficBll. Network callbacks never touch views; they
 * wrap the result in a Message for MyHandler, and handleMessage calls updateGoodDetailView.
 * updateGoodDetailView also stores the owner id and phone that the click handler needs later. An
 * "invalid_token" failure opens LoginActivity, and onActivityResult either refetches with the new
 * token or leaves the screen.
 */
package com.brivelin.xichangtruck.traffic;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.TrafficBll;
import com.ixvivel.networkmodule.bll.interfaces.ITrafficBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.request.RqShipperOrderEntity;
import com.ixvivel.networkmodule.entity.response.RpGetSpecialTrafficGoodDetailEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.imagecache.SimpleImageLoader;
import com.brivelin.xichangtruck.view.NavigationTitleView;

public class SpecialGoodsDetailActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener
{
	/**
	 * Created while the activity is being constructed, so it is bound to that thread's looper (the
	 * main thread), and handleMessage can update views.
	 */
	private MyHandler handler = new MyHandler();
	
	private NavigationTitleView navigation_title;
	private BrivelinApplication app;
	
	private ITrafficBll trafficBll;
	
	private TextView tvAddrStart;
	private TextView tvAddrDest;
	private TextView tvGoodsInfo;
	private TextView tvMinDistance;
	
	private LinearLayout llStartTime;
	private LinearLayout llZxType;
	private LinearLayout llGoodPrice;
	private LinearLayout llPayType;
	private LinearLayout llMemo;
	
	private TextView tvStartTime;
	private TextView tvZxType;
	private TextView tvGoodPrice;
	private TextView tvPayType;
	private TextView tvMemo;
	
	private ImageView imgAvatar;
	private TextView tvOwnerName;
	private TextView tvCompanyName;
	private TextView tvCompanyAddr;
	
	private LinearLayout llGoodOwner;
	private ImageView imgArrow;
	private RelativeLayout rlBottomCall;
	
	/**
	 * Read from the "special_traffic_id" extra; Bundle.getInt yields 0 if the key is absent. It is
	 * reused for the refetch after login and for the shipper-order request.
	 */
	private int info_id;
	private String token;
	private String user_id;
	/**
	 * goodOwnerID and goodOwnerPhone stay null until updateGoodDetailView has run, so taps made
	 * before the detail arrives see null.
	 */
	private String goodOwnerID;
	private String goodOwnerPhone;
	
	private final int REQUEST_CODE = 4097;//电话权限的请求码

	private void getSpecialGoodDetail(int id,String token)
	{
		trafficBll.getSpecialTrafficGoodDetail(token, id, mGetSpecialGoodDetailCallBackListener);
	}
	
	/**
	 * Both callbacks only forward their result, cast to the expected entity type, to the handler
	 * under a distinct what code; all view work happens in handleMessage.
	 */
	private CallBackListener mGetSpecialGoodDetailCallBackListener = new CallBackListener() 
	{
		public <T> void requestSuccess(T object) 
		{
			RpGetSpecialTrafficGoodDetailEntity getSpecialTrafficGoodDetailEntity = (RpGetSpecialTrafficGoodDetailEntity)object;
			Message msg = new Message();
			msg.what = MSG_GET_SPECIAL_GOOD_DETAIL_OK;
			msg.obj = getSpecialTrafficGoodDetailEntity;
			handler.sendMessage(msg);
		}
		
		public <T> void requestFailed(T object) 
		{
			FailedEntity failedEntity = (FailedEntity)object;
			Message msg = new Message();
			msg.what = MSG_GET_SPECIAL_GOOD_DETAIL_FAIL;
			msg.obj = failedEntity;
			handler.sendMessage(msg);
		}
	};
	
	/**
	 * The success message carries no object. handleMessage has no case for MSG_SHIPPER_ORDER_OK or
	 * MSG_SHIPPER_ORDER_FAIL, so both end in its default branch.
	 */
	private CallBackListener mShipperOrderCallBackListener = new CallBackListener() 
	{
		public <T> void requestSuccess(T object) 
		{
			Message msg = new Message();
			msg.what = MSG_SHIPPER_ORDER_OK;
			handler.sendMessage(msg);
		}
		
		public <T> void requestFailed(T object) 
		{
			FailedEntity failedEntity = (FailedEntity)object;
			Message msg = new Message();
			msg.what = MSG_SHIPPER_ORDER_FAIL;
			msg.obj = failedEntity;
			handler.sendMessage(msg);
		}
	};
	
	private void shipperOrder(String token,int order_type,int info_id,String user_id)
	{
		RqShipperOrderEntity params = new RqShipperOrderEntity(order_type, info_id, user_id);
		trafficBll.shipperOrder(token, params, mShipperOrderCallBackListener);
	}
	
	/**
	 * Each optional field is normalised to "" when StringUtils reports it empty. Its row is made
	 * VISIBLE only when the value is non-empty; rows are never set GONE here, so their hidden
	 * state comes from the layout.
	 */
	private void updateGoodDetailView(RpGetSpecialTrafficGoodDetailEntity entity)
	{
		tvAddrStart.setText(entity.getSpecialTrafficGoodDetailEntity().getOriginAddr());
		
		tvAddrDest.setText(entity.getSpecialTrafficGoodDetailEntity().getDestAddr());
		
		String truck_length = entity.getSpecialTrafficGoodDetailEntity().getTruckLen();
		String truck_type_name = entity.getSpecialTrafficGoodDetailEntity().getTruckType();
		String truck_load = entity.getSpecialTrafficGoodDetailEntity().getTruckLoad();
		String good_name = entity.getSpecialTrafficGoodDetailEntity().getGoodName();
		
		// Every part except truck length gets a leading "/" separator. Load also gets the 吨
		// suffix. Example: length "9.6", type "厢式", load "20", name "钢材" gives "9.6/厢式/20吨/钢材".
		if(StringUtils.isNotEmpty(truck_type_name))
		{
			truck_type_name = "/"+truck_type_name;
		}
		else 
		{
			truck_type_name = "";
		}
		if(StringUtils.isNotEmpty(truck_load))
		{
			truck_load = "/"+truck_load+"吨";
		}
		else 
		{
			truck_load = "";
		}
		if(StringUtils.isNotEmpty(good_name))
		{
			good_name = "/"+good_name;
		}
		else 
		{
			good_name = "";
		}
			
		if(!StringUtils.isNotEmpty(truck_length))
		{
			truck_length = "";
		}
		String goods_info = truck_length+truck_type_name+truck_load+good_name;
		// With no truck length the string would start with "/". Example: "" + "/厢式" + "/20吨" gives
		// "/厢式/20吨", trimmed to "厢式/20吨". Only one leading character is removed, and if all four
		// parts are empty the text is "".
		if(goods_info.startsWith("/"))
		{
			goods_info = goods_info.substring(1);
		}
		tvGoodsInfo.setText(goods_info);
		
		// 装车时间
		String start_time = entity.getSpecialTrafficGoodDetailEntity().getStartTime();
		if(!StringUtils.isNotEmpty(start_time))
		{
			start_time = "";
		}
		
		// 装卸类型：1=一装一卸 2=一装两卸 3=一装多卸 4=两装一卸 5=两装两卸 6=多装多卸
		int zx_type = entity.getSpecialTrafficGoodDetailEntity().getZxType();
			
		String zxType = "";
		// A code outside 1–6 leaves zxType as "", so the loading-type row stays in its layout
		// state.
		switch(zx_type)
		{
			case 1:
				zxType = "一装一卸";
				break;
			case 2:
				zxType = "一装两卸";
				break;
			case 3:
				zxType = "一装多卸";
				break;
			case 4:
				zxType = "两装一卸";
				break;
			case 5:
				zxType = "两装两卸";
				break;
			case 6:
				zxType = "多装多卸";
				break;
		}
		
		// 付款方式
		String pay_type = entity.getSpecialTrafficGoodDetailEntity().getPayType();
		if(!StringUtils.isNotEmpty(pay_type))
		{
			pay_type = "";
		}
		
		// 货物价格
		String good_price = entity.getSpecialTrafficGoodDetailEntity().getGoodPrice();
		if(!StringUtils.isNotEmpty(good_price))
		{
			good_price = "";
		}
		
		// 运价备注
		String memo = entity.getSpecialTrafficGoodDetailEntity().getMemo();
		if(!StringUtils.isNotEmpty(memo))
		{
			memo = "";
		}
		
		if(!start_time.equals(""))
		{
			llStartTime.setVisibility(View.VISIBLE);
			tvStartTime.setText(start_time);
		}
		if(!zxType.equals(""))
		{
			llZxType.setVisibility(View.VISIBLE);
			tvZxType.setText(zxType);
		}
		if(!pay_type.equals(""))
		{
			llPayType.setVisibility(View.VISIBLE);
			tvPayType.setText(pay_type);
		}
		if(!good_price.equals(""))
		{
			llGoodPrice.setVisibility(View.VISIBLE);
			tvGoodPrice.setText(good_price);
		}
		if(!memo.equals(""))
		{
			llMemo.setVisibility(View.VISIBLE);
			tvMemo.setText(memo);
		}
		
		// An image-loading exception is caught and printed, so the owner name, company and phone
		// below are still filled in.
		try 
		{
			String avatar = entity.getSpecialTrafficGoodDetailEntity().getAvatar();
			if(StringUtils.isNotEmpty(avatar))
			{
				SimpleImageLoader.display(imgAvatar, avatar);
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		tvOwnerName.setText(entity.getSpecialTrafficGoodDetailEntity().getGoodOwnerName());
		
		String company_name = entity.getSpecialTrafficGoodDetailEntity().getCompanyName();
		if(!StringUtils.isNotEmpty(company_name))
		{
			company_name = "";
		}
		
		tvCompanyName.setText(company_name);
		
		String company_addr = entity.getSpecialTrafficGoodDetailEntity().getCompanyAddr();
		if(!StringUtils.isNotEmpty(company_addr))
		{
			company_addr = "";
		}
		
		tvCompanyAddr.setText(company_addr);
		
		// Kept in fields for onclick_handeler: the phone decides whether the call row dials, and
		// the id is passed to GoodsOwnerInfoActivity.
		goodOwnerPhone = entity.getSpecialTrafficGoodDetailEntity().getMobile();
		goodOwnerID = entity.getSpecialTrafficGoodDetailEntity().getUserID();
		
		// 添加跟车信息
		String v_username = entity.getSpecialTrafficGoodDetailEntity().getvUsername();
		if(!StringUtils.isNotEmpty(v_username))
		{
			v_username = "";
		}
		
		String v_mobile = entity.getSpecialTrafficGoodDetailEntity().getvMobile();
		if(!StringUtils.isNotEmpty(v_mobile))
		{
			v_mobile = "";
		}
		
		// If either follower value is present, the arrow is hidden and the owner row is disabled.
		// A disabled view does not fire its click listener, so the owner-info screen cannot be
		// opened.
		if((!v_username.equals(""))||(!v_mobile.equals("")))
		{
			imgArrow.setVisibility(View.GONE);
			llGoodOwner.setEnabled(false);
		}
	}
	
	private final static int MSG_GET_SPECIAL_GOOD_DETAIL_OK = 0;// 获取专线运输货源详情成功
	private final static int MSG_GET_SPECIAL_GOOD_DETAIL_FAIL = 1;// 获取专线运输货源详情失败
	private final static int MSG_SHIPPER_ORDER_OK = 2;// 进出单状成功
	private final static int MSG_SHIPPER_ORDER_FAIL = 3;// 进出单状失败
	
	class MyHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
				case MSG_GET_SPECIAL_GOOD_DETAIL_OK:
				{
					RpGetSpecialTrafficGoodDetailEntity getSpecialTrafficGoodDetailEntity = (RpGetSpecialTrafficGoodDetailEntity)msg.obj;
					
					updateGoodDetailView(getSpecialTrafficGoodDetailEntity);
					
					break;
				}
				case MSG_GET_SPECIAL_GOOD_DETAIL_FAIL:
				{
					FailedEntity failedEntity = (FailedEntity)msg.obj;
					Toast.makeText(SpecialGoodsDetailActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT).show();
					// The toast is shown first. An "invalid_token" error then opens login with
					// request code 0, which onActivityResult matches to retry the fetch.
					if(failedEntity.getError().equals("invalid_token"))
					{
						Intent intent = new Intent(SpecialGoodsDetailActivity.this, LoginActivity.class);
						startActivityForResult(intent, 0);
					}
					break;
				}
				default:
				{
					break;
				}
			}
		}
	}
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special_goods_detail);
		
		initView();
		
		initData();
	}
	
	@Override  
    protected void onResume() 
    {  
        super.onResume();  
        MobclickAgent.onPageStart("专线运输货源详情页面"); //统计页面  
        MobclickAgent.onResume(this);          //统计时长  
    }  
    @Override  
    protected void onPause() 
    {  
        super.onPause();  
        MobclickAgent.onPageEnd("专线运输货源详情页面");   //保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息  
        MobclickAgent.onPause(this);  
    } 
	
	private void initView()
	{
		navigation_title = (NavigationTitleView)findViewById(R.id.navigator_tv);
		
		navigation_title.setTitle("货源详情");
		navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
		navigation_title.showLeftButton(true);
		navigation_title.registerNavigationTitleListener(this);
		
		tvAddrStart = (TextView)findViewById(R.id.tvAddrStart);
		tvAddrDest = (TextView)findViewById(R.id.tvAddrDest);
		tvGoodsInfo = (TextView)findViewById(R.id.tvGoodInfo);
		tvMinDistance = (TextView)findViewById(R.id.tvMinDistance);
		
		llStartTime = (LinearLayout)findViewById(R.id.llStartTime);
		llZxType = (LinearLayout)findViewById(R.id.llZxType);
		llPayType = (LinearLayout)findViewById(R.id.llPayType);
		llGoodPrice = (LinearLayout)findViewById(R.id.llGoodPrice);
		llMemo = (LinearLayout)findViewById(R.id.llMemo);
		
		tvStartTime = (TextView)findViewById(R.id.tvStartTime);
		tvZxType = (TextView)findViewById(R.id.tvZxtype);
		tvPayType = (TextView)findViewById(R.id.tvPayType);
		tvGoodPrice = (TextView)findViewById(R.id.tvGoodPrice);
		tvMemo = (TextView)findViewById(R.id.tvMemo);
		
		imgAvatar = (ImageView)findViewById(R.id.imgAvatar);
		tvOwnerName = (TextView)findViewById(R.id.tvOwnerName);
		tvCompanyName = (TextView)findViewById(R.id.tvCompanyName);
		tvCompanyAddr = (TextView)findViewById(R.id.tvCompanyAddr);
		
		llGoodOwner = (LinearLayout)findViewById(R.id.llGoodOwner);
		imgArrow = (ImageView)findViewById(R.id.imgArrow);
		
		rlBottomCall = (RelativeLayout)findViewById(R.id.rlBottomCall);
		
		llGoodOwner.setOnClickListener(onclick_handeler);
		rlBottomCall.setOnClickListener(onclick_handeler);
	}
	
	/**
	 * Must run after initView, because the fetch it starts ends in updateGoodDetailView, which
	 * uses the bound views. Without extras, no request is made and the screen keeps its layout
	 * defaults.
	 */
	private void initData()
	{
		app = (BrivelinApplication)getApplication();
		trafficBll = new TrafficBll(BrivelinApplication.requestQueue);
		
		Bundle bd = getIntent().getExtras();
		if (bd!=null) 
		{
			info_id = bd.getInt("special_traffic_id");
			token = app.getStringValue("access_token");
			user_id = app.getStringValue("user_id");
			getSpecialGoodDetail(info_id, token);
		}
	}

	@Override
	public void onTitleLeftButtonClick() 
	{
		onBackPressed();
	}
	
	@Override
	public void OnTitleRightButtonClick() 
	{
		
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) 
		{
		case 0:
			
			// After a successful login, the stored credentials are read again, because the old
			// token was rejected, and the same listing is fetched. Any other result closes this
			// screen.
			if (resultCode == Activity.RESULT_OK) 
			{
				user_id = app.getStringValue("user_id");
				token = app.getStringValue("access_token");
				getSpecialGoodDetail(info_id,token);
			} 
			else 
			{
				SpecialGoodsDetailActivity.this.onBackPressed();
			}
			break;
		}
	}
	
	View.OnClickListener onclick_handeler = new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
			switch (v.getId()) 
			{
				case R.id.llGoodOwner:
				{
					Intent intent = new Intent(SpecialGoodsDetailActivity.this, GoodsOwnerInfoActivity.class);
					Bundle bd = new Bundle();
					bd.putString("good_owner_id", goodOwnerID);
					intent.putExtras(bd);
					startActivity(intent);
					
					break;
				}
				case R.id.rlBottomCall:
				{
					MobclickAgent.onEvent(SpecialGoodsDetailActivity.this,"traffic_call");// 货源公共模块数据收集
					
					// The shipper-order request (order type 0) is sent before any permission
					// check. So it is sent even if the user later declines the permission.
					if(StringUtils.isNotEmpty(goodOwnerPhone))
					{
						shipperOrder(token, 0, info_id, user_id);
						
						// From API 23, CALL_PHONE must be granted at runtime. If it is missing,
						// the dial is deferred to onRequestPermissionsResult with REQUEST_CODE.
						if (Build.VERSION.SDK_INT >= 23) 
						{
							int permission = PermissionChecker.checkSelfPermission(SpecialGoodsDetailActivity.this, Manifest.permission.CALL_PHONE);
							
							if (permission != PackageManager.PERMISSION_GRANTED ) 
							{
								ActivityCompat.requestPermissions(
										SpecialGoodsDetailActivity.this,
										new String[] { Manifest.permission.CALL_PHONE },
										REQUEST_CODE);
							}
							else
							{
								callPhone(goodOwnerPhone);
							}
						}
						else
						{
							callPhone(goodOwnerPhone);
						}
					}
					else 
					{
						Toast.makeText(SpecialGoodsDetailActivity.this, "抱歉，货主的号码我们正在完善", Toast.LENGTH_SHORT).show();
					}
					break;
				}
				default:
					break;
			}
		}
	};

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The permission is checked again rather than reading grantResults. If it was denied,
		// nothing happens and the user must tap again.
		if (requestCode == REQUEST_CODE) 
		{
			int permission = PermissionChecker.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
			if (permission == PackageManager.PERMISSION_GRANTED) 
			{
				Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
				callPhone(goodOwnerPhone);
			}
		}
	}

	/**
	 * Builds an ACTION_DIAL intent with a "tel:" URI. It starts the intent only while CALL_PHONE
	 * is granted; otherwise the call is silently skipped.
	 */
	private void callPhone(String phoneNum) 
	{
		Intent intent = new Intent(Intent.ACTION_DIAL);

		Uri data = Uri.parse("tel:" + phoneNum);

		intent.setData(data);
		if (ActivityCompat.checkSelfPermission(SpecialGoodsDetailActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) 
		{
			startActivity(intent);
		}

	}
	
}
