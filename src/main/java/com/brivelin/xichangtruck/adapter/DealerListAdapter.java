/*
 * Binds a list of dealer entities to list rows, one row per entity, showing name, address and a
 * price line. Each row has a call area and an ask-price button whose clicks go to the
 * DealerListAdapterListener given at construction. With a null listener both clicks do nothing.
 * The adapter keeps the caller's list reference as passed, so count, items and rows follow
 * whatever that list holds when the list view asks.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvivel.networkmodule.entity.DealerInfoEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.view.TouchdownView;

import java.util.List;

public class DealerListAdapter extends BaseAdapter {

    private Context context;
    private List<DealerInfoEntity> dealerInfoEntities;

    /**
     * Null means row clicks are ignored; it is set only through the constructor.
     */
    private DealerListAdapterListener listener = null;

    public DealerListAdapter(Context context, List<DealerInfoEntity> dealerInfoEntities, DealerListAdapterListener in_listener) {
        super();
        this.context = context;
        this.dealerInfoEntities = dealerInfoEntities;
        listener = in_listener;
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
        // Ids are plain positions, so an id names a slot rather than a particular dealer.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as is, and no holder is kept, so its child views are looked up
        // again on every call.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.dealer_list_item, parent, false);

        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tvCompanyName);
        TextView tvAddr = (TextView) convertView.findViewById(R.id.tvCompanyAddr);
        TextView tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);

        LinearLayout llCallDealer = (LinearLayout) convertView.findViewById(R.id.llCall);
        Button btnAskPrice = (Button) convertView.findViewById(R.id.btnAskMinPrice);
        // This runs on every bind, including for recycled rows.
        TouchdownView.OnTouchdown(llCallDealer, 0.5f);
        TouchdownView.OnTouchdown(btnAskPrice, 0.5f);

        String mCompanyName = dealerInfoEntities.get(position).getCompany_name();
        String mCompanyAddr = dealerInfoEntities.get(position).getAddress();
        String mPrice = dealerInfoEntities.get(position).getPrice();

        // A non-empty price gets the 万起 suffix, e.g. "12" becomes "12万起". Otherwise the text is
        // set to empty, so a recycled row does not keep an earlier dealer's price.
        if (StringUtils.isNotEmpty(mPrice)) {
            mPrice = mPrice + "万起";
        } else {
            mPrice = "";
        }

        // Both numbers are captured at bind time, so the call click passes the values this row was
        // bound with.
        final String mMobile = dealerInfoEntities.get(position).getPhone();
        final String mGddh = dealerInfoEntities.get(position).getGddh();

        tvName.setText(mCompanyName);
        tvAddr.setText(mCompanyAddr);
        tvPrice.setText(mPrice);

        // Each bind sets a new listener over the old one, so a recycled row never calls back with
        // an earlier row's data.
        llCallDealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.callDealer(mGddh, mMobile);
                }
            }
        });

        btnAskPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Unlike the call click, the entity is read from the list at click time, so a
                    // list changed since binding yields whatever now sits at this position.
                    listener.askMinPrice(dealerInfoEntities.get(position));
                }
            }
        });

        return convertView;
    }

    /**
     * These are the callbacks for the two row actions; callDealer receives the gddh value first,
     * then the phone.
     */
    public interface DealerListAdapterListener {
        void callDealer(String gddh, String mobile);
        void askMinPrice(DealerInfoEntity in_entity);
    }
}
