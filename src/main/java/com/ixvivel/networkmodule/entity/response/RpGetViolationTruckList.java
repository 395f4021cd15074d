/*
 * Holds a response that Jackson fills from JSON. The JSON key "message" is bound to a list of
 * ViolationTruckListItemEntity through the annotated private field and read back with the getter.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.ViolationTruckListItemEntity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetViolationTruckList {

	@JsonProperty("message")
	private List<ViolationTruckListItemEntity> violationTruckListItemEntities;

	public List<ViolationTruckListItemEntity> getViolationTruckListItemEntities() {
		return violationTruckListItemEntities;
	}

	public void setViolationTruckListItemEntities(
			List<ViolationTruckListItemEntity> violationTruckListItemEntities) {
		this.violationTruckListItemEntities = violationTruckListItemEntities;
	}

}
