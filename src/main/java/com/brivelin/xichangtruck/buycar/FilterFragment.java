/*
 * Runs a truck filter screen with six single-choice grids for type, tonnage, fuel, brand, emission
 * standard and price. It loads the tag groups from the server, then requests the brand list once
 * the tag reply succeeds. Each tap updates the shared filter state: the type code, the brand id,
 * the tag id list with its comma string, and the price bounds. Each tap then asks for the matching
 * truck count, which relabels the search button and enables it only when the count is above zero.
 * Network callbacks post Messages to one Handler so that list and button updates run in
 * handleMessage. The search button passes the current filter to the truck list activity in a
 * Bundle.
 */
package com.brivelin.xichangtruck.buycar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.ixvivel.networkmodule.bll.impl.BuyCarBll;
import com.ixvivel.networkmodule.bll.interfaces.IBuyCarBll;
import com.ixvivel.networkmodule.callbacklistener.CallBackListener;
import com.ixvivel.networkmodule.entity.FailedEntity;
import com.ixvivel.networkmodule.entity.FilterSubTagsEntity;
import com.ixvivel.networkmodule.entity.FilterTagsEntity;
import com.ixvivel.networkmodule.entity.RecommandBrandInfo;
import com.ixvivel.networkmodule.entity.response.RpGetFilterTagsEntity;
import com.ixvivel.networkmodule.entity.response.RpGetFilterTruckNumsEntity;
import com.ixvivel.networkmodule.entity.response.RpGetRecommandBrandList;
import com.brivelin.xichangtruck.R;
import com.brivelin.xichangtruck.BrivelinApplication;
import com.brivelin.xichangtruck.adapter.GridviewTextAdapter;
import com.brivelin.xichangtruck.bean.FilterGridviewItem;
import com.brivelin.xichangtruck.view.MyGridview;

import java.util.ArrayList;
import java.util.List;

/**
 * A single item-click listener serves all six grids; onItemClick tells them apart by comparing the
 * clicked AdapterView with each grid field.
 */
public class FilterFragment extends Fragment implements AdapterView.OnItemClickListener
{
    /**
     * Message codes come in OK/FAIL pairs, one pair per request, and each pair is routed by the
     * switch in MyHandler.handleMessage.
     */
    private final static int MSG_GET_TRUCK_TAGS_OK = 0;
    private final static int MSG_GET_TRUCK_TAGS_FAIL = 1;

    private final static int MSG_GET_RECOMMAND_BRANDS_OK = 2;
    private final static int MSG_GET_RECOMMAND_BRANDS_FAIL = 3;

    private final static int MSG_GET_FILTER_TRUCK_NUMS_OK = 4;
    private final static int MSG_GET_FILTER_TRUCK_NUMS_FAIL = 5;

    /**
     * The inflated view is cached for the life of the fragment instance, so initView and initData
     * run only on the first onCreateView and the selections survive later view recreation.
     */
    private View rootView;
    private MyGridview gvType;
    private MyGridview gvTonnage;
    private MyGridview gvFuel;
    private MyGridview gvBrand;
    private MyGridview gvEmissionStardand;
    private MyGridview gvPrice;
    private Button btnReset;
    private Button btnSearch;

    private BrivelinApplication app;
    private IBuyCarBll buyCarBll;

    /**
     * Each adapter is built over the matching item list field; code that changes a list calls
     * notifyDataSetChanged on the adapter for that same grid.
     */
    private GridviewTextAdapter mTypeAdapter;

    private GridviewTextAdapter mTonnageAdapter;

    private GridviewTextAdapter mFuelAdapter;

    private GridviewTextAdapter mBrandAdapter;

    private GridviewTextAdapter mEmissionStardandAdapter;

    private GridviewTextAdapter mPriceAdapter;

    /**
     * Filled from string-array resources in initData; the price grid is built from its titles,
     * while the type, tonnage, fuel, emission and brand grids are filled from server replies.
     */
    private String[] mFilterTypeTitles;
    private String[] mFilterTonnageTitles;
    private String[] mFilterFuelTitles;
    private String[] mFilterBrandTitles;
    private String[] mFilterEmissionStardandTitles;
    private String[] mFilterPriceTitles;

