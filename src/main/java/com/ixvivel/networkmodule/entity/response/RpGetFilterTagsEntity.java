/*
 * Wraps a JSON response whose "message" array is decoded into a list of FilterTagsEntity items.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.FilterTagsEntity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetFilterTagsEntity {
    /**
     * Null, not empty, when the key is missing, so callers must check before iterating.
     */
    @JsonProperty("message")
    private List<FilterTagsEntity> filterTagsEntities;

    public List<FilterTagsEntity> getFilterTagsEntities() {
        return filterTagsEntities;
    }

    public void setFilterTagsEntities(List<FilterTagsEntity> filterTagsEntities) {
        this.filterTagsEntities = filterTagsEntities;
    }
}
