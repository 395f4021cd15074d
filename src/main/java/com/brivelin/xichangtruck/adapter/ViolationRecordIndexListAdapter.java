package com.brivelin.xichangtruck.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivel.networkmodule.entity.VioIndexByCarnumEntity;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.view.MorePopWindow;

import java.util.List;

/**
 * Lists violation summaries for plates, collapsed to the first entry unless isShowMore is set.
 * getCount decides how many rows show, and setShowMore switches the mode, which takes effect when
 * the list view redraws. Each row shows a plate, an untreated count, a total fine and total
 * points. Its more icon opens a MorePopWindow built from the hosting Activity, the PopListener
 * passed in, and that entry's plate number and car type.
 */
public class ViolationRecordIndexListAdapter extends BaseAdapter {
    private List<VioIndexByCarnumEntity> violationRecordListEntities;
    /**
     * Kept as an Activity because it is handed to the MorePopWindow constructor as well as used to
     * get the inflater.
     */
    private Activity context;

    public interface VioRecIndexListAdapterListener {
        void showMore();
    }

    /**
     * Passed to every MorePopWindow this adapter creates, so the popup's actions go back to the
     * host.
     */
    MorePopWindow.PopListener listener;
    VioRecIndexListAdapterListener vioRecIndexListAdapterListener;
    boolean isShowMore = false;


    public ViolationRecordIndexListAdapter(Activity context, List<VioIndexByCarnumEntity> violationRecordListEntities, boolean isShowMore, MorePopWindow.PopListener listener) {
        this.context = context;
        this.violationRecordListEntities = violationRecordListEntities;
        this.isShowMore = isShowMore;
        this.vioRecIndexListAdapterListener = vioRecIndexListAdapterListener;
        this.listener = listener;
    }

    /**
     * Only stores the flag; rows change after the list view asks for the count again.
     */
    public void setShowMore(boolean showMore) {
        this.isShowMore = showMore;
    }

    @Override
    public int getCount() {
        // Zero or one entries show as they are; with more, all show when isShowMore is true and
        // otherwise only one. For example, three entries give 1 when collapsed and 3 when
        // expanded.
        return violationRecordListEntities.size() <= 1 ? violationRecordListEntities.size() : isShowMore ? violationRecordListEntities.size() : 1;
    }

    @Override
    public Object getItem(int i) {
        return violationRecordListEntities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is never reused; a new row is inflated on every call.
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.violation_list_item1, parent, false);
        TextView tvAddr = (TextView) view.findViewById(R.id.tvArea);
        TextView tvScore = (TextView) view.findViewById(R.id.tv_num);
        TextView tvPrice = (TextView) view.findViewById(R.id.tv_money);
        View view1 = (View) view.findViewById(R.id.view);
        // The divider view is hidden only when the whole list has exactly one entry, not when
        // several are collapsed to one row.
        if (violationRecordListEntities.size() == 1) {
            view1.setVisibility(View.INVISIBLE);
        }
        final ImageView ivMore = (ImageView) view.findViewById(R.id.iv_more);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_point);


        VioIndexByCarnumEntity violationRecordListEntity = violationRecordListEntities.get(position);
        // The views are filled by what the code reads, not by their ids: tvArea gets the plate
        // number, tv_num the untreated count, tv_money the total fine and tv_point the total
        // points.
        String address = violationRecordListEntity.getPlateNumber();
        String score = violationRecordListEntity.getUntreated();


        String price = violationRecordListEntity.getTotalFine();
        String content = violationRecordListEntity.getTotalPoints();
        final VioIndexByCarnumEntity violationRecordListEntity1 = violationRecordListEntity;

        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap builds a new popup with this row's plate number and car type, then
                // shows it with the icon passed in.
                MorePopWindow morePopWindow = new MorePopWindow(context, listener, violationRecordListEntity1.getPlateNumber(), violationRecordListEntity1.getCarType());
                morePopWindow.showPopupWindow(ivMore);
            }
        });

        // Any exception while setting the texts is printed and swallowed, and the row is still
        // returned.
        try {
            tvAddr.setText(address);
            tvScore.setText(score);
            tvPrice.setText(price);
            tvContent.setText(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


}
