/*
 * Shows two trucks' configuration parameters side by side, sorted into ten named groups, each in
 * its own list with a left and a right column. A truck id comes either from the launching intent
 * or from a picker activity started for a result. getTruckinfoParams sends a network request, and
 * its callback posts the response to MyHandler, which sets that column's name label and passes the
 * parameters to setListData. setListData sorts the entries by group name into the list pairs that
 * back the adapters built in initView, then notifies and resizes every list. Cancel buttons blank
 * one column's values, and an "n/2" counter label tracks how many columns are filled.
 */
package com.brivelin.xichangtruck.buycar;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.BuyCarBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.TruckConfigEntity;
import com.ixvivel.networkmodule.entity.TruckinfoParamEntitiy;
import com.ixvivel.networkmodule.entity.response.RpGetTruckinfoConfigEntity;
import com.umeng.analytics.MobclickAgent;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.TruckinfoParamsAdapter;
import com.brivelin.xichangtruck.util.ListviewUtility;
import com.brivelin.xichangtruck.view.ListViewForScrollView;
import com.brivelin.xichangtruck.view.TouchdownView;

import java.util.ArrayList;
import java.util.List;

//参数配置
public class ConfigureFragment extends Fragment {
	/**
	 * Inflated once and kept across view recreation, so the loaded parameters and column state
	 * survive while the fragment instance lives.
	 */
	private View rootView;

	private BrivelinApplication app;

	/**
	 * Values for Message.what. MyHandler switches on them to tell a loaded response from a failed
	 * one.
	 */
	private static final int MSG_GET_TRUCK_INFO_PARAMS_OK = 0;
	private static final int MSG_GET_TRUCK_INFO_PARAMS_FAIL = 1;

	private TextView tvTruckNum;
	private FrameLayout flTruck01, flTruck02;
	private TextView tvTruckName01, tvTruckName02;
	private ImageView imgCancel01, imgCancel02;
	private LinearLayout llAdd01, llAdd02;
	private ImageView imgAddTruck01, imgAddTruck02;

	/**
	 * Ten lists, one per parameter group. Each gets a header whose title is the same group name
	 * that setListData matches on.
	 */
	private ListViewForScrollView lvBasicInfo, lvModel, lvBox, lvCab,
			lvControl, lvEngine, lvGearbox, lvOilbox, lvTyre, lvChassis;
	private TruckinfoParamsAdapter basicinfoAdapter, modelAdapter, boxAdapter,
			cabAdapter, controlAdapter, engineAdapter, gearboxAdapter,
			oilboxAdapter, tyreAdapter, chassisAdapter;

	/**
	 * Each group has a pair of lists: L backs the left column and R the right. setListData fills
	 * them, setListClear empties them and setListEmpty blanks their values. The matching adapter
	 * in initView is built over both lists of the pair.
	 */
	private List<TruckinfoParamEntitiy> modelParamsL = new ArrayList<TruckinfoParamEntitiy>();
	private List<TruckinfoParamEntitiy> modelParamsR = new ArrayList<TruckinfoParamEntitiy>();

	private List<TruckinfoParamEntitiy> basicinfoParamsL = new ArrayList<TruckinfoParamEntitiy>();
	private List<TruckinfoParamEntitiy> basicinfoParamsR = new ArrayList<TruckinfoParamEntitiy>();

	private List<TruckinfoParamEntitiy> boxParamsL = new ArrayList<TruckinfoParamEntitiy>();
	private List<TruckinfoParamEntitiy> boxParamsR = new ArrayList<TruckinfoParamEntitiy>();

	private List<TruckinfoParamEntitiy> engineParamsL = new ArrayList<TruckinfoParamEntitiy>();
	private List<TruckinfoParamEntitiy> engineParamsR = new ArrayList<TruckinfoParamEntitiy>();

	private List<TruckinfoParamEntitiy> cabParamsL = new ArrayList<TruckinfoParamEntitiy>();
	private List<TruckinfoParamEntitiy> cabParamsR = new ArrayList<TruckinfoParamEntitiy>();

	private List<TruckinfoParamEntitiy> gearboxParamsL = new ArrayList<TruckinfoParamEntitiy>();
	private List<TruckinfoParamEntitiy> gearboxParamsR = new ArrayList<TruckinfoParamEntitiy>();

	private List<TruckinfoParamEntitiy> tyreParamsL = new ArrayList<TruckinfoParamEntitiy>();
	private List<TruckinfoParamEntitiy> tyreParamsR = new ArrayList<TruckinfoParamEntitiy>();

	private List<TruckinfoParamEntitiy> oilboxParamsL = new ArrayList<TruckinfoParamEntitiy>();
	private List<TruckinfoParamEntitiy> oilboxParamsR = new ArrayList<TruckinfoParamEntitiy>();

