/*
 * Wraps a response whose "message" key holds one object, bound as a SpecialTrafficGoodDetailEntity
 * rather than a list.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.SpecialTrafficGoodDetailEntity;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetSpecialTrafficGoodDetailEntity {

    /**
     * Null when "message" is absent or null; a JSON array under that key would not fit this
     * single-object field.
     */
    @JsonProperty("message")
    private SpecialTrafficGoodDetailEntity specialTrafficGoodDetailEntity;

    public SpecialTrafficGoodDetailEntity getSpecialTrafficGoodDetailEntity() {
        return specialTrafficGoodDetailEntity;
    }

    public void setSpecialTrafficGoodDetailEntity(SpecialTrafficGoodDetailEntity specialTrafficGoodDetailEntity) {
        this.specialTrafficGoodDetailEntity = specialTrafficGoodDetailEntity;
    }
}
