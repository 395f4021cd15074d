/*
 * Binds VioOrderEntity records to order rows that show the plate number, the total fine, a time
 * string and a two-way service state. Plate numbers are URL-decoded before display, and the other
 * fields are shown as given. The constructor stores the caller's list and builds rounded-corner
 * image options. It takes no listener, and getView attaches no click handlers.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvivel.networkmodule.entity.VioOrderEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.brivelin.xichangtruck.R;

import java.net.URLDecoder;
import java.util.List;

public class ServiceVioOrderListAdapter extends BaseAdapter {
    private Context context;
    private List<VioOrderEntity> specialOrderEntities;
    ServiceGongShangListAdapterListener listAdapterListener;

    public interface ServiceGongShangListAdapterListener {
        void cancel(String id);
    }

    public ServiceVioOrderListAdapter(Context context, List<VioOrderEntity> specialOrderEntities) {
        this.context = context;
        this.specialOrderEntities = specialOrderEntities;
        initDispayImage();
    }

    /**
     * download_err covers loading, empty URIs and failures. Images are cached in memory and on
     * disk, and corners are rounded with a 15-pixel radius.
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
        // The id is the position, so it matches one entity only while the list order holds.
        return position;
    }
    DisplayImageOptions options;

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when none is recycled. Each of the four text views is set below,
        // so no earlier row's text stays.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.service_vio_order_list_item, parent,
                    false);
        }

        TextView tvCarnum=(TextView)convertView.findViewById(R.id.tv_carnum);
        TextView tvState=(TextView)convertView.findViewById(R.id.tv_state);
        TextView tvOriginAddr = (TextView) convertView
                .findViewById(R.id.tvAddrStart);
        TextView tvlocation = (TextView) convertView.findViewById(R.id.tv_loc);
        // Example: totalFine "350" shows as 金额：350元.
        tvOriginAddr.setText("金额："+specialOrderEntities.get(position).getTotalFine()+"元");
        String carnum=specialOrderEntities.get(position).getPlateNumber();
        // Percent escapes are decoded as UTF-8 and "+" becomes a space, so "A%2012345" becomes "A
        // 12345". If decoding throws, for example on a malformed escape, the exception is
        // swallowed and the raw value is shown.
        try{
            carnum= URLDecoder.decode(carnum, "utf-8");
        }catch (Exception e){

        }
        tvCarnum.setText(carnum);
        // gxsj is shown as received, with no date parsing.
        tvlocation.setText(specialOrderEntities.get(position).getGxsj());

        // Only zt equal to "0" shows the in-service text. Every other value, null included, shows
        // the completed text.
        if ("0".equals(specialOrderEntities.get(position).getZt())) {
            tvState.setText("服务中");
        } else {
            tvState.setText("已完成");
        }

        return convertView;
    }
}
