/*
 * Renders traffic history entries as rows with origin, destination, a slash-joined summary of
 * truck and goods, and an entry date reduced to the day. Each getView call reads its entity by
 * position from the caller's list and writes every text view of the row, so recycled rows carry
 * nothing over. No listener or image options are involved.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvivel.networkmodule.entity.SpecialTrafficHistoryListInfoEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.brivelin.xichangtruck.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SpecialHisListAdapter extends BaseAdapter {
    private Context context;
    private List<SpecialTrafficHistoryListInfoEntity> specialTrafficHistoryListInfoEntities;


    public SpecialHisListAdapter(Context context, List<SpecialTrafficHistoryListInfoEntity> specialTrafficHistoryListInfoEntities) {
        this.context = context;
        this.specialTrafficHistoryListInfoEntities = specialTrafficHistoryListInfoEntities;
    }

    @Override
    public int getCount() {
        return specialTrafficHistoryListInfoEntities.size();
    }

    @Override
    public Object getItem(int i) {
        return specialTrafficHistoryListInfoEntities.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is the id, so it identifies an entry only while the list order is
        // unchanged.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when no recycled one is given. The same layout is shared with
        // SpecialOrderListAdapter.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.special_his_list_item, parent,
                    false);
        }
        TextView tvOriginAddr=(TextView)convertView.findViewById(R.id.tvAddrStart);
        TextView tvDestAddr=(TextView)convertView.findViewById(R.id.tvAddrDest);
        TextView tvInfo=(TextView)convertView.findViewById(R.id.tvInfo);
        TextView tvDate=(TextView)convertView.findViewById(R.id.tvDate);
        String originAddr=specialTrafficHistoryListInfoEntities.get(position).getOriginAddr();
        String destAddr=specialTrafficHistoryListInfoEntities.get(position).getDestAddr();
        String truckLength=specialTrafficHistoryListInfoEntities.get(position).getTruckLength();
        // A part counts only when StringUtils.isNotEmpty accepts it. Otherwise it contributes
        // nothing, so no separator or unit appears for it.
        truckLength= StringUtils.isNotEmpty(truckLength)?truckLength:"";
        String truckLoad=specialTrafficHistoryListInfoEntities.get(position).getTruckLoad();
        // Load gets a leading slash and the 吨 unit, so "30" becomes "/30吨".
        truckLoad= StringUtils.isNotEmpty(truckLoad)?"/"+truckLoad+"吨":"";
        String truckTypeName=specialTrafficHistoryListInfoEntities.get(position).getTruckTypeName();
        truckTypeName=StringUtils.isNotEmpty(truckTypeName)?"/"+truckTypeName:"";
        String goodName=specialTrafficHistoryListInfoEntities.get(position).getGoodName();
        goodName=StringUtils.isNotEmpty(goodName)?"/"+goodName:"";
        String date=specialTrafficHistoryListInfoEntities.get(position).getEntryDate();
        // The parts are joined in the order length, type, load, goods. Without a length, the
        // leading "/" of the next part is dropped.
        String info=truckLength+truckTypeName+truckLoad+goodName;
        // Example: length "9.6", type "V", load "30" and no goods give "9.6/V/30吨". With no length
        // the text starts "/V/30吨" and becomes "V/30吨". When every part is empty the text is
        // empty.
        if(info.startsWith("/")){
            info=info.substring(1);
        }
        tvInfo.setText(info);
        tvOriginAddr.setText(originAddr);
        tvDestAddr.setText(destAddr);

        // Parsing and then formatting reduces the value to yyyy-MM-dd. parse reads only from the
        // start of the string, so a value with a time after the day keeps just the day.
        DateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Date date1;
        // The view is cleared first so a failed parse leaves it blank rather than showing a
        // recycled row's date. A null date is parsed as "", which fails, and the stack trace is
        // printed.
        tvDate.setText("");
        try {
            date1=sdf.parse(date == null ? "" : date);
            date =sdf.format(date1);
            tvDate.setText(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
