/*
 * Loads the user's profile from the server, shows it, and keeps a request model that mirrors it,
 * so each single-field edit is saved by sending the whole model. Edits come back through
 * onActivityResult, keyed by request code. Name and ID number update the views and model locally,
 * an address rebuilds both from the returned values, wheel-picker choices are saved at once, and a
 * picked photo is shrunk and uploaded. All network callbacks post to MyHandler, which clears the
 * progress indicator, refetches after a profile save, and opens login on invalid_token. Row clicks
 * are ignored until the first fetch has set mUserinfo.
 */
package com.brivelin.xichangtruck.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.UserInfoBll;
import com.ixvivel.networkmodule.bll.interfaces.IUserInfoBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.SuccessfulEntity;
import com.ixvivel.networkmodule.entity.UserinfoEntity;
import com.ixvivel.networkmodule.entity.request.RqUpdateAvatarEntitiy;
import com.ixvivel.networkmodule.entity.request.RqUpdateUserinfoEntity;
import com.ixvivel.networkmodule.entity.response.RpGetUserinfoEntitiy;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.LoginActivity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.config.UpdateUserinfoConfig;
import com.brivelin.xichangtruck.imagecache.SimpleImageLoader;
import com.brivelin.xichangtruck.util.ImageUtil;
import com.brivelin.xichangtruck.view.NavigationTitleView;

import java.io.InputStream;

/**
 * 个人资料页（“我的”里已登录时进入）。
 * 名字、身份证交给 UpdateUserinfoSubActivitiy，居住地交给 ModUserAddrActivity，常拉货物交给 OftenGoodsActivity；
 * 性别、出生日期、驾照类型、驾龄、常驾车型用 SelectPicPopupWindow 的滚轮选好后在本页保存；
 * 头像从相册选图，转成Base64后上传。
 */
public class UpdateUserinfoActivity extends Activity implements NavigationTitleView.NavigationTitleViewListener {
	/**
	 * Message codes for MyHandler. The three failure codes share one branch.
	 */
	private static final int MSG_GET_USERINFO_OK = 0;
	private static final int MSG_GET_USERINFO_FAIL = 1;
	private static final int MSG_UPDATE_USERINFO_OK = 2;
	private static final int MSG_UPDATE_USERINFO_FAIL = 3;
	private static final int MSG_UPDATE_AVATAR_OK = 4;
	private static final int MSG_UPDATE_AVATAR_FAIL = 5;
	// 请求码：其余各项用 UpdateUserinfoConfig 的编号
	private static final int REQUEST_CODE_LOGIN = 0;
	/**
	 * Must not equal any UpdateUserinfoConfig code used as a request code, or onActivityResult
	 * would send the result to the wrong branch.
	 */
	private static final int REQUEST_CODE_AVATAR = 9;
	private static final int REQUEST_CODE_OFTEN_GOODS = 10;
	// 头像上传前缩到的最大边长
	private static final int AVATAR_SIZE = 200;

	private NavigationTitleView navigation_title;
	private ImageView imgAvatar;
	private TextView tvName, tvMobile, tvSex, tvBirthday, tvIdNum, tvAddr, tvDriverType, tvDriveAge, tvNormalDrive, tvOftenGoods;
	private BrivelinApplication app;
	private IUserInfoBll userInfoBll;
	private String userID = "";
	private String token = "";
	private UserinfoEntity mUserinfo; // 服务器上的资料
	/**
	 * Replaced wholesale by updateUserinfoView after every fetch, so changes not yet saved in it
	 * do not survive a refetch.
	 */
	private RqUpdateUserinfoEntity updateUserinfoEntity = new RqUpdateUserinfoEntity(); // 待保存的model
	/**
	 * Loaded in initData. A stored normal drive type n stands for entry n-1 of this array.
	 */
	private String[] mNormalDriveTypes;
	/**
	 * Kept until the upload reply arrives, then shown in imgAvatar if the server reports success.
	 */
	private Bitmap mAvatarBitmap;
	/**
	 * Base64 of the shrunk avatar. It is cached under user_avatar only after a successful upload.
	 */
	private String mAvatarBase64 = "";
	/**
	 * Built on the main thread during construction, so handleMessage runs on the main thread.
	 */
	private MyHandler handler = new MyHandler();

