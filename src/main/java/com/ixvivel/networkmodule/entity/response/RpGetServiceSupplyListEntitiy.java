/*
 * Binds the "message" array of a response into a list of SupplyEntity objects.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.SupplyEntity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetServiceSupplyListEntitiy {

    /**
     * Only the annotation links this field to "message"; the field and accessor names don't match
     * the key.
     */
    @JsonProperty("message")
    private List<SupplyEntity> followInfoEntitiesList;

    public List<SupplyEntity> getFollowInfoEntitiesList() {
        return followInfoEntitiesList;
    }

    public void setFollowInfoEntitiesList(List<SupplyEntity> followInfoEntitiesList) {
        this.followInfoEntitiesList = followInfoEntitiesList;
    }
}
