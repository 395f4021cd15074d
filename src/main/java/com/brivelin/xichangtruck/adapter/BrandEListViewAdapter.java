/*
 * Feeds an expandable list whose group headers are strings and whose children are trucks with
 * logo, name, tags, minimum price and an ask-price button. Each group and child pair maps through
 * a pairing formula to one key in lmap, and the view built for that key is reused afterwards,
 * while data and the click handler are rebound on every call. A tap on the button hands the
 * truck's id, logo, name and minimum price to the constructor's listener, if there is one. Headers
 * are inflated fresh unless sb already records the position and a view is offered.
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

public class BrandEListViewAdapter extends BaseExpandableListAdapter {
	List<String> groups;
	
	private List<List<BrandCarListInfo>> childs;
	private Context context;
	/**
	 * Maps the paired group and child key to the row view built for it; entries are only ever
	 * added.
	 */
	HashMap<Integer, View> lmap=new HashMap<Integer, View>();
	/**
	 * Group positions that got a new header, appended as digits without a separator and matched as
	 * substrings.
	 */
	private StringBuilder sb=new StringBuilder();
	private BrandEListViewAdapterListener  listener=null;
 
	public BrandEListViewAdapter(Context context, List<String> groups,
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
		
		// Groups with no matching child list report 0 children; with two lists, group 2 returns 0.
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
		// The offered view is reused only for a position already recorded; otherwise a new header
		// is built, tagged and recorded.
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
		// Both positions are paired into one key that differs for every group and child pair.
		int position=(groupPosition+childPosition)*(groupPosition+childPosition+1)/2+childPosition;
		// The convertView argument is ignored in favour of the view stored for this key.
		if (lmap.get(position)==null) {
			holder=new Holder();
			convertView=newParentView(holder,parent);
			lmap.put(position, convertView);
			convertView.setTag(holder);
		}else{
			convertView=lmap.get(position);
			holder=(Holder) convertView.getTag();
		}
		// An exception while binding, such as a child position past the list's end, is printed and
		// the view is returned partly bound.
		try {
			BrandCarListInfo truck_info = (BrandCarListInfo) getChild(groupPosition, childPosition);
			// Declared final so the click handler below captures this item's values.
			final String mLogo = truck_info.getLogo();
			final String mTruckName =truck_info.getName();
			String mTags = truck_info.getTags();
			final String mMinPrice = truck_info.getLow_price();
	        final int mTruckID = truck_info.getId();
			SimpleImageLoader.display(holder.getImgLogo(), mLogo);
			holder.getTvTruckName().setText(mTruckName);
			holder.getTvTags().setText(mTags);
			holder.getTvMinPrice().setText(mMinPrice);
			// A new listener replaces the previous one, so a tap reports the item bound most
			// recently to this row.
			holder.getBtnAskPrice().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no listener the tap does nothing.
					if (listener != null) {
					    listener.doAskMinPrice(mTruckID,mLogo,mTruckName,mMinPrice);
					}
					
				}
			});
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
		// Inflated with the list as parent and attachToRoot false, so the XML layout parameters
		// apply while the list attaches the row.
		View parentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.brand_truck_list_item, parent, false);
		ImageView imgLogo=(ImageView)parentView.findViewById(R.id.imgLogo);
	    vh.setImgLogo(imgLogo);
	    TextView tvTruckName=(TextView)parentView.findViewById(R.id.tvName);
	    vh.setTvTruckName(tvTruckName);
	    TextView tvTags=(TextView)parentView.findViewById(R.id.tvTags);
	    vh.setTvTags(tvTags);
	    TextView tvMinPrice=(TextView)parentView.findViewById(R.id.tvMinPrice);
	    vh.setTvMinPrice(tvMinPrice);
	    Button btnAskPrice=(Button)parentView.findViewById(R.id.btnAdvicePrice);
	    vh.setBtnAskPrice(btnAskPrice);
		return parentView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Holds the five views found in newParentView, so rebinding a cached row needs no lookups.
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
	/**
	 * Called on an ask-price tap with the truck's id, logo, name and minimum price.
	 */
	public interface BrandEListViewAdapterListener {
        public void doAskMinPrice(int mTruckID,String mLogo,String mTruckName,String mMinPrice);
	}

}
