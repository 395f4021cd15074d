/*
 * Wraps a response whose "message" key holds an array, binding each element as a
 * ServiceBaoxianLoanEntity.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.ServiceBaoxianLoanEntity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetServiceBaoxianLoanListEntitiy {

    /**
     * The field name differs from the JSON key; the annotation alone ties it to "message", and the
     * list stays null when that key is absent.
     */
    @JsonProperty("message")
    private List<ServiceBaoxianLoanEntity> followInfoEntitiesList;

    public List<ServiceBaoxianLoanEntity> getFollowInfoEntitiesList() {
        return followInfoEntitiesList;
    }

    public void setFollowInfoEntitiesList(List<ServiceBaoxianLoanEntity> followInfoEntitiesList) {
        this.followInfoEntitiesList = followInfoEntitiesList;
    }
}
