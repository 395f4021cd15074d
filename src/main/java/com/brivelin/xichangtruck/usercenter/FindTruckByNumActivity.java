/*
 * Lets the user pick a province prefix from a popup grid, type the rest of a plate number and look
 * the vehicle up on the server with the stored access token. Next prepends the prefix, refuses
 * blank input, spaces and lowercase letters, then starts the asynchronous lookup, whose callback
 * forwards the result to the UI-thread handler. A vehicle already tied to a user only gives a
 * toast; otherwise the bind screen opens. An invalid_token error sends the user to login and
 * repeats the lookup on return, and a successful bind is passed back before this screen closes.
 */
package com.brivelin.xichangtruck.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.UserInfoBll;
import com.ixvivel.networkmodule.bll.interfaces.IUserInfoBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.FindBindTruckByNumEntity;
import com.ixvivel.networkmodule.entity.VioSupportProvinceinfoEntity;
import com.ixvivel.networkmodule.entity.response.RpGetFindBindTruckByNumEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.SelectCarLengthGvAdapter;
import com.brivelin.xichangtruck.util.MyPreference;
import com.brivelin.xichangtruck.view.MyGridview;
import com.brivelin.xichangtruck.view.NavigationTitleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FindTruckByNumActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener, PopupWindow.OnDismissListener{

	private BrivelinApplication app;
	private IUserInfoBll userInfoBll;
	private NavigationTitleView navigation_title = null;	//标题栏
	/**
	 * Read once in initView and read again after a successful login, so a retried lookup uses the
	 * fresh token.
	 */
	private String mToken = "";			//当前用户token
	/**
	 * Holds the full plate with its province prefix once Next has passed the empty check; it is
	 * reused for the retry after login, the exists toast and the bind screen.
	 */
	private String mCarNum = "";		//当前输入车牌号
	private EditText etCarNum; 			//输入车牌号的EditText	
	private Button btnNextStep;
	
	LinearLayout lyShowPop;
	ImageView ivHover;
	TextView tvCurrpro;//当前省份
	//pop相关部分
	private View photoView;
	private PopupWindow pop;
	
	//消息定义
	private static final int MSG_FIND_CAR_BY_NUM_OK = 0;
	private static final int MSG_FIND_CAR_BY_NUM_FAIL = 1;
	//消息处理
	private MyHandler handler = new MyHandler();

	/**
	 * MyHandler类
	 *
	 */
	class MyHandler extends Handler {
		public void handleMessage(Message msg) {
			Bundle data = new Bundle();
			switch(msg.what) {
				case MSG_FIND_CAR_BY_NUM_OK:	
					RpGetFindBindTruckByNumEntity getFindBindTruckByNumEntity = 
							(RpGetFindBindTruckByNumEntity)msg.obj;
					// The response may carry no vehicle; doJudgeBindValid treats null as not
					// found.
					doJudgeBindValid(getFindBindTruckByNumEntity.getFindBindTruckByNumEntity());
					break;
					
				case MSG_FIND_CAR_BY_NUM_FAIL:	
					FailedEntity failedEntity = (FailedEntity)msg.obj;
					// An expired token is the only error that triggers a retry: login starts with
					// request code 0 and onActivityResult repeats the lookup for the same plate.
					if(failedEntity.getError().equals("invalid_token")) {
						Toast.makeText(FindTruckByNumActivity.this, "车牌号查询失败，请重新登录", 
								Toast.LENGTH_SHORT).show();
						 Intent intent = new Intent(FindTruckByNumActivity.this, LoginActivity.class);   
						 startActivityForResult(intent, 0);//登录完成后，再次查询车牌号
					}
					else {
						Toast.makeText(FindTruckByNumActivity.this, failedEntity.getError(), 
								Toast.LENGTH_SHORT).show();
					}
					break;	
				default:
					break;
			}
		}
	}
	
	/**
	 * 按车牌号查询车辆回调类
	 */
	private CallBackListener mFindCarByNumCallBackListener = new CallBackListener() {
		@Override
		public <T> void requestSuccess(T entity) {
			RpGetFindBindTruckByNumEntity getFindBindTruckByNumEntity = (RpGetFindBindTruckByNumEntity)entity;
			// 在后台线程中通知UI更新界面
			Message msg = new Message();
			msg.what = MSG_FIND_CAR_BY_NUM_OK;
			msg.obj = getFindBindTruckByNumEntity;
			
			handler.sendMessage(msg);
			
		}

		@Override
		public <T> void requestFailed(T entity) {
			FailedEntity failedEntity = (FailedEntity)entity;
			
			// 在后台线程中通知UI更新界面
			Message msg = new Message();
			msg.what = MSG_FIND_CAR_BY_NUM_FAIL;
			msg.obj = failedEntity;
			
			handler.sendMessage(msg);
		}
	};
	
	/**
	 * Asynchronous; the outcome comes back through mFindCarByNumCallBackListener and MyHandler,
	 * not as a return value.
	 */
	private void findCarByNum(String token, String car_num) {
		userInfoBll.findCarByNum(token,car_num, mFindCarByNumCallBackListener);
	}
	
	/**
	 * Chooses the next step from the lookup: a vehicle with a non-empty user id is already bound,
	 * so only a toast is shown; a vehicle without one, or no vehicle at all, opens
	 * BindTruckActivity with request code 1 so that a successful bind finishes this screen too.
	 */
	private void doJudgeBindValid(FindBindTruckByNumEntity entity) {
		if(entity != null) {
			String user_id = entity.getUserID();
			if(StringUtils.isNotEmpty(user_id)) {
				Toast.makeText(FindTruckByNumActivity.this, "车牌号：" + mCarNum + " 已存在！", 
						Toast.LENGTH_SHORT).show();			
			}
			else {//user_id为空，进入绑定车辆页面
				Intent intent = new Intent(FindTruckByNumActivity.this, BindTruckActivity.class);  
				Bundle bd = new Bundle();   
				bd.putString("car_num", mCarNum);
				// The bundle keeps a reference to the entity until the intent is parceled when the
				// activity starts, so the date strings set below are the ones the bind screen
				// receives.
				bd.putSerializable("car_entity", entity);
				
				//转换日期为字符串
				String checkinDate = entity.getCheckinDate();
				String insuranceDate = entity.getInsuranceDate();
				
				Date checkDate = new Date();
				Date insDate = new Date();
				// Epoch-millisecond strings are formatted in the default time zone, so 86400000
				// gives "1970-01-02" in UTC. A missing or non-numeric date is passed on as it came.
				boolean checkMillis = checkinDate != null && checkinDate.matches("\\d+");
				boolean insMillis = insuranceDate != null && insuranceDate.matches("\\d+");
				checkDate.setTime(checkMillis ? Long.parseLong(checkinDate) : 0);
				insDate.setTime(insMillis ? Long.parseLong(insuranceDate) : 0);
	
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				String checkStr = checkMillis ? formatter.format(checkDate) : checkinDate;
				String insuranceStr = insMillis ? formatter.format(insDate) : insuranceDate;
				
				// Writes the converted strings back into the entity itself, replacing the raw
				// values for any later use of this object.
				entity.setCheckinDate(checkStr);
				entity.setInsuranceDate(insuranceStr);
				
				intent.putExtras(bd);  
		        startActivityForResult(intent, 1);    
			}
		}
		else {//未查到车辆，进入绑定车辆页面
			// A null entity is passed as car_entity, so the bind screen gets only the plate
			// number.
			Intent intent = new Intent(FindTruckByNumActivity.this, BindTruckActivity.class);  
			Bundle bd = new Bundle();   
			bd.putString("car_num", mCarNum);
			bd.putSerializable("car_entity", entity);
			
			intent.putExtras(bd);  
	        startActivityForResult(intent, 1);  
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_truck_by_num);
		
		initView();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("输入车牌号绑定车辆页面");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("输入车牌号绑定车辆页面");
		MobclickAgent.onPause(this);
	}

	private void initView() {
    	app = (BrivelinApplication) this.getApplication();
    	userInfoBll = new UserInfoBll(BrivelinApplication.requestQueue);
    	mToken = app.getStringValue("access_token");	//得到当前用户token
    	
		navigation_title = (NavigationTitleView) this.findViewById(R.id.navigator_tv);
		
        navigation_title.setTitle("绑定车辆");
        navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
        navigation_title.showLeftButton(true);
        navigation_title.registerNavigationTitleListener(this); 
        
        lyShowPop = (LinearLayout)findViewById(R.id.ly_showpop);
        tvCurrpro = (TextView)findViewById(R.id.tv_currpro);
        ivHover = (ImageView)findViewById(R.id.iv_hover);
        etCarNum = (EditText)findViewById(R.id.etCarNum);
        btnNextStep = (Button)findViewById(R.id.btnNextStep);
        btnNextStep.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming removes only the outer spaces; an inner space is caught later by
				// isValid.
				mCarNum = etCarNum.getText().toString().trim();		//得到车牌号
				
				if(StringUtils.isNotEmpty(mCarNum)) {
					// The prefix is added after the empty check, so a blank entry is refused even
					// though the prefix alone is non-empty; e.g. 京 plus A12345 gives 京A12345.
					mCarNum = currSelectPro + mCarNum;//增加前缀
					if(isValid(mCarNum)) {
						//按车牌号查询车辆
						findCarByNum(mToken, mCarNum);
					}
					else {
						Toast.makeText(FindTruckByNumActivity.this, "请输入有效的车牌号，字母大写，不要有空格", 
								Toast.LENGTH_SHORT).show();
					}

				}
				else {
					Toast.makeText(FindTruckByNumActivity.this, "请输入车牌号", 
							Toast.LENGTH_SHORT).show();
				}
			}
		});
        
        lyShowPop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPop();
			}
		});
        
	}	
	
	SelectCarLengthGvAdapter scgvAdapter; // gridView适配器
	
	List<VioSupportProvinceinfoEntity> list = new ArrayList<VioSupportProvinceinfoEntity>(); 
	/**
	 * Default prefix until the user picks another in the popup; it is shared between showPop's
	 * click handler, the tvCurrpro label and the Next button.
	 */
	String currSelectPro = "京";
	private void showPop() {
		
		 LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         photoView = inflater.inflate(R.layout.me_selfinfo_pop, null);
         
         MyGridview gridview = (MyGridview) photoView.findViewById(R.id.gv_carlength);
         // The list is reloaded on every open, and the entry whose prefix matches the current
         // choice is marked so the grid highlights it.
         list = MyPreference.getInstance(getApplication()).getVioProvince();
         for(int i=0; i<list.size(); i++){
        	 if(currSelectPro.equals(list.get(i).getProvincePrefix())){
        		 list.get(i).setSelected(true);
        	 }
         }
			// 把数据给适配器
         scgvAdapter = new SelectCarLengthGvAdapter(getApplicationContext(), list);
			gridview.setAdapter(scgvAdapter);
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {					
					// 点击事件
					for(int i=0; i<list.size(); i++){
						if(position==i){
							currSelectPro = list.get(position).getProvincePrefix();
							list.get(position).setSelected(true);
						}else{
							list.get(i).setSelected(false);
						}
					}
					scgvAdapter.setNearbyInfoList(list);
					scgvAdapter.notifyDataSetChanged();
					tvCurrpro.setText(currSelectPro);
					// Dismissing triggers onDismiss, which fades out the overlay.
					pop.dismiss();
					
				}
			});

         // Focusable, so the popup takes key and touch input while it is shown.
         pop = new PopupWindow(photoView, LayoutParams.MATCH_PARENT,
                 LayoutParams.WRAP_CONTENT, true);

         pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
         pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//防止虚拟软键盘被弹出菜单遮住

         pop.setAnimationStyle(R.style.popuStyle);

         // Setting a background drawable lets the popup close on an outside touch or the back key.
         pop.setBackgroundDrawable(new BitmapDrawable());
         pop.showAtLocation((View) findViewById(R.id.content), Gravity.BOTTOM, 0, 0);
       // The dim overlay fades in with the popup and is hidden again in onDismiss.
       ivHover.setVisibility(View.VISIBLE);//设置可见
       Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.jianbian_in);
       ivHover.startAnimation(animation);

         pop.setOnDismissListener(this);//监听弹窗关闭
	}
	
	/**
	 * Accepts any plate with no space and no lowercase letter; digits, uppercase letters and
	 * Chinese characters all pass, e.g. 京a12345 is refused but 京A12345 is accepted.
	 */
	private boolean isValid(String car_num) {
		return !car_num.contains(" ") && !isLowerChar(car_num);
	}
	
	//是否存在小写字母
	private boolean isLowerChar(String car_num) {
		// Returns at the first lowercase character, so an empty string yields false.
		for(int i=0; i<car_num.length(); i++) {
			char c = car_num.charAt(i);
			if(Character.isLowerCase(c)) {
				return true;
			}
		}
		
		return false;
	}
		
    @Override
	public void onTitleLeftButtonClick() {
		onBackPressed();
	}

	@Override
	 public void OnTitleRightButtonClick() {

	 }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode,data);    		
		// Request code 0 is the login started on an invalid token; code 1 is the bind screen.
		switch(requestCode) {
			case 0:
				if(resultCode == RESULT_OK) {
					// Reads the token stored by the login flow and repeats the lookup with
					// mCarNum, which still holds the prefixed plate.
					mToken = app.getStringValue("access_token");
					findCarByNum(mToken, mCarNum);
				}
				break;
			case 1:
				if(resultCode == RESULT_OK) {
				    // Reports success to this screen's caller and closes it, so after a bind the
				    // user goes back past the plate entry.
				    Intent intent = new Intent();
					setResult(RESULT_OK, intent); 				
					finish();
				}
				break;
			default:
				break;
		}		
	}

	@Override
	public void onDismiss() {
		// Runs for every dismissal, whether the user picked a prefix or touched outside.
		Animation animationOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.jianbian_out);
		   ivHover.startAnimation(animationOut);
	       ivHover.setVisibility(View.GONE);
	}
}
