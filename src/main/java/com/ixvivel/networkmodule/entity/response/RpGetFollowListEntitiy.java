/*
 * Wraps a JSON response whose "message" array is decoded into a list of FollowInfoEntity items.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.FollowInfoEntity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetFollowListEntitiy {
    /**
     * Null when "message" is missing. The setter keeps the passed reference without copying.
     */
    @JsonProperty("message")
    private List<FollowInfoEntity> followInfoEntitiesList;

    public List<FollowInfoEntity> getFollowInfoEntitiesList() {
        return followInfoEntitiesList;
    }

    public void setFollowInfoEntitiesList(List<FollowInfoEntity> followInfoEntitiesList) {
        this.followInfoEntitiesList = followInfoEntitiesList;
    }
}
