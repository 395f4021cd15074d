/*
 * Shows VioCarEntity records as read-only rows with an address, a fine line with a fixed service
 * fee, and a time string, all taken from the entity as given. The constructor stores the caller's
 * list and builds the same rounded-corner image options as the other service adapters. It takes no
 * listener, and getView attaches no click handlers.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvivel.networkmodule.entity.VioCarEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.brivelin.xichangtruck.R;

import java.util.List;

public class ServiceVioOrderConfirmListAdapter extends BaseAdapter {
    private Context context;
    private List<VioCarEntity> specialOrderEntities;
    ServiceGongShangListAdapterListener listAdapterListener;

    public interface ServiceGongShangListAdapterListener {
        void cancel(String id);
    }

    public ServiceVioOrderConfirmListAdapter(Context context, List<VioCarEntity> specialOrderEntities) {
        this.context = context;
        this.specialOrderEntities = specialOrderEntities;
        initDispayImage();
    }

    /**
     * Loading, empty-URI and failure states all show download_err. Images are cached in memory and
     * on disk, and corners are rounded with a 15-pixel radius.
     */
    void initDispayImage() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.download_err)
                .showImageForEmptyUri(R.drawable.download_err)
                .showImageOnFail(R.drawable.download_err).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true);
        builder.displayer(new RoundedBitmapDisplayer(15));
        options = builder.build();
    }

    @Override
    public int getCount() {
        return specialOrderEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return specialOrderEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so it matches an entity only while the list order holds.
        return position;
    }
    DisplayImageOptions options;

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row view is inflated only when none is recycled. All three text views are set below,
        // so reused rows show only the current entity.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.service_vio_order_confirm_list_item, parent,
                    false);
        }
        TextView tvOriginAddr = (TextView) convertView
                .findViewById(R.id.tvAddrStart);
        TextView tvInfo = (TextView) convertView.findViewById(R.id.tvInfo);
        TextView tvlocation = (TextView) convertView.findViewById(R.id.tv_loc);
        tvOriginAddr.setText(specialOrderEntities.get(position).getAddress());
        // The fine is concatenated exactly as returned, so a fine of "200" reads 罚金200元,服务费15元.
        // The 15 yuan service fee is fixed text and does not come from the entity.
        tvInfo.setText("罚金"+specialOrderEntities.get(position).getFine()+"元,服务费15元");
        // The time string is shown as received, with no parsing or formatting.
        tvlocation.setText(specialOrderEntities.get(position).getTime());

        return convertView;
    }
}
