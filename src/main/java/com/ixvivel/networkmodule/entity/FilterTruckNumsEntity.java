/*
 * Wraps the number of truck models that match the chosen filters, read as an int from the result
 * key.
 */
package com.ixvivel.networkmodule.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 符合条件的车型数量
 */
public class FilterTruckNumsEntity {

    /**
     * 车型数量
     */
    @JsonProperty("result")
    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
