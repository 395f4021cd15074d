/*
 * Renders each bound truck as a row with plate number, company, plate size, truck type and a load
 * field whose label and unit depend on the type. getView fills every text view on each call, with
 * empty strings where there is nothing to show, so nothing from a reused row's earlier item stays
 * visible. The type label comes from the bind_truck_trucktype string array, read from resources on
 * each call.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvivel.networkmodule.entity.BindTruckInfoEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.brivelin.xichangtruck.R;

import java.util.List;

/**
 * 绑定车车辆列表数据适配器
 */

public class BindTruckListAdapter extends BaseAdapter {
	private List<BindTruckInfoEntity> bindTruckInfoEntities;
	private Context context;

	public BindTruckListAdapter(Context context,
			List<BindTruckInfoEntity> indLoyaltyCoinEntities) {
		this.context = context;
		this.bindTruckInfoEntities = indLoyaltyCoinEntities;
	}

	@Override
	public int getCount() {
		return bindTruckInfoEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return bindTruckInfoEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.bind_truck_list_item1,
					parent, false);
		}
		TextView tvCarNum = (TextView) convertView
				.findViewById(R.id.tvLicense);
		TextView tvCompany = (TextView) convertView
				.findViewById(R.id.tvCompanyName);
		TextView tvCarNumType = (TextView) convertView
				.findViewById(R.id.tvCarNumType);
		TextView tvCarType = (TextView) convertView
				.findViewById(R.id.tvCarType);
		TextView tvCarTypeName = (TextView) convertView
				.findViewById(R.id.tvCarTypeName);
		TextView tvCarTypeValue = (TextView) convertView
				.findViewById(R.id.tvCarTypeValue);
		final BindTruckInfoEntity bindTruckInfoEntity = bindTruckInfoEntities.get(position);
		tvCarNum.setText(bindTruckInfoEntity.getCarNum());
		String company_name = bindTruckInfoEntity.getCompanyName();
		// Any name isNotEmpty rejects becomes "", so the choice below only needs equals against
		// the empty string.
		if (!StringUtils.isNotEmpty(company_name)) {
			company_name = "";
		}
		String custom_company_name = bindTruckInfoEntity.getCustomCompanyName();
		if (!StringUtils.isNotEmpty(custom_company_name)) {
			custom_company_name = "";
		}
		// The company name wins over the custom one; with company "" and custom "A", the row shows
		// "A", and with both empty it shows nothing.
		if (!company_name.equals("")) {
			tvCompany.setText(company_name);
		} else if (!custom_company_name.equals("")) {
			tvCompany.setText(custom_company_name);
		} else {
			tvCompany.setText("");
		}
		String carNumType ="";
		// Only 0 means a small plate (小型); any other value, such as 1, shows large (大型).
		if (bindTruckInfoEntity.getCarNumType()==0) {
			carNumType  = "小型";
		}else {
			carNumType  = "大型";
		}
		tvCarNumType.setText(carNumType);
		String[] truck_type=context.getResources().getStringArray(R.array.bind_truck_trucktype);
		// getCarType() counts from 1 over the bind_truck_trucktype array. A value outside that array throws
		// ArrayIndexOutOfBoundsException.
		String carType=truck_type[bindTruckInfoEntity.getCarType() - 1];
		String loadName="";
		String loadValue=bindTruckInfoEntity.getCarTypeValue();
		// Type 7 is labelled tank volume in cubic metres, type 9 tonnage in tons, and every other
		// type cargo box length in metres; for type 9 with value "10" the row shows 吨位 and 10吨,
		// and an empty value shows no unit.
		if (bindTruckInfoEntity.getCarType()==7) {
			loadName="罐体方量";
			if (StringUtils.isNotEmpty(loadValue)) {
			loadValue=loadValue+"立方米";
			}else{
			loadValue="";	
			}
		}else if (bindTruckInfoEntity.getCarType()==9){
			loadName="吨位";
			if (StringUtils.isNotEmpty(loadValue)) {
				loadValue=loadValue+"吨";	
			}else{
				loadValue="";
			}
		}else{
			loadName="车厢长度";
			if (StringUtils.isNotEmpty(loadValue)) {	
				loadValue=loadValue+"米";
			}else{
				loadValue="";
			}
			
		}
		tvCarType.setText(carType);
		tvCarTypeName.setText(loadName);
		tvCarTypeValue.setText(loadValue);
		return convertView;
	}

}
