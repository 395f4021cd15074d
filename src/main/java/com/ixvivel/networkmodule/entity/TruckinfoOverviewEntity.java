/*
 * Binds a JSON object whose indexParam array fills a list of TruckinfoParamTopEntitiy and whose
 * truckInfo object fills a BrandCarListInfo. An empty indexParam array gives an empty list, while
 * an absent key leaves the field null, so callers check both before reading elements.
 */
package com.ixvivel.networkmodule.entity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class TruckinfoOverviewEntity {
	
	@JsonProperty("indexParam")
	private List<TruckinfoParamTopEntitiy> truckinfoParamTopEntitiys;
	
	@JsonProperty("truckInfo")
	private BrandCarListInfo brandCarListInfo;

	public BrandCarListInfo getBrandCarListInfo() {
		return brandCarListInfo;
	}

	public void setBrandCarListInfo(BrandCarListInfo brandCarListInfo) {
		this.brandCarListInfo = brandCarListInfo;
	}

	public List<TruckinfoParamTopEntitiy> getTruckinfoParamTopEntitiys() {
		return truckinfoParamTopEntitiys;
	}

	public void setTruckinfoParamTopEntitiys(List<TruckinfoParamTopEntitiy> truckinfoParamTopEntitiys) {
		this.truckinfoParamTopEntitiys = truckinfoParamTopEntitiys;
	}

	
}
