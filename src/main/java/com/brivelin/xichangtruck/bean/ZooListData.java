package com.brivelin.xichangtruck.bean;

import com.ixvivel.networkmodule.entity.AreaInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder for the area list. It is created eagerly once and shared through
 * getSigleton().
 */
public class ZooListData
{
	private static ZooListData instance = new ZooListData();
	private List<AreaInfoEntity> zooList = new ArrayList<AreaInfoEntity>();
	
	private ZooListData() {}
	
	public static ZooListData getSigleton()
	{
		return instance;
	}
	
	public void setZooList(List<AreaInfoEntity> in_list)
	{
		zooList = in_list;
	}
	
	public List<AreaInfoEntity> getZooList()
	{
		return zooList;
	}
	
	/**
	 * add a zooInfo to list
	 * @param zooInfo 
	 */
	public void addZooInfo(AreaInfoEntity zooInfo)
	{
		zooList.add(zooInfo);
	}
	
	/**
	 * get the zooInfo entity via a index value.
	 * @param index in the zoo list
	 * @return a zooInfo entity, or null if the index is invalid.
	 */
	public AreaInfoEntity getZooInfo(int index)
	{
		AreaInfoEntity zooEntity = null;
		try
		{
			zooEntity = zooList.get(index);
		}
		catch(Exception e){}
		
		return zooEntity;
	}
	
	/**
	 * get zoo size
	 * @return
	 */
	public int size()
	{
		return zooList == null ? 0 :zooList.size();
	}
	
	/**
	 * clean the zoo list
	 */
	public void clean()
	{
		// The list is emptied before the field is dropped, so callers still holding the reference
		// from getZooList() also see it empty.
		if (zooList != null) zooList.clear();
		zooList = null;
	}
}