	/**
	 * Each of the three listeners only wraps its entity in a Message with its own success or
	 * failure code; all handling happens in MyHandler.
	 */
	private CallBackListener mGetUserinfoCallBackListener = new CallBackListener() {
		@Override
		public <T> void requestSuccess(T entity) {
			Message msg = new Message();
			msg.what = MSG_GET_USERINFO_OK;
			msg.obj = entity;
			handler.sendMessage(msg);
		}

		@Override
		public <T> void requestFailed(T entity) {
			Message msg = new Message();
			msg.what = MSG_GET_USERINFO_FAIL;
			msg.obj = entity;
			handler.sendMessage(msg);
		}
	};

	private CallBackListener mUpdateUserinfoCallBackListener = new CallBackListener() {
		@Override
		public <T> void requestSuccess(T entity) {
			Message msg = new Message();
			msg.what = MSG_UPDATE_USERINFO_OK;
			msg.obj = entity;
			handler.sendMessage(msg);
		}

		@Override
		public <T> void requestFailed(T entity) {
			Message msg = new Message();
			msg.what = MSG_UPDATE_USERINFO_FAIL;
			msg.obj = entity;
			handler.sendMessage(msg);
		}
	};

	private CallBackListener mUpdateAvatarCallBackListener = new CallBackListener() {
		@Override
		public <T> void requestSuccess(T entity) {
			Message msg = new Message();
			msg.what = MSG_UPDATE_AVATAR_OK;
			msg.obj = entity;
			handler.sendMessage(msg);
		}

		@Override
		public <T> void requestFailed(T entity) {
			Message msg = new Message();
			msg.what = MSG_UPDATE_AVATAR_FAIL;
			msg.obj = entity;
			handler.sendMessage(msg);
		}
	};

	/** 获取个人资料 **/
	private void getUserinfo() {
		// The progress shown here is cleared by whichever message MyHandler receives next.
		navigation_title.showProgress(true);
		userInfoBll.getUserinfoByID(userID, token, mGetUserinfoCallBackListener);
	}

	/** 保存滚轮选的一项 **/
	private void updateUserinfo(int update_type, String update_text) {
		// Only the field matching update_type changes. The rest of the model keeps the values
		// copied from the last fetch, and the whole model is sent.
		switch (update_type) {
		case UpdateUserinfoConfig.USERINFO_SEX:
			updateUserinfoEntity.setGender(update_text);
			break;
		case UpdateUserinfoConfig.USERINFO_BIRTHDAY:
			updateUserinfoEntity.setBirthDate(update_text);
			break;
		case UpdateUserinfoConfig.USERINFO_DRIVER_TYPE:
			updateUserinfoEntity.setDriverType(update_text);
			break;
		case UpdateUserinfoConfig.USERINFO_DRIVER_AGE:
			// The picker value carries the 年 suffix shown on screen, so "8年" is saved as "8".
			updateUserinfoEntity.setDriverAge(update_text.replace("年", ""));
			break;
		case UpdateUserinfoConfig.USERINFO_DRIVER_NORMAL:
			// Stored as a 1-based index: picking the array's second entry sends 2. If nothing
			// matches, the old value stays; if an entry repeats, the last position wins.
			for (int i = 0; i < mNormalDriveTypes.length; i++) {
				if (mNormalDriveTypes[i].equals(update_text)) {
					updateUserinfoEntity.setNormalDriveType(i + 1);
				}
			}
			break;
		default:
			break;
		}
		navigation_title.showProgress(true);
		updateUserinfoEntity.setUserID(userID);
		userInfoBll.updateUserinfo(token, updateUserinfoEntity, mUpdateUserinfoCallBackListener);
	}

	/** 上传头像 **/
	private void updateAvatar() {
		navigation_title.showProgress(true);
		RqUpdateAvatarEntitiy avatarEntitiy = new RqUpdateAvatarEntitiy();
		avatarEntitiy.setUserID(userID);
		avatarEntitiy.setAvatar(mAvatarBase64);
		// Sends the Base64 prepared in onActivityResult. The new image is shown only once
		// MyHandler sees status 10000.
		userInfoBll.updateUserAvatar(token, avatarEntitiy, mUpdateAvatarCallBackListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_userinfo);
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng page tracking. The page name passed to onPageStart must match the one passed to
		// onPageEnd in onPause.
		MobclickAgent.onPageStart("个人资料页面");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("个人资料页面");
		MobclickAgent.onPause(this);
	}

