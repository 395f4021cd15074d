/*
 * Binds the single "message" object of a response into a UserinfoEntity.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.UserinfoEntity;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetUserinfoEntitiy {

    /**
     * Null when "message" is absent from the response.
     */
    @JsonProperty("message")
    private UserinfoEntity userinfoEntity;

    public UserinfoEntity getUserinfoEntity() {
        return userinfoEntity;
    }

    public void setUserinfoEntity(UserinfoEntity userinfoEntity) {
        this.userinfoEntity = userinfoEntity;
    }
}
