/*
 * Shows a list of follow entries, each row with an avatar, the user name, a contact line and a
 * cancel control. Avatars load through the shared Universal Image Loader instance with one set of
 * options built in the constructor. Those options give rounded corners, memory and disk caching,
 * and one placeholder drawable for loading, empty and failed images. A cancel tap passes the row's
 * user id to the FollowListAdapterListener, and nothing happens when that listener is null.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivel.networkmodule.entity.FollowInfoEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.brivelin.xichangtruck.R;

import java.util.List;

public class FollowListAdapter extends BaseAdapter {

    private Context context;
    private List<FollowInfoEntity> specialOrderEntities;
    /**
     * This is built once by initDispayImage in the constructor and shared by every row's image
     * request.
     */
    DisplayImageOptions options;

    FollowListAdapterListener listAdapterListener;

    public FollowListAdapter(Context context, List<FollowInfoEntity> specialOrderEntities, FollowListAdapterListener listAdapterListener) {
        super();
        this.context = context;
        this.specialOrderEntities = specialOrderEntities;
        this.listAdapterListener = listAdapterListener;

        initDispayImage();
    }

    /**
     * The corner radius of 15 passed to RoundedBitmapDisplayer applies to every avatar in the
     * list.
     */
    void initDispayImage()
    {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.download_err)           //默认显示
                .showImageForEmptyUri(R.drawable.download_err)         //url爲空会显示该图片
                .showImageOnFail(R.drawable.download_err)        //加载失败显示的图片
                .cacheInMemory(true)                        //缓存至内存
                .cacheOnDisk(true)                          //缓存至存储卡
                .considerExifParams(true)                   //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .displayer(new RoundedBitmapDisplayer(15))  //设置成圆角图片
                .build();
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
        // Ids are positions, not user ids.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Recycled rows are reused without a holder, so the four child views are looked up on each
        // bind.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.special_his_list_item1, parent, false);
        }

        ImageView imgLogo = (ImageView) convertView.findViewById(R.id.imgAvatar);
        TextView tvOriginAddr = (TextView) convertView.findViewById(R.id.tvAddrStart);
        TextView tvInfo = (TextView) convertView.findViewById(R.id.tvInfo);
        TextView tvCancel = (TextView) convertView.findViewById(R.id.tv_cancel);

        // 显示头像
        try {
            // An empty avatar is passed on as an empty uri, so the empty-uri placeholder is shown.
            // A load failure is only logged, and the rest of the row is still bound.
            String avatar = specialOrderEntities.get(position).getAvatar();
            if (StringUtils.isNotEmpty(avatar) && !"".equals(avatar)) {
                ImageLoader.getInstance().displayImage(avatar, imgLogo, options);
            } else {
                ImageLoader.getInstance().displayImage(null, imgLogo, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The username is written into the view with id tvAddrStart.
        tvOriginAddr.setText(specialOrderEntities.get(position).getUsername());

        // The user id is captured at bind time, and each bind sets a fresh click listener, so a
        // recycled row cancels the user it currently shows.
        final String uid = specialOrderEntities.get(position).getUserid();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listAdapterListener != null) {
                    listAdapterListener.cancel(uid);
                }
            }
        });

        // The contact line is the label 联系方式: followed by the user id, e.g. user id "42" shows
        // "联系方式:42".
        tvInfo.setText("联系方式:" + specialOrderEntities.get(position).getUserid());

        return convertView;
    }

    /**
     * This single callback receives the user id bound to the tapped row's cancel control.
     */
    public interface FollowListAdapterListener {
        void cancel(String uid);
    }
}
