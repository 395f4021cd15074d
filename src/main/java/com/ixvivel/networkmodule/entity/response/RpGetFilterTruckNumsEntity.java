/*
 * Wraps a JSON response whose "message" object is decoded into one FilterTruckNumsEntity.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.FilterTruckNumsEntity;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetFilterTruckNumsEntity {
    /**
     * Holds a single object, not a list, despite the plural name, and is null if absent.
     */
    @JsonProperty("message")
    private FilterTruckNumsEntity filterTruckNumsEntity;

    public FilterTruckNumsEntity getFilterTruckNumsEntity() {
        return filterTruckNumsEntity;
    }

    public void setFilterTruckNumsEntity(FilterTruckNumsEntity filterTruckNumsEntity) {
        this.filterTruckNumsEntity = filterTruckNumsEntity;
    }
}