    /**
     * Each list backs one grid; an item carries a title, an optional id and a selected flag, and
     * onItemClick keeps at most one item per list selected.
     */
    private List<FilterGridviewItem> mTypeItems = new ArrayList<FilterGridviewItem>();
    private List<FilterGridviewItem> mTonnageItems = new ArrayList<FilterGridviewItem>();
    private List<FilterGridviewItem> mFuelItems = new ArrayList<FilterGridviewItem>();
    private List<FilterGridviewItem> mBrandItems = new ArrayList<FilterGridviewItem>();
    private List<FilterGridviewItem> mEmissionStardandItems = new ArrayList<FilterGridviewItem>();
    private List<FilterGridviewItem> mPriceItems = new ArrayList<FilterGridviewItem>();

    /**
     * Vehicle-type code sent with the count request and the search extras: 0 when no type is
     * chosen, 1 to 4 when the tapped title matches one of the four literals in onItemClick.
     */
    int type = 0;

    /**
     * A value of 0 means no brand filter; otherwise it holds the id of the selected brand item.
     */
    private int mBrandID = 0;
    /**
     * Holds the ids of the selected tonnage, fuel and emission items; onItemClick joins them into
     * mTags as a comma-separated string.
     */
    private List<Integer> mTagIDs = new ArrayList<>();
    private String mTags = "";
    /**
     * Both bounds are 0 when no price item is selected, which is the state set by reset and by
     * deselection.
     */
    private double mLowPrice = 0.0;
    private double mHighPrice = 0.0;

    private String mTitle = "";
    private StringBuffer sb = new StringBuffer();

    private boolean priceSel = false;
    private boolean brandSel = false;
    private boolean tonnageSel = false;
    private boolean typeSel = false;
    private boolean fuelSel = false;
    private boolean emissionStandardSel = false;

