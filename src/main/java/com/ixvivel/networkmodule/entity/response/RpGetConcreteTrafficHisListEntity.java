/*
 * Wraps a JSON response whose "message" array is decoded into a list of
 * ConcreteTrafficListInfoEntity items.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.ConcreteTrafficListInfoEntity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetConcreteTrafficHisListEntity {
    /**
     * The item type here is ConcreteTrafficListInfoEntity, which differs from the
     * ConcreteTrafficInfoEntity items held by RpGetConcreteTrafficListEntitiy. The field is null
     * when "message" is missing.
     */
    @JsonProperty("message")
    private List<ConcreteTrafficListInfoEntity> concreteTrafficListInfoEntities;

    public List<ConcreteTrafficListInfoEntity> getConcreteTrafficListInfoEntities() {
        return concreteTrafficListInfoEntities;
    }

    public void setConcreteTrafficListInfoEntities(List<ConcreteTrafficListInfoEntity> concreteTrafficListInfoEntities) {
        this.concreteTrafficListInfoEntities = concreteTrafficListInfoEntities;
    }
}
