package com.brivelin.xichangtruck.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvivel.networkmodule.entity.AreaInfoEntity;
import com.ixvivel.networkmodule.entity.CityInfoEntity;
import com.ixvivel.networkmodule.entity.ProvinceInfoEntity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.util.MyPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择对话框。
 * The lists are the ones SplashActivity stored through MyPreference. The three tabs at the top show
 * the chosen province, city and area and go back to that level; picking a province lists its
 * cities, picking a city lists its areas (when areas are shown). Every pick is reported through
 * TextBack; the caller closes the dialog.
 */
public class XsAddressDialog extends Dialog {
	private static final int LEVEL_PROVINCE = 0;
	private static final int LEVEL_CITY = 1;
	private static final int LEVEL_ZOO = 2;

	private Context mContext;
	// 已选的省市区
	private String mProvinceName;
	private String mCityName;
	private String mZooName;
	private int mProvinceId;
	private int mCityId;
	private int mZooId;
	/**
	 * true：选到区县为止；false：选到城市为止，不显示区县
	 */
	private boolean mShowZoo;
	/**
	 * true：每级列表第一行是"全国"/"全省"/"全市"，点了回调onXxxHeadClick
	 */
	private boolean mShowHead;

	private TextBack mTextBack;

	private List<ProvinceInfoEntity> mProvinceList;
	private List<CityInfoEntity> mCityList;
	private List<AreaInfoEntity> mAreaList;
	// 当前省的城市、当前市的区县
	private List<CityInfoEntity> mCurCityList = new ArrayList<CityInfoEntity>();
	private List<AreaInfoEntity> mCurAreaList = new ArrayList<AreaInfoEntity>();

	private int mLevel = LEVEL_PROVINCE;

	private TextView tvProvince;
	private TextView tvCity;
	private TextView tvZoo;
	private ListView lvAddress;
	private AddressAdapter mAdapter;

	/**
	 * 回调：点了某一级的项或"全部"头。
	 */
	public interface TextBack {
		/**
		 * 选完最后一级时给出省、市、区的名称（不选区县时区为""）
		 */
		void textback(String province, String city, String area);

		void onProHeadClick();

		void onCityHeadClick();

		void onZooHeadClick();

		/**
		 * 选了省；city is the first city of that province, which stays chosen until another is
		 * picked (0 and "" when the province has none stored).
		 */
		void onProvinceListItemClick(int provinceId, String provinceName, int cityId, String cityName);

		void onCityListItemClick(int cityId, String cityName);

		void onZooListItemClick(int zooId, String zooName);
	}

	public XsAddressDialog(Context context, String provinceName, String cityName, String zooName, int theme,
			boolean showZoo, boolean showHead) {
		super(context, theme);
		mContext = context;
		mProvinceName = provinceName == null ? "" : provinceName;
		mCityName = cityName == null ? "" : cityName;
		mZooName = zooName == null ? "" : zooName;
		mShowZoo = showZoo;
		mShowHead = showHead;
	}

	public void setTextBackListener(TextBack textBack) {
		mTextBack = textBack;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xs_address_dialog);

		tvProvince = (TextView) findViewById(R.id.tvProvince);
		tvCity = (TextView) findViewById(R.id.tvCity);
		tvZoo = (TextView) findViewById(R.id.tvZoo);
		lvAddress = (ListView) findViewById(R.id.lvAddress);
		tvZoo.setVisibility(mShowZoo ? View.VISIBLE : View.GONE);

		mProvinceList = MyPreference.getInstance(mContext).getProvince();
		mCityList = MyPreference.getInstance(mContext).getCity();
		mAreaList = MyPreference.getInstance(mContext).getArea();

		// 按传入的名称找出已选的省市区
		for (ProvinceInfoEntity province : mProvinceList) {
			if (mProvinceName.equals(province.getProvinceName())) {
				mProvinceId = province.getProvinceID();
			}
		}
		fillCityList();
		for (CityInfoEntity city : mCurCityList) {
			if (mCityName.equals(city.getCityName())) {
				mCityId = city.getCityID();
			}
		}
		fillAreaList();
		for (AreaInfoEntity area : mCurAreaList) {
			if (mZooName.equals(area.getAreaName())) {
				mZooId = area.getAreaID();
			}
		}

