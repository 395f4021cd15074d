/*
 * Wraps a response whose "message" array is bound, element by element, into ServiceChewuEntity
 * objects.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.ServiceChewuEntity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetServiceChewuListEntitiy {
    /**
     * Null when "message" is absent; the getter hands back this same list, so callers that edit it
     * change the entity's own data.
     */
    @JsonProperty("message")
    private List<ServiceChewuEntity> followInfoEntitiesList;

    public List<ServiceChewuEntity> getFollowInfoEntitiesList() {
        return followInfoEntitiesList;
    }

    public void setFollowInfoEntitiesList(List<ServiceChewuEntity> followInfoEntitiesList) {
        this.followInfoEntitiesList = followInfoEntitiesList;
    }
}
