/*
 * Wraps a JSON response whose "message" object is decoded into an AppVersionInfoEntity, which is
 * read back through the getter.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.AppVersionInfoEntity;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetAppVersionInfoEntity {
    /**
     * Stays null if "message" is absent.
     */
    @JsonProperty("message")
    private AppVersionInfoEntity appVersionInfoEntity;

    public AppVersionInfoEntity getAppVersionInfoEntity() {
        return appVersionInfoEntity;
    }

    public void setAppVersionInfoEntity(AppVersionInfoEntity appVersionInfoEntity) {
        this.appVersionInfoEntity = appVersionInfoEntity;
    }
}