		tvProvince.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLevel(LEVEL_PROVINCE);
			}
		});
		tvCity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mProvinceId != 0) {
					showLevel(LEVEL_CITY);
				}
			}
		});
		tvZoo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCityId != 0) {
					showLevel(LEVEL_ZOO);
				}
			}
		});

		mAdapter = new AddressAdapter();
		lvAddress.setAdapter(mAdapter);
		lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onAddressClick(position);
			}
		});

		showLevel(LEVEL_PROVINCE);
	}

	private void fillCityList() {
		mCurCityList.clear();
		for (CityInfoEntity city : mCityList) {
			if (city.getProvinceID() == mProvinceId) {
				mCurCityList.add(city);
			}
		}
	}

	private void fillAreaList() {
		mCurAreaList.clear();
		for (AreaInfoEntity area : mAreaList) {
			if (area.getCityID() == mCityId) {
				mCurAreaList.add(area);
			}
		}
	}

	/**
	 * 显示某一级的列表，并刷新顶部三个标签。
	 */
	private void showLevel(int level) {
		mLevel = level;
		List<String> names = new ArrayList<String>();
		String selName = "";
		if (level == LEVEL_PROVINCE) {
			if (mShowHead) {
				names.add("全国");
			}
			for (ProvinceInfoEntity province : mProvinceList) {
				names.add(province.getProvinceName());
			}
			selName = mProvinceName;
		} else if (level == LEVEL_CITY) {
			if (mShowHead) {
				names.add("全省");
			}
			for (CityInfoEntity city : mCurCityList) {
				names.add(city.getCityName());
			}
			selName = mCityName;
		} else {
			if (mShowHead) {
				names.add("全市");
			}
			for (AreaInfoEntity area : mCurAreaList) {
				names.add(area.getAreaName());
			}
			selName = mZooName;
		}
		mAdapter.setData(names, selName);
		lvAddress.setSelection(0);

		tvProvince.setText(mProvinceName.length() > 0 ? mProvinceName : "省份");
		tvCity.setText(mCityName.length() > 0 ? mCityName : "城市");
		tvZoo.setText(mZooName.length() > 0 ? mZooName : "区县");
		int selColor = mContext.getResources().getColor(R.color.colorPrimary);
		int color = mContext.getResources().getColor(R.color.color_333333);
		tvProvince.setTextColor(level == LEVEL_PROVINCE ? selColor : color);
		tvCity.setTextColor(level == LEVEL_CITY ? selColor : color);
		tvZoo.setTextColor(level == LEVEL_ZOO ? selColor : color);
	}

	private void onAddressClick(int position) {
		if (mShowHead) {
			if (position == 0) {
				onHeadClick();
				return;
			}
			position--;
		}
		if (mLevel == LEVEL_PROVINCE) {
			ProvinceInfoEntity province = mProvinceList.get(position);
			mProvinceId = province.getProvinceID();
			mProvinceName = province.getProvinceName();
			fillCityList();
			// 默认选中该省的第一个城市
			if (mCurCityList.size() > 0) {
				mCityId = mCurCityList.get(0).getCityID();
				mCityName = mCurCityList.get(0).getCityName();
			} else {
				mCityId = 0;
				mCityName = "";
			}
			fillAreaList();
			mZooId = 0;
			mZooName = "";
			showLevel(LEVEL_CITY);
			if (mTextBack != null) {
				mTextBack.onProvinceListItemClick(mProvinceId, mProvinceName, mCityId, mCityName);
			}
		} else if (mLevel == LEVEL_CITY) {
			CityInfoEntity city = mCurCityList.get(position);
			mCityId = city.getCityID();
			mCityName = city.getCityName();
			fillAreaList();
			mZooId = 0;
			mZooName = "";
			if (mShowZoo) {
				showLevel(LEVEL_ZOO);
			} else {
				showLevel(LEVEL_CITY);
			}
			if (mTextBack != null) {
				mTextBack.onCityListItemClick(mCityId, mCityName);
				if (!mShowZoo) {
					mTextBack.textback(mProvinceName, mCityName, "");
				}
			}
		} else {
			AreaInfoEntity area = mCurAreaList.get(position);
			mZooId = area.getAreaID();
			mZooName = area.getAreaName();
			showLevel(LEVEL_ZOO);
			if (mTextBack != null) {
				mTextBack.onZooListItemClick(mZooId, mZooName);
				mTextBack.textback(mProvinceName, mCityName, mZooName);
			}
		}
	}

	/**
	 * "全国"/"全省"/"全市"：不限这一级
	 */
	private void onHeadClick() {
		if (mTextBack == null) {
			return;
		}
		if (mLevel == LEVEL_PROVINCE) {
			mTextBack.onProHeadClick();
		} else if (mLevel == LEVEL_CITY) {
			mTextBack.onCityHeadClick();
		} else {
			mTextBack.onZooHeadClick();
		}
	}

	/**
	 * 一级的名称列表，已选的一项用主题色显示。
	 */
	private class AddressAdapter extends BaseAdapter {
		private List<String> mNames = new ArrayList<String>();
		private String mSelName = "";

		void setData(List<String> names, String selName) {
			mNames = names;
			mSelName = selName;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mNames.size();
		}

		@Override
		public Object getItem(int position) {
			return mNames.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.xs_address_dialog_item, parent, false);
			}
			TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
			String name = mNames.get(position);
			tvName.setText(name);
			boolean sel = name.equals(mSelName);
			tvName.setTextColor(getContext().getResources().getColor(sel ? R.color.colorPrimary : R.color.color_333333));
			return convertView;
		}
	}
}
