/*
 * Binds a list of ServiceBaoxianLoanEntity records to the rows of an AdapterView, one row per
 * entity in list order. The adapter keeps the caller's list itself, and getView reads each row's
 * entity from it by position. Each row shows region and amount, a review state and a creation
 * time, plus a cancel control that is visible only while the status is "0". Tapping that control
 * passes the row's id to the listener given to the constructor. The constructor also builds
 * rounded-corner image options into the options field.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvivel.networkmodule.entity.ServiceBaoxianLoanEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.brivelin.xichangtruck.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ServiceBaoxianLoanListAdapter extends BaseAdapter {
    private Context context;
    private List<ServiceBaoxianLoanEntity> specialOrderEntities;
    /**
     * Receives cancel requests. It may be null, and then taps on the cancel control do nothing.
     */
    ServiceGongShangListAdapterListener listAdapterListener;

    /**
     * Callback for the cancel control. cancel gets the id of the row's entity as it was when the
     * row was bound.
     */
    public interface ServiceGongShangListAdapterListener {
        void cancel(String id);
    }

    public ServiceBaoxianLoanListAdapter(Context context, List<ServiceBaoxianLoanEntity> specialOrderEntities,
                                         ServiceGongShangListAdapterListener listAdapterListener) {
        this.context = context;
        this.specialOrderEntities = specialOrderEntities;
        this.listAdapterListener = listAdapterListener;
        initDispayImage();
    }

    /**
     * The download_err drawable is shown while an image loads, for an empty URI and on failure.
     * Images are cached in memory and on disk, EXIF orientation is honoured, and corners are
     * rounded with a 15-pixel radius.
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

    /**
     * The position doubles as the id, so ids match the same entity only while the list order stays
     * unchanged.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    DisplayImageOptions options;

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled. A view is inflated only when none is passed in, and every text view
        // and the cancel control are set again below so nothing from an earlier row stays.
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
        // total_money must parse as a double and is multiplied by 10 before the 万元 suffix. For
        // example, province "A", city "B" and total_money "1.5" give "AB    15.0万元".
        tvOriginAddr.setText(specialOrderEntities.get(position).getProvince_name()+specialOrderEntities.get(position).getCity_name()+"    "+Double.parseDouble(specialOrderEntities.get(position).getTotal_money())*10+"万元");
        // Only the exact string "0" counts as pending. Any other status, null included, shows the
        // completed text. Both branches set the visibility because a recycled view may still carry
        // the other state.
        if("0".equals(specialOrderEntities.get(position).getStatus())){
            tvInfo.setText("等待审核");
            tvCancel.setVisibility(View.VISIBLE);
        }else{
            tvInfo.setText("审核完成");
            tvCancel.setVisibility(View.GONE);
        }
        // create_time is epoch milliseconds, formatted in the device's default time zone. A value
        // that is empty or not a number leaves the date view blank.
        tvlocation.setText("");
        // create_time must not be null, since isEmpty is called on it directly.
        if(!specialOrderEntities.get(position).getCreate_time().isEmpty()){
            try{
                tvlocation.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(specialOrderEntities.get(position).getCreate_time()))));
            }catch (Exception e){

            }

        }
        // The id is held in a final local so the click reports this row's entity. A new listener
        // replaces the old one on every bind, so a recycled view never cancels the row it showed
        // before.
        final String uid=specialOrderEntities.get(position).getId();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listAdapterListener!=null){
                    listAdapterListener.cancel(uid);
                }
            }
        });

        return convertView;
    }
}
