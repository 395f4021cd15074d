/*
 * List adapter over PushMsgInfoEntity rows showing title, content and a time built from the entry
 * date read as epoch milliseconds. MyPushMsgListChildAdapter reuses it without changes.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvivel.networkmodule.entity.PushMsgInfoEntity;
import com.brivelin.xichangtruck.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 我的消息列表：标题、内容和时间（entry_date 为毫秒数）
 */
public class MyPushMsgListAdapter extends BaseAdapter {
    private Context context;
    private List<PushMsgInfoEntity> pushMsgInfoEntities;

    public MyPushMsgListAdapter(Context context, List<PushMsgInfoEntity> pushMsgInfoEntities) {
        this.context = context;
        this.pushMsgInfoEntities = pushMsgInfoEntities;
    }

    @Override
    public int getCount() {
        return pushMsgInfoEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return pushMsgInfoEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.my_push_msg_list_item, parent, false);
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) convertView.findViewById(R.id.tvContent);
        TextView tvTime = (TextView) convertView.findViewById(R.id.tvTime);

        PushMsgInfoEntity entity = pushMsgInfoEntities.get(position);
        tvTitle.setText(entity.getTitle());
        tvContent.setText(entity.getContent());
        // 时间不是毫秒数时不显示
        tvTime.setText("");
        // The text is cleared just above so a recycled row never keeps an earlier row's time when
        // this fails. Long.parseLong throws NumberFormatException on null or non-numeric text,
        // which the catch swallows. A number is formatted as month-day hour:minute in the default
        // time zone, dropping year and seconds.
        try {
            tvTime.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date(Long.parseLong(entity.getEntryDate()))));
        } catch (Exception e) {
        }
        return convertView;
    }
}
