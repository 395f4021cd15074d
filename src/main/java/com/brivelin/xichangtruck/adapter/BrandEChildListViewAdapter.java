/*
 * Feeds an expandable list whose group headers are plain strings and whose children are trucks
 * shown with logo, name and a low-to-high price range in 万元. Child lists are matched to groups by
 * index. Child views bypass convertView: each flattened child index gets one view the first time
 * it is drawn, kept in lmap and reused for that index afterwards, while the item's data is rebound
 * on every call. Group headers are inflated fresh unless sb already records the position and a
 * view is offered.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivel.networkmodule.entity.BrandCarListInfo;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.imagecache.SimpleImageLoader;

import java.util.HashMap;
import java.util.List;

public class BrandEChildListViewAdapter extends BaseExpandableListAdapter {
	List<String> groups;
	
	private List<List<BrandCarListInfo>> childs;
	private Context context;
	/**
	 * Maps a flattened child index to the view built for it; entries are only ever added, so the
	 * map grows with each distinct row drawn.
	 */
	HashMap<Integer, View> lmap=new HashMap<Integer, View>();
	/**
	 * Holds each group position that got a new header, appended as decimal digits with no
	 * separator and matched as substrings, so the text "12" matches positions 1, 2 and 12.
	 */
	private StringBuilder sb=new StringBuilder();
	private BrandEListViewAdapterListener  listener=null;
 
	public BrandEChildListViewAdapter(Context context, List<String> groups,
			List<List<BrandCarListInfo>> childs,BrandEListViewAdapterListener in_listener) {
		super();
		this.groups = groups;
		this.childs = childs;
		this.context = context;
		this.listener=in_listener;
		
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		
		// With three child lists, group 3 and above return 0 instead of reading past the end of
		// childs.
		return childs.size()-1<groupPosition ? 0 : childs.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childs.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder _vh = null;
		// The offered view is reused only when this position was recorded before; otherwise a new
		// header and holder are built and the position is recorded.
		if (convertView != null&&sb.toString().contains(String.valueOf(groupPosition))) {
			_vh = (ViewHolder) convertView.getTag();
		} else {
			sb.append(String.valueOf(groupPosition));
			_vh = new ViewHolder();
			convertView = newParentView(_vh);
			convertView.setTag(_vh);
		}
		
		String text = groups.get(groupPosition);
		_vh.getTvName().setText(text);
		return convertView;
	}

	@Override
	public View getChildView( int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		Holder holder = null;
		// The key is the row's index counting the children of all earlier groups. Group 1,
		// child 23, with 5 children in group 0, gives 28.
		int position=childPosition;
		// Groups without a child list add 0 here, because getChildrenCount returns 0 for them.
		for (int g=0;g<groupPosition;g++) position+=getChildrenCount(g);
		// The convertView argument is replaced either way, so the list's own recycling is not used
		// for children.
		if (lmap.get(position)==null) {
			holder=new Holder();
			convertView=newParentView(holder,parent);
			lmap.put(position, convertView);
			convertView.setTag(holder);
		}else{
			convertView=lmap.get(position);
			holder=(Holder) convertView.getTag();
		}
		// Any exception while binding is printed, and the view is returned with whatever was set
		// before it.
		try {
			BrandCarListInfo truck_info = (BrandCarListInfo) getChild(groupPosition, childPosition);
			String mLogo = truck_info.getLogo();
			String mTruckName =truck_info.getName();
			String mTags = truck_info.getTags();
			String mMinPrice = truck_info.getLow_price();
	        int mTruckID = truck_info.getId();
			if (holder.getImgLogo()!=null&&!"".equals(holder.getImgLogo())) {
				SimpleImageLoader.display(holder.getImgLogo(), mLogo);
			}
			holder.getTvTruckName().setText(mTruckName);
			// With either price null the tags text is left as it was, which for a cached view is
			// what this index showed last or the layout's default.
			if(truck_info.getLow_price()!=null && truck_info.getHigh_price()!=null){
				holder.getTvTags().setText(truck_info.getLow_price() + "~" + truck_info.getHigh_price() + "万元");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	private View newParentView(ViewHolder vh) {

		View parentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.brand_elistview_item_p, null);
		TextView tvname = (TextView) parentView.findViewById(R.id.tvKindName);
		
		vh.setTvName(tvname);
	
		return parentView;
	}

	private View newParentView(Holder vh, ViewGroup parent) {
		// Inflated against the list with attachToRoot false, so the row keeps its XML layout
		// parameters while the list itself attaches it.
		View parentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.brand_truck_slid_list_item, parent, false);
		ImageView imgLogo=(ImageView)parentView.findViewById(R.id.imgLogo);
	    vh.setImgLogo(imgLogo);
	    TextView tvTruckName=(TextView)parentView.findViewById(R.id.tvName);
	    vh.setTvTruckName(tvTruckName);
	    TextView tvTags=(TextView)parentView.findViewById(R.id.tvTags);
	    vh.setTvTags(tvTags);
		return parentView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Only the logo, name and tags views are filled here, so getTvMinPrice and getBtnAskPrice
	 * return null.
	 */
	class Holder {
		private ImageView imgLogo;
		private TextView tvTruckName;
		private TextView tvTags;
		private TextView tvMinPrice;
		private Button btnAskPrice;
		public ImageView getImgLogo() {
			return imgLogo;
		}
		public void setImgLogo(ImageView imgLogo) {
			this.imgLogo = imgLogo;
		}
		public TextView getTvTruckName() {
			return tvTruckName;
		}
		public void setTvTruckName(TextView tvTruckName) {
			this.tvTruckName = tvTruckName;
		}
		public TextView getTvTags() {
			return tvTags;
		}
		public void setTvTags(TextView tvTags) {
			this.tvTags = tvTags;
		}
		public TextView getTvMinPrice() {
			return tvMinPrice;
		}
		public void setTvMinPrice(TextView tvMinPrice) {
			this.tvMinPrice = tvMinPrice;
		}
		public Button getBtnAskPrice() {
			return btnAskPrice;
		}
		public void setBtnAskPrice(Button btnAskPrice) {
			this.btnAskPrice = btnAskPrice;
		}
	}

	class ViewHolder {
		private TextView tvName;
		public TextView getTvName() {
			return tvName;
		}
		public void setTvName(TextView tvName) {
			this.tvName = tvName;
		}
		
	}
	public interface BrandEListViewAdapterListener {
        public void doAskMinPrice(int mTruckID,String mLogo,String mTruckName,String mMinPrice);
	}

}
