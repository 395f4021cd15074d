/*
 * Wraps a response whose "message" array is bound into VioRulesEntity objects.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.VioRulesEntity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetVioRulesListEntity {

    /**
     * The annotation alone ties this field to "message"; the list stays null when that key is
     * missing.
     */
    @JsonProperty("message")
    private List<VioRulesEntity> provinceinfoListEntities;

    public List<VioRulesEntity> getProvinceinfoListEntities() {
        return provinceinfoListEntities;
    }

    public void setProvinceinfoListEntities(List<VioRulesEntity> provinceinfoListEntities) {
        this.provinceinfoListEntities = provinceinfoListEntities;
    }

}