	private void initView() {
		navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
		navigation_title.setTitle("个人资料");
		navigation_title.setLeftButtonParams(null, R.drawable.main_navigation_back_n, 45);
		navigation_title.showLeftButton(true);
		navigation_title.registerNavigationTitleListener(this);

		imgAvatar = (ImageView) findViewById(R.id.imgAvatar);
		tvName = (TextView) findViewById(R.id.tvName);
		tvMobile = (TextView) findViewById(R.id.tvMobile);
		tvSex = (TextView) findViewById(R.id.tvSex);
		tvBirthday = (TextView) findViewById(R.id.tvBirthday);
		tvIdNum = (TextView) findViewById(R.id.tvIdNum);
		tvAddr = (TextView) findViewById(R.id.tvAddr);
		tvDriverType = (TextView) findViewById(R.id.tvDriverType);
		tvDriveAge = (TextView) findViewById(R.id.tvDriveAge);
		tvNormalDrive = (TextView) findViewById(R.id.tvNormalDrive);
		tvOftenGoods = (TextView) findViewById(R.id.tvOftenGoods);

		// All rows share onclick_handler, which dispatches on the clicked view's id.
		int[] rows = {R.id.llAvatar, R.id.llName, R.id.llSex, R.id.llBirthday, R.id.llIdNum, R.id.llAddr,
				R.id.llDriverType, R.id.llDriveAge, R.id.llNormalDrive, R.id.llOftenGoods};
		for (int id : rows) {
			findViewById(id).setOnClickListener(onclick_handler);
		}
	}

	private void initData() {
		app = (BrivelinApplication) getApplication();
		userInfoBll = new UserInfoBll(BrivelinApplication.requestQueue);
		// Loaded before getUserinfo because updateUserinfoView indexes into it.
		mNormalDriveTypes = getResources().getStringArray(R.array.account_normal_drive_type);
		userID = app.getStringValue("user_id");
		token = app.getStringValue("access_token");
		// Shows the locally cached avatar at once. The fetched profile's avatar replaces it when
		// it arrives.
		showAvatar(app.getStringValue("user_avatar"));
		getUserinfo();
	}

	/** 网络地址直接加载，否则按编码后的图片解析 */
	private void showAvatar(String avatar) {
		// Values containing http are loaded as URLs, and anything else goes to
		// ImageUtil.stringtoBitmap, matching what a successful upload caches. An empty value
		// leaves the current image in place.
		if (StringUtils.isNotEmpty(avatar)) {
			if (avatar.contains("http")) {
				SimpleImageLoader.display(imgAvatar, avatar);
			} else {
				imgAvatar.setImageBitmap(ImageUtil.stringtoBitmap(avatar));
			}
		}
	}

	/**
	 * Turns any value that StringUtils.isNotEmpty rejects into an empty string, so labels and
	 * model fields always get a plain string.
	 */
	private static String text(String value) {
		return StringUtils.isNotEmpty(value) ? value : "";
	}

