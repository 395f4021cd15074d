/*
 * Binds one risk list entry, made of two name strings and a warning count, from the JSON keys of
 * the same names.
 */
package com.ixvivel.networkmodule.entity.response;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetRisksListItemEntity {
    @JsonProperty("name")
    private String name;
    @JsonProperty("nameChs")
    private String nameChs;
    /**
     * An int, so a missing "numOfWarnings" key reads back as 0, the same as no warnings.
     */
    @JsonProperty("numOfWarnings")
    private int numOfWarnings;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameChs() {
        return nameChs;
    }

    public void setNameChs(String nameChs) {
        this.nameChs = nameChs;
    }

    public int getNumOfWarnings() {
        return numOfWarnings;
    }

    public void setNumOfWarnings(int numOfWarnings) {
        this.numOfWarnings = numOfWarnings;
    }
}