    /**
     * Title of the selected item in each grid, or "" when none is chosen; the search button joins
     * them into the result title.
     */
    private String priceSelText = "";
    private String brandSelText = "";
    private String tonnageSelText = "";
    private String typeSelText = "";
    private String fuelSelText = "";
    private String emissionStardardSelText = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
       // rootView is null only on the first call for this instance, so the listeners are attached
       // once and the data requests are sent once.
       if (rootView == null)
        {
            // Inflated without a parent; the fragment machinery attaches the returned view itself.
            rootView = inflater.inflate(R.layout.fragment_filter, null);
            initView(rootView);
            initData();
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null)
        {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView(View view)
    {
        gvType = (MyGridview) view.findViewById(R.id.gvType);
        gvTonnage = (MyGridview) view.findViewById(R.id.gvTonnage);
        gvFuel = (MyGridview) view.findViewById(R.id.gvFuel);
        gvBrand = (MyGridview) view.findViewById(R.id.gvBrand);
        gvEmissionStardand = (MyGridview) view.findViewById(R.id.gvEmissionStandard);
        gvPrice = (MyGridview) view.findViewById(R.id.gvPrice);
        btnReset = (Button) view.findViewById(R.id.btnReset);
        btnSearch = (Button) view.findViewById(R.id.btnSearch);

        // Each grid reports to this fragment's onItemClick.
        gvType.setOnItemClickListener(this);
        gvTonnage.setOnItemClickListener(this);
        gvFuel.setOnItemClickListener(this);
        gvBrand.setOnItemClickListener(this);
        gvEmissionStardand.setOnItemClickListener(this);
        gvPrice.setOnItemClickListener(this);

        btnReset.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                resetSel();
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Parts are joined in a fixed order: price, brand, tonnage, type, fuel, emission,
                // then the suffix. Empty parts add nothing, so a title with only a brand chosen is
                // the brand title followed by the suffix.
                mTitle = priceSelText + brandSelText + tonnageSelText + typeSelText + fuelSelText + emissionStardardSelText + "标准报价";

                Intent intent = new Intent(getActivity(), FilterSearchTruckListActivity.class);

                // Whatever reads this intent must use these exact key strings: bid, tags, type,
                // low_price and high_price hold the filter, and title holds the heading text.
                Bundle bd = new Bundle();
                bd.putInt("bid", mBrandID);
                bd.putString("tags", mTags);
                bd.putInt("type", type);
                bd.putDouble("low_price", mLowPrice);
                bd.putDouble("high_price", mHighPrice);
                bd.putString("title", mTitle);
                intent.putExtras(bd);

                startActivity(intent);
            }
        });
    }

    private void initData()
    {
        app = (BrivelinApplication) getActivity().getApplication();
        // The request object has to exist before getTruckTags and getFilterTruckNums run at the
        // end of this method.
        buyCarBll = new BuyCarBll(BrivelinApplication.requestQueue);

        // Empties the item lists before they are refilled, so a run of initData starts without
        // leftover items in any grid.
        if (mTypeItems.size() > 0)
        {
            mTypeItems.clear();
        }
        if (mTonnageItems.size() > 0)
        {
            mTonnageItems.clear();
        }
        if (mFuelItems.size() > 0)
        {
            mFuelItems.clear();
        }
        if (mBrandItems.size() > 0)
        {
            mBrandItems.clear();
        }
        if (mEmissionStardandItems.size() > 0)
        {
            mEmissionStardandItems.clear();
        }
        if (mPriceItems.size() > 0)
        {
            mPriceItems.clear();
        }

        // getResources needs the fragment to be attached, which holds while onCreateView is
        // running.
        mFilterTypeTitles = getResources().getStringArray(R.array.filter_type_items);
        mFilterTonnageTitles = getResources().getStringArray(R.array.filter_tonnage_items);
        mFilterBrandTitles = getResources().getStringArray(R.array.filter_brand_items);
        mFilterEmissionStardandTitles = getResources().getStringArray(R.array.filter_emission_stardand_items);
        mFilterPriceTitles = getResources().getStringArray(R.array.filter_price_items);

        /*建立adapter 为GridView填充数据*/
        mTypeAdapter = new GridviewTextAdapter(getActivity(), mTypeItems);
        // The type, tonnage, fuel, brand and emission grids start out empty; they fill when the
        // tag and brand replies arrive.
        gvType.setAdapter(mTypeAdapter);

        mTonnageAdapter = new GridviewTextAdapter(getActivity(), mTonnageItems);
        gvTonnage.setAdapter(mTonnageAdapter);

        mFuelAdapter = new GridviewTextAdapter(getActivity(), mFuelItems);
        gvFuel.setAdapter(mFuelAdapter);

        mBrandAdapter = new GridviewTextAdapter(getActivity(), mBrandItems);
        gvBrand.setAdapter(mBrandAdapter);

        mEmissionStardandAdapter = new GridviewTextAdapter(getActivity(), mEmissionStardandItems);
        gvEmissionStardand.setAdapter(mEmissionStardandAdapter);

        // The position of each price title is what setPriceLowHighValue switches on, so the
        // resource array order must follow that switch's cases.
        for (int i = 0; i < mFilterPriceTitles.length; i++)
        {
            mPriceItems.add(new FilterGridviewItem(mFilterPriceTitles[i], false));
        }
        mPriceAdapter = new GridviewTextAdapter(getActivity(), mPriceItems);
        gvPrice.setAdapter(mPriceAdapter);

        // Two requests start here: the tag groups, and a count with the empty filter (brand 0,
        // tags "", prices 0 and 0) so the button shows a starting total. The brand request waits
        // for the tag reply in handleMessage.
        getTruckTags();
        getFilterTruckNums(mBrandID, mTags, mLowPrice, mHighPrice);
    }

    private void getTruckTags()
    {
        buyCarBll.getTruckTagsInfo(mGetTruckTagsCallBackListener);
    }

    private void getRecommandBrands()
    {
        buyCarBll.getRecommandBrands(mGetRecommandBrandsCallBackListener);
    }

    private void getFilterTruckNums(int brand_id, String tags, double low_price, double high_price)
    {
        // The vehicle type is read from the type field rather than passed in, so it always
        // reflects the latest type tap.
        buyCarBll.getFilterTruckNums(brand_id, tags, low_price, high_price, type, mGetFiterTruckNumsCallBackListener);
    }

    /*按标签分类填充用途、吨位、燃料和排放标准选项*/
    private void setTruckTags(RpGetFilterTagsEntity entity)
    {
        FilterSubTagsEntity filterSubTagsEntity;

        // Each group is routed to a grid by exact equality of its name with one of four literals.
        // Groups with any other name are ignored, and sub-tags are appended to whatever the lists
        // already hold.
        List<FilterTagsEntity> filterTagsEntities = entity.getFilterTagsEntities();

        int count = filterTagsEntities.size();

        for (int i = 0; i < count; i++)
        {
            if (filterTagsEntities.get(i).getTagsName().equals("用途类别"))
            {
                int count_sub = filterTagsEntities.get(i).getFilterSubTagsEntities().size();
                for (int j = 0; j < count_sub; j++)
                {
                    filterSubTagsEntity = (FilterSubTagsEntity) filterTagsEntities.get(i).getFilterSubTagsEntities().get(j);
                    // Each sub-tag becomes an unselected item whose id is later used as a tag id
                    // in mTagIDs.
                    mTypeItems.add(new FilterGridviewItem(filterSubTagsEntity.getSubTagID(), filterSubTagsEntity.getSubTagName(), false));
                }
            }

            if (filterTagsEntities.get(i).getTagsName().equals("吨位级别"))
            {
                int count_sub = filterTagsEntities.get(i).getFilterSubTagsEntities().size();
                for (int j = 0; j < count_sub; j++)
                {
                    filterSubTagsEntity = (FilterSubTagsEntity) filterTagsEntities.get(i).getFilterSubTagsEntities().get(j);
                    mTonnageItems.add(new FilterGridviewItem(filterSubTagsEntity.getSubTagID(), filterSubTagsEntity.getSubTagName(), false));
                }
            }

            if (filterTagsEntities.get(i).getTagsName().equals("燃料种类"))
            {
                int count_sub = filterTagsEntities.get(i).getFilterSubTagsEntities().size();
                for (int j = 0; j < count_sub; j++)
                {
                    filterSubTagsEntity = (FilterSubTagsEntity) filterTagsEntities.get(i).getFilterSubTagsEntities().get(j);
                    mFuelItems.add(new FilterGridviewItem(filterSubTagsEntity.getSubTagID(), filterSubTagsEntity.getSubTagName(), false));
                }
            }

            if (filterTagsEntities.get(i).getTagsName().equals("排放标准"))
            {
                int count_sub = filterTagsEntities.get(i).getFilterSubTagsEntities().size();
                for (int j = 0; j < count_sub; j++)
                {
                    filterSubTagsEntity = (FilterSubTagsEntity) filterTagsEntities.get(i).getFilterSubTagsEntities().get(j);
                    mEmissionStardandItems.add(new FilterGridviewItem(filterSubTagsEntity.getSubTagID(), filterSubTagsEntity.getSubTagName(), false));
                }
            }
        }
        // Adapters are created in initData before the request is sent, so they are normally set by
        // the time a reply is handled.
        if (mTypeAdapter != null)
        {
            mTypeAdapter.notifyDataSetChanged();
        }

        if (mTonnageAdapter != null)
        {
            mTonnageAdapter.notifyDataSetChanged();
        }

        if (mFuelAdapter != null)
        {
            mFuelAdapter.notifyDataSetChanged();
        }

        if (mEmissionStardandAdapter != null)
        {
            mEmissionStardandAdapter.notifyDataSetChanged();
        }
    }

    private void setTruckBrandTags(RpGetRecommandBrandList entity)
    {
        List<RecommandBrandInfo> recommandBrandInfos = entity.getRecommandBrandInfoList();

        // An empty brand list adds no items, but the adapter is still notified below.
        if (recommandBrandInfos.size() > 0)
        {
            for (int i = 0; i < recommandBrandInfos.size(); i++)
            {
                RecommandBrandInfo info = recommandBrandInfos.get(i);
                // The brand id stored here becomes mBrandID when the item is selected.
                mBrandItems.add(new FilterGridviewItem(info.getId(), info.getName(), false));
            }
        }

        if (mBrandAdapter != null)
        {
            mBrandAdapter.notifyDataSetChanged();
        }
    }

    /**
     * For every item in the tapped grid, removes that item's id from mTagIDs by index wherever it
     * is found, then appends the id of the item at position. Example: tonnage ids are 11 and 12
     * and mTagIDs is [11, 30]; selecting item 12 removes 11, giving [30], then appends 12, giving
     * [30, 12].
     */
    private void setTagsValue(List<FilterGridviewItem> filterGridviewItems, int tagID, int position)
    {
        for (int i = 0; i < filterGridviewItems.size(); i++)
        {
            //清除mTagIDs values
            for (int j = 0; j < mTagIDs.size(); j++)
            {
                if (mTagIDs.get(j) == filterGridviewItems.get(i).getId())
                {
                    mTagIDs.remove(j);
                }
            }
        }
        // The appended id is taken from the list at position, not from the tagID argument.
        mTagIDs.add(filterGridviewItems.get(position).getId());
    }

    /**
     * Maps a price-grid position to a fixed pair of bounds. Example: position 3 gives low 10 and
     * high 13. A position above 10 matches no case and leaves the previous bounds unchanged.
     */
    private void setPriceLowHighValue(int position)
    {
        switch (position)
        {
            case 0:
                mLowPrice = 0;
                mHighPrice = 5;
                break;
            case 1:
                mLowPrice = 5;
                mHighPrice = 8;
                break;
            case 2:
                mLowPrice = 8;
                mHighPrice = 10;
                break;
            case 3:
                mLowPrice = 10;
                mHighPrice = 13;
                break;
            case 4:
                mLowPrice = 13;
                mHighPrice = 16;
                break;
            case 5:
                mLowPrice = 16;
                mHighPrice = 25;
                break;
            case 6:
                mLowPrice = 25;
                mHighPrice = 30;
                break;
            case 7:
                mLowPrice = 30;
                mHighPrice = 35;
                break;
            case 8:
                mLowPrice = 35;
                mHighPrice = 45;
                break;
            case 9:
                mLowPrice = 45;
                mHighPrice = 60;
                break;
            // The last bucket sets the upper bound to 0, the same value used for "no price"; only
            // the lower bound of 60 narrows the search here.
            case 10:
                mLowPrice = 60;
                mHighPrice = 0;
                break;

        }
    }

    /**
     * Clears every selection and every piece of filter state, then requests the unfiltered count
     * again. The button reads zero and stays disabled until that reply arrives with a count above
     * 0.
     */
    private void resetSel()
    {
        type = 0;
        for (int i = 0; i < mTypeItems.size(); i++)
        {
            mTypeItems.get(i).setSelected(false);
        }
        for (int i = 0; i < mTonnageItems.size(); i++)
        {
            mTonnageItems.get(i).setSelected(false);
        }
        for (int i = 0; i < mFuelItems.size(); i++)
        {
            mFuelItems.get(i).setSelected(false);
        }
        for (int i = 0; i < mEmissionStardandItems.size(); i++)
        {
            mEmissionStardandItems.get(i).setSelected(false);
        }
        for (int i = 0; i < mBrandItems.size(); i++)
        {
            mBrandItems.get(i).setSelected(false);
        }
        for (int i = 0; i < mPriceItems.size(); i++)
        {
            mPriceItems.get(i).setSelected(false);
        }

        // Adapters are notified only after all six lists are updated, so each grid redraws once.
        if (mTypeAdapter != null)
        {
            mTypeAdapter.notifyDataSetChanged();
        }

        if (mTonnageAdapter != null)
        {
            mTonnageAdapter.notifyDataSetChanged();
        }

        if (mFuelAdapter != null)
        {
            mFuelAdapter.notifyDataSetChanged();
        }

        if (mEmissionStardandAdapter != null)
        {
            mEmissionStardandAdapter.notifyDataSetChanged();
        }

        if (mBrandAdapter != null)
        {
            mBrandAdapter.notifyDataSetChanged();
        }

        if (mPriceAdapter != null)
        {
            mPriceAdapter.notifyDataSetChanged();
        }

        priceSelText = "";
        brandSelText = "";
        tonnageSelText = "";
        typeSelText = "";
        fuelSelText = "";
        emissionStardardSelText = "";

        mBrandID = 0;
        mTags = "";
        // The tag list is cleared together with mTags, so the next join in onItemClick starts from
        // nothing.
        mTagIDs.clear();
        mLowPrice = 0;
        mHighPrice = 0;

        // The label and disabled state are placeholders that the pending count reply overwrites.
        btnSearch.setText("查看结果(共0个车型)");
        btnSearch.setEnabled(false);
        getFilterTruckNums(mBrandID, mTags, mLowPrice, mHighPrice);
    }

    /**
     * In the tapped grid, the tapped item toggles and every other item is deselected, which gives
     * single choice per grid. After the grid branch, the tag string is rebuilt and a new count is
     * requested with the current filter.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        if (adapterView.equals(gvType))
        {
            int count = mTypeItems.size();
            for (int i = 0; i < count; i++)
            {
                if (i == position)
                {
                    // The title is read before the toggle check. A title that matches none of the
                    // four literals leaves type at its previous value.
                    typeSelText = mTypeItems.get(i).getTitle();
                    if (typeSelText.equals("牵引车"))
                    {
                        type = 1;
                    }
                    else if (typeSelText.equals("载货车"))
                    {
                        type = 2;
                    }
                    else if (typeSelText.equals("自卸车"))
                    {
                        type = 3;
                    }
                    else if (typeSelText.equals("其他"))
                    {
                        type = 4;
                    }
                    // Tapping the already-selected type clears it and sets type back to 0, even if
                    // a literal was matched just above.
                    if (mTypeItems.get(i).isSelected())
                    {
                        type = 0;
                        typeSelText = "";
                        mTypeItems.get(i).setSelected(false);
                    }
                    else
                    {
                        mTypeItems.get(i).setSelected(true);
                    }
                }
                else
                {
                    mTypeItems.get(i).setSelected(false);
                }
            }
            mTypeAdapter.notifyDataSetChanged();
        }

        else if (adapterView.equals(gvTonnage))
        {
            int count = mTonnageItems.size();
            for (int i = 0; i < count; i++)
            {
                if (i == position)
                {
                    tonnageSelText = mTonnageItems.get(i).getTitle();
                    if (mTonnageItems.get(i).isSelected())
                    {
                        // mTags is cleared here; the join below rebuilds it if other tag ids
                        // remain, and otherwise it stays "".
                        mTags = "";
                        // Integer.valueOf makes the call remove(Object), which drops the id by
                        // value; a plain int would select remove(int) and drop an element by index
                        // instead.
                        mTagIDs.remove(Integer.valueOf(mTonnageItems.get(i).getId()));
                        tonnageSelText = "";
                        mTonnageItems.get(i).setSelected(false);
                    }
                    else
                    {
                        mTonnageItems.get(i).setSelected(true);
                        // Removes any ids of this grid's items from mTagIDs before adding the new
                        // one, so switching tonnage replaces the old id rather than adding to it.
                        setTagsValue(mTonnageItems, mTonnageItems.get(i).getId(), i);
                    }
                }
                else
                {
                    mTonnageItems.get(i).setSelected(false);
                }
            }
            mTonnageAdapter.notifyDataSetChanged();
        }

        else if (adapterView.equals(gvFuel))
        {
            int count = mFuelItems.size();
            for (int i = 0; i < count; i++)
            {
                if (i == position)
                {
                    fuelSelText = mFuelItems.get(i).getTitle();
                    if (mFuelItems.get(i).isSelected())
                    {
                        mTags = "";
                        // Removed by value, for the same reason as in the tonnage branch.
                        mTagIDs.remove(Integer.valueOf(mFuelItems.get(i).getId()));
                        fuelSelText = "";
                        mFuelItems.get(i).setSelected(false);
                    }
                    else
                    {
                        mFuelItems.get(i).setSelected(true);
                        setTagsValue(mFuelItems, mFuelItems.get(i).getId(), i);
                    }
                }
                else
                {
                    mFuelItems.get(i).setSelected(false);
                }
            }
            mFuelAdapter.notifyDataSetChanged();
        }

        else if (adapterView.equals(gvBrand))
        {
            int count = mBrandItems.size();
            for (int i = 0; i < count; i++)
            {
                if (i == position)
                {
                    brandSelText = mBrandItems.get(i).getTitle();
                    if (mBrandItems.get(i).isSelected())
                    {
                        // Brand is not part of the tag list; deselecting only resets mBrandID to
                        // 0, which means no brand filter.
                        mBrandID = 0;
                        brandSelText = "";
                        mBrandItems.get(i).setSelected(false);
                    }
                    else
                    {
                        mBrandItems.get(i).setSelected(true);
                        // Brand travels separately as mBrandID (bid in the search extras), not
                        // through mTags.
                        mBrandID = mBrandItems.get(i).getId();
                    }
                }
                else
                {
                    mBrandItems.get(i).setSelected(false);
                }
            }
            mBrandAdapter.notifyDataSetChanged();
        }

        else if (adapterView.equals(gvEmissionStardand))
        {
            int count = mEmissionStardandItems.size();
            for (int i = 0; i < count; i++)
            {
                if (i == position)
                {
                    emissionStardardSelText = mEmissionStardandItems.get(i).getTitle();
                    if (mEmissionStardandItems.get(i).isSelected())
                    {
                        mTags = "";
                        // Removed by value, for the same reason as in the tonnage branch.
                        mTagIDs.remove(Integer.valueOf(mEmissionStardandItems.get(i).getId()));
                        emissionStardardSelText = "";
                        mEmissionStardandItems.get(i).setSelected(false);
                    }
                    else
                    {
                        mEmissionStardandItems.get(i).setSelected(true);
                        setTagsValue(mEmissionStardandItems, mEmissionStardandItems.get(i).getId(), i);
                    }
                }
                else
                {
                    mEmissionStardandItems.get(i).setSelected(false);
                }
            }
            mEmissionStardandAdapter.notifyDataSetChanged();
        }
        else if (adapterView.equals(gvPrice))
        {
            int count = mPriceItems.size();
            for (int i = 0; i < count; i++)
            {
                if (i == position)
                {
                    // The title is taken before the toggle check and is emptied again when this tap
                    // clears the selection.
                    priceSelText = mPriceItems.get(i).getTitle();
                    if (mPriceItems.get(i).isSelected())
                    {
                        mPriceItems.get(i).setSelected(false);
                        mLowPrice = 0;
                        mHighPrice = 0;
                        priceSelText = "";
                    }
                    else
                    {
                        mPriceItems.get(i).setSelected(true);
                        // Uses the grid position, so the order of the price array decides which
                        // bounds are applied.
                        setPriceLowHighValue(i);
                    }
                }
                else
                {
                    mPriceItems.get(i).setSelected(false);
                }
            }
            mPriceAdapter.notifyDataSetChanged();
        }

        // Example: mTagIDs [30, 12] builds "30,12,", and substring drops the trailing comma to
        // give "30,12". When the list is empty, mTags is left as it is.
        if (mTagIDs.size() > 0)
        {
            StringBuffer tags = new StringBuffer();
            for (int i = 0; i < mTagIDs.size(); i++)
            {
                tags.append(mTagIDs.get(i) + ",");
            }
            mTags = tags.substring(0, tags.length() - 1);
        }
        // Runs after a tap in any grid, including type and brand, so the button count always
        // tracks the latest filter.
        getFilterTruckNums(mBrandID, mTags, mLowPrice, mHighPrice);
    }

    /**
     * Casts the generic reply to the expected response type and posts it to handler, so the grid
     * updates happen in handleMessage rather than in the callback.
     */
    private CallBackListener mGetTruckTagsCallBackListener = new CallBackListener()
    {
        @Override
        public <T> void requestSuccess(T entity)
        {
            RpGetFilterTagsEntity filterTagsEntity = (RpGetFilterTagsEntity) entity;

            Message msg = new Message();
            msg.what = MSG_GET_TRUCK_TAGS_OK;
            msg.obj = filterTagsEntity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity)
        {
            FailedEntity failedEntity = (FailedEntity) entity;

            Message msg = new Message();
            msg.what = MSG_GET_TRUCK_TAGS_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    /**
     * Same hand-off pattern, for the brand list reply.
     */
    private CallBackListener mGetRecommandBrandsCallBackListener = new CallBackListener()
    {
        @Override
        public <T> void requestSuccess(T entity)
        {
            RpGetRecommandBrandList recommandBrandListEntity = (RpGetRecommandBrandList) entity;

            Message msg = new Message();
            msg.what = MSG_GET_RECOMMAND_BRANDS_OK;
            msg.obj = recommandBrandListEntity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity)
        {
            FailedEntity failedEntity = (FailedEntity) entity;

            Message msg = new Message();
            msg.what = MSG_GET_RECOMMAND_BRANDS_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };

    /**
     * Same hand-off pattern, for the match-count reply that drives the search button.
     */
    private CallBackListener mGetFiterTruckNumsCallBackListener = new CallBackListener()
    {
        @Override
        public <T> void requestSuccess(T entity)
        {
            RpGetFilterTruckNumsEntity filterTruckNumsEntity = (RpGetFilterTruckNumsEntity) entity;

            Message msg = new Message();
            msg.what = MSG_GET_FILTER_TRUCK_NUMS_OK;
            msg.obj = filterTruckNumsEntity;
            handler.sendMessage(msg);
        }

        @Override
        public <T> void requestFailed(T entity)
        {
            FailedEntity failedEntity = (FailedEntity) entity;

            Message msg = new Message();
            msg.what = MSG_GET_FILTER_TRUCK_NUMS_FAIL;
            msg.obj = failedEntity;
            handler.sendMessage(msg);
        }
    };


    /**
     * Created with the no-argument Handler constructor, which binds it to the looper of the thread
     * that constructs the fragment.
     */
    private MyHandler handler = new MyHandler();

    class MyHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            RpGetFilterTagsEntity filterTagsEntity;
            FailedEntity failedEntity;
            RpGetRecommandBrandList recommandBrandListEntity;
            RpGetFilterTruckNumsEntity filterTruckNumsEntity;

            switch (msg.what)
            {
                case MSG_GET_TRUCK_TAGS_OK:
                    filterTagsEntity = (RpGetFilterTagsEntity) msg.obj;
                    // The tag grids are filled first, and the brand request is sent only after
                    // this success, so a failed tag request leaves the brand grid empty.
                    setTruckTags(filterTagsEntity);
                    getRecommandBrands();
                    break;

                case MSG_GET_TRUCK_TAGS_FAIL:
                    failedEntity = (FailedEntity) msg.obj;
                    // The reply can arrive after the fragment is detached, when getActivity
                    // returns null; the toast is skipped in that case.
                    if (getActivity() != null)
                    {
                        Toast.makeText(getActivity(), failedEntity.getError(), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case MSG_GET_RECOMMAND_BRANDS_OK:
                    recommandBrandListEntity = (RpGetRecommandBrandList) msg.obj;
                    setTruckBrandTags(recommandBrandListEntity);
                    break;

                case MSG_GET_RECOMMAND_BRANDS_FAIL:
                    failedEntity = (FailedEntity) msg.obj;
                    if (getActivity() != null)
                    {
                        Toast.makeText(getActivity(), failedEntity.getError(), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case MSG_GET_FILTER_TRUCK_NUMS_OK:
                    filterTruckNumsEntity = (RpGetFilterTruckNumsEntity) msg.obj;
                    // The count becomes the button label and decides whether the button is
                    // enabled. Example: 0 gives a label showing 0 and a disabled button; 7 gives a
                    // label showing 7 and an enabled button.
                    int truckNums = filterTruckNumsEntity.getFilterTruckNumsEntity().getResult();
                    String mResult = String.format("查看结果(共%d个车型)", truckNums);
                    btnSearch.setText(mResult);
                    if (truckNums > 0)
                    {
                        btnSearch.setEnabled(true);
                    }
                    else
                    {
                    btnSearch.setEnabled(false);
                    }
                    break;

                case MSG_GET_FILTER_TRUCK_NUMS_FAIL:
                    failedEntity = (FailedEntity) msg.obj;
                    if (getActivity() != null)
                    {
                        Toast.makeText(getActivity(), failedEntity.getError(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }
}
