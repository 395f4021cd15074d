/*
 * Binds a JSON object whose params array becomes a list of TruckinfoParamEntitiy and whose
 * truckInfo object becomes a BrandCarListInfo; a missing key leaves the matching field null. The
 * truckInfo key is shared with TruckinfoImgEntity and TruckinfoOverviewEntity.
 */
package com.ixvivel.networkmodule.entity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class TruckConfigEntity {
	
	@JsonProperty("params")
	private List<TruckinfoParamEntitiy> truckinfoParamEntitiys;
	
	@JsonProperty("truckInfo")
	private BrandCarListInfo brandCarListInfo;

	public BrandCarListInfo getBrandCarListInfo() {
		return brandCarListInfo;
	}

	public void setBrandCarListInfo(BrandCarListInfo brandCarListInfo) {
		this.brandCarListInfo = brandCarListInfo;
	}

	public List<TruckinfoParamEntitiy> getTruckinfoParamEntitiys() {
		return truckinfoParamEntitiys;
	}

	public void setTruckinfoParamEntitiys(List<TruckinfoParamEntitiy> truckinfoParamEntitiys) {
		this.truckinfoParamEntitiys = truckinfoParamEntitiys;
	}
	
	
}