	private List<TruckinfoParamEntitiy> chassisParamsL = new ArrayList<TruckinfoParamEntitiy>();
	private List<TruckinfoParamEntitiy> chassisParamsR = new ArrayList<TruckinfoParamEntitiy>();

	private List<TruckinfoParamEntitiy> controlParamsL = new ArrayList<TruckinfoParamEntitiy>();
	private List<TruckinfoParamEntitiy> controlParamsR = new ArrayList<TruckinfoParamEntitiy>();

	/**
	 * Column that the next request sent fills: true for the left column, false for the
	 * right. Starts true, so the truck from the launching intent fills the left column.
	 */
	private boolean isLeft = true;

	/**
	 * Config of whichever truck loaded last, in either column. Each successful response overwrites
	 * it, and onClick reads the brand id and name from it.
	 */
	private TruckConfigEntity truckConfigEntity;

	/**
	 * Shared helper that setListData calls on all ten lists after every load.
	 */
	private ListviewUtility utility = new ListviewUtility();

	/**
	 * Constructed with the fragment, so it is bound to the Looper of the thread that creates the
	 * fragment. Callbacks post here so that view updates run on that thread.
	 */
	private MyHandler handler = new MyHandler();

	/**
	 * Applies request results to the views. A success message carries the response in obj and the
	 * column in arg1. A failure message carries a FailedEntity whose error text is shown as a
	 * toast.
	 */
	class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_GET_TRUCK_INFO_PARAMS_OK:
				RpGetTruckinfoConfigEntity truckinfoConfigEntity = (RpGetTruckinfoConfigEntity) msg.obj;
				// Stored whatever the column, so a later add-truck click uses this truck's brand
				// id and name.
				truckConfigEntity = truckinfoConfigEntity
						.getTruckConfigEntity();
				// The column comes from arg1, which holds isLeft as it was when the request
				// was sent.
				boolean left = msg.arg1 == 1;
				// Example: a request sent for the right column posts arg1 0. left is then false,
				// so the name goes to tvTruckName02 and the rows go to the R lists, even if isLeft
				// has changed since the request was sent.
				if (left) {
					tvTruckName01.setText(truckinfoConfigEntity
							.getTruckConfigEntity().getBrandCarListInfo()
							.getName());
				} else {
					tvTruckName02.setText(truckinfoConfigEntity
							.getTruckConfigEntity().getBrandCarListInfo()
							.getName());
				}

				setListData(truckinfoConfigEntity.getTruckConfigEntity()
						.getTruckinfoParamEntitiys(), left);

