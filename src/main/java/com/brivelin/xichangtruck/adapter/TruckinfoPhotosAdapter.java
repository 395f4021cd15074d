package com.brivelin.xichangtruck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.imagecache.SimpleImageLoader;
import com.brivelin.xichangtruck.util.XCObject;

import java.util.List;

/**
 * Fills a grid of truck photos from a list of image URL strings, with each cell sized from the
 * screen width passed to the constructor. Three cells fit across after a margin, and each cell is
 * two thirds as tall as it is wide. An empty string shows a placeholder layout instead of an
 * image; any other value is passed to SimpleImageLoader for display.
 */
public class TruckinfoPhotosAdapter extends BaseAdapter {
    private List<String> mainChannelItems;
    private Context context;
    /**
     * Screen width in pixels, used as the total width for the three cells of a row.
     */
    private int mScreenW;

    public TruckinfoPhotosAdapter(Context context, List<String> navItems, int screenW) {
        this.context = context;
        this.mainChannelItems = navItems;
        this.mScreenW = screenW;
    }

    @Override
    public int getCount() {
        return mainChannelItems.size();
    }

    @Override
    public Object getItem(int i) {
        return mainChannelItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.gridview_img_item, parent, false);
        }
        ImageView imgPhoto = (ImageView) convertView.findViewById(R.id.imgPhoto);
        LinearLayout llNoPhoto = (LinearLayout) convertView.findViewById(R.id.llNoPhoto);


        ViewGroup.LayoutParams para = imgPhoto.getLayoutParams();
        // Takes the pixel value XCObject.convertDipOrPx gives for 68 off the screen width, then
        // splits the rest into three; if that value is 204 on a 1080 screen, (1080 − 204) / 3 =
        // 292 and the height is 292 * 2 / 3 = 194 with integer division.
        para.width = (mScreenW - XCObject.convertDipOrPx(context, 68)) / 3;
        para.height = para.width * 2 / 3;

        imgPhoto.setLayoutParams(para);
        // The placeholder gets the same LayoutParams object, so the image and the no-photo layout
        // have the same size.
        llNoPhoto.setLayoutParams(para);


        // An empty URL hides the image and shows llNoPhoto; both visibilities are set in each
        // branch, so recycled cells never keep the previous state.
        if (mainChannelItems.get(position).equals("")) {
            imgPhoto.setVisibility(View.GONE);
            llNoPhoto.setVisibility(View.VISIBLE);
        } else {
            llNoPhoto.setVisibility(View.GONE);
            imgPhoto.setVisibility(View.VISIBLE);
            SimpleImageLoader.display(imgPhoto, mainChannelItems.get(position));
        }

        return convertView;
    }
}
