package com.brivelin.xichangtruck.bean;

import com.ixvivel.networkmodule.entity.CityInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder for the city list. It is created eagerly once and shared through
 * getSigleton().
 */
public class CityListData
{
	private static CityListData instance = new CityListData();
	private List<CityInfoEntity> cityList = new ArrayList<CityInfoEntity>();
	
	private CityListData() {}
	
	public static CityListData getSigleton()
	{
		return instance;
	}
	
	/**
	 * Keeps a reference to the passed list, not a copy, so later changes on either side show in
	 * both.
	 */
	public void setCityList(List<CityInfoEntity> in_list)
	{
		cityList = in_list;
	}
	
	public List<CityInfoEntity> getCityList()
	{
		return cityList;
	}
	
	/**
	 * add a city info to list
	 * @param carBrandInfo 
	 */
	public void addCityInfo(CityInfoEntity carBrandInfo)
	{
		cityList.add(carBrandInfo);
	}
	
	/**
	 * get the city info entity via a index value.
	 * @param index in the city list
	 * @return a city info entity, or null if the index is invalid.
	 */
	public CityInfoEntity getCityInfo(int index)
	{
		CityInfoEntity cityEntity = null;
		try
		{
			cityEntity = cityList.get(index);
		}
		catch(Exception e){}
		
		return cityEntity;
	}
	
	/**
	 * get city size
	 * @return
	 */
	public int size()
	{
		// Returns 0 once clean() has set the list to null.
		return cityList == null ? 0 :cityList.size();
	}
	
	/**
	 * clean the city list
	 */
	public void clean()
	{
		if (cityList != null) cityList.clear();
		cityList = null;
	}
}
