/*
 * Fills a grid of rounded text cells from VioSupportProvinceinfoEntity items, each showing the
 * item's province prefix. A selected item is styled blue with white text, any other item white
 * with dark text. The list can be replaced through setNearbyInfoList, and a null list counts as an
 * empty grid. Cells are recycled through a ViewHolder stored in each view's tag.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvivel.networkmodule.entity.VioSupportProvinceinfoEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivelin.xichangtruck.R;

import java.util.List;

public class SelectCarLengthGvAdapter extends BaseAdapter {
  DisplayImageOptions options;
  private Context context;
  private List<VioSupportProvinceinfoEntity> nearbyInfoList;// 服务器内容列表
  private LayoutInflater inflater;
  ImageLoader imageLoader;

  /**
   * This only replaces the reference and notifies nothing, so the grid shows the new data only
   * after notifyDataSetChanged or another refresh runs.
   */
  public void setNearbyInfoList(List<VioSupportProvinceinfoEntity> nearbyInfoList) {
    this.nearbyInfoList = nearbyInfoList;
  }

  public SelectCarLengthGvAdapter(Context pContext,
      List<VioSupportProvinceinfoEntity> nearby_infoList) {
    this.inflater = LayoutInflater.from(pContext);
    this.context = pContext;
    this.nearbyInfoList = nearby_infoList;
    imageLoader = ImageLoader.getInstance();
  }

  public int getCount() {
    // A null list counts as zero cells.
    return nearbyInfoList == null ? 0 : nearbyInfoList.size();
  }

  public Object getItem(int position) {
    return nearbyInfoList.get(position);
  }

  public long getItemId(int id) {
    return id;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // A recycled view is reused only when its tag is this adapter's ViewHolder; anything else
    // leads to a fresh inflation with a new holder.
    if (convertView != null && convertView.getTag() instanceof ViewHolder) {
      holder = (ViewHolder) convertView.getTag();
    } else {
      convertView = inflater.inflate(R.layout.home_selectcarlength_gv_item, parent, false);
      holder = new ViewHolder();
      holder.tv = (TextView) convertView.findViewById(R.id.tv);
      convertView.setTag(holder);
    }

    VioSupportProvinceinfoEntity nearbyInfo = nearbyInfoList.get(position);
    holder.tv.setText(nearbyInfo.getProvincePrefix());
    // Both branches set the background and the text color, so reused cells never keep a previous
    // item's style.
    if(nearbyInfo.isSelected()){
      holder.tv.setBackgroundResource(R.drawable.tv_bg_blue_round);
      holder.tv.setTextColor(context.getResources().getColor(R.color.navigator_text_white));
    }else{
      holder.tv.setBackgroundResource(R.drawable.tv_bg_white_round);
      holder.tv.setTextColor(context.getResources().getColor(R.color.color_282828));
    }

    return convertView;
  }

  public static class ViewHolder {
    TextView tv;
  }
}
