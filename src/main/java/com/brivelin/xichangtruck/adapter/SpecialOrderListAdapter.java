/*
 * Binds SpecialOrderEntity records to the same row layout the history list uses. It fills origin,
 * destination, a slash-separated truck summary and an entry date reduced to the day. Entities are
 * read by position from the caller's list, and every getView call rewrites all four text views, so
 * recycled rows carry nothing over. No listener or image options are involved.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvivel.networkmodule.entity.SpecialOrderEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.brivelin.xichangtruck.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SpecialOrderListAdapter extends BaseAdapter {
    private Context context;
    private List<SpecialOrderEntity> specialOrderEntities;


    public SpecialOrderListAdapter(Context context, List<SpecialOrderEntity> specialOrderEntities) {
        this.context = context;
        this.specialOrderEntities = specialOrderEntities;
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
        // The position doubles as the id, so it tracks an entity only while the list order holds.
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when none is recycled. The layout is special_his_list_item,
        // shared with SpecialHisListAdapter, so both adapters depend on the same four view ids.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.special_his_list_item, parent,
                    false);
        }
        TextView tvOriginAddr = (TextView) convertView.findViewById(R.id.tvAddrStart);
        TextView tvDestAddr = (TextView) convertView.findViewById(R.id.tvAddrDest);
        TextView tvInfo = (TextView) convertView.findViewById(R.id.tvInfo);
        TextView tvDate = (TextView) convertView.findViewById(R.id.tvDate);
        String originAddr;
        originAddr = specialOrderEntities.get(position).getOrigin_addr();
        String destAddr;
        destAddr = specialOrderEntities.get(position).getDest_addr();
        String truckLength;
        truckLength = specialOrderEntities.get(position).getTruck_length();
        // StringUtils.isNotEmpty decides whether a part is kept. A rejected part becomes "", which
        // the checks below test with equals.
        truckLength = StringUtils.isNotEmpty(truckLength) ? truckLength : "";
        String truckLoad;
        truckLoad = specialOrderEntities.get(position).getTruck_load();
        // Load gets the 吨 unit here but no slash. The slash is added when the summary is built.
        truckLoad = StringUtils.isNotEmpty(truckLoad) ? truckLoad + "吨" : "";
        String truckTypeName;
        truckTypeName = specialOrderEntities.get(position).getTruck_type_name();
        truckTypeName = StringUtils.isNotEmpty(truckTypeName) ? truckTypeName : "";
        String date;
        date = specialOrderEntities.get(position).getEntryDate();
        // A missing date becomes an empty string. That string fails to parse below, so tvDate is
        // cleared.
        date = StringUtils.isNotEmpty(date) ? date : "";

        StringBuffer stringBuffer=new StringBuffer();
        // The summary is the length when present, then always "/" plus the load, then "/" plus the
        // type when present. Example: length "9.6", load "30" and type "V" give "9.6/30吨/V". With
        // only type "V" the text is "//V", and with all three empty it is "/".
        if(!truckLength.equals("")){
            stringBuffer.append(truckLength);
        }

        stringBuffer.append("/"+truckLoad);
        if(!truckTypeName.equals("")){
            stringBuffer.append("/"+truckTypeName);
        }

        tvInfo.setText(stringBuffer.toString());
        tvOriginAddr.setText(originAddr);
        tvDestAddr.setText(destAddr);

        // Parsing and then formatting reduces the value to yyyy-MM-dd. Text after the day part is
        // not read, so only the day is shown. On failure the view is cleared and the stack trace
        // is printed, so a recycled row never keeps an older date.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date1;
        try {
            date1 = sdf.parse(date);
            date = sdf.format(date1);
            tvDate.setText(date);
        } catch (ParseException e) {
            tvDate.setText("");
            e.printStackTrace();
        }

        return convertView;
    }
}
