/*
 * Shows route listings for trucks, one row per entity in a caller-supplied list, with a rounded
 * avatar, start and destination addresses, a joined truck and cargo summary, the goods owner's
 * name and a call icon. The constructor stores the list, the listener and the image options; each
 * getView call then reads its row's entity and fills the views. Tapping the call icon is reported
 * to the listener with that entity's id and mobile number, so dialling is left to the caller.
 */
package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivel.networkmodule.entity.SpecialTrafficListItemEntity;
import com.ixvivel.networkmodule.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.brivelin.xichangtruck.R;

import java.util.List;

public class SpecialTrafficListAdapter extends BaseAdapter {
    private List<SpecialTrafficListItemEntity> specialTrafficListItemEntities;
    private Context context;

    /**
     * Callbacks the host implements; in this adapter only callGoodOwner is invoked, from the call
     * icon.
     */
    public interface SpecialTrafficListAdapterListener {
        void getGoodOwnerDetail(String goodOwnerID);

        /**
         * Receives the value of the entity's getId(), not getGoodOwnerID(), together with its
         * mobile string.
         */
        void callGoodOwner(int goodOwnerID, String tel);
    }

    /**
     * May stay null, in which case taps on the call icon do nothing.
     */
    private SpecialTrafficListAdapterListener listener = null;

    public SpecialTrafficListAdapter(Context context, List<SpecialTrafficListItemEntity> specialTrafficListItemEntities, SpecialTrafficListAdapterListener listener) {
        this.context = context;
        this.specialTrafficListItemEntities = specialTrafficListItemEntities;
        this.listener = listener;
        // Runs in the constructor so options exist before the first getView passes them to the
        // image loader.
        initDispayImage();
    }

    /**
     * Built once and shared by every row, so all avatars use the same placeholder, caching and
     * corner settings.
     */
    DisplayImageOptions options;


    /**
     * Uses download_err as the image while loading, for an empty URI and on failure, caches in
     * memory and on disk, honours EXIF orientation and rounds corners with a 20 pixel radius.
     */
    void initDispayImage() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.download_err)
                .showImageForEmptyUri(R.drawable.download_err)
                .showImageOnFail(R.drawable.download_err)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
    }

    @Override
    public int getCount() {
        // Reads the list held by reference, so changes the caller makes to it show up once the
        // list view refreshes.
        return specialTrafficListItemEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return specialTrafficListItemEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // Recycled rows are reused as they are; only a missing view is inflated, and the children
        // are looked up again on each call.
        if (view == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.special_traffic_list_item, parent, false);
        }
        ImageView imgLogo = (ImageView) view.findViewById(R.id.imgAvatar);
        TextView tvOriginAddr = (TextView) view.findViewById(R.id.tvAddrStart);
        TextView tvDescAddr = (TextView) view.findViewById(R.id.tvAddrDest);
        TextView tvInfo = (TextView) view.findViewById(R.id.tvInfo);
        TextView tvGoodOwnerName = (TextView) view.findViewById(R.id.tvGoodsOwner);
        ImageView imgCall = (ImageView) view.findViewById(R.id.imgTel);


        // Any exception from reading the avatar or starting the load is printed and swallowed, so
        // the row still gets its text.
        try {
            String avatar = specialTrafficListItemEntities.get(position).getAvatar();
            ImageLoader.getInstance().displayImage(avatar, imgLogo, options);

        } catch (Exception e) {
            e.printStackTrace();
        }
        tvOriginAddr.setText(specialTrafficListItemEntities.get(position).getOrigin_addr());
        tvDescAddr.setText(specialTrafficListItemEntities.get(position).getDest_addr());

        String truck_length = specialTrafficListItemEntities.get(position).getTruck_length();
        String truck_type = specialTrafficListItemEntities.get(position).getTruck_type_name();
        String truck_load = specialTrafficListItemEntities.get(position).getTruck_load();
        String good_name = specialTrafficListItemEntities.get(position).getGoodName();
        // Optional parts get a " | " prefix and are left out when empty. For example, length
        // "9.6", type "厢式", load "30" and an empty name give "9.6 | 厢式 | 30吨". The length has no
        // separator; when it is empty, the " | " of the next part is dropped.
        if (StringUtils.isNotEmpty(truck_type)) {
            truck_type = " | " + truck_type;
        } else {
            truck_type = "";
        }
        if (StringUtils.isNotEmpty(truck_load)) {
            truck_load = " | " + truck_load + "吨";
        } else {
            truck_load = "";
        }

        if (StringUtils.isNotEmpty(good_name)) {
            good_name = " | " + good_name;
        } else {
            good_name = "";
        }
        // An empty length adds nothing, so the joined text can start with the next part's " | ",
        // which the check below removes.
        if (!StringUtils.isNotEmpty(truck_length)) {
            truck_length = "";
        }
        String info = truck_length + truck_type + truck_load + good_name;
        if (info.startsWith(" | ")) {
            info = info.substring(3);
        }
        tvInfo.setText(info);

        tvGoodOwnerName.setText(specialTrafficListItemEntities.get(position).getGood_owner_name());

        // Captured as finals so the click listener set below sends this row's values; a recycled
        // view gets a new listener on each bind.
        final int info_id = specialTrafficListItemEntities.get(position).getId();
        final String mobile = specialTrafficListItemEntities.get(position).getMobile();

        specialTrafficListItemEntities.get(position).getGoodOwnerID();


        imgCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.callGoodOwner(info_id, mobile);
                }
            }
        });

        return view;
    }


}
