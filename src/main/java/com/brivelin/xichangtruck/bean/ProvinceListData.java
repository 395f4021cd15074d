package com.brivelin.xichangtruck.bean;

import com.ixvivel.networkmodule.entity.ProvinceInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder for the province list. It is created eagerly once and shared through
 * getSigleton().
 */
public class ProvinceListData
{
	private static ProvinceListData instance = new ProvinceListData();
	private List<ProvinceInfoEntity> proList = new ArrayList<ProvinceInfoEntity>();
	
	private ProvinceListData() {}
	
	public static ProvinceListData getSigleton()
	{
		return instance;
	}
	
	/**
	 * Keeps a reference to the passed list, not a copy. A null list is accepted, and size() then
	 * reports 0.
	 */
	public void setProvinceList(List<ProvinceInfoEntity> in_list)
	{
		proList = in_list;
	}
	
	public List<ProvinceInfoEntity> getProList()
	{
		return proList;
	}
	
	/**
	 * add a province info to list
	 * @param carBrandInfo 
	 */
	public void addProvinceInfo(ProvinceInfoEntity carBrandInfo)
	{
		proList.add(carBrandInfo);
	}
	
	/**
	 * get the province info entity via a index value.
	 * @param index in the province list
	 * @return a province info entity, or null if the index is invalid.
	 */
	public ProvinceInfoEntity getProvinceInfo(int index)
	{
		ProvinceInfoEntity proEntity = null;
		// An out-of-range index, for example 5 on a list of 5 entries, yields null rather than an
		// exception.
		try
		{
			proEntity = proList.get(index);
		}
		catch(Exception e){}
		
		return proEntity;
	}
	
	/**
	 * get province size
	 * @return
	 */
	public int size()
	{
		return proList == null ? 0 :proList.size();
	}
	
	/**
	 * clean the province list
	 */
	public void clean()
	{
		if (proList != null) proList.clear();
		proList = null;
	}
}
