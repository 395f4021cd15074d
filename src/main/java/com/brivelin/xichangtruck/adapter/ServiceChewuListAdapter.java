/*
 * Binds a list of ServiceChewuEntity records to rows that use the same item layout as the
 * insurance-loan list. Each row shows traffic type, region and plate id, a review state and a
 * creation time. While the status is "0" the row also has a cancel control, which hands the row's
 * id to the listener passed at construction. The caller's list is kept as given and read by
 * position on each getView call. The constructor builds rounded-corner image options into the
 * options field.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvivel.networkmodule.entity.ServiceChewuEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.brivelin.xichangtruck.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ServiceChewuListAdapter extends BaseAdapter {
    private Context context;
    private List<ServiceChewuEntity> specialOrderEntities;
    /**
     * Receives cancel requests. When it is null, tapping cancel does nothing.
     */
    ServiceGongShangListAdapterListener listAdapterListener;

    /**
     * Callback for the cancel control. It receives the entity id captured when the row was bound.
     */
    public interface ServiceGongShangListAdapterListener {
        void cancel(String id);
    }

    public ServiceChewuListAdapter(Context context, List<ServiceChewuEntity> specialOrderEntities,
                                   ServiceGongShangListAdapterListener listAdapterListener) {
        this.context = context;
        this.specialOrderEntities = specialOrderEntities;
        this.listAdapterListener = listAdapterListener;
        initDispayImage();
    }

    /**
     * Loading, empty-URI and failure states all use download_err. Images are cached in memory and
     * on disk with EXIF orientation applied, and corners are rounded with a 15-pixel radius.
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
        // The position is used as the id, so an id stays tied to one entity only while the list
        // order is unchanged.
        return position;
    }

    DisplayImageOptions options;

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when no recycled one is passed in. This layout is
        // service_baoxian_loan_list_item, so the four ids looked up below must exist there.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.service_baoxian_loan_list_item, parent,
                    false);
        }
        TextView tvOriginAddr = (TextView) convertView
                .findViewById(R.id.tvAddrStart);
        TextView tvInfo = (TextView) convertView.findViewById(R.id.tvInfo);
        TextView tvlocation = (TextView) convertView.findViewById(R.id.tv_loc);
        TextView tvCancel = (TextView) convertView.findViewById(R.id.tv_cancel);


        // Type, region and plate are separated by two spaces, and province and city run together.
        // Example: type "T", province "P", city "C" and plate "X1" give "T  PC  X1". String
        // concatenation shows a null part as "null".
        tvOriginAddr.setText(specialOrderEntities.get(position).getTraffic_type() + "  "+specialOrderEntities.get(position).getProvince_name() +
                specialOrderEntities.get(position).getCity_name()+"  "+
                specialOrderEntities.get(position).getPlateId());
        // Only "0" shows the pending text with the cancel control. Every other status, null
        // included, shows the completed text. Visibility is set in both branches because recycled
        // rows keep their last state.
        if ("0".equals(specialOrderEntities.get(position).getStatus())) {
            tvInfo.setText("等待审核");
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            tvInfo.setText("审核完成");
            tvCancel.setVisibility(View.GONE);
        }
        // create_time is epoch milliseconds in the device's default time zone. A value that is not
        // a number leaves the date view empty.
        tvlocation.setText("");
        // create_time must not be null, since isEmpty is called on it directly.
        if(!specialOrderEntities.get(position).getCreate_time().isEmpty()){
            try{
                tvlocation.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(specialOrderEntities.get(position).getCreate_time()))));
            }catch (Exception e){}
        }

        // The final local fixes the id for this row. Each bind installs a fresh listener, so a
        // reused view reports only its current entity.
        final String uid = specialOrderEntities.get(position).getId();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listAdapterListener != null) {
                    listAdapterListener.cancel(uid);
                }
            }
        });

        return convertView;
    }
}
