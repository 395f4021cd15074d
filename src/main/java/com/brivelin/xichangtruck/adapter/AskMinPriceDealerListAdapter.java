/*
 * Shows dealers as rows with company name, address and a checkbox, and reports checkbox clicks to
 * an optional listener. getView sets the box's checked state and background image from each item's
 * sel flag, so the drawn state follows the data on every rebind. The click handler changes only
 * the widget, not the item, so the listener is where the sel flag can be updated; without that, a
 * rebind restores the old look.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.bean.AskMinPriceDealerInfo;

import java.util.List;

public class AskMinPriceDealerListAdapter extends BaseAdapter {
	private List<AskMinPriceDealerInfo> dealerInfoEntities;
	private Context context;
	/**
	 * Stays null when none is passed; clicks then change only the box.
	 */
	private DealerListAdapterListener listener=null;

	public AskMinPriceDealerListAdapter(Context context,
			List<AskMinPriceDealerInfo> serviceInfoEntities,DealerListAdapterListener in_listener) {
		this.context = context;
		this.dealerInfoEntities = serviceInfoEntities;
		this.listener=in_listener;
	}

	@Override
	public int getCount() {
		return dealerInfoEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return dealerInfoEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.ask_minprice_dealer_list_item,
					parent, false);
		}
		final CheckBox checkBox=(CheckBox)convertView.findViewById(R.id.checkbox);
		TextView tvName=(TextView)convertView.findViewById(R.id.tvCompanyName);
		TextView tvAddr=(TextView)convertView.findViewById(R.id.tvCompanyAddr);
		final String mCompanyName = dealerInfoEntities.get(position).getCompany_name();
		final String mCompanyAddr = dealerInfoEntities.get(position).getAddress();
        // Declared final so the click listener below can capture it.
        final int mDealerID=dealerInfoEntities.get(position).getmId();
		tvName.setText(mCompanyName);
		tvAddr.setText(mCompanyAddr);
		if (dealerInfoEntities.get(position).isSel()) {
          checkBox.setChecked(true);
			checkBox.setBackgroundResource(R.drawable.icon_checkbox_sel);
		} else{
			checkBox.setChecked(false);
			checkBox.setBackgroundResource(R.drawable.icon_checkbox_unsel);
		}
		
		  // A new listener replaces the one set for the row's previous item, so a click reports
		  // the position and dealer id bound last.
		  checkBox.setOnClickListener(new View.OnClickListener(){
		    @Override
            public void onClick(View v){
		    	if (checkBox.isChecked()) {
					checkBox.setBackgroundResource(R.drawable.icon_checkbox_unsel);
				} else {
					checkBox.setBackgroundResource(R.drawable.icon_checkbox_sel);
				}	
		    	checkBox.setChecked(!checkBox.isChecked());
		    	if (listener != null) {
					// The state passed is the opposite of the box's checked value after the
					// setChecked call above: a box checked on entry gets the unselected image,
					// ends unchecked, and true is passed.
					listener.doCheckDealer(position,mDealerID, checkBox.isChecked()?false:true);
				}
		    	
		    }
		    });

		return convertView;
	}

	/**
	 * Receives the row position, the dealer's id and the state computed in the click handler.
	 */
	public interface DealerListAdapterListener {
        public void doCheckDealer(int position,int mDealerID,boolean state);
	}

}
