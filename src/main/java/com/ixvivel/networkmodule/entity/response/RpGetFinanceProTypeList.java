/*
 * Wraps a JSON response whose "message" array is decoded into a list of FinanceProTypeEntity
 * items.
 */
package com.ixvivel.networkmodule.entity.response;

import com.ixvivel.networkmodule.entity.FinanceProTypeEntity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class RpGetFinanceProTypeList {
    /**
     * A missing key leaves null and an empty array gives an empty list. The getter hands back the
     * same list instance.
     */
    @JsonProperty("message")
    private List<FinanceProTypeEntity> financeProTypeEntities;

    public List<FinanceProTypeEntity> getFinanceProTypeEntities() {
        return financeProTypeEntities;
    }

    public void setFinanceProTypeEntities(List<FinanceProTypeEntity> financeProTypeEntities) {
        this.financeProTypeEntities = financeProTypeEntities;
    }
}
