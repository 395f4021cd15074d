/*
 * Wraps a JSON response whose "message" array is decoded into a list of ConcreteTrafficInfoEntity
 * items.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.ConcreteTrafficInfoEntity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetConcreteTrafficListEntitiy {
    /**
     * Null when "message" is absent. The getter returns the stored list, not a copy, so callers'
     * edits change this object.
     */
    @JsonProperty("message")
    private List<ConcreteTrafficInfoEntity> concreteTrafficInfoEntities;

    public List<ConcreteTrafficInfoEntity> getConcreteTrafficInfoEntities() {
        return concreteTrafficInfoEntities;
    }

    public void setConcreteTrafficInfoEntities(List<ConcreteTrafficInfoEntity> concreteTrafficInfoEntities) {
        this.concreteTrafficInfoEntities = concreteTrafficInfoEntities;
    }
}
