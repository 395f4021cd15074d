package com.brivelin.xichangtruck.bean;

import com.ixvivel.networkmodule.entity.DealerInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder for the dealer list. It is created eagerly once and shared through
 * getSigleton().
 */
public class DealerListData
{
	private static DealerListData instance = new DealerListData();
	private List<DealerInfoEntity> dealerList = new ArrayList<DealerInfoEntity>();
	
	private DealerListData() {}
	
	public static DealerListData getSigleton()
	{
		return instance;
	}
	
	public void setDealerList(List<DealerInfoEntity> in_list)
	{
		dealerList = in_list;
	}
	
	public List<DealerInfoEntity> getDealerList()
	{
		return dealerList;
	}
	
	/**
	 * add a dealer info to list
	 * @param itemHot
	 */
	public void addSearchCategory(DealerInfoEntity itemHot)
	{
		dealerList.add(itemHot);
	}
	
	/**
	 * get the dealer info via a index value.
	 * @param index
	 * @return a dealer info entity, or null if the index is invalid.
	 */
	public DealerInfoEntity getDealerInfo(int index)
	{
		DealerInfoEntity dealerEntity = null;
		// Any failure from get, such as an index below 0 or at size() or beyond, comes back as
		// null instead of an exception.
		try
		{
			dealerEntity = dealerList.get(index);
		}
		catch(Exception e){}
		
		return dealerEntity;
	}
	
	/**
	 * get dealer size
	 * @return
	 */
	public int size()
	{
		// Returns 0 once clean() has set the list to null.
		return dealerList == null ? 0 :dealerList.size();
	}
	
	/**
	 * clean the dealer list
	 */
	public void clean()
	{
		if (dealerList != null) dealerList.clear();
		dealerList = null;
	}
}
