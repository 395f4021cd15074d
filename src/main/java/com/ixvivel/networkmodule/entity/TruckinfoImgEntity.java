/*
 * Binds a JSON object whose imgs array is read into a list of TruckinfoImgPhotos and whose
 * truckInfo object is read into a BrandCarListInfo, the same pairing TruckConfigEntity uses for
 * params. The getter returns the stored list itself, so changes made through it alter this object.
 */
package com.ixvivel.networkmodule.entity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class TruckinfoImgEntity {
	
	@JsonProperty("imgs")
	private List<TruckinfoImgPhotos> truckinfoImgPhotoses;
	
	@JsonProperty("truckInfo")
	private BrandCarListInfo brandCarListInfo;

	public BrandCarListInfo getBrandCarListInfo() {
		return brandCarListInfo;
	}

	public void setBrandCarListInfo(BrandCarListInfo brandCarListInfo) {
		this.brandCarListInfo = brandCarListInfo;
	}

	public List<TruckinfoImgPhotos> getTruckinfoImgPhotoses() {
		return truckinfoImgPhotoses;
	}

	public void setTruckinfoImgPhotoses(List<TruckinfoImgPhotos> truckinfoImgPhotoses) {
		this.truckinfoImgPhotoses = truckinfoImgPhotoses;
	}

	
}