	/** 用获取的个人资料刷新界面和待保存的model */
	private void updateUserinfoView(UserinfoEntity entity) {
		mUserinfo = entity;
		showAvatar(entity.getAvatar());
		tvName.setText(text(entity.getUserName()));
		tvMobile.setText(text(entity.getMobile()));
		tvSex.setText(text(entity.getGender()));
		tvBirthday.setText(text(entity.getBirthDate()));
		tvIdNum.setText(text(entity.getIdNum()));
		// Address parts are joined with no separator.
		tvAddr.setText(text(entity.getProvinceName()) + text(entity.getCityName()) + text(entity.getZoneName())
				+ text(entity.getArea()));
		tvDriverType.setText(text(entity.getDriverType()));
		// Drive age gets the 年 suffix on screen, so "5" shows as "5年", and updateUserinfo strips
		// it again before saving.
		tvDriveAge.setText(StringUtils.isNotEmpty(entity.getDriveAge()) ? entity.getDriveAge() + "年" : "");
		int normal = entity.getNormalDriveType();
		// Only values 1 to length map to a name. A value of 0 or one out of range shows blank.
		tvNormalDrive.setText(normal > 0 && normal <= mNormalDriveTypes.length ? mNormalDriveTypes[normal - 1] : "");
		tvOftenGoods.setText(text(entity.getShipment()));

		// A fresh model is built from the server values, so any edit still pending in the old
		// model is dropped.
		updateUserinfoEntity = new RqUpdateUserinfoEntity();
		updateUserinfoEntity.setUserID(userID);
		updateUserinfoEntity.setUserName(text(entity.getUserName()));
		updateUserinfoEntity.setGender(text(entity.getGender()));
		updateUserinfoEntity.setBirthDate(text(entity.getBirthDate()));
		updateUserinfoEntity.setIDNum(text(entity.getIdNum()));
		updateUserinfoEntity.setProvinceID(entity.getProvinceID());
		updateUserinfoEntity.setCityID(entity.getCityID());
		updateUserinfoEntity.setZoneID(entity.getZoneID());
		updateUserinfoEntity.setArea(text(entity.getArea()));
		updateUserinfoEntity.setDriverType(text(entity.getDriverType()));
		updateUserinfoEntity.setDriverAge(text(entity.getDriveAge()));
		updateUserinfoEntity.setNormalDriveType(normal);
		updateUserinfoEntity.setShipment(text(entity.getShipment()));
	}

	/** 打开修改名字、身份证的页面 */
	private void gotoUpdateSub(int update_type, String update_text) {
		// The request code is the update type, which onActivityResult uses to tell a name result
		// from an ID number result.
		Intent intent = new Intent(this, UpdateUserinfoSubActivitiy.class);
		Bundle bd = new Bundle();
		bd.putSerializable("reqeust_entity", updateUserinfoEntity);
		bd.putInt("update_type", update_type);
		bd.putString("update_text", update_text);
		bd.putString("user_id", userID);
		bd.putString("token", token);
		intent.putExtras(bd);
		startActivityForResult(intent, update_type);
	}

	/** 打开滚轮选择，结果码是 pv_type */
	private void gotoPicker(int update_type, int pv_type, String update_text) {
		// pv_type selects the picker's wheel, and the current label text is passed along with it.
		Intent intent = new Intent(this, SelectPicPopupWindow.class);
		intent.putExtra("pv_type", pv_type);
		intent.putExtra("update_text", update_text);
		startActivityForResult(intent, update_type);
	}

