/*
 * Wraps a JSON response whose "message" array is decoded into a list of CreditPhotoEntity items.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.CreditPhotoEntity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetCreditPhotoList {

    /**
     * An empty array yields an empty list and a missing key yields null. The setter stores the
     * given reference as is.
     */
    @JsonProperty("message")
    private List<CreditPhotoEntity> creditPhotoEntities;

    public List<CreditPhotoEntity> getCreditPhotoEntities() {
        return creditPhotoEntities;
    }

    public void setCreditPhotoEntities(List<CreditPhotoEntity> creditPhotoEntities) {
        this.creditPhotoEntities = creditPhotoEntities;
    }
}
