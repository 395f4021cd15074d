/*
 * Binds one filter sub-tag from JSON, with "id" mapped to subTagID and "name" to subTagName. An
 * absent id reads as 0, and an absent name reads as null.
 */
package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

public class FilterSubTagsEntity {

    @JsonProperty("id")
     private int subTagID;

    @JsonProperty("name")
     private String subTagName;

    public int getSubTagID() {
        return subTagID;
    }

    public void setSubTagID(int subTagID) {
        this.subTagID = subTagID;
    }

    public String getSubTagName() {
        return subTagName;
    }

    public void setSubTagName(String subTagName) {
        this.subTagName = subTagName;
    }
}