	private View.OnClickListener onclick_handler = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 资料还没取到时不能修改
			if (mUserinfo == null) {
				return;
			}
			// The address branch below and the later result handling dereference mUserinfo, and
			// they rely on the guard above.
			switch (v.getId()) {
			case R.id.llAvatar:
				// Opens the system image picker. The chosen Uri comes back under
				// REQUEST_CODE_AVATAR.
				Intent intentAvatar = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intentAvatar, REQUEST_CODE_AVATAR);
				break;
			case R.id.llName:
				gotoUpdateSub(UpdateUserinfoConfig.USERINFO_NAME, tvName.getText().toString());
				break;
			case R.id.llIdNum:
				gotoUpdateSub(UpdateUserinfoConfig.USERINFO_ID, tvIdNum.getText().toString());
				break;
			case R.id.llAddr:
				Intent intentAddr = new Intent(UpdateUserinfoActivity.this, ModUserAddrActivity.class);
				Bundle bd = new Bundle();
				bd.putSerializable("reqeust_entity", updateUserinfoEntity);
				// The address page gets the combined province, city and district text as well as
				// the separate ids and names.
				bd.putString("update_addr_big", text(mUserinfo.getProvinceName()) + text(mUserinfo.getCityName())
						+ text(mUserinfo.getZoneName()));
				bd.putString("update_addr_detail", text(mUserinfo.getArea()));
				bd.putString("user_id", userID);
				bd.putString("token", token);
				bd.putInt("user_province_id", mUserinfo.getProvinceID());
				bd.putInt("user_city_id", mUserinfo.getCityID());
				bd.putInt("user_zoo_id", mUserinfo.getZoneID());
				bd.putString("user_province", text(mUserinfo.getProvinceName()));
				bd.putString("user_city", text(mUserinfo.getCityName()));
				bd.putString("user_zoo", text(mUserinfo.getZoneName()));
				intentAddr.putExtras(bd);
				startActivityForResult(intentAddr, UpdateUserinfoConfig.USERINFO_ADDR);
				break;
			case R.id.llSex:
				gotoPicker(UpdateUserinfoConfig.USERINFO_SEX, 1, tvSex.getText().toString());
				break;
			case R.id.llBirthday:
				gotoPicker(UpdateUserinfoConfig.USERINFO_BIRTHDAY, 2, tvBirthday.getText().toString());
				break;
			case R.id.llDriverType:
				gotoPicker(UpdateUserinfoConfig.USERINFO_DRIVER_TYPE, 7, tvDriverType.getText().toString());
				break;
			case R.id.llDriveAge:
				gotoPicker(UpdateUserinfoConfig.USERINFO_DRIVER_AGE, 8, tvDriveAge.getText().toString());
				break;
			case R.id.llNormalDrive:
				gotoPicker(UpdateUserinfoConfig.USERINFO_DRIVER_NORMAL, 9, tvNormalDrive.getText().toString());
				break;
			case R.id.llOftenGoods:
				Intent intentGoods = new Intent(UpdateUserinfoActivity.this, OftenGoodsActivity.class);
				// No extras are passed to the goods page.
				startActivityForResult(intentGoods, REQUEST_CODE_OFTEN_GOODS);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_LOGIN: // 重新登录后重新获取
			// Only a completed login rereads the credentials and refetches; a cancelled login
			// leaves the page as it was.
			if (resultCode == RESULT_OK) {
				userID = app.getStringValue("user_id");
				token = app.getStringValue("access_token");
				getUserinfo();
			}
			break;
		case REQUEST_CODE_OFTEN_GOODS: // 常拉货物页自己保存，回来后重新获取
			// Refetches whatever the result code is.
			getUserinfo();
			break;
		case REQUEST_CODE_AVATAR:
			if (resultCode == RESULT_OK && data != null && data.getData() != null) {
				try {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// The first pass reads only the dimensions. It consumes the stream, so the
					// stream is opened again for the real decode.
					opts.inJustDecodeBounds = true;
					InputStream in = getContentResolver().openInputStream(data.getData());
					try {
						BitmapFactory.decodeStream(in, null, opts);
					} finally {
						in.close();
					}
					opts.inSampleSize = 1;
					// Doubles the sample size while the longer side would still be at least
					// AVATAR_SIZE after halving again. A 4000x3000 image goes 2, 4, 8, 16; at 32
					// the side would be 125, so 16 is used and about 250x187 is decoded. If the
					// bounds could not be read, outWidth is -1 and the size stays 1.
					while (Math.max(opts.outWidth, opts.outHeight) / (opts.inSampleSize * 2) >= AVATAR_SIZE) {
						opts.inSampleSize *= 2;
					}
					opts.inJustDecodeBounds = false;
					in = getContentResolver().openInputStream(data.getData());
					Bitmap bm;
					try {
						bm = BitmapFactory.decodeStream(in, null, opts);
					} finally {
						in.close();
					}
					// A null decode, for example when the Uri does not point to an image, stops
					// here without uploading.
					if (bm == null) {
						Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show();
						return;
					}
					// Caps the longer side at AVATAR_SIZE without enlarging: 250x187 becomes
					// 200x149, while a 150px image keeps scale 1. Math.max(1, ...) keeps very thin
					// images at least one pixel wide.
					float scale = Math.min(1f, (float) AVATAR_SIZE / Math.max(bm.getWidth(), bm.getHeight()));
					mAvatarBitmap = Bitmap.createScaledBitmap(bm, Math.max(1, (int) (bm.getWidth() * scale)),
							Math.max(1, (int) (bm.getHeight() * scale)), true);
					mAvatarBase64 = ImageUtil.bitmaptoString(mAvatarBitmap);
					updateAvatar();
				} catch (Exception e) {
					Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case UpdateUserinfoConfig.USERINFO_NAME:
		case UpdateUserinfoConfig.USERINFO_ID:
			// Only the label, the request model and mUserinfo change here; this branch sends
			// nothing to the server.
			if (resultCode == RESULT_OK && data != null) {
				String update_text = data.getExtras().getString("update_text");
				if (requestCode == UpdateUserinfoConfig.USERINFO_NAME) {
					tvName.setText(update_text);
					updateUserinfoEntity.setUserName(update_text);
					mUserinfo.setUserName(update_text);
					// “我的”页面显示的名字
					app.setStringValue("user_real_name", update_text);
				} else {
					tvIdNum.setText(update_text);
					updateUserinfoEntity.setIDNum(update_text);
					mUserinfo.setIdNum(update_text);
				}
			}
			break;
		case UpdateUserinfoConfig.USERINFO_ADDR:
			if (resultCode == RESULT_OK && data != null) {
				Bundle bd = data.getExtras();
				// Copies the returned address into mUserinfo and re-renders, which also rebuilds
				// the request model from it. A missing id key reads as 0 from the Bundle.
				mUserinfo.setProvinceID(bd.getInt("user_province_id"));
				mUserinfo.setCityID(bd.getInt("user_city_id"));
				mUserinfo.setZoneID(bd.getInt("user_zoo_id"));
				mUserinfo.setProvinceName(bd.getString("user_province"));
				mUserinfo.setCityName(bd.getString("user_city"));
				mUserinfo.setZoneName(bd.getString("user_zoo"));
				mUserinfo.setArea(bd.getString("update_addr_detail"));
				updateUserinfoView(mUserinfo);
			}
			break;
		default: // 滚轮选择：确定时结果码是 pv_type，取消时是 0
			// Picker results arrive here with the update type as request code, and a non-empty
			// value is saved at once.
			if (resultCode != RESULT_CANCELED && data != null) {
				String value = data.getStringExtra("pv_select_value");
				if (StringUtils.isNotEmpty(value)) {
					updateUserinfo(requestCode, value);
				}
			}
			break;
		}
	}

	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Every request showed the progress indicator, so every message clears it first.
			navigation_title.showProgress(false);
			switch (msg.what) {
			case MSG_GET_USERINFO_OK:
				RpGetUserinfoEntitiy userinfoEntitiy = (RpGetUserinfoEntitiy) msg.obj;
				updateUserinfoView(userinfoEntitiy.getUserinfoEntity());
				break;
			case MSG_UPDATE_USERINFO_OK:
				SuccessfulEntity successfulEntity = (SuccessfulEntity) msg.obj;
				// Status 10000 is treated as success. Any other status shows the server's message,
				// and the refetch runs either way, so the page shows what the server holds.
				if (successfulEntity.getStatus() != 10000) {
					Toast.makeText(UpdateUserinfoActivity.this, successfulEntity.getMessage(), Toast.LENGTH_SHORT).show();
				}
				// 以服务器上的资料为准
				getUserinfo();
				break;
			case MSG_UPDATE_AVATAR_OK:
				SuccessfulEntity avatarEntity = (SuccessfulEntity) msg.obj;
				// There is no refetch after an avatar upload; the local bitmap is shown directly.
				if (avatarEntity.getStatus() == 10000) {
					imgAvatar.setImageBitmap(mAvatarBitmap);
					// “我的”页面按编码后的图片显示
					app.setStringValue("user_avatar", mAvatarBase64);
				} else {
					Toast.makeText(UpdateUserinfoActivity.this, avatarEntity.getMessage(), Toast.LENGTH_SHORT).show();
				}
				break;
			case MSG_GET_USERINFO_FAIL:
			case MSG_UPDATE_USERINFO_FAIL:
			case MSG_UPDATE_AVATAR_FAIL:
				FailedEntity failedEntity = (FailedEntity) msg.obj;
				Toast.makeText(UpdateUserinfoActivity.this, failedEntity.getError(), Toast.LENGTH_SHORT).show();
				// The error is shown first, then invalid_token opens login, whose successful
				// result refetches under REQUEST_CODE_LOGIN. The failed edit or upload is not
				// retried.
				if ("invalid_token".equals(failedEntity.getError())) {
					Intent intent = new Intent(UpdateUserinfoActivity.this, LoginActivity.class);
					startActivityForResult(intent, REQUEST_CODE_LOGIN);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onTitleLeftButtonClick() {
		onBackPressed();
	}

	@Override
	public void OnTitleRightButtonClick() {

	}
}
