/*
 * Maps one truck-length option from the keys "id" and "name"; the length is text that includes its
 * unit, so no numeric length is kept.
 */
package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 车长
 */
public class TruckLengthInfoEntitiy {

    @JsonProperty("id")
    private int id;

    /**
     * 车长，如"9.6米"
     */
    @JsonProperty("name")
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
