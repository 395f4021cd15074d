/*
 * Lets the user pick a province, city and area from three side-by-side lists and hands the chosen
 * ids and names back to the caller as an activity result. initDatas reads the stored province,
 * city and area lists from MyPreference and builds name arrays keyed by province name and by city
 * name, which the three adapters display. A click on a list updates the selection fields and, for
 * provinces and cities, rebuilds the lists to its right. The confirm button reads only the six
 * selection fields, so every click handler must keep them in step with the highlighted rows.
 */
package com.brivelin.xichangtruck.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixvivel.networkmodule.entity.AreaInfoEntity;
import com.ixvivel.networkmodule.entity.CityInfoEntity;
import com.ixvivel.networkmodule.entity.ProvinceInfoEntity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.adapter.TextAdapter1;
import com.brivelin.xichangtruck.base.BaseActivity;
import com.brivelin.xichangtruck.util.MyPreference;
import com.brivelin.xichangtruck.view.MyMultilScrollListView;
import com.brivelin.xichangtruck.view.NavigationTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SelectCityActivity extends BaseActivity implements
		NavigationTitleView.NavigationTitleViewListener {

	/**
	 * Left to right: provinces, cities of the highlighted province, areas of the highlighted city.
	 */
	private MyMultilScrollListView listView1, listView2, listView3;
	private TextAdapter1 mAdapter1, mAdapter2, mAdapter3;
	private String[] mProvinceDatas;
	/**
	 * Province name to its city names in cityList order, filled once by initDatas.
	 */
	private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	/**
	 * City name to its area names; keyed by name only, so for two cities sharing a name the one
	 * written later in initDatas holds the entry.
	 */
	private Map<String, String[]> mAreaDatasMap = new HashMap<String, String[]>();
	private JSONObject mJsonObj;
	private String[] citys, areas;
	/**
	 * Indices of the highlighted rows in mProvinceDatas, citys and areas.
	 */
	public int provincePosition, cityPosition, areasPosition;
	private NavigationTitleView navigation_title;
	private String province, city, area;

	List<ProvinceInfoEntity> proList = new ArrayList<ProvinceInfoEntity>();
	List<CityInfoEntity> cityList = new ArrayList<CityInfoEntity>();
	/**
	 * Scratch buffers that initDatas clears and refills for each province and each city.
	 */
	List<CityInfoEntity> cityListCurr = new ArrayList<CityInfoEntity>();
	List<AreaInfoEntity> areaList = new ArrayList<AreaInfoEntity>();
	List<AreaInfoEntity> areaListCurr = new ArrayList<AreaInfoEntity>();

	/**
	 * Selection returned by the confirm button; an id of 0 with an empty name means nothing is
	 * chosen at that level.
	 */
	int province_id = 0;
	String province_name = "";
	int city_id = 0;
	String city_name = "";
	int area_id = 0;
	String area_name = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_select_city);
		initView();
	}

	private void initView() {

		navigation_title = (NavigationTitleView) findViewById(R.id.navigator_tv);
		navigation_title.setLeftButtonParams(null,
				R.drawable.main_navigation_back_n, 45);
		// The title comes from the "title" extra of the launching Intent.
		navigation_title.setTitle(getIntent().getStringExtra("title"));
		navigation_title.setRightButtonParams("确定", 0, 45);
		navigation_title.showLeftButton(true);
		navigation_title.showRightButton(true);
		navigation_title.registerNavigationTitleListener(this);

		// Binds the three lists, so it must run after setContentView.
		showDialog();

	}

	private void showDialog() {
		listView1 = (MyMultilScrollListView) findViewById(R.id.listview1);
		listView2 = (MyMultilScrollListView) findViewById(R.id.listview2);
		listView3 = (MyMultilScrollListView) findViewById(R.id.listview3);

		// mProvinceDatas stays null until initDatas runs, so the first adapter has to be built
		// after it.
		initDatas();

		mAdapter1 = new TextAdapter1(mProvinceDatas, this, 0);
		listView1.setAdapter(mAdapter1);

		// Reads mAdapter1, so it must follow the adapter setup above.
		selectCityDefult();

		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The city and area returned follow the rows highlighted below, so none of the
				// previous province's are kept.
				province_id = proList.get(position).getProvinceID();
				province_name = proList.get(position).getProvinceName();

				provincePosition = position;
				mAdapter1.setSelectedPosition(provincePosition);
				mAdapter1.notifyDataSetInvalidated();
				// Cities are looked up by the province's display name, the key initDatas used.
				citys = mCitisDatasMap.get(mProvinceDatas[provincePosition]);
				mAdapter2 = new TextAdapter1(citys, SelectCityActivity.this, 1);
				listView2.setAdapter(mAdapter2);
				mAdapter2.setSelectedPosition(0);


				// A province without cities returns no city.
				city_id = 0;
				city_name = "";
				// Matches by name across every city, so if several share the first shown name the
				// last one in cityList supplies the id.
				if (citys.length > 0) {
					for (int i = 0; i < cityList.size(); i++) {
						if (cityList.get(i).getCityName().equals(citys[0])) {
							city_id = cityList.get(i).getCityID();
							city_name = cityList.get(i).getCityName();
						}
					}
				}
				// Replaces the city listener installed by selectCityDefult; both read the field
				// citys, which now holds this province's cities.
				listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						cityPosition = position;

						for (int i = 0; i < cityList.size(); i++) {
							if (cityList.get(i).getCityName()
									.equals(citys[cityPosition])) {
								city_id = cityList.get(i).getCityID();
								city_name = cityList.get(i).getCityName();
							}
						}

						mAdapter2.setSelectedPosition(cityPosition);
						mAdapter2.notifyDataSetInvalidated();

						areas = mAreaDatasMap.get(citys[cityPosition]);
						mAdapter3 = new TextAdapter1(areas,
								SelectCityActivity.this, 2);
						mAdapter3.setSelectedPosition(0);
						listView3.setAdapter(mAdapter3);
						// pickArea filters areas by city_id, so city_id must already be set by the
						// loop above.
						pickArea(0);
					}
				});
				// A province without cities gets an empty array, which avoids reading citys[0] and
				// lets pickArea(0) fail its length check and clear the area.
				areas = citys.length > 0 ? mAreaDatasMap.get(citys[0]) : new String[0];
				mAdapter3 = new TextAdapter1(areas, SelectCityActivity.this, 2);
				mAdapter3.setSelectedPosition(0);
				listView3.setAdapter(mAdapter3);
				pickArea(0);
			}
		});

	}

	/**
	 * Highlights the first province, lists its cities and the first city's areas, and installs the
	 * city and area listeners. There must be at least one province, because index 0 is read here
	 * without a check.
	 */
	private void selectCityDefult() {

		// Returned if the user confirms before clicking any row; any city or area click overwrites
		// them.
		province_id = 12;
		province_name = "安徽省";
		city_id = 98;
		city_name = "合肥市";
		area_id = 934;
		area_name = "瑶海区";

		provincePosition = 0;
		mAdapter1.setSelectedPosition(provincePosition);
		mAdapter1.notifyDataSetInvalidated();
		citys = mCitisDatasMap.get(mProvinceDatas[provincePosition]);
		cityPosition = provincePosition;
		mAdapter2 = new TextAdapter1(citys, SelectCityActivity.this, 1);
		mAdapter2.setSelectedPosition(0);
		listView2.setAdapter(mAdapter2);

		// Unlike the city listener a province click installs, this one highlights no area row and
		// clears the returned area with pickArea(-1).
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				cityPosition = position;

				for (int i = 0; i < cityList.size(); i++) {
					if (cityList.get(i).getCityName()
							.equals(citys[cityPosition])) {
						city_id = cityList.get(i).getCityID();
						city_name = cityList.get(i).getCityName();
					}
				}

				mAdapter2.setSelectedPosition(cityPosition);
				mAdapter2.notifyDataSetInvalidated();

				areas = mAreaDatasMap.get(citys[cityPosition]);
				mAdapter3 = new TextAdapter1(areas, SelectCityActivity.this, 2);
				listView3.setAdapter(mAdapter3);
				pickArea(-1);
			}
		});

		areasPosition = 0;
		areas = citys.length > 0 ? mAreaDatasMap.get(citys[areasPosition]) : new String[0];
		mAdapter3 = new TextAdapter1(areas, SelectCityActivity.this, 2);
		mAdapter3.setSelectedPosition(0);
		listView3.setAdapter(mAdapter3);
		// Installed only here and kept for the activity's life, because province and city clicks
		// swap only the area adapter, not this listener.
		listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Uses the current city_id, so the area found belongs to the city highlighted
				// last.
				pickArea(position);

				areasPosition = position;
				province = mProvinceDatas[provincePosition];
				mAdapter3.setSelectedPosition(areasPosition);
				mAdapter3.notifyDataSetInvalidated();
			}
		});
	}

	/**
	 * Sets the area that the confirm button returns to this row of the shown areas, looked up in
	 * the chosen city, as area names repeat across cities. -1, no row highlighted, returns none.
	 */
	private void pickArea(int position) {
		area_id = 0;
		area_name = "";
		// The last matching entry wins; with an empty areas array or a position outside 0 to
		// areas.length - 1 nothing matches and the cleared values stay.
		for (int i = 0; i < areaList.size(); i++) {
			if (position >= 0 && position < areas.length && areaList.get(i).getCityID() == city_id
					&& areaList.get(i).getAreaName().equals(areas[position])) {
				area_id = areaList.get(i).getAreaID();
				area_name = areaList.get(i).getAreaName();
			}
		}
	}

	@Override
	public void onTitleLeftButtonClick() {
		onBackPressed();
	}

	/**
	 * Returns the six selection fields as extras under their field names with RESULT_OK, then
	 * closes.
	 */
	@Override
	public void OnTitleRightButtonClick() {
		Intent intent = new Intent();
		Bundle bd = new Bundle();
		bd.putInt("province_id", province_id);
		bd.putString("province_name", province_name);
		bd.putInt("city_id", city_id);
		bd.putString("city_name", city_name);
		bd.putInt("area_id", area_id);
		bd.putString("area_name", area_name);
		intent.putExtras(bd);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * For each province, in proList order, collects the cities whose province id matches and, for
	 * each of those, the areas whose city id matches; this takes provinces × cities plus cities ×
	 * areas comparisons.
	 */
	private void initDatas() {
		proList = MyPreference.getInstance(this).getProvince();
		cityList = MyPreference.getInstance(this).getCity();
		areaList = MyPreference.getInstance(this).getArea();

		mProvinceDatas = new String[proList.size()];
		for (int i = 0; i < proList.size(); i++) {
			String province = proList.get(i).getProvinceName();
			mProvinceDatas[i] = province;

			// Without this clear the previous province's cities would be carried into this one's
			// array.
			cityListCurr.clear();
			for (int j = 0; j < cityList.size(); j++) {
				if (proList.get(i).getProvinceID() == cityList.get(j)
						.getProvinceID()) {
					cityListCurr.add(cityList.get(j));
				}
			}

			String[] mCitiesDatas = new String[cityListCurr.size()];
			for (int j = 0; j < cityListCurr.size(); j++) {
				String city = cityListCurr.get(j).getCityName();
				mCitiesDatas[j] = city;
				areaListCurr.clear();
				for (int k = 0; k < areaList.size(); k++) {
					if (cityListCurr.get(j).getCityID() == areaList.get(k)
							.getCityID()) {
						areaListCurr.add(areaList.get(k));
					}
				}

				String[] mAreasDatas = new String[areaListCurr.size()];
				for (int k = 0; k < areaListCurr.size(); k++) {
					mAreasDatas[k] = areaListCurr.get(k).getAreaName();
				}
				// Keyed by name, so a later city with the same name overwrites an earlier one's
				// areas.
				mAreaDatasMap.put(city, mAreasDatas);
			}
			mCitisDatasMap.put(province, mCitiesDatas);
		}

	}
}
