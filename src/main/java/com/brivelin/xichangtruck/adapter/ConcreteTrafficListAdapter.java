/*
 * Lists ConcreteTrafficInfoEntity offers, with the goods owner's avatar, the address, the owner's
 * name, mixer and pump counts, and a phone icon on each row. Avatars load through the Universal
 * Image Loader singleton, using the rounded-corner options built in the constructor. A tap on a
 * row's phone icon passes that row's info id and mobile number to the listener given at
 * construction.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivel.networkmodule.entity.ConcreteTrafficInfoEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.brivelin.xichangtruck.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ConcreteTrafficListAdapter extends BaseAdapter {
	private List<ConcreteTrafficInfoEntity> concreteTrafficInfoEntities = null;
	private Context context;
	DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类

	/**
	 * Callbacks for this list. callGoodOwner receives the tapped row's info id and mobile number.
	 */
	public interface ConcreteTrafficListAdapterListener {
		public void getGoodOwnerDetail(String goodOwnerId);

		public void callGoodOwner(int infoId, String mobile);
	}

	private ConcreteTrafficListAdapterListener listener = null;

	/**
	 * Keeps the list by reference and accepts a null listener, in which case taps are ignored. The
	 * display options are built here, before any row is bound.
	 */
	public ConcreteTrafficListAdapter(Context context,List<ConcreteTrafficInfoEntity> concreteTrafficInfoEntities, ConcreteTrafficListAdapterListener in_listener) {
		this.context = context;
		this.concreteTrafficInfoEntities = concreteTrafficInfoEntities;
		listener = in_listener;
		initDispayImage();
	}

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
		return concreteTrafficInfoEntities.size();
	}

	@Override
	public Object getItem(int i) {
		return concreteTrafficInfoEntities.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewgroup) {
		if (view == null) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = mInflater.inflate(R.layout.concrete_traffic_list_item, viewgroup, false);
		}
		
		ImageView imgLogo = (ImageView) view.findViewById(R.id.imgAvatar);
		TextView tvOriginAddr = (TextView) view.findViewById(R.id.tvAddrStart);
		TextView view_txt = (TextView) view.findViewById(R.id.tvAddrDest);
		TextView tvInfo = (TextView) view.findViewById(R.id.tvInfo);
		TextView tvGoodOwnerName = (TextView) view.findViewById(R.id.tvGoodsOwner);
		ImageView imgCall = (ImageView) view.findViewById(R.id.imgTel);
		
		// 显示货主头像
		try {
			String avatar = concreteTrafficInfoEntities.get(position).getAvatar();
			if (StringUtils.isNotEmpty(avatar)) {
				if (!"".equals(avatar)) {
					ImageLoader.getInstance().displayImage(avatar, imgLogo,options);
				}
			} else {
				ImageLoader.getInstance().displayImage(null, imgLogo, options);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		tvOriginAddr.setText(concreteTrafficInfoEntities.get(position).getAddr());
		
		String strGoodOwnerName = concreteTrafficInfoEntities.get(position).getGoodOwnerName();
		tvGoodOwnerName.setText(strGoodOwnerName);
		
		int mixerNum = concreteTrafficInfoEntities.get(position).getMixerNum();
		int pumpNum = concreteTrafficInfoEntities.get(position).getPumpNum();
		// The separator here is " | ", so 4 mixers and 2 pumps read "搅拌车：4 | 泵车：2".
		tvInfo.setText("搅拌车："+mixerNum +" | 泵车："+pumpNum);

		// 起止时间
		String startTime = concreteTrafficInfoEntities.get(position).getStartTime();
		String endTime = concreteTrafficInfoEntities.get(position).getEndTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		
		// Copied into finals so the click handler below can capture this row's values.
		final int info_id = concreteTrafficInfoEntities.get(position).getId();
		final String mobile  = concreteTrafficInfoEntities.get(position).getMobile();
		final String goodOwnerId = concreteTrafficInfoEntities.get(position).getGoodOwnerID();
		
		try {
			Date startDate = sdf.parse(startTime);
			Date endDate = sdf.parse(endTime);
			startTime = sdf.format(startDate);
			endTime = sdf.format(endDate);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		// 电话
		imgCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.callGoodOwner(info_id, mobile);
				}
			}
		});
		return view;
	}
}
