/*
 * Shows SpecialTrafficHistoryListInfoEntity items as rows with a start address, a destination
 * address and a single info line. The info line joins truck length, type, load and goods name, and
 * each part is dropped when empty. The constructor builds one shared set of Universal Image Loader
 * display options before any row is bound. The nested listener interface declares callbacks for
 * calling a goods owner and for opening a goods owner's details.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvivel.networkmodule.entity.SpecialTrafficHistoryListInfoEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.brivelin.xichangtruck.R;

import java.util.List;

public class CarSourceDriverDetalLineListAdapter extends BaseAdapter {
	private List<SpecialTrafficHistoryListInfoEntity> specialTrafficListItemEntities = null;
	private Context context;
	DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类

	/**
	 * Contract for dialing a goods owner by info id and mobile number, and for opening a goods
	 * owner's details by id.
	 */
	public interface SpecialTrafficListAdapterListener {
		public void callGoodOwner(int infoId, String mobile);

		public void getGoodOwnerDetail(String goodOwnerId);
	}

	private SpecialTrafficListAdapterListener listener = null;

	/**
	 * Keeps the caller's list by reference. It must not be null, since getCount and getView index
	 * into it.
	 */
	public CarSourceDriverDetalLineListAdapter(Context context,
			List<SpecialTrafficHistoryListInfoEntity> specialTrafficListItemEntities) {
		this.context = context;
		this.specialTrafficListItemEntities = specialTrafficListItemEntities;
		initDispayImage();
	}

	/**
	 * Called once from the constructor, so every row shares this one options object.
	 */
	void initDispayImage() {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.download_err)
				// 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.download_err)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.download_err)
				// 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)
				// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				// 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.displayer(new RoundedBitmapDisplayer(20)) // 是否设置为圆角，弧度为多少
				.build(); // 构建完成
	}

	@Override
	public int getCount() {
		return specialTrafficListItemEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return specialTrafficListItemEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewgroup) {
		// A recycled row is reused, and only a missing one is inflated from
		// carsouce_driverdetail_line_list_item.
		if (view == null) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = mInflater.inflate(R.layout.carsouce_driverdetail_line_list_item, viewgroup, false);
		}

		TextView tvInfo = (TextView) view.findViewById(R.id.tvInfo);
		TextView tvOriginAddr = (TextView) view.findViewById(R.id.tvAddrStart);
		TextView tvDescAddr = (TextView) view.findViewById(R.id.tvAddrDest);

		String originAddr = specialTrafficListItemEntities.get(position).getOriginAddr();
		String destAddr = specialTrafficListItemEntities.get(position).getDestAddr();
		
		// 车长
		String truckLen = specialTrafficListItemEntities.get(position).getTruckLength();
		// A missing length becomes "", so the info line starts with the next part that is present,
		// without its leading "/".
		if (!StringUtils.isNotEmpty(truckLen)) {
			truckLen = "";
		}
		// 载重
		String truckLoad = specialTrafficListItemEntities.get(position).getTruckLoad();
		// Load gets a leading "/" and the 吨 unit, so "20" becomes "/20吨". An empty or missing load
		// contributes nothing.
		if (StringUtils.isNotEmpty(truckLoad)) {
			truckLoad = "/" + truckLoad + "吨";
		} else {
			truckLoad = "";
		}
		// 车型
		String truckTypeName = specialTrafficListItemEntities.get(position).getTruckTypeName();
		// Type and goods name get only a leading "/" and no unit, so "厢式" becomes "/厢式".
		if (StringUtils.isNotEmpty(truckTypeName)) {
			truckTypeName = "/" + truckTypeName;
		} else {
			truckTypeName = "";
		}
		// 品名
		String good_name = specialTrafficListItemEntities.get(position).getGoodName();
		if (StringUtils.isNotEmpty(good_name)) {
			good_name = "/" + good_name;
		} else {
			good_name = "";
		}
		// 发布时间
		String entryDate = specialTrafficListItemEntities.get(position).getEntryDate();
		// Concatenating with "" renders a null origin as the text "null". The destination goes to
		// setText unchanged.
		tvOriginAddr.setText("" + originAddr);
		tvDescAddr.setText(destAddr);
		// The order is length, type, load, goods. Length "9.6", type "厢式", load "20" and goods
		// "钢材" give "9.6/厢式/20吨/钢材"; with only load "20" the line is "20吨".
		String info = truckLen + truckTypeName + truckLoad + good_name;
		// Only one leading "/" is removed. That is enough, because only a missing length can leave
		// the line starting with a separator, and each other part adds at most one.
		if (info.startsWith("/")) {
			info = info.substring(1);
		}
		tvInfo.setText(info);
		return view;
	}
	
}