				break;
			case MSG_GET_TRUCK_INFO_PARAMS_FAIL:
				FailedEntity failedEntity = (FailedEntity) msg.obj;
				// The toast is skipped when the fragment is no longer attached, since there is no
				// activity to give it a context.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), failedEntity.getError(),
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}

	}

	/**
	 * Only its requestFailed is reached, through the per-request listener in getTruckinfoParams.
	 * Its success path would post a message with arg1 left at 0.
	 */
	private CallBackListener mGetTruckinfoParamsCallBackListener = new CallBackListener() {

		@Override
		public <T> void requestSuccess(T entity) {
			RpGetTruckinfoConfigEntity truckOverviewEntity = (RpGetTruckinfoConfigEntity) entity;
			Message msg = new Message();
			msg.what = MSG_GET_TRUCK_INFO_PARAMS_OK;
			msg.obj = truckOverviewEntity;
			handler.sendMessage(msg);

		}

		@Override
		public <T> void requestFailed(T entity) {
			FailedEntity failedEntity = (FailedEntity) entity;
			Message msg = new Message();
			msg.what = MSG_GET_TRUCK_INFO_PARAMS_FAIL;
			msg.obj = failedEntity;
			handler.sendMessage(msg);
		}
	};

	/**
	 * Shared by the two add buttons and the two cancel buttons and dispatched on view id. The add
	 * buttons' request codes 0 and 1 must match the cases in onActivityResult.
	 */
	View.OnClickListener onclick_handler = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Bundle bd = new Bundle();
			// bid and title come from the most recently loaded truck in either column. They are
			// read only once a truck has loaded.
			int bid = 0;
			String title = null;
			// With no truck loaded yet, the picker gets bid 0 and a null title.
			if (truckConfigEntity != null) {
				bid = truckConfigEntity.getBrandCarListInfo().getBrand_id();
				title = truckConfigEntity.getBrandCarListInfo().getName();
			}
			Intent intent;
			switch (v.getId()) {
			case R.id.imgAddTruck1:
				bd.putInt("bid", bid);
				bd.putString("title", title);
				// The same extras are sent for both columns. Only the request code tells
				// onActivityResult which column to fill.
				bd.putBoolean("compare", true);
				intent = new Intent(getActivity(), BrandTruckListActivity.class);
				intent.putExtras(bd);
				startActivityForResult(intent, 0);
				break;
			case R.id.imgAddTruck2:
				bd.putInt("bid", bid);
				bd.putString("title", title);
				bd.putBoolean("compare", true);
				intent = new Intent(getActivity(), BrandTruckListActivity.class);
				intent.putExtras(bd);
				startActivityForResult(intent, 1);
				break;
			// Hides the left name frame and shows its add layout again. The left rows stay in
			// place with blank values.
			case R.id.imgCancel1:
				flTruck01.setVisibility(View.GONE);
				llAdd01.setVisibility(View.VISIBLE);
				setListEmpty(true);
				// The counter steps down one: "2/2" to "1/2", "1/2" to "0/2". At "0/2" neither
				// branch matches, so the text stays.
				if (tvTruckNum.getText().toString().equals("2/2")) {
					tvTruckNum.setText("1/2");
				} else if (tvTruckNum.getText().toString().equals("1/2")) {
					tvTruckNum.setText("0/2");
				}
				break;
			case R.id.imgCancel2:
				flTruck02.setVisibility(View.GONE);
				llAdd02.setVisibility(View.VISIBLE);
				setListEmpty(false);
				if (tvTruckNum.getText().toString().equals("2/2")) {
					tvTruckNum.setText("1/2");
				} else if (tvTruckNum.getText().toString().equals("1/2")) {
					tvTruckNum.setText("0/2");
				}
				break;
			}
		}
	};

	/**
	 * The result comes back through the handler. The column it fills is the value of isLeft
	 * when this call is made.
	 */
	private void getTruckinfoParams(int truck_info_id) {
		// Captured in a final local so the callback's column is fixed now and later changes to
		// isLeft cannot affect it.
		final boolean left = isLeft;
		// A Bll of its own per request: a Bll keeps only the last listener it was given.
		new BuyCarBll(BrivelinApplication.requestQueue).getTruckinfoParams(truck_info_id, new CallBackListener() {

			@Override
			public <T> void requestSuccess(T entity) {
				// obtainMessage sets what, arg1, arg2 and obj in one call. arg1 is 1 for left and
				// 0 for right, which MyHandler turns back into a boolean.
				handler.obtainMessage(MSG_GET_TRUCK_INFO_PARAMS_OK, left ? 1 : 0, 0,
						entity).sendToTarget();
			}

			@Override
			public <T> void requestFailed(T entity) {
				// Failures take the shared listener's path, which posts
				// MSG_GET_TRUCK_INFO_PARAMS_FAIL with the FailedEntity.
				mGetTruckinfoParamsCallBackListener.requestFailed(entity);
			}
		});
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Views are found and data requested only on the first call. Later calls return the cached
		// view.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_truck_detail_configure,
					null);
			initView(rootView);
			initData();

		}
		// A view can have only one parent. Detaching the cached view from the container it was in
		// before lets the framework attach it again without an exception.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name, so the analytics library can
		// time the page while it is visible.
		MobclickAgent.onPageStart("车辆详情配置页面");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("车辆详情配置页面");
	}

	/**
	 * Finds all views, gives each of the ten lists a header titled with its group name, and builds
	 * one adapter per group over that group's left and right lists. It also wires the four buttons
	 * to onclick_handler. The adapters are attached to the lists only later, in setListData.
	 */
	private void initView(View view) {

		tvTruckNum = (TextView) view.findViewById(R.id.tvNum);
		flTruck01 = (FrameLayout) view.findViewById(R.id.flTruckName1);
		flTruck02 = (FrameLayout) view.findViewById(R.id.flTruckName2);
		tvTruckName01 = (TextView) view.findViewById(R.id.tvTruckName1);
		tvTruckName02 = (TextView) view.findViewById(R.id.tvTruckName2);
		imgCancel01 = (ImageView) view.findViewById(R.id.imgCancel1);
		imgCancel02 = (ImageView) view.findViewById(R.id.imgCancel2);

		llAdd01 = (LinearLayout) view.findViewById(R.id.llAddTruck1);
		llAdd02 = (LinearLayout) view.findViewById(R.id.llAddTruck2);
		imgAddTruck01 = (ImageView) view.findViewById(R.id.imgAddTruck1);
		imgAddTruck02 = (ImageView) view.findViewById(R.id.imgAddTruck2);

		lvModel = (ListViewForScrollView) view.findViewById(R.id.lvModel);
		lvBasicInfo = (ListViewForScrollView) view
				.findViewById(R.id.lvBasicInfo);
		lvEngine = (ListViewForScrollView) view.findViewById(R.id.lvEngine);
		lvBox = (ListViewForScrollView) view.findViewById(R.id.lvBox);
		lvCab = (ListViewForScrollView) view.findViewById(R.id.lvCab);
		lvGearbox = (ListViewForScrollView) view.findViewById(R.id.lvGearbox);
		lvTyre = (ListViewForScrollView) view.findViewById(R.id.lvTyre);
		lvOilbox = (ListViewForScrollView) view.findViewById(R.id.lvOilbox);
		lvChassis = (ListViewForScrollView) view.findViewById(R.id.lvChassis);
		lvControl = (ListViewForScrollView) view.findViewById(R.id.lvControl);

		// Each list needs a header instance of its own, because one view cannot be added to two
		// parents.
		View lvmodel_header_view = View.inflate(getActivity(),
				R.layout.truckinfo_param_listview_header, null);
		View lvbasicinfo_header_view = View.inflate(getActivity(),
				R.layout.truckinfo_param_listview_header, null);
		View lvbox_header_view = View.inflate(getActivity(),
				R.layout.truckinfo_param_listview_header, null);
		View lvengine_header_view = View.inflate(getActivity(),
				R.layout.truckinfo_param_listview_header, null);
		View lvcab_header_view = View.inflate(getActivity(),
				R.layout.truckinfo_param_listview_header, null);
		View lvgearbox_header_view = View.inflate(getActivity(),
				R.layout.truckinfo_param_listview_header, null);
		View lvtyre_header_view = View.inflate(getActivity(),
				R.layout.truckinfo_param_listview_header, null);
		View lvoilbox_header_view = View.inflate(getActivity(),
				R.layout.truckinfo_param_listview_header, null);
		View lvchassis_header_view = View.inflate(getActivity(),
				R.layout.truckinfo_param_listview_header, null);
		View lvcontrol_header_view = View.inflate(getActivity(),
				R.layout.truckinfo_param_listview_header, null);

		lvModel.addHeaderView(lvmodel_header_view);
		lvBasicInfo.addHeaderView(lvbasicinfo_header_view);
		lvBox.addHeaderView(lvbox_header_view);
		lvEngine.addHeaderView(lvengine_header_view);
		lvCab.addHeaderView(lvcab_header_view);
		lvGearbox.addHeaderView(lvgearbox_header_view);
		lvTyre.addHeaderView(lvtyre_header_view);
		lvOilbox.addHeaderView(lvoilbox_header_view);
		lvChassis.addHeaderView(lvchassis_header_view);
		lvControl.addHeaderView(lvcontrol_header_view);

		TextView tvGroupNameModel = (TextView) lvmodel_header_view
				.findViewById(R.id.tvParamGroupName);
		TextView tvGroupNameBasicinfo = (TextView) lvbasicinfo_header_view
				.findViewById(R.id.tvParamGroupName);
		TextView tvGroupNameEngine = (TextView) lvengine_header_view
				.findViewById(R.id.tvParamGroupName);
		TextView tvGroupNameBox = (TextView) lvbox_header_view
				.findViewById(R.id.tvParamGroupName);
		TextView tvGroupNameCab = (TextView) lvcab_header_view
				.findViewById(R.id.tvParamGroupName);
		TextView tvGroupNameGearbox = (TextView) lvgearbox_header_view
				.findViewById(R.id.tvParamGroupName);
		TextView tvGroupNameTyre = (TextView) lvtyre_header_view
				.findViewById(R.id.tvParamGroupName);
		TextView tvGroupNameOilbox = (TextView) lvoilbox_header_view
				.findViewById(R.id.tvParamGroupName);
		TextView tvGroupNameChassis = (TextView) lvchassis_header_view
				.findViewById(R.id.tvParamGroupName);
		TextView tvGroupNameControl = (TextView) lvcontrol_header_view
				.findViewById(R.id.tvParamGroupName);

		// These titles are the same strings setListData compares against getGroup_name, so each
		// header names the rows shown under it.
		tvGroupNameModel.setText("车型信息");
		tvGroupNameBasicinfo.setText("基本信息");
		tvGroupNameEngine.setText("发动机");
		tvGroupNameBox.setText("货箱参数");
		tvGroupNameCab.setText("驾驶室参数");
		tvGroupNameGearbox.setText("变速箱");
		tvGroupNameTyre.setText("轮胎");
		tvGroupNameOilbox.setText("油箱");
		tvGroupNameChassis.setText("底盘");
		tvGroupNameControl.setText("操控配置");

		modelAdapter = new TruckinfoParamsAdapter(getActivity(), modelParamsL,
				modelParamsR);
		basicinfoAdapter = new TruckinfoParamsAdapter(getActivity(),
				basicinfoParamsL, basicinfoParamsR);
		engineAdapter = new TruckinfoParamsAdapter(getActivity(),
				engineParamsL, engineParamsR);
		boxAdapter = new TruckinfoParamsAdapter(getActivity(), boxParamsL,
				boxParamsR);
		cabAdapter = new TruckinfoParamsAdapter(getActivity(), cabParamsL,
				cabParamsR);
		gearboxAdapter = new TruckinfoParamsAdapter(getActivity(),
				gearboxParamsL, gearboxParamsR);
		tyreAdapter = new TruckinfoParamsAdapter(getActivity(), tyreParamsL,
				tyreParamsR);
		oilboxAdapter = new TruckinfoParamsAdapter(getActivity(),
				oilboxParamsL, oilboxParamsR);
		chassisAdapter = new TruckinfoParamsAdapter(getActivity(),
				chassisParamsL, chassisParamsR);
		controlAdapter = new TruckinfoParamsAdapter(getActivity(),
				controlParamsL, controlParamsR);

		// Applied to all four clickable images with the same 0.5f argument.
		TouchdownView.OnTouchdown(imgCancel01, 0.5f);
		TouchdownView.OnTouchdown(imgCancel02, 0.5f);
		TouchdownView.OnTouchdown(imgAddTruck01, 0.5f);
		TouchdownView.OnTouchdown(imgAddTruck02, 0.5f);
		imgCancel01.setOnClickListener(onclick_handler);
		imgCancel02.setOnClickListener(onclick_handler);
		imgAddTruck01.setOnClickListener(onclick_handler);
		imgAddTruck02.setOnClickListener(onclick_handler);

	}

	/**
	 * Loads the truck passed to the hosting activity into the left column, since isLeft starts
	 * true. Without extras, nothing is requested and both columns stay empty.
	 */
	private void initData() {
		app = (BrivelinApplication) getActivity().getApplication();

		Bundle bd = getActivity().getIntent().getExtras();
		if (bd != null) {
			// Bundle.getInt returns 0 when the key is absent, so a missing id is sent as 0.
			int truck_info_id = bd.getInt("truck_info_id");
			getTruckinfoParams(truck_info_id);
		}
	}

	/**
	 * Sets each of the given text views to an empty string.
	 */
	private void delParam(TextView tvPrice, TextView tvMinPrice,
						  TextView tvCommonMode, TextView tvTruckType, TextView tvDriveForm, TextView tvWheelBase,
						  TextView tvTruckLengh, TextView tvTruckW, TextView tvTrack, TextView tvTruckWeight,
						  TextView tvMaxWeight, TextView tvTotalTractionQuality, TextView tvMaxSpeed, TextView tvHome,
						  TextView tvTonnageLevel, TextView tvEngine, TextView tvCylinerNum, TextView tvFuelType,
						  TextView tvCylinerDesc, TextView tvDischargeCapacity, TextView tvEmissionStandard,
						  TextView tvMaxHorsePower, TextView tvMaxOutPutPower, TextView tvTorque,
						  TextView tvMaxOutPutPowerRev, TextView tvMaxTorqueRev, TextView tvCabType,
						  TextView tvBedWidth, TextView tvPassengers, TextView tvArrangement,
						  TextView tvGearboxStyle, TextView tvGearboxSwitchTone, TextView tvForthGear,
						  TextView tvFanGearNum, TextView tvTyreMode, TextView tvTyreSpec, TextView tvTyreMaterial,
						  TextView tvEquipment, TextView tvAxleDesc, TextView tvBearCapacity, TextView tvSpeedRatio,
						  TextView tvSuspensionStyle, TextView tvLeafSpringNum) {
		tvPrice.setText("");
		tvMinPrice.setText("");
		tvCommonMode.setText("");
		tvTruckType.setText("");
		tvDriveForm.setText("");
		tvWheelBase.setText("");
		tvTruckLengh.setText("");
		tvTruckW.setText("");
		tvTrack.setText("");
		tvTruckWeight.setText("");
		tvMaxWeight.setText("");
		tvTotalTractionQuality.setText("");
		tvMaxSpeed.setText("");
		tvHome.setText("");
		tvTonnageLevel.setText("");
		tvEngine.setText("");
		tvCylinerNum.setText("");
		tvFuelType.setText("");
		tvCylinerDesc.setText("");
		tvDischargeCapacity.setText("");
		tvEmissionStandard.setText("");
		tvMaxHorsePower.setText("");
		tvMaxOutPutPower.setText("");
		tvTorque.setText("");
		tvMaxOutPutPowerRev.setText("");
		tvMaxTorqueRev.setText("");
		tvCabType.setText("");
		tvBedWidth.setText("");
		tvPassengers.setText("");
		tvArrangement.setText("");
		tvGearboxStyle.setText("");
		tvGearboxSwitchTone.setText("");
		tvForthGear.setText("");
		tvFanGearNum.setText("");
		tvTyreMode.setText("");
		tvTyreSpec.setText("");
		tvTyreMaterial.setText("");
		tvEquipment.setText("");
		tvAxleDesc.setText("");
		tvBearCapacity.setText("");
		tvSpeedRatio.setText("");
		tvSuspensionStyle.setText("");
		tvLeafSpringNum.setText("");
	}

	/**
	 * Replaces one column's rows. It first empties that column's ten lists, then adds each entity
	 * to the list whose group name matches. Entities whose group matches none of the ten names are
	 * dropped. getGroup_name must not be null, because equals is called on it.
	 */
	private void setListData(List<TruckinfoParamEntitiy> entitiys, boolean left) {
		// Clearing first means loading a second truck into a column replaces its rows instead of
		// appending to them.
		setListClear(left);
		int count = entitiys.size();
		for (int i = 0; i < count; i++) {
			// Each entity is tested against every group name, and the names differ, so it lands in
			// at most one list.
			if (entitiys.get(i).getGroup_name().equals("车型信息")) {
				if (left) {
					modelParamsL.add(entitiys.get(i));
				} else {
					modelParamsR.add(entitiys.get(i));
				}
			}

			if (entitiys.get(i).getGroup_name().equals("基本信息")) {
				if (left) {
					basicinfoParamsL.add(entitiys.get(i));
				} else {
					basicinfoParamsR.add(entitiys.get(i));
				}
			}

			if (entitiys.get(i).getGroup_name().equals("发动机")) {
				if (left) {
					engineParamsL.add(entitiys.get(i));
				} else {
					engineParamsR.add(entitiys.get(i));
				}
			}

			if (entitiys.get(i).getGroup_name().equals("货箱参数")) {
				if (left) {
					boxParamsL.add(entitiys.get(i));
				} else {
					boxParamsR.add(entitiys.get(i));
				}
			}

			if (entitiys.get(i).getGroup_name().equals("驾驶室参数")) {
				if (left) {
					cabParamsL.add(entitiys.get(i));
				} else {
					cabParamsR.add(entitiys.get(i));
				}
			}

			if (entitiys.get(i).getGroup_name().equals("变速箱")) {
				if (left) {
					gearboxParamsL.add(entitiys.get(i));
				} else {
					gearboxParamsR.add(entitiys.get(i));
				}
			}

			if (entitiys.get(i).getGroup_name().equals("轮胎")) {
				if (left) {
					tyreParamsL.add(entitiys.get(i));
				} else {
					tyreParamsR.add(entitiys.get(i));
				}
			}

			if (entitiys.get(i).getGroup_name().equals("油箱")) {
				if (left) {
					oilboxParamsL.add(entitiys.get(i));
				} else {
					oilboxParamsR.add(entitiys.get(i));
				}
			}

			if (entitiys.get(i).getGroup_name().equals("底盘")) {
				if (left) {
					chassisParamsL.add(entitiys.get(i));
				} else {
					chassisParamsR.add(entitiys.get(i));
				}
			}

			if (entitiys.get(i).getGroup_name().equals("操控配置")) {
				if (left) {
					controlParamsL.add(entitiys.get(i));
				} else {
					controlParamsR.add(entitiys.get(i));
				}
			}
		}

		// All ten adapters are notified, even though only one column's lists changed.
		if (modelAdapter != null) {
			modelAdapter.notifyDataSetChanged();
		}
		if (basicinfoAdapter != null) {
			basicinfoAdapter.notifyDataSetChanged();
		}
		if (engineAdapter != null) {
			engineAdapter.notifyDataSetChanged();
		}

		if (boxAdapter != null) {
			boxAdapter.notifyDataSetChanged();
		}

		if (cabAdapter != null) {
			cabAdapter.notifyDataSetChanged();
		}

		if (gearboxAdapter != null) {
			gearboxAdapter.notifyDataSetChanged();
		}
		if (tyreAdapter != null) {
			tyreAdapter.notifyDataSetChanged();
		}

		if (oilboxAdapter != null) {
			oilboxAdapter.notifyDataSetChanged();
		}

		if (chassisAdapter != null) {
			chassisAdapter.notifyDataSetChanged();
		}

		if (controlAdapter != null) {
			controlAdapter.notifyDataSetChanged();
		}

		// The adapters are attached here, on every load, after the lists are filled.
		lvModel.setAdapter(modelAdapter);
		lvBasicInfo.setAdapter(basicinfoAdapter);
		lvEngine.setAdapter(engineAdapter);
		lvBox.setAdapter(boxAdapter);
		lvCab.setAdapter(cabAdapter);
		lvGearbox.setAdapter(gearboxAdapter);
		lvTyre.setAdapter(tyreAdapter);
		lvOilbox.setAdapter(oilboxAdapter);
		lvChassis.setAdapter(chassisAdapter);
		lvControl.setAdapter(controlAdapter);

		lvModel.setDividerHeight(0);
		lvBasicInfo.setDividerHeight(0);
		lvEngine.setDividerHeight(0);
		lvBox.setDividerHeight(0);
		lvCab.setDividerHeight(0);
		lvGearbox.setDividerHeight(0);
		lvTyre.setDividerHeight(0);
		lvOilbox.setDividerHeight(0);
		lvChassis.setDividerHeight(0);
		lvControl.setDividerHeight(0);

		// Runs after the adapter and the zero divider height are set, so it works with the current
		// rows of each list.
		utility.setListViewHeightBasedOnChildren(lvModel);
		utility.setListViewHeightBasedOnChildren(lvBasicInfo);
		utility.setListViewHeightBasedOnChildren(lvEngine);
		utility.setListViewHeightBasedOnChildren(lvBox);
		utility.setListViewHeightBasedOnChildren(lvCab);
		utility.setListViewHeightBasedOnChildren(lvGearbox);
		utility.setListViewHeightBasedOnChildren(lvTyre);
		utility.setListViewHeightBasedOnChildren(lvOilbox);
		utility.setListViewHeightBasedOnChildren(lvChassis);
		utility.setListViewHeightBasedOnChildren(lvControl);

	}

	/**
	 * Unlike setListClear, this keeps one column's entries and sets only their param_value to an
	 * empty string. Parameter rows stay listed while the values disappear. If the column was never
	 * loaded, its lists are empty and nothing changes.
	 */
	private void setListEmpty(boolean left) {
		if (left) {
			if (modelParamsL.size() > 0) {
				for (int i = 0; i < modelParamsL.size(); i++) {
					modelParamsL.get(i).setParam_value("");
				}
			}

			if (basicinfoParamsL.size() > 0) {
				for (int i = 0; i < basicinfoParamsL.size(); i++) {
					basicinfoParamsL.get(i).setParam_value("");
				}
			}

			if (engineParamsL.size() > 0) {
				for (int i = 0; i < engineParamsL.size(); i++) {
					engineParamsL.get(i).setParam_value("");
				}
			}

			if (boxParamsL.size() > 0) {
				for (int i = 0; i < boxParamsL.size(); i++) {
					boxParamsL.get(i).setParam_value("");
				}
			}

			if (cabParamsL.size() > 0) {
				for (int i = 0; i < cabParamsL.size(); i++) {
					cabParamsL.get(i).setParam_value("");
				}
			}

			if (gearboxParamsL.size() > 0) {
				for (int i = 0; i < gearboxParamsL.size(); i++) {
					gearboxParamsL.get(i).setParam_value("");
				}
			}

			if (tyreParamsL.size() > 0) {
				for (int i = 0; i < tyreParamsL.size(); i++) {
					tyreParamsL.get(i).setParam_value("");
				}
			}

			if (oilboxParamsL.size() > 0) {
				for (int i = 0; i < oilboxParamsL.size(); i++) {
					oilboxParamsL.get(i).setParam_value("");
				}
			}

			if (chassisParamsL.size() > 0) {
				for (int i = 0; i < chassisParamsL.size(); i++) {
					chassisParamsL.get(i).setParam_value("");
				}
			}

			if (controlParamsL.size() > 0) {
				for (int i = 0; i < controlParamsL.size(); i++) {
					controlParamsL.get(i).setParam_value("");
				}
			}
		} else {
			if (modelParamsR.size() > 0) {
				for (int i = 0; i < modelParamsR.size(); i++) {
					modelParamsR.get(i).setParam_value("");
				}
			}

			if (basicinfoParamsR.size() > 0) {
				for (int i = 0; i < basicinfoParamsR.size(); i++) {
					basicinfoParamsR.get(i).setParam_value("");
				}
			}

			if (engineParamsR.size() > 0) {
				for (int i = 0; i < engineParamsR.size(); i++) {
					engineParamsR.get(i).setParam_value("");
				}
			}

			if (boxParamsR.size() > 0) {
				for (int i = 0; i < boxParamsR.size(); i++) {
					boxParamsR.get(i).setParam_value("");
				}
			}

			if (cabParamsR.size() > 0) {
				for (int i = 0; i < cabParamsR.size(); i++) {
					cabParamsR.get(i).setParam_value("");
				}
			}

			if (gearboxParamsR.size() > 0) {
				for (int i = 0; i < gearboxParamsR.size(); i++) {
					gearboxParamsR.get(i).setParam_value("");
				}
			}

			if (tyreParamsR.size() > 0) {
				for (int i = 0; i < tyreParamsR.size(); i++) {
					tyreParamsR.get(i).setParam_value("");
				}
			}

			if (oilboxParamsR.size() > 0) {
				for (int i = 0; i < oilboxParamsR.size(); i++) {
					oilboxParamsR.get(i).setParam_value("");
				}
			}

			if (chassisParamsR.size() > 0) {
				for (int i = 0; i < chassisParamsR.size(); i++) {
					chassisParamsR.get(i).setParam_value("");
				}
			}

			if (controlParamsR.size() > 0) {
				for (int i = 0; i < controlParamsR.size(); i++) {
					controlParamsR.get(i).setParam_value("");
				}
			}
		}

		// All ten adapters are notified whichever column was blanked, so the views redraw with the
		// empty values.
		if (modelAdapter != null) {
			modelAdapter.notifyDataSetChanged();
		}
		if (basicinfoAdapter != null) {
			basicinfoAdapter.notifyDataSetChanged();
		}
		if (engineAdapter != null) {
			engineAdapter.notifyDataSetChanged();
		}

		if (boxAdapter != null) {
			boxAdapter.notifyDataSetChanged();
		}

		if (cabAdapter != null) {
			cabAdapter.notifyDataSetChanged();
		}

		if (gearboxAdapter != null) {
			gearboxAdapter.notifyDataSetChanged();
		}
		if (tyreAdapter != null) {
			tyreAdapter.notifyDataSetChanged();
		}

		if (oilboxAdapter != null) {
			oilboxAdapter.notifyDataSetChanged();
		}

		if (chassisAdapter != null) {
			chassisAdapter.notifyDataSetChanged();
		}

		if (controlAdapter != null) {
			controlAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Removes every entry from one column's ten lists. It does not notify the adapters;
	 * setListData notifies them after refilling.
	 */
	private void setListClear(boolean left) {
		if (left) {
			modelParamsL.clear();
			basicinfoParamsL.clear();
			engineParamsL.clear();
			boxParamsL.clear();
			cabParamsL.clear();
			gearboxParamsL.clear();
			tyreParamsL.clear();
			oilboxParamsL.clear();
			chassisParamsL.clear();
			controlParamsL.clear();
		} else {
			modelParamsR.clear();
			basicinfoParamsR.clear();
			engineParamsR.clear();
			boxParamsR.clear();
			cabParamsR.clear();
			gearboxParamsR.clear();
			tyreParamsR.clear();
			oilboxParamsR.clear();
			chassisParamsR.clear();
			controlParamsR.clear();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bundle bd;
		// request code 0 fills the left column, 1 the right column
		switch (requestCode) {
		case 0:
			if (resultCode == Activity.RESULT_OK) {
				// The views switch even when the result carries no extras. The counter and the
				// request run only when extras are present.
				llAdd01.setVisibility(View.GONE);
				flTruck01.setVisibility(View.VISIBLE);
				bd = data.getExtras();
				if (bd != null) {
					// The counter steps up one: "0/2" to "1/2", "1/2" to "2/2". At "2/2" it stays.
					if (tvTruckNum.getText().toString().equals("0/2")) {
						tvTruckNum.setText("1/2");
					} else if (tvTruckNum.getText().toString().equals("1/2")) {
						tvTruckNum.setText("2/2");
					}
					int truck_info_id = bd.getInt("truck_info_id");
					// Set before the request because the column is taken from isLeft when the
					// request is sent.
					isLeft = true;
					getTruckinfoParams(truck_info_id);
				}
			}
			break;
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				llAdd02.setVisibility(View.GONE);
				flTruck02.setVisibility(View.VISIBLE);
				bd = data.getExtras();
				if (bd != null) {
					if (tvTruckNum.getText().toString().equals("0/2")) {
						tvTruckNum.setText("1/2");
					} else if (tvTruckNum.getText().toString().equals("1/2")) {
						tvTruckNum.setText("2/2");
					}
					int truck_info_id = bd.getInt("truck_info_id");
					// Set before the request for the same reason as in the left case, so the
					// response fills the right column.
					isLeft = false;
					getTruckinfoParams(truck_info_id);
				}
			}
			break;
		}
	}
}
